/*
 * Removes deleted rows from the fragment's item list, passes the list back to the adapter, and
 * returns the fragment to normal mode once the list is empty.
 */
package analytics;

import android.widget.AbsListView;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class FavDeleteListener implements DeleteListener {

    final FavListCommonFragment fragment;

    public FavDeleteListener(FavListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(AbsListView view, int[] positions) {
        // Each removal shifts later items down by one, so positions {1, 3} on five items A to E
        // remove B and then E.
        for (int i : positions) {
            if (fragment.items != null && fragment.items.size() > 0) {
                // An out-of-range position removes nothing, but the selection is still cleared and
                // refreshed.
                if (fragment.items.size() > i) {
                    fragment.items.remove(i);
                }
                fragment.checkedPositions.clear();
                FavListCommonFragment.refreshSelection(fragment);
            }
        }

        fragment.adapter.setItems(fragment.items);

        // A null list skips the reset; only an emptied, non-null list drops back to normal mode.
        if (fragment.items != null && fragment.items.size() <= 0) {
            fragment.resetState();
            fragment.setMode(FavListCommonFragment.Mode.normal);
        }
    }
}
