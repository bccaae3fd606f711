/*
 * Empties a container by removing every child except Flow helpers, whose referenced id lists are
 * reset instead.
 */
package com.solvezo.literature.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;

import java.util.ArrayList;
import java.util.List;

public final class FlowClear {
    private FlowClear(){
    }

    public static void clearFlow(ViewGroup contentView) {
        int count = contentView.getChildCount();
        if (count > 0) {
            // Children are collected first and removed after the loop, because removing during the
            // indexed loop would shift later indices and skip views.
            List<View> toRemove = null;
            for (int idx = 0; idx < count; idx++) {
                View childView = contentView.getChildAt(idx);
                // Flow helpers stay in the layout but reference no views, so they can be refilled
                // later.
                if (childView instanceof Flow) {
                    ((Flow) childView).setReferencedIds(new int[]{});
                    continue;
                }
                if (toRemove == null) {
                    toRemove = new ArrayList<>();
                }
                toRemove.add(childView);
            }
            if (toRemove != null && !toRemove.isEmpty()) {
                for (View toRemoveView : toRemove) {
                    contentView.removeView(toRemoveView);
                }
            }
        }
    }
}
