/*
 * Fills a ListView from two parallel lists: the row text comes from list and the icon resource
 * from images at the same position. Rows are inflated once and then reused through a ViewHolder
 * kept in the view's tag.
 */
package com.solvezo.zhenlipai.activity.atlas.comment;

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
 * Pop-up menu rows: an icon (from images, same order) and a name.
 */
public class ListPouWindowAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<String> list;
	private final List<Integer> images;

	public ListPouWindowAdapter(Context context, List<String> list, List<Integer> images) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.list = list == null ? new ArrayList<String>() : list;
		this.images = images;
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
			convertView = inflater.inflate(R.layout.item_list_pou_window, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
			holder.name = (TextView) convertView.findViewById(R.id.listView_center_text);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its ViewHolder, so no findViewById runs again.
			holder = (ViewHolder) convertView.getTag();
		}
		final String item = list.get(position);
		holder.name.setText(item);
		// Icons are optional. With images null or shorter than list, for example 2 icons for 3
		// rows, the third row gets no setImageResource call.
		if (images != null && position < images.size()) {
			holder.icon.setImageResource(images.get(position));
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
