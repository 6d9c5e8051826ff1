/*
 * Handles the ad library's data callback: when ads arrive it shows the container unless the saved
 * ad date is today, and when none arrive it hides the container.
 */
package analytics;

import android.view.View;
import android.view.ViewGroup;

import com.umeng.newxp.controller.XpListenersCenter;

class ExchangeInitListener implements XpListenersCenter.InitializeListener {
	final ExchangeBanner owner;
	final ViewGroup container;
	ExchangeInitListener(ExchangeBanner owner, ViewGroup container) {
		this.owner = owner;
		this.container = container;
	}
	@Override
	public void onStartRequestData(int count) {
	}

	@Override
	public void onReceived(int adNum) {
		if (adNum > 0) {
			if(!owner.isShownToday()) {
				container.setVisibility(View.VISIBLE);
			}
		} else {
			container.setVisibility(View.GONE);
		}
	}
}
