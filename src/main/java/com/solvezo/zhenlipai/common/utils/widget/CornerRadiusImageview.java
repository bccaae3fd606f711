/*
 * Clips the image view's drawing to a rounded rectangle covering the whole view. The constructors
 * convert the corner radii from dp to pixels once, and each draw rebuilds a reused path from the
 * current size.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image view with rounded corners; the corner radii are given in dp.
 */
public class CornerRadiusImageview extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radii in pixels, horizontal and vertical; they are set only by setRadius during
     * construction.
     */
    private float mRadiusX;
    private float mRadiusY;

    public CornerRadiusImageview(Context context) {
        this(context, 4, 4);
    }

    public CornerRadiusImageview(Context context, int radiusXDp, int radiusYDp) {
        super(context);
        setRadius(radiusXDp, radiusYDp);
    }

    public CornerRadiusImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views inflated from layout always get 4 dp corners; no attribute changes the radius.
        setRadius(4, 4);
    }

    private void setRadius(int radiusXDp, int radiusYDp) {
        // applyDimension multiplies by the display density: 4 dp on a density 2.0 screen gives 8
        // pixels.
        mRadiusX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusXDp,
                getResources().getDisplayMetrics());
        mRadiusY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusYDp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read on every draw, so the clip follows any change in the view's size.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadiusX, mRadiusY, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
