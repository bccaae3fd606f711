/*
 * Shows the identity, bank and contact details already recorded for one contract item and lets the
 * user start changing them. The item arrives as the parcelable extra "fibi". Its sign identify
 * data fills read-only fields, while its config rule and contract type decide which rows and
 * whether the change link are visible. Tapping the change link either asks MaterialListViewModel
 * for supplement sign data, whose status chooses ID re-entry, a reviewing page or SignatureRouter
 * dispatch, or opens IdCardUploadActivity directly. Child screens started through mFillLauncher
 * pass an OK result up, and this screen then closes.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardUploadActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.DIPConfigRule;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class MultiFillInfoActivity extends Hilt_MultiFillInfoActivity {

    private MaterialListViewModel mViewModel;

    private ActivityResultLauncher<Intent> mFillLauncher;

    /**
     * Contract item from the caller. It is read throughout onCreate, and on the supplement branch
     * it is overwritten with the server's plan, sign, service period, status and audit data before
     * dispatch.
     */
    private MultiContractItem resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.docip_multi_fill_info_activity);

        // Every later step dereferences this item, so it is read before the launcher, observers
        // and views are set up.
        resp = getIntent().getParcelableExtra("fibi");

        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity starts. A RESULT_OK from any child screen is forwarded with its data to this
        // screen's caller and closes this screen; any other result leaves the screen open.
        mFillLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        });


        mViewModel = new ViewModelProvider(this).get(MaterialListViewModel.class);
        // Errors from the view model appear as a short toast, and only when they carry a non-null
        // message.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo.stateMessage != null) {
                Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        SignIdentifyData signIdentify = resp.getSignIdentify();

        // Fires after the change link requests getSupplementSign. Status 1 means identity must be
        // entered again, status 0 means the material is under review, and any other status merges
        // the response into resp and lets SignatureRouter pick the next screen.
        mViewModel.getSupplementSignResp().observe(this, supplementSignResp -> {
            if (supplementSignResp != null) {
                if (supplementSignResp.getStatus() == 1) {
                    // 实名认证
                    Intent intent = new Intent(this, IdCardUploadActivity.class);
                    // These flags and prefill extras use the same keys as the direct path in the
                    // change link listener below. This branch also adds the server's sign and plan
                    // ids and the whole item under "esmcii".
                    intent.putExtra("ewb", true);
                    intent.putExtra("/doctorIp/fillInfo", true);
                    intent.putExtra("cfci", true);
                    if (signIdentify != null) {
                        intent.putExtra("contractType",signIdentify.getType());
                        // "ewk" is true only for payType 2, the same case in which the bank rows
                        // below are hidden.
                        intent.putExtra("ewk", signIdentify.getPayType() == 2);
                        intent.putExtra("/doctorIp/oldIdentify_front", signIdentify.getIdCardFrontUrl());
                        intent.putExtra("/doctorIp/oldIdentify_back", signIdentify.getIdCardBackUrl());
                        intent.putExtra("/doctorIp/oldIdentify_bank", signIdentify.getBankUrl());
                        intent.putExtra("/doctorIp/oldIdentify_company", signIdentify.getCompany());
                        intent.putExtra("bank_branch_name", signIdentify.getBankBranchName());
                        intent.putExtra("bank_province_name", signIdentify.getBankProvinceName());
                        intent.putExtra("user_phone",signIdentify.getMobile());
                    }
                    intent.putExtra("fisi", supplementSignResp.getSignId());
                    intent.putExtra("fipi", supplementSignResp.getPlanId());
                    intent.putExtra("esmcii", resp);
                    mFillLauncher.launch(intent);
                } else if (supplementSignResp.getStatus() == 0) {
                    // 签约资料审核中
                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    resp.setPlanId(supplementSignResp.getPlanId());
                    resp.setSignId(supplementSignResp.getSignId());
                    resp.setServiceStartTime(supplementSignResp.getServiceStartTime());
                    resp.setServiceEndTime(supplementSignResp.getServiceEndTime());
                    resp.setStatus(supplementSignResp.getStatus());
                    resp.setAuditReason(supplementSignResp.getAuditReason());
                    resp.setAuditStep(supplementSignResp.getAuditStep());

                    // Templates on resp are replaced only by a non-empty list, so a null or empty
                    // list in the response keeps the item's existing templates.
                    List<SignatureTemplate> signatureTemplates = supplementSignResp.getSignatureTemplates();
                    if (signatureTemplates != null && !signatureTemplates.isEmpty()) {
                        resp.setSignatureTemplates(signatureTemplates);
                    }

                    // Passing mFillLauncher means whatever screen the router opens reports back
                    // through the forward-and-finish handler above.
                    SignatureRouter.dispatch(this, resp, "mainSingle", mFillLauncher);
                }
            }
        });


        View view = findViewById(R.id.docip_common_title_back_icon);
        if (view != null) {
            view.setOnClickListener(v -> finish());
        }

        setTitle("填写信息");

        TextView changeInfoTextView = findViewById(R.id.tv_change_info);

        // Without a config rule, the defaults make the info editable, add no sign step and require
        // the bank phone. With a rule, editing is off only for exactly "0", and the other flags
        // are on only for exactly "sign" or "1". For example, a null BankMobileReq turns
        // needBankPhone false, although its default is true.
        DIPConfigRule configRule = resp.getConfigRule();
        boolean informationEditable = true;
        boolean needSign = false;
        boolean useBranchName = false;
        boolean needBankPhone = true;
        boolean useProvinceName = false;
        if (configRule != null) {
            informationEditable = !"0".equals(configRule.getInformationEditable());
            needSign = "sign".equals(configRule.getInformationEntry());
            useBranchName = "1".equals(configRule.getBankBranchName());
            needBankPhone = "1".equals(configRule.getBankMobileReq());
            useProvinceName = "1".equals(configRule.getBankProvinceName());
        }

        // payType 2 removes the link from the layout (GONE). Otherwise a non-editable rule hides
        // the link but keeps its space (INVISIBLE).
        if (signIdentify != null && signIdentify.getPayType() == 2) {
            changeInfoTextView.setVisibility(View.GONE);
        } else if (informationEditable) {
            changeInfoTextView.setVisibility(View.VISIBLE);
        } else {
            changeInfoTextView.setVisibility(View.INVISIBLE);
        }

        int type = resp.getType();

        // needSign is reassigned above, so the lambda captures this final copy.
        final boolean finalNeedSign = needSign;
        changeInfoTextView.setOnClickListener(v -> {
            // Type 5, or a rule whose entry is "sign", goes through the server first, with the
            // type sent as both arguments. The answer arrives in the supplementSignResp observer.
            if (type == 5 || finalNeedSign) {
                mViewModel.getSupplementSign(String.valueOf(type), String.valueOf(type));
            } else {
                // The direct path copies all of this activity's own extras, including "fibi", and
                // then adds the flags and the prefill from the identify data.
                Intent intent = new Intent(this, IdCardUploadActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("ewb", true);
                intent.putExtra("/doctorIp/fillInfo", true);
                intent.putExtra("/doctorIp/oldIdentify_needSign", finalNeedSign);
                intent.putExtra("cfci", true);
                if (signIdentify != null) {
                    intent.putExtra("contractType",signIdentify.getType());
                    intent.putExtra("ewk", signIdentify.getPayType() == 2);
                    intent.putExtra("/doctorIp/oldIdentify_front", signIdentify.getIdCardFrontUrl());
                    intent.putExtra("/doctorIp/oldIdentify_back", signIdentify.getIdCardBackUrl());
                    intent.putExtra("/doctorIp/oldIdentify_bank", signIdentify.getBankUrl());
                    intent.putExtra("/doctorIp/oldIdentify_company", signIdentify.getCompany());
                    intent.putExtra("bank_branch_name", signIdentify.getBankBranchName());
                    intent.putExtra("bank_province_name", signIdentify.getBankProvinceName());
                    intent.putExtra("user_phone",signIdentify.getMobile());
                }
                intent.putExtra("/doctorIp/fillInfo", true);
                // This is written after the prefill block, so "contractType" ends up as the item's
                // type rather than the identify data's type.
                intent.putExtra("contractType",type);
                intent.putExtra("cfci", true);
                mFillLauncher.launch(intent);
            }
        });

        // Detail fields are filled only when identify data exists. Each view is looked up by id
        // and skipped if it is absent from the layout.
        if (signIdentify != null) {
            TextView nameTextView = findViewById(R.id.tv_name);
            if (nameTextView != null && resp != null) {
                nameTextView.setText(signIdentify.getName());
            }

            LinearLayout bankNameLayout = findViewById(R.id.ll_bank_name);
            TextView bankNameTextView = findViewById(R.id.tv_bank_name);
            if (bankNameTextView != null && resp != null) {
                bankNameTextView.setText(signIdentify.getBankName());
            }

            LinearLayout bankCardLayout = findViewById(R.id.ll_bank_card);
            TextView bankNumberTextView = findViewById(R.id.tv_bank_number);
            if (bankNumberTextView != null && resp != null) {
                bankNumberTextView.setText(signIdentify.getBank());
            }

            TextView idNumberTextView = findViewById(R.id.tv_id_number);
            if (idNumberTextView != null && resp != null) {
                idNumberTextView.setText(signIdentify.getIdCard());
            }

            View bankBranchLayout = findViewById(R.id.fill_info_bank_branch_field);
            String bankBranchName = signIdentify.getBankBranchName();
            // The branch row and the province row are only ever made visible here, when their
            // value is non-empty. Otherwise they keep their layout visibility.
            if (!TextUtils.isEmpty(bankBranchName) && bankBranchLayout != null) {
                bankBranchLayout.setVisibility(View.VISIBLE);
                TextView nameBankBranch = findViewById(R.id.tv_bank_branch);
                if (nameBankBranch != null && resp != null) {
                    nameBankBranch.setText(bankBranchName);
                }
            }

            View bankProvinceLayout = findViewById(R.id.fill_info_bank_province_field);
            String bankProvinceName = signIdentify.getBankProvinceName();
            if (!TextUtils.isEmpty(bankProvinceName) && bankProvinceLayout != null) {
                bankProvinceLayout.setVisibility(View.VISIBLE);
                TextView nameBankProvince = findViewById(R.id.tv_bank_province);
                if (nameBankProvince != null && resp != null) {
                    nameBankProvince.setText(bankProvinceName);
                }
            }

            LinearLayout companyLayout = findViewById(R.id.ll_company);
            TextView companyTextView = findViewById(R.id.tv_company);
            if (companyTextView != null && resp != null) {
                companyTextView.setText(signIdentify.getCompany());
            }

            LinearLayout phoneLayout = findViewById(R.id.ll_phone);
            TextView phoneTextView = findViewById(R.id.tv_phone);
            if (phoneTextView != null && resp != null) {
                phoneTextView.setText(signIdentify.getMobile());
            }

            LinearLayout bankPhoneLayout = findViewById(R.id.ll_bank_phone);
            TextView bankPhoneTextView = findViewById(R.id.tv_bank_phone);
            if (bankPhoneTextView != null && resp != null) {
                bankPhoneTextView.setText(signIdentify.getBankMobile());
            }

            ImageView frontImageView = findViewById(R.id.img_front);
            if (frontImageView != null && resp != null) {
                // GlideUtils loads each stored URL into its image view.
                GlideUtils.display(this, frontImageView, signIdentify.getIdCardFrontUrl());
            }

            ImageView backImageView = findViewById(R.id.img_back);
            if (backImageView != null && resp != null) {
                GlideUtils.display(this, backImageView, signIdentify.getIdCardBackUrl());
            }

            ImageView bankImageView = findViewById(R.id.img_bank);
            if (bankImageView != null && resp != null) {
                GlideUtils.display(this, bankImageView, signIdentify.getBankUrl());
            }

            LinearLayout bankUrlLayout = findViewById(R.id.ll_bank_info);

            // Any payType other than 2 shows the bank and phone rows. Types 6, 7 and 15 upward
            // hide the company row and show the bank phone only when needBankPhone is set; for
            // example, type 16 with BankMobileReq "1" shows the bank phone and no company. Other
            // types show the company row and hide the bank phone. payType 2 hides every bank,
            // company and phone row.
            if (signIdentify.getPayType() != 2) {
                bankUrlLayout.setVisibility(View.VISIBLE);
                bankNameLayout.setVisibility(View.VISIBLE);
                bankCardLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                // 这些签约类型按配置显示银行预留手机号，不显示单位
                if (type == 7 ||
                        type == 6 ||
                        type >= 15) {
                    if (needBankPhone) {
                        bankPhoneLayout.setVisibility(View.VISIBLE);
                    }
                    companyLayout.setVisibility(View.GONE);
                } else {
                    bankPhoneLayout.setVisibility(View.GONE);
                    companyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                bankUrlLayout.setVisibility(View.GONE);
                bankNameLayout.setVisibility(View.GONE);
                bankCardLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                bankPhoneLayout.setVisibility(View.GONE);
            }
        }

        // The phone title is set even without identify data, using the same set of types as the
        // bank phone rule above.
        TextView phoneTitleTextView = findViewById(R.id.tv_phone_title);
        // 这些签约类型的手机号标题显示为注册手机号
        if (type == 7 ||
                type == 6 ||
                type >= 15) {
            phoneTitleTextView.setText("注册手机号");
        } else {
            phoneTitleTextView.setText("手机号");
        }

    }
}
