/*
 * A SwipeRefreshLayout that keeps its own reference to the refresh listener, so that autoRefresh()
 * can show the spinner and call the listener directly.
 */
package com.zendevex.wscustomview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 可以代码触发刷新的SwipeRefreshLayout：autoRefresh()显示刷新圈并回调刷新监听。
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept so that autoRefresh can call the listener, which the base class does not hand back.
        refreshListener = listener;
    }

    public void autoRefresh() {
        // setRefreshing(true)只显示不回调，这里手动回调
        setRefreshing(true);
        if (refreshListener != null) {
            // Runs synchronously on the calling thread, before the spinner has drawn.
            refreshListener.onRefresh();
        }
    }
}
