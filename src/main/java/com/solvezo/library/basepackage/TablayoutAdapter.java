/*
 * Feeds a ViewPager from two parallel lists: page i shows the i-th fragment under the i-th title.
 * The page count comes from the fragment list alone.
 */
package com.solvezo.library.basepackage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for a TabLayout: one fragment per page, the page title from the list beside it.
 */
public class TablayoutAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> mFragments;
    private final List<String> mTitleList;

    public TablayoutAdapter(List<? extends Fragment> fragments, List<String> titleList, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the fragment list, leaves those tabs untitled
        // (null) rather than throwing.
        if (mTitleList == null || position >= mTitleList.size()) {
            return null;
        }
        return mTitleList.get(position);
    }
}
