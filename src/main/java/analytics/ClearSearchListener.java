/*
 * Click handler that clears a search: it removes every view from the fragment's result container
 * and hides its empty view.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall.ui.fragments.EWallMainFragment;

public class ClearSearchListener implements View.OnClickListener {
    
    final EWallMainFragment fragment;
    
    public ClearSearchListener(EWallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resultContainer.removeAllViews();
        fragment.emptyView.setVisibility(View.GONE);
    }
}
