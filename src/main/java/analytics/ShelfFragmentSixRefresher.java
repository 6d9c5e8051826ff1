/*
 * Clear-click listener that, when fired, calls hideAllButtons on each of the six book view fields
 * of the ShelfFragmentSix it was built with.
 */
package analytics;

import com.hj.cet4.fragment.ShelfFragmentSix;

public class ShelfFragmentSixRefresher implements BookView.OnClearClickListener
{
	final ShelfFragmentSix fragment;

	public ShelfFragmentSixRefresher(ShelfFragmentSix fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClearClick()
	{
		fragment.bookView1.hideAllButtons();
		fragment.bookView2.hideAllButtons();
		fragment.bookView3.hideAllButtons();
		fragment.bookView4.hideAllButtons();
		fragment.bookView5.hideAllButtons();
		fragment.bookView6.hideAllButtons();
	}
}
