// Stand-in for the Xiaomi push SDK's MiPushClient (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * MiPushClient under the name the project uses. It keeps the registration id it makes, the aliases,
 * topics and accept time in its preferences, and answers each command with a command result delivered
 * like the SDK does to PushMessageReceiver (com.xiaomi.mipush.RECEIVE_MESSAGE, or com.xiaomi.mipush.ERROR
 * when the command failed; sent with LocalBroadcastManager, where PushManager registers MiPushReceiver).
 * deliverMessage sends a message the same way, for a test or a start-up without a push server.
 */
public final class MiPushCommands {

	public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";
	public static final String EXTRA_MESSAGE = "key_message";
	public static final String EXTRA_COMMAND = "key_command";

	public static final String COMMAND_REGISTER = "register";
	public static final String COMMAND_SET_ALIAS = "set-alias";
	public static final String COMMAND_UNSET_ALIAS = "unset-alias";
	public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

	/** Result code of a command sent before registration or with missing app id / key. */
	public static final long ERROR_NOT_REGISTERED = 70000001L;

	private static final String PREFS_NAME = "mipush_standin";
	private static final String KEY_REG_ID = "reg_id";
	private static final String KEY_APP_ID = "app_id";
	private static final String KEY_ALIASES = "aliases";
	private static final String KEY_TOPICS = "topics";
	private static final String KEY_ACCEPT_TIME = "accept_time";
	private static final String KEY_PAUSED = "paused";

	private MiPushCommands() {
	}

	/** Registers the app (appId / appKey of the Xiaomi developer site) and answers the "register" command. */
	public static void registerPush(Context context, String appId, String appKey) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			deliver(context, new MiPushCommandResult(COMMAND_REGISTER, ERROR_NOT_REGISTERED,
					"app id or app key missing", null));
			return;
		}
		SharedPreferences prefs = prefs(context);
		String regId = prefs.getString(KEY_REG_ID, null);
		if (regId == null || !appId.equals(prefs.getString(KEY_APP_ID, null))) {
			regId = HashUtils.Hasher.hash(appId + context.getPackageName() + UUID.randomUUID());
			prefs.edit().putString(KEY_REG_ID, regId).putString(KEY_APP_ID, appId).commit();
		}
		deliver(context, new MiPushCommandResult(COMMAND_REGISTER, 0L, null, Arrays.asList(regId)));
	}

	public static String fetchRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, null);
	}

	public static void resume(Context context, String category) {
		prefs(context).edit().putBoolean(KEY_PAUSED, false).commit();
		setAcceptTime(context, "00:00", "23:59");
	}

	public static void pause(Context context, String category) {
		prefs(context).edit().putBoolean(KEY_PAUSED, true).commit();
		setAcceptTime(context, "00:00", "00:00");
	}

	public static boolean isPaused(Context context) {
		return prefs(context).getBoolean(KEY_PAUSED, false);
	}

	/** No messages between start and end: messages are accepted from the end to the start. */
	public static void setQuietPeriod(Context context, int startHour, int startMinute, int endHour, int endMinute,
			String category) {
		setAcceptTime(context, time(endHour, endMinute), time(startHour, startMinute));
	}

	public static List<String> getAliases(Context context) {
		return new ArrayList<String>(set(context, KEY_ALIASES));
	}

	public static List<String> getTopics(Context context) {
		return new ArrayList<String>(set(context, KEY_TOPICS));
	}

	public static void setAlias(Context context, String alias, String category) {
		command(context, KEY_ALIASES, COMMAND_SET_ALIAS, alias, true, category);
	}

	public static void deleteAlias(Context context, String alias, String category) {
		command(context, KEY_ALIASES, COMMAND_UNSET_ALIAS, alias, false, category);
	}

	public static void addTag(Context context, String topic, String category) {
		command(context, KEY_TOPICS, COMMAND_SUBSCRIBE_TOPIC, topic, true, category);
	}

	public static void removeTag(Context context, String topic, String category) {
		command(context, KEY_TOPICS, COMMAND_UNSUBSCRIBE_TOPIC, topic, false, category);
	}

	/** Delivers a message as the SDK's service does. Nothing is delivered while push is paused or outside the accept time. */
	public static boolean deliverMessage(Context context, XiaomiPushMessage message) {
		if (isPaused(context) || !isInAcceptTime(context)) {
			return false;
		}
		Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE, message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		return true;
	}

	private static void command(Context context, String key, String command, String value, boolean add,
			String category) {
		if (fetchRegistrationId(context) == null) {
			deliver(context, new MiPushCommandResult(command, ERROR_NOT_REGISTERED, "not registered",
					Arrays.asList(value, category)));
			return;
		}
		Set<String> values = set(context, key);
		if (add) {
			values.add(value);
		} else {
			values.remove(value);
		}
		prefs(context).edit().putString(key, TextUtils.join(",", values)).commit();
		deliver(context, new MiPushCommandResult(command, 0L, null, Arrays.asList(value, category)));
	}

	private static void setAcceptTime(Context context, String start, String end) {
		if (fetchRegistrationId(context) == null) {
			deliver(context, new MiPushCommandResult(COMMAND_SET_ACCEPT_TIME, ERROR_NOT_REGISTERED,
					"not registered", Arrays.asList(start, end)));
			return;
		}
		prefs(context).edit().putString(KEY_ACCEPT_TIME, start + "-" + end).commit();
		deliver(context, new MiPushCommandResult(COMMAND_SET_ACCEPT_TIME, 0L, null, Arrays.asList(start, end)));
	}

	/** Now within the accept time "HH:mm-HH:mm" (from start to end, past midnight when start is later); always when none is set. */
	private static boolean isInAcceptTime(Context context) {
		String acceptTime = prefs(context).getString(KEY_ACCEPT_TIME, null);
		if (acceptTime == null) {
			return true;
		}
		Calendar calendar = Calendar.getInstance();
		String now = time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		String start = acceptTime.substring(0, 5);
		String end = acceptTime.substring(6);
		return start.compareTo(end) <= 0 ? now.compareTo(start) >= 0 && now.compareTo(end) <= 0
				: now.compareTo(start) >= 0 || now.compareTo(end) <= 0;
	}

	private static void deliver(Context context, MiPushCommandResult result) {
		Intent intent = new Intent(result.getResultCode() == 0L ? ACTION_RECEIVE_MESSAGE : ACTION_ERROR);
		intent.putExtra(EXTRA_COMMAND, result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private static Set<String> set(Context context, String key) {
		String joined = prefs(context).getString(key, "");
		Set<String> values = new HashSet<String>();
		if (!TextUtils.isEmpty(joined)) {
			Collections.addAll(values, joined.split(","));
		}
		return values;
	}

	private static String time(int hour, int minute) {
		return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
