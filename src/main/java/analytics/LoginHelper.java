/*
 * Carries login state from the WebView into the app. Cookies are read from the WebView
 * CookieManager and copied into a PersistentCookieStore with a fixed domain and root path, and the
 * nick cookie is posted through EventCenter. User details and the login and lock flags live in two
 * SharedPreferences files, "prefs" and "prefs_has_login", and the getters read them back. logout
 * runs a LogoutTask, then empties "prefs" and both cookie stores.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.umeng.newxp.common.persistence.PersistentCookieStore;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.http.impl.cookie.BasicClientCookie;

public class LoginHelper {
	
	/**
	 * Has an empty body, so calling it does nothing.
	 */
	public static void onLoginPage(String url) {
	}

	/**
	 * Acts only on URLs whose host contains one of four login hosts; other URLs return with
	 * nothing done. The URL is then swapped for a fixed host name, chosen by which login host it
	 * contains and, for one of them, by the configured environment. The WebView cookies for that
	 * host are copied into the persistent store only when they include the nick cookie.
	 */
	public static void cacheLoginCookie(String url) {
		Logger.logDebug("cacheLoginCookie " + url);
		URL urlObject = null;
		try {
			urlObject = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The catch above only prints the parse error, so this guard is what ends the call for a
		// malformed URL.
		if (urlObject == null) {
			return;
		}

		String host = urlObject.getHost();
		if (host.contains("login.m.taobao.com") || host.contains("oauth.net") || host.contains("oauth.daily.net") || host.contains("login.waptest.taobao.com")) {
			/* sync cookies by use new url */
			ConfigManager.Environment2 env = ConfigManager.getInstance().getEnvironment();
			// Replacing the URL with a bare host makes getCookie read the cookies held for that
			// host. A URL matching none of these branches keeps its original value.
			if(url.contains("oauth.net")) {
				if(ConfigManager.Environment2.TEST == env) {
					url = "login.waptest.taobao.com";
				}else if(ConfigManager.Environment2.PRODUCT == env) {
					url = "m.taobao.com";
				}else {
					url = "m.taobao.com";
				}
			}else if(url.contains("m.taobao.com")) {
				url = "m.taobao.com";
			}else if(url.contains("oauth.daily.net")) {
				url = "login.waptest.taobao.com";
			}
			
			String cookieStr = CookieManager.getInstance().getCookie(url);
			// Without the nick cookie nothing is posted or stored.
			if (cookieStr != null && cookieStr.contains("_w_tb_nick=")) {
				EventCenter.getInstance().post(new StatusEvent(3, 4));
				PersistentCookieStore cookieStore = new PersistentCookieStore(ConfigManager.getInstance().getContext());
				String[] cookies = cookieStr.split(";");
				for (int i = 0; i < cookies.length; i++) {
					String cookieEntry = cookies[i];
					// Limit 2 splits only at the first '=', so "k=a=b" gives key "k" and value
					// "a=b". An entry with no '=' yields one element and is skipped.
					String[] kv = cookieEntry.trim().split("=", 2);
					if (kv.length > 1) {
						
						// The nick is posted under "nick" exactly as it appears in the cookie,
						// with no decoding.
						if (kv[0] != null && kv[0].contains("_w_tb_nick")) { // get nick
							Bundle bundle = new Bundle();
							bundle.putString("nick", kv[1]);
							EventCenter.getInstance().post(bundle);
						}

						BasicClientCookie cookie = new BasicClientCookie(kv[0], kv[1]);
						// The test environment gets its own fixed domain. Every other environment
						// gets the parent domain with a leading dot, so the cookie covers its
						// subdomains.
						if(ConfigManager.Environment2.TEST == env)
							cookie.setDomain("10.232.135.91");
						else if(ConfigManager.Environment2.PRODUCT == env)
							cookie.setDomain(".taobao.com");
						else
							cookie.setDomain(".taobao.com");
						cookie.setPath("/");

						cookieStore.addCookie(cookie);
						Logger.logDebug("add cookie " + cookieEntry);
					}
				}
				// A background sync with limitFive set follows only for this one login host, and
				// only after the store has been filled.
				if(host.contains("oauth.net")) {
					syncCookies(true);
				}
			}
		}
	}

	/**
	 * Does the same copy as cacheLoginCookie, but for one fixed host and always with the parent
	 * domain. Returns true when the nick cookie was found and copied. Returns false when the
	 * cookies are absent or lack it, in which case nothing is posted or stored.
	 */
	public static boolean cacheCookies() {
		/* read cookies */
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieStr = cookieManager.getCookie("m.taobao.com");
		if (cookieStr != null && cookieStr.contains("_w_tb_nick=")) {
			PersistentCookieStore cookieStore = new PersistentCookieStore(ConfigManager.getInstance().getContext());
			String[] cookies = cookieStr.split(";");
			for (int i = 0; i < cookies.length; i++) {
				String cookieEntry = cookies[i];
				String[] kv = cookieEntry.trim().split("=", 2);
				if (kv.length > 1) {
					
					if (kv[0] != null && kv[0].contains("_w_tb_nick")) { // get nick
						Bundle bundle = new Bundle();
						bundle.putString("nick", kv[1]);
						EventCenter.getInstance().post(bundle);
					}

					BasicClientCookie cookie = new BasicClientCookie(kv[0], kv[1]);
					cookie.setDomain(".taobao.com");
					cookie.setPath("/");

					cookieStore.addCookie(cookie);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * The nick is URL-decoded as UTF-8 before storing; if decoding fails the error is only printed
	 * and the raw value is kept. Nick and avatar are always overwritten. An empty or null point or
	 * jifenbao_new leaves any stored value in place.
	 */
	public static void saveUserInfo(String nick, String avatar, String point, String jifenbao_new) {
		try {
			nick = URLDecoder.decode(nick, "UTF-8") ;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("nick", nick);
		editor.putString("avatar", avatar);
		if(!TextUtils.isEmpty(point))
			editor.putString("jifenbao_point", point);
		if(!TextUtils.isEmpty(jifenbao_new))
			editor.putString("jifenbao_new", jifenbao_new);
		editor.commit();
		
        // clearSession clears only "prefs", so this login flag survives it.
        prefs = ctx.getSharedPreferences("prefs_has_login", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("haslogin", true);
		editor.commit();
	}

	/**
	 * The lock flag written by setLockEnabled is then wiped by the clear in clearSession, so
	 * isLockEnabled afterwards reads its false default.
	 */
	public static void logout() {
		new RunnableJob(new LogoutTask(), 1).submit();
		setLockEnabled(false);
		clearSession();
	}

	/**
	 * Removes every key in "prefs", then stores nick as an empty string. Both the WebView cookies
	 * and the persistent store are emptied. The flag in "prefs_has_login" is not touched.
	 */
	public static void clearSession() {
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.clear();
		editor.putString("nick", "");
		editor.commit();
		CookieManager.getInstance().removeAllCookie();
		new PersistentCookieStore(ConfigManager.getInstance().getContext()).clear();
	}

	public static String getNick() {
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return StringUtil.toStringOrEmpty(prefs.getString("nick", null));
	}
	
	public static String getJifenbaoPoint() {
		SharedPreferences prefs = ConfigManager.getInstance().getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return StringUtil.toStringOrEmpty(prefs.getString("jifenbao_point", null));
	}
	
	public static String getJifenbaoNew() {
		SharedPreferences prefs = ConfigManager.getInstance().getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Defaults to "0" when the key is absent, so after clearJifenbaoNew this reads "0".
		return StringUtil.toStringOrEmpty(prefs.getString("jifenbao_new", "0"));
	}
	
	public static void clearJifenbaoNew() {
		SharedPreferences prefs = ConfigManager.getInstance().getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		Editor editor=prefs.edit();
		editor.remove("jifenbao_new");
		editor.commit();
	}

	/**
	 * Reads the flag written by saveUserInfo, and is false until the first save.
	 */
	public static boolean isLoggedIn() {
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs_has_login", Context.MODE_PRIVATE);
		return prefs.getBoolean("haslogin", false);
	}
	
	public static void setLockEnabled(boolean enabled) {
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("lockenabled", enabled);
		editor.commit();
	}
	
	public static boolean isLockEnabled() {
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("lockenabled", false);
	}
	
	public static String getAvatar() {
		Context ctx = ConfigManager.getInstance().getContext();
		SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return StringUtil.toStringOrEmpty(prefs.getString("avatar", null));
	}

	/**
	 * Each call starts a new thread that runs CookieSyncTask, passing limitFive through unchanged.
	 */
	public static void syncCookies(boolean limitFive) {
		CookieSyncTask cookieTask = new CookieSyncTask(limitFive);
		Thread thread = new Thread(cookieTask);
		thread.start();
	}

}
