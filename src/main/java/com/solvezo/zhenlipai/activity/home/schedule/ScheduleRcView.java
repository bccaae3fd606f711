/*
 * Drives a month calendar grid and the list of schedule entries for the selected day, working
 * inside a view handed in by its host. The constructor sets today's date, binds widgets and then
 * builds adapters. year and month track the displayed month, while t_year, t_month and day track
 * the selected day, which may lie in a neighbouring month. daynum and list are shared with the two
 * adapters and are cleared and refilled in place. Arrow buttons or a vertical fling change the
 * month, a cell tap selects a day, and the add button or an entry tap opens
 * ScheduleRcModifyActivity; the host's onResume call reloads data when that activity has raised
 * its refresh flag.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.ScheduleRcCalendarAdapter;
import com.solvezo.zhenlipai.adapter.ScheduleRcDataAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日程视图
 */
public class ScheduleRcView implements View.OnClickListener, AdapterView.OnItemClickListener, ScheduleRcDataAdapter.CalendarCallback, View.OnTouchListener, GestureDetector.OnGestureListener {
	private FragmentActivity context;
	// 本月
	private int month;
	// 本年
	private int year;
	// 点击天数的所在月和所在年
	private int t_month, t_year;
	// 点的是本月还是上个月或是下个月
	private int is_month;
	// 点击天数
	private int day;
	// 点击的时间
	private String hour, mins;
	/**
	 * Each element holds a month marker at [0] (1 previous month, 2 next, otherwise current, as
	 * read by initT_ym) and a day number at [1]. The calendar adapter holds this same list, so it
	 * must be mutated, not replaced.
	 */
	private ArrayList<String[]> daynum = new ArrayList<String[]>();
	private TextView ym_text;
	private ImageView previous_month_rc, next_month_rc;
	private GridView calendar_rc;
	private WorkScheduleDBBusiness workScheduleDBBusiness;
	private SharedPreferenceUtil preferences;
	private ScheduleRcCalendarAdapter c_adapter_rc;
	private ScheduleRcDataAdapter s_adapter;
	// 列表显示日程详情
	private ListView listview;
	/**
	 * The same instance is given to the data adapter and refilled in place by refreshScheduleData.
	 */
	private ArrayList<ScheduleRc> list = new ArrayList<ScheduleRc>();
	private TextView today_rc, add_rc;
	// 无日程时显示的提示
	private TextView isVisible;
	// 向上划出动画
	private Animation up_in;
	// 向下划出动画
	private Animation down_in;
	// 手势监听
	private GestureDetector mGestureDetector;
	private View view;
	/**
	 * Grid position of the last tapped cell, or -1 for none. onResume and setCalendarCallback
	 * reuse it so a reload keeps the highlighted cell.
	 */
	private int index = -1;

	public ScheduleRcView(FragmentActivity context, View view) {
		this.context = context;
		this.view = view;
		mGestureDetector = new GestureDetector(context, this);
		up_in = AnimationUtils.loadAnimation(context, R.anim.up_in);
		down_in = AnimationUtils.loadAnimation(context, R.anim.down_in);
		// year and month must be set before initInstance creates the calendar adapter with them,
		// and before setYMText runs.
		initToday();

		// initWidget must come before initInstance: the data adapter receives isVisible, and the
		// grid and list must exist to take their adapters. No data is loaded here; the first load
		// happens in onResume, because ScheduleRcModifyActivity.isRefresh starts true.
		initWidget();
		initInstance();
	}

	private void initInstance() {
		workScheduleDBBusiness = WorkScheduleDBBusinessImpl.getInstance(context);
		preferences = SharedPreferenceUtil.getInstance(context);
		c_adapter_rc = new ScheduleRcCalendarAdapter(context, year, month, daynum);
		s_adapter = new ScheduleRcDataAdapter(context, list, workScheduleDBBusiness, isVisible);
		s_adapter.setCalendarCallback(this);

		calendar_rc.setAdapter(c_adapter_rc);
		listview.setAdapter(s_adapter);
	}

	private void initWidget() {
		add_rc = (TextView) view.findViewById(R.id.add_rc);
		add_rc.setOnClickListener(this);

		today_rc = (TextView) view.findViewById(R.id.today_rc);
		today_rc.setOnClickListener(this);

		previous_month_rc = (ImageView) view.findViewById(R.id.previous_month_rc);
		previous_month_rc.setOnClickListener(this);
		next_month_rc = (ImageView) view.findViewById(R.id.next_month_rc);
		next_month_rc.setOnClickListener(this);
		ym_text = (TextView) view.findViewById(R.id.ym_text_rc);
		isVisible = (TextView) view.findViewById(R.id.isvisible_rc);
		calendar_rc = (GridView) view.findViewById(R.id.myCalendar_rc);
		calendar_rc.setOnItemClickListener(this);
		calendar_rc.setOnTouchListener(this);
		calendar_rc.setLongClickable(true);
		// 列表显示
		listview = (ListView) view.findViewById(R.id.listview_rc);
		listview.setOnItemClickListener(this);

		setYMText();
	}

	public void onResume() {

		// The flag is cleared after reloading, so later resumes without a save skip the database
		// queries.
		if (ScheduleRcModifyActivity.isRefresh) {
			refreshCalendar(index);
			refreshScheduleData();
			ScheduleRcModifyActivity.isRefresh = false;
			Log.i("日程刷新", "我是日程");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_rc:
				// 进行新的日程设置
				ScheduleRc s = new ScheduleRc();
				// The new entry gets the selected day, the current hour and minute, and empty
				// content. The hour and mins fields are overwritten as a side effect.
				Date date = new Date();
				// 设置当前时间
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				hour = CalendarUtils.valueofNum(cal.get(Calendar.HOUR_OF_DAY) + "");
				mins = CalendarUtils.valueofNum(cal.get(Calendar.MINUTE) + "");
				// 设置日期
				s.setDate(t_year + "-" + CalendarUtils.valueofNum(t_month + "") + "-" + CalendarUtils.valueofNum(day + ""));
				s.setTime(hour + ":" + mins);
				s.setContent("");
				addModifySchedule(s);
				break;
			case R.id.today_rc:
				// Resets both the displayed month and the selected day to today. Passing -1 clears
				// the highlighted cell.
				initToday();
				setYMText();
				refreshCalendar(-1);
				refreshScheduleData();
				break;
			case R.id.previous_month_rc:
				// The arrows move only the displayed month; the selected day and its list stay as
				// they were.
				previousMonth();
				setYMText();
				refreshCalendar(-1);
				break;
			case R.id.next_month_rc:
				nextMonth();
				setYMText();
				refreshCalendar(-1);
				break;
			default:
				break;
		}
	}

	// 日历点击刷新日程

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.listview_rc:
				ScheduleRc s = new ScheduleRc();
				// The listed entry itself is sent for editing; the freshly constructed object is
				// discarded.
				s = list.get(position);
				addModifySchedule(s);
				break;
			case R.id.myCalendar_rc:
				index = position;
				c_adapter_rc.setIsSelectDay(position);
				c_adapter_rc.notifyDataSetChanged();
				// 所在月份：本月、上个月或下个月
				is_month = Integer.parseInt(daynum.get(position)[0]);

				// 点击的日期
				day = Integer.valueOf(daynum.get(position)[1]);

				// 刷新日程安排
				initT_ym();
				refreshScheduleData();
				break;
		}
	}

	@Override
	public void setCalendarCallback(boolean b) {
		// When the adapter reports true, the grid is rebuilt, keeping the current selection.
		if (b)
			refreshCalendar(index);
	}

	// =======================各种动态或者刷新呢操作===============================
	private void addModifySchedule(ScheduleRc s) {
		Intent intent = new Intent(context, ScheduleRcModifyActivity.class);
		// Passing false means the edit screen sets only its own refresh flag, which onResume here
		// checks.
		intent.putExtra("isRCRefresh", false);
		intent.putExtra("schedule", s);
		context.startActivity(intent);
	}

	/** 向下划日历 月份减1 动画 */
	private void previousMonth() {
		// 上个月动画
		calendar_rc.startAnimation(down_in);
		// Wraps the year, for example month 1 of year Y becomes month 12 of Y-1.
		if (month == 1) {
			month = 12;
			year--;
		} else {
			month--;
		}
	}

	/** 向上划日历 月份加1 动画 */
	private void nextMonth() {
		// 下个月动画
		calendar_rc.startAnimation(up_in);
		// Wraps forward, for example month 12 of year Y becomes month 1 of Y+1.
		if (month == 12) {
			month = 1;
			year++;
		} else {
			month++;
		}
	}

	/**
	 * 根据滑动和点击日历刷新当月日期
	 * 
	 * @param isSelectDay 选中的格子位置，-1 为不选中
	 */
	private void refreshCalendar(int isSelectDay) {
		// Cleared first, so if the query throws, the grid shows no cells for the month instead of
		// stale ones.
		daynum.clear();
		try {
			daynum.addAll(CalendarUtils.getDaynumOfMonth(year, month, workScheduleDBBusiness, preferences));
		} catch (Exception e) {
			e.printStackTrace();
		}
		c_adapter_rc.setIsSelectDay(isSelectDay);
		c_adapter_rc.setYear(year);
		c_adapter_rc.setMonth(month);
		c_adapter_rc.notifyDataSetChanged();
	}

	/** 根据数据库和上天还是下个月刷新日程内容 */
	private void refreshScheduleData() {
		list.clear();
		try {
			// Queries by the selected date and the userId stored in preferences. The cast assumes
			// getSchedules returns an ArrayList.
			list.addAll((ArrayList<ScheduleRc>) workScheduleDBBusiness.getSchedules(t_year + "-" + CalendarUtils.valueofNum(t_month + "") + "-" + CalendarUtils.valueofNum(day + ""), String.valueOf(preferences.loadIntPrefer("userId"))));
			// The "no schedule" hint is shown only when the day has no entries.
			if (list.size() > 0) {
				isVisible.setVisibility(View.INVISIBLE);
			} else {
				isVisible.setVisibility(View.VISIBLE);
			}
			s_adapter.setList(list);
			s_adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initToday() {
		// 设置当前时间
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		year = cal.get(Calendar.YEAR);
		t_year = year;
		month = cal.get(Calendar.MONTH) + 1;
		t_month = month;
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = CalendarUtils.valueofNum(cal.get(Calendar.HOUR_OF_DAY) + "");
		mins = CalendarUtils.valueofNum(cal.get(Calendar.MINUTE) + "");
	}

	/** 设置日历格子显示当前月份 */
	private void setYMText() {
		ym_text.setText(year + "年" + month + "月");

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling of more than 20 pixels upward with vertical speed above 10 shows the next month,
		// and the same downward shows the previous one. false is returned in every case.
		if (e1.getY() - e2.getY() > 20 && Math.abs(velocityY) > 10) { // 向上滑
			nextMonth();
			setYMText();
			refreshCalendar(-1);
		} else if (e2.getY() - e1.getY() > 20 && Math.abs(velocityY) > 10) { // 向下滑
			previousMonth();
			setYMText();
			refreshCalendar(-1);

		}
		return false;
	}

	/**
	 * Resolves the selected cell's real year and month from its marker. For example, with January
	 * of year Y shown, a cell marked 1 gives December of Y-1, and with December shown, a cell
	 * marked 2 gives January of Y+1.
	 */
	private void initT_ym() {

		t_year = year;
		t_month = month;

		switch (is_month) {
			case 1:
				if (month != 1) {
					t_month = month - 1;
				} else {
					t_month = 12;
					t_year = year - 1;
				}
				break;
			case 2:
				if (month != 12) {
					t_month = month + 1;
				} else {
					t_month = 1;
					t_year = year + 1;
				}
				break;
			default:
				t_year = year;
				t_month = month;
				break;
		}
	}
}
