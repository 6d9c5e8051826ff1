/*
 * OK-button handler for the no-Wi-Fi dialog: the user has accepted the non-Wi-Fi download, so it
 * starts the download through ADWallActivity.handleAdClick and closes the info dialog.
 */
package analytics;

import android.content.DialogInterface;
import android.widget.Toast;

import com.hj.adwall.ADWallActivity;
import com.hj.adwall.R;

/**
 * 重新尝试继续下载操作
 *
 */
class RetryDownloadListener implements DialogInterface.OnClickListener {
	final DownloadClickListener parent;
	
	RetryDownloadListener(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The network is checked again because its state can change while the dialog is open;
		// without a connection, only a toast appears.
		if (NetworkController
				.getInstance(ADWallActivity.AppInfoDialog.getDialogContext(parent.item))
				.isNetworkAvailable()) {
			ADWallActivity.handleAdClick(
					parent.item.activity,
					ADWallActivity.AppInfoDialog.getAdItem(parent.item));
			parent.item.dismiss();
		} else {
			Toast.makeText(
					ADWallActivity.AppInfoDialog.getDialogContext(parent.item),
					parent.item.activity.getResources().getString(
							R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}
}
