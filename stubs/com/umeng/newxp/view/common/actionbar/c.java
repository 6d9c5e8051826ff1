// Stand-in for the Umeng xp SDK's resource lookup com.umeng.newxp.view.common.actionbar.c (plain stand-in, not the real SDK).
package com.umeng.newxp.view.common.actionbar;

import android.content.Context;

/**
 * Looks the app's resources up by name once {@link #a(Context)} gave the context:
 * i = layout, c = id, e = drawable (0 when missing).
 */
public class c {
	private static Context context;

	public static void a(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	private static int lookup(String type, String name) {
		if (context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int i(String name) {
		return lookup("layout", name);
	}

	public static int c(String name) {
		return lookup("id", name);
	}

	public static int e(String name) {
		return lookup("drawable", name);
	}
}
