/*
 * Hosts three news tabs in a ViewPager linked to a TabLayout, each tab backed by its own
 * ZixunSonFragment. Once the view exists, initWidget creates one child per title and passes the
 * title's index as the "typenum" argument. It then hands the children and titles to
 * TablayoutAdapter on the child fragment manager, and the back icon closes the host activity.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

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

public class ZixunParentFragment extends BaseFragment implements View.OnClickListener{

	private LayoutInflater mInflater;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private final List<String> mTitleList = new ArrayList<>();//页卡标题集合
	private final List<Fragment> mFragments =new ArrayList<>();// 页卡视图集合
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mediency_zixun_p, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
	}

	@Override
	protected void initWidget() {
        // getView() is only non-null once onCreateView has returned, which is why this setup runs
        // from onViewCreated and not earlier.
        mViewPager = (ViewPager) getView().findViewById(R.id.vp_view);
        mTabLayout =  (TabLayout) getView().findViewById(R.id.tabs);
        getView().findViewById(R.id.btn1_iv).setOnClickListener(this);
       mInflater = LayoutInflater.from(context);
		mTitleList.add("业内资讯");
		mTitleList.add("最新进展");
		mTitleList.add("药品专题");
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		// Titles and children are appended to the field lists without clearing them, so list index
		// i pairs title i with child i; for example, index 1 gets typenum 1 and the second title.
		for (int i = 0; i < mTitleList.size(); i++) {
			Fragment sonFragment = new ZixunSonFragment();
			Bundle typenum_bundle = new Bundle();
			// ZixunSonFragment reads this key in initInstance to choose which category it loads.
			typenum_bundle.putInt("typenum", i );
			sonFragment.setArguments(typenum_bundle);
			//列表
			mFragments.add(sonFragment);
			//选项卡
			mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
		}
		//页卡适配器
		TablayoutAdapter tabadapter = new TablayoutAdapter(mFragments,mTitleList,getChildFragmentManager());
		//viewpage 绑定适配器
		mViewPager.setAdapter(tabadapter);
		//默认系选中第一页
		mViewPager.setCurrentItem(0);
		mViewPager.setOffscreenPageLimit(mTitleList.size());//保持所有页卡不被销毁
		//将TabLayout和ViewPager进行关联，让两者联动起来
		mTabLayout.setupWithViewPager(mViewPager);
		//设置适配器
		mTabLayout.setTabsFromPagerAdapter(tabadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
