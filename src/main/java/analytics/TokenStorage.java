/*
 * Keeps one token and its expiry string in a named SharedPreferences file, written with commit so
 * each change is on disk when the call returns.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStorage {
	private static final String prefsName = "com_qq_sdk_android";

	public static void saveToken(Context context, String token, String expires) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("token", token);
		editor.putString("expiresTime", expires);
		editor.commit();
	}

	public static void clearToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = settings.edit();
		// Clears every key in the file, not only the two written by saveToken.
		editor.clear();
		editor.commit();
	}

	/**
	 * Returns the token first and the expiry second; each is empty when never saved or after
	 * clearToken.
	 */
	public static String[] getToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,
				Context.MODE_APPEND);
		String token = settings.getString("token", "");
		String expires = settings.getString("expiresTime", "");

		return new String[] { token, expires };
	}
}
