/*
 * Wraps android.util.Log so every message is dropped unless the static enabled flag is true; the
 * flag starts from AppConfig.isUpdating and can be reassigned at runtime, affecting all later
 * calls.
 */
package analytics;

import android.util.Log;

public class Logger4 {
	public static boolean enabled = AppConfig.isUpdating;

	public static void debug(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(tag, message);
		}
	}

	public static void warn(String tag, String message) {
		if (enabled) {
			Log.w(tag, message);
		}
	}

	public static void verbose(String tag, String message) {
		if (enabled) {
			Log.v(tag, message);
		}
	}

	public static void print(String message) {
		if (enabled) {
			Log.i("System.out", message);
		}
	}
}
