/*
 * Runs the bank card binding step of a multi-step flow. It loads the user's name and ID number
 * from the server, lets the user pick a bank, enter a card number and reserved phone, request an
 * SMS code and submit. Network calls run on background threads and post numbered messages to
 * handler; processHandlerMessage switches on those codes to update views or open the next screen.
 * After a successful bind it re-reads the activity's status and opens the matching next step,
 * forwarding the extras read in initInstance. Fields written by worker threads are read only after
 * their message arrives.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class BindBankCard2Activity extends BaseActivity {

    
    /**
     * Read from the launching intent, forwarded to every next-step screen, and sent with the
     * withdrawal request in Tixian.
     */
    private String stageNumber = "";
    TextView tvOffer;
    LinearLayout llBack;
    TextView failText;
    RelativeLayout relTitle;
    TextView tvName;
    TextView tvIdcard;
    TextView tvKhh;
    TextView tvBankhint;
    TextView tvCode;
    View viewLine;
    private String phoneNumber = "";
    private String name = "";
    private String idcardno = "";
    private String bankname = "";
    private String bankcardno = "";
    private String code = "";
    private String caseid = "";
    private IdCardBean idCardBean;
    private CodeBean codeBean;
    private int waytype = 1;
    private boolean isFromTx = false;
    /**
     * Seconds before another verification code can be requested; time counts down from this value
     * and is reset to it when it reaches zero.
     */
    private static final int RETRY_INTERVAL = 60;
    private int time = RETRY_INTERVAL;
    /**
     * When true, back navigation returns a bare RESULT_OK, and status 4 opens a patient or case
     * screen instead of requesting a withdrawal.
     */
    private boolean isCaseAcFrg;
    /**
     * progress covers the code request; progress1 covers the bind submission. They are kept apart
     * so each flow dismisses only its own dialog.
     */
    private DefineProgressDialog progress;
    private DefineProgressDialog progress1;
    /**
     * Result of the permission check after a successful bind. It is written on a worker thread and
     * read in message 3.
     */
    private MaterialProgress bean;
    /**
     * Batch-mode status. Message 33 copies its acid into activityid.
     */
    private StatuBean acBean;
    private int gid;
    private boolean isBatch;
    private int activityid;
    /**
     * Defaults to 1. With status 4 in the case flow, 1 opens the patient information screen and
     * any other value opens the case list.
     */
    private int destination;
    private String gname;

    EditText tvBankcard;
    EditText tvPhone;
    EditText editCode;
    RelativeLayout rel_choosebank;
    /**
     * Receives the numbered messages that the worker threads post for processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_akd_bank_card);
        // Views are bound first because message 9 from initData writes into tvName and tvIdcard.
        // The dialogs are created in initInstance before any click can use them.
        initViews();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        caseid = getIntent().getStringExtra("caseid");
        // A missing extra leaves activityid at -1. In batch mode the server value from message 33
        // replaces it later.
        activityid = getIntent().getIntExtra("activityid", -1);
        stageNumber = getIntent().getStringExtra("stageNumber");
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        waytype = getIntent().getIntExtra("waytype", 1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        gid = getIntent().getIntExtra("gid", 0);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        // The lookup is asynchronous. Until message 33 arrives, activityid keeps the intent value.
        if(isBatch) {
            getStatusInfoAcid();
        }
        // Both dialogs can be dismissed with Back but not by touching outside them.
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

        // Fetches the name and ID number. On a null result no message is posted, the fields stay
        // empty, and checkAndUpload later stops at the first empty-field toast.
        new Thread(() -> {
            idCardBean = Connection.idCardinfo(userId, token);
            if (idCardBean != null)
                handler.sendEmptyMessage(9);
        }).start();
    }


    /**
     * A null response posts nothing and leaves activityid as it was.
     */
    private void getStatusInfoAcid() {
        new Thread(() -> {
            acBean = Connection.getStatusInfo(userId, token, activityid+"",caseid,isBatch);
            if (acBean != null) {
                handler.sendEmptyMessage(33);
            }
        }).start();
    }

    /**
     * Called only after a bind returns status 0. A null response posts nothing, so no next screen
     * opens.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Conn.checkPermission(userId, token, activityid+"");
            if (bean != null)
                handler.sendEmptyMessage(3);
        }).start();
    }

    /**
     * Maps the server status to a message: 0 posts 13 (success screen), 3 posts 14 (reopen
     * binding), 4 posts 15 (failure screen with the server text), and any other status posts 16
     * with the status in arg1. arg2 carries acid in all four cases.
     */
    private void Tixian(final String caseid,final int acid) {
        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid,acid+"",stageNumber);
            if (bean.getStatus()==0) {
                Message message = new Message();
                message.what=13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus()==3) {
                Message message = new Message();
                message.what=14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus()==4) {
                Message message = new Message();
                message.what=15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what=16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (progress != null)
                    progress.dismiss();
                // A response with a non-zero status shows the server message, but the countdown
                // below still starts.
                if (codeBean.getStatus() != 0) {
                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                countDown();
                break;
            case -1:
                if (progress != null)
                    progress.dismiss();
                Toast.makeText(context, "验证码获取失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (progress != null)
                    progress.dismiss();
                // The server's acid replaces activityid before it is forwarded, so later screens
                // use the refreshed id.
                activityid = Integer.parseInt(bean.getAcid());
                // The status selects the next step: 0 consent, 1 authentication, 2 qualification
                // proof, 3 signature or done, 4 completion, 6 this binding screen again. Any other
                // value opens nothing. Request code 0 has no branch in onActivityResult, so those
                // results are not handled here.
                switch (bean.getStatus()) {
                    case 0:
                        Intent intent = new Intent(context, InformedConsent2Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid",caseid);
                        intent.putExtra("destination",destination);
                        intent.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        Intent intent2 = new Intent(context, Authentication2Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("isBatch", isBatch);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid",caseid);
                        intent2.putExtra("destination",destination);
                        intent2.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent2, 0);
                        break;
                    case 2:
                        Intent intent8 = new Intent(context, QualificationProof2Activity.class);
                        intent8.putExtra("waytype", bean.getWay());
                        intent8.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent8.putExtra("gid", gid);
                        intent8.putExtra("gname", gname);
                        intent8.putExtra("activityid",activityid);
                        intent8.putExtra("isBatch", isBatch);
                        intent8.putExtra("isFromTx", isFromTx);
                        intent8.putExtra("caseid",caseid);
                        intent8.putExtra("destination",destination);
                        intent8.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent8, 0);
                        break;
                    case 3:
                        // Only way 1 needs a signature screen. Any other way skips it.
                        if (bean.getWay() == 1) {
                            Intent intent3 = new Intent(context, ElectronicSignature5Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid",activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid",caseid);
                            intent3.putExtra("destination",destination);
                            intent3.putExtra("stageNumber",stageNumber);
                            startActivityForResult(intent3, 0);
                        } else {
                            // The caller handles this as a success.
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 4:
                        // Here activityid is passed as a String, while the other screens receive
                        // it as an int.
                        if (isCaseAcFrg) {
                            if (destination==1) {
                                Intent intent4 = new Intent(this,PatientInformationActivity.class);
                                intent4.putExtra("activityid",activityid+"");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent4 = new Intent(this,MyCaseListActivity.class);
                                intent4.putExtra("activityid",activityid+"");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }

                        } else {
                            // Outside the case flow, status 4 means the steps are complete and the
                            // withdrawal request is sent.
                            Tixian(caseid,activityid);
                        }
                        break;
                    case 6:
                        // Starts a fresh instance of this screen with the refreshed extras.
                        Intent intent5 = new Intent(context, BindBankCard2Activity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid",activityid);
                        intent5.putExtra("isBatch", isBatch);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid",caseid);
                        intent5.putExtra("destination",destination);
                        intent5.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent5, 0);
                        break;
                }
                break;
            case 9:
                // Fills the name and ID fields that checkAndUpload later reads back and validates.
                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                tvBankhint.setText(idCardBean.getTips());
                break;
            case 11:
                if (progress1!=null)
                    progress1.dismiss();
                // Any earlier failure text is hidden first, so only status 5 shows it again.
                failText.setVisibility(View.GONE);
                // Handles bind statuses: 0 toasts success and checks the next step; 3 toasts the
                // server text; 4 opens the failure screen; 5 shows inline failure text with a
                // support link. Other statuses only hide the text.
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        getStatusInfo();
                        break;
                    case 3:
                        String message = (String) msg.obj;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        String describeStr = (String) msg.obj;
                        Intent intent7 = new Intent(context, ApplyFailActivity.class);
                        intent7.putExtra("message", describeStr);
                        // Request code 2 means a RESULT_OK from that screen also closes this one.
                        startActivityForResult(intent7, 2);
                        break;
                    case 5:
                        String str = (String) msg.obj;
                        failText.setVisibility(View.VISIBLE);
                        showFail(str);
                        break;
                    default:
                        break;
                }
                break;
            case 12:
                if (progress1!=null)
                    progress1.dismiss();
                // Posted when the bind call returned null.
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Intent intent9 = new Intent(context,ApplySuccess2Activity.class);
                intent9.putExtra("caseid",caseid);
                intent9.putExtra("isFromTx",isFromTx);
                // Request code 2 means returning OK from the success screen finishes this one as
                // well.
                startActivityForResult(intent9,2);
                break;
            case 14:
                String targetCaseid = (String) msg.obj;
                int acid = msg.arg2;
                // Only caseid and activityid are passed. The new screen reads defaults for the
                // rest, for example isCaseAcFrg false and destination 1. Request code 7 has no
                // branch in onActivityResult.
                Intent intent10 = new Intent(context,BindBankCard2Activity.class);
                intent10.putExtra("caseid",targetCaseid);
                intent10.putExtra("activityid", acid);
                startActivityForResult(intent10,7);
                break;
            case 15:
                String msg8 = (String) msg.obj;
                Intent intent11 = new Intent(context,ApplyFail2Activity.class);
                intent11.putExtra("message",msg8);
                intent11.putExtra("caseid",caseid);
                startActivityForResult(intent11,2);
                break;
            case 16:
                int status16 = msg.arg1;
                int acid16 = msg.arg2;
                // The dialog receives the handler together with the status and acid taken from the
                // message.
                new MaterialLoseDialog(context,handler,status16,acid16).show();
                break;
            case 33:
                // Batch mode only. It replaces the intent's activityid with the server value.
                activityid = acBean.getAcid();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // In the case flow a bare OK is enough. Otherwise caseid is returned so the caller
                // knows which case the result is for.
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
            case R.id.tv_code:
                // Stored in the field because the getCode worker thread reads phoneNumber.
                phoneNumber = tvPhone.getText().toString().trim();
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    Toast.makeText(context, "请输入您的银行预留手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone is validated before the dialog appears, so an invalid number never
                // triggers a request.
                if (!CheckUtils.isPhone(phoneNumber)) {
                    Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                progress.setMessage("正在获取验证码...");
                progress.show();
                getCode();
                break;
            case R.id.rel_choosebank:
            case R.id.tv_khh:
                Intent intent1 = new Intent(this, SelectTheBankActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_offer:
                // progress1 is shown before validation, so every failing check in checkAndUpload
                // has to dismiss it.
                progress1.setMessage("绑定中...");
                progress1.show();
                checkAndUpload();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled the same way as ll_back, so both leave with the same result.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("caseid",caseid);
                setResult(RESULT_OK,intent);
                finish();
            }
            return true;
        }
        // Only Back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndUpload() {
        // Values are copied into fields that the worker lambda below reads.
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is reported. For example, with
        // both the bank and the card number empty, only the bank toast appears.
        if (name == null || "".equals(name)) {
            Toast.makeText(context, "请重新获取您的姓名", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        } else if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context, "请重新获取您的身份证号", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        } else if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        } else if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        } else if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入您的银行预留手机号", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        } else if (!CheckUtils.isPhone(phoneNumber)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        } else if (code == null || "".equals(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            progress1.dismiss();
            return;
        }
        // A non-null response posts 11 with the status in arg1 and the message in obj. A null
        // response posts 12.
        new Thread(() -> {
            BindBean bean = Conn.bindBank(userId, token, name, idcardno, bankname, bankcardno, phoneNumber, code);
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

    /**
     * tv_code is disabled at once, and the first tick runs one second after the call.
     * With time at 60, the first tick shows "59s重新获取". After 60 ticks time reaches 0, the
     * button is re-enabled and time goes back to 60 for the next request.
     */
    private void countDown() {
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        // A new Handler is created on each call and keeps the runnable's repeats on the same
        // looper.
        Handler countHandler = new Handler();
        countHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing or destroyed the runnable stops and does not post
                // again.
                if (isFinishing())
                    return;
                if (isDestroyed())
                    return;
                try {
                    time--;
                    if (time==0) {
                        tvCode.setClickable(true);
                        tvCode.setEnabled(true);
                        tvCode.setTextColor(Color.parseColor("#2280ff"));
                        tvCode.setText("获取验证码");
                        time=RETRY_INTERVAL;
                    } else {
                        tvCode.setClickable(false);
                        tvCode.setEnabled(false);
                        tvCode.setTextColor(Color.parseColor("#b3b3b3"));
                        tvCode.setText(time + "s重新获取");
                        // Posts itself again each second until time reaches 0.
                        countHandler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    private void getCode() {
        new Thread(() -> {
            try {
                // codeBean is a field because message 1 reads its status and message. An exception
                // is only printed and posts no message.
                codeBean = Connection.sendCode(userId, token, phoneNumber);
                if (codeBean != null)
                    handler.sendEmptyMessage(1);
                else
                    handler.sendEmptyMessage(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any child screen are ignored.
        if(resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                // The picked bank goes into tvKhh, which checkAndUpload reads as bankname.
                String bankname = data.getStringExtra("bankname");
                tvKhh.setText(bankname);
                break;
            // Results from the success and failure screens close this screen too. The returned
            // caseid is used when data is present, otherwise this screen's own caseid.
            case 2:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseid = data != null ? data.getStringExtra("caseid") : this.caseid;
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    private void showCustomerServiceDialog() {
        // The list holds one item, so index 0 is the only choice that opens the chat.
        final String[] items = {"医库小助手"};
        Dialog alertDialog = new AlertDialog.Builder(context).
                setItems(items, (dialogInterface, i) -> {
                    if (i == 0) {
                        Intent intentNew = new Intent();
                        intentNew.putExtra("imUserImage", "");
                        intentNew.putExtra("imUserId", "28355");
                        intentNew.putExtra("imNickname", "医库小助手");
                        //执行跳转
                        FeatureRouter.getInstance().startFeatureComponent(BindBankCard2Activity.this,"/chat/main",intentNew.getExtras());
                    }
                }).
                create();
        alertDialog.setTitle("选择客服");
        alertDialog.show();
    }

    /**
     * A transparent highlight stops a tapped link from showing a selection colour.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void showFail(final String describeStr) {
        // The whole text gets a size of 40 pixels.
        SpannableStringBuilder style = new SpannableStringBuilder(describeStr);
        style.setSpan(new AbsoluteSizeSpan(40), 0, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerServiceDialog();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline.
                ds.setUnderlineText(false);
            }
        };
        // the last four characters act as the customer-service link
        int start = describeStr.length() - 4;
        style.setSpan(clickableSpan, start, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable span would not receive taps.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(style);
    }

    /**
     * Binds the views. Listeners are attached only to views that are found, and all of them route
     * to onViewClicked.
     */
    private void initViews() {
        editCode=(EditText)findViewById(R.id.edit_code);
        tvOffer=(TextView)findViewById(R.id.tv_offer);
        if(tvOffer!=null){
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvKhh=(TextView)findViewById(R.id.tv_khh);
        if(tvKhh!=null){
            tvKhh.setOnClickListener(this::onViewClicked);
        }
        // tvBankcard, tvPhone and editCode are read when the form is submitted.
        tvBankcard=(EditText)findViewById(R.id.tv_bankcard);
        tvIdcard=(TextView)findViewById(R.id.tv_idcard);
        relTitle=(RelativeLayout)findViewById(R.id.rel_title);
        tvPhone=(EditText)findViewById(R.id.tv_phone);
        tvBankhint=(TextView)findViewById(R.id.tv_bankhint);
        // Both rel_choosebank and tv_khh open the bank picker with request code 1.
        rel_choosebank=(RelativeLayout)findViewById(R.id.rel_choosebank);
        if(rel_choosebank!=null){
            rel_choosebank.setOnClickListener(this::onViewClicked);
        }
        tvCode=(TextView)findViewById(R.id.tv_code);
        if(tvCode!=null){
            tvCode.setOnClickListener(this::onViewClicked);
        }
        viewLine=findViewById(R.id.view_line);
        llBack=(LinearLayout)findViewById(R.id.ll_back);
        if(llBack!=null){
            llBack.setOnClickListener(this::onViewClicked);
        }
        failText=(TextView)findViewById(R.id.fail_text);
        tvName=(TextView)findViewById(R.id.tv_name);
    }
}
