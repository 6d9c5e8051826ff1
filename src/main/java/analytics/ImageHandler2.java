package analytics;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Posts a notification once its large icon is loaded: message what = notification id,
 * obj = the icon Bitmap (or null when it could not be loaded).
 */
public class ImageHandler2 extends Handler {

	private final Notification notification;
	private final NotificationManager notificationManager;

	public ImageHandler2(Looper looper, Notification notification, NotificationManager notificationManager) {
		super(looper);
		this.notification = notification;
		this.notificationManager = notificationManager;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Bitmap) {
			notification.largeIcon = (Bitmap) msg.obj;
		}
		notificationManager.notify(msg.what, notification);
	}
}
