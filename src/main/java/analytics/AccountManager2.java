package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The Xiaomi push account of this device (preferences "mipush_account"): a uuid made once and a
 * security token; AccountCache clears it.
 */
public final class AccountManager2 {

	static final String PREFS_NAME = "mipush_account";

	private static final AccountManager2 INSTANCE = new AccountManager2();

	private String uuid;
	private String token;

	public static AccountManager2 getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		uuid = prefs.getString("uuid", null);
		token = prefs.getString("token", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			token = HashUtils.Hasher.hash(uuid + context.getPackageName());
			prefs.edit().putString("uuid", uuid).putString("token", token).commit();
		}
	}

	public synchronized String getUuid() {
		return uuid;
	}

	public synchronized String getToken() {
		return token;
	}

	synchronized void reset() {
		uuid = null;
		token = null;
	}
}
