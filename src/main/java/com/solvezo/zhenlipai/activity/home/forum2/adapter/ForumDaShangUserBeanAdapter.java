/*
 * Binds UserLiked entries to rows showing a round portrait and a badge view.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.view.View;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

public class ForumDaShangUserBeanAdapter extends BaseRecyclerViewAdapter<UserLiked> {
	private Context context;

	public ForumDaShangUserBeanAdapter(Context context, int layoutResId, List<UserLiked> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	public void setBindViewHolder(BaseViewHolder holder, final UserLiked obj) {
		CircleHeadView beanView = (CircleHeadView) holder.getView(R.id.bean);
		// A user id of -1 marks a placeholder that shows the fixed "more" image with no badge.
		// Real users get their portrait URL with a default image as fallback, and the badge only
		// when getUserDataType is 0.
		if (obj.getUserID() != -1) {
			holder.setImageUrl(R.id.portrait, obj.getUserImg(), R.drawable.ic_circle_contact_default_nostroke);
			if (obj.getUserDataType() == 0) {
				beanView.setVisibility(View.VISIBLE);
			} else {
				beanView.setVisibility(View.GONE);
			}
		} else {
			holder.setImageResource(R.id.portrait, R.drawable.ic_circle_dashangben_more_nostroke);
			beanView.setVisibility(View.GONE);
		}
	}
}
