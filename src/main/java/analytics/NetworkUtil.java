package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtil {

    /** No usable network (none connected, or only-wifi requested and not on wifi). */
    public static final int STATE_NONE = 1;
    public static final int STATE_WIFI = 2;
    public static final int STATE_MOBILE = 3;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil2.isNetworkAvailable(context);
    }

    /**
     * @param onlyWifi whether only a wifi connection counts
     * @return {@link #STATE_NONE}, {@link #STATE_WIFI} or {@link #STATE_MOBILE}
     */
    public static int getNetworkState(Context context, boolean onlyWifi) {
        if (context == null) {
            return STATE_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return STATE_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return STATE_WIFI;
        }
        return onlyWifi ? STATE_NONE : STATE_MOBILE;
    }
}
