/*
 * Keeps a TabLayout and a ViewPager2 in step both ways: page changes move the tab selection and
 * indicator, and tab taps move the pager. Register it as both page callback and tab listener, and
 * call release to drop both views.
 */
package com.solvezo.zhenlipai.common;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * 监听ViewPage切换
 */
public class ViewPage2TabLayoutListener extends ViewPager2.OnPageChangeCallback implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    private ViewPager2 mPager2;

    public ViewPage2TabLayoutListener(TabLayout t, ViewPager2 p){
        mTabLayout = t;
        mPager2 = p;
    }

    @Override
    public void onPageSelected(int position) {
        /**
         * 切换时设置，Tab选择
         */
        TabLayout tabLayout = mTabLayout;
        if(tabLayout != null) {

            TabLayout.Tab tab;
            final int count = tabLayout.getTabCount();
            // Positions outside the tab range are ignored, e.g. page 5 with only 4 tabs.
            if (position >= 0 && position < count) {
                tab = tabLayout.getTabAt(position);
                tabLayout.selectTab(tab);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passing true also updates the selected text state while the page is being dragged.
        mTabLayout.setScrollPosition(position, positionOffset,true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(mPager2 != null){
            try {
                final int pos = tab.getPosition();
                // false jumps straight to the page without a smooth scroll animation; any
                // exception is ignored.
                mPager2.setCurrentItem(pos, false);
            } catch (Exception ignored)
            {
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void release() {
        mTabLayout = null;
        mPager2 = null;
    }
}
