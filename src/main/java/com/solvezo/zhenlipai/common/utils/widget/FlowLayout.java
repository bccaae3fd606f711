/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the right padding edge. onMeasure and onLayout apply the same wrapping rule: the
 * first totals the size, the second places children at the positions it implies, and both skip
 * GONE children. buildLayout fills the layout from texts, and the click listener is only read when
 * a tag is tapped.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit. It can
 * build itself from a list of tag texts, each tag reporting its index when tapped.
 */
public class FlowLayout extends ViewGroup {

    public interface OnClickTextListener {
        void onClickText(int index);
    }

    /**
     * Read at tap time, so setting it after buildLayout still takes effect; while it is null, taps
     * do nothing.
     */
    private OnClickTextListener mOnClickTextListener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmOnClickTextListener(OnClickTextListener listener) {
        mOnClickTextListener = listener;
    }

    /**
     * Replaces the children with one view per text, inflated from layoutRes (a TextView).
     */
    public void buildLayout(LayoutInflater inflater, int layoutRes, String[] texts) {
        removeAllViews();
        // Null texts leave the layout empty.
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.length; i++) {
            // Inflating with this view as parent, but without attaching, gives the view
            // MarginLayoutParams from the layout's XML through generateLayoutParams(AttributeSet).
            View view = inflater.inflate(layoutRes, this, false);
            if (view instanceof TextView) {
                ((TextView) view).setText(texts[i]);
            }
            // Each tag captures its own index; tapping the third tag reports 2.
            final int index = i;
            view.setOnClickListener(v -> {
                if (mOnClickTextListener != null) {
                    mOnClickTextListener.onClickText(index);
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that does not fit opens a new row unless the current row is empty, so an
            // oversized child sits alone on its row instead of following an empty one. With
            // maxWidth 300 and three children 120 wide, the third gives 360 > 300, so row one is
            // 240 wide and the third child starts row two.
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here;
        // with no visible children both stay 0 and the size is just the padding.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // Only an exact width is taken as given; in any other mode the width is the widest row
        // plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize applies the parent's exact or at-most height limit to the total of rows and
        // padding.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is in this view's own coordinates, because l and r are in the parent's.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same test as onMeasure, shifted by the left padding; an oversized child
            // still goes on the current row when that row is empty.
            if (x + cw > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; cw includes both margins, so the next
            // child starts after this child's right margin.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because both measuring and layout cast each child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When a child is added, params of any other type are converted by
        // generateLayoutParams(LayoutParams), so the casts above hold.
        return p instanceof MarginLayoutParams;
    }
}
