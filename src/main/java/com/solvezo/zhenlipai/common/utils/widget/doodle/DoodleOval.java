/*
 * An oval inscribed in the rectangle spanned by the touch-down point and the latest finger
 * position.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 椭圆
 */
public class DoodleOval extends DoodleAction {
    private Paint mPaint;

    float startX, startY, stopX, stopY;

    public DoodleOval(float x, float y, int color, int size, Paint paint) {
        super(color, size);
        startX = x;
        startY = y;
        stopX = x;
        stopY = y;
        mPaint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // The shared paint gets this oval's color and width before drawing, because other actions
        // change them.
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        RectF rectF = new RectF();
        rectF.set(startX, startY, stopX, stopY);
        canvas.drawOval(rectF,mPaint);
    }

    @Override
    public void move(float x, float y) {
        stopX = x;
        stopY = y;
    }
}
