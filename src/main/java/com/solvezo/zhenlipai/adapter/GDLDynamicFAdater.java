package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GDLDongtai;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the good-doctor news, one row a section.
 */
public class GDLDynamicFAdater extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<GDLDongtai> list;

	public GDLDynamicFAdater(SharedPreferenceUtil spu, Context context, List<GDLDongtai> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<GDLDongtai>() : list;
	}

	public void setItems(List<GDLDongtai> list) {
		this.list = list == null ? new ArrayList<GDLDongtai>() : list;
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
			convertView = inflater.inflate(R.layout.item_simple_string, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_simple_string);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GDLDongtai item = list.get(position);
		holder.title.setText(item.getValue());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
	}
}
