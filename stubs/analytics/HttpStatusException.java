// Stand-in for the Tencent QQ open SDK's HttpStatusException (plain stand-in, not the real SDK).
package analytics;

public class HttpStatusException extends Exception {
	public static final String PREFIX = "http status code error:";

	public HttpStatusException(String message) {
		super(message);
	}
}
