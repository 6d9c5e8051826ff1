package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the third-party (QQ, Sina Weibo) session of the login screen in SharedPreferences
 * "hj_third_session".
 */
public class SessionManager {
	public static final String PREFS_NAME = "hj_third_session";

	private final SharedPreferences prefs;

	public SessionManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void setOpenId(String openId) {
		put("qq_openid", openId);
	}

	public void setAccessToken(String accessToken) {
		put("qq_access_token", accessToken);
	}

	public void setExpiresIn(String expiresIn) {
		put("qq_expires_in", expiresIn);
	}

	public void setSinaAccessToken(String accessToken) {
		put("sina_access_token", accessToken);
	}

	public void setSinaExpiresIn(String expiresIn) {
		put("sina_expires_in", expiresIn);
	}
}
