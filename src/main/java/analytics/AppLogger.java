package analytics;

import android.util.Log;

/**
 * Logger of the push SDK (tag "PushSdk" when none is given).
 */
public class AppLogger {

	public static final String TAG = "PushSdk";

	public static boolean enabled = true;

	public static void d(String tag, String msg) {
		if (enabled) Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (enabled) Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (enabled) Log.e(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		if (enabled) Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (enabled) Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (enabled) Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		if (enabled) Log.w(tag, String.valueOf(msg));
	}
}
