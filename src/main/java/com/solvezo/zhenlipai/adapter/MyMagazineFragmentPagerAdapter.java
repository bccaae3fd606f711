package com.solvezo.zhenlipai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager over the magazine pages hosted inside the fragment host, for the ViewPager with id
 * pagerId; pages stay alive once created.
 */
public class MyMagazineFragmentPagerAdapter extends MyFragmentPagerAdapter {

	public MyMagazineFragmentPagerAdapter(Fragment host, int pagerId, FragmentManager fm,
			List<Fragment> fragments) {
		super(host.getContext(), pagerId, fm, fragments);
	}
}
