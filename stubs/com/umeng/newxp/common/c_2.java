// Stand-in for the Umeng xp SDK's metadata helper com.umeng.newxp.common.c (named c_2 here) (plain stand-in, not the real SDK).
package com.umeng.newxp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.umeng.newxp.controller.ExchangeDataService;

public class c_2 {

	private static String metaData(Context context, String key) {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}

	/** @return the app key: the data service's, else the UMENG_APPKEY meta-data */
	public static String a(Context context, ExchangeDataService service) {
		if (service != null && service.appkey != null && service.appkey.length() > 0) {
			return service.appkey;
		}
		return metaData(context, "UMENG_APPKEY");
	}

	/** @return the given key, else the data service's app key */
	public static String a(String key, ExchangeDataService service) {
		if (key != null && key.length() > 0) {
			return key;
		}
		return service == null ? null : service.appkey;
	}

	/** @return the UMENG_CHANNEL meta-data */
	public static String K(Context context) {
		return metaData(context, "UMENG_CHANNEL");
	}

	/** @return the last known location, or null (no permission or none known) */
	public static Location M(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (lm == null) {
				return null;
			}
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) {
					return l;
				}
			}
		} catch (SecurityException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		return null;
	}
}
