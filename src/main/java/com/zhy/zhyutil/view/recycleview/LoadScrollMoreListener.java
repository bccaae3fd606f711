/*
 * Each time scrolling settles to idle, finds the highest visible adapter position and calls
 * onLoading when it reaches the last item. It keeps no state, so every stop at the end fires
 * again, even while an earlier load is running.
 */
package com.zhy.zhyutil.view.recycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 滚动到最后一项且停止滚动时回调 onLoading，用于加载下一页
 */
public abstract class LoadScrollMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int countItem = layoutManager.getItemCount();
        // Stays -1 for other layout managers, so onLoading never fires for them.
        int lastItem = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // The array has one position per span; e.g. [8, 9] gives 9, which with 10 items fires.
            for (int position : last) {
                lastItem = Math.max(lastItem, position);
            }
        }
        if (countItem > 0 && lastItem >= countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }

    protected abstract void onLoading(int countItem, int lastItem);
}
