// Stand-in for the Umeng social SDK's login platform store (plain stand-in, not the real SDK).
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platform the user last logged in with ("custom" for an account added by the app).
 */
public class LoginPlatformStore {
    static final String PREFS = "umeng_socialize_login";
    private static final String KEY = "login_platform";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveLoginPlatform(Context context, String platform) {
        prefs(context).edit().putString(KEY, platform).commit();
    }

    public static boolean hasLoginPlatform(Context context) {
        return prefs(context).contains(KEY);
    }

    public static SHARE_MEDIA getLoginPlatform(Context context) {
        return SHARE_MEDIA.convertToEmun(prefs(context).getString(KEY, null));
    }

    public static String getLoginPlatformName(Context context) {
        return prefs(context).getString(KEY, null);
    }

    public static void clearLoginPlatform(Context context) {
        prefs(context).edit().remove(KEY).commit();
    }
}
