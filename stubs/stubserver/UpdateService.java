// Stand-in for the app update server community.vendor.example (MainActivity.VersionCheckTask): answers the version it holds and serves its APK.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import com.google.gson.JsonObject;

/**
 * Holds, per app name, stubs/data/side/update/&lt;appname&gt;.properties (ver, apk = file name of the APK in
 * the same folder, desc) and the APK.
 * GET /app/api/mobile_Update.ashx?action=update&amp;appname=X answers {"ver","url","desc"} (url = where this
 * service serves the APK); an app it holds nothing for: 404. GET /app/download/&lt;file&gt; serves the file.
 */
public class UpdateService implements LocalServer.Service {

	private static final File DIR = new File(LocalServer.DATA, "side/update");
	private static final String DOWNLOAD_PATH = "/app/download/";

	public String[] hosts() {
		return new String[] { "community.vendor.example" };
	}

	public void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		if ("/app/api/mobile_Update.ashx".equals(request.path)) {
			String app = request.param("appname");
			File held = new File(DIR, app + ".properties");
			if (!"update".equals(request.param("action")) || app == null || app.contains("/") || !held.isFile()) {
				response.notFound();
				return;
			}
			Properties version = new Properties();
			Reader in = new InputStreamReader(new FileInputStream(held), StandardCharsets.UTF_8);
			try {
				version.load(in);
			} finally {
				in.close();
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("ver", version.getProperty("ver"));
			answer.addProperty("url", "http://" + request.host + DOWNLOAD_PATH + version.getProperty("apk"));
			answer.addProperty("desc", version.getProperty("desc", ""));
			response.json(answer.toString());
		} else if (request.path.startsWith(DOWNLOAD_PATH)) {
			String name = request.path.substring(DOWNLOAD_PATH.length());
			File file = new File(DIR, name);
			if (name.contains("/") || name.endsWith(".properties") || !file.isFile()) {
				response.notFound();
				return;
			}
			response.send(200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
		} else {
			response.notFound();
		}
	}
}
