/*
 * Shows one contract page for a signing step, gathers signature and identity data from child
 * screens, and submits the signed contract. onCreate loads a JSON routing table from assets,
 * registers the result launchers, binds the logic view model and the click processor, wires the
 * LiveData observers, and then starts by fetching doctor info. Doctor info triggers the plan
 * contract fetch. When the logic view model emits a contract image file, it is decoded into
 * ContractImageView and filled with dates and identity fields. Results from child screens come
 * back through updateSignPadResult and become image parameters. On submit success the step
 * finishes with RESULT_OK, and a request for the next signature relaunches this activity for the
 * next template.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.dimodule.AssetsLoader;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.ProtocolReviewActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.dialog.SignTipDialog;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.ImageCompressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Launchers are registered in onCreate because the activity result API needs registration before
 * the activity is started, which also makes them ready before any click.
 */
@AndroidEntryPoint
public class StepSignatureActivity extends Hilt_StepSignatureActivity {
    /**
     * These are the values calcSignJumpLogic returns and the sign-click switch dispatches on. They
     * must equal the "sign-check-jump" strings in the asset JSON, because a JSON value is returned
     * as is and any unknown value falls through to the sign pad.
     */
    private static final String SIGN_JUMP_NAME_ID = "name+id";
    private static final String SIGN_JUMP_NAME_ID_BANK_COMPANY = "name+id+bank+company";
    private static final String SIGN_JUMP_SIGN_PAD = "sign-pad";

    /**
     * Extra keys written by startSignature; of these, onCreate reads only the doctor type and the
     * success jump.
     */
    public static final String EXTRA_STEP = "estemp_step";
    public static final String EXTRA_DOCTOR_TYPE = "esdt";
    public static final String EXTRA_SIGN_ID = "es_sid";
    public static final String EXTRA_PLAN_ID = "esdpid";
    public static final String EXTRA_SUCCESS_JUMP = "successJump";

    /**
     * Fragment tag used when showing the audit-refusal dialog.
     */
    public static final String EXTRA_SIGNTIP_TAG = "refuse-tip";

    /**
     * Used for the sign dates and the default validity dates, in the form year-month-day with
     * dashes.
     */
    private static final java.text.SimpleDateFormat SDF = new java.text.SimpleDateFormat("yyyy-MM-dd");
    private static final java.text.SimpleDateFormat SDF_CN = new java.text.SimpleDateFormat("yyyy年MM月dd日");


    /**
     * All four come from one ViewModelProvider scoped to this activity, so observers and click
     * handlers share the same instances.
     */
    private SignatureLogicViewModel mViewModel;
    private SignatureTemplateViewModel mTemplateViewModel;
    private SignatureDoctorViewModel mDoctorViewModel;
    private FileLoaderViewModel mFileLoaderViewModel;
    private ContractImageView mContractImageView;
    /**
     * Stays 0 unless the intent carries the doctor-type extra. It selects the routing entry in
     * mSignLogic and the type 3 and type 4 fallbacks.
     */
    private int mDoctorType;
    /**
     * Holds "none" by default; "main" opens the main screen after a successful submit. It is
     * passed on unchanged to chained steps.
     */
    private String mSuccessJump;

    private View mRoot;

    /**
     * Starts empty, so calcSignJumpLogic can still query it when the asset is missing or fails to
     * parse; it then falls back to its doctor-type switch.
     */
    private JSONObject mSignLogic = new JSONObject();

    /**
     * Three launchers feed updateSignPadResult; mSelfNextLauncher receives the outcome of the
     * chained next step.
     */
    private ActivityResultLauncher<Intent> mSignPadLauncher;
    private ActivityResultLauncher<Intent> mNameIdVerifyLauncher;
    private ActivityResultLauncher<Intent> mCardUploadLauncher;
    private ActivityResultLauncher<Intent> mSelfNextLauncher;

    /**
     * Overload that uses "none" as the success jump.
     */
    public static void startSignature(Activity context, int DOCTOR_TYPE, String signID, String PLAN_ID, int signIndex, ActivityResultLauncher<Intent> launcher) {
        startSignature(context, DOCTOR_TYPE, signID, PLAN_ID, signIndex, "none", launcher);
    }

    public static void startSignature(Activity context, int DOCTOR_TYPE, String signID, String PLAN_ID, int signIndex, String successJump, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, StepSignatureActivity.class);
        // Chained launches from an existing StepSignatureActivity skip FLAG_ACTIVITY_CLEAR_TOP, so
        // the current instance is not cleared and stays below the new one to receive its result.
        if (!(context instanceof StepSignatureActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(EXTRA_DOCTOR_TYPE, DOCTOR_TYPE);
        intent.putExtra(EXTRA_SIGN_ID, signID);
        intent.putExtra(EXTRA_PLAN_ID, PLAN_ID);
        intent.putExtra(EXTRA_STEP, signIndex);
        intent.putExtra(EXTRA_SUCCESS_JUMP, successJump);
        // With a null launcher the activity is started plainly, and no result is delivered back.
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DOCTOR_TYPE)) {
            mDoctorType = intent.getIntExtra(EXTRA_DOCTOR_TYPE, 1);
        }
        if (intent.hasExtra(EXTRA_SUCCESS_JUMP)) {
            mSuccessJump = intent.getStringExtra(EXTRA_SUCCESS_JUMP);
        } else {
            mSuccessJump = "none";
        }
        ViewDataBinding stepBinding = DataBindingUtil.setContentView(this, R.layout.docip_sign_step_activity);
        stepBinding.setLifecycleOwner(this);

        mRoot = stepBinding.getRoot();
        setTitle("电子签章");
        View iconBack = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (iconBack != null) {
            iconBack.setOnClickListener((v) -> finish());
        }
        mContractImageView = mRoot.findViewById(R.id.docip_contract_show_image_view);
        ViewModelProvider provider = new ViewModelProvider(this);
        mViewModel = provider.get(SignatureLogicViewModel.class);
        mTemplateViewModel = provider.get(SignatureTemplateViewModel.class);
        mDoctorViewModel = provider.get(SignatureDoctorViewModel.class);
        mFileLoaderViewModel = provider.get(FileLoaderViewModel.class);


        // A parse failure leaves mSignLogic as the empty object.
        String logicJson = AssetsLoader.loadAssets(this, "docip/signv3/logic_bak.json");
        if (logicJson!= null && !logicJson.isEmpty()) {
            try {
                mSignLogic = new JSONObject(logicJson);
            }catch (JSONException e){

            }
        }

        // One contract instance is shared by three registrations; each registration still gets its
        // own launcher and callback.
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        mSignPadLauncher = registerForActivityResult(resultContract, data -> {
            if (data != null && data.getResultCode() == RESULT_OK) {
                updateSignPadResult(data.getData());
            }
        });

        // Identity and card screens report through the same handler as the sign pad;
        // updateSignPadResult tells results apart only by which extras are present.
        mNameIdVerifyLauncher = registerForActivityResult(resultContract, data -> {
            if (data != null && data.getResultCode() == RESULT_OK) {
                updateSignPadResult(data.getData());
            }
        });
        mCardUploadLauncher = registerForActivityResult(resultContract, data -> {
            if (data != null && data.getResultCode() == RESULT_OK) {
                updateSignPadResult(data.getData());
            }
        });
        // The next step finished with RESULT_OK, so this step reports the same and closes, passing
        // success back down the chain to the first caller.
        mSelfNextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), data -> {
            if (data != null && data.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        });

        stepBinding.setVariable(BR.viewModel, mViewModel);
        stepBinding.setVariable(BR.processor, new SignatureOperationProcessor() {
            @Override
            public void processSignClick(View view) {
                // calcSignJumpLogic runs on each click, so it sees the current template and doctor
                // type at that moment.
                String jump = calcSignJumpLogic();
                switch (jump) {
                    case SIGN_JUMP_NAME_ID: {
                        startNameIdVerify();
                        break;
                    }
                    case SIGN_JUMP_NAME_ID_BANK_COMPANY: {
                        startNameIdCardVerify(true);
                        break;
                    }
                    // The default also catches any unrecognized jump name from the JSON.
                    case SIGN_JUMP_SIGN_PAD:
                    default: {
                        startSignPad();
                        break;
                    }
                }
            }

            @Override
            public void reSignClick(View view) {
                // Re-signing always goes straight to the pad and skips the identity screens.
                startSignPad();
            }

            @Override
            public void processSubmitClick(View view) {
                // The outcome arrives through the getSubmitSuccess or getErrorInfo observers
                // below.
                mViewModel.confirmSignature(mContractImageView);
            }
        });
        // Doctor errors are forwarded to the logic view model, whose error LiveData shows them as
        // a Snackbar.
        mDoctorViewModel.getErrorInfo().observe(this, errorInfo -> {
            mViewModel.errorHappen(errorInfo);
        });
        // The plan contract fetch waits for doctor info, so the later observers can fall back to
        // that info. An audit status of 2 with a non-empty reason also shows the refusal dialog.
        mDoctorViewModel.getDoctorInfo().observe(this, result -> {
            if (result != null) {
                mTemplateViewModel.fetchPlanContract();
                String reason = result.getAuditReason();
                int status = result.getAuditStatus();
                if (status == 2 && !TextUtils.isEmpty(reason)) {
                    FragmentManager manager = getSupportFragmentManager();
                    SignTipDialog dialog = SignTipDialog.createInstance("请按如下提示修改并重新签署", "您的签约审核未通过", reason);
                    dialog.show(manager, EXTRA_SIGNTIP_TAG);
                }
            }
        });
        // If the contract fetch fails but the doctor info carries its own template, the screen
        // renders from that template instead of reporting the error.
        mTemplateViewModel.getErrorInfo().observe(this, error -> {
            if (error != null) {
                SignCheckResult result = mDoctorViewModel.getDoctorInfo().getValue();
                if (result != null && result.getSignatureTemplate() != null) {
                    mViewModel.refreshDoctorInfo(result);
                } else {
                    mViewModel.errorHappen(error);
                }
            }
        });
        mTemplateViewModel.getPlanContract().observe(this, contract -> {
            if (contract != null) {
                // The contract counts as loaded when it has a single template or a non-empty
                // template list.
                boolean success = contract.getTemplate() != null || !contract.getSignatureTemplateList().isEmpty();
                if (success) {
                    mViewModel.refreshPlanContract(contract);
                    // With no contract start date, only the dates are refreshed from doctor info.
                    if (TextUtils.isEmpty(contract.getStartDate())) {
                        SignCheckResult result = mDoctorViewModel.getDoctorInfo().getValue();
                        if (result != null) {
                            mViewModel.refreshOnlyTime(result);
                        }
                    }
                } else {
                    // On failure, a doctor-info template is used and the method returns before the
                    // Snackbar; without one, the Snackbar reports the failure.
                    SignCheckResult result = mDoctorViewModel.getDoctorInfo().getValue();
                    if (result != null && result.getSignatureTemplate() != null) {
                        mViewModel.refreshDoctorInfo(result);
                        return;
                    }
                }
                if (!success) {
                    Snackbar.make(mRoot, "协议加载失败", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Only logs the loading state.
        mViewModel.getLoading().observe(this, loading -> {
            Log.d("DAC", "loading: " + loading);
        });
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null) {
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_LONG).show();
            }
        });
        // Loading is finished before the file checks, so a missing file still ends the loading
        // state. Before layout the view width is 0, so the screen width is used for decoding.
        // Parameters are refreshed only after the bitmap is set.
        mViewModel.getContractImageFile().observe(this, imageFile -> {
            mViewModel.finishLoading();
            if (imageFile != null && imageFile.exists()) {
                int defaultW = getResources().getDisplayMetrics().widthPixels;
                int calcW = mContractImageView.getWidth();
                if (calcW <= 0) {
                    calcW = defaultW;
                }
                Bitmap bitmap = ConverterUtils.loadBitmap(imageFile, calcW);
                if (bitmap != null) {
                    mContractImageView.setContractBitmap(bitmap);
                    refreshContractParameters();
                }
            }
        });
        // On success, type 4 opens protocol review; other types open the main screen only when the
        // success jump is "main". Every path then finishes with RESULT_OK.
        mViewModel.getSubmitSuccess().observe(this, success -> {
            if (success!= null && success) {
                Toast.makeText(this, "签署成功", Toast.LENGTH_SHORT).show();
                if(mDoctorType == 4){
                    Intent nextIntent = new Intent(this, ProtocolReviewActivity.class);
                    startActivity(nextIntent);
                }else{
                    if(mSuccessJump.equals("main")){
                        Intent nextIntent = new Intent(this, DoctorIpMainActivity.class);
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(nextIntent);
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        // The index is the position of the current template. With 3 templates, index 1 gives i = 2
        // and launches the third template. Index 2 gives i = 3, which is not below 3, so nothing
        // happens and this screen stays open. A null or empty list finishes the activity.
        mViewModel.getNeedJumpToNextSign().observe(this, index -> {
            List<SignatureTemplate> templates = mViewModel.getTemplates().getValue();
            if (templates != null && !templates.isEmpty()) {
                int i = index + 1;
                if (i >= templates.size()) {
                    return;
                }
                SignatureTemplate nextTemplate = templates.get(i);
                // Going through mSelfNextLauncher means the next step's RESULT_OK also closes this
                // one.
                startSignature(this, mDoctorType, String.valueOf(nextTemplate.getSignId()), String.valueOf(nextTemplate.getPlanId()), i, mSuccessJump, mSelfNextLauncher);
            } else {
                finish();
            }
        });

        // updateSignPadResult left a marker entry from a server file id to a slot name. Here that
        // entry is swapped for slot name to decoded bitmap. For example, params {"f1":"id_front"}
        // with fileMap {"f1": file} become {"id_front": bitmap}. If decoding fails, the marker is
        // dropped and nothing is put back.
        mFileLoaderViewModel.getFileMap().observe(this, fileMap -> {
            if (fileMap != null && !fileMap.isEmpty()) {
                Set<String> fileKeys = fileMap.keySet();
                Map<String, Object> params = mContractImageView.getParameters();
                for (String key : fileKeys) {
                    File file = fileMap.get(key);
                    if (params.containsKey(key)) {
                        // The cast relies on the value being the slot-name string placed by
                        // updateSignPadResult.
                        String value = (String) params.get(key);
                        params.remove(key);
                        Bitmap bitmap = null;
                        if (file != null && file.exists()) {
                            try {
                                bitmap = ConverterUtils.loadBitmap(file, 512);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                        if (bitmap != null) {
                            params.put(value, bitmap);
                        }
                    }
                }
                mContractImageView.updateParameters(params);
            }
        });

        mViewModel.startLoading();
        mDoctorViewModel.fetchDoctorInfo();
    }

    @SuppressWarnings("ConstantConditions")
    private void updateSignPadResult(Intent resultIntent) {
        if (resultIntent != null) {
            Map<String, Object> imageMap = new HashMap<>();

            if (resultIntent.hasExtra("user_id")) {
                imageMap.put("user_id", resultIntent.getStringExtra("user_id"));
            }
            if (resultIntent.hasExtra("user_name")) {
                String value = resultIntent.getStringExtra("user_name");
                imageMap.put("user_name", value);
                // The name is also stored under "b_user_name" so both name slots show the same
                // value.
                imageMap.put("b_user_name", value);
            }
            // The bank-name extra is read only when the bank extra exists.
            if (resultIntent.hasExtra("bank")) {
                String codeBank = resultIntent.getStringExtra("bank");
                String value = resultIntent.getStringExtra("bank_name");
                imageMap.put("bank", codeBank);
                imageMap.put("bank_name", value);
            }
            if (resultIntent.hasExtra("company")) {
                imageMap.put("company", resultIntent.getStringExtra("company"));
            }
            // A server file id becomes a marker from id to slot name, and the fetch starts. The
            // file-map observer later replaces the marker with the bitmap.
            if (resultIntent.hasExtra("id_front")) {
                String fileId = resultIntent.getStringExtra("id_front");
                imageMap.put(fileId, "id_front");
                mFileLoaderViewModel.fetchFileUrl(this, fileId);
            }
            // A local image is compressed to 512 and shown at once under the same slot. A later
            // server image for that slot overwrites it, and any failure leaves the slot as it was.
            if (resultIntent.hasExtra("esid_f_l")) {
                String filePath = resultIntent.getStringExtra("esid_f_l");
                if (filePath != null && !filePath.isEmpty()) {
                    try {
                        Uri uri = Uri.parse(filePath);
                        imageMap.put("id_front_local", filePath);
                        File file = ImageCompressor.compressImage(this, uri, 512, true);
                        if (file != null && file.exists()) {
                            imageMap.put("id_front", ConverterUtils.loadBitmap(file));
                        }
                    }catch (Throwable e){

                    }
                }
            }
            if (resultIntent.hasExtra("id_back")) {
                String fileId = resultIntent.getStringExtra("id_back");
                imageMap.put(fileId, "id_back");
                mFileLoaderViewModel.fetchFileUrl(this, fileId);
            }
            if (resultIntent.hasExtra("esid_b_l")) {
                String filePath = resultIntent.getStringExtra("esid_b_l");
                if (filePath != null && !filePath.isEmpty()) {
                    imageMap.put("id_back_local", filePath);
                    try {
                        Uri uri = Uri.parse(filePath);
                        File file = ImageCompressor.compressImage(this, uri, 512, true);
                        if (file != null && file.exists()) {
                            imageMap.put("id_back", ConverterUtils.loadBitmap(file));
                        }
                    } catch (Throwable e){

                    }
                }
            }
            // Only a signature file that exists and decodes changes the contract. The same bitmap
            // goes into the fixed signature keys and every "usign" region, and today's date goes
            // into "adate", "bdate" and every "sign-date" region.
            if (resultIntent.hasExtra("essp")) {
                String fileName = resultIntent.getStringExtra("essp");
                if (fileName != null) {
                    File file = new File(fileName);
                    if (file.exists()) {
                        Bitmap bitmap = ConverterUtils.loadBitmap(file);
                        if (bitmap != null) {
                            mViewModel.updateSignState(true, true, true);
                            imageMap.put("user_sign", bitmap);
                            imageMap.put("user_sign_file", fileName);
                            imageMap.put("user_sign2", bitmap);
                            imageMap.put("user_sign_file_2", fileName);
                            Set<String> signKeys = mContractImageView.getParameterKeysByType("usign");
                            if (signKeys != null && !signKeys.isEmpty()) {
                                for (String key : signKeys) {
                                    imageMap.put(key, bitmap);
                                }
                            }
                            Date date = new Date();
                            String dateStr = SDF.format(date);
                            imageMap.put("adate", dateStr);
                            imageMap.put("bdate", dateStr);
                            Set<String> dateKeys = mContractImageView.getParameterKeysByType("sign-date");
                            if (dateKeys != null && !dateKeys.isEmpty()) {
                                for (String dateKey : dateKeys) {
                                    imageMap.put(dateKey, dateStr);
                                }
                            }
                        }
                    }
                }
            }

            mContractImageView.updateParameters(imageMap);
        }
    }

    /**
     * The bank flag travels as "ewb", and the phone and name are prefilled from doctor info when
     * it has loaded.
     */
    private void startNameIdCardVerify(boolean verifyBank) {
        Intent intent = new Intent(this, IdCardUploadActivity.class);
        intent.putExtra("ewb", verifyBank);
        SignCheckResult result = mDoctorViewModel.getDoctorInfo().getValue();
        if (result != null) {
            intent.putExtra("user_phone", result.getPhone());
            intent.putExtra("user_name", result.getRealName());
        }

        RenewPlanContract planContract = mTemplateViewModel.getPlanContract().getValue();
        if (planContract != null) {
            SignIdentifyData data = planContract.getSingIdentify();
            // For a contract refused at audit (status 2) with earlier identity data, the earlier
            // images, company and bank details go to the upload screen along with the refusal
            // reason.
            if (data != null && planContract.getAudit_status() == 2) {
                intent.putExtra("/doctorIp/refuseReset", true);
                intent.putExtra("/doctorIp/refuseReason", result.getAuditReason());
                intent.putExtra("/doctorIp/oldIdentify_front", data.getIdCardFrontUrl());
                intent.putExtra("/doctorIp/oldIdentify_back", data.getIdCardBackUrl());
                intent.putExtra("/doctorIp/oldIdentify_bank", data.getBankUrl());
                intent.putExtra("/doctorIp/oldIdentify_company", data.getCompany());
                intent.putExtra("bank_branch_name", data.getBankBranchName());
                intent.putExtra("bank_province_name", data.getBankProvinceName());
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mCardUploadLauncher.launch(intent);
    }

    /**
     * Only the real name is prefilled, and only when it is not null.
     */
    private void startNameIdVerify() {
        Intent intent = new Intent(this, IdCardActivity.class);
        SignCheckResult result = mDoctorViewModel.getDoctorInfo().getValue();
        if (result != null) {
            String userName = result.getRealName();
            if (userName != null) {
                intent.putExtra("user_name", userName);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mNameIdVerifyLauncher.launch(intent);
    }

    private void startSignPad() {
        Intent intent = new Intent(this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mSignPadLauncher.launch(intent);
    }

    /**
     * When the JSON has an entry for the doctor type, the JSON alone decides. "noop" always jumps
     * to the named screen, and "need_idcard" jumps only if the template's needIdCard, as a string,
     * equals "sign-check-val". For example, a val of "1" with needIdCard 1 returns the jump name.
     * Anything else returns the sign pad.
     */
    private String calcSignJumpLogic() {
        Boolean state = mViewModel.getHaveSign().getValue();
        JSONObject root = mSignLogic.optJSONObject(String.valueOf(mDoctorType));
        if (root != null) {
            root.optJSONArray("steps");
            JSONObject signJumpJson = root.optJSONObject("all-steps");
            if (signJumpJson != null) {
                String signCheck = signJumpJson.optString("sign-check", "");
                if (!signCheck.isEmpty()) {
                    String signCheckJumpName = signJumpJson.optString("sign-check-jump", "");
                    if (!signCheckJumpName.isEmpty()) {
                        String signCheckValue = signJumpJson.optString("sign-check-val", "");
                        boolean check = "noop".equals(signCheck);
                        if (!check) {
                            SignatureTemplate template = mViewModel.getCurrentTemplate().getValue();
                            if (template != null && "need_idcard".equals(signCheck)) {
                                check = String.valueOf(template.getNeedIdCard()).equals(signCheckValue);
                            }
                        }
                        if (check) {
                            return signCheckJumpName;
                        }
                    }
                }
            }
            return SIGN_JUMP_SIGN_PAD;
        }
        // This fallback applies only without a JSON entry: type 3 needs a template with needIdCard
        // 1 to get name and ID, and type 4 always gets the full check.
        switch (mDoctorType) {
            case 3: {
                SignatureTemplate template = mViewModel.getCurrentTemplate().getValue();
                if (template != null && template.getNeedIdCard() == 1) {
                    return SIGN_JUMP_NAME_ID;
                }
                break;
            }
            case 4: {
                return SIGN_JUMP_NAME_ID_BANK_COMPANY;
            }
            default:
                break;
        }
        return SIGN_JUMP_SIGN_PAD;
    }

    /**
     * Loads the region layout from the template, then fills the validity dates and identity
     * fields. Contract dates win over the doctor's service dates, even when they are blank. Blank
     * dates default to today and to six months later minus one day, so starting on the 15th gives
     * an end on the 14th.
     */
    private void refreshContractParameters() {
        final SignatureTemplate template = mViewModel.getCurrentTemplate().getValue();
        if (template != null) {
            String pointsStr = template.getPointStr();
            if (pointsStr != null) {
                mContractImageView.loadRegionPointConfig(pointsStr);
                Map<String, Object> tempMap = new HashMap<>();
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date startDate = calendar.getTime();
                // 默认有效期为6个月
                calendar.add(Calendar.MONTH, 6);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                Date endDate = calendar.getTime();
                SignCheckResult check = mDoctorViewModel.getDoctorInfo().getValue();
                String from = null, to = null;
                RenewPlanContract contractResult = mTemplateViewModel.getPlanContract().getValue();
                if (contractResult != null) {
                    from = contractResult.getStartDate();
                    to = contractResult.getEndDate();
                } else if (check != null) {
                    from = check.getServiceStartDate();
                    to = check.getServiceEndDate();
                }

                // 协议有效期
                if (from != null) {
                    from = from.trim();
                }
                if (from == null || from.isEmpty()) {
                    from = SDF.format(startDate);
                }
                tempMap.put("from_date", from);
                if (to != null) {
                    to = to.trim();
                }
                if (to == null || to.isEmpty()) {
                    to = SDF.format(endDate);
                }
                tempMap.put("to_date", to);

                // Identity fields are put only when non-null, so a missing value leaves that
                // region as it was.
                if (check != null) {
                    String name = check.getRealName();
                    if (name != null) {
                        tempMap.put("user_name", name);
                    }
                    String phone = check.getPhone();
                    if (phone != null) {
                        tempMap.put("user_phone", phone);
                    }
                    String id = check.getIdCardNo();
                    if (id != null) {
                        tempMap.put("user_id", id);
                    }
                }
                mContractImageView.updateParameters(tempMap);
            }
        }
    }
}
