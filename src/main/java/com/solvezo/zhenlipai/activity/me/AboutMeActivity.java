/*
 * Shows an about screen. onCreate sets the layout, then initWidget shows the back and title views,
 * writes the app version prefixed with "v" and routes both clicks through onClick. There, back
 * finishes the activity and the feedback button opens FeedbackActivity. onResume and onPause
 * forward to MobclickAgent for page statistics.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GetVersionCode;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们activity
 */
public class AboutMeActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTv, backBtn;
	private TextView banbenTv;
	private Button btn_freedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initWidget, because every findViewById there reads from it
		// and would return null on an empty content view.
		setContentView(R.layout.aboutme);
		initWidget();
		
	}
	/**
	 * umeng页面统计
	 */
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		backBtn = (TextView) findViewById(R.id.btn1_tv);
		backBtn.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("关于我们");
		banbenTv = (TextView) findViewById(R.id.banbenTv);
		banbenTv.setText("v"+GetVersionCode.getVersionCode(context));
		btn_freedback = (Button) super.findViewById(R.id.btn_freedback);
		btn_freedback.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn_freedback:
			Intent intent = new Intent(context, FeedbackActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
