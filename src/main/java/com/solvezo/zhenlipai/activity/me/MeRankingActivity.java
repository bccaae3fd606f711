/*
 * Shows a ranking screen with three tabs, each a fragment paged by a ViewPager, and keeps the tab
 * headers in step with the pager. Clicking a header resets all headers to the unselected colours
 * through initTabimgShow, highlights the clicked one and moves the pager. A swipe ends in
 * onPageSelected, which does the same reset and highlight for the new index. onCreate's order
 * matters: initWidget must find the ViewPager and initInstance must fill fragmentList before
 * initData builds the adapter from both.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.RankingFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeRankingActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private ImageView back_, ranking_;
	private TextView title_;
	private LinearLayout lay_medicalguide, lay_clinicalpathway, lay_meetingcenter;
	private TextView text00, text01, text02;
	private ImageView line00, line01, line02;
	// 内容
	private ViewPager viewpager;
	private RankingFragmentPagerAdapter pagerAdapter;
	/**
	 * List position is the page index: 0 medical guide, 1 clinical pathway, 2 meeting center.
	 * onClick and onPageSelected use the same indices.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private MedicalGuideFragment medicalguideFragment;
	private ClinicalPathwayFragment clinicalpathwayFragment;
	private MeetingCenterFragment meetingcenterFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_rank);
		initWidget();
		getIntentData();
		initInstance();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
	}

	@Override
	protected void initData() {
		super.initData();
		initPagerShow();
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		medicalguideFragment = new MedicalGuideFragment();
		clinicalpathwayFragment = new ClinicalPathwayFragment();
		meetingcenterFragment = new MeetingCenterFragment();
		fragmentList.add(medicalguideFragment);
		fragmentList.add(clinicalpathwayFragment);
		fragmentList.add(meetingcenterFragment);
	}

	private void initPagerShow() {
		pagerAdapter = new RankingFragmentPagerAdapter(this, R.id.content_viewpager, getSupportFragmentManager(),
				fragmentList);
		viewpager.setAdapter(pagerAdapter);
		// The change listener is attached after this call, so selecting page 0 here never reaches
		// onPageSelected; the first tab's initial colours come from the layout.
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(this);
		// A limit of 3 exceeds the two neighbours any of the three pages can have, so every
		// fragment stays created while paging.
		viewpager.setOffscreenPageLimit(3);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		title_ = (TextView) findViewById(R.id.title);
		title_.setVisibility(View.VISIBLE);
		title_.setText("排行榜");
		lay_medicalguide = (LinearLayout) findViewById(R.id.lay_medicalguide);
		lay_medicalguide.setOnClickListener(this);
		lay_clinicalpathway = (LinearLayout) findViewById(R.id.lay_clinicalpathway);
		lay_clinicalpathway.setOnClickListener(this);
		lay_meetingcenter = (LinearLayout) findViewById(R.id.lay_meetingcenter);
		lay_meetingcenter.setOnClickListener(this);

		text00 = (TextView) findViewById(R.id.text00);
		line00 = (ImageView) findViewById(R.id.line00);
		text01 = (TextView) findViewById(R.id.text01);
		line01 = (ImageView) findViewById(R.id.line01);
		text02 = (TextView) findViewById(R.id.text02);
		line02 = (ImageView) findViewById(R.id.line02);

		viewpager = (ViewPager) findViewById(R.id.content_viewpager);
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, including the back button, before the chosen header is
		// highlighted.
		initTabimgShow();
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.lay_medicalguide:// 医学指南
			text00.setTextColor(context.getResources().getColor(R.color.top_bg));
			line00.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			// When the page actually changes, the pager also calls onPageSelected, which repeats
			// this highlight. Setting it here covers a click on the tab already shown, where no
			// page change is reported.
			viewpager.setCurrentItem(0);
			break;
		case R.id.lay_clinicalpathway:// 临床路径
			text01.setTextColor(context.getResources().getColor(R.color.top_bg));
			line01.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			viewpager.setCurrentItem(1);
			break;
		case R.id.lay_meetingcenter:// 会议中心
			text02.setTextColor(context.getResources().getColor(R.color.top_bg));
			line02.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			viewpager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	/**
	 * 重制切换菜单
	 */
	private void initTabimgShow() {
		line00.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
		line01.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
		line02.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
		text00.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
		text01.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
		text02.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		initTabimgShow();
		// arg0 is the newly selected page index; for example, swiping from page 0 to page 1
		// highlights text01 and line01.
		switch (arg0) {
		case 0:
			text00.setTextColor(context.getResources().getColor(R.color.top_bg));
			line00.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			break;
		case 1:
			text01.setTextColor(context.getResources().getColor(R.color.top_bg));
			line01.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			break;
		case 2:
			text02.setTextColor(context.getResources().getColor(R.color.top_bg));
			line02.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			break;
		default:
			break;
		}
	}

}
