/*
 * Extends RoundImageView so that one side is derived from the other through a ratio of height to
 * width. The ratio comes from a layout attribute or from setRatio. During measuring, an exact
 * width sets the height and an exact height sets the width; any other case falls back to the
 * parent's measuring.
 */
package com.solvezo.zhenlipai.activity.home.company_area.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

public class KgImageView extends RoundImageView {

    private float ratio;
    public KgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.KgImageView);
        // Reads the first attribute of the KgImageView styleable and defaults to 0 when it is
        // absent. With a ratio of 0, every onMeasure call throws until setRatio gives a non-zero
        // value.
        ratio = ta.getFloat(0, 0.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY
                && ratio!= 0.0f) {
            // Adding 0.5 before the cast rounds to the nearest pixel: width 300 with ratio 0.5625
            // gives 168.75 + 0.5 = 169.25, so the height is 169.
            int h = (int)(widthSize *ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY
                && ratio != 0.0f) {
            // Height 180 with ratio 0.5625 gives 320 + 0.5, so the width is 320.
            int w = (int)(heightSize / ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        } else {
            // Every zero ratio ends up here, because both branches above require a non-zero one.
            if (ratio == 0.0f) {
                throw new RuntimeException("无法设定宽高比");
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        // Does not request a new layout, so the new ratio takes effect on the next measure pass.
        this.ratio = ratio;
    }
}
