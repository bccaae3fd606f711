/*
 * ImageView that shows a picture under a crop frame centered in the view and lets the user drag
 * and pinch the picture. All placement lives in mMatrix: resetMatrix computes the starting scale
 * and offset whenever view size, drawable or frame size change; touch handling posts translations
 * and scales onto it; keepFocusCovered snaps it back on finger-up. On save, the frame is mapped
 * back through the inverse matrix to bitmap pixels, cut out, scaled, optionally masked to a
 * circle, and written to disk on a worker thread, with the listener called on the main thread.
 */
package com.zhy.zhyutil.tools.selectimage.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片控件：图片可拖动、双指缩放，中间的裁剪框（矩形或圆形）之外变暗；
 * saveBitmapToFile 把裁剪框内的部分按给定大小保存到文件
 */
public class CropImageView extends ImageView {

    /**
     * CIRCLE forces a square frame and, unless the caller asks for a rectangle, PNG output with
     * transparent corners.
     */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * Failures found before the worker starts are reported on the thread that called
     * saveBitmapToFile; worker results are posted to the main thread.
     */
    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /**
     * Zoom limit relative to mMinScale: with mMinScale 0.5 the picture can be zoomed to scale 2.0
     * at most.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mFocusRect = new RectF();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mFocusPath = new Path();
    /**
     * Carries save results from the worker thread back to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Style mStyle = Style.RECTANGLE;
    /**
     * Requested frame size in pixels; updateFocusRect shrinks it to fit the view.
     */
    private int mFocusWidth = 280;
    private int mFocusHeight = 280;
    /**
     * False until both a laid-out view and a drawable with a known size exist; touch and cropping
     * do nothing useful while it is false.
     */
    private boolean mMatrixReady;
    /**
     * Scale at which the picture just covers the frame; a gesture may go below it, but finger-up
     * restores it.
     */
    private float mMinScale = 1f;
    /**
     * Set while a save worker runs; blocks touch handling and a second save until the result is
     * posted.
     */
    private boolean mSaving;
    private OnBitmapSaveCompleteListener mListener;

    /**
     * Gesture state: last single-finger position for drag deltas, last finger distance for pinch
     * ratios, and whether the current gesture has turned into a pinch.
     */
    private final PointF mLast = new PointF();
    private float mLastDistance;
    private boolean mZooming;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Matrix scale type lets setImageMatrix control placement instead of the built-in fit
        // modes.
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAF000000);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Border about one density-independent pixel wide, never thinner than one pixel.
        mBorderPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    public void setFocusStyle(Style style) {
        if (style != null) {
            mStyle = style;
            updateFocusRect();
            invalidate();
        }
    }

    /**
     * Changing the frame size recomputes the frame and returns the picture to its starting
     * position, discarding any drag or zoom.
     */
    public void setFocusWidth(int width) {
        mFocusWidth = width;
        resetMatrix();
    }

    public void setFocusHeight(int height) {
        mFocusHeight = height;
        resetMatrix();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap starts centered and covering the frame.
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造函数可能在本类字段初始化之前调用此方法；之后 onSizeChanged 会再调用 resetMatrix
        if (mFocusRect != null) {
            resetMatrix();
        }
    }

    /**
     * 把图片旋转 degree 度，返回新的图片；degree 为 0 或图片为空时原样返回
     */
    public Bitmap rotate(Bitmap bitmap, int degree) {
        // The modulo also passes 360, -360 and similar angles through unchanged.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // When a new bitmap was made, the input is recycled, so callers must keep only the
            // returned one; on OutOfMemoryError the input is returned untouched.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame and the fit scale depend on view size, so a layout change resets placement.
        resetMatrix();
    }

    private void updateFocusRect() {
        int w = getWidth();
        int h = getHeight();
        // Frame clamped to the view: 280x280 in a 200-pixel-wide view becomes 200x280, and CIRCLE
        // then makes it 200x200.
        float fw = Math.min(mFocusWidth, w);
        float fh = Math.min(mFocusHeight, h);
        if (mStyle == Style.CIRCLE) {
            fw = fh = Math.min(fw, fh);
        }
        float left = (w - fw) / 2f;
        float top = (h - fh) / 2f;
        mFocusRect.set(left, top, left + fw, top + fh);
        mFocusPath.reset();
        if (mStyle == Style.CIRCLE) {
            // Radius is half the width, since width and height are equal for a circle here.
            mFocusPath.addCircle(mFocusRect.centerX(), mFocusRect.centerY(), fw / 2f, Path.Direction.CCW);
        } else {
            mFocusPath.addRect(mFocusRect, Path.Direction.CCW);
        }
    }

    /**
     * 初始位置：图片居中，且至少盖满裁剪框
     */
    private void resetMatrix() {
        updateFocusRect();
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Before layout, or without a sized drawable, no matrix is computed, and mMatrixReady
        // false keeps touch and cropping off the stale matrix.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            mMatrixReady = false;
            invalidate();
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: a 1000x500 drawable in a 1080x1920 view with a 280x280 frame gives fitScale
        // min(1.08, 3.84) = 1.08 and coverScale max(0.28, 0.56) = 0.56, so the picture starts at
        // 1.08, fitting the view width, and may later shrink to 0.56.
        float fitScale = Math.min(w / dw, h / dh);
        float coverScale = Math.max(mFocusRect.width() / dw, mFocusRect.height() / dh);
        mMinScale = coverScale;
        float scale = Math.max(fitScale, coverScale);
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Centers the scaled picture; offsets go negative when the scaled picture is larger than
        // the view.
        mMatrix.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
        setImageMatrix(mMatrix);
        mMatrixReady = true;
        invalidate();
    }

    /**
     * Only the X scale is read; this matrix only ever receives uniform scales and translations, so
     * X and Y scale stay equal.
     */
    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Picture bounds in view coordinates; the caller must make sure a drawable is set.
     */
    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 保证裁剪框始终在图片之内
     */
    private void keepFocusCovered() {
        float scale = currentScale();
        // Zoom below the cover scale is undone around the frame center first, so the edge checks
        // below see the final size.
        if (scale < mMinScale) {
            float s = mMinScale / scale;
            mMatrix.postScale(s, s, mFocusRect.centerX(), mFocusRect.centerY());
        }
        RectF rect = imageRect();
        float dx = 0;
        float dy = 0;
        // One side per axis is enough: at or above mMinScale the picture is at least as large as
        // the frame, so a gap on one side means the other side is covered. Picture left at 120
        // with frame left at 100 gives dx = -20.
        if (rect.left > mFocusRect.left) {
            dx = mFocusRect.left - rect.left;
        } else if (rect.right < mFocusRect.right) {
            dx = mFocusRect.right - rect.right;
        }
        if (rect.top > mFocusRect.top) {
            dy = mFocusRect.top - rect.top;
        } else if (rect.bottom < mFocusRect.bottom) {
            dy = mFocusRect.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the matrix exists or during a save, default ImageView handling applies and the
        // picture cannot move.
        if (!mMatrixReady || mSaving) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture starts as a drag from the down point.
                mZooming = false;
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into a pinch until all fingers lift;
                // ACTION_POINTER_UP leaves mZooming set, so one remaining finger does not drag.
                if (event.getPointerCount() >= 2) {
                    mZooming = true;
                    mLastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mZooming && event.getPointerCount() >= 2) {
                    float dist = distance(event);
                    // The ratio of the new to the previous finger distance is applied step by
                    // step; a distance going from 200 to 220 scales by 1.1.
                    if (mLastDistance > 0 && dist > 0) {
                        float s = dist / mLastDistance;
                        float scale = currentScale();
                        // Caps zoom at MAX_SCALE times the cover scale: at scale 2.0 with
                        // mMinScale 0.56 the cap is 2.24, so a step of 1.2 is cut to 1.12. Zooming
                        // out is not limited until finger-up.
                        if (scale * s > mMinScale * MAX_SCALE) {
                            s = mMinScale * MAX_SCALE / scale;
                        }
                        // Zoom pivots on the midpoint between the first two pointers.
                        float mx = (event.getX(0) + event.getX(1)) / 2f;
                        float my = (event.getY(0) + event.getY(1)) / 2f;
                        mMatrix.postScale(s, s, mx, my);
                        setImageMatrix(mMatrix);
                    }
                    // Updated even when no scale was applied, so the next step compares against
                    // the latest distance.
                    mLastDistance = dist;
                } else if (!mZooming) {
                    // The picture may be dragged past the frame during the gesture; limits apply
                    // only on up or cancel.
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    setImageMatrix(mMatrix);
                    mLast.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mZooming = false;
                // Snap back: restores the minimum scale and closes any gap between the picture
                // edges and the frame.
                keepFocusCovered();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Uses only the first two pointers; callers check that at least two are down.
     */
    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No frame exists before layout, so only the picture is drawn.
        if (mFocusRect.isEmpty()) {
            return;
        }
        int count = canvas.save();
        Path mask = new Path();
        // Even-odd fill of the full-view rectangle plus the frame path darkens everything except
        // the inside of the frame.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addPath(mFocusPath);
        canvas.drawPath(mask, mMaskPaint);
        canvas.restoreToCount(count);
        // The border is drawn after the restore, on top of the mask.
        canvas.drawPath(mFocusPath, mBorderPaint);
    }

    /**
     * 把裁剪框内的图片缩放成 expectWidth x exceptHeight 后保存到 folder，结果在主线程回调
     *
     * @param isSaveRectangle 圆形裁剪框时是否仍按矩形保存
     */
    public void saveBitmapToFile(File folder, int expectWidth, int exceptHeight, boolean isSaveRectangle) {
        // While a save is running, further calls do nothing and the listener is not called.
        if (mSaving) {
            return;
        }
        // Cropping runs on the calling thread; only compression and file writing move to the
        // worker.
        final Bitmap cropped = getCropBitmap(expectWidth, exceptHeight, isSaveRectangle);
        // PNG only for circle output, since JPEG cannot store the transparent corners.
        final boolean png = mStyle == Style.CIRCLE && !isSaveRectangle;
        // The name is built before cropping, so even a failed crop reports a File to
        // onBitmapSaveError; that file need not exist.
        final File file = new File(folder, "IMG_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        if (cropped == null) {
            notifyResult(file, false);
            return;
        }
        mSaving = true;
        new Thread(() -> {
            boolean ok = false;
            // The folder is created if missing; if that fails, ok stays false and the error
            // callback fires.
            if (folder.exists() || folder.mkdirs()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 90 affects JPEG only; PNG is lossless and ignores it.
                    ok = cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    ok = false;
                }
            }
            cropped.recycle();
            final boolean success = ok;
            mHandler.post(() -> {
                // Cleared on the main thread before the callback, so a listener may start another
                // save right away.
                mSaving = false;
                notifyResult(file, success);
            });
        }).start();
    }

    private void notifyResult(File file, boolean success) {
        if (mListener == null) {
            return;
        }
        if (success) {
            mListener.onBitmapSaveSuccess(file);
        } else {
            mListener.onBitmapSaveError(file);
        }
    }

    /**
     * Returns null when the view is not ready, the drawable gives no bitmap, the matrix cannot be
     * inverted, or bitmap creation fails with OutOfMemoryError or IllegalArgumentException; the
     * caller reports all of these as errors.
     */
    private Bitmap getCropBitmap(int expectWidth, int exceptHeight, boolean isSaveRectangle) {
        Drawable d = getDrawable();
        if (!mMatrixReady || d == null || mFocusRect.isEmpty()) {
            return null;
        }
        Bitmap source = getBitmap(d);
        if (source == null) {
            return null;
        }
        // The focus frame mapped back onto the drawable, then onto the bitmap's pixels.
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF src = new RectF(mFocusRect);
        inverse.mapRect(src);
        // Drawable units can differ from bitmap pixels: a drawable 500 units wide backed by a
        // 1000-pixel bitmap gives sx = 2.
        float sx = source.getWidth() / (float) d.getIntrinsicWidth();
        float sy = source.getHeight() / (float) d.getIntrinsicHeight();
        // Clamping keeps a region of at least 1x1 inside the bitmap even when the mapped frame
        // sits slightly outside it; a left edge of -3 becomes 0, and right is at least left + 1.
        int left = clamp(Math.round(src.left * sx), 0, source.getWidth() - 1);
        int top = clamp(Math.round(src.top * sy), 0, source.getHeight() - 1);
        int right = clamp(Math.round(src.right * sx), left + 1, source.getWidth());
        int bottom = clamp(Math.round(src.bottom * sy), top + 1, source.getHeight());
        // Zero or negative requested sizes fall back to the cut-out's own pixel size.
        int outW = expectWidth > 0 ? expectWidth : right - left;
        int outH = exceptHeight > 0 ? exceptHeight : bottom - top;
        if (mStyle == Style.CIRCLE) {
            // Circle style always gives a square, even when saving as a rectangle: 400x300 becomes
            // 300x300.
            outW = outH = Math.min(outW, outH);
        }
        try {
            Bitmap region = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
            Bitmap scaled = Bitmap.createScaledBitmap(region, outW, outH, true);
            // The intermediate region is freed only when it is neither the result nor the
            // displayed bitmap.
            if (scaled != region && region != source) {
                region.recycle();
            }
            if (scaled == source) {
                // The shown bitmap itself is never handed on, as the copy is recycled after saving.
                scaled = source.copy(Bitmap.Config.ARGB_8888, false);
            }
            if (mStyle == Style.CIRCLE && !isSaveRectangle) {
                Bitmap circle = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(circle);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawCircle(outW / 2f, outH / 2f, outW / 2f, paint);
                // SRC_IN keeps the scaled picture only where the circle was drawn, leaving the
                // corners transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(scaled, 0, 0, paint);
                scaled.recycle();
                return circle;
            }
            return scaled;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered at its intrinsic
     * size into a new ARGB bitmap, and one without a size gives null.
     */
    private static Bitmap getBitmap(Drawable d) {
        if (d instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        }
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Expects min <= max; for the right and bottom edges min is left + 1, which never exceeds the
     * width because left is at most width - 1.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
