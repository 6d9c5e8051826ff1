package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SpreadPrefs {

    /**
     * A null or empty name selects the default preferences. The application context is used for
     * both.
     */
    private static SharedPreferences getPrefs(Context c, String prefsName) {
        Context appContext = c.getApplicationContext();
        SharedPreferences prefs;
        if (TextUtils.isEmpty(prefsName)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        } else {
            prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Only String, Integer, Boolean and Long are written. Other values, including null, still
     * apply an empty edit. apply writes asynchronously.
     */
    public static void putValue(Context c, String prefsName, String key, Object value) {
        if (c == null) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(c, prefsName).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    /**
     * Defaults are -1 for int and long, "" for string and false for boolean, so a stored value
     * equal to its default can't be told apart from a missing one.
     */
    public static int getInt3(Context c, String prefsName, String key) {
        return getPrefs(c, prefsName).getInt(key, -1);
    }

    public static String getString3(Context c, String prefsName, String key) {
        return getPrefs(c, prefsName).getString(key, "");
    }

    public static Long getLong3(Context c, String prefsName, String key) {
        return getPrefs(c, prefsName).getLong(key, -1);
    }

    public static boolean getBoolean3(Context c, String prefsName, String key) {
        return getPrefs(c, prefsName).getBoolean(key, false);
    }

    /**
     * build a unique key as packageName_versionCode_channelId_key
     */
    public static String buildKey(Context context, String key) {
        String pkName = AppInfoUtil.getPackageName(context);
        String versionCode = AppInfoUtil.getVersionCode(context)+"";
        String channelId = AppInfoUtil.getChannel(context)+"";

        return pkName+"_"+versionCode+"_"+channelId+"_"+key;
    }
}
