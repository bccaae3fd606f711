package com.solvezo.imagecapture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus indicator drawn over the camera preview: a square around the focus point, white while
 * focusing, green on success and red on failure. It hides itself shortly after the result.
 */
public class ImageCaptureFocusView extends View {
    private static final long HIDE_DELAY_MS = 800;
    private static final int SIZE_DP = 64;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private Point mPoint;
    private final Runnable mHideRunnable = () -> {
        mPoint = null;
        invalidate();
    };

    public ImageCaptureFocusView(Context context) {
        this(context, null);
    }

    public ImageCaptureFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCaptureFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (SIZE_DP * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Math.max(1f, 1.5f * density));
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the indicator around point, in this view's coordinates.
     */
    public void startFocus(Point point) {
        if (point == null) {
            return;
        }
        removeCallbacks(mHideRunnable);
        mPoint = new Point(point);
        mPaint.setColor(Color.WHITE);
        invalidate();
        // Hidden later even when no result arrives.
        postDelayed(mHideRunnable, HIDE_DELAY_MS * 3);
    }

    public void onFocusSuccess() {
        showResult(Color.GREEN);
    }

    public void onFocusFailed() {
        showResult(Color.RED);
    }

    private void showResult(int color) {
        if (mPoint == null) {
            return;
        }
        mPaint.setColor(color);
        invalidate();
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, HIDE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoint == null) {
            return;
        }
        float half = mSize / 2f;
        // Kept inside the view when the point is near an edge.
        float cx = Math.max(half, Math.min(mPoint.x, getWidth() - half));
        float cy = Math.max(half, Math.min(mPoint.y, getHeight() - half));
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, mPaint);
    }
}
