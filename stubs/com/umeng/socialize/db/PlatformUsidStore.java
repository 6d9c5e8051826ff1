// Stand-in for the Umeng social SDK's platform user-id store (plain stand-in, not the real SDK).
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's id on each bound platform.
 */
public class PlatformUsidStore {
    private static final String PREFS = "umeng_socialize_usid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Map<SHARE_MEDIA, String> getAllUsids(Context context) {
        Map<SHARE_MEDIA, String> usids = new HashMap<SHARE_MEDIA, String>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(entry.getKey());
            if (platform != null && entry.getValue() != null) {
                usids.put(platform, entry.getValue().toString());
            }
        }
        return usids;
    }

    public static boolean hasUsid(Context context, SHARE_MEDIA platform) {
        return platform != null && prefs(context).contains(platform.toString());
    }

    public static String getUsid(Context context, SHARE_MEDIA platform) {
        return platform == null ? null : prefs(context).getString(platform.toString(), null);
    }

    public static void saveUsid(Context context, SHARE_MEDIA platform, String usid) {
        if (platform != null) {
            prefs(context).edit().putString(platform.toString(), usid).commit();
        }
    }

    public static void removeUsid(Context context, SHARE_MEDIA platform) {
        if (platform != null) {
            prefs(context).edit().remove(platform.toString()).commit();
        }
    }
}
