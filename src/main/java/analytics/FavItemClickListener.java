/*
 * Opens a tapped favourite by reading the row's FavItem from the adapter and passing its id and
 * url to the fragment.
 */
package analytics;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class FavItemClickListener implements AdapterView.OnItemClickListener {

    final FavListCommonFragment fragment;

    public FavItemClickListener(FavListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter item is cast to FavItem, so the adapter must hold only FavItem rows; a null
        // item is ignored.
        FavItem item = (FavItem) parent.getAdapter().getItem(position);
        if (item != null) {
            FavListCommonFragment.openItem(fragment, item.getId(), item.getUrl());
        }
    }
}
