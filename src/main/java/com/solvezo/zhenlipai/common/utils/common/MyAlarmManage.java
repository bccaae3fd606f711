/*
 * Schedules and cancels broadcast alarms through AlarmManager. The request id and intent identify
 * each alarm, so the same pair replaces or cancels an earlier one. remind parses date and time
 * strings into a Calendar, builds an intent carrying the schedule bean, and calls sendAlarm with a
 * lead time in minutes. The second sendAlarm repeats daily instead of firing once.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvezo.zhenlipai.common.entites.ScheduleRc;

import java.util.Calendar;

public class MyAlarmManage {

	public static void sendAlarm(Context context, int id, Intent intent,
								 Calendar calendar, int t_remind) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same id and matching intent
		// and updates its extras, so a later call with the same id replaces the alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// t_remind 为 -1 时取消提醒，否则提前 t_remind 分钟提醒
		if(t_remind == -1){
			am.cancel(pi);
		}else {
			// The fire time is the event time minus the lead time: an event at 10:00 with t_remind
			// 15 fires at 9:45; if that moment has already passed, no alarm is set.
			long Millios = (calendar.getTimeInMillis()
					- (long) (t_remind * 60 * 1000))
					- System.currentTimeMillis();
			Log.i("isOver", "" + Millios);
			if (Millios > 0) {
				am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()
						- (long) (t_remind * 60 * 1000), pi);
			}
		}
	}

	public static void sendAlarm(Context context, int id, Intent intent,
			Calendar calendar) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// If today's time has passed, the first alarm moves one day ahead: a calendar time of
		// 08:00 checked at 09:00 first fires at 08:00 the next day, then every day after.
		long Millios = calendar.getTimeInMillis() - System
				.currentTimeMillis();
		Log.i("时间间隔", "" + Millios);

		if (Millios > 0) {
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
		} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY,
					AlarmManager.INTERVAL_DAY, pi);
		}

	}

	public static void cancelAlarm(Context context, Intent receiverIntent,
			int id) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// To cancel, the intent must match the one used when scheduling (same action) and the id
		// must be the same.
		PendingIntent sender = PendingIntent.getBroadcast(context, id,
				receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(sender);
	}

	public static void remind(Context con, String s_date, String s_time,
			int s_id, int t_remind, ScheduleRc bean) {

		// Dates are split on "-" as year, month, day and times on ":" as hour and minute; a part
		// that is not a number throws NumberFormatException to the caller.
		String[] date = s_date.split("-");
		String[] time = s_time.split(":");

		Intent intent = new Intent();
		intent.putExtra("schedule", bean);
		intent.setAction("com.solvezo.zhenlipai.schedulereceiver");

		Calendar calendar = Calendar.getInstance();
		// Starting from now keeps the current seconds and milliseconds, because the set call below
		// does not touch those fields.
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The month is reduced by one because Calendar counts months from 0, so "2024-03-05" sets
		// March.
		calendar.set(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1,
				Integer.valueOf(date[2]), Integer.valueOf(time[0]),
				Integer.valueOf(time[1]));

		MyAlarmManage.sendAlarm(con, s_id, intent, calendar, t_remind);
	}

}
