package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments for the ViewPager with id pagerId; pages stay alive
 * once created.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments;

	public MyFragmentPagerAdapter(Context context, int pagerId, FragmentManager fm,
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
