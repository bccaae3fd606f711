/*
 * Discussion fragment with three title tabs over a ViewPager of three child fragments, plus a
 * cursor image that slides beneath the chosen title. The root view is inflated once into
 * main_layout and reused. As a result, initWidget builds the title list, the three pages and the
 * pager only on the first onCreateView. Clicks call setCurrentItem and changeTitleBottom, and
 * swipes reach changeTitleBottom through onPageSelected. Both paths share currentLayout, which
 * holds the selected index from 0 to 2.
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
import com.solvezo.zhenlipai.activity.ruiyimap.discussion.DiscussionAllFragment;
import com.solvezo.zhenlipai.activity.ruiyimap.discussion.DiscussionHotFragment;
import com.solvezo.zhenlipai.activity.ruiyimap.discussion.DiscussionInterestFragment;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MapDiscussionFragment extends Fragment implements View.OnClickListener {
	private LinearLayout main_layout;
	private LayoutInflater mInflater;
	private ImageView back_home_iv;
	private ImageView cursor_iv;
	
	private TextView all_tv,interest_tv,hot_tv;
	private ViewPager map_discussion_content_vp;
	
	private DiscussionAllFragment allFragment;
	private DiscussionInterestFragment interestFragment;
	private DiscussionHotFragment hotFragment;
	
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<TextView> titleTextViews = new ArrayList<TextView>();
	
	private int currentLayout;//0 - 2
	private int titleBottomWidth;//底部游标的宽度
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates and wires everything. Later calls only detach the cached view
		// from its previous parent, since it cannot be returned while still attached elsewhere.
		if(main_layout == null) {
			main_layout = (LinearLayout) inflater.inflate(R.layout.map_discussion_fragment, null);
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
		map_discussion_content_vp = (ViewPager) main_layout.findViewById(R.id.map_discussion_content_vp);
		
		all_tv = (TextView) main_layout.findViewById(R.id.all_tv);
		all_tv.setOnClickListener(this);
		interest_tv = (TextView) main_layout.findViewById(R.id.interest_tv);
		interest_tv.setOnClickListener(this);
		hot_tv = (TextView) main_layout.findViewById(R.id.hot_tv);
		hot_tv.setOnClickListener(this);
		
		// The order here fixes the index each title shares with its page in fragmentList and with
		// the numbers passed in onClick.
		titleTextViews.add(all_tv);
		titleTextViews.add(interest_tv);
		titleTextViews.add(hot_tv);
		
		// The three pages are also kept in named fields, but the pager reads them only through
		// fragmentList.
		allFragment = new DiscussionAllFragment();
		interestFragment = new DiscussionInterestFragment();
		hotFragment = new DiscussionHotFragment();
		
		fragmentList.add(allFragment);
		fragmentList.add(interestFragment);
		fragmentList.add(hotFragment);
		
		// initCursorPos needs the three fragments already in the list, because it divides by the
		// list size.
		initCursorPos();
		buildViewPager();
	}
	private void buildViewPager() {
		// The pages are children of this fragment, so its child fragment manager handles them, and
		// getItem returns the same instances every time.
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
		map_discussion_content_vp.setAdapter(pagerAdapter);
		map_discussion_content_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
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
		// Page 0 is the pager's initial item, so the cursor starts at translation 0.
		currentLayout = 0;
	}
	/**
	 * 初始化底部cursor的宽度
	 */
	private void initCursorPos() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A 1080 px screen gives 360 px per tab. The integer division drops any remainder.
		titleBottomWidth = dm.widthPixels/fragmentList.size();
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.back_home_iv:
			// Closes the hosting activity rather than just this fragment.
			getActivity().finish();
			break;
		case R.id.all_tv:
			// The pager's onPageSelected also calls changeTitleBottom with the same index. The
			// later of the two calls sees currentLayout already equal and returns.
			map_discussion_content_vp.setCurrentItem(0);
			changeTitleBottom(0);
			break;
		case R.id.interest_tv:
			map_discussion_content_vp.setCurrentItem(1);
			changeTitleBottom(1);
			break;
		case R.id.hot_tv:
			map_discussion_content_vp.setCurrentItem(2);
			changeTitleBottom(2);
			break;
		}
	}
	private void changeTitleBottom(final int nowLayout){
		// Re-selecting the current tab does nothing, so neither the cursor nor the title colours
		// change.
		if(nowLayout == currentLayout) {
			return;
		}else {
			 // The cursor starts at the previous index times width. For example, going from tab 0 to
			 // tab 2 at 360 px moves it from 0 to 720.
			 final int lastLayout = currentLayout;
			 currentLayout = nowLayout;
			 // translationX runs from the previous tab's offset to the selected tab's offset over
			 // the 300 ms set below.
			 ObjectAnimator animator = ObjectAnimator.ofFloat(cursor_iv, "translationX",  
			  			titleBottomWidth*1.0f*lastLayout, (titleBottomWidth*nowLayout));  
			 animator.addListener(new Animator.AnimatorListener() {
					 
					@Override
					public void onAnimationStart(Animator arg0) {
						
					}
					 
					@Override
					public void onAnimationRepeat(Animator arg0) {
						
					}
					 
					// Title colours change only when the slide finishes, and the previous title is
					// reset before the new one is coloured.
					@Override
					public void onAnimationEnd(Animator arg0) {
						// currentLayout was already updated when the animation started; the
						// previous index is kept in lastLayout for resetting its colour.
						titleTextViews.get(lastLayout).setTextColor(0xff464749);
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
		// Pause, resume and visibility hints are passed on to VdsAgent after the superclass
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
