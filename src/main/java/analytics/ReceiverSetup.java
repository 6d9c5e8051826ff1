package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The JPush preferences (file "cn.jpush.preferences.v2"): registration id, device ids, push time,
 * silence time and the notification settings.
 */
public final class ReceiverSetup {

	public static final String PREFS_NAME = "cn.jpush.preferences.v2";

	/** Key of the short stored by getShort (the server-assigned session number). */
	public static final String KEY_SESSION = "session_number";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext() != null
				? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				: context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Loads the preferences and records the application context (called when the user unlocks the screen).
	 */
	public static void setup(Context context) {
		prefs(context);
		NotificationDefaults.isInitialized(context);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static short getShort(Context context) {
		return (short) prefs(context).getInt(KEY_SESSION, 0);
	}
}
