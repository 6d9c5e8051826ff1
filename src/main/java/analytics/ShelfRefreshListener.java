/*
 * When a book view's clear action fires, hides the buttons on all four book views of the shelf
 * fragment, so none is left showing its action buttons.
 */
package analytics;

import com.hj.cet4.fragment.ShelfFragmentFour;

public class ShelfRefreshListener implements BookView.OnClearClickListener {

	final ShelfFragmentFour fragment;

	public ShelfRefreshListener (ShelfFragmentFour fragment) {
		this.fragment = fragment ;
	}
	@Override
	public void onClearClick() {
		fragment.bookView1.hideAllButtons();
		fragment.bookView2.hideAllButtons();
		fragment.bookView3.hideAllButtons();
		fragment.bookView4.hideAllButtons();
	}

}
