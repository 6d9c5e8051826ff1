package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static string store over the JPush preferences; subclasses prefix their keys.
 * Reads answer the default until init(Context) has run.
 */
public class KeyValueStore {

	private static SharedPreferences preferences;

	public static synchronized void init(Context context) {
		if (preferences == null && context != null) {
			preferences = context.getSharedPreferences(ReceiverSetup.PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	protected static synchronized String getValue(String key, String defValue) {
		if (preferences == null) {
			return defValue;
		}
		return preferences.getString(key, defValue);
	}

	protected static synchronized void setValue(String key, String value) {
		if (preferences == null) {
			return;
		}
		preferences.edit().putString(key, value).commit();
	}
}
