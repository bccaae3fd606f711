package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The case-list variant of {@link YListView}: the same pull-to-refresh and load-more list.
 */
public class MyYListView extends YListView {

    public MyYListView(Context context) {
        super(context);
    }

    public MyYListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyYListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
