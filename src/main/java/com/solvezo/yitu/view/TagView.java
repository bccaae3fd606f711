/*
 * A ViewGroup that shows the names from a list of TagBean as checkable tags. It lays them out in
 * wrapping rows, in wrapping rows capped at maxLine, or in a single row that can end with an end
 * text and a right-edge image. setTag inflates one CheckBox per bean and marks it with
 * TYPE_TEXT_NORMAL. onMeasure then measures the children, lets initSingleLineView add the extra
 * views, and calls one helper that both positions every child with layout() and returns the
 * content height; onLayout is empty. Tags fill child indexes 0..n-1 and any image or end text
 * follows them, which the index-based lookups into tagList rely on.
 */
package com.solvezo.yitu.view;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {
    private static final String TAG = TagView.class.getSimpleName();
    /**
     * Stored with setTag on every tag CheckBox; children whose tag is null are the end text or the
     * image, and the layout and query methods use this to tell them apart.
     */
    private static final int TYPE_TEXT_NORMAL = 1;
    private float								 mTagSize;
    private int 								 mBackground;                 //tag显示的背景
    private int 								 mViewBorder;                 //控件的边框
    private int 								 mTagBorderVer;               //tag垂直方向上的间隔
    private int 								 mTagBorderHor;               //tag水平方向上的间隔
    private int 								 mTagResId;                   //tagKey的layout
    //默认为false，true时所有的tag变成一行,前面排列，
    //最后一行最后一个不能完全显示时，用textView显示
    private boolean 							 mSingleLine     = false;
    //singleLine为true时有效，用textView来显示最后一个完全显示不了的tag。
    private String 								 endTextString;
    private boolean 							 mShowEndText;                //这个默认为true,顾名思义，显示文字
    private boolean 							 mShowRightImage;             //显示右边的图片
    private int 								 mRightImageResId;            //右边图片的Id
    private boolean 							 mCanTagClick;                //标签可点击
    /**
     * 0 means no row limit and selects plain wrapping in onMeasure; the limit is ignored while
     * mSingleLine is true, since that branch is tested first.
     */
    private int                                  maxLine                  = 0;

    private LayoutInflater 						mInflater;                   //加载器
    private ImageView 							imageView                = null;
    private OnTagClickListener 					onTagClickListener;
    private OnTagCheckedListener				onTagCheckedListener;
    /**
     * Set only when the image view is created and reused by later measures; both stay 0 if no
     * image was ever created.
     */
    private int 								imageWidth, imageHeight;     //图片的高度和宽度
    private int 								endTextWidth       = 0;     //文字的宽度
    private int 								endTextHeight      = 0;     //文字的高度
    private TextView 							endText            = null;  //文字
    /**
     * Saved by each onMeasure call and read by the layout helpers; sizeWidth is the right edge
     * every fit check compares against.
     */
    private int 								sizeWidth, sizeHeight;      //ViewGroup的宽度和高度
    private List<TagBean> 						tagList;                    //tags
    /**
     * Refilled in place by GetAllCheck, so every call returns this same list instance.
     */
    private List<Boolean>						checkedList;                //各标签的选中状态
    private List<TagBean> 						checkedListTag	   = new ArrayList<>();
    private List<String>						tags;

    private static final boolean DEFAULT_SINGLE_LINE         = false;
    private static final boolean DEFAULT_SHOW_END_TEXT       = true;
    private static final boolean DEFAULT_SHOW_RIGHT_IMAGE    = true;
    private static final boolean DEFAULT_CAN_TAG_CLICK       = true;
    private static final int     DEFAULT_TAG_RESID           = R.layout.item_tag;
    private static final int     DEFAULT_RIGHT_IMAGE         = R.drawable.next_btn;
    private static final String  DEFAULT_END_TEXT_STRING     = " … ";
    private static final int     DEFAULT_TEXT_BACKGROUND     = R.drawable.tag_interest_background;
    /**
     * Computed once when the class is initialized, from MyApplication.mDensity at that moment; a
     * density of 2 gives 28 px.
     */
    private static final int     DEFAULT_TEXT_SIZE           = (int) (14 * MyApplication.mDensity);
    private static final int     DEFAULT_TEXT_BORDER_VERTICAL   = 5;
    private static final int     DEFAULT_VIEW_BORDER         = 6;
    private static final int     DEFAULT_TEXT_BORDER_HORIZONTAL = 8;


    public TagView(Context context) {
        this(context, null);
        checkedList = new ArrayList<>();
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        checkedList = new ArrayList<>();
    }

    /**
     * Attributes are read by their position in the TagView styleable array, and an unset position
     * falls back to the second argument. endTextString stays null when unset, and
     * initSingleLineView then substitutes DEFAULT_END_TEXT_STRING. The mTagResId layout is cast to
     * CheckBox in setTag, so its root view must be a CheckBox.
     */
    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkedList = new ArrayList<>();
        mInflater = LayoutInflater.from(context.getApplicationContext());
        TypedArray personnal = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, defStyleAttr);
        mTagSize = personnal.getDimension(3, DEFAULT_TEXT_SIZE);
        mBackground = personnal.getResourceId(0, R.drawable.tag_interest_background);
        mViewBorder = personnal.getDimensionPixelSize(2, 6);
        mTagBorderHor = personnal.getDimensionPixelSize(6, 8);
        maxLine = personnal.getInteger(7, 0);
        mTagBorderVer = personnal.getDimensionPixelSize(5, 5);
        mCanTagClick = personnal.getBoolean(13, true);
        mRightImageResId = personnal.getResourceId(12, R.drawable.next_btn);
        mSingleLine = personnal.getBoolean(8, false);
        mShowRightImage = personnal.getBoolean(10, true);
        mShowEndText = personnal.getBoolean(9, true);
        endTextString = personnal.getString(11);
        mTagResId = personnal.getResourceId(14, R.layout.item_tag);
        personnal.recycle();
    }

    /**
     * Java groups this as (!mCanTagClick && mSingleLine) || super, so a non-clickable single-line
     * view takes every touch before its tags see it; otherwise the default interception decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //标签不可点击且为单行时，拦截触摸事件
        return !mCanTagClick && mSingleLine || super.onInterceptTouchEvent(ev);
    }

    //子View的位置在onMeasure中确定
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 主要功能是确定“容器”的大小，并摆放子View
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int MODE_W = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Runs first because every layout helper and getTextTotalWidth read the children's
        // measured sizes; the image and end text created next are measured with measureChild.
        measureChildren(widthMeasureSpec, heightMeasureSpec);//告知子view的测量尺寸
        initSingleLineView(widthMeasureSpec, heightMeasureSpec);
        //总高度;
        int totalHeight;
        int currentWidth = 0;
        // Each helper overwrites this from the first child, so it only survives with no children,
        // and then every helper returns 5 + 6 = 11 px at the defaults.
        totalHeight = mTagBorderVer;
        // Single-line wins over maxLine; the helper's height is used only when the height spec is
        // not EXACTLY.
        if(mSingleLine){      //单行
            totalHeight = getSingleTotalHeight(currentWidth, totalHeight);
        } else if(maxLine != 0){ //限制最大行数
            totalHeight = getMaxLineHeight(currentWidth, totalHeight, maxLine);
        }else{
            totalHeight = getMultiTotalHeight(currentWidth, totalHeight);
        }
        // Width is always the spec size whatever its mode, so under WRAP_CONTENT the view takes
        // all the width it is offered.
        setMeasuredDimension(sizeWidth, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : totalHeight);//高度自适应
    }
    /**
     * 处理 singleLine情况下的 textView 和 ImageView
     */
    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSingleLine) {
            // The image is rebuilt whenever it has no parent, as after setTag's removeAllViews;
            // addView appends it after the tags.
            if (mShowRightImage && (imageView == null || imageView.getParent() == null)) {
                //创建一个imageView，给其添加背景图片，并将其大小测量一下，最后把这个imageView添加到布局中
                imageView = new ImageView(getContext());
                imageView.setImageResource(mRightImageResId);
                imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                imageWidth = imageView.getMeasuredWidth();
                imageHeight = imageView.getMeasuredHeight();
                addView(imageView);
            }
            // An existing end text is reused instead of inflating another, and its size comes from
            // the measureChildren call in onMeasure.
            if (mShowEndText && (endText = findEndText()) != null) {
                endTextHeight = endText.getMeasuredHeight();
                endTextWidth = endText.getMeasuredWidth();
            } else if (mShowEndText) {
                //如果能显示最后的文字描述，那么就创建一个TextView，
                // 设置相应的背景，测量大小，最后添加到布局容器中
                endText = (TextView) mInflater.inflate(mTagResId, null);
                // Only the default layout gets the attribute background and pixel text size; a
                // custom layout keeps its own styling.
                if(mTagResId == R.layout.item_tag){
                    endText.setBackgroundResource(mBackground);
                    endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagSize);
                }
                ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                endText.setLayoutParams(layoutParams);
                endText.setText(endTextString == null || endTextString.equals("") ? DEFAULT_END_TEXT_STRING : endTextString);
                measureChild(endText, widthMeasureSpec, heightMeasureSpec);
                endTextHeight = endText.getMeasuredHeight();
                endTextWidth = endText.getMeasuredWidth();
                addView(endText);
                endText.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The end text reports position -1, which sets it apart from tag indexes 0
                        // and up.
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(v, -1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the first TextView child with no tag: tag CheckBoxes carry TYPE_TEXT_NORMAL and the
     * ImageView is not a TextView, so only the end text matches; null after removeAllViews or when
     * none was created.
     */
    private TextView findEndText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && child.getTag() == null) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * 获取singleLine状态下的totalHeight
     */
    private int getSingleTotalHeight(int currentWidth, int totalHeight) {
        // tagCountHor holds mViewBorder, used as the left inset and as the padding above and below
        // the row; viewcount stays 1.
        int viewcount = 1;
        int tagCountHor = mViewBorder;
        currentWidth = currentWidth + tagCountHor;
        //所有标签都能放下时，不显示尾部文字
        int textTotalWidth = getTextTotalWidth();
        // Two 100 px tags give a total of 228 at the defaults; with sizeWidth 500 and a 40 px
        // image, 228 < 460, so no end text is reserved or placed. The view stays a child, and
        // findEndText finds it again on the next measure.
        if (textTotalWidth < sizeWidth - imageWidth) {
            endText = null;
            endTextWidth = 0;
        }
        // Every child is walked, including the image and end text; their widths also advance
        // currentWidth, but only tagged children are placed.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childViewWidth = childView.getMeasuredWidth();
            int childViewHeight = childView.getMeasuredHeight();
            // The row height comes from the first child alone: a 60 px first tag with mViewBorder
            // 6 puts the row bottom at 66 and the returned height at 72.
            if (i == 0) {
                currentWidth = currentWidth + childViewWidth;
                totalHeight = childViewHeight + tagCountHor;
            } else {
                currentWidth = currentWidth + childViewWidth + mTagBorderHor;
            }
            // Each tag is shifted right by mTagBorderVer. Take the defaults with 100 px tags, a 30
            // px end text, a 40 px image and sizeWidth 300. The first tag spans 11..111. The
            // second reaches currentWidth 214, and 214 + 8 + 12 + 30 + 40 = 304 is not below 300,
            // so the loop stops.
            if (childView.getTag() != null && (Integer) childView.getTag() == TYPE_TEXT_NORMAL) {
                // 当前内容加上尾部文字和右边图片没有超出控件右边界时才摆放
                if (currentWidth + mTagBorderHor + mViewBorder + mViewBorder + endTextWidth + imageWidth < sizeWidth) {
                    //整个View的大小开始定位子View 在容器中的放置位置
                    childView.layout(currentWidth - childViewWidth + mTagBorderVer, totalHeight - childViewHeight,
                            currentWidth + mTagBorderVer, totalHeight);
                } else {
                    //放不下时停止摆放
                    currentWidth = currentWidth - viewcount * (tagCountHor + childView.getMeasuredWidth());
                    // In that example this steps currentWidth back to 108, so the end text starts
                    // at 6 + 108 + 5 = 119, the left edge the rejected tag would have had. Tags
                    // after the break get no layout() call in this pass.
                    break;
                }
            }
        }
        // Placed after the last tag that fit and bottom-aligned with the row.
        if (endText != null) {
            endText.layout(tagCountHor + currentWidth + mTagBorderVer, totalHeight - endTextHeight,
                    tagCountHor + currentWidth + endTextWidth + mTagBorderVer, totalHeight);
        }
        totalHeight = totalHeight + tagCountHor;
        // The image is centred vertically in the final height and inset mViewBorder from the
        // right; with a height of 72 and a 40 px image its top is 16.
        if (imageView != null) {
            imageView.layout(sizeWidth - imageWidth - mViewBorder, (totalHeight - imageHeight) / 2,
                    sizeWidth - mViewBorder, (totalHeight - imageHeight) / 2 + imageHeight);
        }
        return totalHeight;
    }
    /**
     * Each child advances currentWidth by mViewBorder plus its width and stays on the row if that
     * plus mTagBorderHor and mViewBorder is within sizeWidth. At the defaults, with sizeWidth 250
     * and tags 100 wide and 40 high, the first two span 14..114 and 120..220 on a row ending at
     * 46. The third reaches 318 and wraps to 14..114 on a row ending at 46 + 5 + 40 = 91, and 97
     * is returned.
     */
    private int getMultiTotalHeight(int currentWidth, int totalHeight) {
        for (int i = 0; i < getChildCount(); i++) {
            //获取每个子View
            View childView = getChildAt(i);
            int childViewWidth = childView.getMeasuredWidth();
            int childViewHeight = childView.getMeasuredHeight();
            currentWidth = currentWidth + mViewBorder + childViewWidth;
            if (i == 0) {
                totalHeight = childViewHeight + mViewBorder;
            }
            // 当前内容没有超出控件右边界时放在当前行
            if (currentWidth + mTagBorderHor + mViewBorder <= sizeWidth) {
                //整个View的大小开始定位子View 在容器中的放置位置
                childView.layout(currentWidth - childViewWidth + mTagBorderHor, totalHeight - childViewHeight,
                        mTagBorderHor + currentWidth, totalHeight);
            } else {
                //换行
                currentWidth = mViewBorder;
                // A new row's bottom comes from the child that starts it, and later children on
                // that row share it. If the very first child fails the check, it wraps at once and
                // the first row stays empty.
                totalHeight = totalHeight + mTagBorderVer + childViewHeight;
                //在新行开头放置childView 左，上，右，下
                childView.layout(currentWidth + mTagBorderHor, totalHeight - childViewHeight,
                        childViewWidth + currentWidth + mTagBorderHor, totalHeight);
                // Restarts the running width from this child's end, so the next fit check
                // continues along the new row.
                currentWidth = currentWidth + childViewWidth;
            }
        }
        return totalHeight + mViewBorder;
    }
    /**
     * 获取maxLine状态下的totalHeight
     */
    private int getMaxLineHeight(int currentWidth, int totalHeight, int maxLine) {
        int lineTotal = 0;
        //放置childView
        for (int i = 0; i < getChildCount(); i++) {
            //获取每个子View
            View childView = getChildAt(i);
            int childViewWidth = childView.getMeasuredWidth();
            int childViewHeight = childView.getMeasuredHeight();
            currentWidth = currentWidth + mViewBorder + childViewWidth;
            if (i == 0) {
                totalHeight = childViewHeight + mViewBorder;
                lineTotal++;
            }
            // 当前内容没有超出控件右边界时放在当前行
            if (currentWidth + mTagBorderHor + mViewBorder <= sizeWidth) {
                //整个View的大小开始定位子View 在容器中的放置位置
                childView.layout(currentWidth - childViewWidth + mTagBorderHor, totalHeight - childViewHeight,
                        mTagBorderHor + currentWidth, totalHeight);
            } else {
                lineTotal++;
                // A wrap that would open row maxLine + 1 returns at once, so this child and all
                // later ones keep whatever bounds they had. In the wrapping example with maxLine
                // 1, the third tag triggers this and 46 + 6 = 52 is returned.
                if(lineTotal > maxLine){
                    return totalHeight + mViewBorder;
                }
                //换行
                currentWidth = mViewBorder;
                totalHeight = totalHeight + mTagBorderVer + childViewHeight;
                //在新行开头放置childView 左，上，右，下
                childView.layout(currentWidth + mTagBorderHor, totalHeight - childViewHeight,
                        childViewWidth + currentWidth + mTagBorderHor, totalHeight);
                currentWidth = currentWidth + childViewWidth;
            }
        }
        return totalHeight + mViewBorder;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }
    //设置标签
    public void setTag(List<TagBean> tagList) {
        // A List-typed argument selects this overload over View.setTag(Object). removeAllViews
        // also drops the image and end text, which the next single-line measure recreates after
        // the new tags. A null or empty list leaves no children.
        this.tagList = tagList;
        removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); ++i) {
                CheckBox item = (CheckBox) mInflater.inflate(mTagResId, null);
                if(mTagResId == R.layout.item_tag){
                    item.setBackgroundResource(mBackground);
                    item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagSize);
                }
                ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(layoutParams);
                item.setText(tagList.get(i).getTagName());
                item.setTag(TYPE_TEXT_NORMAL);
                // Applied before the listener below is attached, so it does not raise
                // OnTagChecked.
                item.setChecked(tagList.get(i).isSelected());
                if(tagList.get(i).isSelected()){
                    Log.e("getTagName", tagList.get(i).getTagName());
                }
                // The captured index equals the child index, because the tags are added before any
                // other child.
                final int finalI = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(v, finalI);
                        }
                    }
                });

                item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                        if (onTagCheckedListener != null){
                            onTagCheckedListener.OnTagChecked(buttonView, finalI, isChecked);
                        }
                    }
                });

                addView(item);
            }
        }
        postInvalidate();
    }
    /** 为true时取消除第一个以外所有标签的选中
     * @param isAll 为false时不做处理
     */
    public void setAllCheck(boolean isAll){
        // Child index 0 is the first tag and is skipped. Unchecking a checked tag raises
        // OnTagChecked with false through the listener set in setTag, and isAll false changes
        // nothing.
        for (int i =0; i < getChildCount(); i++){
            if (getChildAt(i).getTag() == null) {
                continue;
            }
            CheckBox item = (CheckBox) getChildAt(i);
            if (i == 0){
                continue;
            } else {
                if (isAll){
                    item.setChecked(false);
                } else {
                    continue;
                }
            }
        }
    }

    /** 获取所有 CheckBox 的选中状态
     */
    public List<Boolean> GetAllCheck(){
        // Only tagged children are read, in child order, so entry k is the state of tag k.
        checkedList.clear();
        for (int i = 0; i < getChildCount(); i++){
            if (getChildAt(i).getTag() == null) {
                continue;
            }
            CheckBox item = (CheckBox) getChildAt(i);
            checkedList.add(item.isChecked());
        }
        return checkedList;
    }

    /** 获取所有选中的标签
     */
    public List<TagBean> GetAllCheckTag(){
        // Index i goes straight into tagList, relying on the tags filling child indexes 0..n-1;
        // beans come back in tag order in one reused list.
        checkedListTag.clear();
        for (int i = 0; i < getChildCount(); i++){
            if (getChildAt(i).getTag() == null) {
                continue;
            }
            CheckBox item = (CheckBox) getChildAt(i);
            if (item.isChecked()){
                checkedListTag.add(tagList.get(i));
            }
        }
        return checkedListTag;
    }

    /**获取指定CheckBox
     */
    public CheckBox getChildItem(int position){

        // position is a raw child index. Past the tags in single-line mode, it can hold the
        // ImageView, and the cast then throws.
        return (CheckBox) getChildAt(position);
    }

    /**
     * Sums mViewBorder plus the measured width of each tag, then adds 2 * mTagBorderHor. With no
     * children it returns 0; with only the image and end text it returns 16 at the defaults.
     */
    private int getTextTotalWidth() {
        int width = 0;
        if (getChildCount() == 0) {
            width = 0;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView.getTag() != null && (Integer) childView.getTag() == TYPE_TEXT_NORMAL) {
                    width = width + mViewBorder + childView.getMeasuredWidth();
                }
            }
            width = width + mTagBorderHor * 2;
        }
        return width;
    }
    /**
     * Only stores the flag; the change takes effect on the next measure pass.
     */
    public void singleLine(boolean singleLine) {
        this.mSingleLine = singleLine;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
    public void setOnTagCheckedListener(OnTagCheckedListener onTagCheckedListener){
        this.onTagCheckedListener = onTagCheckedListener;
    }

    //用来监听标签的点击
    public interface OnTagClickListener {
        /**
         * position is the tag's index in the list given to setTag, or -1 for the end text.
         */
        void onTagClick(View v, int position);
    }
    public interface OnTagCheckedListener{
        /**
         * Raised whenever a tag's checked state changes after setTag, including the changes made
         * by setAllCheck.
         */
        void OnTagChecked(View v, int positionsing, boolean isChecked);
    }
}
