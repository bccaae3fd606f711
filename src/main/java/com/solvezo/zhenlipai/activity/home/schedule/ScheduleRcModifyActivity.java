/*
 * Edits or creates one schedule entry passed in the launching Intent under "schedule". onCreate
 * reads the intent, gets the DB business singleton and then fills the date, time and content
 * widgets from that entry, so initIntentData must run before initWidget. Wheel-picker dialogs
 * change the year, month, day, hour and mins fields. The set button builds a fresh entry from
 * those fields and the typed text. addModify inserts it when its id is 0 and updates it otherwise,
 * rejects a date and time already taken, schedules an alarm, and through sfinish sets static
 * refresh flags before closing.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.MyAlarmManage;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.OnWheelScrollListener;
import com.speedven.pickview.widget.WheelView;

public class ScheduleRcModifyActivity extends BaseActivity implements View.OnClickListener {
	private EditText content;
	private TextView t_date, t_time,t_speech;
	private WorkScheduleDBBusiness workScheduleDBBusiness;
	// 年月日时分
	private int year, month, day, hour, mins;
	private WheelView w_year, w_month, w_day, w_hour, w_mins;
	/**
	 * Holds the entry as received, replaced in initIntentData; addModify compares it with the
	 * edited copy to see whether the date or time moved.
	 */
	private ScheduleRc s = new ScheduleRc();
	// 界面是否需要刷新
	public static boolean isRefresh = true;
	// 完成后是否通知日程计划界面刷新日程
	private boolean isRCRefresh = false;
	private ImageView btn_speech;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.schedule_modify);
		inflater = getLayoutInflater();
		initIntentData();
		initInstance();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	private void initIntentData() {
		Intent intent = getIntent();
		s = (ScheduleRc) intent.getSerializableExtra("schedule");
		isRCRefresh = intent.getBooleanExtra("isRCRefresh", false);
	}

	@Override
	protected void initInstance() {
		workScheduleDBBusiness = WorkScheduleDBBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		// 设置日期
		t_date = (TextView) findViewById(R.id.t_date);
		// Expects a date of three dash-separated numeric parts; Integer.valueOf reads "07" as 7,
		// so padded parts parse fine.
		String[] dateStr = s.getDate().split("-");
		year = Integer.valueOf(dateStr[0]);
		month = Integer.valueOf(dateStr[1]);
		day = Integer.valueOf(dateStr[2]);

		t_date.setText(year + "年" + CalendarUtils.valueofNum(month + "") + "月" + CalendarUtils.valueofNum(day + "") + "日");
		// 设置时间
		t_time = (TextView) findViewById(R.id.t_time);
		// Only the first two colon-separated parts are read, as hour and minutes; any further part
		// is ignored.
		String[] timeStr = s.getTime().split(":");
		hour = Integer.valueOf(timeStr[0]);
		mins = Integer.valueOf(timeStr[1]);

		t_time.setText(CalendarUtils.valueofNum(hour + "") + ":" + CalendarUtils.valueofNum(mins + ""));

		// 语音
		btn_speech = (ImageView) findViewById(R.id.speech);
		btn_speech.setOnClickListener(this);
		t_speech = (TextView) findViewById(R.id.t_speech);
		// 设置内容
		content = (EditText) findViewById(R.id.content);
		content.setText(s.getContent());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Only Back is consumed, closing the screen; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.date:
			getDataPick();
			break;
		case R.id.time:
			getTimePick();
			break;
		case R.id.set:

			// Trimming makes whitespace-only text count as empty, so it is rejected with a toast
			// instead of saved.
			String content_s = content.getText().toString().trim();
			if ("".equals(content_s)) {
				Toast.makeText(context, "请输入日程内容", Toast.LENGTH_SHORT).show();
			} else {
				// 设置日程内容
				ScheduleRc s2 = new ScheduleRc();
				// The original id decides insert versus update in addModify. Date and time come
				// from the picker fields rather than from s, and the remind setting is carried
				// over unchanged.
				s2.setId(s.getId());
				s2.setUserId(userId);
				s2.setDate(year + "-" + CalendarUtils.valueofNum(month + "") + "-" + CalendarUtils.valueofNum(day + ""));
				s2.setTime(CalendarUtils.valueofNum(hour + "") + ":" + CalendarUtils.valueofNum(mins + ""));
				s2.setContent(content_s);
				s2.setRemind(s.getRemind());
				addModify(s2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加或修改日程
	 */
	private void addModify(final ScheduleRc s) {
		try {
			// An id of 0 is treated as a new entry.
			if (s.getId() == 0) {
				Log.i("日程", "添加日程");
				// 判断是否存在该时段的日程
				if (workScheduleDBBusiness.isExistRcForDateTime(s)) {
					Toast.makeText(context, "同一时段已有日程了", Toast.LENGTH_SHORT).show();
				} else {

					// A new entry gets remind 2 and its alarm is given the offset 10 directly,
					// instead of going through CalendarUtils.remindTime.
					s.setRemind(2);
					// The row id returned by add, narrowed to int, becomes the alarm id for the
					// new entry.
					int id = (int) workScheduleDBBusiness.add(s);
					// 开启定时提醒
					MyAlarmManage.remind(context, s.getDate(), s.getTime(), id, 10, s);
					sfinish();
				}
			} else {
				Log.i("日程", "修改日程");
				// 修改日程
				int id = s.getId();
				// When neither date nor time changed, the duplicate-slot check is skipped. Only an
				// entry moved to a new date or time is checked against the others.
				if (this.s.getTime().equals(s.getTime()) && this.s.getDate().equals(s.getDate())) {// 无时间修改
					workScheduleDBBusiness.modify(s);
					// 开启定时提醒
					MyAlarmManage.remind(context, s.getDate(), s.getTime(), id, CalendarUtils.remindTime(s.getRemind()), s);
					sfinish();
				} else {
					// 判断是否存在该时段的日程
					if (workScheduleDBBusiness.isExistRcForDateTime(s)) {
						Toast.makeText(context, "同一时段已有日程了", Toast.LENGTH_SHORT).show();
					} else {
						workScheduleDBBusiness.modify(s);
						// 开启定时提醒
						MyAlarmManage.remind(context, s.getDate(), s.getTime(), id, CalendarUtils.remindTime(s.getRemind()), s);
						sfinish();
					}

				}
			}
		} catch (Exception e) {
			// Failures are logged and shown to the user, and the screen stays open.
			e.printStackTrace();
			Toast.makeText(context, "保存日程失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void sfinish() {
		// isRCRefresh comes from the intent. ScheduleRcView passes false, so this branch is
		// skipped for it, while the plain refresh flags below are still set.
		if (isRCRefresh)
			SchedulePlanFragment.isRCRefresh = true;
		SchedulePlanFragment.isRefresh = true;
		// Set before finish so ScheduleRcView.onResume, which reads and clears this flag, reloads
		// its calendar and list.
		isRefresh = true;
		finish();
	}

	private void getDataPick() {
		View vDatePicker = inflater.inflate(R.layout.popwindow_datapick, null);

		w_year = (WheelView) vDatePicker.findViewById(R.id.year);
		// Wheel index equals year minus 2000, so for example 2031 is index 31. Years outside
		// 2000–2099 have no item.
		w_year.setAdapter(new NumericWheelAdapter(2000, 2099));
		w_year.setLabel("年");
		w_year.setCyclic(true);
		w_year.addScrollingListener(scrollListener);

		w_month = (WheelView) vDatePicker.findViewById(R.id.month);
		w_month.setAdapter(new NumericWheelAdapter(1, 12));
		w_month.setLabel("月");
		w_month.setCyclic(true);
		w_month.addScrollingListener(scrollListener);

		w_day = (WheelView) vDatePicker.findViewById(R.id.day);
		// The day wheel is sized for the month being edited before its selection is set, so the
		// day index falls inside that month's range.
		initDay(year, month);
		w_day.setLabel("日");
		w_day.setCyclic(true);

		// set current date
		w_year.setCurrentItem(year - 2000);
		w_month.setCurrentItem(month - 1);
		// Wheels are zero-based, so day 1 is index 0 and month 1 is index 0.
		w_day.setCurrentItem(day - 1);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setView(vDatePicker);
		builder.setPositiveButton("确定", (dialog, which) -> {
			// OK converts indices back, for example year index 31, month index 1, day index 4 give
			// 2031, 2, 5.
			year = w_year.getCurrentItem() + 2000;
			month = w_month.getCurrentItem() + 1;
			day = w_day.getCurrentItem() + 1;
			t_date.setText(year + "年" + CalendarUtils.valueofNum(month + "") + "月" + CalendarUtils.valueofNum(day + "") + "日");
		});

		// Cancelling leaves the fields and the shown text as they were.
		builder.setNegativeButton("取消", null);

		builder.create().show();
	}

	/**
	 * 时间选择
	 */
	private void getTimePick() {
		View vTimePicker = inflater.inflate(R.layout.popwindow_timepick, null);

		w_hour = (WheelView) vTimePicker.findViewById(R.id.hour);
		w_hour.setAdapter(new NumericWheelAdapter(0, 23));
		w_hour.setLabel("时");
		w_hour.setCyclic(true);

		w_mins = (WheelView) vTimePicker.findViewById(R.id.mins);
		w_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		w_mins.setLabel("分");
		w_mins.setCyclic(true);

		// set current time
		w_hour.setCurrentItem(hour);
		w_mins.setCurrentItem(mins);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setView(vTimePicker);
		builder.setPositiveButton("确定", (dialog, which) -> {
			hour = w_hour.getCurrentItem();
			mins = w_mins.getCurrentItem();
			t_time.setText(CalendarUtils.valueofNum(hour + "") + ":" + CalendarUtils.valueofNum(mins + ""));
		});

		builder.setNegativeButton("取消", null);

		builder.create().show();
	}

	/**
	 * Attached only to the year and month wheels. When either stops scrolling, the day wheel is
	 * rebuilt for the newly chosen month, for example 29 or 28 days when month 2 is picked,
	 * depending on the year.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = w_year.getCurrentItem() + 2000;
			int n_month = w_month.getCurrentItem() + 1;
			initDay(n_year, n_month);
		}
	};

	/**
	 * The boxed arguments are unboxed before asking CalendarUtils for that month's day count.
	 */
	private void initDay(Integer n_year, Integer n_month) {
		w_day.setAdapter(new NumericWheelAdapter(1, CalendarUtils.getDaysOfMonth(n_year.intValue(), n_month.intValue()), "%02d"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
