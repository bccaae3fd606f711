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
 * A plain list of texts (years, names) to pick from. A list of other items shows for each the
 * text that text(item) gives.
 */
public class SingleStringAdapter<T> extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int layout, textId;
	private List<T> list;

	public SingleStringAdapter(List<T> list, Context context) {
		this(list, context, R.layout.item_simple_string, R.id.tv_simple_string);
	}

	/** Rows of layout, with the text in textId. */
	protected SingleStringAdapter(List<T> list, Context context, int layout, int textId) {
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
		this.textId = textId;
		this.list = list == null ? new ArrayList<T>() : list;
	}

	public void setItems(List<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	/** The text shown for item: the item itself in a list of texts. */
	protected CharSequence text(T item) {
		return (CharSequence) item;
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
			convertView = inflater.inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(textId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(text(list.get(position)));
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
	}
}
