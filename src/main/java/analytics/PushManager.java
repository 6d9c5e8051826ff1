package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.quavivik.pushsdk.receiver.JPushReceiver;
import com.quavivik.pushsdk.receiver.MiPushReceiver;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;

public class PushManager {

	public static Properties properties = null;

	public static boolean loadProperties(Context context, int propertiesID) {
		try {
			properties = new Properties();
			properties.load(context.getResources().openRawResource(propertiesID));
			return true;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			properties = null;
		} catch (IOException e) {
			e.printStackTrace();
			properties = null;
		}
		return false;
	}

	public static boolean setProperties(Context context, Properties properties) {
		if (null == properties) {
			return false;
		}
		PushManager.properties = properties;
		return true;
	}

	public static boolean registerJPushReceiver(Context context) {
		if (isXiaomiDevice()) {
			return false;
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.jpush.android.intent.REGISTRATION");
		intentFilter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
		intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
		intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
		intentFilter.addCategory(context.getPackageName());
		BroadcastReceiver jPushReceiver = new JPushReceiver();
		context.registerReceiver(jPushReceiver, intentFilter);
		return true;
	}

	public static boolean initJPush(Context context) {
		if (isXiaomiDevice()) {
			return false;
		}
		PushClient.setDebugMode(true);
		PushClient.init(context);
		return true;
	}

	public static boolean registerMiPushReceiver(Context context) {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.xiaomi.mipush.RECEIVE_MESSAGE");
		filter.addAction("com.xiaomi.mipush.ERROR");
		BroadcastReceiver miPushReceiver = new MiPushReceiver();
		LocalBroadcastManager.getInstance(context).registerReceiver(miPushReceiver, filter);

		return false;
	}

	/**
	 * 注册自定义消息广播接收器.此方法不需要调用.
	 */
	@Deprecated
	public static void registerPushReceiver(Context context, BroadcastReceiver pushReceiver) {
		IntentFilter messageIntentFilter = new IntentFilter();
		messageIntentFilter.addAction("com.quavivik.receive.PUSH_MESSAG");
		LocalBroadcastManager.getInstance(context).registerReceiver(pushReceiver, messageIntentFilter);
	}

	/**
	 * 注册自定义SDK回调广播接收器
	 * <p>
	 * REGISTER_ID 通知获取到PUSH注册ID
	 * <p>
	 * MESSAGE_RECEIVE 通知接收到消息
	 * <p>
	 * SET_SUCCESS 通知状态更新
	 * <p>
	 * OPENED 通知消息打开
	 */
	public static void registerCallbackReceiver(Context context, BroadcastReceiver callbackReceiver) {
		IntentFilter messageIntentFilter = new IntentFilter();
		messageIntentFilter.addAction("com.quavivik.pushsdk.receive.REGISTER_ID");
		messageIntentFilter.addAction("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE");
		messageIntentFilter.addAction("com.quavivik.pushsdk.receive.SET_SUCCESS");
		messageIntentFilter.addAction("com.quavivik.pushsdk.receive.OPENED");
		context.registerReceiver(callbackReceiver, messageIntentFilter);
	}

	public static boolean enablePush(Context context) {
		PushClient.setDebugMode(true);
		PushClient.init(context);
		return true;
	}

	public static boolean registerPushForJPush(Context context) {
		if (isXiaomiDevice()) {
			return false;
		}
		PushClient.startPush(context);
		return true;
	}

	public static boolean unregisterPush(Context context) {
		if (isXiaomiDevice()) {
			return false;
		} else {
			PushClient.unregister(context);
			return true;
		}
	}

	public static boolean resumePush(Context context) {
		if (!isXiaomiDevice()) {
			PushClient.resume(context);
		} else {
			MiPushCommands.resume(context, null);
		}
		return true;
	}

	public static boolean pausePush(Context context) {
		if (!isXiaomiDevice()) {
			PushClient.pause(context);
		} else {
			MiPushCommands.pause(context, null);
		}
		return true;
	}

	public static void setQuietTime(Context context, Set<Integer> days, int startHour, int endHour) {

		if (!isXiaomiDevice()) {
			PushClient.setQuietTime(context, days, startHour, endHour);
		}
	}

	public static void setQuietPeriod(Context context, int startHour, int startMinute, int endHour, int endMinute) {

		if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23 || startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) {
			throw new IllegalArgumentException();
		} else {
			if (!isXiaomiDevice()) {
				PushClient.setQuietPeriod(context, startHour, startMinute, endHour, endMinute);
			} else {
				MiPushCommands.setQuietPeriod(context, startHour, startMinute, endHour, endMinute, null);
			}
		}

	}

	/**
	 * 设置别名
	 */
	public static void setAlias(final Context context, final String value) {
		if (isXiaomiDevice()) {
			List<String> aliases = MiPushCommands.getAliases(context);
			for (String alias : aliases) {
				MiPushCommands.deleteAlias(context, alias, null);
			}
		}
		new Timer().schedule(new AliasSetTask(value, context), 100L);
	}

	public static void clearAlias(final Context context) {
		if (!isXiaomiDevice()) {
			TagAliasCallback tagAliasCallback = new TagAliasCallback(context);
			tagAliasCallback.setAlias("");
			PushClient.setAlias(context, "", tagAliasCallback);
		} else {
			List<String> usersList = MiPushCommands.getAliases(context);
			for (String userId : usersList) {
				MiPushCommands.deleteAlias(context, userId, null);
			}
		}
	}

	public static String getAlias(final Context context, boolean enableEncrypt) {

		String alias = "";
		if (!isXiaomiDevice()) {
			alias = LocalStorage.getInstance().getString("alias", "");
			if (enableEncrypt) {
				return HashUtils.Hasher.hash(alias);
			} else {
				return alias;
			}
		} else {
			List<String> usersList = MiPushCommands.getAliases(context);
			if (usersList != null && usersList.size() > 0) {
				alias = usersList.get(0);
			} else {
				return "";
			}
			if (!enableEncrypt | TextUtils.isEmpty(alias)) {
				alias = LocalStorage.getInstance().getString("alias", "");
			}
			return alias;
		}
	}

	public static boolean addTags(Context context, String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}

		String oldTagsValue = LocalStorage.getInstance().getString("tags", "");
		// remove same tags

		Set<String> newTagsSet = new HashSet<String>();

		Set<String> oldTagsSet = new HashSet<String>();
		Set<String> setTagsSet = new HashSet<String>();
		if (!TextUtils.isEmpty(oldTagsValue)) {
			for (String s : oldTagsValue.split(",")) {
				oldTagsSet.add(s);
			}
		}

		for (String s : value.split(",")) {
			newTagsSet.add(s);
		}
		setTagsSet.clear();
		setTagsSet.addAll(oldTagsSet);
		setTagsSet.addAll(newTagsSet);

		AppLogger.debug("set tags:" + setTagsSet.toString());

		if (isXiaomiDevice()) {
			for (String str : setTagsSet) {
				MiPushCommands.addTag(context, str, null);
			}
		} else {
			TagAliasCallback tagAliasCallback = new TagAliasCallback(context);
			Set<String> callbackTagsSet = PushClient.normalizeTags(setTagsSet);
			tagAliasCallback.setTags(callbackTagsSet);
			PushClient.setTags(context, callbackTagsSet, tagAliasCallback);
		}

		oldTagsSet.clear();
		newTagsSet.clear();

		return true;
	}

	public static boolean addTags(Context context, TagBuilder builder) {
		return addTags(context, builder.build());
	}

	public static boolean removeTags(Context context, String value) {
		if (value == null) {
			throw new NullPointerException("The argument tags is null.");
		}

		String oldTagsValue = LocalStorage.getInstance().getString("tags", "");

		// remove same tags

		Set<String> newTagsSet = new HashSet<String>();

		Set<String> oldTagsSet = new HashSet<String>();
		Set<String> setTagsSet = new HashSet<String>();

		if (!TextUtils.isEmpty(oldTagsValue)) {
			for (String s : oldTagsValue.split(",")) {
				oldTagsSet.add(s);
			}
		}

		for (String s : value.split(",")) {
			newTagsSet.add(s);
		}
		setTagsSet.clear();
		setTagsSet.addAll(oldTagsSet);
		setTagsSet.removeAll(newTagsSet);

		AppLogger.debug("set tags:" + setTagsSet.toString());

		if (isXiaomiDevice()) {

			for (String str : newTagsSet) {
				MiPushCommands.removeTag(context, str, null);
			}
		} else {
			TagAliasCallback tagAliasCallback = new TagAliasCallback(context);
			Set<String> callbackTagsSet = PushClient.normalizeTags(setTagsSet);
			tagAliasCallback.setTags(callbackTagsSet);
			PushClient.setTags(context, callbackTagsSet, tagAliasCallback);
		}

		oldTagsSet.clear();
		newTagsSet.clear();

		return true;
	}

	public static boolean removeTags(Context context, TagBuilder builder) {
		return removeTags(context, builder.build());
	}

	public static class Holder {


	}

	/**
	 * 构建标签
	 */
	public static class TagBuilder {
		private StringBuilder builder;

		public TagBuilder() {
			builder = new StringBuilder();
		}

		public final TagBuilder addParts(String param1, String param2, String param3, String param4, String param5, String param6) {
			appendPart(param1);
			appendPart(param2);
			appendPart(param3);
			appendPart(param4);
			appendPart(param5);
			appendPart(param6);

			return this;
		}

		private void appendPart(String part) {
			AppLogger.debug(part);
			if (!TextUtils.isEmpty(part)) {
				if (part.contains(".")) {
					this.add(part.replace(".", "_"));
				} else {
					this.add(part);
				}
			}
		}

		public TagBuilder add(String tag) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(tag);
			return this;
		}

		public TagBuilder addAll(String... tags) {
			int len = tags.length;
			for (int i = 0; i < len; i++) {
				builder.append(tags[i]);
				if (i != len - 1) {
					builder.append(",");
				}
			}
			return this;
		}

		public String build() {
			return builder.toString();
		}

	}

	public static String getTags() {
		return LocalStorage.getInstance().getString("tags", "");

	}

	public static void applyPushSetting(Context context, int value) {
		if (!isXiaomiDevice()) {
			PushClient.applySetting(context, value);
		}
	}

	/**
	 * 发送推送注册信息
	 */
	public static void sendReport(Context context, String alias, String reportType) {

		try {
			String deviceId = DeviceIdUtils.getDeviceId(context);

			ReportPayload payload = new ReportPayload();
			payload.setAlias(alias);
			payload.setAppId(context.getPackageName());
			payload.setDeviceId(deviceId);
			payload.setOsType(isXiaomiDevice() ? ReportPayload.OsType.MIUI : ReportPayload.OsType.ANDROID);
			payload.addTags(getTags(), ",");
			payload.setRegistrationId(getRegistrationId(context));
			payload.setReportType(reportType);
			payload.setToken(HashUtils.Hasher.hash(TextUtils.isEmpty(alias) ? deviceId + context.getPackageName() : deviceId + alias));
			ReportSender.sendReport(payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reportEvent(Context context, MessageEvent eventCode, String postBody, 
                                   String postTag, String mid, int mode, String extra) {
		ReportSender.reportEvent(context, eventCode, postBody, postTag, mid, mode, extra);
	}

	public static String getRegistrationId(Context context) {
		if (isXiaomiDevice()) {
			return MiPushCommands.fetchRegistrationId(context);
		} else {
			return PushClient.getRegistrationId(context);
		}
	}

	public static boolean isXiaomiDevice() {
		return (android.os.Build.MODEL.startsWith("MI") || android.os.Build.MODEL.startsWith("HM"));
	}

	/**
	 * 开关推送通知
	 *
	 * @param mute true表示不接收推送通知，false則表示接收
	 */
	public static void setMute(boolean mute) {
		LocalStorage.getInstance().putBoolean("mute", mute);
	}

	public static void setUserId(String userId) {
		LocalStorage.getInstance().putString("user_id", userId);
	}

	public static String getUserId() {
		return LocalStorage.getInstance().getString("user_id", "");
	}
}
