/*
 * Lets the user supply the front and back images of an ID card, and gives the verification step to
 * a subclass. onCreate binds the layout to a shared upload view model and reads intent extras that
 * may prefill both image paths. It also makes the two card frames open a bottom popup that offers
 * camera or gallery. Two launcher chains do the work: a permission launcher whose OK result starts
 * the capture, and a capture launcher that returns the image. The mCardSideClick field, set when a
 * frame is tapped, decides whether a returned Uri goes to the front or back slot of the view
 * model.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.Manifest;
import android.app.Activity;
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
import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.verifyui.ExampleActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel;
import com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiIdCardUploadVerifyBaseActivity extends Hilt_MultiIdCardUploadVerifyBaseActivity {
    public int contractType;
    protected MultiIdCardUploadViewModel mCardUploadViewModel;
    private MultiYiKuInfoViewModel yiKuInfoViewModel;
    /**
     * True when the intent carries the refuse-reset extra; in that case the old front and back
     * images are preloaded and the refusal reason can be shown.
     */
    public  Boolean isReset=false;
    private  View mRoot;
    /**
     * Starts empty so the reason panel stays hidden unless reset mode supplies a reason;
     * TextUtils.isEmpty also treats a null extra as empty.
     */
    public  String  refuseReason="";
    /**
     * Old submission values filled in by the reset or fill-info branch. In this class only the
     * front and back paths are read; the others are only stored in these public fields.
     */
    public  String refuseFrontImage;
    public  String refuseBackImage;
    public  String refuseBankImage;
    public  String refuseCompany;
    public  String refuseBranchName;
    public  String refuseProvinceName;
    private   LinearLayout ll_notice;

    private LinearLayout reasonLayout;
    private  TextView tvReason;
    private   RoundImageView img_idc_front;
    private   RoundImageView img_idc_back;
    private TextView tv_example;
    private  ActivityResultLauncher<Intent> mCameraPermissionLauncher;
    private  ActivityResultLauncher<Intent> mCameraLauncher;
    private  ActivityResultLauncher<Intent> mPhotoPermissionLauncher;
    private  ActivityResultLauncher<Intent> mPhotoLauncher;

    /**
     * Card side for the pending pick: 0 front, 1 back, -1 none. It is set before the popup opens
     * and read when a result comes back, so it must stay unchanged while a camera or gallery
     * screen is open.
     */
    private  int mCardSideClick = -1;

    private  Uri pendingFrontUri;

    private  Uri pendingBackUri ;

    public  Boolean isFill=false;
    public  int mSignId;
    public  int mPlanId;

    public  boolean isFromChangeInfo=false;

    /**
     * Bundle passed unchanged to every camera launch; nothing in this class puts values into it.
     */
    private final Bundle extras=new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         ViewDataBinding  viewDataBinding=DataBindingUtil.setContentView(this,R.layout.multi_idcard_upload_verify_activity);

         mRoot=viewDataBinding.getRoot();
         mCardUploadViewModel=new ViewModelProvider(this).get(MultiIdCardUploadViewModel.class);
         yiKuInfoViewModel=new ViewModelProvider(this).get(MultiYiKuInfoViewModel.class);
         viewDataBinding.setLifecycleOwner(this);
         // setVariable binds the view model to the layout variable with this numeric id and
         // returns false if the layout has no such variable, in which case nothing is bound.
         viewDataBinding.setVariable(23,mCardUploadViewModel);


          Intent  intent=getIntent();
          // Defaults to -1 when the caller sends no contract type.
          contractType=intent.getIntExtra("contractType",-1);
          isFromChangeInfo = intent.getBooleanExtra("cfci", false);
          isReset=intent.getBooleanExtra("/doctorIp/refuseReset",false);


          // Reset mode writes the refused images into the view model, then calls checkStatus2 with
          // the two paths that were just set.
          if(isReset){
              refuseReason=intent.getStringExtra("/doctorIp/refuseReason");
              refuseFrontImage=intent.getStringExtra("/doctorIp/oldIdentify_front");
              refuseBackImage=intent.getStringExtra("/doctorIp/oldIdentify_back");
              refuseBankImage=intent.getStringExtra("/doctorIp/oldIdentify_bank");
              refuseCompany=intent.getStringExtra("/doctorIp/oldIdentify_company");
              refuseBranchName=intent.getStringExtra("bank_branch_name");
              refuseProvinceName=intent.getStringExtra("bank_province_name");
              mCardUploadViewModel.setFrontImagePath(refuseFrontImage);
              mCardUploadViewModel.setBackImagePath(refuseBackImage);

              mCardUploadViewModel.checkStatus2(mCardUploadViewModel.getFrontImagePath(), mCardUploadViewModel.getBackImagePath());
          }


          // Fill-info mode reads the same old-image extras plus sign and plan ids, which default
          // to 0. If both flags are set, this block runs second and overwrites the reset values,
          // but refuseReason is kept.
          isFill=intent.getBooleanExtra("/doctorIp/fillInfo",false);
          if(isFill){
              mSignId  =intent.getIntExtra("fisi", 0);
              mPlanId  = intent.getIntExtra("fipi", 0);
              refuseFrontImage=intent.getStringExtra("/doctorIp/oldIdentify_front");
              refuseBackImage=intent.getStringExtra("/doctorIp/oldIdentify_back");
              refuseBankImage=intent.getStringExtra("/doctorIp/oldIdentify_bank");
              refuseCompany=intent.getStringExtra("/doctorIp/oldIdentify_company");
              refuseBranchName=intent.getStringExtra("bank_branch_name");
              refuseProvinceName=intent.getStringExtra("bank_province_name");
              mCardUploadViewModel.setFrontImagePath(refuseFrontImage);
              mCardUploadViewModel.setBackImagePath(refuseBackImage);
              mCardUploadViewModel.checkStatus2(mCardUploadViewModel.getFrontImagePath(), mCardUploadViewModel.getBackImagePath());
          }

        reasonLayout=mRoot.findViewById(R.id.ll_refuse_reason);
        tvReason  = mRoot.findViewById(R.id.tv_describe);
        img_idc_front=mRoot.findViewById(R.id.img_idc_front);
        img_idc_back=mRoot.findViewById(R.id.img_idc_back);
        ll_notice=mRoot.findViewById(R.id.ll_notice);
        ll_notice.setVisibility(View.VISIBLE);
        tv_example=mRoot.findViewById(R.id.tv_example);
        tv_example.setOnClickListener(v->{
            Intent  intent1=new Intent(this, ExampleActivity.class);
            intent1.putExtra("url","https://app.example/evisit/certifyexa?type=1");
            startActivity(intent1);
        });

        // Only a side that has a path gets a preview; a missing extra leaves that image view
        // untouched.
        if (!TextUtils.isEmpty(mCardUploadViewModel.getFrontImagePath())) {
            GlideUtils.display(this, img_idc_front, mCardUploadViewModel.getFrontImagePath());
        }

        if (!TextUtils.isEmpty(mCardUploadViewModel.getBackImagePath())) {
            GlideUtils.display(this, img_idc_back,  mCardUploadViewModel.getBackImagePath());
        }

        if(TextUtils.isEmpty(refuseReason)){
            reasonLayout.setVisibility(View.GONE);
        }else{
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }


        // All four launchers share one StartActivityForResult contract. They must be registered
        // here in onCreate, because registering after the activity is started throws.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        // The permission screen returned OK, so capture continues at once. mCameraLauncher is
        // registered after this lambda, but the field is only read when the callback runs, by
        // which time it is set.
        mCameraPermissionLauncher = registerForActivityResult(contract, (activityResult) -> {
            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {


               // Side 0 maps to 1 and any other side maps to 2, which matches the direct camera
               // path in showImagePickPopupMenu.
               CameraXActivity.startTakePhoto(mCameraLauncher,this, 0, 1920, mCardSideClick==0?1:2, extras);
            }
        });
        // The camera returns the saved image as a string extra holding a Uri. mCardSideClick
        // routes it to front or back, and any other value, such as -1, drops the result.
        mCameraLauncher = registerForActivityResult(contract, (activityResult) -> {

            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if (data != null && data.hasExtra("imgcap.cap.result.path.uri")) {
                    Uri uriValue = Uri.parse(data.getStringExtra("imgcap.cap.result.path.uri"));
                    if (mCardSideClick == 0) {
                        mCardUploadViewModel.updateFrontUri(uriValue);
                    } else if (mCardSideClick == 1) {
                        mCardUploadViewModel.updateBackUri(uriValue);
                    }
                }
            }


        });

        // Granting the gallery permission resumes the same picker call that the popup would have
        // made.
        mPhotoPermissionLauncher = registerForActivityResult(contract, (activityResult) -> {

            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {

               startPhotoPicker();
            }
        });

        // A gallery pick arrives as the result intent's data Uri; a cancelled pick or a null Uri
        // leaves both sides as they were.
        mPhotoLauncher = registerForActivityResult(contract, (activityResult) -> {

            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {

                Log.d("DIP", "PhotoSelected");

                Intent data = activityResult.getData();
                if (data != null) {
                    Uri uriValue = data.getData();
                    if (uriValue != null) {
                        if (mCardSideClick == 0) {
                            mCardUploadViewModel.updateFrontUri(uriValue);
                        } else if (mCardSideClick == 1) {
                            mCardUploadViewModel.updateBackUri(uriValue);
                        }
                    }
                }
            }
        });




     View  ll_back=findViewById(R.id.ll_back);
     if(ll_back!=null){
         ll_back.setOnClickListener(v->{
             finish();
         });
     }

     // The side is recorded before the popup opens, because the launcher callbacks read it later
     // to route the image.
     View  that=findViewById(R.id.frame_front);
     if(that!=null){
         that.setOnClickListener(v->{
             mCardSideClick=0;
             showImagePickPopupMenu();
         });
     }

     that=findViewById(R.id.frame_back);
     if(that!=null){
         that.setOnClickListener(v->{
             mCardSideClick=1;
             showImagePickPopupMenu();
         });
     }






     // A null array or one with fewer than two keys is ignored, so processIdCardVerify only runs
     // with at least two entries.
     mCardUploadViewModel.getUploadKeys().observe(this, uploadKeys -> {

         if (uploadKeys!=null && uploadKeys.length>1) {
             processIdCardVerify(uploadKeys);
         }
     });


        // Errors appear as a long Snackbar on the root view, and only when they carry a message.
        mCardUploadViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo!=null) {
                if (errorInfo.stateMessage != null) {
                    Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_LONG).show();
                }
            }
        });

       // When the info view model signals a refusal, its latest response supplies the old ID
       // images. These replace the current paths and are re-checked, and both previews are drawn
       // without the empty-path check used above.
       yiKuInfoViewModel.getRefuse().observe(this,refuse->{

           String  idCardFrontImg=yiKuInfoViewModel.getYikuInfoResp().getValue().getIdCardFrontImg();
           String idCardBackImg=yiKuInfoViewModel.getYikuInfoResp().getValue().getIdCardBackImg();

           yiKuInfoViewModel.getYikuInfoResp().getValue().getImages();



           mCardUploadViewModel.setFrontImagePath(idCardFrontImg);
           mCardUploadViewModel.setBackImagePath(idCardBackImg);

           mCardUploadViewModel.checkStatus2(mCardUploadViewModel.getFrontImagePath(), mCardUploadViewModel.getBackImagePath());
           GlideUtils.display(this, img_idc_front, idCardFrontImg);
           GlideUtils.display(this, img_idc_back,  idCardBackImg);

       });



    }

    /**
     * The popup offers camera at index 0 and gallery at index 1. Each branch asks
     * PermissionManager first; if a permission is still needed, it hands off to the matching
     * permission launcher and returns, and that launcher's OK result resumes the same action.
     */
    private void showImagePickPopupMenu() {
        List<String> popList = new ArrayList<>();
        popList.add("相机拍摄");
        popList.add("手机相册");
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        PopupWindowBottom fourmAddPopup = new PopupWindowBottom();
        fourmAddPopup.showPopupWindowFourmPublishSectionPop(this, popList, screenHeight);
        fourmAddPopup.setPopupWindowItemOnclick(wParam -> {
            switch (wParam) {
                case 0:
                    PermissionInfo cameraPermission = new PermissionInfo(
                            Manifest.permission.CAMERA, "拍照权限", true, "本功能需拍照权限进行视频拍摄", "需拍照权限进行视频拍摄"
                    );
                    PermissionInfo [] permissionInfos=new PermissionInfo[]{cameraPermission};
                    if (PermissionManager.needRequirePermissions(this, permissionInfos)) {
                        // if necessary, require permissions
                        PermissionManager.requirePermissions(mCameraPermissionLauncher, this,  permissionInfos);
                        return;
                    }

                    CameraXActivity.startTakePhoto(mCameraLauncher,this, 0, 1920,
                            mCardSideClick==0?1:2, extras);

                    break;
                case 1:
                    // 手机相册

                    String readMediaImagePermissionName=PermissionManager.getReadImagesPermission();
                    PermissionInfo requestPhotoMediaPermission = new PermissionInfo(
                            readMediaImagePermissionName, "相册权限", true, "本功能需相册权限访问照片", "本功能需相册权限访问照片"
                    );
                    PermissionInfo [] photoPermissionInfos=new PermissionInfo[]{requestPhotoMediaPermission};
                    if (PermissionManager.needRequirePermissions(this, photoPermissionInfos)) {
                        // if necessary, require permissions
                        PermissionManager.requirePermissions(mPhotoPermissionLauncher, this,  photoPermissionInfos);
                        return;
                    }

                   startPhotoPicker();

                    break;
                // Any other index clears the selected side, so a result that arrives later is
                // ignored by both capture callbacks.
                default:
                    mCardSideClick = -1;

            }
        });
    }

    // Opens the system gallery; falls back to the in-app picker when it can't be launched.
    private void  startPhotoPicker(){


        // If launching ACTION_PICK throws, for example because no app handles it, the router opens
        // the in-app picker in single-selection mode. It reports back through the same
        // mPhotoLauncher, so the result is routed the same way.
        try{
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mPhotoLauncher.launch(intent);
        }catch (Exception e){
            Bundle bundle  = new Bundle();
            bundle.putBoolean("SINGLE_CHOOSE", true);

            FeatureRouter.getInstance().startComponentForResult("/common/pic/with_edit",mPhotoLauncher,bundle);


        }


    }

    @Override
    protected String getPageTitle() {
        return  "身份验证";
    }

    /**
     * Called by the upload-key observer, only with an array of length two or more; the subclass
     * decides what to do with the keys.
     */
    abstract protected void processIdCardVerify(String[] uploadKeys);


}
