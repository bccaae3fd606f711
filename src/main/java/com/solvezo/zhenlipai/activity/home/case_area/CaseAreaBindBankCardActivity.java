/*
 * Binds a bank card for the signed-in user, then sends them on to the next step of a case flow. On
 * start a worker thread loads the user's name and ID number. The user picks a bank on a child
 * screen, requests an SMS code for the reserved phone number, and submits. Each network call runs
 * on its own thread and posts a numbered message to handler; processHandlerMessage handles it,
 * reading the idCardBean, codeBean and bean fields those threads wrote. After a successful bind,
 * getStatusInfo fetches the material progress for activityid, and its status picks the next screen
 * or closes this one.
 */
package com.solvezo.zhenlipai.activity.home.case_area;

import android.app.AlertDialog;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.Authentication8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.ElectronicSignature8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.InformedConsent8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.QualificationProof8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.WarmPrompt1Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.DirectionDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class CaseAreaBindBankCardActivity extends BaseActivity {


    /**
     * Length of the SMS retry countdown in seconds; time starts here, counts down once per second,
     * and is reset to this value when it reaches zero.
     */
    private static final int RETRY_INTERVAL = 60;

    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView tvName;
    TextView tvIdcard;
    View viewLine;
    TextView tvKhh;
    TextView tvCode;
    EditText tvPhone;
    RelativeLayout rel_choosebank;
    EditText tvBankcard;
    TextView tvOffer;
    TextView failText;

    private String phoneNumber = "";
    private String name = "";
    private String idcardno = "";
    private String bankname = "";
    private String bankcardno = "";
    private String code = "";
    EditText editCode;
    private int waytype = 1;
    /**
     * Only read in the status 4 branch of message 3: when false, that status does nothing; it is
     * also forwarded to every next-step screen.
     */
    private boolean isCaseAcFrg = false;
    private boolean isFromTx = false;
    private String caseid = "";
    private int gid;
    /**
     * Starts as the intent extra (default -1), is sent to the progress check as a string, and is
     * replaced by the server's acid when message 3 arrives.
     */
    private int activityid;
    private String gname;
    private DefineProgressDialog progress;
    private DefineProgressDialog progress1;
    /**
     * Written by the getStatusInfo worker thread and read in the message 3 branch, which runs only
     * after the thread saw a non-null result.
     */
    private MaterialProgress bean;
    /**
     * In the status 4 branch, 1 opens the DirectionDialog and any other value opens the case list
     * and closes this screen.
     */
    private int destination;

    /**
     * Remaining seconds of the code countdown, shared across the ticks posted by countDown.
     */
    private int time = RETRY_INTERVAL;

    private IdCardBean idCardBean;
    private CodeBean codeBean;

    /**
     * Worker threads post their results here; the message codes sent (9, 1, -1, 11, 12, 3) match
     * the cases in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casearea_bind_bank_card);
        // Views must be bound first, because message 9 from initData writes to tvName and tvIdcard
        // and the click listeners call onViewClicked.
        _initViews_gen();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Each extra has a fallback (1, false, 0, -1) so a caller that omits it still gets a
        // usable value; caseid and gname stay null if absent.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");

        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        // The back key can close either progress dialog, but a touch outside cannot, so the user
        // can still leave a request that never answers.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // progress covers the code request and the progress check; progress1 covers only the bind
        // request.
        progress1 = new DefineProgressDialog(context);
        progress1.setCancelable(true);
        progress1.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // On a null result no message is sent, so the name and ID fields stay empty and a later
        // submit stops at the first check asking to reload the name.
        new Thread(() -> {
            idCardBean = Connection.idCardinfo(userId, token);
            if (idCardBean != null) {
                handler.sendEmptyMessage(9);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 9:     // ID card info loaded
                // Safe to read here because message 9 is sent only after idCardBean was checked
                // non-null.
                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                break;
            case 1:     // verification code request answered
                if (progress != null) {
                    progress.dismiss();
                }
                // A non-zero status only shows the server text; the countdown below still starts,
                // so the button is locked for a full interval either way.
                if (codeBean.getStatus() != 0){
                    Toast.makeText(context,codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                countDown();
                break;
            case -1:    // verification code request failed
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "验证码获取失败", Toast.LENGTH_SHORT).show();
                break;
            case 12:    // bind request failed
                if (progress1 != null) {
                    progress1.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 11:    // bind result
                if (progress1 != null) {
                    progress1.dismiss();
                }
                // checkAndUpload packs the bind status into arg1 and the server text into obj.
                int status = msg.arg1;
                String info = (String) msg.obj;
                // Statuses other than 0, 3, 4 and 5 only dismiss the dialog and show nothing.
                switch (status) {
                    case 0:
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        // After a successful bind, the progress check decides where the user goes
                        // next.
                        getStatusInfo();
                        break;
                    case 3:
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Intent intent = new Intent(context, ApplyFailActivity.class);
                        intent.putExtra("message",info);
                        // Request code 2 is picked up in onActivityResult, which returns caseid to
                        // the caller and closes this screen when the failure screen reports
                        // RESULT_OK.
                        startActivityForResult(intent,2);
                        break;
                    case 5:
                        failText.setVisibility(View.VISIBLE);
                        // showFail turns the last four characters of info into a tap target, so
                        // the text is expected to be at least four characters long.
                        showFail(info);
                        break;
                }
                break;
            case 3:     // material progress loaded
                if (progress != null) {
                    progress.dismiss();
                }
                // getAcid must be a decimal integer string; the parsed value replaces activityid
                // before it is copied into the next screen's extras.
                activityid = Integer.parseInt(bean.getAcid());
                // Each status from 0 to 6 opens its own step screen with the same extras; these
                // use request code 0, which onActivityResult does not handle.
                switch (bean.getStatus()) {
                    case 0:
                        Intent mIntent = new Intent(context, InformedConsent8Activity.class);
                        mIntent.putExtra("waytype", bean.getWay());
                        mIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        mIntent.putExtra("gid", gid);
                        mIntent.putExtra("gname", gname);
                        mIntent.putExtra("activityid", activityid);
                        mIntent.putExtra("isFromTx", isFromTx);
                        mIntent.putExtra("caseid", caseid);
                        mIntent.putExtra("destination", destination);
                        startActivityForResult(mIntent, 0);
                        break;
                    case 1:
                        Intent readInfo = new Intent(context, Authentication8Activity.class);
                        readInfo.putExtra("waytype", bean.getWay());
                        readInfo.putExtra("isCaseAcFrg", isCaseAcFrg);
                        readInfo.putExtra("gid", gid);
                        readInfo.putExtra("gname", gname);
                        readInfo.putExtra("activityid", activityid);
                        readInfo.putExtra("isFromTx", isFromTx);
                        readInfo.putExtra("caseid", caseid);
                        readInfo.putExtra("destination", destination);
                        startActivityForResult(readInfo, 0);
                        break;
                    case 2:
                        Intent physicianInfo = new Intent(context, QualificationProof8Activity.class);
                        physicianInfo.putExtra("waytype", bean.getWay());
                        physicianInfo.putExtra("isCaseAcFrg", isCaseAcFrg);
                        physicianInfo.putExtra("gid", gid);
                        physicianInfo.putExtra("gname", gname);
                        physicianInfo.putExtra("activityid", activityid);
                        physicianInfo.putExtra("isFromTx", isFromTx);
                        physicianInfo.putExtra("caseid", caseid);
                        physicianInfo.putExtra("destination", destination);
                        startActivityForResult(physicianInfo, 0);
                        break;
                    case 3:
                        Intent electronic = new Intent(context, ElectronicSignature8Activity.class);
                        electronic.putExtra("waytype", bean.getWay());
                        electronic.putExtra("isCaseAcFrg", isCaseAcFrg);
                        electronic.putExtra("gid", gid);
                        electronic.putExtra("gname", gname);
                        electronic.putExtra("activityid", activityid);
                        electronic.putExtra("isFromTx", isFromTx);
                        electronic.putExtra("caseid", caseid);
                        electronic.putExtra("destination", destination);
                        // Only the signature step also gets the phone and ID number from the
                        // progress result.
                        electronic.putExtra("phone", bean.getUserphone());
                        electronic.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(electronic, 0);
                        break;
                    case 4:
                        // With isCaseAcFrg false, status 4 falls through to break, and the user
                        // stays on this screen.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                DirectionDialog dd = new DirectionDialog(context, handler);
                                dd.show();
                            } else {
                                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();

                                Intent intent1 = new Intent(CaseAreaBindBankCardActivity.this, GrtCaseListActivity.class);
                                // activityid goes out as a String here, unlike the int extra sent
                                // to the step screens.
                                intent1.putExtra("activityid", activityid + "");
                                startActivity(intent1);
                                // RESULT_OK tells the caller the flow is complete before this
                                // screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 5:
                        Intent intent3 = new Intent(CaseAreaBindBankCardActivity.this, WarmPrompt1Activity.class);
                        intent3.putExtra("waytype", bean.getWay());
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("isFromTx", isFromTx);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent3, 0);
                        break;
                    case 6:
                        // Status 6 opens a new instance of this same screen on top of the current
                        // one, carrying the server message as showmsg.
                        Intent i = new Intent(CaseAreaBindBankCardActivity.this, CaseAreaBindBankCardActivity.class);
                        i.putExtra("waytype", bean.getWay());
                        i.putExtra("isCaseAcFrg", isCaseAcFrg);
                        i.putExtra("gid", gid);
                        i.putExtra("gname", gname);
                        i.putExtra("activityid", activityid);
                        i.putExtra("isFromTx", isFromTx);
                        i.putExtra("caseid", caseid);
                        i.putExtra("destination", destination);
                        i.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(i, 0);
                        break;
                }
                break;
            // Opens the add-case screen with activityid as a string, reports RESULT_OK and closes;
            // message 87 just reports RESULT_OK and closes.
            case 88:
                Intent i = new Intent(CaseAreaBindBankCardActivity.this, AddCaseActivity.class);
                i.putExtra("activityid", activityid + "");
                startActivity(i);
                setResult(RESULT_OK);
                finish();
                break;
            case 87:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showFail(String describeStr){
        // Builds the failure notice: the whole text is sized, and its last four characters become
        // a colored, tappable link to customer service.
        SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);
        // AbsoluteSizeSpan with a single argument takes pixels, so the text is 40 px on every
        // screen density.
        builder.setSpan(new AbsoluteSizeSpan(40),0,describeStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap opens the service chooser, then clears the highlight so the text
                // background does not flash.
                showCustomerServiceDialog();
                avoidHintColor(widget);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is removed; the link color comes from the ForegroundColorSpan
                // over the same range.
                ds.setUnderlineText(false);
            }
        },describeStr.length()-4,describeStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")),describeStr.length()-4,describeStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(builder);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer:
                // The dialog is shown before validation; checkAndUpload dismisses it itself when a
                // field fails, so no code path leaves it open on bad input.
                progress1.setMessage("绑定中...");
                progress1.show();
                checkAndUpload();
                break;
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.rel_choosebank:
            // Both the bank row and the bank text open the bank picker; request code 1 makes
            // onActivityResult put the chosen name into tvKhh.
            case R.id.tv_khh:
                Intent intent = new Intent(CaseAreaBindBankCardActivity.this, SelectTheBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_code:
                // Stored in the field because getCode's thread reads phoneNumber rather than
                // taking a parameter.
                phoneNumber = tvPhone.getText().toString().trim();
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    Toast.makeText(context,"请输入您的银行预留手机号！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Format is checked before the dialog is shown, so an invalid number never starts
                // a request.
                if (!CheckUtils.isPhone(phoneNumber)) {
                    Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                progress.setMessage("正在获取验证码...");
                progress.show();
                getCode();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result, so the caller sees the default canceled
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Only back is consumed here; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndUpload() {
        // Name and ID are read back from the TextViews filled by message 9, so they are empty if
        // that load failed.
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();
        // when a hint is shown, the bind request is not sent
        boolean valid = false;
        // Checks run in screen order and stop at the first failure, so only one hint is shown per
        // submit.
        if (name == null || "".equals(name)) {
            Toast.makeText(context,"请重新获取您的姓名！",Toast.LENGTH_SHORT).show();
        } else if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context,"请重新获取您的身份证号！",Toast.LENGTH_SHORT).show();
        } else if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context,"请选择开户行！",Toast.LENGTH_SHORT).show();
        } else if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context,"请输入您的银行卡号！",Toast.LENGTH_SHORT).show();
        } else if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context,"请输入您的银行预留手机号！",Toast.LENGTH_SHORT).show();
        } else if (!CheckUtils.isPhone(phoneNumber)) {
            Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
        } else if (code == null || "".equals(code)) {
            Toast.makeText(context,"请输入验证码！",Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        if (!valid) {
            // progress1 was shown by onViewClicked before this method ran, so it must be closed
            // here or it would stay on screen.
            progress1.dismiss();
            return;
        }
        new Thread(() -> {
            // Runs with the values read above, only when no hint was shown. A null
            // result is reported as message 12, otherwise as 11 with the status in arg1 and the
            // text in obj.
            BindBean bean = Conn.bindBank(userId, token, name, idcardno, bankname, bankcardno, phoneNumber,code);
            if (bean != null) {
                Message message = new Message();
                message.what = 11;
                message.obj = bean.getMsg();
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(12);
            }
        }).start();
    }

    private void countDown() {
        // The code button is locked before the first tick so it cannot be tapped again while the
        // request is pending.
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        // A plain Handler binds to the looper of the calling thread; countDown is called from the
        // message handler, and each tick updates tvCode.
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Once the screen is finishing or destroyed the chain stops without rescheduling,
                // so no tick touches a dead view.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    // Starting at 60, the first tick shows 59; after 60 ticks time reaches 0, the
                    // button is unlocked and time goes back to 60 for the next request.
                    time--;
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
                        // Rescheduling happens only in this branch, so the chain ends by itself
                        // when time reaches zero.
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    private void getCode() {
        new Thread(() -> {
            try {
                // Uses the phone number validated and stored by onViewClicked just before this
                // call.
                codeBean = Connection.sendCode(userId, token, phoneNumber);
                if (codeBean != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                // On an exception no message is posted, so the progress dialog is not dismissed by
                // this path and the countdown does not start.
                e.printStackTrace();
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // Uses the case-flow Conn helper, not the one imported at the top, and sends
            // activityid as a string.
            bean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.checkGrtPermission(userId, token, activityid + "");
            // On a null result nothing is posted and the user stays on this screen after the
            // success toast.
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The bank picker is expected to return a non-null intent holding the
                        // chosen bank name.
                        String name = data.getStringExtra("bankname");
                        tvKhh.setText(name);
                        break;
                    case 2:
                        Intent intent = new Intent();
                        // caseid is handed back so the caller can tell which case the failed bind
                        // belongs to.
                        intent.putExtra("caseid",caseid);
                        setResult(RESULT_OK,intent);
                        finish();
                        break;
                }
                break;
        }

    }

    /**
     * 显示客服列表
     */
    private void showCustomerServiceDialog() {
        // The list has one entry, so index 0 is the only choice the click listener acts on.
        String[] services = {"客服小助手"};
        final Intent intent = new Intent();
        // The extras are built once and shared by the click listener, which adds the chat target
        // before routing.
        intent.putExtra("imUserImage", "");
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setItems(services, (dialog, which) -> {
                    if (which == 0) {
                        intent.putExtra("imUserId", "28355");
                        intent.putExtra("imNickname", "客服小助手");
                        // The collected extras are passed as a Bundle to the component registered
                        // under the chat route.
                        FeatureRouter.getInstance().startFeatureComponent(this,
                                "/chat/main",
                                intent.getExtras());
                    }
                })
                .create();
        alertDialog.setTitle("选择客服");
        alertDialog.show();
    }

    /**
     * 防止文字点击时背景变色
     */
    private void avoidHintColor(View view){
        // Clearing the highlight to transparent stops the tapped span from showing a colored
        // background.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }


    /**
     * Binds views by id and attaches onViewClicked only to the five tappable ones; each is
     * null-checked so a layout without that view still loads.
     */
    private void _initViews_gen() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        failText = (TextView) findViewById(R.id.fail_text);
        tvKhh = (TextView) findViewById(R.id.tv_khh);
        if (tvKhh != null) {
            tvKhh.setOnClickListener(this::onViewClicked);
        }
        editCode = (EditText) findViewById(R.id.edit_code);
        tvBankcard = (EditText) findViewById(R.id.tv_bankcard);
        rel_choosebank = (RelativeLayout) findViewById(R.id.rel_choosebank);
        if (rel_choosebank != null) {
            rel_choosebank.setOnClickListener(this::onViewClicked);
        }
        tvCode = (TextView) findViewById(R.id.tv_code);
        if (tvCode != null) {
            tvCode.setOnClickListener(this::onViewClicked);
        }
        viewLine = findViewById(R.id.view_line);
        tvName = (TextView) findViewById(R.id.tv_name);
        // tvPhone and tvBankcard are editable fields despite their names; tvName and tvIdcard are
        // filled only by message 9.
        tvPhone = (EditText) findViewById(R.id.tv_phone);
    }
}
