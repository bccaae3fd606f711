/*
 * Binds a list of string maps to ranking rows that show the map's num value, a name and a count.
 * The type given at construction picks the keys: type 1 reads UserName and ProjectCount, and every
 * other value reads WebInviter and invitcount. A null list becomes an empty one. A missing key
 * yields null from the map, which TextView shows as empty text.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Top-five charts of the "me" area: type 1 lists users by cases (UserName, ProjectCount), type 2 by invitations (WebInviter, invitcount).
 */
public class ChartsAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Map<String, String>> list;
	private final int type;

	public ChartsAdapter(Context context, List<Map<String, String>> list, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<Map<String, String>>() : list;
		this.type = type;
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
			convertView = inflater.inflate(R.layout.item_charts, parent, false);
			holder = new ViewHolder();
			holder.num = (TextView) convertView.findViewById(R.id.tv_charts_num);
			holder.name = (TextView) convertView.findViewById(R.id.tv_charts_name);
			holder.count = (TextView) convertView.findViewById(R.id.tv_charts_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, String> item = list.get(position);
		// The rank shown comes from the map's num entry, not from the row position.
		holder.num.setText(item.get("num"));
		// Type 2, or 0, takes the invitation keys, since only exactly 1 selects the case-count
		// keys.
		if (type == 1) {
			holder.name.setText(item.get("UserName"));
			holder.count.setText(item.get("ProjectCount"));
		} else {
			holder.name.setText(item.get("WebInviter"));
			holder.count.setText(item.get("invitcount"));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView num;
		TextView name;
		TextView count;
	}
}
