package analytics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads a PushNotification from a message: its JSON content or (Xiaomi) its extra map. Keys: title,
 * content, action, webUri, audio, icon, image, track, mode, flags. A missing track takes the message id;
 * a missing action is empty.
 */
public class PushNotificationParser {

	/** JPush custom message: id, JSON content and the SDK's extra string; null when the content is not JSON. */
	public PushNotification fromJson(String messageId, String json, String extra) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject object;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			AppLogger.e("PushNotificationParser", "not a JSON message: " + json);
			return null;
		}
		PushNotification notification = new PushNotification();
		notification.setMessageId(messageId);
		notification.setTitle(object.optString("title", ""));
		notification.setContent(object.optString("content", ""));
		notification.setAction(object.optString("action", ""));
		notification.setWebUri(object.optString("webUri", ""));
		notification.setAudio(object.optString("audio", ""));
		notification.setIcon(object.optString("icon", ""));
		notification.setImage(object.optString("image", ""));
		notification.setTrack(object.optString("track", messageId == null ? "" : messageId));
		notification.setMode(object.optInt("mode", 1));
		notification.setFlags(object.optInt("flags", NotificationConfig.DefaultFlags.DEFAULT_ALL.getValue()));
		notification.setExtra(extra);
		return notification;
	}

	/** Xiaomi message whose content is the JSON itself. */
	public PushNotification convert(String json) {
		return fromJson(null, json, null);
	}

	/** Xiaomi message carried in its extra map. */
	public PushNotification fromMap(String messageId, String topic, Map<String, String> map) {
		if (map == null) {
			return null;
		}
		PushNotification notification = new PushNotification();
		notification.setMessageId(messageId);
		notification.setTopic(topic);
		notification.setTitle(value(map, "title", ""));
		notification.setContent(value(map, "content", ""));
		notification.setAction(value(map, "action", ""));
		notification.setWebUri(value(map, "webUri", ""));
		notification.setAudio(value(map, "audio", ""));
		notification.setIcon(value(map, "icon", ""));
		notification.setImage(value(map, "image", ""));
		notification.setTrack(value(map, "track", messageId == null ? "" : messageId));
		notification.setMode(number(map, "mode", 1));
		notification.setFlags(number(map, "flags", NotificationConfig.DefaultFlags.DEFAULT_ALL.getValue()));
		return notification;
	}

	private static String value(Map<String, String> map, String key, String defValue) {
		String value = map.get(key);
		return value == null ? defValue : value;
	}

	private static int number(Map<String, String> map, String key, int defValue) {
		try {
			return Integer.parseInt(map.get(key).trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
