/*
 * Fills every ViewPager page from one shared layout, one page per list item, with the subclass
 * binding each item in convert. On construction it also registers a page change listener on the
 * pager that reports the selected page, reduced modulo the list size, to an optional
 * OnCurrentPosition callback. The pager passed in is used only for registering and removing that
 * listener.
 */
package com.zhy.zhyutil.view.viewpageadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class ViewPagerViewAdapter<T> extends PagerAdapter {

    protected final int mItemLayoutId;
    private Activity mActivity;
    private List<T> mList;

    private ViewPager mViewPager;

    private OnCurrentPosition mOnCurrentPosition;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ViewPagerViewAdapter(Activity activity, ViewPager viewPager, List<T> list, int layoutId) {
        mList = list;
        mActivity = activity;
        mViewPager = viewPager;
        mItemLayoutId = layoutId;

        // Each adapter built on the same pager replaces the listener of the pager's current adapter.
        initListener();
        initData();
    }

    private void initListener() {
        // Runs before this adapter can have been set on the pager, so getAdapter still returns the
        // previous adapter, whose listener is removed here.
        PagerAdapter oldAdapter = mViewPager.getAdapter();
        if (oldAdapter instanceof ViewPagerViewAdapter
                && ((ViewPagerViewAdapter<?>) oldAdapter).mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(((ViewPagerViewAdapter<?>) oldAdapter).mOnPageChangeListener);
        }
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (mOnCurrentPosition != null) {
                    // The callback field is read on each selection, so setting it after
                    // construction still works; for example page 7 with 3 items reports 1.
                    int currentItem = i % mList.size();
                    mOnCurrentPosition.onCurrentPosition(currentItem);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private void initData() {

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page's root view as its key, so identity comparison matches
        // a view to its key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int position, Object object) {
        arg0.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position) {

        View convertView = LayoutInflater.from(mActivity).inflate(mItemLayoutId, viewgroup, false);

        ViewPageHolder mViewHolder = new ViewPageHolder(convertView);

        convert(mViewHolder, mList.get(position), position);

        // Added at child index 0 rather than appended to the container.
        viewgroup.addView(mViewHolder.getRootView(), 0);

        return mViewHolder.getRootView();
    }

    public abstract void convert(ViewPageHolder holder, T data, int position);

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE forces notifyDataSetChanged to rebuild each page from the current list.
        return POSITION_NONE;
    }

    public void setOnCurrentPosition(OnCurrentPosition onCurrentPosition) {
        mOnCurrentPosition = onCurrentPosition;
    }


    public interface OnCurrentPosition {
        void onCurrentPosition(int currentPosition);
    }
}
