package analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obvilix.DeviceInfo;

/**
 * Builds the package install / removal reports (type app_add_rmv).
 */
public final class MessageParser {

	/** The report of an added package. */
	public static JSONObject parse(String packageName) {
		return build(packageName, "add");
	}

	/** The report of a removed package. */
	public static JSONObject parseStatus(String packageName) {
		return build(packageName, "rmv");
	}

	private static JSONObject build(String packageName, String action) {
		JSONArray content = new JSONArray();
		try {
			JSONObject item = new JSONObject();
			item.put("pkg", packageName);
			item.put("action", action);
			content.put(item);
		} catch (JSONException e) {
			return null;
		}
		return DeviceInfo.buildReportJson("app_add_rmv", content);
	}
}
