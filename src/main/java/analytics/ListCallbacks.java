package analytics;

import android.widget.AbsListView;

/**
 * Callbacks of the e-wall's favourites lists.
 */
public class ListCallbacks {

	private ListCallbacks() {
	}

	/** An item was chosen (long press) in a list. */
	public interface ItemSelectionListener {
		void onItemSelected(int position);
	}

	/** Scrolling of a list (AbsListView.OnScrollListener's calls). */
	public interface ScrollStateListener extends AbsListView.OnScrollListener {
	}
}
