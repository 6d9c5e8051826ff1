/*
 * Holds one shared HttpClient2, created when the class loads, and also makes fresh clients on
 * request.
 */
package analytics;

public class HttpClientHolder {
	private static HttpClient2 sharedClient = new HttpClient2();
	
	public static HttpClient2 getSharedClient() {
		return sharedClient;
	}
	
	public static HttpClient2 newClient() {
		return new HttpClient2();
	}
}
