package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A JPush message as the SDK carries it: the notification fields (title, alert message, icon, flags,
 * builder, picture...) and the custom-message fields (content, content type, extras).
 * Filled by ActionRouter from the message JSON.
 */
public class ActionHandler implements Serializable {

	private static final long serialVersionUID = 2385513460347405702L;

	public String messageId;
	/** Id of an earlier message this one replaces (same notification). */
	public String overrideId;
	public String appId;
	public String senderId;
	/** The package the message belongs to (empty = this app). */
	public String appPackage;

	// notification
	public String title;
	/** The alert text. */
	public String message;
	public int iconType = -1;
	/** 0 lights, 1 auto cancel, 2 no clear. */
	public int flagType = 1;
	/** 0 all, 1 sound, 2 vibrate, 3 lights. */
	public int alertType = 0;
	public boolean useDefaults = true;
	/** Built by a notification builder (BundleKeys) rather than the plain layout (rich push). */
	public boolean customNotification = false;
	public String customStyle;
	public int builderId = 0;
	/** 0 normal; 1 a notification that is not counted nor reported. */
	public int notificationType = 0;
	public int notificationId;
	public String pictureUrl;
	public String picturePath;
	public boolean pictureDownloaded;
	public String largeIconUrl;
	/** URL of the message body when it must be fetched (see expand). */
	public String templateKey;
	public boolean expanded;
	public int actionIndex = -1;
	public String actionIconUrl;
	public String actionIconPath;
	public ArrayList<String> actions;

	// custom message
	public String content;
	public String contentType;
	public String extrasJson;
	public String payload;
	public boolean notification = true;

	public boolean isValid() {
		return !TextUtils.isEmpty(messageId)
				&& (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)
						|| !TextUtils.isEmpty(templateKey));
	}

	/** Whether tapping the notification opens an activity (PushActivity) rather than PushReceiver. */
	public boolean opensActivity() {
		return false;
	}

	public boolean isNotification() {
		return notification;
	}

	/**
	 * Fetches the body of a message sent by reference (templateKey is its URL) and fills the handler
	 * from it; null when it cannot be fetched or parsed.
	 */
	public static ActionHandler expand(Context context, ActionHandler handler) {
		if (handler == null || TextUtils.isEmpty(handler.templateKey)) {
			return handler;
		}
		String body = HttpClientUtil.fetchText(handler.templateKey, 5, 5000L);
		if (HttpClientUtil.isFailure(body)) {
			return null;
		}
		try {
			ActionRouter.fill(handler, new org.json.JSONObject(body));
		} catch (org.json.JSONException e) {
			Logger2.logWarning();
			return null;
		}
		return handler;
	}
}
