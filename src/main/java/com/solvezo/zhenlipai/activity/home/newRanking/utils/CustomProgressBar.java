/*
 * Draws the normal progress bar and then writes the rounded percentage in white near its left
 * edge, centred vertically.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a vote option that also writes its share (progress of max) as a percentage
 * on the bar.
 */
public class CustomProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        // Defaults to the horizontal style, so a bar is drawn rather than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        // 12sp text; scaledDensity follows the user's font size setting.
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // Example: progress 37 of max 120 gives 30.83, shown as 31%. A max of 0 shows 0% instead
        // of dividing by zero.
        String text = (max > 0 ? Math.round(getProgress() * 100f / max) : 0) + "%";
        mTextPaint.getTextBounds(text, 0, text.length(), mBounds);
        float x = getPaddingLeft() + 4 * getResources().getDisplayMetrics().density;
        // exactCenterY of the text bounds is measured from the baseline and is negative, so
        // subtracting it puts the text's centre on the bar's middle line.
        float y = getHeight() / 2f - mBounds.exactCenterY();
        canvas.drawText(text, x, y, mTextPaint);
    }
}
