/*
 * Shows each Magazine with the row layout mLayoutRes, putting only its title into the view
 * R.id.tv.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Magazine;

import java.util.List;

public class HomeTTAdapter extends MyBaseAdapter<Magazine> {
	
	public HomeTTAdapter(int mLayoutRes, List<Magazine> mData) {
		super(mLayoutRes, mData);
	}
	
	@Override
	public void bindView(ViewHolder holder, Magazine obj) {
		holder.setText(R.id.tv,obj.getTitle());
	}
}
