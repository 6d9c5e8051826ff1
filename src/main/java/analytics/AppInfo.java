/*
 * Reads string values from the application's manifest meta-data by key. Each public getter names
 * one key, and getAppChannel joins two values with an underscore.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {
	public static String getPackageName(Context ctx) {
		return readMetaData(ctx, "HJ_PACKAGE_NAME");
	}

	public static String getLoginKey(Context ctx) {
		return readMetaData(ctx, "HJ_LOGIN_KEY");
	}

	public static String getLoginSecret(Context ctx) {
		return readMetaData(ctx, "HJ_LOGIN_SECRET");
	}

	/**
	 * A missing key becomes the text null in its half of the result, because string concatenation
	 * prints null references.
	 */
	public static String getAppChannel(Context ctx) {
		return readMetaData(ctx, "HJ_APP_SOURCE") + "_"
				+ readMetaData(ctx, "UMENG_CHANNEL");
	}

	/**
	 * Returns null when the context is null or the package lookup fails. The cast expects the
	 * stored value to be a string.
	 */
	private static String readMetaData(Context context, String key) {
		if (context != null)
			try {
				ApplicationInfo app = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				return (String) app.metaData.get(key);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		return null;
	}
}
