/*
 * A single dot at the touch-down point; move does nothing, so the dot stays where it was placed.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

class DoodlePoint extends DoodleAction {

    private float x, y;
    private Paint mPaint;

    DoodlePoint(float x, float y, int color, int size, Paint paint) {
        super(color, size);
        this.x = x;
        this.y = y;
        this.mPaint = paint;
    }

    public void draw(Canvas canvas) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        // The view sets a round stroke cap, so the dot's diameter equals the stroke width.
        canvas.drawPoint(x, y, mPaint);
    }

    public void move(float x, float y) {
    }
}
