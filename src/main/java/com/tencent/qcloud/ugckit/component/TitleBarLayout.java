/*
 * Builds a horizontal bar in code: a fixed white back label on the left and a white title that
 * fills the rest of the row. Callers set the title text and the back click handler. Both views are
 * created once in the constructor and never replaced.
 */
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回，中间标题
 */
public class TitleBarLayout extends LinearLayout {
    private final TextView mBackView;
    private final TextView mTitleView;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp is converted to pixels for the screen; at density 2 this is 24 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        mBackView = new TextView(context);
        mBackView.setText("返回");
        mBackView.setTextColor(Color.WHITE);
        mBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mBackView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all the width left after the back label, so its
        // centered text sits in the middle of that space rather than in the middle of the whole
        // bar.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
