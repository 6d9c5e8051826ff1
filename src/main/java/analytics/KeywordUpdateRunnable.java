/*
 * Puts a keyword into the action bar edit text of the fragment's main view; MiddleViewUrlFilter
 * posts it to the UI thread.
 */
package analytics;

import com.taobao.munion.ewall2.Ewall2MiddleViewFragment;

class KeywordUpdateRunnable implements Runnable {
	final MiddleViewUrlFilter outer;
	final String keyword;

	KeywordUpdateRunnable(MiddleViewUrlFilter outer, String keyword){
		this.outer = outer;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		Ewall2MiddleViewFragment.getMainView(outer.fragment).setActionBarEditText(keyword);
	}
}
