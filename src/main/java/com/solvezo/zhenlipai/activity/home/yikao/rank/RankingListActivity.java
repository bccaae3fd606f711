/*
 * Shows three ranking lists (grade, progress and simulation test) as ViewPager pages, with a row
 * of three tab headers above them. onCreate binds the views, then reads the question-set extra
 * into a shared Bundle, then builds the three fragments with that Bundle as their arguments, then
 * attaches the pager adapter; each step relies on the one before it. Tab taps and page swipes both
 * call initTabimgShow, which resets every header to its unselected colours, and then highlight the
 * header for the current index so header and page stay in step.
 */
package com.solvezo.zhenlipai.activity.home.yikao.rank;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.RankingFragmentPagerAdapter;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private RankingFragmentPagerAdapter pagerAdapter;
	private ViewPager viewpager;
	private GradeRankingFragment graderankFragment;
	private ProgressRankingFragment progressFragment;
	private SimulationTestFragment simulationtestFragment;
	/**
	 * Position in this list is the page index: 0 is grade, 1 is progress and 2 is simulation test,
	 * matching text00/line00 through text02/line02.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	// title
	private ImageView back_, ranking_;
	private TextView title_;
	/**
	 * A single Bundle instance holding typeId and rounds, passed as arguments to all three
	 * fragments.
	 */
	private Bundle bundle;
	private QuestionSetInfo questionSetInfo;// 题库bean

	private LinearLayout lay_graderank, lay_progress, lay_simulationTest;
	private TextView text00, text01, text02;
	private ImageView line00, line01, line02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		initWidget();
		getIntentData();
		initInstance();
		initPagerShow();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		questionSetInfo = (QuestionSetInfo) getIntent().getSerializableExtra(
				"questionSetBean");
		// The questionSetBean extra is required; without it questionSetInfo is null and this line
		// throws.
		String typeId = questionSetInfo.getTypeId();
		int rounds = questionSetInfo.getRounds();
		bundle = new Bundle();
		bundle.putString("typeId", typeId);
		bundle.putInt("rounds", rounds);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		graderankFragment = new GradeRankingFragment();
		progressFragment = new ProgressRankingFragment();
		simulationtestFragment = new SimulationTestFragment();

		// This must run after getIntentData, or bundle is still null and the fragments get no
		// typeId or rounds.
		graderankFragment.setArguments(bundle);
		progressFragment.setArguments(bundle);
		simulationtestFragment.setArguments(bundle);

		fragmentList.add(graderankFragment);
		fragmentList.add(progressFragment);
		fragmentList.add(simulationtestFragment);
	}

	private void initPagerShow() {
		pagerAdapter = new RankingFragmentPagerAdapter(this,
				R.id.content_viewpager, getSupportFragmentManager(),
				fragmentList);
		// viewpager comes from initWidget and fragmentList from initInstance, so this method has
		// to run last in onCreate.
		viewpager.setAdapter(pagerAdapter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(this);
		// A limit of 3 exceeds the two neighbours any of the three pages can have, so no fragment
		// is torn down while switching tabs.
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
		ranking_ = (ImageView) findViewById(R.id.btn2_iv);
		lay_graderank = (LinearLayout) findViewById(R.id.lay_graderank);
		lay_graderank.setOnClickListener(this);
		lay_progress = (LinearLayout) findViewById(R.id.lay_progress);
		lay_progress.setOnClickListener(this);
		lay_simulationTest = (LinearLayout) findViewById(R.id.lay_simulationTest);
		lay_simulationTest.setOnClickListener(this);

		text00 = (TextView) findViewById(R.id.graderank_text00);
		line00 = (ImageView) findViewById(R.id.graderank_line00);

		text01 = (TextView) findViewById(R.id.progress_text01);
		line01 = (ImageView) findViewById(R.id.progress_line01);

		text02 = (TextView) findViewById(R.id.simulationTest_text02);
		line02 = (ImageView) findViewById(R.id.simulationTest_line02);
		viewpager = (ViewPager) findViewById(R.id.content_viewpager);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Resetting every header first leaves exactly one highlighted in the tab cases; the back
		// button also passes through this reset before finishing.
		initTabimgShow();
		switch (v.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		case R.id.lay_graderank:
			text00.setTextColor(context.getResources()
					.getColor(R.color.top_bg));
			line00.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));
			viewpager.setCurrentItem(0);
			break;
		case R.id.lay_progress:
			text01.setTextColor(context.getResources()
					.getColor(R.color.top_bg));
			line01.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));
			viewpager.setCurrentItem(1);
			break;
		case R.id.lay_simulationTest:
			text02.setTextColor(context.getResources()
					.getColor(R.color.top_bg));
			line02.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));
			viewpager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Puts all three headers into the unselected look, with the underline in main_bg and the text
	 * in header_unselected_text; callers then recolour one header with top_bg.
	 */
	private void initTabimgShow() {
		line00.setBackgroundColor(context.getResources().getColor(
				R.color.main_bg));
		line01.setBackgroundColor(context.getResources().getColor(
				R.color.main_bg));
		line02.setBackgroundColor(context.getResources().getColor(
				R.color.main_bg));
		text00.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
		text01.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
		text02.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Swipes land here too, so the header follows the page even when no tab was tapped;
		// indices 0 to 2 follow the order of fragmentList.
		initTabimgShow();
		switch (arg0) {
		case 0:
			text00.setTextColor(context.getResources()
					.getColor(R.color.top_bg));
			line00.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));

			break;
		case 1:
			text01.setTextColor(context.getResources()
					.getColor(R.color.top_bg));
			line01.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));
			break;
		case 2:
			text02.setTextColor(context.getResources()
					.getColor(R.color.top_bg));
			line02.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));

			break;
		}
	}
}
