/*
 * Supplies the notification texts, icon, id and file name for update downloads, taken from string
 * resources and setDownloadInfo. setDownloadInfo has to run before the first onProgress, because
 * the base class reads these getters once at that point.
 */
package analytics;

import android.content.Context;
import android.content.res.Resources;

import com.hj.adwall.R;

/**
 * 更新下载的监听器，提供通知栏的文本、图标和ID
 *
 */
public class UpdateDownloadListener extends AbstractDownloadListener {
	private Resources resources;
	private String fileName2;
	private int notificationId2;

	public UpdateDownloadListener(Context context) {
		super(context);
		resources = context.getResources();
	}

	public void setDownloadInfo(String fileName, int id)
	{
		this.fileName2 = fileName;
		this.notificationId2 = id;
	}
	@Override
	public String getProgressTitle() {
        // Appends fileName2 directly, so a null name shows as "null".
        return resources.getString(R.string.notice_title_verupdate_progs)+fileName2;
	}

	@Override
	public String getCompletedTitle() {
		return resources.getString(R.string.notice_title_verupdate_completed);
	}

	@Override
	public int getIconResId() {
		return R.drawable.ad_download;
	}

	@Override
	public String getFailedTitle() {
        return resources.getString(R.string.notice_title_verupdate_failed);
	}

	@Override
	public int getNotificationId() {
		return notificationId2;
	}

	@Override
	public String getFileName() {
		return fileName2;
	}
}
