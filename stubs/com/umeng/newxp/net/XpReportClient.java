// Stand-in for the Umeng xp SDK's com.umeng.newxp.net.XpReportClient (plain stand-in, not the real SDK).
package com.umeng.newxp.net;

import android.content.Context;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a report as a GET to the report server (h.f[0]) on a background thread.
 */
public class XpReportClient {

	public interface ReportListener {
		void onReported(boolean success);
	}

	public XpReportClient(Context context) {
	}

	public void sendAsync(final ReportRequest request, final ReportListener listener) {
		if (request == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				HttpURLConnection connection = null;
				try {
					Uri.Builder builder = Uri.parse(h.f[0]).buildUpon();
					for (Map.Entry<String, String> e : request.getParams().entrySet()) {
						builder.appendQueryParameter(e.getKey(), e.getValue());
					}
					connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
				} catch (Exception e) {
					ok = false;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				if (listener != null) {
					listener.onReported(ok);
				}
			}
		}).start();
	}
}
