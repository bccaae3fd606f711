/*
 * Turns ItemTouchHelper drag and swipe gestures into calls on an onMoveAndSwipedListener, which
 * must reorder or remove the item in its own adapter. The allowed directions depend on the
 * RecyclerView's layout manager.
 */
package com.solvezo.library.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 处理Item的滑动、拖拽操作,只需要实现onItemMove和onItemDismiss
 */

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private onMoveAndSwipedListener listener;

    public MyItemTouchHelperCallback(onMoveAndSwipedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置拖拽和滑动方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch: vertical
        // drag plus horizontal swipe to dismiss.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // Other layout managers allow dragging in all four directions, and swiping is
            // disabled.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dragging is refused between rows of different view types.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //do move
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // The gesture is accepted whatever the listener returns.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe direction i is ignored; every swipe counts as a dismissal.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }


    public interface onMoveAndSwipedListener {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }


}
