// Stand-in for UltimateRecyclerView: only what this app calls; built on AndroidX RecyclerView.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Scrolling to the last item calls the load-more
 * listener (once for each item count) while load-more is enabled; the adapter then shows the
 * load-more view at the end.
 */
public class UltimateRecyclerView extends FrameLayout {
    public RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private OnLoadMoreListener onLoadMoreListener;
    private UltimateViewAdapter<?> adapter;
    private View loadMoreView;
    private View headerView;
    private boolean loadMoreEnabled;
    private int lastLoadCount = -1;

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public UltimateRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null || mRecyclerView.getAdapter() == null) return;
        int count = mRecyclerView.getAdapter().getItemCount();
        int last = lastVisiblePosition();
        if (count > 0 && last >= count - 1 && count != lastLoadCount) {
            lastLoadCount = count;
            onLoadMoreListener.loadMore(count, last);
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : into) max = Math.max(max, p);
            return max;
        }
        return -1;
    }

    public void setAdapter(UltimateViewAdapter<?> adapter) {
        this.adapter = adapter;
        lastLoadCount = -1;
        if (adapter != null) {
            adapter.customLoadMoreView = loadMoreView;
            adapter.customHeaderView = headerView;
            adapter.loadMoreEnabled = loadMoreEnabled;
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        if (mRecyclerView != null) mRecyclerView.setClipToPadding(clipToPadding);
    }

    /** Turns load-more on; the listener is called when the last item shows. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        setLoadMore(true);
    }

    public void setLoadMoreView(int layoutResId) {
        loadMoreView = LayoutInflater.from(getContext()).inflate(layoutResId, mRecyclerView, false);
        if (adapter != null) adapter.setCustomLoadMoreView(loadMoreView);
    }

    public void disableLoadmore() {
        setLoadMore(false);
    }

    public void reenableLoadmore() {
        lastLoadCount = -1;
        setLoadMore(true);
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    private void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        if (adapter != null) adapter.setLoadMoreEnabled(enabled);
    }

    /** Pull-to-refresh calls this listener. */
    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void enableDefaultSwipeRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /** A view shown as the first row of the list. */
    public void setNormalHeader(View view) {
        headerView = view;
        if (adapter != null) adapter.setCustomHeaderView(view);
    }

    /** A view shown as the first row of the list (it scrolls with the list here). */
    public void setParallaxHeader(View view) {
        setNormalHeader(view);
    }

    public void scrollVerticallyToPosition(int position) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager || lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(Math.max(0, position), 0);
        } else if (lm != null) {
            lm.scrollToPosition(Math.max(0, position));
        }
    }

    /** This list has no floating button; the call is accepted and shows nothing. */
    public void showFloatingActionButton() {
    }
}
