// Stand-in for the Tencent QQ open SDK's UiError (plain stand-in, not the real SDK).
package analytics;

public class QqAuthError {
	public int code;
	public String message;
	public String detail;

	public QqAuthError(int code, String message, String detail) {
		this.code = code;
		this.message = message;
		this.detail = detail;
	}
}
