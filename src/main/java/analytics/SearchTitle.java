package analytics;

import android.view.View;

/**
 * The action bar's Taobao logo item (a view made by the page), shown or not.
 */
public class SearchTitle extends EWallActionBar.ActionBarItem {
	private final View view;
	private final boolean visible;

	public SearchTitle(View view, boolean visible) {
		this.view = view;
		this.visible = visible;
	}

	@Override
	protected View createView(EWallActionBar bar) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return view;
	}
}
