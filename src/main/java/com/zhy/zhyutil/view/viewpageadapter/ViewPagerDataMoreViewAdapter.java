/*
 * Builds ViewPager pages from a data list plus a number of extra trailing pages, each inflated
 * from a layout the subclass picks per position. instantiateItem inflates the layout, wraps it in
 * a ViewPageHolder, stores the holder by position and calls convert, passing null data for the
 * extra pages. The notify methods later re-run convert on those stored holders to refresh content
 * without recreating views.
 */
package com.zhy.zhyutil.view.viewpageadapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ViewPagerDataMoreViewAdapter<T> extends PagerAdapter {
    private Activity mActivity;
    private ViewPager mViewPager;
    private List<T> mDataList = new ArrayList<>();
    private Map<Integer, ViewPageHolder> mHolderMap = new HashMap<>();
    private int mExtraCount = 0;
    private Map<Integer, ViewPageHolder> mViewMap = new HashMap<>();

    public ViewPagerDataMoreViewAdapter(Activity activity, ViewPager viewPager, List<T> dataList) {
        mActivity = activity;
        mViewPager = viewPager;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // Example: three data items with setMoreCount(2) give five pages, and positions 3 and 4
        // receive null data.
        return mDataList.size() + mExtraCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void notifyDataSetChangedPosition(int position) {
        if (position < mDataList.size()) {
            Log.e("ViewPager", "position::" + position);
            // The page must already have been instantiated, since the holder stored for this
            // position is passed to convert as is.
            convert(mHolderMap.get(position), mDataList.get(position), position);
        } else {
            convert(mHolderMap.get(position), null, position);
        }
    }

    public void notifyDataSetChangedPositionAll() {
        // Only data positions are refreshed; extra pages beyond the list are left alone.
        for (int i = 0; i < mDataList.size(); i++) {
            notifyDataSetChangedPosition(i);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("ViewPager", "instantiateItem::" + position);

        View convertView = LayoutInflater.from(mActivity).inflate(getLayout(position), container, false);

        ViewPageHolder mViewHolder = new ViewPageHolder(convertView);

        // Re-instantiating a position replaces its holder, and destroyItem leaves the entry in
        // place.
        mHolderMap.put(position, mViewHolder);
        // 超出数据范围的额外页面没有对应数据
        if (position < mDataList.size()) {
            convert(mViewHolder, mDataList.get(position), position);
        } else {
            convert(mViewHolder, null, position);
        }

        container.addView(mViewHolder.getRootView(), 0);

        return mViewHolder.getRootView();
    }

    public abstract int getLayout(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("haha", "destroyItem----position::" + position);
        container.removeView((View) object);
    }

    public abstract void convert(ViewPageHolder holder, T data, int position);

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setMoreCount(int count) {
        // Does not notify the pager, so callers call notifyDataSetChanged afterwards for the new
        // count to take effect.
        mExtraCount = count;
    }
}
