package analytics;

import android.content.Context;

/**
 * Clears the stored Xiaomi push account (a new one is made on the next AccountManager2.init).
 */
public final class AccountCache {

	public static void clear(Context context) {
		context.getSharedPreferences(AccountManager2.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
		AccountManager2.getInstance().reset();
	}
}
