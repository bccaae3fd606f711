/*
 * Runs one step of a multi-template electronic signing flow. The static starters pack a doctor
 * type, service dates and a list of signature templates into extras, with the step index starting
 * at 0. onCreate binds MultiSignViewModel to the layout and reacts to its LiveData. It shows the
 * contract image, sends each template to ID-card verification or the signature pad, and feeds the
 * returned signature and date back into the ContractImageView. When another template remains, the
 * activity starts itself again with the next step, and it finishes when that next step returns
 * RESULT_OK.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.bean.ContractItem;
import com.solvezo.zhenlipai.doctorip.bean.ContractItemSignInfo;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiSignatureActivity extends Hilt_MultiSignatureActivity {

    /**
     * Intent extra key read in onCreate. The value "main" makes a successful submit open
     * DoctorIpMainActivity, and when the key is absent the field falls back to "none".
     */
    public static final String EXTRA_SUCCESS_JUMP = "successJump";

    /**
     * Formats the signing date stamped into the contract as year-month-day digits, and is shared
     * by every instance of the activity.
     */
    private final static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");

    private ViewDataBinding mBinding;
    private View mRoot;
    private MultiSignViewModel mViewModel;

    /**
     * The sign-pad and ID-card launchers both deliver to processSignAndVerify. mSelfNextLauncher
     * receives the result of this same activity started again for the next template step.
     */
    private ActivityResultLauncher<Intent> mIdentifyLauncher, mSignPadLauncher, mSelfNextLauncher;

    private ContractImageView mImageView;

    private String mSuccessJump;

    /**
     * Plain entry point that copies every entry of params into the intent. A null bundle starts
     * the activity with no extras.
     */
    public static void startActivity(@NonNull Context context, Bundle params) {
        Intent intent = new Intent(context, MultiSignatureActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }

    /**
     * 多模板触发签名入口
     *
     * @param context 上下文对象
     * @param result  签名业务
     */
    public static void startActivity(@NonNull Context context, SignCheckResult result) {
        Intent intent = new Intent(context, MultiSignatureActivity.class);
        Bundle args = new Bundle();
        if (result != null) {
            String doctorType = result.getDoctorType();
            if (doctorType != null) {
                try {
                    // Trimming lets a padded value such as " 2" parse to 2.
                    args.putInt("esdt", Integer.parseInt(doctorType.trim()));
                } catch (NumberFormatException ignored) {
                    // A non-numeric type leaves the key unset.
                }
            }
            args.putString("essd", result.getServiceStartDate());
            args.putString("user_name", result.getRealName());
            args.putString("esed", result.getServiceEndDate());
            // 第一次步骤,从0开始
            args.putInt("estemp_step", 0);
            List<SignatureTemplate> templateList = result.getSignatureTemplateList();
            if (templateList != null) {
                long signId = result.getSignId();
                // signId is written onto the templates only when it is positive, so a result with
                // signId 0 keeps whatever id each template already had. The setter changes the
                // template objects held by result itself, because the ArrayList copy below is
                // shallow and shares those objects.
                if (signId > 0) {
                    for (SignatureTemplate item : templateList) {
                        item.setSignId(signId);
                    }
                }
                args.putParcelableArrayList("estemp_list", new ArrayList<>(templateList));
            }
            intent.putExtras(args);
        }
        // A null result still starts the activity, only without any extras.
        context.startActivity(intent);
    }

    /**
     * 通过协议数据对签约对象触发
     *
     * @param contractItem 协议数据
     */
    public static void startActivity(@NonNull Context context, ContractItem contractItem, String successJump) {
        Intent intent = new Intent(context, MultiSignatureActivity.class);
        Bundle args = new Bundle();
        if (contractItem != null) {
            args.putInt("esdt", contractItem.getType());
            // Only this entry point sets EXTRA_SUCCESS_JUMP. A null successJump is stored as a key
            // with no value, so onCreate reads null rather than "none", and that still skips the
            // jump to the main page.
            args.putString(EXTRA_SUCCESS_JUMP, successJump);
            args.putString("essd", contractItem.getStartDate());
            args.putString("esed", contractItem.getEndDate());
            // 第一次步骤,从0开始
            args.putInt("estemp_step", 0);
            List<ContractItemSignInfo> signInfoList = contractItem.getSignInfoList();
            if (signInfoList != null && !signInfoList.isEmpty()) {
                // Each ContractItemSignInfo is copied field by field into a new SignatureTemplate,
                // in the same order as signInfoList.
                ArrayList<SignatureTemplate> templateList = new ArrayList<>();
                for (ContractItemSignInfo item : signInfoList) {
                    // 构建模板对象
                    SignatureTemplate template = new SignatureTemplate();
                    template.setType(item.getType());
                    template.setSignId(item.getSignId());
                    template.setPlanId(item.getPlanId());
                    template.setFileName(item.getFileName());
                    template.setProtocolObject(item.getProtocolObject());
                    template.setNeedIdCard(item.getNeedIdCard());
                    template.setSignTemplateUrl(item.getSignTemplateUrl());
                    templateList.add(template);
                }
                args.putParcelableArrayList("estemp_list", templateList);
            } else {
                // 没有返回签章列表,只传递planId和signId
                args.putString("planId", contractItem.getPlanId());
                args.putLong("signId", contractItem.getSignId());
            }
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    /**
     * 续签触发签名签章
     *
     * @param tip 续签模板信息
     */
    public static void startActivity(@NonNull Context context, RenewTip tip) {
        Intent intent = new Intent(context, MultiSignatureActivity.class);
        Bundle args = new Bundle();
        if (tip != null) {
            // On the renewal path no service dates, user name or successJump are passed, and the
            // templates keep the signId the tip gave them.
            args.putInt("esdt", tip.getDoctorType());
            // 第一次步骤,从0开始
            args.putInt("estemp_step", 0);
            List<SignatureTemplate> templateList = tip.getSignatureTemplateList();
            if (templateList != null) {
                args.putParcelableArrayList("estemp_list", new ArrayList<>(templateList));
            }
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created first because every later findViewById and setVariable call works
        // on this binding's root.
        mBinding = DataBindingUtil.setContentView(this, R.layout.signv2_multisign_activity);
        // The ViewModel is scoped to this activity instance, so each step that is started again
        // gets its own instance.
        mViewModel = new ViewModelProvider(this).get(MultiSignViewModel.class);
        // Setting the lifecycle owner lets layout expressions bound to the viewModel's LiveData
        // refresh while the activity is active.
        mBinding.setLifecycleOwner(this);
        mBinding.setVariable(BR.viewModel, mViewModel);
        mRoot = mBinding.getRoot();
        setTitle("电子签章");
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_SUCCESS_JUMP)) {
            mSuccessJump = intent.getStringExtra(EXTRA_SUCCESS_JUMP);
        } else {
            mSuccessJump = "none";
        }

        View backView = mRoot.findViewById(R.id.docip_common_title_back_icon);
        // When the back icon is found, it finishes this step without setting a result, so a
        // previous step waiting in mSelfNextLauncher stays open.
        if (backView != null) {
            backView.setOnClickListener((v) -> {
                finish();
            });
        }

        // The handler reads mImageView at click time, so it sees the view assigned further down in
        // onCreate.
        mBinding.setVariable(BR.confirmClick, (View.OnClickListener) view -> {
            mViewModel.confirmSignature(mImageView);
        });

        // The launchers are registered in onCreate because AndroidX requires registration before
        // the activity reaches the STARTED state.
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::processSignAndVerify);
        mIdentifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::processSignAndVerify);

        // 下一步签名页面成功返回时,结束当前页面
        mSelfNextLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only RESULT_OK closes this step. A next step that was cancelled or left with back
            // returns here, so this step can be signed again.
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                // finish() here sets no result, so whoever started this step receives the default
                // RESULT_CANCELED.
                finish();
            }
        });

        mImageView = mRoot.findViewById(R.id.docip_contract_show_image_view);

        mViewModel.getErrorInfo().observe(this, (errorInfo) -> {
            if (errorInfo != null) {
                // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or replaced
                // by another Snackbar.
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_INDEFINITE).show();
            }
        });

        mViewModel.getJumpToSign().observe(this, (template) -> {
            if (template != null) {
                int needIdCard = template.getNeedIdCard();
                // A value of 1 sends the user to identity verification first. Any other value, 0
                // included, goes straight to the signature pad.
                if (needIdCard == 1) {
                    startToIdentify(template);
                } else {
                    startToSignPad(template);
                }
            }
        });

        mViewModel.getParameters().observe(this, (parameters) -> {
            if (parameters != null) {
                mImageView.updateParameters(parameters);
            }
        });

        mViewModel.getCurrentTemplate().observe(this, (template) -> {
            if (template != null) {
                String pointStr = template.getPointStr();
                // A template with no point config leaves the image view's region config untouched.
                if (pointStr != null) {
                    mImageView.loadRegionPointConfig(pointStr);
                }
            }
        });

        mViewModel.getContractImageFile().observe(this, (file) -> {
            if (file != null && file.exists()) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int cw = mImageView.getWidth();
                // The bitmap is decoded at the view's width, or at the screen width when the view
                // is not laid out yet and reports 0. For example, a 0-width view on a
                // 1080-pixel-wide screen decodes at 1080.
                Bitmap bitmap = ConverterUtils.loadBitmap(file, cw > 0 ? cw : screenWidth);
                if (bitmap != null) {
                    mImageView.setContractBitmap(bitmap);
                    // Parameters are refreshed only after the bitmap is in place. The second flag
                    // is then reset to false, and processSignAndVerify sets it to true once a
                    // signature bitmap loads.
                    mViewModel.refreshParameters();
                    mViewModel.updateSignState(true, false);
                }
            }
        });

        // 需要下一步签名时,以下一步骤重新启动当前页面
        mViewModel.getNeedJumpToNextSign().observe(this, (step) -> {
            if (step != null) {
                // step is the index just finished, so 0 becomes 1. It is written under
                // "estemp_step" into the extras read from this activity's intent, so the dates,
                // doctor type and template list carry over unchanged.
                step += 1;
                Bundle args = getIntent().getExtras();
                // With no extras there is nothing to start the next step with, so no next step is
                // launched.
                if (args != null) {
                    args.putInt("estemp_step" , step);
                    Intent intent1 = new Intent(MultiSignatureActivity.this, MultiSignatureActivity.class);
                    intent1.putExtras(args);
                    mSelfNextLauncher.launch(intent1);
                }
            }
        });

        // 监听提交成功的业务
        mViewModel.getSubmitSuccess().observe(this, (success) -> {
            if (success != null && success) {
                Toast.makeText(MultiSignatureActivity.this, "签署成功", Toast.LENGTH_SHORT).show();
                // Only "main" navigates. CLEAR_TOP closes any activities above an existing
                // DoctorIpMainActivity in the task instead of stacking a new one.
                if ("main".equals(mSuccessJump)) {
                    Intent intent1 = new Intent(MultiSignatureActivity.this, DoctorIpMainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
                // RESULT_OK makes a previous step waiting in mSelfNextLauncher finish as well.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void startToSignPad(SignatureTemplate currentTemplate) {
        // The pad starts without extras, and its result reaches processSignAndVerify.
        Intent intent = new Intent(MultiSignatureActivity.this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mSignPadLauncher.launch(intent);
    }

    // 启动实名认证
    private void startToIdentify(SignatureTemplate currentTemplate) {
        Intent intent = new Intent(MultiSignatureActivity.this, IdCardActivity.class);
        // When the ViewModel has a real name, it is forwarded under "user_name". A null name sends
        // no such extra.
        String userName = mViewModel.getRealName();
        if (userName != null) {
            intent.putExtra("user_name", userName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIdentifyLauncher.launch(intent);
    }

    // 处理签名/认证页面的返回结果
    private void processSignAndVerify(ActivityResult result) {
        // A missing haveSign counts as false. The state is applied again before the result is
        // inspected, so a cancelled pad or verification leaves the earlier signed flag as it was.
        Boolean haveSign = mViewModel.getHaveSign().getValue();
        if (haveSign == null) {
            haveSign = false;
        }
        mViewModel.updateSignState(true, haveSign);
        if (result != null) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    // Only keys present in the returned intent are added, so an OK result with no
                    // extras still calls updateParameters, with an empty map.
                    Map<String, Object> parameters = new HashMap<>();
                    if (data.hasExtra("user_id")) {
                        parameters.put("user_id", data.getStringExtra("user_id"));
                    }
                    // 进入实名认证页面会返回用户真实姓名
                    if (data.hasExtra("user_name")) {
                        parameters.put("user_name", data.getStringExtra("user_name"));
                    }
                    if (data.hasExtra("essp")) {
                        // 证明生成了一个新的图片文件
                        String essp = data.getStringExtra("essp");
                        if (essp != null) {
                            File signatureFile = new File(essp);
                            // The file must exist and decode. Otherwise no signature or date is
                            // added and the signed flag stays unchanged.
                            if (signatureFile.exists()) {
                                Bitmap bitmap = ConverterUtils.loadBitmap(signatureFile);
                                if (bitmap != null) {
                                    mViewModel.updateSignState(true, true);
                                    parameters.put("user_sign", bitmap);
                                    parameters.put("user_sign_file", essp);
                                    parameters.put("user_sign2", bitmap);
                                    parameters.put("user_sign_file_2", essp);
                                    // The same bitmap goes under the fixed keys and under every
                                    // key the image view reports for type "usign", so each
                                    // signature slot on the contract receives it.
                                    Set<String> usignKeys = mImageView.getParameterKeysByType("usign");
                                    if (usignKeys != null && !usignKeys.isEmpty()) {
                                        for (String key : usignKeys) {
                                            parameters.put(key, bitmap);
                                        }
                                    }
                                    Date currentDate = new Date();
                                    // The current date in yyyy-MM-dd form is written to "adate",
                                    // "bdate" and every "sign-date" key, so each date field shows
                                    // the signing day.
                                    String cdate = SDF.format(currentDate);
                                    parameters.put("adate" , cdate);
                                    parameters.put("bdate", cdate);
                                    Set<String> dateKeys = mImageView.getParameterKeysByType("sign-date");
                                    if (dateKeys != null && !dateKeys.isEmpty()) {
                                        for (String key : dateKeys) {
                                            parameters.put(key, cdate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This runs for every OK result that carries data, even when no signature
                    // loaded.
                    mImageView.updateParameters(parameters);
                }
            }
        }
    }
}
