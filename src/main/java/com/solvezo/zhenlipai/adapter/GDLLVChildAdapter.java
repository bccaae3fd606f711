/*
 * Feeds the second column of a two-level drop-down with plain name rows. The owner sets the names
 * through setList and the highlighted row through setChildClickedPos, and both refresh the list at
 * once. getView compares each position with the stored index to choose highlighted or normal
 * styling.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level of a two-level drop-down (cities, departments) beside GDLLVFatherAdapter, with
 * one highlighted row.
 */
public class GDLLVChildAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<String> list = new ArrayList<String>();
	/** Highlighted row; -1 means none. */
	private int childClickedPosition = -1;

	public GDLLVChildAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Any int is accepted. A value outside 0..count-1, such as -1, matches no row, so no row is
	 * highlighted.
	 */
	public void setChildClickedPos(int position) {
		childClickedPosition = position;
		notifyDataSetChanged();
	}

	public void setList(List<String> list) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		this.list = list == null ? new ArrayList<String>() : list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_main_pw_child_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position));
		// Both branches set colour and bold, because a recycled row may still carry the highlight
		// of the row it showed before.
		if (childClickedPosition == position) {
			holder.name.setTextColor(0xff2280FF);
			holder.name.getPaint().setFakeBoldText(true);
		} else {
			holder.name.setTextColor(0xff333333);
			holder.name.getPaint().setFakeBoldText(false);
		}
		return convertView;
	}

	private static final class ViewHolder {
		private TextView name;
	}
}
