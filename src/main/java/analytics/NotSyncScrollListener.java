/*
 * Drives paging for the not-synced favourites list. onScroll records the last visible row; once
 * scrolling stops with that row being the final one, the next page is requested. On every stop it
 * also saves the first visible position and that row's top offset on the fragment.
 */
package analytics;

import android.widget.AbsListView;

import com.taobao.munion.ewall.ui.fragments.FavNotSyncFragment;

public class NotSyncScrollListener implements ListCallbacks.ScrollStateListener {

    final FavNotSyncFragment.ScrollHolder holder;

    public NotSyncScrollListener(FavNotSyncFragment.ScrollHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (holder.fragment.adapter != null) {
            // Zero is the idle scroll state, so this work runs only once scrolling stops.
            if (scrollState == 0) {
                holder.fragment.savedFirstPos = listView.getFirstVisiblePosition();
                // The first child is the first visible row, and its top is negative when the row
                // is partly scrolled off.
                holder.fragment.savedTop = listView.getChildAt(0).getTop();
                int total = holder.fragment.adapter.getCount();
                int end = total - 1;
                // The loading flag and hasNoMore stop a second request while a page is in flight,
                // and any request once every page is in.
                if (!holder.fragment.loading && !FavNotSyncFragment.hasNoMore(holder.fragment)) {
                    // For example, with 20 rows end is 19, so a load starts only if onScroll last
                    // saw row 19 as visible.
                    if (holder.fragment.lastVisible == end) {
                        // Loading is flagged before the request, so later idle events skip it.
                        FavNotSyncFragment.setLoading(holder.fragment, true);
                        holder.fragment.loadPage(holder.fragment.currentPage + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the last visible row; for example, first 12 with 8 visible gives 19.
        holder.fragment.lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

}
