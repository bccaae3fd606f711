/*
 * Shows an image that can be pinched, dragged and double-tapped to zoom, and keeps a list of
 * ImageMark annotations aligned with it by mirroring every translate and scale of mScaleMatrix
 * onto the marks, so mark coordinates are always view pixels. The first global layout fits and
 * centres the drawable at 0.7 of the fit scale, first rescaling marks from the file at mPath to
 * the drawable size, then places a bracketed label for each mark in a left or right column split
 * at the median mark X. onTouch passes events to a GestureDetector (double-tap zoom animation,
 * single-tap hit tests that call the listeners), then to a ScaleGestureDetector, then pans the
 * image, and each path clamps the image against the view borders. onDraw paints pins or circles,
 * dashed leader lines and labels over the image according to isShowMarkText and mZoomImageType.
 * The fit runs only once, so mPath and the marks take part in it only if they are set before the
 * first layout pass.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.ImageMark;
import com.solvezo.zhenlipai.activity.atlas.bean.MarkPositionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可以放大缩小的ImageView,可批注的图谱imageview
 * 
 */
public class ZoomImageView extends AppCompatImageView implements
        ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * Set at the end of the first onGlobalLayout that finds a drawable, so the fit, centring and
     * label layout run once; stays false while no drawable is set so a later pass retries.
     */
    private boolean mOnce;

    // 初始缩放值相对适配比例的系数
    public static final float ZOOMVIEW_SCALE = 0.7f;

    /**
     * 初始化时缩放值
     */
    private float mInitScale;
    // 缩放的最大值
    private float mMaxScale;
    /**
     * 双击放大值
     */
    private float mMidScale;

    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Single matrix holding the whole image transform; every postTranslate or postScale on it is
     * mirrored onto the marks, and getScale reads its X scale.
     */
    private Matrix mScaleMatrix;

    /**
     * Android有一套独立于像素的单位，我们称之为dp ； 这个单位是基于一个160dpi的屏幕
     * ，在那个屏幕上dp和px是一一对应的。但是在其他密度的屏幕上， dp将按照密度比例自动地缩放。
     */
    private float mDensity;

    @SuppressLint("InlinedApi")
    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes the two pin bitmaps, whose size sets markWidth and markHeight for culling, placement
     * and tap boxes, builds all paints, and wires touch handling: this view is its own
     * OnTouchListener and feeds the two detectors created here.
     */
    @SuppressLint({ "InlinedApi", "ClickableViewAccessibility" })
    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        markBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.atlas_image_mark_icon);

        lightMarkBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.atlas_image_mark_light_icon);

        markWidth = markBitmap.getWidth();
        markHeight = markBitmap.getHeight();

        circleMarkPaint = new Paint();
        circleMarkPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        // Line width grows with density only above 2.0: density 3.0 gives a 1.5 px dashed line,
        // density 2.0 or lower stays at 1 px.
        if (mDensity > 2.0f) {
            linePaint.setStrokeWidth(mDensity / 2.0f);
        } else {
            linePaint.setStrokeWidth(1.0f);
        }

        // Caps the base circle radius at 2 px: from the initial 1f, density 1.5 gives 1.5 and
        // density 3.0 gives 2.0; onDraw multiplies it by the current scale for non-TUPU views.
        originalRadius = originalRadius * mDensity < 2.0f ? originalRadius
                * mDensity : 2.0f;
        circleMarkRadius = originalRadius;

        linePaint.setColor(currentAtlasTextColor);
        // Dash pattern of 16 on and 13 off with phase 1, drawn on top of the wider lineBgPaint
        // stroke so the leader line has a backdrop.
        linePaint.setPathEffect(new DashPathEffect(new float[] { 16, 13, 16,
                13 }, 1));

        lineBgPaint = new Paint();
        lineBgPaint.setStyle(Paint.Style.STROKE);
        // The long literal is above Integer.MAX_VALUE, so it is folded into a negative int with
        // the same low 32 bits, since Paint takes colours as ARGB ints; both branches give the
        // result a plain int cast would.
        int bgColor = 2570132736L > Integer.MAX_VALUE ? (int) (2570132736L - (Integer.MAX_VALUE + 1))
                + Integer.MIN_VALUE
                : (int) 2570132736L;
        lineBgPaint.setColor(bgColor);
        // Background stroke is twice the dashed width under the same density rule, for example 3
        // px at density 3.0, so it shows on both sides of the dash.
        if (mDensity > 2.0f) {
            lineBgPaint.setStrokeWidth(2.0f * mDensity / 2.0f);
        } else {
            lineBgPaint.setStrokeWidth(2.0f);
        }

        textPaint = new Paint();
        textPaint.setColor(currentAtlasTextColor);
        // Base label size of 15 dp in pixels; setCurrentTextSize and changeCurrentTextSize scale
        // from this stored value.
        currentTextSize = 15.0f * mDensity;
        textPaint.setTextSize(currentTextSize);
        textRectPaint = new Paint();

        mScaleMatrix = new Matrix();
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix instead
        // of its own fitting.
        setScaleType(ImageView.ScaleType.MATRIX);

        mScaleGestureDetector = new ScaleGestureDetector(context, this);

        this.setOnTouchListener(this);
        // 这个对触屏滑动的灵敏度有帮助。是一个距离值。一般用于: 用户拖动的距离
        // 大于这个值我们才认为用户在使劲拖，小于这个值的话我们就认为用户可能手比较抖....、==。
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Taps that arrive while an AutoScaleRunnable chain is still running are
                        // swallowed, so two animations never change the matrix at once.
                        if (isAutoScale)
                            return true;

                        float x = e.getX();
                        float y = e.getY();
                        // Toggles: below mMidScale it zooms in to mMidScale around the tap,
                        // otherwise back out to mInitScale; the runnable starts after 8 ms and
                        // reposts itself until it reaches the target.
                        if (getScale() < mMidScale) {
                            postDelayed(new AutoScaleRunnable(mMidScale, x, y),
                                    8);
                            isAutoScale = true;

                        } else {
                            postDelayed(new AutoScaleRunnable(mInitScale, x, y),
                                    8);
                            isAutoScale = true;
                        }
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Hit areas and labels exist only after buildTextPosition, so taps before
                        // that do nothing.
                        if (!isMeasure) {
                            return false;
                        }
                        float x = e.getX();
                        float y = e.getY();

                        // Walks marks in list order and acts only on the first hit. A pin hit uses
                        // a box twice the pin bitmap size; a label hit needs mode 2 and uses the
                        // rectangle built in buildTextPosition.
                        if (markClickable || textClickable) {
                            for (int i = 0; i < imageMarkList.size(); i++) {
                                // 图标的检查范围限制在图标能完全出现
                                if (markClickable
                                        && imageMarkList
                                                .get(i)
                                                .compare(x, y, markWidth * 2.0f,
                                                        markHeight * 2.0f)) {
                                    // In mode 0 no pins are drawn, so a pin hit is ignored and the
                                    // loop goes on to the next mark.
                                    if (isShowMarkText != 0) {
                                        if (mOnClickShowTopLayout != null) {
                                            mOnClickShowTopLayout
                                                    .onClick(imageMarkList
                                                            .get(i));
                                            // The highlight is set only when a listener is
                                            // registered; invalidate redraws that mark with the
                                            // light pin or in red.
                                            markClickedPosition = i;
                                            invalidate();
                                        }
                                        return false;
                                    }
                                } else if (textClickable
                                        && isShowMarkText == 2
                                        && imageMarkList.get(i).compareTextArea(
                                                x, y)) {
                                    if (mOnClickTextListener != null) {
                                        mOnClickTextListener.onClick(imageMarkList
                                                .get(i));
                                        // Label taps highlight the mark only in TUPU mode; other
                                        // types only forward the callback.
                                        if (mZoomImageType == ZoomImageType.TUPU) {
                                            markClickedPosition = i;
                                            invalidate();
                                        }
                                    }
                                    return false;
                                }
                            }
                        }
                        return true;
                    }

                });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Marks go on top of the image that super drew through the matrix, and nothing is added
        // until labels are laid out.
        super.onDraw(canvas);
        if (isMeasure) {
            if (mZoomImageType == ZoomImageType.TUPU) {
                for (int i = 0; i < imageMarkList.size(); i++) {
                    drawLineAndMark(canvas, imageMarkList.get(i),
                            i == markClickedPosition);
                }
            } else {
                // Circle radius follows zoom: with originalRadius 2 and scale 1.5 the dots are 3
                // px.
                circleMarkRadius = originalRadius * getScale();
                for (int i = 0; i < imageMarkList.size(); i++) {
                    drawLineAndCircleMark(canvas, imageMarkList.get(i),
                            i == markClickedPosition);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void drawLineAndMark(Canvas canvas, ImageMark imageMark,
            boolean clickMark) {
        // Skips marks whose pin lies wholly outside the view. The pin sits above its anchor point,
        // so the top test uses markY alone and the bottom test subtracts markHeight.
        if (imageMark.getMarkX() + markWidth / 2.0f < 0
                || imageMark.getMarkX() - markWidth / 2.0f > getWidth()
                || imageMark.getMarkY() < 0
                || imageMark.getMarkY() - markHeight > getHeight())
            return;
        // Mode 1 draws pins only, mode 2 draws pins plus leader line and label, any other value
        // draws nothing.
        switch (isShowMarkText) {
        case 1:
            drawMark(canvas, imageMark, clickMark);
            break;
        case 2:
            drawMark(canvas, imageMark, clickMark);
            drawText(canvas, imageMark, clickMark);
            break;
        default:
            break;
        }
    }

    private void drawMark(Canvas canvas, ImageMark imageMark, boolean clickMark) {
        // Anchors the pin bitmap by its bottom centre on the mark point; the highlighted mark uses
        // the light bitmap.
        canvas.drawBitmap(
                clickMark ? lightMarkBitmap : markBitmap,
                imageMark.getMarkX() - markWidth / 2.0f, imageMark.getMarkY()
                        - markHeight, null);

    }

    private void drawLineAndCircleMark(Canvas canvas, ImageMark imageMark,
            boolean clickMark) {
        // Culls circles lying entirely outside the view, padding each edge by the current radius.
        if (imageMark.getMarkX() + circleMarkRadius < 0
                || imageMark.getMarkX() - circleMarkRadius > getWidth()
                || imageMark.getMarkY() + circleMarkRadius < 0
                || imageMark.getMarkY() - circleMarkRadius > getHeight())
            return;

        switch (isShowMarkText) {
        case 1:
            drawCircleMark(canvas, imageMark, clickMark);
            break;
        case 2:
            drawCircleMark(canvas, imageMark, clickMark);
            drawText(canvas, imageMark, clickMark);
            break;
        default:
            break;
        }
    }

    private void drawCircleMark(Canvas canvas, ImageMark imageMark,
            boolean clickMark) {
        // Colour is set for every mark so the red of a highlighted mark does not carry over to the
        // next one.
        circleMarkPaint.setColor(clickMark ? Color.RED : currentAtlasTextColor);
        canvas.drawCircle(imageMark.getMarkX(), imageMark.getMarkY(),
                circleMarkRadius, circleMarkPaint);
    }

    /**
     * Draws the leader from the mark to its label's line point, first with the wide background
     * stroke and then dashed, then the label background rectangle and the bracketed name; text
     * point, line point and rectangle all come from buildTextPosition.
     */
    private void drawText(Canvas canvas, ImageMark imageMark, boolean clickMark) {
        textPaint.setColor(clickMark ? Color.RED : currentAtlasTextColor);
        linePaint.setColor(clickMark ? Color.RED : currentAtlasTextColor);
        Path path = new Path();
        path.moveTo(imageMark.getMarkX(), imageMark.getMarkY());
        path.lineTo(imageMark.getOtherLinePoint().x,
                imageMark.getOtherLinePoint().y);
        canvas.drawPath(path, lineBgPaint);
        canvas.drawPath(path, linePaint);
        canvas.drawRect(imageMark.getTextRectF(), textRectPaint);
        canvas.drawText("[" + imageMark.getChName() + "]", imageMark
                .getTextPoint().x, imageMark.getTextPoint().y, textPaint);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for layout callbacks so onGlobalLayout can fit the image once the view has a
        // size.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the listener added in onAttachedToWindow.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (!mOnce) {
            // 得到控件的宽和高
            int width = getWidth();
            int height = getHeight();

            // 得到我们的图片，以及宽和高
            Drawable d = getDrawable();
            // Without a drawable there is nothing to fit; mOnce stays false so the next layout
            // pass tries again.
            if (d == null)
                return;
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            float scale = 1.0f;

            // View centre kept for translateByMark, which moves a chosen mark onto it.
            viewCenterX = width * 1.0f / 2;
            viewCenterY = height * 1.0f / 2;

            // Marks are brought from file pixels to the drawable's intrinsic size before the image
            // translate and scale below are mirrored onto them.
            tranByOptions(dw, dh);

            // 如果图片的宽度大于控件的宽度，但是高度小于控件的高度
            if (dw > width && dh < height) {
                // Example: a 2000x500 image in a 1000x800 view gives 0.5. If either side exactly
                // equals the view's, none of the three cases matches and scale stays 1.
                scale = width * 1.0f / dw;
            }

            // 如果图片的高度大于控件的高度，但是宽度小于控件的宽度
            if (dh > height && dw < width) {
                scale = height * 1.0f / dh;
            }

            // 如果图片的宽高都小于控件的宽高，或者都大于控件的宽高
            if ((dw < width && dh < height) || (dw > width && dh > height)) {
                // Example: 400x300 in 1000x800 gives min(2.5, 2.667) = 2.5, so small images are
                // enlarged to fit as well as large ones shrunk.
                scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
            }

            // 为了使图片的全部能看到，需要缩放一下
            mInitScale = scale * ZOOMVIEW_SCALE;
            // Zoom limits are fixed multiples of the start: a fit of 2.5 gives start 1.75,
            // double-tap 5.25 and maximum 10.5.
            mMaxScale = mInitScale * 6;
            mMidScale = mInitScale * 3;

            // Half the margin the 0.7 shrink leaves at each side: a 400 px image at fit 2.5 gives
            // 1000 * 0.3 / 2 = 150. getMatrixRectF adds this padding, so at the start scale the
            // padded rect is exactly the fitted size.
            wrapWidth = dw * scale * (1 - ZOOMVIEW_SCALE) / 2;
            wrapHeight = dh * scale * (1 - ZOOMVIEW_SCALE) / 2;

            // 得到中心值
            int dx = getWidth() / 2 - dw / 2;
            int dy = getHeight() / 2 - dh / 2;

            mScaleMatrix.postTranslate(dx, dy);
            changeMarkPositionWhenTranslate(dx, dy);
            mScaleMatrix.postScale(mInitScale, mInitScale, width / 2,
                    height / 2);
            changeMarkPositionWhenScale(mInitScale, mInitScale, width / 2,
                    height / 2);

            // Labels are built once per mark set; setImageMarks clears isMeasure to allow a
            // rebuild.
            if (!isMeasure)
                buildTextPosition();

            setImageMatrix(mScaleMatrix);
            // Shown only after the fitted matrix is applied.
            setVisibility(VISIBLE);

            mOnce = true;
        }

    }

    /**
     * 是否可点击时
     * 
     * @param markClickable
     */
    public void setMarkClickable(boolean markClickable) {
        this.markClickable = markClickable;
    }

    /**
     * 点击图标显示上方布局
     * 
     * @param onClickShowTopLayout
     */
    public void setOnClickShowTopLayout(
            OnClickShowTopLayout onClickShowTopLayout) {
        mOnClickShowTopLayout = onClickShowTopLayout;
    }

    public void setOnClickTextListener(OnClickTextListener onClickTextListener) {
        mOnClickTextListener = onClickTextListener;
    }

    public void setTextClickable(boolean textClickable) {
        this.textClickable = textClickable;
    }

    /**
     * Reads only the bounds of the file at mPath and maps marks from file pixels to the drawable
     * about its centre: a 2000 px file shown as a 1000 px drawable shifts x 1200 by -500 to 700,
     * then scales by 0.5 about 500 to 600. Exceptions are only printed.
     */
    private void tranByOptions(int dw, int dh) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);

            int widthOriginal = options.outWidth;
            int heightOriginal = options.outHeight;
            changeMarkPositionWhenTranslate(dw / 2 - widthOriginal / 2, dh / 2
                    - heightOriginal / 2);
            changeMarkPositionWhenScale(dw * 1.0f / widthOriginal, dh * 1.0f
                    / heightOriginal, dw / 2, dh / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算所有图谱x值得中位数
     * 
     */
    private float measureAllPointCenterX() {
        // Returns the upper median for an even count: X values 10, 40, 70, 90 sort and index 2
        // gives 70. Returns 0 when there are no marks.
        if (imageMarkList.size() <= 0)
            return 0.0f;
        float[] allX = new float[imageMarkList.size()];
        for (int i = 0; i < imageMarkList.size(); i++) {
            allX[i] = imageMarkList.get(i).getMarkX();
        }
        Arrays.sort(allX);
        return allX[allX.length / 2];
    }

    /**
     * 计算文字位置
     */
    private void buildTextPosition() {
        buildPositionType();
        int dGuaranteeLeftTextNum = 0;
        // Each side splits the view height into equal slots, one per label: 800 px with 5 left
        // labels gives 160 px slots.
        if (leftNum != 0) {
            dGuaranteeLeftTextNum = getHeight() / leftNum;
        }
        int dGuaranteeRightTextNum = 0;
        if (rightNum != 0) {
            dGuaranteeRightTextNum = getHeight() / rightNum;
        }
        // Both sides share one text size, so the smaller slot decides it; a side without labels is
        // ignored.
        int dGuaranteeTextNum = leftNum == 0 ? dGuaranteeRightTextNum
                : rightNum == 0 ? dGuaranteeLeftTextNum : Math.min(
                        dGuaranteeLeftTextNum, dGuaranteeRightTextNum);
        // 防止文字之间过于密集而覆盖，当计算的间距小于字体高度时自动将字体变小
        if (dGuaranteeTextNum < textPaint.getTextSize() + 8) {
            textPaint.setTextSize(dGuaranteeTextNum - 8);
        }

        for (int i = 0; i < imageMarkList.size(); i++) {
            ImageMark imageMark = imageMarkList.get(i);
            if ((leftNum != 0)
                    && (imageMark.getMarkPositionType() == MarkPositionType.LEFT)) {
                Rect textRect = new Rect();
                textPaint.getTextBounds("[" + imageMark.getChName() + "]", 0,
                        ("[" + imageMark.getChName() + "]").length(), textRect);
                // Puts the baseline so the text is centred in its slot: slot 160, third label,
                // text height 20 gives 160 * 3 - 80 + 10 = 410. getNum is 1-based, set in
                // buildPositionType.
                float textPointY = dGuaranteeLeftTextNum * imageMark.getNum()
                        - (dGuaranteeLeftTextNum / 2.0f) + textRect.height()
                        / 2.0f;
                // Left labels start 30 px from the left edge; the leader ends 5 px right of the
                // text at half its height, and the background pads 3 px left, 7 px right and 8 px
                // below the baseline.
                imageMark.setTextPoint(new PointF(30.0f, textPointY));
                imageMark.setOtherLinePoint(new PointF(textRect.width() + 35.0f,
                        textPointY - textRect.height() / 2.0f));
                RectF rectF = new RectF();
                rectF.set(27.0f, textPointY - textRect.height(), 30.0f
                        + textRect.width() + 7.0f, textPointY + 8.0f);
                imageMark.setTextRectF(rectF);
            } else if ((rightNum != 0)
                    && (imageMark.getMarkPositionType() == MarkPositionType.RIGHT)) {

                Rect textRect = new Rect();
                textPaint.getTextBounds("[" + imageMark.getChName() + "]", 0,
                        ("[" + imageMark.getChName() + "]").length(), textRect);
                // Right labels end 30 px from the right edge and the leader ends 5 px left of the
                // text, with the same background padding.
                float rtextX = getWidth() - 30.0f - textRect.width();
                float rtextPointY = dGuaranteeRightTextNum * imageMark.getNum()
                        - (dGuaranteeRightTextNum / 2.0f) + textRect.height()
                        / 2.0f;
                imageMark.setTextPoint(new PointF(rtextX, rtextPointY));
                imageMark
                        .setOtherLinePoint(new PointF(rtextX - 5.0f,
                                rtextPointY - textRect.height() / 2.0f));
                RectF rectF = new RectF();
                rectF.set(rtextX - 3.0f, rtextPointY - textRect.height(), rtextX
                        + textRect.width() + 7.0f, rtextPointY + 8.0f);
                imageMark.setTextRectF(rectF);
            }
        }
        // From here on drawing and tap handling use the labels, and buildPositionType keeps the
        // current sides.
        isMeasure = true;
    }

    /**
     * 计算左右侧位置，和所占位置
     * 
     */
    private void buildPositionType() {
        // Sides are reassigned only while labels are not laid out, so a text size change keeps
        // each mark's side and slot.
        if (!isMeasure) {
            leftNum = 0;
            rightNum = 0;
            float centerX = measureAllPointCenterX();
            for (int i = 0; i < imageMarkList.size(); i++) {
                ImageMark imageMark = imageMarkList.get(i);
                // Marks left of the median X go left and the rest, including the median mark, go
                // right, numbered 1, 2, ... in list order within each side, not by their Y.
                if (imageMark.getMarkX() < centerX) {
                    leftNum++;
                    imageMark.setMarkPositionType(MarkPositionType.LEFT);
                    imageMark.setNum(leftNum);
                } else {
                    rightNum++;
                    imageMark.setMarkPositionType(MarkPositionType.RIGHT);
                    imageMark.setNum(rightNum);
                }
            }
        }
    }

    /**
     * 获得当前的缩放比例
     * 
     * @return
     */
    public float getScale() {
        // Only the X scale entry is read; every postScale on mScaleMatrix in this class uses equal
        // X and Y factors, so it stands for both.
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // 缩放的手势检测
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // Without a drawable there are no bounds to clamp against.
        if (getDrawable() == null)
            return true;
        /**
         * 缩放的范围控制
         */
        if ((scale < mMaxScale && scaleFactor > 1.0f)
                || (scale > mInitScale && scaleFactor < 1.0f)) {
            /**
             * 最小值最大值判断
             */
            if (scaleFactor * scale < mInitScale) {
                // Only zooming in below mMaxScale or out above mInitScale gets here. The step is
                // cut so the result lands on the limit: at scale 2 with a minimum of 1.75, factor
                // 0.8 would give 1.6 and becomes 0.875.
                scaleFactor = mInitScale / scale;
            }

            if (scaleFactor * scale > mMaxScale) {
                scaleFactor = mMaxScale / scale;
            }
            /**
             * 设置缩放比例
             */
            mScaleMatrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            // Marks scale about the same focus point before the border check, which then shifts
            // matrix and marks together.
            changeMarkPositionWhenScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            checkBorderAndCenterWhenScale();
            setImageMatrix(mScaleMatrix);
        }
        // Returning true tells the detector the factor was used, so the next factor is measured
        // from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector deliver onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * 控件的中心点
     */
    private float viewCenterX;
    /**
     * Together with viewCenterX, set in onGlobalLayout from the view size.
     */
    private float viewCenterY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // An event the GestureDetector reports as handled, such as a double tap, stops here, so no
        // scale or drag is applied from it.
        if (mGestureDetector.onTouchEvent(event))
            return true;

        mScaleGestureDetector.onTouchEvent(event);
        float x = 0.0f, y = 0.0f;
        // The drag point is the average of all pointers, so a two-finger pan follows the midpoint.
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // Adding or lifting a finger makes the average jump; resetting the last point and the drag
        // flag stops that jump from being applied as a pan.
        if (mLastPointerCount != pointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }

        mLastPointerCount = pointerCount;

        /**
         * 得到当前图像的四点
         */
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only when the padded image is larger than the view on some axis does this view stop
            // the parent from taking the gesture; the 0.01 margin absorbs float rounding at the
            // fitted size.
            if (rectF.width() > getWidth() + 0.01
                    || rectF.height() > getHeight() + 0.01) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (rectF.width() > getWidth() + 0.01
                    || rectF.height() > getHeight() + 0.01) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
                // When the image fits the view the move is left to the parent and nothing is
                // dragged.
                return true;
            }

            float dx = x - mLastX;
            float dy = y - mLastY;

            // mLastX and mLastY are updated every move, so a single move step must exceed the
            // touch slop; after that each step pans by its full delta.
            if (!isCanDrag) {
                isCanDrag = isMoveAction(dx, dy);
            }

            if (isCanDrag) {
                if (getDrawable() != null) {
                    isCheckTopAndBottom = isCheckLeftAndRight = true;
                    // 如果宽度小于屏幕宽度，则禁止左右移动
                    if (rectF.width() < getWidth() + 0.01f) {
                        dx = 0;
                        isCheckLeftAndRight = false;
                    }
                    // 如果高度小雨屏幕高度，则禁止上下移动
                    if (rectF.height() < getHeight() + 0.01f) {
                        dy = 0;
                        isCheckTopAndBottom = false;
                    }

                    mScaleMatrix.postTranslate(dx, dy);
                    changeMarkPositionWhenTranslate(dx, dy);
                    checkBorderWhenThanslate();
                    setImageMatrix(mScaleMatrix);
                }
            }
            mLastX = x;
            mLastY = y;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Resetting the count makes the next ACTION_DOWN reset mLastX, mLastY and isCanDrag.
            mLastPointerCount = 0;
            break;
        }

        return true;
    }

    /**
     * 移动时，进行边界判断，主要判断宽或高大于屏幕的
     */
    private void checkBorderWhenThanslate() {
        // Removes a gap at an edge so the padded image keeps covering the view on the checked
        // axes; left at 40 gives deltaX -40, and bottom or right wins if both edges of an axis
        // show a gap.
        RectF rectF = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();

        if (rectF.top > 0 && isCheckTopAndBottom) {
            deltaY = -rectF.top;
        }
        if (rectF.bottom < height && isCheckTopAndBottom) {
            deltaY = height - rectF.bottom;
        }
        if (rectF.left > 0 && isCheckLeftAndRight) {
            deltaX = -rectF.left;
        }
        if (rectF.right < width && isCheckLeftAndRight) {
            deltaX = width - rectF.right;
        }

        // Marks take the same correction as the matrix.
        changeMarkPositionWhenTranslate(deltaX, deltaY);
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 是否是移动
     * 
     * @param dx
     * @param dy
     * @return
     */
    private boolean isMoveAction(float dx, float dy) {
        // Example: with slop 24, a step of dx 15 and dy 20 has length 25 and counts as a drag.
        return Math.sqrt(dx * dx + dy * dy) > mTouchSlop;
    }

    /**
     * 缩放的边界和中心调整
     */
    private void checkBorderAndCenterWhenScale() {
        // An axis larger than the view is snapped to its edges when a gap opens; an axis that fits
        // is centred, so a padded image 600 px wide with centre 450 in a 1000 px view moves by 50.
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        // 继续放大，上下左右缩小，缩小到小于屏幕的
        if (rect.width() > width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < width) {
                deltaX = width - rect.right;
            }
        }

        if (rect.height() > height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        }
        // 缩小到小于屏幕
        if (rect.width() <= width) {
            deltaX = width / 2f - rect.centerX();
        }
        if (rect.height() <= height) {
            deltaY = height / 2f - rect.centerY();
        }

        changeMarkPositionWhenTranslate(deltaX, deltaY);
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获取图片的四点
     * 
     * @return
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the matrix and grows them by wrapWidth and
        // wrapHeight on every side; with no drawable the base rect is empty at 0,0 and only the
        // padding remains.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }

        RectF rectWrap = new RectF();
        rectWrap.set(rectF.left - wrapWidth, rectF.top - wrapHeight,
                rectF.right + wrapWidth, rectF.bottom + wrapHeight);
        return rectWrap;
    }

    /**
     * 当图片移动的时候，标记也需要随着变化
     * 
     * @param distanceX
     * @param distanceY
     */
    private void changeMarkPositionWhenTranslate(float distanceX,
            float distanceY) {
        for (int i = 0; i < imageMarkList.size(); i++) {
            imageMarkList.get(i).offset(distanceX, distanceY);
        }
    }

    /**
     * 当图片缩放的时候，标记也需要随着变化
     * 
     * @param scaleX
     * @param scaleY
     * @param px
     * @param py
     */
    private void changeMarkPositionWhenScale(float scaleX, float scaleY,
            float px, float py) {
        for (int i = 0; i < imageMarkList.size(); i++) {
            ImageMark imageMark = imageMarkList.get(i);
            // Scaling about a pivot keeps the pivot fixed and stretches the distance to it: x 300,
            // pivot 200 and factor 1.5 move by (300 - 200) * 0.5 = 50 to 350. The trailing * 1 has
            // no effect.
            imageMark.offset(((imageMark.getMarkX() - px) * (scaleX - 1)) * 1,
                    ((imageMark.getMarkY() - py) * (scaleY - 1)) * 1);
        }
    }

    /**
     * 设施标记集合
     * 
     * @param imageMarks
     */
    public void setImageMarks(List<ImageMark> imageMarks) {
        try {
            // Clears isMeasure so sides and labels are rebuilt, by the first layout or, after it,
            // by setCurrentTextSize. The list holds the caller's ImageMark objects, which this
            // view then moves in place, and marks set after the first layout skip the initial fit.
            imageMarkList.clear();
            isMeasure = false;
            imageMarkList.addAll(imageMarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图谱是否显示字体信息,不刷新标志位,适合初始化
     * 
     * @param isShowMarkText
     */
    public void setIsShowMarkText(int isShowMarkText, boolean isInit) {
        // Mode 0 hides marks, 1 shows pins, 2 shows pins with labels; isInit true skips the
        // redraw.
        this.isShowMarkText = isShowMarkText;
        if (!isInit)
            invalidate();
    }

    /**
     * Averaged pointer position from the previous touch event, the base for drag deltas.
     */
    private float mLastX;
    private float mLastY;

    /**
     * 记录上一次多点触控的数量
     */
    private int mLastPointerCount;

    /**
     * Becomes true after a move step past the touch slop and returns to false when the pointer
     * count changes.
     */
    private boolean isCanDrag;
    /**
     * Per-drag flags telling checkBorderWhenThanslate which axes to clamp; an axis where the image
     * fits is skipped.
     */
    private boolean isCheckTopAndBottom;
    private boolean isCheckLeftAndRight;

    private GestureDetector mGestureDetector;
    /**
     * True while an AutoScaleRunnable chain runs; double taps are ignored meanwhile.
     */
    private boolean isAutoScale;
    /**
     * Padding added on each side in getMatrixRectF, set once in onGlobalLayout.
     */
    private float wrapWidth;
    private float wrapHeight;
    private int mTouchSlop;

    private Paint linePaint, lineBgPaint;
    private Paint circleMarkPaint;

    /**
     * Per-frame zoom steps for AutoScaleRunnable, about 7 percent in or out every 8 ms.
     */
    private final float BIGGER = 1.07f;
    private final float SMALL = 0.93f;

    /**
     * 这个值是3 ~ 10
     * 
     * @param x
     *            x轴的移动距离
     * @param y
     *            y轴的移动距离
     * @return float
     */
    private float checkTranDis(float x, float y) {
        // Measures the distance in units of a twentieth of the view width and clamps it to 3..10:
        // a 200 px move in a 1000 px view gives 4.
        float k = (float) Math.sqrt(x * x + y * y);
        int standard = getWidth() / 20;
        float times = k / standard;
        if (times < 3) {
            times = 3;
        }
        if (times > 10) {
            times = 10;
        }
        return times;
    }

    /**
     * 自动缩放的任务
     */
    private class AutoScaleRunnable implements Runnable {

        /**
         * Target scale and fixed pivot used by every frame of this animation.
         */
        private float mTargetScale;
        private float x;
        private float y;

        /**
         * 传入目标缩放值,根据目标值与当前值，判断应该放大还是缩小
         * 
         * @param mTargetScale
         * @param x
         * @param y
         */
        public AutoScaleRunnable(float mTargetScale, float x, float y) {
            this.mTargetScale = mTargetScale;
            this.x = x;
            this.y = y;

            // The step direction is chosen once, from the scale at construction compared with the
            // target.
            if (getScale() < mTargetScale) {
                tmpScale = BIGGER;
            }

            if (getScale() > mTargetScale) {
                tmpScale = SMALL;
            }
        }

        @Override
        public void run() {
            // 进行缩放
            mScaleMatrix.postScale(tmpScale, tmpScale, x, y);
            changeMarkPositionWhenScale(tmpScale, tmpScale, x, y);
            checkBorderAndCenterWhenScale();
            setImageMatrix(mScaleMatrix);

            final float currentScale = getScale();
            // 如果值在合法范围内，继续缩放
            if (((tmpScale > 1f) && (currentScale < mTargetScale))
                    || ((tmpScale < 1f) && (mTargetScale < currentScale))) {
                postDelayed(this, 8);
            } else {
                // 设置为目标的缩放比例
                final float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, x, y);
                changeMarkPositionWhenScale(deltaScale, deltaScale, x, y);
                checkBorderAndCenterWhenScale();
                setImageMatrix(mScaleMatrix);
                // Clearing the flag lets the next double tap start a new animation.
                isAutoScale = false;
            }
        }

        private float tmpScale;
    }

    /**
     * Label mode; the default 1 shows pins only.
     */
    private int isShowMarkText = 1;
    /**
     * 图谱上标记的集合
     */
    private List<ImageMark> imageMarkList = new ArrayList<ImageMark>();

    /**
     * Pin bitmap width in pixels; with markHeight it drives culling, pin placement and the tap
     * box.
     */
    private float markWidth;
    /**
     * 经络两侧展示左侧标记个数
     */
    private int leftNum;
    /**
     * 经络两侧展示右侧标记个数
     */
    private int rightNum;
    /**
     * 标记是否是可点击的
     */
    private boolean markClickable;
    /**
     * 标记上文字是否是可点击的
     */
    private boolean textClickable;

    private OnClickShowTopLayout mOnClickShowTopLayout;
    private OnClickTextListener mOnClickTextListener;

    /**
     * 文字画笔
     */
    private float currentTextSize;
    private Paint textPaint;
    private Paint textRectPaint;
    /**
     * Colour of unhighlighted labels, lines and circles; the highlighted mark uses red.
     */
    private int currentAtlasTextColor = 0xff6FA3B6;
    private Bitmap markBitmap;
    private Bitmap lightMarkBitmap;

    /**
     * 点击文字上移标志，保证图标和文字始终在屏幕中心 移开的距离的负数
     */
    private float backDetalX = 0;
    /**
     * Together with backDetalX, the shift applied by translateByMark, kept so restoreTraslate can
     * undo it and reset to 0 afterwards.
     */
    private float backDetalY = 0;

    /**
     * -1 means no highlighted mark; otherwise an index into imageMarkList.
     */
    private int markClickedPosition = -1;
    private float markHeight;
    /**
     * File whose pixel size tranByOptions reads to map mark coordinates; used only during the
     * first layout.
     */
    private String mPath;

    /**
     * Base circle radius, density-adjusted and capped in the constructor.
     */
    private float originalRadius = 1f;
    private float circleMarkRadius = 1f;

    /**
     * TUPU draws pin bitmaps; any other type draws circles whose radius follows the zoom, and only
     * TUPU highlights on label taps.
     */
    public static enum ZoomImageType {
        TUPU, MERIDIAN
    }

    private ZoomImageType mZoomImageType = ZoomImageType.TUPU;

    /**
     * 设置文字背景色
     * 
     * @param color
     */
    public void setTextBgColor(int color) {
        // Colour of the rectangles drawn behind labels.
        textRectPaint.setColor(color);
    }

    /**
     * 点击文字上移内容
     * 
     */
    public interface OnClickShowTopLayout {
        /**
         * Called with the tapped mark when a pin is hit while marks are shown.
         */
        public void onClick(ImageMark imageMark);
    }

    public interface OnClickTextListener {
        /**
         * Called with the mark whose label rectangle was tapped in mode 2.
         */
        public void onClick(ImageMark imageMark);
    }

    /**
     * 格式化字体颜色
     * 
     * @param currentAtlasTextColor
     */
    public void setCurrentAtlasTextColor(int currentAtlasTextColor) {
        // Updates the paints without invalidate, for setup before drawing;
        // changeCurrentAtlasTextColor also redraws.
        this.currentAtlasTextColor = currentAtlasTextColor;
        textPaint.setColor(currentAtlasTextColor);
        linePaint.setColor(currentAtlasTextColor);
    }

    /**
     * 格式化字体大小
     * 
     */
    public void setCurrentTextSize(float textSizeScale) {
        // Scales the base 15 dp size, not the current size, so repeated calls do not compound.
        // This rebuilds only after the first layout, while labels are not yet built.
        textPaint.setTextSize(currentTextSize * textSizeScale);
        if (mOnce && !isMeasure)
            buildTextPosition();
    }

    /**
     * 直接重新绘制字体颜色
     * 
     * @param currentAtlasTextColor
     */
    public void changeCurrentAtlasTextColor(int currentAtlasTextColor) {
        this.currentAtlasTextColor = currentAtlasTextColor;
        textPaint.setColor(currentAtlasTextColor);
        linePaint.setColor(currentAtlasTextColor);
        invalidate();
    }

    /**
     * 直接重新绘制字体大小
     * 
     * @param textSizeScale
     */
    public void changeCurrentTextSize(float textSizeScale) {
        // Rebuilds label positions only if they are already laid out, keeping sides and slot
        // numbers because buildPositionType skips while isMeasure is true; the size may then be
        // reduced again to fit the slots.
        textPaint.setTextSize(currentTextSize * textSizeScale);
        if (isMeasure)
            buildTextPosition();
        invalidate();
    }

    /**
     * 点击图谱上标记后调整图谱到圆点中央
     * 
     * @param position
     *            imageMarkList的position值
     */
    public void translateByMark(int position) {
        // -1 is the no-selection value and is ignored. Moves image and marks so the chosen mark
        // lands on the view centre and stores the shift for restoreTraslate; no border check is
        // applied.
        if (position == -1)
            return;
        markClickedPosition = position;
        ImageMark imageMark = imageMarkList.get(position);
        backDetalX = viewCenterX - imageMark.getMarkX();
        backDetalY = viewCenterY - imageMark.getMarkY();

        mScaleMatrix.postTranslate(backDetalX, backDetalY);
        changeMarkPositionWhenTranslate(backDetalX, backDetalY);
        setImageMatrix(mScaleMatrix);
    }

    /**
     * Reverses the last translateByMark shift and clears the highlight; with no shift stored both
     * deltas are 0 and only the highlight changes.
     */
    public void restoreTraslate() {
        markClickedPosition = -1;
        mScaleMatrix.postTranslate(-backDetalX, -backDetalY);
        changeMarkPositionWhenTranslate(-backDetalX, -backDetalY);
        setImageMatrix(mScaleMatrix);
        backDetalX = 0;
        backDetalY = 0;
    }

    public void setmarkClickedPosition(int markClickedPosition) {
        this.markClickedPosition = markClickedPosition;
        invalidate();
    }

    /**
     * True once buildTextPosition has placed labels for the current marks; gates drawing, tap
     * handling and side reassignment.
     */
    private boolean isMeasure;

    /**
     * Must be set before the first layout to affect how marks are mapped.
     */
    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmZoomImageType(ZoomImageType mZoomImageType) {
        this.mZoomImageType = mZoomImageType;
    }

}
