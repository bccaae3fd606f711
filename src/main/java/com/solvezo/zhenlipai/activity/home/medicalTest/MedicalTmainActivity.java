/*
 * Hosts four tabs, each backed by one fragment in fragment_container, with the shared top bar's
 * title and visibility set per tab. Only the home fragment is shown at start. Choosing a tab hides
 * the current fragment and shows the chosen one, adding it the first time. index holds the tab
 * just clicked and currentTabIndex the one on screen; setFragment compares them and then syncs the
 * buttons' selected state.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.fragment.MedicalDisscussAreaFragment;
import com.solvezo.zhenlipai.activity.home.medicalTest.fragment.MedicalTBranchFragment;
import com.solvezo.zhenlipai.activity.home.medicalTest.fragment.MedicalTFirstClassifyFragment;
import com.solvezo.zhenlipai.activity.home.medicalTest.fragment.MedicalTHomeFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class MedicalTmainActivity extends BaseActivity implements View.OnClickListener {


	private MedicalTHomeFragment homeFragment;
	
	private MedicalTFirstClassifyFragment firstClassifyFragment;
	
	private MedicalTBranchFragment branchFragment;
	private MedicalDisscussAreaFragment disscussAreaFragment;
	
	private ImageView back_;
	
	private TextView title_;
	private LinearLayout topLayout;
	
	/**
	 * Passed to the classify fragment as its "deptype" argument.
	 */
	private int depType = 3;
	
	private Fragment[] fragments;
	
	// 按钮
	private Button[] mTabs;
	
	private int index;

	// 当前 Fragment 的index
	private int currentTabIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicaltest_main);
		initInstance();
		initWidget();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		homeFragment = new MedicalTHomeFragment();
		branchFragment= new MedicalTBranchFragment();
		disscussAreaFragment = new MedicalDisscussAreaFragment();
		firstClassifyFragment = new MedicalTFirstClassifyFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("deptype",depType);
		firstClassifyFragment.setArguments(bundle);
		
		// The array position is the tab index: 0 to 3 map to btn_lay1 to btn_lay4 and to mTabs.
		fragments = new Fragment[] { homeFragment, firstClassifyFragment,disscussAreaFragment, branchFragment};

		// Only the home fragment is added here; the others are added the first time their tab is
		// chosen. Fragments that the system restored take their tab's place and stay hidden until
		// it is chosen, so none is added twice.
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			for (int i = 0; i < fragments.length; i++) {
				// Matching is by exact class, so each restored fragment replaces the new instance
				// of the same type.
				if (f != null && f.getClass() == fragments[i].getClass()) {
					fragments[i] = f;
					trx.hide(f);
				}
			}
		}
		if (!fragments[0].isAdded()) {
			trx.add(R.id.fragment_container, fragments[0]);
		}
		trx.show(fragments[0])
					.commit();
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();

		topLayout = (LinearLayout) findViewById(R.id.top);
		back_ = (ImageView)findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		
		title_ = (TextView)findViewById(R.id.title);
		title_.setVisibility(View.VISIBLE);
		title_.setText("检验速查");

		mTabs = new Button[4];
		mTabs[0] = (Button) findViewById(R.id.btn_lay1);
		mTabs[1] = (Button) findViewById(R.id.btn_lay2);
		mTabs[2] = (Button) findViewById(R.id.btn_lay3);
		mTabs[3] = (Button) findViewById(R.id.btn_lay4);
		// 把第一个tab设为选中状态
		mTabs[0].setSelected(true);
	}
	
	public void onTabClicked(View view) {
		// The top bar's colours are reset before every switch. The third tab (index 2) keeps the
		// previous title and has its bar hidden after setFragment.
		topLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
		back_.setImageResource(R.drawable.ic_keyan_white_back);
		title_.setTextColor(getResources().getColor(R.color.white));
		switch (view.getId()) {
		case R.id.btn_lay1:
			topLayout.setVisibility(View.VISIBLE);
			index = 0;
			title_.setText("检验速查");
			break;
		case R.id.btn_lay2:
			topLayout.setVisibility(View.VISIBLE);
			index = 1;
			title_.setText("化验单");
			break;
		case R.id.btn_lay3:
			index = 2;
			break;
			
		case R.id.btn_lay4:
			topLayout.setVisibility(View.VISIBLE);
			index = 3;
			title_.setText("分科检验");
			break;
		}
		setFragment();
		
		if(index == 2){
			topLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置Fragment
	 */
	private void setFragment() {
		// Clicking the tab already shown makes no transaction, but the button states are still
		// re-applied.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// Deselecting before selecting keeps the button selected when index equals
		// currentTabIndex.
		mTabs[currentTabIndex].setSelected(false);
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn1_iv://返回键
			finish();break;
		default:break;
		}
	}
	
}
