/*
 * Shows each string in the list as the text of one row's hot_tv view, using the layout given to
 * the constructor through MyBaseAdapter.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * 热门搜索适配器
 */
public class HotSearchAdapter extends MyBaseAdapter<String> {
	public HotSearchAdapter(int mLayoutRes, List<String> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(MyBaseAdapter.ViewHolder holder, String obj) {
		holder.setText(R.id.hot_tv, obj);
	}

}
