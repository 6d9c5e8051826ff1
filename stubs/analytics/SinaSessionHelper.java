// Stand-in for the Sina Weibo SDK's AccessTokenKeeper (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the Weibo token in SharedPreferences "com_weibo_sdk_android" (token, expiresTime). */
public class SinaSessionHelper {
	private static final String PREFS_NAME = "com_weibo_sdk_android";

	public static void saveToken(Context context, SinaToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.commit();
	}
}
