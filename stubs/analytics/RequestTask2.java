// Stand-in for the Tencent QQ open SDK's async open-API request thread (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.os.Bundle;

/** Runs one ApiRequester.request off the UI thread and reports to the listener. */
public class RequestTask2 extends Thread {
	private final ApiRequester requester;
	private final Context context;
	private final String cgi;
	private final Bundle params;
	private final String method;
	private final ApiCallback2 listener;
	private final Object state;

	public RequestTask2(ApiRequester requester, Context context, String cgi, Bundle params,
			String method, ApiCallback2 listener, Object state) {
		this.requester = requester;
		this.context = context;
		this.cgi = cgi;
		this.params = params;
		this.method = method;
		this.listener = listener;
		this.state = state;
	}

	@Override
	public void run() {
		try {
			org.json.JSONObject response = requester.request(context, cgi, params, method);
			if (listener != null) {
				listener.onComplete(response, state);
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(e, state);
			}
		}
	}
}
