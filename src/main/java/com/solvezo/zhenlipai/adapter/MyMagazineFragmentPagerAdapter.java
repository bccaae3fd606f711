package com.solvezo.zhenlipai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the magazine pages hosted inside the fragment host, for the ViewPager with id
 * pagerId; pages stay alive once created.
 */
public class MyMagazineFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments;

	public MyMagazineFragmentPagerAdapter(Fragment host, int pagerId, FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}
}
