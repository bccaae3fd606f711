/*
 * Binds a bank card for the current user: name and ID number come from a background lookup, the
 * bank comes from a picker screen, and the card number, reserved phone and SMS code are typed in.
 * Each network call runs on a new Thread and posts a message code back through the handler, and
 * processHandlerMessage acts on it: 1/-1 for the code request, 9 for the identity lookup,
 * 11/12/-12 for the bind submission and 3 for the status check. After a successful bind it either
 * works through the remaining abnormal-material entries or asks the server for the next status,
 * then opens the matching follow-up screen. Results from those screens, and from the failure
 * screen, finish this activity with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseBaseInfoActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */

public class IrouacBindBankActivity extends BaseActivity {
    /**
     * Views are looked up in _initViews_gen, and click listeners are attached only where the
     * lookup returned a non-null view.
     */
    TextView tvName;
    TextView tvIdcard;
    TextView tvKhh;
    EditText tvBankcard;
    EditText tvPhone;
    EditText editCode;
    TextView tvCode;
    RelativeLayout relTitle;
    View viewLine;
    RelativeLayout rel_choosebank;
    TextView tvOffer;
    LinearLayout llBack;
    TextView failText;


    /**
     * Read from tvPhone both when a code is requested and on submit; the getCode worker reads this
     * field, so it is set before getCode starts.
     */
    private String phoneNumber = "";
    /**
     * progress covers the code request and is dismissed by messages 1, -1 and 3; progress1 covers
     * the bind submission and is dismissed by messages 11, 12 and -12 or by a failed field check.
     */
    private DefineProgressDialog progress, progress1;
    /**
     * Written by the getCode worker thread and read by message 1, which is only posted after the
     * assignment.
     */
    private CodeBean codeBean;
    private String name = "";
    private String idcardno = "";
    private String bankname = "";
    private String subname = "";
    private String bankcardno = "";
    private String code = "";
    private int waytype = 1;
    private static final int RETRY_INTERVAL = 60;
    /**
     * Taken from intent extras and copied into the bank and card fields only when the identity
     * lookup succeeds (message 9).
     */
    private String bank_name = "";
    private String bank_card = "";
    /**
     * Filled by the initData worker; message 9 is posted only when it is non-null.
     */
    private IdCardBean idCardBean;
    /**
     * Filled by getStatusInfo; message 3 reads its acid and status to choose the next screen.
     */
    private LimitBean limitBean;
    private boolean isFromTx = false;
    private String TixianCaseid = "";
    /**
     * Read from the intent and echoed back to the caller in the result intent when this screen
     * closes outside the case-fragment path.
     */
    private String caseid = "";
    private int gid;
    private String gname;
    /**
     * When true, this screen finishes with a bare RESULT_OK instead of returning caseid, and
     * status 4 navigates only in this mode.
     */
    private boolean isCaseAcFrg;
    private boolean isFromMaterial; //从材料审核进入
    /**
     * Keeps the default empty list unless isFromMaterial is true, in which case it is replaced by
     * the intent's list.
     */
    private List<String> failist = new ArrayList<>(); //异常材料
    private String datatype;
    /**
     * Starts from the intent, defaulting to -1, and is overwritten by the status response's acid
     * in message 3.
     */
    private int activityid;
    /**
     * Defaults to 1; in status 4, a value of 1 opens the inform-book screen and any other value
     * opens the list screen.
     */
    private int destination;

    /**
     * Seconds left in the resend countdown; it is reset to 60 when it reaches zero, so the next
     * countdown starts full.
     */
    private int time = 60;

    /**
     * Worker threads post to this handler, and processHandlerMessage receives the messages so
     * views are touched on the UI side.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Dispatches on msg.what; the codes match what the worker threads in getCode, getStatusInfo,
     * initData and checkAndUpload post.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Posted by getCode when sendCode returns null or throws.
            case -1:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "验证码获取失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // The countdown below starts whatever the status, so a non-zero status shows the
                // server message and still locks the button for 60 seconds.
                if (codeBean.getStatus() != 0) {
                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                countDown();
                break;
            case 3:
                if (progress != null) {
                    progress.dismiss();
                }
                // Integer.parseInt throws NumberFormatException if acid is not numeric, and this
                // runs before any branch on status.
                activityid = Integer.parseInt(limitBean.getAcid());
                // The status picks the follow-up activity, which is started with request code 0,
                // so a RESULT_OK from it lands in onActivityResult and finishes this screen.
                // Status values not listed here, such as 7 or 8, only dismiss the dialog.
                switch (limitBean.getStatus()) {
                    case 1:
                        Intent intent = new Intent(context, IrouacAuth2Activity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, IrouacQualificationActivity.class);
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("destination", destination);
                        intent2.putExtra("datatype", datatype);
                        startActivityForResult(intent2, 0);
                        break;
                    case 3:
                        Intent intent3 = new Intent(context, IrouacEleSignatureActivity.class);
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("datatype", datatype);
                        // Unlike statuses 1 and 2, this branch also forwards the phone, ID number,
                        // bank name and card number taken from the status response.
                        intent3.putExtra("phone", limitBean.getUserphone());
                        intent3.putExtra("idcard", limitBean.getIdcard());
                        intent3.putExtra("bankname", limitBean.getBank_name());
                        intent3.putExtra("bankcard", limitBean.getBank_card());
                        startActivityForResult(intent3, 0);
                        break;
                    case 4:
                        // Status 4 navigates only in case-fragment mode; otherwise the dialog is
                        // dismissed and the screen stays open.
                        if (isCaseAcFrg) {
                            // Both branches start a plain activity, passing activityid as a String
                            // here and not as an int, then finish with RESULT_OK so the caller
                            // refreshes.
                            if (destination == 1) {
                                Intent intent1 = new Intent(this, PatInformBookActivity.class);
                                intent1.putExtra("activityid", "" + activityid);
                                intent1.putExtra("ercode", limitBean.getQrurl());
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                                Intent intent1 = new Intent(this, IrouacListActivity.class);
                                intent1.putExtra("activityid", "" + activityid);
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 5://查看温馨提示
                        // Besides the usual extras, this branch passes the server message as
                        // showmsg, plus the isbank flag, isFromMaterial and caseid.
                        Intent intent5 = new Intent(this, IrouacWarmPromptActivity.class);
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("isFromMaterial", isFromMaterial);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("destination", destination);
                        intent5.putExtra("datatype", datatype);
                        intent5.putExtra("showmsg", limitBean.getMsg());
                        intent5.putExtra("isbank", limitBean.getIsbank());
                        startActivityForResult(intent5, 0);
                        break;
                    case 6:
                        Intent intent6 = new Intent(this, IrouacOcrBank2Activity.class);
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("destination", destination);
                        intent6.putExtra("datatype", datatype);
                        intent6.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent6, 0);
                        break;
                    // Statuses 9 and 10 open the same material screen and differ only in the isSh
                    // flag, true for 9 and false for 10.
                    case 9:
                        Intent intent9 = new Intent(context, MyMaterialActivity.class);
                        intent9.putExtra("isSh", true);
                        intent9.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent9.putExtra("gid", gid);
                        intent9.putExtra("gname", gname);
                        intent9.putExtra("activityid", activityid);
                        intent9.putExtra("datatype", datatype);
                        startActivityForResult(intent9, 0);
                        break;
                    case 10:
                        Intent intent10 = new Intent(context, MyMaterialActivity.class);
                        intent10.putExtra("isSh", false);
                        intent10.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent10.putExtra("gid", gid);
                        intent10.putExtra("gname", gname);
                        intent10.putExtra("activityid", activityid);
                        intent10.putExtra("datatype", datatype);
                        startActivityForResult(intent10, 0);
                        break;
                }
                break;
            case 9:
                // Name and ID come from the lookup; bank name and card come from the intent extras
                // read in initInstance.
                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                tvKhh.setText(bank_name);
                tvBankcard.setText(bank_card);
                break;
            case 11:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                // The inline failure text is hidden first, so a message from an earlier attempt
                // disappears whatever the new status is.
                failText.setVisibility(View.GONE);
                // arg1 carries the server's bind status and obj carries its message, as packed by
                // the checkAndUpload worker.
                switch (msg.arg1) {
                    case 0:  //成功
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        if (isFromMaterial) {  //是异常材料的绑定
                            // Drops the bank-card entry from the material list so the next step is
                            // chosen from what remains.
                            for (int i = 0; i < failist.size(); i++) {
                                if (failist.get(i).equals("银行卡")) {
                                    failist.remove(i);
                                }
                            }
                            // The first remaining entry decides the next screen by substring, and
                            // the shortened list is passed on. Example: [银行卡, 协议] becomes [协议]
                            // after removal, so the e-signature screen opens. An entry matching
                            // none of the four substrings opens nothing.
                            if (failist.size() > 0) {
                                String s = failist.get(0);
                                if (s.contains("身份证")) {
                                    Intent intent = new Intent(context, IrouacAuth2Activity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    // The cast holds because the field is either the initial
                                    // ArrayList or the ArrayList returned by
                                    // getStringArrayListExtra.
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                } else if (s.contains("资质")) {
                                    Intent intent = new Intent(context, IrouacQualificationActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                } else if (s.contains("协议")) {
                                    Intent intent = new Intent(context, IrouacEleSignatureActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                } else if (s.contains("银行卡")) {
                                    Intent intent = new Intent(this, IrouacOcrBank2Activity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                }
                            } else {
                                // No material items left, so the material screen opens in the
                                // isSh=true mode.
                                Intent intent = new Intent(context, MyMaterialActivity.class);
                                intent.putExtra("isSh", true);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("datatype", datatype);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            // On the normal path the server is asked for the next status, which
                            // arrives as message 3.
                            getStatusInfo();
                        }
                        break;
                    case 3:
                        // Status 3 only shows the server message as a toast; the user can correct
                        // the input and submit again.
                        String msg3 = (String) msg.obj;
                        Toast.makeText(context, msg3, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        // Status 4 opens the failure screen with request code 2, and its RESULT_OK
                        // finishes this screen with caseid.
                        String msg2 = (String) msg.obj;
                        Intent intent = new Intent(context, ApplyFailActivity.class);
                        intent.putExtra("message", msg2);
                        startActivityForResult(intent, 2);
                        break;
                    case 5:
                        // Status 5 shows the message inline, with its last four characters turned
                        // into a customer-service link by showFail.
                        String msg5 = (String) msg.obj;
                        failText.setVisibility(View.VISIBLE);
                        showFail(msg5);
                        break;

                }

                break;
            case -12: //没得网
                if (progress1 != null) {
                    progress1.dismiss();
                }
                // Posted by checkAndUpload when its own network check fails just before starting
                // the worker.
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Posted when the bind call returns null.
            case 12:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 88:
                // Opens the case base-info screen for the current activityid, then closes this one
                // with RESULT_OK.
                Intent intent = new Intent(IrouacBindBankActivity.this, CaseBaseInfoActivity.class);
                intent.putExtra("activityid", "" + activityid);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
                break;
            case 87:
                setResult(RESULT_OK);
                finish();

                break;
        }
    }


    /**
     * The views are bound before initInstance and initData because message 9 from the initData
     * worker writes into them, and initInstance must run before initData because the lookup sends
     * the activityid read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_bind_bcard);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra is read with a default or may be null: booleans default to false, gid to 0,
        // activityid to -1 and destination to 1.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        if (isFromMaterial) {
            failist = getIntent().getStringArrayListExtra("failist");
        }
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        caseid = getIntent().getStringExtra("caseid");
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);
        bank_name = getIntent().getStringExtra("bank_name");
        bank_card = getIntent().getStringExtra("bank_card");

        // Both dialogs can be dismissed with back but not by an outside touch, and the worker
        // keeps running either way.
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

        // When the lookup returns null nothing is posted, so name and ID stay empty and
        // checkAndUpload stops with its "please fetch again" toasts.
        new Thread(() -> {
            idCardBean = Conn.idCardinfo(userId, token, activityid + "");
            if (idCardBean != null) {
                handler.sendEmptyMessage(9);
            }
        }).start();
    }


    //最后四个字为可点击的联系客服链接
    private void showFail(String describeStr) {

        // The whole text is sized at 40px. The last four characters get a clickable, blue,
        // non-underlined span. Example: "绑定失败请联系客服" has length 9, so the span covers 5..9, which
        // is "联系客服". Text shorter than four characters gives a negative start, and setSpan then
        // throws.
        SpannableStringBuilder style = new SpannableStringBuilder(describeStr);
        String describe = describeStr;

        style.setSpan(new AbsoluteSizeSpan(40), 0, describe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerServiceDialog();
                // After the tap, the highlight that LinkMovementMethod leaves on the clicked span
                // is cleared.
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is turned off; the link colour comes from the
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, describe.length() - 4, describe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), describe.length() - 4, describe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(style);

    }


    /**
     * Receives clicks from the five views wired in _initViews_gen and dispatches on their ids.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back://退出
                // Case-fragment mode returns a bare RESULT_OK; otherwise caseid is handed back to
                // the caller.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case R.id.rel_choosebank:
            case R.id.tv_khh:
                // Request code 1; a RESULT_OK from the picker puts its bankname extra into tvKhh.
                Intent intent2 = new Intent(this, SelectTheBankActivity.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.tv_code://获取验证码
                // An empty number asks for the reserved phone and a malformed one gets a format
                // toast; only a number that passes CheckUtils.isPhone shows the dialog and starts
                // getCode. During the countdown tvCode is disabled, so this branch cannot be
                // reached again.
                phoneNumber = tvPhone.getText().toString().trim();
                if (phoneNumber != null && !"".equals(phoneNumber)) {
                    if (CheckUtils.isPhone(phoneNumber)) {
                        progress.setMessage("正在获取验证码...");
                        progress.show();
                        getCode();
                    } else {
                        Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请输入您的银行预留手机号！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_offer://提交申请
                // The dialog is shown only when a network is detected; checkAndUpload runs its own
                // check and posts -12 if that check fails.
                if (NetworkDetector.note_Intent(IrouacBindBankActivity.this) != 0) {
                    progress1.setMessage("绑定中...");
                    progress1.show();
                    checkAndUpload();
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without setResult, so the caller sees RESULT_CANCELED,
        // unlike the title-bar back. Only back is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fields are checked in order (name, ID, bank, card, phone presence, phone format, code), and
     * the first failure shows its toast, dismisses progress1 and returns without any network call.
     */
    private void checkAndUpload() {
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();

        if (name == null || "".equals(name)) {
            Toast.makeText(context, "请重新获取您的姓名", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }
        if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context, "请重新获取您的身份证号", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }
        if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }
        if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }
        if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入您的银行预留手机号", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }
        if (!CheckUtils.isPhone(phoneNumber)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }
        if (code == null || "".equals(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            if (progress1 != null) {
                progress1.dismiss();
            }
            return;
        }

        // The worker turns a non-null response into message 11, with the status in arg1 and the
        // message in obj; a null response becomes message 12.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                BindBean bindBankBean = Conn.GrtbindBank(userId, token, name, idcardno, bankname, subname,
                        bankcardno, phoneNumber, code, activityid + "");
                if (bindBankBean != null) {
                    Message message = new Message();
                    message.what = 11;
                    message.obj = bindBankBean.getMsg();
                    message.arg1 = bindBankBean.getStatus();
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(12);
                }
            }).start();

        } else {
            handler.sendEmptyMessage(-12);
        }

    }

    //计时
    private void countDown() {
        // A fresh Handler bound to the calling thread's looper ticks once per second. Example:
        // starting at 60, the first tick after one second shows "59s重新获取", and the 60th tick
        // reaches 0, re-enables the button and resets time.
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing or destroyed the tick returns without reposting,
                // so the chain stops and no view is touched after teardown.
                if (isFinishing()) {
                    return;
                }

                if (isDestroyed()) {
                    return;
                }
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
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Exception e) {

                }
            }
        }, 1000);
    }

    //获取验证码
    private void getCode() {
        // Sends the SMS code request off the UI thread and stores the response in codeBean before
        // posting message 1.
        new Thread(() -> {
            try {
                // A null bean or an exception posts -1 to dismiss the dialog and report failure.
                codeBean = Connection.sendCode(userId, token, phoneNumber);
                if (codeBean != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }


    /**
     * Runs after a successful bind; a null response posts nothing, so no follow-up screen opens.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId, token, activityid + "",datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, including a hardware-back finish, leaves this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Result of the bank picker opened with request code 1.
                String bankname = data.getStringExtra("bankname");
                tvKhh.setText(bankname);
                break;
            case 7:
            case 8:
            case 0:
                // In the non-fragment path the caseid comes from the returned data, not from the
                // field, and is passed up to this screen's caller.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseid = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 2:
                // Result from the failure screen opened with request code 2; the caseid field read
                // from the intent is returned here.
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * A one-item chooser; picking it starts the chat component at the "/chat/main" path with a
     * fixed user id, nickname and an empty image extra.
     */
    private void showCustomerServiceDialog() {
        final String[] items = {"在线小助手"};
        Dialog dialog = new AlertDialog.Builder(context)
                .setItems(items, (dia, which) -> {
                    switch (which) {
                        case 0:
                            Intent intent = new Intent();
                            intent.putExtra("imUserImage", "");
                            intent.putExtra("imUserId", "28355");
                            intent.putExtra("imNickname", "在线小助手");
                            FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                            break;
                    }
                })

                .create();
        dialog.setTitle("选择客服");
        dialog.show();

    }


    /**
     * Setting a transparent highlight removes the tint the link click would otherwise leave on the
     * TextView.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    //禁止输入空格
    public static void setEditTextInputSpace(EditText editText) {
        // Drops input whose source is exactly one space and returns null to keep anything else;
        // pasted text containing spaces is kept. setFilters replaces any filters already on the
        // field.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" "))
                return "";
            return null;
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * Binds every view by id and routes clicks from the back, submit, code, bank row and bank text
     * views to onViewClicked.
     */
    private void _initViews_gen() {
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null)
            tvOffer.setOnClickListener(this::onViewClicked);
        viewLine = findViewById(R.id.view_line);
        editCode = findViewById(R.id.edit_code);
        relTitle = findViewById(R.id.rel_title);
        rel_choosebank = findViewById(R.id.rel_choosebank);
        if (rel_choosebank != null)
            rel_choosebank.setOnClickListener(this::onViewClicked);
        tvIdcard = findViewById(R.id.tv_idcard);
        tvBankcard = findViewById(R.id.tv_bankcard);
        tvKhh = findViewById(R.id.tv_khh);
        if (tvKhh != null)
            tvKhh.setOnClickListener(this::onViewClicked);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null)
            llBack.setOnClickListener(this::onViewClicked);
        tvCode = findViewById(R.id.tv_code);
        if (tvCode != null)
            tvCode.setOnClickListener(this::onViewClicked);
        failText = findViewById(R.id.fail_text);
    }
}
