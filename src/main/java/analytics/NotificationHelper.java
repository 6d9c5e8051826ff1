/*
 * Shows download progress as system notifications, keeping one Notification.Builder per
 * notification id in a static map so later calls can change the same notification. showProgress
 * must run first for an id: it creates the builder and posts the notification. The update methods
 * only modify and repost an existing builder, and otherwise log an error. Each notification is
 * posted under the file name as tag together with its id, and the cancel methods drop the builder
 * along with the notification.
 */
package analytics;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.hj.adwall.ADWallActivity;

import java.util.HashMap;

/**
 * a helper to display download progress to user by notification. <br>
 */

public class NotificationHelper {
	
	private static final String TAG = "NewMessageNotification";
    /**
     * Null until the first showProgress; entries leave through cancelNotification or cancelAll2.
     */
    private static HashMap<Integer, Notification.Builder> builders = null;

	/**
	 * dismiss all of the notifications.
	 */
	public static void dismissAll(Context context,int id) {
		// The id is ignored, and every notification of the app is cancelled.
		cancelAll2(context);
	}
	
	private static Notification.Builder createBuilder(
			Context context) {

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(context, ADWallActivity.class);

		// Tapping opens ADWallActivity, reusing it if it is already on top, and setAutoCancel
		// removes the notification on tap.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, intent, 0);

        return new Notification.Builder(context)
		.setAutoCancel(true)
		.setContentIntent(contentIntent)
		.setProgress(100, 0, false);
	}


	public static void showProgress(Context context, String title, int iconId, int notificationId, String fileName) {

		if (builders == null)
			builders = new HashMap<>();
		
		// Replaces any builder already held for this id, so a restarted download begins again from
		// a fresh bar at 0.
		builders.put(notificationId, createBuilder(context));

		
		builders.get(notificationId).setContentTitle(title).setSmallIcon(iconId);

		postNotification(context, builders.get(notificationId).build(), notificationId, fileName);
	}

	public static void updateProgress(int percent, Context context, int notificationId, String fileName) {
		if (builders != null && builders.get(notificationId) != null) {
			// The maximum is fixed at 100, so callers pass a percentage.
			builders.get(notificationId).setProgress(100, percent, false);
			postNotification(context, builders.get(notificationId).build(), notificationId, fileName);
		} else {
			Log.e(TAG, "notification is null. build first.");
		}
	}

	public static void updateContentText(String text, Context context, int notificationId, String fileName) {
		if (builders != null && builders.get(notificationId) != null) {
			// Progress (0, 0) removes the bar, leaving the text as the final state.
			builders.get(notificationId)
			.setContentText(text)
			.setProgress(0, 0, false);
			postNotification(context, builders.get(notificationId).build(), notificationId, fileName);
		} else {
			Log.e(TAG, "notification is null. build first.");
		}
	}

	public static void cancel(Context context, int notificationId, String fileName) {
		cancelNotification(context, notificationId, fileName);
	}
	
	public static void updateContent(String text, Context context, int notificationId, String fileName) {
		if (builders != null && builders.get(notificationId) != null) {
			builders.get(notificationId)
					.setContentText(text)
					.setProgress(0, 0, false);
			postNotification(context, builders.get(notificationId).build(), notificationId, fileName);
		} else {
			Log.e(TAG, "notification is null. build first.");
		}
	}

	@SuppressWarnings("deprecation")
	private static void postNotification(Context context,
			Notification notification, int id, String fileName) {

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// From API level 5 the tag and id together identify the notification; older versions use
		// only the hash code of fileName as the id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			/* notify(tag , id) */
			mNotificationManager.notify(fileName, id, notification);
		} else {
			/* notify(tag.hashCode()) */
			mNotificationManager.notify(fileName.hashCode(), notification);
		}

	}
	
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static void cancelNotification(Context context, int id, String fileName) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// cancel(tag , id);
			mNotificationManager.cancel(fileName, id);
		} else {
			// cancel(tag.hashCode())
			mNotificationManager.cancel(fileName.hashCode());
		}
		if (builders != null) {
			builders.remove(id);
		}
	}

	public static void cancelAll2(Context context) {
		// Without an earlier showProgress, this returns before cancelling anything.
		if (builders == null) {
			Log.e(TAG, "notification is null. build first.");
			return;
		}
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		builders.clear();
	}
}
