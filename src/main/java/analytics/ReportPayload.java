package analytics;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The device report of the push SDK (POSTed as JSON by DeviceReportTask): app_id, device_id, os_type,
 * registration_id, alias, tags, report_type, token.
 */
public class ReportPayload {

	public enum OsType {
		ANDROID("android"),
		MIUI("miui");

		private final String value;

		OsType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	private String alias;
	private String appId;
	private String deviceId;
	private String registrationId;
	private String reportType;
	private String token;
	private OsType osType = OsType.ANDROID;
	private final Set<String> tags = new LinkedHashSet<String>();

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setOsType(OsType osType) {
		this.osType = osType;
	}

	/** Adds the tags of a separated list (empty entries skipped). */
	public void addTags(String list, String separator) {
		if (TextUtils.isEmpty(list)) {
			return;
		}
		for (String tag : list.split(java.util.regex.Pattern.quote(separator))) {
			if (!TextUtils.isEmpty(tag.trim())) {
				tags.add(tag.trim());
			}
		}
	}

	public Set<String> getTags() {
		return tags;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", appId == null ? "" : appId);
			json.put("device_id", deviceId == null ? "" : deviceId);
			json.put("os_type", osType.getValue());
			json.put("registration_id", registrationId == null ? "" : registrationId);
			json.put("alias", alias == null ? "" : alias);
			json.put("tags", new JSONArray(tags));
			json.put("report_type", reportType == null ? "" : reportType);
			json.put("token", token == null ? "" : token);
		} catch (JSONException e) {
			AppLogger.e("ReportPayload", e.toString());
		}
		return json;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
