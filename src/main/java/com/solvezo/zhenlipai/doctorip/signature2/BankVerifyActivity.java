/*
 * Adds the bank-card step on top of BankVerifyBaseActivity, using the inherited contractType,
 * isFill, isReset, refusal fields and view model. processBankVerify passes a non-empty URL to
 * DocIpBankVerifyViewModel. Its errors and success are reported back to the inherited view model.
 * On success, a confirm screen is chosen by contractType and isFill and launched with every
 * incoming extra plus the front URL, bank name and card number. A RESULT_OK from that screen is
 * returned as this activity's result.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.verifyui.BankVerifyBaseActivity;
import com.solvezo.zhenlipai.doctorip.network.req.BankVerifyResp;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm2Activity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm3Activity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirmYiLuTongXing;

public class BankVerifyActivity extends BankVerifyBaseActivity {
    /**
     * Owns the bank verification request and the front image URL that every jump method reads.
     */
    private DocIpBankVerifyViewModel mBankVerifyViewModel;
    private ActivityResultLauncher<Intent> mCardConfirmLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBankVerifyViewModel = new ViewModelProvider(this).get(DocIpBankVerifyViewModel.class);
        mBankVerifyViewModel.getErrorInfo().observe(this, errorInfo -> {
            mViewModel.reportError(errorInfo);
        });
        // Only RESULT_OK is forwarded and closes this screen. Any other result leaves the user
        // here to retry.
        mCardConfirmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result != null && result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        });

        // reportSuccess gets false when the response is null, and no screen is opened in that
        // case.
        mBankVerifyViewModel.getSuccess().observe(this, request -> {
            mViewModel.reportSuccess(request != null);
            if(request != null){
                // Routing: contractType 6, 7 or 16 and above go to CardConfirm3 and 15 goes to the
                // YiLuTongXing screen. Any other type, such as 3, goes to CardConfirm2 when isFill
                // is set and to CardConfirmActivity otherwise.
                if(contractType == 6 || contractType == 7|| contractType > 15 ){
                    jumpToCardConfirm3(request);

                }else if(contractType == 15){
                    jumpToCardConfirm4_YiLuTongXing(request);
                }else {
                    if(isFill){
                        jumpToCardConfirm2(request);
                    }else{
                        jumpToCardConfirm(request);
                    }
                }

            }
        });
    }

    /**
     * Nothing is launched when the front URL is null or empty.
     */
    private void jumpToCardConfirm(BankVerifyResp response) {
        if(response != null) {
            String frontUrl = mBankVerifyViewModel.getFrontUrl().getValue();
            if(frontUrl != null && !frontUrl.isEmpty()) {
                Intent intent = new Intent(this, CardConfirmActivity.class);
                // Copying the incoming extras first lets the putExtra calls below override any
                // keys they share.
                intent.putExtras(getIntent());
                intent.putExtra("esband_url", frontUrl);
                intent.putExtra( "bank_name", response.getBankName());
                intent.putExtra("bank", response.getCardNumber());
                // In reset mode, the refusal reason and the old front, back, bank and company
                // values are sent so the next screen can show them.
                if (isReset){
                    intent.putExtra("/doctorIp/refuseReset",isReset);
                    intent.putExtra("/doctorIp/refuseReason",refuseReason);

                    //修改资料返回的图态前终
                    intent.putExtra("/doctorIp/oldIdentify_front",refuseFrontImage);
                    intent.putExtra("/doctorIp/oldIdentify_back",refuseBackImage);
                    intent.putExtra("/doctorIp/oldIdentify_bank",refuseBankImage);
                    intent.putExtra("/doctorIp/oldIdentify_company",refuseCompany);
                }
                mCardConfirmLauncher.launch(intent);
            }
        }
    }

    private void jumpToCardConfirm2(BankVerifyResp response) {
        if(response != null) {
            String frontUrl = mBankVerifyViewModel.getFrontUrl().getValue();
            if(frontUrl != null && !frontUrl.isEmpty()) {
                Intent intent = new Intent(BankVerifyActivity.this, CardConfirm2Activity.class);
                intent.putExtras(getIntent());
                intent.putExtra("esband_url", frontUrl);
                intent.putExtra( "bank_name", response.getBankName());
                intent.putExtra("bank", response.getCardNumber());
                // The sign and plan IDs are sent under two key pairs: "esband_*" always, and
                // "fisi"/"fipi" with the fill data.
                intent.putExtra( "esband_signid", mSignId);
                intent.putExtra( "esband_planid", mPlanId);

                if(isFill){
                    intent.putExtra("/doctorIp/fillInfo",isFill);
                    intent.putExtra("fisi", mSignId);
                    intent.putExtra("fipi", mPlanId);
                    //修改资料返回的图态前终
                    intent.putExtra("/doctorIp/oldIdentify_front",refuseFrontImage);
                    intent.putExtra("/doctorIp/oldIdentify_back",refuseBackImage);
                    intent.putExtra("/doctorIp/oldIdentify_bank",refuseBankImage);
                    intent.putExtra("/doctorIp/oldIdentify_company",refuseCompany);
                    intent.putExtra("bank_branch_name",refuseBranchName);
                    intent.putExtra("bank_province_name",refuseProvinceName);
                }

                mCardConfirmLauncher.launch(intent);
            }
        }
    }

    private void jumpToCardConfirm3(BankVerifyResp response) {
        if(response != null) {
            String frontUrl = mBankVerifyViewModel.getFrontUrl().getValue();
            if(frontUrl != null && !frontUrl.isEmpty()) {
                Intent intent = new Intent(BankVerifyActivity.this, CardConfirm3Activity.class);
                intent.putExtras(getIntent());
                intent.putExtra("esband_url", frontUrl);
                intent.putExtra( "bank_name", response.getBankName());
                intent.putExtra("bank", response.getCardNumber());
                // contractType travels as a String, for example 16 becomes "16".
                intent.putExtra("esyt", contractType + "");
                // Passes the inherited isFromChangeInfo under "cfci".
                intent.putExtra("cfci", isFromChangeInfo);
                if (isReset){
                    intent.putExtra("/doctorIp/refuseReset",isReset);
                    intent.putExtra("/doctorIp/refuseReason",refuseReason);
                    //修改资料返回的图态前终
                    intent.putExtra("/doctorIp/oldIdentify_front",refuseFrontImage);
                    intent.putExtra("/doctorIp/oldIdentify_back",refuseBackImage);
                    intent.putExtra("/doctorIp/oldIdentify_bank",refuseBankImage);
                    intent.putExtra("/doctorIp/oldIdentify_company",refuseCompany);
                    intent.putExtra("bank_branch_name",refuseBranchName);
                    intent.putExtra("bank_province_name",refuseProvinceName);
                }
                // When both isReset and isFill are set, the shared keys are written twice with the
                // same values.
                if(isFill){
                    intent.putExtra("/doctorIp/fillInfo",isFill);
                    //修改资料返回的图态前终
                    intent.putExtra("/doctorIp/oldIdentify_front",refuseFrontImage);
                    intent.putExtra("/doctorIp/oldIdentify_back",refuseBackImage);
                    intent.putExtra("/doctorIp/oldIdentify_bank",refuseBankImage);
                    intent.putExtra("/doctorIp/oldIdentify_company",refuseCompany);
                    intent.putExtra("bank_branch_name",refuseBranchName);
                    intent.putExtra("bank_province_name",refuseProvinceName);
                }
                mCardConfirmLauncher.launch(intent);
            }
        }
    }

    private void jumpToCardConfirm4_YiLuTongXing(BankVerifyResp response) {
        if(response != null) {
            String frontUrl = mBankVerifyViewModel.getFrontUrl().getValue();
            if(frontUrl != null && !frontUrl.isEmpty()) {
                Intent intent = new Intent(BankVerifyActivity.this, CardConfirmYiLuTongXing.class);
                intent.putExtras(getIntent());
                intent.putExtra("esband_url", frontUrl);
                // Unlike the other confirm screens, this one is told explicitly that "escomp_need"
                // is false.
                intent.putExtra("escomp_need", false);
                intent.putExtra( "bank_name", response.getBankName());
                intent.putExtra("bank", response.getCardNumber());
                intent.putExtra("esyt", contractType + "");
                intent.putExtra("cfci", isFromChangeInfo);
                if (isReset){
                    intent.putExtra("/doctorIp/refuseReset",isReset);
                    intent.putExtra("/doctorIp/refuseReason",refuseReason);
                    //修改资料返回的图态前终
                    intent.putExtra("/doctorIp/oldIdentify_front",refuseFrontImage);
                    intent.putExtra("/doctorIp/oldIdentify_back",refuseBackImage);
                    intent.putExtra("/doctorIp/oldIdentify_bank",refuseBankImage);
                    intent.putExtra("/doctorIp/oldIdentify_company",refuseCompany);
                    intent.putExtra("bank_branch_name",refuseBranchName);
                    intent.putExtra("bank_province_name",refuseProvinceName);
                }
                if(isFill){
                    intent.putExtra("/doctorIp/fillInfo",isFill);
                    //修改资料返回的图态前终
                    intent.putExtra("/doctorIp/oldIdentify_front",refuseFrontImage);
                    intent.putExtra("/doctorIp/oldIdentify_back",refuseBackImage);
                    intent.putExtra("/doctorIp/oldIdentify_bank",refuseBankImage);
                    intent.putExtra("/doctorIp/oldIdentify_company",refuseCompany);
                    intent.putExtra("bank_branch_name",refuseBranchName);
                    intent.putExtra("bank_province_name",refuseProvinceName);
                }
                mCardConfirmLauncher.launch(intent);
            }
        }
    }

    @Override
    protected void processBankVerify(String bankVerifyUrl) {
        // A null or empty URL is ignored and no request is made.
        if(bankVerifyUrl != null && !bankVerifyUrl.isEmpty()) {
            mBankVerifyViewModel.requestVerify(bankVerifyUrl);
        }
    }
}
