/*
 * Supplies tag names to a wheel picker: the item count, the name at an index, and the longest
 * name's length.
 */
package com.solvezo.yitu.adapter;

import com.solvezo.yitu.bean.TagBean;
import com.speedven.pickview.widget.WheelAdapter;

import java.util.List;

public class TagBeanWheelAdapter implements WheelAdapter {

    private List<TagBean> tagBeanses;

    public TagBeanWheelAdapter(List<TagBean> tagBeanses) {
        this.tagBeanses = tagBeanses;
    }

    @Override
    public int getItemsCount() {
        return tagBeanses.size();
    }

    @Override
    public String getItem(int index) {
        // An empty list or an index at or past the count returns null instead of reaching get().
        if (tagBeanses != null && tagBeanses.size() > 0 && index<getItemsCount()) {
            return tagBeanses.get(index).getTagName();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Reports the length of the longest tag name.
        int max = 0;
        // Null names are skipped. For example, names ab and xyz give 3, and an empty list gives 0.
        for (TagBean tagBean : tagBeanses) {
            String name = tagBean.getTagName();
            if (name != null && name.length() > max) {
                max = name.length();
            }
        }
        return max;
    }
}
