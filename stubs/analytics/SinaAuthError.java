// Stand-in for the Sina Weibo SDK's WeiboDialogError (plain stand-in, not the real SDK).
package analytics;

public class SinaAuthError extends Exception {
	public SinaAuthError(String message) {
		super(message);
	}
}
