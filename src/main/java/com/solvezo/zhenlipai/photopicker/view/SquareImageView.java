/*
 * An AppCompat image view that is always measured square, taking its side from the width
 * constraint given by its parent.
 */
package com.solvezo.zhenlipai.photopicker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing the width spec as the height spec ignores the parent's height limit, so a cell 120px
     * wide is measured 120px tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 强制使用高度等于宽度
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
