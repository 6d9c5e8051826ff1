// Stand-in for the Umeng social SDK's OAuth token store (plain stand-in, not the real SDK).
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The access token the user granted on each platform.
 */
public class AuthStore {
    private static final String PREFS = "umeng_socialize_auth";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, SHARE_MEDIA platform, String token) {
        if (platform != null) {
            prefs(context).edit().putString(platform.toString(), token).commit();
        }
    }

    public static String get(Context context, SHARE_MEDIA platform) {
        return platform == null ? null : prefs(context).getString(platform.toString(), null);
    }

    public static boolean isAuthorized(Context context, SHARE_MEDIA platform) {
        return get(context, platform) != null;
    }

    public static void remove(Context context, SHARE_MEDIA platform) {
        if (platform != null) {
            prefs(context).edit().remove(platform.toString()).commit();
        }
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
