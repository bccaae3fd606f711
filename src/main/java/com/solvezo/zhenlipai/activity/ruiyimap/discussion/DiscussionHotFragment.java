/*
 * Shows the "hot" discussion list and works the same way as the "all" list, only with a different
 * layout and ListView id. onCreate puts six default MapPost objects into mapPosts. The first
 * onCreateView inflates the layout and attaches a MapDiscussionAdapter built over that list. Later
 * calls reuse the inflated root, and the lifecycle and visibility events are forwarded to
 * VdsAgent.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.discussion;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.adapter.MapDiscussionAdapter;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.MapPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：DiscussionHotFragment.java
 * 
 * 功能：瑞医圈的最热
 */
@Instrumented
public class DiscussionHotFragment extends Fragment {
	private LinearLayout main_layout;
	private ListView map_discussion_hot_lv;
	private LayoutInflater mInflater;
	private List<MapPost> mapPosts = new ArrayList<MapPost>();
	private MapDiscussionAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and adapter setup happen only while main_layout is null. Otherwise the cached
		// root is removed from its old parent so the container can attach it again without the
		// single-parent error.
		if(main_layout == null){
			main_layout = (LinearLayout) inflater.inflate(R.layout.map_discussion_hot_layout, null);
			mInflater = inflater;
			initWidget();
		}else{
			ViewGroup parent = (ViewGroup) main_layout.getParent();
			if(parent != null){
				parent.removeView(main_layout);
			}
		}
		return main_layout;
	}

	/**
	 * 功能：初始化数据
	 */
	private void initData() {
		// The loop always adds exactly six items. Calling it again on the same instance would
		// append six more, because the list is never cleared.
		for (int i = 0; i < 6; i++) {
			mapPosts.add(new MapPost());
		}
	}

	/**
	 * 功能：初始化控件
	 */
	private void initWidget() {
		map_discussion_hot_lv = (ListView) main_layout.findViewById(R.id.map_discussion_hot_lv);
		adapter = new MapDiscussionAdapter(getActivity(), mapPosts);
		map_discussion_hot_lv.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// super is called before VdsAgent so the framework state is updated first.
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
