/*
 * Holds the on/off state of weeks 1 to 30 for the week-selection grid. The state sits in a static
 * map keyed by zero-based week index and is shared with ScheduleKcModifyAdapter, which reads it
 * back when the dialog is confirmed. The constructor seeds the map from a period string, and each
 * pattern method overwrites all 30 entries.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.HashMap;

public class ScheduleKcSelectWeekAdapter extends BaseAdapter {

	public static HashMap<Integer, Boolean> isSelected = new HashMap<>();
	private LayoutInflater mInflater;
	private String period;

	public ScheduleKcSelectWeekAdapter(Context context, String period) {
		mInflater = LayoutInflater.from(context);
		this.period = period;
		initIsSelected();
	}

	/**
	 * For example, a period of " 1 , 3 ," splits into " 1 " and " 3 ", so keys 0 and 2 become true
	 * and the other 28 become false. An empty period sets all 30 keys to false.
	 */
	private void initIsSelected() {
		String[] p = period.split(",");
		for (int i = 0; i < 30; i++) {
			if (!"".equals(period)) {
				boolean isInit = false;
				for (int j = 0; j < p.length; j++) {
					if (Integer.valueOf(p[j].trim()) == i + 1) {
						isSelected.put(i, true);
						isInit = true;
						break;
					}
				}
				if (!isInit) {
					isSelected.put(i, false);
				}
			} else {
				isSelected.put(i, false);
			}
		}
	}

	/**
	 * Turns odd weeks (indexes 0, 2, 4 and so on) on and even weeks off; biweeklyPeriod does the
	 * reverse.
	 */
	public void monocyclicPeriod() {
		for (int i = 0; i < 30; i++) {
			if ((i + 1) % 2 == 0) {
				isSelected.put(i, false);
			} else {
				isSelected.put(i, true);
			}
		}
	}

	public void biweeklyPeriod() {
		for (int i = 0; i < 30; i++) {
			if ((i + 1) % 2 == 0) {
				isSelected.put(i, true);
			} else {
				isSelected.put(i, false);
			}
		}
	}

	public void allPeriod() {
		for (int i = 0; i < 30; i++) {
			isSelected.put(i, true);
		}
	}

	public void allNoPeriod() {
		for (int i = 0; i < 30; i++) {
			isSelected.put(i, false);
		}

	}

	@Override
	public int getCount() {
		return 30;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Inflates a new cell on every call instead of reusing convertView, and colors it from the
	 * shared map.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.schedule_kc_week_item, null);
		TextView weekNum = (TextView) convertView.findViewById(R.id.week_num);
		weekNum.setText((position + 1) + "");
		if (isSelected.get(position)) {
			weekNum.setBackgroundColor(0xffbce9f7);
		} else {
			weekNum.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
