/*
 * Lets the user rename a passed case and change its creation time, using five wheel pickers for
 * year, month, day, hour and minute. initData seeds the wheels and the time text from the "mCases"
 * extra, or from the current time when that extra is absent. Any wheel selection rebuilds
 * currentTimeStr from all five wheels through getCurrentSelect. Saving checks the name and rejects
 * a time later than now, then writes a changed name or time back through CasesBusiness.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.utils.common.TimeFormat;
import com.solvezo.zhenlipai.common.utils.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 创建病程
 */
public class CreateCourseDiseaseActivity extends BaseActivity implements View.OnClickListener{
	/**返回视图*/
	private TextView back_tv;
	/**保存视图*/
	private TextView save_tv;
	/**选择年视图*/
	private PickerView course_year_pv;
	/**选择月视图*/
	private PickerView course_month_pv;
	/**选择日视图*/
	private PickerView course_date_pv;
	/**选择时视图*/
	private PickerView course_hour_pv;
	/**选择分视图*/
	private PickerView course_minute_pv;
	/**病程*/
	private EditText course_name_et;
	/**当前时间的状态值*/
	private String currentTimeStr;
	/**显示的时间数据*/
	private TextView course_time_tv;
	private CasesBusiness casesBusiness;
	/**
	 * Case read from the "mCases" extra; when it is null, saving only closes the screen, and after
	 * an update it holds the saved name and time for later comparisons.
	 */
	private Cases mCases;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_course_disease);
		// Order matters: initData writes into the views found by initWidget.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		casesBusiness=CasesBusinessImpl.getInstance(this);
	}
	
	@Override
	protected void initWidget() {
		back_tv= (TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(this);
		save_tv= (TextView) findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);
		course_year_pv=(PickerView) findViewById(R.id.course_year_pv);
		course_month_pv=(PickerView) findViewById(R.id.course_month_pv);
		course_date_pv=(PickerView) findViewById(R.id.course_date_pv);
		course_hour_pv=(PickerView) findViewById(R.id.course_hour_pv);
		course_minute_pv=(PickerView) findViewById(R.id.course_minute_pv);
		course_name_et= (EditText) findViewById(R.id.course_name_et);
		course_time_tv= (TextView) findViewById(R.id.course_time_tv);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
			//保存病程数据，返回到病例详情界面
		case R.id.save_tv:
			// Trimmed, so a name made only of spaces counts as empty.
			String courseName= course_name_et.getText().toString().trim();
			if (TextUtils.isEmpty(courseName)) {
				Toast.makeText(CreateCourseDiseaseActivity.this, "病程名称不可为空", Toast.LENGTH_SHORT).show();
			}else {
				try {
					// If currentTimeStr cannot be parsed, for example when it is still null
					// because no case was passed and no wheel was moved, the exception is printed
					// and saving goes on.
					if(TimeFormat.strToDateLong(currentTimeStr).after(new Date())){
						Toast.makeText(CreateCourseDiseaseActivity.this, "病例创建时间不能大于当前时间", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Writes only when a case is present and its name or time differs, so an unchanged
				// save stores nothing and sets no result.
				if(mCases!=null && (!TextUtils.equals(currentTimeStr, mCases.getCreateDate()) || !TextUtils.equals(courseName, mCases.getName()))){
					try {
						casesBusiness.updateCaseInfo(mCases.getCaseId(),courseName,currentTimeStr);
						// Result code 2 tells the caller the case changed; the fields are then
						// mirrored so later comparisons use the saved values.
						setResult(2);
						mCases.setCreateDate(currentTimeStr);
						mCases.setName(courseName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				finish();
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void initData() {
		mCases=(Cases) getIntent().getSerializableExtra("mCases");
		//判断mcase是否为null
		int year=0;
		int month=0;
		int date=0;
		int hour=0;
		int minute=0;
		if (mCases!=null) {
			currentTimeStr=mCases.getCreateDate();
			course_name_et.setText(mCases.getName());
			// The stored string is kept whole in currentTimeStr, but the label drops its last
			// three characters.
			course_time_tv.setText(currentTimeStr.substring(0, currentTimeStr.length()-3));
			//获取病历创建日期的时间单位，并转为数字类型
			try {
				Date currentDate=TimeFormat.strToDateLong(currentTimeStr);
				Calendar c = Calendar.getInstance();
				c.setTime(currentDate);
				// The year wheel starts at 1980, so its index is year-1980: 2024 selects entry 44,
				// labelled "2024".
				year=c.get(Calendar.YEAR);//年
				// Calendar.MONTH is zero-based and is used directly as the wheel index: March
				// gives 2, which selects the third label, "03月".
				month=c.get(Calendar.MONTH);//月
				// The day list starts at 1, so day 15 becomes index 14.
				date=c.get(Calendar.DAY_OF_MONTH);//日
				hour=c.get(Calendar.HOUR_OF_DAY);//小时
				minute=c.get(Calendar.MINUTE);//分
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			//显示当前时间
			Date currentDate=new Date(System.currentTimeMillis());
			String currentDateStr=TimeFormat.dateToStrLong(currentDate);
			course_time_tv.setText(currentDateStr.substring(0, currentDateStr.length()-3));
			// Time.month is also zero-based, so both branches index the month wheel the same way.
			final Time t=new Time();
			t.setToNow();
			year=t.year;
			month=t.month;
			date=t.monthDay;
			hour=t.hour;
			minute=t.minute;
		}
		//1980    2050	date.getyear	年
		buildTime(course_year_pv, 1980,2050,year-1980, "");
		//1		13		date.getmonth	月
		buildTime(course_month_pv, 1, 13, month, "月");
		//1		32		date.getdate	日
		buildTime(course_date_pv, 1, 32, date-1, "日");
		//0		24		date.gethour	时
		buildTime(course_hour_pv, 0, 24, hour, "时");
		//0		60		date.getminute	分
		buildTime(course_minute_pv, 0, 60, minute, "分");
		//选中监听
		selectListener(course_year_pv);
		selectListener(course_month_pv);
		selectListener(course_date_pv);
		selectListener(course_hour_pv);
		selectListener(course_minute_pv);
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
		// Labels run from begin up to end-1, each padded and suffixed: begin 1, end 13 with "月"
		// gives "01月" to "12月"; select is an index into this list.
		List<String> pickers = new ArrayList<String>();  
        for (int i = begin; i < end; i++) {  
            pickers.add(formatIntToString(i)+str);  
        }  
        course_year_pv.setData(pickers,select); 
	}
	
	/**显示wheel选中信息*/
	private void selectListener(PickerView course_year_pv) {
		course_year_pv.setOnSelectListener(text->{
			// A change on any one wheel recomputes the time from all five.
			Date currentDate=new Date(getCurrentSelect().getTimeInMillis());
			currentTimeStr=TimeFormat.dateToStrLong(currentDate);
			course_time_tv.setText(currentTimeStr.substring(0, currentTimeStr.length()-3));
		});
	}
	
	

	//定位当前选中的数据
	private Calendar getCurrentSelect() {
		// The fields below overwrite everything except milliseconds, which keep the current clock
		// value.
		Calendar c=Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);//年
		try {
			String year = course_year_pv.getSelected();
	        if (year != null) {
	        	String year_str = year.trim();
	            if (!year_str.isEmpty()) {
	                // Year labels have no suffix, so the whole label parses; if parsing fails, the
	                // current year is used.
	                currentYear = Integer.parseInt(year_str);
	            }
	        }
		} catch (Exception e) {}
		// The month is turned back to zero-based. A lenient Calendar rolls an overflowing day
		// forward, so "31日" in April becomes 1 May.
		c.set(currentYear, stringToInt(course_month_pv.getSelected())-1, stringToInt(course_date_pv.getSelected()), stringToInt(course_hour_pv.getSelected()),stringToInt(course_minute_pv.getSelected()), 0);
		return c;
	}
	
	
	//数字转为字符串类型，如果是个位数字就添加0
	private String formatIntToString(int num) {
		// 7 becomes "07"; 12 stays "12".
		String date=""+num;
		if(date.length()==1){
			StringBuilder strb=new StringBuilder();
			strb.append(0).append(date);
			date=strb.toString();
		}
		return date;
	}
	
    private int stringToInt(String str){
        int result=0;
        try {
        	if(!TextUtils.isEmpty(str)){
            	 // Reads the two leading digits: "05月" gives "05", then "5", then 5; "23时" gives
            	 // 23. A string shorter than two characters throws, which is caught, and 0 is
            	 // returned.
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
		} catch (Exception e) {}
   
        return result;
    }
	

}
