/*
 * Lets the user supply the front and back images of an identity card, by camera or from the
 * gallery, and hands the resulting storage keys to a subclass. onCreate reads the launch extras,
 * may preload earlier images and a rejection reason into the shared IdCardUploadViewModel, and
 * then wires click handlers and two result launchers. A tap on a card frame records the side in
 * mCardSideClick, and the chosen image is routed by that value into updateFrontUri or
 * updateBackUri. When the view model posts upload keys, processIdCardVerify receives them, and any
 * posted error message is shown as a Snackbar.
 */
package com.solvezo.verifyui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public abstract class IdCardUploadVerifyBaseActivity extends Hilt_IdCardUploadVerifyBaseActivity {
    protected IdCardUploadViewModel mCardUploadViewModel;
    private View mRoot;

    private RoundImageView img_idc_front, img_idc_back;
    private LinearLayout reasonLayout,ll_notice;// ll:linearLayout
    private TextView tvReason,tv_example;

    private ImagePicker imagePicker ;
    /**
     * Side the current pick is for: 0 front, 1 back, -1 none. It is set before the popup opens and
     * read again when the camera or gallery result arrives, so it must not change in between; a
     * result that arrives while it is -1 updates neither side.
     */
    private int mCardSideClick = -1;


    public int contractType;
    public Boolean isReset=false;//是否是审核拒绝重新填写
    public Boolean isFill = false;//是否是待完善状态
    /**
     * Earlier submission data, read from the intent when isReset or isFill is set; the two image
     * fields go to the view model as already stored paths. refuseReason starts empty, so the
     * reason panel stays hidden when no reset extras arrive.
     */
    public String refuseReason="",refuseFrontImage,refuseBackImage,refuseBankImage,refuseCompany,refuseBranchName,refuseProvinceName;
    public int mSignId, mPlanId;
    public boolean isFromChangeInfo = false;
    /**
     * Always empty; passed as the extras argument on every camera start.
     */
    private final Bundle extras = new Bundle();
    private Uri cachedFrontUri ;
    private Uri cachedBackUri;
    /**
     * Both launchers are registered in onCreate because the androidx result API requires
     * registration before the activity is started.
     */
    private ActivityResultLauncher<Intent> mCameraLauncher = null;
    private ActivityResultLauncher<Intent> mCameraPermissionLauncher = null;

    @Override
    protected String getPageTitle() {
        return "身份验证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewDataBinding mBinding = DataBindingUtil.setContentView(this,
                R.layout.idcard_upload_verify_activity);

        mRoot = mBinding.getRoot();

        // ViewModelProvider(this) uses the activity's default factory, so the instance survives
        // configuration changes and subclasses reach it through this protected field.
        mCardUploadViewModel = new ViewModelProvider(this).get(IdCardUploadViewModel.class);
        mBinding.setLifecycleOwner(this);
        mBinding.setVariable(BR.viewModel, mCardUploadViewModel);
        Intent intent = getIntent();
        contractType = intent.getIntExtra("contractType", -1);
        isFromChangeInfo = intent.getBooleanExtra("cfci", false);
        // On a reset after rejection, the old front and back images become the view model's stored
        // paths, and checkStatus2 recomputes whether submit is allowed, so the user can resubmit
        // without picking new images.
        isReset = intent.getBooleanExtra("/doctorIp/refuseReset", false);
        if (isReset) {
            refuseReason = intent.getStringExtra("/doctorIp/refuseReason");
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            mCardUploadViewModel.setFrontImagePath(refuseFrontImage);
            mCardUploadViewModel.setBackImagePath(refuseBackImage);
            mCardUploadViewModel.checkStatus2(mCardUploadViewModel.getFrontImagePath(),mCardUploadViewModel.getBackImagePath());
        }
        // The fill-in case loads the same fields plus the two ids. If both flags are set, these
        // reads run second and overwrite the reset values, but refuseReason is kept.
        isFill = intent.getBooleanExtra("/doctorIp/fillInfo", false);
        if (isFill) {
            mSignId = intent.getIntExtra("fisi", 0);
            mPlanId = intent.getIntExtra("fipi", 0);
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            mCardUploadViewModel.setFrontImagePath(refuseFrontImage);
            mCardUploadViewModel.setBackImagePath(refuseBackImage);
            mCardUploadViewModel.checkStatus2(mCardUploadViewModel.getFrontImagePath(),mCardUploadViewModel.getBackImagePath());
        }


        reasonLayout =  mRoot.findViewById(R.id.ll_refuse_reason);
        tvReason = mRoot.findViewById(R.id.tv_describe);
        img_idc_front = mRoot.findViewById(R.id.img_idc_front);
        img_idc_back = mRoot.findViewById(R.id.img_idc_back);

        ll_notice = mRoot.findViewById(R.id.ll_notice);
        // The notice is shown for contract types 6, 7 and 15 and above; for example, 10, or the
        // default -1 when the extra is missing, hides it.
        if (contractType==6 || contractType==7 || contractType>=15 ){
            ll_notice.setVisibility(View.VISIBLE);
        }else{
            ll_notice.setVisibility(View.GONE);
        }

        tv_example = mRoot.findViewById(R.id.tv_example);
        tv_example.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, ExampleActivity.class);
            intent1.putExtra("url","https://verify.example/evisit/certifyexa?type=1");
            startActivity(intent1);
        });

        if(!TextUtils.isEmpty(mCardUploadViewModel.getFrontImagePath()))
            GlideUtils.display(this,img_idc_front,mCardUploadViewModel.getFrontImagePath());
        if(!TextUtils.isEmpty(mCardUploadViewModel.getBackImagePath()))
            GlideUtils.display(this,img_idc_back,mCardUploadViewModel.getBackImagePath());
        // TextUtils.isEmpty also covers a null reason, which getStringExtra returns when the extra
        // is absent.
        if (TextUtils.isEmpty(refuseReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }



        ActivityResultContracts.StartActivityForResult startActivityForResult = new ActivityResultContracts.StartActivityForResult();
        // Result of the permission request; only RESULT_OK goes on to the camera. mCameraLauncher
        // is assigned just below, but this callback runs only after a later request, when the
        // field is already set.
        mCameraPermissionLauncher = registerForActivityResult(startActivityForResult,(ActivityResult activityResult)->{
            if(activityResult != null && activityResult.getResultCode() == RESULT_OK){
                // capture mode 1: front side of the card, 2: back side
                CameraXActivity.startTakePhoto(mCameraLauncher,this,0,1024,
                        mCardSideClick == 0 ? 1 : 2, extras);
            }
        });

        // The capture activity returns the image location as a string extra. The parsed Uri goes
        // to the view model, which compresses it off the main thread. A cancelled result or a
        // missing extra changes nothing.
        mCameraLauncher = registerForActivityResult(startActivityForResult,activityResult -> {
            if(activityResult != null && activityResult.getResultCode() == RESULT_OK){
                final Intent resultData = activityResult.getData();
                if(resultData != null && resultData.hasExtra("imgcap.cap.result.path.uri")){
                    final String uriStr = resultData.getStringExtra("imgcap.cap.result.path.uri");
                    final Uri uri = Uri.parse(uriStr);
                    if(mCardSideClick == 0){
                        mCardUploadViewModel.updateFrontUri(uri);
                    } else if(mCardSideClick == 1){
                        mCardUploadViewModel.updateBackUri(uri);
                    }
                }
            }
        });

        imagePicker = new ImagePicker(this);

        final View back0 = findViewById(R.id.ll_back);
        if(back0 != null){
            back0.setOnClickListener(v -> finish());
        }

        final View front0 = findViewById(R.id.frame_front);
        if(front0 != null){
            front0.setOnClickListener((View v) -> {
                // The side is stored before the popup opens because the popup, camera and gallery
                // callbacks all read it later.
                mCardSideClick = 0;
                showImagePickPopupMenu();
            });
        }

        final View back1 = findViewById(R.id.frame_back);
        if(back1 != null){
            back1.setOnClickListener((View v) -> {
                mCardSideClick = 1;
                showImagePickPopupMenu();
            });
        }

        // The view model posts four entries: front key, back key, then the two local Uri strings,
        // each of which may be empty. The length check skips a null or too-short array before the
        // subclass takes over.
        mCardUploadViewModel.getUploadKeys().observe(this,(String[] keys) -> {
            if(keys != null && keys.length > 1){
                processIdCardVerify(keys);
            }
        });

        // Errors from the network check and from uploads arrive here; an entry without a message
        // is not shown.
        mCardUploadViewModel.getErrorInfo().observe(this,(ErrorInfo errorInfo) -> {
            if(errorInfo != null && errorInfo.stateMessage != null){
                Snackbar.make(mRoot,errorInfo.stateMessage,Snackbar.LENGTH_LONG).show();
            }
        });

    }

    private void showImagePickPopupMenu(){
        List<String> items = new ArrayList<>();
        items.add("相机拍摄");
        items.add("手机相册");
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        final PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(IdCardUploadVerifyBaseActivity.this
                ,items,windowHeight);
        popupWindowBottom.setPopupWindowItemOnclick(pos -> {
            switch(pos){
            case 0:
                // Camera permission is marked as required. If it is missing, the request goes
                // through mCameraPermissionLauncher, whose callback starts the camera; otherwise
                // the camera starts at once with the same arguments.
                PermissionInfo[] permissionsInfo = new PermissionInfo[]{
                        new PermissionInfo(Manifest.permission.CAMERA,"拍照权限",true,"本功能需拍照权限进行视频拍摄","需拍照权限进行视频拍摄"),
                };
                if (PermissionManager.needRequirePermissions(IdCardUploadVerifyBaseActivity.this, permissionsInfo)){
                    PermissionManager.requirePermissions(mCameraPermissionLauncher, IdCardUploadVerifyBaseActivity.this, permissionsInfo);

                } else {
                    CameraXActivity.startTakePhoto(mCameraLauncher
                            , IdCardUploadVerifyBaseActivity.this,0, 1024
                            , mCardSideClick == 0 ? 1 : 2, extras);
                }
                break;
            case 1:
                // The gallery result follows the same side routing as the camera result; a null
                // Uri is ignored.
                imagePicker.pickSingle(newUri -> {
                    if(newUri != null){
                        if(mCardSideClick == 0){
                            mCardUploadViewModel.updateFrontUri(newUri);
                        } else if(mCardSideClick == 1){
                            mCardUploadViewModel.updateBackUri(newUri);
                        }
                    }
                });
                break;
            default:
                // Any other popup position clears the side, so a later result is applied to
                // neither card.
                mCardSideClick = -1;
            }
        });
    }

    /**
     * Receives each key array the view model publishes, and performs the verification with it. The
     * view model's uploading flag stays true until reportSuccess or reportError clears it.
     */
    protected abstract void processIdCardVerify(final String[] keys);
}
