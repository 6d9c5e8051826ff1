// Stand-in for the Umeng analytics SDK's MobclickAgent (plain stand-in, not the real SDK): events and
// page sessions are counted on the device (SharedPreferences "mobclick_agent"), nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    static final String TAG = "MobclickAgent";
    static final String PREFS = "mobclick_agent";

    private static boolean debug;
    private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Notes when the online parameters were last asked for (there is no Umeng server behind this stand-in). */
    public static void updateOnlineConfig(Context context) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putLong("online_config_requested", System.currentTimeMillis()).commit();
    }

    /** Counts the event under its id. */
    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, (HashMap<String, String>) null);
    }

    /** Counts the event under its id, and each of its key=value pairs under id.key.value. */
    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        if (context == null || eventId == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "event." + eventId;
        editor.putInt(key, prefs.getInt(key, 0) + 1);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String paramKey = key + "." + entry.getKey() + "." + entry.getValue();
                editor.putInt(paramKey, prefs.getInt(paramKey, 0) + 1);
            }
        }
        editor.commit();
        if (debug) {
            Log.d(TAG, "event " + eventId + " " + (params == null ? "" : params));
        }
    }

    /** A page (the context's class) comes to the front. */
    public static void onResume(Context context) {
        if (context == null) {
            return;
        }
        String page = context.getClass().getName();
        synchronized (resumedAt) {
            resumedAt.put(page, System.currentTimeMillis());
        }
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("launch." + page, prefs.getInt("launch." + page, 0) + 1).commit();
    }

    /** The page leaves the front: its time in front is added up. */
    public static void onPause(Context context) {
        if (context == null) {
            return;
        }
        String page = context.getClass().getName();
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(page);
        }
        if (start != null) {
            SharedPreferences prefs = prefs(context);
            long duration = System.currentTimeMillis() - start;
            prefs.edit().putLong("duration." + page, prefs.getLong("duration." + page, 0) + duration).commit();
            if (debug) {
                Log.d(TAG, "page " + page + " " + duration + "ms");
            }
        }
    }
}
