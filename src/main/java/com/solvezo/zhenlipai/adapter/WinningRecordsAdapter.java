/*
 * Shows WinningRecordInfo entries as rows of record name and record time, keeping each row's
 * TextViews in a ViewHolder stored in its tag. setmList replaces the whole list and asks the list
 * view to rebuild. The list is kept by reference, so changes made to it elsewhere appear only
 * after a notification.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.WinningRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The awards a user entered: name and date.
 */
public class WinningRecordsAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<WinningRecordInfo> list;

	public WinningRecordsAdapter(Context context, List<WinningRecordInfo> list, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so the adapter shows no rows instead of failing.
		this.list = list == null ? new ArrayList<WinningRecordInfo>() : list;
	}

	public void setmList(List<WinningRecordInfo> list) {
		// Null again becomes an empty list, and notifyDataSetChanged makes the list view ask for
		// its rows again.
		this.list = list == null ? new ArrayList<WinningRecordInfo>() : list;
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
		// The row id is the position, so it is not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; otherwise its holder is read back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_winning_record, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_record_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_record_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WinningRecordInfo item = list.get(position);
		holder.name.setText(item.getRecordName());
		// The record time is shown exactly as stored, with no formatting.
		holder.time.setText(item.getRecordTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView time;
	}
}
