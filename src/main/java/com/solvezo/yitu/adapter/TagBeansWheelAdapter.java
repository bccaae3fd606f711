/*
 * Feeds a wheel picker from a list of TagBeans, giving the item count, each item's name and the
 * length of the longest name.
 */
package com.solvezo.yitu.adapter;

import com.solvezo.yitu.bean.TagBeans;
import com.speedven.pickview.widget.WheelAdapter;

import java.util.List;

public class TagBeansWheelAdapter implements WheelAdapter {

    private List<TagBeans> tagBeanses;

    public TagBeansWheelAdapter(List<TagBeans> tagBeanses) {
        this.tagBeanses = tagBeanses;
    }

    @Override
    public int getItemsCount() {
        return tagBeanses.size();
    }

    @Override
    public String getItem(int index) {
        // Only an empty or null list yields null here; the index itself is passed straight to
        // get().
        if (tagBeanses != null && tagBeanses.size() > 0) {
            return tagBeanses.get(index).getName();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Reports the length of the longest item name.
        int maxLength = 0;
        // Null names are skipped. For example, names a, null and abcd give 4, and an empty list
        // gives 0.
        for (TagBeans tagBeans : tagBeanses) {
            String name = tagBeans.getName();
            if (name != null && name.length() > maxLength) {
                maxLength = name.length();
            }
        }
        return maxLength;
    }
}
