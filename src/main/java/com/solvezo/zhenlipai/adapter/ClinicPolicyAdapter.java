/*
 * Shows one row per ClinicPolicy, holding just its name. A null list, at construction or in
 * setPolicys, becomes an empty list, so getCount is 0. setPolicys also calls notifyDataSetChanged,
 * so the view redraws with the new rows at once. Each row view is inflated once and keeps its text
 * view in a ViewHolder tag, which recycled rows read back instead of searching the layout again.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * List of policy articles: their titles.
 */
public class ClinicPolicyAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<ClinicPolicy> list;

	public ClinicPolicyAdapter(Context context, List<ClinicPolicy> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<ClinicPolicy>() : list;
	}

	public void setPolicys(List<ClinicPolicy> list) {
		this.list = list == null ? new ArrayList<ClinicPolicy>() : list;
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
			convertView = inflater.inflate(R.layout.item_clinic_policy, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_policy_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClinicPolicy item = list.get(position);
		// The name is set on every bind, so a recycled row never keeps the previous policy's text;
		// a null name shows as empty.
		holder.name.setText(item.getName());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
	}
}
