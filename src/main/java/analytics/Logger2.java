package analytics;

import android.util.Log;

/**
 * The JPush-derived code's logger. Its messages were stripped from the decompiled callers, so the
 * zero-argument methods log the calling site (class.method:line) at their level.
 */
public final class Logger2 {

	public static final String TAG = "JPush";

	public static boolean enabled = true;

	private static String callSite() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// [0] callSite, [1] the level method, [2] the caller
		if (stack.length > 2) {
			StackTraceElement e = stack[2];
			String cls = e.getClassName();
			return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + ":" + e.getLineNumber();
		}
		return "";
	}

	public static void verbose() {
		if (enabled) Log.v(TAG, callSite());
	}

	public static void debug() {
		if (enabled) Log.d(TAG, callSite());
	}

	public static void info() {
		if (enabled) Log.i(TAG, callSite());
	}

	public static void warn() {
		if (enabled) Log.w(TAG, callSite());
	}

	public static void error() {
		if (enabled) Log.e(TAG, callSite());
	}

	public static void fatal() {
		if (enabled) Log.e(TAG, "fatal " + callSite());
	}

	public static void logVerbose() {
		if (enabled) Log.v(TAG, callSite());
	}

	public static void logDebug() {
		if (enabled) Log.d(TAG, callSite());
	}

	public static void logInfo() {
		if (enabled) Log.i(TAG, callSite());
	}

	public static void logWarning() {
		if (enabled) Log.w(TAG, callSite());
	}

	public static void logError() {
		if (enabled) Log.e(TAG, callSite());
	}

	public static void logException() {
		if (enabled) Log.e(TAG, "exception at " + callSite());
	}

	public static void logFailure() {
		if (enabled) Log.w(TAG, "failed at " + callSite());
	}

	public static void logCloseError() {
		if (enabled) Log.w(TAG, "close failed at " + callSite());
	}

	public static void logUnauthorized() {
		if (enabled) Log.w(TAG, "401 unauthorized at " + callSite());
	}

	public static void log(String tag, String msg) {
		if (enabled) Log.i(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		if (enabled) Log.d(tag, msg);
	}

	public static void logWarn(String tag, String msg) {
		if (enabled) Log.w(tag, msg);
	}

	public static void logError(String tag, String msg) {
		if (enabled) Log.e(tag, msg);
	}

	public static void printInfo(String tag, String msg) {
		if (enabled) Log.i(tag, msg);
	}

	public static void printWarning(String tag, String msg) {
		if (enabled) Log.w(tag, msg);
	}
}
