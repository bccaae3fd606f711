/*
 * Draws the cells of a month grid from daynum, where each String[] holds a flag, the day text and
 * an entry marker. Cells whose flag is "0" get black text and may get the today background; all
 * other cells are gray. A "1" in the third field shows the isExist marker. The year and month
 * given to the constructor or the setters are used only for the today check. index marks the
 * selected cell, set through setIsSelectDay.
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
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScheduleRcCalendarAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String[]> daynum;
	private LayoutInflater mInflater;
	/**
	 * -1 means no cell is selected, because positions start at 0.
	 */
	private int index = -1;
	private int month;
    private int year;
	public ScheduleRcCalendarAdapter(Context context,int Year,int Month,ArrayList<String[]> daynum) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.year=Year;
		this.month=Month;
		this.daynum=daynum;
	}

	@Override
	public int getCount() {
		return daynum.size();
	}

	@Override
	public Object getItem(int position) {
		return daynum.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_calendar_rc_item, null);
			holder = new ViewHolder();
			holder.calendar_num = (TextView) convertView
					.findViewById(R.id.calendar_num);
			holder.isExist=(TextView) convertView. findViewById(R.id.isExist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String num = daynum.get(position)[1];
		holder.calendar_num.setText(num);
		
		// INVISIBLE rather than GONE, so every cell keeps the same layout whether or not it has
		// entries.
		if("1".equals(daynum.get(position)[2])){
			holder.isExist.setVisibility(View.VISIBLE);
		}else{
			holder.isExist.setVisibility(View.INVISIBLE);
		}
		
		
		// The selection background is applied first, so a "0" cell that is today gets the today
		// background on top of its selection.
		if(position==index){
			holder.calendar_num.setBackgroundResource(R.drawable.rc_selday_bg);			
		}else{
			// Clears any background left on a recycled cell.
			holder.calendar_num.setBackgroundColor(Color.TRANSPARENT);
		}
		if("0".equals(daynum.get(position)[0])){
			holder.calendar_num.setTextColor(context.getResources()
					.getColor(R.color.black));
			
			if(isToday(num)){
				holder.calendar_num.setBackgroundResource(R.drawable.rc_today_bg);
			}
			
		}else{
			holder.calendar_num.setTextColor(context.getResources()
					.getColor(R.color.gray));
		}
		

		return convertView;
	}
	
	/**
	 * 判断当前格子是否是今天
	 * @param num
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private boolean isToday(String num){
		// Formats today as yyyy-MM-dd in the device's default time zone and splits it. It compares
		// the year directly, and compares the month and the cell's day after passing them through
		// CalendarUtils.valueofNum, against the two-digit parts of today's date.
		Date date=new Date();
		SimpleDateFormat format =   new SimpleDateFormat("yyyy-MM-dd");
		String todayString=format.format(date);
		String mYear=todayString.split("-")[0];
		String mMonth=todayString.split("-")[1];
		String mDay=todayString.split("-")[2];
		
		if(mYear.equals(year+"")&&mMonth.equals(CalendarUtils.valueofNum(month+""))&&mDay.equals(CalendarUtils.valueofNum(num))){
			return true;
		}
		return false;
	}

	/**
	 * 设置选中效果
	 * @param position
	 */
	public void setIsSelectDay(int position){
		// Stores the position only; the grid redraws the highlight after notifyDataSetChanged.
		this.index=position;

	}

	public void setDaynum(ArrayList<String[]> daynum) {
		this.daynum = daynum;
	}

	static class ViewHolder {
		TextView calendar_num;
		TextView isExist;
	}

	/**
	 * Changes only the year used by isToday; the cells are not rebuilt.
	 */
	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
		
	}

}
