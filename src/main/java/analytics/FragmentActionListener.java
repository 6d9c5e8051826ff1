/*
 * Click handler that passes its fragment to the static EWallMainFragment.openSearch. Which view
 * was clicked is ignored.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall.ui.fragments.EWallMainFragment;

public class FragmentActionListener implements View.OnClickListener {
    
    final EWallMainFragment fragment;
    
    public FragmentActionListener(EWallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EWallMainFragment.openSearch(fragment);
    }
}
