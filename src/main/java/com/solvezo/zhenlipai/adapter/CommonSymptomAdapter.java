package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonSymptomType;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the common symptom groups.
 */
public class CommonSymptomAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<CommonSymptomType> list;

	public CommonSymptomAdapter(Context context, List<CommonSymptomType> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<CommonSymptomType>() : list;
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
		final CommonSymptomType item = list.get(position);
		holder.title.setText(item.getSymptomTitle());
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
	}
}
