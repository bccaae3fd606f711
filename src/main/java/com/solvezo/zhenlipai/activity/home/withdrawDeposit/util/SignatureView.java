/*
 * Records finger strokes into one Path and paints it over a solid background in onDraw. A touch
 * down starts a new subpath, each move adds a quadratic curve through the midpoints of successive
 * points, and lifting the finger ends the stroke with a straight line. A move or a lift sets the
 * signed flag. clear wipes both the path and the flag. save renders the same background and path
 * into a bitmap and writes it out as a JPEG.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the user signs on with a finger. save writes the strokes as
 * ZhenLiPai/sign/&lt;name&gt;.jpg, the file the signature screens show afterwards.
 */
public class SignatureView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Painted under the strokes both on screen and in the saved picture, so the file matches what
     * the user sees.
     */
    private int mCanvasColor = Color.WHITE;
    /** True once the user has drawn at least one stroke since the last clear. */
    private boolean mSigned;
    /**
     * The previous touch point, used as the control point of the next curve.
     */
    private float mLastX, mLastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Every stroke is redrawn with this one Paint, so setPaintColor and setPaintWidth restyle
        // the whole signature, including strokes already drawn.
        mPaint.setStrokeWidth(10);
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public void setPaintWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    public void setCanvasColor(int color) {
        mCanvasColor = color;
        invalidate();
    }

    /** Whether anything has been signed. */
    public boolean getSigstatus() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mCanvasColor);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the user signs.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smoothing: the curve bends toward the last point and ends halfway to the new
                // one. For example, after a down at (0,0) and a move to (10,20), the segment ends
                // at (5,10) with (0,0) as its control point.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                // Joins the last midpoint to where the finger left the screen. A tap with no move
                // still sets the signed flag.
                mPath.lineTo(x, y);
                mSigned = true;
                break;
            default:
                // Other actions, such as cancel, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Writes the signature as a JPEG named name + ".jpg" in ZhenLiPai/sign/. Returns false when
     * the picture could not be compressed.
     */
    public boolean save(String name) throws IOException {
        // A view that is not laid out yet has zero size, and createBitmap rejects zero, so the
        // bitmap is at least 1 by 1.
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mCanvasColor);
        canvas.drawPath(mPath, mPaint);
        // The base directory depends on ConverterUtils.isQplus, and both calls get the same folder
        // name.
        File dir = ConverterUtils.isQplus()
                ? FileSDcard.getDiskCDir(getContext(), "ZhenLiPai/sign/", "")
                : FileSDcard.getDiskCacheDir(getContext(), "ZhenLiPai/sign/", "");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file of the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return ok;
        } finally {
            // Recycled in finally, so the pixels are freed even when writing throws.
            bitmap.recycle();
        }
    }
}
