// Stand-in for the Umeng ufp SDK's com.umeng.common.ufp.Log (plain stand-in, not the real SDK).
package com.umeng.common.ufp;

/**
 * The SDK's logger: writes to android.util.Log when {@link #LOG} is on.
 */
public class Log {
	public static boolean LOG = true;

	public static void e(String tag, String msg) {
		if (LOG) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable t) {
		if (LOG) {
			android.util.Log.e(tag, msg, t);
		}
	}

	public static void info(String tag, String msg) {
		if (LOG) {
			android.util.Log.i(tag, msg);
		}
	}

	/** warning */
	public static void b(String tag, String msg) {
		if (LOG) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (LOG) {
			android.util.Log.d(tag, msg);
		}
	}
}
