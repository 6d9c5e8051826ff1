/*
 * Turns download callbacks into a single status notification through NotificationHelper, with
 * subclasses supplying the texts, icon, notification id and file name. The first onProgress loads
 * those values once and posts the progress notification. Later calls only move its bar, and
 * completion, failure and cancel act on the same id and file name.
 */
package analytics;

import android.content.Context;

/**
 * 处理下载相关的事物,一般情况下取消下载和下载失败，就是进度条的状态，只是相关的提示文本和notification ID发生变化
 *
 */
public abstract class AbstractDownloadListener implements DownloadListener2 {
	private static final String TAG = "BaseDownloadListener";
	
	private String progressTitle;
	private String completedTitle;
	private String failedTitle;
	private int iconResId;
	private int notificationId;
	private String fileName;
	
	private boolean started = false;
	private Context context;
	
	public AbstractDownloadListener(Context context) {
		this.context = context;
	}
	
	/**
	 * Called lazily from onProgress rather than from the constructor, so subclass getters see data
	 * that was set after construction.
	 */
	private void loadTexts(){
		progressTitle = getProgressTitle();
		completedTitle = getCompletedTitle();
		failedTitle = getFailedTitle();
		iconResId = getIconResId();
		notificationId = getNotificationId();
		fileName = getFileName();
	}


	@Override
	public void onProgress(int current, int total) {
		if(!started){
			if(progressTitle == null)
				loadTexts();
			
			NotificationHelper.showProgress(context, progressTitle, iconResId, notificationId, fileName);
			started = true;
		}
		// The long cast avoids int overflow: 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
		// 60,000,000 = 50. A total of zero or less shows 0.
		NotificationHelper.updateProgress(total > 0 ? (int) ((long) current * 100 / total) : 0, context, notificationId, fileName);
	}

	@Override
	public void onCompleted() {
		// completedTitle stays null until the first onProgress has loaded the texts; without that
		// call NotificationHelper finds no builder and only logs.
		NotificationHelper.updateContentText(completedTitle, context, notificationId, fileName);
	}

	@Override
	public void onCancelled() {
		NotificationHelper.cancel(context, notificationId, fileName);
	}

	@Override
	public void onFailed() {
		NotificationHelper.updateContent(failedTitle, context, notificationId, fileName);
	}
	
	public abstract String getProgressTitle();
	public abstract String getCompletedTitle();
	public abstract int getIconResId();
	public abstract String getFailedTitle();
	public abstract int getNotificationId();
	public abstract String getFileName();
}
