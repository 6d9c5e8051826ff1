// Stand-in for the Umeng ufp SDK's resource lookup com.umeng.common.ufp.c (plain stand-in, not the real SDK).
package com.umeng.common.ufp;

import android.content.Context;

/**
 * Looks resources of the app up by name: b = id, d = drawable, g = layout (0 when missing).
 */
public class c {
	private static c instance;
	private final Context context;

	private c(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c(context);
		}
		return instance;
	}

	private int lookup(String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int b(String name) {
		return lookup("id", name);
	}

	public int c(String name) {
		return lookup("string", name);
	}

	public int d(String name) {
		return lookup("drawable", name);
	}

	public int e(String name) {
		return lookup("style", name);
	}

	public int f(String name) {
		return lookup("anim", name);
	}

	public int g(String name) {
		return lookup("layout", name);
	}
}
