package analytics;

import android.view.View;

import com.hj.adwall.ADWallActivity;

/**
 * A tap on the network-error view requests the ad list again.
 */
public class NetworkErrorClickListener implements View.OnClickListener {
	final ADWallActivity activity;

	public NetworkErrorClickListener(ADWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ADWallActivity.hideNetworkError(activity);
		ADWallActivity.showProgress(activity);
		ADWallActivity.requestAds(activity);
	}
}
