/*
 * Click handler for an ad item's download button in ADWallActivity's info dialog. It first uploads
 * a click event when ADWallActivity.isEnabled() is true. It then checks the item in order: an HTTP
 * title, getDuration() not ACTION_TYPE_NONE, a working network, and a title ending in ".apk". On
 * Wi-Fi the download starts at once through ADWallActivity.handleAdClick and the dialog closes;
 * otherwise an AlertDialog asks first, with RetryDownloadListener and DialogCancelListener on its
 * buttons.
 */
package analytics;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hj.adwall.ADWallActivity;
import com.hj.adwall.R;

/**
 * 所有下载按钮的点击（安装） 事件都由这个监听器处理
 * 如果网络不可用，则提示网络错误；如果当前不是wifi环境，则先询问用户是否继续下载
 */
public class DownloadClickListener implements View.OnClickListener {

	final ADWallActivity.AppInfoDialog item;
	
	public DownloadClickListener(ADWallActivity.AppInfoDialog item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		//上传点击打点
		if (ADWallActivity.isEnabled()) {
			DumpUploader.upload(
					item.activity,
					BiEvents.EVENT_ADWALL_DOWNLOAD_CLICK,
					ADWallActivity.getAdClickParams(item.activity,
							ADWallActivity.AppInfoDialog.getAdItem(item)));
		}
		
		// The title serves as the download address here. An empty title, a title that isHttpUrl
		// rejects, or getDuration() equal to ACTION_TYPE_NONE each ends with the unaction toast.
		if (TextUtils.isEmpty(
				ADWallActivity.AppInfoDialog.getAdItem(item).getTitle()) ||
					!ADWallActivity.isHttpUrl(item.activity,
							ADWallActivity.AppInfoDialog.getAdItem(item)
								.getTitle()) ||
					ADWallActivity.AppInfoDialog.getAdItem(item).getDuration() == AdResponse.AppInfo.ACTION_TYPE_NONE) {
			Toast.makeText(ADWallActivity.AppInfoDialog.getDialogContext(item),
					item.activity.getResources().getString(
							R.string.toast_downloading_unaction),
					Toast.LENGTH_SHORT).show();
			Log.e("ADWallActivity", "get Action Uri is NuLL!!!");
			return;
		}
		
		if (!NetworkController
				.getInstance(ADWallActivity.AppInfoDialog.getDialogContext(item)).isNetworkAvailable()) {
			Toast.makeText(ADWallActivity.AppInfoDialog.getDialogContext(item),
					item.activity.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Trimmed and lower-cased first, so "Game.APK " counts as an APK.
		if (ADWallActivity.AppInfoDialog.getAdItem(item).getTitle().trim().toLowerCase()
				.endsWith(".apk")) {// 判断是否是apk文件
			if (NetworkController.getInstance(ADWallActivity.AppInfoDialog.getDialogContext(item))
					.isWifiConnected()) {
				ADWallActivity.handleAdClick(
						item.activity,
						ADWallActivity.AppInfoDialog.getAdItem(item));
				item.dismiss();
			} else {
				// The choice is left to the dialog; this listener returns at once and the buttons
				// decide.
				new AlertDialog.Builder(ADWallActivity.AppInfoDialog.getDialogContext(item))
						.setTitle(ADWallActivity.AppInfoDialog.getDialogContext(item)
								.getResources()
								.getString(R.string.no_wifi_connected))
						.setPositiveButton(
								ADWallActivity.AppInfoDialog.getDialogContext(item)
										.getResources()
										.getString(android.R.string.ok),
								new RetryDownloadListener(
										DownloadClickListener.this))
						.setNegativeButton(
								ADWallActivity.AppInfoDialog.getDialogContext(item)
										.getResources()
										.getString(android.R.string.cancel),
								new DialogCancelListener(
										DownloadClickListener.this)).create()
						.show();
			}
		} else {
			// Non-APK addresses get the same toast as an invalid item, and nothing is downloaded.
			Toast.makeText(
					ADWallActivity.AppInfoDialog.getDialogContext(item),
					item.activity.getResources().getString(
							R.string.toast_downloading_unaction),
					Toast.LENGTH_SHORT).show();
		}
	}

}
