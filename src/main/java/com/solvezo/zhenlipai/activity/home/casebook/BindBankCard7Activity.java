/*
 * Runs the bank-card binding step of an enrollment flow and, in one branch, requests a withdrawal
 * afterwards. Name, ID number and a hint are fetched on a worker thread to fill read-only fields.
 * The user then picks a bank, types the card number and reserved phone number, requests an SMS
 * code (which starts a 60-second countdown) and submits. Every network call runs on a plain
 * Thread, stores its result in a field or message, and posts a numeric code to the shared handler;
 * processHandlerMessage reads those codes on the handler side and updates views or starts the next
 * screen. A successful bind re-queries the enrollment status, and that status chooses the next
 * activity. Results from child screens, the back button and the title back control all end this
 * screen with RESULT_OK, and they add caseid to the result only when isCaseAcFrg is false.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplyFail2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 绑定银行卡页面
 */
public class BindBankCard7Activity extends BaseActivity {
    /**
     * Defaults to -1 when the intent lacks it. It is overwritten from the server's acid once the
     * post-bind status check returns.
     */
    private int activityid;//活动id
    private String phoneNumber = "";//预留手机号
    /**
     * Worker threads post their result codes here, and processHandlerMessage switches on those
     * codes.
     */
    Handler handler = new WeakHandler(this);
    private String name = "";//姓名
    private String idcardno = "";//身份证号
    private String bankname = "";//银行名称
    private String bankcardno = "";//银行卡号
    /**
     * SMS verification code, read from editCode only at submit time.
     */
    private String code = "";
    private CodeBean codeBean;
    /**
     * progress covers the SMS-code request and the withdrawal request, and progress1 covers the
     * bind submission, so each path dismisses its own dialog.
     */
    private DefineProgressDialog progress;
    private DefineProgressDialog progress1;
    /**
     * Written by the getStatusInfo worker thread and read in handler case 3. That message is only
     * sent after the assignment, so the value is visible by then.
     */
    private MaterialProgress bean;
    private String caseid = "";//病例编号
    /**
     * Set by the Tixian worker before it posts, so handler case 15 can pass it to the failure
     * screen.
     */
    private String TixianCaseid ="";
    private boolean isCaseAcFrg;
    private int waytype = 1;//入驻步骤
    private int gid;
    private boolean isFromTx = false;//判断是否从提现那进来的
    private String gname;
    private String currentDate = "";
    private String piclist = "";
    /**
     * Used only when status 4 is reached with isCaseAcFrg set: 1 opens
     * BasicCaseInformationActivity and any other value opens MyCaseListActivity.
     */
    private int destination;//资料流失的跳转方向
    /**
     * Length of the SMS resend lockout in seconds; time counts down from it and is reset to it
     * when it reaches zero.
     */
    private static final int RETRY_INTERVAL = 60;
    private int time = RETRY_INTERVAL;
    RelativeLayout relTitle;
    EditText editCode;
    EditText tvBankcard;
    View viewLine;
    RelativeLayout rel_choosebank;
    TextView tvKhh;
    TextView tvCode;
    TextView failText;
    EditText tvPhone;
    LinearLayout llBack;
    TextView tvIdcard;
    TextView tvOffer;
    TextView tvBankhint;
    TextView tvName;
    private IdCardBean idCardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initData starts its fetch, because handler case 9 writes
        // into tvName, tvIdcard and tvBankhint. The dialogs must also exist before any click
        // reaches onViewClicked.
        setContentView(R.layout.layout_bind_akd_bank_card);
        bindViews();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // All routing extras are copied into fields so they can be forwarded unchanged to
        // whichever step screen comes next.
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        waytype = getIntent().getIntExtra("waytype", 1);
        gid = getIntent().getIntExtra("gid", 0);
        isFromTx = getIntent().getBooleanExtra("isFromTx",false);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination",1);
        // Both dialogs can be cancelled with back but not by touching outside them.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress1 = new DefineProgressDialog(context);
        progress1.setCancelable(true);
        progress1.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        super.initData();
        // If the fetch returns null, no message is posted and the name and ID fields stay empty.
        // Submission then stops at the first validation toast.
        new Thread(() -> {
            //获取身份证信息
            idCardBean = Connection.idCardinfo(userId, token);
            if (idCardBean != null) {
                handler.sendEmptyMessage(9);
            }
        }).start();

    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Message codes are: 1/-1 for the SMS code result, 9 for ID info, 11/12 for the bind
        // result, 3 for the status check, and 13–16 for the withdrawal outcomes.
        switch (msg.what) {
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // A non-zero status only shows the server message as a toast; the countdown starts
                // in either case.
                if (codeBean.getStatus() != 0) {
                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                countDown();
                break;
            case -1:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "验证码获取失败", Toast.LENGTH_SHORT).show();
                break;
            case 9:

                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                tvBankhint.setText(idCardBean.getTips());
                break;
            case 12:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The server-supplied acid replaces the intent value before it is forwarded, so
                // later screens use the server's activity id.
                activityid = Integer.parseInt(bean.getAcid());
                // Each listed status except 4 opens its step screen with request code 0 and the
                // same set of forwarded extras. A status with no case here does nothing, and the
                // screen stays open.
                switch (bean.getStatus()) {
                    case 0://成功
                        Intent intent = new Intent(context, InformedConsent7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("isFromTx",isFromTx);
                        intent.putExtra("caseid",caseid);
                        intent.putExtra("destination",destination);
                        startActivityForResult(intent,0);
                        break;
                    case 1://未完善
                        Intent intent1 = new Intent(context, Authentication7Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("isFromTx",isFromTx);
                        intent1.putExtra("caseid",caseid);
                        intent1.putExtra("destination",destination);
                        startActivityForResult(intent1,0);
                        break;
                    case 2://审核中
                        Intent intent2 = new Intent(context, QualificationProof7Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid",gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("isFromTx",isFromTx);
                        intent2.putExtra("caseid",caseid);
                        intent2.putExtra("destination",destination);
                        startActivityForResult(intent2,0);
                        break;
                    case 3://待签署
                        Intent intent3 = new Intent(context, ElectronicSignature7Activity.class);
                        intent3.putExtra("waytype", bean.getWay());
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid",gid);
                        intent3.putExtra("gname",gname);
                        intent3.putExtra("activityid",activityid);
                        intent3.putExtra("isFromTx",isFromTx);
                        intent3.putExtra("caseid",caseid);
                        intent3.putExtra("destination",destination);
                        startActivityForResult(intent3,0);
                        break;
                    case 4://成功
                        // With isCaseAcFrg set, this screen finishes with RESULT_OK after opening
                        // the case screen chosen by destination. Otherwise it goes on to the
                        // withdrawal request.
                        if(isCaseAcFrg){
                            if(destination==1){
                                Intent intent4 = new Intent(this, BasicCaseInformationActivity.class);
                                intent4.putExtra("activityid",""+activityid);
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();

                            }else{
                                Intent intent4 = new Intent(this, MyCaseListActivity.class);
                                intent4.putExtra("activityid",""+activityid);
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else{
                            Tixian(caseid,activityid);
                        }
                        break;
                    case 5://需要提示
                        Intent intent5 = new Intent(this, AkdWarmPromptActivity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid",gid);
                        intent5.putExtra("gname",gname);
                        intent5.putExtra("activityid",activityid);
                        intent5.putExtra("isFromTx",isFromTx);
                        intent5.putExtra("caseid",caseid);
                        intent5.putExtra("destination",destination);
                        intent5.putExtra("showmsg",bean.getMsg());
                        startActivityForResult(intent5,0);
                        break;
                    case 6://通过
                        // Status 6 opens a fresh instance of this same activity, with the server's
                        // way value as waytype.
                        Intent intent6 = new Intent(context, BindBankCard7Activity.class);
                        intent6.putExtra("waytype", bean.getWay());
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid",gid);
                        intent6.putExtra("gname",gname);
                        intent6.putExtra("activityid",activityid);
                        intent6.putExtra("isFromTx",isFromTx);
                        intent6.putExtra("caseid",caseid);
                        intent6.putExtra("destination",destination);
                        startActivityForResult(intent6,0);
                        break;

                }
                break;
            case 11:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                // The inline failure text is hidden first, so a message from an earlier attempt
                // does not stay visible after a new result.
                failText.setVisibility(View.GONE);
                String showString;
                // arg1 is the BindBean status. 0 starts the status check, 5 shows inline failure
                // text with a service link, 3 shows a toast, and 4 opens the failure page with
                // request code 2. Any other value only dismisses the dialog.
                switch (msg.arg1) {
                    case 0://success
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        getStatusInfo();
                        break;
                    case 5://fail
                        showString = (String) msg.obj;
                        failText.setVisibility(View.VISIBLE);
                        showFail(showString);
                        break;
                    case 3://msg
                        showString = (String) msg.obj;
                        Toast.makeText(context, showString, Toast.LENGTH_SHORT).show();
                        break;
                    case 4://跳转到失败页
                        showString = (String) msg.obj;
                        Intent intent = new Intent(context, ApplyFailActivity.class);
                        intent.putExtra("message", showString);
                        startActivityForResult(intent, 2);
                        break;
                }
                break;
            // Cases 13 to 16 come from Tixian. Success (13) opens the success page with request
            // code 4, and the result handler then closes this screen.
            case 13:
            if(progress!=null){
                progress.dismiss();
            }
            String showIds= (String) msg.obj;
            Intent intent = new Intent(context, ApplySuccess2Activity.class);
            intent.putExtra("caseid",showIds);
            startActivityForResult(intent,4);
            break;
            case 14:
                if(progress!=null){
                    progress.dismiss();
                }
                String showIds1 = (String) msg.obj;
                // arg2 carries the activity id from Tixian, so the reopened screen gets it as an
                // int extra next to the case id.
                int ac = msg.arg2;
                Intent intent1 = new Intent(context, BindBankCard7Activity.class);
                intent1.putExtra("caseid",showIds1);
                intent1.putExtra("activityid",ac);
                startActivityForResult(intent1,7);
                break;
            case 15:
                if(progress!=null){
                    progress.dismiss();
                }
                String showIds2 = (String) msg.obj;
                Intent intent2 = new Intent(context, ApplyFail2Activity.class);
                // obj holds the server message here, so the case id comes from TixianCaseid
                // instead.
                intent2.putExtra("caseid",TixianCaseid);
                intent2.putExtra("message",showIds2);
                startActivityForResult(intent2,8);
                break;
            case 16:
                if(progress!=null){
                    progress.dismiss();
                }
                int status = msg.arg1;
                int acid = msg.arg2;
                // The dialog gets the handler along with the raw withdrawal status and activity
                // id.
                MaterialLoseDialog dialog = new MaterialLoseDialog(context,handler,status,acid);
                dialog.show();
                break;
        }
    }

    /**
     * Sets the whole text to 40 pixels (AbsoluteSizeSpan without dip) and makes only the last four
     * characters a blue link to customer service. For example, a 20-character message gets the
     * link on indices 16 to 20. The text must be at least four characters long, or the span start
     * would be negative.
     */
    private void showFail(String describeStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(40);
        builder.setSpan(span, 0, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerServiceDialog();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The underline is removed so the link shows only by the blue ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, describeStr.length() - 4, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")),
                describeStr.length() - 4, describeStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach onClick.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(builder);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Mirrors onKeyDown: the caller always gets RESULT_OK, with caseid attached only
                // outside the isCaseAcFrg flow.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.rel_choosebank:
            case R.id.tv_khh:
                // Request code 1 is matched in onActivityResult, which copies the returned
                // bankname into tvKhh.
                startActivityForResult(new Intent(BindBankCard7Activity.this, SelectTheBankActivity.class), 1);
                break;
            case R.id.tv_code:
                phoneNumber = tvPhone.getText().toString().trim();
                // Input is trimmed, so a phone field holding only spaces counts as empty.
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    Toast.makeText(context, "请输入您的银行预留手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The request starts, with its dialog, only after CheckUtils accepts the
                    // number.
                    if (CheckUtils.isPhone(phoneNumber)) {
                        progress.setMessage("正在获取验证码...");
                        progress.show();
                        getCode();
                    } else {
                        Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_offer:
                // The dialog is shown before validation runs; checkAndUpload dismisses it itself
                // when a field fails.
                progress1.setMessage("绑定中...");
                progress1.show();
                checkAndUpload();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; it ends the screen with the same result the title back
        // control gives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isCaseAcFrg){
                setResult(RESULT_OK);
                finish();
            }else {
                Intent intent = new Intent();
                intent.putExtra("caseid",caseid);
                setResult(RESULT_OK,intent);
                finish();
            }

            return true;
        }
        // Only back is consumed; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only after a bind succeeds. A null response posts nothing, so no next screen opens.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Conn.checkPermissionV2(userId, token, "" + activityid);
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * 绑定银行卡
     */
    private void checkAndUpload() {
        // Every field is re-read at submit time, so edits made after the code was sent are the
        // ones uploaded.
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();
        boolean valid = false;
        // Checks run in order and stop at the first missing or invalid field, so only one toast
        // appears per tap.
        if (name == null || "".equals(name)) {
            Toast.makeText(context, "请重新获取您的姓名", Toast.LENGTH_SHORT).show();
        } else if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context, "请重新获取您的身份证号", Toast.LENGTH_SHORT).show();
        } else if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
        } else if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
        } else if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入您的银行预留手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (!CheckUtils.isPhone(phoneNumber)) {
                Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            } else {
                if (code == null || "".equals(code)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            }
        }
        // Closes the dialog opened by the tap, because no worker thread will post a result to
        // dismiss it.
        if (!valid) {
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }

        new Thread(() -> {
            // This local bean shadows the field, so the permission-status field is not overwritten
            // by the bind result.
            BindBean bean = Conn.bindBank(userId, token, name, idcardno, bankname, bankcardno, phoneNumber, code);
            if (bean != null) {
                Message message = new Message();
                message.what = 11;
                // Handler case 11 reads the server text from obj and the bind status from arg1.
                message.obj = bean.getMsg();
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            } else {
                // A null response is reported as a network failure with code 12.
                handler.sendEmptyMessage(12);
            }

        }).start();
    }

    //重读时间
    private void countDown() {
        // The button is disabled as soon as a code request returns, so repeated taps cannot send
        // more codes during the lockout.
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        // This handler uses the looper of the thread that calls countDown, which is the thread
        // processing handler case 1.
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tick stops once the activity is closing, so no view updates or reposts
                // happen after the screen goes away.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    // Trace: time starts at 60. The first tick, after one second, shows "59s…",
                    // and the 60th tick reaches 0, re-enables the button and resets time to 60.
                    --time;
                    if (time == 0) {
                        tvCode.setClickable(true);
                        tvCode.setEnabled(true);
                        tvCode.setTextColor(Color.parseColor("#2280ff"));
                        tvCode.setText("获取验证码");
                        time = RETRY_INTERVAL;
                    } else {
                        tvCode.setClickable(false);
                        tvCode.setEnabled(false);
                        tvCode.setTextColor(Color.parseColor("#b3b3b3"));
                        tvCode.setText(time + "s重新获取");
                        // 继续添加倒计时
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Exception ignored) {

                }
            }
        }, 1000);
    }


    /**
     * Writes the codeBean field on the worker thread; handler case 1 reads it after the message
     * arrives.
     */
    private void getCode() {
        new Thread(() -> {
            try {
                codeBean = Connection.sendCode(userId, token, phoneNumber);
                if (codeBean != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1 is the bank picker, and requests 2, 4 and 8 are
        // result pages whose return closes this screen with the usual caseid rule.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        String str = data.getStringExtra("bankname");
                        tvKhh.setText(str);
                        break;
                    case 2:
                    case 4:
                    case 8:
                        if(isCaseAcFrg){
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("caseid",caseid);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 提现
     */
    private void Tixian(final String caseid, final int acid) {
        // Maps the withdrawal status to a handler code: 0 sends 13 (success page), 3 sends 14
        // (reopen this screen for the case), 4 sends 15 (failure page with the server text), and
        // any other status sends 16 (dialog).
        new Thread(() -> {
            final TxBean bean = CsConn.Tixian(userId, token, caseid, "" + acid);
            // Stored before any message is posted, so case 15 reads this case id and not an
            // earlier one.
            TixianCaseid=caseid;
            if (bean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            }else{
                Message message = new Message();
                message.what =16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }

        }).start();

    }
    /**
     * Builds a single-item chooser; picking that item opens the chat feature route "/chat/main"
     * with the contact extras bundled from the intent.
     */
    private void showCustomerServiceDialog() {
        String[] items = new String[1];
        items[0] = "示例小助手";

        Dialog dialog = new AlertDialog.Builder(context)
                .setItems(items,(di, i) -> {
                    if (i == 0) {
                        final Intent intent = new Intent();
                        intent.putExtra("imUserImage", "");
                        intent.putExtra("imUserId", "28355");
                        intent.putExtra("imNickname", "示例小助手");
                        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                    }

                }).create();
        dialog.setTitle("选择客服");
        dialog.show();
    }
    /**
     * A transparent highlight keeps the link from flashing a selection background when tapped.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    //绑定控件和点击事件
    private void bindViews() {
        // A click listener is attached only when the layout contains that view, and every listener
        // sends taps to onViewClicked.
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        editCode = (EditText) findViewById(R.id.edit_code);
        tvBankcard = (EditText) findViewById(R.id.tv_bankcard);
        viewLine = findViewById(R.id.view_line);
        rel_choosebank = (RelativeLayout) findViewById(R.id.rel_choosebank);
        if (rel_choosebank != null) {
            rel_choosebank.setOnClickListener(this::onViewClicked);
        }
        tvKhh = (TextView) findViewById(R.id.tv_khh);
        if (tvKhh != null) {
            tvKhh.setOnClickListener(this::onViewClicked);
        }
        tvCode = (TextView) findViewById(R.id.tv_code);
        if (tvCode != null) {
            tvCode.setOnClickListener(this::onViewClicked);
        }
        failText = (TextView) findViewById(R.id.fail_text);
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvBankhint = (TextView) findViewById(R.id.tv_bankhint);
        tvName = (TextView) findViewById(R.id.tv_name);
    }
}
