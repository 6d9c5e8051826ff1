// Stand-in for the vendor's ad servers (GetAppAdvertising.ashx: bubble wall, spread, bind-install and splash ads; the recommended-apps list; the small-bulbs table; their icons, images and apks) and the Umeng exchange server (not the real servers).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Answers from stubs/data/promo/ads.json: an ad request gets the ad the answering deployment runs
 * for the requesting package and advert_type, its items built from the app catalogue; files are the
 * ones the data names (solid PNGs of the listed size, each name in a colour of its own, app.apk
 * for every apk).
 */
public class AdService implements LocalServer.Service {
	static final String FILES = "http://static.promo.example/";
	final File dir = new File(LocalServer.DATA, "promo");
	final JsonObject data;
	/** exchange reports received ("slot_id promoters action_type" each), for the tests to ask about */
	final List<String> reports = new ArrayList<String>();

	public AdService() throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "ads.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public String[] hosts() {
		List<String> hosts = new ArrayList<String>(data.getAsJsonObject("servers").keySet());
		hosts.add("apps.example");
		hosts.add("ex.mobmore.example");
		hosts.add("api.site.vendor.example");
		hosts.add("static.promo.example");
		return hosts.toArray(new String[0]);
	}

	public void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		String path = request.path;
		if (path.endsWith("/GetAppAdvertising.ashx") && "POST".equals(request.method)) {
			response.json(advert(request.host, JsonParser.parseString(request.text()).getAsJsonObject()).toString());
		} else if (path.equals("/app/api/mobile_Utility.ashx")) {
			moreApps(request, response);
		} else if (path.equals("/api/request")) {
			response.json(exchange(request.param("slot_id"), request.param("layout_type")).toString());
		} else if (path.equals("/api/report")) {
			synchronized (reports) {
				reports.add(request.param("slot_id") + " " + request.param("promoters") + " " + request.param("action_type"));
			}
			response.json("{\"status\":1}");
		} else if (path.equals("/__stub/reports")) {
			synchronized (reports) {
				response.json(new Gson().toJson(reports));
			}
		} else if (path.equals("/mobile/appcontent.ashx") && "GetMinorTable".equals(request.param("op"))) {
			response.json(bulbs(request.param("aliases"), request.param("count")).toString());
		} else if (request.host.equals("static.promo.example")) {
			file(path, response);
		} else {
			response.notFound();
		}
	}

	/** {action:"appadvert", data:{package_name, advert_type, time_stamp, ...}} */
	JsonObject advert(String host, JsonObject body) {
		JsonObject answer = new JsonObject();
		JsonObject request = body.getAsJsonObject("data");
		if (!"appadvert".equals(str(body, "action")) || request == null) {
			answer.addProperty("status", 1);
			answer.addProperty("message", "unknown action");
			return answer;
		}
		String type = str(request, "advert_type");
		JsonObject ad = child(child(child(data.getAsJsonObject("ads"), str(data.getAsJsonObject("servers"), host)),
				str(request, "package_name")), type);
		JsonObject content = new JsonObject();
		JsonArray list = new JsonArray();
		content.addProperty("ad_type", type == null ? 0 : Integer.parseInt(type));
		if (ad != null) {
			for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
				if (!e.getKey().equals("apps")) {
					content.add(e.getKey(), e.getValue());
				}
			}
			content.addProperty("ad_haschange", !str(ad, "ad_lastupdate").equals(str(request, "time_stamp")));
			JsonArray apps = ad.getAsJsonArray("apps");
			for (int i = 0; i < apps.size(); i++) {
				JsonObject place = apps.get(i).getAsJsonObject();
				JsonObject item = appItem(str(place, "app"));
				item.addProperty("app_orderby", i);
				item.addProperty("app_id", i + 1);
				item.addProperty("app_unique_id", ad.get("ad_id").getAsInt() * 100 + i);
				for (Map.Entry<String, JsonElement> e : place.entrySet()) {
					if (!e.getKey().equals("app")) {
						item.add(e.getKey(), e.getValue());
					}
				}
				list.add(item);
			}
		} else {
			content.addProperty("ad_id", 0);
			content.addProperty("ad_name", "");
			content.addProperty("ad_existappisdisplay", true);
		}
		content.add("ad_app_list", list);
		answer.addProperty("status", 0);
		answer.addProperty("message", ad == null ? "no advert" : "ok");
		answer.add("content", content);
		return answer;
	}

	/** an app of the catalogue as an ad item */
	JsonObject appItem(String id) {
		JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(id);
		JsonObject item = new JsonObject();
		for (String key : new String[] { "app_name", "package_name", "app_title", "app_slogan", "app_summary", "app_filesize", "app_downnum", "app_scheme" }) {
			item.add(key, app.get(key));
		}
		item.addProperty("advert_title", str(app, "app_title"));
		item.addProperty("app_iconurl", FILES + "img/" + str(app, "icon"));
		item.addProperty("app_imageurl", FILES + "img/" + str(app, "image"));
		item.addProperty("app_actiontype", app.has("apk") ? 1 : 2);
		item.addProperty("app_actionurl", app.has("apk") ? FILES + "apk/" + str(app, "apk") : str(app, "page"));
		item.addProperty("app_frequency", 0);
		item.addProperty("app_priority", 0);
		item.addProperty("app_bgcolor", "");
		item.addProperty("app_duration", 0);
		return item;
	}

	/** form action=get_more_app&alias=... → [{appname, appicon, desc, ver, downurl, linkurl}] */
	void moreApps(LocalServer.Request request, LocalServer.Response response) {
		if (!"get_more_app".equals(request.param("action"))) {
			response.text(400, "unknown action");
			return;
		}
		JsonArray list = new JsonArray();
		JsonArray ids = data.getAsJsonObject("more_apps").getAsJsonArray(String.valueOf(request.param("alias")));
		for (int i = 0; ids != null && i < ids.size(); i++) {
			JsonObject item = appItem(ids.get(i).getAsString());
			JsonObject app = new JsonObject();
			app.add("appname", item.get("app_name"));
			app.add("appicon", item.get("app_iconurl"));
			app.add("desc", item.get("app_summary"));
			app.add("ver", item.get("app_slogan"));
			app.add("downurl", item.get("app_actionurl"));
			app.addProperty("linkurl", str(item, "app_actionurl") + "|" + str(item, "app_scheme"));
			list.add(app);
		}
		response.json(list.toString());
	}

	/** the promoters of an exchange slot (an e-wall slot also its ecom pages and walls); an unknown slot gets status 0 */
	JsonObject exchange(String slot, String layoutType) {
		JsonObject answer = new JsonObject();
		JsonObject config = slot == null ? null : child(data.getAsJsonObject("slots"), slot);
		answer.addProperty("status", config == null ? 0 : 1);
		if (config == null) {
			return answer;
		}
		answer.addProperty("sid", slot + "-" + layoutType);
		answer.addProperty("psid", slot);
		answer.add("display_type", config.get("display_type"));
		answer.addProperty("landing_type", 0);
		JsonArray promoters = new JsonArray();
		for (JsonElement id : config.getAsJsonArray("apps")) {
			JsonObject item = appItem(id.getAsString());
			JsonObject promoter = new JsonObject();
			promoter.addProperty("promoter", id.getAsString());
			promoter.add("title", item.get("app_name"));
			promoter.add("text", item.get("app_summary"));
			promoter.add("icon", item.get("app_iconurl"));
			promoter.add("url", item.get("app_actionurl"));
			promoter.add("app_package_name", item.get("package_name"));
			promoters.add(promoter);
		}
		answer.add("promoters", promoters);
		for (String key : new String[] { "ecom", "walls" }) {
			if (config.has(key)) {
				answer.add(key, config.get(key));
			}
		}
		return answer;
	}

	/** op=GetMinorTable&count=n&aliases=... → {"status":0,"data":[the alias's first n bulbs]} */
	JsonObject bulbs(String aliases, String count) {
		JsonObject answer = new JsonObject();
		JsonArray list = new JsonArray();
		JsonArray all = aliases == null ? null : data.getAsJsonObject("bulbs").getAsJsonArray(aliases);
		int n = count == null ? 1 : Integer.parseInt(count);
		for (int i = 0; all != null && i < all.size() && i < n; i++) {
			JsonObject bulb = all.get(i).getAsJsonObject().deepCopy();
			bulb.addProperty("image", FILES + "img/" + str(bulb, "image"));
			bulb.addProperty("image_pressed", FILES + "img/" + str(bulb, "image_pressed"));
			list.add(bulb);
		}
		answer.addProperty("status", 0);
		answer.add("data", list);
		return answer;
	}

	/** /img/<name> (a PNG of its kind's size, filled with a colour from its name), /apk/<name> (app.apk), /page/<name> (a plain page) */
	void file(String path, LocalServer.Response response) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		String json = data.toString();
		if (!json.contains("\"" + name + "\"") && !json.contains("/" + name + "\"")) {
			response.notFound();
		} else if (path.startsWith("/img/")) {
			JsonArray size = data.getAsJsonObject("sizes").getAsJsonArray(name.startsWith("bulb") ? "bulb" : name.contains("_big") ? "big" : "icon");
			BufferedImage image = new BufferedImage(size.get(0).getAsInt(), size.get(1).getAsInt(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.85f));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			response.send(200, "image/png", out.toByteArray());
		} else if (path.startsWith("/apk/")) {
			response.send(200, "application/vnd.android.package-archive", Files.readAllBytes(new File(dir, "app.apk").toPath()));
		} else if (path.startsWith("/page/")) {
			response.send(200, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
		} else {
			response.notFound();
		}
	}

	static JsonObject child(JsonObject parent, String key) {
		return parent == null || key == null || !parent.has(key) ? null : parent.getAsJsonObject(key);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
