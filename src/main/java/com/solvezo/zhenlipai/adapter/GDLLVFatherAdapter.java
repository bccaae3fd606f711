/*
 * Feeds the first column of a two-level drop-down. setList and setClickedPos store the names and
 * the chosen index and refresh the list. getView then styles the row whose position equals the
 * index as chosen, with its side line shown and its own background, and styles every other row as
 * plain.
 */
package com.solvezo.zhenlipai.adapter;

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
 * First level of a two-level drop-down (provinces, department groups): one highlighted row,
 * marked by a side line.
 */
public class GDLLVFatherAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<String> list = new ArrayList<String>();
	/** Highlighted row; -1 means none. */
	private int clickedPosition = -1;

	public GDLLVFatherAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only one row can be chosen, since the new index replaces the previous one. -1, or any
	 * out-of-range value, leaves all rows plain.
	 */
	public void setClickedPos(int position) {
		clickedPosition = position;
		notifyDataSetChanged();
	}

	public void setList(List<String> list) {
		this.list = list == null ? new ArrayList<String>() : list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gdl_main_pw_father_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.line = (ImageView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position));
		// Text colour, background, line visibility and bold are reset in both branches because
		// rows are reused; leaving one out would carry the chosen look onto another row.
		if (clickedPosition == position) {
			holder.name.setTextColor(0xff2280FF);
			holder.name.setBackgroundColor(0xffffffff);
			holder.line.setVisibility(View.VISIBLE);
			holder.name.getPaint().setFakeBoldText(true);
		} else {
			holder.name.setTextColor(0xff818181);
			holder.name.setBackgroundColor(0xffF3F3F3);
			holder.line.setVisibility(View.GONE);
			holder.name.getPaint().setFakeBoldText(false);
		}
		return convertView;
	}

	private static final class ViewHolder {
		private TextView name;
		private ImageView line;
	}
}
