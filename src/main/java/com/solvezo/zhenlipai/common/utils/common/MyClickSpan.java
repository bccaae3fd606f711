/*
 * A clickable text span that passes taps to an optional View.OnClickListener and draws its text in
 * a chosen color, by default 0xFF2280FF with no underline.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickSpan extends ClickableSpan {
    private View.OnClickListener mClickListener;
    private int mHighLightColor = 0xFF2280FF;
    private boolean mUnderLine = false;
    public MyClickSpan(View.OnClickListener clicklistener) {
        super();
        mClickListener = clicklistener;
    }

    public MyClickSpan(int color, boolean underLine, View.OnClickListener clicklistener) {
        super();
        mHighLightColor = color;
        mUnderLine = underLine;
        mClickListener = clicklistener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener the tap does nothing.
        if (mClickListener != null) {
            mClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Color and underline are set directly, which replaces ClickableSpan's default link color
        // and underline with this span's fields.
        ds.setColor(mHighLightColor);
        ds.setUnderlineText(mUnderLine);
    }
}
