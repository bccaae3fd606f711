/*
 * Shows a bank-card binding form filled from intent extras (name, ID card, bank, card number,
 * linked phone), lets the user request an SMS code for the bank-reserved phone, and submits the
 * form to bind the card. Network calls run on plain threads and report back through handler with
 * message codes. processHandlerMessage turns those codes into toasts, a 60-second resend
 * countdown, an inline failure link or navigation. Results from the success screen and the bank
 * picker come back through onActivityResult.
 */
package com.solvezo.zhenlipai.activity.init;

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
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SelectTheBankActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.common.entites.PromptText;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.Conn;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class BindBankActivity extends BaseActivity {
    LinearLayout llBack;
    TextView failText;
    RelativeLayout relTitle;
    EditText tvBankcard;
    TextView tvName;
    TextView tvIdcard;
    TextView tvKhh;
    RelativeLayout rel_choosebank;
    TextView tvCode;
    TextView tvOffer;
    TextView tvRegisterPhone;
    EditText tvPhone;
    EditText editCode;
    View viewLine;
    TextView tvPhoneHint;
    TextView tvYuliuHint;

    /**
     * Spinner for the SMS code request; progress1 is the one shown while binding, and each message
     * case dismisses the spinner its request showed.
     */
    private DefineProgressDialog progress;
    private DefineProgressDialog progress1;
    /**
     * Resend wait in seconds; countDown ticks once per second, so the code button stays disabled
     * for about this many seconds.
     */
    private static final int RETRY_INTERVAL = 60;
    private IdCardBean idCardBean;
    /**
     * Set by the worker thread in getCode and read by message case 1.
     */
    private CodeBean codeBean;
    /**
     * These form values are read back from the views by checkAndUpload; fullName, bank_name,
     * bank_card and linkPhone only carry the intent extras into the views.
     */
    private String phoneNumber = "";
    private String name = "";
    private String idcardno = "";
    private String bankname = "";
    private final String subname = "";
    private String bankcardno = "";
    private String code = "";
    private String bank_name="";
    private String bank_card="";
    private String fullName="";
    private String linkPhone="";
    private PromptText promptText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_bank);
        // Must come before initInstance, which writes the extras into views that this call looks
        // up; a view still null there would throw.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    protected void initInstance() {
        super.initInstance();
        // A missing extra yields null, which setText shows as empty, and checkAndUpload then stops
        // at the matching empty-field check.
        fullName = getIntent().getStringExtra("fullName");
        bank_name = getIntent().getStringExtra("bankName");
        bank_card = getIntent().getStringExtra("bankCard");
        idcardno = getIntent().getStringExtra("idCard");
        linkPhone = getIntent().getStringExtra("linkPhone");

        tvName.setText(fullName);
        tvIdcard.setText(idcardno);
        tvKhh.setText(bank_name);
        tvBankcard.setText(bank_card);
        tvRegisterPhone.setText(linkPhone);

        // Both dialogs can be dismissed with back but not by touching outside, so a stray tap
        // cannot hide them while a request is running.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress1 = new DefineProgressDialog(context);
        progress1.setCancelable(true);
        progress1.setCanceledOnTouchOutside(false);

    }

    protected void initWidget() {
        super.initWidget();

    }

    protected void initData() {
        super.initData();
        // Fetches the hint texts off the main thread; only a reply with status 0 posts message 3,
        // otherwise the hints keep their layout text.
        new Thread(() -> {
            promptText = Conn.getNoticeUrl(userId,token);
            if (promptText != null && promptText.getStatus() == 0) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // The codes match those posted to handler in this class: 1 and -1 from getCode, 11 and 12
        // from the bind thread, -12 when no network is found, and 3 from initData.
        switch (msg.what) {
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // A non-zero status only shows the server message; the countdown below still
                // starts either way.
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
            case -12:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                // Hides any earlier inline failure before the new status is handled; only status 5
                // shows it again.
                failText.setVisibility(View.GONE);
                if (msg.arg1 == 0) {
                    Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                    // Request code 0: when that screen returns RESULT_OK, onActivityResult
                    // finishes this one with RESULT_OK too.
                    startActivityForResult(new Intent(this, IdentityResultViewActivity.class), 0);
                } else if(msg.arg1 == 4) {
                    String s = (String) msg.obj;
                    Intent intent = new Intent(context, ApplyFailActivity.class);
                    intent.putExtra("message", s);
                    // Request code 2 has no case in onActivityResult, so returning from the
                    // failure screen leaves this form open.
                    startActivityForResult(intent, 2);
                } else if(msg.arg1 == 5) {
                    String s = (String) msg.obj;
                    failText.setVisibility(View.VISIBLE);
                    // Status 5 shows the server message inline, with its last four characters
                    // linking to customer service.
                    showFail(s);
                } else {
                    String s = (String) msg.obj;
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                if (progress1 != null) {
                    progress1.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:

                // promptText is the field set by the initData thread before it posted this
                // message.
                tvPhoneHint.setText(promptText.getYuliu_msg());
                tvYuliuHint.setText(promptText.getZhuce_msg());
                break;
        }
    }

        /**
         * Renders describeStr in failText at 40 px, with its last four characters as a blue,
         * non-underlined link that opens the customer-service chooser. The text needs at least
         * four characters, because a shorter one gives a negative span start. For a 10-character
         * message the link spans indices 6 to 10.
         */
        private void showFail(String describeStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);
        builder.setSpan(new AbsoluteSizeSpan(40), 0, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                showCustomerService();
                // Clears the highlight that a tapped link would otherwise draw.
                avoidHintColor(view);
            }

        };
        builder.setSpan(clickableSpan, describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2280ff"));
        builder.setSpan(foregroundColorSpan, describeStr.length() - 4, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        failText.setMovementMethod(LinkMovementMethod.getInstance());
        failText.setText(builder);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The back bar reports RESULT_OK to the caller, while the hardware back key in
                // onKeyDown finishes without setting a result, which Android delivers as
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_khh:
            case R.id.rel_choosebank:
                startActivityForResult(new Intent(this, SelectTheBankActivity.class), 1);

                break;
            case R.id.tv_code:
                // Stores the trimmed number in the field that getCode's thread reads, so it must
                // be set before getCode runs.
                phoneNumber = tvPhone.getText().toString().trim();
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    Toast.makeText(context, "请输入您的银行预留手机号！", Toast.LENGTH_SHORT).show();
                } else if (!CheckUtils.isPhone(phoneNumber)) {
                    Toast.makeText(context, "请填写正确的手机号！", Toast.LENGTH_SHORT).show();
                } else if (NetworkDetector.note_Intent(context) != 0) {
                    progress.setMessage("正在获取验证码...");
                    progress.show();
                    getCode();
                } else {
                    handler.sendEmptyMessage(-12);
                }
                break;
            case R.id.tv_offer:

                // Shown before validation; every failing check in checkAndUpload dismisses it
                // again.
                progress1.setMessage("绑定中...");
                progress1.show();
                checkAndUpload();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads every value back from the views, so a bank chosen in the picker or an edited card
     * number is what gets sent. The checks run in a fixed order and stop at the first failure with
     * a toast. Only when all pass and a network is found does a thread call bindBank, posting 11
     * with the status in arg1 and the message in obj, or 12 when the reply is null.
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
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                BindBean bindBean = Conn.bindBank(userId, token, name, idcardno, bankname, bankcardno, phoneNumber, code);
                if (bindBean != null) {

                    Message message = new Message();
                    message.what = 11;//OK
                    message.obj = bindBean.getMsg();
                    message.arg1 = bindBean.getStatus();
                    handler.sendMessage(message);

                } else {
                    handler.sendEmptyMessage(12);
                }
            }).start();
        } else {
            handler.sendEmptyMessage(-12);
        }

    }

    /**
     * Disables the code button and starts a once-per-second tick on a main-thread Handler, using
     * the shared time field. Starting from 60, the first tick after one second shows 59s. The tick
     * that reaches 0 re-enables the button, restores its text and resets time to 60 without
     * scheduling again.
     */
    private void countDown() {
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        Handler handlers = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Stops ticking once the activity is closing, so no view is touched after it goes
                // away.
                if (isFinishing() || isDestroyed()) return;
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
                        handlers.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }
            }
        };
        handlers.postDelayed(runnable, 1000);
    }

    /**
     * Seconds left in the countdown; it is back at 60 whenever no countdown is running.
     */
    private int time = RETRY_INTERVAL;

    /**
     * Requests the SMS code for phoneNumber on a new thread and posts 1 for any non-null reply,
     * whatever its status, leaving the status check to message case 1.
     */
    private void getCode() {
        new Thread(() -> {
            try {
                // codeBean is assigned on this worker thread and read on the main thread only
                // after message 1 arrives. An exception posts -1.
                if ((codeBean = Connection.sendCode(userId, token, phoneNumber)) != null) {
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

    Handler handler = new WeakHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 0:
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                // Request 1 is the bank picker, which returns the chosen name under the "bankname"
                // extra.
                String stringExtra = data.getStringExtra("bankname");
                tvKhh.setText(stringExtra);
                break;
        }
    }
    /**
     * Shows a one-item chooser; picking the item opens the "/chat/main" route through
     * FeatureRouter, with the chat target passed as extras.
     */
    private void showCustomerService() {
        final String items[] = {"医库小助手"};
        AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
        builder3.setItems(items, (dialog, which) -> {
            if (which == 0) {
            Intent intent = new Intent();
            intent.putExtra("imUserImage", "");
            intent.putExtra("imUserId", "28355");
            intent.putExtra("imNickname", "医库小助手");
            FeatureRouter.getInstance().startFeatureComponent(this,"/chat/main",intent.getExtras());
            }
        });
        //创建对话框
        Dialog alertDialog = builder3.create();
        //设置标题
        alertDialog.setTitle("选择客服");
        alertDialog.show();
    }
    private void avoidHintColor(View view) {
        // Only a TextView has a highlight color, so other views are left as they are.
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
    /**
     * Blocks typed spaces in editText: an insertion equal to a single space becomes empty, and
     * returning null keeps any other input. A pasted string containing spaces is longer than one
     * character and passes through. This replaces any filters already set on the view.
     */
    public static void setEditTextInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        }});
    }

    /**
     * Looks up the views and wires the five tappable ones to onViewClicked; the null checks skip
     * the wiring when the layout lacks an id.
     */
    private void _initViews_gen() {
        tvKhh = (TextView)  findViewById(R.id.tv_khh); if (null != tvKhh) { tvKhh.setOnClickListener(this::onViewClicked); }
        tvRegisterPhone = (TextView)  findViewById(R.id.tv_register_phone);
        tvPhoneHint = (TextView)  findViewById(R.id.tv_phone_hint);
        tvYuliuHint = (TextView)  findViewById(R.id.tv_yuliu_hint);
        rel_choosebank = (RelativeLayout)  findViewById(R.id.rel_choosebank); if (null != rel_choosebank) { rel_choosebank.setOnClickListener(this::onViewClicked); }
        tvOffer = (TextView)  findViewById(R.id.tv_offer); if (null != tvOffer) { tvOffer.setOnClickListener(this::onViewClicked); }
        tvIdcard = (TextView)  findViewById(R.id.tv_idcard);
        llBack = (LinearLayout)  findViewById(R.id.ll_back); if (null != llBack) { llBack.setOnClickListener(this::onViewClicked); }
        tvName = (TextView)  findViewById(R.id.tv_name);
        viewLine = findViewById(R.id.view_line);
        editCode = (EditText)  findViewById(R.id.edit_code);
        tvCode = (TextView)  findViewById(R.id.tv_code); if (null != tvCode) { tvCode.setOnClickListener(this::onViewClicked); }
        tvBankcard = (EditText)  findViewById(R.id.tv_bankcard);
        tvPhone = (EditText)  findViewById(R.id.tv_phone);
        failText = (TextView)  findViewById(R.id.fail_text);
        relTitle = (RelativeLayout)  findViewById(R.id.rel_title);
    }
}
