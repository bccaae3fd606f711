/*
 * Hosts two HealthRankFragment tabs, all users and friends, in one container. It switches between
 * them by hiding and showing rather than replacing, so each fragment keeps its loaded list.
 * Clicking a tab header recolors both headers and calls setFragment, which adds the second
 * fragment only when it is first needed, under the tag rank1. After recreation, fragments restored
 * by the fragment manager are found by tag and reused in place of the new instances.
 */
package com.solvezo.zhenlipai.activity.me.myhealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class HealthRankActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout lay1,lay2;
	private TextView allTv;
	private ImageView allLine;
	private TextView frendsTv;
	private ImageView frendsLine;
	//定义Fragment
	private Fragment[] fragments;
	private HealthRankFragment fragment1;
	private HealthRankFragment fragment2;
	
	/**
	 * index is the tab just chosen and currentTabIndex the tab shown; both start at 0, matching
	 * the first fragment shown in initInstance.
	 */
	private int index;
	private int currentTabIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_health_rank_activity);
		initInstance();
		initWidget();
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		//实例化Fragment
		fragment1 = new HealthRankFragment();
		fragment2 = new HealthRankFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("datatype", 0);
		fragment1.setArguments(bundle);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("datatype", 1);
		fragment1.setArguments(bundle2);
		// Tags rank0 and rank1 match those used when adding, so after the activity is recreated
		// the existing fragments are reused rather than added to the container a second time.
		Fragment restored1 = getSupportFragmentManager().findFragmentByTag("rank0");
		Fragment restored2 = getSupportFragmentManager().findFragmentByTag("rank1");
		if (restored1 != null) fragment1 = (HealthRankFragment) restored1;
		if (restored2 != null) fragment2 = (HealthRankFragment) restored2;
		// Array position equals tab index: 0 for the all-users tab, 1 for friends.
		fragments = new Fragment[] { fragment1, fragment2};
		
		// Only the first tab is added up front; the second is added the first time it is selected.
		// Fragments restored by the fragment manager are reused, with the first tab shown.
		if (restored1 == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment1, "rank0").show(fragment1).commit();
		} else {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction().show(fragment1);
			if (restored2 != null) trx.hide(fragment2);
			trx.commit();
		}
	}
	 
	@Override
	protected void initWidget() {
		super.initWidget();
		lay1 = (LinearLayout) findViewById(R.id.lay_allrank);
		lay1.setOnClickListener(this);
		
		lay2 = (LinearLayout) findViewById(R.id.lay_friendsrank);
		lay2.setOnClickListener(this);
		
		allTv = (TextView) findViewById(R.id.tv_allrank);
		allLine = (ImageView) findViewById(R.id.line_allrank);
		frendsTv = (TextView) findViewById(R.id.tv_friendsrank);
		frendsLine = (ImageView) findViewById(R.id.line_friendsrank);
	}
	private void setFragment() {
		// Clicking the tab already shown does nothing; from tab 0 to 1, for example, the
		// transaction hides fragments[0], adds fragments[1] under tag rank1 on first use, then
		// shows it.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index], "rank" + index);
			}
			trx.show(fragments[index]).commit();
		}
		currentTabIndex = index;
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {//返回
			// index is unchanged on this path, so the setFragment call below does nothing.
			finish();
		} else if (id == R.id.lay_allrank) { //运动排行榜-所有
			index = 0;
			// The selected tab gets the colored text and underline, and the other tab turns grey.
			allTv.setTextColor(0xFF29B8EE);
			allLine.setBackgroundColor(0xFF29B8EE);
			
			frendsTv.setTextColor(0xFF888888);
			frendsLine.setBackgroundColor(0xFF888888);
		} else if (id == R.id.lay_friendsrank) { //运动排行榜-好友
			index = 1;
			allTv.setTextColor(0xFF888888);
			allLine.setBackgroundColor(0xFF888888);
			
			frendsTv.setTextColor(0xFF29B8EE);
			frendsLine.setBackgroundColor(0xFF29B8EE);
		}
		//切换Fragment
		setFragment();
	}
}
