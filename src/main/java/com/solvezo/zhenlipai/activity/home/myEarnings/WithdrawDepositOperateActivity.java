/*
 * Screen where the user enters a withdrawal amount for a bank card or an Alipay account passed in
 * through the intent. initInstance reads the type and account and registers the screen in the
 * shared StringConstant.activityList. initWidget then shows either the bank-card row or the Alipay
 * row. Tapping the complete button checks the amount against the balance and a minimum of 50, then
 * doWithdrawDeposit calls the server on a background thread and posts its status code to handler.
 * processHandlerMessage turns that code into the detail screen or a toast.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 *  提现功能中，填写账户信息界面
 *
 */
public class WithdrawDepositOperateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Any value other than 0, including the -1 default when the extra is missing, is handled as
     * Alipay throughout this screen.
     */
    private int type = -1; // 0为银行卡，1为支付宝

    private LinearLayout ll_back;
    private TextView tv_title;
    private ImageView img_bank;
    private TextView tv_bankname;
    private TextView tv_alipay_name;
    private TextView tv_alipay_acount;
    private TextView tv_getall;
    private Button btn_complete;
    private EditText edt_card_number;
    private RelativeLayout rel_bank_card;
    private RelativeLayout rel_alipay;

    /**
     * Account the withdrawal goes to; it starts from the "acount" extra and is replaced when a
     * card is picked in onActivityResult.
     */
    private AcountInfo acountBean;
    private int cashnum = 0;


    /**
     * Last status code returned by the server call; it is written on the worker thread.
     */
    private int status = -1;

    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_deposit_operate_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registering here lets delete() finish this screen together with the rest of the flow.
        StringConstant.activityList.add(this);
        type = getIntent().getIntExtra("type", -1);
        acountBean = (AcountInfo) getIntent().getSerializableExtra("acount");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bank = (ImageView) findViewById(R.id.img_bank);
        tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        tv_alipay_name = (TextView) findViewById(R.id.tv_alipay_name);
        tv_alipay_acount = (TextView) findViewById(R.id.tv_alipay_acount);

        tv_getall = (TextView) findViewById(R.id.tv_getall);
        tv_getall.setOnClickListener(this);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
        edt_card_number = (EditText) findViewById(R.id.edt_card_number);
        // The hint shows the shared balance string as it stands when the view is built; "Withdraw
        // all" later copies the same string into the field.
        edt_card_number.setHint("当前余额" + StringConstant.myBalance + "元");

        edt_card_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The button is clickable only while the field holds text, and its gray or blue
                // background mirrors that state.
                if (edt_card_number.getText().toString().equals("")) {
                    btn_complete.setClickable(false);
                    btn_complete.setBackgroundResource(R.drawable.sure_btn_gray_bg);
                } else {
                    btn_complete.setClickable(true);
                    btn_complete.setBackgroundResource(R.drawable.sure_btn_blue_bg);
                }

            }
        });
        rel_bank_card = (RelativeLayout) findViewById(R.id.rel_bank_card);
        rel_bank_card.setOnClickListener(this);
        rel_alipay = (RelativeLayout) findViewById(R.id.rel_alipay);
        // Only the bank-card row is clickable and leads to card selection; the Alipay row just
        // shows the account holder's name and the masked account number.
        if (type == 0) {
            rel_bank_card.setVisibility(View.VISIBLE);
            rel_alipay.setVisibility(View.GONE);
            getLogo();
        } else {
            rel_bank_card.setVisibility(View.GONE);
            rel_alipay.setVisibility(View.VISIBLE);
            tv_alipay_name.setText(acountBean.getBankUserName());
            tv_alipay_acount.setText(settingphone(acountBean.getBankNumber()));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // delete() already finishes every registered screen, this one included; finish()
                // also covers the case where the list no longer holds it.
                delete();
                finish();
                break;
            case R.id.tv_getall:
                edt_card_number.setText(StringConstant.myBalance);
                break;
            case R.id.btn_complete:

                // An empty balance is treated as "0", so any amount then fails the balance check.
                if (TextUtils.isEmpty(StringConstant.myBalance)) {
                    StringConstant.myBalance = "0";
                }
                double myMoney = 0;
                try {
                    // A balance that cannot be parsed leaves myMoney at 0.
                    myMoney = Double.parseDouble(StringConstant.myBalance);
                } catch (NumberFormatException e) {

                }

                String mValue = edt_card_number.getText().toString().trim();
                double value = 0;
                try {
                    // Unparseable input leaves value at 0, which then fails the under-50 check.
                    // For example, with a balance of "120.5", "60" passes both checks, "30" fails
                    // the minimum, and "200" fails the balance check.
                    value = Double.parseDouble(mValue);
                } catch (NumberFormatException e) {

                }
                if (value > myMoney) {
                    Toast.makeText(context, "提现金额不能大于现有金额", Toast.LENGTH_SHORT).show();
                } else if (value < 50) {
                    Toast.makeText(context, "提现金额不能小于50", Toast.LENGTH_SHORT).show();
                } else {
                    doWithdrawDeposit();
                }
                break;
            case R.id.rel_bank_card:
                Intent intent = new Intent(WithdrawDepositOperateActivity.this, ChooseBankCardActivity.class);
                // Request code 1 is matched in onActivityResult to take the chosen card.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(context, WithdrawDepositDetailActivity.class);
                intent.putExtra("money", edt_card_number.getText().toString());
                intent.putExtra("acount", acountBean);
                // The type is normalised to 0 or 1 for the detail screen, so -1 is passed on as 1.
                if (type == 0) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                startActivity(intent);

                break;
            case 3:
                Toast.makeText(context, "不是实名认证医生", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(context, "提现失败", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, "提现金额小于50", Toast.LENGTH_SHORT).show();

                break;
        }
    }


    private void doWithdrawDeposit() {

        // The text is parsed again here. This path is only reached after onClick has checked that
        // the amount is at least 50.
        final double amount = Double.valueOf(edt_card_number.getText().toString());
        new Thread(() -> {
            // The network call runs off the UI thread. Its integer result becomes msg.what, so the
            // UI work happens when processHandlerMessage receives it.
            status = MyEarningsConnection.userWithdrawDeposit(userId, token, amount, acountBean.getBankID());
            handler.sendEmptyMessage(status);
        }).start();

    }

    /**
     * Masks the middle four digits of the first run of eleven digits. For example, "13812345678"
     * becomes "138****5678". A string with no eleven-digit run is returned unchanged.
     */
    public static String settingphone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Looks up the account's bank name in bank_names and uses the same index in bank_imgs for the
     * logo, so both arrays must stay in the same order. The label gets the last four characters of
     * the bank number, so the number needs at least four characters. If no name matches, the icon
     * and label are left as they were.
     */
    private void getLogo() {
        String[] bankname = getResources().getStringArray(R.array.bank_names);
        TypedArray ar = getResources().obtainTypedArray(R.array.bank_imgs);
        for (int i = 0; i < bankname.length; i++) {
            if (acountBean.getOpenAccount().equals(bankname[i])) {
                img_bank.setBackgroundResource(ar.getResourceId(i, 0));
                String bankid = acountBean.getBankNumber();
                tv_bankname.setText(acountBean.getOpenAccount() + "(" + bankid.substring(bankid.length() - 4, bankid.length()) + ")");
                // The TypedArray is recycled on both the match path and the no-match path.
                ar.recycle();
                return;
            }
        }
        ar.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Backing out of card selection without a result keeps the current account.
                if (data == null) {
                    return;
                }
                acountBean = (AcountInfo) data.getSerializableExtra("bankcard");
                getLogo();
                break;

            default:
                break;
        }
    }

    public void delete() {
        // Finishes every screen in the shared list, then empties the list so none is finished
        // twice.
        for (Activity activity : StringConstant.activityList) {
            activity.finish();
        }
        if (StringConstant.activityList.size() != 0) {
            StringConstant.activityList.clear();
        }
    }

}
