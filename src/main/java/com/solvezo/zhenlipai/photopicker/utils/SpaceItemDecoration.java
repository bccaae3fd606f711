/*
 * Adds spacing around the cells of a four-column grid, choosing each item's left and right insets
 * from its column so that edge gaps and inner gaps come out equal.
 */
package com.solvezo.zhenlipai.photopicker.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends  RecyclerView.ItemDecoration {

    int margin = DisplayUtil.dpToPx(2);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = margin / 2;
        outRect.bottom = margin / 2;
        // The column is the layout position modulo 4. Example: a margin of 4 px gives outer edges
        // of 4, inner gaps of 2 + 2 = 4, and rows 2 + 2 apart.
        int column = parent.getChildLayoutPosition(view) % 4;
        switch (column) {
            case 0:
                outRect.left = margin;
                outRect.right = margin / 2;
                break;
            case 1:
            case 2:
                outRect.left = margin / 2;
                outRect.right = margin / 2;
                break;
            case 3:
                outRect.left = margin / 2;
                outRect.right = margin;
                break;
        }
    }
}
