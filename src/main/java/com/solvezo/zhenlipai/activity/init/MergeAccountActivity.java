/*
 * Links a phone number to the account named by the launching intent. It requests an SMS code,
 * checks the entered code, asks the server whether the number is free, binds it, then logs in with
 * the returned password and opens MainActivity. Each network step runs on a plain Thread. It
 * stores its result in a field such as vcode, weChatBindBean or user, then posts a what code
 * through handler, so the field is written before processHandlerMessage reads it. The bind chain
 * is 8, 0, 15, 3, with -1 and 4 as failure exits.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.WechatBindDialog;
import com.solvezo.zhenlipai.common.utils.connection.CommentConnection;
import com.solvezo.zhenlipai.common.utils.connection.VerificationCode;
import com.solvezo.zhenlipai.common.utils.connection.WeBindBean;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class MergeAccountActivity extends BaseActivity implements View.OnClickListener, SMSUtils.SMSListener {

	private LinearLayout ll_back, ll_getcode, ll_bind, ll_agree;
	private EditText et_phone, et_phone_code;
	private TextView msg_code;
	private ImageView ImageButton01, ImageButton02, img_check;
	/**
	 * The get-code button stays locked for this many seconds after a code is sent; time counts
	 * down from it and is reset to it at zero.
	 */
	private static final int RETRY_INTERVAL = 60;

	private SMSUtils smsUtils;

	private DefineProgressDialog progress;
	/**
	 * True until initSmsSDK runs, so the SMS listener is registered only once per instance.
	 */
	private boolean ready = true;
	private boolean isShowPwd1 = false;
	private boolean isShowPwd2 = false;
	// 声明网络连接测试的标识
	private int note, bindtype;
	/**
	 * These values are shared between the click handler and the worker threads; username is the
	 * account the phone is bound to or recorded against.
	 */
	private String phoneNumber = "", username = "", password = "", affirmPwd = "";
	private String smsCode = "";
	private UserBusiness u2hb;
	private User user;
	private TextView tv_yhxy, tv_yszc;
	/**
	 * Written by bindLogin's worker before it posts 15, and read only in that case.
	 */
	private WeBindBean weChatBindBean;
	/**
	 * Written by detecteXcode's worker before it posts 8.
	 */
	private VerificationCode vcode;
	private int time = RETRY_INTERVAL;
	private String notice = "该手机号码已注册，您可以直接登录或者继续绑定。";
	private String notice1 = "该手机号码已绑定其他微信账号，您可以直接登录或者解绑后重新绑定。";
	private String cancel = "取消";
	private String affirm = "继续绑定";
	private String affirm1 = "解绑并重新绑定";
	private boolean isCheck = false;
	/**
	 * Worker threads and the IM callback post their what codes here instead of touching views
	 * themselves.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merge_account_activity);
		initInstance();
		initWidget();
		// ready starts true, so smsUtils is always set before onDestroy unregisters it.
		if (ready) {
			initSmsSDK();
		}

	}

	protected void initInstance() {
		super.initInstance();
		progress = new DefineProgressDialog(context);
		// Back can close the dialog, but a touch outside it cannot.
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);

		u2hb = UserBusinessImpl.getInstance(context);
		spu = SharedPreferenceUtil.getInstance(context);

		Intent intent = getIntent();
		// May be null if the extra is absent; it is passed unchanged to the bind and record calls.
		username = intent.getStringExtra("username");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		smsUtils.unregisterSMS();
	}

	/**
	 * 启动短信验证的sdk
	 */
	private void initSmsSDK() {
		smsUtils = new SMSUtils(context, this);
		smsUtils.registerSMS();
		ready = false;
	}

	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ll_getcode = (LinearLayout)findViewById(R.id.ll_getcode);
		ll_getcode.setOnClickListener(this);
		ll_bind = (LinearLayout)findViewById(R.id.ll_bind);
		ll_bind.setOnClickListener(this);
		msg_code = (TextView)findViewById(R.id.msg_code);
		et_phone = (EditText)findViewById(R.id.et_phone);
		// Each watcher shows its field's clear button only while the field has text.
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					ImageButton01.setVisibility(View.VISIBLE);
				} else {
					ImageButton01.setVisibility(View.GONE);
				}
			}
		});
		et_phone_code = (EditText)findViewById(R.id.et_phone_code);
		et_phone_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					ImageButton02.setVisibility(View.VISIBLE);
				} else {
					ImageButton02.setVisibility(View.GONE);
				}
			}
		});

		ImageButton01 = (ImageView)findViewById(R.id.ImageButton01);
		ImageButton01.setOnClickListener(this);
		ImageButton02 = (ImageView)findViewById(R.id.ImageButton02);
		ImageButton02.setOnClickListener(this);

		// 是否同意相关协议
		ll_agree = (LinearLayout)findViewById(R.id.ll_agree);
		ll_agree.setOnClickListener(this);
		img_check = (ImageView)findViewById(R.id.img_check);
		img_check.setOnClickListener(this);
		tv_yhxy = (TextView)findViewById(R.id.tv_yhxy);
		tv_yhxy.setOnClickListener(this);
		tv_yszc = (TextView)findViewById(R.id.tv_yszc);
		tv_yszc.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_getcode:
			getCode(0);
			break;
		case R.id.ll_bind:
			// Checks run in order: phone, code, agreement, network. Only when all of them pass is
			// the button locked and code verification started.
			phoneNumber = et_phone.getText().toString().trim();
			// 手机号输入判断
			smsCode = et_phone_code.getText().toString().trim();
			// 验证码判断
			if ("".equals(phoneNumber)) {
				Toast.makeText(context, "请输入手机号！", Toast.LENGTH_SHORT).show();
			} else if ("".equals(smsCode)) {
				Toast.makeText(context, "请输入手机验证码！", Toast.LENGTH_SHORT).show();

			} else if (!isCheck) {
				Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
			} else {

				// note_Intent returning 0 is treated as no connection.
				note = NetworkDetector.note_Intent(context);
				if (note != 0) {

					// Locked so that repeated taps cannot start parallel bind chains; failure
					// branches and code 99 unlock it.
					ll_bind.setClickable(false);// 设置此按钮不可点击
					detecteXcode(smsCode, phoneNumber);

				} else
					Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.tv_yhxy:
			OpenActivity.openInternal(this,"https://app.example/aboutus");
			break;
		case R.id.tv_yszc:
			OpenActivity.openInternal(this,"https://app.example/conceal");
			break;
		case R.id.ImageButton01:
			et_phone.setText("");
			break;
		case R.id.ImageButton02:
			et_phone_code.setText("");
			break;

		// The box and its row toggle the same agreement flag and icon.
		case R.id.img_check:
		case R.id.ll_agree:
			if (isCheck) {
				img_check.setBackgroundResource(R.drawable.icon_regist_unchech);
				isCheck = false;
			} else {
				img_check.setBackgroundResource(R.drawable.icon_regist_chech);
				isCheck = true;
			}
			break;
		}

	}

	/**
	 * 绑定并登陆
	 */
	private void bindLogin() {
		// Runs the bind request off the UI thread; a null result becomes -1, the timeout path.
		new Thread(() -> {
			weChatBindBean = CommentConnection.BindAndLogin(username, phoneNumber, smsCode);// 微信绑定并登陆
			if (weChatBindBean != null) {// 不为空
				handler.sendEmptyMessage(15);
			} else {
				handler.sendEmptyMessage(-1);
			}
		}).start();

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case -3:// 已注册，可以直接登陆
			// bindtype records which conflict was shown, 3 for already registered and 4 for bound
			// to another WeChat account; saveBindRecord sends it.
			bindtype = 3;
			new WechatBindDialog(context, notice, cancel, affirm, -1, handler).show();
			break;
		case -4:// 已绑定其他微信账号
			bindtype = 4;
			new WechatBindDialog(context, notice1, cancel, affirm1, -1, handler).show();
			break;

		case -1:// 网络连接超时
			if (progress != null)
				progress.dismiss();
			ll_bind.setClickable(true);
			Toast.makeText(context, "网络连接超时，请稍候重试！", Toast.LENGTH_SHORT).show();
			break;
		// Saves a bind request carrying the bindtype set by -3 or -4.
		case 100:
			saveBindRecord();
			break;
		case 8:// 验证手机验证码
			if (vcode.getIscorrect() == 1) {// 验证码正确
				phoneCodeThread(0);
			} else if (vcode.getIscorrect() == 2) {// 验证码错误
				ll_bind.setClickable(true);
				Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
			} else if (vcode.getIscorrect() == 3) {// 验证码过期
				ll_bind.setClickable(true);
				Toast.makeText(context, "验证码过期", Toast.LENGTH_SHORT).show();
			}
			break;
		case 15:// 绑定结果
			// Statuses -1, 2 and 3 unlock ll_bind; status 0 continues into login with the password
			// the server returned.
			switch (weChatBindBean.getStatus()) {
			case -1:// 网络连接超时
				progress.dismiss();
				ll_bind.setClickable(true);
				Toast.makeText(this, "网络连接超时，稍后重试！", Toast.LENGTH_SHORT).show();
				break;
			case 0:// 绑定成功
				if (progress != null)
					progress.dismiss();
				// Saved before login runs, so the flag stays set even if the login below fails.
				spu.save("isLinkPhone", true);
				Toast.makeText(context, "手机号绑定成功", Toast.LENGTH_SHORT).show();
				password = weChatBindBean.getUserpwd();

				// Login is skipped if the activity is already finishing.
				if (!isFinishing()) {
					isAndOrLoginThread(phoneNumber, password);
				}

				break;
			case 1:
				progress.dismiss();
				break;
			case 2:// 已注册，请直接登录
				progress.dismiss();
				ll_bind.setClickable(true);
				Toast.makeText(context, "手机号已被注册，可以直接登录！", Toast.LENGTH_SHORT).show();
				break;
			case 3:// 验证码错误
				progress.dismiss();
				ll_bind.setClickable(true);
				Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

			break;
		case 0:
			progress.setMessage("正在绑定...");
			progress.show();
			bindLogin();

			break;
		case 1:
			ll_getcode.setClickable(true);
			if (progress != null)
				progress.dismiss();
			Toast.makeText(context, "手机号已被注册，可以直接登录！", Toast.LENGTH_SHORT).show();
			break;
		case 3:// 注册并登录成功
			progress.dismiss();
			if (!isFinishing()) {
				// Closes the login screen held in a static reference, then starts MainActivity as
				// the only activity of a fresh task.
				if (StringConstant.loginActivity != null) {
					StringConstant.loginActivity.finish();
				}
				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
			break;
		case 6:// 保存绑定记录成功
			Toast.makeText(context, "已提交，我们会在3个工作日内处理完毕", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case 7:// 连接超时
			Toast.makeText(context, "网络连接超时，稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		case 99:// 还原

			ll_bind.setClickable(true);

			break;
		// Login failure: prefs fall back to not logged in with isTourist 2, and then the screen
		// closes.
		case 4:
			spu.save("isLogin", false);
			spu.save("isTourist", 2);
			progress.dismiss();
			Toast.makeText(this, "网络连接超时，稍后重试！", Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存绑定记录
	 */
	private void saveBindRecord() {
		new Thread(() -> {
			// A result of 0 posts 6, which closes the screen; any other value posts 7, which only
			// shows a toast.
			int result = CommentConnection.savebindrecord(phoneNumber, username, bindtype);
			if (result == 0) {
				handler.sendEmptyMessage(6);
			} else {
				handler.sendEmptyMessage(7);
			}
		}).start();
	}

	@Override
	public void onGetVerification(int i) {
		// Passes a null message so that the fallback string resources are used.
		onGetVerification(i, null);
	}

	@Override
	public void onGetVerification(int status, String msg) {
		if (progress != null) {
			progress.dismiss();
		}
		// 101010 means the code was sent, so the button stays locked and countDown takes over;
		// every other status unlocks it at once.
		if (status != 101010) {
			ll_getcode.setClickable(true);
		}
		// 回调完成
		switch (status) {
		case -101011:
			if (msg != null) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();
			}

			break;
		case -101010:
			if (msg != null) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.getsms_fail, Toast.LENGTH_SHORT).show();
			}

			break;
		case 101010:
			countDown();
			break;
		case 101011:
			if (msg != null) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.getsms_out, Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			if (msg != null) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void onSubmitVerification(int status) {
		// Only these two statuses are handled, and both just close the progress dialog.
		switch (status) {
		case -101110:
			if (progress != null) {
				progress.dismiss();
			}

			break;

		case 101111:
			if (progress != null) {
				progress.dismiss();
			}
			break;
		}

	}

	@Override
	public void onReciverVerification(String code) {
		// Fills the code field; the watcher then shows its clear button.
		et_phone_code.setText(code);
	}

	private void countDown() {
		final Handler hd = new Handler();
		// The first tick fires one second later, and each tick decrements time and reposts itself
		// until time reaches 0. Starting at 60, the label reads 59s after one second. The button
		// unlocks after sixty ticks, when time is reset to 60 for the next request.
		hd.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Ends the chain once the activity is going away, so no view is touched after
				// that.
				if (isFinishing() || isDestroyed()) {
					return;
				}
				try {
					time--;
					if (time == 0) {
						ll_getcode.setClickable(true);
						ll_getcode.setEnabled(true);
						ll_getcode.setBackgroundResource(R.drawable.bg_yellow_ext);
						msg_code.setText("获取验证码");
						time = RETRY_INTERVAL;
					} else {
						ll_getcode.setClickable(false);
						ll_getcode.setEnabled(false);
						ll_getcode.setBackgroundResource(R.drawable.bg_graylight_ext);
						msg_code.setText(time + "s后重新获取");
						hd.postDelayed(this, 1000);
					}
				} catch (Exception e) {
				}
			}
		}, 1000);
	}

	/**
	 * 获取短信验证码（type为0时显示进度框）
	 */
	private void getCode(int type) {

		// Overwrites the shared phoneNumber; the bind path reads the field again itself.
		phoneNumber = et_phone.getText().toString().trim();
		if (phoneNumber == null || "".equals(phoneNumber)) {
			Toast.makeText(context, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
		} else if (!CheckUtils.isPhone(phoneNumber)) {
			Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
		} else {
			note = NetworkDetector.note_Intent(context);
			if (note != 0) {// 网络是否连接测试

				// Only type 0 shows the progress dialog, and the one caller passes 0.
				if (type == 0) {
					progress.setMessage("正在获取验证码...");
					progress.show();
				}
				// 网络OK
				ll_getcode.setClickable(false);// 设置此按钮不可点击
				// The request runs on a worker thread with this activity as listener. If it
				// throws, the UI thread closes the dialog and unlocks the button so that it is not
				// left locked.
				new Thread(() -> {
					try {
						smsUtils.getVerificationCodeForDend(phoneNumber,
								this);
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(() -> {
							progress.dismiss();
							ll_getcode.setClickable(true);
						});
					}
				}).start();
			} else {
				Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 验证手机验证码
	 */
	private void detecteXcode(final String phonecode, final String userphone) {
		new Thread(() -> {
			vcode = CommentConnection.detecteXcodeV2(phonecode, userphone);// 验码
			// A null result from detecteXcodeV2 is treated as a timeout (-1).
			if (vcode != null) {// 不为空
				handler.sendEmptyMessage(8);
			} else {
				handler.sendEmptyMessage(-1);
			}
		}).start();
	}

	/**
	 * 请求服务器判断用户手机号是否存在
	 * 
	 * @param type
	 *            操作标识，0-下一步、点获取验证码
	 */
	private void phoneCodeThread(final int type) {
		new Thread(() -> {
			try {
				// 0 means the number is free; 3 and 4 open the conflict dialogs through -3 and -4.
				int phonecode = u2hb.regVerificationRequest2Http(-1, phoneNumber);
				if (phonecode == 0) {
					// type 0 continues binding with code 0; any other type posts 5.
					if (type == 0) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(5);
					}
				} else if (phonecode == 3) {// 手机号已注册
					handler.sendEmptyMessage(-3);
				} else if (phonecode == 4) {// 手机号已绑定其他微信账号
					handler.sendEmptyMessage(-4);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);

				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * 登录并保存用户信息
	 */
	public void isAndOrLoginThread(final String name, final String password) {
		// Shows progress on the calling thread, so this must be called on the UI thread; the
		// request itself runs on a worker.
		progress.setMessage("正在登录...");
		progress.show();
		// 开启线程
		new Thread(() -> {
			try {
				user = u2hb.loginRequest2HttpBus(context, name, password, 0);
				// 是否服务器返回异常

				if (user != null && !"".equals(user.getUsertoken())) {// 登录成功

					spu.save("isLogin", true);
					spu.save("userName", user.getUserName());
					spu.save("userPwd", password);
					spu.save("userId", user.getUserID().intValue());
					spu.save("token", user.getUsertoken());
					spu.save("Isattestation", user.getAttestation());
					String userPhone = user.getUserPhone();
					if (userPhone != null && !userPhone.isEmpty()) {
						spu.save("isLinkPhone", true);
					} else {
						spu.save("isLinkPhone", false);
					}
					spu.save("isTourist", 1);
					addUser2db(user.getUserName(), password);
					loginIM(user, password); // 环信登陆
				} else if (user == null) {
					spu.save("isLogin", false);
					spu.save("isTourist", 2);
					spu.save("userName", name);
					spu.save("userPwd", password);
					handler.sendEmptyMessage(4);
				} else {
					// Otherwise the server's message is shown and the dialog closed, leaving the
					// screen open to retry.
					if (!isFinishing() && !isDestroyed()) {
						runOnUiThread(() -> {
							Toast.makeText(context, user.getMsg(), Toast.LENGTH_SHORT).show();
							progress.dismiss();
						});
					}
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * 环信SDK登录请求
	 */
	private void loginIM(User user, String password) {
		// The IM account is the user id as a string with the same password; both outcomes go
		// through handler rather than touching views.
		EMClient.getInstance().login(user.getUserID() + "", password, new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.i("环信登录", "登录成功");
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onProgress(int i, String s) {

			}

			@Override
			public void onError(int i, String s) {
				Log.i("环信登录", "登录失败");
				handler.sendEmptyMessage(4);
			}
		});
	}

	/**
	 * 添加到本地数据库
	 */
	private void addUser2db(String name, String password) {
		// Overwrites the shared user's name and password before storing it. A storage error is
		// only printed, so login still goes on to IM.
		user.setUserName(name);
		user.setUserPwd(password);
		try {
			u2hb.add(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void servie(View view) {
		// Opens the same internal page as tv_yhxy.
		OpenActivity.openInternal(this,"https://app.example/aboutus");
	}

}
