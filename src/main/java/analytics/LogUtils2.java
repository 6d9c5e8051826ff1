package analytics;

import android.util.Log;

/**
 * Logger of the Xiaomi push service (tag "XMPush").
 */
public final class LogUtils2 {

	public static final String TAG = "XMPush";

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable), throwable);
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
