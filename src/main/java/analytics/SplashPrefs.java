/*
 * Stores the cached splash ad settings in one private SharedPreferences file. Most keys pass
 * through buildKey, which appends the package name and version name. A value saved by one app
 * version is therefore not found after an upgrade, and the getters fall back to their defaults.
 * saveSplashData writes the whole record in one commit, and saveSdcardPicPath writes the local
 * picture path on its own. saveBoolean and readBoolean use their key exactly as given.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class SplashPrefs {
    /**
     * Every method here uses this file name; clearSplashData empties all of it, including keys
     * left by older versions and the raw boolean keys.
     */
    public static final String PREFS_NAME = "sp_splash";
    public static final String KEY_COLOR = "splash_color";
    public static final String KEY_TIMER_TEXT_COLOR = "splash_app_timer_text_color";
    public static final String KEY_TIMER_BG_COLOR = "splash_app_timer_bg_color";

    public static final String KEY_PIC_DOWNLOAD_PATH = "splash_pic_download_path";
    public static final String KEY_PIC_SDCARD_PATH = "splash_pic_sdcard_path";
    public static final String KEY_TYPE = "splash_type";
    public static final String KEY_URI = "splash_uri";
    public static final String KEY_EXIST_APP_IS_DISPLAY = "splash_existappisdisplay";
    public static final String KEY_PACKAGE_NAME = "splash_package_name";
    public static final String KEY_AD_ID = "splash_ad_id";
    public static final String KEY_AD_TYPE = "splash_ad_type";
    public static final String KEY_SCHEME = "splash_scheme";
    public static final String KEY_AD_TITLE = "splash_ad_title";
    public static final String KEY_HIDE_NO_WIFI = "splash_ad_hide_no_wifi";
    public static final String KEY_APP_DURATION = "splash_app_duration";

    /**
     * Writes every field through one editor and one synchronous commit, and the commit result is
     * ignored. color comes before lastPath in the arguments, and lastPath is stored as the
     * download path. adId and adType are stored as strings.
     */
    public static void saveSplashData(Context context, String color, String lastPath, String uri, int type,
                                      boolean existAppIsDisplay, String packageName, String adId, String adType,
                                      String scheme, String adTitle, boolean hiddenInNonWifi,
                                      int duration, String textColor, String timerBgColor) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(buildKey(context, KEY_PIC_DOWNLOAD_PATH), lastPath);
        editor.putString(buildKey(context, KEY_COLOR), color);
        editor.putInt(buildKey(context, KEY_TYPE), type);
        editor.putString(buildKey(context, KEY_URI), uri);
        editor.putBoolean(buildKey(context, KEY_EXIST_APP_IS_DISPLAY), existAppIsDisplay);
        editor.putString(buildKey(context, KEY_PACKAGE_NAME), packageName);
        editor.putString(buildKey(context, KEY_AD_ID), adId);
        editor.putString(buildKey(context, KEY_AD_TYPE), adType);
        editor.putString(buildKey(context, KEY_SCHEME), scheme);
        editor.putString(buildKey(context, KEY_AD_TITLE), adTitle);
        editor.putBoolean(buildKey(context, KEY_HIDE_NO_WIFI), hiddenInNonWifi);
        editor.putInt(buildKey(context, KEY_APP_DURATION), duration);
        editor.putString(buildKey(context, KEY_TIMER_TEXT_COLOR), textColor);
        editor.putString(buildKey(context, KEY_TIMER_BG_COLOR), timerBgColor);
        editor.commit();
    }

    /**
     * Kept out of saveSplashData, so saving a new record leaves the earlier SD-card path in place
     * until this method is called again.
     */
    public static void saveSdcardPicPath(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(buildKey(context, KEY_PIC_SDCARD_PATH), path);
        editor.commit();
    }

    /**
     * The key is used as given, without the package and version suffix, so the value survives
     * version changes until the file is cleared.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns true when the key was never saved; it reads the same raw key that saveBoolean
     * writes.
     */
    public static boolean readBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }

    /**
     * Returns an empty string when nothing was saved for the current package and version.
     */
    public static String getPicDownloadPath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(buildKey(context, KEY_PIC_DOWNLOAD_PATH), "");
    }

    public static String getColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(buildKey(context, KEY_COLOR), "");
    }

    public static String getPicSdcardPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_PIC_SDCARD_PATH), "");
    }

    /**
     * Returns 0 when no record exists for this version.
     */
    public static int getType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(buildKey(context, KEY_TYPE), 0);
    }

    public static String getUri(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(buildKey(context, KEY_URI), "");
    }

    /**
     * Defaults to true, unlike isHideNoWifi, which defaults to false.
     */
    public static boolean isExistAppIsDisplay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(buildKey(context, KEY_EXIST_APP_IS_DISPLAY), true);
    }

    public static boolean isHideNoWifi(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(buildKey(context, KEY_HIDE_NO_WIFI), false);
    }

    /**
     * A result of -1 means no duration was saved.
     */
    public static int getAppDuration(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(buildKey(context, KEY_APP_DURATION), -1);
    }

    /**
     * Falls back to "#fff" here, and to "#000" for the background below, when nothing is stored.
     */
    public static String getTimerTextColor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_TIMER_TEXT_COLOR), "#fff");
    }

    public static String getTimerBgColor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_TIMER_BG_COLOR), "#000");
    }

    public static String getPackageName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(buildKey(context, KEY_PACKAGE_NAME), "");
    }

    /**
     * The ad id and type come back as strings, empty when absent, unlike the int fields of
     * BindInstallAd.
     */
    public static String getAdId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_AD_ID), "");
    }

    public static String getAdType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_AD_TYPE), "");
    }

    public static String getScheme(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_SCHEME), "");
    }

    public static String getAdTitle(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(buildKey(context, KEY_AD_TITLE), "");
    }

    /**
     * Example: KEY_TYPE for package "pkg" at version "1.0" becomes "splash_type_pkg_1.0".
     * AppInfoUtil is consulted on every call.
     */
    private static String buildKey(Context context, String key) {
        return key + "_" + AppInfoUtil.getPackageName(context) + "_" + AppInfoUtil.getVersionName(context);
    }

    /**
     * Uses an asynchronous apply, unlike the commits above, and removes every key in the file, not
     * only those of the current version.
     */
    public static void clearSplashData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }
}
