/*
 * Hosts three meeting tabs in a ViewPager: recent meetings, the user's own meetings and
 * departments. Each tab has a title label and an underline image kept at the same index in
 * textviews and lines. Those lists and the page count 3 are handed to the label click listeners
 * and the page-change listener. onCreate first finds the views, then fills the lists and attaches
 * the adapter and listeners.
 */
package com.solvezo.zhenlipai.activity.home.meeting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.common.utils.widget.MyMagazineOnPageChangeListener;
import com.solvezo.zhenlipai.common.utils.widget.MyOnClickListener;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MeetingActivity extends FragmentActivity implements View.OnClickListener {
	private Context context;

	private TextView text1, text2, text3;
	private ImageView img1, img2, img3;
	private ViewPager viewPager;
	private TextView title;
	private ImageView back;
	private ArrayList<ImageView> lines = new ArrayList<>();
	private ArrayList<TextView> textviews = new ArrayList<>();
	private ArrayList<Fragment> listFragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meeting);
		initWidget();
		initViewPager();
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
		title.setText("会议助手");
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);

		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		viewPager = (ViewPager) findViewById(R.id.schedule_pager);
	}

	private void initViewPager() {
		// addViews must run first, because the adapter and listeners built below are given the
		// lists it fills.
		addViews();
		initListener();
		viewPager.setAdapter(new MyFragmentPagerAdapter(this, R.id.schedule_pager, getSupportFragmentManager(), listFragments));
		viewPager.setCurrentItem(0);
		// Receives the page count and both shared lists, so index i here matches fragment i in
		// listFragments.
		viewPager.setOnPageChangeListener(new MyMagazineOnPageChangeListener(context, 3, lines, textviews));
		// With a limit of 3 and only three pages, every page stays within the offscreen limit, so
		// none is torn down when the user moves to the far tab.
		viewPager.setOffscreenPageLimit(3);
	}

	private void addViews() {
		textviews.add(text1);
		textviews.add(text2);
		textviews.add(text3);
		lines.add(img1);
		lines.add(img2);
		lines.add(img3);
		listFragments.add(new RecentMeetingFragment());
		listFragments.add(new MyMeetingFragment());
		listFragments.add(new DepartmentsMeetingFragment());
	}

	private void initListener() {
		// Each label gets its own page index, 0 to 2, in the same order as listFragments.
		text1.setOnClickListener(new MyOnClickListener(context, 3, 0, viewPager, lines, true, textviews));
		text2.setOnClickListener(new MyOnClickListener(context, 3, 1, viewPager, lines, true, textviews));
		text3.setOnClickListener(new MyOnClickListener(context, 3, 2, viewPager, lines, true, textviews));
	}

	@Override
	public void onClick(View v) {
		// Only the back icon id finishes the activity; other ids are ignored.
		switch (v.getId()) {
			case R.id.btn1_iv:
				this.finish();
				break;
		}
	}

}
