/*
 * Static helpers for the entry feature. They read manifest meta-data (channel, aliases), convert
 * between dp and px, build parameter maps and pass analytics events to TrackerDelegate. A device
 * id taken from TokenStore is cached. The aliases and the device id live in static fields shared
 * by every caller.
 */
package analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;

public class BulbsUtils {
	/**
	 * When set through setAliases, this takes precedence over the BULBS_ALIASES meta-data in
	 * getAliases; null means fall back to the meta-data.
	 */
	public static String aliases = null;	
	/**
	 * Holds the first non-null token from getDeviceId; a null token is not kept, so the lookup
	 * repeats on the next call.
	 */
	private static String deviceId = null;
	
	/**
	 * Returns null when the context is null, the package has no meta-data bundle, or the key is
	 * absent; a non-String value under the key throws ClassCastException from the cast.
	 */
	public static String getMetaData(Context context, String key){
		String metaData = null;
		if (context != null) {
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					metaData = (String) appInfo.metaData.get(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return metaData;
	}

	public static void setAliases(String aliases) {
		BulbsUtils.aliases = aliases;
	}

	/**
	 * 获取当前应用的渠道
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context){
		return getMetaData(context, "UMENG_CHANNEL");
	}
	/**
	 * <p> 获取别名
	 * 
	 * <p>优先使用代码设置， 代码没设置则使用 Meta 中的BULBS_ALIASES
	 *
	 * @param context
	 * @return
	 */
	public static String getAliases(Context context){
		if (aliases != null) {
			return aliases;
		}else{		
			return getMetaData(context, "BULBS_ALIASES");
		}
	}

	/**
	 * dp转换成px
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5, truncated to 28 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * px转换成dp
	 * @param context
	 * @param px
	 * @return
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Returns null when either array is null or the lengths differ. Pairs whose key or value is
	 * null or empty are dropped, and a later duplicate key overwrites an earlier one.
	 */
	public static HashMap<String, String> buildParamMap(String[] keys, String[] values){
		if (keys != null && values != null) {
			if (keys.length != values.length) {
				return null;
			}
		}else{
			return null;
		}

		HashMap<String, String> mapData = new HashMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			if (!TextUtils.isEmpty(keys[i]) && !TextUtils.isEmpty(values[i])) {
				mapData.put(keys[i], values[i]);	
			}
		}
		return mapData;
	}

	/**
	 * 埋点：请求桔子
	 *
	 * @param context
	 * @param url
	 */
	public static void requestBulbs(Context context, String url) {
		// A null or empty url yields an empty map, not null, so the event is still sent without
		// properties.
		HashMap<String, String> extendInfo = BulbsUtils.buildParamMap(new String[]{"url"}, new String[]{url});
		TrackerDelegate.getInstance().trackEventProps(context, "requestBulbsRequest", extendInfo);
	}

	/**
	 * 埋点：请求桔子的返回Url
	 * 
	 * @param context
	 * @param url
	 */
	public static void reportBulbsUrl(Context context, String url) {
		String[] keys = {"url"};
		String[] values = {url};
		HashMap<String, String> extendInfo = buildParamMap(keys, values);
		TrackerDelegate.getInstance().trackEventProps(context, "resultBulbsUrl", extendInfo);
	}

	/**
	 * 埋点：点击桔子
	 * 
	 * @param context
	 */
	public static void reportBulbsClick(Context context) {
		TrackerDelegate.getInstance().trackEventProps(context, "onClickBulbs", new HashMap<String, String>());
	}

	public static String getDeviceId(Context context) {
		if (deviceId != null) {
			return deviceId;
		}

		deviceId = TokenStore.getInstance().getToken();
		return deviceId;
	}

	@SuppressWarnings("unused")
	private static String resolvePackageName(Context context){
		String packageName = "com.example.app";
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageName;
	}

	private static String getVersionName(Context context){
		String versionName = "0.0.0";
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(null != info){
			// String.valueOf turns a null versionName into the text "null" instead of keeping the
			// default.
			versionName = String.valueOf(info.versionName);
		}
		return versionName;
	}

	private static int getVersionCode(Context context){
		int versionCode = 0;
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(null != info){
			versionCode = info.versionCode;
		}
		return versionCode;
	}
}
