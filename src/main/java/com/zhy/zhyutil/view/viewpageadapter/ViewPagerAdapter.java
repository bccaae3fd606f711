/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, one page per
 * list entry.
 */
package com.zhy.zhyutil.view.viewpageadapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragList;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> mFragList) {
        super(fm);
        this.mFragList = mFragList;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // With null from saveState and an empty restoreState, no fragment state is handed back
        // when the pager restores.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragList.get(position);
    }

    @Override
    public int getCount() {
        return mFragList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
