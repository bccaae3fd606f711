/*
 * setMaskType only stores the type and requests a redraw. Each onDraw rebuilds the frame from the
 * current view size through updateFrame, so a resize needs no extra handling. onDraw then fills
 * the whole view except the rounded frame with the dim paint. Finally it strokes the frame's
 * outline in white.
 */
package com.solvezo.imagecapture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Mask drawn over the camera preview: a centred frame in the shape of the document asked for by
 * setMaskType (ID card and bank card 85.6 x 54 mm, passport page 125 x 88 mm), with the rest of
 * the preview dimmed. MASK_TYPE_NONE and unknown types draw nothing.
 */
public class ImageCaptureMaskView extends View implements IMaskView {
    /**
     * Black at alpha 153 out of 255, about 60 percent opaque.
     */
    private static final int DIM_COLOR = Color.argb(153, 0, 0, 0);
    private static final float CARD_RATIO = 85.6f / 54f;
    private static final float PASSPORT_RATIO = 125f / 88f;
    /**
     * Caps the frame at 85 percent of the view width and also of the view height.
     */
    private static final float FRAME_WIDTH_FRACTION = 0.85f;

    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private final RectF mFrame = new RectF();
    private int mMaskType = MASK_TYPE_NONE;

    public ImageCaptureMaskView(Context context) {
        this(context, null);
    }

    public ImageCaptureMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCaptureMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDimPaint.setStyle(Paint.Style.FILL);
        mDimPaint.setColor(DIM_COLOR);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, but never thinner than 1 px.
        mFramePaint.setStrokeWidth(Math.max(1f, 2f * density));
        mFramePaint.setColor(Color.WHITE);
    }

    @Override
    public void setMaskType(@MaskType final int type) {
        mMaskType = type;
        invalidate();
    }

    /**
     * Sets mFrame to the frame of the current mask type, or empties it when none is drawn.
     */
    private void updateFrame() {
        // Emptied first, so an unknown type or an unmeasured view leaves no frame from an earlier
        // draw.
        mFrame.setEmpty();
        float ratio = frameRatio(mMaskType);
        // A ratio of 0 (none or unknown type) or a zero-sized view stops here, and onDraw then
        // draws nothing.
        if (ratio <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = getWidth() * FRAME_WIDTH_FRACTION;
        float height = width / ratio;
        // For a card on a 1000 x 500 view, width 850 gives a height of about 536, which is over
        // 425. So height becomes 425 and width about 674, giving left about 163 and top 37.5.
        if (height > getHeight() * FRAME_WIDTH_FRACTION) {
            height = getHeight() * FRAME_WIDTH_FRACTION;
            width = height * ratio;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        mFrame.set(left, top, left + width, top + height);
    }

    private static float frameRatio(int type) {
        switch (type) {
            case MASK_TYPE_ID_CARD_FRONT:
            case MASK_TYPE_ID_CARD_BACK:
            case MASK_TYPE_BANK_CARD:
                return CARD_RATIO;
            case MASK_TYPE_PASSPORT:
                return PASSPORT_RATIO;
            default:
                // 0 acts as the no-frame marker that updateFrame checks.
                return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateFrame();
        if (mFrame.isEmpty()) {
            return;
        }
        // The corner radius is 4 percent of the frame width, about 27 px for a 674 px frame.
        float radius = mFrame.width() * 0.04f;
        mDimPath.reset();
        // Under even-odd fill, the frame area lies inside both rectangles, so it counts as outside
        // and stays clear.
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRoundRect(mFrame, radius, radius, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        // Uses the same radius as the cut-out so that the outline follows its edge.
        canvas.drawRoundRect(mFrame, radius, radius, mFramePaint);
    }
}
