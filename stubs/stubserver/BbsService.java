// Stand-in for the community site bbs.vendor.example and the pass.portal.example sign-in it syncs with (BBSActivity's WebView).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * bbs.vendor.example: GET /&lt;board&gt;/[page] serves stubs/data/side/bbs/&lt;board&gt;/[page] (index.html for
 * the board's root); nothing held: 404.
 * pass.portal.example: GET /signup/handler/sync_native_login.aspx?token=T&amp;url=U signs the token in
 * (kept) and redirects (302) to U; no token or no url: 400.
 * Every request is kept (url, user agent); test path GET /__stub/visits (either host) lists them.
 */
public class BbsService implements LocalServer.Service {

	private static final File DIR = new File(LocalServer.DATA, "side/bbs");

	private final List<Map<String, String>> visits = new ArrayList<Map<String, String>>();

	public String[] hosts() {
		return new String[] { "bbs.vendor.example", "pass.portal.example" };
	}

	public synchronized void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		if ("/__stub/visits".equals(request.path)) {
			response.json(new Gson().toJson(visits));
			return;
		}
		Map<String, String> visit = new LinkedHashMap<String, String>();
		visit.put("url", "http://" + request.host + request.path + (request.query == null ? "" : "?" + request.query));
		visit.put("ua", request.header("user-agent"));
		visits.add(visit);
		if ("pass.portal.example".equals(request.host)) {
			if (!"/signup/handler/sync_native_login.aspx".equals(request.path)) {
				response.notFound();
			} else if (isEmpty(request.param("token")) || isEmpty(request.param("url"))) {
				response.text(400, "token and url needed");
			} else {
				visit.put("token", request.param("token"));
				response.headers.put("Location", request.param("url"));
				response.text(302, "signed in");
			}
			return;
		}
		File file = new File(DIR, request.path.endsWith("/") ? request.path + "index.html" : request.path);
		if (!"GET".equals(request.method) || request.path.contains("..") || !file.isFile()) {
			response.notFound();
			return;
		}
		response.send(200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
