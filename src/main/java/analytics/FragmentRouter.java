package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.taobao.munion.common.fragment.BaseFragment;

/**
 * Moves between the e-wall pages (fragments) inside the host activity that attached itself:
 * each page replaces the previous one in the host's container and is kept on the back stack.
 * A page opened for a result hands its result (BaseFragment.setResult) to the page that opened
 * it when it is popped.
 */
public class FragmentRouter {
	private static FragmentRouter instance;

	private FragmentActivity host;
	private int containerId;

	private FragmentRouter() {
	}

	public static synchronized FragmentRouter getInstance() {
		if (instance == null) {
			instance = new FragmentRouter();
		}
		return instance;
	}

	/** Makes the activity the host of the pages, shown in its container view. */
	public void attach(FragmentActivity activity, int containerViewId) {
		host = activity;
		containerId = containerViewId;
		ConfigManager.getInstance().init(activity);
	}

	public void detach(FragmentActivity activity) {
		if (host == activity) {
			host = null;
		}
	}

	/** Shows the fragment as the first page (not on the back stack). */
	public void setRootFragment(Fragment fragment) {
		if (host == null) {
			return;
		}
		host.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}

	/** Shows the fragment as the next page. */
	public void showFragment(Fragment fragment) {
		if (host == null || fragment == null) {
			return;
		}
		host.getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
				.addToBackStack(fragment.getClass().getName()).commit();
	}

	/** Opens the page of the class with the arguments. */
	public void openFragment(String className, Bundle args) {
		if (host == null) {
			return;
		}
		showFragment(Fragment.instantiate(host, className, args));
	}

	/** Opens the page for a result given back to the from page with the request code. */
	public void navigateTo(String className, int requestCode, Fragment from) {
		navigateTo(className, requestCode, from, null);
	}

	public void navigateTo(String className, int requestCode, Fragment from, Bundle args) {
		if (host == null) {
			return;
		}
		Fragment fragment = Fragment.instantiate(host, className, args);
		if (from != null) {
			fragment.setTargetFragment(from, requestCode);
		}
		showFragment(fragment);
	}

	/**
	 * Goes back one page, giving its result to the page that opened it for one.
	 *
	 * @return false when there was no page to go back from
	 */
	public boolean popBackStack() {
		if (host == null) {
			return false;
		}
		FragmentManager fm = host.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() == 0) {
			return false;
		}
		Fragment current = fm.findFragmentById(containerId);
		fm.popBackStack();
		if (current instanceof BaseFragment && current.getTargetFragment() instanceof BaseFragment) {
			BaseFragment page = (BaseFragment) current;
			Intent data = page.getResultData();
			((BaseFragment) current.getTargetFragment()).onFragmentResult(current.getTargetRequestCode(),
					page.getResultCode(), data);
		}
		return true;
	}
}
