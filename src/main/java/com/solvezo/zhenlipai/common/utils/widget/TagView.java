/*
 * Shows one CheckBox for each TagBean passed to setTag and arranges them in one of three ways: a
 * wrapping flow, a flow capped at maxLine rows, or a single row followed by an end-text view and
 * an optional right-side image. All positioning happens inside onMeasure. After the children are
 * measured, getSingleTotalHeight, getMaxLineHeight or getMultiTotalHeight calls layout on each
 * child and returns the height, and onLayout does nothing. Each tag CheckBox carries the view tag
 * TYPE_TEXT_NORMAL, while the added end text and image carry none; findEndText and the check
 * helpers use this to tell them apart. Clicks and check changes reach the listeners with the tag's
 * list index, and the end text reports -1.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.TagBean;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：自定义标签，重构
 */
public class TagView extends ViewGroup {

    private static final String TAG = "TagView";

    /**
     * View-tag value set on every tag CheckBox; children without it are the end text or the right
     * image.
     */
    private static final int TYPE_TEXT_NORMAL = 1;
    private static final int DEFAULT_VIEW_BORDER = 6;
    private static final int DEFAULT_TEXT_BORDER_HORIZONTAL = 8;
    private static final int DEFAULT_TEXT_BORDER_VERTICAL = 5;
    /**
     * Computed as 14 times ConverterUtils.mDensity once, when the class is initialised; it is used
     * only when tcvTextSize is absent.
     */
    private static final int DEFAULT_TEXT_SIZE = (int) (14 * ConverterUtils.mDensity);
    private static final int DEFAULT_TEXT_BACKGROUND = R.drawable.tag_interest_background;
    /**
     * Text shown by the end text when the tcvEndText attribute is missing or empty.
     */
    private static final String DEFAULT_END_TEXT_STRING = " … ";
    private static final int DEFAULT_TAG_RESID = R.layout.item_tag;
    private static final int DEFAULT_RIGHT_IMAGE = R.drawable.next_btn;
    private static final boolean DEFAULT_SHOW_RIGHT_IMAGE = true;
    private static final boolean DEFAULT_SHOW_END_TEXT = true;
    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    private static final boolean DEFAULT_SINGLE_LINE = false;


    private float mTagSize;
    private int mBackground;
    /**
     * mViewBorder is the gap around tags and at the row edges. mTagBorderHor is the horizontal
     * offset. mTagBorderVer is the gap between rows, and in single-line mode it also shifts items
     * to the right.
     */
    private int mViewBorder;
    private int mTagBorderHor;
    private int mTagBorderVer;
    private int mRightImageResId;

    private boolean mShowRightImage;
    private boolean mShowEndText;
    private boolean mCanTagClick;
    private boolean mSingleLine;
    private int mTagResId;

    private String endTextString;

    private OnTagCheckedListener onTagCheckedListener;
    private OnTagClickListener onTagClickListener;


    /**
     * 最大行数
     */
    private int maxLine = 0;

    /**
     * Size taken from the latest measure spec and read by the layout helpers.
     */
    private int sizeWidth;
    private int sizeHeight;
    private LayoutInflater mInflater;
    private ImageView imageView = null;
    /**
     * Measured size of the end text; getSingleTotalHeight sets the width back to 0 when all tags
     * fit without it.
     */
    private int endTextWidth = 0;
    private int endTextHeight = 0;
    /**
     * Stays 0 when no image has been created, so the single-line arithmetic then reserves no room
     * for one.
     */
    private int imageWidth;
    private int imageHeight;

    private TextView endText = null;
    private List<String> tags;
    private List<TagBean> tagList;
    /**
     * A single list, cleared and refilled on every GetAllCheck call, so callers always receive the
     * same instance.
     */
    private List<Boolean> checkedList;
    /**
     * Cleared and refilled by GetAllCheckTag on every call.
     */
    private List<TagBean> checkedListTag = new ArrayList<>();

    public TagView(Context context) {
        this(context, null);
        checkedList = new ArrayList<>();
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        checkedList = new ArrayList<>();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkedList = new ArrayList<>();
        mInflater = LayoutInflater.from(context.getApplicationContext());
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagView,
                defStyle, defStyle);

        mTagSize = a.getDimension(R.styleable.TagView_tcvTextSize, DEFAULT_TEXT_SIZE);
        mBackground = a.getResourceId(R.styleable.TagView_tcvBackground, DEFAULT_TEXT_BACKGROUND);

        mViewBorder = a.getDimensionPixelSize(R.styleable.TagView_tcvBorder,
                DEFAULT_VIEW_BORDER);
        mTagBorderHor = a.getDimensionPixelSize(R.styleable.TagView_tcvItemBorderHorizontal,
                DEFAULT_TEXT_BORDER_HORIZONTAL);
        // An attribute value of 0 disables the row limit.
        maxLine = a.getInteger(R.styleable.TagView_tcvMaxLine, 0);
        mTagBorderVer = a.getDimensionPixelSize(R.styleable.TagView_tcvItemBorderVertical,
                DEFAULT_TEXT_BORDER_VERTICAL);

        mCanTagClick = a.getBoolean(R.styleable.TagView_tcvCanTagClick, DEFAULT_CAN_TAG_CLICK);
        mRightImageResId = a.getResourceId(R.styleable.TagView_tcvRightResId, DEFAULT_RIGHT_IMAGE);

        mSingleLine = a.getBoolean(R.styleable.TagView_tcvSingleLine, DEFAULT_SINGLE_LINE);
        mShowRightImage = a.getBoolean(R.styleable.TagView_tcvShowRightImg,
                DEFAULT_SHOW_RIGHT_IMAGE);
        mShowEndText = a.getBoolean(R.styleable.TagView_tcvShowEndText, DEFAULT_SHOW_END_TEXT);
        endTextString = a.getString(R.styleable.TagView_tcvEndText);

        mTagResId = a.getResourceId(R.styleable.TagView_tcvTagResId, DEFAULT_TAG_RESID);

        // The TypedArray is released here and must not be read after this point.
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When tags are not clickable in single-line mode, the group takes every touch event, so
        // the tags themselves receive none.
        if (!mCanTagClick && mSingleLine) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured first because each layout helper reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // In single-line mode this creates or finds the image and the end text as measured
        // children before the layout helper runs.
        initSingleLineView(widthMeasureSpec,heightMeasureSpec);
        // The starting height is the row gap; each helper replaces it with the first child's
        // height plus mViewBorder when there is at least one child.
        int allHeight = mTagBorderVer;
        if (mSingleLine) {
            allHeight = getSingleTotalHeight(0, allHeight);
        } else {
            if (maxLine != 0) {
                allHeight = getMaxLineHeight(0, allHeight, maxLine);
            } else
                allHeight = getMultiTotalHeight(0, allHeight);
        }
        // The width always fills the given size; the computed height is used unless the parent
        // fixed the height exactly.
        setMeasuredDimension(sizeWidth, (heightMode == MeasureSpec.EXACTLY) ? sizeHeight : allHeight);
    }

    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mSingleLine) {
            return;
        }

        // A new image is made only when none exists or the old one was detached, for example after
        // setTag called removeAllViews.
        if (mShowRightImage && (imageView == null || imageView.getParent() == null)) {
            imageView = new ImageView(getContext());
            imageView.setImageResource(mRightImageResId);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            measureChild(imageView, widthMeasureSpec, heightMeasureSpec);

            imageWidth = imageView.getMeasuredWidth();
            imageHeight = imageView.getMeasuredHeight();
            addView(imageView);
        }

        // An end text already among the children, found by its missing view tag, is reused.
        // Otherwise a new one is inflated from the tag layout, styled, measured and added.
        if (mShowEndText && (endText = findEndText()) != null) {
            endTextHeight = endText.getMeasuredHeight();
            endTextWidth = endText.getMeasuredWidth();
        } else if (mShowEndText) {
            endText = ((TextView) mInflater.inflate(mTagResId, null));

            // Background and text size are applied only with the default layout; a custom layout
            // keeps its own styling.
            if (mTagResId == DEFAULT_TAG_RESID) {
                endText.setBackgroundResource(mBackground);
                endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagSize);
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            endText.setLayoutParams(layoutParams);

            endText.setText((endTextString == null || endTextString.equals("")) ? DEFAULT_END_TEXT_STRING : endTextString);
            measureChild(endText, widthMeasureSpec, heightMeasureSpec);
            endTextHeight = endText.getMeasuredHeight();
            endTextWidth = endText.getMeasuredWidth();
            addView(endText);
            endText.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    // A position of -1 tells the click listener that the end text was clicked
                    // rather than a tag.
                    onTagClickListener.onTagClick(v, -1);
                }
            });
        }
    }

    private TextView findEndText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // CheckBox is also a TextView, but tags carry TYPE_TEXT_NORMAL, so only the end text
            // matches here.
            if (child instanceof TextView && child.getTag() == null) {
                return (TextView) child;
            }
        }
        return null;
    }

    private int getSingleTotalHeight(int allWidth, int childHeight) {
        allWidth += mViewBorder;

        // If all tags fit beside the image, the end text is left out of this pass by clearing the
        // field and its width. It stays a child, and the next measure finds it again through
        // findEndText.
        if (getTextTotalWidth() < sizeWidth - imageWidth) {
            endText = null;
            endTextWidth = 0;
        }

        for (int f = 0; f < getChildCount(); f++) {
            View item = getChildAt(f);

            int width = item.getMeasuredWidth();
            int height = item.getMeasuredHeight();

            // The first child sets the row: its height plus mViewBorder becomes the bottom edge of
            // every item.
            if (f == 0) {
                allWidth += width;
                childHeight = height + mViewBorder;
            } else {
                allWidth += mTagBorderHor + width;
            }

            // Only tags are placed in this loop; the end text and image are positioned after it.
            if (item.getTag() != null && (int) item.getTag() == TYPE_TEXT_NORMAL) {
                // Stops at the first tag that would leave too little room for the gap, both
                // borders, the end text and the image. For example, with width 500, image 40, end
                // text 60, border 6 and gap 8, a tag is placed only while allWidth + 8 + 12 + 60 +
                // 40 stays below 500, that is while allWidth is under 380.
                if (allWidth + mTagBorderHor + mViewBorder + mViewBorder + endTextWidth + imageWidth >= sizeWidth) {
                    // Taking off the rejected tag's width and one border puts allWidth back near
                    // the end of the last placed tag, which is where the end text is laid out.
                    allWidth = allWidth - width;
                    allWidth = allWidth - mViewBorder;
                    break;
                }
                item.layout(allWidth - width + mTagBorderVer, childHeight - height, allWidth + mTagBorderVer, childHeight);
            }
        }

        if (endText != null) {
            endText.layout(allWidth + mViewBorder + mTagBorderVer, childHeight - endTextHeight, allWidth + mViewBorder + mTagBorderVer + endTextWidth, childHeight);
        }


        // The bottom border is added before the image is placed, so the image is centred in the
        // full row. For example, a row of 50 and an image of 20 give a top of 15 and a bottom of
        // 35.
        childHeight += mViewBorder;
        if (imageView != null)
            imageView.layout(sizeWidth - imageWidth - mViewBorder, (childHeight - imageHeight) / 2, sizeWidth - mViewBorder,
                    ((childHeight - imageHeight) / 2) + imageHeight);
        return childHeight;
    }

    private int getMultiTotalHeight(int allWidth, int childHeight) {
        for (int f = 0; f < getChildCount(); f++) {
            View item = getChildAt(f);
            int width = item.getMeasuredWidth();
            int height = item.getMeasuredHeight();
            // Each child's width plus a border is added before the overflow check, so the check
            // sees the row as it would be with this child included.
            allWidth += width + mViewBorder;

            if (f == 0) {
                childHeight = height + mViewBorder;
            }

            // An overflow starts a new row: the bottom moves down by the row gap plus this child's
            // height, and the child restarts at the left edge. For example, with width 300, border
            // 6, gap 8 and a running width of 290, 290 + 8 + 6 = 304 is over 300, so the child
            // wraps.
            if (allWidth + mTagBorderHor + mViewBorder > sizeWidth) {
                childHeight += mTagBorderVer + height;
                allWidth = width + mViewBorder;
                item.layout(mViewBorder + mTagBorderHor, childHeight - height, allWidth + mTagBorderHor, childHeight);
            } else {
                item.layout(allWidth - width + mTagBorderHor, childHeight - height, allWidth + mTagBorderHor, childHeight);
            }
        }
        childHeight += mViewBorder;
        return childHeight;
    }

    /**
     * Wraps the same way as getMultiTotalHeight but also counts rows. The child that would open
     * row maxLine + 1 and every child after it get no layout call in this pass.
     */
    private int getMaxLineHeight(int allWidth, int childHeight, int maxLine) {
        int lines = 0;
        for (int f = 0; f < getChildCount(); f++) {
            View item = getChildAt(f);
            int width = item.getMeasuredWidth();
            int height = item.getMeasuredHeight();
            allWidth += width + mViewBorder;

            if (f == 0) {
                childHeight = height + mViewBorder;
                lines = 1;
            }

            if (allWidth + mTagBorderHor + mViewBorder > sizeWidth) {
                lines = lines + 1;
                if (lines > maxLine) {
                    break;
                }
                childHeight += mTagBorderVer + height;
                allWidth = width + mViewBorder;
                item.layout(mViewBorder + mTagBorderHor, childHeight - height, allWidth + mTagBorderHor, childHeight);
            } else {
                item.layout(allWidth - width + mTagBorderHor, childHeight - height, allWidth + mTagBorderHor, childHeight);
            }
        }
        childHeight += mViewBorder;
        return childHeight;
    }


    /**
     * Adds each tag's width plus a border, then a horizontal gap for each end; non-tag children
     * are skipped, and no children gives 0.
     */
    private int getTextTotalWidth() {
        if (getChildCount() == 0)
            return 0;
        int width = 0;
        for (int f = 0; f < getChildCount(); f++) {
            View item = getChildAt(f);
            if (item.getTag() != null && (int) item.getTag() == TYPE_TEXT_NORMAL)
                width += item.getMeasuredWidth() + mViewBorder;
        }
        width += 2 * mTagBorderHor;
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      /*
      子控件已在测量时布局，此处无需处理
       */
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);

    }

    /**
     * Rebuilds every child from the list. removeAllViews also drops the image and end text, which
     * the next single-line measure adds again. A null or empty list leaves the group empty. Each
     * CheckBox passes its list index to both listeners.
     */
    public void setTag(final List<TagBean> tagList) {
        this.tagList = tagList;
        this.removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            for (int f = 0; f < tagList.size(); f++) {
                final int position = f;
                // The layout given by mTagResId must inflate to a CheckBox, or this cast throws.
                CheckBox item = (CheckBox) mInflater.inflate(mTagResId, null);

                if (mTagResId == DEFAULT_TAG_RESID) {
                    item.setBackgroundResource(mBackground);
                    item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagSize);
                }

                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                item.setText(tagList.get(position).getTagName());
                item.setTag(TYPE_TEXT_NORMAL);
                // The checked state is set before the check listener is attached, so this initial
                // value does not notify onTagCheckedListener.
                item.setChecked(tagList.get(f).isSelected());
                if (tagList.get(f).isSelected())
                    Log.e("getTagName", tagList.get(f).getTagName());
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(v, position);
                        }
                    }
                });

                item.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (onTagCheckedListener != null) {
                        onTagCheckedListener.OnTagChecked(buttonView, position, isChecked);
                    }
                });

                this.addView(item);
            }
        }
        this.postInvalidate();
    }


    /**
     * Children without a view tag are skipped. When isChecked is true, every tag except child 0 is
     * unchecked; false changes nothing.
     */
    public void setAllCheck(boolean isChecked) {
        for (int j = 0; j < getChildCount(); j++) {
            if (getChildAt(j).getTag() == null)
                continue;
            CheckBox cb = (CheckBox) getChildAt(j);
            if (j != 0 && isChecked)
                cb.setChecked(false);
        }
    }

    /**
     * Returns the checked state of each tag in child order, skipping the end text and image.
     */
    public List<Boolean> GetAllCheck() {
        checkedList.clear();
        for (int j = 0; j < getChildCount(); j++) {
            if (getChildAt(j).getTag() == null)
                continue;
            CheckBox cb = (CheckBox) getChildAt(j);
            checkedList.add(cb.isChecked());
        }
        return checkedList;
    }

    /**
     * 获得已经选中标签的数据实体
     */
    public List<TagBean> GetAllCheckTag() {
        // Child index j is used as the index into tagList. setTag adds the tags first, so each tag
        // sits at the same index as its bean.
        checkedListTag.clear();
        for (int j = 0; j < getChildCount(); j++) {
            if (getChildAt(j).getTag() == null)
                continue;
            CheckBox cb = (CheckBox) getChildAt(j);
            if (cb.isChecked())
                checkedListTag.add(tagList.get(j));
        }
        return checkedListTag;
    }

    /**
     * Uses the raw child index and casts to CheckBox, so the position must refer to a tag, not to
     * the image or end text.
     */
    public CheckBox getChildItem(int position) {
        return (CheckBox) getChildAt(position);
    }

    public void setOnTagCheckedListener(OnTagCheckedListener onTagCheckedListener) {
        this.onTagCheckedListener = onTagCheckedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }



    public interface OnTagCheckedListener {
        void OnTagChecked(View view, int position, boolean isChecked);
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position);
    }

    /**
     * 是否设置为单行
     */
    public void singleLine(boolean singleLine) {
        // Only stores the flag; it takes effect at the next measure.
        mSingleLine = singleLine;
    }
}
