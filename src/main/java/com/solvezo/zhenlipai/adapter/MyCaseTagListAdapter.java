/*
 * Shows tag names with a check mark, reading each tag's chosen state from a flags list matched to
 * the names by position. The flags list is stored as given, not copied, so changes the owner makes
 * to it show up the next time getView binds a row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Tags to choose for a case; selectFlags (same order) marks the chosen ones.
 */
public class MyCaseTagListAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<String> list;
	private final List<Boolean> selectFlags;

	public MyCaseTagListAdapter(Context context, List<String> list, List<Boolean> selectFlags) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<String>() : list;
		this.selectFlags = selectFlags;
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
			convertView = inflater.inflate(R.layout.item_mycase_tag, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_tag_name);
			holder.check = (ImageView) convertView.findViewById(R.id.iv_tag_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String item = list.get(position);
		holder.name.setText(item);
		// A position past the end of the flags counts as not chosen, so a flags list shorter than
		// the names leaves those tags unchecked instead of throwing. For example, with 5 names and
		// 3 flags, rows 3 and 4 show no mark.
		boolean selected = position < selectFlags.size() && selectFlags.get(position);
		// INVISIBLE keeps the mark's space, so names line up whether or not they are checked.
		holder.check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		ImageView check;
	}
}
