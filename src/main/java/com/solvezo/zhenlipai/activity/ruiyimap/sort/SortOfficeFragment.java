/*
 * Inflates the department-sort layout once and returns that cached root on every later
 * onCreateView. initWidget currently adds nothing to the layout. Pause, resume and visibility-hint
 * events are passed to VdsAgent after the framework call.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.sort;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

/**
 * 文件名：SortOfficeFragment.java
 * 
 * 功能：科室分类
 */
@Instrumented
public class SortOfficeFragment extends Fragment {
	private LinearLayout main_layout;
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates the layout. Later calls detach the cached root from its
		// previous parent, because a View can have only one parent and adding it again would fail.
		if(main_layout == null){
			main_layout = (LinearLayout) inflater.inflate(R.layout.map_sort_offices_layout, null);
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
	 * 功能：初始化控件
	 */
	private void initWidget() {
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwarding happens after super.onPause so the framework handles the pause first.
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
