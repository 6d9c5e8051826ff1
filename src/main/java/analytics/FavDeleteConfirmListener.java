/*
 * Handles the confirm button of a delete dialog by deleting the item the fragment holds in
 * pendingItem.
 */
package analytics;

import android.content.DialogInterface;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class FavDeleteConfirmListener implements DialogInterface.OnClickListener {

    final FavListCommonFragment fragment;

    public FavDeleteConfirmListener(FavListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingItem is read at click time, so it must be set before the dialog is shown; the
        // button value is ignored.
        FavListCommonFragment.deleteItem(fragment, fragment.pendingItem);
    }
}
