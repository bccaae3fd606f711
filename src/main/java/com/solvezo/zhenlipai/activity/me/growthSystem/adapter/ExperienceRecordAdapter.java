/*
 * Binds ExperienceRecordBean items into recycled item_experience_record rows made of three text
 * views. setmList swaps the backing list and redraws. getView passes each record's content, time
 * and value straight into the text views, so any sign or date format must already be in the bean's
 * values.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.ExperienceRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the experience a user gained: what for, when, and how much.
 */
public class ExperienceRecordAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Null is replaced by an empty list in both the constructor and setmList, so getCount and
	 * getView never see null.
	 */
	private List<ExperienceRecordBean> list;

	public ExperienceRecordAdapter(Context context, List<ExperienceRecordBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<ExperienceRecordBean>() : list;
	}

	/**
	 * Replacing the list notifies observers at once, so the ListView re-reads getCount and rebinds
	 * the visible rows.
	 */
	public void setmList(List<ExperienceRecordBean> list) {
		this.list = list == null ? new ArrayList<ExperienceRecordBean>() : list;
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
			convertView = inflater.inflate(R.layout.item_experience_record, parent, false);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.tv_record_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_record_time);
			holder.value = (TextView) convertView.findViewById(R.id.tv_record_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position comes from the AdapterView and stays below getCount, so the lookup stays
		// inside the list.
		final ExperienceRecordBean item = list.get(position);
		holder.content.setText(item.getRecordContent());
		holder.time.setText(item.getRecordTime());
		holder.value.setText(item.getRecordValue());
		return convertView;
	}

	private static class ViewHolder {
		TextView content;
		TextView time;
		TextView value;
	}
}
