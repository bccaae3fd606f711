/*
 * Backs a ViewPager with a fixed list of fragments and an optional list of tab titles.
 * FragmentStatePagerAdapter saves and destroys fragment state as pages leave and re-enter.
 */
package com.solvezo.zhenlipai.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabTitleStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mNames;

    public TabTitleStateAdapter(@NonNull FragmentManager fm,
                           @Nullable List<Fragment> fragments,
                           @Nullable List<String> names) {
        super(fm);
        this.mFragments = fragments;
        this.mNames = names;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is then never asked for a position.
        return mFragments != null ? mFragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up separately from fragments. A null or shorter names list just gives
        // null titles for the extra pages; for example, 3 fragments and 2 names leave page 2
        // untitled.
        int length = mNames != null ? mNames.size() : 0;
        if (0 <= position && position < length) {
            return mNames.get(position);
        }
        return null;
    }
}
