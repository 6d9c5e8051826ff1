// Stand-in for the Umeng xp SDK's com.umeng.newxp.common.persistence.PersistentCookieStore (plain stand-in, not the real SDK).
package com.umeng.newxp.common.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An Apache CookieStore that keeps its cookies (name, value, domain, path, expiry) in the
 * preferences, by name@domain.
 */
public class PersistentCookieStore implements CookieStore {
	private static final String PREFS_NAME = "CookiePrefsFile";
	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String key(Cookie cookie) {
		return cookie.getName() + "@" + cookie.getDomain();
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		if (cookie == null) {
			return;
		}
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key(cookie)).commit();
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("name", cookie.getName());
			json.put("value", cookie.getValue());
			json.put("domain", cookie.getDomain());
			json.put("path", cookie.getPath());
			if (cookie.getExpiryDate() != null) {
				json.put("expiry", cookie.getExpiryDate().getTime());
			}
			prefs.edit().putString(key(cookie), json.toString()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			try {
				JSONObject json = new JSONObject(String.valueOf(e.getValue()));
				BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.optString("value"));
				cookie.setDomain(json.optString("domain", null));
				cookie.setPath(json.optString("path", "/"));
				if (json.has("expiry")) {
					cookie.setExpiryDate(new Date(json.getLong("expiry")));
				}
				cookies.add(cookie);
			} catch (Exception ignored) {
			}
		}
		return cookies;
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Cookie cookie : getCookies()) {
			if (cookie.isExpired(date)) {
				prefs.edit().remove(key(cookie)).commit();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		prefs.edit().clear().commit();
	}
}
