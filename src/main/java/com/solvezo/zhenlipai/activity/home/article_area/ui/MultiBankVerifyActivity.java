/*
 * Runs the bank-card check: the base class passes an uploaded front image key to
 * processBankVerify, which asks MultiDocIpBankVerifyViewModel to verify it. Errors and success are
 * both reported to the base class's mViewModel, and a non-null success opens
 * MultiCardConfirm3Activity with the card details plus this activity's incoming extras. When that
 * screen returns RESULT_OK, its data becomes this activity's result and the activity finishes.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyResp;

public class MultiBankVerifyActivity extends MultiBankVerifyBaseActivity {

    public static final String EXTRA_CONFIG_RULE = "configRule";
    private MultiDocIpBankVerifyViewModel mBankVerifyViewModel;
    private ActivityResultLauncher<Intent> mCardConfirmLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBankVerifyViewModel = new ViewModelProvider(this).get(MultiDocIpBankVerifyViewModel.class);
        mBankVerifyViewModel.getErrorInfo().observe(this, errorInfo -> {
            mViewModel.reportError(errorInfo);
        });
        // Registered in onCreate because the activity result API requires registration before the
        // activity starts; any result other than RESULT_OK leaves this screen open.
        mCardConfirmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null && result.getResultCode() == RESULT_OK) {
                        setResult(RESULT_OK, result.getData());
                        finish();
                    }
                });
        mBankVerifyViewModel.getSuccess().observe(this, resp -> {
            // Reports the outcome as a boolean before navigating, so a null response counts as
            // failure and nothing opens.
            mViewModel.reportSuccess(resp != null);
            if (resp != null) {
                jumpToCardConfirm3(resp);
            }
        });

    }


    private void jumpToCardConfirm3(BankVerifyResp resp) {
        if (resp == null) return;
        // Read from getFrontUrl but sent as esband_url; when it is null or empty the method
        // returns without launching.
        String backUrl = mBankVerifyViewModel.getFrontUrl().getValue();
        if (backUrl != null && !backUrl.isEmpty()) {
            Intent intent = new Intent(this, MultiCardConfirm3Activity.class);
            // All incoming extras are copied first, and the keys below then add to or overwrite
            // them.
            intent.putExtras(getIntent());
            intent.putExtra("esband_url", backUrl);
            intent.putExtra("bank_name", resp.getBankName());
            intent.putExtra("bank", resp.getCardNumber());
            intent.putExtra("esyt", "" + contractType);
            intent.putExtra("cfci", isFromChangeInfo);
            // When isReset and isFill are both true, the shared keys are written twice with the
            // same values, so the outcome is unchanged.
            if (isReset) {
                intent.putExtra("/doctorIp/refuseReset", true);
                intent.putExtra("/doctorIp/refuseReason", refuseReason);
                intent.putExtra("/doctorIp/oldIdentify_front", refuseFrontImage);
                intent.putExtra("/doctorIp/oldIdentify_back", refuseBackImage);
                intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
                intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);
                intent.putExtra("bank_branch_name", refuseBranchName);
                intent.putExtra("bank_province_name", refuseProvinceName);
            }
            if (isFill) {
                intent.putExtra("/doctorIp/fillInfo", isFill);
                intent.putExtra("/doctorIp/oldIdentify_front", refuseFrontImage);
                intent.putExtra("/doctorIp/oldIdentify_back", refuseBackImage);
                intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
                intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);
                intent.putExtra("bank_branch_name", refuseBranchName);
                intent.putExtra("bank_province_name", refuseProvinceName);
            }
            mCardConfirmLauncher.launch(intent);
        }
    }


    @Override
    protected void processBankVerify(String frontImageKey) {
        // A null or empty key sends no request, so neither success nor error is reported.
        if (frontImageKey == null || frontImageKey.isEmpty()) return;
        mBankVerifyViewModel.requestVerify(frontImageKey);
    }
}
