/*
 * Renders each tag group as a title plus a checkable TagView, and writes each tap's checkbox
 * states back into that group's TagBeans so getCheckedData can return the selections.
 */
package com.solvezo.yitu.adapter;

import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.yitu.bean.TagBeans;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class YituTagAdapter extends MyBaseAdapter<TagBeans> {
    public YituTagAdapter(int layoutId, List<TagBeans> data) {
        super(layoutId, data);
        this.mData = data;
    }

    /**
     * The same list object given to the base adapter, kept here so the click handler can write
     * selections back into it.
     */
    private List<TagBeans> mData;
    @Override
    public void bindView(ViewHolder holder, TagBeans obj) {
        holder.setText(R.id.tag_title_tv, obj.getName());
        final TagView tagView = (TagView) holder.getView(R.id.interest_item_checked_tagview);
        tagView.setTag(obj.getTagBeanList());
        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(View checkbox, int position) {
                // Position 0 acts as a select-all item: tapping it checks every box, while tapping
                // any other box clears box 0.
                if (position == 0) {
                    tagView.setAllCheck(true);
                } else {
                    tagView.getChildItem(0).setChecked(false);
                }
                try {
                    // copy the check states back into the tag beans
                    List<Boolean> checkedList = tagView.GetAllCheck();
                    // The nested loops copy a state only where i equals j, so only indices below
                    // the smaller list size are updated; 4 beans and 3 checks update beans 0 to 2.
                    // Exceptions are caught and printed, and assignments made before them stay.
                    for (int j = 0; j < mData.get(holder.getItemPosition()).getTagBeanList().size(); j++) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (i == j) {
                                mData.get(holder.getItemPosition()).getTagBeanList().get(j).setSelected(checkedList.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns the adapter's live list, not a copy, with selected flags as last written by taps.
     */
    public List<TagBeans> getCheckedData(){

        return mData;
    }




}
