/*
 * Creates or edits a timed reminder for a patient and schedules it as a wake-up alarm. A
 * "remindId" extra of -1 means a new reminder seeded with the current time; any other value loads
 * that reminder through RemindBusiness to seed the five wheel pickers and the content field. Wheel
 * changes rebuild the displayed time from all five wheels through getCurrentSelect. On save,
 * setAlarmClock stores or updates the reminder and registers a broadcast to RemindReceiver whose
 * request code is the reminder id, so cancelAlarm can find the earlier alarm.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Remind;
import com.solvezo.zhenlipai.common.utils.widget.PickerView;
import com.solvezo.zhenlipai.receiver.RemindReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CreateRemindActivity extends BaseActivity implements View.OnClickListener{
	/**返回视图*/
	private TextView back_tv;
	/**保存视图*/
	private TextView save_tv;
	/**选择年视图*/
	private PickerView remind_year_pv;
	/**选择月视图*/
	private PickerView remind_month_pv;
	/**选择日视图*/
	private PickerView remind_date_pv;
	/**选择时视图*/
	private PickerView remind_hour_pv;
	/**选择分视图*/
	private PickerView remind_minute_pv;
	/**当前提醒时间*/
	private TextView remind_time_tv;
	/** 提醒内容*/
	private EditText remind_notify_et;
	/**
	 * Has two spaces between date and time; it formats the label, the stored time and the compare
	 * string, and parses stored times, so they must all match it.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
	/**全局的闹钟manager*/
	private AlarmManager alarmManager;
	/**
	 * Copied into each newly created reminder.
	 */
	private String patientId;
	private RemindBusiness instance;
	/**从外面传进来的remindId*/
	private int remindId;
	/**根据remindId查询到的当前提醒*/
	private Remind currentRemind;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_remind);
		initInstance();
		// Must run before initData, which branches on remindId.
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		instance=RemindBusinessImpl.getInstance(this);
	}
	
	@Override
	protected void getIntentData() {
		patientId=getIntent().getStringExtra("patientId");
		// A default of -1 marks a new reminder.
		remindId=getIntent().getIntExtra("remindId", -1); 
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		remind_year_pv=(PickerView) findViewById(R.id.remind_year_pv);
		remind_month_pv=(PickerView) findViewById(R.id.remind_month_pv);
		remind_date_pv=(PickerView) findViewById(R.id.remind_date_pv);
		remind_hour_pv=(PickerView) findViewById(R.id.remind_hour_pv);
		remind_minute_pv=(PickerView) findViewById(R.id.remind_minute_pv);
		remind_time_tv= (TextView) findViewById(R.id.remind_time_tv);
		back_tv= (TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		save_tv= (TextView) findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);
		remind_notify_et = (EditText) findViewById(R.id.remind_notify_et);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	}
	
	@Override
	protected void initData() {
		int year=0;
		int month=0;
		int date=0;
		int hour=0;
		int minute=0;
		if (remindId==-1) {
			Date currentDate=new Date(System.currentTimeMillis());
			String currentDateStr=format.format(currentDate);
			remind_time_tv.setText(currentDateStr);
			final Time t=new Time();
			t.setToNow();
			year=t.year;
			month=t.month;
			date=t.monthDay;
			hour=t.hour;
			minute=t.minute;
		}else {
			try {
				// If the lookup throws or finds nothing, currentRemind stays null, so the time
				// text and content stay empty and a later save returns early.
				currentRemind=instance.qureyRemind(remindId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(currentRemind!=null){
				String currentTime=currentRemind.getTime();
				remind_time_tv.setText(currentTime);
				remind_notify_et.setText(currentRemind.getContent());
				try {
					// A stored time not in this format throws a ParseException, which is only
					// printed.
					Date currentDate=format.parse(currentTime);
					Calendar c = Calendar.getInstance();
					c.setTime(currentDate);
					year=c.get(Calendar.YEAR);//年
					month=c.get(Calendar.MONTH);//月
					date=c.get(Calendar.DAY_OF_MONTH);//日
					hour=c.get(Calendar.HOUR_OF_DAY);//小时
					minute=c.get(Calendar.MINUTE);//分
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		//1980    2050	date.getyear	年
		buildTime(remind_year_pv, 1980,2050,year-1980, "");
		//1		13		date.getmonth	月
		buildTime(remind_month_pv, 1, 13, month, "月");
		//1		32		date.getdate	日
		buildTime(remind_date_pv, 1, 32, date-1, "日");
		//0		24		date.gethour	时
		buildTime(remind_hour_pv, 0, 24, hour, "时");
		//0		60		date.getminute	分
		buildTime(remind_minute_pv, 0, 60, minute, "分");
		
		selectListener(remind_year_pv);
		selectListener(remind_month_pv);
		selectListener(remind_date_pv);
		selectListener(remind_hour_pv);
		selectListener(remind_minute_pv);
	}
	
	/**
	 * 配置时间的wheel
	 * @param course_year_pv
	 * @param begin
	 * @param end
	 * @param select
	 * @param str
	 */
	private void buildTime(PickerView course_year_pv,int begin, int end,int select,String str) {
		List<String> pickers = new ArrayList<String>();  
        for (int i = begin; i < end; i++) {  
            // Same label scheme as the course screen: zero-padded numbers plus a unit suffix.
            pickers.add(format(i)+str);  
        }  
        course_year_pv.setData(pickers,select); 
	}
	
	/**数字转为字符串类型，如果是个位数字就添加0*/
	private String format(int num){
		String date=""+num;
		if(date.length()==1){
			StringBuilder strb=new StringBuilder();
			strb.append(0).append(date);
			date=strb.toString();
		}
		return date;
	}
	/**显示wheel选中信息*/
	private void selectListener(PickerView course_year_pv) {
		course_year_pv.setOnSelectListener(text->{
			Date currentDate=new Date(getCurrentSelect().getTimeInMillis());
			// Uses the same format that setAlarmClock compares against the stored time.
			String currentTimeStr = format.format(currentDate);
			remind_time_tv.setText(currentTimeStr);
		});
	}
	
	/**定位当前选中的数据*/
	private Calendar getCurrentSelect(){
		Calendar c=Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);//年
		try {
			String year = remind_year_pv.getSelected();
	        if (year != null) {
	        	String year_str = year.trim();
	            if (!year_str.isEmpty()) {
	                currentYear = Integer.parseInt(year_str);
	            }
	        }
		} catch (Exception e) {}
		// Month goes back to zero-based; an overflowing day rolls into the next month.
		c.set(currentYear, stringToInt(remind_month_pv.getSelected())-1, stringToInt(remind_date_pv.getSelected()), stringToInt(remind_hour_pv.getSelected()),stringToInt(remind_minute_pv.getSelected()), 0);
		return c;
	}
	
	private int stringToInt(String str){
	        int result=0;
	        if(!TextUtils.isEmpty(str)){
	       	 // Only called with labels of at least two characters, whose first two characters are
	       	 // the number.
	       	 String substring = str.substring(0,2);
             if(substring.substring(0,1).equals("0")){
             	substring=substring.substring(1,2);
             }
	       	 try {
					result=Integer.valueOf(substring);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.save_tv:
			// finish runs whether or not anything was saved or scheduled.
			setAlarmClock();
			finish();
			break;
		default:
			break;
		}
		
	}
	
	//设置闹钟
	private void setAlarmClock(){
		// The chosen time serves as both the stored string and the alarm trigger.
		Calendar c = getCurrentSelect();
		Intent intent = new Intent(this, RemindReceiver.class);
		String notify = remind_notify_et.getText().toString().trim();
		if (TextUtils.isEmpty(notify)) {
			// Empty content is replaced by a fixed default text.
			notify = "医库软件病程提醒";
		}
		Date currentDate = new Date(c.getTimeInMillis());
		String currentTime = format.format(currentDate);
		Random random = new Random();
		int id = 0 ;
		intent.putExtra("notify", notify);
		PendingIntent sender;
		if (remindId == -1) {
			try {
				// Draws ids in [0, 2000000) until none is stored; the id doubles as the
				// PendingIntent request code.
				do {
					id = random.nextInt(2000000);
				} while (instance.qureyRemind(id) != null);
				instance.insert(createRemind(notify, currentTime, id));
			} catch (Exception e) {
				e.printStackTrace();
				// A failed lookup or insert leaves no result and sets no alarm.
				return;
			}
			setResult(3);
		}else {
			if (currentRemind == null) {
				return;
			}
			String currentRemindTime =currentRemind.getTime();
			String currentRemindContent =currentRemind.getContent();
			// Compares formatted strings; if neither time nor content changed, nothing is written
			// and the existing alarm stays as it is.
			boolean notChanged = currentRemindTime.equals(currentTime) && currentRemindContent.equals(notify);
			if (notChanged) {
				return;
			}else {
				id = remindId;
				try {
					instance.updateRemind(id, notify,currentTime);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// The earlier alarm for this id is cancelled before the new one is set below.
				this.cancelAlarm();
				setResult(3);
			}
		}
		intent.putExtra("id", id);
		// With FLAG_UPDATE_CURRENT, a PendingIntent for the same id is reused with the new extras.
		sender = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP fires at this wall-clock time and wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
	}
	
	private Remind createRemind(String notify, String currentTime, int id){
		Remind remind = new Remind();
		remind.setRemindId(id);
		remind.setContent(notify);
		remind.setTime(currentTime);
		remind.setPatientId(patientId);
		// userId is the inherited field.
		remind.setUserId(userId);
		return remind;
	}
	/**取消之前没有触发的闹钟*/
	private void cancelAlarm() {        
	            AlarmManager am=(AlarmManager) getSystemService(ALARM_SERVICE); 
	            Intent i=new Intent(this,RemindReceiver.class); 
	            // PendingIntent matching ignores extras and compares the component and request
	            // code, so this matches the alarm set earlier for remindId.
	            PendingIntent pi=PendingIntent.getBroadcast(this,remindId,i,PendingIntent.FLAG_UPDATE_CURRENT);
	            am.cancel(pi);
	}
	
	
}
