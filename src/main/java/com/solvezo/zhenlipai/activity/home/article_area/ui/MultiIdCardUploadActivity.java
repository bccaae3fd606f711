/*
 * Verifies an identity card from its two uploaded image URLs and then moves the user on to bank
 * verification, email binding or a signature pad, handing RESULT_OK and data back to its caller
 * once a later screen succeeds. Intent extras read in onCreate (bank flag, kk flag, JSON config
 * rule) and inherited state such as isFill and contractType pick the branch. Results come back
 * through LiveData observers on two view models, and the info dialog reports the user's choice
 * through onAgree and onRefuse. The three launchers must be registered in onCreate before any of
 * the start methods can launch them.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel;
import com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.dialog.ScynYikuInfoDialog;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyResp;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiIdCardUploadActivity extends MultiIdCardUploadVerifyBaseActivity implements ScynYikuInfoDialog.CloseDialogListener{

    public static final String EXTRA_WITH_BANK = "ewb";
    public static final String EXTRA_WITH_KKJF = "ewk";
    public static final String EXTRA_CONFIG_RULE = "configRule";

    private boolean mWithBank = false;
    private boolean isKk = false;
    private String mConfigRule;
    /**
     * Set only by onRefuse; when true, startBankVerify forwards the bank image from the last info
     * response.
     */
    private boolean isRefuse = false;

    private MultiDocIpIdCardVerifyViewModel mDocIpIdCardVerifyViewModel;
    private MultiYiKuInfoViewModel yiKuInfoViewModel;

    private ActivityResultLauncher<Intent> mSignPadLauncher;
    private ActivityResultLauncher<Intent> mBankLauncher;
    private ActivityResultLauncher<Intent> mBindEmailLauncher;

    private String mFrontUrl;
    private String mBackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mWithBank = intent.getBooleanExtra(EXTRA_WITH_BANK, false);
        isKk = intent.getBooleanExtra(EXTRA_WITH_KKJF, false);
        // Without this extra mConfigRule stays null, and every later use checks for null first.
        if(intent.hasExtra(EXTRA_CONFIG_RULE)) {
            mConfigRule = intent.getStringExtra(EXTRA_CONFIG_RULE);
        }

        mDocIpIdCardVerifyViewModel = new ViewModelProvider(this).get(MultiDocIpIdCardVerifyViewModel.class);
        yiKuInfoViewModel = new ViewModelProvider(this).get(MultiYiKuInfoViewModel.class);

        // All three launchers share one StartActivityForResult contract, and they are registered
        // here in onCreate as the Activity Result API requires.
        ActivityResultContract<Intent, ActivityResult> contract = new ActivityResultContracts.StartActivityForResult();
        // The result is ignored: the sign pad opens whether email binding succeeded or was
        // cancelled.
        mBindEmailLauncher = registerForActivityResult(contract, result -> {
            startSignPad();
        });
        // Only RESULT_OK passes the data up and closes this screen; a cancel leaves the user here
        // to retry.
        mBankLauncher = registerForActivityResult(contract, result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        mSignPadLauncher = registerForActivityResult(contract, result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        mDocIpIdCardVerifyViewModel.getErrorInfo().observe(this, errorInfo -> {
            mCardUploadViewModel.reportError(errorInfo);
        });
        // A non-null result means the card passed. In fill mode the kk flow finishes at once, and
        // the other flow goes to bank verification only when mWithBank is set. Outside fill mode
        // the kk flow runs a second verification whose outcome arrives through getIntegrSuccess.
        // With neither kk nor mWithBank, this observer only reports success.
        mDocIpIdCardVerifyViewModel.getSuccess().observe(this, result -> {
            mCardUploadViewModel.reportSuccess(result != null);
            if(result != null) {
                Toast.makeText(MultiIdCardUploadActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                if(isFill) {
                    if(isKk) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        if(mWithBank) startBankVerify(result);
                    }
                } else {
                    if(isKk) {
                        // These URLs are read from the view model's LiveData, not from the array
                        // passed to processIdCardVerify.
                        String front = mDocIpIdCardVerifyViewModel.getFrontUrl().getValue();
                        String back = mDocIpIdCardVerifyViewModel.getBackUrl().getValue();
                        mDocIpIdCardVerifyViewModel.requestVerify2(front, back,
                                result.getName(), result.getNumber(), contractType);
                    } else {
                        if(mWithBank) startBankVerify(result);
                    }
                }
            }
        });
        // A second verification that succeeds leads into the email or sign pad step.
        mDocIpIdCardVerifyViewModel.getIntegrSuccess().observe(this, result -> {
            if(result) {
                startPrevSignPadCheck();
            }
        });

        // Status 1 shows the info dialog unless the config rule has a nonzero force_certify_bank.
        // For example, {"force_certify_bank":1} skips the dialog and calls beRefuse directly. A
        // rule that is not valid JSON falls back to showing the dialog.
        yiKuInfoViewModel.getYikuInfoResp().observe(this, resp -> {
            if(resp != null){
                if(resp.getStatus() == 1) {
                    boolean showOnce = true;
                    if(mConfigRule != null && !TextUtils.isEmpty(mConfigRule)){
                        try {
                            JSONObject json = new JSONObject(mConfigRule);
                            int certify_bank = json.optInt("force_certify_bank", 0);
                            if(certify_bank != 0){
                                showOnce = false;
                                yiKuInfoViewModel.beRefuse();
                            }
                        } catch (JSONException e) {
                            showOnce = true;
                        }
                    }
                    if(showOnce){
                        Bundle bundle = new Bundle();
                        // The dialog gets the response under "sydi" and the kk flag under "cfck".
                        bundle.putSerializable("sydi", resp);
                        bundle.putBoolean("cfck", isKk);
                        ScynYikuInfoDialog dialog = new ScynYikuInfoDialog();
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), "tag");
                    }
                }
            }
        });
        // A successful sync after onAgree leads into the same email or sign pad step as the second
        // verification.
        yiKuInfoViewModel.getSyncSuccess().observe(this, result -> {
            if(result) {
                startPrevSignPadCheck();
            }
        });

        // Info is requested only outside fill mode, so in fill mode this screen does not ask for
        // the info response.
        if(!isFill) {
            yiKuInfoViewModel.getYiKuInfo(VideoServiceUserInfoInterceptor.sEnlistTypeId);
        }
    }

    /**
     * Opens email binding only when the rule's "email" value is 1; a missing rule, a missing key,
     * any other value or invalid JSON goes straight to the sign pad. For example, {"email":1}
     * opens BindEmailActivity, while {"email":2} opens MultiSignaturePadActivity.
     */
    private void startPrevSignPadCheck() {
        boolean start = false;
        if(mConfigRule != null && !TextUtils.isEmpty(mConfigRule)){
            try {
                JSONObject json = new JSONObject(mConfigRule);
                int created = json.optInt("email", 0);
                if(created == 1) start = true;
            } catch (JSONException e) {
                // malformed rule: go straight to the sign pad
            }
        }
        if(start) {
            startBindEmail();
        } else {
            startSignPad();
        }
    }

    private void startBindEmail() {
        Intent intent = new Intent(this, BindEmailActivity.class);
        Intent aIntent = getIntent();
        // An "eid" extra on this screen's intent takes priority; otherwise the static
        // sEnlistTypeId is sent. The default of 0 is never used, because hasExtra is checked
        // first.
        if(aIntent.hasExtra("eid")){
            int enlist_type_id = aIntent.getIntExtra("eid", 0);
            intent.putExtra(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID, enlist_type_id);
        } else {
            intent.putExtra(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID, VideoServiceUserInfoInterceptor.sEnlistTypeId);
        }
        mBindEmailLauncher.launch(intent);
    }

    private void startSignPad() {
        Intent intent = new Intent(this, MultiSignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mSignPadLauncher.launch(intent);
    }

    private void startBankVerify(IdCardVerifyResp result) {
        Intent intent = new Intent(this, MultiBankVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All of this screen's extras are copied first, so the putExtra calls below override any
        // keys they share, such as "configRule".
        intent.putExtras(getIntent());
        intent.putExtra("user_name", result.getName());
        intent.putExtra("user_id", result.getNumber());

        // Any of these four values may be null if the view model has not set them; they are passed
        // on as they are.
        String front = mDocIpIdCardVerifyViewModel.getFrontUrl().getValue();
        String back = mDocIpIdCardVerifyViewModel.getBackUrl().getValue();
        String frontLocal = mDocIpIdCardVerifyViewModel.getFrontLocal().getValue();
        String backLocal = mDocIpIdCardVerifyViewModel.getBackLocal().getValue();
        intent.putExtra("id_front", front);
        intent.putExtra("id_back", back);
        intent.putExtra("esid_f_l", frontLocal);
        intent.putExtra("esid_b_l", backLocal);

        intent.putExtra("contractType", contractType);
        intent.putExtra("cfci", isFromChangeInfo);
        // Reset and fill mode both write the same old-identity and bank location keys with the
        // same fields, so having both set just writes them twice. Fill mode adds the sign and plan
        // ids.
        if(isReset){
            intent.putExtra("/doctorIp/refuseReset", isReset);
            intent.putExtra("/doctorIp/refuseReason", refuseReason);
            intent.putExtra("/doctorIp/oldIdentify_front", refuseFrontImage);
            intent.putExtra("/doctorIp/oldIdentify_back", refuseBackImage);
            intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
            intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);
            intent.putExtra("bank_branch_name", refuseBranchName);
            intent.putExtra("bank_province_name", refuseProvinceName);
        }
        if(isFill){
            intent.putExtra("/doctorIp/fillInfo", true);
            intent.putExtra("fisi", mSignId);
            intent.putExtra("fipi", mPlanId);
            intent.putExtra("/doctorIp/oldIdentify_front", refuseFrontImage);
            intent.putExtra("/doctorIp/oldIdentify_back", refuseBackImage);
            intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
            intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);
            intent.putExtra("bank_branch_name", refuseBranchName);
            intent.putExtra("bank_province_name", refuseProvinceName);
        }
        // The bank image is forwarded only after the user refused in the dialog and an info
        // response is still held.
        if(isRefuse){
            YikuInfoResp resp = yiKuInfoViewModel.getYikuInfoResp().getValue();
            if(resp != null){
                String bankImage = resp.getImages();
                intent.putExtra("mIsRefuse", true);
                intent.putExtra("mBankImage", bankImage);
            }
        }
        if(mConfigRule != null){
            intent.putExtra("configRule", mConfigRule);
        }

        mBankLauncher.launch(intent);
    }

    @Override
    protected void processIdCardVerify(String[] url) {
        // Expects [frontUrl, backUrl, frontLocal, backLocal]. The two remote URLs are required,
        // while the local paths are optional. For example, an array of length 3 sends empty local
        // paths, because the local paths are read only when the length is greater than 3.
        if(url != null && url.length > 1) {
            String front = url[0];
            String back = url[1];
            mFrontUrl = front;
            mBackUrl = back;

            // An empty front or back URL sends no request; the URLs are still recorded above.
            if (!TextUtils.isEmpty(front) && !TextUtils.isEmpty(back)) {

                String frontLocal = "";
                String backLocal = "";
                if (url.length > 3) {
                    frontLocal = url[2];
                    backLocal = url[3];
                }

                mDocIpIdCardVerifyViewModel.requestVerify(front, back, frontLocal, backLocal);
            }
        }
    }

    @Override
    public void onRefuse() {
        isRefuse = true;
        yiKuInfoViewModel.beRefuse();
    }

    @Override
    public void onAgree() {
        // The sync sends "2" for the kk flow and "1" otherwise, along with the inherited
        // contractType; its success leads on through getSyncSuccess.
        if(isKk) {
            yiKuInfoViewModel.syncYiKuInfo(contractType, "2");
        } else {
            yiKuInfoViewModel.syncYiKuInfo(contractType, "1");
        }
    }

}
