/*
 * Binds HosSortBean items to recycled rows and hides the layout's two images. The rank shown comes
 * from the row position, not the bean, so the list order is the ranking.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.List;

/**
 * Shows the ranking the user just saved: 1-based rank (the first three in their own colours) and
 * hospital name, read only.
 */
public class RankSortSuccessAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<HosSortBean> list;

	public RankSortSuccessAdapter(Context context, List<HosSortBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HosSortBean getItem(int position) {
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
			convertView = inflater.inflate(R.layout.hosranking_sort_item, parent, false);
			holder = new ViewHolder();
			holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			// Hidden once at inflation; recycled rows keep them hidden.
			convertView.findViewById(R.id.image1).setVisibility(View.GONE);
			convertView.findViewById(R.id.image2).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HosSortBean bean = list.get(position);
		// Position 0 shows "1"; position 9 shows "10".
		holder.rank_tv.setText((position + 1) + "");
		// Every branch sets a colour, so a recycled row from the top three does not carry its
		// colour further down.
		if (position == 0) {
			holder.rank_tv.setTextColor(Color.parseColor("#e94040"));
		} else if (position == 1) {
			holder.rank_tv.setTextColor(Color.parseColor("#e8892d"));
		} else if (position == 2) {
			holder.rank_tv.setTextColor(Color.parseColor("#eebe16"));
		} else {
			holder.rank_tv.setTextColor(Color.parseColor("#333333"));
		}
		String name = bean.getHosName();
		// A null name or the text "null" shows an empty cell.
		holder.name_tv.setText(name == null || name.equals("null") ? "" : name);
		return convertView;
	}

	static class ViewHolder {
		TextView rank_tv;
		TextView name_tv;
	}
}
