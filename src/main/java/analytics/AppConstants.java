/*
 * Holds the app's preference keys and their in-memory values as static fields. loadSettings fills
 * the fields from the default SharedPreferences, and saveSettings writes them back. Each field's
 * initializer is also the fallback when its key is missing. loadSettings should therefore run
 * before other code reads the fields, and a change only survives a restart after a saveSettings
 * call. getVersionCode reads the installed package's version code.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class AppConstants
{
    public static final String FIRST_OPEN_KEY = "KEY_APP_FIRST_OPEN";
    public static final String BOOKS_NAME_KEY = "KEY_BOOKS_NAME";
    public static final String BOOK_LANGUAGE_KEY = "KEY_BOOK_LANGUAGE";
    public static final String PAGE_TYPE_KEY = "KEY_BOOK_PAGE_TYPE";
    public static final String COVER_TYPE_KEY = "KEY_IS_SHOWING_COVER_TYPE";

    /**
     * These initializers are the defaults passed to getBoolean, getString and getInt in
     * readSettings, so changing one changes what a fresh install sees.
     */
    public static boolean isFirstOpen = true;
    public static String booksName = "";

    public static String bookLanguage = "";
    public static int bookPageType = 1;
    public static boolean isShowingCover = true;

    public static String TEXT_SIZE_KEY = "KEY_SETTING_TEXTSIZE";
    /**
     * SettingTextSizeSpanFactory turns this into 9 + 2 * textSize pixels, so the default 18 gives
     * 45.
     */
    public static int textSize = 18;
    public static String SPACING_KEY = "KEY_SETTING_SPACING";
    public static int spacing = 7;
    public static String PLAY_MODE_KEY = "KEY_SETTING_PLAY_MODE";
    public static int playMode = 0;

    /** 书架页面在后台线程中导入书目（MainActivity.FirstStartTask）；启动页 LoadingActivity 已导入，故默认关闭 */
    public static boolean loadInBackground = false;
    /** 关闭菜单中的推荐应用（BannerExample） */
    public static boolean bannerDisabled = false;
    /** 应用类型：1 时需登录的书免费使用3天，否则2天 */
    public static int appType = 0;

    /**
     * Each read falls back to the field's current value, so a missing key leaves the field
     * unchanged rather than resetting it.
     */
    private static void readSettings(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        isFirstOpen = preferences.getBoolean(FIRST_OPEN_KEY, isFirstOpen);
        booksName = preferences.getString(BOOKS_NAME_KEY, booksName);
        bookLanguage = preferences.getString(BOOK_LANGUAGE_KEY, bookLanguage);
        bookPageType = preferences.getInt(PAGE_TYPE_KEY, bookPageType);
        isShowingCover = preferences.getBoolean(COVER_TYPE_KEY, isShowingCover);

        textSize = preferences.getInt(TEXT_SIZE_KEY, textSize);
        spacing = preferences.getInt(SPACING_KEY, spacing);
        playMode = preferences.getInt(PLAY_MODE_KEY, playMode);
    }

    /**
     * Writes every persisted field in one editor, and commit() is synchronous, so the call blocks
     * until the values are written.
     */
    private static void writeSettings(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(FIRST_OPEN_KEY, isFirstOpen);
        editor.putString(BOOKS_NAME_KEY, booksName);

        editor.putString(BOOK_LANGUAGE_KEY, bookLanguage);
        editor.putInt(PAGE_TYPE_KEY, bookPageType);
        editor.putBoolean(COVER_TYPE_KEY, isShowingCover);

        editor.putInt(TEXT_SIZE_KEY, textSize);
        editor.putInt(SPACING_KEY, spacing);
        editor.putInt(PLAY_MODE_KEY, playMode);
        editor.commit();
    }

    public static void loadSettings(Context context)
    {
        readSettings(context);
    }

    public static void saveSettings(Context context)
    {
        writeSettings(context);
    }

    /**
     * Looks up this app's own package with no extra flags and returns its versionCode.
     */
    public static int getVersionCode(Context context)
    {
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return packageInfo.versionCode;
    }
}
