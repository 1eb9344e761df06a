/*
 * Drives paging for a RecyclerView. On forward scroll it finds the last visible position and calls
 * onLoadMore when it is near the end, no load is running, hasMore is set and the network was last
 * seen up. loading is set before onLoadMore and is cleared only by resetLoading, so the caller
 * must call that when a page finishes. Otherwise no further page is ever requested. The network
 * flag is refreshed only when scrolling comes to rest.
 */
package app.ui.widget;

import app.network.NetworkUtils;
import app.toast.ToastUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvaro.podcast.R;

import androidx.annotation.NonNull;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public abstract void onLoadMore();

    public int prefetchThreshold = 8;
    public boolean loading;
    public boolean vertical = true;

    /**
     * volatile so a value written from another thread is seen by the scroll callbacks.
     */
    public volatile boolean hasMore = true;

    public boolean networkAvailable = true;

    public boolean shouldLoadMore(int lastVisibleItem, int totalItemCount) {
        // With threshold 8 and 50 items, this is true from last visible index 43 on (43+8 > 50)
        // and false at 42.
        return lastVisibleItem + prefetchThreshold > totalItemCount;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void resetLoading() {
        loading = false;
    }

    public void setPrefetchThreshold(int prefetchThreshold) {
        this.prefetchThreshold = prefetchThreshold;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // When scrolling stops, re-check the network; the notice is shown once until it is back
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The toast appears only on the change from available to unavailable; while offline,
            // each idle state just polls again without a toast.
            if (networkAvailable) {
                var hasNetwork = NetworkUtils.isAvailable();
                if (!hasNetwork) {
                    ToastUtils.showToast(R.string.network_unavailable);
                    networkAvailable = false;
                }
            } else {
                networkAvailable = NetworkUtils.isAvailable();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (loading) {
            return;
        }

        // Only scrolling forward along the configured axis checks for more; scrolling back does
        // not.
        if (vertical && dy > 0 || !vertical && dx > 0) {
            checkLoadMore(recyclerView);
        }
    }

    public final void checkLoadMore(RecyclerView recyclerView) {
        int lastVisibleItem;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The staggered grid gives one last position per span, and the largest one is used.
            int[] positions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            lastVisibleItem = -1;
            for (int position : positions) {
                lastVisibleItem = Math.max(lastVisibleItem, position);
            }
        } else {
            // For other layout managers -1 is used, so loading triggers only while the item count
            // is below the threshold minus one (with threshold 8, six items or fewer).
            lastVisibleItem = -1;
        }

        int totalItemCount = recyclerView.getAdapter().getItemCount();

        if (shouldLoadMore(lastVisibleItem, totalItemCount) && !loading && hasMore && networkAvailable) {
            // Set before the call so scroll events raised while onLoadMore runs return early
            // instead of requesting the same page twice.
            loading = true;
            onLoadMore();
        }
    }
}
