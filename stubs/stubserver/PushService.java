// Stand-in for the push servers: the push SDK's device report host, the JPush status report host and the notifications' media files.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * notify.push.example: POST /push/v1/device (DeviceReportTask's JSON) keeps each device report that has a
 * device_id and a token; GET /res/&lt;name&gt; sends the file stubs/data/push/&lt;name&gt; (audio, icon, image).
 * report.jpush.example: POST /v1/report (gzip JSON, Authorization Basic base64("uid:md5")) keeps each report
 * with the uid of its token; 401 without a well-formed token.
 * Test paths on either host: GET /__stub/devices and /__stub/reports list what was kept (JSON arrays);
 * POST /__stub/down?status=503 makes /v1/report answer that status, without status brings it back.
 */
public class PushService implements LocalServer.Service {

	private final JsonArray devices = new JsonArray();
	private final JsonArray reports = new JsonArray();
	private int down;

	public String[] hosts() {
		return new String[] { "notify.push.example", "report.jpush.example" };
	}

	public synchronized void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		String path = request.path;
		try {
			if ("/__stub/devices".equals(path)) {
				response.json(devices.toString());
			} else if ("/__stub/reports".equals(path)) {
				response.json(reports.toString());
			} else if ("/__stub/down".equals(path)) {
				down = request.param("status") == null ? 0 : Integer.parseInt(request.param("status"));
				response.text(200, "ok");
			} else if ("POST".equals(request.method) && "/push/v1/device".equals(path)) {
				JsonObject device = JsonParser.parseString(request.text()).getAsJsonObject();
				if (!device.has("device_id") || device.get("device_id").getAsString().isEmpty()
						|| !device.has("token") || device.get("token").getAsString().isEmpty()) {
					response.text(400, "device_id and token required");
					return;
				}
				devices.add(device);
				JsonObject reply = new JsonObject();
				reply.addProperty("status", 0);
				reply.addProperty("tags", device.has("tags") ? device.getAsJsonArray("tags").size() : 0);
				response.json(reply.toString());
			} else if ("POST".equals(request.method) && "/v1/report".equals(path)) {
				report(request, response);
			} else if ("GET".equals(request.method) && path.startsWith("/res/") && path.indexOf("..") < 0) {
				File file = new File(new File(LocalServer.DATA, "push"), path.substring(5));
				if (file.isFile()) {
					response.send(200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
							Files.readAllBytes(file.toPath()));
				} else {
					response.notFound();
				}
			} else {
				response.notFound();
			}
		} catch (JsonParseException | IllegalStateException e) {
			response.text(400, "bad json: " + e.getMessage());
		}
	}

	private void report(LocalServer.Request request, LocalServer.Response response) throws IOException {
		if (down != 0) {
			response.text(down, "unavailable");
			return;
		}
		String auth = request.header("authorization");
		String token = auth == null || !auth.startsWith("Basic ") ? ""
				: new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
		if (!token.matches("\\d+:[0-9a-f]{32}")) {
			response.text(401, "Unauthorized");
			return;
		}
		byte[] body = request.body;
		if ("gzip".equals(request.header("content-encoding"))) {
			body = LocalServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
		}
		JsonObject report = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		report.addProperty("uid", token.substring(0, token.indexOf(':')));
		reports.add(report);
		response.json("{\"code\":0,\"kept\":" + reports.size() + "}");
	}
}
