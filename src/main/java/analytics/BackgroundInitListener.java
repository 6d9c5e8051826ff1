/*
 * Initialization callback that tints the given container near-opaque white (alpha byte 0xF2) once
 * data is received; the panel reference is stored but not read here, and the start of the request
 * is ignored.
 */
package analytics;

import android.view.ViewGroup;

import com.umeng.newxp.controller.XpListenersCenter;

class BackgroundInitListener implements XpListenersCenter.InitializeListener {

	BackgroundInitListener(final SlidingPanel panel,
			final ViewGroup container) {
		this.panel = panel;
		this.container = container;
	}

	final ViewGroup container;
	final SlidingPanel panel;

	@Override
	public void onReceived(final int arg0) {
		if (container != null) {
			container.setBackgroundColor(0xf2ffffff);
		}
	}

	@Override
	public void onStartRequestData(final int arg0) {
	}

}
