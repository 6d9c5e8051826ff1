/*
 * Makes an ad layout visible once the exchange reports received ads, unless AdExchangeController
 * says an ad was already shown today.
 */
package analytics;

import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.newxp.controller.XpListenersCenter;

class ExchangeInitListener2 implements XpListenersCenter.InitializeListener {

	final AdExchangeController controller;
	final RelativeLayout adView;

	ExchangeInitListener2(AdExchangeController controller,
			RelativeLayout adView) {
		this.controller = controller;
		this.adView = adView;
	}

	@Override
	public void onStartRequestData(int adType) {
	}

	@Override
	public void onReceived(int adSize) {
		// A zero or negative count leaves the layout's visibility as it was.
		if (adSize > 0 && !controller.isAdShownToday()) {
			adView.setVisibility(View.VISIBLE);
		}
	}
}
