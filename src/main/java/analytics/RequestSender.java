package analytics;

/**
 * Sends the account API requests through the shared asynchronous client.
 */
public class RequestSender {
	public static void get(String url, ApiCallback callback) {
		HttpClientHolder.getSharedClient().get(url, callback);
	}

	public static void post(String url, RequestParams2 params, ApiCallback callback) {
		HttpClientHolder.getSharedClient().post(url, params, callback);
	}
}
