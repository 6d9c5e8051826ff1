/*
 * Clears the goods detail fragment's current item and then refreshes its UI each time the fragment
 * back stack changes.
 */
package analytics;

import android.support.v4.app.FragmentManager;

import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;

public class BackStackListener implements FragmentManager.OnBackStackChangedListener{
    final GoodsDetailFragment fragment;
    public BackStackListener(GoodsDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onBackStackChanged() {
        // The item is cleared before updateUi runs, so the refresh sees no current item.
        GoodsDetailFragment.setCurrentItem(fragment, (FavItem) null);
        GoodsDetailFragment.updateUi(fragment);
    }
}
