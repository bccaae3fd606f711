/*
 * A straight line from the touch-down point to the latest finger position, drawn with the paint
 * that every action shares.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DoodleLine extends DoodleAction {
    private float startX = 0, startY = 0, stopX = 0, stopY = 0;

    private Paint mPaint;

    DoodleLine(float x, float y, int color, int size, Paint paint) {
        super(color, size);
        startX = x;
        startY = y;
        stopX = x;
        stopY = y;
        this.mPaint = paint;
    }

    public void draw(Canvas canvas) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }

    /**
     * Only the end point moves; the start stays at the down point.
     */
    public void move(float x, float y) {
        stopX = x;
        stopY = y;
    }
}
