package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import obvilix.DeviceInfo;

/**
 * The JPush report host and the report authorization: "uid:md5(uid + registrationId [+ body])",
 * sent base64-encoded in a Basic header. uid and registration id are kept by the SDK at registration.
 */
public final class ReportCache {

	public static final String KEY_UID = "jpush_uid";
	public static final String KEY_REGISTRATION_ID = "registration_id";

	/** 0 the address service, 1 the API host, 2 the report URL. */
	private static final String[] HOST_URLS = {
			"http://sis.jpush.cn/",
			"http://api.jpush.cn/",
			"http://report.jpush.example/v1/report" };

	public static String resolveHostUrl(int kind) {
		if (kind < 0 || kind >= HOST_URLS.length) {
			return null;
		}
		Context context = NotificationDefaults.appContext;
		if (context != null) {
			String configured = ReceiverSetup.getString(context, "host_url_" + kind, null);
			if (!TextUtils.isEmpty(configured)) {
				return configured;
			}
		}
		return HOST_URLS[kind];
	}

	public static String computeToken(Context context) {
		return computeTokenForKey(context, "", 0);
	}

	public static String computeTokenForKey(Context context, String body, int kind) {
		long uid = ReceiverSetup.getLong(context, KEY_UID, 0L);
		String registrationId = ReceiverSetup.getString(context, KEY_REGISTRATION_ID, "");
		if (uid == 0L || TextUtils.isEmpty(registrationId)) {
			return null;
		}
		String digest = DeviceInfo.md5HexEncoded(uid + registrationId + (body == null ? "" : body));
		if (TextUtils.isEmpty(digest)) {
			return null;
		}
		return uid + ":" + digest;
	}

	public static String encodeData(String token) {
		if (token == null) {
			return null;
		}
		try {
			return Base64.encodeToString(token.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
