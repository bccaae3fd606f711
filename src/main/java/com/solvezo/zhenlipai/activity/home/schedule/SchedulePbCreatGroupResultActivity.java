/*
 * Shows a scanned result string, passed in the "result" extra, under a fixed title. The screen
 * closes when the submit text is tapped.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * <p>
 * * 显示扫描结果
 * </p>
 */

public class SchedulePbCreatGroupResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTx, submitTx;
	private TextView contentTx;
	private String result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedulepagroup_erweima);
		// getIntentData must run first, because initWidget puts result into contentTx.
		getIntentData();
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

	@Override
	protected void getIntentData() {
		super.getIntentData();
		result = getIntent().getStringExtra("result");
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		titleTx = (TextView) findViewById(R.id.title);
		titleTx.setText("扫描结果");
		titleTx.setVisibility(View.VISIBLE);
		
		contentTx = (TextView) findViewById(R.id.contentTx);
		contentTx.setText(result);
		submitTx = (TextView) findViewById(R.id.submitTx);
		submitTx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitTx:
			finish();
			break;
		}
	}

}
