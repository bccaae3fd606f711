/*
 * Shows a list of Works as rows of shift name and time range, keeping each row's two TextViews in
 * a ViewHolder stored in the row's tag so recycled rows skip the lookups. The list is held by
 * reference and not copied, so changes made to it elsewhere appear only after the adapter is
 * notified.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Works;

import java.util.ArrayList;
import java.util.List;

/**
 * The shifts of a group member in the duty roster: shift name and hours.
 */
public class SchedulePbOfGroupModifyAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Works> list;

	public SchedulePbOfGroupModifyAdapter(Context context, List<Works> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 and getView is never asked for a
		// row.
		this.list = list == null ? new ArrayList<Works>() : list;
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
		// The row id is just the position, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when the list view has no recycled view to give; otherwise the
		// cached holder is taken from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_schedule_pb_work, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_work_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_work_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Works item = list.get(position);
		holder.name.setText(item.getWorkName());
		// The two times are joined with a hyphen, e.g. "08:00" and "16:00" show as "08:00-16:00".
		holder.time.setText(item.getStartTime() + "-" + item.getEndTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView time;
	}
}
