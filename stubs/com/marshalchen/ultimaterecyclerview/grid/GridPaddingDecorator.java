// Stand-in for UltimateRecyclerView: only what this app calls; built on AndroidX RecyclerView.
package com.marshalchen.ultimaterecyclerview.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps of horizontal and vertical pixels between the cells of a grid of spanCount rows or columns. */
public class GridPaddingDecorator extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final int spanCount;

    public GridPaddingDecorator(int horizontal, int vertical, int spanCount) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}
