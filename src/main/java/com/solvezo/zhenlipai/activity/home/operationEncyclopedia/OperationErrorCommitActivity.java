/*
 * Collects an error report about a surgery category and sends it as a prefilled chat message.
 * getIntentData reads the category name and an optional module name before initWidget shows the
 * name. The send button checks the text length and the tourist state. editTextContent then builds
 * the message, and sendCommit passes it to FeatureRouter under the /chat/main route.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class OperationErrorCommitActivity extends BaseActivity implements View.OnClickListener {
	protected RelativeLayout rlErrorBack;
	protected TextView tvErrorName;
	protected EditText etErrorDetail;
	protected Button btSend;
	protected String titleName = "";
	protected String moduleName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operation_error_commit_activity);
		getIntentData();
		initWidget();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		rlErrorBack = (RelativeLayout) findViewById(R.id.rl_error_back);
		tvErrorName = (TextView) findViewById(R.id.tv_error_name);
		etErrorDetail = (EditText) findViewById(R.id.et_error_detail);
		btSend = (Button) findViewById(R.id.bt_send);
		tvErrorName.setText(titleName);
		rlErrorBack.setOnClickListener(this);
		btSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_error_back) {
			finish();
		} else if (id == R.id.bt_send) {
			// Text shorter than two characters only shows a toast. When the stored isTourist
			// preference equals 2, the user goes to touristLogin and nothing is sent.
			if (etErrorDetail.getText().toString().length() >= 2) {
				// 游客需先登录
				if (spu.loadIntPrefer("isTourist") == 2) {
					touristLogin(OperationErrorCommitActivity.this);
				} else {
					sendCommit(editTextContent());
				}
			} else {
				Toast.makeText(OperationErrorCommitActivity.this, "您输入的字数不能少于2个，请重新输入",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		titleName = intent.getStringExtra("errorName");
		moduleName = intent.getStringExtra("moduleName");
	}

	/**
	 * 将编辑框文本进行整合
	 * 
	 * @return String
	 */
	protected String editTextContent() {
		// Builds four lines joined by CRLF. For example, module "M", category "C" and detail "abc"
		// give "M这里我发现了一个问题", then "手术分类名称：C", then "具体错误：abc", then "请改正".
		StringBuffer sb = new StringBuffer().append(titleName);
		String module = "";
		// 有模块名时在其后加“这里”
		if (moduleName != null && !moduleName.equals("")) {
			module = moduleName + "这里";
		} else {
			module = moduleName;
		}
		return module + "我发现了一个问题\r\n" + "手术分类名称：" + sb.toString()
				+ "\r\n" + "具体错误：" + etErrorDetail.getText().toString() + "\r\n" + "请改正";
	}

	/**
	 * 发送文案
	 * 
	 * @param editTextContent
	 *            要发送的文案
	 */
	protected void sendCommit(String editTextContent) {
		// The extras name a fixed chat recipient with an empty image and carry the report text.
		// Only the extras Bundle is handed to the router, not the Intent itself.
		Intent intent = new Intent();
		intent.putExtra("imUserImage", "");
		intent.putExtra("imUserId", "28355");
		intent.putExtra("imNickname", "医库小助手");
		intent.putExtra("editTextContent", editTextContent);
		FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
	}
}
