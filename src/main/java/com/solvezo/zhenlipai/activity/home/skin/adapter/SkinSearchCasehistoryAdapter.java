/*
 * Renders each string of the list as HTML into tv_searchname, using the item layout id that the
 * constructor hands to MyBaseAdapter.
 */
package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.text.Html;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class SkinSearchCasehistoryAdapter extends MyBaseAdapter<String> {

	private Context context;
	
	public SkinSearchCasehistoryAdapter(Context context,int mLayoutRes,List<String> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(ViewHolder holder, String obj) {
		holder.setText(R.id.tv_searchname, Html.fromHtml(obj));
	}
	
}
