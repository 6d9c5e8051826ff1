package analytics;

import android.view.View;

import com.hj.adwall.ADWallActivity;

/**
 * The cancel button of the ad wall's app info dialog.
 */
public class CancelClickListener2 implements View.OnClickListener {
	final ADWallActivity.AppInfoDialog dialog;

	public CancelClickListener2(ADWallActivity.AppInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (ADWallActivity.isEnabled()) {
			DumpUploader.upload(dialog.activity, BiEvents.EVENT_ADWALL_DOWNLOAD_CANCEL_CLICK,
					ADWallActivity.getAdClickParams(dialog.activity, ADWallActivity.AppInfoDialog.getAdItem(dialog)));
		}
		dialog.dismiss();
	}
}
