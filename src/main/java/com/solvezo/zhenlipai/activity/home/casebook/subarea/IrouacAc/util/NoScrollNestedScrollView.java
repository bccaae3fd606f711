package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView of the case forms that does not scroll by itself when a child (an input deep
 * in the form) takes focus; the user's own scrolling is unchanged.
 */
public class NoScrollNestedScrollView extends NestedScrollView {

    public NoScrollNestedScrollView(Context context) {
        super(context);
    }

    public NoScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
