package analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

/**
 * Downloaded large icon of a JPush notification: hands the bitmap to ImageHandler2 to post the
 * notification, then reports it shown (1018).
 */
public class ImageLoadedListener implements DownloadCallback {

	private final ImageHandler2 handler;
	private final int notificationId;
	private final ActionHandler action;

	public ImageLoadedListener(ImageHandler2 handler, int notificationId, ActionHandler action) {
		this.handler = handler;
		this.notificationId = notificationId;
		this.action = action;
	}

	@Override
	public void onComplete(boolean success, String path) {
		Bitmap icon = success ? BitmapFactory.decodeFile(path) : null;
		Message msg = handler.obtainMessage(notificationId, icon);
		handler.sendMessage(msg);
		if (NotificationDefaults.appContext != null) {
			StatsReporter.report(action.messageId, 1018, NotificationDefaults.appContext);
		}
	}
}
