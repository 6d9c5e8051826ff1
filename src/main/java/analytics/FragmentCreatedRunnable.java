/*
 * Runnable that, when run, calls onVisibleDelayed on the fragment it was given, so the call can be
 * posted or scheduled for later.
 */
package analytics;

import com.quavivik.framework.fragment.BaseFragment;

public class FragmentCreatedRunnable implements Runnable {

	final BaseFragment fragment;

	public FragmentCreatedRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onVisibleDelayed();
	}
}
