/*
 * Feeds a list view with one row per BasicLvOnline, showing its title, a lecturer line and its
 * begin time. The list is held by reference and is never null: a null given to the constructor or
 * to setList becomes an empty list, so getCount returns 0 instead of failing. setList swaps the
 * list and calls notifyDataSetChanged so the view redraws. Each row view is inflated once, and its
 * three text views are kept in a ViewHolder tag for reuse.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the live lectures of the basic-level area: title, lecturer and start time.
 */
public class BasicLvMoreZBAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<BasicLvOnline> list;

	public BasicLvMoreZBAdapter(Context context, List<BasicLvOnline> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<BasicLvOnline>() : list;
	}

	public void setList(List<BasicLvOnline> list) {
		this.list = list == null ? new ArrayList<BasicLvOnline>() : list;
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
			convertView = inflater.inflate(R.layout.item_basiclv_more_zb, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_zb_title);
			holder.speaker = (TextView) convertView.findViewById(R.id.tv_zb_speaker);
			holder.time = (TextView) convertView.findViewById(R.id.tv_zb_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BasicLvOnline item = list.get(position);
		holder.title.setText(item.getTitle());
		// The lecturer line is the true name, a space, then the professional title, or an empty
		// string when the title is null; a null title gives the name followed by one space.
		holder.speaker.setText(item.getTruename() + " " + (item.getProfessional_title() == null ? "" : item.getProfessional_title()));
		holder.time.setText(item.getBegin_time());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView speaker;
		TextView time;
	}
}
