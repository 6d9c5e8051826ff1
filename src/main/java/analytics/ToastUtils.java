/*
 * Shows short toasts while keeping at most one of its own on screen: the static currentToast,
 * shared by both overloads, is cancelled and cleared before each new toast is made and shown.
 */
package analytics;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast currentToast;

    /**
     * 显示Toast
     */
    public static void showToast(Context context, int resId) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        // With a null context the call only cancels the previous toast and shows nothing.
        if (context != null) {
            currentToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            currentToast.show();
        }
    }

    /**
     * 显示Toast
     */
    public static void showToast(Context context, CharSequence text) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        if (context != null) {
            currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            currentToast.show();
        }
    }
}
