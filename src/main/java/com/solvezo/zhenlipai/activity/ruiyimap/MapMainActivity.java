/*
 * Activity whose three bottom tab layouts switch one fragment container among the discussion, sort
 * and centre fragments. onCreate binds the tabs, builds all three fragments and shows the
 * discussion one with a replace. After that, changeFragment hides the current fragment, adds the
 * target the first time it is chosen and shows it, so each fragment keeps its state while hidden.
 * currentFragment holds the index into fragments that the click handler's numbers refer to.
 */
package com.solvezo.zhenlipai.activity.ruiyimap;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

public class MapMainActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout map_main_discussion_layout;
	private LinearLayout map_main_sort_layout;
	private LinearLayout map_main_center_layout;
	
	private MapDiscussionFragment mapDiscussionFragment;
	private MapSortFragment mapSortFragment;
	private MapCenterFragment mapCenterFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private int currentFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_main_activity);
		initWidget();
		initDefaultFragment();
	}
	private void initWidget() {
		map_main_discussion_layout = (LinearLayout) findViewById(R.id.map_main_discussion_layout);
		map_main_discussion_layout.setOnClickListener(this);
		map_main_sort_layout = (LinearLayout) findViewById(R.id.map_main_sort_layout);
		map_main_sort_layout.setOnClickListener(this);
		map_main_center_layout = (LinearLayout) findViewById(R.id.map_main_center_layout);
		map_main_center_layout.setOnClickListener(this);
	}
	private void initDefaultFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		mapDiscussionFragment = new MapDiscussionFragment();
		mapSortFragment = new MapSortFragment();
		mapCenterFragment = new MapCenterFragment();
		// List order sets the indices 0, 1 and 2 used by onClick and changeFragment.
		fragments.add(mapDiscussionFragment);
		fragments.add(mapSortFragment);
		fragments.add(mapCenterFragment);
		// Only the discussion fragment is attached here. The other two are added the first time
		// they are selected.
		fragmentTransaction.replace(R.id.map_main_fragment_layout, mapDiscussionFragment);
		currentFragment = 0;
		fragmentTransaction.commit();
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.map_main_discussion_layout:
			changeFragment(0,R.layout.map_discussion_fragment);
			break;
		case R.id.map_main_sort_layout:
			changeFragment(1,R.layout.map_sort_fragment);
			break;
		case R.id.map_main_center_layout:
			changeFragment(2,R.layout.map_center_fragment);
			break;
		}
	}
	private void changeFragment(int fragmentId,int layoutId) {
		// Tapping the tab already shown does nothing, including tab 0 right after start.
		if(fragmentId == currentFragment) {
			return;
		}else {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// The outgoing fragment is hidden before currentFragment moves to the target index.
			fragmentTransaction.hide(fragments.get(currentFragment));
			currentFragment = fragmentId;
			// isAdded guards against adding the same fragment twice, which FragmentManager
			// rejects. A fragment added earlier is only shown again.
			if(!fragments.get(currentFragment).isAdded()) {
				fragmentTransaction.add(R.id.map_main_fragment_layout, fragments.get(currentFragment));
			}
			fragmentTransaction.show(fragments.get(currentFragment));
			// commit schedules the transaction rather than running it immediately.
			fragmentTransaction.commit();
		}
	}
}
