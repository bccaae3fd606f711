/*
 * Lets the user replace their phone number by requesting an SMS code for a new number and then
 * submitting that code. Taps on the get-code and commit buttons go to onClick, which checks input
 * and network, shows a progress dialog and calls SMSUtils. Results come back through the
 * SMSListener callbacks, which dismiss the dialog and re-enable buttons. A successful request
 * starts a once-per-second countdown on handlers, and a successful check returns phoneNumber to
 * the caller via setResult and closes the screen. phoneNumber, set at request time, is the shared
 * state that links the two steps.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;

public class ResetTelActivity extends BaseActivity implements View.OnClickListener,SMSUtils.SMSListener {
    private ImageView back;
    private TextView title;
    private Button getIdentifyCode;
    private Button commitReset;
    private EditText enterPhoneNumber;	//输入的手机号码框
    private EditText enterIdentifyCode;		//输入的验证码框
    private String userPhoneNumber;			//旧手机号码
    /**
     * Set from the input box on every get-code tap, before validation, so commit compares against
     * the number typed at the last such tap.
     */
    private String phoneNumber;			    //新手机号码
    private String identifyCode;			//验证码
    private ProgressDialog dialog;

    private SMSUtils smsUtils;

    /**
     * Seconds left before a new code may be requested; counts down from 60 and is reset to 60 when
     * it reaches 0.
     */
    private int time = 60;

    /**
     * Drives the countdown on the main thread; its pending callbacks are cleared in onDestroy.
     */
    private final Handler handlers = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyan_resettel);

	    getIntentData();
        initWidget();

    }
    @Override
    protected void getIntentData() {
        super.getIntentData();

        // Used only as the hint text of the number box.
        userPhoneNumber = getIntent().getStringExtra("userPhoneNumber");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (ImageView)findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);

        title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("修改手机号");
        enterPhoneNumber = (EditText)findViewById(R.id.et_resettel_telnumber);
        enterPhoneNumber.setHint(userPhoneNumber);//提示文字使用旧号码
        enterIdentifyCode = (EditText)findViewById(R.id.et_resettel_identifying_code);
        getIdentifyCode = (Button)findViewById(R.id.bt_resettel_obtaincode);

        getIdentifyCode.setOnClickListener(this);
        commitReset = (Button)findViewById(R.id.bt_resettel_commit);
        commitReset.setOnClickListener(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("TagBean", "start:" + System.currentTimeMillis());
        // A fresh SMSUtils is created on each start, including when returning to the screen, with
        // this activity as its listener.
        initSmsSDK();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("TagBean", "stop:" + System.currentTimeMillis());
    }
    private void initSmsSDK() {
        smsUtils = new SMSUtils(context,this);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the countdown runnable from touching the buttons after
        // the activity is gone.
        handlers.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv://返回按钮
                finish();
                break;
            case R.id.bt_resettel_obtaincode:
                phoneNumber = enterPhoneNumber.getText().toString().trim();
                if(phoneNumber!=null && !phoneNumber.equals("")){
                    if(!CheckUtils.isPhone(phoneNumber)){
                        Toast.makeText(context, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
                    }else{
                        if(NetworkDetector.note_Intent(context) != 0){
                            // The button stays unclickable until a callback either starts the
                            // countdown or re-enables it after a failure.
                            getIdentifyCode.setClickable(false);
                            showDialog("正在获取验证码...");
                            new Thread(()->{
                                try {
                                    // The request runs off the main thread, and its outcome
                                    // arrives through onGetVerification.
                                    smsUtils.getVerificationCodeForDend(phoneNumber, this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        }else{
                            Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(context, "请输入您的手机号码！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_resettel_commit:

                String enteredNumber = enterPhoneNumber.getText().toString().trim();
                identifyCode = enterIdentifyCode.getText().toString().trim();
                if(enteredNumber!=null&&!enteredNumber.equals("")){
                    if(identifyCode!=null&&!identifyCode.equals("")){
                        // The code is tied to the number it was requested for, so the box must
                        // still hold exactly phoneNumber; requesting for one number and then
                        // editing the box blocks the commit.
                        if(!enteredNumber.equals(phoneNumber)){
                            Toast.makeText(context, "手机号码与获取验证码的号码不一致！", Toast.LENGTH_SHORT).show();
                        }else if(NetworkDetector.note_Intent(context)!=0){
                            // Commit stays unclickable until the submit callback reports a failure
                            // or the screen closes.
                            commitReset.setClickable(false);
                            showDialog("正在修改手机号...");
                            // Only the code is submitted. The number returned on success is
                            // the one the code was requested for.
                            smsUtils.submitVerificationCode(identifyCode);
                        }else{
                            Toast.makeText(context, "网络连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(context, "请输入手机验证码！", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "请输入您的手机号码！", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
    /**
     * 显示进度圈
     * @param str  提醒信息
     */
    private void showDialog(String str) {
        // The last two arguments make the dialog indeterminate and cancelable with the back key,
        // while touches outside it are ignored.
        dialog = ProgressDialog.show(context, "", str, true,true);
        dialog.setCanceledOnTouchOutside(false);
    }
    private void countDown() {
        // Each run lowers time by one and reschedules itself 1000 ms later until time reaches 0.
        // Starting at 60, the button shows "59  秒" after one second; after 60 runs it is clickable
        // again with its original text and time is back at 60.
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    time--;
                    if(time==0){
                        getIdentifyCode.setClickable(true);
                        getIdentifyCode.setEnabled(true);
                        getIdentifyCode.setText("获取验证码");
                        time=60;
                    }else{
                        getIdentifyCode.setClickable(false);
                        getIdentifyCode.setEnabled(false);
                        getIdentifyCode.setText(time+"  秒");
                        handlers.postDelayed(this, 1000);
                    }
                }catch(Exception e){

                }
            }
        }, 1000);
    }
    /**
     * 获取验证码回掉
     */
    @Override
    public void onGetVerification(int what) {
        // Without a result string, each failure case falls back to its own string resource.
        onGetVerification(what,null);

    }

    @Override
    public void onGetVerification(int what, String result) {
        // The dialog is closed first whatever the code, so every outcome ends the spinner.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        switch (what) {
            // On success the button stays locked, now held by the countdown.
            case 101010://获取验证码成功
                countDown();
                break;
            case -101010://获取验证码失败
                getIdentifyCode.setClickable(true);
                if (result != null) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101011://获取验证码次数超出可验证的最大上限
                getIdentifyCode.setClickable(true);
                if (result != null) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.getsms_out, Toast.LENGTH_SHORT).show();
                }
                break;
            case -101011://提交数据未通过可信验证
                getIdentifyCode.setClickable(true);
                if (result != null) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.submitsms_fast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Unknown codes show the result text if there is one and leave the button as it
                // is.
                if (result != null) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * 验证验证码回掉
     */
    @Override
    public void onSubmitVerification(int what) {
        switch (what) {
            // The caller receives the new number with result code 0 under the "phoneNumber" extra.
            case 101110: // 验证成功，返回新号码
                Intent intent = new Intent();
                intent.putExtra("phoneNumber",phoneNumber);
                setResult(0,intent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                finish();
                break;
            case -101110: // 验证码错误或者失效
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // On failure both buttons are unlocked so the user can request a new code or
                // retry.
                getIdentifyCode.setClickable(true);
                commitReset.setClickable(true);
                Toast.makeText(context, R.string.submitsms_fail, Toast.LENGTH_SHORT).show();
                break;
            case 101111: // 验证次数超出上限
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                getIdentifyCode.setClickable(true);
                commitReset.setClickable(true);
                Toast.makeText(context, R.string.submitsms_out, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onReciverVerification(String resule) {
    }
}
