// Stand-in for the Tencent QQ open SDK's CGI speed report thread (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.os.Bundle;

/** Sends one sampled CGI report (ApiRequester.reportCgi) to the SDK's report address. */
public class ReportTask2 extends Thread {
	public static final String REPORT_URL = "http://wspeed.qq.com/w.cgi";

	private final Context context;
	private final Bundle report;

	public ReportTask2(ApiRequester requester, Context context, Bundle report) {
		this.context = context;
		this.report = report;
	}

	@Override
	public void run() {
		try {
			HttpClientUtil2.httpRequest(context, REPORT_URL, "GET", report);
		} catch (Exception e) {
			// a lost report is not retried
			e.printStackTrace();
		}
	}
}
