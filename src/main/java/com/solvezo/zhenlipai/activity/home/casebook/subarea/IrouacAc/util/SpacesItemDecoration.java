/*
 * RecyclerView decoration that sets only each item's bottom offset, working it out from the item's
 * adapter position and the current item count.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space (in pixels) below every item of a list but the last.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // An item with no adapter position gets 0. For example, with 4 items, positions 0 to 2 get
        // the space and position 3 gets 0.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = space;
        } else {
            outRect.bottom = 0;
        }
    }
}
