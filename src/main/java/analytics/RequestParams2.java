package analytics;

import com.loopj.android.http.RequestParams;

/**
 * Request parameters of the asynchronous client: android-async-http's RequestParams.
 */
public class RequestParams2 extends RequestParams {
	public RequestParams2() {
		super();
	}
}
