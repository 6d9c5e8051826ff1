package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Starts the push SDK for the app (MainApplication): gives LocalStorage its context, loads the SDK
 * properties (a raw resource; -1 = none), then starts JPush or, on a Xiaomi device, Xiaomi push
 * (app id / key from the properties globe.pushsdk.xiaomi.appid / appkey or the meta-data
 * XIAOMI_APPID / XIAOMI_APPKEY).
 */
public class SdkClient {

	private Context context;
	private boolean xiaomi;

	public void init(Context context, boolean xiaomi, int propertiesId) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.xiaomi = xiaomi;
		LocalStorage.init(this.context);
		if (propertiesId != -1) {
			PushManager.loadProperties(this.context, propertiesId);
		}
		if (xiaomi) {
			PushManager.registerMiPushReceiver(this.context);
			MiPushCommands.registerPush(this.context, setting("globe.pushsdk.xiaomi.appid", "XIAOMI_APPID"),
					setting("globe.pushsdk.xiaomi.appkey", "XIAOMI_APPKEY"));
		} else {
			PushManager.registerJPushReceiver(this.context);
			PushManager.initJPush(this.context);
		}
	}

	public boolean isXiaomi() {
		return xiaomi;
	}

	public Context getContext() {
		return context;
	}

	private String setting(String property, String metaKey) {
		if (PushManager.properties != null) {
			String value = PushManager.properties.getProperty(property);
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null && meta.get(metaKey) != null) {
				return String.valueOf(meta.get(metaKey));
			}
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.e("SdkClient", e.toString());
		}
		return "";
	}
}
