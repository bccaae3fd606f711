/*
 * Binds subscription areas to rows of a picture and a name, loading each picture through
 * GlideUtils from the item's picture address. The list is set once in the constructor, and no
 * method here replaces it.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.NewSubInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The case areas a user can subscribe to: picture and name.
 */
public class NewSubAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<NewSubInfo> list;

	public NewSubAdapter(Context context, List<NewSubInfo> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so the adapter shows no rows.
		this.list = list == null ? new ArrayList<NewSubInfo>() : list;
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
		// The position is used as the id, so ids are not stable if the underlying list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_sub, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_sub_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_sub_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NewSubInfo item = list.get(position);
		// Runs on every bind, so a reused row loads its current item's picture rather than the one
		// it held before.
		GlideUtils.display(context, holder.pic, item.getTypePic());
		holder.name.setText(item.getTypeName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView pic;
		TextView name;
	}
}
