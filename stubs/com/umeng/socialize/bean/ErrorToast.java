// Stand-in for the Umeng social SDK's ErrorToast (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a failed call's message with its status code.
 */
public class ErrorToast {

    public static void show(Context context, int stCode, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message + " [" + stCode + "]", Toast.LENGTH_SHORT).show();
    }
}
