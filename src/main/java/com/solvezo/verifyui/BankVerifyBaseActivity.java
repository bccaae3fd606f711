/*
 * Abstract screen for submitting a bank-card photo. It binds its layout to a view model and, when
 * reopened after a refusal or to fill in details, reloads earlier values from intent extras. The
 * user picks the card image from the camera or the gallery, and both paths hand the image URI to
 * the view model through updateFrontUri. The view model then publishes uploaded keys, and the
 * first key goes to the subclass through processBankVerify. Both result launchers are registered
 * in onCreate, which AndroidX requires before the activity starts, so menu clicks can use them
 * later.
 */
package com.solvezo.verifyui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BankVerifyBaseActivity extends Hilt_BankVerifyBaseActivity {
    /**
     * Obtained through ViewModelProvider scoped to this activity, so subclasses share the instance
     * and it survives configuration changes.
     */
    protected BackVerifyBaseViewModel mViewModel;

    /**
     * The permission launcher's OK result starts a capture through the camera launcher, and the
     * camera launcher receives the photo URI.
     */
    private ActivityResultLauncher<Intent> mCameraPermissionLauncher, mCameraLauncher;

    private View mRoot;

    private static final String HUAWEI_MANUFACTURER = "Huawei";

    private RoundImageView img_bc;
    private LinearLayout ll_notice;
    private TextView tv_example;

    private ImagePicker imagePicker;
    private int mCardSideClick = 0;

    private LinearLayout reasonLayout;
    private TextView tvReason;

    /**
     * Read from the "contractType" extra, with -1 when it is absent; values 6, 7 and any value of
     * 15 or more show the notice block.
     */
    public int contractType;

    /**
     * The refuse fields are filled only when the refuseReset extra is true; a non-empty
     * refuseReason makes the refusal panel visible.
     */
    public Boolean isReset = false;
    public String refuseReason = "";
    public String refuseFrontImage = "";
    public String refuseBackImage = "";
    public String refuseBankImage = "";
    public String refuseCompany = "";

    public String refuseBranchName = "";
    public String refuseProvinceName = "";

    /**
     * When true, the same earlier image and bank fields are reloaded, plus the sign and plan ids
     * from the "fisi" and "fipi" extras, which default to 0.
     */
    public Boolean isFill = false;
    public int mSignId;
    public int mPlanId;
    public boolean isFromChangeInfo=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.verify_ui_bank_activity);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(BackVerifyBaseViewModel.class);
        binding.setVariable(com.solvezo.verifyui.BR.viewModel, mViewModel);
        Intent intent = getIntent();
        isReset = intent.getBooleanExtra("/doctorIp/refuseReset", false);
        if (isReset) {
            // getStringExtra returns null for an absent key, so these fields can become null
            // despite their "" initial values.
            refuseReason = intent.getStringExtra("/doctorIp/refuseReason");
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            // Seeding the view model with the earlier bank image path lets the preview below load
            // that old image.
            mViewModel.setBankImagepath(refuseBankImage);
            mViewModel.checkStatusByString(mViewModel.getBankImagepath());
        }
        isFill = intent.getBooleanExtra("/doctorIp/fillInfo", false);
        // Independent of the refusal branch: if both extras are true, this branch overwrites the
        // same fields with the same keys.
        if(isFill){
            mSignId = intent.getIntExtra("fisi",0);
            mPlanId = intent.getIntExtra("fipi",0);
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            mViewModel.setBankImagepath(refuseBankImage);
            mViewModel.checkStatusByString(mViewModel.getBankImagepath());
        }

        contractType = intent.getIntExtra("contractType",-1);

        isFromChangeInfo = intent.getBooleanExtra("cfci",false);
        View returnView = mRoot.findViewById(R.id.ll_back);
        if (returnView != null) {
            returnView.setOnClickListener(v -> finish());
        }

        View tvTitle = mRoot.findViewById(R.id.frame_front);
        if (tvTitle != null) {
            // Tapping the front frame opens the camera/gallery choice menu.
            tvTitle.setOnClickListener(v -> showImagePickPopupMenu());
        }
        img_bc = (RoundImageView) mRoot.findViewById(R.id.img_bc);

        // The preview is loaded only when an earlier path was seeded above; otherwise the image
        // view keeps whatever the layout gives it.
        if ((mViewModel.getBankImagepath() != null) && (!mViewModel.getBankImagepath().isEmpty())) {
            GlideUtils.display(this, img_bc, mViewModel.getBankImagepath());
        }

        ll_notice = (LinearLayout) mRoot.findViewById(R.id.ll_notice);
        // Example: contractType 16 shows the notice, 10 hides it, and a missing extra (-1) hides
        // it.
        if(contractType==6
                ||contractType==7
                ||contractType>=15){
            ll_notice.setVisibility(View.VISIBLE);
        }else{
            ll_notice.setVisibility(View.GONE);
        }
        tv_example = (TextView) mRoot.findViewById(R.id.tv_example);
        // Opens ExampleActivity, which loads the fixed sample page passed in the "url" extra in a
        // WebView.
        tv_example.setOnClickListener(v -> {
            Intent intent1 = new Intent(
                    BankVerifyBaseActivity.this,
                    ExampleActivity.class
            );
            intent1.putExtra(
                    "url",
                    "https://app.example/evisit/certifyexa?type=2");
            startActivity(intent1);
        });

        reasonLayout = (LinearLayout) mRoot.findViewById(R.id.ll_refuse_reason);
        tvReason = (TextView) mRoot.findViewById(R.id.tv_describe);

        // TextUtils.isEmpty is true for both null and "", so a missing reason extra also hides the
        // panel.
        if (TextUtils.isEmpty(refuseReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }

        ActivityResultContracts.StartActivityForResult activityResultContract = new ActivityResultContracts
                .StartActivityForResult();
        mCameraPermissionLauncher = registerForActivityResult(activityResultContract, result -> {
                // The capture starts only on RESULT_OK from the permission flow, so a denied
                // request ends silently.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    CaptureActivity.startTakePhoto(mCameraLauncher, com.solvezo.verifyui.BankVerifyBaseActivity.this, 0, 720);
                }
        });
        mCameraLauncher = registerForActivityResult(activityResultContract, result -> {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // The capture screen returns the photo as a Uri in the "uri" extra; a result
                    // without that extra is ignored.
                    if (data != null && data.hasExtra("uri")) {
                        Uri photoUri = data.getParcelableExtra("uri");
                        mViewModel.updateFrontUri(photoUri);
                    }
                }
        });
        imagePicker = new ImagePicker(this);
        // Observing with this activity as owner stops updates after destroy; only errors with a
        // non-null message produce a long snackbar.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null) {
                if (errorInfo.stateMessage != null) {
                    Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        mViewModel.getUploadedKeys().observe(this, uploadedKeys -> {
            // Null or empty arrays are ignored; only the first key is passed on, so any further
            // keys are dropped.
            if (uploadedKeys != null && uploadedKeys.length > 0) {
                processBankVerify(uploadedKeys[0]);
            }
        });
    }

    /**
     * Shows a two-item bottom menu sized against the display height; index 0 is the camera entry
     * and 1 the gallery entry, in list order.
     */
    private void showImagePickPopupMenu() {
        PopupWindowBottom popupWindow = new PopupWindowBottom();
        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindow.showPopupWindowFourmPublishSectionPop(this, list, height);
        //点击不同菜单的监听，这里处理即可
        popupWindow.setPopupWindowItemOnclick(item -> {
            switch (item) {
                case 0: {
                    PermissionInfo[] permissions = {
                            new PermissionInfo(
                                    Manifest.permission.CAMERA,
                                    "拍照权限",
                                    true,
                                    "本功能需拍照权限进行视频拍摄",
                                    "需拍照权限进行视频拍摄"
                            )
                    };
                    // If camera permission is still needed, the request goes through the
                    // permission launcher, whose OK result starts the capture; otherwise the
                    // capture starts at once.
                    if (PermissionManager.needRequirePermissions(this, permissions)) {
                        PermissionManager.requirePermissions(mCameraPermissionLauncher, this, permissions);
                    } else {
                        CaptureActivity.startTakePhoto(mCameraLauncher, com.solvezo.verifyui.BankVerifyBaseActivity.this, 0, 720);
                    }
                    break;
                }
                case 1: {
                    //打开本地选择器
                    imagePicker.pickSingle(result -> {
                        // A null pick result leaves the current image unchanged.
                        if (result != null) {
                            mViewModel.updateFrontUri(result);
                        }
                    });
                    break;
                }
                default: {
                    mCardSideClick = -1;
                    break;
                }
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "银行卡验证";
    }

    /**
     * Called with the first uploaded key on each non-empty emission from the view model;
     * subclasses decide how to submit it.
     */
    protected abstract void processBankVerify(String path);

}
