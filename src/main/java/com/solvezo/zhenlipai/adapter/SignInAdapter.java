/*
 * Draws a month grid for daily sign-ins. Each day entry is a two-string array holding a flag and
 * the day text, and flag "0" marks days of the shown month. When identifying is true, today's cell
 * gets a focus background. A "+integral" label appears under any current-month day whose
 * yyyy-MM-dd key matches a sign record with a non-zero "integral". year, month, days and sign are
 * set by the caller, and nothing redraws until notifyDataSetChanged is called.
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
import java.util.HashMap;

public class SignInAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private int year;
	private int month;
	/**
	 * Each element is {flag, day text}, where flag "0" means the day belongs to the month being
	 * shown.
	 */
	private ArrayList<String[]> days = new ArrayList<>();
	/**
	 * Each map is read by its "date" key (year-month-day, zero-padded) and its "integral" key.
	 */
	private ArrayList<HashMap<String, String>> sign = new ArrayList<>();
	/**
	 * When false, no cell gets the today highlight.
	 */
	private boolean identifying = true;
	
	public SignInAdapter(Context context, int year, int month, ArrayList<String[]> days) {
		this.mInflater = LayoutInflater.from(context);
		this.year = year;
		this.month = month;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = mInflater.inflate(R.layout.sign_in_item, null);
			holder.day = (TextView) convertView.findViewById(R.id.sign_in_item_tv0);
			holder.traffic = (TextView) convertView.findViewById(R.id.sign_in_item_tv1);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder)convertView.getTag();
		}
		String day = days.get(position)[1];
		String isMonth = days.get(position)[0];
		
		holder.day.setText(day);
		// Days of the current month get dark text and may be highlighted; days from the
		// neighbouring months are grey and never highlighted or labelled.
		if("0".equals(isMonth)){
			holder.day.setTextColor(Color.parseColor("#555555"));
			if(identifying){
				if(isToday(day)){
					holder.day.setBackgroundResource(R.drawable.sign_in_focus);
				}else{
					// Clearing with 0 removes a background that a recycled cell may still carry.
					holder.day.setBackgroundResource(0);
				}
			}else{
				holder.day.setBackgroundResource(0);
			}
		}else{
			holder.day.setTextColor(Color.parseColor("#BEBEBE"));
			holder.day.setBackgroundResource(0);
		}
		
		// Hidden by default, so a recycled cell never shows another day's points.
		holder.traffic.setVisibility(View.GONE);
		if("0".equals(isMonth) && sign.size() > 0){
			// Builds the key to match sign dates: month 3 becomes "03" and day "7" becomes "07",
			// giving year + "-03-07".
			String newMonth = month < 10 ? "0" + month : String.valueOf(month);
			String newDay = day.length() == 1 ? "0" + day : day;
			String newDate = year + "-" + newMonth + "-" + newDay;
			// Every record is checked. If several match, the last one with non-zero points sets
			// the text, and a record with "0" points leaves the label hidden.
			for(int i = 0 ; i < sign.size() ; i++){
				String date = sign.get(i).get("date");
				String integral = sign.get(i).get("integral");
				if(newDate.equals(date)){
					if(!"0".equals(integral)){
						holder.traffic.setVisibility(View.VISIBLE);
						holder.traffic.setText("+" + integral);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Formats the current date as yyyy-MM-dd and splits it. It then compares the parts with this
	 * adapter's year, its month and the given day, with month and day first passed through
	 * CalendarUtils.valueofNum.
	 */
	private boolean isToday(String day){
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");			
		String time = ft.format(date);
		String year1=time.split("-")[0];
		String month1=time.split("-")[1];
		String day1=time.split("-")[2];				
		return (year1.equals(year+"") && month1.equals(CalendarUtils.valueofNum(month+"")) && day1.equals(CalendarUtils.valueofNum(day)));
	}
	
	/**
	 * These setters only store values; the grid redraws after notifyDataSetChanged.
	 */
	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDays(ArrayList<String[]> days) {
		this.days = days;
	}
	
	public void setSign(ArrayList<HashMap<String, String>> sign) {
		this.sign = sign;
	}
	
	public void setIdentifying(boolean identifying){
		this.identifying = identifying;
	}

	public final class ViewHolder {
		public TextView day;
		public TextView traffic;
	}
}
