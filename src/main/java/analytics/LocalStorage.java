package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDK's own settings (preferences "pushsdk"): tags, alias, mute, user_id.
 * SdkClient.init gives it the application context.
 */
public class LocalStorage {

	public static final String PREFS_NAME = "pushsdk";

	private static LocalStorage instance;

	private final Context context;
	private final SharedPreferences preferences;

	private LocalStorage(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new LocalStorage(app != null ? app : context);
		}
	}

	public static synchronized LocalStorage getInstance() {
		if (instance == null) {
			throw new IllegalStateException("LocalStorage.init(Context) has not been called (SdkClient.init).");
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
