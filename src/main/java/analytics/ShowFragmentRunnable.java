/*
 * Runnable that calls onVisibleDelayed on the fragment it was constructed with, so the call can be
 * posted or deferred.
 */
package analytics;

import com.quavivik.framework.fragment.BaseFragment;

public class ShowFragmentRunnable implements Runnable {

	final BaseFragment fragment;

	public ShowFragmentRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onVisibleDelayed();
	}
}
