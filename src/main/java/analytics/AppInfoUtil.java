package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Facts about this app (package, version, channel, screen) and about installed apps, as the
 * spread, splash, bind-install and download code sends them to the ad server.
 */
public class AppInfoUtil {
	/** The manifest meta-data holding the distribution channel. */
	public static final String CHANNEL_META_DATA = "UMENG_CHANNEL";

	private AppInfoUtil() {
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** The version sent in ad requests: the version name. */
	public static String getVersion(Context context) {
		return getVersionName(context);
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * @return the channel in the manifest's UMENG_CHANNEL meta-data, or "" when there is none
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(CHANNEL_META_DATA) != null) {
				return String.valueOf(appInfo.metaData.get(CHANNEL_META_DATA));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @return the client description sent as app_info (the same as the ad wall sends)
	 */
	public static String getAppInfo(Context context) {
		return PackageUtils.buildCachePath(context);
	}

	/**
	 * @return the screen size as "width*height" in pixels
	 */
	public static String getScreenParams(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	/**
	 * @return the name of this app's own directory under the download root: its package name
	 */
	public static String getAppDirName(Context context) {
		return context.getPackageName();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
