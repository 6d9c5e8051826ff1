/*
 * Drives paging for the synced favourites list. onScroll records the last visible row; once
 * scrolling stops with that row being the final one, the next page is requested. On every stop it
 * also saves the first visible position and that row's top offset on the fragment.
 */
package analytics;

import android.widget.AbsListView;

import com.taobao.munion.ewall.ui.fragments.FavSyncFragment;

public class SyncScrollListener implements ListCallbacks.ScrollStateListener {
    final FavSyncFragment.ScrollHolder holder;

    public SyncScrollListener(FavSyncFragment.ScrollHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        if (holder.fragment.adapter != null) {
            // Zero is the idle scroll state, so this work runs only once scrolling stops.
            if (scrollState == 0) {
                // The first position is read from the fragment's own listView, while the top
                // offset comes from the view passed to this callback.
                holder.fragment.savedFirstPos = holder.fragment.listView.getFirstVisiblePosition();
                holder.fragment.savedTop = v.getChildAt(0).getTop();
                int total = holder.fragment.adapter.getCount();
                int end = total - 1;
                // The loading flag and hasNoMore stop a second request while a page is in flight,
                // and any request once every page is in.
                if (!holder.fragment.loading && !FavSyncFragment.hasNoMore(holder.fragment)) {
                    // For example, with 20 rows end is 19, so a load starts only if onScroll last
                    // saw row 19 as visible.
                    if (holder.fragment.lastVisible == end) {
                        // Loading is flagged before the request, so later idle events skip it.
                        FavSyncFragment.setLoading(holder.fragment, true);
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
