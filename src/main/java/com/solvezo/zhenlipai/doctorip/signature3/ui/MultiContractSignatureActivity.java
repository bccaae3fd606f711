/*
 * Drives one step of a multi-template electronic contract signing flow: it shows the current
 * template image, fills its labelled regions with the signer's data, and routes the sign button to
 * a signature pad or an identity, ID-card or payment screen. onCreate reads the contract item and
 * step from the Intent, registers the result launchers and wires LiveData observers on four view
 * models. The routing uses a per-contract-type rule table loaded from an asset, and falls back to
 * hard-coded type checks when that table has no entry. Results from the child screens come back
 * through updateSignPadResult as a parameter map that is pushed into ContractImageView. When a
 * step is confirmed, the next template opens as a new instance of this activity; each instance
 * finishes with RESULT_OK once its successor does.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.dimodule.AssetsLoader;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.dialog.ScynYikuInfoDialog;
import com.solvezo.zhenlipai.doctorip.dialog.SignTipDialog;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardActivity;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardUploadActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor;
import com.solvezo.zhenlipai.doctorip.signature3.DIPConfigRule;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ImageCompressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiContractSignatureActivity extends Hilt_MultiContractSignatureActivity implements ScynYikuInfoDialog.CloseDialogListener {
    /**
     * Intent key for the parcelable MultiContractItem. Callers must supply it, because later code
     * such as the type check at the end of onCreate reads mMultiContractItem without a null check.
     */
    public static final String EXTRA_CONTRACT_INFO = "esmcii";
    public static final String EXTRA_SUCCESS_JUMP = "successJump";

    /**
     * Formats the signing date and the default service period as year-month-day. A single shared
     * instance is used on the main thread by the callbacks in this class.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat SDF_CN = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Intent key for the zero-based template index this instance shows. Each template of a
     * contract gets its own activity instance, and the index grows by one per instance.
     */
    public static final String EXTRA_STEP = "estemp_step";

    /**
     * Route names that calcSignJumpLogic returns and processSignClick maps to numeric cases 0, 2,
     * 3, 4 and 5. The same strings can also come from the asset rule table through
     * "sign-check-jump".
     */
    private static final String SIGN_JUMP_SIGN_PAD = "sign-pad";
    private static final String SIGN_JUMP_NAME_ID = "name+id";
    private static final String SIGN_JUMP_NAME_ID_BANK_COMPANY = "name+id+bank+company";
    private static final String SIGN_JUMP_SYNC_OR_IDENTIFY = "sync+name+id+bank+company";
    private static final String SIGN_JUMP_SYNC_OR_METHOD_IDENTIFY = "sync+name+method+sign";

    /**
     * Fragment tag for the dialog that shows the audit rejection reason when step 0 opens a
     * contract with status 2.
     */
    public static final String EXTRA_SIGNTIP_TAG = "refuse-tip";

    private MultiSignatureLogicViewModel mViewModel;
    private MultiContractItem mMultiContractItem;
    private ContractImageView mContractImageView;
    private MultiContractInfoViewModel mContractInfoViewModel;
    /**
     * Rules keyed by the contract type as a decimal string, for example "3". The field starts as
     * an empty object, so if the asset is missing or is not valid JSON, optJSONObject returns null
     * and calcSignJumpLogic uses its hard-coded branches.
     */
    private JSONObject mSignLogic = new JSONObject();

    /**
     * Five launchers registered in onCreate. The sign-pad, name-ID and card-upload launchers share
     * one handler that feeds returned data into the contract view. The self-next launcher chains
     * completion back from the following step, and the sign-up launcher handles the web page
     * result.
     */
    private ActivityResultLauncher<Intent> mSignPadLauncher;
    private ActivityResultLauncher<Intent> mNameIdVerifyLauncher;
    private ActivityResultLauncher<Intent> mCardUploadLauncher;
    private ActivityResultLauncher<Intent> mSelfNextLauncher;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private FileLoaderViewModel mFileLoaderViewModel;

    /**
     * Marker passed on from the caller and forwarded to every following step. If it contains
     * "Single", a successful finish also routes to "/docip/protocol/reviewing".
     */
    private String mSuccessJump;
    private View mRoot;
    private YiKuInfoViewModel yiKuInfoViewModel;

    /**
     * Convenience overload that passes the success marker "none", so a successful finish never
     * opens the reviewing route.
     */
    public static void startSignature(Activity context, MultiContractItem itemInfo, int step,
                                      ActivityResultLauncher<Intent> resultLauncher) {
        startSignature(context, itemInfo, step, "none", resultLauncher);
    }

    /**
     * Builds the Intent for one step. When a launcher is given, the result comes back to the
     * caller; otherwise the activity is started without a result. Step 0 adds
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of this activity in the task and everything
     * above it are cleared before the first step starts.
     */
    public static void startSignature(Activity context, MultiContractItem itemInfo, int step,
                                      String successJump, ActivityResultLauncher<Intent> resultLauncher) {
        Intent intent = new Intent(context, MultiContractSignatureActivity.class);
        if(step == 0) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_CONTRACT_INFO, itemInfo);
        intent.putExtra(EXTRA_STEP, step);
        intent.putExtra(EXTRA_SUCCESS_JUMP, successJump);
        if(resultLauncher != null) {
            resultLauncher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Reads the extras and binds the layout. It then creates the view models, loads the routing
     * rules and registers every launcher and observer. Launchers must be registered here, before
     * the activity is started, as the Activity Result API requires. The Yiku info request at the
     * end runs only after its observers are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_CONTRACT_INFO)) {
            mMultiContractItem = intent.getParcelableExtra(EXTRA_CONTRACT_INFO);
        }

        // A missing extra defaults to "none", so the later mSuccessJump.contains("Single") checks
        // never see null.
        if(intent.hasExtra(EXTRA_SUCCESS_JUMP)) {
            mSuccessJump = intent.getStringExtra(EXTRA_SUCCESS_JUMP);
        } else {
            mSuccessJump = "none";
        }

        // The binding gets this activity as its lifecycle owner so that LiveData bound in the
        // layout updates the views. mRoot is kept as the anchor for every Snackbar on this screen.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.docip_sign_step_activity);
        binding.setLifecycleOwner(this);
        mRoot = binding.getRoot();
        setTitle("电子签章");
        // The back icon may be absent from the layout; it is wired only if found, and simply
        // finishes without setting a result.
        View backIcon = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if(backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mContractImageView = mRoot.findViewById(R.id.docip_contract_show_image_view);
        // All four view models are scoped to this activity instance, so every step instance in the
        // chain has its own templates, state and file map.
        mViewModel = new ViewModelProvider(this).get(MultiSignatureLogicViewModel.class);
        mContractInfoViewModel = new ViewModelProvider(this).get(MultiContractInfoViewModel.class);
        mFileLoaderViewModel = new ViewModelProvider(this).get(FileLoaderViewModel.class);
        yiKuInfoViewModel = new ViewModelProvider(this).get(YiKuInfoViewModel.class);

        // If the asset is absent or empty, the empty default is kept, and a parse error is ignored
        // for the same effect.
        String logic = AssetsLoader.loadAssets(this, "docip/signv3/logic.json");
        if(logic != null && !logic.isEmpty()) {
            try {
                mSignLogic = new JSONObject(logic);
            } catch (JSONException exp) {
            }
        }

        // The three handlers below do the same thing: on RESULT_OK they merge the returned extras
        // into the contract view. A cancelled child screen leaves the view unchanged.
        final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        mSignPadLauncher = registerForActivityResult(contract, result -> {
            if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                updateSignPadResult(result.getData());
            }
        });

        mNameIdVerifyLauncher = registerForActivityResult(contract, result -> {
            if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                updateSignPadResult(result.getData());
            }
        });

        mCardUploadLauncher = registerForActivityResult(contract, result -> {
            if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                updateSignPadResult(result.getData());
            }
        });

        // Result of the next step's instance. When that instance finished OK, this one reports OK
        // and finishes too, so completion flows back through every step to the first caller.
        mSelfNextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Log.d("DDI", "Check003 - selfNext result: " + result + " @ " + this);
            if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                Log.d("DDI", "Check003 - selfNext result: OK finish " + this);
                finish();
            }
        });

        // Result from the web page opened for the YzhInfo URL. On OK it behaves like a direct
        // submit success: it opens the reviewing route when the marker contains "Single", then
        // finishes with RESULT_OK.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                if (mSuccessJump.contains("Single")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_SUCCESS_JUMP, mSuccessJump);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/docip/protocol/reviewing", bundle, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // Only errors that carry a message produce a toast; others are ignored.
        yiKuInfoViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo.stateMessage != null) {
                Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // After the user agrees in the Yiku sync dialog and the sync succeeds, signing continues
        // straight on the signature pad. A false value does nothing.
        yiKuInfoViewModel.getSycnSuccess().observe(this, success -> {
            //同步数据成功，开始签约
            if (success) {
                startSignPad();
            }
        });


        binding.setVariable(BR.viewModel, mViewModel);
        // Handlers bound into the layout. The sign button routes through calcSignJumpLogic, the
        // re-sign button always opens the pad, and the submit button confirms the rendered
        // contract.
        binding.setVariable(BR.processor, new SignatureOperationProcessor() {
            @Override
            public void processSignClick(View v) {
                // A route string that matches none of the five constants, for example an unknown
                // value from the asset rules, leaves type at 0 and so opens the signature pad.
                String signType = calcSignJumpLogic();
                int type = 0;
                switch (signType) {
                    case SIGN_JUMP_NAME_ID:
                        type = 2;
                        break;
                    case SIGN_JUMP_NAME_ID_BANK_COMPANY:
                        type = 3;
                        break;
                    case SIGN_JUMP_SYNC_OR_IDENTIFY:
                        type = 4;
                        break;
                    case SIGN_JUMP_SYNC_OR_METHOD_IDENTIFY:
                        type = 5;
                        break;
                    case SIGN_JUMP_SIGN_PAD:
                        type = 0;
                        break;
                }

                // Case 4 and case 5 share the same rule for a contract with status 2. The audit
                // step decides between the pad and re-collecting data. Otherwise the skip step and
                // the stored identity decide, and case 4 may first show the Yiku dialog.
                switch (type) {
                    case 0:
                        startSignPad();
                        break;
                    case 2:
                        startNameIdVerify();
                        break;
                    case 3:
                        startNameIdCardVerify(true);
                        break;
                    case 4:
                        // For status 2, a JSON array audit step becomes "upload_signature" as soon
                        // as a non-empty entry other than "signature" appears, and "signature" if
                        // the non-empty entries are only "signature". For example,
                        // ["signature","bank"] gives "upload_signature", ["signature",""] gives
                        // "signature", and [""] stays null. A parse failure also leaves null, and
                        // both null cases fall to the pad.
                        if(mMultiContractItem.getStatus() == 2) {
                            String step = mMultiContractItem.getAuditStep();
                            String nextStep = null;
                            if(step != null && !step.isEmpty()) {
                                if(step.startsWith("[")) {
                                    try {
                                        JSONArray array = new JSONArray(step);
                                        int nextCount = array.length();
                                        if(nextCount > 0) {
                                            boolean haveSign = false;
                                            for(int j = 0; j < nextCount; j++) {
                                                String thisSign = array.getString(j);
                                                if(thisSign == null || thisSign.isEmpty()) {
                                                    continue;
                                                }
                                                if(!thisSign.equals("signature")) {
                                                    nextStep = "upload_signature";
                                                    break;
                                                } else {
                                                    haveSign = true;
                                                }
                                            }
                                            // haveSign only promotes to "signature" when the loop
                                            // did not stop on another entry. That keeps
                                            // "upload_signature" once any entry other than
                                            // "signature" was seen.
                                            if(haveSign && !"upload_signature".equals(nextStep)) {
                                                nextStep = "signature";
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                } else {
                                    nextStep = step;
                                }
                            }
                            // Any value other than "upload_signature", including null or a plain
                            // step name such as "signature", opens the pad.
                            if ("signature".equals(nextStep)) {
                                startSignPad();
                            } else if ("upload_signature".equals(nextStep)) {
                                startNameIdCardVerify(true);
                            } else {
                                startSignPad();
                            }
                        } else {
                            // Outside status 2, the dialog is shown only when Yiku info has
                            // already arrived with status 1; onAgree and onRefuse below continue
                            // the flow. If the info has not loaded yet, this falls through to the
                            // skip-step check.
                            YikuInfoResp infoResp = yiKuInfoViewModel.getYikuInfoResp().getValue();
                            if (infoResp != null && infoResp.getStatus() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("sydi", infoResp);
                                bundle.putBoolean("cfck", false);
                                ScynYikuInfoDialog dialog = new ScynYikuInfoDialog();
                                dialog.setArguments(bundle);
                                dialog.show(getSupportFragmentManager(), "tag");
                            } else {
                                String skipStep = checkContractSkipStep();
                                SignIdentifyData identifyData = mMultiContractItem.getSignIdentify();
                                // The ID-card and bank upload is needed when the skip step asks
                                // for it, or when no stored identity has status 1. Only a complete
                                // stored identity goes straight to the pad.
                                if("upload_signature".equals(skipStep) || identifyData == null || identifyData.getStatus() != 1) {
                                    startNameIdCardVerify(true);
                                } else {
                                    startSignPad();
                                }
                            }
                        }
                        break;
                    case 5:
                        // Same audit-step parsing as case 4, but an upload step is routed by the
                        // pay type of the config rule instead of going to the ID-card screen
                        // directly.
                        if(mMultiContractItem.getStatus() == 2) {
                            String step = mMultiContractItem.getAuditStep();
                            String nextStep = null;
                            if(step != null && !step.isEmpty()) {
                                if(step.startsWith("[")) {
                                    try {
                                        JSONArray array = new JSONArray(step);
                                        int nextCount = array.length();
                                        if(nextCount > 0) {
                                            boolean haveSign = false;
                                            for(int j = 0; j < nextCount; j++) {
                                                String thisSign = array.getString(j);
                                                if(thisSign == null || thisSign.isEmpty()) {
                                                    continue;
                                                }
                                                if(!thisSign.equals("signature")) {
                                                    nextStep = "upload_signature";
                                                    break;
                                                } else {
                                                    haveSign = true;
                                                }
                                            }
                                            if(haveSign && !"upload_signature".equals(nextStep)) {
                                                nextStep = "signature";
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                } else {
                                    nextStep = step;
                                }
                            }
                            if ("signature".equals(nextStep)) {
                                startSignPad();
                            } else if ("upload_signature".equals(nextStep)) {
                                // payType stays 0 when there is no config rule, the field is empty
                                // or it is not an integer. For example, "2" gives 2 and "abc"
                                // gives 0. Zero opens PaymentMethodActivity so the user can
                                // choose; any other value opens the upload screen with the bank or
                                // card fields set from that number.
                                int payType = 0;
                                DIPConfigRule configRule = mMultiContractItem.getConfigRule();
                                if (configRule != null) {
                                    String fieldInfo = configRule.getPayType();
                                    if (fieldInfo != null && !fieldInfo.isEmpty()) {
                                        try {
                                            payType = Integer.parseInt(fieldInfo);
                                        } catch (NumberFormatException ex) {
                                        }
                                    }
                                }
                                if (payType == 0) {
                                    startPaymentMethod();
                                } else {
                                    startNameIdCardVerifyWithPayType(payType);
                                }
                            } else {
                                startSignPad();
                            }
                        } else {
                            // Outside status 2 this type never shows the Yiku dialog. Missing or
                            // incomplete identity data, or an upload skip step, sends the user to
                            // payment or upload; otherwise they go to the pad.
                            String skipStep = checkContractSkipStep();
                            SignIdentifyData identifyData = mMultiContractItem.getSignIdentify();
                            if("upload_signature".equals(skipStep) || identifyData == null || identifyData.getStatus() != 1) {
                                int payType = 0;
                                DIPConfigRule configRule = mMultiContractItem.getConfigRule();
                                if (configRule != null) {
                                    String fieldInfo = configRule.getPayType();
                                    if (fieldInfo != null && !fieldInfo.isEmpty()) {
                                        try {
                                            payType = Integer.parseInt(fieldInfo);
                                        } catch (NumberFormatException ex) {
                                        }
                                    }
                                }
                                if (payType == 0) {
                                    startPaymentMethod();
                                } else {
                                    startNameIdCardVerifyWithPayType(payType);
                                }
                            } else {
                                startSignPad();
                            }
                        }
                        break;
                }
            }

            // Skips all routing; a new drawing comes back through the shared sign-pad handler and
            // replaces the previous signature bitmap.
            @Override
            public void reSignClick(View v) {
                startSignPad();
            }

            // Hands the view to the view model, which can read the rendered contract and its
            // parameters from it.
            @Override
            public void processSubmitClick(View v) {
                mViewModel.confirmSignature2(mContractImageView);
            }
        });

        // A contract without signature templates is never passed to refreshPlanContract and only
        // shows a load-failure Snackbar. The rejection tip below is shown in either case.
        mContractInfoViewModel.getContractItem().observe(this, contractItem -> {
            if(contractItem != null) {
                List<SignatureTemplate> templateList = contractItem.getSignatureTemplates();
                boolean loadSuccess = false;
                if (templateList != null && !templateList.isEmpty()) {
                    loadSuccess = true;
                }
                if(loadSuccess) {
                    mViewModel.refreshPlanContract(contractItem);
                }

                if (!loadSuccess) {
                    Snackbar.make(mRoot, "协议加载失败", Snackbar.LENGTH_SHORT).show();
                }

                // The audit rejection dialog appears only on the first step of a contract with
                // status 2 and a non-empty reason, so later step instances do not repeat it.
                boolean tipDoctor = mViewModel.getStep() == 0 && contractItem.getStatus() == 2;
                if(tipDoctor) {
                    String auditTip = contractItem.getAuditReason();
                    if(!TextUtils.isEmpty(auditTip)) {
                        FragmentManager fm = getSupportFragmentManager();
                        final SignTipDialog tipDialog = SignTipDialog.createInstance("请按如下提示修改并重新签署", "您的签约审核未通过", auditTip);
                        tipDialog.show(fm, EXTRA_SIGNTIP_TAG);
                    }
                }
            }
        });
        mViewModel.getLoading().observe(this, loading->{
            Log.d("DAC", "loading: "+loading);
        });
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if(errorInfo != null) {
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });

        // Loading is finished before the file check, so a missing or undecodable file still ends
        // the loading state. The bitmap is decoded to the view's width, or to the screen width
        // while the view is not yet laid out and reports 0.
        mViewModel.getContractImageFile().observe(this, contractFile -> {
            mViewModel.finishLoading();
            if(contractFile != null && contractFile.exists()) {
                Resources resources = getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                int maxSize = metrics.widthPixels;
                maxSize = mContractImageView.getWidth() > 0 ? mContractImageView.getWidth() : maxSize;
                Bitmap bitmap = ConverterUtils.loadBitmap(contractFile, maxSize);
                if(bitmap != null) {
                    mContractImageView.setContractBitmap(bitmap);
                    // The region layout and field values are applied after the bitmap is set, and
                    // they are rebuilt each time a new template image arrives.
                    refreshContractParameters();
                }
            }
        });

        // Direct submit success with no external step. It shows a toast, opens the reviewing route
        // when the marker contains "Single", and closes this step with RESULT_OK, which the
        // previous step's self-next launcher passes back up.
        mViewModel.getSubmitSuccess().observe(this, success -> {
            if(success != null && success) {
                Toast.makeText(this, "签署成功", Toast.LENGTH_SHORT).show();
                if (mSuccessJump.contains("Single")) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_SUCCESS_JUMP, mSuccessJump);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/protocol/reviewing", bundle, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        });


        // A non-empty URL means signing continues in an embedded web page, whose result arrives in
        // mSignUpLauncher. A null info or an empty URL is treated as a finished signing, with the
        // same ending as the submit-success observer.
        mViewModel.getYzhInfoResp().observe(this, new Observer<YzhInfo>() {
            @Override
            public void onChanged(YzhInfo yzhInfo) {
                if (yzhInfo != null && !TextUtils.isEmpty(yzhInfo.getUrl())) {
                    String versionCode = VersionManage.getAppVersionName(MultiContractSignatureActivity.this);
                    Intent intent = new Intent();
                    intent.putExtra("url", yzhInfo.getUrl());
                    intent.putExtra("extra_with_cache", false);
                    // The user-agent extra joins the device manufacturer, device model, user id,
                    // user name and app version with dashes, ending with a trailing dash.
                    intent.putExtra("uaInfo", "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-" + versionCode + "-");
                    intent.putExtra("uid", userId);
                    intent.putExtra("ver", versionCode);

                    String currentVerCode = VersionManage.getAppVersionName(context);
                    // appInfo is sent as a JSON string. Both "user_id" and "userid" carry the same
                    // id. A put failure is ignored and the partly filled object is still sent.
                    JSONObject appInfo = new JSONObject();
                    try {
                        appInfo.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                        appInfo.put("platform", "android");
                        appInfo.put("app_ver_code", currentVerCode);
                        appInfo.put("version", "13.6");
                        appInfo.put("source", "yk");
                        appInfo.put("user_id", userId);
                        appInfo.put("userid", userId);
                        appInfo.put("usertoken", token);
                        appInfo.put("username", userName);
                    } catch (Exception ex) {
                    }
                    intent.putExtra("appInfo", appInfo.toString());
                    // Only the extras are forwarded; the Intent itself is just a container, and
                    // FeatureRouter resolves the target from the "/web/x5/simple" path.
                    FeatureRouter.getInstance().startComponentForResult("/web/x5/simple", mSignUpLauncher, intent.getExtras());
                } else {
                    Toast.makeText(context, "签署成功", Toast.LENGTH_SHORT).show();
                    if (mSuccessJump.contains("Single")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(EXTRA_SUCCESS_JUMP, mSuccessJump);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/docip/protocol/reviewing", bundle, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

        // jumpStep is the index just finished. The next instance opens only while jumpStep + 1 is
        // below the template count; for example, with 3 templates, index 1 opens index 2 and index
        // 2 opens nothing. An empty or missing template list closes the screen.
        mViewModel.getNeedJumpToNextSign().observe(this, jumpStep -> {
            List<SignatureTemplate> contractItemList = mViewModel.getTemplates().getValue();
            if(contractItemList != null && !contractItemList.isEmpty()) {
                int nextStep = jumpStep + 1;
                if(nextStep < contractItemList.size()) {
                    startSignature(this, mMultiContractItem, nextStep, mSuccessJump, mSelfNextLauncher);
                }
            } else {
                finish();
            }
        });

        // Resolves ID images fetched by file id. updateSignPadResult stored each id as a key whose
        // value is the region name, for example "id_front". For each fetched id that is found,
        // that region's old value is removed and replaced by the decoded bitmap, or left empty if
        // decoding fails.
        mFileLoaderViewModel.getFileMap().observe(this, fileMap -> {
            if(fileMap != null && !fileMap.isEmpty()) {
                Set<String> keys = fileMap.keySet();
                Map<String, Object> parameters = mContractImageView.getParameters();
                for(String key : keys) {
                    File file = fileMap.get(key);
                    String paraKey = null;
                    // Fetched ids that were never registered in the view parameters are skipped.
                    if(parameters.containsKey(key)) {
                        paraKey = (String) parameters.get(key);
                        parameters.remove(paraKey);

                        Bitmap bitmap = null;
                        if(file != null && file.exists()) {
                            try {
                                bitmap = ConverterUtils.loadBitmap(file, 512);
                            } catch (Throwable exp) {
                                exp.printStackTrace();
                            }
                        }
                        if(bitmap != null) {
                            parameters.put(paraKey, bitmap);
                        }
                    }
                }
                // The whole parameter map is pushed back so the view redraws with the new bitmaps;
                // the id-to-region keys stay in the map.
                mContractImageView.updateParameters(parameters);
            }
        });

        // The Yiku info request is issued only for contract type 6, which calcSignJumpLogic's
        // fallback maps to the sync-or-identify route whose dialog reads this info.
        if (mMultiContractItem.getType() == 6) {
            yiKuInfoViewModel.getYiKuInfo();
        }
    }

    /**
     * Builds a template from fixed text and a fixed region layout in the shape getPointStr is
     * expected to take. Text, picture and date regions are given by x, y, w and h on a 1654 by
     * 2338 page. Only the type, sign id and plan id come from the current contract item.
     */
    private SignatureTemplate createDebugTemplate() {
        SignatureTemplate contractItem = new SignatureTemplate();
        contractItem.setFileName("测试1");
        contractItem.setNeedIdCard(1);
        contractItem.setSignTemplateUrl("https://user-img.example/sample_template.jpg");
        contractItem.setProtocolObject("测试1");
        contractItem.setPointStr("{\"font-size\":34,\"file-size\":{\"width\":1654,\"height\":2338},\"regions\":{\"user_name\":{\"type\":\"text\",\"x\":500,\"y\":500,\"w\":300,\"h\":50,\"default_hide\":0,\"align\":\"center\",\"field\":\"user_name\",\"fontSize\":34},\"b_user_name\":{\"type\":\"text\",\"x\":900,\"y\":500,\"w\":300,\"h\":50,\"default_hide\":1,\"align\":\"center\",\"field\":\"b_user_name\",\"fontSize\":34},\"bank\":{\"type\":\"text\",\"x\":500,\"y\":600,\"w\":300,\"h\":50,\"default_hide\":1,\"align\":\"center\",\"field\":\"bank\",\"fontSize\":34},\"bank_name\":{\"type\":\"text\",\"x\":900,\"y\":600,\"w\":300,\"h\":50,\"default_hide\":1,\"align\":\"center\",\"field\":\"bank_name\",\"fontSize\":34},\"bank_branch_name\":{\"type\":\"text\",\"x\":500,\"y\":700,\"w\":300,\"h\":50,\"default_hide\":1,\"align\":\"center\",\"field\":\"bank_branch_name\",\"fontSize\":34},\"company\":{\"type\":\"text\",\"x\":900,\"y\":700,\"w\":300,\"h\":50,\"default_hide\":1,\"align\":\"center\",\"field\":\"company\",\"fontSize\":34},\"id_front\":{\"type\":\"pic\",\"x\":500,\"y\":800,\"w\":300,\"h\":150,\"default_hide\":1,\"align\":\"center\",\"field\":\"id_front\",\"fontSize\":34},\"id_back\":{\"type\":\"pic\",\"x\":900,\"y\":800,\"w\":300,\"h\":150,\"default_hide\":1,\"align\":\"center\",\"field\":\"id_back\",\"fontSize\":34},\"user_sign\":{\"type\":\"pic\",\"x\":1314,\"y\":1665,\"w\":160,\"h\":80,\"default_hide\":1,\"field\":\"user_sign\"},\"bdate\":{\"type\":\"date\",\"x\":1281,\"y\":1745,\"w\":300,\"h\":70,\"default_hide\":1,\"field\":\"bdate\"}}}");
        contractItem.setType(mMultiContractItem.getType());
        contractItem.setSignId(mMultiContractItem.getSignId());
        contractItem.setPlanId(mMultiContractItem.getPlanId());
        return contractItem;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Merges extras from any child screen into one map and pushes it into the contract view once
     * at the end. A null Intent does nothing. Text fields are copied as they are, ID images are
     * either fetched by id or compressed from a local URI, and a signature file also stamps
     * today's date into the date regions.
     */
    private void updateSignPadResult(Intent data) {
        if(data != null) {
            Map<String, Object> paramMap = new HashMap<>();
            if(data.hasExtra("user_id")) {
                paramMap.put("user_id", data.getStringExtra("user_id"));
            }
            // The same name fills both "user_name" and "b_user_name", the two name regions on the
            // template.
            if(data.hasExtra("user_name")) {
                String userName = data.getStringExtra("user_name");
                paramMap.put("user_name", userName);
                paramMap.put("b_user_name", userName);
            }
            if(data.hasExtra("bank")) {
                String bank1 = data.getStringExtra("bank");
                String bank2 = data.getStringExtra("bank_name");
                paramMap.put("bank", bank1);
                paramMap.put("bank_name", bank2);
            }
            if(data.hasExtra("company")) {
                String company = data.getStringExtra("company");
                paramMap.put("company", company);
            }
            if(data.hasExtra("bank_branch_name")) {
                String branchName = data.getStringExtra("bank_branch_name");
                paramMap.put("bank_branch_name", branchName);
            }
            if(data.hasExtra("bank_province_name")) {
                String provinceName = data.getStringExtra("bank_province_name");
                paramMap.put("bank_province_name", provinceName);
            }

            if(data.hasExtra("bank_mobile")) {
                String mobile = data.getStringExtra("bank_mobile");
                paramMap.put("bank_mobile", mobile);
            }

            // The extra holds a file id, not an image. Storing id → "id_front" lets the file map
            // observer find the region once fetchFileUrl delivers the file.
            if(data.hasExtra("id_front")) {
                String esid = data.getStringExtra("id_front");
                paramMap.put(esid, "id_front");
                mFileLoaderViewModel.fetchFileUrl(this, esid);
            }
            // A local image URI is compressed with limit 512 and the decoded bitmap is put under
            // "id_front". Any failure is swallowed and the region is left as it was.
            if(data.hasExtra("esid_f_l")) {
                String imageUrl = data.getStringExtra("esid_f_l");
                if(imageUrl != null && !imageUrl.isEmpty()) {
                    try {
                        Uri uri = Uri.parse(imageUrl);
                        paramMap.put("id_front_local", imageUrl);
                        File file = ImageCompressor.compressImage(this, uri, 512, true);
                        if(file != null && file.exists()) {
                            Bitmap bitmap = ConverterUtils.loadBitmap(file, 512);
                            paramMap.put("id_front", bitmap);
                        }
                    } catch (Throwable exp) {
                    }
                }
            }
            // Same id-to-region registration as the front image, for the back side.
            if(data.hasExtra("id_back")) {
                String esid = data.getStringExtra("id_back");
                paramMap.put(esid, "id_back");
                mFileLoaderViewModel.fetchFileUrl(this, esid);
            }
            if(data.hasExtra("esid_b_l")) {
                String imageUrl = data.getStringExtra("esid_b_l");
                if(imageUrl != null && !imageUrl.isEmpty()) {
                    paramMap.put("id_back_local", imageUrl);
                    try {
                        Uri uri = Uri.parse(imageUrl);
                        File file = ImageCompressor.compressImage(this, uri, 512, true);
                        if(file != null && file.exists()) {
                            Bitmap bitmap = ConverterUtils.loadBitmap(file);
                            paramMap.put("id_back", bitmap);
                        }
                    } catch (Throwable exp) {
                    }
                }
            }

            // "essp" is a path to the drawn signature file. Only a decodable file marks the sign
            // state and fills the signature keys; a missing or unreadable file changes nothing.
            if(data.hasExtra("essp")) {
                String signFilePath = data.getStringExtra("essp");
                if(signFilePath != null) {
                    File signFile = new File(signFilePath);
                    if(signFile.exists()) {
                        Bitmap signBitmap = ConverterUtils.loadBitmap(signFile);
                        if(signBitmap != null) {
                            mViewModel.updateSignState(true, true, true);
                            paramMap.put("user_sign", signBitmap);
                            paramMap.put("user_sign_file", signFilePath);
                            paramMap.put("user_sign2", signBitmap);
                            paramMap.put("user_sign_file_2", signFilePath);
                            // Besides the fixed "user_sign" and "user_sign2" keys, every region
                            // the template declares with type "usign" gets the same bitmap, so
                            // templates with extra signature spots are covered.
                            Set<String> signKeys = mContractImageView.getParameterKeysByType("usign");
                            if(signKeys != null && !signKeys.isEmpty()) {
                                for(String key : signKeys) {
                                    paramMap.put(key, signBitmap);
                                }
                            }

                            // The signing date is the current day in the SDF pattern. It goes to
                            // "adate" and "bdate" and to every region of type "sign-date".
                            Date date = new Date();
                            String dateStr = SDF.format(date);
                            paramMap.put("adate", dateStr);
                            paramMap.put("bdate", dateStr);
                            signKeys = mContractImageView.getParameterKeysByType("sign-date");
                            if(signKeys != null && !signKeys.isEmpty()) {
                                for(String key : signKeys) {
                                    paramMap.put(key, dateStr);
                                }
                            }
                        }
                    }
                }
            }

            if(data.hasExtra("user_phone")) {
                String userMobile = data.getStringExtra("user_phone");
                paramMap.put("user_phone", userMobile);
            }
            // Every key is pushed in a single update, including id-to-region markers, local URIs
            // and file paths that have no region of their own.
            mContractImageView.updateParameters(paramMap);
        }
    }

    /**
     * Payment method selection reuses the sign-pad launcher, so its result is merged by
     * updateSignPadResult like the other child screens.
     */
    private void startPaymentMethod() {
        Intent intent = new Intent(this, PaymentMethodActivity.class);
        intent.putExtra(EXTRA_CONTRACT_INFO, mMultiContractItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mSignPadLauncher.launch(intent);
    }

    /**
     * Opens the upload screen with all extras of this activity's own Intent, including the
     * contract item, step and success marker.
     */
    private void startNameIdCardVerifyWithPayType(int payType) {
        Intent intent = new Intent(this, IdCardUploadActivity.class);
        intent.putExtras(getIntent());
        // Pay type 2 sets "ewk" and clears "ewb"; every other non-zero value does the reverse.
        if (payType == 2) {
            intent.putExtra("ewk", true);
            intent.putExtra("ewb", false);
        } else {
            intent.putExtra("ewk", false);
            intent.putExtra("ewb", true);
        }
        if(mMultiContractItem != null) {
            intent.putExtra("contractType", mMultiContractItem.getType());
            DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
            SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
            // The phone is taken from the register phone first, then the doctor identity mobile,
            // then the stored sign identity mobile. Only a non-null result is passed on.
            String userMobile = mMultiContractItem.getRegisterPhone();
            if(doctorIdentify != null) {
                if(TextUtils.isEmpty(userMobile)) {
                    userMobile = doctorIdentify.getUserMobile();
                }
                intent.putExtra("user_name", doctorIdentify.getRealName());
            }
            if(TextUtils.isEmpty(userMobile) && signIdentifyData != null) {
                userMobile = signIdentifyData.getMobile();
            }
            if(userMobile != null) {
                intent.putExtra("user_phone", userMobile);
            }
            // Previous identity data is prefilled only when the stored identity has a non-zero id.
            // The upload screen then gets the audit reason and the earlier image, bank and company
            // values.
            if (signIdentifyData != null && signIdentifyData.getSignIdentifyId() != 0) {
                intent.putExtra("/doctorIp/refuseReset", true);
                intent.putExtra("/doctorIp/refuseReason", mMultiContractItem.getAuditReason());
                intent.putExtra("/doctorIp/oldIdentify_front", signIdentifyData.getIdCardFrontUrl());
                intent.putExtra("/doctorIp/oldIdentify_back", signIdentifyData.getIdCardBackUrl());
                intent.putExtra("/doctorIp/oldIdentify_bank", signIdentifyData.getBankUrl());
                intent.putExtra("/doctorIp/oldIdentify_company", signIdentifyData.getCompany());
                intent.putExtra("bank_province_name", signIdentifyData.getBankProvinceName());
                intent.putExtra("bank_branch_name", signIdentifyData.getBankBranchName());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mCardUploadLauncher.launch(intent);
    }

    /**
     * Opens the ID-card upload screen without copying this activity's extras. "ewb" comes from the
     * argument, and every caller in this class passes true.
     */
    private void startNameIdCardVerify(boolean withBank) {
        Intent intent = new Intent(this, IdCardUploadActivity.class);
        intent.putExtra("ewb", withBank);
        if(mMultiContractItem != null) {
            intent.putExtra("contractType", mMultiContractItem.getType());
            DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
            SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
            String registerPhone = mMultiContractItem.getRegisterPhone();
            // The phone fallback order is the same as in the pay-type variant: register phone,
            // then the doctor identity mobile, then the stored sign identity mobile.
            String userMobile = registerPhone;
            if(doctorIdentify != null) {
                if(TextUtils.isEmpty(userMobile)) {
                    userMobile = doctorIdentify.getUserMobile();
                }
                intent.putExtra("user_name", doctorIdentify.getRealName());
            }
            if(TextUtils.isEmpty(userMobile) && signIdentifyData != null) {
                userMobile = signIdentifyData.getMobile();
            }

            if(!TextUtils.isEmpty(userMobile)) {
                intent.putExtra("user_phone", userMobile);
            } else if(!TextUtils.isEmpty(registerPhone)) {
                intent.putExtra("user_phone", registerPhone);
            }

            // Unlike the pay-type variant, any non-null stored identity triggers the prefill, even
            // one with id 0.
            if (signIdentifyData != null) {
                intent.putExtra("/doctorIp/refuseReset", true);
                intent.putExtra("/doctorIp/refuseReason", mMultiContractItem.getAuditReason());
                intent.putExtra("/doctorIp/oldIdentify_front", signIdentifyData.getIdCardFrontUrl());
                intent.putExtra("/doctorIp/oldIdentify_back", signIdentifyData.getIdCardBackUrl());
                intent.putExtra("/doctorIp/oldIdentify_bank", signIdentifyData.getBankUrl());
                intent.putExtra("/doctorIp/oldIdentify_company", signIdentifyData.getCompany());
                intent.putExtra("bank_province_name", signIdentifyData.getBankProvinceName());
                intent.putExtra("bank_branch_name", signIdentifyData.getBankBranchName());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mCardUploadLauncher.launch(intent);
    }

    /**
     * Name and ID check only. It passes the real name and a phone from the doctor identity, or
     * from the stored sign identity when the first is empty.
     */
    private void startNameIdVerify() {
        Intent intent = new Intent(this, IdCardActivity.class);
        DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
        SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
        String userMobile = null;
        if(doctorIdentify != null) {
            String userName = doctorIdentify.getRealName();
            if(userName != null) {
                intent.putExtra("user_name", userName);
            }
            userMobile = doctorIdentify.getUserMobile();
        }
        if(TextUtils.isEmpty(userMobile) && signIdentifyData != null) {
            userMobile = signIdentifyData.getMobile();
        }

        // An empty but non-null mobile is still passed on, unlike the ID-card variants, which skip
        // empty values.
        if(userMobile != null) {
            intent.putExtra("user_phone", userMobile);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mNameIdVerifyLauncher.launch(intent);
    }

    /**
     * The returned Intent carries the "essp" signature file path that updateSignPadResult turns
     * into the signature bitmap.
     */
    private void startSignPad() {
        Intent intent = new Intent(this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mSignPadLauncher.launch(intent);
    }

    /**
     * Chooses the route string for the sign button. A rule table entry for the contract type takes
     * priority. Without one, fixed checks on the type, the business identifier and the config
     * rule's sign logic decide. Every path that finds nothing more specific returns the signature
     * pad route.
     */
    private String calcSignJumpLogic() {
        Boolean haveSign = mViewModel.getHaveSign().getValue();
        boolean haveSignBool = false;
        if(haveSign != null) haveSignBool = haveSign.booleanValue();

        int type = mMultiContractItem.getType();
        String identifyType = mMultiContractItem.getBusinessIdentifier();

        // For example, a rule
        // {"3":{"all-steps":{"sign-check":"need_idcard","sign-check-jump":"name+id","sign-check-val":"1"}}}
        // returns "name+id" for a type 3 contract whose current template has needIdCard 1. With
        // needIdCard 0 it returns the pad route.
        JSONObject array = mSignLogic.optJSONObject(String.valueOf(type));
        String signType = SIGN_JUMP_SIGN_PAD;
        if(array != null) {
            JSONArray steps = array.optJSONArray("steps");
            JSONObject allSteps = array.optJSONObject("all-steps");
            // When a table entry exists, an incomplete one (missing "all-steps", "sign-check" or
            // "sign-check-jump") gives the pad route and does not fall back to the hard-coded
            // branches.
            if(allSteps == null) return signType;

            String theStep = allSteps.optString("sign-check", "");
            if(theStep.isEmpty()) return signType;

            String jumpType = allSteps.optString("sign-check-jump", "");
            if(jumpType.isEmpty()) return signType;
            String theValue = allSteps.optString("sign-check-val", "");
            // Apart from "noop", only "need_idcard" is recognised; any other check name returns
            // the pad route. The comparison is done on strings, so the value must be written as
            // text, for example "1".
            if(!"noop".equals(theStep)) {
                SignatureTemplate contractItem = mViewModel.getCurrentTemplate().getValue();
                if(contractItem == null) return signType;
                if("need_idcard".equals(theStep)
                        && String.valueOf(contractItem.getNeedIdCard()).equals(theValue)) {
                    return jumpType;
                } else {
                    return signType;
                }
            }
            // "noop" applies the jump route without checking the template.
            return jumpType;
        } else {
            // Fallback table: type 3 goes to name and ID only when the template needs an ID card,
            // 4 to the bank and company upload, 6 to the sync-or-identify route, and 7 and 15 to
            // the payment method route. Other types are resolved further below.
            if(type == 3) {
                SignatureTemplate contractItem = mViewModel.getCurrentTemplate().getValue();
                if(contractItem == null) return signType;
                if(contractItem.getNeedIdCard() == 1) {
                    signType = SIGN_JUMP_NAME_ID;
                }
            } else if(type == 4) {
                signType = SIGN_JUMP_NAME_ID_BANK_COMPANY;
            } else if(type == 6) {
                signType = SIGN_JUMP_SYNC_OR_IDENTIFY;
            } else if(type == 7 || type == 15) {
                signType = SIGN_JUMP_SYNC_OR_METHOD_IDENTIFY;
            } else {
                // The "wzjd" identifier always signs directly, before the config rule is looked
                // at.
                if("wzjd".equals(identifyType)) {
                    signType = SIGN_JUMP_SIGN_PAD;
                } else {
                    DIPConfigRule configRule = mMultiContractItem.getConfigRule();
                    if("nuohenuode".equals(configRule != null ? configRule.getSignLogic() : null)) {
                        SignatureTemplate contractItem = mViewModel.getCurrentTemplate().getValue();
                        if(contractItem == null) {
                            signType = SIGN_JUMP_SIGN_PAD; // 防止空指针
                        } else {
                            if(contractItem.getNeedIdCard() == 1) {
                                signType = SIGN_JUMP_NAME_ID;
                            }
                        }
                    } else {
                        // Without the "nuohenuode" logic, types above 15 take the payment method
                        // route and the rest sign directly. For example, type 16 gives
                        // "sync+name+method+sign", which processSignClick runs as case 5.
                        if(type > 15) {
                            signType = SIGN_JUMP_SYNC_OR_METHOD_IDENTIFY;
                        }
                    }
                }
            }
            return signType;
        }
    }

    /**
     * Loads the region layout from the current template's point string, then builds the initial
     * field values. Later sources overwrite earlier ones for the same key: the doctor identity
     * first, then the stored sign identity, then the contract's addition info. Nothing happens
     * without a template or a point string.
     */
    private void refreshContractParameters() {
        SignatureTemplate contractItem = mViewModel.getCurrentTemplate().getValue();
        if(contractItem != null) {
            String pointStr = contractItem.getPointStr();
            if(pointStr != null) {
                mContractImageView.loadRegionPointConfig(pointStr);

                Map<String, Object> paramMap = new HashMap<>();
                // The default period starts today and ends one day short of six months later. For
                // example, a start on the 1st of a month ends on the last day of the fifth month
                // after it.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date fromDate = calendar.getTime();
                calendar.add(Calendar.MONTH, 6);
                calendar.add(Calendar.DATE, -1);
                Date toDate = calendar.getTime();

                // Server-given service dates are trimmed and used as they are; only a null or
                // blank value gets the computed default.
                String fromDateStr = mMultiContractItem.getServiceStartTime();
                String toDateStr = mMultiContractItem.getServiceEndTime();
                if(fromDateStr != null) fromDateStr = fromDateStr.trim();
                if(fromDateStr == null || fromDateStr.isEmpty()) fromDateStr = SDF.format(fromDate);
                paramMap.put("from_date", fromDateStr);
                if(toDateStr != null) toDateStr = toDateStr.trim();
                if(toDateStr == null || toDateStr.isEmpty()) toDateStr = SDF.format(toDate);
                paramMap.put("to_date", toDateStr);

                // Name and phone from the doctor identity are defaults; the stored sign identity
                // below replaces them when it has non-empty values.
                DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
                SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
                if(doctorIdentify != null) {
                    String userName = doctorIdentify.getRealName();
                    if(!TextUtils.isEmpty(userName)) {
                        paramMap.put("user_name", userName);
                        paramMap.put("b_user_name", userName);
                    }

                    String userMobile = doctorIdentify.getUserMobile();
                    if(!TextUtils.isEmpty(userMobile)) {
                        paramMap.put("user_phone", userMobile);
                    }

                    // Company and bank details from the doctor identity are filled only for a
                    // status 2 contract or a non-empty skip step. checkContractSkipStep returns
                    // "signature" when nothing sets the step, so the second test fails only when
                    // the step resolves to an empty string.
                    String skipStep = checkContractSkipStep();
                    if(mMultiContractItem.getStatus() == 2 || !TextUtils.isEmpty(skipStep)) {
                        String company = doctorIdentify.getHospital();
                        if(!TextUtils.isEmpty(company)) {
                            paramMap.put("company", company);
                        }
                        String bankMobile = doctorIdentify.getBankMobile();
                        if(!TextUtils.isEmpty(bankMobile)) {
                            paramMap.put("bank_mobile", bankMobile);
                        }
                        String bankBranch = doctorIdentify.getBankBranchName();
                        if(!TextUtils.isEmpty(bankBranch)) {
                            paramMap.put("bank_branch_name", bankBranch);
                        }
                        String bankProvince = doctorIdentify.getBankProvinceName();
                        if(!TextUtils.isEmpty(bankProvince)) {
                            paramMap.put("bank_province_name", bankProvince);
                        }
                    }
                }

                // Each stored identity field is copied only when non-empty, so a blank value never
                // clears a default set above.
                if(signIdentifyData != null) {
                    String signName = signIdentifyData.getName();
                    if(!TextUtils.isEmpty(signName)) {
                        paramMap.put("user_name", signName);
                        paramMap.put("b_user_name", signName);
                    }
                    String signUserMobile = signIdentifyData.getMobile();
                    if(!TextUtils.isEmpty(signUserMobile)) {
                        paramMap.put("user_phone", signUserMobile);
                    }

                    String signUserId = signIdentifyData.getIdCard();
                    if(!TextUtils.isEmpty(signUserId)) {
                        paramMap.put("user_id", signUserId);
                    }

                    String signUserEmail = signIdentifyData.getUserEmail();
                    if(!TextUtils.isEmpty(signUserEmail)) {
                        paramMap.put("user_email", signUserEmail);
                    }

                    String signUserCompany = signIdentifyData.getCompany();
                    if(!TextUtils.isEmpty(signUserCompany)) {
                        paramMap.put("company", signUserCompany);
                    }

                    String signUserBank = signIdentifyData.getBank();
                    if(!TextUtils.isEmpty(signUserBank)) {
                        paramMap.put("bank", signUserBank);
                    }

                    String signUserBankName = signIdentifyData.getBankName();
                    if(!TextUtils.isEmpty(signUserBankName)) {
                        paramMap.put("bank_name", signUserBankName);
                    }

                    String signUserBankMobile = signIdentifyData.getBankMobile();
                    if(!TextUtils.isEmpty(signUserBankMobile)) {
                        paramMap.put("bank_mobile", signUserBankMobile);
                    }

                    String signUserBankBrach = signIdentifyData.getBankBranchName();
                    if(!TextUtils.isEmpty(signUserBankBrach)) {
                        paramMap.put("bank_branch_name", signUserBankBrach);
                    }

                    String signUserBankProvince = signIdentifyData.getBankProvinceName();
                    if(!TextUtils.isEmpty(signUserBankProvince)) {
                        paramMap.put("bank_province_name", signUserBankProvince);
                    }

                    String signTextInfo1 = signIdentifyData.getAdditionText1();
                    if(!TextUtils.isEmpty(signTextInfo1)) {
                        paramMap.put("user_text1", signTextInfo1);
                    }

                    String signTextInfo2 = signIdentifyData.getAdditionText2();
                    if(!TextUtils.isEmpty(signTextInfo2)) {
                        paramMap.put("user_text2", signTextInfo2);
                    }

                    String signTextInfo3 = signIdentifyData.getAdditionText3();
                    if(!TextUtils.isEmpty(signTextInfo3)) {
                        paramMap.put("user_text3", signTextInfo3);
                    }
                }

                // Addition info is a JSON object whose every key becomes a parameter with its
                // value as a string, overriding any earlier value. For example, {"user_text1":5}
                // puts "5". Invalid JSON is ignored and the map built so far is still applied.
                String additionInfo = mMultiContractItem.getAdditionInfo();
                if(!TextUtils.isEmpty(additionInfo)) {
                    try {
                        JSONObject objInfo = new JSONObject(additionInfo);
                        Iterator<String> keys = objInfo.keys();
                        while(keys.hasNext()) {
                            String key = keys.next();
                            paramMap.put(key, String.valueOf(objInfo.get(key)));
                        }
                    } catch(JSONException exp) {
                    }
                }
                mContractImageView.updateParameters(paramMap);
            }
        }
    }

    /**
     * The user rejected the Yiku data in the dialog, so the identity and bank details are
     * collected by upload instead.
     */
    @Override
    public void onRefuse() {
        startNameIdCardVerify(true);
    }

    /**
     * The user accepted the Yiku data. The sync runs for this contract type, and the success
     * observer in onCreate then opens the signature pad.
     */
    @Override
    public void onAgree() {
        yiKuInfoViewModel.SycnYiKuInfo(mMultiContractItem.getType(), "1");
    }

    /**
     * Resolves which step a re-sign should repeat. The contract config's "skipStep" comes first,
     * then the audit step parsed as in processSignClick, then otherAgain (1 gives
     * "upload_signature", 0 gives "signature"). Other otherAgain values leave the earlier result.
     */
    private String checkContractSkipStep() {
        String resultStep = null;
        if(mMultiContractItem != null) {
            String config = mMultiContractItem.getContractConfig();
            if(!TextUtils.isEmpty(config)) {
                try {
                    JSONObject configObj = new JSONObject(config);
                    // optString with a null fallback keeps a missing key as null, so the audit
                    // step is consulted next; an empty value is treated the same way by the check
                    // below.
                    resultStep = configObj.optString("skipStep", null);
                } catch (Exception ex) {
                }
            }
            // A plain non-array audit step string is returned as it is, for example
            // "upload_signature".
            if(resultStep == null || resultStep.isEmpty()) {
                String step = mMultiContractItem.getAuditStep();
                if(!TextUtils.isEmpty(step)) {
                    if(step.startsWith("[")) {
                        try {
                            JSONArray array = new JSONArray(step);
                            int nextCount = array.length();
                            if(nextCount > 0) {
                                boolean haveSign = false;
                                for(int j = 0; j < nextCount; j++) {
                                    String thisSign = array.getString(j);
                                    if(thisSign == null || thisSign.isEmpty()) {
                                        continue;
                                    }
                                    if(!thisSign.equals("signature")) {
                                        resultStep = "upload_signature";
                                        break;
                                    } else {
                                        haveSign = true;
                                    }
                                }
                                if(haveSign && !"upload_signature".equals(resultStep)) {
                                    resultStep = "signature";
                                }
                            }
                        } catch (JSONException ex) {
                        }
                    } else {
                        resultStep = step;
                    }
                }
            }
            // For example, with no config, no audit step and otherAgain 1, the result is
            // "upload_signature".
            if(resultStep == null || resultStep.isEmpty()) {
                int otherAgain = mMultiContractItem.getOtherAgain();
                if (otherAgain == 1) {
                    resultStep = "upload_signature";
                } else if (otherAgain == 0) {
                    resultStep = "signature";
                }
            }
        }

        // Null becomes "signature"; an empty string from the earlier sources is returned
        // unchanged.
        return resultStep != null ? resultStep : "signature";
    }
}
