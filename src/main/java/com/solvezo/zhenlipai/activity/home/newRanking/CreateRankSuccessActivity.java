/*
 * Shows the success page from its layout; onClick ends the activity with finish() for whichever
 * view triggered it, so each wired control closes the page.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.os.Bundle;
import android.view.View;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * 创建申请成功页
 * */
public class CreateRankSuccessActivity extends BaseActivity{
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newrank_createrank_success_activity);
	}
	
	public void onClick(View v) {
		finish();
	}



}
