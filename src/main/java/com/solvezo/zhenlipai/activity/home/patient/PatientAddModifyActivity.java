/*
 * Screen for adding a patient, or for editing one passed in through the intent. When editing it
 * fills the form from that patient. On save it trims the fields, copies them into the patient and
 * writes it to the local database on a background thread. After a successful write it posts
 * message 1 to the handler, which flags the patient list for refresh and closes the screen. The
 * birth date is held in year, month and day and is changed through a three-wheel picker dialog
 * whose day wheel is rebuilt each time a year or month scroll stops. initIntentData must run
 * before initWidget, because the title and form depend on isUpdate and patient.
 */
package com.solvezo.zhenlipai.activity.home.patient;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.OnWheelScrollListener;
import com.speedven.pickview.widget.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * 添加/修改患者
 */
public class PatientAddModifyActivity extends BaseActivity implements View.OnClickListener{
	

	
	private PatientDbBusiness pdb;     //数据库接口
	/**
	 * Read from the "update" extra; it chooses add or modify in addModify and decides whether back
	 * returns a result.
	 */
	private boolean isUpdate=false;    //判断是否为修改，否为添加
	/**
	 * Not null once initIntentData has run: a new Patient when no extra is given; this same object
	 * is filled on save and handed back when editing.
	 */
	private Patient patient;           //需要修改的患者信息
	
	private TextView bt01;       //返回
	private TextView bt02;       //保存
	private TextView title;      //标题
	private EditText tx1;        //输入姓名
	private RadioButton rb1,rb2; //性别选择
	private TextView tx3;        //显示选择日期
	private EditText tx4;        //输入证件号
	private EditText tx5;        //输入电话
	private EditText tx6;        //输入地址
	private EditText tx7;        //输入QQ号码
	private EditText tx8;        //输入微信号
	private EditText tx9;        //输入电子邮箱
	private EditText tx10;       //输入病例备注
	

	private WheelView w_year, w_month, w_day;  
	/**
	 * Month and day are 1-based; these seed the picker wheels and change only when the picker is
	 * confirmed.
	 */
	private int year, month, day;              //保存选择的年月日
	
	/**
	 * Message 1 is sent only after the database call returns without an exception, so a failed
	 * save leaves the screen open.
	 */
	Handler handler=new Handler(){ //处理修改或添加结果
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1://修改成功/添加成功
				PatientActivity.isRefresh=true;
				back();
				break;
			}
		}
	};
	
    //年月日滚动事件监听
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Wheel index 0 is 1900 and month index 0 is January, so indices 124 and 1 give 2024
			// and 2; the day wheel is then rebuilt for that month's length.
			int n_year = w_year.getCurrentItem() + 1900;
			int n_month = w_month.getCurrentItem() + 1;
			initDay(n_year, n_month);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard from opening over the form when the screen appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.patient_add_modify);
		// Intent data first, since initWidget reads isUpdate and patient.
		initIntentData();
		initWidget();
		initInstance();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取启动参数
	 */
	private void initIntentData(){
		Intent i = getIntent();
		// A missing extra yields null, handled just below.
		patient=(Patient) i.getParcelableExtra("patient");   //修改的患者
		if (patient==null){
			patient=new Patient();
		}
		isUpdate=i.getBooleanExtra("update", false);           //是否为修改患者信息
	}
	
	/**
	 * 初始化类变量
	 */

	protected void initInstance() {
		pdb = PatientDbBusinessImpl.getInstance(context);
	}


	/**
	 * 初始化组件
	 */
	protected void initWidget() {
        //获取组件
		bt01 = (TextView) findViewById(R.id.btn1_tv);
		bt01.setVisibility(View.VISIBLE);
		bt02 = (TextView) findViewById(R.id.btn2_tv);
		bt02.setVisibility(View.VISIBLE);
		bt02.setText("保存");
		
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		//是否为更新
		if (isUpdate){
			title.setText("修改信息");
		}else{
			title.setText("添加患者");
		}
		
		tx1=(EditText)findViewById(R.id.tx1);
	    tx4=(EditText)findViewById(R.id.tx4);
	    tx5=(EditText)findViewById(R.id.tx5);
	    tx6=(EditText)findViewById(R.id.tx6);
	    tx7=(EditText)findViewById(R.id.tx7);
	    tx8=(EditText)findViewById(R.id.tx8);
	    tx9=(EditText)findViewById(R.id.tx9);
	    tx10=(EditText)findViewById(R.id.tx10);
	    tx3=(TextView)findViewById(R.id.tx3);
	    rb1=(RadioButton)findViewById(R.id.rb1);
	    rb2=(RadioButton)findViewById(R.id.rb2);
	    //判断是否为修改
	    if (isUpdate){ //填入原数据
		   tx1.setText(patient.getName());
		   if (patient.getSex()==1){
			   rb1.setChecked(true);
		   }else{
			   rb2.setChecked(true);
		   }
		   
		   // With no stored birthday the picker starts at today's date, while tx3 still shows the
		   // empty stored value.
		   if("".equals(patient.getBirthday())||patient.getBirthday()==null){
				Date date=new Date();
				Calendar c=Calendar.getInstance();
				c.setTime(date);
				year=c.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, hence the +1.
				month=c.get(Calendar.MONTH)+1;
				day=c.get(Calendar.DAY_OF_MONTH);
		   }else{
			   // Expects the dash-separated form the picker writes, e.g. "1985-03-07" gives year
			   // 1985, month 3, day 7.
			   String birth_str[]=patient.getBirthday().split("-");
			   year   =  Integer.valueOf(birth_str[0]);
			   month  =  Integer.valueOf(birth_str[1]);
			   day    =  Integer.valueOf(birth_str[2]);
		   }
		   tx3.setText(patient.getBirthday());
	       tx4.setText(patient.getNum());
	       tx5.setText(patient.getTel());
	       tx6.setText(patient.getAddress());
	       tx7.setText(patient.getQq());
	       tx8.setText(patient.getWeixin());
	       tx9.setText(patient.getEmail());
	       tx10.setText(patient.getOther());
	    }else{//填入本地日期
	    	Date date=new Date();
            Calendar c=Calendar.getInstance();
			c.setTime(date);
			year=c.get(Calendar.YEAR);
			month=c.get(Calendar.MONTH)+1;
			day=c.get(Calendar.DAY_OF_MONTH);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:    //返回上一级界面
			finish();
			break;
		case R.id.btn2_tv:    //确认修改或添加患者信息
			String name=tx1.getText().toString().trim();
			// The name is the only field required before saving.
			if("".equals(name)){
				Toast.makeText(context, "请输入患者姓名", 1000).show();
				return;
			}
            // Stays 1 if neither button is checked.
            int sex=1;   //性别默认为第一个
            if (rb1.isChecked()){
            	sex=1;
            }else if (rb2.isChecked()){
            	sex=0;
            }
            String birthday=tx3.getText().toString().trim();
            String num=tx4.getText().toString().trim();
            String tel=tx5.getText().toString().trim();
            String address=tx6.getText().toString().trim();
            String qq=tx7.getText().toString().trim();
            String weixin=tx8.getText().toString().trim();
            String email=tx9.getText().toString().trim();
            String other=tx10.getText().toString().trim();
            // The current userId is set on every save, whether adding or editing.
            patient.setUserId(userId);
            if (!isUpdate){//添加
            	// A new id is made only when adding, as userId followed by a random UUID; editing
            	// keeps the existing id so the modify call targets the same record.
            	patient.setPatientId(userId+UUID.randomUUID().toString());
            }
            patient.setName(name); 
            patient.setSex(sex); 
            patient.setBirthday(birthday);
			patient.setNum(num); 
			patient.setTel(tel);
			patient.setAddress(address);
			patient.setQq(qq); 
			patient.setWeixin(weixin);
			patient.setEmail(email);
			patient.setOther(other);
	        addModify(patient);//添加或修改患者信息
			break;
		case R.id.tx3: //弹出日期选择框
			SoftInputManage.close(context, tx3);
			getDataPick();
			break;
		}
	}
	/**
	 * 添加或修改患者信息
	 * @param bean
	 */
	private void addModify(final Patient bean){
		new Thread(new Runnable() {
			// This initializer runs while the Runnable is built on the UI thread, so the progress
			// dialog shows before the thread starts; finally dismisses it whether the save
			// succeeds or throws.
			final ProgressDialog dialog=ProgressDialog.show(context, "", "数据存储中...", true, true);
			public void run() {
				try {
					if (!isUpdate){
						pdb.addPatient(bean);
					}else{
						pdb.modifyPatient(bean);
					}
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					dialog.dismiss();
				}
			}
		}).start();
	}
	/**
	 * 保存完成后返回
	 */
	private void back(){
		// Adding just closes; editing returns the updated patient under "patient" with RESULT_OK.
		if(!isUpdate){ //不是修改，直接退出
			finish();
		}else{//是修改，返回修改后的患者信息
			Intent i=new Intent(context, PatientCases.class);
			i.putExtra("patient", patient);
			setResult(RESULT_OK,i);
			finish();
		}
	}
	
	/**
	 *  日期选择
	 */
	private void getDataPick() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popwindow_datapick, null);
		w_year = (WheelView) view.findViewById(R.id.year);
		// The year wheel spans 1900 to 2099, so a year's index is year minus 1900.
		w_year.setAdapter(new NumericWheelAdapter(1900, 2099));
		w_year.setLabel("年");
		w_year.setCyclic(true);
		w_year.addScrollingListener(scrollListener);

		w_month = (WheelView) view.findViewById(R.id.month);
		w_month.setAdapter(new NumericWheelAdapter(1, 12));
		w_month.setLabel("月");
		w_month.setCyclic(true);
		w_month.addScrollingListener(scrollListener);

		w_day = (WheelView) view.findViewById(R.id.day);
		// The day adapter must exist before setCurrentItem is called on the day wheel below.
		initDay(year,month);
		w_day.setLabel("日");
		w_day.setCyclic(true);
		// set selected date
		w_year.setCurrentItem(year - 1900);
		w_month.setCurrentItem(month - 1);
		w_day.setCurrentItem(day - 1);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Values are read back only on confirm; cancelling leaves year, month, day
						// and tx3 unchanged.
						year  = w_year.getCurrentItem() + 1900;
						month = w_month.getCurrentItem() + 1;
						day   = w_day.getCurrentItem() + 1;
						// Builds the year-month-day string that initWidget splits on "-" when the
						// patient is edited later.
						tx3.setText(year+"-"+CalendarUtils.valueofNum(""+month)+"-"+CalendarUtils.valueofNum(day+""));
					}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	private void initDay(Integer year, Integer month) {
        // Days run from 1 to the length of the given month, shown with two digits.
        w_day.setAdapter(new NumericWheelAdapter(1, CalendarUtils.getDaysOfMonth(year, month),"%02d"));
	}
	
}
