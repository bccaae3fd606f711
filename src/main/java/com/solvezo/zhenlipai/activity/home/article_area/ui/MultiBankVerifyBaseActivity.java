/*
 * Lets the user supply a bank-card photo, by camera or from the gallery, and passes it to a shared
 * view model; each subclass decides what to do with the upload result through processBankVerify.
 * onCreate reads intent extras for three entry modes (rejected review, fill-info and refused
 * card), and each mode seeds the view model's bank image path and status. Tapping the card frame
 * opens a two-item bottom popup. Each choice checks a permission first, and a permission launcher
 * whose result is RESULT_OK then starts the camera or the picker. Captured or picked URIs go to
 * updateFrontUri, the first uploaded key is handed to processBankVerify, and errors appear as
 * snackbars.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import com.solvezo.verifyui.ExampleActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 银行卡验证
 */
@AndroidEntryPoint
public abstract class MultiBankVerifyBaseActivity extends Hilt_MultiBankVerifyBaseActivity {

    /**
     * Created in onCreate through ViewModelProvider, so it survives configuration changes;
     * subclasses may use it only after super.onCreate has run.
     */
    protected MultiBackVerifyBaseViewModel mViewModel;

    /**
     * Four launchers form two chains: each permission launcher starts its capture or picker
     * launcher on RESULT_OK. All four are registered in onCreate, because AndroidX requires
     * registration before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> mCameraPermissionLauncher;
    private ActivityResultLauncher<Intent> mCameraLauncher;
    private int mCardSideClick = 0;
    private ActivityResultLauncher<Intent> mPhotoPermissionLauncher;
    private ActivityResultLauncher<Intent> mPhotoLauncher;
    private RoundImageView img_bc;
    private LinearLayout ll_notice;//提示
    private TextView tv_example;
    private View mRoot;
    private LinearLayout reasonLayout;
    private TextView tvReason;
    public Boolean isReset = false;//是否审核不通过
    public String refuseReason = "";//不通过的原因
    public String refuseFrontImage = "";//之前的证件正
    public String refuseBackImage = "";//之前的证件反
    public String refuseBankImage = "";//之前的银行卡图片
    public String refuseCompany = "";
    public String refuseBranchName = "";
    public String refuseProvinceName = "";
    /**
     * Set only in the refused-card mode, from the mBankImage extra.
     */
    public String mBankImage = "";//银行照片
    public Boolean isFill = false;//是否在填写合同信息处填写
    public Boolean mIsRefuse = false;//银行卡不通过的处理
    public int mSignId; //签名id
    public int mPlanId; //方案id
    public int contractType;//合同类型

    public boolean isFromChangeInfo = false;//是否是从信息修改过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in mRoot for every view lookup below and as the anchor for error
        // snackbars.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.multi_verify_ui_bank_activity);
        mRoot = binding.getRoot();
        // Lets LiveData-backed expressions in the layout update while this activity is active.
        binding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(MultiBackVerifyBaseViewModel.class);
        // The integer is the layout's binding variable id; if it does not match, setVariable
        // returns false and the layout gets no view model.
        binding.setVariable(23, mViewModel);
        // The three mode blocks below do not exclude one another; each overwrites the bank image
        // path, so the last flag that is set wins. For example, with both isReset and mIsRefuse,
        // the path becomes mBankImage.
        isReset = getIntent().getBooleanExtra("/doctorIp/refuseReset", false);//是否是审核不通过过来的
        if (isReset) {
            refuseReason = getIntent().getStringExtra("/doctorIp/refuseReason");                //不通过的原因
            refuseFrontImage = getIntent().getStringExtra("/doctorIp/oldIdentify_front");      //之前的证件正
            refuseBackImage = getIntent().getStringExtra("/doctorIp/oldIdentify_back");       //之前的证件反
            refuseBankImage = getIntent().getStringExtra("/doctorIp/oldIdentify_bank");       //之前的银行卡图片
            refuseCompany = getIntent().getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = getIntent().getStringExtra("bank_branch_name");
            refuseProvinceName = getIntent().getStringExtra("bank_province_name");
            // The path must be stored before checkStatusByString, which reads it back through
            // getBankImagepath.
            mViewModel.setBankImagepath(refuseBankImage);
            mViewModel.checkStatusByString(mViewModel.getBankImagepath());
        } // 审核不通过处理

        // Reads the same extras as the reset block except refuseReason, so in this mode alone the
        // reason panel stays hidden.
        isFill = getIntent().getBooleanExtra("/doctorIp/fillInfo", false);   //填写信息过来的
        if (isFill) {
            mSignId = getIntent().getIntExtra("fisi", 0); //签名id
            mPlanId = getIntent().getIntExtra("fipi", 0); //方案id
            refuseFrontImage = getIntent().getStringExtra("/doctorIp/oldIdentify_front");      //之前的证件正
            refuseBackImage = getIntent().getStringExtra("/doctorIp/oldIdentify_back");       //之前的证件反
            refuseBankImage = getIntent().getStringExtra("/doctorIp/oldIdentify_bank");       //之前的银行卡图片
            refuseCompany = getIntent().getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = getIntent().getStringExtra("bank_branch_name");
            refuseProvinceName = getIntent().getStringExtra("bank_province_name");
            mViewModel.setBankImagepath(refuseBankImage);
            mViewModel.checkStatusByString(mViewModel.getBankImagepath());
        } // 填写信息过来处理

        mIsRefuse = getIntent().getBooleanExtra("mIsRefuse", false);
        if (mIsRefuse) {
            mBankImage = getIntent().getStringExtra("mBankImage");
            mViewModel.setBankImagepath(mBankImage);
            mViewModel.checkStatusByString(mViewModel.getBankImagepath());
        }  //银行卡不通过的处理
        // Defaults to -1 when the caller did not send contractType; it is kept for subclasses.
        contractType = getIntent().getIntExtra("contractType", -1);
        isFromChangeInfo = getIntent().getBooleanExtra("cfci", false);
        // These two views are null-checked, but ll_notice, tv_example and the reason views below
        // are not, so the layout must contain them.
        View cardBackView = mRoot.findViewById(R.id.ll_back);
        if (cardBackView != null) {
            cardBackView.setOnClickListener(v -> {
                finish();
            });
        }
        View cardFrontView = mRoot.findViewById(R.id.frame_front);
        if (cardFrontView != null) {
            cardFrontView.setOnClickListener(v -> {
                showImagePickPopupMenu();
            });
        }

        img_bc = mRoot.findViewById(R.id.img_bc);
        // The card preview is loaded only when an entry mode supplied a non-empty path; otherwise
        // img_bc keeps its layout default.
        if (mViewModel.getBankImagepath() != null && !mViewModel.getBankImagepath().equals("")) {
            GlideUtils.display(this, img_bc, mViewModel.getBankImagepath());
        }

        ll_notice = mRoot.findViewById(R.id.ll_notice);
        ll_notice.setVisibility(View.VISIBLE);
        tv_example = mRoot.findViewById(R.id.tv_example);
        // Opens the sample-photo page in ExampleActivity, passing the page address as the url
        // extra.
        tv_example.setOnClickListener(v -> {
            Intent intent = new Intent(this, ExampleActivity.class);
            intent.putExtra("url", "https://app.example/evisit/certifyexa?type=2");
            startActivity(intent);
        });


        reasonLayout = mRoot.findViewById(R.id.ll_refuse_reason);
        tvReason = mRoot.findViewById(R.id.tv_describe);
        // refuseReason is set only in reset mode; getStringExtra can return null there, and
        // TextUtils.isEmpty treats null as empty, so the panel is hidden.
        if (TextUtils.isEmpty(refuseReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }


        // One stateless contract instance is shared by all four registrations.
        ActivityResultContracts.StartActivityForResult startActivityLauncher = new ActivityResultContracts.StartActivityForResult();
        // Any result other than RESULT_OK from the permission flow started by requirePermissions
        // does nothing, so the camera never opens.
        mCameraPermissionLauncher = registerForActivityResult(startActivityLauncher, result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                CaptureActivity.startTakePhoto(mCameraLauncher, MultiBankVerifyBaseActivity.this, 0);
            }
        });

        // The capture screen returns the image as a Parcelable "uri" extra. Camera and gallery
        // both end in updateFrontUri, so the view model gets a single kind of input.
        mCameraLauncher = registerForActivityResult(startActivityLauncher, result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                Intent resultData = result.getData();
                if (resultData != null && resultData.hasExtra("uri")) {
                    Uri file = resultData.getParcelableExtra("uri");
                    mViewModel.updateFrontUri(file);
                }
            }
        });

        // Mirrors the camera chain: on RESULT_OK from the permission flow, the picker opens.
        mPhotoPermissionLauncher = registerForActivityResult(startActivityLauncher, result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                startPhotoPicker();
            }
        });

        // Handles both the system picker and the in-app fallback route, since startPhotoPicker
        // points both at this launcher; the image URI comes from the result intent's data.
        mPhotoLauncher = registerForActivityResult(startActivityLauncher, result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                Log.d("DIP", "PhotoSelected");
                Intent data = result.getData();
                if (data != null) {
                    Uri image = data.getData();
                    if (image != null) {
                        mViewModel.updateFrontUri(image);
                    }
                }
            }
        });

        // Errors without a message are ignored.
        mViewModel.getErrorInfo().observe(this, error -> {
            if (error != null && error.stateMessage != null) {
                String message = error.stateMessage;
                Snackbar.make(mRoot, message, Snackbar.LENGTH_LONG).show();
            }
        });

        // Only the first key is used, and null or empty arrays are skipped. LiveData hands its
        // latest value to a newly attached observer, so after recreation processBankVerify can run
        // again with the same key.
        mViewModel.getUploadedKeys().observe(this, keys -> {
            if (keys != null && keys.length > 0) {
                processBankVerify(keys[0]);
            }
        });
    }

    /**
     * Called on the main thread from the uploaded-keys observer, with the first key of each
     * non-empty emission.
     */
    protected abstract void processBankVerify(String key);

    @Override
    protected String getPageTitle() {
        return "银行卡验证";
    }

    /**
     * Item indexes follow list order: 0 opens the camera and 1 opens the gallery. The screen
     * height is passed to the popup for its placement.
     */
    private void showImagePickPopupMenu() {
        List<String> mMoreItems = new ArrayList<>();
        mMoreItems.add("相机拍摄");
        mMoreItems.add("手机相册");
        int heightX = getWindowManager().getDefaultDisplay().getHeight();
        PopupWindowBottom popupWindowDown = new PopupWindowBottom();
        popupWindowDown.showPopupWindowFourmPublishSectionPop(MultiBankVerifyBaseActivity.this, mMoreItems, heightX);
        popupWindowDown.setPopupWindowItemOnclick((item) -> {
            switch (item) {
                case 0:
                    PermissionInfo[] permissions0 = new PermissionInfo[]{
                            new PermissionInfo(android.Manifest.permission.CAMERA,
                                    "拍照权限",
                                    true,
                                    "本功能需拍照权限进行视频拍摄",
                                    "需拍照权限进行视频拍摄")
                    };

                    // When the permission is still needed, the request goes through
                    // mCameraPermissionLauncher, so a granted result re-enters the chain at that
                    // launcher's callback. Otherwise capture starts at once.
                    if (com.solvezo.utils.permissionmgr.PermissionManager.needRequirePermissions(this, permissions0)) {
                        com.solvezo.utils.permissionmgr.PermissionManager.requirePermissions(mCameraPermissionLauncher, this,
                                permissions0);
                    } else {
                        CaptureActivity.startTakePhoto(mCameraLauncher, this, 0);
                    }
                    break;
                case 1:
                    // The read-images permission name is chosen by PermissionManager, then wrapped
                    // the same way as the camera permission.
                    String permission = com.solvezo.utils.permissionmgr.PermissionManager.getReadImagesPermission();
                    PermissionInfo[] permission1 = new PermissionInfo[]{
                            new PermissionInfo(permission,
                                    "相册权限",
                                    true,
                                    "本功能需相册权限访问照片",
                                    "本功能需相册权限访问照片")
                    };
                    if (com.solvezo.utils.permissionmgr.PermissionManager.needRequirePermissions(this, permission1)) {
                        com.solvezo.utils.permissionmgr.PermissionManager.requirePermissions(mPhotoPermissionLauncher, this,
                                permission1);
                    } else {
                        startPhotoPicker();
                    }
                    break;
                default:
                    mCardSideClick = -1;
                    break;
            }
        });
    }


    /**
     * The system gallery is tried first. If launching throws, the in-app picker route is started
     * instead, and its result goes to the same mPhotoLauncher callback.
     */
    private void startPhotoPicker() {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mPhotoLauncher.launch(intent);
        } catch (Exception e) {
            // 系统相册不可用时使用内置图片选择
            Bundle bundle = new Bundle();
            // Limits the in-app picker to one image, matching the single URI the result callback
            // reads.
            bundle.putBoolean("SINGLE_CHOOSE", true);
            FeatureRouter.getInstance().startComponentForResult("/common/pic/with_edit", mPhotoLauncher, bundle);
        }
    }

    private static final String HUAWEI_MANUFACTURER = "Huawei";
}
