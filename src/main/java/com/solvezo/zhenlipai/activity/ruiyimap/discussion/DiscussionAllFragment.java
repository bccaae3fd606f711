/*
 * Shows the "all" discussion list as a ListView of MapPost items. onCreate fills mapPosts with six
 * default-constructed MapPost objects. The first onCreateView inflates the layout and binds a
 * MapDiscussionAdapter over that list, and later calls return the cached root. Pause, resume and
 * visibility-hint events go to VdsAgent after the framework call.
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
 * 功能：瑞医圈全部
 */
@Instrumented
public class DiscussionAllFragment extends Fragment {
	private LinearLayout main_layout;
	private ListView map_discussion_all_lv;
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
		// The root is cached, so initWidget runs once per fragment instance. A reused root is
		// detached from its previous parent first, because a View that already has a parent cannot
		// be added to another container.
		if(main_layout == null){
			main_layout = (LinearLayout) inflater.inflate(R.layout.map_discussion_all_layout, null);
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
		// This runs in onCreate, which comes before onCreateView, so the list already holds six
		// items when initWidget hands it to the adapter.
		for (int i = 0; i < 6; i++) {
			mapPosts.add(new MapPost());
		}
	}

	/**
	 * 功能：初始化控件
	 */
	private void initWidget() {
		map_discussion_all_lv = (ListView) main_layout.findViewById(R.id.map_discussion_all_lv);
		adapter = new MapDiscussionAdapter(getActivity(), mapPosts);
		map_discussion_all_lv.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each lifecycle hook calls super first and then reports the same event to VdsAgent.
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
