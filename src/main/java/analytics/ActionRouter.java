package analytics;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import obvilix.DeviceInfo;

/**
 * Turns a JPush notification message (NOTIFICATION_RECEIVED_PROXY) into an ActionHandler and hands
 * it to NotificationHelper2.
 * <p>
 * Message JSON: n_title, n_content (alert), n_extras, n_builder_id, n_flag, n_alert_type, n_icon,
 * n_style, n_custom, n_defaults, ad_t (notification type), n_big_pic_path, n_large_icon,
 * override_msg_id, tpl (URL of the body), pkg, actions, action_index, action_icon;
 * "url" + "res" make a rich-push message (InAppHandler), "file" a downloaded-file message (BrowserHandler).
 */
public final class ActionRouter {

	public static ActionConfig parse(Context context, String msgId, String message, String appKey, String senderId) {
		if (TextUtils.isEmpty(message)) {
			return null;
		}
		JSONObject json;
		try {
			json = new JSONObject(message);
		} catch (JSONException e) {
			Logger2.logWarning();
			return null;
		}
		ActionHandler handler;
		if (json.has("url")) {
			InAppHandler inApp = new InAppHandler();
			inApp.openUrl = json.optString("url", "");
			JSONArray res = json.optJSONArray("res");
			if (res != null) {
				inApp.resourceUrls = new ArrayList<String>();
				for (int i = 0; i < res.length(); i++) {
					inApp.resourceUrls.add(res.optString(i));
				}
			}
			inApp.xmlContent = json.optString("xml", "");
			inApp.customNotification = true;
			handler = inApp;
		} else if (json.has("file")) {
			BrowserHandler browser = new BrowserHandler();
			browser.filePath = json.optString("file");
			handler = browser;
		} else {
			handler = new ActionHandler();
		}
		handler.messageId = msgId;
		handler.appId = appKey;
		handler.senderId = senderId;
		fill(handler, json);
		if (!handler.isValid()) {
			return null;
		}
		String ownKey = NotificationDefaults.appKey;
		if (TextUtils.isEmpty(ownKey)) {
			ownKey = DeviceInfo.getAppKey(context);
		}
		boolean forThisApp = TextUtils.isEmpty(appKey) || appKey.equals(ownKey);
		return new ActionConfig(handler, forThisApp);
	}

	/** Fills the handler's fields from the message JSON (missing keys keep their values). */
	static void fill(ActionHandler handler, JSONObject json) {
		handler.title = json.optString("n_title", handler.title);
		handler.message = json.optString("n_content", handler.message);
		JSONObject extras = json.optJSONObject("n_extras");
		if (extras != null) {
			handler.extrasJson = extras.toString();
		}
		handler.builderId = json.optInt("n_builder_id", handler.builderId);
		handler.flagType = json.optInt("n_flag", handler.flagType);
		handler.alertType = json.optInt("n_alert_type", handler.alertType);
		handler.iconType = json.optInt("n_icon", handler.iconType);
		handler.customStyle = json.optString("n_style", handler.customStyle);
		handler.customNotification = json.optBoolean("n_custom", handler.customNotification);
		handler.useDefaults = json.optBoolean("n_defaults", handler.useDefaults);
		handler.notificationType = json.optInt("ad_t", handler.notificationType);
		handler.pictureUrl = json.optString("n_big_pic_path", handler.pictureUrl);
		handler.largeIconUrl = json.optString("n_large_icon", handler.largeIconUrl);
		handler.overrideId = json.optString("override_msg_id", handler.overrideId);
		handler.templateKey = json.optString("tpl", handler.templateKey);
		handler.appPackage = json.optString("pkg", handler.appPackage);
		handler.actionIndex = json.optInt("action_index", handler.actionIndex);
		handler.actionIconUrl = json.optString("action_icon", handler.actionIconUrl);
		JSONArray actions = json.optJSONArray("actions");
		if (actions != null) {
			handler.actions = new ArrayList<String>();
			for (int i = 0; i < actions.length(); i++) {
				handler.actions.add(actions.optString(i));
			}
		}
	}

	/** Shows the message's notification. */
	public static void dispatch(Context context, ActionConfig config) {
		if (config == null || config.handler == null) {
			return;
		}
		NotificationHelper2.postNotification(context, config.handler);
	}
}
