/*
 * Shows one row per Practice, with its title and time text. A null list, given to the constructor
 * or to setList, becomes an empty list, so getCount returns 0. setList also calls
 * notifyDataSetChanged, so the list view redraws at once. Each row view is inflated once with its
 * two text views kept in a ViewHolder tag, and recycled rows only rebind them.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Practice;

import java.util.ArrayList;
import java.util.List;

/**
 * List of free-practice news, policies and disputes: title and date.
 */
public class FreePracticeAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Practice> list;

	public FreePracticeAdapter(Context context, List<Practice> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<Practice>() : list;
	}

	public void setList(List<Practice> list) {
		this.list = list == null ? new ArrayList<Practice>() : list;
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
			// Inflating against parent with attachToRoot false gives the row layout params that
			// suit the parent's type, while leaving the list view to add the row itself.
			convertView = inflater.inflate(R.layout.item_free_practice, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_practice_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_practice_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Practice item = list.get(position);
		holder.title.setText(item.getPraTitle());
		holder.time.setText(item.getTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView time;
	}
}
