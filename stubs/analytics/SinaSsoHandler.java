// Stand-in for the Sina Weibo SDK's SsoHandler (plain stand-in, not the real SDK).
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

/**
 * No Weibo client or Weibo server here: authorize answers with a token for the stand-in's one
 * test user (uid derived from the app key, a fresh access token), on the main thread.
 */
public class SinaSsoHandler {
	/** request code of the SDK's SSO activity */
	public static final int REQUEST_CODE = 32973;
	/** expiry of the tokens the stand-in issues, in seconds (5 years, as Weibo's test apps) */
	public static final String EXPIRES_IN = "157679999";

	private static final SecureRandom random = new SecureRandom();

	private final AuthToken authToken;
	private SinaAuthListener listener;

	public SinaSsoHandler(Activity activity, AuthToken authToken) {
		this.authToken = authToken;
	}

	/** uid of the stand-in's test user for this app key */
	public static String testUid(String appKey) {
		long value = Long.parseLong(AppUtils2.md5("sina-test-user:" + appKey).substring(0, 12), 16);
		return String.valueOf(1000000000L + value % 9000000000L);
	}

	public void authorize(SinaAuthListener authListener) {
		this.listener = authListener;
		byte[] tokenBytes = new byte[16];
		random.nextBytes(tokenBytes);
		final Bundle values = new Bundle();
		values.putString("uid", testUid(authToken.getAppKey()));
		values.putString("access_token", "2.00" + AppUtils2.md5Hex(tokenBytes));
		values.putString("expires_in", EXPIRES_IN);
		values.putString("remind_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(values);
				}
			}
		});
	}

	/**
	 * Handles the SDK activity's answer (extras of the result as the values); other request
	 * codes are not the SDK's and are ignored.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel();
		} else if (data == null || data.getExtras() == null
				|| data.getStringExtra("access_token") == null) {
			listener.onException(new SinaAuthException("no token in the SSO answer"));
		} else {
			listener.onComplete(data.getExtras());
		}
		return true;
	}
}
