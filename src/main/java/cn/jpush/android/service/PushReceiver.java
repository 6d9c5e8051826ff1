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
import analytics.DeviceInfo;
import analytics.ErrorReporter;
import analytics.Logger;
import analytics.MessageIdResolver;
import analytics.MessageParser;
import analytics.NotificationDefaults;
import analytics.NotificationHelper2;
import analytics.PathUtils;
import analytics.ReceiverSetup;
import analytics.StringUtils;

public class PushReceiver extends BroadcastReceiver {

	public static ActionHandler pendingMessage = null; // message to deliver
														// once the network
														// is connected

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// the log text is built but not passed to the logger
		new StringBuilder(strings[17]).append(action).toString();
		Logger.debug();

		if (!NotificationDefaults.isInitialized(context.getApplicationContext())) {
			return;
		}

		if (action == null)
			return;

		if (action.equals(strings[27])) {
			ReceiverSetup.setup(context);
			PathUtils.init(context);

			if (PushService.isStarted()) {
				ErrorReporter.scheduleCheck(context, 500);
			} else {
				Logger.info();
			}
		} else if (action.equals(strings[18])) {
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
					String[] infos = messageHeader.split("");
					if (infos.length <= 0)
						return;

					String messageId2 = infos[0];
					ErrorReporter.reportEvent(messageId2,
							1002, context);

					String platformPushId = "";
					if (infos.length >= 2) {
						platformPushId = infos[1];
					}

					String belongingUserId = "";
					if (infos.length >= 3) {
						belongingUserId = infos[2];
					}

					Logger.warn();
					if (!platformPushId.equals(strings[0])
							&& !DeviceInfo.matchesTarget(context,
									messageId, platformPushId)) {
						Logger.debug();
						ErrorReporter.reportEvent(
								messageId2,
								1100, context);
					}

					NotificationHelper2.handleMessage(context,
							StringUtils.isEmpty(belongingUserId) ? messageId2
									: belongingUserId);
				}

			} catch (Exception e) {
				e.getMessage();
				Logger.warn();
				return;
			}
		} else if (action.equals(strings[5])) {
			String msgId = intent.getDataString()
					.replace(strings[25], "");

			ErrorReporter.reportStatus(context, MessageParser.parseStatus(msgId));
		} else if (action.equals(strings[34])) {

			if (PushService.heartbeatEnabled && PushService.isStarted()) {
				ErrorReporter.sendHeartbeat(context);
			}

		} else if (action.equals(strings[41])) {
			ActionHandler handler = (ActionHandler) intent
					.getSerializableExtra(strings[13]);
			if (handler == null || !handler.isValid())
				return;

			String messageId = handler.messageId;

			ErrorReporter.reportEvent(messageId,
					1015, context);
			BrowserHandler bHandler = (BrowserHandler) handler;

			Intent browserIntent = new Intent();
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			browserIntent.setAction(strings[44]);
			browserIntent.setDataAndType(
					Uri.fromFile(new File(bHandler.filePath)), strings[7]);

			context.startActivity(browserIntent);
		} else if (action.startsWith(strings[9])) {
			int deviceType = intent.getIntExtra(strings[39], 0);

			new StringBuilder(strings[11]).append(deviceType).toString();
			Logger.debug();

			if (deviceType == 0) {
				if (ErrorReporter.isOnline(context)) {
					Logger.info();
					return;
				} else if (!DeviceInfo.shouldConnect(context)) {
					Logger.info();
					return;
				}
			}

			String msgId = intent.getStringExtra(strings[37]);
			if (StringUtils.isEmpty(msgId))
				return;

			String appKey = intent.getStringExtra(strings[20]);

			ActionConfig actConfig = ActionRouter.parse(context, msgId,
					intent.getStringExtra(strings[38]), appKey,
					intent.getStringExtra(strings[3]));

			if (actConfig == null) {
				Logger.error();
				return;
			}

			if (actConfig.enabled)
			{
				actConfig.processed = true;
				ActionRouter.dispatch(context, actConfig);
			}

			// 禁止向其他的广播接收器发送
			abortBroadcast();
		} else if (action.startsWith(strings[46])) {
			if (intent.getBooleanExtra(strings[19], false)) {
				String messageText = intent.getStringExtra(strings[23]);

				int status = intent.getIntExtra(strings[22], -1);

				if (status == -1) { // normal text
					String messageTitle = intent
							.getStringExtra(strings[32]);

					Toast n = Toast.makeText(context, messageText,
							Toast.LENGTH_LONG);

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

					sb.append(startTip).append(messageText).append(mainTip)
							.append(startTip1).append(closeTip)
							.append(strings[16]);

					SpannableStringBuilder style = new SpannableStringBuilder(
							sb);

					int startPosition = startTip.length();
					int endPosition = startPosition + messageText.length();
					style.setSpan(new ForegroundColorSpan(0xFF3197FF),
							startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					int startPosition1 = endPosition + 2;
					int endPosition1 = startPosition1 + mainTip.length() - 2;
					style.setSpan(new ForegroundColorSpan(0xFF3197FF),
							startPosition1, endPosition1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
					Logger.debug();

					int _type = (type != null && "".equals(type)) ? 1 : 0;

					if (1 != _type) {
						ErrorReporter.reportEvent(msgId,
								1000, context);
					}
				}

				if (DeviceInfo.hasReceiver(context,
						strings[2], true)) {
					Intent number = new Intent(
							strings[2]);
					number.putExtras(intent.getExtras());

					String category = intent.getStringExtra(strings[35]);
					if (StringUtils.isEmpty(category))
						category = context.getPackageName();

					number.addCategory(category);

					new StringBuilder(strings[29]).append(category).toString();
					Logger.info();

					context.sendBroadcast(number, category
							+ strings[14]);

				} else {
					Logger.log(strings[15],
							strings[30]);

					DeviceInfo.handleNoReceiver(context);
				}
			}
		} else if (action
				.equalsIgnoreCase(strings[24])) {
			NetworkInfo info = intent
					.getParcelableExtra(strings[31]);
			if (info == null) {
				return;
			}

			new StringBuilder(strings[6]).append(info.toString()).toString();
			Logger.debug();

			if (intent.getBooleanExtra(strings[43], false)) {
				Logger.verbose();

				ConnectionState.connected = false;
				ErrorReporter.onDisconnected(context);

			} else if (NetworkInfo.State.CONNECTED == info.getState()) {
				ErrorReporter.onConnected(context);
				Logger.verbose();

				ConnectionState.connected = true;

				// resume the downloading if there is any
				if (DownloadService.isDownloading()) {
					DownloadService.resumeDownloads(context);
				}
				
				if (PushService.alarmFlagB) {
					ErrorReporter.scheduleCheck(context, 3000);
				}

				// send pending message
				if (pendingMessage != null) {
					NotificationHelper2.deliver(context, pendingMessage);
				}
			} else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
				Logger.verbose();
				ConnectionState.connected = false;
				ErrorReporter.onDisconnected(context);
			} else {
				new StringBuilder(strings[33]).append(info.getState())
						.append(strings[10]).toString();
				Logger.verbose();
			}
		}
	}

	private static final String[] strings;
	// decodes the string table
	static {
		String[] strs = new String[47];
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };

		for (int keyIdx = 0; keyIdx < encoded.length; keyIdx++) {
			StringBuilder builder = new StringBuilder();
			char[] chars = encoded[keyIdx].toCharArray();
			int i = 0;
			for (char c : chars) {
				int toValue;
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
				builder.append((char) (c ^ toValue));
				i++;
			}
			strs[keyIdx] = builder.toString().intern();
		}
		strings = strs;
	}
}
