// Stand-in for the Sina Weibo SDK's WeiboException (plain stand-in, not the real SDK).
package analytics;

public class SinaAuthException extends Exception {
	public SinaAuthException(String message) {
		super(message);
	}
}
