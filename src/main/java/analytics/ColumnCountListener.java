/*
 * Global-layout callback that gives the page fragment's grid a column count, taken from the static
 * RecyclingImageView.a, when the grid has none yet.
 */
package analytics;

import android.view.ViewTreeObserver;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;
import com.umeng.newxp.view.handler.ewall.RecyclingImageView;

public class ColumnCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EWallPageFragment fragment;

    public ColumnCountListener(EWallPageFragment fragment) {
        this.fragment = fragment;}

    @Override
    public void onGlobalLayout() {
        // A count that is already set is never overwritten. A value of zero or less leaves the
        // grid at zero until a later layout pass.
        if(fragment.gridView != null && fragment.gridView.getColumnCount() == 0) {
        	if(RecyclingImageView.a > 0) {
        		fragment.gridView.setColumnCount(RecyclingImageView.a);
        	}
        }
    }
}
