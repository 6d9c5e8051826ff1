package analytics;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obvilix.DeviceInfo;

/**
 * The message status report (type msg_status): msg_id and result code (1000 opened, 1002 app installed,
 * 1015 downloaded file opened, 1018 notification shown, 1100 app launch failed).
 */
public final class StatsReporter {

	public static void report(String msgId, int code, Context context) {
		if (context == null || msgId == null) {
			return;
		}
		JSONArray content = new JSONArray();
		try {
			JSONObject item = new JSONObject();
			item.put("msg_id", msgId);
			item.put("result", code);
			item.put("itime", System.currentTimeMillis() / 1000L);
			content.put(item);
		} catch (JSONException e) {
			return;
		}
		ErrorReporter.reportStatus(context, DeviceInfo.buildReportJson("msg_status", content));
	}
}
