package analytics;

import android.view.View;

import com.hj.adwall.ADWallActivity;

/**
 * Closes the ad wall.
 */
public class CloseClickListener implements View.OnClickListener {
	final ADWallActivity activity;

	public CloseClickListener(ADWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ADWallActivity.isEnabled()) {
			DumpUploader.upload(activity, BiEvents.EVENT_ADWALL_CANCEL, ADWallActivity.getAdParams(activity));
		}
		activity.finish();
	}
}
