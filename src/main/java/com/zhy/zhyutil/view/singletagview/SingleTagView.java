/*
 * Lays out CheckBox-based tag views, one per Tag, keeping mTags in step with the children it adds
 * and removes. A layout id and a background resource have to be set through setTags before tags
 * are added, because each view is inflated from mLayoutId and a missing background throws. Clicks
 * go to OnTagClickListener, and in single mode every tag is first reset to the shared background
 * and text color. A checked-state change also resets all tags, then records the new state on the
 * Tag and notifies OnTagCheckedChangedListener.
 */
package com.zhy.zhyutil.view.singletagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class SingleTagView extends SingleLayout implements View.OnClickListener{

    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    /**
     * Stays null until setIsSingle is called. onClick treats null as false.
     */
    private Boolean isSingle;
    /**
     * -1 means unset; inflateTagView throws while it stays -1.
     */
    private int mTagViewBackgroundResId = -1;
    /**
     * Stays -1 until the four-argument setTags sets it; changeAll applies it to every tag as is.
     */
    private int mTagTextColor = -1;
    private final List<Tag> mTags = new ArrayList<Tag>(); //存储所有标签的数据设置
    private int mLayoutId = -1;

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag,boolean isSelector);
    }

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagView tagView, Tag tag);
    }

    public SingleTagView(Context context) {
        super(context);
        init();
    }

    public SingleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // The view tag of each TagView is the Tag set in inflateTagView.
        if (v instanceof TagView) {
            final TagView tagView = (TagView) v;
            final Tag tag = (Tag) tagView.getTag();
            // Without a click listener nothing happens here, not even the single-mode reset.
            if (this.mOnTagClickListener != null) {
                final boolean single = Boolean.TRUE.equals(getIsSingle());
                if(single){
                    changeAll();
                }
                this.mOnTagClickListener.onTagClick(tagView, tag,single);
            }
        }
    }

    private void inflateTagView(final Tag tag,boolean isSelector) {

        // No parent is passed, so the layout's root must itself be a TagView for the cast to hold.
        TagView tagView=(TagView) View.inflate(getContext(),mLayoutId,null);

        ViewTreeObserver vto = tagView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {

        });
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);
        tagView.setTextColor(tag.getTextColor());

        if (this.mTagViewBackgroundResId != -1) {
            tagView.setBackgroundResource(this.mTagViewBackgroundResId);
        } else {
            throw new RuntimeException("背景资源不能为空");
        }
        // setChecked runs while a new TagView still allows checking, and setCheckEnable(false)
        // then clears it, so a tag that can't be selected ends unchecked. Both run before the
        // change listener is attached, so building a tag fires no callback.
        tagView.setChecked(tag.isChecked());
        tagView.setCheckEnable(isSelector);
        // A per-tag background above zero replaces the shared one.
        if(tag.getBackgroundResId() > 0){
            tagView.setBackgroundResource(tag.getBackgroundResId());
        }
        tagView.setOnClickListener(this);
        tagView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Every tag gets the shared background and text color back before this tag's state is
            // saved and reported.
            changeAll();
            tag.setChecked(isChecked);
            if ( mOnTagCheckedChangedListener != null) {
                mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView,
                        tag);
            }
        });

        this.addView(tagView);
    }

    /**
     * Restyles only TagView children; the checked state of each view and Tag is left as it is.
     */
    public void changeAll(){
        int number = getChildCount();
        for (int i = 0; i < number; i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                child.setBackgroundResource(mTagViewBackgroundResId);
                ((TagView)child).setTextColor(mTagTextColor);
            }
        }
    }

    public Boolean getIsSingle() {
        return isSingle;
    }


    /**
     * 添加一个标签
     */
    public void addTag(int id,String title) {
        addTag(id,title,false);
    }

    /**
     * 添加一个标签
     */
    public void addTag(int id,String title,boolean isSelector) {
        final Tag tag = new Tag(id,title);
        addTag(tag,isSelector);
    }

    /**
     * 添加一个标签
     */
    public void addTag(Tag tag) {
        addTag(tag,false);
    }

    /**
     * 添加一个标签
     */
    public void addTag(Tag tag,boolean isCheck) {
        this.mTags.add(tag);
        // isCheck decides whether the view can be checked at all; the starting checked state comes
        // from the Tag.
        inflateTagView(tag,isCheck);
    }

    /**
     * 添加多个标签
     */
    public void addTags(List<Tag> tags){
        addTags(tags,false);
    }

    /**
     * 添加多个标签
     */
    public void addTags(List<Tag> tags,boolean isCheck){
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i),isCheck);
        }
    }


    public List<Tag> getTags() {
        // Returns the live list, so changes made to it do not reach the child views.
        return this.mTags;
    }

    /**
     * 通过tag得到TagView
     */
    public View getViewByTag(Tag tag) {
        // findViewWithTag compares with equals, returning the first descendant whose view tag
        // equals this Tag, or null.
        return findViewWithTag(tag);

    }

    /**
     * 移除一个tag
     */
    public void removeTag(Tag tag) {
        this.mTags.remove(tag);
        this.removeView(getViewByTag(tag));
    }

    /**
     * 改变属性 , 重新加载
     */
    public void setTags(List<? extends Tag> tagList,  final int tagViewBackgroundResId, int layoutId) {
        this.mTagViewBackgroundResId = tagViewBackgroundResId;
        this.mLayoutId = layoutId;
        // These overloads pass false, so the tags they build can never be checked.
        this.setTags(tagList,false);
    }

    /**
     * 改变属性 , 重新加载
     */
    public void setTags(List<? extends Tag> tagList,  final int tagViewBackgroundResId, int textColor,  int layoutId) {
        this.mTagViewBackgroundResId = tagViewBackgroundResId;
        this.mTagTextColor = textColor;
        this.mLayoutId = layoutId;
        this.setTags(tagList,false);
    }

    /**
     * 改变属性 , 重新加载
     */
    public void setTags(List<? extends Tag> tagList,boolean isSelector) {
        // Views and list are cleared together so they stay in step before the tags are rebuilt.
        this.removeAllViews();
        mTags.clear();
        for (int i = 0; i < tagList.size(); i++) {
            addTag(tagList.get(i),isSelector);
        }
    }

    public void setIsSingle(Boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }
}
