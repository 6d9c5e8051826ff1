// Stand-in for the Umeng xp SDK's utdid helper com.umeng.newxp.common.b.a (plain stand-in, not the real SDK).
package com.umeng.newxp.common.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A device id generated once and kept in the preferences.
 */
public class a {
	private static a instance;
	private final Context context;

	private a(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized a a(Context context) {
		if (instance == null) {
			instance = new a(context);
		}
		return instance;
	}

	public synchronized String a() {
		SharedPreferences prefs = context.getSharedPreferences("exchange_utdid", Context.MODE_PRIVATE);
		String id = prefs.getString("utdid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("utdid", id).commit();
		}
		return id;
	}
}
