/*
 * Builds a two-tab library screen: one tab classifies rashes by anatomical area and the other
 * lists diseases, each backed by its own fragment. Titles and fragments are kept in two parallel
 * lists, handed together to a pager adapter, and the tab bar is then bound to the ViewPager so
 * tabs and pages move in step. The title bar has a back button and a search button that is hidden.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTSearchActivity;
import com.solvezo.zhenlipai.activity.home.skin.fragment.AreaClassifyFragment;
import com.solvezo.zhenlipai.activity.home.skin.fragment.DiseaseListFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SkinDiseaseLibraryActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ImageView back,search;

	/**
	 * Entry i of mTitleList is the title of page i in mFragments, so both lists must be filled in
	 * the same order.
	 */
	private List<String> mTitleList = new ArrayList<>();
	private List<Fragment> mFragments = new ArrayList<>();
	private TabLayout mTabLayout;
    private ViewPager mViewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_library_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("皮病分诊库");

		search = (ImageView) findViewById(R.id.btn2_iv);
		search.setImageResource(R.drawable.icon_search_white);
		// The search icon is set but hidden, so the btn2_iv branch of onClick only matters if it
		// is made visible.
		search.setVisibility(View.GONE);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

		mTitleList.add("解剖部位皮疹分类");
		mTitleList.add("疾病列表");

		// MODE_FIXED spreads the tabs across the full width instead of letting them scroll.
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		
		Fragment f1 = new AreaClassifyFragment();
		Fragment f2 = new DiseaseListFragment();

		mFragments.add(f1);
		mFragments.add(f2);

		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));

		TablayoutAdapter mAdapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		mViewPager.setCurrentItem(0);
		// With two titles the limit is 2, which keeps both fragments alive when the user switches
		// tabs.
		mViewPager.setOffscreenPageLimit(mTitleList.size());
		// Binding to the pager rebuilds the tabs from the adapter's pages, so the tabs added by
		// hand above are replaced by the adapter's titles.
		mTabLayout.setupWithViewPager(mViewPager);

		mTabLayout.setTabsFromPagerAdapter(mAdapter);
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {

		// The back button closes this screen; the search button opens the medical-test search
		// screen.
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			startActivity(new Intent(context, MedicalTSearchActivity.class));
			break;
		default:
			break;
		}

	}
}
