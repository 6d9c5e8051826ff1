/*
 * Scroll listener for a page fragment's grid. It sets the fragment's image fetcher by scroll state
 * and asks for the next page when the last item comes into view.
 */
package analytics;

import android.widget.AbsListView;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;

public class GridScrollListener implements AbsListView.OnScrollListener {
    
    final EWallPageFragment fragment;
    
    public GridScrollListener(EWallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling passes true to c. Idle and touch scrolling both pass false.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.getImageFetcher().c(true);
        } else {
            fragment.getImageFetcher().c(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 6, total 16 reaches the end and loads. First 0 never loads,
        // and loadingMore blocks repeat requests.
        if (firstVisibleItem > 0 && !fragment.loadingMore &&
                firstVisibleItem + visibleItemCount == totalItemCount) {
            fragment.loadNextPage();
        }
    }
}
