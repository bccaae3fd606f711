package com.solvezo.zhenlipai.activity.home.live;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 tab of the live home: a row of departments; the chosen one's videos are shown below in a
 * MoreLecturesFragment (all catalogs, filtered by the department).
 */
public class VideoFragment extends BaseFragment {

	/** Catalog id 0 asks for the videos of every catalog. */
	private static final String ALL_CATALOGS = "0";

	private LinearLayout tabs;
	private int containerId;
	private LiveBusiness liveBusiness;
	private final List<Department> departments = new ArrayList<>();
	private int selected = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		HorizontalScrollView scroll = new HorizontalScrollView(getActivity());
		scroll.setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(getActivity());
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		scroll.addView(tabs);
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout content = new FrameLayout(getActivity());
		if (containerId == 0) {
			containerId = View.generateViewId();
		}
		content.setId(containerId);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		liveBusiness = LiveBusinessImpl.getInstance(getActivity());
		loadDepartments();
	}

	private void loadDepartments() {
		new Thread(() -> {
			List<Department> list = null;
			try {
				list = liveBusiness.getDepartments2http(userId, token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			final List<Department> result = list;
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> showDepartments(result));
			}
		}).start();
	}

	private void showDepartments(List<Department> list) {
		if (!isAdded()) {
			return;
		}
		departments.clear();
		// The first entry shows every department's videos.
		Department all = new Department();
		all.setDepartmentId(0);
		all.setDepartmentName("全部");
		departments.add(all);
		if (list != null) {
			departments.addAll(list);
		}
		tabs.removeAllViews();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < departments.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getActivity());
			tab.setText(departments.get(i).getDepartmentName());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(v -> select(index));
			tabs.addView(tab);
		}
		selected = -1;
		select(0);
	}

	private void select(int index) {
		if (index == selected || !isAdded()) {
			return;
		}
		selected = index;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#29b8ee" : "#333333"));
		}
		Department department = departments.get(index);
		MoreLecturesFragment fragment = new MoreLecturesFragment();
		fragment.setCatalogId(ALL_CATALOGS);
		fragment.setDepId(department.getDepartmentId());
		fragment.setDepName(department.getDepartmentName());
		getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}
}
