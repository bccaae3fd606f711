/*
 * Lists the permissions the app requests, each row binding a title and an explanation taken from a
 * PermissionBean. setList replaces the data and refreshes the rows. A null list passed to the
 * constructor or to setList leaves the adapter empty.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the app asks for, with why it needs them.
 */
public class PermissionAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<PermissionBean> list;

	public PermissionAdapter(Context context, List<PermissionBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<PermissionBean>() : list;
	}

	public void setList(List<PermissionBean> list) {
		this.list = list == null ? new ArrayList<PermissionBean>() : list;
		// notifyDataSetChanged makes the list call getCount and getView again, so the rows follow
		// the new list.
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the parent but not attached, so the layout's own size attributes apply
			// and the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.item_permission, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_permission_title);
			holder.msg = (TextView) convertView.findViewById(R.id.tv_permission_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on each bind, so a reused row never keeps the previous permission's
		// text.
		final PermissionBean item = list.get(position);
		holder.title.setText(item.getTitle());
		holder.msg.setText(item.getMsg());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView msg;
	}
}
