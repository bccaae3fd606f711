/*
 * Fills a month grid of day cells for a duty schedule in one of two modes, chosen by setJoin:
 * per-person entries from daynum or group entries from daynumOfGroup. getCount, getItem and
 * getView all read whichever list the flag selects. Each cell shows the day number, colored by day
 * type and marked when it matches today's date, plus a summary of that day's entries. The stored
 * year and month are used only for the today check.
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
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.SchedulePbForMonth;
import com.solvezo.zhenlipai.common.entites.SchedulePbForMonthOfGroup;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SchedulePbCalendarAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private int year;
	private int month;
	private ArrayList<SchedulePbForMonth> daynum;
	private ArrayList<SchedulePbForMonthOfGroup> daynumOfGroup;
	private boolean isJoin;
	private int index = -1;

	public SchedulePbCalendarAdapter(Context context, int year, int month,
									 ArrayList<SchedulePbForMonth> daynum,
									 ArrayList<SchedulePbForMonthOfGroup> daynumOfGroup) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.year = year;
		this.month = month;
		this.daynum = daynum;
		this.daynumOfGroup = daynumOfGroup;
	}

	@Override
	public int getCount() {
		if (isJoin) {
			return daynumOfGroup.size();
		} else {
			return daynum.size();
		}
	}

	@Override
	public Object getItem(int i) {
		if (isJoin) {
			return daynumOfGroup.get(i);
		} else {
			return daynum.get(i);
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.schedule_calendar_pb_item, null);
			viewHolder = new ViewHolder();
			viewHolder.calendar_num = (TextView) convertView.findViewById(R.id.calendar_num);
			viewHolder.pbData = (TextView) convertView.findViewById(R.id.pbData);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 获取View相对应的数据集合
		if (isJoin) {
			SchedulePbForMonthOfGroup mon = daynumOfGroup.get(i);
			// The background is reset to transparent on every bind because a recycled cell may
			// still carry the today marker from another day.
			viewHolder.calendar_num.setBackgroundColor(Color.TRANSPARENT);
			// Day type 0 gets black text and is the only type checked against today; any other
			// type is shown in gray.
			if (mon.getDayType() == 0) {
				viewHolder.calendar_num.setTextColor(context.getResources().getColor(R.color.black));
				//判断当前是否为今天
				if (isToday(mon.getDayNum())) {
					viewHolder.calendar_num.setBackgroundResource(R.drawable.rc_today_bg);
				}
			} else {
				viewHolder.calendar_num.setTextColor(context.getResources().getColor(R.color.gray));
			}
			viewHolder.calendar_num.setText(mon.getDayNum() + "");
			// In group mode, one red dot marks any day with at least one entry, whatever the
			// count.
			if (mon.getSchedulePbs().size() > 0) {
				viewHolder.pbData.setTextColor(Color.RED);
				viewHolder.pbData.setText("●");
			} else {
				viewHolder.pbData.setText("");
			}
		} else {
			SchedulePbForMonth mon = daynum.get(i);
			viewHolder.calendar_num.setBackgroundColor(Color.TRANSPARENT);
			if (mon.getDayType() == 0) {
				viewHolder.calendar_num.setTextColor(context.getResources().getColor(R.color.black));
				//判断当前是否为今天
				if (isToday(mon.getDayNum())) {
					viewHolder.calendar_num.setBackgroundResource(R.drawable.rc_today_bg);
				}
			} else {
				viewHolder.calendar_num.setTextColor(context.getResources().getColor(R.color.gray));
			}
			viewHolder.calendar_num.setText(mon.getDayNum() + "");
			// Shows the first character of each entry's name followed by a space, so names
			// starting with A and B give "A B ". Each name needs at least one character for
			// substring to succeed.
			ArrayList<SchedulePb> pbs = (ArrayList<SchedulePb>) mon.getSchedulePbs();
			if (pbs.size() > 0) {
				String pNames = "";
				for (SchedulePb pb : pbs) {
					pNames += pb.getName().substring(0, 1) + " ";
				}
				viewHolder.pbData.setText(pNames);
			} else {
				viewHolder.pbData.setText("");
			}
		}

		return convertView;
	}

	/**
	 * 判断当前日期是否为今天
	 */
	private boolean isToday(int day) {
		// Formats the current date as yyyy-MM-dd and compares each part as a string. The year
		// field is compared directly, while month and day go through CalendarUtils.valueofNum
		// first. Because the stored year and month fields are used, a cell matches only while the
		// adapter is set to the current month.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = sdf.format(date);
		// 截取当前时间的年月日
		String strYear = currentTime.split("-")[0];
		String strMounth = currentTime.split("-")[1];
		String strDay = currentTime.split("-")[2];
		return strYear.equals(year + "")
				&& strMounth.equals(CalendarUtils.valueofNum(month + "")) && strDay.equals(CalendarUtils.valueofNum(day + ""));
	}

	public ArrayList<SchedulePbForMonthOfGroup> getDaynumOfGroup() {
		return daynumOfGroup;
	}

	public int getIndex() {
		return index;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public void setDaynumOfGroup(
			ArrayList<SchedulePbForMonthOfGroup> daynumOfGroup) {
		this.daynumOfGroup = daynumOfGroup;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Changes which list getCount, getItem and getView read. The grid shows the change only after
	 * the adapter is notified or set again.
	 */
	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	/**
	 * Changing the month or the year changes which cells isToday marks on the next bind.
	 */
	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Cached in each cell's tag so that both TextViews are looked up only when the cell is first
	 * inflated.
	 */
	static class ViewHolder {
		TextView calendar_num; // 显示日期
		TextView pbData; // 显示排班信息
	}

}
