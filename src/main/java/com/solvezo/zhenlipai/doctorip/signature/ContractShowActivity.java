/*
 * Displays a contract image for electronic signing and drives the sign-and-confirm flow through
 * ContractShowViewModel. onCreate builds the view model from userId and the esdt extra, loads
 * launch data with findInfo, seeds the image view with region points and fill-in parameters, and
 * observes the view model's LiveData. A "jump" command sends the user to identity verification or
 * the signature pad. Each result callback reloads data with findInfo, pushes rebuilt parameters
 * into the image view and tells the view model whether a signature file was found. Confirmation is
 * delegated to ContractConfirmPresenter with the image view, and confirm success returns to
 * DoctorIpMainActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.databinding.DocipContractShowActivityBinding;
import com.solvezo.zhenlipai.doctorip.presenter.ContractConfirmPresenter;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 展示签章合同
 */
@AndroidEntryPoint
public class ContractShowActivity extends Hilt_ContractShowActivity {

    /**
     * Shared date patterns: SDF formats the from_date and to_date defaults, and SDF_CN formats the
     * adate and bdate signing dates.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat SDF_CN = new SimpleDateFormat("yyyy年MM月dd日");
    private ContractShowViewModel mViewModel;
    private ContractConfirmPresenter mConfirmPresenter;
    private DocipContractShowActivityBinding mBinding;
    private View mRoot;
    /**
     * Result launchers for identity verification and the signature pad; both are registered in
     * onCreate and launched only from jumpToNext and requireIdentifier.
     */
    private ActivityResultLauncher<Intent> requireVerifyLauncher;
    private ActivityResultLauncher<Intent> requireSignPadLauncher;

    /**
     * Launch helper. Null extras start the activity with no extras, so esdt falls back to 1 and
     * esicp to 0.
     */
    public static void startActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, ContractShowActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.docip_contract_show_activity);
        mBinding.setLifecycleOwner(this);
        mRoot = mBinding.getRoot();

        View backIcon = mRoot.findViewById(R.id.docip_common_title_back_icon);

        if (backIcon != null) {
            backIcon.setOnClickListener((v) -> finish());
        }

        TextView titleText = mRoot.findViewById(R.id.docip_common_title_text);
        if (titleText != null) {
            titleText.setText("电子签章");
        }

        Intent intent = getIntent();
        // esdt defaults to 1 and is passed with userId, both as strings, to
        // YiKuStringArgsViewModelFactory to build the view model.
        int esdt = intent.getIntExtra("esdt", 1);
        mViewModel = new ViewModelProvider(
                this,
                new YiKuStringArgsViewModelFactory(getApplication(), new String[]{String.valueOf(userId), String.valueOf(esdt)}))
                .get(ContractShowViewModel.class);
        mBinding.setVariable(BR.viewModel, mViewModel);
        mConfirmPresenter = new ContractConfirmPresenter(mViewModel);
        // When DOCIP_CONTRACT_FORCE_EMPTY_VERIFY is set, launch-intent data is not loaded and the
        // initial fill-in parameters are skipped. In that case jumpToNext always asks for identity
        // verification.
        if (!BuildConfig.DOCIP_CONTRACT_FORCE_EMPTY_VERIFY) {
            mViewModel.findInfo(intent);
        }

        // The sign button stays hidden until a contract bitmap arrives. Then either it or the
        // confirm layout is shown, depending on whether the image view already holds a signature.
        mBinding.docipContractShowToSignBtn.setVisibility(View.INVISIBLE);

        mViewModel.getContractBitmap().observe(this, data -> {
            if (data == null) {
                return;
            }
            mBinding.docipContractShowImageView.setContractBitmap(data);
            if (mBinding.docipContractShowImageView.hasSign()) {
                mBinding.docipContractShowConfirmLayout.setVisibility(View.VISIBLE);
                mBinding.docipContractShowToSignBtn.setVisibility(View.GONE);
            } else {
                mBinding.docipContractShowToSignBtn.setVisibility(View.VISIBLE);
                mBinding.docipContractShowConfirmLayout.setVisibility(View.GONE);
            }
        });

        mViewModel.getErrorInfo().observe(this, info -> {
            if (info != null) {
                if (!TextUtils.isEmpty(info.stateMessage)) {
                    Snackbar.make(mRoot, info.stateMessage, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // A null loading value is treated like false: the contract scroll view is shown and the
        // spinner hidden.
        mViewModel.getLoading().observe(this, loading -> {
            if (loading != null) {
                if (loading) {
                    mBinding.docipContractShowScroll.setVisibility(View.INVISIBLE);
                    mBinding.docipContractShowLoading.setVisibility(View.VISIBLE);
                } else {
                    mBinding.docipContractShowScroll.setVisibility(View.VISIBLE);
                    mBinding.docipContractShowLoading.setVisibility(View.INVISIBLE);
                }
            } else {
                mBinding.docipContractShowScroll.setVisibility(View.VISIBLE);
                mBinding.docipContractShowLoading.setVisibility(View.INVISIBLE);
            }
        });

        mViewModel.getProcessing().observe(this, this::showProcessingDialog);

        // jumpToNext receives the original launch intent so it can read the esicp extra.
        mViewModel.getNextCommand().observe(this, next -> {
            if( "jump".equals(next) ){
                jumpToNext(intent);
            }
        });

        // The Boolean emitted by getConfirm is not inspected; every emission runs the presenter's
        // confirm on the image view.
        mViewModel.getConfirm().observe(this, this::processConfirm);

        // Every emission, whatever its value, shows the success toast, brings DoctorIpMainActivity
        // forward with FLAG_ACTIVITY_CLEAR_TOP and finishes. A failure to start the main screen is
        // ignored, so finish still runs.
        mViewModel.getConfirmSuccess().observe(this, success -> {
            Toast.makeText(ContractShowActivity.this, "签约成功", Toast.LENGTH_SHORT).show();
            try {
                Intent mainIntent = new Intent(ContractShowActivity.this, DoctorIpMainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            } catch (Exception e) {
                // ignore
            }

            finish();
        });

        // 设置签约区域点位
        SignatureTemplate signatureTemplate = mViewModel.getSignatureTemplate();
        // The template is read after findInfo(intent) has had its chance to fill the view model.
        // Without a template, neither region points nor initial parameters are set.
        if (signatureTemplate != null) {
            String pointStr = signatureTemplate.getPointStr();
            if (!TextUtils.isEmpty(pointStr)) {
                mBinding.docipContractShowImageView.loadRegionPointConfig(pointStr);
            }
            if (!BuildConfig.DOCIP_CONTRACT_FORCE_EMPTY_VERIFY) {
                HashMap<String, Object> parameters = new HashMap<>();

                // User fields are added only when a non-empty user name exists; phone, ID card and
                // bank must each also be non-empty to be added.
                String userName = mViewModel.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    parameters.put("user_name", userName);
                    String userPhone = mViewModel.getUserPhone();
                    if (!TextUtils.isEmpty(userPhone)) {
                        parameters.put("user_phone", userPhone);
                    }
                    String idCard = mViewModel.getIdCard();
                    if (!TextUtils.isEmpty(idCard)) {
                        parameters.put("user_id", idCard);
                    }
                    String openBank = mViewModel.getOpenBank();
                    if (!TextUtils.isEmpty(openBank)) {
                        parameters.put("bank_name", openBank);
                    }
                }
                // Default contract period: from_date is today and to_date is six months ahead
                // minus one day, both as yyyy-MM-dd, and yearLater holds that end. A start on day
                // 15 of a month therefore gives an end on day 14 six months later. Non-blank start
                // or end dates from the view model, once trimmed, take precedence.
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                Date date = instance.getTime();
                instance.add(Calendar.MONTH, 6);
                instance.add(Calendar.DAY_OF_MONTH, -1);
                Date yearLater = instance.getTime();
                String startDate = mViewModel.getStartDate();
                if (startDate != null) {
                    startDate = startDate.trim();
                }
                if (startDate == null || startDate.isEmpty()) {
                    parameters.put("from_date", SDF.format(date));
                } else {
                    parameters.put("from_date", startDate);
                }

                String endDate = mViewModel.getEndDate();
                if (endDate != null) {
                    endDate = endDate.trim();
                }
                if (endDate == null || endDate.isEmpty()) {
                    parameters.put("to_date", SDF.format(yearLater));
                } else {
                    parameters.put("to_date", endDate);
                }

                // The essp extra is a path to a signature image. When the file exists, both the
                // decoded bitmap and its absolute path are passed. BitmapFactory.decodeFile
                // returns null for an undecodable file, and that null is still stored.
                String essp = intent.getStringExtra("essp");
                if (!TextUtils.isEmpty(essp)) {
                    try {
                        File file = new File(essp);
                        if (file.exists()) {
                            parameters.put("user_sign", BitmapFactory.decodeFile(file.getAbsolutePath()));
                            parameters.put("user_sign_file", file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mBinding.docipContractShowImageView.setParameters(parameters);
            }
        }

        // On RESULT_OK the returned data is reloaded through findInfo and rebuilt into parameters.
        // Unlike the initial setup, each user field is added whenever it is non-null, even if
        // empty. signed becomes true only when getSignPath names an existing file; then the
        // confirm step is shown, while a cancelled result or missing signature resets it.
        // Observers above can only fire once the activity is started, after these assignments.
        requireVerifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            boolean signed = false;
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent verifyData = result.getData();
                mViewModel.findInfo(verifyData);
                String userName = mViewModel.getUserName();
                String userPhone = mViewModel.getUserPhone();
                String idCard = mViewModel.getIdCard();
                String openBank = mViewModel.getOpenBank();
                String signPath = mViewModel.getSignPath();
                HashMap<String, Object> def = new HashMap<>();
                if (userName != null) {
                    def.put("user_name", userName);
                }
                if (userPhone != null) {
                    def.put("user_phone", userPhone);
                }
                if (idCard != null) {
                    def.put("user_id", idCard);
                }
                if (openBank != null) {
                    def.put("bank_name", openBank);
                }
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                Date date = instance.getTime();
                instance.add(Calendar.MONTH, 6);
                instance.add(Calendar.DAY_OF_MONTH, -1);
                Date yearLater = instance.getTime();
                String startDate = mViewModel.getStartDate();
                if (startDate != null) {
                    startDate = startDate.trim();
                }
                if (startDate == null || startDate.isEmpty()) {
                    def.put("from_date", SDF.format(date));
                } else {
                    def.put("from_date", startDate);
                }

                String endDate = mViewModel.getEndDate();
                if (endDate != null) {
                    endDate = endDate.trim();
                }
                if (endDate == null || endDate.isEmpty()) {
                    def.put("to_date", SDF.format(yearLater));
                } else {
                    def.put("to_date", endDate);
                }
                // adate and bdate both get today's date in the yyyy年MM月dd日 pattern.
                Date current = new Date();
                String dsign = SDF_CN.format(current);
                def.put("adate", dsign);
                def.put("bdate", dsign);

                if (signPath != null) {
                    File file = new File(signPath);
                    if (file.exists()) {
                        try {
                            def.put("user_sign", BitmapFactory.decodeFile(file.getAbsolutePath()));
                            def.put("user_sign_file", file.getAbsolutePath());
                            signed = true;
                        } catch (Throwable e) {
                            signed = false;
                        }
                    } else {
                        signed = false;
                    }
                }

                mBinding.docipContractShowImageView.updateParameters(def);
            }

            if (signed) {
                mViewModel.showConfirmNext();
            } else {
                mViewModel.resetNext();
            }

        });

        // Handled like the verification result, except that a decode failure is logged and leaves
        // signed false. The BMPCheck logs record the returned path and the final flag.
        requireSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result-> {
            boolean signed = false;

            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent signData = result.getData();
                mViewModel.findInfo(signData);
                String userName = mViewModel.getUserName();
                String userPhone = mViewModel.getUserPhone();
                String idCard = mViewModel.getIdCard();
                String openBank = mViewModel.getOpenBank();
                String signPath = mViewModel.getSignPath();

                HashMap<String, Object> def = new HashMap<>();
                if (userName != null) {
                    def.put("user_name", userName);
                }
                if (userPhone != null) {
                    def.put("user_phone", userPhone);
                }
                if (idCard != null) {
                    def.put("user_id", idCard);
                }
                if (openBank != null) {
                    def.put("bank_name", openBank);
                }
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                Date date = instance.getTime();
                instance.add(Calendar.MONTH, 6);
                instance.add(Calendar.DAY_OF_MONTH, -1);
                Date yearLater = instance.getTime();
                String startDate = mViewModel.getStartDate();
                if (startDate != null) {
                    startDate = startDate.trim();
                }
                if (startDate == null || startDate.isEmpty()) {
                    def.put("from_date", SDF.format(date));
                } else {
                    def.put("from_date", startDate);
                }

                String endDate = mViewModel.getEndDate();
                if (endDate != null) {
                    endDate = endDate.trim();
                }
                if (endDate == null || endDate.isEmpty()) {
                    def.put("to_date", SDF.format(yearLater));
                } else {
                    def.put("to_date", endDate);
                }
                Date current = new Date();
                String dsign = SDF_CN.format(current);
                def.put("adate", dsign);
                def.put("bdate", dsign);
                Log.d("BMPCheck", "Result sign: " + signPath);
                if (signPath != null) {
                    File file = new File(signPath);
                    if (file.exists()) {
                        try {
                            def.put("user_sign", BitmapFactory.decodeFile(file.getAbsolutePath()));
                            def.put("user_sign_file", file.getAbsolutePath());
                            signed = true;
                        }catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                mBinding.docipContractShowImageView.updateParameters(def);
            }
            Log.d("BMPCheck", "Result sign: " + signed);
            if (!signed) {
                mViewModel.resetNext();
            } else {
                mViewModel.showConfirmNext();
            }
        });
    }

    /**
     * Image view parameters are saved into and restored from the instance state bundle; any
     * exception there is swallowed so it does not propagate.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            mBinding.docipContractShowImageView.saveParams(outState);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            mBinding.docipContractShowImageView.restoreParams(savedInstanceState);
        } catch (Exception e) {
        }
    }

    /**
     * destroyView runs before the binding reference is dropped, and super.onDestroy comes last;
     * any Throwable from destroyView is ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            mBinding.docipContractShowImageView.destroyView();
        } catch (Throwable e) {
            // do nothing...
        }
        mBinding = null;
        super.onDestroy();
    }

    private void processConfirm(Boolean confirm) {
        mConfirmPresenter.confirm(mBinding.docipContractShowImageView);
    }

    /**
     * esicp defaults to 0 and is forced to 1 once the view model reports the user identified; a
     * zero value or the force flag sends the user to verification. Otherwise a non-empty name and
     * phone open SignaturePadActivity, passing the ID card even when it is null or empty. A
     * missing name or phone also falls back to verification.
     */
    private void jumpToNext(Intent intent) {
        int esicp = intent.getIntExtra("esicp", 0);
        if (mViewModel.isIdentified()) {
            esicp = 1;
        }
        if (BuildConfig.DOCIP_CONTRACT_FORCE_EMPTY_VERIFY || esicp == 0) {
            requireIdentifier();
        } else {
            String userName = mViewModel.getUserName();
            String userPhone = mViewModel.getUserPhone();
            String idCard = mViewModel.getIdCard();

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPhone)) {
                // `已经实名认证了`
                Intent signPadIntent = new Intent(this, SignaturePadActivity.class);
                signPadIntent.putExtra("user_name", userName);
                signPadIntent.putExtra("user_id", idCard);
                signPadIntent.putExtra("user_phone", userPhone);
                requireSignPadLauncher.launch(signPadIntent);
            } else {
                requireIdentifier();
            }
        }
    }

    private void requireIdentifier() {
        Intent identifyIntent = new Intent(this, SignIdentifyActivity.class);
        requireVerifyLauncher.launch(identifyIntent);

        // `请求实名认证` 请求结果在 `registerForActivityResult` 回调处理
    }

    /**
     * Any fragment already tagged processing-dialog is removed first, so repeated true emissions
     * leave a single dialog and a false or null emission just removes it. A ProgressDialog is
     * dismissed, any other fragment under the tag is removed by transaction, and failures are
     * ignored.
     */
    private void showProcessingDialog(Boolean loading) {
        Fragment fragment = null;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag("processing-dialog");
        if (fragment != null) {
            try {
                if (fragment instanceof ProgressDialog) {
                    ((ProgressDialog) fragment).dismiss();
                } else {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
            }
        }
        if (loading != null && loading) {
            ProgressDialog.createDialog("上传中...").show(fragmentManager, "processing-dialog");
        }
    }
}
