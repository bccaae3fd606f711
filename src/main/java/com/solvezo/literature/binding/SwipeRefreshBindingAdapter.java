/*
 * Exposes a SwipeRefreshLayout's spinner state and refresh listener as the refreshing and
 * refreshListener binding attributes, each passed straight to the layout.
 */
package com.solvezo.literature.binding;

import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshBindingAdapter {

    /**
     * Only static adapters live here, so instances are never created.
     */
    private SwipeRefreshBindingAdapter() {}

    @BindingAdapter("refreshing")
    public static void setRefreshing(SwipeRefreshLayout swipeRefreshLayout, boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @BindingAdapter("refreshListener")
    public static void setRefreshListener(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }
}
