/*
 * Lays out tag CheckBoxes left to right and wraps them onto new rows, with one fixed gap between
 * tags and between rows. fill() rebuilds every child from the bean list, in checkable or read-only
 * form, and runs the PlayFinish callbacks before the rebuild and after it. onMeasure and onLayout
 * walk the children with the same wrapping rule, so the rows that are measured are the rows that
 * are placed. GetAllCheck and getChildItem read state back from the children by position.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping row of tags, one CheckBox each. setTagList shows checkable tags that start in their
 * bean's selected state; setTagList2 shows the same tags for reading only.
 */
public class YituTagView extends ViewGroup {

    /**
     * Gap in dp, used both between tags in a row and between rows.
     */
    private static final int GAP_DP = 8;

    private final LayoutInflater mInflater;
    private final int mGap;
    private List<YituTagBean> mTagList = new ArrayList<>();
    private final List<Boolean> mCheckedList = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedListener mOnTagCheckedListener;
    private PlayFinish mPlayFinish;

    public YituTagView(Context context) {
        this(context, null);
    }

    public YituTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YituTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        // Converted to pixels once: at density 2.75 the gap is 8 × 2.75 = 22 px, and the int cast
        // drops any fraction, so at density 1.33 it is 10.64, kept as 10.
        mGap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Shows checkable tags; a tap reports the click and the new checked state. */
    public void setTagList(List<YituTagBean> tagList) {
        fill(tagList, true);
    }

    /** Shows the tags for reading: they take no taps, so a click reaches the view around them. */
    public void setTagList2(List<YituTagBean> tagList) {
        fill(tagList, false);
    }

    private void fill(List<YituTagBean> tagList, boolean checkable) {
        // Runs before any child is removed, so the listener can still see the old tags.
        if (mPlayFinish != null) {
            mPlayFinish.before();
        }
        // A null list shows no tags. The given list object is kept as it is, so later changes by
        // the caller reach mTagList but not the screen until the next fill.
        mTagList = tagList == null ? new ArrayList<YituTagBean>() : tagList;
        removeAllViews();
        for (int i = 0; i < mTagList.size(); i++) {
            final int position = i;
            YituTagBean bean = mTagList.get(i);
            // Inflated with attachToRoot false so the item keeps its own LayoutParams and addView
            // adds it exactly once. The root of item_tag must be a CheckBox, or the cast fails.
            CheckBox item = (CheckBox) mInflater.inflate(R.layout.item_tag, this, false);
            item.setText(bean.getTagName());
            if (checkable) {
                // The checked state is set before the change listener is attached, so the starting
                // state never reaches OnTagCheckedListener. After that, both taps and later
                // setChecked calls do.
                item.setChecked(bean.isSelected());
                // position is captured per tag, so a click reports the index in the list given to
                // the latest fill.
                item.setOnClickListener(v -> {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position);
                    }
                });
                item.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (mOnTagCheckedListener != null) {
                        mOnTagCheckedListener.OnTagChecked(buttonView, position, isChecked);
                    }
                });
            } else {
                // Read-only tags ignore the bean's selected state and always show unchecked.
                item.setChecked(false);
                item.setClickable(false);
                item.setFocusable(false);
            }
            addView(item);
        }
        requestLayout();
        if (mPlayFinish != null) {
            final PlayFinish finish = mPlayFinish;
            // Posted rather than called, so After runs on a later turn of the main thread, after
            // fill has returned.
            post(finish::After);
        }
    }

    /** The checked state of every tag, in order. The same list is refilled on each call. */
    public List<Boolean> GetAllCheck() {
        mCheckedList.clear();
        for (int i = 0; i < getChildCount(); i++) {
            mCheckedList.add(((CheckBox) getChildAt(i)).isChecked());
        }
        return mCheckedList;
    }

    /**
     * Returns null when position is out of range. It throws ClassCastException if that child is
     * not a CheckBox.
     */
    public CheckBox getChildItem(int position) {
        return (CheckBox) getChildAt(position);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagCheckedListener(OnTagCheckedListener onTagCheckedListener) {
        mOnTagCheckedListener = onTagCheckedListener;
    }

    /** Called before the tags are rebuilt and after the new tags are laid out. */
    public void setDf(PlayFinish playFinish) {
        mPlayFinish = playFinish;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, rows never wrap and all tags sit on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // lineWidth > 0 puts a tag wider than the row on a row of its own instead of opening
            // an empty row first. Example: 300 px free, 16 px gap, widths 120, 120, 100 give 120,
            // then 256, then 256 + 16 + 100 = 372 > 300, so the third tag starts row two.
            if (lineWidth > 0 && lineWidth + mGap + w > available) {
                height += lineHeight + mGap;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mGap : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Closes the last row here, because the loop adds a row's height only when a later tag
        // wraps.
        height += lineHeight;
        widest = Math.max(widest, lineWidth);
        // EXACTLY keeps the parent's width. Otherwise the width is the widest row plus padding,
        // capped at the limit.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(), maxWidth);
        setMeasuredDimension(measuredWidth,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x already holds paddingLeft plus the row width plus one gap,
            // so x + w > right matches lineWidth + gap + w > available when the view got the width
            // it measured.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + mGap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after every tag, including the last one in a row; the wrap test
            // above allows for it.
            x += w + mGap;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(View v, int position);
    }

    public interface OnTagCheckedListener {
        void OnTagChecked(View v, int position, boolean isChecked);
    }

    public interface PlayFinish {
        void before();

        void After();
    }
}
