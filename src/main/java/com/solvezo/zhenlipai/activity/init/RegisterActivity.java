/*
 * Runs the phone registration screen. It checks the phone number, asks the server and then the SMS
 * helper for a text or voice code, validates the form, submits the typed code, registers the user,
 * and then logs in to both the app server and the Hyphenate chat client. Network work runs on
 * plain background threads, which report each outcome by sending an integer what code to handler;
 * processHandlerMessage then updates the UI and starts the next step, while SMSUtils reports
 * through the SMSListener callbacks. The fields phoneNumber, password, nickName, registInfo and
 * user carry data between these steps, so a code request must set phoneNumber before registering
 * is allowed. The code and register buttons are switched off while a request runs and switched
 * back on when it ends or fails.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.RegisterSpinnerAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.RegistInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.BackLoadDialog;
import com.solvezo.zhenlipai.common.utils.common.Base64Util;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        SMSUtils.SMSListener {
    /** The register screen while it is open, so the registration forms can log the new user in. */
    public static RegisterActivity mRegisterActivity;
    /**
     * Created in initSmsSDK with this activity as its SMSListener, and unregistered in onDestroy.
     */
    private SMSUtils smsUtils;
    /**
     * Countdown length in seconds before a new code can be requested; also the starting value of
     * time.
     */
    private final static int RETRY_INTERVAL = 60;
    /**
     * Whether the agreement box is ticked; img_check and ll_agree both toggle it, and it must be
     * true before registering.
     */
    private boolean isCheck = false;
    private String str_extend = "";
    private String str_email = "";
    /**
     * Selected position of department_spinner, sent as the user type when registering.
     */
    private int str_userType = 0;
    /**
     * Background threads and the chat login callback report each step's outcome here as a what
     * code; those codes are the cases of processHandlerMessage.
     */
    private Handler handler = new WeakHandler(this);
    private UserBusiness userBusiness;
    /**
     * Server reply to the last registration request; the finally block of registerPhoneThread
     * checks it again to decide whether to re-enable the register button.
     */
    private RegistInfo registInfo;
    private ImageView backBtn;
    private TextView title;
    /**
     * Number captured by getCode when a code is requested; registration and login use this value,
     * not whatever the phone field holds later.
     */
    private String phoneNumber;
    private String nickName;
    private String password;
    private String affirmPwd;
    private String smsCode;
    private EditText phoneEdit;
    private EditText nickNameEdit;
    private EditText passwordEdit;
    private EditText affirmPwdEdit;
    private EditText codeEdit;
    private Button registerBtn;
    private ImageView showPwd1;
    private ImageView showPwd2;
    private boolean isShowPwd1 = false;
    private boolean isShowPwd2 = false;
    private TextView tv_yhxy;
    private TextView tv_yszc;

    private CheckBox checkbox;

    private LinearLayout ll_agree;
    private LinearLayout main_layout;
    private ImageView img_check;


    private EditText extend;
    private EditText emailEdit;
    private TextView msgCode;
    private TextView yuyinma;
    private boolean isDisplay = true;
    private LinearLayout getCodeLayout;
    /**
     * A value of zero from NetworkDetector.note_Intent is treated as no connection and blocks the
     * request with a toast.
     */
    private int note;        //网络状态标记。

    private DefineProgressDialog progress;

    /**
     * Seconds left in the current countdown; countDown lowers it once per second and sets it back
     * to 60 when it reaches zero.
     */
    private int time = RETRY_INTERVAL;
    /**
     * Starts true so onCreate calls initSmsSDK, which then sets it to false.
     */
    private boolean ready = true; // SMSSDK相关回调待注册
    /**
     * Taken from the isReLogin extra; when true, a finished registration skips opening
     * ImproveInfoActivity.
     */
    private boolean isReLogin = false;
    /**
     * Taken from the isExit extra; when true, case 3 of processHandlerMessage calls finishApp
     * before finishing.
     */
    private boolean isExit = false;

    /**
     * User returned by the server login, shared by the login thread with addUser2db and loginIM.
     */
    private User user;
    private Spinner department_spinner; // 工作属性

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance in the static field; onDestroy clears it again.
        mRegisterActivity = this;
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set only after the no-title feature is requested, because Android rejects
        // window feature requests once content has been added.
        setContentView(R.layout.register_phone);
        // 登陆进度框
        progress = new DefineProgressDialog(context);
        // The back key can cancel the progress dialog, but a touch outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // userBusiness carries every server call on this screen, and spu stores the login state
        // after registration.
        userBusiness = UserBusinessImpl.getInstance(context);
        spu = SharedPreferenceUtil.getInstance(context);

        // Both flags come from the launching intent and default to false when absent.
        isReLogin = getIntent().getBooleanExtra("isReLogin", false);
        isExit = getIntent().getBooleanExtra("isExit", false);
        initWedight();// 初始化控件事件


        // ready starts true, so the SMS helper is set up once per activity instance.
        if (ready) {
            initSmsSDK();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points to this instance, so a newer register screen already
        // stored there is kept.
        if (mRegisterActivity == this) {
            mRegisterActivity = null;
        }
        // Releases the SMS helper registered in initSmsSDK.
        smsUtils.unregisterSMS();
    }

    private void initSmsSDK() {
        this.smsUtils = new SMSUtils(context, this);
        smsUtils.registerSMS();
        this.ready = false;
    }

    @Override
    public void onGetVerification(int result) {
        // Passes a null info so the switch below falls back to its fixed string resources.
        onGetVerification(result, null);
    }

    @Override
    public void onGetVerification(int result, String info) {
        // Any result ends the waiting dialog that getCode showed.
        if (progress != null) {
            progress.dismiss();
        }
        switch (result) {
            // Result 101010 starts the resend countdown; 101012 first shows the voice-code popup
            // and then starts the same countdown.
            case 101010:
                countDown();
                break;
            case 101012:
                showVoiceWaitPopup();
                countDown();
                break;

            // For the failure results below, a message from the helper is shown when one is given,
            // otherwise a fixed string resource; an unknown result shows only a given message.
            case -101010:
                if (info != null) {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_fail, Toast.LENGTH_SHORT).show();
                }
                break;

            case 101011:
                if (info != null) {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_out, Toast.LENGTH_SHORT).show();
                }
                break;

            case -101011:
                if (info != null) {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (info != null) {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onSubmitVerification(int result) {
        switch (result) {
            // Only 101110 goes on to register; the progress dialog stays up because
            // registerPhoneThread and the login that follows keep using it.
            case 101110:
                registerPhoneThread();
                break;
            // Each failure case hides the dialog and makes the code and register buttons clickable
            // again, because onClick switched the register button off before submitting.
            case 101111:
                if (progress != null) {
                    progress.dismiss();
                }
                msgCode.setClickable(true);
                registerBtn.setClickable(true);
                Toast.makeText(context, R.string.submitsms_out, Toast.LENGTH_SHORT).show();
                break;
            case -101110:
                if (progress != null) {
                    progress.dismiss();
                }
                msgCode.setClickable(true);
                registerBtn.setClickable(true);
                Toast.makeText(context, R.string.submitsms_fail, Toast.LENGTH_SHORT).show();
                break;
            case -101011:
                if (progress != null) {
                    progress.dismiss();
                }
                msgCode.setClickable(true);
                registerBtn.setClickable(true);
                Toast.makeText(context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onReciverVerification(String code) {
        // Fills the code field with a code that the SMS helper picked up, so the user need not
        // type it.
        this.codeEdit.setText(code);
    }

    /**
     * 初始化控件事件
     */
    private void initWedight() {
        main_layout = findViewById(R.id.main_layout);
        backBtn = findViewById(R.id.btn_tv);
        backBtn.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("注册");
        phoneEdit = (EditText) findViewById(R.id.p_editText);
        nickNameEdit = (EditText) findViewById(R.id.phone_nickname_editText);
        // 在代码中设置EditText的提示字体大小

        SpannableString ss = new SpannableString("请输入昵称");
        // The true flag makes 14 a dp size. The span covers the whole hint text and is wrapped in
        // a SpannedString, so only the hint gets that size, not the text the user types.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickNameEdit.setHint(new SpannedString(ss));

        passwordEdit = (EditText) findViewById(R.id.phone_password_editText);
        affirmPwdEdit = (EditText) findViewById(R.id.phone_affirm_editText);
        codeEdit = (EditText) findViewById(R.id.p_code_editText);
        extend = (EditText) findViewById(R.id.extend_editText);
        emailEdit = (EditText) findViewById(R.id.email_editText);
        registerBtn = (Button) findViewById(R.id.phone_create_user);
        msgCode = (TextView) findViewById(R.id.msg_code);
        getCodeLayout = (LinearLayout) findViewById(R.id.huoqu_reg);
        yuyinma = (TextView) findViewById(R.id.zhuce_yuyinma);
        showPwd1 = (ImageView) findViewById(R.id.showPwd1);
        showPwd2 = (ImageView) findViewById(R.id.showPwd2);
        img_check = findViewById(R.id.img_check);
        img_check.setOnClickListener(this);
        ll_agree = findViewById(R.id.ll_agree);
        ll_agree.setOnClickListener(this);
        tv_yhxy = findViewById(R.id.tv_yhxy);
        tv_yhxy.setOnClickListener(this);
        tv_yszc = findViewById(R.id.tv_yszc);
        tv_yszc.setOnClickListener(this);
        department_spinner = (Spinner) findViewById(R.id.department_spinner);
        // Spinner items come from the workers string array; the chosen position later becomes
        // str_userType.
        RegisterSpinnerAdapter adapter = new RegisterSpinnerAdapter(context,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.workers));
        department_spinner.setAdapter(adapter);
        setStyle(department_spinner); // 选中项的文字样式

        /*
         * 监听事件
         */
        backBtn.setOnClickListener(this);
        msgCode.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        showPwd1.setOnClickListener(this);
        showPwd2.setOnClickListener(this);

        yuyinma.setOnClickListener(this);

        // Each password field shows its eye icon only while it holds text; INVISIBLE keeps the
        // icon's layout space so the row does not shift.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showPwd1.setVisibility(View.VISIBLE);
                } else {
                    showPwd1.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        affirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showPwd2.setVisibility(View.VISIBLE);
                } else {
                    showPwd2.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tv: // 标题栏返回
                finish();
                break;
            case R.id.img_check:
            case R.id.ll_agree:
                // The check image and its row toggle the same flag and swap the checkbox image to
                // match.
                if (isCheck) {
                    img_check.setBackgroundResource(R.drawable.icon_regist_unchech);
                    isCheck = false;
                } else {
                    img_check.setBackgroundResource(R.drawable.icon_regist_chech);
                    isCheck = true;
                }
                break;
            case R.id.msg_code: // 获取短信验证码
                // 0 asks for a text code; the voice button zhuce_yuyinma passes 1.
                getCode(0);
                break;

            case R.id.phone_create_user:// 注册
                // All inputs are read and trimmed on every tap, so leading or trailing spaces in a
                // password are dropped before the passwords are compared and sent.
                nickName = nickNameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                affirmPwd = affirmPwdEdit.getText().toString().trim();
                smsCode = codeEdit.getText().toString().trim();
                str_extend = extend.getText().toString().trim();
                str_email = emailEdit.getText().toString().trim();
                str_userType = department_spinner.getSelectedItemPosition(); // 保存工作属性
                // Checks run in this order and stop at the first failure: a code was requested,
                // nickname, both passwords, whether they match, code, agreement, then the optional
                // email. For example, an empty email skips the email check, while abc fails
                // CheckUtils.isEmail and shows the email toast.
                if (phoneNumber == null) {
                    Toast.makeText(context, "请先获取手机验证码！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(nickName)) {
                    Toast.makeText(context, "请输入昵称！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(password) || "".equals(affirmPwd)) {
                    Toast.makeText(context, "请输入密码！", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(affirmPwd)) {
                    Toast.makeText(context, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(smsCode)) {
                    Toast.makeText(context, "请输入手机验证码！", Toast.LENGTH_SHORT).show();
                } else if (!isCheck) {
                    Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                } else if (!"".equals(str_email) && str_email.length() > 0
                        && !CheckUtils.isEmail(str_email)) {
                    Toast.makeText(context, "请填写正确邮箱!", Toast.LENGTH_SHORT).show();
                } else {
                    // With a connection, the register button is switched off and the typed code is
                    // sent for checking; onSubmitVerification continues the flow from there.
                    note = NetworkDetector.note_Intent(context);
                    if (0 != note) {
                        registerBtn.setClickable(false);
                        progress.setMessage("正在注册...");
                        progress.show();
                        this.smsUtils.submitVerificationCode(smsCode);
                    } else {
                        Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.showPwd1:
                // Switches between plain and masked text and swaps the eye icon; the flag records
                // which mode is current.
                if (!isShowPwd1) {
                    isShowPwd1 = true;
                    showPwd1.setImageResource(R.drawable.pwd_show);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwd1.setImageResource(R.drawable.pwd_hide);
                    isShowPwd1 = false;
                }
                break;

            case R.id.showPwd2:
                // Same toggle for the confirm field, with its own flag.
                if (!isShowPwd2) {
                    isShowPwd2 = true;
                    showPwd2.setImageResource(R.drawable.pwd_show);
                    affirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    affirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwd2.setImageResource(R.drawable.pwd_hide);
                    isShowPwd2 = false;
                }
                break;
            case R.id.tv_yhxy:
                OpenActivity.openInternal(RegisterActivity.this, "https://company.example/site/aboutus");
                break;
            case R.id.tv_yszc:
                OpenActivity.openInternal(RegisterActivity.this, "https://company.example/site/conceal");
                break;
            case R.id.zhuce_yuyinma:
                getCode(1);
                break;

        }
    }

    private void getCode(int code) {
        // Captures the number that the code request and the later registration and login will use.
        phoneNumber = phoneEdit.getText().toString().trim();
        // An empty number, a number that CheckUtils.isPhone rejects, or no network each ends with
        // a toast and sends no request.
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            if (CheckUtils.isPhone(phoneNumber)) {
                note = NetworkDetector.note_Intent(context);
                if (0 != note) {
                    // Only the text-code path shows the progress dialog; the voice path runs
                    // without it.
                    if (code == 0) {
                        progress.setMessage("正在获取验证码...");
                        progress.show();
                    }
                    // Both code buttons stay off until the countdown ends or a failure message
                    // switches them back on.
                    msgCode.setClickable(false);
                    yuyinma.setClickable(false);
                    phoneCodeThread(code);
                } else {
                    Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取电话验证码
     */
    private void phoneCodeThread(final int code) {
        new Thread(()->{
                try {
                    // Runs on a new thread because it is a network call. Result 0 leads to what 0
                    // for a text code or 5 for a voice code, any other value to 1, and an
                    // exception to -1.
                    int result = userBusiness.regVerificationRequest2Http(-1, phoneNumber);
                    if (result == 0) {
                        if (code == 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
        }).start();
    }

    private void registerPhoneThread() {
        new Thread(() -> {
                try {
                    // Builds the registration user with the phone and password Base64-encoded,
                    // empty setUserdep, setUserinterest and setUserweixin values, and the optional
                    // email and inviter text.
                    User tempUser = new User();
                    tempUser.setUserPhone(Base64Util.Base64encode(phoneNumber));
                    tempUser.setName(nickName);
                    tempUser.setUserPwd(Base64Util.Base64encode(password));
                    tempUser.setUsertype(str_userType);
                    tempUser.setUserdep("");
                    tempUser.setUseremail(str_email);
                    tempUser.setUserinterest("");
                    tempUser.setUserweixin("");
                    tempUser.setWebinviter(str_extend);
                    registInfo = userBusiness.registerRequest2Http(tempUser);
                    // Status 0 sends what 2 to start the login; any other status sends 1.
                    if (registInfo.getStatus() == 0) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                } finally {
                    // Runs after success, failure or an exception. Unless the status is 0, the
                    // register button that onClick switched off becomes clickable again on the UI
                    // thread.
                    if (registInfo == null || registInfo.getStatus() != 0) {
                        runOnUiThread(() -> registerBtn.setClickable(true));
                    }
                }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // -1 follows an exception in a request thread: hide the dialog, re-enable both code
            // buttons and report a timeout.
            case -1:
                if (progress != null) {
                    progress.dismiss();
                }
                msgCode.setClickable(true);
                yuyinma.setClickable(true);
                Toast.makeText(context, "网络连接超时，请稍候重试！", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // After the server accepts the number, the SMS helper is asked for the text code
                // on another thread; its result arrives in onGetVerification.
                new Thread( () -> {
                        try {
                            smsUtils.getVerificationCodeForDend(phoneNumber, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }).start();
                break;
            case 1:
                // 1 follows a non-zero server result: hide the dialog, re-enable the code buttons
                // and show BackLoadDialog, which is given handler.
                if (progress != null) {
                    progress.dismiss();
                }
                msgCode.setClickable(true);
                yuyinma.setClickable(true);
                new BackLoadDialog(context, handler).show();
                break;
            case 2: // 注册成功后登录
                if (progress != null) {
                    progress.dismiss();
                }
                // The login is skipped when the screen is already finishing.
                if (!RegisterActivity.this.isFinishing()) {
                    isAndOrLoginThread(phoneNumber, password);
                }
                break;
            case 3: // 完成注册、登录后跳转
                // Sent only from the chat login's onSuccess, so by this point both the server
                // login and the chat login have succeeded.
                progress.dismiss();
                if (!RegisterActivity.this.isFinishing()) {
                    // Closes the login screen held in StringConstant.loginActivity.
                    if (StringConstant.loginActivity != null) {
                        StringConstant.loginActivity.finish();
                    }
                    if (isExit) {
                        finishApp();
                    }
                    // Unless this is a re-login, the nickname, phone and password typed into the
                    // form are passed to ImproveInfoActivity; the screen finishes in either case.
                    if (!isReLogin) {
                        Intent intent = new Intent(this, ImproveInfoActivity.class);
                        intent.putExtra("nickname", nickNameEdit.getText().toString().trim());
                        intent.putExtra("phone", phoneEdit.getText().toString().trim());
                        intent.putExtra("password", passwordEdit.getText().toString().trim());
                        startActivity(intent);
                    }
                    finish();

                }
                break;
            case 4: // 注册成功，但是登录失败！
                // Reached when the login returns no user, the login thread throws, or the chat
                // login fails. Marks the app as logged out with isTourist 2 and closes the screen.
                spu.save("isLogin", false);
                spu.save("isTourist", 2);
                progress.dismiss();
                Toast.makeText(RegisterActivity.this, "网络连接超时，稍后重试！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 5:
                // Voice path: the SMS helper requests the voice code for the stored number.
                smsUtils.getVoiceVerify(phoneNumber);
                break;
            case 6: // 获取语音验证失败
                Toast.makeText(this, "获取语音验证码失败", Toast.LENGTH_SHORT).show();
                break;

            case 98: // 清空之前输入的手机号
                phoneEdit.setText("");
                break;

            case 99: // 跳转至验证码登录界面
                // Routes to /login with isCodeLoading set, then closes this screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCodeLoading", true);
                FeatureRouter.getInstance().startFeatureComponent(context, "/login", bundle);
                finish();
                break;

        }
    }

    /**
     * 登录并添加用户到数据库
     *
     * @param userPhone
     * @param userPwd
     */
    public void isAndOrLoginThread(final String userPhone, final String userPwd) {
        // Shown on the main thread before the login thread starts; case 3, case 4 or the
        // refused-login branch below hides it.
        progress.setMessage("正在登录...");
        progress.show();
        new Thread(() -> {
                try {
                    // The phone and password are Base64-encoded for the server login, while the
                    // prefs and the local database keep the plain password.
                    user = userBusiness.loginRequest2HttpBus(context, Base64Util.Base64encode(userPhone), Base64Util.Base64encode(userPwd), 0);
                    // Any returned user whose token is not an empty string counts as logged in.
                    // Its name, password, id, token and attestation are saved first, then the user
                    // is stored locally and the chat login starts.
                    if (user != null && (!"".equals(user.getUsertoken()))) {
                        spu.save("isLogin", true);
                        spu.save("userName", user.getUserName());
                        spu.save("userPwd", userPwd);
                        spu.save("userId", user.getUserID().intValue());
                        spu.save("token", user.getUsertoken());
                        spu.save("Isattestation", user.getAttestation());
                        String linkPhone = user.getUserPhone();
                        // isLinkPhone is true only when the returned user has a non-empty phone.
                        if (linkPhone != null && !linkPhone.isEmpty()) {
                            spu.save("isLinkPhone", true);
                        } else {
                            spu.save("isLinkPhone", false);
                        }
                        spu.save("isTourist", 1);
                        addUser2db(user.getUserName(), userPwd);
                        loginIM(user, userPwd);

                    } else if (user == null) {
                        // No user came back: save a logged-out state with the typed phone and
                        // password, then send what 4.
                        spu.save("isLogin", false);
                        spu.save("isTourist", 2);
                        spu.save("userName", userPhone);
                        spu.save("userPwd", userPwd);
                        handler.sendEmptyMessage(4);
                    } else {
                        // The server refused the login: its message is shown on the UI thread,
                        // unless the screen is already closing or destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(()->{
                                Toast.makeText(context, user.getMsg(), Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the login steps sends what 4.
                    handler.sendEmptyMessage(4);
                }
        }).start();
    }

    private void loginIM(User user, String pwd) {
        // The chat account id is the numeric user id turned into text, paired with the plain
        // password.
        final String userID = "" + user.getUserID();

        // The callback only sends what 3 on success or 4 on error; the UI work happens in
        // processHandlerMessage.
        EMClient.getInstance().login(userID, pwd, new EMCallBack() {
            @Override
            public void onError(int arg0, String arg1) {
                Log.i("环信登录", "登录失败");
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onSuccess() {
                Log.i("环信登录", "登录成功");
                handler.sendEmptyMessage(3);
            }
        });
    }

    private void addUser2db(String phone, String pwd) {
        // Overwrites the shared user's name and password before saving. A failing save is only
        // printed and does not stop the chat login that follows.
        user.setUserName(phone);
        user.setUserPwd(pwd);
        try {
            userBusiness.add(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each finger-down hides the soft keyboard; returning false lets the touched view still
        // handle the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 发送验证码后，60s倒计时后才能重新发送验证码
     */
    private void countDown() {
        // Each tick reposts the same runnable one second later until time reaches zero. Example:
        // with time at 60, the first tick after 1 s shows 59s后重新获取, and the 60th tick brings time
        // to 0, re-enables both buttons, restores the yellow background and the button text, and
        // sets time back to 60.
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing colour resource is caught and ends the countdown without posting
                // another tick.
                try {
                    time--;
                    if (time == 0) {

                        yuyinma.setClickable(true);
                        msgCode.setClickable(true);
                        msgCode.setEnabled(true);
                        getCodeLayout.setBackgroundColor(getResources().getColor(R.color.yellow));
                        msgCode.setText("获取验证码");

                        time = 60;
                    } else {

                        yuyinma.setClickable(false);
                        msgCode.setClickable(false);
                        msgCode.setEnabled(false);
                        getCodeLayout.setBackgroundColor(getResources().getColor(R.color.gray_light));
                        msgCode.setText(time + "s后重新获取");

                        handlers.postDelayed(this, 1000);
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        }, 1000);
    }

    private void setStyle(final Spinner spinner) {
        // Restyles the selected item's view on every selection with the register colour, 17sp size
        // and left alignment; the view can be null, hence the check.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    // 字体颜色
                    tv.setTextColor(getResources().getColor(R.color.register));
                    // 字体大小
                    tv.setTextSize(17f);
                    // 字体靠左
                    tv.setGravity(Gravity.LEFT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showVoiceWaitPopup() {
        // Inflates the voice-code notice; its root must be a RelativeLayout for the cast below to
        // work.
        View view = getLayoutInflater().inflate(R.layout.layout_voice_code, null);
        RelativeLayout layout = (RelativeLayout) view;// 实例View对象
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup takes focus and gets a fully transparent background drawable.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        /**
         * 对Content进行事件处理
         */
        ImageView closeBtn = (ImageView) layout.findViewById(R.id.close_iv);
        // Both the close icon and the confirm button only dismiss the popup, which triggers the
        // dismiss listener below.
        closeBtn.setOnClickListener(view1 -> popupWindow.dismiss());

        Button btn = (Button) layout.findViewById(R.id.submit_btn);
        btn.setOnClickListener(view2 -> popupWindow.dismiss());

        // 在popup显示时，设置背景色为半透明
        final android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole window to 85 percent opacity while the popup is up; the dismiss listener
        // restores 1.0 through the same params object.
        params.alpha = 0.85f;// 设置遮罩层的透明度
        this.getWindow().setAttributes(params);

        // 监听器 在popup消失时，设置背景色为不透明
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1.0f; // 设置遮罩层的透明度
            RegisterActivity.this.getWindow().setAttributes(params);
        });

        // Centred over main_layout, so this screen must already have its content laid out.
        popupWindow.showAtLocation(main_layout, Gravity.CENTER, 0, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
