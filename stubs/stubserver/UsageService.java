// Stand-in for the usage-report server stats.example (BaseActivity.postStatistics): keeps each report it is sent.
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * POST /app/api/client_Utility.ashx with the form rnd, [user, userid,] mac, phonename, ostype, apptype,
 * nettype, source: the report is kept; the answer is the number of reports kept from that mac address.
 * A report without rnd, ostype or apptype is refused (400).
 * Test path: GET /__stub/reports lists the reports kept (JSON array of the form fields).
 */
public class UsageService implements LocalServer.Service {

	private static final String REPORT_PATH = "/app/api/client_Utility.ashx";
	private static final String[] REQUIRED = { "rnd", "ostype", "apptype" };

	private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

	public String[] hosts() {
		return new String[] { "stats.example" };
	}

	public synchronized void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		if ("/__stub/reports".equals(request.path)) {
			response.json(new Gson().toJson(reports));
			return;
		}
		if (!REPORT_PATH.equals(request.path)) {
			response.notFound();
			return;
		}
		if (!"POST".equals(request.method)) {
			response.text(405, "POST only");
			return;
		}
		for (String name : REQUIRED) {
			if (request.param(name) == null) {
				response.text(400, "missing " + name);
				return;
			}
		}
		Map<String, String> report = new LinkedHashMap<String, String>(request.params);
		reports.add(report);
		int fromDevice = 0;
		for (Map<String, String> kept : reports) {
			if (String.valueOf(kept.get("mac")).equals(String.valueOf(report.get("mac")))) {
				fromDevice++;
			}
		}
		response.text(200, String.valueOf(fromDevice));
	}
}
