/*
 * Shows four content pages in a ViewPager with a scrollable TabLayout and a back button. The
 * fragments and the titles are kept in two parallel lists that FragmentAdapter reads by position.
 * After the pager is wired, a worker thread asks dutyInterface for information on the disease name
 * passed in the "disname" extra and logs the raw reply. DutyHandler handles no specific message
 * codes.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.fragment.CasesFragment;
import com.solvezo.zhenlipai.activity.home.quickDuty.fragment.DiseaseKnowledgeFragment;
import com.solvezo.zhenlipai.activity.home.quickDuty.fragment.LiteratureGuideFragment;
import com.solvezo.zhenlipai.activity.home.quickDuty.fragment.MedicaCheckFragment;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExpendKnowledgeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private ArrayList<String> titles;
	private FragmentAdapter adapter;
	private String disname;
	private DutyInterface dutyInterface;
	private DutyHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expend_knowledge);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Stays null if the extra is missing, and is passed on to the request unchanged.
		disname = getIntent().getStringExtra("disname");

		dutyInterface = new DutyPrincipleSpeedSearch(context);
		handler = new DutyHandler();
		// Fragments and titles are added in the same order, so index i of one list names page i of
		// the other.
		fragments = new ArrayList<>();
		fragments.add(new DiseaseKnowledgeFragment());
		fragments.add(new LiteratureGuideFragment());
		fragments.add(new MedicaCheckFragment());
		fragments.add(new CasesFragment());
		titles = new ArrayList<>();
		titles.add("疾病/知识");
		titles.add("文献/指南/路径");
		titles.add("用药/检查");
		titles.add("病例");
		adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		iv_back = findViewById(R.id.expend_knowledge_iv_back);
		tabLayout = findViewById(R.id.activity_expend_tab);
		viewPager = findViewById(R.id.activity_expend_viewPager);
		iv_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Scrollable mode lets the four tabs go past the screen width instead of shrinking to fit.
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
		tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
		tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
		tabLayout.addTab(tabLayout.newTab().setText(titles.get(3)));
		viewPager.setAdapter(adapter);
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels shown
		// come from getPageTitle.
		tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
		getSupplyMsg();
	}

	/**
	 * Returns the raw reply, or null if the request throws before it is assigned; the status check
	 * only parses the reply and returns nothing more.
	 */
	private String getSupplyMsgData(int userid, String usertoken, String disname) {
		String s = null;
		try {
			s = dutyInterface.supplyMsg(userid, usertoken, disname);
			Log.i("lihua--->", s);
			JSONObject jsonObject = new JSONObject(s);
			if (jsonObject.getInt("status") == 0) {
				jsonObject.getJSONObject("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Runs the request on a new thread so the network call stays off the main thread.
	 */
	private void getSupplyMsg() {
		new Thread(() -> {
			getSupplyMsgData(userId, token, disname);
		}).start();
	}

	/**
	 * Takes the page count from the title list and the pages from the fragment list, so both lists
	 * must have the same length, four here.
	 */
	private class FragmentAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> list_fragments; // 每个Fragment对应一个Page
		private ArrayList<String> list_title; // 每个标题对应一个Page

		public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> list_fragments, ArrayList<String> list_title) {
			super(fm);
			this.list_fragments = list_fragments;
			this.list_title = list_title;
		}

		@Override
		public Fragment getItem(int position) {
			return list_fragments.get(position);
		}

		@Override
		public int getCount() {
			return list_title.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title list; with four titles, position 5 maps
			// to title 1.
			return list_title.get(position % list_title.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.expend_knowledge_iv_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Has no message cases, so every message falls to default and changes nothing.
	 */
	private class DutyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				default:
					break;
			}
		}
	}
}
