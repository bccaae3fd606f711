/*
 * Lets the user bind a bank card: it shows name and ID number fetched from the server, lets them
 * pick a bank, request an SMS code and submit the whole form. Network calls
 * (Connection.idCardinfo, sendCode, bindBank) run on plain threads that store results in fields or
 * message fields and post numeric codes to handler; processHandlerMessage reacts to those codes on
 * the UI side. Two dialogs are kept apart: progress covers the code request and progress1 covers
 * the bind request. Results from the bank picker and the success or failure screens come back
 * through onActivityResult, which passes caseid back to the caller.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.app.AlertDialog;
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
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/*
 * 绑定银行卡
 * */
public class BindBankCardActivity extends BaseActivity {
    /**
     * Set on the UI thread just before getCode starts its thread, which reads it for the code
     * request; checkAndUpload reloads it from the field.
     */
    private String phoneNumber = "";
    LinearLayout llBack;
    RelativeLayout relTitle;
    RelativeLayout rel_choosebank;
    TextView tvIdcard;
    EditText tvPhone;
    TextView tvOffer;
    View viewLine;
    TextView tvName;
    TextView tvKhh;
    EditText tvBankcard;
    EditText editCode;
    private DefineProgressDialog progress;
    private DefineProgressDialog progress1;
    TextView tvCode;

    /**
     * Filled from the views by checkAndUpload and read by its upload thread, so they hold the
     * values present at submit time.
     */
    private String name = "", idcardno = "", bankname = "", bankcardno = "",
            code = "";
    /**
     * Taken from the starting intent and handed back in the result once the success or failure
     * screen returns OK.
     */
    private String caseid = "";
    /**
     * Seconds left on the resend countdown; countDown decrements it once per second and puts it
     * back to RETRY_INTERVAL on reaching zero.
     */
    private int time = 60;
    TextView failText;
    /**
     * Written by the getCode thread before it posts message 1, which is the only case that reads
     * it.
     */
    private CodeBean codeBean;
    private IdCardBean idCardBean;
    private static final int RETRY_INTERVAL = 60;
    /**
     * Defaults to -1 when the intent carries no "activityid" extra; it is sent as a string in the
     * bind request.
     */
    private int activityid;

    /**
     * Receives codes 9, 1, -1, 11 and 12 from the worker threads below.
     */
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_bind_bank_card);
        // Views must be bound before initData can post message 9, whose handling writes to tvName
        // and tvIdcard.
        _initViews_gen();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        caseid = getIntent().getStringExtra("caseid");
        activityid = getIntent().getIntExtra("activityid", -1);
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

        new Thread(() -> {
            // If this returns null nothing is posted, so the name and ID views stay empty and
            // checkAndUpload later stops at its first check.
            idCardBean = Connection.idCardinfo(userId, token);
            if (idCardBean != null) {
                handler.sendEmptyMessage(9);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 9:
                tvName.setText(idCardBean.getName());
                tvIdcard.setText(idCardBean.getIdcardno());
                break;
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // A non-zero status shows the server message, but the countdown below still starts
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
            case 11:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                // arg1 carries the server status from checkAndUpload. Status 0 opens the success
                // screen and status 4 the failure screen, both with request code 2. Status 3 only
                // shows a toast, and status 5 shows the text inline. Any other status only closes
                // the dialog.
                switch (msg.arg1) {
                    case 0:// msg:绑定成功
                        Intent intent = new Intent(context,
                                ApplySuccessActivity.class);
                        startActivityForResult(intent, 2);
                        break;
                    case 3:
                        // msg:绑定失败
                        String msg2 = (String) msg.obj;
                        Toast.makeText(context, msg2, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        String msg3 = (String) msg.obj;
                        Intent intent3 = new Intent(context,
                                ApplyFailActivity.class);
                        intent3.putExtra("message", msg3);
                        startActivityForResult(intent3, 2);
                        break;
                    case 5:
                        String msg4 = (String) msg.obj;
                        failText.setVisibility(View.VISIBLE);
                        showFail(msg4);
                        break;
                }
                break;
            case 12:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }


    /**
     * Shows the failure text at an absolute size of 40 px. Its last four characters become a blue
     * link that opens the customer-service dialog, so the text must have at least four characters.
     * For a 20-character text the link covers indices 16 to 20.
     */
    private void showFail(String describeStr) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(describeStr);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40), 0, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showCustomerServiceDialog();
                avoidHintColor(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link colour from the ForegroundColorSpan below but drops the underline
                // a ClickableSpan draws by default.
                ds.setUnderlineText(false);//去掉超链接下划线
            }
        }, describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(spannableStringBuilder);
    }

    /**
     * 去掉点击后被点击的颜色
     **/
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the row and the bank text open the picker with request code 1. The chosen name
            // comes back in onActivityResult.
            case R.id.rel_choosebank:
            case R.id.tv_khh:
                Intent bankintent = new Intent(
                        BindBankCardActivity.this, SelectTheBankActivity.class);
                startActivityForResult(bankintent, 1);
                break;
            case R.id.tv_code:
                // The number is checked here and then read by the getCode thread from the
                // phoneNumber field.
                phoneNumber = tvPhone.getText().toString().trim();
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    Toast.makeText(context, "请输入您的银行预留手机号！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (!CheckUtils.isPhone(phoneNumber)) {
                        Toast.makeText(context, "请填写正确的手机号！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        progress.setMessage("正在获取验证码...");
                        progress.show();
                        getCode();// 获取验证码
                    }
                }
                break;

            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_offer:
                // The dialog is shown before validation. checkAndUpload closes it itself when any
                // check fails.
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
        // Only back is consumed, and it only finishes the activity. Other keys reach default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查是否填写完整并提交
     */
    private void checkAndUpload() {
        // Checks run in a fixed order and only the first missing or invalid field gets a toast.
        // Name and ID come from the server fill-in, so their messages ask the user to fetch them
        // again.
        name = tvName.getText().toString().trim();
        idcardno = tvIdcard.getText().toString().trim();
        bankname = tvKhh.getText().toString().trim();
        bankcardno = tvBankcard.getText().toString().trim();
        phoneNumber = tvPhone.getText().toString().trim();
        code = editCode.getText().toString().trim();
        boolean valid = false;
        if (name == null || "".equals(name)) {
            Toast.makeText(context, "请重新获取您的姓名！",
                    Toast.LENGTH_SHORT).show();
        } else if (idcardno == null || "".equals(idcardno)) {
            Toast.makeText(context, "请重新获取您的身份证号！",
                    Toast.LENGTH_SHORT).show();
        } else if (bankname == null || "".equals(bankname)) {
            Toast.makeText(context, "请选择开户行！",
                    Toast.LENGTH_SHORT).show();
        } else if (bankcardno == null || "".equals(bankcardno)) {
            Toast.makeText(context, "请输入您的银行卡号！",
                    Toast.LENGTH_SHORT).show();
        } else if (phoneNumber == null || "".equals(phoneNumber)) {
            Toast.makeText(context, "请输入您的银行预留手机号！",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (!CheckUtils.isPhone(phoneNumber)) {
                Toast.makeText(context, "请填写正确的手机号！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (code == null || "".equals(code)) {
                    Toast.makeText(context, "请输入验证码！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            }
        }
        // Closes the dialog opened in onViewClicked, since no message will come back to close it.
        if (!valid) {
            progress1.dismiss();
            return;
        }
        new Thread(() -> {
            BindBean bindBean = Connection.bindBank(
                    userId, token, name, idcardno, bankname,
                    bankcardno, phoneNumber, code, caseid, "" + activityid);
            // A response becomes message 11, with the status in arg1 and the server text in obj. A
            // null response becomes 12, which shows a network-failure toast.
            if (bindBean != null) {
                Message message = new Message();
                message.what = 11;
                message.obj = bindBean.getMsg();
                message.arg1 = bindBean.getStatus();
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(12);
            }
        }).start();
    }

    /**
     * 倒计时效果
     */
    private void countDown() {
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        final Handler countDownHandler = new Handler();
        countDownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the chain once the activity is finishing or destroyed, so no later tick
                // touches its views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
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
                        // Reposting the same Runnable keeps the countdown going. The chain stops
                        // only at zero or on the check above.
                        countDownHandler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }

            }
        }, 1000);
    }

    /**
     * 获取验证码
     **/
    private void getCode() {
        new Thread(() -> {
            try {
                // Any exception here is only printed, so no message is posted and the "get code"
                // progress dialog stays open.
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
        // Cancelled or failed returns are ignored. A data intent is assumed for every OK result.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Fills the bank text from the picker result. checkAndUpload reads it from this
                // view.
                String bankname = data.getStringExtra("bankname");
                tvKhh.setText(bankname);
                break;
            case 2:
                // Reached after the success or failure screen returns OK. It passes caseid up and
                // closes this screen too.
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void showCustomerServiceDialog() {
        // 创建builder对象，是对话框的添加者
        final String[] items = {"客服小助手"};
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("imUserImage", "");
                        intent.putExtra("imUserId", "28355");
                        intent.putExtra("imNickname", "客服小助手");
                        // Inside the lambda, this refers to the activity. The extras are read from
                        // the Intent only to build the Bundle handed to the router.
                        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                    }
                }).create();
        alertDialog.setTitle("选择客服");
        alertDialog.show();
    }


    /**
     * Finds each view and sets click listeners only on tvCode, llBack, tvOffer, tvKhh and
     * rel_choosebank, each only if its view is in the layout.
     */
    private void _initViews_gen() {
        tvCode = (TextView) findViewById(R.id.tv_code);
        if (null != tvCode) {
            tvCode.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        failText = (TextView) findViewById(R.id.fail_text);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvPhone = (EditText) findViewById(R.id.tv_phone);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        viewLine = findViewById(R.id.view_line);
        tvKhh = (TextView) findViewById(R.id.tv_khh);
        if (null != tvKhh) {
            tvKhh.setOnClickListener(this::onViewClicked);
        }
        tvBankcard = (EditText) findViewById(R.id.tv_bankcard);
        rel_choosebank = (RelativeLayout) findViewById(R.id.rel_choosebank);
        if (null != rel_choosebank) {
            rel_choosebank.setOnClickListener(this::onViewClicked);
        }
        editCode = (EditText) findViewById(R.id.edit_code);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

}
