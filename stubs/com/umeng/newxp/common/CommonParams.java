// Stand-in for the Umeng xp SDK's com.umeng.newxp.common.CommonParams (plain stand-in, not the real SDK).
package com.umeng.newxp.common;

import android.content.Context;
import android.os.Build;

import com.umeng.newxp.controller.ExchangeDataService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters sent with every report: app key, channel, device and SDK.
 */
public class CommonParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public static CommonParams create(Context context, ExchangeDataService service) {
		CommonParams p = new CommonParams();
		put(p, "app_key", c_2.a(context, service));
		put(p, "channel", c_2.K(context));
		put(p, "device_id", com.umeng.common.ufp.b.q(context));
		put(p, "utdid", com.umeng.newxp.common.b.a.a(context).a());
		put(p, "device_model", Build.MODEL);
		put(p, "os", "android");
		put(p, "os_version", Build.VERSION.RELEASE);
		put(p, "sdk_version", ExchangeConstants.sdk_version);
		put(p, "package_name", context.getPackageName());
		return p;
	}

	private static void put(CommonParams p, String key, String value) {
		if (value != null && value.length() > 0) {
			p.params.put(key, value);
		}
	}

	public Map<String, String> toMap() {
		return params;
	}
}
