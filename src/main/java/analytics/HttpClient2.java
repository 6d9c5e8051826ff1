package analytics;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The app's asynchronous HTTP client: android-async-http's AsyncHttpClient.
 */
public class HttpClient2 extends AsyncHttpClient {
	public HttpClient2() {
		super();
	}
}
