package analytics;

import android.util.Log;

/**
 * The log of the web views ({@link WebViewLogger}), written to the Android log. The pair methods
 * take a tag and a message, the triple ones a tag, a message and a detail.
 */
public class WebLogger {
	private final String tag;

	public WebLogger(String tag) {
		this.tag = tag;
	}

	public void verbose(String message) {
		Log.v(tag, message);
	}

	public void debug(String message) {
		Log.d(tag, message);
	}

	public void logPair(String tag, String message) {
		Log.d(tag, message);
	}

	/** Logs where it was called from. */
	public void info() {
		StackTraceElement caller = new Exception().getStackTrace()[1];
		Log.i(tag, caller.getFileName() + ":" + caller.getLineNumber() + " : " + caller.getMethodName());
	}

	public void infoMessage(String message) {
		Log.i(tag, message);
	}

	public void infoPair(String tag, String message) {
		Log.i(tag, message);
	}

	public void infoTriple(String tag, String message, String detail) {
		Log.i(tag, message + " " + detail);
	}

	public void warning(String message) {
		Log.w(tag, message);
	}

	public void warningPair(String tag, String message) {
		Log.w(tag, message);
	}

	public void warningTriple(String tag, String message, String detail) {
		Log.w(tag, message + " " + detail);
	}

	public void error(String message) {
		Log.e(tag, message);
	}

	public void errorPair(String tag, String message) {
		Log.e(tag, message);
	}
}
