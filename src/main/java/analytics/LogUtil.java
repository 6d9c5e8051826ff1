package analytics;

import android.util.Log;

public class LogUtil {

    /**
     * Read on every call, so setting it false silences all three methods. All output goes under
     * TAG.
     */
    public static boolean enabled = true;//log show control
    public static final String TAG = "HJSpreadLog";

    public static void logError(String info) {
        if (enabled) {
            Log.e(TAG, info);
        }

    }

    public static void logInfo(String info) {
        if (enabled) {
            Log.i(TAG, info);
        }

    }

    public static void logDebug(String info) {
        if (enabled) {
            Log.d(TAG, info);
        }
    }
}
