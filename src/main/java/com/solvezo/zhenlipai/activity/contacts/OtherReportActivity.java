/*
 * Report screen where the user picks one of two reasons, then taps the next button. Picking a
 * reason stores it in reasonFlag, shows that reason's check image, hides the other one and turns
 * the next button blue. On next, reason 1 opens OtherReportCommitActivity, reason 2 only shows a
 * toast, and with no choice made nothing happens.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class OtherReportActivity extends BaseActivity implements View.OnClickListener {

	private ImageView reason1Ima;
	private ImageView reason2Ima;
	private TextView reason1Tv;
	private TextView reason2Tv;
	private TextView btn_tv2;
	
	/**
	 * Stays 0 until a reason row is tapped; 1 and 2 match the two rows.
	 */
	private int reasonFlag;//标记选择的哪一个理由
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_report_main_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {

	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		LinearLayout title_lay=(LinearLayout)findViewById(R.id.title_lay);
		// Colors are ARGB ints with full alpha.
		title_lay.setBackgroundColor(0xffF2F2F2);  //背景改成浅灰色  
		
		ImageView btn1_iv=(ImageView)findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.icon_back);
		btn1_iv.setOnClickListener(this);
		btn1_iv.setVisibility(View.VISIBLE);
		
		btn_tv2=(TextView)findViewById(R.id.btn2_tv);
		// Starts grey to show that no reason is picked yet. Either reason row turns it blue.
		btn_tv2.setTextColor(0xff8a8a8a);
		btn_tv2.setText("下一步");
		btn_tv2.setOnClickListener(this);
		btn_tv2.setVisibility(View.VISIBLE);
		
		TextView title_tv=(TextView)findViewById(R.id.title);
		title_tv.setTextColor(0xff29B8EE);  //蓝色
		title_tv.setText("举报");
		title_tv.setVisibility(View.VISIBLE);
		
		findViewById(R.id.reason1_rl).setOnClickListener(this);
		findViewById(R.id.reason2_rl).setOnClickListener(this);
		
		reason1Tv=(TextView)findViewById(R.id.reason1_tv);
		reason2Tv=(TextView)findViewById(R.id.reason2_tv);
		reason1Ima=(ImageView)findViewById(R.id.reason1_iv);
		reason2Ima=(ImageView)findViewById(R.id.reason2_iv);
		
	}

	@Override
	protected void initData() {
		super.initData();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:  //后退键
			finish();
			break;

			
		case R.id.btn2_tv://下一步
			// Any other value, including the initial 0, falls through and does nothing.
			if(reasonFlag==1){
				startActivity(new Intent(context, OtherReportCommitActivity.class));
				Toast.makeText(context, "进入选择", Toast.LENGTH_SHORT).show();
			}else if(reasonFlag==2){
				
				Toast.makeText(context, "进入其他", Toast.LENGTH_SHORT).show();
			}
			 
			break;
			
		case R.id.reason1_rl:  //第一理由
			reasonFlag=1;
			btn_tv2.setTextColor(0xff29B8EE);
			// Showing one check image and hiding the other keeps at most one reason marked.
			reason1Ima.setVisibility(View.VISIBLE);
			reason2Ima.setVisibility(View.GONE);
			break;
			
		case R.id.reason2_rl:  //第二理由
			reasonFlag=2;
			btn_tv2.setTextColor(0xff29B8EE);
			reason2Ima.setVisibility(View.VISIBLE);
			reason1Ima.setVisibility(View.GONE);
			break;
		
		default:
			break;
		}
	}

}
