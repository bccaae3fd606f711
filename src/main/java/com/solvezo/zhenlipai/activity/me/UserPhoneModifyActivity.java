/*
 * Binds or changes the account's phone number in two verified stages. A "get code" click checks
 * the number and asks the server whether it is free. Only then does SMSUtils send a code, and its
 * callbacks start a 60-second countdown on the button. A confirm click requires the number to
 * match the one saved under the "verificationphone" preference, and hands the code to SMSUtils. A
 * passing check runs modifyPhone, which updates the server and the local database. Background
 * threads post small codes to handler, and processHandlerMessage handles them. The shared dialog
 * field is shown for each stage and dismissed by whichever callback ends it.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 修改手机号，绑定时进入此界面
 */
public class UserPhoneModifyActivity extends BaseActivity implements View.OnClickListener, SMSUtils.SMSListener {
    private TextView back;
    private EditText p_editText, p_code_editText;
    private TextView title;
    private TextView getCodeBtn;
    /**
     * Seconds left in the resend countdown. countDown puts it back to 60 when it reaches 0.
     */
    private int time = 60;
    private String phoneNumber;
    private ProgressDialog dialog;
    private Button confirm;
    private boolean isModify;
    private User user;
    // 验证码
    private String smsCode;
    private SMSUtils smsUtils;
    // 完成后是否进入认证页面
    private boolean toAttes;
    private int attesType;

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userphone_modify);
        user = (User) getIntent().getSerializableExtra("user");
        isModify = getIntent().getBooleanExtra("isModify", false);
        toAttes = getIntent().getBooleanExtra("toAttes", false);
        attesType = getIntent().getIntExtra("attesType", 0);
        initWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("TagBean", "start:" + System.currentTimeMillis());
        // SMSUtils is built again on every onStart, with this activity as its listener.
        initSmsSDK();
    }

    /**
     * 初始化短信验证码工具
     */
    private void initSmsSDK() {
        smsUtils = new SMSUtils(context, this);
    }

    @Override
    protected void initWidget() {
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        p_editText = (EditText) findViewById(R.id.p_editText);
        if (isModify) {
            // In modify mode the intent must carry a user, because its current number becomes the
            // hint.
            p_editText.setHint(user.getUserPhone());
            title.setText("修改手机号");
        } else {
            title.setText("绑定手机号");
        }
        p_code_editText = (EditText) findViewById(R.id.p_code_editText);
        getCodeBtn = (TextView) findViewById(R.id.getCode);
        getCodeBtn.setOnClickListener(this);
        confirm = (Button) findViewById(R.id.confirm);
        if (toAttes) {
            confirm.setText("下一步");
        } else {
            confirm.setText("提交");
        }
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                SoftInputManage.close(context, p_editText);
                this.finish();
                break;
            case R.id.getCode:
                phoneNumber = p_editText.getText().toString().trim();
                if (null == phoneNumber || "".equals(phoneNumber)) {
                    Toast.makeText(context, "请输入您的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    if (!CheckUtils.isPhone(phoneNumber)) {
                        Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        showDialog("正在获取验证码...");
                        // The button stays disabled until a failure message re-enables it or the
                        // countdown ends.
                        getCodeBtn.setClickable(false);
                        phoneCodeThread();
                    }
                }
                break;
            case R.id.confirm:
                smsCode = p_code_editText.getText().toString().trim();
                phoneNumber = p_editText.getText().toString().trim();
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(context, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (smsCode.isEmpty()) {
                    Toast.makeText(context, "请输入手机验证码！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the number that the last code went to may be confirmed with it.
                if (!phoneNumber.equals(spu.loadStrPrefer("verificationphone"))) {
                    Toast.makeText(context, "请先获取该手机号的验证码！", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirm stays disabled until a verification failure or the finally block in
                // modifyPhone re-enables it.
                confirm.setClickable(false);
                showDialog("正在绑定手机号...");
                // The outcome arrives later through onSubmitVerification. The dialog stays up
                // until then.
                smsUtils.submitVerificationCode(smsCode);
                break;
        }
    }

    private void phoneCodeThread() {
        new Thread(() -> {
            try {
                int flag = UserBusinessImpl.getInstance(context).regVerificationRequest2Http(
                        userId, phoneNumber);
                // Server flags are collapsed to codes: 0 lets the code be sent, any other flag
                // becomes 1 ("already registered or bound"), and an exception becomes -1.
                if (flag == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
        }).start();
    }

    private void modifyPhone() {
        new Thread(() -> {
            try {
                // Only user id, token and phone carry real values. Every other profile field is
                // sent as "-1", and sex as -1.
                UserPrefectMsg userMsg = new UserPrefectMsg();
                userMsg.setUserid(userId);
                userMsg.setUsertoken(token);
                userMsg.setNickname("-1");
                userMsg.setUsertype("-1");
                userMsg.setUserdep("-1");
                userMsg.setUseremail("-1");
                userMsg.setUserphone(phoneNumber);
                userMsg.setUserweixin("-1");
                userMsg.setUserinterest("-1");
                userMsg.setUserimag("-1");
                userMsg.setSex(-1);
                userMsg.setAddress("-1");
                userMsg.setJobTitle("-1");

                int flag = UserBusinessImpl.getInstance(context).UperfectUserMessage2Http(userMsg,
                        context);
                // The local User and its database row are changed only after the server returns 0.
                // The success message 2 is posted only if that database write completes.
                if (flag == 0) {
                    try {
                        user.setUserPhone(phoneNumber);
                        user.setUserID(userId);
                        UserBusinessImpl.getInstance(context).update2dbById(user);
                        handler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flag == 3) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }

            } catch (Exception e) {
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            } finally {
                // Runs for every outcome, so confirm is clickable again once the request ends.
                confirm.setClickable(true);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes: -1 is a failure or timeout, 0 means the server allowed the number, 1 means the
        // number is taken, 2 means the new number was saved.
        switch (msg.what) {
            case -1:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                getCodeBtn.setClickable(true);
                Toast.makeText(context, "网络连接超时，请稍候重试！",
                        Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // Code 0 leaves the dialog open. The SMS request runs on its own thread, and
                // onGetVerification later dismisses the dialog.
                new Thread(() -> {
                    try {
                        smsUtils.getVerificationCodeForDend(phoneNumber, this);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }).start();
                break;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                getCodeBtn.setClickable(true);
                Toast.makeText(context, "该手机号已被注册或者绑定！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Records that a phone is linked. When binding rather than modifying, it also sets
                // the static StringConstant.isBindPhone.
                SharedPreferenceUtil.getInstance(context).save("isLinkPhone", Boolean.valueOf(true));
                if (isModify) {
                    Toast.makeText(context, "手机号修改成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "手机号绑定成功！", Toast.LENGTH_SHORT).show();
                    StringConstant.isBindPhone = true;
                }
                SoftInputManage.close(context, p_editText);
                PrefectUserActivity.flag = true;
                // The passed User gets the new number before it goes to the attestation screen,
                // together with attesType. This screen still returns RESULT_OK and closes.
                if (toAttes) {
                    user.setUserPhone(phoneNumber);
                    Intent intent = new Intent(UserPhoneModifyActivity.this,
                            AttestationActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("attesType", attesType);
                    startActivity(intent);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showDialog(String str) {
        // Each call replaces the dialog field with a new indeterminate dialog that Back can
        // cancel. The callbacks dismiss it and set the field to null.
        dialog = ProgressDialog.show(context, "", str, true, true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Ticks once a second through a self-reposting Runnable. From 60, the first tick shows "59
     * 秒". The sixtieth tick brings time to 0, restores the "get code" label, re-enables the button
     * and resets time to 60.
     */
    private void countDown() {
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    time--;
                    if (time == 0) {
                        getCodeBtn.setClickable(true);
                        getCodeBtn.setEnabled(true);
                        getCodeBtn.setText("获取验证码");
                        time = 60;
                    } else {
                        getCodeBtn.setClickable(false);
                        getCodeBtn.setEnabled(false);
                        getCodeBtn.setText(time + "  秒");
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    @Override
    public void onReciverVerification(String verification) {

    }

    @Override
    public void onGetVerification(int event) {
        // Passes no error text, so the per-event resource messages are used.
        onGetVerification(event, null);
    }

    @Override
    public void onGetVerification(int event, String errorInfo) {
        // Every event ends the "getting code" dialog before it is handled.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        switch (event) {
            // 验证码已发送
            case 101010:
                // Event 101010 means the code was sent. Only this event starts the countdown.
                countDown();
                break;

            // For each failure event, text from SMSUtils takes precedence over the resource
            // message.
            case -101010:
                if (errorInfo != null) {
                    Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_fail, Toast.LENGTH_SHORT).show();
                }
                break;

            case 101011:
                if (errorInfo != null) {
                    Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_out, Toast.LENGTH_SHORT).show();
                }
                break;

            case -101011:
                if (errorInfo != null) {
                    Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();
                }
                break;

            // An unknown event shows a toast only when error text was supplied.
            default:
                if (errorInfo != null) {
                    Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSubmitVerification(int event) {
        switch (event) {
            // 验证码校验通过
            case 101110:
                modifyPhone();
                break;
            // Both failure events dismiss the dialog and re-enable both buttons, so the user can
            // request a new code or retry.
            case -101110:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                getCodeBtn.setClickable(true);
                confirm.setClickable(true);
                Toast.makeText(context, R.string.submitsms_fail, Toast.LENGTH_SHORT).show();
                break;
            case 101111:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                getCodeBtn.setClickable(true);
                confirm.setClickable(true);
                Toast.makeText(context, R.string.submitsms_out, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
