/*
 * Notifies a registered OnLoadMoreListener when scrolling stops with the last item fully visible.
 * Only LinearLayoutManager layouts, subclasses included, with at least one item are checked.
 */
package com.solvezo.zhenlipai.doctorip.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MoreRecyclerView extends RecyclerView {


    private OnLoadMoreListener mOnLoadMoreListener;

    public MoreRecyclerView(@NonNull Context context) {
        super(context, null, 0);
    }

    public MoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs only when scrolling comes to rest, so it fires once per stop rather than
        // on every scroll frame. Each later stop at the end fires it again.
        if (state == SCROLL_STATE_IDLE) {
            LayoutManager manager = getLayoutManager();
            if (manager != null) {
                int totalItemCount = manager.getItemCount();
                if (totalItemCount > 0 && (manager instanceof LinearLayoutManager)) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // With 20 items and position 19 fully visible, 19 + 1 >= 20 triggers the
                    // listener. If no item is fully visible the position is NO_POSITION (-1),
                    // giving 0, which never reaches a positive count.
                    if (lastItem + 1 >= totalItemCount) {
                        // When no listener is set, reaching the end does nothing.
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onRecyclerLoadMore();
                        }
                    }
                }
            }
        }
    }

    public interface OnLoadMoreListener {
        void onRecyclerLoadMore();
    }
}
