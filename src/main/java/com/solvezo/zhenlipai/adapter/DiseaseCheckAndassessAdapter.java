/*
 * Shows one row per Assessment, with a title and a body text read from the entity's symptom
 * fields. A null list becomes an empty one, and there is no setter, so the rows are fixed once the
 * adapter is built. Each row is inflated once, and its two text views are kept in a ViewHolder
 * tag, so recycled rows rebind without searching the layout.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Assessment;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks and assessments of a disease: title and text.
 */
public class DiseaseCheckAndassessAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Assessment> list;

	public DiseaseCheckAndassessAdapter(Context context, List<Assessment> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<Assessment>() : list;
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
			convertView = inflater.inflate(R.layout.item_disease_check_assess, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_assess_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_assess_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Assessment item = list.get(position);
		// Both texts are set on every bind, so a recycled row never keeps the previous
		// assessment's title or body.
		holder.title.setText(item.getSymptomTitle());
		holder.content.setText(item.getSymptomCotent());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		TextView content;
	}
}
