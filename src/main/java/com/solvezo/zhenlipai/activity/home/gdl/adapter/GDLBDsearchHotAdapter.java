/*
 * Binds a list of strings to recycled cells, one word per cell. A null list yields no cells.
 * setList only swaps the reference, so the caller must call notifyDataSetChanged afterwards.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;

import java.util.List;

/**
 * Cells of the hot search words on the search screens; taps are handled by the grid's item click.
 */
public class GDLBDsearchHotAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<String> list;

	public GDLBDsearchHotAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// A cell is inflated only when there is none to recycle. A recycled cell carries its
		// ViewHolder in its tag, so the id lookup runs once per cell.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_hotsearch_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.docname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position));
		return convertView;
	}

	private static final class ViewHolder {
		private TextView name;
	}
}
