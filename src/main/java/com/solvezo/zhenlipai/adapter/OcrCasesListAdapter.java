/*
 * Shows cases as rows of name and creation date. It starts empty and is filled by setList, which
 * swaps in the new list and refreshes; PatientCasesAdapter builds on it the same way.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Cases;

import java.util.ArrayList;
import java.util.List;

/**
 * The cases recognised from a scanned record: name and date.
 */
public class OcrCasesListAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Cases> list;

	public OcrCasesListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Starts empty, so getCount works before the first setList call.
		this.list = new ArrayList<Cases>();
	}

	public void setList(List<Cases> list) {
		// A null list is stored as an empty one, so passing null clears the rows.
		this.list = list == null ? new ArrayList<Cases>() : list;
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
			// Inflated against the parent without attaching, so the row keeps layout params suited
			// to the list.
			convertView = inflater.inflate(R.layout.item_ocr_cases, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_case_name);
			holder.date = (TextView) convertView.findViewById(R.id.tv_case_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Cases item = list.get(position);
		holder.name.setText(item.getName());
		// The date text is whatever getCreateDate returns; no formatting happens here.
		holder.date.setText(item.getCreateDate());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView date;
	}
}
