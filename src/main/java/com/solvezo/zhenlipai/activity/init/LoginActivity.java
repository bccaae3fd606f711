/*
 * A login screen that offers account-and-password login, SMS-code login and WeChat, QQ or Weibo
 * authorization through ShareSDK. A click on btn_login checks the input, then starts a worker
 * thread (loginThread or verifyCode3Login) that calls the server. When a token comes back, loginIM
 * logs out of the Hyphenate client, kicks other devices, logs in again and posts code 0 to
 * handler. The user is then saved and MainActivity opens, or RESULT_OK is returned. Third-party
 * results go through register and phoneisexist before loginThread. Click handlers write the fields
 * userName, userPwd, sourcetype and loginIndex, and the worker threads read them later.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TopicConn;
import com.solvezo.zhenlipai.adapter.BannerAdapter;
import com.solvezo.zhenlipai.adapter.LoginDropDownAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.InterfaceCords;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.entites.PhoneExBean;
import com.solvezo.zhenlipai.common.entites.RegistInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.BannerListener;
import com.solvezo.zhenlipai.common.utils.common.Base64Util;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommentConnection;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.VerificationCode;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ViewDot;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.service.IMV2Service;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener, View.OnTouchListener, PlatformActionListener, SMSUtils.SMSListener {
	/**
	 * Intent extra keys read in initInstance. EXTRA_IS_EXIT and EXTRA_IS_RE_LOGIN are also passed
	 * on to RegisterActivity2.
	 */
	public static final String EXTRA_IS_EXIT = "isExit";
	public static final String EXTRA_IS_RE_LOGIN = "isReLogin";
	public static final String EXTRA_IS_CODE_LOADING = "isCodeLoading";
	public static final String EXTRA_IS_FROM_TOURIST = "isFromTourist";
	public static final String EXTRA_IS_CONFLICT = "conflict";
	public static final String EXTRA_IS_ACCOUNT_REMOVED = "account_removed";
	public static final String EXTRA_IS_PASSWORD_CHANGE = "password_change";

	/**
	 * Static reference to the live screen. It is set in onCreate and cleared in onDestroy, so it
	 * is null once the activity is destroyed.
	 */
	public static LoginActivity instance;
	private Button loginBtn;
	private ScrollView scrollView;
	private EditText accoutEdit, passwordEdit;
	private ImageView namePopImg, accoutDelete, pwdDelete, pwdShow;
	private ImageView weixinLogin, qqLogin, weiboLogin;
	private LinearLayout xueshuLay, ll_cancel, ll_toturist, ll_agree,ll_find,apshow;
	private TextView forgetPwd, registerBtn,codeshow;

	/**
	 * Message code posted by phoneisexist. Its arg1 carries the phone-binding status returned by
	 * CommentConnection.isBindPhone.
	 */
	private final static int ISPHONEEXITSTATUS=18;

	private UserViewModel mUserViewModel;

	private PopupWindow mPop;
	/**
	 * Set back to true whenever the account popup is dismissed.
	 */
	private boolean mShowing = true;
	private ListView mListView;
	private LoginDropDownAdapter mAdapter;
	private UserBusiness userBusiness;

	private boolean isExit = false;
	private boolean isReLogin = false;

	/**
	 * Saved accounts. onResume replaces this list with getUsers. The delete dialog (message code
	 * 3) and onItemClick index it by the same position as list_name, so the two lists must stay
	 * the same length and order.
	 */
	private ArrayList<User> list = new ArrayList<User>();
	/**
	 * Filled by showAccounts after the account already typed is removed. The two account_below
	 * rows read entries 0 and 1 of this list.
	 */
	private  ArrayList<User> list1;
	private final ArrayList<String> list_name = new ArrayList<>();
	private boolean isShowPwd = false;
	private boolean isShowAccount = false;
	private RegistInfo registInfo;

	private TextView account, password;

	private DefineProgressDialog progress;
	private ViewPager login_vp;
	private LinearLayout login_dot_lay;
	private final List<View> dots = new ArrayList<View>();
	private BannerListener bannerListener;
	private final List<View> viewList = new ArrayList<View>();

	private int p_banner = 0;

	// 获取验证码
	private TextView tv_codeGetButton, tv_codeLoginButton,tv_code_desc,tv_paswLogin;
	/**
	 * Seconds left in the resend countdown. countDown lowers it once a second and sets it back to
	 * 60 when it reaches 0.
	 */
	private int time = 60;

	private ProgressDialog dialog;

	private SMSUtils smsUtils;
	/**
	 * True until initSmsSDK has registered the SMS helper once.
	 */
	private boolean ready = true;
	private static final int MSG_SMSSDK_CALLBACK = 1;

	private static final int RETRY_INTERVAL = 60;
	private View dot;
	/**
	 * loginIndex selects which path btn_login takes (one of the LOGIN_TYPE values below). note
	 * keeps the last NetworkDetector result, where any non-zero value counts as connected.
	 */
	private int loginIndex = 0,note;
	/**
	 * Password login, sent through loginThread.
	 */
	private static final int LOGIN_TYPE_PASSWORD = 0;
	/**
	 * Old code check: detecteXcode verifies the code first, and a correct code then goes into
	 * password login.
	 */
	private static final int LOGIN_TYPE_OLD_VERIFY_CODE = 1;
	/**V3接口**/
	private static final int LOGIN_TYPE_AUTO_PASSWORD_VERIFY_CODE = 2;
	/**
	 * Set from the third-party user info in message MSG_AUTH_COMPLETE and read by register.
	 */
	private String nickName,webinviter,userimg,unionid;
	private int sourcetype;
	private String phoneNumber,userName,userPwd;
	private PhoneExBean phoneExBean;
	private VerificationCode vcode;

	/**
	 * Codes for ShareSDK results that are forwarded to handler. Codes 0 (success), 2 (timeout or
	 * error) and 3 (delete a saved account) are used as plain literals in processHandlerMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 12;
	private static final int MSG_AUTH_ERROR = 13;
	private static final int MSG_AUTH_COMPLETE = 14;
	private static final int MSG_DETECT_XCODE = 4;
	private static final int MSG_DETECT_XCODE_V3 = 5;

	/**
	 * Has the same value as MSG_DETECT_XCODE. processHandlerMessage switches on this name.
	 */
	private static final int WHAT_DETECT_XCODE = 4;

	private final Handler handler = new WeakHandler(this);
	/**
	 * The account of the last successful login, put into the account field by initWidget.
	 */
	private String lastAccount = "";
	private boolean isCodeLoading = false;
	private ImageView img_check;
	private TextView tv_yhxy,tv_yszc;
	/**
	 * State of the agreement checkbox. btn_login and all three social logins refuse to go on while
	 * it is false.
	 */
	private boolean isCheck = false;
	/**
	 * Set once WeChat authorization starts. A later server failure (MSG_SMSSDK_CALLBACK) then
	 * calls register again instead of showing the failure.
	 */
	private boolean iswechat;
	private boolean isExist;
	/**
	 * True when opened from the tourist flow. Success then sets RESULT_OK, and the back key uses
	 * the slide-out animation.
	 */
	private boolean isFromTourist = false;
	private RelativeLayout localAccount1,localAccount2;
	private TextView accout1,accout2;
	/**
	 * Login banners, written by the worker thread in initData and read on the UI thread.
	 */
	private List<Banner> banners = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of these calls matters. initWidget reads lastAccount, isCodeLoading and
		// isFromTourist, which initInstance sets. initData attaches bannerListener, which initDots
		// creates. onResume uses bannerListener right after onCreate.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		instance = this;

		mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
		initInstance();
		initWidget();
		initDots();
		initData();

	}

	private void initDots() {
		// The page callback stores the current page in p_banner, so setCurrentItem in initData can
		// restore it.
		bannerListener = new BannerListener(dots, login_vp, null, p_banner -> this.p_banner = p_banner);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume hides the keyboard, reloads the saved accounts and restarts banner
		// auto-scrolling, which onPause stops.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		list = (ArrayList<User>) getUsers();
		list_name.clear();
		bannerListener.startAd(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		bannerListener.stopAd(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void initInstance(){
		super.initInstance();

		// This progress dialog covers login requests. progress (below) covers the SMS code
		// requests.
		dialog = new ProgressDialog(context);
		userBusiness = UserBusinessImpl.getInstance(context);

		Intent intent = getIntent();

		isExit = intent.getBooleanExtra(EXTRA_IS_EXIT, false);
		isReLogin = intent.getBooleanExtra(EXTRA_IS_RE_LOGIN, false);
		isCodeLoading = intent.getBooleanExtra(EXTRA_IS_CODE_LOADING, false);
		isFromTourist = intent.getBooleanExtra(EXTRA_IS_FROM_TOURIST, false);
		// On exit-and-login, clears the stored selfCheckbox flag.
		if(isExit){
			spu.save("selfCheckbox", false);
		}

		boolean isConflict = intent.getBooleanExtra(EXTRA_IS_CONFLICT, false);
		boolean isAccountRemoved = intent.getBooleanExtra(EXTRA_IS_ACCOUNT_REMOVED, false);
		// On a session conflict, if the account was not removed, the IM account, IM token and API
		// token are cleared. isReLogin is then turned off, so a later success opens MainActivity
		// instead of just returning a result. If the account was removed, only lastAccount is
		// cleared.
		if (isConflict) {
			if (!isAccountRemoved) {
				spu.save("wyaccount", "");
				spu.save("wytoken", "");
				spu.save("token","");
				isReLogin = false;
				Toast.makeText(context,"已在别处登录或登录失效，请重新登录!",Toast.LENGTH_LONG).show();
			} else {
				spu.save("lastAccount", "");
			}
		} else {
			boolean isPasswordChange = intent.getBooleanExtra(EXTRA_IS_PASSWORD_CHANGE, false);
			if (isPasswordChange) {
				Toast.makeText(context, "修改密码成功，请重新登录", Toast.LENGTH_LONG).show();
				StringConstant.isModifyPsw = false;
			}
		}

		// Read after the conflict branch, so a cleared lastAccount is what the account field
		// shows.
		lastAccount = SharedPreferenceUtil.getInstance(this).loadStrPrefer("lastAccount");

		progress = new DefineProgressDialog(context);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);

		// ready starts true, so the SMS helper is created on the first initInstance.
		if (ready) {
			initSmsSDK();
		}
	}

	@Override
	protected void initWidget(){
		super.initWidget();

		scrollView = findViewById(R.id.scrollviews);
		scrollView.setOnTouchListener(this);

		loginBtn = findViewById(R.id.btn_login);
		accoutEdit = findViewById(R.id.exit_account);
		// Any edit to the account clears the password field, so a filled-in password never stays
		// paired with another account. A non-empty account also hides the saved-account rows.
		accoutEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				passwordEdit.setText("");

				if (s.length() > 0) {
					namePopImg.setVisibility(View.GONE);
					accoutDelete.setVisibility(View.VISIBLE);

					localAccount1.setVisibility(View.GONE);
					localAccount2.setVisibility(View.GONE);
				} else {
					accoutDelete.setVisibility(View.GONE);
				}
			}
		});
		// The password watcher keeps the cursor at the end. The show/hide eye appears only in
		// password mode (loginIndex 0) and only when text is present.
		passwordEdit = findViewById(R.id.exit_password);
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				passwordEdit.setSelection(s.length());

				if (s.length() > 0) {
					pwdDelete.setVisibility(View.VISIBLE);
					if (loginIndex == 0) {
						pwdShow.setVisibility(View.VISIBLE);
					} else {
						pwdShow.setVisibility(View.GONE);
					}
				} else {
					pwdDelete.setVisibility(View.GONE);
					pwdShow.setVisibility(View.GONE);
				}
			}
		});
		namePopImg = findViewById(R.id.ImageButton02);
		xueshuLay = findViewById(R.id.lin_Medic_lianjie);
		ll_cancel = findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(this);
		ll_toturist = findViewById(R.id.ll_toturist);
		ll_toturist.setOnClickListener(this);

		forgetPwd = findViewById(R.id.find);
		registerBtn = findViewById(R.id.btn_register);

		login_vp = findViewById(R.id.login_vp);
		login_dot_lay = findViewById(R.id.login_dot_lay);

		accoutDelete = findViewById(R.id.ImageButton03);
		pwdDelete = findViewById(R.id.ImageButton04);
		pwdShow = findViewById(R.id.ImageButton05);
		localAccount1 = findViewById(R.id.account_below_1);
		localAccount2 = findViewById(R.id.account_below_2);
		accout1 = findViewById(R.id.below_account1);
		accout2 = findViewById(R.id.below_account2);
		account = findViewById(R.id.account);
		password = findViewById(R.id.password);
		tv_codeGetButton = findViewById(R.id.login_tv_code_get_button);
		tv_codeGetButton.setOnClickListener(this);
		tv_codeLoginButton = findViewById(R.id.login_tv_codeLogin);
		tv_codeLoginButton.setOnClickListener(this);

		tv_paswLogin = findViewById(R.id.tv_paswLogin);
		tv_paswLogin.setOnClickListener(this);

		ll_find = findViewById(R.id.ll_find);
		apshow = findViewById(R.id.apshow);

		codeshow = findViewById(R.id.codeshow);
		tv_code_desc = findViewById(R.id.tv_code_desc);
		ll_agree = findViewById(R.id.ll_agree);
		ll_agree.setOnClickListener(this);

		img_check = findViewById(R.id.img_check);
		img_check.setOnClickListener(this);

		tv_yhxy = findViewById(R.id.tv_yhxy);
		tv_yhxy.setOnClickListener(this);
		tv_yszc = findViewById(R.id.tv_yszc);
		tv_yszc.setOnClickListener(this);



		qqLogin = findViewById(R.id.login_qq);
		weiboLogin = findViewById(R.id.login_weibo);
		weixinLogin = findViewById(R.id.login_weixin);

		namePopImg.setOnClickListener(this);
		xueshuLay.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		accoutDelete.setOnClickListener(this);
		pwdDelete.setOnClickListener(this);
		pwdShow.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		weiboLogin.setOnClickListener(this);
		weixinLogin.setOnClickListener(this);
		localAccount1.setOnClickListener(this);
		localAccount2.setOnClickListener(this);

		// setText fires the account watcher above, which also clears the password. Every view that
		// watcher touches must therefore be found before this line.
		accoutEdit.setText(lastAccount);
		if (lastAccount.length() > 0) {
			accoutEdit.setSelection(lastAccount.length());
			accoutDelete.setVisibility(View.VISIBLE);
		} else {
			accoutDelete.setVisibility(View.GONE);
		}

		// The extra chooses the starting mode. These are the same settings the tv_paswLogin and
		// login_tv_codeLogin clicks apply, except that tv_code_desc is not changed here.
		if(isCodeLoading){
			account.setText("手机号");
			password.setText("验证码");

			tv_codeGetButton.setVisibility(View.VISIBLE);
			tv_codeLoginButton.setVisibility(View.GONE);
			tv_paswLogin.setVisibility(View.VISIBLE);
			ll_find.setVisibility(View.GONE);
			accoutEdit.setHint(R.string.codeaccount_hint);
			passwordEdit.setText("");
			accoutEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			// The code field shows digits in plain text, not masked.
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

			apshow.setVisibility(View.GONE);
			codeshow.setVisibility(View.VISIBLE);

			// Code mode uses the V3 path. isShowPwd is true because the field is already unmasked.
			loginIndex = LOGIN_TYPE_AUTO_PASSWORD_VERIFY_CODE;
			isShowPwd = true;
		}else{
			account.setText("账号");
			password.setText("密码");

			tv_codeGetButton.setVisibility(View.GONE);//获取验证码TextView
			tv_codeLoginButton.setVisibility(View.VISIBLE);//验证码登录TextView
			tv_paswLogin.setVisibility(View.GONE);//密码登录textview
			ll_find.setVisibility(View.VISIBLE);
			accoutEdit.setHint(R.string.account_hint);
			passwordEdit.setText("");
			accoutEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

			apshow.setVisibility(View.VISIBLE);
			codeshow.setVisibility(View.GONE);

			loginIndex = LOGIN_TYPE_PASSWORD;
			isShowPwd = false;
		}

		// Coming from the tourist flow shows the cancel button in place of the tourist entry.
		if (isFromTourist){
			ll_cancel.setVisibility(View.VISIBLE);
			ll_toturist.setVisibility(View.GONE);
		}else{
			ll_cancel.setVisibility(View.GONE);
			ll_toturist.setVisibility(View.VISIBLE);
		}

		initSDK(this);
	}

	/**
	 * Initializes the data
	 */
	@Override
	protected void initData(){
		// Fetches the banners off the main thread and skips the UI work if the activity is
		// finishing. On the UI thread it adds one dot per banner, installs the adapter and
		// listener, returns to page p_banner and starts auto-scroll. Any exception is only
		// printed, so a failed fetch leaves the pager empty.
		new Thread(()->{
			try {
				banners = CommonBusinnessImpl.getInstance().getLoginBanner();
				if (banners != null && banners.size() > 0) {
					if (isFinishing() || isDestroyed()) return;
					runOnUiThread(()->{
						try {
							for (int i = 0; i < banners.size(); i++) {
								dot = new ViewDot(context);
								dot.setVisibility(View.INVISIBLE);
								login_dot_lay.addView(dot);
								dots.add(dot);
							}

							login_vp.setAdapter(new BannerAdapter(context, dots, banners));
							login_vp.setOnPageChangeListener(bannerListener);
							login_vp.setCurrentItem(p_banner);

							bannerListener.setBanners(banners);
							bannerListener.startAd(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * Another password watcher. Unlike the one in initWidget, it shows the eye for any non-empty
	 * text whatever the mode, and it does not move the cursor.
	 */
	private void setPasswordLsn() {
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					pwdDelete.setVisibility(View.VISIBLE);
					pwdShow.setVisibility(View.VISIBLE);
				} else {
					pwdDelete.setVisibility(View.GONE);
					pwdShow.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Adds a watcher with the same behavior as the account watcher in initWidget: it clears the
	 * password and toggles the delete icon and saved-account rows.
	 */
	private void setAccoutLsn() {
		accoutEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				passwordEdit.setText("");

				if (s.length() > 0) {
					namePopImg.setVisibility(View.GONE);
					accoutDelete.setVisibility(View.VISIBLE);

					localAccount1.setVisibility(View.GONE);
					localAccount2.setVisibility(View.GONE);
				} else {
					accoutDelete.setVisibility(View.GONE);
				}
			}
		});
	}

	private void showLocalAccount(){
		// Both checks hide the same two views. list_name is final and never null, so every call
		// hides them.
		if(list.size()<=1){
			namePopImg.setVisibility(View.GONE);
			accoutDelete.setVisibility(View.GONE);
		}
		if(list_name != null && list.size()>1){
			namePopImg.setVisibility(View.GONE);
			accoutDelete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		// Undoes the registration made in initSmsSDK.
		smsUtils.unregisterSMS();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ImageButton02:
				// The drop-down icon alternates between showing and hiding the saved-account rows.
				if (!isShowAccount) {
					isShowAccount = true;
					showAccounts(true);
				} else {
					isShowAccount = false;
					showAccounts(false);
				}
				break;
				case R.id.ImageButton03:
					accoutEdit.setText("");
					break;
				case R.id.ImageButton04:
					passwordEdit.setText("");
					break;

			case R.id.ImageButton05:
				// The eye toggles between plain and masked text and swaps its icon to match.
				if (!isShowPwd) {
					isShowPwd = true;
					pwdShow.setImageResource(R.drawable.icon_acteye_show);
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

				} else {
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pwdShow.setImageResource(R.drawable.icon_acteye_unshow);
					isShowPwd = false;
				}
				break;
			case R.id.account_below_1:
				// Row 1 shows entry 0 of list1 and row 2 shows entry 1, as laid out by
				// showAccounts.
				accoutEdit.setText(list1.get(0).getUserName());
				passwordEdit.setText(list1.get(0).getUserPwd());
				showAccounts(false);
				break;
			case R.id.account_below_2:
				accoutEdit.setText(list1.get(1).getUserName());
				passwordEdit.setText(list1.get(1).getUserPwd());
				showAccounts(false);
				break;
			case R.id.btn_login:
				// sourcetype 0 marks a local login, so loginThread records lastAccount. The checks
				// run in order: empty account, empty password or code, agreement unchecked, no
				// network. Only the first failing check is reported, and the keyboard closes in
				// every case.
				iswechat = false;
				sourcetype = 0;
				userName = accoutEdit.getText().toString().trim();
				userPwd = passwordEdit.getText().toString().trim();
				if ("".equals(userName)) {
					if(loginIndex==LOGIN_TYPE_PASSWORD){
						Toast.makeText(context, "请填写登录账号", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "请填写登录手机号", Toast.LENGTH_SHORT).show();
					}
				} else if ("".equals(userPwd)) {
					if (loginIndex == LOGIN_TYPE_PASSWORD) {
						Toast.makeText(context, "请填写登录密码", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
					}
				} else if (!isCheck) {
					Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
				} else if ((note = NetworkDetector.note_Intent(context)) !=0) {
					if(loginIndex==LOGIN_TYPE_PASSWORD){
						loginThread();
					}else if(loginIndex == LOGIN_TYPE_OLD_VERIFY_CODE){
						detecteXcode(userPwd,userName);
					}else if(loginIndex == LOGIN_TYPE_AUTO_PASSWORD_VERIFY_CODE){
						verifyCode3Login(userPwd,userName);
					}
				} else {
					Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
				}
				closeKeyboard();
				break;
			case R.id.btn_register:
				Intent intent1 = new Intent(this, RegisterActivity2.class);
				intent1.putExtra(EXTRA_IS_EXIT, isExit);
				intent1.putExtra(EXTRA_IS_RE_LOGIN, isReLogin);
				startActivity(intent1);
				// The activity is kept in StringConstant.loginActivity after the registration
				// screen starts.
				StringConstant.loginActivity = this;
				break;
			case R.id.find:
				Intent intent2 = new Intent(this, FindPasswordPhone2.class);
				startActivity(intent2);
				StringConstant.loginActivity = this;
				break;
			case R.id.img_check:
			// The checkbox image and its whole row both toggle isCheck and swap the drawable.
			case R.id.ll_agree:
				if(isCheck){
					img_check.setBackgroundResource(R.drawable.icon_regist_unchech);
					isCheck =!isCheck;
				}else{
					img_check.setBackgroundResource(R.drawable.icon_regist_chech);
					isCheck =!isCheck;
				}
				break;
			case R.id.lin_Medic_lianjie:
				OpenActivity.openView(this,"https://www.solvezo.cn/Family.aspx");
				break;
			case R.id.tv_yhxy:
				OpenActivity.openInternal(this,"https://meditool.cn/Solvezo/aboutus");
				break;
			case R.id.tv_yszc:
				OpenActivity.openInternal(this,"https://meditool.cn/Solvezo/conceal");
				break;
			case R.id.ll_cancel:
				finish();
				overridePendingTransition(0, R.anim.push_buttom_out);
				break;
			case R.id.ll_toturist:
				// Request code 1. onActivityResult finishes this screen when the tourist screen
				// returns RESULT_OK.
				startActivityForResult(new Intent(this,TouristsInterfaceActivity.class),1);
				break;
			case R.id.login_weixin:
				if (!isCheck) {
					Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
				}else{
					Platform pf = ShareSDK.getPlatform(Wechat.NAME);
					if (pf != null) {
						// The client check answers through a callback. iswechat is set only after
						// authorization has started.
						pf.isClientValid(isValid -> {
							if (isValid){
								authorize(pf);
								iswechat = true;
							}else{
								Toast.makeText(context, "无法找到微信客户端登录", Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						Toast.makeText(context, "无法找到微信客户端登录", Toast.LENGTH_SHORT).show();
					}

				}


				break;
			case R.id.login_qq:
				// Like WeChat, QQ and Weibo sign-in start only once the agreements are accepted.
				if (!isCheck) {
					Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this,"qqdenglu",Toast.LENGTH_LONG).show();
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					authorize(qq);
				}
				break;
			case R.id.login_weibo:
				if (!isCheck) {
					Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
				} else {
					authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
				}
				break;
			case R.id.tv_paswLogin:
				//密码登录
				account.setText("账号");
				password.setText("密码");

				tv_codeGetButton.setVisibility(View.GONE);//获取验证码TextView
				tv_codeLoginButton.setVisibility(View.VISIBLE);//验证码登录TextView
				tv_paswLogin.setVisibility(View.GONE);//密码登录textview
				ll_find.setVisibility(View.VISIBLE);
				accoutEdit.setHint(R.string.account_hint);
				passwordEdit.setText("");
				accoutEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

				apshow.setVisibility(View.VISIBLE);
				codeshow.setVisibility(View.GONE);
				tv_code_desc.setVisibility(View.GONE);

				loginIndex = LOGIN_TYPE_PASSWORD;
				isShowPwd = false;
				break;
			case R.id.login_tv_codeLogin:
				//验证码登录
				account.setText("手机号");
				password.setText("验证码");

				tv_codeGetButton.setVisibility(View.VISIBLE);
				tv_codeLoginButton.setVisibility(View.GONE);
				tv_paswLogin.setVisibility(View.VISIBLE);
				ll_find.setVisibility(View.GONE);
				accoutEdit.setHint(R.string.codeaccount_hint);
				passwordEdit.setText("");
				accoutEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				apshow.setVisibility(View.GONE);
				codeshow.setVisibility(View.VISIBLE);
				tv_code_desc.setVisibility(View.VISIBLE);

				loginIndex = LOGIN_TYPE_AUTO_PASSWORD_VERIFY_CODE;
				isShowPwd = true;
				break;
			case R.id.login_tv_code_get_button:
				// Type 0 shows the progress dialog while the code request runs.
				getCode(0);
				break;
		}

	}

	private void showAccounts(boolean isshow) {
		if(!isshow){
			localAccount1.setVisibility(View.GONE);
			localAccount2.setVisibility(View.GONE);
		}else{
			// Reloads the accounts, collects their names, and removes any entry equal to the
			// account now typed, so the rows offer only other accounts. At most two rows are
			// filled.
			list1 = (ArrayList<User>) getUsers();
			ArrayList<String> list= new ArrayList<String>();
			for (User user : list1) {
				list.add(user.getUserName());
			}
			if (list1 != null && list1.size() > 0) {
				//去除当前输入框中的用户
				for (int i = 0; i < list.size(); i++) {
					Log.i("==",accoutEdit.getText().toString().trim()+"ed");
					if (list.get(i).equals(accoutEdit.getText().toString().trim())){
						list1.remove(i);
					}
				}
				int size = list1.size();
				if(size == 1){
					localAccount1.setVisibility(View.VISIBLE);
					accout1.setText(list1.get(0).getUserName());
				}else if(size>=2){
					localAccount1.setVisibility(View.VISIBLE);
					accout1.setText(list1.get(0).getUserName());

					localAccount2.setVisibility(View.VISIBLE);
					accout2.setText(list1.get(1).getUserName());
				}

			}
		}

	}


	private void authorize(Platform plat) {
		// A null platform is ignored. Otherwise this activity becomes the listener, and
		// showUser(null) asks for the user info. The answer comes back through onComplete, onError
		// or onCancel with ACTION_USER_INFOR.
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);

		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		plat.showUser(null);

	}

	@SuppressWarnings("deprecation")
	private void popupWindow() {

		// The adapter is given handler, and message code 3 in processHandlerMessage reads arg1 as
		// the position to delete. The popup matches the account field's width, takes focus, closes
		// when touched outside and hides the keyboard once shown.
		mAdapter = new LoginDropDownAdapter(this, list_name, handler);
		mListView = new ListView(this);
		mListView.setCacheColorHint(0x00000000);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		int popupWidth = accoutEdit.getWidth();

		mPop = new PopupWindow(mListView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPop.setOutsideTouchable(true);
		mPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.background2));
		mPop.showAsDropDown(accoutEdit, 0, 0);
		mPop.setOnDismissListener(this);

		try {
			InputMethodManager inputMegManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMegManager.hideSoftInputFromWindow(accoutEdit.getWindowToken(), 0);
		} catch (Exception e1) {
		}
	}

	private void loginThread() {
		new Thread(()->{
			try {
				// Both the account and password are Base64-encoded before the request. A non-empty
				// token stores token and hands over to loginIM, whose success arrives later as
				// message code 0.
				final User user = 	userBusiness.loginRequest2HttpBus(
						context,
						Base64Util.Base64encode(userName),
						Base64Util.Base64encode(userPwd),
						sourcetype);
				if (user != null && !"".equals(user.getUsertoken())) {

					spu.save("token", user.getUsertoken());
					loginIM(user,userPwd);

					// Third-party logins (sourcetype 1) use the unionid as the account, so it is
					// not saved as lastAccount.
					if (sourcetype != 1) {
						// 记录上次用户登录的账号
						spu.save("lastAccount", userName);

					}
				} else {
					// A user with an empty token goes to MSG_SMSSDK_CALLBACK. There a WeChat login
					// retries registration, and any other login shows the server message.
					if (user != null && "".equals(user.getUsertoken())) {
						Message msg = handler.obtainMessage(MSG_SMSSDK_CALLBACK,user);
						handler.sendMessage(msg);
						return;
					}
					if (isFinishing() || isDestroyed()) return;
					// A reply that gives no user shows a fixed failure text.
					runOnUiThread(()->{
						Toast.makeText(context, user != null ? user.getMsg() : "登录失败，请检查登录信息", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					});
				}
			} catch (Exception e) {
				// Any exception, including a network failure, becomes message code 2, which shows
				// the timeout toast.
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public void onCancel(Platform arg0, int action) {
		// Only the user-info action started by authorize is forwarded. The UI work then runs in
		// processHandlerMessage.
		if (action == Platform.ACTION_USER_INFOR) {

			Message msg = new Message();
			msg.what = MSG_AUTH_CANCEL;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// The platform name and result map go in that order. MSG_AUTH_COMPLETE unpacks them by
			// index.
			msg.obj = new Object[] {platform.getName(), res};
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onError(Platform arg0, int action, Throwable arg2) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		arg2.printStackTrace();
	}

	private void initSmsSDK() {
		// Registers once and clears ready, so initInstance does not register again.
		smsUtils = new SMSUtils(context, this);
		smsUtils.registerSMS();
		ready = false;
	}

	@Override
	public void onGetVerification(int result) {
		onGetVerification(result, null);
	}
	@Override
	public void onGetVerification(int result, String message) {
		// The dialog shown by getCode is closed for every result. A message from the server, when
		// present, replaces the default string resource.
		if (progress != null)
			progress.dismiss();
		switch (result) {
			case -101010:// 获取验证码返回错误
				if (message != null)
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, R.string.getsms_fail, Toast.LENGTH_SHORT).show();
				// An error re-enables the button right away. The countdown is not started.
				tv_codeGetButton.setClickable(true);
				break;
			case -101011:// 获取验证码失败
				if (message != null)
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();

				// The countdown still runs here, so the user cannot ask again at once.
				countDown();
				break;
			case 101010:// 获取验证码成功
				countDown();
				break;
			case 101011:// 获取验证码超时
				if (message != null)
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, R.string.getsms_out, Toast.LENGTH_SHORT).show();
				tv_codeGetButton.setClickable(true);
				break;
			case 101012:
				countDown();
				break;
			default:
				if (message != null)
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSubmitVerification(int result) {
		// Failure and timeout both re-enable the get-code and register buttons. Other results do
		// nothing.
		switch (result) {
			case -101110:// 提交验证码失败
				if (progress != null)
					progress.dismiss();
				tv_codeGetButton.setClickable(true);
				registerBtn.setClickable(true);
				Toast.makeText(context, R.string.submitsms_fail, Toast.LENGTH_SHORT).show();
				break;
			case 101111:// 提交验证码超时
				if (progress != null)
					progress.dismiss();
				tv_codeGetButton.setClickable(true);
				registerBtn.setClickable(true);
				Toast.makeText(context, R.string.submitsms_out, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void onReciverVerification(String str) {
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Only success (code 0) and MSG_SMSSDK_CALLBACK carry a User. For other codes user stays
		// null.
		User user = null;
		if (msg.obj instanceof User) {
			user = (User) msg.obj;
		}
		switch (msg.what) {
			case WHAT_DETECT_XCODE:
				// vcode is written by the detecteXcode thread before it sends this code. A result
				// of 1 takes the password the server returned and runs password login. 2 and 3
				// show a toast, and any other value does nothing.
				if(vcode.getIscorrect()==1){
					userPwd = vcode.getUserpwd();
					loginThread();
				}else if(vcode.getIscorrect()==2){
					Toast.makeText(context,"验证码错误",Toast.LENGTH_SHORT).show();
				}else if(vcode.getIscorrect()==3){
					Toast.makeText(context,"验证码过期",Toast.LENGTH_SHORT).show();
				}
				break;

			case ISPHONEEXITSTATUS:
				// Status from the binding lookup. 0 (a phone is bound) logs in with the password
				// in phoneExBean. 3 (no phone) opens MergeAccountActivity with the unionid. 4 runs
				// the lookup again.
				switch (msg.arg1){
					case 0:
						//有手机号
						spu.save("isLinkPhone",true);
						userPwd = phoneExBean.getUserpwd();
						loginThread();
						break;
					case 3:
						//没有手机号
						spu.save("isLinkPhone",false);
						StringConstant.loginActivity = this;
						Intent intent = new Intent(context, MergeAccountActivity.class);
						intent.putExtra("username",unionid);
						startActivity(intent);

						break;
					case 4:
						//判断手机号绑定的是否是该用户
						phoneisexist(unionid);

						break;
				}
				break;
			case MSG_AUTH_CANCEL:
				break;
			case MSG_AUTH_COMPLETE:
				// The unionid becomes both the account and webinviter, and the password is a fixed
				// string. The avatar and nickname come from the platform's local store. sourcetype
				// 1 keeps lastAccount unchanged. register then creates the account before login.
				Object[] objs = (Object[]) msg.obj;
				String currentplatform = (String) objs[0];
				@SuppressWarnings("unchecked")

				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				Platform platform = ShareSDK.getPlatform(currentplatform);
				unionid = (String) res.get("unionid");
				userName =(String) res.get("unionid");
				userPwd ="123!ab";

				userimg=platform.getDb().getUserIcon();
				nickName=platform.getDb().getUserName();
				webinviter= (String) res.get("unionid");
				sourcetype =1;
				register();
				Toast.makeText(context, "微信登录", Toast.LENGTH_SHORT).show();
				break;
			case MSG_AUTH_ERROR:
				Toast.makeText(context, "授权失败,请检测是否安装微信客户端", Toast.LENGTH_SHORT).show();
				break;
			case MSG_SMSSDK_CALLBACK:// 登录失败
				// For WeChat, a failed login goes back to registration. Otherwise the state is
				// reset to tourist (2) and logged out, and the server message is shown if there is
				// one.
				if(iswechat){
					register();
					Toast.makeText(context, "微信登录", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				spu.save("isTourist", 2);
				spu.save("isLogin",false);
				if (user != null && user.getMsg() != null) {
					Toast.makeText(context, user.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "登录失败，请检查登录信息", Toast.LENGTH_SHORT).show();
				}

				break;
			case 0:// 登录成功
				// Saves the identity, marks the user logged in, and copies usertoken and the
				// entered password into the User before building the LoginUser. The static
				// interceptor fields take the token and fall back to usertoken. Errors in this
				// block are swallowed, so the steps after it still run.
				if (user != null) {
					Integer userID = user.getUserID();
					spu.save("userId", userID.intValue());
					String userName = user.getUserName();
					spu.save("userName", userName);
					spu.save("userPwd", userPwd);
					spu.save("isTourist", 1);
					spu.save("isLogin",true);
					spu.save("magazineToHttpLoad", true);

					String userguid = user.getUserguid();
					spu.save("userguid", userguid);
					try {
						user.setToken(user.getUsertoken());
						user.setUserPwd(userPwd);
						user.setUserclearpwd(userPwd);
						LoginUser loginUser = LoginUser.createFromUser(user);
						mUserViewModel.saveUser(loginUser);
						String token = user.getToken();
						if (token==null){
							token= user.getUsertoken();
						}
						VideoServiceUserInfoInterceptor.sUserId = user.getUserID();
						VideoServiceUserInfoInterceptor.sUserToken = token;
						VideoServiceUserInfoInterceptor.sUserName = user.getUserName();
						AnalyzeUtil.refreshLoginUser(loginUser);
						try {
							JSONObject properties =new JSONObject();
							properties.put("feature","login-success");
							AnalyzeUtil.reportLog(getApplicationContext(),properties);
						}catch (Exception e){}
					}catch (Exception e){
					}
					addUser2db(user);
					// The topic WeChat id is fetched off the UI thread and stored only when it is
					// non-empty.
					new Thread(()->{
						String wait = TopicConn.getWechatidFromHttp(userguid);
						if (!CheckUtils.isEmptyOrNull(wait)){
							spu.save("topicwechatid",wait);
						}
					}).start();

					if (NetworkDetector.note_Intent(context) != 0) {
						Intent msgIntent = new Intent(context, IMV2Service.class);
						context.startService(msgIntent);
					}

					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();

					try{
						dialog.dismiss();
					}catch (Exception e){
						e.printStackTrace();
					}
					// A normal login closes the old tab (when isExit) and starts MainActivity in a
					// cleared task. A re-login only returns RESULT_OK to the caller. The tourist
					// flow also sets RESULT_OK, and the screen finishes either way.
					if (!isReLogin)

					{
						isExitOldTab();
						Intent intent = new Intent(context, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else{
						setResult(RESULT_OK);
					}
					if (isFromTourist){
						setResult(RESULT_OK);
					}
					finish();
				}
				break;
			case 2:// 请求超时，请检查网络，再重试！
				// Code 2 comes from exceptions in the login threads and from IM login errors other
				// than 102 and 202.
				dialog.dismiss();
				spu.save("isTourist", 2);


				spu.save("isLogin",false);

				Toast.makeText(context, "网络连接超时，稍后重试！", Toast.LENGTH_SHORT).show();
				break;
			case 3:// popuwindow-Item
				// arg1 is the position in the popup. On confirm, the account is deleted through
				// userBusiness. If it is the one typed, the fields and the stored name and
				// password are cleared. The entry is removed from both list and list_name so their
				// indexes stay the same.
				final int posiont = msg.arg1;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setMessage("确定删除用户名为:" + list_name.get(posiont) + " ?");
				builder.setPositiveButton("确定", (dialog, which)->{
					try {
						if (userBusiness.delete(list.get(posiont).getUserName())) {
							if (list.get(posiont).getUserName().equals(accoutEdit.getText().toString().trim())) {
								accoutEdit.setText("");
								passwordEdit.setText("");
								spu.save("userName", "");
								spu.save("userPwd", "");
							}
							list.remove(posiont);

							list_name.remove(posiont);
							mAdapter.notifyDataSetChanged();
						}
						// Once the last name is removed, the fields are cleared and the popup
						// closes.
						if (list_name.size() == 0) {
							accoutEdit.setText("");
							passwordEdit.setText("");
							mPop.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				builder.setNegativeButton("取消", (dialog,which)->{
					mPop.dismiss();
				});
				builder.create().show();
				break;

			default:
				break;
		}
	}

	/**
	 * 判断手机号是否绑定该账户
	 * @param memberkey 账号标识
	 */
	private void phoneisexist(final String memberkey)  {
		// Runs the binding lookup off the UI thread and reports its status as arg1 of
		// ISPHONEEXITSTATUS.
		new Thread(()->{
			phoneExBean = CommentConnection.isBindPhone(memberkey);
			Message msg = new Message();
			msg.what =ISPHONEEXITSTATUS;
			msg.arg1=phoneExBean.getStatus();
			handler.sendMessage(msg);
		}).start();
	}
	/**
	 * 校验验证码
	 */
	private void detecteXcode(final String phonecode, final String userphone) {
		// The result is kept in vcode, which the WHAT_DETECT_XCODE handler reads.
		new Thread(()->{
			vcode = CommentConnection.detecteXcode(phonecode,userphone);
			handler.sendEmptyMessage(WHAT_DETECT_XCODE);
		}).start();
	}

	//验证码登录（V3接口）
	private void verifyCode3Login(final String phonecode, final String userphone) {
		// Shows the login dialog on the UI thread, then checks the code and logs in on a worker
		// thread, passing the app version name.
		runOnUiThread( () -> {
			dialog.setMessage("正在登录...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}) ;
		new Thread(()->{
			try {
				User user_ = CommentConnection.detecteXcodeV3(phonecode,userphone,
						VersionManage.getVersionName(context));

				final User user =user_ ;
				if (user != null && !"".equals(user.getUsertoken())) {

					// Stores the token and user id in the inherited token and userId fields and
					// saves them to preferences together with the login flags.
					this.token=user.getUsertoken() ;
					this.userId=user.getUserID() ;
					spu.save("Isattestation",user.getAttestation());
					spu.save("token", this.token);
					spu.save("userId",this.userId);
					spu.save("userName", user.getUserName());
					spu.save("isTourist", 1);
					spu.save("isLogin",true);
					spu.save("magazineToHttpLoad", true);
					spu.save("userguid",user.getUserguid());
					String hasPwd= user.getUserclearpwd();
					// When the reply has no clear password, the full profile is fetched. From it
					// come the attestation flag, whether a phone is linked, the password and the
					// saved LoginUser.
					if (hasPwd==null || hasPwd.isEmpty()){
						//未设置密码时，获取完整的用户信息
						User userinfo = userBusiness.getPrefectMessage(
								this.userId,
								this.token,
								0, 1, context);
						if (userinfo !=null){
							spu.save("Isattestation",userinfo.getAttestation());

							String userPhone=userinfo.getUserPhone();
							spu.save("isLinkPhone",userPhone!=null && !userPhone.isEmpty());
							hasPwd= userinfo.getUserclearpwd();
							userinfo.setToken(this.token);
							String token = user.getToken();
							if (token==null){
								token= user.getUsertoken();
							}
							VideoServiceUserInfoInterceptor.sUserId = user.getUserID();
							VideoServiceUserInfoInterceptor.sUserToken = token;
							VideoServiceUserInfoInterceptor.sUserName = user.getUserName();
							LoginUser loginUser = LoginUser.createFromUser(userinfo);
							AnalyzeUtil.refreshLoginUser(loginUser);
							mUserViewModel.saveUser(loginUser);
							try{
								JSONObject properties =new JSONObject();
								properties.put("feature","login-success-code");
								AnalyzeUtil.reportLog(getApplicationContext(),properties);
							}catch (Exception e){}
						}
					}



					// With no password at all, the fixed password is used. userPwd is updated so
					// that the success handler and addUser2db store the same value given to the IM
					// login.
					if (hasPwd ==null||hasPwd.isEmpty()){
						hasPwd="123!ab";
					}
					userPwd =hasPwd;

					loginIM(user,hasPwd);

					if (sourcetype != 1) {
						// 记录上次用户登录的账号
						spu.save("lastAccount", userName);
					}
				} else if (user != null && !"".equals(user.getUsertoken())) {
					if (isFinishing() || isDestroyed()) return;
					runOnUiThread(()->{
						Toast.makeText(context, user.getMsg(), Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					});
				} else {
					// A null user or empty token goes to MSG_SMSSDK_CALLBACK, which shows the
					// failure or retries WeChat registration.
					Message msg = handler.obtainMessage(MSG_SMSSDK_CALLBACK,user);
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}).start();
	}


	/**
	 * 异步去注册
	 */
	private void register() {
		// Registers the third-party user with the unionid as phone, a fixed password (both
		// Base64-encoded) and user source 9. Both outcomes then run phoneisexist, whose status
		// decides login or account merge. The login dialog is dismissed in finally while the
		// activity is alive.
		new Thread(()->{
			try {
				User user = new User();
				user.setUserPhone(Base64Util.Base64encode(userName));
				user.setName(nickName);
				user.setUserPwd(Base64Util.Base64encode("123!ab"));
				user.setUserdep("");
				user.setUserinterest("");
				user.setUserweixin("");
				user.setWebinviter(webinviter);
				user.setUserimage(userimg);
				user.setUsersource("9");
				registInfo = userBusiness
						.registerRequest2Http(user);

				if (registInfo.getStatus() == 0) {

					phoneisexist(unionid);

				} else{
					phoneisexist(unionid);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> dialog.dismiss());
				}
			}
		}).start();
	}

	private void loginIM(final User user, final String password) {
		// Logs out of any earlier IM session first. Both outcomes go on to loginForceKick, so a
		// failed logout does not stop the login.
		EMClient.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				loginForceKick(user,password);
			}
			@Override
			public void onError(int code, String message) {
				loginForceKick(user,password);
			}
		});
	}

	private void loginForceKick(final User user, final String password) {
		try {
			// A failed kick is only printed, and loginForce runs either way.
			EMClient.getInstance().kickAllDevices(String.valueOf(user.getUserID()),password);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
		loginForce(user,password);
	}

	private void loginForce(final User user, final String password) {
		// The IM username is the numeric user id as a string, for example user 42 logs in as "42".
		// Success posts code 0 with the user, which completes the login in processHandlerMessage.
		EMClient.getInstance().login(""+user.getUserID(), password, new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.i("环信登录","登录成功");

				Message msg = new Message();
				msg.what = 0;
				msg.obj = user;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(int i, String s) {

				// For errors 102 and 202, the server password is set to the given password. When
				// that returns 0, loginThread reruns with the current userName and userPwd. Other
				// errors post code 2.
				if (i == 102 || i == 202){
					try {
						int re = UserBusinessImpl.getInstance(context).modifiyPwd(user.getUserID(),password,user.getUsertoken(),0);
						if (re == 0){
							loginThread();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}else{
					handler.sendEmptyMessage(2);
				}

			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}

	private void remberOrSelfCheckBox() {
		// Fills both fields from the stored userName and userPwd preferences.
		accoutEdit.setText(spu.loadStrPrefer("userName"));
		passwordEdit.setText(spu.loadStrPrefer("userPwd"));
	}

	/**
	 * 添加 数据到数据库
	 */
	private void addUser2db(User user) {
		if (user != null) {
			try {
				// A stored record counts as present only if both the name and the id exist. If the
				// check throws, isExist keeps its previous value. A new record is added, while an
				// existing one only gets its password updated to userPwd.
				isExist = userBusiness.isExist(user.getUserName()) && userBusiness.isIdExist(String.valueOf(user.getUserID()));

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!isExist) {
				user.setUserName(user.getUserName());
				user.setUserPwd(userPwd);
				try {
					userBusiness.add(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				user.setUserName(user.getUserName());
				user.setUserPwd(userPwd);
				try {
					userBusiness.updatePas(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	private List<User> getUsers() {
		// Returns a new empty list on each call, so list and list1 start empty each time they are
		// loaded.
		return new ArrayList<>();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list, which lines up with the names given to the popup adapter.
		accoutEdit.setText(list.get(position).getUserName());
		passwordEdit.setText(list.get(position).getUserPwd());
		mPop.dismiss();
	}

	private void isExitOldTab() {
		// Finishes the screen held in StringConstant.activity, but only when opened with isExit.
		if (isExit && null != StringConstant.activity) {
			StringConstant.activity.finish();
		}
	}

	/**
	 * 对手机自带返回键进行设置
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the old tab if needed, closes the database and finishes, using the slide-out
		// animation for the tourist flow. The key is consumed. Menu returns false, and other keys
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			isExitOldTab();
			DBUtils.getInstance(context).closeDatabase();

			finish();
			if (isFromTourist){
				overridePendingTransition(0, R.anim.push_buttom_out);
			}

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismiss() {
		mShowing = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {

		// A touch-down on the scroll view closes the keyboard. Returning false lets the scroll
		// view still handle the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					SoftInputManage.close(this, accoutEdit);
				}
			}
		}
		return false;
	}

	private void getCode(int type) {
		// Checks in order: empty input, phone format, network. The button stays unclickable until
		// onGetVerification re-enables it or the countdown ends.
		phoneNumber = accoutEdit.getText().toString().trim();
		if (phoneNumber == null || "".equals(phoneNumber)) {
			Toast.makeText(context, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
		} else {
			if (CheckUtils.isPhone(phoneNumber)) {
				if ((note = NetworkDetector.note_Intent(context)) != 0) {
					// 获取验证码
					if (type==0){
						progress.setMessage("正在获取验证码...");
						progress.show();
					}

					tv_codeGetButton.setClickable(false);
					new Thread(()->{

								try {
									// V3 mode requests the code with this activity as the
									// listener. The other mode first fetches InterfaceCords and
									// passes them on. Results come back through onGetVerification.
									if(loginIndex ==LOGIN_TYPE_AUTO_PASSWORD_VERIFY_CODE) {
										smsUtils.getVerificationCodeForDend(phoneNumber,this);
									}else{
										InterfaceCords cords = Conn.getcs();
										smsUtils.getVerificationCode2(phoneNumber, cords);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
					).start();

				} else {
					Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
			}
		}

	}
	private void countDown() {
		// Ticks once a second. After the first tick time is 59 and the button reads 59s. After 60
		// ticks time is 0, so the button is enabled again and time returns to 60. If the activity
		// is finishing the tick stops, leaving time where it was.
		final Handler handlers = new Handler();

		handlers.postDelayed(new Runnable() {

			public void run() {
				if (isFinishing() || isDestroyed()) return;
				try {
					time--;
					if (time == 0) {
						tv_codeGetButton.setClickable(true);
						tv_codeGetButton.setEnabled(true);
						tv_codeGetButton.setText("获取验证码");
						tv_codeGetButton.setTextColor(Color.parseColor("#2280ff"));
						time = 60;
					} else {
						tv_codeGetButton.setClickable(false);
						tv_codeGetButton.setEnabled(false);
						tv_codeGetButton.setText(+time + "s后重新获取");
						tv_codeGetButton.setTextColor(Color.parseColor("#999999"));
						handlers.postDelayed(this, 1000);
					}
				} catch (Exception e) {
				}
			}
		}, 1000);
	}

	// 关闭软键盘
	private void closeKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the decor view's token, so the keyboard closes whichever field has focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e1) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the tourist screen (request 1) closes this screen.
		if (resultCode != RESULT_OK) return;

		if (requestCode == 1) {
			finish();
		}
	}

	private void initSDK(Context context) {
	}
}
