// Stand-in for the BI statistics server mobilen.track.yeshj.com (the host SendTask decrypts): keeps what is posted.
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Every POST carries the form field "content" (a JSON object), or a raw body "content=<JSON>"; the
 * service keeps it under its path.
 * POST /getLogConfig answers the log policy it holds. Other paths answer how many records they got.
 * Test paths: GET /__stub/posts?path=/uploadLog lists the contents kept for the path (JSON array);
 * POST /__stub/policy sets the policy's keys (flag, interval, on_off, only_wifi, session_life, sort);
 * POST /__stub/down?path=/uploadLog&status=503 makes the path answer that status, without status
 * brings it back.
 */
public class TrackService implements LocalServer.Service {

	private static final String[] POLICY_KEYS = { "flag", "interval", "on_off", "only_wifi", "session_life", "sort" };

	private final Map<String, JsonArray> posts = new LinkedHashMap<String, JsonArray>();
	private final Map<String, Integer> down = new LinkedHashMap<String, Integer>();
	private final JsonObject policy = new JsonObject();

	public TrackService() {
		long[] values = { 1, 90, 0, 0, 30, 1 };
		for (int i = 0; i < values.length; i++) {
			policy.addProperty(POLICY_KEYS[i], values[i]);
		}
	}

	public String[] hosts() {
		return new String[] { "mobilen.track.yeshj.com" };
	}

	public synchronized void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		try {
			if (request.path.startsWith("/__stub/")) {
				control(request, response);
				return;
			}
			if (!"POST".equals(request.method)) {
				response.text(405, "POST only");
				return;
			}
			Integer status = down.get(request.path);
			if (status != null) {
				response.text(status, "unavailable");
				return;
			}
			String content = request.param("content");
			if (content == null && request.text().startsWith("content=")) {
				// push's EventReportTask posts "content=<raw JSON>" as application/octet-stream
				content = request.text().substring(8);
			}
			if (content == null || !content.trim().startsWith("{")) {
				response.text(400, "no content");
				return;
			}
			JsonObject json = JsonParser.parseString(content).getAsJsonObject();
			JsonArray list = posts.get(request.path);
			if (list == null) {
				list = new JsonArray();
				posts.put(request.path, list);
			}
			list.add(json);
			if ("/getLogConfig".equals(request.path)) {
				response.json(policy.toString());
			} else {
				int records = 0;
				for (String key : new String[] { "clientData", "eventInfo", "activityInfo", "errorInfo" }) {
					records += json.has(key) ? json.getAsJsonArray(key).size() : 0;
				}
				JsonObject reply = new JsonObject();
				reply.addProperty("flag", 1);
				reply.addProperty("count", records == 0 ? 1 : records);
				response.json(reply.toString());
			}
		} catch (JsonParseException | IllegalStateException e) {
			response.text(400, "bad json: " + e.getMessage());
		}
	}

	private void control(LocalServer.Request request, LocalServer.Response response) {
		String path = request.param("path");
		if ("/__stub/posts".equals(request.path)) {
			JsonArray list = posts.get(path);
			response.json(list == null ? "[]" : list.toString());
		} else if ("/__stub/policy".equals(request.path)) {
			for (String key : POLICY_KEYS) {
				if (request.param(key) != null) {
					policy.addProperty(key, Long.parseLong(request.param(key)));
				}
			}
			response.json(policy.toString());
		} else if ("/__stub/down".equals(request.path) && path != null) {
			if (request.param("status") == null) {
				down.remove(path);
			} else {
				down.put(path, Integer.valueOf(request.param("status")));
			}
			response.text(200, "ok");
		} else {
			response.notFound();
		}
	}
}
