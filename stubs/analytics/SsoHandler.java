// Stand-in for the Tencent QQ open SDK's Tencent entry (create/login/onActivityResult) (plain stand-in, not the real SDK).
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No QQ client or QQ server here: authorize answers with a token for the stand-in's one test
 * user (openid derived from the app id, a fresh access token), delivered on the main thread
 * like the SDK's answer, and keeps it in the session as the SDK does.
 */
public class SsoHandler {
	/** request code of the SDK's SSO activity */
	public static final int REQUEST_CODE = 5657;
	/** expiry of the tokens the stand-in issues, in seconds (90 days) */
	public static final String EXPIRES_IN = "7776000";

	private static final SecureRandom random = new SecureRandom();

	private final AuthSession session;
	private QqAuthListener listener;

	private SsoHandler(String appId, Context context) {
		session = new AuthSession(appId, context);
	}

	public static SsoHandler create(String appId, Context context) {
		return new SsoHandler(appId, context);
	}

	/** openid of the stand-in's test user for this app id */
	public static String testOpenId(String appId) {
		return AppUtils2.md5("qq-test-user:" + appId).toUpperCase();
	}

	public void authorize(Activity activity, String scope, QqAuthListener authListener) {
		this.listener = authListener;
		byte[] tokenBytes = new byte[16];
		random.nextBytes(tokenBytes);
		String accessToken = AppUtils2.md5Hex(tokenBytes).toUpperCase();
		String openId = testOpenId(session.getAppId());
		session.saveToken(accessToken, EXPIRES_IN);
		session.setOpenId(openId);
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", EXPIRES_IN);
			response.put("scope", scope);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(response);
				}
			}
		});
	}

	/**
	 * Handles the SDK activity's answer; false for any other request (the stand-in starts no
	 * activity of its own, so only an explicit REQUEST_CODE result reaches the listener).
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		if (listener == null) {
			return true;
		}
		String json = data == null ? null : data.getStringExtra("key_response");
		if (resultCode != Activity.RESULT_OK || json == null) {
			listener.onCancel();
			return true;
		}
		try {
			listener.onComplete(new JSONObject(json));
		} catch (JSONException e) {
			listener.onError(new QqAuthError(-4, "json error", json));
		}
		return true;
	}
}
