/*
 * Screen for one medical branch that shows three tabs of test categories. The branch comes from a
 * serialized "MedicalTBranch" extra. Each tab holds its own MedicalTFirstClassifyFragment, which
 * gets the tab index and the branch id as arguments. TablayoutAdapter serves the fragments to the
 * ViewPager, and the TabLayout is linked to the pager so that swiping and tapping stay in step.
 * The toolbar buttons either close the screen or open the test search.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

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
import com.solvezo.zhenlipai.activity.home.medicalTest.fragment.MedicalTFirstClassifyFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;

import java.util.ArrayList;
import java.util.List;

public class MedicalTBranchItemActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private ImageView search;
	private TextView title;
	private MedicalTBranch medicalTBranch;
	/**
	 * Stays 0 when the intent has no branch, and that 0 is then passed to every fragment.
	 */
	private int depType;
	private ViewPager mViewPager;
	private List<String> mTitleList = new ArrayList<String>();//页卡标题集合
	private List<Fragment> mFragments = new ArrayList<Fragment>();//页卡视图集合
	private TabLayout mTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicaltest_pediatrics_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();

	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Must run before initWidget, which reads both medicalTBranch and depType to build the
		// title and the fragment arguments.
		medicalTBranch = (MedicalTBranch) getIntent().getSerializableExtra("MedicalTBranch");
		if(medicalTBranch != null){
			depType = medicalTBranch.getBranchId();
		}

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
		// With no branch or no name, the title keeps its layout text; otherwise, for example, a
		// branch name X is shown as X followed by "检验".
		if(medicalTBranch != null && medicalTBranch.getBranchName() != null){
			title.setText(medicalTBranch.getBranchName() + "检验");
		}
		search = (ImageView) findViewById(R.id.btn2_iv);
		search.setImageResource(R.drawable.icon_search_white);
		search.setVisibility(View.VISIBLE);
		//对控件添加监听
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.vp_view);
		mTabLayout = (TabLayout) findViewById(R.id.tabs);

		// Three fixed categories; their order decides each fragment's typenum, from 0 (chemical)
		// to 2 (disease).
		mTitleList.add("化学检验");
		mTitleList.add("物理检验");
		mTitleList.add("疾病检验");
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
		// mFragments and mTitleList grow in step, so fragment i and title i describe the same
		// page.
		for (int i = 0; i < mTitleList.size(); i++) {
			Fragment f1 = new MedicalTFirstClassifyFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("typenum", i);
			bundle1.putInt("deptype", depType);
			f1.setArguments(bundle1);
			mFragments.add(f1);
			mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
		}
		TablayoutAdapter mAdapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		// A limit equal to the page count (3) keeps every fragment alive, so switching tabs does
		// not recreate them.
		mViewPager.setOffscreenPageLimit(mTitleList.size());

		//将TabLayout和ViewPager进行关联，让两者联动起来
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId()){
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.btn2_iv:
				startActivity(new Intent(context, MedicalTSearchActivity.class));
				break;

		}
	}
	

}
