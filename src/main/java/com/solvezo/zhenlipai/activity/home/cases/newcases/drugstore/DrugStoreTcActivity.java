/*
 * Lets the user pick either one month (year-month) or a start~end day range and returns the
 * choice. The year (1950–2050), month and day wheels write their values into deyear, demonth and
 * deday. After the first three wheel changes, every change posts message 1, and
 * processHandlerMessage copies those values into the month label or into the start or end field
 * chosen by dindex. updateDays rebuilds the day wheel whenever the year or month changes, so it
 * offers the right number of days. OK returns result code 1 with "mode" (true for day range) and
 * "time".
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live2.wheeladapter.NumericWheelAdapter;
import com.solvezo.zhenlipai.activity.home.live2.widget.WheelView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.Calendar;

/**
 * 时间选择
 */
public class DrugStoreTcActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_back;		//返回
	private LinearLayout ll_exchange;	//切换模式
	private LinearLayout ll_cancel;		//取消
	private LinearLayout ll_ok;			//确定
	private TextView tv_mode;			//当前模式
	private RelativeLayout ll_ym;		//年月模式
	private LinearLayout ll_ymd;			//年月日模式
	private TextView tv_data1;			//年月
	private TextView tv_data2;			//起始年月日
	private TextView tv_data3;			//结束年月日

	private WheelView year;
	private WheelView month;
	private WheelView day;
	
	private String deyear="";//当前年
	private String demonth="";//当前月
	private String deday="";//当前日
	/**
	 * True shows the day wheel and the start/end fields; false shows only the year-month field.
	 */
	private boolean showDay = false;
	private NumericWheelAdapter day_adapter;	//日
	/**
	 * 0 while the start field (tv_data2) takes wheel changes, 1 for the end field (tv_data3).
	 */
	private int dindex=0;

	private String selectDate="";
	/**
	 * Counts changes across all three wheels; label updates start only once it passes 3.
	 */
	private int operateSum=0;
	Handler handler=new WeakHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_store_tc_activity);
		// Order matters: extras first, then views, then the wheels that fill deyear/demonth/deday,
		// and only then initView, which reads both.
		initInstance();
		initWidget();
		initDataPicker();
		initView();
	}

	private void initView() {
		if (showDay) {
			tv_mode.setText("按日选择");
			day.setVisibility(View.VISIBLE);
			ll_ym.setVisibility(View.GONE);
			ll_ymd.setVisibility(View.VISIBLE);
			tv_data1.setText(deyear+"-"+demonth);
			// In day mode the incoming "date" must hold a "~"; the part before it is the start and
			// the part after it is the end.
			tv_data2.setText(selectDate.split("~")[0]);
			tv_data3.setText(selectDate.split("~")[1]);
		} else {
			tv_mode.setText("按月选择");
			day.setVisibility(View.GONE);
			ll_ym.setVisibility(View.VISIBLE);
			ll_ymd.setVisibility(View.GONE);
			tv_data1.setText(selectDate);
			// The fields of the inactive mode are prefilled with today so that switching modes
			// shows a sensible value.
			tv_data2.setText(deyear+"-"+demonth+"-"+deday);
			tv_data3.setText(deyear+"-"+demonth+"-"+deday);
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		selectDate = getIntent().getStringExtra("date");
		showDay = getIntent().getBooleanExtra("mode", false);
	}
	
	private void initDataPicker() {
		Calendar calendar = Calendar.getInstance();
		// 系统当前年月日
		int year_now = calendar.get(Calendar.YEAR);
		int month_now = calendar.get(Calendar.MONTH)+ 1;
		int day_now = calendar.get(Calendar.DAY_OF_MONTH);
		
		initYear();
		initMonth();
		// The day wheel starts with today's month's length, for example 29 entries in February
		// 2024. updateDays changes it when the year or month wheel moves.
		initDay(year_now, month_now);
		// Positions are offsets from each range's first value: the year index is the year minus
		// 1950, and month and day are one less than their number.
		year.setCurrentItem(year_now - 1950);
		month.setCurrentItem(month_now - 1);
		day.setCurrentItem(day_now - 1);
		year.setVisibleItems(5);//设置显示行数
		month.setVisibleItems(5);
		day.setVisibleItems(5);
		
		// Stored unpadded, while month and day wheel values use two digits, so a day can read "3"
		// at first and "03" after a move.
		deyear=String.valueOf(year_now);
		demonth=String.valueOf(month_now);
		deday=String.valueOf(day_now);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ll_exchange = (LinearLayout) findViewById(R.id.ll_exchange);
		ll_exchange.setOnClickListener(this);
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(this);
		ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
		ll_ok.setOnClickListener(this);
		ll_ym = (RelativeLayout) findViewById(R.id.ll_ym);
		ll_ymd = (LinearLayout) findViewById(R.id.ll_ymd);
		tv_mode = (TextView) findViewById(R.id.tv_mode);
		tv_data1 = (TextView) findViewById(R.id.tv_data1);
		tv_data2 = (TextView) findViewById(R.id.tv_data2);
		tv_data2.setOnClickListener(this);
		tv_data3 = (TextView) findViewById(R.id.tv_data3);
		tv_data3.setOnClickListener(this);
		
		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_cancel:
			finish();
			break;
		case R.id.ll_exchange:{
			if (showDay) {
				tv_mode.setText("按月选择");
				day.setVisibility(View.GONE);
				ll_ym.setVisibility(View.VISIBLE);
				ll_ymd.setVisibility(View.GONE);
				tv_data1.setText(deyear+"-"+demonth);
			} else {
				tv_mode.setText("按日选择");
				day.setVisibility(View.VISIBLE);
				ll_ym.setVisibility(View.GONE);
				ll_ymd.setVisibility(View.VISIBLE);
				tv_data2.setText(deyear+"-"+demonth+"-"+deday);
				tv_data3.setText(deyear+"-"+demonth+"-"+deday);
			}
			// Labels are rewritten from the wheel values before the flag flips, so switching drops
			// text from the other mode.
			showDay = !showDay;
		}
			break;
		case R.id.ll_ok:{
			String time;
			if(showDay){
				// Day mode joins start and end with "~", the same shape initView splits on the way
				// in.
				time=tv_data2.getText().toString()+"~"+tv_data3.getText().toString();
			}else{
				time= tv_data1.getText().toString();
			}
			Intent intent = new Intent();
			intent.putExtra("mode",showDay);
			intent.putExtra("time",time);
			// Result code 1; the caller reads the chosen mode back from "mode".
			setResult(1,intent);
			finish();
			break;
		}
		case R.id.tv_data2:
			dindex=0;
			tv_data2.setTextColor(Color.parseColor("#2280ff"));
			tv_data3.setTextColor(Color.parseColor("#333333"));
			break;
		case R.id.tv_data3:
			dindex=1;
			tv_data2.setTextColor(Color.parseColor("#333333"));
			tv_data3.setTextColor(Color.parseColor("#2280ff"));
			break;
		default:
			break;
		}
	}
	

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if(showDay){
				if(dindex==0){
					tv_data2.setText(deyear+"-"+demonth+"-"+deday);
				}else{
					tv_data3.setText(deyear+"-"+demonth+"-"+deday);
				}
			}else{
				tv_data1.setText(deyear+"-"+demonth);
			}
			break;
		default:
			break;
		}
	}
	
	private void initYear() {
		final NumericWheelAdapter year_adapter=new NumericWheelAdapter(this, 1950, 2050);
		year_adapter.setLabel(" 年");
		year.setViewAdapter(year_adapter);
		year.setCyclic(true);
		
		year.addChangingListener((wheel, oldValue, newValue) -> {
			//设置当前年
			deyear=year_adapter.getItemText(newValue).toString();
			updateDays();
			
			operateSum=operateSum+1;
			// The counter is shared with the month and day wheels: only the fourth change overall
			// and those after it post message 1.
			if(operateSum>3){
				handler.sendEmptyMessage(1);
			}
		});
	}
	
	private void initMonth() {
		final NumericWheelAdapter month_adapter=new NumericWheelAdapter(this, 1, 12, "%02d");
		month_adapter.setLabel(" 月");
		month.setViewAdapter(month_adapter);
		month.setCyclic(true);
		
		month.addChangingListener((wheel, oldValue, newValue) -> {
			demonth=month_adapter.getItemText(newValue).toString();
			updateDays();
			
			operateSum=operateSum+1;
			if(operateSum>3){
				handler.sendEmptyMessage(1);
			}
		});
	}
	
	private void initDay(int arg1, int arg2) {
		// arg1 is the year and arg2 the month used to size the wheel.
		day_adapter=new NumericWheelAdapter(this, 1, getDay(arg1, arg2),"%02d");
		day_adapter.setLabel(" 日");
		day.setViewAdapter(day_adapter);
		day.setCyclic(true);
		
		day.addChangingListener((wheel, oldValue, newValue) -> {
			// Reads the day_adapter field, not a captured copy, so it keeps working after
			// updateDays installs a new adapter.
			deday=day_adapter.getItemText(newValue).toString();
			
			operateSum=operateSum+1;
			if(operateSum>3){
				handler.sendEmptyMessage(1);
			}
		});
	}
	

	private void updateDays() {
		// The wheels report their first positions before initDataPicker sets deday.
		if ("".equals(deday)) {
			return;
		}
		int max = getDay(Integer.parseInt(deyear), Integer.parseInt(demonth));
		day_adapter = new NumericWheelAdapter(this, 1, max, "%02d");
		day_adapter.setLabel(" 日");
		day.setViewAdapter(day_adapter);
		// Clamps a day past the new month's end: with day 31 and the month moved to 4, max is 30,
		// the wheel goes to index 29 and deday becomes "30".
		if (Integer.parseInt(deday) > max) {
			day.setCurrentItem(max - 1);
			deday=day_adapter.getItemText(max - 1).toString();
		}
	}

	//判断是否为闰年
	private boolean isRunNian(int year){
		// Gregorian rule: 2000 and 1996 are leap years, 1900 is not.
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			return true;
		}else{
			return false;
		}
	}
	
	//获取月的天数
	private int getDay(int year, int month) {
		switch (month) {
			case 1:case 3:case 5:case 7:case 8:case 10:case 12:
				return 31;
			case 4:case 6:case 9:case 11:
				return 30;
			case 2:
				boolean isRunNian= isRunNian(year);
				if(isRunNian){
					return 29;
				}else{
					return 28;
				}
			// Any month outside 1–12 gets 30 days.
			default:
				return 30;
		}
	}
}
