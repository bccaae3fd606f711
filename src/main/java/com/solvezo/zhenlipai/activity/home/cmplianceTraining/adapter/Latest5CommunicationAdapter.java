/*
 * Binds each Essay to a list row, showing its headline as the HTML title. When the headline is
 * empty or the text "null", the row shows its message instead, plus its comment and read counts.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.content.Context;
import android.text.Html;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Essay;

import java.util.List;

/**
 * 继承BaseAdapter实现自己的Adapter，在bindView方法中调用ViewHolder的set 方法，
 * 已经实现了View 的抽象，无需自己再写 convertView 等方法
 * <p/>
 */
public class Latest5CommunicationAdapter extends MyBaseAdapter<Essay> {
	private Context context;

	public Latest5CommunicationAdapter(Context context, int mLayoutRes, List<Essay> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(com.solvezo.library.basepackage.MyBaseAdapter.ViewHolder holder, final Essay obj) {
		// The headline is called on directly, so it must not be null. Only an empty value or the
		// string "null" switches the title to the message.
		if (obj.getHeadLine().equals("") || obj.getHeadLine().equals("null")) {
			holder.setText(R.id.tv_title, Html.fromHtml(obj.getMessage()));
		} else {
			holder.setText(R.id.tv_title, Html.fromHtml(obj.getHeadLine()));
		}
		holder.setText(R.id.tv_pinglun, obj.getCommentNum() + "");
		holder.setText(R.id.tv_read, obj.getReadedNum());
	}

}
