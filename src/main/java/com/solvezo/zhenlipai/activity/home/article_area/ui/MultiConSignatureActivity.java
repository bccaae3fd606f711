/*
 * Runs one page of a multi-template electronic contract signing flow: it shows a template image,
 * fills its fields, and chains to a fresh copy of itself for each later template. The static start
 * helpers pack the contract item, config rule JSON, eid, step and success-jump value into the
 * Intent, and onCreate reads them back. Contract data comes from the view models through LiveData
 * observers, and each update ends in refreshContractParameters writing values into the
 * ContractImageView. The sign button picks between the sign pad, the payment-method page and the
 * ID-card upload page. Their results all flow through updateSignPadResult into the same image
 * parameters, and the view model's next-sign and submit signals decide whether to relaunch for the
 * next template or finish with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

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
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel;
import com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel;
import com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.dimodule.AssetsLoader;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.dialog.ScynYikuInfoDialog;
import com.solvezo.zhenlipai.doctorip.dialog.SignTipDialog;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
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

/**
 * Implements the dialog's close listener so that onRefuse opens the ID-card upload page and
 * onAgree starts a sync whose success opens the sign pad.
 */
public class MultiConSignatureActivity extends Hilt_MultiConSignatureActivity implements ScynYikuInfoDialog.CloseDialogListener{
    public static final String EXTRA_CONTRACT_INFO = "esmcii";
    public static final String EXTRA_STEP = "estemp_step";
    public static final String EXTRA_CONFIG_RULE = "configRule";
    public static final String EXTRA_IS_CHANGE_INFO = "changeInfo";
    public static final String EXTRA_SUCCESS_JUMP = "successJump",EXTRA_SIGNTIP_TAG ="refuse-tip";
    private static final String SIGN_JUMP_SYNC_OR_IDENTIFY = "sync+name+id+bank+company";
    private static final String SIGN_JUMP_SYNC_OR_METHOD_IDENTIFY ="sync+name+method+sign";
    private static final String SIGN_JUMP_NAME_ID ="name+id";
    private static final String SIGN_JUMP_NAME_ID_BANK_COMPANY="name+id+bank+company";
    private static final String SIGN_JUMP_SIGN_PAD="sign-pad";
    /**
     * Date pattern used both for default service start and end dates and for the sign date stamped
     * next to a drawn signature.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat SDF_CN = new SimpleDateFormat("yyyy年MM月dd日");
    private ContractImageView mContractImageView;
    private MultiContractItem mMultiContractItem;
    private MultiContractViewModel contractViewModel;
    private JSONObject mSignLogic;
    private MultiSignLogicViewModel mViewModel;
    private MultiContractInfoViewModel mContractInfoViewModel;
    private FileLoaderViewModel mFileLoaderViewModel;
    /**
     * Comes from the "eid" extra, which the start helpers write only when it is positive, so it
     * stays 0 otherwise; a positive value makes a card-upload result refresh the contract list for
     * that id.
     */
    private int mEID;
    /**
     * Raw config rule JSON text from the Intent; the only key read in this class is "pay_way", and
     * a missing or unparsable rule counts as pay_way 0.
     */
    private String mConfigRule;
    /**
     * Set to "none" when the extra is absent; any value containing "Single" (case-sensitive) makes
     * a successful signing also open the reviewing route.
     */
    private String mSuccessJump;
    /**
     * Change mode: selects the matching contract by plan and sign id, and prefers supplement
     * templates over the normal ones.
     */
    private boolean mChangeInfo;
    private Intent logicData;
    /**
     * mSignPadLauncher serves both the sign pad and the payment-method page, and every launcher
     * except mSelfNextLauncher passes an OK result to updateSignPadResult.
     */
    private ActivityResultLauncher<Intent> mSignPadLauncher,mNameIdVerifyLauncher, mCardUploadLauncher, mSelfNextLauncher;
    private ActivityResultLauncher<Intent> mSignUpLauncher;
    private MultiYiKuInfoViewModel yiKuInfoViewModel;
    private View mRoot;

    /**
     * Starts mSignLogic as an empty object so it is non-null even when the asset is missing or
     * fails to parse in onCreate.
     */
    public MultiConSignatureActivity() {
        mSignLogic = new JSONObject();
    }

    /**
     * Convenience overload that uses "none" as the success jump, so the reviewing route is never
     * opened.
     */
    public static void startSignature(Activity context, MultiContractItem info,int step, ActivityResultLauncher<Intent> launcher) {
        startSignature(context,info,step,"none",launcher);
    }

    /**
     * Step 0 adds CLEAR_TOP so any existing instance above the caller is cleared; a null launcher
     * falls back to startActivity, so no result comes back to the caller.
     */
    public static void startSignature(Activity context, MultiContractItem info, int step,String successJump,ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, MultiConSignatureActivity.class);
        if (step == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(EXTRA_CONTRACT_INFO, info);
        intent.putExtra(EXTRA_STEP, step);
        intent.putExtra(EXTRA_SUCCESS_JUMP,successJump);
        if(launcher != null){
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Passes the contract response's config rule text through unchanged; a null response leaves
     * the extra out, and mConfigRule then stays null.
     */
    public static void startSignature(Activity context,int eid,MultiContractResp contractResp, MultiContractItem info,
                                      int step,String successJump,ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, MultiConSignatureActivity.class);
        if (step == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if(contractResp != null){
            intent.putExtra(EXTRA_CONFIG_RULE,contractResp.getConfigRuleJson());
        }
        if (info != null) {
            intent.putExtra(EXTRA_CONTRACT_INFO, info);
        }
        if (eid > 0) {
            intent.putExtra("eid", eid);
        }
        intent.putExtra(EXTRA_STEP, step);
        intent.putExtra(EXTRA_SUCCESS_JUMP,successJump);
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    //合并合同配置规则与广告配置规则，同名键以后者为准
    public static void startSignature(Activity context, AdvertisementResp advertisementResp,MultiContractResp contractResp,
                                      MultiContractItem info,int step,String successJump,ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, MultiConSignatureActivity.class);
        if (step == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Keys are copied in order, so a later put replaces an earlier one: contract rule
        // {"pay_way":0,"a":1} followed by ad rule {"pay_way":2} gives {"pay_way":2,"a":1}.
        JSONObject jsonObject = new JSONObject();
        if(contractResp != null){
            String configRuleJson = contractResp.getConfigRuleJson();
            if(configRuleJson != null) {
                try {
                    JSONObject jsonTemp = new JSONObject(configRuleJson);
                    Iterator<String> it = jsonTemp.keys();
                    while (it.hasNext()) {
                        String k = it.next();
                        jsonObject.put(k, jsonTemp.opt(k));
                    }
                } catch (JSONException e) { }

            }
        }
        if (info != null) {
            intent.putExtra(EXTRA_CONTRACT_INFO, info);
        }
        // Starts at -1 so the "eid" extra is written only when the advertisement supplies a
        // positive id.
        int eid = -1;
        if(advertisementResp != null){
            eid = advertisementResp.getDoctorEnlistTypeId();
            Map<String, Object> configRuleMap = advertisementResp.getConfigRuleMap();
            if(configRuleMap != null && configRuleMap.containsKey("config_rule")){
                String configRule = (String) configRuleMap.get("config_rule");
                try {
                    JSONObject jsonTemp = new JSONObject(configRule);
                    Iterator<String> it = jsonTemp.keys();
                    while (it.hasNext()) {
                        String k = it.next();
                        jsonObject.put(k, jsonTemp.opt(k));
                    }
                } catch (JSONException e) { }
            }
        }
        // Always written, even as "{}" when neither source supplied valid JSON, so mConfigRule is
        // non-null on this path.
        intent.putExtra(EXTRA_CONFIG_RULE,jsonObject.toString());
        if (eid > 0) {
            intent.putExtra("eid", eid);
        }
        intent.putExtra(EXTRA_STEP, step);
        intent.putExtra(EXTRA_SUCCESS_JUMP,successJump);
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as the contract-response overload, but the caller supplies the rule as a JSONObject
     * that is stored as its string form.
     */
    public static void startSignatureEX(Activity context, int eid, JSONObject eidConfigRule, MultiContractItem info,
                                        int step, String successJump, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, MultiConSignatureActivity.class);
        if (step == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if(eidConfigRule != null){
            intent.putExtra(EXTRA_CONFIG_RULE,eidConfigRule.toString());
        }
        if (info != null) {
            intent.putExtra(EXTRA_CONTRACT_INFO, info);
        }
        if (eid > 0) {
            intent.putExtra("eid", eid);
        }
        intent.putExtra(EXTRA_STEP, step);
        intent.putExtra(EXTRA_SUCCESS_JUMP,successJump);
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Always adds CLEAR_TOP, unlike the step-based helpers, and copies only what the bundle holds;
     * without EXTRA_SUCCESS_JUMP in it, onCreate falls back to "none".
     */
    public static void startSignatureEX(Activity context,Bundle bundle,ActivityResultLauncher<Intent> launcher ) {
        Intent intent = new Intent(context, MultiConSignatureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundle != null ) intent.putExtras(bundle);
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before any observer is attached, because the observers below depend
        // on mChangeInfo, mMultiContractItem and mSuccessJump.
        super.onCreate(savedInstanceState);
        final Intent data = getIntent();
        if (data.hasExtra(EXTRA_CONTRACT_INFO)) {
            //协议合同项目
            mMultiContractItem = data.getParcelableExtra(EXTRA_CONTRACT_INFO);
        }
        if (data.hasExtra("eid")){
            mEID = data.getIntExtra("eid",0);
        }
        if(data.hasExtra(EXTRA_CONFIG_RULE)){
            mConfigRule = data.getStringExtra(EXTRA_CONFIG_RULE);
        }
        if(data.hasExtra(EXTRA_SUCCESS_JUMP)){mSuccessJump = data.getStringExtra(EXTRA_SUCCESS_JUMP);}else{mSuccessJump = "none";}
        if(data.hasExtra(EXTRA_IS_CHANGE_INFO)){
            mChangeInfo = data.getBooleanExtra(EXTRA_IS_CHANGE_INFO,false);
        } else {
            mChangeInfo = false;
        }
        // Data binding inflates the layout, and setting the lifecycle owner lets the layout's
        // LiveData bindings update while this activity is active.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.multi_docip_sign_step_activity);
        binding.setLifecycleOwner(this);
        mRoot = binding.getRoot();
        setTitle("电子签章");
        View viewBack = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if(viewBack != null){
            viewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mContractImageView = mRoot.findViewById(R.id.docip_contract_show_image_view);
        ViewModelProvider provider = new ViewModelProvider(this);
        contractViewModel = provider.get(MultiContractViewModel.class);
        mViewModel = provider.get(MultiSignLogicViewModel.class);
        mContractInfoViewModel = provider.get(MultiContractInfoViewModel.class);
        mFileLoaderViewModel = provider.get(FileLoaderViewModel.class);
        yiKuInfoViewModel = provider.get(MultiYiKuInfoViewModel.class);
        // Replaces the empty default only when the asset text is non-empty and parses as JSON;
        // otherwise mSignLogic keeps the constructor's empty object.
        String logicResp = AssetsLoader.loadAssets(this, "docip/signv3/logic.json");
        if(logicResp != null && !logicResp.isEmpty()){
            try {
                mSignLogic = new JSONObject(logicResp);
            } catch (JSONException e) {
            }
        }
        //合同加载
        contractViewModel.getContractResp().observe(this, contractResp -> {
            if(contractResp != null){
                final List<MultiContractItem> contractItems = contractResp.getContractList();
                if(contractItems != null && !contractItems.isEmpty()){
                    MultiContractItem tempItem = null;
                    // In change mode the item passed in is matched by both plan id and sign id;
                    // with no match, or outside change mode, the first list entry is used, e.g.
                    // ids that appear nowhere in the list select index 0.
                    if(mChangeInfo && mMultiContractItem != null){
                        for(MultiContractItem t: contractItems){
                            if(t.getPlanId() == mMultiContractItem.getPlanId()
                                && t.getSignId() == mMultiContractItem.getSignId()){
                                //计划Id和签约id 匹配
                                tempItem = t;
                                break;
                            }
                        }
                    }
                    mMultiContractItem = tempItem == null ? contractItems.get(0) : tempItem;
                    refreshContractParameters();
                }
            }
        });
        ActivityResultContracts.StartActivityForResult result = new ActivityResultContracts.StartActivityForResult();
        // One result contract instance is shared by three registrations; all of them must be
        // registered in onCreate before the activity is started.
        mSignPadLauncher = registerForActivityResult(result, (result1) -> {
            if(result1 != null && result1.getResultCode() == Activity.RESULT_OK){
                updateSignPadResult(result1.getData());
            }
        });
        mNameIdVerifyLauncher = registerForActivityResult(result, (result1) -> {
            if(result1 != null && result1.getResultCode() == Activity.RESULT_OK){
                updateSignPadResult(result1.getData());
            }
        });
        // After the card upload succeeds, the entered data is applied first, and then the contract
        // list is reloaded when an eid is known, so the refreshed item replaces mMultiContractItem
        // through the observer above.
        mCardUploadLauncher = registerForActivityResult(result, (result1) -> {
            if(result1 != null && result1.getResultCode() == Activity.RESULT_OK){
                updateSignPadResult(result1.getData());
                if(mEID > 0){
                    contractViewModel.refreshList(mEID,null);
                } else {
                    logicData = null;
                }
            }
        });
        // Receives the result of the next-template copy of this activity; an OK there sets OK here
        // and finishes, so a chain of copies unwinds one by one back to the first caller.
        mSelfNextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result1) -> {
           Log.d("DDI","Check003 - selfNext result: "+result1 +" @ "+this);
           if(result1 != null && result1.getResultCode() == Activity.RESULT_OK){
               setResult(RESULT_OK);
               Log.d("DDI","Check003 - selfNext result: OK finish "+this);
               finish();
           }
        });
        // Result of the web signing page opened from the YzhInfo observer; on OK it finishes the
        // same way as a direct submit success.
        mSignUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result1) -> {
            if(result1 != null && result1.getResultCode() == Activity.RESULT_OK){
                if(mSuccessJump.contains("Single")){
                    Bundle successJumpBundle = new Bundle();
                    successJumpBundle.putString("successJump",mSuccessJump);
                    FeatureRouter.getInstance().startFeatureComponent(context,
                            "/docip/protocol/reviewing", successJumpBundle,null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        //错误输出
        yiKuInfoViewModel.getErrorInfo().observe(this,errorInfo -> {
            // Toasts only when a message is present; a null message shows nothing.
            if(errorInfo.stateMessage!=null) Toast.makeText(this,errorInfo.stateMessage,Toast.LENGTH_SHORT).show();
        });
        //同步成功
        yiKuInfoViewModel.getSyncSuccess().observe(this,syncSuccess -> {
           // Reached after onAgree triggers the sync; a true result goes straight to the sign pad.
           if (syncSuccess == true){
               startSignPad();
           }
        });
        // Hands the view model and, below, the click processor to the layout through generated
        // binding variable ids.
        binding.setVariable(23, mViewModel);
        //按钮点击监听
        binding.setVariable(17, new SignatureOperationProcessor() {
            @Override
            public void processSignClick(View view) {
                //目前签章第一步逻辑如下
                int status = mMultiContractItem.getStatus();
                // Status 2 is the audit-failed case, which the dialog logic below also checks, and
                // it chooses the next page from the audit step rather than from
                // checkContractSkipStepWithSelectPayType.
                if(status == 2) {
                    //审核失败 - 需要从审核不通过接口规则 直接发起认证
                    String auditStep = mMultiContractItem.getAuditStep();
                    String mustBeStep = null;
                    if(auditStep != null && !auditStep.isEmpty()){
                       // A JSON array becomes "signature" only when every non-empty entry is
                       // "signature"; any other entry forces "upload_signature", e.g.
                       // ["signature","bank"] gives upload_signature and ["signature"] gives
                       // signature.
                       if(auditStep.startsWith("[")){
                           //是数组
                           try{
                               JSONArray jsonArray = new JSONArray(auditStep);
                               int len = jsonArray.length();
                               boolean hasSign = false;
                               // An empty array or a parse failure leaves mustBeStep null, which
                               // falls through to the sign pad below.
                               if(len > 0){
                                   for(int i=0;i<len;i++){
                                       final String stepItem = jsonArray.getString(i);
                                       if(stepItem != null && !stepItem.isEmpty()){
                                           if(!stepItem.equals("signature")){
                                               mustBeStep = "upload_signature";
                                               //出现其他步骤时以上传签章为准
                                               hasSign = false;
                                               break;
                                           } else {
                                               hasSign = true;
                                           }
                                       }
                                   }
                                   if(hasSign){
                                       //数组中仅有签章步骤
                                       mustBeStep = "signature";
                                   }
                               }
                           }catch (Exception e){
                               mustBeStep = null;
                           }
                       } else {
                           // A plain string is used as the step as-is, so any value other than the
                           // two known names also opens the sign pad.
                           mustBeStep = auditStep;
                       }
                    }
                    if("signature".equals(mustBeStep)){
                        //直接签章
                        startSignPad();
                    } else if("upload_signature".equals(mustBeStep)){
                        //选择支付方式
                        startPaymentMethod();
                    } else {
                        startSignPad();
                    }
                    return;
                }
                // Status other than 2: the payment page is used when the contract asks for an
                // upload or when identity data is missing or has a status other than 1; only a
                // status-1 identity with a signature step goes straight to the pad.
                final String skipStep = checkContractSkipStepWithSelectPayType();
                SignIdentifyData data = mMultiContractItem.getSignIdentify();
                if("upload_signature".equals(skipStep)
                   || data == null || data.getStatus() != 1){
                    //认证信息未通过或需上传签章
                    startPaymentMethod();
                } else {
                    //认证已通过，直接签章
                    startSignPad();
                }
            }

            @Override
            public void reSignClick(View view) {
                // Re-signing skips every routing check and always reopens the pad.
                startSignPad();
            }

            @Override
            public void processSubmitClick(View view) {
                // Submission goes to the view model with the image view, and the outcome arrives
                // through getSubmitSuccess or getYzhInfoResp below.
                mViewModel.confirmSignature2(mContractImageView);
            }
        });

        mContractInfoViewModel.getContractItem().observe(this, contractItem -> {
            if(contractItem != null){

                List<SignatureTemplate> templates = contractItem.getSignatureTemplates();
                // Supplement templates replace the normal ones only when the list is non-empty;
                // e.g. an empty supplement list in change mode falls back to
                // getSignatureTemplates.
                if(mChangeInfo){
                    List<SignatureTemplate> changeTemplates = contractItem.getSignSupplementTemplate();
                    if(changeTemplates != null && !changeTemplates.isEmpty()){
                        templates = changeTemplates;
                    }
                }
                boolean hasTemplates = false;
                if (templates != null && !templates.isEmpty()) {
                    hasTemplates = true;
                }
                // Change mode and normal mode refresh the view model through different methods;
                // with no templates neither runs and a snackbar reports the load failure.
                if(hasTemplates) {
                    if (mChangeInfo) {
                        //变更单刷新
                        mViewModel.refreshForChange(contractItem,templates);
                    } else {
                        //刷新合同
                        mViewModel.refreshPlanContract(contractItem);
                    }
                }
                if(!hasTemplates){
                    Snackbar.make(mRoot,"协议加载失败", Snackbar.LENGTH_LONG).show();
                }
                int step = mViewModel.getStep();
                // The audit-failure dialog is shown only on the first page of the chain and only
                // with a non-empty reason, so later copies do not repeat it.
                if(step == 0) {
                    //只在第一步提示
                    int status = contractItem.getStatus();
                    //审核失败时展示失败信息
                    if (status == 2) {
                        final String reason = contractItem.getAuditReason();
                        if(!TextUtils.isEmpty(reason)){
                            final FragmentManager fragmentManager = getSupportFragmentManager();
                            SignTipDialog dialog = SignTipDialog.createInstance("请按如下提示修改并重新签署",
                                "您的签约审核未通过",reason);
                            dialog.show(fragmentManager,EXTRA_SIGNTIP_TAG);
                        }
                    }
                }
            }
        });
        mViewModel.getLoading().observe(this, loading -> {
            Log.d("DAC", "loading: " + loading);
        });
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if(errorInfo != null) {
                // Shows the view model's state message whenever a non-null error arrives.
                Snackbar.make(mRoot,errorInfo.stateMessage, Snackbar.LENGTH_LONG).show();
            }
        });
        mViewModel.getContractImageFile().observe(this, imageFile -> {
            // Loading ends before any checks, so a missing file still clears the loading state.
            mViewModel.finishLoading();
            if(imageFile == null || !imageFile.exists()) return;
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Decodes at the container's width once it is laid out, otherwise at the screen width;
            // e.g. before layout getWidth() is 0 and dm.widthPixels is used.
            int size = dm.widthPixels;
            int containerWidth = mContractImageView.getWidth();
            if(containerWidth > 0) size = containerWidth;
            Bitmap imgBm = ConverterUtils.loadBitmap(imageFile,size);
            if(imgBm != null){
                mContractImageView.setContractBitmap(imgBm);
                // Parameters are written again after the bitmap is set, so the field values apply
                // to the new image.
                refreshContractParameters();
            }
        });
        mViewModel.getSubmitSuccess().observe(this, success -> {
            // A null value is ignored and false changes nothing; only true shows the toast, sets
            // RESULT_OK and finishes.
            if(success == null) {
                return;
            }
            if(success.booleanValue()){
                Toast.makeText(this,"签署成功",Toast.LENGTH_SHORT).show();
                if(mSuccessJump.contains("Single")){
                    Bundle successJumpBundle = new Bundle();
                    successJumpBundle.putString("successJump",mSuccessJump);
                    FeatureRouter.getInstance().startFeatureComponent(MultiConSignatureActivity.this,
                            "/docip/protocol/reviewing", successJumpBundle,null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        mViewModel.getYzhInfoResp().observe(this, new Observer<YzhInfo>() {
            @Override
            public void onChanged(YzhInfo yzhInfo) {
                // With a URL the signing continues in a web page whose result comes back through
                // mSignUpLauncher; without one the submit counts as complete and finishes like a
                // direct success.
                if(yzhInfo != null && !TextUtils.isEmpty(yzhInfo.getUrl())){
                    //jump
                    final Intent intent = new Intent();
                    intent.putExtra("url", yzhInfo.getUrl());
                    intent.putExtra("extra_with_cache", false);
                    // The user agent string joins manufacturer, model, user id and user name with
                    // dashes, ending in a fixed version and a trailing dash.
                    String uaInfo = "yzjweb-android-" + Build.MANUFACTURER + "-"
                            + Build.MODEL + "-" + userId + "-"
                            + userName + "-8.72" + "-";
                    intent.putExtra("uaInfo", uaInfo);
                    intent.putExtra("uid", userId);
                    intent.putExtra("ver", "8.72");
                    String versionName = VersionManage.getAppVersionName(context);
                    JSONObject appInfoJson = new JSONObject();
                    try {
                        appInfoJson.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                        appInfoJson.put("platform", "android");
                        appInfoJson.put("app_ver_code", versionName);
                        appInfoJson.put("version", "13.6");
                        appInfoJson.put("source", "yk");
                        appInfoJson.put("user_id",userId);
                        appInfoJson.put("userid",userId);
                        appInfoJson.put("usertoken",token);
                        appInfoJson.put("username",userName);
                    } catch (Exception e) {
                    }
                    intent.putExtra("appInfo", appInfoJson.toString());
                    // Only the Intent's extras are passed on; the Intent itself serves as a bundle
                    // builder and is never started.
                    FeatureRouter.getInstance().startComponentForResult("/web/x5/simple",mSignUpLauncher,intent.getExtras());
                } else {
                    Toast.makeText(context,"签署成功",Toast.LENGTH_SHORT).show();
                    if(mSuccessJump.contains("Single")){
                        Bundle successJumpBundle = new Bundle();
                        successJumpBundle.putString("successJump",mSuccessJump);
                        FeatureRouter.getInstance().startFeatureComponent(context,
                            "/docip/protocol/reviewing", successJumpBundle,null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        mViewModel.getNeedJumpToNextSign().observe(this, nextIndex -> {
            // The view model's template list decides whether another page exists; with none this
            // page simply finishes without a result.
            final List<SignatureTemplate> templates = mViewModel.getTemplates().getValue();
            if(templates == null || templates.isEmpty()){
                finish();
            } else {
                // The index received is the current one, so the next is index + 1: with 3
                // templates, index 0 launches step 1 and index 2 gives 3, which is not below 3, so
                // nothing launches.
                int next = nextIndex + 1;
                if(next < templates.size()){
                    final Intent nextIntent = new Intent(MultiConSignatureActivity.this, MultiConSignatureActivity.class);
                    // All current extras, such as config rule, eid and change flag, carry over,
                    // and then item, step and success jump are overwritten with the current
                    // values.
                    nextIntent.putExtras(getIntent());
                    nextIntent.putExtra(EXTRA_CONTRACT_INFO, mMultiContractItem);
                    nextIntent.putExtra(EXTRA_STEP, next);
                    nextIntent.putExtra(EXTRA_SUCCESS_JUMP, mSuccessJump);
                    mSelfNextLauncher.launch(nextIntent);
                }
            }
        });
        mFileLoaderViewModel.getFileMap().observe(this, new Observer<Map<String, File>>() {
            @Override
            public void onChanged(Map<String, File> fileMap) {
                if(fileMap != null && !fileMap.isEmpty()){
                    Set<String> keys = fileMap.keySet();
                    Map<String,Object> map = mContractImageView.getParameters();
                    for(String key:keys){
                        File f = fileMap.get(key);
                        if(map.containsKey(key)){
                            // The field name read from the URL entry becomes the target key; its
                            // old value is removed and replaced by the decoded bitmap, and it
                            // stays removed if decoding fails.
                            String pk = (String) map.get(key);
                            map.remove(pk);
                            //加载
                            Bitmap bm = null;
                            if(f != null && f.exists()){
                                try {
                                    // Decoding is capped at size 512, and any Throwable is logged
                                    // so one bad file does not stop the rest of the map.
                                    bm = ConverterUtils.loadBitmap(f,512);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                            if(bm != null){
                                map.put(pk,bm);
                            }
                        }
                    }
                    mContractImageView.updateParameters(map);
                }
            }
        });

    }

    /**
     * Resolves the step name in order: "skipStep" from the contract config, then selectPayType,
     * then the audit step, then otherAgain, and finally "signature"; each stage runs only while
     * the step is still null or empty.
     */
    private String checkContractSkipStepWithSelectPayType() {
        String step = null;
        final String config = mMultiContractItem.getContractConfig();
        if(!TextUtils.isEmpty(config)){
            try {
                JSONObject jsonObject = new JSONObject(config);
                // optString with a null fallback keeps a missing key as null, so the next stage
                // still runs.
                step = jsonObject.optString("skipStep",null);
            } catch (Exception e) {}
        }
        if(step == null || step.isEmpty()){
            int selectPayType = mMultiContractItem.getSelectPayType();
            // Pay type 2 means signing directly and 1 means uploading; any other value moves on to
            // the audit step.
            if(selectPayType == 2){
                step = "signature";
            } else if(selectPayType == 1){
                step = "upload_signature";
            }
            if(step == null || step.isEmpty()){
                String auditStep = mMultiContractItem.getAuditStep();
                if(!TextUtils.isEmpty(auditStep)) {
                    // Same array rule as the sign click: e.g. ["signature","signature"] gives
                    // signature and ["id","signature"] gives upload_signature, while an empty
                    // array or bad JSON leaves the step empty.
                    if (auditStep.startsWith("[")) {
                        //是数组
                        try {
                            JSONArray jsonArray = new JSONArray(auditStep);
                            int len = jsonArray.length();
                            boolean hasSign = false;
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    final String stepItem = jsonArray.getString(i);
                                    if (stepItem != null && !stepItem.isEmpty()) {
                                        if (!stepItem.equals("signature")) {
                                            step = "upload_signature";
                                            //出现其他步骤时以上传签章为准
                                            hasSign = false;
                                            break;
                                        } else {
                                            hasSign = true;
                                        }
                                    }
                                }
                                if (hasSign) {
                                    //数组中仅有签章步骤
                                    step = "signature";
                                }
                            }
                        } catch (JSONException e) {
                        }
                    } else {
                        step = auditStep;
                    }
                }
            }
        }
        if(step == null || step.isEmpty()) {
            //不审核的情况
            int otherAgain = mMultiContractItem.getOtherAgain();
            if(otherAgain == 0){
                step = "signature";
            } else if(otherAgain == 1){
                step = "upload_signature";
            }
        }
        // The final default makes the return value never null or empty.
        if(step == null || step.isEmpty()){
            step = "signature";
        }
        return step;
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns a child page's result extras into image parameters; only the extras present are
     * written, so values already on the image stay unless replaced.
     */
    private void updateSignPadResult(Intent data){
        if(data != null){
            Map<String, Object> store = new HashMap<>();
            if(data.hasExtra("user_id")){
                final String id = data.getStringExtra("user_id");
                store.put("user_id", id);
            }
            if(data.hasExtra("user_name")){
                final String name = data.getStringExtra("user_name");
                store.put("user_name", name);
                // The same name goes to both the user and "b_" keys so that both template fields
                // show it.
                store.put("b_user_name",name);
            }
            if(data.hasExtra("bank")){
                final String bank = data.getStringExtra("bank");
                store.put("bank", bank);
                // Bank name and branch are read whenever "bank" is present and may be stored as
                // null if those extras are missing.
                final String bankName = data.getStringExtra("bank_name");
                store.put("bank_name",bankName);
                final String branchName =data.getStringExtra("bank_branch_name");
                store.put("bank_branch_name",branchName);
            }
            if(data.hasExtra("bank_province_name")){
                final String province = data.getStringExtra("bank_province_name");
                // A null province is stored as an empty string so the field is cleared rather than
                // skipped.
                if(province != null){
                    store.put("bank_province_name", province);
                } else {
                    store.put("bank_province_name", "");
                }
            }
            if(data.hasExtra("company")){
                final String company = data.getStringExtra("company");
                store.put("company", company);
            }
            if(data.hasExtra("bank_mobile")){
                final String phone = data.getStringExtra("bank_mobile");
                store.put("bank_mobile", phone);
            }
            if(data.hasExtra("id_front")){
                final String url = data.getStringExtra("id_front");
                // The key is the URL and the value is the field name; the file fetched here is
                // matched back by the fileMap observer, which replaces it with a bitmap.
                store.put(url,"id_front");
                mFileLoaderViewModel.fetchFileUrl(this,url);
            }
            if(data.hasExtra("esid_f_l")){
                final String local = data.getStringExtra("esid_f_l");
                if(local != null && !local.isEmpty()){
                    try{
                        Uri uri = Uri.parse(local);
                        store.put("id_front_local", local);
                        // A local front image is compressed to 512 and loaded at 512; any failure
                        // is swallowed and leaves only the "id_front_local" entry.
                        File file = ImageCompressor.compressImage(this,uri,512, true);
                        if(file != null && file.exists()){
                            Bitmap fb = ConverterUtils.loadBitmap(file,512);
                            store.put("id_front",fb);
                        }
                    }catch (Throwable t){
                    }
                }
            }
            if(data.hasExtra("id_back")){
                final String url = data.getStringExtra("id_back");
                store.put(url,"id_back");
                mFileLoaderViewModel.fetchFileUrl(this,url);
            }
            if(data.hasExtra("esid_b_l")){
                final String local = data.getStringExtra("esid_b_l");
                if(local != null && !local.isEmpty()){
                    store.put("id_back_local", local);
                    try{
                        Uri uri = Uri.parse(local);
                        File file = ImageCompressor.compressImage(this,uri,512, true);
                        if(file != null && file.exists()){
                            // The back image is loaded without a size, unlike the front; failures
                            // again leave just the "id_back_local" entry.
                            Bitmap fb = ConverterUtils.loadBitmap(file);
                            store.put("id_back",fb);
                        }
                    }catch (Throwable t){
                    }
                }
            }
            // "essp" is a signature image path; the bitmap goes under fixed keys and every
            // template key of type "usign", and today's date under fixed keys and every
            // "sign-date" key.
            if(data.hasExtra("essp")){
                final String path = data.getStringExtra("essp");
                if(path != null){
                    File file = new File(path);
                    if(file.exists()){
                        Bitmap bm = ConverterUtils.loadBitmap(file);
                        if(bm != null){
                            // The sign state is updated only after the bitmap decodes, so an
                            // unreadable file leaves it unchanged.
                            mViewModel.updateSignState(true,true,true);
                            store.put("user_sign",bm);
                            store.put("user_sign_file",path);
                            store.put("user_sign2",bm);
                            store.put("user_sign_file_2",path);
                            Set<String> set = mContractImageView.getParameterKeysByType("usign");
                            if(set != null && !set.isEmpty()){
                                for(String key:set){
                                    store.put(key,bm);
                                }
                            }
                            final Date date = new Date();
                            final String today = SDF.format(date);
                            store.put("adate",today);
                            store.put("bdate",today);
                            set = mContractImageView.getParameterKeysByType("sign-date");
                            if(set != null && !set.isEmpty()){
                                for(String key:set){
                                    store.put(key,today);
                                }
                            }
                        }
                    }

                }
            }
            if(data.hasExtra("user_phone")){
                final String phone = data.getStringExtra("user_phone");
                store.put("user_phone", phone);
            }
            // Every collected value is applied in one update call, even when the store is empty.
            mContractImageView.updateParameters(store);
        }
    }

    /**
     * pay_way defaults to 0 when the rule is null, unparsable or lacks the key; 0 opens the
     * payment-method page, and any other value goes straight to ID-card upload with that value.
     */
    private void startPaymentMethod() {

        int PAY_WAY_ZSJ = 0;
        int pay_way = PAY_WAY_ZSJ;
        if(mConfigRule != null && !TextUtils.isEmpty(mConfigRule)){
            try{
                pay_way = new JSONObject(mConfigRule).optInt("pay_way",PAY_WAY_ZSJ);
            } catch (JSONException e){
            }
        }

        if(pay_way == PAY_WAY_ZSJ) {
            //支付方式选择页面
            final Intent intent = new Intent(this, MultiPaymentMethodActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra(EXTRA_CONTRACT_INFO, mMultiContractItem);
            if (mConfigRule != null) {
                intent.putExtra(EXTRA_CONFIG_RULE, mConfigRule);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The payment page uses the sign pad launcher, so its OK result also goes through
            // updateSignPadResult.
            mSignPadLauncher.launch(intent);
        }else{
            startNameIdCardVerify(pay_way);
        }
    }

    private void startNameIdCardVerify(final int payWay) {
        final Intent intent = new Intent(this, MultiIdCardUploadActivity.class);
        intent.putExtras(getIntent());
        // pay_way 2 sets "ewk" true and "ewb" false and 1 sets the opposite; other values add
        // neither extra.
        if(payWay == 2){
            intent.putExtra("ewk",true);
            intent.putExtra("ewb",false);
        }else if(payWay == 1){
            intent.putExtra("ewk",false);
            intent.putExtra("ewb",true);
        }
        if (mConfigRule != null) {
            intent.putExtra(EXTRA_CONFIG_RULE, mConfigRule);
        }
        if(mMultiContractItem != null){
            intent.putExtra("contractType",mMultiContractItem.getType());
            //认证信息
            final DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
            final SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
            // Phone priority: the registration phone, then the doctor identity's mobile, then the
            // sign identity's mobile; if all are null, the registration phone is written again, so
            // "user_phone" is always present.
            String phone = mMultiContractItem.getRegisterPhone();
            if(doctorIdentify != null){
                if(TextUtils.isEmpty(phone)){
                    phone = doctorIdentify.getUserMobile();
                }
                intent.putExtra("user_name", doctorIdentify.getRealName());
            }
            if(TextUtils.isEmpty(phone) && signIdentifyData != null){
                phone = signIdentifyData.getMobile();
            }
            if(phone != null){
                intent.putExtra("user_phone",phone);
            } else {
                phone = mMultiContractItem.getRegisterPhone();
                intent.putExtra("user_phone",phone);
            }

            // A non-zero sign identity id marks a resubmission, so the old images, company, bank
            // details and audit reason are passed for prefilling.
            if(signIdentifyData != null && signIdentifyData.getSignIdentifyId() != 0){
                intent.putExtra("/doctorIp/refuseReset",true);
                intent.putExtra("/doctorIp/refuseReason",mMultiContractItem.getAuditReason());
                intent.putExtra("/doctorIp/oldIdentify_front",signIdentifyData.getIdCardFrontUrl());
                intent.putExtra("/doctorIp/oldIdentify_back",signIdentifyData.getIdCardBackUrl());
                intent.putExtra("/doctorIp/oldIdentify_bank",signIdentifyData.getBankUrl());
                intent.putExtra("/doctorIp/oldIdentify_company",signIdentifyData.getCompany());
                intent.putExtra("bank_province_name",signIdentifyData.getBankProvinceName());
                intent.putExtra("bank_branch_name",signIdentifyData.getBankBranchName());
            }

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The card-upload launcher applies the result and may reload the contract list, as
        // described in onCreate.
        mCardUploadLauncher.launch(intent);
    }

    /**
     * Fills name and phone from the doctor identity, falling back to the sign identity's mobile
     * when the first is empty, and omits any value that is null.
     */
    private void startNameIdVerify(){
        final Intent intent = new Intent(this, IdCardActivity.class);
        DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
        SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
        String phone = null;
        if(doctorIdentify != null){
            final String name = doctorIdentify.getRealName();
            if(name != null){
                intent.putExtra("user_name", name);
            }
            phone = doctorIdentify.getUserMobile();
        }
        if(TextUtils.isEmpty(phone) && signIdentifyData != null){
            phone = signIdentifyData.getMobile();
        }
        if(phone != null){
            intent.putExtra("user_phone",phone);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mNameIdVerifyLauncher.launch(intent);
    }

    /**
     * The sign pad gets no extras; its "essp" path result is handled in updateSignPadResult.
     */
    private void startSignPad(){
        final Intent intent = new Intent(this,MultiSignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mSignPadLauncher.launch(intent);
    }

    /**
     * Loads region points for the current template and then builds field values; with no template
     * or no point string it returns before touching the image.
     */
    private void refreshContractParameters(){
        SignatureTemplate template = mViewModel.getCurrentTemplate().getValue();
        if(template == null) return;
        String template_str = template.getPointStr();
        if(template_str != null){
            mContractImageView.loadRegionPointConfig(template_str);
        } else {
            return;
        }
        Map<String,Object> store = new HashMap<>();
        //日期
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        Date currentDate = instance.getTime();
        //默认6个月
        instance.add(Calendar.MONTH,6);
        instance.add(Calendar.DATE, -1);
        java.util.Date endDate = instance.getTime();
        String bk ;
        bk = mMultiContractItem.getServiceStartTime();
        // Blank or whitespace-only times count as missing and fall back to the computed dates.
        if(bk != null){
            bk = bk.trim();
        }
        if(bk != null && !bk.isEmpty()){
            //存在
        } else {
            bk = SDF.format(currentDate);
        }
        store.put("from_date",bk);

        bk = mMultiContractItem.getServiceEndTime();
        if(bk != null){
            bk = bk.trim();
        }
        if(bk != null && !bk.isEmpty()){
            //存在
        } else {
            bk = SDF.format(endDate);
        }
        store.put("to_date",bk);

        DoctorIdentify doctorIdentify = mMultiContractItem.getIdentifyInfo();
        SignIdentifyData signIdentifyData = mMultiContractItem.getSignIdentify();
        if(doctorIdentify != null){
            bk = doctorIdentify.getRealName();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_name",bk);
                store.put("b_user_name",bk);
            }
            bk = doctorIdentify.getUserMobile();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_phone",bk);
            }
            bk = doctorIdentify.getHospital();
            if(!TextUtils.isEmpty(bk)){
                store.put("company",bk);
            }
        }
        // Sign identity values are put after the doctor identity values, so non-empty ones
        // override the same keys, e.g. user_name, user_phone and company.
        if(signIdentifyData != null){
            bk = signIdentifyData.getName();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_name",bk);
                store.put("b_user_name",bk);
            }
            bk = signIdentifyData.getMobile();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_phone",bk);
            }
            bk = signIdentifyData.getIdCard();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_id",bk);
            }
            bk = signIdentifyData.getUserEmail();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_email",bk);
            }

            bk = signIdentifyData.getCompany();
            if(!TextUtils.isEmpty(bk)){
                store.put("company",bk);
            }
            bk = signIdentifyData.getBank();
            if(!TextUtils.isEmpty(bk)){
                store.put("bank",bk);
            }

            bk = signIdentifyData.getBankName();
            if(!TextUtils.isEmpty(bk)){
                store.put("bank_name",bk);
            }
            bk = signIdentifyData.getBankBranchName();
            if(!TextUtils.isEmpty(bk)){
                store.put("bank_branch_name",bk);
            }
            //附加文本
            bk = signIdentifyData.getAdditionText1();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_text1",bk);
            }
            bk = signIdentifyData.getAdditionText2();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_text2",bk);
            }
            bk = signIdentifyData.getAdditionText3();
            if(!TextUtils.isEmpty(bk)){
                store.put("user_text3",bk);
            }
        }

        // Addition info is applied last, so its keys override everything above; each value is
        // stored as its string form, e.g. {"n":3} stores "3", and malformed JSON adds nothing.
        bk = mMultiContractItem.getAdditionInfo();
        if(!TextUtils.isEmpty(bk)){
            try{
                JSONObject additionEx = new JSONObject(bk);

                Iterator<String> it = additionEx.keys();

                while (it.hasNext()) {

                    String k = it.next();

                    store.put(k,String.valueOf(additionEx.get(k)));

                }
            }catch (JSONException jsonError){
            }
        }
        mContractImageView.updateParameters(store);
    }

   /**
    * Refusing the sync dialog goes straight to ID-card upload with the configured pay_way,
    * skipping the payment-method page even when pay_way is 0.
    */
   @Override
    public void onRefuse() {
       int PAY_WAY_ZSJ = 0;
        int pay_way = PAY_WAY_ZSJ;
        if(mConfigRule != null && !TextUtils.isEmpty(mConfigRule)){
            try{
                pay_way = new JSONObject(mConfigRule).optInt("pay_way",PAY_WAY_ZSJ);
            } catch (JSONException e){
            }
        }
       startNameIdCardVerify(pay_way);
    }

    @Override
    public void onAgree() {
        int PAY_WAY_ZSJ = 0;
        int pay_way = PAY_WAY_ZSJ;
        if(mConfigRule != null && !TextUtils.isEmpty(mConfigRule)){
            try{
                pay_way = new JSONObject(mConfigRule).optInt("pay_way",PAY_WAY_ZSJ);
            } catch (JSONException e){
            }
        }
        // The pay_way is sent as a string with the contract type, and the sign pad opens only once
        // getSyncSuccess emits true.
        yiKuInfoViewModel.syncYiKuInfo(mMultiContractItem.getType(), String.valueOf(pay_way));
    }
}
