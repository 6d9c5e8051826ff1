package analytics;

import android.content.Context;
import android.text.TextUtils;

import obvilix.DeviceInfo;

/**
 * Process-wide JPush state: the application context, the app key (meta-data JPUSH_APPKEY) and the
 * client tag (meta-data JPUSH_CHANNEL). Set up on first use by isInitialized(Context).
 */
public final class NotificationDefaults {

	public static Context appContext;
	public static String appKey;
	public static String clientTag;
	public static boolean skipActivityCheck = false;

	/**
	 * Initializes the state from the context if needed; false when the app has no JPush app key.
	 */
	public static synchronized boolean isInitialized(Context context) {
		if (appContext != null && !TextUtils.isEmpty(appKey)) {
			return true;
		}
		if (context == null) {
			return false;
		}
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		KeyValueStore.init(appContext);
		appKey = DeviceInfo.getAppKey(appContext);
		if (TextUtils.isEmpty(appKey)) {
			Logger2.logWarn(Logger2.TAG, "JPUSH_APPKEY is not set");
			return false;
		}
		if (TextUtils.isEmpty(clientTag)) {
			try {
				android.os.Bundle meta = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
						android.content.pm.PackageManager.GET_META_DATA).metaData;
				clientTag = meta == null || meta.get("JPUSH_CHANNEL") == null ? null : String.valueOf(meta.get("JPUSH_CHANNEL"));
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				clientTag = null;
			}
		}
		return true;
	}
}
