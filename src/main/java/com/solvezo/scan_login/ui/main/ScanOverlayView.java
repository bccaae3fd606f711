/*
 * Draws a scan-screen overlay: a half-transparent dark fill around a square clear window, white
 * corner brackets on that window, and a horizontal line that sweeps down and back up inside it.
 * onSizeChanged derives the window bounds and pixel sizes from the view size and screen density,
 * and onDraw only reads those fields. startAnimation drives scanLineFraction through a
 * ValueAnimator whose updates call invalidate; stopAnimation, or detaching from the window,
 * cancels it.
 */
package com.solvezo.scan_login.ui.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 扫码遮罩层：半透明区域 + 中间透明扫码区（四角高亮），上下扫描线动画。
 * 透明框水平居中，垂直方向在居中位置基础上上移约 40dp。
 */
public class ScanOverlayView extends View {

    /**
     * Alpha 128 of 255 gives roughly half-transparent black around the window.
     */
    private static final int OVERLAY_COLOR = Color.argb(128, 0, 0, 0);
    private static final int CORNER_COLOR = 0xFFFFFFFF;
    private static final int SCAN_LINE_COLOR = Color.argb(180, 0, 200, 255);
    private static final int CORNER_LENGTH_DP = 24;
    private static final int CORNER_STROKE_WIDTH_DP = 4;
    private static final int SCAN_LINE_STROKE_WIDTH_DP = 3;
    private static final long ANIMATION_DURATION_MS = 2500;

    private final Paint overlayPaint = new Paint();
    private final Paint cornerPaint;
    private final Paint scanLinePaint;

    /**
     * Window bounds in view pixels, recomputed on every size change; right minus left always
     * equals scanAreaSize, as does bottom minus top.
     */
    private int scanAreaSize;
    private int scanLeft;
    private int scanTop;
    private int scanRight;
    private int scanBottom;
    private int cornerLength;
    private int cornerStrokeWidth;
    private int scanLineStrokeWidth;

    /**
     * 0 puts the line on scanTop and 1 on scanBottom.
     */
    private float scanLineFraction = 0f;
    private ValueAnimator scanLineAnimator;

    public ScanOverlayView(Context context) {
        this(context, null);
    }

    public ScanOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayPaint.setColor(OVERLAY_COLOR);
        overlayPaint.setStyle(Paint.Style.FILL);

        cornerPaint = new Paint();
        cornerPaint.setColor(CORNER_COLOR);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setAntiAlias(true);

        scanLinePaint = new Paint();
        scanLinePaint.setColor(SCAN_LINE_COLOR);
        scanLinePaint.setStyle(Paint.Style.FILL);
        scanLinePaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The window is 70% of the width, capped at 320dp; e.g. width 1080 at density 3 gives
        // min(756, 960) = 756, so scanLeft = 162.
        int maxSize = (int) (w * 0.7);
        int maxPx = (int) (getResources().getDisplayMetrics().density * 320);
        scanAreaSize = Math.min(maxSize, maxPx);
        scanLeft = (w - scanAreaSize) / 2;
        // 透明框在垂直居中位置基础上上移约 40dp
        int edgePadding = (int) (getResources().getDisplayMetrics().density * 40);
        // With height 1920 and density 3: (1920 - 756) / 2 - 120 = 462, so scanBottom = 1218; on a
        // short view this can go negative.
        scanTop = (h - scanAreaSize) / 2 - edgePadding;
        scanRight = scanLeft + scanAreaSize;
        scanBottom = scanTop + scanAreaSize;

        cornerLength = (int) (getResources().getDisplayMetrics().density * CORNER_LENGTH_DP);
        cornerStrokeWidth = (int) (getResources().getDisplayMetrics().density * CORNER_STROKE_WIDTH_DP);
        scanLineStrokeWidth = (int) (getResources().getDisplayMetrics().density * SCAN_LINE_STROKE_WIDTH_DP);
        // drawLine uses the paint's stroke width as the line thickness, so it must be set before
        // the first draw.
        scanLinePaint.setStrokeWidth(scanLineStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        // Four bands surround the hole; each is skipped when it would have zero or negative
        // extent, such as the top band when scanTop is negative.
        if (scanTop > 0) {
            canvas.drawRect(0, 0, w, scanTop, overlayPaint);
        }
        if (scanBottom < h) {
            canvas.drawRect(0, scanBottom, w, h, overlayPaint);
        }
        if (scanLeft > 0) {
            // Side bands span only scanTop to scanBottom so they do not overlap the top and bottom
            // bands, where two translucent fills would darken the area twice.
            canvas.drawRect(0, scanTop, scanLeft, scanBottom, overlayPaint);
        }
        if (scanRight < w) {
            canvas.drawRect(scanRight, scanTop, w, scanBottom, overlayPaint);
        }

        drawCorners(canvas);
        drawScanLine(canvas);
    }

    private void drawCorners(Canvas canvas) {
        // Half the stroke, so each bracket bar is centred on the window edge; at 12px stroke and
        // 72px length the top-left bar runs from scanLeft - 6 to scanLeft + 72, and from scanTop -
        // 6 to scanTop + 6.
        float w = cornerStrokeWidth / 2f;
        // Top-left
        canvas.drawRect(scanLeft - w, scanTop - w, scanLeft + cornerLength, scanTop + cornerStrokeWidth - w, cornerPaint);
        canvas.drawRect(scanLeft - w, scanTop - w, scanLeft + cornerStrokeWidth - w, scanTop + cornerLength, cornerPaint);
        // Top-right
        canvas.drawRect(scanRight - cornerLength, scanTop - w, scanRight + w, scanTop + cornerStrokeWidth - w, cornerPaint);
        canvas.drawRect(scanRight - cornerStrokeWidth + w, scanTop - w, scanRight + w, scanTop + cornerLength, cornerPaint);
        // Bottom-left
        canvas.drawRect(scanLeft - w, scanBottom - cornerStrokeWidth + w, scanLeft + cornerLength, scanBottom + w, cornerPaint);
        canvas.drawRect(scanLeft - w, scanBottom - cornerLength, scanLeft + cornerStrokeWidth - w, scanBottom + w, cornerPaint);
        // Bottom-right
        canvas.drawRect(scanRight - cornerLength, scanBottom - cornerStrokeWidth + w, scanRight + w, scanBottom + w, cornerPaint);
        canvas.drawRect(scanRight - cornerStrokeWidth + w, scanBottom - cornerLength, scanRight + w, scanBottom + w, cornerPaint);
    }

    private void drawScanLine(Canvas canvas) {
        // Example: fraction 0.5 with scanTop 462 and size 756 puts the line at y = 840.
        float y = scanTop + scanLineFraction * scanAreaSize;
        canvas.drawLine(scanLeft, y, scanRight, y, scanLinePaint);
    }

    /** 开始上下扫描线动画 */
    public void startAnimation() {
        // Calling this again while the animation runs does nothing, so no second animator competes
        // for scanLineFraction.
        if (scanLineAnimator != null && scanLineAnimator.isRunning()) {
            return;
        }
        // Keyframes 0, 1, 0 spread over 2500 ms with linear timing move the line down in about
        // 1250 ms and back up in the same time, repeating forever.
        scanLineAnimator = ValueAnimator.ofFloat(0f, 1f, 0f);
        scanLineAnimator.setDuration(ANIMATION_DURATION_MS);
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.setInterpolator(new LinearInterpolator());
        scanLineAnimator.addUpdateListener(animation -> {
            scanLineFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanLineAnimator.start();
    }

    /** 停止动画 */
    public void stopAnimation() {
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
            // Dropping the reference lets the next startAnimation build a fresh animator.
            scanLineAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator from going on invalidating a view that is no longer attached.
        stopAnimation();
    }
}
