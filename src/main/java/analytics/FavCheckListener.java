/*
 * Keeps a favourite item's checked flag and its fragment's checkedPositions collection in step
 * with one row's checkbox.
 */
package analytics;

import android.widget.CompoundButton;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class FavCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FavItem item;
    final int index;
    final FavListCommonFragment.ListHolder holder;

    public FavCheckListener(FavListCommonFragment.ListHolder holder, FavItem item, int index) {
        this.holder = holder;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The item's flag is updated first, whichever way the box was toggled.
        item.setChecked(isChecked);
        if (isChecked) {
            // index is the row position captured when this listener was built, so it must match
            // the row the checkbox belongs to.
            holder.fragment.checkedPositions.add(index);
        } else {
            holder.fragment.checkedPositions.remove(index);
        }
    }
}
