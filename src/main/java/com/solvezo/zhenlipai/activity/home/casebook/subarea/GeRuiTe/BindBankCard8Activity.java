/*
 * Runs a bank card binding form that prefills the user's name and ID number from a background
 * fetch, sends an SMS verification code to a phone number, submits the binding, and then asks the
 * server which follow-up screen to open. Each network call runs on its own thread and reports back
 * only by posting a numbered message to handler. processHandlerMessage then updates views and
 * dialogs on the main thread. The beans idCardBean, codeBean and bean are written by those threads
 * and read only in the handler case that each thread posts after it stores its result. The views
 * must be bound in onCreate before any other setup, because the later steps and the handler cases
 * use them.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.DirectionDialog;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * Holds the form views, the extras passed in by the caller and the latest result of each
 * background request. Two progress dialogs are kept apart so that the code request and the binding
 * submit can each dismiss only their own.
 */
public class BindBankCard8Activity extends BaseActivity {

    RelativeLayout relTitle;
    TextView tvOffer;
    TextView tvIdcard;
    TextView tvCode;
    RelativeLayout rel_choosebank;
    EditText tvBankcard;
    EditText etZhname;
    TextView tvKhh;
    View viewLine;
    TextView tvName;
    EditText editCode;
    EditText tvPhone;
    TextView failText;
    LinearLayout llBack;

    private int gid;
    private String phoneNumber = "";
    private MaterialProgress bean;
    private DefineProgressDialog progress;
    private DefineProgressDialog progress1;

    /**
     * Defaults to -1 when no extra is given. It is replaced by the server's value in handler case
     * 3 before any next screen is opened, so later screens receive the server's id.
     */
    private int activityid;
    private String name = "";
    private String gname;
    private String idcardno = "";
    private String bankname = "";
    private String subname = "";
    private String bankcardno = "";
    private String code = "";  //短信验证码
    private int waytype = 1;
    private boolean isFromTx = false;
    private String caseid = "";
    /**
     * Shared countdown counter for the resend button. countDown lowers it once per second and sets
     * it back to RETRY_INTERVAL when it reaches 0, so its value carries over between countdowns.
     */
    private int time = 60;  //验证码等待时间
    private boolean isCaseAcFrg;
    private int destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grt_bind_bank_card);
        // Views are looked up first because initWidget puts a filter on etZhname and the handler
        // cases write into tvName, tvIdcard and failText.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * The what codes posted to this handler by the worker threads match the cases in
     * processHandlerMessage. The dialogs created there are also given this handler.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Both are assigned on worker threads and read on the main thread only after messages 9 and 1.
     */
    private IdCardBean idCardBean;
    private CodeBean codeBean;

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra is read once here. Case 3 of processHandlerMessage forwards them all to the
        // next screen, and only activityid is replaced first.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        // progress covers the SMS code request and is dismissed by codes -1, 1 and 3. progress1
        // covers the binding submit and is dismissed by codes 11, 12, 13 or by any failed check in
        // checkAndUpload.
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
        // setFilters replaces the whole filter array, so any filters the layout set on this field
        // are dropped in favour of the no-space filter.
        setEditTextInputSpace(etZhname);
    }

    @Override
    protected void initData() {
        super.initData();
        // A null identity result posts nothing, so tvName and tvIdcard keep their layout text.
        // checkAndUpload reads these two views back as the first two required values.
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
            // Code -1 means the SMS request returned null or threw. Only the code dialog is
            // closed, and the countdown does not start.
            case -1:
                if (progress != null)
                    progress.dismiss();
                Toast.makeText(context, "验证码获取失败", Toast.LENGTH_SHORT).show();
                break;
            // Code 11 carries the binding result, with the server status in arg1 and its message
            // text in obj. failText is hidden first so that only status 5 shows it. Any status not
            // listed only closes the dialog.
            case 11:
                if (progress1 != null)
                    progress1.dismiss();
                failText.setVisibility(View.GONE);
                String message;
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        // A successful bind goes straight on to the permission check, whose result
                        // comes back as code 3.
                        getStatusInfo();
                        break;
                    case 3:
                        message = (String) msg.obj;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        message = (String) msg.obj;
                        Intent intent = new Intent(context, ApplyFailActivity.class);
                        intent.putExtra("message", message);
                        // Request code 2 is answered in onActivityResult. An OK result from the
                        // failure screen ends this screen as well and passes caseid back.
                        startActivityForResult(intent, 2);
                        break;
                    case 5:
                        message = (String) msg.obj;
                        failText.setVisibility(View.VISIBLE);
                        showFail(message);
                        break;
                }
                break;
            // Code 12 means the bind call returned null. Code 13 means the network check failed
            // before any request was sent.
            case 12:
                if (progress1 != null)
                    progress1.dismiss();
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 13:
                if (progress1 != null)
                    progress1.dismiss();
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Code 1 is the SMS response. A non-zero status shows the server's message, but the
            // countdown still starts in both cases.
            case 1:
                if (progress != null)
                    progress.dismiss();
                if (codeBean.getStatus() != 0) {
                    Toast.makeText(context, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                countDown();
                break;
            // Code 3 is the permission check result. getAcid must hold decimal digits, because
            // Integer.parseInt throws on any other text. The parsed value becomes the activityid
            // sent to every next screen below.
            case 3:
                if (progress != null)
                    progress.dismiss();
                activityid = Integer.parseInt(bean.getAcid());
                // The server status picks the next step. Statuses 0, 1, 2, 3, 5 and 6 each open a
                // screen with request code 0, and onActivityResult ignores that code.
                switch (bean.getStatus()) {
                    case 0:
                        Intent intent1 = new Intent(context, InformedConsent8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        startActivityForResult(intent1, 0);
                        break;
                    case 1:
                        Intent intent2 = new Intent(context, Authentication8Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination", destination);
                        startActivityForResult(intent2, 0);
                        break;
                    case 2://检查资质证明
                        Intent intent3 = new Intent(context, QualificationProof8Activity.class);
                        intent3.putExtra("waytype", bean.getWay());
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("isFromTx", isFromTx);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("destination", destination);
                        startActivityForResult(intent3, 0);
                        break;
                    case 3:
                        Intent intent4 = new Intent(context, ElectronicSignature8Activity.class);
                        intent4.putExtra("waytype", bean.getWay());
                        intent4.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent4.putExtra("gid", gid);
                        intent4.putExtra("gname", gname);
                        intent4.putExtra("activityid", activityid);
                        intent4.putExtra("isFromTx", isFromTx);
                        intent4.putExtra("caseid", caseid);
                        intent4.putExtra("destination", destination);
                        // Only the signature screen also receives the phone number and ID number
                        // taken from the response.
                        intent4.putExtra("phone", bean.getUserphone());
                        intent4.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent4, 0);
                        break;
                    // Status 4 acts only when isCaseAcFrg is true, and otherwise does nothing.
                    // When destination is 1 a chooser dialog opens. Any other destination opens
                    // the case list with activityid as a string, returns RESULT_OK and closes this
                    // screen.
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                new DirectionDialog(context, handler).show();
                            } else {
                                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(this, GrtCaseListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 5:
                        Intent intent5 = new Intent(this, WarmPrompt1Activity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination", destination);
                        intent5.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent5, 0);
                        break;
                    // Opens a new instance of this same screen with the same extras plus the
                    // server message. This instance stays underneath it.
                    case 6:
                        Intent intent6 = new Intent(this, BindBankCard8Activity.class);
                        intent6.putExtra("waytype", bean.getWay());
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("isFromTx", isFromTx);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("destination", destination);
                        intent6.putExtra("showmsg", bean.getMsg());//错误提示
                        startActivityForResult(intent6, 0);
                        break;
                    case 7:
                        new AddBankZhDialog(context, handler).show();
                        break;
                }
                break;
            // Code 9 copies the fetched name and ID number into the views that checkAndUpload
            // later reads back.
            case 9:
                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                break;
            // No thread in this class posts codes 87 or 88. Both return RESULT_OK and finish, and
            // 88 first opens AddCaseActivity with activityid as a string.
            case 87:
                setResult(RESULT_OK);
                finish();
                break;
            case 88:
                Intent intent = new Intent(this, AddCaseActivity.class);
                intent.putExtra("activityid", activityid + "");
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    /**
     * Draws the whole message at an absolute size of 40 pixels and turns only its last four
     * characters into a blue link without an underline. For a 20-character message, the link
     * covers indices 16 up to 20.
     */
    private void showFail(String describeStr) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(describeStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(40);
        ssb.setSpan(ass, 0, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //可点击的关键字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerService();   //点击事件
                // Called after the chooser opens so that the tapped link is left without a tinted
                // highlight.
                avoidHintColor(widget);
            }

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        //可点击的部分
        ssb.setSpan(clickableSpan, describeStr.length() - 4,
                describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //可点击的部分文字颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), describeStr.length() - 4, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(ssb);
    }

    /**
     * Receives clicks from the five views wired up in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // The dialog is shown before validation, so every early return in checkAndUpload
                // must dismiss it.
                progress1.setMessage("绑定中...");
                progress1.show();
                checkAndUpload();
                break;
            case R.id.tv_code:
                // The trimmed number is stored in the field that the getCode thread reads. An
                // empty number and a number rejected by CheckUtils.isPhone each get their own
                // toast, and neither starts a request.
                phoneNumber = tvPhone.getText().toString().trim();
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    Toast.makeText(context, "请输入您的银行预留手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    if (!CheckUtils.isPhone(phoneNumber)) {
                        Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                    } else {
                        progress.setMessage("正在获取验证码...");
                        progress.show();
                        getCode();
                    }
                }
                break;
            case R.id.rel_choosebank:
            // The bank row and the bank label both open the picker with request code 1. Its result
            // is written into tvKhh.
            case R.id.tv_khh:
                Intent intent1 = new Intent(this, SelectTheBankActivity.class);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes without setting a result and is reported as handled. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //发起绑定
    private void checkAndUpload() {
        // All inputs are copied into fields first, and the submit thread reads those fields later.
        // The checks then run in form order, and the first empty or invalid value stops the submit
        // with its own toast.
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        subname = etZhname.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();

        if (name == null || "".equals(name)) {
            Toast.makeText(context, "请重新获取您的姓名", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context, "请重新获取您的身份证号", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (subname == null || "".equals(subname)) {
            Toast.makeText(context, "请输入银行卡开户行支行", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入您的银行预留手机号", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (!CheckUtils.isPhone(phoneNumber)) {
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        if (code == null || "".equals(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            if (progress1 != null)
                progress1.dismiss();
            return;
        }
        // A note_Intent result of 0 counts as no network. It posts code 13 at once without
        // starting a thread.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                // A non-null response is passed on as code 11, with the status in arg1 and the
                // text in obj. A null response becomes code 12.
                BindBean bean = Conn.GrtbindBank(userId, token, name, idcardno, bankname, subname, bankcardno, phoneNumber, code);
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
        } else {
            handler.sendEmptyMessage(13);
        }
    }

    //定义时间等待效果
    private static final int RETRY_INTERVAL = 60;//60秒

    /**
     * Runs the resend countdown. The button is disabled at once, and after the first second it
     * shows 59s, then 58s, and so on. When time reaches 0 it is re-enabled and time is reset to
     * RETRY_INTERVAL, so the next request counts from 60 again.
     */
    private void countDown() {
        // While a countdown is running the button is disabled, so a second call returns here. This
        // stops two runnables from lowering time at the same time.
        if (!tvCode.isEnabled())
            return;
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        // This local Handler hides the field of the same name. Because it is built on the main
        // thread, the runnable and its reposts run there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Once the activity is finishing or destroyed, the chain stops without reposting
                // and time keeps whatever value it has reached.
                if (BindBankCard8Activity.this.isFinishing() || BindBankCard8Activity.this.isDestroyed())
                    return;
                try {
                    // Starting from 60, the first tick shows 59s and each later tick lowers the
                    // number by one. The sixtieth tick reaches 0, re-enables the button, restores
                    // its label and colour, and does not repost.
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
                        handler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    //获取验证码
    private void getCode() {
        // The response is stored in codeBean before code 1 is posted, so case 1 always reads this
        // request's result.
        new Thread(() -> {
            try {
                codeBean = Connection.sendCode(userId, token, phoneNumber);
                // A null response or an exception maps to -1.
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
     * Called only after a successful bind. A null permission result posts nothing, so the screen
     * stays as it is.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Conn.checkGrtPermission(userId, token, activityid + "");
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the bank picker or the failure screen are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // This local variable hides the bankname field. Only the label is updated, and
                // checkAndUpload reads the bank name back from tvKhh.
                String bankname = data.getStringExtra("bankname");
                tvKhh.setText(bankname);
                break;
            case 2:
                // The caseid from the launch intent is passed back to the caller with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //联系客服
    private void showCustomerService() {
        // The chooser has a single entry. Picking index 0 opens the "/chat/main" route with fixed
        // chat extras, using a throwaway Intent only to build the Bundle.
        String items[] = new String[]{"客服小助手"};
        AlertDialog dialog;
        dialog = new AlertDialog.Builder(context).setItems(items, (dialog1, which) -> {
            if (which == 0) {
                Intent intent = new Intent();
                intent.putExtra("imUserImage", "");
                intent.putExtra("imUserId", "28355");
                intent.putExtra("imNickname", "客服小助手");
                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
            }
        }).create();
        dialog.setTitle("选择客服");
        dialog.show();
    }

    /**
     * 点击链接后保证背景的颜色不变
     */
    private void avoidHintColor(View v) {
        // A transparent highlight keeps the tapped link from leaving a coloured background behind.
        if (v instanceof TextView) {
            ((TextView) v).setHighlightColor(getResources().getColor(
                    android.R.color.transparent));
        }
    }

    /**
     * 设置EditText禁止输入空格
     */
    public static void setEditTextInputSpace(EditText editText) {
        // A chunk is dropped only when the inserted text is exactly one space, because returning
        // an empty string removes it and returning null keeps the input unchanged. Typing a space
        // is therefore blocked, but pasting "a b" still gets through, because that text as a whole
        // is not equal to " ".
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = " ";
                if (source.equals(speChat)) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * Binds every view by id. Click handling goes to onViewClicked only for tvOffer, tvCode,
     * llBack, rel_choosebank and tvKhh, and only when that view exists in the layout.
     */
    private void _initViews_gen() {
        editCode = (EditText) findViewById(R.id.edit_code);
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvCode = (TextView) findViewById(R.id.tv_code);
        if (tvCode != null) {
            tvCode.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        rel_choosebank = (RelativeLayout) findViewById(R.id.rel_choosebank);
        if (rel_choosebank != null) {
            rel_choosebank.setOnClickListener(this::onViewClicked);
        }
        tvBankcard = (EditText) findViewById(R.id.tv_bankcard);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvKhh = (TextView) findViewById(R.id.tv_khh);
        if (tvKhh != null) {
            tvKhh.setOnClickListener(this::onViewClicked);
        }
        viewLine = findViewById(R.id.view_line);
        failText = (TextView) findViewById(R.id.fail_text);
        etZhname = (EditText) findViewById(R.id.et_zhname);
    }
}
