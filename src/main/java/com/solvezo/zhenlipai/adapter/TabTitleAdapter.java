/*
 * Pages through a fixed list of fragments and takes the tab titles from a parallel list of names.
 * A null fragment list gives zero pages. A null or shorter names list gives null titles for the
 * positions it does not cover. FragmentPagerAdapter keeps the created fragments in the
 * FragmentManager, so pages that are swiped away are kept alive.
 */
package com.solvezo.zhenlipai.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pager with tab titles that keeps its pages alive, for a TabLayout set up with
 * setupWithViewPager. Either list may be null.
 */
public class TabTitleAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mNames;

    public TabTitleAdapter(@NonNull FragmentManager fm,
                           @Nullable List<Fragment> fragments,
                           @Nullable List<String> names) {
        super(fm);
        this.mFragments = fragments;
        this.mNames = names;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // This is called only for positions below getCount, which is 0 when mFragments is null, so
        // no null check is needed here.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        int length = mNames != null ? mNames.size() : 0;
        // The bounds check lets names be shorter than the fragments, e.g. 3 fragments and 2 names
        // leave the third tab with a null title.
        if (0 <= position && position < length) {
            return mNames.get(position);
        }
        return null;
    }
}
