/*
 * Binds ExclusiveRightsBean items into recycled item_exclusive_rights views with an icon and a
 * name. The caller marks one position through setSelectItem, which stores it and redraws. getView
 * compares each position against that index to set the selected state and the text colour.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.ExclusiveRightsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of the level privileges; the selected one is highlighted.
 */
public class ExclusiveRightsAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<ExclusiveRightsBean> list;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public ExclusiveRightsAdapter(Context context, List<ExclusiveRightsBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<ExclusiveRightsBean>() : list;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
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
			convertView = inflater.inflate(R.layout.item_exclusive_rights, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_rights_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_rights_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ExclusiveRightsBean item = list.get(position);
		holder.icon.setImageResource(item.getRightsImage());
		holder.name.setText(item.getRightsName());
		// The selected state and the colour are both set on every bind, because a recycled view
		// would otherwise keep the highlight of the row it showed before.
		convertView.setSelected(position == selectItem);
		// Both colours are opaque ARGB values: the first for the selected row, the second for the
		// rest.
		holder.name.setTextColor(position == selectItem ? 0xff2280ff : 0xff666666);
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
