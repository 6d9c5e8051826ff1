/*
 * Click handler that asks the FragmentRouter singleton to open FavGroupFragment, named by its
 * fully qualified class name, with null as the second argument.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;
import com.taobao.munion.ewall.ui.fragments.FavGroupFragment;

public class OpenFavGroupListener implements View.OnClickListener {
    
    final EWallPageFragment fragment;
    
    public OpenFavGroupListener(EWallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentRouter.getInstance().openFragment(FavGroupFragment.class.getName(), null);
    }
}
