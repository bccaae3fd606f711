/*
 * Shows the outcome of an account cancellation request. The "isucceed" extra chooses the success
 * or failure panel, and the "causes" extra fills a list of reasons. _initViews_gen must run before
 * initWidget, because initWidget uses the views it binds. The contact button offers a one-item
 * support chooser that opens the chat feature, and back returns RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SinglePointAdapter;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class LogoutStatusActivity extends BaseActivity {

	LinearLayout llFiled;
	TextView tvResult;
	ImageView image1;
	LinearLayout llBack;
	TextView tvSuccess;
	LinearLayout llSuccsee;
	ImageView image2;
	RelativeLayout relTitle;
	ExpandFullListView causelist;
	TextView tvConnection;
	private SinglePointAdapter adapter;
	private List<String> caseList = new ArrayList<>();
	/**
	 * The true default is always overwritten in initInstance, where a missing extra yields false
	 * and so shows the failure panel.
	 */
	private boolean isSucceed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_status_activity);
		_initViews_gen();
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		isSucceed = getIntent().getBooleanExtra("isucceed", false);
		caseList = getIntent().getStringArrayListExtra("causes");
		adapter = new SinglePointAdapter(context, caseList);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		causelist.setAdapter(adapter);
		// The two panels are exclusive: one is made visible and the other gone, and the header
		// text matches.
		if (isSucceed) {
			tvResult.setText("申请成功");
			llSuccsee.setVisibility(View.VISIBLE);
			llFiled.setVisibility(View.GONE);
		} else {
			tvResult.setText("申请失败");
			llSuccsee.setVisibility(View.GONE);
			llFiled.setVisibility(View.VISIBLE);
		}
	}

	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.tv_connection) {
			final String[] choiceItems = {"医库小助手"};
			Dialog select = new AlertDialog.Builder(this).setItems(choiceItems, (dialog, which) -> {
				// The chooser has only one item, index 0, which opens the "/chat/main" route with
				// a fixed user id and nickname for the support contact and an empty image.
				if (which == 0){
					Intent intent = new Intent();
					intent.putExtra("imUserImage", "");
					intent.putExtra("imUserId", "28355");
					intent.putExtra("imNickname", "医库小助手");
					FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
				}
			}).create();
			select.setTitle("选择客服");
			select.show();
		} else if (id == R.id.ll_back) {
			// Back returns RESULT_OK whether the request succeeded or failed.
			setResult(RESULT_OK);
			finish();
		}
	}
	@SuppressWarnings("all")
	private void _initViews_gen() {
		llFiled = (LinearLayout) findViewById(R.id.ll_filed);
		tvResult = (TextView) findViewById(R.id.tv_result);
		image1 = (ImageView) findViewById(R.id.image1);
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		if (llBack != null) {
			llBack.setOnClickListener(this::onViewClicked);
		}
		tvSuccess = (TextView) findViewById(R.id.tv_success);
		llSuccsee = (LinearLayout) findViewById(R.id.ll_succsee);
		image2 = (ImageView) findViewById(R.id.image2);
		relTitle = (RelativeLayout) findViewById(R.id.rel_title);
		causelist = (ExpandFullListView) findViewById(R.id.causelist);
		tvConnection = (TextView) findViewById(R.id.tv_connection);
		if (tvConnection != null) {
			tvConnection.setOnClickListener(this::onViewClicked);
		}
	}
}
