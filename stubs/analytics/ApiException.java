// Stand-in for the Tencent QQ open SDK's NetworkUnavailableException (plain stand-in, not the real SDK).
package analytics;

public class ApiException extends Exception {
	public ApiException(String message) {
		super(message);
	}
}
