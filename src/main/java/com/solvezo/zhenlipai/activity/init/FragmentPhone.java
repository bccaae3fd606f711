/*
 * Phone-number registration screen: the user requests an SMS code, fills in the account form and
 * registers. A code request checks the number and the network, shows a progress dialog and runs
 * phoneCodeThread against the backend. Its result reaches handler, which on success asks SMSSDK to
 * send the code. SDK callbacks come back through the EventHandler into smsHandler, which starts
 * the countdown or, once the code is verified, runs registerPhoneThread. Its success message
 * passes phone and password to RegisterActivity for login. phoneNumber is set only by a code
 * request, and newFragment holds the one progress dialog that whichever handler finishes the step
 * closes.
 */
package com.solvezo.zhenlipai.activity.init;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.RegisterSpinnerAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.AttestationDBUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * 手机注册片段
 */
@SuppressLint("ValidFragment")
public class FragmentPhone extends Fragment implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Length of the resend countdown in seconds, and the value time returns to when the countdown
	 * ends.
	 */
	private static final int RETRY_INTERVAL = 60;
	private static String APPKEY = "YOUR_SMSSDK_APP_KEY"; 
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET"; 

	private Context context;
	/**
	 * Inflated in onCreateView; initWedight looks up every widget through this field rather than
	 * through its parameter.
	 */
	private View view = null;
	private EditText passwordEdit;
	private EditText affirmPwdEdit;
	private EditText interestEdit;
	private TextView getCodeBtn;
	private Button registerBtn;
	private UserBusiness u2hb;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText nickNameEdit;
	private String phoneNumber;
	private String password;
	private String affirmPwd;
	private String smsCode;
	private String nickName;
	private EditText extend;
	/**
	 * Single-space defaults; the register click overwrites them with trimmed input, so they may be
	 * empty strings by the time a User is built.
	 */
	private String str_extend = " ";
	private Spinner useTypeSpinner, depSpinner;
	private String str_dep = " ";
	private EditText otherDepedit;
	private String str_othetDep = " ";
	private EditText emailEdit;
	private String str_email = " ";
	private String str_interest = " ";
	/**
	 * Holds the selected position of the user-type spinner, not text.
	 */
	private int str_userType = 0;
	private TextView perfectMsg;
	private SharedPreferenceUtil spu;
	private LinearLayout perfectLay;
	private RelativeLayout perfectMsg_lay;
	/**
	 * True while the detail panel is hidden; each click on perfectMsg_lay flips it together with
	 * the panel's visibility.
	 */
	private boolean isDisplay = true;
	private EditText p_number_editText;
	private EditText weixin_editText;
	private String str_weixin = " ";
	/**
	 * The progress dialog currently on screen, or null; every handler null-checks it before
	 * dismissing and then clears it, so a dialog is never dismissed twice.
	 */
	private DialogFragment newFragment;

	/**
	 * Seconds left before another code request is allowed; countDown lowers it once per second.
	 */
	private int time = RETRY_INTERVAL;
	private int note;// 网络是否连接标识
	/**
	 * Cleared after the first initSmsSDK, so a second onCreateView on the same instance does not
	 * register another SDK event handler.
	 */
	private boolean ready = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.register_phone, container, false);
		u2hb = UserBusinessImpl.getInstance(context);
		spu = SharedPreferenceUtil.getInstance(context);
		initWedight(view);
		if (ready) { // 初始化短信SDK
			initSmsSDK();
		}
		return view;
	}

	// 初始化SDK
	private void initSmsSDK() {
		// 初始化短信SDK
		SMSSDK.initSDK(getActivity().getApplicationContext(), APPKEY, APPSECRET);
		// Packs event, result and data into a Message so smsHandler handles them on the thread
		// that created the fragment, where touching views is allowed.
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smsHandler.sendMessage(msg);
			}
		};
		// 注册监听器
		SMSSDK.registerEventHandler(eh);
		ready = false;
	}

	private void initWedight(View v) {
		phoneEdit = (EditText) view.findViewById(R.id.p_editText);
		nickNameEdit = (EditText) view
				.findViewById(R.id.phone_nickname_editText);
		passwordEdit = (EditText) view
				.findViewById(R.id.phone_password_editText);
		affirmPwdEdit = (EditText) view.findViewById(R.id.phone_affirm_editText);
		codeEdit = (EditText) view.findViewById(R.id.p_code_editText);
		extend = (EditText) view.findViewById(R.id.extend_editText);
		interestEdit = (EditText) view.findViewById(R.id.interesting_editText);
		p_number_editText = (EditText) view
				.findViewById(R.id.p_number_editText);
		otherDepedit = (EditText) view.findViewById(R.id.otherDeparment_editText);
		weixin_editText = (EditText) view.findViewById(R.id.weixin_editText);
		emailEdit = (EditText) view.findViewById(R.id.email_editText);
		getCodeBtn = (TextView) view.findViewById(R.id.getCode);
		registerBtn = (Button) view.findViewById(R.id.phone_create_user);
		perfectMsg = (TextView) view.findViewById(R.id.perfectMsg);
		perfectMsg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		perfectLay = (LinearLayout) view.findViewById(R.id.perfectLay);
		perfectMsg_lay = (RelativeLayout) view
				.findViewById(R.id.perfectMsg_lay);
		useTypeSpinner = (Spinner) view.findViewById(R.id.userType_spinner);
		depSpinner = (Spinner) view.findViewById(R.id.department_spinner);
		RegisterSpinnerAdapter adapter_workers = new RegisterSpinnerAdapter(
				context, android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.workers));
		useTypeSpinner.setAdapter(adapter_workers);
		setStyle(useTypeSpinner);
        
		// Department names come from the local database, and the list order becomes the spinner
		// order.
		ArrayList<String> list = AttestationDBUtils.querySections(context);
		String[] section = list.toArray(new String[0]);
		RegisterSpinnerAdapter adapter_branch = new RegisterSpinnerAdapter(
				context, android.R.layout.simple_spinner_item, section);
		depSpinner.setAdapter(adapter_branch);
		setStyle(depSpinner);
		perfectMsg_lay.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.perfectMsg_lay: // 显示隐藏完善详细资料
			// The first click shows the panel, the second hides it, and so on.
			if (isDisplay) {
				perfectLay.setVisibility(View.VISIBLE);
				isDisplay = false;
			} else {
				perfectLay.setVisibility(View.GONE);
				isDisplay = true;
			}
			break;
		case R.id.getCode: // 获取手机验证码
			phoneNumber = phoneEdit.getText().toString().trim();
			// The checks run in order: empty number, then number format, then network. Only a
			// number that passes all three starts a request.
			if (phoneNumber == null || "".equals(phoneNumber)) {
				Toast.makeText(context, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
			} else if (!CheckUtils.isPhone(phoneNumber)) {
				Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
			} else {
				NetworkDetector nd = new NetworkDetector();// 检测网络是否连接
				note = nd.note_Intent(context);
				// A note of 0 is treated as no connection, and any other value as connected.
				if (note != 0) {
					showDialog("正在获取验证码...");
					// The button stays disabled until the worker thread, smsHandler or the
					// countdown enables it again.
					getCodeBtn.setClickable(false);
					phoneCodeThread();
				} else {
					Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case R.id.phone_create_user: // 注册
			nickName = nickNameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			affirmPwd = affirmPwdEdit.getText().toString().trim();
			smsCode = codeEdit.getText().toString().trim();
			str_extend = extend.getText().toString().trim();
			str_email = emailEdit.getText().toString().trim();
			str_interest = interestEdit.getText().toString().trim();
			str_weixin = weixin_editText.getText().toString().trim();
			// Stored as an index, so the value sent depends on the order of the workers array.
			str_userType = useTypeSpinner.getSelectedItemPosition();
			str_dep = depSpinner.getSelectedItem().toString();
			// phoneNumber is only assigned by a code request, so registering is refused until a
			// code has been requested in this fragment.
			if (phoneNumber == null) {
				Toast.makeText(context, "请先获取手机验证码！", Toast.LENGTH_SHORT)
                .show();
			} else if ("".equals(nickName)) {
				Toast.makeText(context, "请输入昵称！", Toast.LENGTH_SHORT).show();
			} else if (("".equals(password)) || ("".equals(affirmPwd))) {
				Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(affirmPwd)) {
				Toast.makeText(context, "两次密码不一致！", Toast.LENGTH_SHORT).show();
			} else if ("".equals(smsCode)) {
				Toast.makeText(context, "请输入手机验证码！", Toast.LENGTH_SHORT).show();
			} else if ((str_email != null) && (!"".equals(str_email))
					&& (str_email.length() > 0) && (!CheckUtils.isEmail(str_email))) {
				Toast.makeText(context, "请填写正确邮箱!", 1000).show();
			} else {
				NetworkDetector nd = new NetworkDetector();// 检测网络是否连接
				note = nd.note_Intent(context);
				if (note != 0) {
					registerBtn.setClickable(false);
					showDialog("正在注册...");
					//验证输入的验证码是否正确
					SMSSDK.submitVerificationCode("86", phoneNumber, smsCode);
				} else {
					Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}

	// 获取验证码线程
	private void phoneCodeThread() {
		Thread thread = new Thread(new Runnable() { // 获取手机验证码
			@Override
			public void run() {
				try {
					// Backend status 0 posts message 0, which makes handler ask SMSSDK to send the
					// code. Any other status re-enables the button and posts message 1, and an
					// exception posts -1.
					int requestNum = u2hb.regVerificationRequest2Http(
							-1, phoneNumber);
					if (requestNum == 0) {
						handler.sendEmptyMessage(0);
					} else {
						getCodeBtn.setClickable(true);
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					getCodeBtn.setClickable(true);
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	// 注册请求线程
	private void registerPhoneThread() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The User is filled from fields captured at the register click, so later
					// edits to the form are not included.
					User user = new User();
				// 设置用户
					user.setUserphone(phoneNumber);
					user.setName(nickName);
					user.setUserPwd(password);
					user.setUsertype(str_userType);
					user.setUserdep(str_dep);
					user.setUseremail(str_email);
					user.setUserinterest(str_interest);
					user.setUserweixin(str_weixin);
					user.setWebinviter(str_extend);
					int registerPhoneNum = u2hb
							.registerRequest2Http(user).getStatus();
					// Status 0 posts message 2, which closes the dialog and starts login. Any
					// other status reuses message 1 and its toast.
					if (registerPhoneNum == 0) {
						// 登录
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				} finally {
					// Runs after success, failure and exceptions alike, so the register button is
					// always usable again.
					registerBtn.setClickable(true);
				}
			}
		});
		thread.start();
	}

	private void showDialog(String str) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Every call makes a new dialog and replaces the reference. Because it cannot be
		// cancelled, only the handlers close it.
		newFragment = new MyDialogFragment(str);
		newFragment.setCancelable(false);
		newFragment.show(ft, "dialog");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard on touch-down only. Returning false leaves the touch to be handled
		// normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
		}
		return false;
	}

	// 倒计时
	private void countDown() {
		// Posts a tick every 1000 ms on the calling thread. Starting from 60, the first tick shows
		// "59  秒", and after the sixtieth tick time hits 0: the button is re-enabled, relabelled
		// and time reset to 60, and no further tick is posted.
		final Handler handlers = new Handler();
		handlers.postDelayed(new Runnable() {
			public void run() {
				time = time - 1;
				if (time == 0) {
					getCodeBtn.setClickable(true);
					getCodeBtn.setEnabled(true);
					getCodeBtn.setText("获取验证码");
					time = RETRY_INTERVAL;
				} else {
					getCodeBtn.setClickable(false);
					getCodeBtn.setEnabled(false);
					getCodeBtn.setText(time + "  秒");
					handlers.postDelayed(this, 1000);
				}
			}
		}, 1000);
	}

	// 处理短信SDK回调结果
	Handler smsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("result", "result="+result);
			// Any other result is handled as a failure: both buttons are re-enabled and data is
			// cast to Throwable and printed. The expiry toast appears only while a progress dialog
			// is open.
			if (result == -1) { // 回调完成
				if(event == 3) {// 提交验证码成功
					// The "registering" dialog stays open here; handler closes it once the server
					// answers.
					registerPhoneThread();
				} else if (event == 2) { // 获取验证码成功
					// 处理获取验证码成功后，再次点击、引起获取新验证码等
					if(newFragment!=null){
						newFragment.dismiss();
						newFragment = null;
					}
					// The countdown starts only after the SDK reports the code as sent, not when
					// the button was pressed.
					countDown();	
				}

			} else {
				// 处理失败情况
				if(newFragment!=null){
		        	Toast.makeText(context, "验证码过期，请重新获取！", Toast.LENGTH_SHORT).show();
		        	newFragment.dismiss();
		    		newFragment = null;
		        }
				getCodeBtn.setClickable(true);
				registerBtn.setClickable(true);
				((Throwable)data).printStackTrace();
			}
		};
	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Codes come from the two worker threads: -1 for an exception, 0 when the backend
			// accepts the code request, 1 for a refused request or failed registration, 2 for a
			// successful registration.
			switch (msg.what) {
			case -1:
				if(newFragment!=null){
					newFragment.dismiss();
					newFragment = null;
				}
				Toast.makeText(context, "网络连接超时，请稍候重试！",
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				// The "getting code" dialog stays open until smsHandler gets the SDK's answer.
				SMSSDK.getVerificationCode("86", phoneNumber);
				break;
			case 1:
				if(newFragment!=null){
					newFragment.dismiss();
					newFragment = null;
				}
				Toast.makeText(context, "手机号已被注册，可以直接登录！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				if(newFragment!=null){
					newFragment.dismiss();
					newFragment = null;
				}
				// Login goes through a static reference to the registration activity, and it is
				// skipped when that reference is null.
				if(RegisterActivity.mRegisterActivity != null) {
					RegisterActivity.mRegisterActivity.isAndOrLoginThread(phoneNumber, password);
				} 
				break;
			default:
				break;
			}
		};
	};

	// 设置中间显示靠左边
	private void setStyle(Spinner spinner) {
		// Restyles the selected item's view on every selection; that view can be null, which the
		// check below allows for.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				TextView tv = (TextView) view;
				if (tv != null) {
					tv.setTextColor(getResources().getColor(R.color.register));
					tv.setTextSize(17.0f);
					tv.setGravity(Gravity.LEFT);
				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	@SuppressLint("NewApi")
	private class MyDialogFragment extends DialogFragment {
		private String str;

		/**
		 * The text shown in the dialog body, set before onCreateDialog reads it.
		 */
		public MyDialogFragment(String str) {
			this.str = str;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_dialog, null);
			TextView tv = (TextView) v.findViewById(R.id.textview);
			tv.setText(str);
			// The dialog's content is just the inflated layout with the message; it has no
			// buttons.
			return new AlertDialog.Builder(getActivity()).setView(v).create();
		}
	}
}
