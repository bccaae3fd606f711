/*
 * Makes one ViewPager page per layout resource in the given list, so the page count equals the
 * number of layouts. Each page is inflated and handed to convert with its layout id, letting the
 * subclass branch on the layout; holders are kept by position so notifyDataSetChangedAll can
 * re-run convert on them.
 */
package com.zhy.zhyutil.view.viewpageadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ViewPagerMoreViewAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<Integer> mLayoutList = new ArrayList<>();
    private Map<Integer, ViewPageHolder> mHolderMap = new HashMap<>();

    public ViewPagerMoreViewAdapter(Activity activity, List<Integer> layoutList) {
        mActivity = activity;
        mLayoutList = layoutList;
    }

    public ViewPagerMoreViewAdapter(Activity activity, Integer... layouts) {
        mActivity = activity;
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        mLayoutList = Arrays.asList(layouts);
    }

    @Override
    public int getCount() {
        return mLayoutList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void notifyDataSetChangedAll() {
        for (int i = 0; i < mLayoutList.size(); i++) {
            // Every page must have been instantiated, because the holder for each position is
            // passed to convert without a check.
            convert(mHolderMap.get(i), mLayoutList.get(i), i);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position) {
        View convertView = LayoutInflater.from(mActivity).inflate(mLayoutList.get(position), viewgroup, false);
        ViewPageHolder mViewHolder = new ViewPageHolder(convertView);
        convert(mViewHolder, mLayoutList.get(position), position);
        mHolderMap.put(position, mViewHolder);
        viewgroup.addView(mViewHolder.getRootView(), 0);

        return mViewHolder.getRootView();
    }

    @Override
    public void destroyItem(ViewGroup arg0, int position, Object object) {
        arg0.removeView((View) object);
    }

    public abstract void convert(ViewPageHolder holder, int layout, int position);

    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as changed makes notifyDataSetChanged destroy and rebuild all
        // pages.
        return POSITION_NONE;
    }
}
