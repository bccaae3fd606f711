/*
 * Runs account cancellation behind an SMS check of the user's phone. On create it binds the views,
 * builds the business object and progress dialog, loads the local user to show a masked phone
 * number, and registers the SMS listener. Tapping tv_code requests a code on a background thread,
 * and a success result starts a 60-second countdown on the button. Tapping tv_apply submits the
 * typed code; a successful check sends the cancellation request, whose status decides whether
 * LogoutStatusActivity opens. When that screen returns RESULT_OK, this one passes RESULT_OK on and
 * finishes.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.LogOutBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationCenterActivity extends BaseActivity implements SMSUtils.SMSListener {

	
	TextView tv_;
	LinearLayout ll_back;
	TextView tv__;
	TextView tv_phone;
	TextView tv_code;
	TextView tv_apply;
	EditText edit_code;
	RelativeLayout rel_title;

	private UserBusiness userBusiness;

	private List<String> list = new ArrayList();
	/**
	 * Written by the background thread in accountLogout and read in message case 1, which is only
	 * sent after the write.
	 */
	private LogOutBean logOutBean;// 注销状态

	private boolean ready = true;
	private int note;//判断网络的返回值
	private SMSUtils smsUtils;
	private DefineProgressDialog progress;

	private User user;
	private static final int RETRY_INTERVAL = 60;
	private String phoneNumber = "";
	private String smsCode = "";
	private int time = 60;// 倒计时
	/**
	 * Codes 1, 2 and 3 sent through this handler are the ones processHandlerMessage switches on.
	 */
	Handler handler = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_center_activity);
		_initViews_gen();

		// initInstance must precede initWidget, because messageThread in initWidget uses
		// userBusiness.
		initInstance();
		initWidget();
		// ready starts true, so the SMS listener is registered on every create and smsUtils is set
		// before onDestroy unregisters it.
		if (ready) {
			initSmsSDK();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		smsUtils.unregisterSMS();

	}

	// 注册短信
	private void initSmsSDK() {
		smsUtils = new SMSUtils(context, this);
		smsUtils.registerSMS();
		ready = false;
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		progress = new DefineProgressDialog(context);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		messageThread();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		// Status 0 opens the status screen as success with list, status 3 opens it as failure with
		// the server's causes, and any other status only shows a toast.
		case 1:
			// 发注销申请后返回数据
			if (logOutBean.getStatus() == 0 || logOutBean.getStatus() == 3) {
				Intent intent = new Intent(context,
						LogoutStatusActivity.class);
				if (logOutBean.getStatus() == 0)
				{
					intent.putExtra("isucceed", true);
					intent.putStringArrayListExtra("causes", (ArrayList<String>) list);
				} else
				{
					intent.putExtra("isucceed", false);
					intent.putStringArrayListExtra("causes", (ArrayList<String>) logOutBean.getCasueList());
				}
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			phoneNumber = user.getUserPhone();
			// Keeps the first three characters and everything from the eighth on, so 13812345678
			// becomes 138****5678; the number must have at least seven characters.
			String start_phone = phoneNumber.substring(0, 3);
			String last_phone = phoneNumber.substring(7, phoneNumber.length());
			start_phone += "****";
			// 只显示打码后的号码，phoneNumber 保留完整号码用于获取验证码
			tv_phone.setText(start_phone + last_phone);
			break;
		case 3:
			tv_phone.setText("");
			break;
		default:
			break;
		}
	}

	//查询信息，提交申请
	private void checkInfo() {
		
		smsCode = edit_code.getText().toString().trim();
		if ("".equals(smsCode)) {
			Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();
			return;
		}

		smsUtils.submitVerificationCode(smsCode);

	}

	// 倒计时
	private void countDown() {
		// The Handler binds to the calling thread's looper, so countDown must run on a thread that
		// has one.
		Handler handlers = new Handler();
		handlers.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					// Ticks once a second: the first tick shows 59s, and after 60 ticks time
					// reaches 0, the button is re-enabled and time resets to 60 for the next
					// request.
					time--;
					if (time == 0) {
						tv_code.setClickable(true);
						tv_code.setEnabled(true);
						tv_code.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
						tv_code.setText("获取验证码");
						time = 60;
					} else {
						tv_code.setClickable(false);
						tv_code.setEnabled(false);
						tv_code.setBackgroundResource(R.drawable.bg_blind_gray_kuang);
						tv_code.setText(time + "s后重新获取");
						handlers.postDelayed(this, 1000);

					}
				} catch (Exception e) {
				}
			}

		}, 1000);
	}

	// 获取验证码
	private void getCode(final int mode) {
		// A return of 0 means no usable network; only then is the toast shown and nothing sent.
		note = NetworkDetector.note_Intent(context);
		if (note != 0) {
			// Only mode 0 shows the dialog; the one caller here passes 0.
			if (mode == 0) {
				progress.setMessage("正在获取验证码...");
				progress.show();
			} 
			// The button stays unclickable until countDown, or a reply other than success, re-enables it.
			tv_code.setClickable(false);
			new Thread(() -> {
                try {
                    smsUtils.getVerificationCodeForDend(phoneNumber, AuthenticationCenterActivity.this);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }).start();
		} else {
			Toast.makeText(context,
					"网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	//注销
	private void accountLogout() {
		new Thread(() -> {
            try {
                // Runs off the main thread; the result is handed back through message 1 rather
                // than touching views here.
                logOutBean = userBusiness.logOutRequest2HttpBus(context,
                        userId, token);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(() -> Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show());
            }

        }).start();
	}	

	@Override
	public void onGetVerification(int result) {
		// Passes a null text so the string-resource fallbacks are shown.
		onGetVerification(result, null);
	}

	@Override
	public void onGetVerification(int result, String obj) {
		if (null != progress) {
			progress.dismiss();
		}
		// On success the countdown owns the button, so it is not made clickable here.
		if (result != 101010) {
			tv_code.setClickable(true);
		}
		switch (result) {
		case -101010:
			// 获取验证失败
			if(null != obj){
				Toast.makeText(context, obj,
						Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.getsms_fail,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case -101011:
			// 获取验证码与前次获取时间过短
			if(null != obj){
				Toast.makeText(context, obj, Toast.LENGTH_SHORT)
						.show();
			}else{
				Toast.makeText(context, R.string.submitsms_fast,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 101010:
			// 获取验证码成功
			countDown();
			break;
		case 101011:
			// 获取验证码超出当天限定的次数
			if(null != obj){
				Toast.makeText(context, obj, Toast.LENGTH_SHORT)
						.show();
			}else{
				Toast.makeText(context, R.string.getsms_out,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			// Unknown codes show only the server text, and nothing when it is null.
			if(null != obj){
				Toast.makeText(context, obj, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public void onSubmitVerification(int result) {
		// Only the failure codes dismiss the dialog; success goes straight to the cancellation
		// request and other codes are ignored.
		switch (result) {
		case -101110:
			// 验证码提交验证失败
			if (null != progress) {
				progress.dismiss();
			}
			Toast.makeText(context, R.string.submitsms_fail,
					Toast.LENGTH_SHORT).show();
			break;
		case 101111:
			// 验证码提交验证超出当天限定次数
			if (null != progress) {
				progress.dismiss();
			}
			Toast.makeText(context, R.string.submitsms_out,
					Toast.LENGTH_SHORT).show();
			break;
		case 101110:
			// 验证码提交验证成功、提交成功后调用发送注销申请接口
			accountLogout();
			break;
		default:
			break;
		}
	}


	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_code:
			getCode(0);
			break;
		case R.id.tv_apply:
			checkInfo();
			break;
		}
	}

	@Override
	public void onReciverVerification(String obj) {
		// Writes the code delivered by SMSUtils into the input box.
		edit_code.setText(obj);
	}

	// 获取本地用户
	private void messageThread() {
		try {
			// Runs on the calling thread; the handler message defers the text update, and code 3
			// blanks tv_phone when no local user is found.
			user = userBusiness.getUserById(userId);
			if (user != null) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK returns early, so a cancelled status screen leaves this
		// one open.
		switch (resultCode) {
		case RESULT_OK:
			break;
		default:
			return;
		}
		switch (requestCode) {
		// Request 1 is the status screen opened from message case 1.
		case 1:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}


	private void _initViews_gen() {
		tv_ = findViewById(R.id.tv_);
		tv_apply = findViewById(R.id.tv_apply);
		// Listeners are attached only to views the layout actually contains, and all three route
		// to onViewClicked.
		if (tv_apply != null) {
			tv_apply.setOnClickListener(this::onViewClicked);
		}
		ll_back = findViewById(R.id.ll_back);
		if (ll_back != null) {
			ll_back.setOnClickListener(this::onViewClicked);
		}
		tv__ = findViewById(R.id.tv__);
		tv_phone = findViewById(R.id.tv_phone);
		tv_code = findViewById(R.id.tv_code);
		if (tv_code != null) {
			tv_code.setOnClickListener(this::onViewClicked);
		}
		rel_title = findViewById(R.id.rel_title);
		edit_code = findViewById(R.id.edit_code);
	}
}
