package analytics;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A push event report (message arrived / shown / opened) in the fields of the statistics events:
 * event_identifier, userid, activity, event_json and session_id from the caller, the device and app
 * fields from populateDefaults(). Written by PushConfigJson, POSTed by EventReportTask.
 */
public class PushConfig {

	final int eventIdentifier;
	final String userId;
	final String activity;
	final String eventJson;
	final String sessionId;
	final long sessionTime;
	final String appKey;
	final String osVersion;
	final String deviceId;
	final String resolution;
	final String deviceName;
	final String version;
	final String network;
	final String channel;
	final String time;
	final long timestamp;

	private PushConfig(Builder b) {
		this.eventIdentifier = b.eventIdentifier;
		this.userId = b.userId;
		this.activity = b.activity;
		this.eventJson = b.eventJson;
		this.sessionId = b.sessionId;
		this.sessionTime = b.sessionTime;
		this.appKey = b.appKey;
		this.osVersion = b.osVersion;
		this.deviceId = b.deviceId;
		this.resolution = b.resolution;
		this.deviceName = b.deviceName;
		this.version = b.version;
		this.network = b.network;
		this.channel = b.channel;
		this.time = b.time;
		this.timestamp = b.timestamp;
	}

	public int getEventIdentifier() {
		return eventIdentifier;
	}

	public String getUserId() {
		return userId;
	}

	public String getActivity() {
		return activity;
	}

	public String getEventJson() {
		return eventJson;
	}

	public String getSessionId() {
		return sessionId;
	}

	public long getSessionTime() {
		return sessionTime;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public static class Builder {
		private final Context context;
		private final int eventIdentifier;
		private final String userId;
		private final String activity;
		private final String eventJson;
		private final String sessionId;
		private final long sessionTime;
		private String appKey;
		private String osVersion;
		private String deviceId;
		private String resolution;
		private String deviceName;
		private String version;
		private String network;
		private String channel;
		private String time;
		private long timestamp;

		public Builder(Context context, int eventIdentifier, String userId, String activity, String eventJson,
				String sessionId, long sessionTime) {
			this.context = context;
			this.eventIdentifier = eventIdentifier;
			this.userId = userId;
			this.activity = activity;
			this.eventJson = eventJson;
			this.sessionId = sessionId;
			this.sessionTime = sessionTime;
		}

		/** Fills the app and device fields from the context. */
		public Builder populateDefaults() {
			appKey = metaData("ANS_APPKEY");
			channel = metaData("ANS_CHANNEL");
			osVersion = Build.VERSION.RELEASE;
			deviceName = Build.MODEL;
			deviceId = DeviceIdUtils.getDeviceId(context);
			resolution = AppUtils2.getScreenResolution(context);
			version = AppUtils2.getVersionName(context);
			network = networkType();
			timestamp = System.currentTimeMillis();
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
			return this;
		}

		private String networkType() {
			try {
				return AppUtils2.getNetworkType(context);
			} catch (RuntimeException e) {
				// a network without a type name
				return "";
			}
		}

		private String metaData(String key) {
			try {
				return AppUtils2.getMetaData(context, key);
			} catch (RuntimeException e) {
				// no meta-data in the manifest
				return "";
			}
		}

		public PushConfig build() {
			return new PushConfig(this);
		}
	}
}
