// Stand-in for the com.wuxiaolong pullloadmorerecyclerview library (not served by any registry): a RecyclerView with pull-to-refresh and load-more at the bottom.
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private boolean isLoadMore = false;
    private boolean hasMore = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null && pullRefreshEnable) {
                    listener.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /** Calls onLoadMore once the last item is visible, unless disabled, already loading, refreshing or out of data. */
    private void checkLoadMore() {
        if (listener == null || !pushRefreshEnable || isLoadMore || !hasMore || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its GridLayoutManager subclass are checked, so any other
        // manager set through getRecyclerView never triggers load-more here; the library also
        // handles a staggered grid.
        if (adapter == null || adapter.getItemCount() == 0 || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // No footer is shown while loading more in this stub, unlike the library's loading
            // footer.
            isLoadMore = true;
            listener.onLoadMore();
        }
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /** A null adapter is ignored. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Calls the listener's onRefresh at once. */
    public void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Posted; showing the indicator needs pull refresh to be enabled. */
    public void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing || pullRefreshEnable) {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }

    /** Ends both the refresh and the load-more state; the spinner stops in the order setRefreshing posts. */
    public void setPullLoadMoreCompleted() {
        isLoadMore = false;
        setRefreshing(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        swipeRefreshLayout.setEnabled(enable);
    }

    /** Enables or disables load-more at the bottom. */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    /** Sets only the "load more in progress" flag. */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
