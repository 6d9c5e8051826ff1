// Stand-in for the JPush SDK's JPushInterface (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import obvilix.DeviceInfo;

/**
 * JPushInterface under the name the project uses. It keeps its state in the JPush preferences
 * (ReceiverSetup) like the SDK: init registers the device with an id it makes and broadcasts
 * cn.jpush.android.intent.REGISTRATION (category = the package); setAlias / setTags store and call their
 * listener back on the main thread; the push time, silence time and notification number are the
 * settings the project's JPush code reads. deliverMessage / deliverNotification send a message the way
 * the SDK's service does (MESSAGE_RECEIVED via DeviceInfo.sendMessageBroadcast, NOTIFICATION_RECEIVED_PROXY
 * to PushReceiver), for a test or a start-up without a push server.
 */
public final class PushClient {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_REGISTER_ID = ACTION_REGISTRATION_ID;
	public static final String ACTION_UNREGISTRATION = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_NOTIFICATION_RECEIVED_PROXY = "cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_APP_KEY = "cn.jpush.android.APPKEY";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFY_ID = EXTRA_NOTIFICATION_ID;
	public static final String EXTRA_BOOLEAN_FLAG = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_SENDER_ID = "cn.jpush.android.SENDER_ID";
	public static final String EXTRA_PROXY_TYPE = "cn.jpush.android.PROXY_TYPE";

	// preference keys (shared with ReportCache, DeviceInfo and NotificationHelper2)
	static final String KEY_STOPPED = "push_stopped";
	static final String KEY_ALIAS = "alias";
	static final String KEY_TAGS = "tags";
	static final String KEY_PUSH_TIME = "setting_push_time";
	static final String KEY_PUSH_TIME_ENABLE = "push_time_enable";
	static final String KEY_SILENCE_TIME = "setting_silence_push_time";
	static final String KEY_NOTIFICATION_MAXNUM = "notification_maxnum";

	private static final int MAX_ALIAS_LENGTH = 40;
	private static final int MAX_TAG_LENGTH = 40;
	private static final int MAX_TAGS = 100;
	private static final Pattern VALID = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	private static Context appContext;

	private PushClient() {
	}

	public static void setDebugMode(boolean debug) {
		Logger2.enabled = debug;
	}

	/** Starts the SDK: registers (once) and broadcasts the registration id. */
	public static void init(Context context) {
		final Context app = app(context);
		NotificationDefaults.isInitialized(app);
		String registrationId = ReceiverSetup.getString(app, ReportCache.KEY_REGISTRATION_ID, "");
		if (TextUtils.isEmpty(registrationId)) {
			String seed = app.getPackageName() + UUID.randomUUID().toString() + System.nanoTime();
			registrationId = HashUtils.Hasher.hash(seed).substring(0, 20);
			long uid = Long.parseLong(registrationId.substring(0, 12), 16);
			ReceiverSetup.putString(app, ReportCache.KEY_REGISTRATION_ID, registrationId);
			ReceiverSetup.putLong(app, ReportCache.KEY_UID, uid);
		}
		final String id = registrationId;
		post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(ACTION_REGISTRATION_ID);
				intent.addCategory(app.getPackageName());
				intent.putExtra(EXTRA_REGISTRATION_ID, id);
				intent.putExtra(EXTRA_APP_KEY, NotificationDefaults.appKey);
				app.sendBroadcast(intent);
			}
		});
	}

	/** Starts receiving (registers first when needed). */
	public static void startPush(Context context) {
		resume(context);
		if (TextUtils.isEmpty(getRegistrationId(context))) {
			init(context);
		}
	}

	/** Drops the registration and broadcasts UNREGISTRATION. */
	public static void unregister(Context context) {
		final Context app = app(context);
		final String old = getRegistrationId(app);
		ReceiverSetup.putString(app, ReportCache.KEY_REGISTRATION_ID, "");
		ReceiverSetup.putLong(app, ReportCache.KEY_UID, 0L);
		post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(ACTION_UNREGISTRATION);
				intent.addCategory(app.getPackageName());
				intent.putExtra(EXTRA_REGISTRATION_ID, old);
				app.sendBroadcast(intent);
			}
		});
	}

	public static void resume(Context context) {
		ReceiverSetup.putInt(app(context), KEY_STOPPED, 0);
	}

	public static void pause(Context context) {
		ReceiverSetup.putInt(app(context), KEY_STOPPED, 1);
	}

	public static boolean isPushStopped(Context context) {
		return ReceiverSetup.getInt(app(context), KEY_STOPPED, 0) == 1;
	}

	/**
	 * The days (0 = Sunday .. 6) and hours (0..23) when messages are received; stored as "days_start^end"
	 * (DeviceInfo.isInQuietTime reads it). days null = every day.
	 */
	public static void setQuietTime(Context context, Set<Integer> days, int startHour, int endHour) {
		if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23) {
			throw new IllegalArgumentException("hours must be 0..23");
		}
		StringBuilder dayDigits = new StringBuilder();
		if (days == null) {
			dayDigits.append("0123456");
		} else {
			for (int day = 0; day <= 6; day++) {
				if (days.contains(day)) {
					dayDigits.append(day);
				}
			}
		}
		Context app = app(context);
		ReceiverSetup.putString(app, KEY_PUSH_TIME, dayDigits + "_" + startHour + "^" + endHour);
		ReceiverSetup.putString(app, KEY_PUSH_TIME_ENABLE, "1");
	}

	/** The silence period: notifications come without sound or vibration (DeviceInfo.isInQuietHours). */
	public static void setQuietPeriod(Context context, int startHour, int startMinute, int endHour, int endMinute) {
		JSONObject json = new JSONObject();
		try {
			json.put("startHour", startHour);
			json.put("startMins", startMinute);
			json.put("endHour", endHour);
			json.put("endMins", endMinute);
		} catch (JSONException e) {
			return;
		}
		ReceiverSetup.putString(app(context), KEY_SILENCE_TIME, json.toString());
	}

	/** The number of notifications kept (setLatestNotificationNumber; NotificationHelper2 cancels older ones). */
	public static void applySetting(Context context, int maxNotifications) {
		if (maxNotifications > 0) {
			ReceiverSetup.putInt(app(context), KEY_NOTIFICATION_MAXNUM, maxNotifications);
		}
	}

	public static String getRegistrationId(Context context) {
		return ReceiverSetup.getString(app(context), ReportCache.KEY_REGISTRATION_ID, "");
	}

	public static String getAlias(Context context) {
		return ReceiverSetup.getString(app(context), KEY_ALIAS, "");
	}

	public static String getTags(Context context) {
		return ReceiverSetup.getString(app(context), KEY_TAGS, "");
	}

	public static void setAlias(Context context, final String alias, final ResultListener listener) {
		Context app = app(context);
		final int code;
		if (TextUtils.isEmpty(getRegistrationId(app))) {
			code = 6002;
		} else if (alias == null) {
			code = 6003;
		} else if (alias.length() > MAX_ALIAS_LENGTH) {
			code = 6004;
		} else if (alias.length() > 0 && !VALID.matcher(alias).matches()) {
			code = 6003;
		} else {
			code = 0;
			ReceiverSetup.putString(app, KEY_ALIAS, alias);
		}
		callBack(listener, code, alias, null);
	}

	public static void setTags(Context context, final Set<String> tags, final ResultListener listener) {
		Context app = app(context);
		int code = 0;
		if (TextUtils.isEmpty(getRegistrationId(app))) {
			code = 6002;
		} else if (tags != null && tags.size() > MAX_TAGS) {
			code = 6007;
		} else if (tags != null) {
			for (String tag : tags) {
				if (tag == null || !VALID.matcher(tag).matches()) {
					code = 6005;
					break;
				}
				if (tag.length() > MAX_TAG_LENGTH) {
					code = 6006;
					break;
				}
			}
		}
		if (code == 0) {
			StringBuilder joined = new StringBuilder();
			if (tags != null) {
				for (String tag : tags) {
					if (joined.length() > 0) {
						joined.append(',');
					}
					joined.append(tag);
				}
			}
			ReceiverSetup.putString(app, KEY_TAGS, joined.toString());
		}
		callBack(listener, code, null, tags);
	}

	/** The valid tags of the set (filterValidTags). */
	public static Set<String> normalizeTags(Set<String> tags) {
		Set<String> valid = new LinkedHashSet<String>();
		if (tags == null) {
			return valid;
		}
		Iterator<String> it = tags.iterator();
		while (it.hasNext() && valid.size() < MAX_TAGS) {
			String tag = it.next();
			if (tag != null && tag.length() <= MAX_TAG_LENGTH && VALID.matcher(tag).matches()) {
				valid.add(tag);
			}
		}
		return valid;
	}

	/**
	 * Delivers a custom message as the SDK's service does: broadcast MESSAGE_RECEIVED (category = package)
	 * with MSG_ID, MESSAGE, EXTRA, TITLE. Nothing is delivered while push is paused. Returns whether sent.
	 */
	public static boolean deliverMessage(Context context, String msgId, String message, String extrasJson) {
		Context app = app(context);
		if (isPushStopped(app)) {
			return false;
		}
		ActionHandler handler = new ActionHandler();
		handler.notification = false;
		handler.messageId = msgId;
		handler.content = message;
		handler.contentType = "";
		handler.extrasJson = extrasJson;
		handler.title = "";
		handler.appPackage = app.getPackageName();
		DeviceInfo.sendMessageBroadcast(app, handler);
		return true;
	}

	/**
	 * Delivers a JPush notification message (JSON of n_title, n_content...) as the SDK's service does:
	 * an ordered NOTIFICATION_RECEIVED_PROXY broadcast to PushReceiver. Nothing is delivered while push is
	 * paused or outside the push time (setQuietTime). Returns whether sent.
	 */
	public static boolean deliverNotification(Context context, String msgId, String messageJson) {
		Context app = app(context);
		if (isPushStopped(app) || !isInPushTime(app)) {
			return false;
		}
		NotificationDefaults.isInitialized(app);
		Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED_PROXY);
		intent.addCategory(app.getPackageName());
		intent.putExtra(EXTRA_MSG_ID, msgId);
		intent.putExtra(EXTRA_MESSAGE, messageJson);
		intent.putExtra(EXTRA_APP_KEY, NotificationDefaults.appKey);
		intent.putExtra(EXTRA_SENDER_ID, NotificationDefaults.appKey);
		intent.putExtra(EXTRA_PROXY_TYPE, 1);
		app.sendOrderedBroadcast(intent, null);
		return true;
	}

	/** Inside the push time (as DeviceInfo.isInQuietTime reads it); always when none is set. */
	private static boolean isInPushTime(Context app) {
		return TextUtils.isEmpty(ReceiverSetup.getString(app, KEY_PUSH_TIME_ENABLE, "")) || DeviceInfo.isInQuietTime(app);
	}

	private static void callBack(final ResultListener listener, final int code, final String alias,
			final Set<String> tags) {
		if (listener == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				listener.onEvent(code, alias, tags);
			}
		});
	}

	private static Context app(Context context) {
		if (context == null) {
			if (appContext == null) {
				throw new IllegalStateException("PushClient.init(Context) has not been called");
			}
			return appContext;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		appContext = app;
		return app;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
