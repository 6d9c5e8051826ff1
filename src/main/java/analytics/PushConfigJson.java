package analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Writes a PushConfig as the statistics event JSON (field names of RecordFields: appkey, os_version,
 * deviceid, resolution, devicename, version, network, userid, time, channel, timestamp, event_identifier,
 * event_json, activity, session_id, session_time, acc), optionally URL-encoded for a form body.
 */
public final class PushConfigJson {

	public static String toJsonString(PushConfig config, boolean urlEncode) {
		JSONObject json = new JSONObject();
		try {
			json.put("appkey", nonNull(config.appKey));
			json.put("os_version", nonNull(config.osVersion));
			json.put("deviceid", nonNull(config.deviceId));
			json.put("resolution", nonNull(config.resolution));
			json.put("devicename", nonNull(config.deviceName));
			json.put("version", nonNull(config.version));
			json.put("network", nonNull(config.network));
			json.put("userid", nonNull(config.userId));
			json.put("time", nonNull(config.time));
			json.put("channel", nonNull(config.channel));
			json.put("timestamp", config.timestamp);
			json.put("event_identifier", config.eventIdentifier);
			json.put("event_json", nonNull(config.eventJson));
			json.put("activity", nonNull(config.activity));
			json.put("session_id", nonNull(config.sessionId));
			json.put("session_time", config.sessionTime);
			json.put("acc", 1);
		} catch (JSONException e) {
			AppLogger.e("PushConfigJson", e.toString());
		}
		String text = json.toString();
		if (!urlEncode) {
			return text;
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
