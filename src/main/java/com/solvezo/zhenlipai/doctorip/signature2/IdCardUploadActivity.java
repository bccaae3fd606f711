/*
 * Verifies the user's ID card and routes them to the next step of signing. When the base upload
 * screen hands over both card image URLs, processIdCardVerify asks DocIpIdCardVerifyViewModel to
 * check them. On success, isFill, isKk and mWithBank decide whether to finish, run requestVerify2,
 * or open BankVerifyActivity. A true integration or sync result opens SignaturePadActivity, unless
 * the intent carries a false needSign flag. On creation the stored info is loaded unless the
 * contract's config rule forces bank certification; a status of 1 shows ScynYikuInfoDialog, whose
 * agree callback starts the sync.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.verifyui.IdCardUploadVerifyBaseActivity;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.dialog.ScynYikuInfoDialog;
import com.solvezo.zhenlipai.doctorip.network.req.IdCardVerifyResp;
import com.solvezo.zhenlipai.doctorip.signature3.DIPConfigRule;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;

/**
 * Implements the dialog's close listener so that agreeing in ScynYikuInfoDialog can start the info
 * sync on this screen.
 */
public class IdCardUploadActivity extends IdCardUploadVerifyBaseActivity implements ScynYikuInfoDialog.CloseDialogListener {

    /**
     * Both extra keys are read only in onCreate; they are copied on to later screens along with
     * every other incoming extra.
     */
    public final static String EXTRA_WITH_BANK = "ewb";
    public final static String EXTRA_WITH_KKJF = "ewk";

    /**
     * Only true lets a successful ID verification open the bank verification step; otherwise that
     * path simply stops after the toast.
     */
    private boolean mWithBank = false;

    private String mFrontUrl;
    private String mBackUrl;

    /**
     * Filled from the incoming parcel when present; its config rule can end onCreate before the
     * stored info is requested.
     */
    private MultiContractItem mMultiContractItem;

    private ActivityResultLauncher<Intent> mBankLauncher;
    private ActivityResultLauncher<Intent> mSignPadLauncher;

    private DocIpIdCardVerifyViewModel mDocIpIdCardVerifyViewModel;
    private YiKuInfoViewModel yiKuInfoViewModel;

    /**
     * Selects the branch after verification (finish or requestVerify2 instead of the bank step)
     * and the sync type passed in onAgree ("2" rather than "1").
     */
    private boolean isKk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // isKk is read only inside this check, so a caller that passes EXTRA_WITH_KKJF without
        // EXTRA_WITH_BANK leaves isKk false.
        if (intent.hasExtra(EXTRA_WITH_BANK)) {
            mWithBank = intent.getBooleanExtra(EXTRA_WITH_BANK, false);
            isKk = intent.getBooleanExtra(EXTRA_WITH_KKJF, false);
        }

        if (intent.hasExtra("esmcii")) {
            mMultiContractItem = intent.getParcelableExtra("esmcii");
        }

        // Scoped to this activity through ViewModelProvider, so LiveData values survive
        // configuration changes and are re-delivered to the observers below.
        mDocIpIdCardVerifyViewModel = new ViewModelProvider(this).get(DocIpIdCardVerifyViewModel.class);
        yiKuInfoViewModel = new ViewModelProvider(this).get(YiKuInfoViewModel.class);

        // Launchers must be registered before the activity is started, which is why both are
        // created here; an OK result forwards its data as this screen's result and finishes, while
        // any other result leaves the user here.
        mBankLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.getData());
                finish();
            }
        });

        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.getData());
                finish();
            }
        });

        // Verification errors are forwarded to the base class's upload view model, which owns the
        // upload UI state.
        mDocIpIdCardVerifyViewModel.getErrorInfo().observe(this, errorInfo -> {
            mCardUploadViewModel.reportError(errorInfo);
        });

        mDocIpIdCardVerifyViewModel.getSuccess().observe(this, idCardVerifyResp -> {

            // A null response is reported as a failure, and the routing below is skipped.
            mCardUploadViewModel.reportSuccess(idCardVerifyResp != null);

            if (idCardVerifyResp != null) {


                Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();

                // Routing table: isFill with isKk finishes with RESULT_OK and no data; without
                // isKk it opens bank verification only if mWithBank; not isFill with isKk starts
                // the second verification; otherwise again bank verification only if mWithBank.
                if (isFill) {

                    if (isKk) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (mWithBank) {
                            startBankVerify(idCardVerifyResp);
                        }
                    }

                } else {
                    if (isKk) {
                        String frontUrl = mDocIpIdCardVerifyViewModel.getFrontUrl().getValue();
                        String backUrl = mDocIpIdCardVerifyViewModel.getBackUrl().getValue();
                        // Reuses the remote URLs held by the view model plus the name and number
                        // from this response; its outcome comes back through getIntegrSuccess.
                        mDocIpIdCardVerifyViewModel.requestVerify2(frontUrl, backUrl, idCardVerifyResp.getName(), idCardVerifyResp.getNumber(), contractType);
                    } else {
                        if (mWithBank) {
                            startBankVerify(idCardVerifyResp);
                        }
                    }
                }
            }
        });

        mDocIpIdCardVerifyViewModel.getIntegrSuccess().observe(this, aBoolean -> {
            if (aBoolean) {

                Intent intent1 = getIntent();
                // Present and true, or absent, launches the signature pad; present and false stops
                // here with no further step.
                if (intent1.hasExtra("/doctorIp/oldIdentify_needSign")) {
                    boolean b = intent1.getBooleanExtra("/doctorIp/oldIdentify_needSign", true);
                    if (b) {
                        startSignPad();
                    }
                } else {
                    //正常的 没有标识 就走下一步
                    startSignPad();
                }
            }
        });

        yiKuInfoViewModel.getYikuInfoResp().observe(this, yikuInfoResp -> {
            if (yikuInfoResp != null) {
                int status = yikuInfoResp.getStatus();
                // Only status 1 shows the dialog; null responses and other statuses leave the
                // screen unchanged. The dialog receives the whole response and isKk as arguments.
                if (status == 1) {
                    Bundle b = new Bundle();
                    b.putSerializable("sydi", yikuInfoResp);
                    b.putBoolean("cfck",isKk);
                    ScynYikuInfoDialog scynYikuInfoDialog = new ScynYikuInfoDialog();
                    scynYikuInfoDialog.setArguments(b);
                    scynYikuInfoDialog.show(getSupportFragmentManager(), "tag");


                }
            }
        });


        // Same needSign routing as the integration observer; startSignPad then adds the synced
        // fields because this value is now true.
        yiKuInfoViewModel.getSycnSuccess().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {

                Intent intent1 = getIntent();
                if (intent1.hasExtra("/doctorIp/oldIdentify_needSign")) {
                    boolean b = intent1.getBooleanExtra("/doctorIp/oldIdentify_needSign", true);
                    if (b) {
                        startSignPad();
                    }
                } else {
                    //正常的 没有标识 就走下一步
                    startSignPad();
                }
            }
        });


        if (mMultiContractItem != null) {
            DIPConfigRule configRule = mMultiContractItem.getConfigRule();
            // When forceCertifyBank is exactly "1", onCreate returns here; the observers are
            // already registered, so ID upload and verification still work but no stored info is
            // loaded.
            if (configRule != null && configRule.getForceCertifyBank() != null && !configRule.getForceCertifyBank().isEmpty()) {
                if ("1".equals(configRule.getForceCertifyBank())) {
                    return;
                }
            }
        }

        // Both branches request the stored info; the response arrives through the getYikuInfoResp
        // observer.
        if ((contractType == 7 || contractType >= 15) && !isFill) {

            yiKuInfoViewModel.getYiKuInfo();

        } else {
            yiKuInfoViewModel.getYiKuInfo();
        }

    }

    /**
     * Copies every incoming extra to the signature pad; the synced images, phone, code, bank
     * fields, contractType and cfci are added only when sync succeeded and a response is held.
     */
    private void startSignPad() {
        Intent intent = new Intent(this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());
        // getValue is null if no sync result has been posted, which the check treats as not
        // synced.
        Boolean value = yiKuInfoViewModel.getSycnSuccess().getValue();
        if (value != null && value) {
            YikuInfoResp yikuInfoResp = yiKuInfoViewModel.getYikuInfoResp().getValue();
            if (yikuInfoResp != null) {
                String idCardFrontImg = yikuInfoResp.getIdCardFrontImg();
                String idCardBackImg = yikuInfoResp.getIdCardBackImg();

                intent.putExtra("id_front", idCardFrontImg);
                intent.putExtra("id_back", idCardBackImg);
                intent.putExtra("user_phone", yikuInfoResp.getMobile());
                intent.putExtra("user_id", yikuInfoResp.getUserAuthenticationCode());
                intent.putExtra("bank_name", yikuInfoResp.getBankName());
                intent.putExtra("bank_branch_name", yikuInfoResp.getBankBranchName());
                intent.putExtra("bank", yikuInfoResp.getBankAccount());
                intent.putExtra("bank_province_name", yikuInfoResp.getBankProvinceName());
                intent.putExtra("contractType", contractType);
                intent.putExtra("cfci", isFromChangeInfo);
            }

        }

        mSignPadLauncher.launch(intent);

    }

    /**
     * Passes the verified name and number plus remote and local card image paths held by the view
     * model (any of which may be null if never set), then adds reset and fill data from the base
     * class.
     */
    private void startBankVerify(IdCardVerifyResp idCardVerifyResp) {
        Intent intent = new Intent(this, BankVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());
        intent.putExtra("user_name", idCardVerifyResp.getName());
        intent.putExtra("user_id", idCardVerifyResp.getNumber());
        String frontUrl = mDocIpIdCardVerifyViewModel.getFrontUrl().getValue();
        String backUrl = mDocIpIdCardVerifyViewModel.getBackUrl().getValue();
        String frontLocal = mDocIpIdCardVerifyViewModel.getFrontLocal().getValue();
        String backLocal = mDocIpIdCardVerifyViewModel.getBackLocal().getValue();
        intent.putExtra("id_front", frontUrl);
        intent.putExtra("id_back", backUrl);
        intent.putExtra("esid_f_l", frontLocal);
        intent.putExtra("esid_b_l", backLocal);
        intent.putExtra("contractType", contractType);
        intent.putExtra("cfci", isFromChangeInfo);

        // On a reset the refusal reason and earlier identity images go along so the bank screen
        // can show them.
        if (isReset) {
            intent.putExtra("/doctorIp/refuseReset", isReset);
            intent.putExtra("/doctorIp/refuseReason", refuseReason);
            intent.putExtra("/doctorIp/oldIdentify_front", refuseFrontImage);
            intent.putExtra("/doctorIp/oldIdentify_back", refuseBackImage);
            intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
            intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);

            intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
            intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);
        }


        // When both isReset and isFill hold, these puts run last and write the same old-identity
        // values again under the same keys.
        if (isFill) {
            intent.putExtra("/doctorIp/fillInfo", isFill);
            intent.putExtra("fisi", mSignId);
            intent.putExtra("fipi", mPlanId);
            intent.putExtra("/doctorIp/oldIdentify_front", refuseFrontImage);
            intent.putExtra("/doctorIp/oldIdentify_back", refuseBackImage);
            intent.putExtra("/doctorIp/oldIdentify_bank", refuseBankImage);
            intent.putExtra("/doctorIp/oldIdentify_company", refuseCompany);
        }
        mBankLauncher.launch(intent);
    }

    @Override
    protected void processIdCardVerify(String[] datas) {
        if (datas != null) {
            if (datas.length > 1) {
                String frontUrl = datas[0];
                String backUrl = datas[1];
                mFrontUrl = frontUrl;
                mBackUrl = backUrl;
                if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
                    String frontLocal = "";
                    String backLocal = "";
                    if (datas.length > 3) {
                        frontLocal = datas[2];
                        backLocal = datas[3];
                    }
                    mDocIpIdCardVerifyViewModel.requestVerify(frontUrl, backUrl, frontLocal, backLocal);
                }

            }
        }
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onAgree() {

        if (isKk) {
            yiKuInfoViewModel.SycnYiKuInfo(contractType, "2");
        } else {
            yiKuInfoViewModel.SycnYiKuInfo(contractType, "1");

        }
    }
}
