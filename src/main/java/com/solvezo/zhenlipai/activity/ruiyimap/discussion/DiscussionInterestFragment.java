/*
 * Shows the "interest" discussion list, built the same way as the other discussion tabs. onCreate
 * fills mapPosts with six default MapPost objects. The first onCreateView inflates the interest
 * layout, looks up its ListView and attaches a MapDiscussionAdapter, which is created only if none
 * exists yet. The cached root is reused on later calls, and lifecycle events are forwarded to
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
 * 文件名：DiscussionInterestFragment.java
 * 
 * 功能：瑞医圈的关注
 */
@Instrumented
public class DiscussionInterestFragment extends Fragment {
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
		// The cached root survives view recreation. When it is reused, it is pulled out of its
		// earlier parent before being returned, so that the new container can add it.
		if(main_layout == null){
			main_layout = (LinearLayout) inflater.inflate(R.layout.map_discussion_interest_layout, null);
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
		// Runs once from onCreate, giving the adapter six default items before any view exists.
		for (int i = 0; i < 6; i++) {
			mapPosts.add(new MapPost());
		}
	}

	/**
	 * 功能：初始化控件
	 */
	private void initWidget() {
		map_discussion_hot_lv = (ListView) main_layout.findViewById(R.id.map_discussion_interest_lv);
		// The adapter is built only if none exists, so it keeps pointing at the same mapPosts
		// list. As called from onCreateView this branch runs once per instance, because initWidget
		// is reached only while main_layout is null.
		if(adapter == null){
			adapter = new MapDiscussionAdapter(getActivity(), mapPosts);
		}
		map_discussion_hot_lv.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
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
