/*
 * Feeds a ViewPager with fragment pages and tab titles from two parallel lists matched by index.
 * UpdateList refills the existing fragment list in place and then notifies. Because
 * getItemPosition returns POSITION_NONE, each refresh drops and rebuilds every page instead of
 * keeping stale ones.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private static final String TAG =MyFragmentPagerAdapter.class.getSimpleName();
	private Context mContext;
	private List<String> mNames;
	private List<Fragment> mFranments;

	public MyFragmentPagerAdapter(FragmentManager fm,Context mContext, List<Fragment> mFranments,
                                  List<String> mNames) {
		super(fm);
		this.mContext = mContext;
		this.mNames = mNames;
		this.mFranments = mFranments;
	}
	/** 改变mFranments中的内容*/
	public void UpdateList(ArrayList<Fragment> mFranments) {

		// Clearing and refilling keeps the same list object, so anyone sharing it through the
		// constructor or getmFranments sees the new pages.
		this.mFranments.clear();
		this.mFranments.addAll(mFranments);
		notifyDataSetChanged();
	}
	@Override
	/**
	 * 得到每个页面
	 */
	public Fragment getItem(int arg0) {
		return mFranments.get(arg0);
	}
	@Override
	/**每一页的标签**/
	public CharSequence getPageTitle(int position) {
		// mNames needs at least as many entries as mFranments, because the page count comes only
		// from the fragment list.
		return mNames.get(position);
	}
	/**是页卡的个数**/
	@Override
	public int getCount() {
		return mFranments.size();
	}
	@Override
	public int getItemPosition(Object object) {
		//返回POSITION_NONE，则每次刷新都重新创建页面
		return POSITION_NONE;
	}

	public List<Fragment> getmFranments() {
		return mFranments;
	}

	public List<String> getmNames() {
		return mNames;
	}

	/**
	 * Unlike UpdateList, this swaps the reference without notifying the pager.
	 */
	public void setmFranments(List<Fragment> mFranments) {
		this.mFranments = mFranments;
	}

	public void setmNames(List<String> mNames) {
		this.mNames = mNames;
	}
}
