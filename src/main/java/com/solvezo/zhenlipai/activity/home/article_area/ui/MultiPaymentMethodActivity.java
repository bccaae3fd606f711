/*
 * Lets the user pick one of two payment options, confirm the choice in a dialog, and then open
 * MultiIdCardUploadActivity with that option and the contract details. initInstance reads the
 * contract item and config rule from the intent extras. initWidget wires the two option rows: a
 * tap sets pay_type and enables the submit view. Submitting shows PayMtthodConfirmDialog, and its
 * onDeleteCallback with type "cm" calls startNameIdCardVerify. A successful result from the upload
 * screen is passed back to this activity's caller, and this screen closes.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Activity;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.dialog.PayMtthodConfirmDialog;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

public class MultiPaymentMethodActivity extends DoctorIpBase2Activity implements PayMtthodConfirmDialog.DeleteConfirmListener {
    /**
     * Intent key for the Parcelable MultiContractItem. It is read in initInstance and also
     * forwarded unchanged, because startNameIdCardVerify copies every incoming extra.
     */
    public static final String EXTRA_CONTRACT_INFO = "esmcii";
    public static final String EXTRA_CONFIG_RULE = "configRule";
    private ActivityResultLauncher<Intent> mCardUploadLauncher;
    private MultiContractItem mMultiContractItem;
    private String mConfigRule;
    private ImageView backBtn;
    private RelativeLayout rel_pay1, rel_pay2;
    private ImageView img_pay1, img_pay2;
    private TextView tv_offer;
    /**
     * Stays empty until a row is tapped, then holds "1" or "2". Only "2" is tested later, so an
     * empty value and "1" take the same path.
     */
    private String pay_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started. On RESULT_OK the upload screen's data goes back to this screen's
        // caller and this screen closes. Any other result leaves the user here to choose again.
        mCardUploadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null) {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK, result.getData());
                    finish();
                }
            }
        });
        // initWidget runs after setContentView so that its findViewById lookups find the inflated
        // views.
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();
        // Each extra is optional. When one is absent its field stays null, and
        // startNameIdCardVerify then skips the matching extras.
        if (intent.hasExtra(EXTRA_CONTRACT_INFO)) {
            mMultiContractItem = intent.getParcelableExtra(EXTRA_CONTRACT_INFO);
        }
        if (intent.hasExtra(EXTRA_CONFIG_RULE)) {
            mConfigRule = intent.getStringExtra(EXTRA_CONFIG_RULE);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("支付方式");
        backBtn = findViewById(R.id.docip_common_title_back_icon);
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> {
                finish();
            });
        }

        rel_pay1 = findViewById(R.id.rel_pay1);
        rel_pay2 = findViewById(R.id.rel_pay2);
        img_pay1 = findViewById(R.id.img_pay1);
        img_pay2 = findViewById(R.id.img_pay2);

        // A tap on either row enables the submit view, swaps the checked and unchecked backgrounds
        // of the two rows and their circles, and records the choice. The second handler mirrors
        // this one. tv_offer is looked up below, but these lambdas only run on a tap, after
        // initWidget has assigned it.
        rel_pay1.setOnClickListener(v -> {
            tv_offer.setEnabled(true);
            tv_offer.setClickable(true);
            tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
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
            rel_pay2.setBackgroundResource(R.drawable.bg_status_checked);
            rel_pay1.setBackgroundResource(R.drawable.bg_status_uncheck);
            img_pay2.setBackgroundResource(R.drawable.bg_status_checked_circle);
            img_pay1.setBackgroundResource(R.drawable.bg_status_uncheck_circle);
            pay_type = "2";
        });
        tv_offer = findViewById(R.id.tv_offer);
        // The submit view starts disabled, so the dialog cannot open before a payment option is
        // chosen.
        tv_offer.setClickable(false);
        tv_offer.setEnabled(false);
        tv_offer.setOnClickListener(v -> {
            PayMtthodConfirmDialog dialog = new PayMtthodConfirmDialog();
            // The confirmation question text is used as the fragment tag.
            dialog.show(getSupportFragmentManager(), "选择支付方式并签约后不可更改，是否继续操作？");
        });
    }

    @Override
    public void onDeleteCallback(String type, String tag, Parcelable plan) {
        // Only type "cm" starts verification. Other types are ignored, and so are the tag and plan
        // arguments.
        if ("cm".equals(type)) {
            startNameIdCardVerify(true);
        }
    }

    private void startNameIdCardVerify(boolean changeInfo) {
        Intent intent = new Intent(this, MultiIdCardUploadActivity.class);
        // Copies every incoming extra first, so the putExtra calls below replace any keys with the
        // same name.
        intent.putExtras(getIntent());
        // Option "2" sends ewk=true and ewb=false. Any other value sends ewk=false and
        // ewb=changeInfo, which is true on the call from onDeleteCallback.
        if (pay_type.equals("2")) {
            intent.putExtra("ewk", true);
            intent.putExtra("ewb", false);
        } else {
            intent.putExtra("ewk", false);
            intent.putExtra("ewb", changeInfo);
        }
        if (mConfigRule != null) {
            intent.putExtra(EXTRA_CONFIG_RULE, mConfigRule);
        }
        if (mMultiContractItem != null) {
            intent.putExtra("contractType", mMultiContractItem.getType());
            DoctorIdentify identifyInfo = mMultiContractItem.getIdentifyInfo();
            SignIdentifyData signIdentify = mMultiContractItem.getSignIdentify();
            // The phone is looked up in order: register phone; then the identity-info mobile, only
            // if the register phone is null; then the sign-identity mobile, if the result is still
            // null or empty. Example: a register phone of "" skips the identity-info step because
            // it is not null, but isEmpty then lets the sign-identity mobile replace it.
            String userPhone = mMultiContractItem.getRegisterPhone();
            if (identifyInfo != null) {
                intent.putExtra("user_name", identifyInfo.getRealName());
                if (userPhone == null) {
                    userPhone = identifyInfo.getUserMobile();
                }
            }

            if (TextUtils.isEmpty(userPhone) && signIdentify != null) {
                userPhone = signIdentify.getMobile();
            }
            // If every source was null, user_phone receives the register phone, which is null in
            // that case.
            if (userPhone != null) {
                intent.putExtra("user_phone", userPhone);
            } else {
                intent.putExtra("user_phone", mMultiContractItem.getRegisterPhone());
            }
            if (signIdentify != null) {
                // A non-zero sign identity id adds the audit reason, the previous document URLs,
                // the company and the bank location, so the upload screen receives what was
                // submitted before.
                if (signIdentify.getSignIdentifyId() != 0) {//驳回
                    intent.putExtra("/doctorIp/refuseReset", true);
                    intent.putExtra("/doctorIp/refuseReason", mMultiContractItem.getAuditReason());
                    intent.putExtra("/doctorIp/oldIdentify_front", signIdentify.getIdCardFrontUrl());
                    intent.putExtra("/doctorIp/oldIdentify_back", signIdentify.getIdCardBackUrl());
                    intent.putExtra("/doctorIp/oldIdentify_bank", signIdentify.getBankUrl());
                    intent.putExtra("/doctorIp/oldIdentify_company", signIdentify.getCompany());
                    intent.putExtra("bank_province_name", signIdentify.getBankProvinceName());
                    intent.putExtra("bank_branch_name", signIdentify.getBankBranchName());
                }
            }
        }
        // With CLEAR_TOP, if MultiIdCardUploadActivity is already in the task, the activities
        // above it are closed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mCardUploadLauncher.launch(intent);
    }
}
