/*
 * Lists CaseItem entries as rows, each with an icon drawn from the item's drawable resource id and
 * its name. A null list becomes an empty one, and the list cannot change after construction
 * because there is no setter. Each row view is inflated once, and its icon and text view are kept
 * in a ViewHolder tag, so recycled rows only rebind the data.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of record a new case can get (picture, text, sound ...): icon and name.
 */
public class CaseItemAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<CaseItem> list;

	public CaseItemAdapter(Context context, List<CaseItem> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<CaseItem>() : list;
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
			convertView = inflater.inflate(R.layout.item_case_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_case_item);
			holder.name = (TextView) convertView.findViewById(R.id.tv_case_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CaseItem item = list.get(position);
		// getDrawable is treated as a resource id passed to setImageResource, not as a Drawable
		// object.
		holder.icon.setImageResource(item.getDrawable());
		holder.name.setText(item.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
