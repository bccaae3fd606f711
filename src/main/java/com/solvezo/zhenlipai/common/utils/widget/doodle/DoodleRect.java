/*
 * A rectangle outline spanned by the touch-down corner and the opposite corner under the finger.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 矩形
 */
public class DoodleRect extends DoodleAction {
    private Paint mPaint;

    float startX, startY, stopX, stopY;

    DoodleRect(float x, float y, int color, int size, Paint paint) {
        super(color, size);
        startX = x;
        startY = y;
        stopX = x;
        stopY = y;
        mPaint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // Color and width are set on the shared paint each time because other actions also change
        // them.
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        canvas.drawRect(startX, startY, stopX, stopY, mPaint);
    }

    @Override
    public void move(float x, float y) {
        stopX = x;
        stopY = y;
    }
}
