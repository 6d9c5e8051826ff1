// Stand-in for the Umeng ufp SDK's device-info helper com.umeng.common.ufp.b (plain stand-in, not the real SDK).
package com.umeng.common.ufp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Device and app facts sent with the SDK's requests.
 */
public class b {

	/** @return the time zone offset in hours */
	public static int A(Context context) {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		return calendar.getTimeZone().getRawOffset() / (60 * 60 * 1000);
	}

	/** @return the Wi-Fi MAC address, or "" */
	public static String D(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** @return the package name */
	public static String H(Context context) {
		return context.getPackageName();
	}

	/** @return the version code as a string */
	public static String n(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	/** @return the version name */
	public static String o(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** @return the app's label */
	public static String p(Context context) {
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			CharSequence label = context.getPackageManager().getApplicationLabel(appInfo);
			return label == null ? "" : label.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** @return the device id (ANDROID_ID) */
	public static String q(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ignored) {
		}
		return id == null ? "" : id;
	}

	/** @return the resolution as "height*width" */
	public static String v(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels + "*" + metrics.widthPixels;
	}

	/** @return {access, subtype}: access is "Wi-Fi", "2G/3G" or "Unknown" */
	public static String[] w(Context context) {
		String[] result = {"Unknown", "Unknown"};
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return result;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			result[0] = "Wi-Fi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			result[0] = "2G/3G";
			result[1] = info.getSubtypeName();
		}
		return result;
	}

	/** @return the CPU ABI */
	public static String f() {
		return Build.CPU_ABI;
	}

	/** @return the screen width in pixels */
	public static int b(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** @return the screen height in pixels */
	public static int c(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** @return the network operator name */
	public static String h(Context context) {
		try {
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm == null ? null : tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** @return the device model */
	public static String i(Context context) {
		return Build.MODEL;
	}

	/** @return whether the sd card is mounted */
	public static boolean m(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
