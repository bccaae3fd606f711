/*
 * Runs phone-number registration: the user requests a text or voice verification code, enters a
 * password twice, optionally a promotion code, accepts the agreement and submits. Requesting a
 * code first calls the user business layer on a worker thread, then the SMS helper. Submitting
 * first has the SMS helper check the code, and only a passing check starts the registration
 * request. A successful registration logs in with the same phone and password, stores the session
 * in shared preferences and the local user store, then logs in to the Hyphenate chat client before
 * leaving. Worker threads report back through integer codes posted to handler, and
 * processHandlerMessage and the SMS listener callbacks choose each next step.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvezo.zhenlipai.R;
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
 * Implements the SMS helper's listener so code requests and code checks report back here, and
 * OnTouchListener to drop the keyboard on a press.
 */
public class RegisterActivity2 extends BaseActivity implements View.OnTouchListener, SMSUtils.SMSListener {
    private static final int RETRY_INTERVAL = 60;
    // 手机号码
    EditText pEditText;
    // 密码
    EditText phonePasswordEditText;

    // 推广码
    EditText extendEditText;
    /**
     * Holds the verification code, typed by the user or filled in by onReciverVerification; it is
     * read only when register is tapped.
     */
    EditText pCodeEditText;
    //手机号码
    ImageView phoneNum;
    //验证码
    ImageView yanZhengNum;

    //语音验证码
    TextView zhuceYuyinma;
    
       ImageView pwd;

    ImageView showPwd1;

    ImageView deletePwd1;

        ImageView queRenPwd;

    EditText phoneAffirmEditText;

    ImageView showPwd2;

    ImageView deletePwd2;
                ImageView tuiGuang;

    // 推广码
    private String str_extend = "";
    // 邮箱
    private final String str_email = "";
    // 类别
    private final int str_userType = 0;
    LinearLayout bottom;
    RelativeLayout top;
    RelativeLayout mainLayout;
    /**
     * One dialog is reused for every wait in the flow: the text-code request, registration and the
     * auto login each change its message and show it again.
     */
    private DefineProgressDialog progress;
    private UserBusiness userBusiness;
    private String password;
    /**
     * Last result of NetworkDetector.note_Intent; a value of 0 stops both the code request and the
     * register tap.
     */
    private int note;
    /**
     * Written by the registration worker thread before it posts 2 or -2, then read on the UI
     * thread for the toast and later for the nickname passed on in case 3.
     */
    private RegistInfo registInfo;
    private final boolean isDisplay = true;
    // 注册
    TextView tvOffer;
    ImageView imgCheck;
    LinearLayout llAgree;
    TextView tvYhxy;
    TextView tvYszc;
    /**
     * Seconds left before another code may be requested; countDown lowers it once per tick and
     * puts it back to 60 when it reaches 0.
     */
    private int time = 60;
    private String phoneNumber;
    /**
     * Lets initSmsSDK run once per instance, so the SMS helper is created and registered a single
     * time.
     */
    private boolean ready = true;
    private String affirmPwd;
    private boolean isShowPwd1 = false;
    private boolean isShowPwd2 = false;
    /**
     * Both flags come from the starting intent and only matter once the IM login succeeds, in case
     * 3 of processHandlerMessage.
     */
    private boolean isReLogin = false;
    /**
     * Result of the auto login, assigned on the login worker thread and then changed by addUser2db
     * before it is stored.
     */
    private User user;
    private boolean isExit = false;
    private SMSUtils smsUtils;
    TextView msgCode;
    LinearLayout huoquReg;
    ImageView btnTv;
    TextView title;
    /**
     * Agreement checkbox state, flipped by the ll_agree row; the register tap refuses to go on
     * while it is false.
     */
    private boolean isCheck = false;
    /**
     * Worker threads and the IM login callback post their result codes to this handler, and each
     * code has a branch in processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Separate plain handler for countdown ticks, so onDestroy can clear all ticks without
     * touching the result handler.
     */
    private final Handler countDownHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);

        // requestWindowFeature has to run before setContentView, because the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_phone2);

        btnTv = getView(R.id.btn_tv);
        if (btnTv != null) {
            // The back arrow only closes the screen; onDestroy then stops the countdown and
            // unregisters the SMS helper.
            btnTv.setOnClickListener(v -> finish());
        }
        title = getView(R.id.title);
        top = getView(R.id.top);
        //手机号码
        phoneNum = getView(R.id.phoneNum);
        //手机编辑框
        pEditText = getView(R.id.p_editText);
        //验证码
        yanZhengNum = getView(R.id.yanZhengNum);
        //验证码编辑框
        pCodeEditText = getView(R.id.p_code_editText);
        //获取验证码
        msgCode = getView(R.id.msg_code);
        //获取验证码布局
        huoquReg = getView(R.id.huoqu_reg);
        if (huoquReg != null) {
            // Text-code request; the voice link below calls getCode(1), which runs the same checks
            // but skips the progress dialog and ends in the voice request.
            huoquReg.setOnClickListener(v -> getCode(0));
        }
        //密码
        pwd = getView(R.id.pwd);
        //输入密码
        phonePasswordEditText = getView(R.id.phone_password_editText);
        // 是否显示密码
        showPwd1 = getView(R.id.showPwd1);
        if (showPwd1 != null) {
            // isShowPwd1 records which transformation is active so the eye icon and the field stay
            // in step: HideReturnsTransformationMethod shows the text and
            // PasswordTransformationMethod masks it.
            showPwd1.setOnClickListener(v -> {
                if (!isShowPwd1) {
                    isShowPwd1 = true;
                    showPwd1.setImageResource(R.drawable.icon_std_on);
                    phonePasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    phonePasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwd1.setImageResource(R.drawable.icon_std_off);
                    isShowPwd1 = false;
                }
            });
        }
        // 清空密码
        deletePwd1 = getView(R.id.deletePwd1);
        if (deletePwd1 != null) {
            // Clearing also returns the field to masked mode and resets the flag, so the next
            // password typed is hidden even if it was shown before.
            deletePwd1.setOnClickListener(v -> {
                phonePasswordEditText.setText("");
                phonePasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwd1.setImageResource(R.drawable.icon_std_off);
                isShowPwd1 = false;
            });
        }
        //确认密码
        queRenPwd = getView(R.id.queRenPwd);
        // 再次输入密码
        phoneAffirmEditText = getView(R.id.phone_affirm_editText);
        //是否显示密码
        showPwd2 = getView(R.id.showPwd2);
        if (showPwd2 != null) {
            // Same toggle as the first password field, kept separately in isShowPwd2 for the
            // confirmation field.
            showPwd2.setOnClickListener(v -> {
                if (!isShowPwd2) {
                    isShowPwd2 = true;
                    showPwd2.setImageResource(R.drawable.icon_std_on);
                    phoneAffirmEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    phoneAffirmEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwd2.setImageResource(R.drawable.icon_std_off);
                    isShowPwd2 = false;
                }
            });
        }
        //清空密码
        deletePwd2 = getView(R.id.deletePwd2);
        if (deletePwd2 != null) {
            deletePwd2.setOnClickListener(v -> {
                phoneAffirmEditText.setText("");
                phoneAffirmEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwd2.setImageResource(R.drawable.icon_std_off);
                isShowPwd2 = false;
            });
        }
        //推广码
        tuiGuang = getView(R.id.tuiGuang);
        // 推广码
        extendEditText = getView(R.id.extend_editText);
        //语音验证码
        zhuceYuyinma = getView(R.id.zhuce_yuyinma);
        if (zhuceYuyinma != null) {
            zhuceYuyinma.setOnClickListener(v -> {
                getCode(1);
            });
        }
        // 注册
        tvOffer = getView(R.id.tv_offer);
        if (tvOffer != null) {
            // Every field is read again at tap time into the members that the code check and
            // registerPhoneThread use later, so the request carries the values as they were at
            // this tap.
            tvOffer.setOnClickListener(v -> {
                phoneNumber = pEditText.getText().toString().trim();
                password = phonePasswordEditText.getText().toString().trim();
                affirmPwd = phoneAffirmEditText.getText().toString().trim();
                smsCode = pCodeEditText.getText().toString().trim();
                str_extend = extendEditText.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure with a toast: empty
                // phone, phone format, empty password, empty confirmation, password rule,
                // mismatch, empty code, phone differing from the one the code was sent to,
                // agreement not ticked, no network.
                if (phoneNumber == null || phoneNumber.equals("")) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CheckUtils.isPhone(phoneNumber)) {
                    Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(password)) {
                    Toast.makeText(context, "请输入密码",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(affirmPwd)) {
                    Toast.makeText(context, "请再次输入密码",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both entries must pass the password rule before they are compared, so the
                // mismatch message only appears when each entry is acceptable on its own.
                if (!(CheckUtils.passWordisConform(password) && CheckUtils
                        .passWordisConform(affirmPwd))) {
                    Toast.makeText(
                            context,
                            "密码应为6-20位，至少包含数字、字母和符号其中两种",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(affirmPwd)) {
                    Toast.makeText(context, "两次输入的密码不一致",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(smsCode)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the number that the last code went to may be confirmed with it.
                if (!phoneNumber.equals(spu.loadStrPrefer("verificationphone"))) {
                    Toast.makeText(context, "请先获取该手机号的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isCheck) {
                    Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // note_Intent returning 0 is the only value treated as offline; any other value
                // lets the submission go on.
                if ((note = NetworkDetector.note_Intent(context)) == 0) {
                    Toast.makeText(context, "网络连接有问题，请检查网络！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The register button is made clickable again only by the failure branches of
                // onSubmitVerification and by cases 1, -1 and -2 of processHandlerMessage, so it
                // cannot start a second submission while one is in progress.
                tvOffer.setClickable(false);
                progress.setMessage("正在注册...");
                progress.show();
                // The code check runs asynchronously; its outcome arrives in onSubmitVerification,
                // which starts registration only for 101110.
                smsUtils.submitVerificationCode(smsCode);

            });
        }
        imgCheck = getView(R.id.img_check);
        llAgree = getView(R.id.ll_agree);
        if (llAgree != null) {
            // Flips isCheck and swaps the checkbox background in the same branch, so the image
            // always mirrors the flag that the register tap reads.
            llAgree.setOnClickListener(v -> {
                if (isCheck) {
                    imgCheck.setBackgroundResource(R.drawable.icon_regist_unchech);
                    isCheck =!isCheck;
                } else {
                    imgCheck.setBackgroundResource(R.drawable.icon_regist_chech);
                    isCheck =!isCheck;
                }
            });
        }
        tvYhxy = getView(R.id.tv_yhxy);
        if (tvYhxy != null) {
            tvYhxy.setOnClickListener(v -> {
                // Both agreement links open a fixed page inside the app through
                // OpenActivity.openInternal and leave this screen's state unchanged.
                OpenActivity.openInternal(RegisterActivity2.this,
                        "https://vendor.example/app/aboutus");
            });
        }
        tvYszc = getView(R.id.tv_yszc);
        if (tvYszc != null) {
            tvYszc.setOnClickListener(v -> {
                OpenActivity.openInternal(RegisterActivity2.this,
                        "https://vendor.example/app/conceal");
            });
        }
        bottom = getView(R.id.bottom);
        mainLayout = getView(R.id.main_layout);
        // The dialog is created after the listeners above, which only use it when tapped, so it
        // exists by then; back cancels it, while a touch outside does not.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        userBusiness = UserBusinessImpl.getInstance(context);
        spu = SharedPreferenceUtil.getInstance(context);
        // isReLogin skips the follow-up profile screen after login; isExit makes a successful
        // login also call BaseActivity.finishApp.
        isReLogin = getIntent().getBooleanExtra("isReLogin", false);
        //是否退出整个程序
        isExit = getIntent().getBooleanExtra("isExit", false);
        // Has to run after all views are looked up, since it attaches watchers to them and sets
        // the code button to non-clickable until a valid phone is typed.
        initWedight();
        if (ready) {
            initSmsSDK();
        }
        generateNickName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops the countdown Runnable, which would otherwise keep
        // posting itself and updating the views of a destroyed screen.
        countDownHandler.removeCallbacksAndMessages(null);
        // Pairs with the registerSMS call in initSmsSDK.
        smsUtils.unregisterSMS();
    }

    /**
     * Creates the SMS helper with this activity as its listener and registers it; clearing ready
     * makes the check in onCreate skip any second call.
     */
    private void initSmsSDK() {
        smsUtils = new SMSUtils(context, this);
        smsUtils.registerSMS();
        ready = false;
    }

    @Override
    public void onGetVerification(int result) {
        // The one-argument form forwards with no message, so each failure branch below falls back
        // to its string resource.
        onGetVerification(result, null);
    }

    @Override
    public void onGetVerification(int event, String msg) {
        // Any result closes the progress dialog that getCode opened for a text-code request.
        if (progress != null) {
            progress.dismiss();
        }
        // Codes 101010 and 101012 both start the countdown, and 101012 also shows the voice popup;
        // the three listed failures show the helper's message or a fixed resource; any other code
        // shows only a non-null message.
        switch (event) {
            case 101010: {
                countDown();
            }
            break;
            case 101012: {
                showVoiceWaitPopup();
                countDown();
            }
            break;
            case -101010: {
                if (msg != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_fail,
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 101011: {
                if (msg != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_out,
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case -101011: {
                if (msg != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.submitsms_fast,
                            Toast.LENGTH_SHORT).show();
                }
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
    public void onSubmitVerification(int event) {
        // Only 101110 goes on to registration and leaves the progress dialog open for it; the
        // three listed failures close it, make the code and register buttons clickable again and
        // show a toast; other codes change nothing.
        switch (event) {
            case 101110: {
                registerPhoneThread();
            }
            break;
            case -101110: {
                if (progress != null) {
                    progress.dismiss();
                }
                huoquReg.setClickable(true);
                tvOffer.setClickable(true);
                Toast.makeText(context, R.string.submitsms_fail,
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case -101011: {
                if (progress != null) {
                    progress.dismiss();
                }
                huoquReg.setClickable(true);
                tvOffer.setClickable(true);
                Toast.makeText(context, R.string.submitsms_fast,
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 101111: {
                if (progress != null) {
                    progress.dismiss();
                }
                huoquReg.setClickable(true);
                tvOffer.setClickable(true);
                Toast.makeText(context, R.string.submitsms_out,
                        Toast.LENGTH_SHORT).show();
            }
            break;
            default:
                break;
        }
    }

    private void initWedight() {
        title.setVisibility(View.VISIBLE);
        title.setText("注册");
        // The code button starts non-clickable; the phone watcher below switches it on as soon as
        // the typed number passes CheckUtils.isPhone.
        huoquReg.setClickable(false);
        // 手机号合法时才可获取验证码
        pEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so color, clickability and enabled state follow the trimmed
                // text; deleting one digit from a valid number turns the button grey and off
                // again.
                if (CheckUtils.isPhone(s.toString().trim())) {
                    msgCode.setTextColor(Color.parseColor("#2280ff"));
                    huoquReg.setClickable(true);
                    huoquReg.setEnabled(true);
                } else {
                    msgCode.setTextColor(Color.parseColor("#cccccc"));
                    huoquReg.setClickable(false);
                    huoquReg.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // 有输入时才显示密码操作按钮
        phonePasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show and clear icons appear only while the field has text; INVISIBLE keeps
                // their space, so the row does not shift as they come and go.
                if (s.length() > 0) {
                    showPwd1.setVisibility(View.VISIBLE);
                    deletePwd1.setVisibility(View.VISIBLE);
                } else {
                    showPwd1.setVisibility(View.INVISIBLE);
                    deletePwd1.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        phoneAffirmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showPwd2.setVisibility(View.VISIBLE);
                    deletePwd2.setVisibility(View.VISIBLE);
                } else {
                    showPwd2.setVisibility(View.INVISIBLE);
                    deletePwd2.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on a press and returns false, so the touched view still receives the
        // event; an exception from the input service is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(pEditText.getWindowToken(), 0); //强制隐藏键盘

            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Ticks once a second: each tick lowers time, shows the seconds left, keeps both request
     * controls off and posts itself again. From 60 the first tick shows 59; the sixtieth tick
     * reaches 0, restores the label, resets time to 60, makes the voice link clickable and turns
     * the code button back on only if the current phone text is still valid.
     */
    private void countDown() {
        final Handler handlers = countDownHandler;
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    time--;
                    if (time == 0) {
                        zhuceYuyinma.setClickable(true);
                        msgCode.setText("获取验证码");
                        time = 60;
                        if (CheckUtils.isPhone(pEditText.getText().toString().trim())) {
                            msgCode.setTextColor(Color.parseColor("#2280ff"));
                            huoquReg.setClickable(true);
                            huoquReg.setEnabled(true);
                        } else {
                            msgCode.setTextColor(Color.parseColor("#cccccc"));
                            huoquReg.setClickable(false);
                            huoquReg.setEnabled(false);
                        }
                    } else {
                        zhuceYuyinma.setClickable(false);
                        huoquReg.setClickable(false);
                        huoquReg.setEnabled(false);
                        msgCode.setText(time + "s后重新获取");
                        msgCode.setTextColor(Color.parseColor("#cccccc"));
                        // Posting this same Runnable again keeps the loop going; the zero branch
                        // does not post, which ends it.
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        }, 1000);
    }

    @Override
    public void onReciverVerification(String code) {
        // Puts a code the SMS helper received into the code field, so the user need not type it;
        // submission still reads it from the field.
        pCodeEditText.setText(code);
    }

    /**
     * Set from the code field at register time and handed to the SMS helper for checking.
     */
    private String smsCode;

    /**
     * codeLoading 0 asks for a text code and shows the progress dialog; 1 asks for a voice code
     * without it. Both run the same phone and network checks, make the code label and voice link
     * non-clickable and start phoneCodeThread, whose result returns as handler message 0, 5, 1 or
     * -1.
     */
    private void getCode(int codeLoading) {
        phoneNumber = pEditText.getText().toString().trim();
        if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtils.isPhone(phoneNumber)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if ((note = NetworkDetector.note_Intent(context)) == 0) {
            Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (codeLoading == 0) {
            progress.setMessage("正在获取验证码...");
            progress.show();
        }
        msgCode.setClickable(false);
        zhuceYuyinma.setClickable(false);
        phoneCodeThread(codeLoading);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0: {  // 校验成功
                // The pre-check passed, so the text code is requested from the SMS helper on
                // another thread; this inside the lambda is the activity, the listener that
                // receives onGetVerification. A thrown exception becomes message -1.
                new Thread(() -> {
                    try {
                        smsUtils.getVerificationCodeForDend(phoneNumber, this);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }

                }).start();
            }
            break;
            case 1: {  // 校验不成功
                // The pre-check refused the number: the progress dialog closes, both request
                // controls and the register button come back, and BackLoadDialog is shown with
                // handler passed to it.
                if (progress != null) {
                    progress.dismiss();
                }
                tvOffer.setClickable(true);
                huoquReg.setClickable(true);
                zhuceYuyinma.setClickable(true);
                new BackLoadDialog(context, handler).show();
            }
            break;
            case 2: {  // 注册成功
                if (progress != null) {
                    progress.dismiss();
                }
                // Case 2 is posted only after registInfo is assigned, so it is set here. After the
                // toast, an auto login with the same phone and password starts unless the screen
                // is already finishing.
                Toast.makeText(context, registInfo.getMsg(), Toast.LENGTH_SHORT)
                        .show();

                if (isFinishing()) {
                    break;
                }
                //再自动登录
                isAndOrLoginThread(phoneNumber, password);
            }
            break;
            case -1: {  // 请求异常
                if (progress != null) {
                    progress.dismiss();
                }
                tvOffer.setClickable(true);
                huoquReg.setClickable(true);
                zhuceYuyinma.setClickable(true);
                Toast.makeText(context, "网络连接超时，请稍候重试！", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
            case -2: {  // 注册不成功
                if (progress != null) {
                    progress.dismiss();
                }
                tvOffer.setClickable(true);
                huoquReg.setClickable(true);
                zhuceYuyinma.setClickable(true);
                Toast.makeText(context, registInfo.getMsg(), Toast.LENGTH_SHORT)
                        .show();
            }
            break;
            case 3: {  // 自动登录成功
                // Final step: finishes the login screen held in StringConstant.loginActivity,
                // calls finishApp when isExit is set, opens ImproveInfoActivity with the nickname
                // from registInfo and the current phone and password fields unless isReLogin is
                // set, then closes this screen.
                progress.dismiss();
                if (isFinishing()) {
                    break;
                }
                if (StringConstant.loginActivity != null) {
                    StringConstant.loginActivity.finish();
                }
                if (isExit) {
                    BaseActivity.finishApp();
                }
                if (!isReLogin) {
                    Intent intent = new Intent(this, ImproveInfoActivity.class);
                    intent.putExtra("nickname", registInfo.getNickname());
                    intent.putExtra("phone", pEditText.getText().toString().trim());
                    intent.putExtra("password", phonePasswordEditText.getText().toString().trim());
                    startActivity(intent);
                }
                finish();
            }
            break;
            case 4: {  // 自动登录不成功
                // Reached from the login thread or the IM callback, so the account was already
                // created by case 2; the preferences are set back to logged-out values and the
                // screen closes.
                spu.save("isLogin", false);
                spu.save("isTourist", 2);
                progress.dismiss();
                Toast.makeText(this, "网络连接超时，稍后重试！", Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
            case 5:  // 获取语音验证码
                // The pre-check for a voice code passed; unlike case 0, the voice request is made
                // directly on this thread.
                smsUtils.getVoiceVerify(phoneNumber);
                break;
            case 6:
                Toast.makeText(this, "获取语音验证码失败", Toast.LENGTH_SHORT).show();
                break;
            case 98: {
                // Clearing the phone field also fires its watcher, which greys out and disables
                // the code button.
                pEditText.setText("");
            }
            break;
            case 99: {
                // Opens the /login route with isCodeLoading set to true and closes this screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCodeLoading", true);
                FeatureRouter.getInstance().startFeatureComponent(context,
                        "/login",
                        bundle);
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void phoneCodeThread(int codeLoading) {
        new Thread(() -> {
            try {

                // Pre-check for both code kinds: a result of 0 continues with message 0 for text
                // or 5 for voice, any other result sends 1, and an exception sends -1.
                int result = userBusiness.regVerificationRequest2Http(
                        -1,
                        phoneNumber);
                if (result == 0) {
                    if (codeLoading == 0) {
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

    /**
     * 注册后自动登录
     */
    public void isAndOrLoginThread(final String name, final String password) {
        // Reuses the dialog left over from registration with the login message, since case 2
        // dismissed it just before.
        progress.setMessage("正在登录...");
        progress.show();
        new Thread(() -> {
            try {
                // Phone and password go out Base64-encoded, the same encoding registerPhoneThread
                // used when creating the account.
                user = userBusiness
                        .loginRequest2HttpBus(
                                context,
                                Base64Util.Base64encode(name),
                                Base64Util.Base64encode(password), 0);

                // Three outcomes: a user whose token is not the empty string is saved to
                // preferences and the local store and then logged in to IM, whose callback sends 3
                // or 4; a null user is stored as logged out and sends 4; a user with an empty
                // token only shows its message and leaves the screen open.
                if (user != null && !"".equals(user.getUsertoken())) {
                    spu.save("isLogin", true);
                    spu.save("userName", user.getUserName());
                    spu.save("userPwd", password);
                    spu.save("userId", user.getUserID().intValue());
                    spu.save("token", user.getUsertoken());
                    spu.save("Isattestation", user.getAttestation());

                    // isLinkPhone is true only when the returned phone is non-null and non-empty.
                    String phone = user.getUserPhone();
                    //是否绑定了手机号码
                    spu.save("isLinkPhone",
                            null != phone && !phone.isEmpty());
                    spu.save("isTourist", 1);
                    //数据库更新
                    addUser2db(user.getUserName(), password);
                    //登录环信
                    loginIM(user, password);
                } else if (null == user) {
                    spu.save("isLogin", false);
                    spu.save("isTourist", 2);
                    spu.save("userName", name);
                    spu.save("userPwd", password);
                    handler.sendEmptyMessage(4);
                } else {
                    // This branch posts straight to the UI thread instead of using handler, so it
                    // first checks that the screen is still alive.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        Toast.makeText(context, user.getMsg(),
                                Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    });
                }
            } catch (Exception e) {
                // Any exception in the login, the preference writes or the IM call setup counts as
                // a failed login and is shown through case 4.
                handler.sendEmptyMessage(4);
            }
        }).start();

    }
    //登录IM
    private void loginIM(User user, String password) {
        //登录环信
        EMClient.getInstance().login("" + user.getUserID(), password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("环信登录", "登录成功");
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(int arg0, String arg1) {

                Log.i("环信登录", "登录失败");
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }
        });
    }

    /**
     * Overwrites the user returned by login with the given name and the unencoded password before
     * passing it to userBusiness.add; a failure is only logged, so the IM login that follows still
     * runs.
     */
    private void addUser2db(final String name, String password) {
        user.setUserName(name);
        user.setUserPwd(password);
        try {
            userBusiness.add(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    private void registerPhoneThread() {
        new Thread(() -> {
            try {
                // Builds the registration request: phone and password Base64-encoded, user type 0,
                // empty email and other text fields, and the promotion code as web inviter.
                User user = new User();
                user.setUserPhone(Base64Util.Base64encode(phoneNumber));
                user.setName("");
                user.setUserPwd(Base64Util.Base64encode(password));
                user.setUsertype(str_userType);
                user.setUserdep("");
                user.setUseremail(str_email);
                user.setUserinterest("");
                user.setUserweixin("");
                user.setWebinviter(str_extend);
                registInfo = userBusiness.registerRequest2Http(
                        user
                );
                // Status 0 sends 2 and leads to auto login; any other status sends -2 so the
                // server's message is shown; an exception, including a null result, sends -1.
                if (registInfo.getStatus() == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(-2);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 语音验证码提示框
     */
    private void showVoiceWaitPopup() {
        RelativeLayout dialog = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_voice_code, null);
        PopupWindow popupWindow = new PopupWindow(dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true); // 让popWin获取焦点
        // 更新popupWindow的状态
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF)); // 设置背景
        ImageView closeIv = (ImageView) dialog.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(v -> popupWindow.dismiss());

        Button submitBtn = (Button) dialog.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(v -> popupWindow.dismiss());

        // 背景变灰
        final WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        // The activity window is dimmed to alpha 0.85 while the popup is up; the dismiss listener
        // sets it back to 1.0, so either button and any other dismissal restore it.
        wlBackground.alpha = 0.85f;
        getWindow().setAttributes(wlBackground);
        // popupWin消失监听
        popupWindow.setOnDismissListener(() -> {
            // popupWin消失后背景变为不透明
            wlBackground.alpha = 1.0f;
            getWindow().setAttributes(wlBackground);
        });

        // Centered on screen, with mainLayout supplying the window the popup attaches to.
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 生成昵称
     */
    private String generateNickName() {
        // Builds a name from the seconds clock with its first two digits dropped, for example
        // 1234567890 gives the fixed prefix followed by 34567890.
        long curTime = System.currentTimeMillis() / 1000;
        String strCurTime = String.valueOf(curTime);
        return "医库用户" + strCurTime.substring(2);
    }
}
