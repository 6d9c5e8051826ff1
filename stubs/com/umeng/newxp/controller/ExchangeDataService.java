// Stand-in for the Umeng xp SDK's com.umeng.newxp.controller.ExchangeDataService (plain stand-in, not the real SDK).
package com.umeng.newxp.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.c_2;
import com.umeng.newxp.net.h;
import com.umeng.newxp.net.o_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests the promoters of a slot from the exchange server:
 * GET h.e[0]?slot_id|app_key&layout_type&sdk_version&protocol_version&channel&package_name,
 * answered by {"status":1,"sid":..,"psid":..,"display_type":..,"landing_type":..,"promoters":[{title,url,...}]}.
 * A failed request gives status 0 and an empty list; nothing is made up.
 */
public class ExchangeDataService {
	public int autofill = 1;
	public XpListenersCenter.InitializeListener initializeListener;
	public String slot_id;
	public String appkey;
	public int layoutType = -1;
	public String sessionId = "";
	public String psid = "";
	public String displayType = "";
	public long[] timeLine = new long[6];
	public o_2 ewall2Data = new o_2();
	private int landingType = 0;

	public ExchangeDataService() {
	}

	public ExchangeDataService(String slotId) {
		slot_id = slotId;
	}

	public int getLandingType() {
		return landingType;
	}

	/** @return ms from the start of the request to the views being shown (0 when unknown) */
	public long getTimeConsuming() {
		long end = timeLine[3] > 0 ? timeLine[3] : timeLine[1];
		return timeLine[0] > 0 && end >= timeLine[0] ? end - timeLine[0] : 0;
	}

	String buildUrl(Context context) {
		Uri.Builder builder = Uri.parse(h.e[0]).buildUpon();
		if (slot_id != null && slot_id.length() > 0) {
			builder.appendQueryParameter("slot_id", slot_id);
		} else {
			String key = c_2.a(context, this);
			if (key != null) {
				builder.appendQueryParameter("app_key", key);
			}
		}
		builder.appendQueryParameter("layout_type", String.valueOf(layoutType));
		builder.appendQueryParameter("sdk_version", ExchangeConstants.sdk_version);
		builder.appendQueryParameter("protocol_version", ExchangeConstants.protocol_version);
		String channel = c_2.K(context);
		if (channel != null) {
			builder.appendQueryParameter("channel", channel);
		}
		builder.appendQueryParameter("package_name", context.getPackageName());
		return builder.build().toString();
	}

	public void requestDataAsyn(final Context context, final XpListenersCenter.ExchangeDataRequestListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		timeLine[0] = System.currentTimeMillis();
		if (initializeListener != null) {
			initializeListener.onStartRequestData(layoutType);
		}
		final String url = buildUrl(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Promoter> promoters = new ArrayList<Promoter>();
				boolean ok = false;
				try {
					JSONObject json = new JSONObject(get(url));
					ok = json.optInt("status", 0) == 1;
					if (ok) {
						sessionId = json.optString("sid", sessionId);
						psid = json.optString("psid", psid);
						displayType = json.optString("display_type", displayType);
						landingType = json.optInt("landing_type", landingType);
						ewall2Data = new o_2(json);
						JSONArray array = json.optJSONArray("promoters");
						for (int i = 0; array != null && i < array.length(); i++) {
							JSONObject item = array.optJSONObject(i);
							if (item != null) {
								promoters.add(Promoter.fromJson(item));
							}
						}
					}
				} catch (Exception e) {
					com.umeng.common.ufp.Log.e(ExchangeConstants.LOG_TAG, "request failed: " + e);
				}
				timeLine[1] = System.currentTimeMillis();
				final int status = ok ? 1 : 0;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.dataReceived(status, promoters);
						}
						if (initializeListener != null) {
							initializeListener.onReceived(promoters.size());
						}
					}
				});
			}
		}).start();
	}

	static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
