/*
 * Handles the push SDK's system and private broadcasts in one onReceive, branching on the action
 * string. Depending on the action it sets up receivers after user presence, reports package
 * installs and removals, sends heartbeats, opens downloaded files, and filters proxied
 * notifications to ActionRouter. It also shows tip toasts, forwards opened-notification broadcasts
 * to the app, and tracks connectivity in ConnectionState. Every action and extra name is read from
 * the strings table, which the static block fills during class initialization. That means the
 * table is ready before any broadcast arrives.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import analytics.ActionConfig;
import analytics.ActionHandler;
import analytics.ActionRouter;
import analytics.BrowserHandler;
import analytics.ConnectionState;
import obvilix.DeviceInfo;
import analytics.ErrorReporter;
import analytics.Logger2;
import analytics.MessageIdResolver;
import analytics.MessageParser;
import analytics.NotificationDefaults;
import analytics.NotificationHelper2;
import analytics.PathUtils;
import analytics.ReceiverSetup;
import analytics.StatsReporter;
import analytics.StringUtils;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Read only by the connectivity branch, which posts it through NotificationHelper2 each time a
	 * CONNECTED state arrives while it is non-null.
	 */
	public static ActionHandler pendingMessage = null; // message to deliver
														// once the network
														// is connected

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// the log text is built but not passed to the logger
		new StringBuilder(strings[17]).append(action).toString();
		Logger2.debug();

		// This check comes before the null-action test, so nothing is handled until
		// NotificationDefaults reports the application context as initialized.
		if (!NotificationDefaults.isInitialized(context.getApplicationContext())) {
			return;
		}

		if (action == null)
			return;

		// For strings[27] it runs receiver and path setup, then schedules an ErrorReporter check
		// 500 ms later, but only if PushService is already started.
		if (action.equals(strings[27])) {
			ReceiverSetup.setup(context);
			PathUtils.init(context);

			if (PushService.isStarted()) {
				ErrorReporter.scheduleCheck(context, 500);
			} else {
				Logger2.info();
			}
		} else if (action.equals(strings[18])) {
			// The data string with the strings[25] prefix removed is the identifier used for both
			// the header lookup and the status report.
			String messageId = intent.getDataString().replace(
					strings[25], "");

			String messageHeader = MessageIdResolver.resolve(context,
					messageId);

			ErrorReporter.reportStatus(
					context,
					MessageParser.parse(messageId));

			try {
				if (TextUtils.isEmpty(messageHeader)) {
					return;
				} else {
					// The header is comma-separated: message id, platform push id, owning user id.
					// For example "m1,p2" gives messageId2 "m1", platformPushId "p2" and
					// belongingUserId "".
					String[] infos = messageHeader.split(",");
					if (infos.length <= 0)
						return;

					String messageId2 = infos[0];
					StatsReporter.report(messageId2,
							1002, context);

					String platformPushId = "";
					if (infos.length >= 2) {
						platformPushId = infos[1];
					}

					String belongingUserId = "";
					if (infos.length >= 3) {
						belongingUserId = infos[2];
					}

					Logger2.warn();
					// Short-circuit order matters: launchApp is attempted only when platformPushId
					// differs from strings[0], and code 1100 is reported only when that launch
					// returns false.
					if (!platformPushId.equals(strings[0])
							&& !DeviceInfo.launchApp(context,
									messageId, platformPushId)) {
						Logger2.debug();
						StatsReporter.report(
								messageId2,
								1100, context);
					}

					// The notification key is the owning user id when one was supplied, otherwise
					// the message id.
					NotificationHelper2.cancelByKey(context,
							StringUtils.isEmpty(belongingUserId) ? messageId2
									: belongingUserId);
				}

			} catch (Exception e) {
				// Any exception while handling the header ends the broadcast; only a warning is
				// logged.
				e.getMessage();
				Logger2.warn();
				return;
			}
		} else if (action.equals(strings[5])) {
			String msgId = intent.getDataString()
					.replace(strings[25], "");

			ErrorReporter.reportStatus(context, MessageParser.parseStatus(msgId));
		} else if (action.equals(strings[34])) {

			// A heartbeat goes out only when heartbeats are enabled and the service is started;
			// otherwise the broadcast is ignored.
			if (PushService.heartbeatEnabled && PushService.isStarted()) {
				ErrorReporter.sendHeartbeat(context);
			}

		} else if (action.equals(strings[41])) {
			// The strings[13] extra must deserialize to a valid ActionHandler, or nothing is
			// reported or opened.
			ActionHandler handler = (ActionHandler) intent
					.getSerializableExtra(strings[13]);
			if (handler == null || !handler.isValid())
				return;

			String messageId = handler.messageId;

			StatsReporter.report(messageId,
					1015, context);
			BrowserHandler bHandler = (BrowserHandler) handler;

			Intent browserIntent = new Intent();
			// NEW_TASK is required because a receiver's context is not an Activity, and
			// startActivity from such a context needs it.
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			browserIntent.setAction(strings[44]);
			browserIntent.setDataAndType(
					Uri.fromFile(new File(bHandler.filePath)), strings[7]);

			context.startActivity(browserIntent);
		} else if (action.startsWith(strings[9])) {
			// A missing proxy type reads as 0, which is the only type subject to the network
			// filter below.
			int deviceType = intent.getIntExtra(strings[39], 0);

			new StringBuilder(strings[11]).append(deviceType).toString();
			Logger2.debug();

			// For type 0 processing continues only when ErrorReporter says not online and the
			// device network is connected. Either other case returns early.
			if (deviceType == 0) {
				if (ErrorReporter.isOnline(context)) {
					Logger2.info();
					return;
				} else if (!DeviceInfo.isNetworkConnected(context)) {
					Logger2.info();
					return;
				}
			}

			String msgId = intent.getStringExtra(strings[37]);
			if (StringUtils.isEmpty(msgId))
				return;

			String appKey = intent.getStringExtra(strings[20]);

			// ActionRouter builds the config from the message id, app key and the strings[38] and
			// strings[3] extras. A null result is logged and dropped.
			ActionConfig actConfig = ActionRouter.parse(context, msgId,
					intent.getStringExtra(strings[38]), appKey,
					intent.getStringExtra(strings[3]));

			if (actConfig == null) {
				Logger2.error();
				return;
			}

			// processed is set before dispatch so the router sees it. The abortBroadcast below
			// runs even when the config is disabled, so the broadcast is stopped either way.
			if (actConfig.enabled)
			{
				actConfig.processed = true;
				ActionRouter.dispatch(context, actConfig);
			}

			// 禁止向其他的广播接收器发送
			abortBroadcast();
		} else if (action.startsWith(strings[46])) {
			// The strings[19] flag selects between showing a tip toast and handling a custom
			// message.
			if (intent.getBooleanExtra(strings[19], false)) {
				String messageText = intent.getStringExtra(strings[23]);

				int status = intent.getIntExtra(strings[22], -1);

				// A missing status extra defaults to -1, which means plain text with an optional
				// title override.
				if (status == -1) { // normal text
					String messageTitle = intent
							.getStringExtra(strings[32]);

					Toast n = Toast.makeText(context, messageText,
							Toast.LENGTH_LONG);

					// The title is swapped in only when the toast view is a LinearLayout whose
					// first child is a TextView. Any other view, or none, leaves the toast showing
					// messageText.
					View view = n.getView();
					if (view instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) view;
						View linearChild = linearLayout.getChildAt(0);
						if (linearChild instanceof TextView) {
							TextView messageTextView = (TextView) linearChild;

							if (!StringUtils.isEmpty(messageTitle)) {
								messageTextView.setText(messageTitle);
							}

							messageTextView.setTextSize(13);
						}
					}
					n.show();
				} else { // with status
					if (StringUtils.isEmpty(messageText)) {
						return;
					}
					// add tips for message
					String startTip = strings[4];

					String mainTip;
					String closeTip;
					// Status 1 and 2 each pick their own tip pair, and every other status value
					// uses the third pair.
					switch (status) {
					case 1:
						mainTip = strings[12];
						closeTip = strings[21];
						break;
					case 2:
						mainTip = strings[28];
						closeTip = strings[1];
						break;
					default:
						mainTip = strings[26];
						closeTip = strings[36];
						break;
					}

					String startTip1 = strings[8];

					StringBuilder sb = new StringBuilder();

					// Composed order: startTip, messageText, mainTip, startTip1, closeTip, then
					// strings[16]. The span offsets below depend on exactly this order.
					sb.append(startTip).append(messageText).append(mainTip)
							.append(startTip1).append(closeTip)
							.append(strings[16]);

					SpannableStringBuilder style = new SpannableStringBuilder(
							sb);

					// The first span covers messageText. For example, with a 5-char startTip and a
					// 3-char messageText it spans indices 5 to 8.
					int startPosition = startTip.length();
					int endPosition = startPosition + messageText.length();
					style.setSpan(new ForegroundColorSpan(0xFF3197FF),
							startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// It starts two characters into mainTip and ends at mainTip's end, since
					// endPosition1 simplifies to endPosition plus mainTip.length(). With a 10-char
					// mainTip and endPosition 8, that is 10 to 18.
					int startPosition1 = endPosition + 2;
					int endPosition1 = startPosition1 + mainTip.length() - 2;
					style.setSpan(new ForegroundColorSpan(0xFF3197FF),
							startPosition1, endPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// Skipping startTip1's length lands exactly on closeTip, so the third span
					// covers all of closeTip.
					int startPosition2 = endPosition1 + startTip1.length();
					int endPosition2 = startPosition2 + closeTip.length();
					style.setSpan(new ForegroundColorSpan(0xFF3197FF),
							startPosition2, endPosition2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					Toast n = Toast.makeText(context, messageText,
							Toast.LENGTH_LONG);

					View view = n.getView();
					if (view instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) view;
						View linearChild = linearLayout.getChildAt(0);
						if (linearChild instanceof TextView) {
							TextView messageTextView = (TextView) linearChild;

							if (style != null) {
								messageTextView.setText(style);
							}
							messageTextView.setTextSize(13);
						}
					}

					n.show();
				}
			} else {
				// custom message
				String msgId = intent.getStringExtra(strings[45]);

				if (!StringUtils.isEmpty(msgId)) {
					String type = intent.getStringExtra(strings[42]);
					new StringBuilder(strings[40]).append(type).toString();
					Logger2.debug();

					// Only the exact string "1" counts as type 1. Null or any other value is 0,
					// and only type 0 reports code 1000.
					int _type = (type != null && "1".equals(type)) ? 1 : 0;

					if (1 != _type) {
						StatsReporter.report(msgId,
								1000, context);
					}
				}

				// If some receiver handles the strings[2] action, the original extras are
				// forwarded to it. Otherwise the main activity is opened instead.
				if (DeviceInfo.hasBroadcastReceiver(context,
						strings[2], true)) {
					Intent number = new Intent(
							strings[2]);
					number.putExtras(intent.getExtras());

					// The category from strings[35] targets the broadcast, and the package name is
					// used when it is absent or empty.
					String category = intent.getStringExtra(strings[35]);
					if (StringUtils.isEmpty(category))
						category = context.getPackageName();

					number.addCategory(category);

					new StringBuilder(strings[29]).append(category).toString();
					Logger2.info();

					// Receivers must hold the permission named category plus strings[14] to get
					// this broadcast.
					context.sendBroadcast(number, category
							+ strings[14]);

				} else {
					Logger2.log(strings[15],
							strings[30]);

					DeviceInfo.openMainActivity(context);
				}
			}
		} else if (action
				.equalsIgnoreCase(strings[24])) {
			// A broadcast without the strings[31] NetworkInfo extra is ignored.
			NetworkInfo info = intent
					.getParcelableExtra(strings[31]);
			if (info == null) {
				return;
			}

			new StringBuilder(strings[6]).append(info.toString()).toString();
			Logger2.debug();

			// The strings[43] flag is checked first and marks the device disconnected whatever
			// state the NetworkInfo reports.
			if (intent.getBooleanExtra(strings[43], false)) {
				Logger2.verbose();

				ConnectionState.connected = false;
				ErrorReporter.onDisconnected(context);

			} else if (NetworkInfo.State.CONNECTED == info.getState()) {
				ErrorReporter.onConnected(context);
				Logger2.verbose();

				// The flag is set after ErrorReporter.onConnected runs, and before downloads
				// resume and the pending message is posted.
				ConnectionState.connected = true;

				// resume the downloading if there is any
				if (DownloadService.isDownloading()) {
					DownloadService.resumeDownloads(context);
				}
				
				// When PushService.alarmFlagB is set, an ErrorReporter check is scheduled 3000 ms
				// after the connection comes up.
				if (PushService.alarmFlagB) {
					ErrorReporter.scheduleCheck(context, 3000);
				}

				// send pending message
				if (pendingMessage != null) {
					NotificationHelper2.postNotification(context, pendingMessage);
				}
			} else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
				Logger2.verbose();
				ConnectionState.connected = false;
				ErrorReporter.onDisconnected(context);
			} else {
				// States other than CONNECTED and DISCONNECTED only build a log line and leave
				// ConnectionState unchanged.
				new StringBuilder(strings[33]).append(info.getState())
						.append(strings[10]).toString();
				Logger2.verbose();
			}
		}
	}

	/**
	 * It is indexed directly by onReceive, so every index used there must be below the table's
	 * length.
	 */
	private static final String[] strings;
	// decodes the string table
	static {
		// 47 slots, matching the 47 encoded entries.
		String[] strs = new String[47];
		String[] encoded = {
				"u" /* 0: 0 */,
				"7LjAO " /* 1: resume */,
				"&G7^R0Zq\032C+Mk[K!\007pZV Gm\032l\012}Prk\006hM}m\013vVdg\013l]" /* 2: cn.jpush.android.intent.NOTIFICATION_OPENED */,
				"&G7^R0Zq\032C+Mk[K!\007Jql\001lKkk\001" /* 3: cn.jpush.android.SENDER_ID */,
				"\004Yi\024y" /* 4: App [ */,
				"$G}FM,M7]L1Lw@\014$Jm]M+\007Iua\016h^q}\027lT{t\000m" /* 5: android.intent.action.PACKAGE_REMOVED */,
				"\006FwZG&]p[LeZmUV \011z\\C+N|P\0021F9\031\002" /* 6: Connection state changed to -  */,
				"$YiXK&Hm]M+\006oZFkHwPP*@}\032R$JrUE \004xFA-@oQ" /* 7: application/vnd.android.package-archive */,
				"i\011mURe]qQ\002+Fm]D,Jx@K*G9@Me" /* 8: , tap the notification to  */,
				"&G7^R0Zq\032C+Mk[K!\007pZV Gm\032l\012}Prk\006hM}m\013vKqa\000`Oqf\032yK{z\034" /* 9: cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY */,
				"e\0049]E+FkQF" /* 10:  - ignored */,
				"+Fm]D,Jx@K*G9DP*Q`\024V<Y|\016\002" /* 11: notification proxy type:  */,
				"\030\011pG\002!FnZN*H}]L\"" /* 12: ] is downloading */,
				"'F}M" /* 13: body */,
				"kY|FO,Zj]M+\007Sdw\026aFyg\026zXsg" /* 14: .permission.JPUSH_MESSAGE */,
				"\025\\j\\p J|]T [" /* 15: PushReceiver */,
				"k" /* 16: . */,
				"*GKQA @oQ\002h\011" /* 17: onReceive -  */,
				"$G}FM,M7]L1Lw@\014$Jm]M+\007Iua\016h^q}\004m]qf" /* 18: android.intent.action.PACKAGE_ADDED */,
				"&G7^R0Zq\032C+Mk[K!\007Pg}\021`Ig" /* 19: cn.jpush.android.IS_TIPS */,
				"&G7^R0Zq\032C+Mk[K!\007Xdr\016l@" /* 20: cn.jpush.android.APPKEY */,
				"5HlGG" /* 21: pause */,
				"1PiQ" /* 22: type */,
				"&G7^R0Zq\032C+Mk[K!\007M}r\026vTqq\026h^q" /* 23: cn.jpush.android.TIPS_MESSAGE */,
				"$G}FM,M7ZG1\007z[L+\007Z{l\013lZ`k\023`Mm}\006aXze\000" /* 24: android.net.conn.CONNECTIVITY_CHANGE */,
				"5Hz_C\"L#" /* 25: package: */,
				"\030\011}[U+EvUFeOx]N M" /* 26: ] download failed */,
				"$G}FM,M7]L1Lw@\014$Jm]M+\007Lgg\027vIfg\026lW`" /* 27: android.intent.action.USER_PRESENT */,
				"\030\011}[U+EvUFeYxAQ M" /* 28: ] download paused */,
				"\026LwP\002+Fm]D,Jx@K*G9[R G|P\0021F9@J \011xDRi\011zUV NvF[\177\011" /* 29: Send notification opened to the app, category:  */,
				"\013F9FG&LpBG7\011\177[PeJw\032H5\\j\\\014$G}FM,M7]L1Lw@\014\013fM}d\014jX`k\012gF{r\000g\\p\031eFiQL,G~\024V-L9YC,G9UA1@o]V<" /* 30: No receiver for cn.jpush.android.intent.NOTIFICATION_OPENED; opening the main activity */,
				"+LmCM7BPZD*" /* 31: networkInfo */,
				"&G7^R0Zq\032C+Mk[K!\007M}r\026vM}v\011l" /* 32: cn.jpush.android.TIPS_TITLE */,
				"\012]qQPeG|@U*[r\024Q1HmQ\002h\011" /* 33: Other network state -  */,
				"&G7^R0Zq\032C+Mk[K!\007pZV Gm\032j\000hK``\000hM" /* 34: cn.jpush.android.intent.HEARTBEAT */,
				"$Yi" /* 35: app */,
				"7LmF[" /* 36: retry */,
				"&G7^R0Zq\032C+Mk[K!\007Tge\032`]" /* 37: cn.jpush.android.MSG_ID */,
				"&G7^R0Zq\032C+Mk[K!\007Tqq\026h^q" /* 38: cn.jpush.android.MESSAGE */,
				"&G7^R0Zq\032C+Mk[K!\007Ifm\035pF`{\025l" /* 39: cn.jpush.android.PROXY_TYPE */,
				"+Fm]D,Jx@K*G9@[5L#\024" /* 40: notification type:  */,
				"&G7^R0Zq\032C+Mk[K!\007pZV Gm\032m\025lWkd\014e\\" /* 41: cn.jpush.android.intent.OPEN_FILE */,
				"&G7^R0Zq\032C+Mk[K!\007W{v\014oPwc\021`Vz}\021pIq" /* 42: cn.jpush.android.NOTIFICATION_TYPE */,
				"+FZ[L+Lz@K3@mM" /* 43: noConnectivity */,
				"$G}FM,M7]L1Lw@\014$Jm]M+\007O}g\022" /* 44: android.intent.action.VIEW */,
				"&G7^R0Zq\032C+Mk[K!\007Tge\032`]" /* 45: cn.jpush.android.MSG_ID */,
				"&G7^R0Zq\032C+Mk[K!\007pZV Gm\032l\012}Prk\006hM}m\013vVdg\013l]kr\027fAm" /* 46: cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY */ };

		// Each entry is restored character by character with XOR, using a key picked by the
		// character's position in that entry.
		for (int keyIdx = 0; keyIdx < encoded.length; keyIdx++) {
			StringBuilder builder = new StringBuilder();
			char[] chars = encoded[keyIdx].toCharArray();
			int i = 0;
			for (char c : chars) {
				int toValue;
				// The key repeats every five characters. For example, the character at position 7
				// uses 7 % 5 = 2, so it is XORed with 25.
				switch (i % 5) {
				case 0:
					toValue = 69;
					break;
				case 1:
					toValue = 41;
					break;
				case 2:
					toValue = 25;
					break;
				case 3:
					toValue = 52;
					break;
				default:
					toValue = 34;
					break;
				}
				// Applying XOR with the same key twice returns the starting value, which is why
				// one pass restores each character.
				builder.append((char) (c ^ toValue));
				i++;
			}
			// Interning lets equal results share one String instance.
			strs[keyIdx] = builder.toString().intern();
		}
		strings = strs;
	}
}
