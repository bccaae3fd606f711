/*
 * Binds each Essay to a list row with comment and read counts. The HTML title is the headline, or
 * the message when the headline is empty or the literal "null".
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.text.Html;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Essay;

import java.util.List;

public class Latest5CommunicationAdapter extends MyBaseAdapter<Essay> {
	public Latest5CommunicationAdapter(Context context, int mLayoutRes, List<Essay> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}
	private Context context;

	@Override
	public void bindView(ViewHolder holder, final Essay obj) {

		// Example: a headline of "null" and a message of "<b>Hi</b>" show a bold "Hi" as the
		// title.
		if(obj.getHeadLine().equals("") || obj.getHeadLine().equals("null")){
			holder.setText(R.id.tv_title, Html.fromHtml(obj.getMessage()));
		}else{
			holder.setText(R.id.tv_title, Html.fromHtml(obj.getHeadLine()));
		}

		holder.setText(R.id.tv_pinglun, obj.getCommentNum()+"");
		holder.setText(R.id.tv_read, obj.getReadedNum());
	}
}
