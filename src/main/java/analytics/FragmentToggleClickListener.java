/*
 * Click handler that calls EWallMainFragment.toggleSearch with its fragment and false, whichever
 * view was clicked.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall.ui.fragments.EWallMainFragment;

public class FragmentToggleClickListener implements View.OnClickListener {
    
    final EWallMainFragment fragment;
    
    public FragmentToggleClickListener(EWallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EWallMainFragment.toggleSearch(fragment, false);
    }
}
