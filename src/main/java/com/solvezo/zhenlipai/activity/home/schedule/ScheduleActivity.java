/*
 * Hosts the schedule screen as a ViewPager of three fragments (completed, main, plan) that opens
 * on the middle page and keeps all three alive. onCreate builds the title bar, then the pager,
 * registers the activity through BaseActivity.addActivity, and starts PbResultService unless the
 * stored "isTourist" value is 2. onDestroy stops that service and sets static refresh flags on the
 * other schedule screens so they reload next time. In the same step it clears
 * SchedulePlanFragment.isRCRefresh.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.service.PbResultService;

import java.util.ArrayList;

public class ScheduleActivity extends FragmentActivity implements View.OnClickListener {
	private Context context;
	private ImageView back;
	private TextView title;
	private ViewPager viewPager;
	private ArrayList<Fragment> listFragments = new ArrayList<Fragment>();
	private SharedPreferenceUtil spu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView; requesting a window feature after content is set throws
		// an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.schedule);
		context = this;

		spu = SharedPreferenceUtil.getInstance(this);

		initWidget();

		initViewPager();
		
		BaseActivity.addActivity(this);

		// 游客类型不需要启动
		if (spu.loadIntPrefer("isTourist") != 2)
			this.startService(new Intent(context, PbResultService.class));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("日程管理");

		viewPager = (ViewPager) findViewById(R.id.schedule_pager);
	}

	private void initViewPager() {
		addViews();
		viewPager.setAdapter(new MyFragmentPagerAdapter(this, R.id.schedule_pager, getSupportFragmentManager(),
				listFragments));
		// Index 1 is ScheduleMainFragment because of the order in addViews, so reordering that
		// list changes the start page.
		viewPager.setCurrentItem(1);
		// With only three pages and the middle one current, a limit of 3 keeps every fragment
		// alive instead of letting the pager destroy the far ones.
		viewPager.setOffscreenPageLimit(3);
	}

	private void addViews() {
		// List order fixes the page indices: 0 completed, 1 main, 2 plan.
		listFragments.add(new ScheduleCompletedFragment());
		listFragments.add(new ScheduleMainFragment());
		listFragments.add(new SchedulePlanFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the service started in onCreate; when the tourist check skipped the start, this
		// call has nothing to stop.
		this.stopService(new Intent(this, PbResultService.class));
		// Static flags tell the other schedule screens to reload the next time they are shown.
		ScheduleRcModifyActivity.isRefresh = true;
		SchedulePbView.refresh = true;
		SchedulePbMbModifyActivity.isRefresh = true;
		ScheduleKcModifyActivity.isRefresh = true;
		SchedulePlanFragment.isRefresh = true;
		
		
		SchedulePlanFragment.isRCRefresh = false;
	}

}
