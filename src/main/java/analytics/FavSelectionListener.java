/*
 * Records a selected position on the fragment, both as checked and as the single current choice,
 * and then refreshes its menu.
 */
package analytics;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class FavSelectionListener implements ListCallbacks.ItemSelectionListener {

    final FavListCommonFragment fragment;

    public FavSelectionListener(FavListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int pos) {
        // Positions past the end of items are ignored, and so is every position while items is
        // null.
        if (fragment.items != null && pos < fragment.items.size()) {
            fragment.checkedPositions.add(pos);
            // singleSelected is cleared before the add, so it holds only the latest pick while
            // checkedPositions keeps adding.
            fragment.singleSelected.clear();
            fragment.singleSelected.add(pos);
            fragment.refreshMenu();
        }
    }

}
