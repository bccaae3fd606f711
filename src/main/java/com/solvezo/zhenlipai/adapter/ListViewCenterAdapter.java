/*
 * Turns a list of strings into single centred text rows, reusing row views with the row's TextView
 * stored as their tag.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up menu list: one centred line of text a row. textColorRes colours the text; -1 keeps
 * the row layout's colour.
 */
public class ListViewCenterAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list;
	/**
	 * Fixed for the adapter's lifetime, so every row takes the same branch in getView and a
	 * recycled row never holds a different colour.
	 */
	private final int textColorRes;

	public ListViewCenterAdapter(Context context, List<String> list, int textColorRes) {
		this.context = context;
		// A null list is replaced by an empty one, giving zero rows.
		this.list = list == null ? new ArrayList<String>() : list;
		this.textColorRes = textColorRes;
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
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_center_item, parent, false);
			textView = (TextView) convertView.findViewById(R.id.tv_center_item);
			// The TextView itself is the tag, acting as a one-field holder, so reused rows skip
			// the findViewById lookup.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(list.get(position));
		if (textColorRes != -1) {
			textView.setTextColor(ContextCompat.getColor(context, textColorRes));
		}
		return convertView;
	}
}
