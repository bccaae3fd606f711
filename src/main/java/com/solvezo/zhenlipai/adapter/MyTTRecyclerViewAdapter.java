/*
 * Binds each string in the list as an image URL into the imag_recycler view of its row, through
 * the base adapter's holder.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class MyTTRecyclerViewAdapter extends BaseRecyclerViewAdapter<String> {

	public MyTTRecyclerViewAdapter(int mLayoutRes, List<String> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void setBindViewHolder(BaseViewHolder holder, String obj) {
		holder.setImageUrl(R.id.imag_recycler, obj);
	}
}
