/*
 * Shows the GroupUser members of a group as rows of portrait and name, with each portrait loaded
 * through GlideUtils and R.drawable.default_me_ passed as the default image. Row views are
 * recycled, with their ImageView and TextView kept in a ViewHolder in the row's tag. The list is
 * held by reference, and a null list is replaced with an empty one.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a duty group, to hand the group over to.
 */
public class SchedulePbTransferAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<GroupUser> list;

	public SchedulePbTransferAdapter(Context context, List<GroupUser> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// With null replaced by an empty list, getCount returns 0 and no row is built.
		this.list = list == null ? new ArrayList<GroupUser>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it does not follow a member when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; its views are looked up once and
		// cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_schedule_pb_user, parent, false);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.iv_user_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GroupUser item = list.get(position);
		// The portrait is set on every bind, because a recycled row still shows the image of the
		// member it showed before.
		GlideUtils.display(context, holder.head, item.getUserPortrait(), R.drawable.default_me_);
		holder.name.setText(item.getUserName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView head;
		TextView name;
	}
}
