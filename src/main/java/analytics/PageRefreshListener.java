/*
 * Pull-to-refresh handler that reloads the fragment's page from its configured url and page id.
 */
package analytics;

import android.widget.GridView;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;
import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

public class PageRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    
    final EWallPageFragment fragment;

    public PageRefreshListener(EWallPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // PageLoader gets true, true here, where a retry passes true, false. loadingMore is
        // cleared after the load starts, so the grid's end-of-list check can ask for pages again.
        fragment.new PageLoader(true, true).load(new PageRequest(fragment.pageConfig.url, fragment.pageId));
        fragment.loadingMore = false;
    }
}
