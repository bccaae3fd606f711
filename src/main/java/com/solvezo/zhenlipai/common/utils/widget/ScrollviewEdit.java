package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around an exam's answer fields.
 */
public class ScrollviewEdit extends ScrollView {

    public ScrollviewEdit(Context context) {
        super(context);
    }

    public ScrollviewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
