/*
 * Drives a bank-card binding screen: it shows the user's name and ID number from the server, takes
 * a bank, card number, reserved phone and SMS code, submits the binding, and then sends the user
 * on to whatever step the server reports next. Network calls run on plain background threads,
 * which store their result in a field and post a numeric code to handler. processHandlerMessage
 * switches on those codes on the UI thread. So each field such as idCardBean, codeBean, limitBean
 * or TixianCaseid must be written before its code is posted. A successful bind (code 11, status 0)
 * triggers getStatusInfo, whose code 3 picks the next activity from the returned status and
 * activity id. Child screens are started for a result; their RESULT_OK is passed up so this screen
 * closes too.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 单独的绑定银行Activity
 *
 */
public class CaseBindBankActivity extends BaseActivity {


    /**持卡人姓名*/
    private String name = "";
    /**身份证号*/
    private String idcardno = "";
    /**开户银行名称*/
    private String bankname = "";
    /**银行卡号*/
    private String bankcardno = "";
    /**手机号*/
    private String phoneNumber = "";
    /**验证码*/
    private String code = "";
    /**提现方式*/
    private int waytype = 1;
    /**案例id*/
    private String caseid = "";
    /**
     * Read from the intent with a default of 1 and forwarded to every next screen; in status 4
     * from CaseAcFrg, 1 opens the base-info screen and any other value opens the case list.
     */
    private int destination;
    /**临床案例角标通知状态信息类*/
    private LimitBean limitBean;
    /**数据类型*/
    private String datatype;
    /**临床案例角标id*/
    private int activityid;
    /**是否来自于CaseAcFrg界面*/
    private boolean isCaseAcFrg;


    /**
     * Hidden again on every bind reply (code 11) and made visible only for status 5, where
     * showFail fills it with a clickable tail.
     */
    TextView failText;
    /**
     * tvCode is both the "get code" button and the countdown label, so its enabled state and text
     * are owned by countDown while a countdown runs.
     */
    TextView tvName,tvCode;
    TextView tvOffer,tvIdcard;
    /**
     * These three are the only fields the user types into; name and ID number are read-only text
     * filled from the server in code 9.
     */
    EditText editCode,tvBankcard,tvPhone;
    RelativeLayout rel_choosebank,relTitle;
    TextView tvKhh;
    LinearLayout llBack;
    View viewLine;


    /**
     * Written by the initData worker thread and read only after code 9 arrives, so it is never
     * read while still null.
     */
    private IdCardBean idCardBean;
    /**
     * Set by getCode's thread just before code 1 is posted; code 1 reads its status and message.
     */
    private CodeBean codeBean;
    /**
     * progress covers the code request and the post-bind flows (codes 1, 3, 13–16), while
     * progress1 covers the bind submission (codes 11, 12, -12); both can be dismissed with back
     * but not by touching outside.
     */
    private DefineProgressDialog progress,progress1;
    private final String subname = "";
    /**
     * Pre-filled bank name and card number from the intent, shown in code 9 once the identity info
     * is loaded; the user may still change them before submitting.
     */
    private String bank_name = "",bank_card = "";
    /**银行卡提交是否来自于提现*/
    private final boolean isFromTx = false;
    /**
     * Written by the Tixian thread before it posts, so code 15 can pass the case id to the failure
     * screen even though that message carries only the server text.
     */
    private String TixianCaseid = "";

    private int gid;
    private String gname;

    /**
     * Every background thread in this class posts its result code here. The same handler is also
     * passed to AddBankZhDialog and MaterialLoseDialog.
     */
    Handler handler = new WeakHandler(this);

    /**
     * bindViews runs before initData, because the identity thread started in initData can post
     * code 9, which writes straight into tvName and tvIdcard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_bind_bcard);
        bindViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Int and boolean extras fall back to their defaults when absent (waytype 1, gid 0,
        // activityid -1, destination 1); missing string extras come back as null.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        caseid = getIntent().getStringExtra("caseid");

        gid = getIntent().getIntExtra("gid", 0);
        caseid = getIntent().getStringExtra("caseid");
        // Sent as a string to the identity, bind and permission calls; with no extra it is "-1".
        // Code 3 later overwrites it with the id the server returns.
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);

        bank_name = getIntent().getStringExtra("bank_name");
        bank_card = getIntent().getStringExtra("bank_card");

        // Both dialogs are created here, before any click handler can call show() or setMessage()
        // on them.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        progress1 = new DefineProgressDialog(context);
        progress1.setCancelable(true);
        progress1.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
        // If idCardinfo returns null nothing is posted, so name and ID number stay blank and a
        // later submit stops at the "get your name again" toast.
        new Thread(() -> {
            idCardBean = Conn.idCardinfo(userId, token, activityid+"");
            if (idCardBean != null) {
                handler.sendEmptyMessage(9);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes come from the worker threads in this class. Negative codes and 12 are failures,
        // and each branch dismisses the progress dialog that its request opened.
        switch (msg.what) {

            // Posted both when no network is found before a code request and before a bind. It
            // dismisses only progress1, which is still hidden in the code-request case.
            case -12:
                if (progress1 != null) progress1.dismiss();
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                if (progress != null) progress.dismiss();
                Toast.makeText(context, "验证码获取失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (progress != null) progress.dismiss();
                // A non-zero status only shows the server message; the countdown still starts, so
                // the user waits 60 seconds either way.
                if (codeBean.getStatus() != 0) {
                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                countDown();
                break;

            // Shows the server's name and ID number plus the bank name and card passed in the
            // intent.
            case 9: {
                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                tvKhh.setText(bank_name);
                tvBankcard.setText(bank_card);
            }
            break;
            // Routes on limitBean status after the server confirms the bind. activityid is first
            // replaced by the server's acid, which must parse as an int. For example, status 0
            // with acid "320" opens CaseInformed3Activity with the username. Each child is started
            // with request 0, whose RESULT_OK closes this screen.
            case 3:
                if (progress != null) progress.dismiss();
                activityid = Integer.parseInt(limitBean.getAcid());
                switch (limitBean.getStatus()) {
                    case 0:
                        // Ids 301 and 303 share one informed-consent flow and 320 has its own; any
                        // other id gets the "update the app" toast.
                        if (activityid == 301 || activityid == 303) {
                            Intent intent = new Intent(context, CaseInformed2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent, 0);
                        } else if (activityid == 320) {
                            Intent intent = new Intent(context, CaseInformed3Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            intent.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Identity check: 320 goes to CaseIdentityAuthActivity and every other id to
                    // CaseAuthActivity, both with caseid.
                    case 1:
                        if (activityid == 320) {
                            Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(context, CaseAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 2:
                        Intent in = new Intent(context, CaseQualificationActivity.class);
                        in.putExtra("isCaseAcFrg", isCaseAcFrg);
                        in.putExtra("gid", gid);
                        in.putExtra("gname", gname);
                        in.putExtra("activityid", activityid);
                        in.putExtra("destination",destination);
                        in.putExtra("datatype",datatype);
                        startActivityForResult(in, 0);
                        break;
                    case 3:

                        // The 301/303 signing screen needs the user's phone, ID, bank, hospital
                        // and name from limitBean; the 320 screen gets only the common extras.
                        if (activityid == 301 || activityid == 303) {
                            Intent intent = new Intent(context, CaseZdEleSigActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            intent.putExtra("phone",limitBean.getUserphone());
                            intent.putExtra("idcard",limitBean.getIdcard());
                            intent.putExtra("bankname",limitBean.getBank_name());
                            intent.putExtra("bankcard",limitBean.getBank_card());
                            intent.putExtra("hospital",limitBean.getHospital());
                            intent.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent, 0);
                        } else if (activityid == 320) {
                            Intent intent = new Intent(context, CaseZhEleSigActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Status 4 means the flow is complete. From CaseAcFrg the user is sent on and
                    // this screen closes; otherwise the withdrawal request starts for the intent's
                    // caseid.
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent = new Intent(this, CaseBaseInfoActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                this.setResult(Activity.RESULT_OK);
                                this.finish();
                            } else {
                                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(this, CaseListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                this.setResult(Activity.RESULT_OK);
                                this.finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        Intent i = new Intent(this, CaseWarmActivity.class);
                        i.putExtra("isCaseAcFrg", isCaseAcFrg);
                        i.putExtra("gid", gid);
                        i.putExtra("gname", gname);
                        i.putExtra("activityid",activityid);
                        i.putExtra("destination",destination);
                        i.putExtra("datatype",datatype);
                        i.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(i, 0);
                        break;
                    // OCR step: 320 uses CaseOcrBankCardActivity and every other id uses
                    // CaseOcrBankActivity.
                    case 6:
                        if (activityid == 320) {
                            Intent intent = new Intent(this, CaseOcrBankCardActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(this, CaseOcrBankActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 7:
                        // Status 7 opens a dialog instead of an activity; the dialog receives this
                        // handler.
                        new AddBankZhDialog(context,handler).show();
                        break;
                    case 8:
                        Intent intent = new Intent(this,CasePersonInfoConsentActivity.class);
                        intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("destination",destination);
                        intent.putExtra("datatype",datatype);
                        startActivityForResult(intent,0);
                        break;
                    default:
                        break;
                }
                break;
            // Withdrawal accepted (Tixian status 0). The local caseid comes from the message and
            // hides the field of the same name.
            case 13: {
                if (progress != null) progress.dismiss();
                String caseid = (String) msg.obj;

                Intent i = new Intent(context, CaseApplyStatusActivity.class);
                i.putExtra("caseid", caseid);
                startActivityForResult(i, 0);
                break;
            }
            // Withdrawal status 3: bank OCR is started with isFromTx set and request 7, which
            // onActivityResult treats like request 0.
            case 14: {
                if (progress != null) progress.dismiss();
                String caseid = (String) msg.obj;
                int activityid = msg.arg2;
                Intent i = new Intent(context, CaseOcrBankActivity.class);
                i.putExtra("caseid", caseid);
                i.putExtra("activityid", activityid);
                i.putExtra("isFromTx", true);
                i.putExtra("gid",gid);
                i.putExtra("gname",gname);
                startActivityForResult(i, 7);
                break;
            }
            // Withdrawal status 4: the server message and the case id saved by Tixian go to the
            // failure screen under request 8.
            case 15: {
                if (progress != null) progress.dismiss();
                String message = (String) msg.obj;
                Intent i = new Intent(context, CaseTxFailActivity.class);
                i.putExtra("caseid", TixianCaseid);
                i.putExtra("message", message);
                startActivityForResult(i, 8);
            }
            break;
            // Any other withdrawal status: arg1 holds the raw status and arg2 the activity id,
            // both handed to MaterialLoseDialog.
            case 16: {
                if (progress != null) progress.dismiss();
                int status = msg.arg1;
                int activityid = msg.arg2;
                new MaterialLoseDialog(context, handler, status, activityid).show();
                break;
            }
            // 88 and 87 are not posted by this class's own threads; the only other holders of
            // handler are the two dialogs it opens. 88 opens base info and closes; 87 only closes,
            // both with RESULT_OK.
            case 88: {
                Intent intent = new Intent(this, CaseBaseInfoActivity.class);
                intent.putExtra("activityid", activityid + "");
                startActivity(intent);
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
            }
            case 87: {
                this.setResult(Activity.RESULT_OK);
                finish();
                break;
            }
            // Bind reply: arg1 is the server status and obj its message. Status 0 goes on to the
            // permission check, 3 shows a toast, 4 opens ApplyFailActivity (request 2), and 5
            // shows the message inline. Any other status only dismisses the dialog and hides
            // failText.
            case 11:
                if (progress1 != null) progress1.dismiss();
                failText.setVisibility(View.GONE);
                switch (msg.arg1) {
                    case 0: {
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        getStatusInfo();
                    }
                    break;
                    case 3:
                        String errMessage = (String) msg.obj;
                        Toast.makeText(context, errMessage, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        String errMessage2 = (String) msg.obj;
                        Intent intent = new Intent(context, ApplyFailActivity.class);
                        intent.putExtra("message", errMessage2);
                        startActivityForResult(intent, 2);
                        break;
                    case 5:
                        String shoWmessage = (String) msg.obj;
                        failText.setVisibility(View.VISIBLE);
                        showFail(shoWmessage);
                        break;
                }
                break;
            // The bind call returned null.
            case 12:
                if (progress1 != null) progress1.dismiss();
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Shows the whole text at an absolute size of 40 px and makes the last four characters a link
     * with no underline, which opens the customer-service picker. For a 20-character message the
     * link covers indices 16 to 20. The text must have at least four characters, or the span start
     * goes negative.
     */
    private void showFail(String describeStr) {
        SpannableStringBuilder sp = new SpannableStringBuilder(describeStr);
        sp.setSpan(new AbsoluteSizeSpan(40), 0, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerServiceDialog();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan gets no clicks unless the TextView uses LinkMovementMethod.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(sp);
    }

    /**
     * Click handler wired in bindViews for back, code request, submit and bank selection.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back from CaseAcFrg returns only RESULT_OK; otherwise the caller also gets
                // caseid back.
                if (isCaseAcFrg) {
                    this.setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_code:
                //获取验证码
                phoneNumber = tvPhone.getText().toString().trim();
                // Checks run in order: non-empty phone, phone format, then network. The progress
                // dialog shows only when all three pass.
                if (phoneNumber != null && !"".equals(phoneNumber)) {
                    if (CheckUtils.isPhone(phoneNumber)) {
                        int NoteNet = NetworkDetector.note_Intent(context);
                        if (NoteNet != 0) {
                            progress.setMessage("正在获取验证码...");
                            progress.show();
                            getCode();
                        } else {
                            handler.sendEmptyMessage(-12);
                        }
                    } else {
                        Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请输入您的银行预留手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            // progress1 is shown before validation, so each early return in checkAndUpload must
            // dismiss it.
            case R.id.tv_offer:
                progress1.setMessage("绑定中...");
                progress1.show();
                checkAndUpload();
                break;
            case R.id.tv_khh:
            case R.id.rel_choosebank:
                //选择银行
                startActivityForResult(new Intent(this, SelectTheBankActivity.class), 1);
                break;

        }
    }


    /**
     * The hardware back key finishes with no result set, unlike the ll_back button, which sets
     * RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 验证输入的必要的信息
     */
    private void checkAndUpload() {
        // All values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();

        // Each check runs in field order and stops at the first failure, with one toast and
        // progress1 dismissed; only the phone gets a format check besides the empty checks.
        if (name == null || "".equals(name)) {
            Toast.makeText(context, "请重新获取您的姓名", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }

        if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context, "请重新获取您的身份证号", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }

        if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }

        if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }

        if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入您的银行预留手机号", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }
        if (!CheckUtils.isPhone(phoneNumber)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }
        if (code == null || "".equals(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            if (progress1 != null) progress1.dismiss();
            return;
        }
        // With no network, code -12 dismisses progress1 and shows a toast; no thread is started.
        int NoteNet = NetworkDetector.note_Intent(context);
        if (NoteNet != 0) {

            new Thread(() -> {
                // The returned status and message become arg1 and obj of code 11; a null reply
                // becomes code 12.
                BindBean bindUserBean = Conn.GrtbindBank(userId, token, name, idcardno, bankname,"",bankcardno,phoneNumber,code,""+activityid);
                if (bindUserBean != null) {
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj = bindUserBean.getMsg();
                    msg.arg1 = bindUserBean.getStatus();
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(12);
                }
            }).start();

        } else {
            handler.sendEmptyMessage(-12);
        }
    }


    /**
     * 发送验证码倒计时
     */
    private int time = 60;

    /**
     * Counts down once per second from time, which starts at 60, so the first tick shows 59s after
     * one second. At 0 the button is enabled again and time goes back to 60 for the next request.
     * Ticks stop once the activity is finishing or destroyed. The button is disabled at once.
     */
    private void countDown() {
        // Disabling the button at once stops a second tap from starting another chain that would
        // also decrement the shared time.
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        // A no-argument Handler binds to the calling thread's looper. countDown is called from
        // code 1 on the UI thread, so the ticks can touch views.
        final android.os.Handler handlers = new android.os.Handler();
        handlers.postDelayed(new Runnable() {
            public void run() {
                // Once the activity is finishing or destroyed the runnable returns without posting
                // again, which ends the chain.
                if (!CaseBindBankActivity.this.isFinishing() && !CaseBindBankActivity.this.isDestroyed()) {
                    try {
                        time--;
                        if (time == 0) {
                            tvCode.setClickable(true);
                            tvCode.setEnabled(true);
                            tvCode.setTextColor(Color.parseColor("#2280ff"));
                            tvCode.setText("获取验证码");
                            time = 60;
                        } else {
                            tvCode.setClickable(false);
                            tvCode.setEnabled(false);
                            tvCode.setTextColor(Color.parseColor("#b3b3b3"));
                            tvCode.setText(time + "s重新获取");
                            // Each tick re-posts itself one second later until time reaches 0.
                            handlers.postDelayed(this, 1000);
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        }, 1000);
    }

    /**
     * 获取验证码线程
     */
    private void getCode() {
        // A null reply posts -1. An exception is only logged and nothing is posted, so progress
        // stays up until the user cancels it.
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

    /**
     * 获取状态信息
     */
    private void getStatusInfo() {
        // Code 3 is posted only for a non-null reply; a null reply leaves the screen as it is
        // after the "bound" toast.
        new Thread(() -> {
            limitBean = Conn.checkPermission(context, userId, token, activityid + "", datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so this screen stays open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request 1 is the bank picker; only the name is copied into the view, and
            // checkAndUpload reads it back from tvKhh.
            case 1:
                //开户行
                String bankname = data.getStringExtra("bankname");
                tvKhh.setText(bankname);
                break;
            // Requests 0, 7 and 8 are next-step screens. When they end with RESULT_OK this screen
            // also closes, passing on the caseid the child returned unless it came from CaseAcFrg.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    this.setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    String caseid = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            // Request 2 is the apply-failure screen; here the caller gets this screen's own caseid
            // rather than one from the child.
            case 2:
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                this.setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }


    //选择客服
    private void showCustomerServiceDialog() {
        // Only one item exists, so index 0 is the only case. It opens the "/chat/main" feature
        // with the chat extras built below.
        final String[] items = {"客服小助手"};
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            Intent imIntent = new Intent();
                            imIntent.putExtra("imUserImage", "");
                            imIntent.putExtra("imUserId", "28355");
                            imIntent.putExtra("imNickname", "客服小助手");
                            FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", imIntent.getExtras());
                            break;
                    }
                }).create();
        alertDialog.setTitle("选择客服");
        alertDialog.show();
    }

    /**
     * 避免出现点击后的背景
     *
     * @param widget
     */
    private void avoidHintColor(View widget) {
        // Sets a transparent highlight color, so no tinted background stays on the TextView after
        // the link is tapped.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 设置EditText输入空格拦截处理
     * @param mEditText
     */
    public static void setEditTextInputSpace(EditText mEditText) {
        // Drops an inserted chunk only when it equals a single space; returning null accepts the
        // input unchanged. A pasted string that contains spaces among other characters still goes
        // in.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        };
        // setFilters replaces any filters the EditText already had.
        mEditText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Requests a withdrawal for the case and maps the reply status to codes: 0 gives 13, 3 gives
     * 14, 4 gives 15 and anything else gives 16. Each message carries acid in arg2.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, acid + "");
            // Saved before any message is posted, so code 15 sees this case id on the UI thread.
            TixianCaseid = caseid;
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

            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 绑定控件并设置点击事件
     */
    private void bindViews() {
        // Listeners are attached only when findViewById finds the view, so a layout without one of
        // these ids does not crash here.
        viewLine = findViewById(R.id.view_line);
        tvName = (TextView) findViewById(R.id.tv_name);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        editCode = (EditText) findViewById(R.id.edit_code);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        rel_choosebank = (RelativeLayout) findViewById(R.id.rel_choosebank);
        if (rel_choosebank != null) {
            rel_choosebank.setOnClickListener(this::onViewClicked);
        }
        tvKhh = (TextView) findViewById(R.id.tv_khh);
        if (tvKhh != null) {
            tvKhh.setOnClickListener(this::onViewClicked);
        }
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvBankcard = (EditText) findViewById(R.id.tv_bankcard);
        tvCode = (TextView) findViewById(R.id.tv_code);
        if (tvCode != null) {
            tvCode.setOnClickListener(this::onViewClicked);
        }
        failText = (TextView) findViewById(R.id.fail_text);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
    }

}
