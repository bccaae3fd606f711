package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * The scroll view of a detail page: an article on top and its comment list below. It can jump
 * between the top and the start of the list.
 */
public class DetailScrollView extends ScrollView {

    public DetailScrollView(Context context) {
        super(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls to the comment list (the last child of the content) or, when already there, back
     * to the top.
     */
    public void toggleScrollToListView() {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        int target = 0;
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) content;
            target = group.getChildAt(group.getChildCount() - 1).getTop();
        }
        if (getScrollY() >= target && target > 0) {
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(0, target);
        }
    }
}
