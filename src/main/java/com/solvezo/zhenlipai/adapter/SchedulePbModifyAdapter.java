/*
 * Shows every shift template as a checkbox row, checked when an already-chosen entry in
 * schedulePbmbeds has a getSchedulePbMbId equal to that template's id. Check states live in the
 * static isSelected map keyed by row position, seeded in the constructor and shared by every
 * instance; getView only reads them. Both lists must be ArrayList instances, or the constructor
 * casts throw ClassCastException.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SchedulePb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchedulePbModifyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SchedulePb> schedulePbmbs;
	private ArrayList<SchedulePb> schedulePbmbeds;

	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public SchedulePbModifyAdapter(Context context, List<SchedulePb> schedulePbmbs,
								   List<SchedulePb> schedulePbmbeds) {
		super();
		mInflater = LayoutInflater.from(context);
		this.schedulePbmbs = (ArrayList<SchedulePb>) schedulePbmbs;
		this.schedulePbmbeds = (ArrayList<SchedulePb>) schedulePbmbeds;
		initSelect();
	}

	/**
	 * For each template the inner loop writes false until a match writes true and stops. Example:
	 * template id 5 against chosen ids 3 then 5 ends true; with no chosen entries every row is
	 * false.
	 */
	private void initSelect() {
		for (int i = 0; i < schedulePbmbs.size(); i++) {
			if (schedulePbmbeds.size() > 0) {
				for (SchedulePb pb : schedulePbmbeds) {
					if (pb.getSchedulePbMbId() == schedulePbmbs.get(i).getId()) {
						isSelected.put(i, true);
						break;
					} else {
						isSelected.put(i, false);
					}
				}
			} else {
				isSelected.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {
		return schedulePbmbs.size();
	}

	@Override
	public Object getItem(int position) {
		return schedulePbmbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SchedulePbModifyViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_pb_modify_item, null);
			holder = new SchedulePbModifyViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (SchedulePbModifyViewHolder) convertView.getTag();
		}

		holder.textView.setText(schedulePbmbs.get(position).getName());
		// Reads the seeded state, so every position below schedulePbmbs.size() has an entry.
		holder.checkBox.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class SchedulePbModifyViewHolder {
		TextView textView;
		public CheckBox checkBox;
	}
}
