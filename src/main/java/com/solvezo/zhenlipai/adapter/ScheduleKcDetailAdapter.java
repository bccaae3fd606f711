/*
 * Lists the class meetings of a course, one row per ScheduleKc, showing its period, weekday with
 * lesson numbers, and place. Empty fields set the row's text to blank, so a recycled row shows no
 * leftover values.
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
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.List;

public class ScheduleKcDetailAdapter extends BaseAdapter{
	static class ViewHolder{
		ImageView delete;
		TextView period,weekTime,place;
	}
	private LayoutInflater mInflater;
	private List<ScheduleKc> scheduleKcs;
	
	
	public ScheduleKcDetailAdapter(Context context,List<ScheduleKc> scheduleKcs){
		mInflater = LayoutInflater.from(context);
		this.scheduleKcs=scheduleKcs;
	}
	
	@Override
	public int getCount() {
		return scheduleKcs.size();
	}

	@Override
	public Object getItem(int position) {
		return scheduleKcs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_kc_detail_item, null);
			holder = new ViewHolder();
			holder.period=(TextView)convertView.findViewById(R.id.period);
			holder.weekTime=(TextView)convertView.findViewById(R.id.weekTime);
			holder.place=(TextView)convertView.findViewById(R.id.place);
			holder.delete=(ImageView)convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ScheduleKc kc=scheduleKcs.get(position);
		// A non-empty period is formatted by CalendarUtils.formatPeriod; an empty one clears the
		// view.
		if(!"".equals(kc.getPeriod())){
			holder.period.setText(CalendarUtils.formatPeriod(kc.getPeriod()));
		}else{
			holder.period.setText("");
		}
		// The weekday line is blank only when both week and time are empty. Otherwise week must
		// parse as a number, and commas in time become hyphens, so week "3" with time "1,2" gives
		// "周三 1-2节".
		if("".equals(kc.getWeek())&&"".equals(kc.getTime())){
			holder.weekTime.setText("");
		}else{
			holder.weekTime.setText(s_week(kc.getWeek())+" "+kc.getTime().replaceAll(",", "-")+"节");
		}
		if(!"".equals(kc.getPlace())){
			holder.place.setText(kc.getPlace());
		}else{
			holder.place.setText("");
		}
		return convertView;
	}

	/**
	 * Maps 1 through 7 to the Chinese names for Monday through Sunday. Any other number yields an
	 * empty string, and a non-numeric value makes Integer.valueOf throw NumberFormatException.
	 */
	private String s_week(String week) {
		String s_week="";
		switch (Integer.valueOf(week)) {
		case 1:
			s_week="周一";
			break;
		case 2:
			s_week="周二";
			break;
		case 3:
			s_week="周三";
			break;
		case 4:
			s_week="周四";
			break;
		case 5:
			s_week="周五";
			break;
		case 6:
			s_week="周六";
			break;
		case 7:
			s_week="周日";
			break;
		default:
			break;
		}
		return s_week;
	}

}
