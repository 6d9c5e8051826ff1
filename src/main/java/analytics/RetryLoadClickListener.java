/*
 * Retry handler for a failed page load: it hides the error view, shows the loading view, then
 * starts a PageLoader for the same url and page id.
 */
package analytics;

import android.view.View;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;

public class RetryLoadClickListener implements View.OnClickListener {
    
    final EWallPageFragment fragment;
    
    public RetryLoadClickListener(EWallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        // The views are swapped before the load starts, so the loading view is already showing
        // while the request runs.
        fragment.new PageLoader(true, false).load(new PageRequest(fragment.pageConfig.url, fragment.pageId));
    }
}
