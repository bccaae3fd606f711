/*
 * Hosts the drug library as three tabs, western medicine, Chinese medicine and medication groups,
 * each a DrugLibSonFragment told which category list to show through its selectNum argument. The
 * tab index is that selectNum value, so the title order here must match the category switch in
 * DrugLibSonFragment.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DrugsLibFragment extends BaseFragment implements View.OnClickListener {

	private LayoutInflater mInflater;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private List<String> mTitleList = new ArrayList<String>();
	private List<Fragment> mFragments=new ArrayList<Fragment>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_mediency_home, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
	}
	@Override
	protected void initWidget() {
		mViewPager = (ViewPager) getView().findViewById(R.id.vp_view);
		mTabLayout = (TabLayout) getView().findViewById(R.id.tabs);
		getView().findViewById(R.id.btn1_iv).setOnClickListener(this);
		mInflater = LayoutInflater.from(context);
		mTitleList.add("西药");
		mTitleList.add("中药");
		mTitleList.add("用药人群");
		//===TabLayout Setting========
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		// Tab i gets selectNum i, which DrugLibSonFragment posts as code i+1 to pick its list.
		for (int i = 0; i < mTitleList.size(); i++) {
			Fragment fragment = new DrugLibSonFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("selectNum", i);
			fragment.setArguments(bundle);
			mFragments.add(fragment);
			mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
		}

		// The child fragment manager is used because the pages live inside this fragment.
		TablayoutAdapter mAdapter= new TablayoutAdapter(mFragments, mTitleList, getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		// A limit equal to the page count keeps all three pages alive once created, so switching
		// tabs does not rebuild a page and lose its expanded rows.
		mViewPager.setOffscreenPageLimit(mTitleList.size());
		// setupWithViewPager removes the tabs added in the loop and makes new ones from the
		// adapter's page titles.
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabsFromPagerAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			// The back button closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		}
	}
	
}
