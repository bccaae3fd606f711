/*
 * Fragment showing four title tabs over a ViewPager of four child fragments, with a cursor image
 * that slides under the selected title. The root view is inflated and wired once, then cached in
 * main_layout, so the title and page lists are filled only on the first onCreateView. Tab clicks
 * and page swipes both end in changeTitleBottom. That method keeps currentLayout as the selected
 * index, animates the cursor by whole cursor widths and recolours the titles when the slide ends.
 */
package com.solvezo.zhenlipai.activity.ruiyimap;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.center.CenterCollectionFragment;
import com.solvezo.zhenlipai.activity.ruiyimap.center.CenterDiscussionFragment;
import com.solvezo.zhenlipai.activity.ruiyimap.center.CenterInterestFragment;
import com.solvezo.zhenlipai.activity.ruiyimap.center.CenterMineFragment;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MapCenterFragment extends Fragment implements View.OnClickListener {
	private LinearLayout main_layout;
	private LayoutInflater mInflater;
	
	private ImageView back_home_iv;
	private ImageView cursor_iv;
	private TextView mine_tv,collection_tv,discussion_tv,interest_tv;
	private ViewPager map_center_content_vp;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<TextView> titleTextViews = new ArrayList<TextView>();
	private int currentLayout;//0 - 3 个人中心、收藏、问话、关注
	private int titleBottomWidth;//底部游标的宽度
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent before being returned,
		// because a view that still has a parent cannot be added to another container.
		if(main_layout == null) {
			main_layout = (LinearLayout) inflater.inflate(R.layout.map_center_fragment, null);
			mInflater = inflater;
			initWidget();
		}else {
			ViewGroup parent = (ViewGroup)main_layout.getParent();
			if(parent != null) {
				parent.removeView(main_layout);
			}
		}
	    return main_layout;
	}
	private void initWidget() {
		back_home_iv = (ImageView) main_layout.findViewById(R.id.back_home_iv);
		back_home_iv.setOnClickListener(this);
		
		cursor_iv = (ImageView) main_layout.findViewById(R.id.cursor_iv);
		map_center_content_vp = (ViewPager) main_layout.findViewById(R.id.map_center_content_vp);
		
		
		mine_tv = (TextView) main_layout.findViewById(R.id.mine_tv);
		mine_tv.setOnClickListener(this);
		collection_tv = (TextView) main_layout.findViewById(R.id.collection_tv);
		collection_tv.setOnClickListener(this);
		discussion_tv = (TextView) main_layout.findViewById(R.id.discussion_tv);
		discussion_tv.setOnClickListener(this);
		interest_tv = (TextView) main_layout.findViewById(R.id.interest_tv);
		interest_tv.setOnClickListener(this);
		
		
		// A title's index here must equal its page's index in fragmentList and the number used in
		// onClick, because changeTitleBottom uses one number for all three.
		titleTextViews.add(mine_tv);
		titleTextViews.add(collection_tv);
		titleTextViews.add(discussion_tv);
		titleTextViews.add(interest_tv);
		
		fragmentList.add(new CenterMineFragment());
		fragmentList.add(new CenterCollectionFragment());
		fragmentList.add(new CenterDiscussionFragment());
		fragmentList.add(new CenterInterestFragment());
		
		// Must run after fragmentList is filled, because the cursor width divides the screen width
		// by its size.
		initCursorPos();
		buildViewPager();
	}
	
	private void buildViewPager() {
		// The child fragment manager is used because the pages live inside this fragment. getItem
		// hands back the same pre-built instances instead of creating new ones.
		FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			
			@Override
			public int getCount() {
				return fragmentList.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		};
		map_center_content_vp.setAdapter(pagerAdapter);
		map_center_content_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				changeTitleBottom(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Matches the pager's starting page, so the first move animates from offset 0.
		currentLayout = 0;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.back_home_iv:
			// Finishes the whole host activity, not only this fragment.
			getActivity().finish();
			break;
		case R.id.mine_tv:
			// setCurrentItem also fires onPageSelected. Whichever changeTitleBottom call runs
			// first updates currentLayout, so the other one returns at the equality check.
			map_center_content_vp.setCurrentItem(0);
			changeTitleBottom(0);
			break;
		case R.id.collection_tv:
			map_center_content_vp.setCurrentItem(1);
			changeTitleBottom(1);
			break;
		case R.id.discussion_tv:
			map_center_content_vp.setCurrentItem(2);
			changeTitleBottom(2);
			break;
		case R.id.interest_tv:
			map_center_content_vp.setCurrentItem(3);
			changeTitleBottom(3);
			break;
		}
	}
	/**
	 * 初始化底部cursor的宽度
	 */
	private void initCursorPos() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division: a 1080 px wide screen gives 270 px per tab, and any remainder pixels
		// are dropped.
		titleBottomWidth = dm.widthPixels/fragmentList.size();
	}
	
	private void changeTitleBottom(final int nowLayout){
		if(nowLayout == currentLayout) {
			return;
		}else {
			// The old index is copied before currentLayout is overwritten, so the end listener can
			// still reset that title. For example, going from tab 1 to tab 3 at 270 px slides the
			// cursor from 270 to 810.
			final int temp = currentLayout;
			currentLayout = nowLayout;
			 ObjectAnimator animator = ObjectAnimator.ofFloat(cursor_iv, "translationX",  
			  titleBottomWidth*1.0f*temp, (titleBottomWidth*nowLayout));  
			 animator.addListener(new Animator.AnimatorListener() {
					 
					 @Override
					 public void onAnimationStart(Animator arg0) {
						 
					 }
					 
					 @Override
					 public void onAnimationRepeat(Animator arg0) {
						 
					 }
					 
					 @Override
					 public void onAnimationEnd(Animator arg0) {
						 // Colours change only after the 300 ms slide finishes, with the previous
						 // title and the new title each getting one of the two fixed colours.
						 titleTextViews.get(temp).setTextColor(0xff464749);
						 titleTextViews.get(nowLayout).setTextColor(0xff29b8ee);
					 }
					 
					 @Override
					 public void onAnimationCancel(Animator arg0) {
						 
					 }
				 });
			 animator.setDuration(300);
			 animator.start();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause, resume and visibility changes are passed on to VdsAgent after the superclass
		// handles them.
		VdsAgent.onFragmentPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
}
