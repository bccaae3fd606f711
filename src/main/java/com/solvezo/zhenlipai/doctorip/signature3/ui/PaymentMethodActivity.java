/*
 * Lets the user pick one of two payment options, confirm in a dialog, and then opens
 * IdCardUploadActivity with the chosen option and contract details as extras. The submit view
 * stays disabled until an option row is tapped. The dialog reports back through onDeleteCallback,
 * which builds and launches the upload intent. A RESULT_OK from that screen is passed back to this
 * activity's caller, and this activity then finishes.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Activity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.dialog.PayMtthodConfirmDialog;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardUploadActivity;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

/**
 * 支付方式选择页面
 */
public class PaymentMethodActivity extends DoctorIpBase2Activity implements PayMtthodConfirmDialog.DeleteConfirmListener {

    /**
     * Intent extra key for the MultiContractItem parcelable that initInstance reads.
     */
    public static final String EXTRA_CONTRACT_INFO = "esmcii";
    private RelativeLayout rel_pay1;
    private RelativeLayout rel_pay2;
    private ImageView img_pay1;
    private ImageView img_pay2;
    private TextView tv_offer;
    private ImageView backBtn;
    /**
     * Empty until a row is tapped, then "1" or "2"; startNameIdCardVerify treats any value other
     * than "2" like option 1.
     */
    private String pay_type = "";
    private ActivityResultLauncher<Intent> mCardUploadLauncher;
    private MultiContractItem mMultiContractItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);

        // 注册Activity结果处理
        mCardUploadLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // 处理身份证上传和身份验证的结果
                    if (result != null && result.getResultCode() == RESULT_OK) {
                        // Only RESULT_OK is forwarded, along with the upload screen's data; any
                        // other result leaves this page open so another option can be chosen.
                        setResult(RESULT_OK, result.getData());
                        finish();
                    }
                });

        // The launcher is registered above, before these calls, because the Activity Result API
        // requires registration before the activity is started.
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();
        // Without the extra, mMultiContractItem stays null and the upload intent gets no contract,
        // name or phone extras.
        if (intent.hasExtra(EXTRA_CONTRACT_INFO)) {
            mMultiContractItem = intent.getParcelableExtra(EXTRA_CONTRACT_INFO);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("支付方式");
        backBtn = findViewById(R.id.docip_common_title_back_icon);

        if (backBtn != null)
            backBtn.setOnClickListener((v) -> finish());

        rel_pay1 = findViewById(R.id.rel_pay1);
        rel_pay2 = findViewById(R.id.rel_pay2);
        img_pay1 = findViewById(R.id.img_pay1);
        img_pay2 = findViewById(R.id.img_pay2);
        // Each row's handler enables the submit view, marks its own row and circle checked, and
        // marks the other row unchecked, so exactly one option appears selected.
        rel_pay1.setOnClickListener(v -> {
            tv_offer.setEnabled(true);
            tv_offer.setClickable(true);
            tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
            tv_offer.setTextColor(Color.WHITE);
            rel_pay1.setBackgroundResource(R.drawable.bg_status_checked);
            rel_pay2.setBackgroundResource(R.drawable.bg_status_uncheck);
            img_pay1.setBackgroundResource(R.drawable.bg_status_checked_circle);
            img_pay2.setBackgroundResource(R.drawable.bg_status_uncheck_circle);
            pay_type = "1";
        });
        rel_pay2.setOnClickListener(v -> {
            tv_offer.setEnabled(true);
            tv_offer.setClickable(true);
            tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
            tv_offer.setTextColor(Color.WHITE);
            rel_pay2.setBackgroundResource(R.drawable.bg_status_checked);
            rel_pay1.setBackgroundResource(R.drawable.bg_status_uncheck);
            img_pay2.setBackgroundResource(R.drawable.bg_status_checked_circle);
            img_pay1.setBackgroundResource(R.drawable.bg_status_uncheck_circle);
            pay_type = "2";
        });
        // tv_offer is assigned after the row listeners are set, but they read the field only when
        // clicked, by which time it is set.
        tv_offer = findViewById(R.id.tv_offer);
        tv_offer.setClickable(false);
        tv_offer.setEnabled(false);
        // The prompt text is passed as the second argument of show.
        tv_offer.setOnClickListener(v -> {
            String text = "选择支付方式并签约后不可更改，是否继续操作？";
            PayMtthodConfirmDialog dialog = new PayMtthodConfirmDialog();
            dialog.show(getSupportFragmentManager(), text);
        });
    }

    @Override
    public void onDeleteCallback(String data, String tag, Parcelable confirmItem) {
        // Only data equal to "cm" starts verification; any other callback value does nothing.
        if ("cm".equals(data)) {
            startNameIdCardVerify(true);
        }
    }

    private void startNameIdCardVerify(boolean bMultiTypeContract) {
        // 启动身份证上传和身份验证流程
        Intent n = new Intent(PaymentMethodActivity.this, IdCardUploadActivity.class);
        // All extras from this activity's own intent are copied first, so the puts below override
        // any matching keys.
        n.putExtras(getIntent());
        // Option "2" sets ewk true and ewb false; otherwise ewk is false and ewb takes the
        // argument, which is true when called from onDeleteCallback.
        if (pay_type.equals("2")) {
            n.putExtra("ewk", true);
            n.putExtra("ewb", false);
        } else {
            n.putExtra("ewk", false);
            n.putExtra("ewb", bMultiTypeContract);   //此参数用来控制身份验证页面是否显示银行卡
        }
        if (mMultiContractItem != null) {
            n.putExtra("contractType", mMultiContractItem.getType());

            DoctorIdentify identifyInfo = mMultiContractItem.getIdentifyInfo();
            SignIdentifyData si = mMultiContractItem.getSignIdentify();
            // The phone falls back in order: registered phone, then the identity's mobile, then
            // the sign identity's mobile, and the extra is skipped if all are null.
            String strPhone = mMultiContractItem.getRegisterPhone();
            if (identifyInfo != null) {
                if (TextUtils.isEmpty(strPhone))
                    strPhone = identifyInfo.getUserMobile();
                n.putExtra("user_name", identifyInfo.getRealName());
            }
            if (TextUtils.isEmpty(strPhone) && si != null)
                strPhone = si.getMobile();
            if (strPhone != null)
                n.putExtra("user_phone", strPhone);
            // A nonzero sign identity id adds the refuse-reset flag, the audit reason and the
            // earlier ID card, bank and company values.
            if (si != null && si.getSignIdentifyId() != 0) {
                n.putExtra("/doctorIp/refuseReset", true);
                n.putExtra("/doctorIp/refuseReason", mMultiContractItem.getAuditReason());

                n.putExtra("/doctorIp/oldIdentify_front", si.getIdCardFrontUrl());
                n.putExtra("/doctorIp/oldIdentify_back", si.getIdCardBackUrl());
                n.putExtra("/doctorIp/oldIdentify_bank", si.getBankUrl());
                n.putExtra("/doctorIp/oldIdentify_company", si.getCompany());
                n.putExtra("bank_province_name", si.getBankProvinceName());
                n.putExtra("bank_branch_name", si.getBankBranchName());
            }
        }
        // With CLEAR_TOP, if an IdCardUploadActivity is already in the task, the activities above
        // it are cleared and that instance receives the intent.
        n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mCardUploadLauncher.launch(n);
    }
}
