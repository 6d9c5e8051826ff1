/*
 * Builds, posts and cancels status-bar notifications described by an ActionHandler, and broadcasts
 * the matching intents. handleNotification is the entry point: it expands templates, downloads any
 * picture or action icon into the message's directory, then either broadcasts the handler or calls
 * showNotification. showNotification either builds through a NotificationHandler from BundleKeys
 * with a PendingIntent built here, or uses buildNotification for the standard layout. Notification
 * ids come from hashId, so posting and cancelling must use the same key and idType. The static
 * pendingIds queue records posted ids, which lets cancelAll and the configured maximum count
 * remove the oldest ones.
 */
package analytics;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import obvilix.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationHelper2 {

	// string table, each entry XOR-decoded once when the class loads
	private static final String[] strings;

	/**
	 * Ids posted through the custom-builder path, oldest first; shared by showNotification
	 * (trimming) and cancelAll (draining).
	 */
	private final static Queue<Integer> pendingIds = new LinkedList<Integer>();

	static {
		String[] encoded = {
				":k?S\021\017k#C\015%i/\177\027?o#F\0203z>I\026>" /* 0: jpush_picture_notification */,
				":k?S\021\017k#C\015%i/" /* 1: jpush_picture */,
				"<z3O\014$" /* 2: layout */,
				"9\177" /* 3: id */,
				"3z$C\034<;$O\0159}#C\030$r%NY2bjK\034)!j" /* 4: cancel notification by key:  */,
				">t>I\0379x+T\020?u" /* 5: notification */,
				"3udJ\011%h\"\016\030>\1778O\02045\004o-\031]\003c8\004R\005n&\031_" /* 6: cn.jpush.android.NOTIFICATION_ID */,
				"3udJ\011%h\"\016\030>\1778O\02045#N\0155u>\0167\037O\003f0\023Z\036i6\036D\013c-\031T\004" /* 7: cn.jpush.android.intent.NOTIFICATION_ACTION */,
				"2t.Y" /* 8: body */,
				"#~$DY$s/\000\027?o#F\0203z>I\026>;(R\0261\177)A\012$" /* 9: send the notification broadcast */,
				"\036t>I\0379x+T\020?u\002E\025 ~8" /* 10: NotificationHelper */,
				"8o>P" /* 11: http */,
				"6r&EC\1774" /* 12: file:// */,
				"3udJ\011%h\"\016\030>\1778O\02045\002t4\034D\032a-\030" /* 13: cn.jpush.android.HTML_PATH */,
				"3udJ\011%h\"\016\030>\1778O\02045#N\0155u>\0167\037O\003f0\023Z\036i6\036D\030e:\025R\034e=" /* 14: cn.jpush.android.intent.NOTIFICATION_RECEIVED */,
				"3udJ\011%h\"\016\030>\1778O\02045\004o-\031]\003c8\004R\005n&\023S\013n7\025W\025i=" /* 15: cn.jpush.android.NOTIFICATION_CHANNEL_ID */,
				"3udJ\011%h\"\016\030>\1778O\02045\002t4\034D\030e*" /* 16: cn.jpush.android.HTML_RES */,
				"~k/R\0249h9I\026>5\000p,\003S\025m<\003H\013g<" /* 17: .permission.JPUSH_MESSAGE */,
				" r)T\014\"~jS\030&~.\032Y" /* 18: picture saved:  */,
				" r)T\014\"~jD\026'u&O\0304;,A\020<~.\032Y" /* 19: picture download failed:  */,
				"3udJ\011%h\"\016\030>\1778O\02045\017x-\002Z" /* 20: cn.jpush.android.EXTRA */,
				">t>I\0379x+T\020?u\025M\030(u?M" /* 21: notification_maxnum */,
				"3udJ\011%h\"\016\030>\1778O\02045\032u*\030D\003d" /* 22: cn.jpush.android.PUSH_ID */,
				"$s/\000\027?o#F\0203z>I\026>;(U\020<\177/RY\"~>U\013>~.\000\027?;$O\0159}#C\030$r%N" /* 23: the notification builder returned no notification */,
				"1k:" /* 24: app */,
				"3udJ\011%h\"\016\030>\1778O\02045#N\0155u>\0167\037O\003f0\023Z\036i6\036D\005p<\036^\016\177)\002T\022y" /* 25: cn.jpush.android.intent.NOTIFICATION_OPENED_PROXY */,
				"\177k?S\021\017r)O\027#" /* 26: /push_icons */,
				"3udJ\011%h\"\016\030>\1778O\02045#N\0155u>\0167\037O\003f0\023Z\036i6\036D\005p<\036^\016" /* 27: cn.jpush.android.intent.NOTIFICATION_OPENED */,
				"3udJ\011%h\"\016\030>\1778O\02045\004o-\031]\003c8\004R\005n&\004B\032e" /* 28: cn.jpush.android.NOTIFICATION_TYPE */,
				"3udJ\011%h\"\016\030>\1778O\02045\004o-\031]\003c8\004R\005n&\023T\004t<\036O\025t0\004W\017" /* 29: cn.jpush.android.NOTIFICATION_CONTENT_TITLE */,
				"3udJ\011%h\"\016\030>\1778O\02045\013l<\002O" /* 30: cn.jpush.android.ALERT */,
				"3udJ\011%h\"\016\030>\1778O\02045#N\0155u>\0166\000^\004\177?\031W\017" /* 31: cn.jpush.android.intent.OPEN_FILE */,
				"3udJ\011%h\"\016\030>\1778O\02045)A\0155|%R\000~T\032e7\017]\003l<" /* 32: cn.jpush.android.category.OPEN_FILE */,
				"3udJ\011%h\"\016\030>\1778O\02045\007s>\017R\016" /* 33: cn.jpush.android.MSG_ID */,
				"~I" /* 34: .R */,
				"\"~9t\000 ~jA\0274;8E\012\031\177\004A\0245;'U\012$;$O\015py/\000\034=k>Y" /* 35: resType and resIdName must not be empty */,
				"3z$C\034<;'E\012#z-ECp" /* 36: cancel message:  */,
				"1x>I\026>;#C\026>;.O\016>w%A\035p}+I\0255\177p\000" /* 37: action icon download failed:  */,
				"4i+W\0302w/" /* 38: drawable */,
				":k?S\021\017u%T\0206r)A\0159t$\177\0203t$" /* 39: jpush_notification_icon */,
				"3z$C\034<;$O\0159}#C\030$r%NCp" /* 40: cancel notification:  */
		};
		// Each character is XORed with a key chosen by its position mod 5, cycling 80, 27, 74, 32,
		// 121. The do-while touches index 0 before testing the length, so every entry must hold at
		// least one character.
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 5) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 32;
					break;
				default:
					key = 121;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
			} while (chars.length > ++index);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}

	/**
	 * A numeric msgId is returned as is, whatever idType is; "12345" gives 12345. Other strings
	 * are hashed with Adler32, made non-negative and offset by 13889152 per idType. A checksum of
	 * 1000 gives 1000 for type 0 and 13890152 for type 1. An empty or null msgId gives 0, which
	 * putExtras and the trim step in showNotification treat as "no id".
	 */
	private static int hashId(String msgId, int idType) {
		int notificationId = 0;

		if (TextUtils.isEmpty(msgId)) {
			Logger2.logDebug();
			return notificationId;
		}

		// maybe already a computed local notification Id
		try {
			notificationId = Integer.valueOf(msgId);
		} catch (Exception e) {
			Logger2.logWarning();
			Adler32 adler = new Adler32();
			adler.update(msgId.getBytes());

			int idValue = (int) adler.getValue();
			if (idValue < 0) {
				idValue = Math.abs(idValue);
			}

			notificationId = 13889152 * idType + idValue;
			if (notificationId < 0) {
				notificationId = Math.abs(notificationId);
			}
		}
		return notificationId;
	}

	/**
	 * overrideId, when non-empty, takes precedence over messageId, so two handlers sharing an
	 * overrideId replace each other's notification.
	 */
	public static int getNotificationId(ActionHandler action, int idType) {
		String taskId = action.messageId;
		String msgId = "";

		if (!StringUtils.isEmpty(action.overrideId)) {
			msgId = action.overrideId;
		} else {
			msgId = taskId;
		}

		return hashId(msgId, idType);
	}

	/**
	 * Returns null when a picture is set but cannot be decoded or its layout ids cannot be found.
	 * Callers must check for that before notifying. msgId doubles as the PendingIntent request
	 * code, so each notification id keeps its own intent.
	 */
	public static Notification buildNotification(Context context, int msgId,
			Intent intent, ActionHandler action, boolean showAppIcon,
			boolean isBroadcast) {

		int iconId = -1;

		// app级别的图标配置
		if (showAppIcon) {
			Logger2.logDebug();
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_GIDS);
				iconId = appInfo.applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				Logger2.logError();
			}
		}

		if (iconId < 0) {
			iconId = getIconResource(action.iconType);
		}

		Notification notif = new Notification();
		notif.when = System.currentTimeMillis();
		notif.icon = iconId;
		notif.tickerText = action.message;
		notif.flags = toFlags(action.flagType);
		// alertType 0 gives all defaults, 1 sound, 2 vibrate and 3 or any other value lights only.
		switch (action.alertType) {
		case 0:
			notif.defaults = Notification.DEFAULT_ALL;
			break;
		case 1:
			notif.defaults = Notification.DEFAULT_SOUND;
			break;
		case 2:
			notif.defaults = Notification.DEFAULT_VIBRATE;
			break;
		case 3:
			notif.defaults = Notification.DEFAULT_LIGHTS;
			break;
		default:
			notif.defaults = Notification.DEFAULT_LIGHTS;
			break;
		}
		// useDefaults replaces the alertType choice entirely, and quiet hours then silence it to
		// no defaults at all.
		if (action.useDefaults) {
			notif.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			if (DeviceInfo.isInQuietHours(context)) {
				notif.defaults = 0;
			}

		}

		PendingIntent contentIntent;
		// FLAG_UPDATE_CURRENT makes a second post with the same msgId replace the extras of the
		// earlier pending intent.
		if (isBroadcast) {
			contentIntent = PendingIntent.getBroadcast(context, msgId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			contentIntent = PendingIntent.getActivity(context, msgId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// A picture path switches to a custom RemoteViews layout. Both the image view id and the
		// layout id are found by reflection on the app's R class. An id that is absent or not
		// positive aborts, because a RemoteViews needs a valid layout.
		if (!StringUtils.isEmpty(action.picturePath)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(action.picturePath);
				if (bitmap == null) {
					Logger2.logFailure();
					return null;
				}

				// 获取布局文件中的image
				HashMap<String, Integer> imageId = getResourceIds(strings[3],
						new String[] { strings[1] });

				// 获取布局
				HashMap<String, Integer> layoutId = getResourceIds(strings[2],
						new String[] { strings[0] });

				if (imageId.get(strings[1]) == null || layoutId.get(strings[0]) == null
						|| imageId.get(strings[1]) <= 0
						|| layoutId.get(strings[0]) <= 0) {
					Logger2.logFailure();
					return null;
				}

				RemoteViews contentViews = new RemoteViews(
						context.getPackageName(),
						layoutId.get(strings[0]));
				contentViews.setImageViewBitmap(imageId.get(strings[1]), bitmap);

				notif.contentView = contentViews;
				notif.contentIntent = contentIntent;
				return notif;

			} catch (Exception e) {
				Logger2.logException();
			}
			return null;
		}

		// Without a picture, the standard title, text and content intent are used.
		notif.setLatestEventInfo(context, action.title, action.message, contentIntent);
		return notif;

	}

	/**
	 * 0 to 3 map to fixed system drawables and -1 looks up an app drawable by name, falling back
	 * to star_big_on when absent. Any other value keeps ic_menu_share.
	 */
	public static int getIconResource(int iconIndex) {
		int idIcon = android.R.drawable.ic_menu_share;

		switch (iconIndex) {
		case 0:
			idIcon = android.R.drawable.sym_action_email;
			break;
		case 1:
			idIcon = android.R.drawable.ic_menu_share;
			break;
		case 2:
			idIcon = android.R.drawable.star_big_on;
			break;
		case 3:
			idIcon = android.R.drawable.ic_menu_gallery;
			break;
		case -1:
			HashMap<String, Integer> iconId = getResourceIds(strings[38],
					new String[] { strings[39] });
			idIcon = 0;
			try {
				// A missing entry makes get return null, and unboxing it throws. The catch leaves
				// idIcon at 0, which the check below replaces.
				idIcon = iconId.get(strings[39]);
			} catch (Exception e) {
				Logger2.logWarning();
			}
			if (idIcon <= 0) {
				idIcon = android.R.drawable.star_big_on;
			}
			break;
		}
		return idIcon;
	}

	/**
	 * 0 maps to show-lights, 1 to auto-cancel and 2 to no-clear. Any other value falls back to
	 * show-lights.
	 */
	private static int toFlags(int event) {
		int flags = Notification.FLAG_SHOW_LIGHTS;
		switch (event) {
		case 0:
			flags = Notification.FLAG_SHOW_LIGHTS;
			break;
		case 1:
			flags = Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			flags = Notification.FLAG_NO_CLEAR;
			break;
		}
		return flags;
	}

	/**
	 * Reads static int fields from the nested class of the app's R class whose name contains
	 * resType. Only the first matching nested class is used. If a name is missing, the reflection
	 * exception ends the loop, and the map holds only the names read before it. Callers therefore
	 * test each entry for null.
	 */
	public static HashMap<String, Integer> getResourceIds(String resType,
			String[] resIdName) {
		if (StringUtils.isEmpty(resType) || resIdName == null
				|| resIdName.length == 0) {
			throw new NullPointerException(strings[35]);
		}
		HashMap<String, Integer> resIds = new HashMap<String, Integer>();
		Class<?> rFile;
		try {
			String className = NotificationDefaults.appContext.getPackageName() + strings[34];
			rFile = Class.forName(className);
			for (Class<?> subClass : rFile.getDeclaredClasses()) {
				if (subClass.getName().contains(resType)) {
					for (String name : resIdName) {
						Field idfield = subClass.getDeclaredField(name);
						// For a static field, Field.getInt ignores its argument, so passing the
						// name is harmless.
						int resId = idfield.getInt(name);
						resIds.put(name, resId);
					}
					return resIds;
				}
			}
		} catch (Exception e) {
			Logger2.logException();
		}
		return resIds;
	}

	/**
	 * Empties the queue as it goes, so a second call cancels nothing until new ids are recorded.
	 */
	public static void cancelAll(Context context) {
		Integer id;
		while ((id = pendingIds.poll()) != null) {
			cancelNotification(context, id);
		}
	}

	public static void cancelNotification(Context context, int msgId) {
		new StringBuilder(strings[40]).append(msgId).toString();
		Logger2.logDebug();

		// A null context falls back to the stored application context. The same fallback appears
		// in cancelByKey and cancelMessage.
		if (context == null) {
			context = NotificationDefaults.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(strings[5]);
		notificationManager.cancel(msgId);

	}

	/**
	 * The key's idType is not known here, so both ids that hashId can derive are cancelled. For a
	 * numeric key both calls cancel the same id.
	 */
	public static void cancelByKey(Context context, String key) {
		new StringBuilder(strings[4]).append(key).toString();
		Logger2.logDebug();
		if (context == null) {
			context = NotificationDefaults.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(strings[5]);

		notificationManager.cancel(hashId(key, 0));

		notificationManager.cancel(hashId(key, 1));
	}

	/**
	 * The broadcast goes to the app's category and requires the permission built from appId plus
	 * strings[17]. Only receivers holding that permission get it.
	 */
	private static void sendActionBroadcast(Context context,
			Map<String, String> extras, int msgId, String channelId,
			String appId, ActionHandler ah) {
		Logger2.printInfo(strings[10], strings[9]);
		Intent broadcastIntent = new Intent(strings[14]);
		putExtras(broadcastIntent, extras, msgId);
		if (!StringUtils.isEmpty(channelId)) {
			broadcastIntent.putExtra(strings[15], channelId);
		}

		if (ah.opensActivity() && ah instanceof InAppHandler) {
			InAppHandler iah = (InAppHandler) ah;
			// The prefix is stripped from the handler's own openUrl field, so the handler itself
			// is changed, not just the extra.
			if (iah.openUrl.startsWith(strings[12])) {
				iah.openUrl = iah.openUrl.replaceFirst(strings[12], "");
			}
			broadcastIntent.putExtra(strings[13], iah.openUrl);
			// Builds a comma-separated list in which every entry starts with the message URL
			// prefix. Entries starting with strings[11] are first turned into file names by
			// FileUtils.toFileName. Two resources give "prefix+a,prefix+b".
			if (iah.resourceUrls != null && iah.resourceUrls.size() > 0) {
				StringBuilder msgids = new StringBuilder();
				String prefix = PathUtils.getMessageUrlPrefix(context, ah.messageId);
				for (String msg : iah.resourceUrls) {
					if (msg.startsWith(strings[11])) {
						msg = FileUtils.toFileName(msg);
					}
					if (StringUtils.isEmpty(msgids.toString())) {
						msgids.append(prefix).append(msg);
					} else {
						msgids.append(",").append(prefix).append(msg);
					}
				}
				broadcastIntent.putExtra(strings[16], msgids.toString());
			}
		}

		broadcastIntent.addCategory(appId);
		context.sendBroadcast(broadcastIntent, appId + strings[17]);

	}

	public static void postNotification(final Context context,
			final ActionHandler ah) {

		// When the thread id equals PushService's field, the work runs in a ShowTask on a new
		// thread instead of being handled inline.
		if (Thread.currentThread().getId() == PushService.ˊ) {
			Logger2.logVerbose();
			new Thread(new ShowTask(context, ah)).start();
		} else {
			handleNotification(context, ah);
		}
	}

	public static void cancelMessage(Context context, ActionHandler ah, int idType) {
		new StringBuilder(strings[36]).append(ah.messageId).toString();
		Logger2.logDebug();
		if (context == null) {
			context = NotificationDefaults.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(strings[5]);

		// idType must match the one used when posting, or a different id is cancelled.
		notificationManager.cancel(getNotificationId(ah, idType));

	}
	/**
	 * 通知栏通知处理
	 */
	public static void showNotification(
			final Context context, 
			final ActionHandler ah, 
			boolean isApp,
			boolean isMultiActivity
			) {
	Logger2.logInfo();
	// Always computed with idType 0, so cancelByKey's type-0 call and cancelMessage with type 0
	// match these notifications.
	int msgID = getNotificationId(ah, 0);
	//自定义通知，由通知构建器处理
	if (ah.useDefaults && ah.customNotification) {
		
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(strings[5]);
		if (ah instanceof InAppHandler) {
			//inapp中通知栏消息的处理逻辑
			String notificationTitle = ah.message;
			String notificationText = ah.title;
			String customStyle = ah.customStyle;

			String appId = null;
			if (StringUtils.isEmpty(ah.appPackage)) {
				appId = context.getPackageName();
			} else {
				appId = ah.appPackage;
			}
			Map<String, String> bundle = new HashMap<String, String>();
			
			bundle.put(strings[33],ah.messageId);
			bundle.put(strings[22], ah.messageId);
			bundle.put(strings[30], notificationTitle);
			if (!TextUtils.isEmpty(notificationText)) {
				bundle.put(strings[29], notificationText);
			}
			if (!StringUtils.isEmpty(customStyle)) {
				bundle.put(strings[20], customStyle);
			}
			
			if (!StringUtils.isEmpty(customStyle)) {
				bundle.put(strings[20], customStyle);
			}				
						
			// An empty title posts no notification, but the receiver is still informed, with id 0,
			// so no id extra is attached.
			if (StringUtils.isEmpty(notificationTitle)) {
				sendActionBroadcast(context, bundle,0,"",appId,ah);
				return;
			}
			
			NotificationHandler notificationHandler = BundleKeys.getHandler(ah.builderId);
			String channelId = notificationHandler.getChannelId();
			PendingIntent contentIntent = null;
			Notification notification = notificationHandler.build(notificationTitle, bundle);
			
			if(notification == null || StringUtils.isEmpty(notificationTitle)){
				Logger2.printWarning(strings[10], strings[23]);
				return;
			}
			
			if (ah.opensActivity()) {
				//设置跳转地址
				Intent aIntent = DeviceInfo.buildMessageIntent(context, ah, false);
				contentIntent = PendingIntent.getActivity(context,
						msgID, aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				String receiverService = PushReceiver.class.getCanonicalName();
				Intent basicIntent;
				// With PushReceiver declared, the intent targets it explicitly and gets a random
				// UUID suffix on its action. That keeps each pending intent distinct. Otherwise an
				// implicit action scoped by the app category is used.
				if (DeviceInfo.isReceiverDeclared(context, receiverService)) {
					//集成了pushreceiver服务
					basicIntent = new Intent(
							strings[25]
							+ UUID.randomUUID().toString());
					basicIntent.setClass(context, PushReceiver.class);
					basicIntent.putExtra(strings[28],ah.notificationType + "");
				} else {
					//没有pushreceiver服务
					Logger2.logVerbose();
					basicIntent = new Intent(strings[27]);
					basicIntent.addCategory(appId);
				}
				putExtras(basicIntent, bundle, msgID);
				basicIntent.putExtra(strings[30], notificationTitle);
				basicIntent.putExtra(strings[24], appId);
				if (!StringUtils.isEmpty(channelId)) {
					basicIntent.putExtra(strings[15], channelId);
				}
				// FLAG_ONE_SHOT lets the broadcast intent fire only once.
				contentIntent = PendingIntent.getBroadcast(context, msgID, basicIntent,
						PendingIntent.FLAG_ONE_SHOT);
			}	
			notification.contentIntent = contentIntent;
					
			if (!BundleKeys.isCustomLayout(ah.builderId)) {
				//非自定义布局类型时，重新设置flags和defaults
				if (1 == ah.notificationType) {
					ah.flagType = 1;
				}
				notification.flags = toFlags(ah.flagType);
				//通知类型最低为声音
				if (notification.defaults == 0) {
					notification.defaults = Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE;
				}
			}
			//如果为免打扰模式，屏蔽声音和震动
			if (DeviceInfo.isInQuietHours(context)) {
				notification.defaults = 0;
			}
			
			notificationManager.notify(msgID, notification);
			//当保留多条notification后，保存消息ID
			if (!pendingIds.contains(msgID) && ah.notificationType != 1) {
				pendingIds.offer(msgID);
			}

			// The limit read from ReceiverSetup defaults to Integer.MAX_VALUE, so no trimming
			// happens unless a maximum is stored. Only the single oldest id is removed per post.
			if (pendingIds.size() > ReceiverSetup.getInt(
					context, strings[21],
					Integer.MAX_VALUE)) {
				try {
					int cancelId = pendingIds.poll();
					if (cancelId != 0) {
						notificationManager.cancel(cancelId);
					}
				} catch (Exception e) {
					Logger2.logWarning();
				}
			}
			if (1 != ah.notificationType) {
				StatsReporter.report(ah.messageId,1018,context);
			}
			
			//发送broadcast
			sendActionBroadcast(context, bundle,msgID,channelId,appId,ah);			
		} 
	} else {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(strings[5]);
		Notification notification;
				
		// Handlers with actions get a broadcast intent that carries the whole handler. Others get
		// an activity intent from DeviceInfo.buildMessageIntent.
		if (ah.actions != null && ah.actions.size() > 0) {
            Intent i = new Intent();
            i.putExtra(strings[8], ah);
            i.setAction(strings[31]);
            i.addCategory(strings[32]);
			notification = buildNotification(context, msgID, i, ah, isApp, true);
		} else {
			Intent i = DeviceInfo.buildMessageIntent(context, ah, isMultiActivity);
			notification = buildNotification(context, msgID, i, ah, isApp,
					false);
		}
		if (ah instanceof InAppHandler) {
			InAppHandler inAppHandler = (InAppHandler)ah;
			inAppHandler.xmlContent.length();
		}
		if (notification == null) {
			Logger2.logFailure();
			return;
		}
		
		// Here the notification is not posted: it is handed with the manager to ImageHandler2, and
		// the download goes to ImageLoadedListener. The stats report in the other branch is also
		// skipped here.
		if (!isApp && !TextUtils.isEmpty(ah.largeIconUrl)) {

			ImageHandler2 handler = new ImageHandler2(context.getMainLooper(),
					notification, notificationManager);
			String imagePath = context.getFilesDir().getAbsolutePath() + strings[26];

			HttpClientUtil.downloadFile(ah.largeIconUrl, imagePath,
					new ImageLoadedListener(handler, msgID, ah));

		} else {
			StatsReporter.report(ah.messageId, 1018, context);
			notificationManager.notify(msgID, notification);
		}
	}
}

	/**
	 * Every bundle entry is copied as a string extra. The id extra is added only for a non-zero
	 * id.
	 */
	private static void putExtras(Intent i, Map<String, String> bundle,
			int notificationId) {
		for (String key : bundle.keySet()) {
			i.putExtra(key, bundle.get(key));
		}

		if (notificationId != 0) {
			i.putExtra(strings[6], notificationId);
		}
	}

	public static void handleNotification(Context context, ActionHandler ah) {

		// Template expansion runs only once per handler. A failed expansion drops the message
		// altogether.
		if (!StringUtils.isEmpty(ah.templateKey) && !ah.expanded) {
			ActionHandler newAh = ActionHandler.expand(
					context, ah);
			if (newAh == null) {
				Logger2.logWarning();
				ah = null;
			} else {
				newAh.expanded = true;
			}
		}

		if (null == ah) {
			return;
		}

		// A non-negative actionIndex means the handler is broadcast for its action instead of
		// shown. A failed icon download stops that broadcast.
		if (ah.actionIndex >= 0) {
			ah = downloadIcon(context, ah);
			if (null == ah) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction(strings[7]);
			intent.putExtra(strings[8], ah);
			context.sendBroadcast(intent);
		} else {
			ah = downloadPicture(context, ah);
			if (null == ah) {
				return;
			}
			showNotification(context, ah, false, false);
		}
	}

	private static ActionHandler downloadPicture(Context context,
			ActionHandler action) {
		// pictureDownloaded skips the fetch on later calls, and any failure returns null so no
		// notification is shown.
		if (!StringUtils.isEmpty(action.pictureUrl) && !action.pictureDownloaded) {
			Logger2.logVerbose();
			byte[] imageArray = HttpClientUtil.fetchBytes(action.pictureUrl, 5,
					5000L, 4);

			if (imageArray == null) {
				new StringBuilder(strings[19]).append(action.pictureUrl).toString();
				Logger2.logFailure();
				return null;
			}

			try {
				int i = action.pictureUrl.lastIndexOf("/");
				String imageName = action.pictureUrl.substring(i + 1);

				String imageFilePath = resolveImagePath(context, action.messageId,
						imageName);
				if (imageFilePath == null) {
					Logger2.logWarning();
					return null;
				}
				boolean success = FileUtils.writeBytes(imageFilePath, 
						imageArray, context);

				if (!success) {
					Logger2.logWarning();
					return null;
				}
				action.picturePath = imageFilePath;
				action.pictureDownloaded = true;

				new StringBuilder(strings[18]).append(imageFilePath).toString();
				Logger2.logInfo();

			} catch (Exception ex) {
				Logger2.logError();
				return null;
			}
		}
		return action;
	}

	/**
	 * messageId must be a bare name: ".." or anything with a directory part is refused, while null
	 * passes this check. The joined target's canonical path must lie strictly inside the message
	 * directory. For example, an imageName of "../x" resolves outside it and is refused. The value
	 * returned is the plain joined path, not the canonical one.
	 */
	private static String resolveImagePath(Context context, String messageId,
			String imageName) throws IOException {
		if (messageId != null && (messageId.equals("..")
				|| !new File(messageId).getName().equals(messageId))) {
			return null;
		}
		String messageDir = PathUtils.getMessageDir(context, messageId);
		String dirPath = new File(messageDir).getCanonicalPath();
		String targetPath = new File(messageDir + imageName).getCanonicalPath();
		if (!targetPath.startsWith(dirPath + File.separator)) {
			return null;
		}
		return messageDir + imageName;
	}

	/**
	 * Unlike downloadPicture, no downloaded flag is set, so each call fetches the icon again.
	 * Failures return null in the same way.
	 */
	private static ActionHandler downloadIcon(Context context,
			ActionHandler action) {
		// action icon
		if (!StringUtils.isEmpty(action.actionIconUrl)) {

			Logger2.logVerbose();
			byte[] imageArray = HttpClientUtil.fetchBytes(action.actionIconUrl, 5,
					5000L, 4);

			if (imageArray == null) {
				new StringBuilder(strings[37]).append(action.actionIconPath).toString();
				Logger2.logFailure();
				return null;
			}

			try {
				int i = action.actionIconUrl.lastIndexOf("/");
				String imageName = action.actionIconUrl.substring(i + 1);

				String imageFilePath = resolveImagePath(context, action.messageId,
						imageName);
				if (imageFilePath == null) {
					Logger2.logWarning();
					return null;
				}
				boolean success = FileUtils.writeBytes(imageFilePath, 
						imageArray, context);

				if (!success) {
					Logger2.logWarning();
					return null;
				}
				action.actionIconPath = imageFilePath;

				new StringBuilder(strings[18]).append(imageFilePath).toString();
				Logger2.logInfo();

			} catch (Exception ex) {
				Logger2.logError();
				return null;
			}
		}
		return action;
	}
}
