/*
 * Static date helpers for a calendar view and for formatting times. The three getDaynumOfMonth
 * overloads and getWeek share one layout: a 42-cell, six-row, Sunday-first grid. Its first cells
 * hold the tail of the previous month and its last cells hold the start of the next, with
 * getDaysOfMonth and getWeekdayOfMonth giving the sizes. Each cell's date is written as yyyy-MM-dd
 * through valueofNum. That string is the key passed to WorkScheduleDBBusiness and compared with
 * Works.getWorkDate. The other methods format the current time, parse and shift time strings, and
 * map small codes to labels or minutes.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.common.entites.SchedulePbForMonth;
import com.solvezo.zhenlipai.common.entites.SchedulePbForMonthOfGroup;
import com.solvezo.zhenlipai.common.entites.Works;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期处理工具
 */
public class CalendarUtils {

	/**
	 * Returns 28 to 31 for a month from 1 to 12. February gets 29 whenever year is divisible by 4.
	 * Any month not listed, including out-of-range values, falls to 30.
	 */
	public static int getDaysOfMonth(int year, int month) {
		int days;
		boolean isLeapyear = year % 4 == 0;
		switch (month) {
		case 2:
			if (isLeapyear)
				days = 29;
			else
				days = 28;
			break;
		case 1:
		case 3:
		case 5:
		case 10:
		case 12:
		case 7:
		case 8:
			days = 31;
			break;
		default:
			days = 30;
		}
		return days;
	}
	/**
	 * Gives the column of the 1st of the month in a Sunday-first grid. Calendar.DAY_OF_WEEK runs
	 * from 1 (Sunday) to 7, so the result is 0 to 6. month is 1-based, hence month - 1.
	 */
	public static int getWeekdayOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Builds the 42 cells as {type, day, flag}. type is "1" for the previous month, "0" for the
	 * shown month and "2" for the next month. flag is the text of sb.isExist for that date and the
	 * userId stored in preferences. Example: a 31-day month starting on Wednesday after a 30-day
	 * month has weekday 3, so cells 0-2 hold 28, 29 and 30, cells 3-33 hold 1-31, and cells 34-41
	 * hold 1-8 of the next month.
	 */
	public static ArrayList<String[]> getDaynumOfMonth(int year, int month, WorkScheduleDBBusiness sb, SharedPreferenceUtil sp) throws Exception {
		ArrayList<String[]> retList = new ArrayList<String[]>();
		int days = getDaysOfMonth(year, month);
		int weekday = getWeekdayOfMonth(year, month);
		// January's previous month is December, so 31 is used instead of asking for month 0.
		int prevMonthdays = month != 1 ? getDaysOfMonth(year, month - 1): 31;
		for (int i = 0; i < 42; i++) {
			if (i < weekday) {
				// Counts up to the previous month's last day: cell weekday-1 gives exactly
				// prevMonthdays.
				String data = (prevMonthdays- weekday + 1 + i) + "";
				int y,m;
				// The month before January belongs to the previous year, so both year and month
				// change.
				if (month != 1) {
					y=year; 
					m=month - 1;
				}else{
					y=year - 1;m=12;
				}
				String isExist = sb.isExist(y+"-"+valueofNum(m+"")+"-"+valueofNum(data),sp.loadIntPrefer("userId")+"") + "";
				String[] dayData = { 1 + "", data, isExist };
				retList.add(dayData);
			} else if (i < weekday + days) {
				String data = (i - weekday + 1) + "";
				String isExist = sb.isExist(year+"-"+valueofNum(month+"")+"-"+valueofNum(data),sp.loadIntPrefer("userId")+"") + "";
				String[] dayData = { 0 + "", data, isExist};
				retList.add(dayData);
			} else {
				// Restarts at 1 for the first cell after the shown month's last day.
				String data = (i - days - weekday + 1) + "";
				int y,m;
				// After December the date rolls into January of the next year.
				if (month != 12) {
					y=year; 
					m=month + 1;
				}else{
					y=year + 1;m=1;
				}
				String isExist = sb.isExist(y+"-"+valueofNum(m+"")+"-"+valueofNum(data),sp.loadIntPrefer("userId")+"") + "";
				String[] dayData = { 2 + "", data, isExist};
				retList.add(dayData);
			}
			
		}
		return retList;
	}
	
	/**
	 * Uses the same grid as the String[] overload, but each cell is a SchedulePbForMonth. It holds
	 * the day type (1 previous, 0 current, 2 next), the day number, and the schedules
	 * sb.getSchedulePbs returns for that date and userId.
	 */
	public static ArrayList<SchedulePbForMonth> getDaynumOfMonth(int year, int month, WorkScheduleDBBusiness sb, int userId) throws Exception {
		ArrayList<SchedulePbForMonth> retList = new ArrayList<SchedulePbForMonth>();
		int days = getDaysOfMonth(year, month);
		int weekday = getWeekdayOfMonth(year, month);
		int prevMonthdays = month != 1 ? getDaysOfMonth(year, month - 1): 31;
		for (int i = 0; i < 42; i++) {
			SchedulePbForMonth bean = new SchedulePbForMonth();
			if (i < weekday) {
				int d = (prevMonthdays- weekday + 1 + i);
				int y,m;
				if (month != 1) {
					y=year; 
					m=month - 1;
				}else{
					y=year - 1;m=12;
				}
				bean.setDayType(1);
				bean.setDayNum(d);
				bean.setSchedulePbs(sb.getSchedulePbs(y+"-"+valueofNum(m+"")+"-"+valueofNum(d+""),userId+""));
			} else if (i < weekday + days) {
				int day  = (i - weekday + 1);
				bean.setDayType(0);
				bean.setDayNum(day);
				bean.setSchedulePbs(sb.getSchedulePbs(year+"-"+valueofNum(month+"")+"-"+valueofNum(day+""),userId+""));
			} else {
				int d = (i - days - weekday + 1);
				int y,m;
				if (month != 12) {
					y=year; 
					m=month + 1;
				}else{
					y=year + 1;m=1;
				}
				bean.setDayType(2);
				bean.setDayNum(d);
				bean.setSchedulePbs(sb.getSchedulePbs(y+"-"+valueofNum(m+"")+"-"+valueofNum(d+""),userId+""));
			}
			retList.add(bean);
		}
		return retList;
	}
	
	/**
	 * Uses the same grid, but schedules come from the supplied works list rather than the
	 * database. Each cell scans the whole list and keeps entries whose getWorkDate equals the
	 * cell's yyyy-MM-dd string exactly. That makes 42 full passes, and an entry dated in any other
	 * form lands in no cell.
	 */
	public static ArrayList<SchedulePbForMonthOfGroup> getDaynumOfMonth(int year, int month, ArrayList<Works> works, int userId) throws Exception {
		ArrayList<SchedulePbForMonthOfGroup> retList = new ArrayList<SchedulePbForMonthOfGroup>();
		int days = getDaysOfMonth(year, month);
		int weekday = getWeekdayOfMonth(year, month);
		int prevMonthdays = month != 1 ? getDaysOfMonth(year, month - 1): 31;
		for (int i = 0; i < 42; i++) {
			SchedulePbForMonthOfGroup bean = new SchedulePbForMonthOfGroup();
			if (i < weekday) {
				ArrayList<Works> newWorks = new ArrayList<Works>();  
				int d = (prevMonthdays- weekday + 1 + i);
				int y,m;
				if (month != 1) {
					y=year; 
					m=month - 1;
				}else{
					y=year - 1;m=12;
				}
				String getDate = y+"-"+valueofNum(m+"")+"-"+valueofNum(d+"");
				for (Works w : works) {
					if(getDate.equals(w.getWorkDate()))
						newWorks.add(w);
				}
				bean.setDayType(1);
				bean.setDayNum(d);
				bean.setSchedulePbs(newWorks);
			} else if (i < weekday + days) {
				ArrayList<Works> newWorks = new ArrayList<Works>();  
				int day  = (i - weekday + 1);
				String getDate = year+"-"+valueofNum(month+"")+"-"+valueofNum(day+"");
				for (Works w : works) {
					if(getDate.equals(w.getWorkDate()))
						newWorks.add(w);
				}
				bean.setDayType(0);
				bean.setDayNum(day);
				bean.setSchedulePbs(newWorks);
			} else {
				ArrayList<Works> newWorks = new ArrayList<Works>();  
				int d = (i - days - weekday + 1);
				int y,m;
				if (month != 12) {
					y=year; 
					m=month + 1;
				}else{
					y=year + 1;m=1;
				}
				String getDate = y+"-"+valueofNum(m+"")+"-"+valueofNum(d+"");
				for (Works w : works) {
					if(getDate.equals(w.getWorkDate()))
						newWorks.add(w);
				}
				bean.setDayType(2);
				bean.setDayNum(d);
				bean.setSchedulePbs(newWorks);
			}
			retList.add(bean);
		}
		return retList;
	}
	
	
	/**
	 * Left-pads a number string when its value is below 10: "7" becomes "07", while "12" is
	 * unchanged. value must parse as an int, or NumberFormatException is thrown.
	 */
	public static String valueofNum(String value) {
		if (Integer.parseInt(value) < 10) {
			value = "0" + value;
		}
		return value;
	}
	/**
	 * 获取系统时间，精确到秒
	 *
	 */
	public static String getDateTime() {
		// Formats the current local time as yyyy-MM-dd HH:mm:ss. Calendar.MONTH is zero-based,
		// hence the + 1.
		Date d = new Date();
		Calendar cad = Calendar.getInstance();
		cad.setTime(d);
		String date = cad.get(Calendar.YEAR) + "";
		date += "-" + valueofNum((cad.get(Calendar.MONTH) + 1) + "");
		date += "-" + valueofNum(cad.get(Calendar.DAY_OF_MONTH) + "");
		date += " " + valueofNum(cad.get(Calendar.HOUR_OF_DAY) + "");
		date += ":" + valueofNum(cad.get(Calendar.MINUTE) + "");
		date += ":" + valueofNum(cad.get(Calendar.SECOND) + "");

		return date;
	}
	/**
	 * 获取系统时间，精确到天
	 *
	 */
	public static String getDate() {
		Date d = new Date();
		Calendar cad = Calendar.getInstance();
		cad.setTime(d);
		String date = cad.get(Calendar.YEAR) + "";
		date += "-" + valueofNum((cad.get(Calendar.MONTH) + 1) + "");
		date += "-" + valueofNum(cad.get(Calendar.DAY_OF_MONTH) + "");

		return date;
	}
	/**
	 * 获取系统时间，精确到小时和分
	 *
	 */
	public static String getTime() {
		Date d = new Date();
		Calendar cad = Calendar.getInstance();
		cad.setTime(d);
		String date = "";
		date += "" + valueofNum(cad.get(Calendar.HOUR_OF_DAY) + "");
		date += ":" + valueofNum(cad.get(Calendar.MINUTE) + "");

		return date;
	}
	/**
	 * 获取系统时间，精确到时分秒
	 *
	 */
	public static String getTimeSecond() {
		Date d = new Date();
		Calendar cad = Calendar.getInstance();
		cad.setTime(d);
		String date = "";
		date += "" + valueofNum(cad.get(Calendar.HOUR_OF_DAY) + "");
		date += ":" + valueofNum(cad.get(Calendar.MINUTE) + "");
		date += ":" + valueofNum(cad.get(Calendar.SECOND) + "");

		return date;
	}
	/**
	 * 获取年份的周
	 */
	public static String getWeekOfYear(){
		// WEEK_OF_YEAR follows the default locale's first-day-of-week rules, so the same day can
		// give different numbers on differently configured devices.
		Date d = new Date();
		Calendar cad = Calendar.getInstance();
		cad.setTime(d);
		int week = cad.get(Calendar.WEEK_OF_YEAR);
		String  weekOfDay = "";
		weekOfDay += week;
		return weekOfDay;
	}

	/**
	 * 显示 周几
	 */
	public static String s_week(String week){
		String s_week = "";
		// Accepts "1" to "7", with 1 as Monday and 7 as Sunday, the numbering getDayOfWeek
		// produces. Other numbers give "", and non-numeric text throws NumberFormatException.
		switch (Integer.valueOf(week)) {
		case 1:
			s_week = "周一";
			break;
		case 2:
			s_week = "周二";
			break;
		case 3:
			s_week = "周三";
			break;
		case 4:
			s_week = "周四";
			break;
		case 5:
			s_week = "周五";
			break;
		case 6:
			s_week = "周六";
			break;
		case 7:
			s_week = "周日";
			break;
		default:
			break;
		}

		return s_week;
	}

	/**
	 * 获取周
	 */
	public static String getWeekOfYear(int year,int month,int day){
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		// set changes only year, month and day, so the current time of day is kept. month is
		// 1-based here.
		now.set(year,month-1,day);
		return now.get(Calendar.WEEK_OF_YEAR)+"";
	}
	/**
	 * 获取星期
	 */
	public static String getDayOfWeek(int year,int month,int day){
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		now.set(year,month-1,day);
		// Shifts DAY_OF_WEEK to 0 (Sunday) through 6, then maps Sunday to 7, so the result runs
		// from Monday 1 to Sunday 7.
		int w = now.get(Calendar.DAY_OF_WEEK)-1;
		String dw = "";
		if (w == 0) {
			dw = "7";
		}else{
			dw += w;
		}

		return dw;
	}
	/**
	 * 组装日期
	 */
	public static String getDate(int year,int month,int day){
		// Builds the same yyyy-MM-dd key the grid methods use: month 3 and day 5 give year-03-05.
		String date = year+"-";
		date += valueofNum(month + "")+"-";
		date += valueofNum(day + "");

		return date;
	}
	/**
	 * 转换时间段表示类型
	 */
	public static String formatPeriod(String period){
		// Week lists arrive as numbers joined by " ,". The already-compressed full form is
		// returned as is.
		if("1-30周".equals(period)){
			return "1-30周";
		}
		String[] p = period.split(" ,");
		// Thirty entries are taken as the full 1-30 range without checking their values.
		if(p.length == 30){
			return "1-30周";
		}

		// a counts even weeks and b counts odd ones. Each entry is trimmed before parsing, and a
		// non-numeric entry throws NumberFormatException.
		int a = 0;
		int b = 0;
		for(int i =0;i<p.length;i++){
			if(Integer.valueOf(p[i].trim())%2==0){
				a++;
			}else{
				b++;
			}
		}
		// Fifteen even entries give the even-week label (双) and fifteen odd ones give the odd-week
		// label (单). The even test runs first.
		if(a==15){
			return "1-30周(双)";
		}
		if(b==15){
			return "1-30周(单)";
		}
		return period.replaceAll(" ,", "")+"周";
	}
	/**
	 * 加时间
	 */
	public static String addSecond(String date,int second) throws Exception {
		// Parses yyyy-MM-dd HH:mm:ss, adds second (negative values go back) and lets Calendar
		// carry over, so 23:59:50 plus 15 becomes 00:00:05 on the next day. Input in another form
		// throws ParseException.
		SimpleDateFormat sdf  =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date d = sdf.parse(date);
		Calendar cad = Calendar.getInstance();
		cad.setTime(d);
		cad.add(Calendar.SECOND, second);
		String date1 = cad.get(Calendar.YEAR) + "";
		date1 += "-" + valueofNum((cad.get(Calendar.MONTH) + 1) + "");
		date1 += "-" + valueofNum(cad.get(Calendar.DAY_OF_MONTH) + "");
		date1 += " " + valueofNum(cad.get(Calendar.HOUR_OF_DAY) + "");
		date1 += ":" + valueofNum(cad.get(Calendar.MINUTE) + "");
		date1 += ":" + valueofNum(cad.get(Calendar.SECOND) + "");
		return date1;
	}
	public static String getAge(String strBirthday){
		// Null and empty input both give "". The equals call comes first and returns false for
		// null, so the null test is still reached.
		if("".equals(strBirthday)||strBirthday == null){
			return "";
		}
		Calendar nowCal=Calendar.getInstance();
		Calendar cal=Calendar.getInstance();
		// Expects yyyy-MM-dd. Each part is parsed as an int, so a missing or non-numeric part
		// throws.
		String[] bay = strBirthday.split("-");
		cal.set(Integer.parseInt(bay[0]), Integer.parseInt(bay[1])-1, Integer.parseInt(bay[2]));

		// Starts from the difference in calendar years, which is corrected below.
		int age=nowCal.get(Calendar.YEAR)-cal.get(Calendar.YEAR);

		if (cal.after(nowCal)) {
			return "";
        }
		// Someone born this year is still reported as 1岁 rather than 0.
		if (age == 0) {
            return "1岁";
        }
		// Moving today into the birth year leaves only month, day and time to compare. If this
		// year's birthday has not come yet, one year is taken off. For example, born in June of
		// last year and asked in March gives 1 - 1 = 0, which is reported as 1岁.
		nowCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        if (nowCal.before(cal))
        {
            age--;
            if (age == 0) {
                return "1岁";
            }
        }
        return age+"岁";
	}
	public static boolean isTimeOver(int hour){
		// Returns true while today's time with its hour replaced by hour, keeping the current
		// minutes and seconds, is still ahead. At 14:20, hour 18 gives 18:20 and true, while hour
		// 9 gives 09:20 and false. The gap stays under one day, so intValue cannot overflow.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		Date date = new Date();
		date.setHours(hour);
		now.setTime(date);
		Long timeInterval = now.getTimeInMillis() - System.currentTimeMillis();
		if(timeInterval.intValue() > 0){
			return true;
		}
		return false;
	}


	public static int getMonthOfWeek(int year, int month, int dayOfMonth) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// WEEK_OF_MONTH depends on the locale's first day of week. The time of day is kept from
		// now.
		cal.set(year, month - 1, dayOfMonth);

		return cal.get(Calendar.WEEK_OF_MONTH);
	}

	/**
	 * Returns the seven yyyy-MM-dd strings of the grid row holding the given day, so dates from
	 * neighbouring months fill the row's ends. The row comes from WEEK_OF_MONTH. With Sunday as
	 * the first day of week, a month starting on Wednesday gives week 2 for day 5, so cells 7-13
	 * become days 5 to 11.
	 */
	public static List<String> getWeek(int year, int month, int day) {
		List<String> days = new ArrayList<String>();
		int week = getMonthOfWeek(year,month,day);
		int day_week = getWeekdayOfMonth(year,month);
		int day_nums = getDaysOfMonth(year,month);
		int prevMonthdays = month != 1 ? getDaysOfMonth(year, month - 1): 31;
		for (int i = (week-1)*7; i < week*7; i++) {
			if (i < day_week) {
				int d = (prevMonthdays- day_week + 1 + i);
				int y,m;
				if (month != 1) {
					y=year;
					m=month - 1;
				}else{
					y=year - 1;m=12;
				}
				String dateStr = y+"-"+valueofNum(m+"")+"-"+valueofNum(d+"");
				days.add(dateStr);
			} else if (i < day_week + day_nums) {
				String dateStr = year+"-"+valueofNum(month+"")+"-"+valueofNum((i - day_week + 1)+"");
				days.add(dateStr);
			} else {
				int d = (i - day_nums - day_week + 1);
				int y,m;
				if (month != 12) {
					y=year;
					m=month + 1;
				}else{
					y=year + 1;m=1;
				}
				String dateStr = y+"-"+valueofNum(m+"")+"-"+valueofNum(d+"");
				days.add(dateStr);
			}
		}
		return days;
	}

	/**
	 * 获取两个时间相见相差时间
	 */
	public static long getMistiming(String time_1,String time_2){
		// Returns time_1 minus time_2 in milliseconds, positive when time_1 is later. Both must be
		// yyyy-MM-dd HH:mm:ss, and a parse failure becomes an IllegalArgumentException naming both
		// strings.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long diff=0;
		try {
			Date now = df.parse(time_1);
			Date date=df.parse(time_2);
			 diff = now.getTime()-date.getTime();


		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot parse time: " + time_1 + ", " + time_2, e);
		}
		return diff;
	}

	/**
	 * 格式化时间 返回 时:分:秒
	 */
	public static String timeFormat(Context mContext) {
		// Returns the current local time as HH:mm:ss. java.sql.Date formats like any other Date
		// here.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		java.sql.Date curDate = new java.sql.Date(System.currentTimeMillis());
		return sdf.format(curDate);
	}

	/**
	 * 返回 年-月-日
	 */
	public static String timeFormat(long mm){
		// mm is in epoch milliseconds, unlike getLongToDateString, which takes seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(mm));
	}

	/**
	 * 返回 当前年月日 时分秒
	 */
	public static String timeFormat(){
		// The pattern ends with a space, so the returned string does too.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * s时间转换为字符串类型
	 */
	public static String getLongToDateString(String format, long date){
		// date is in epoch seconds, and 0 gives "" instead of the epoch start.
		if(date == 0l){
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(date * 1000L));
	}

	/**
	 * 将时间字符串转换成时间戳
	 */
	public static long dataToStamp(String time){
		// Returns epoch seconds. When parsing fails the trace is printed and -1 is returned, so
		// callers must check for -1.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timestamp = -1;
		try {
			timestamp = (format.parse(time).getTime())/1000;
		} catch (ParseException e) {
			e.printStackTrace();
			}
		return timestamp;
	}
	/**
	 * 将时间字符串转换成时间戳
	 */
	public static long dataToStamp2(String time){
		// Works like dataToStamp but takes yyyy-MM-dd HH:mm input, so seconds count as zero.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long timestamp = -1;
		try {
			timestamp = (format.parse(time).getTime())/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * 根据某一个值返回提醒时间
	 */
	public static int remindTime(int remind){
		// Maps a reminder option to minutes before the event. Codes 0 and any unknown value give
		// -1, and 1 gives 0. Codes 2 to 5 give 10, 15, 30 and 60.
		int remindTime = -1;
		switch (remind) {
		case 0:
			// 无
			remindTime =-1;
			break;
		case 1:
			// 准点
			remindTime = 0;
			break;
		case 2:
			// 十分钟
			remindTime = 10;
			break;
		case 3:
			// 十五分
			remindTime = 15;
			break;
		case 4:
			// 半小时
			remindTime = 30;
			break;
		case 5:
			// 一小时
			remindTime = 60;
			break;

		default:
			break;
		}
		return remindTime;
	}
}
