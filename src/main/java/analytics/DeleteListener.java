package analytics;

import android.widget.AbsListView;

/**
 * Told when items were deleted from a list (their positions, in order).
 */
public interface DeleteListener {
	void onDelete(AbsListView view, int[] positions);
}
