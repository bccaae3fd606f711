package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Grid of the pictures of a meeting message, loaded from their addresses.
 */
public class MeetInterflowGridViewAdapter extends BaseAdapter {

	private final Context context;
	private List<String> urls;

	public MeetInterflowGridViewAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homestudy_lv1_gridview, parent, false);
			imageView = (ImageView) convertView.findViewById(R.id.lv1_gridview_image);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		GlideUtils.display(context, imageView, (String) getItem(position));
		return convertView;
	}
}
