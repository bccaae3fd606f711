/*
 * Collects a feedback message and an optional phone number, checks them, and sends them to the
 * server on a background thread. onClick validates the input and the network state, and submit
 * shows the progress dialog and calls UserBusiness off the main thread. The resulting status code
 * is sent to handler, and processHandlerMessage closes the dialog, then either finishes the screen
 * or reports failure. onCreate sets up the business object and the widgets before any click can
 * use them.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private Handler handler = new WeakHandler(this);

	private DefineProgressDialog dialog;
	private UserBusiness userBusiness;
	
	private TextView title;
	private ImageView back;
	
	private EditText message, telephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initInstance();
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
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		title.setText("问题反馈");
		title.setVisibility(View.VISIBLE);
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		
		message = (EditText) findViewById(R.id.feedback_msg);
		telephone = (EditText) findViewById(R.id.feedback_tel);
		// Created once here and reused for every submission. A touch outside does not close it, so
		// it stays up until processHandlerMessage dismisses it.
		dialog = new DefineProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("提交");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.feedback_submit:
			String msg = message.getText().toString().trim();
			String tel = telephone.getText().toString().trim();
			// An empty message is rejected first. The phone is optional, so an empty value passes,
			// while a non-empty one must satisfy CheckUtils.isPhone.
			if ("".equals(msg)) {
				Toast.makeText(this, "输入要反馈的内容", Toast.LENGTH_SHORT).show();
			} else if ("".equals(tel) || CheckUtils.isPhone(tel)) {
				// A network state of 0 stops the request before any dialog is shown or any thread
				// is started.
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				} else {
					submit(msg, tel);
				}
			} else {
				Toast.makeText(this, "输入正确格式的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void submit(final String msg, final String tel) {
		dialog.show();
		new Thread(() -> {
			try {
				int statusCode;
				// A stored flag of 1 sends the request with this session's own userId and token;
				// any other value takes the else branch.
				if (spu.loadIntPrefer("isTourist") == 1) {
					statusCode = userBusiness.feedBack2Http(userId, token, msg, tel);
				} else {
					// tourists submit through a fixed shared account
					statusCode = userBusiness.feedBack2Http(1093, "TOURIST_TOKEN_PLACEHOLDER", msg, tel);
				}
				handler.sendEmptyMessage(statusCode);
			} catch (Exception e) {
				// -1 is never 0, so an exception lands in the failure branch of
				// processHandlerMessage, and the dialog is still dismissed there.
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Dismissed for every code so the dialog never outlives the request. Only 0 counts as
		// success and closes the screen; any other code keeps the form open for another try.
		dialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
