/*
 * Shows the training assessment standards (考核标准) as a list. On creation it styles a white title
 * bar with a back button, then fetches the standards on a worker thread, passing 1 as the last
 * argument. The worker replaces the list field and, whether or not the call throws, sends message
 * 1; processHandlerMessage then hides the spinner and shows either the list through a new
 * CTStandardAdapter1 or the no-data view. Permission results dismiss the permission description
 * dialog and, if any permission was refused, open a settings prompt for that request code.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CTStandardAdapter1;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训考核标准
 */

public class CTExamStandardActivtiy extends BaseActivity implements
		View.OnClickListener {

	Handler handler = new WeakHandler(this);
	private ProgressBar progressBar;
	/**
	 * Written by the worker thread and read on the main thread after message 1; it starts empty,
	 * so if the fetch throws before assigning, the no-data view is shown.
	 */
	private List<CTRuleOrStandard> list = new ArrayList<CTRuleOrStandard>();
	private GuipeiBusiness guipeiBusiness;
	private ListView listView;
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ct_exam_standard_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
	}

	protected void initWidget() {
		super.initWidget();

		LinearLayout toplayout = (LinearLayout) this.findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(Color.WHITE);
		ImageView topBack = (ImageView) this.findViewById(R.id.btn1_iv);
		topBack.setVisibility(View.VISIBLE);
		topBack.setImageResource(R.drawable.icon_standard_back);
		topBack.setOnClickListener(this);
		TextView topTitle = (TextView) this.findViewById(R.id.title);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setTextColor(0xff333333);
		topTitle.setText("考核标准");

		listView = (ListView) this.findViewById(R.id.listview);
		noData = (TextView) this.findViewById(R.id.noData);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

	}

	protected void initData() {
		super.initData();

		getData();

	}

	private void getData() {
		// With no network only a toast appears; message 1 is never sent, so the spinner stays
		// visible.
		if (0 == NetworkDetector.note_Intent(context)) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					// A failed call leaves the previous list in place; the call may also return
					// null, which the handler treats as no data.
					list = guipeiBusiness.getStandardData2Http(userId + "",
							token, 1);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sending from finally means the screen always leaves its loading state once a
					// fetch has been attempted, whether it succeeded or threw.
					handler.sendEmptyMessage(1);
				}

			} ).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The spinner is hidden only for message 1; other message codes leave it as it is.
			progressBar.setVisibility(View.GONE);
			// A null or empty list shows the no-data text and hides the list.
			if (list != null && list.size() > 0) {

				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// A new adapter is built over the current list each time the message arrives.
				listView.setAdapter(new CTStandardAdapter1(this, list));

			} else {
				listView.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The description dialog is dismissed for every permission result, granted or denied.
		PermissionDesDialogHelper.newInstance().dismissDialog();
		// 有权限被拒绝时提示用户去设置
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				new ApplyPermissionDialog(context, requestCode).show();
				break;
			}
		}
	}
}
