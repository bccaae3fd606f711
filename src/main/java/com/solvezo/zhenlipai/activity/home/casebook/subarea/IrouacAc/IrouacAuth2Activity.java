/*
 * Collects photos of the front and back of an identity card, uploads them one after the other,
 * submits the two resulting image URLs for verification and then routes the user to the next step
 * of the application flow. A frame tap records which side is being captured in postion and
 * finalMaskType, and a bottom popup offers camera or gallery. Each result path lands in
 * imagefrontPath or imagebackPath, and submit is enabled once both are non-empty. Submitting
 * chains upFrontPicture, onPicUploadSuccessFul, upBackPicture and uploadInfo, with upType telling
 * the shared upload callback which side just finished. Network calls run on plain threads and post
 * message codes to handler, and processHandlerMessage switches on those codes to pick the next
 * screen.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.ExampleActivity;
import com.solvezo.zhenlipai.common.entites.PromptText;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.Conn;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the upload result listener so that one upload utility instance reports back here for
 * both the front and the back image; the callbacks carry no side information, which is why upType
 * is kept as a field.
 */
public class IrouacAuth2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner{

    LinearLayout llBack;
    RoundImageView img_fff;
    LinearLayout llInfo;
    TextView tvErrDes;
    TextView tvIdNumber;
    TextView tvNotice;
    RoundImageView imgIdcBack;
    FrameLayout frame_back;
    RoundImageView imgIdcFront;
    RoundImageView img_bbb;
    FrameLayout frame_front;
    TextView tvName;
    TextView tvOffer;
    TextView tvExample;
    RelativeLayout relTitle;
    TextView tvNt;
    private CommonBean zhBean;//存储 局部数据bean
    /**
     * Filled by getStatusInfo on a worker thread, and message 3 is posted only when it is
     * non-null, so processHandlerMessage can read it without a null check for code 3.
     */
    private LimitBean limitBean;//存储 局部数据bean
    private PopupWindowBottom popupWindowBottom;
    //维护一个PromptText对象
    private PromptText promptText;
    private DefineProgressDialog progress;

    /**
     * True when the caller expects only RESULT_OK back; when false, the back button and the
     * child-result path also return a caseid extra.
     */
    private boolean isCaseAcFrg;

    /**
     * When true, failist is read from the launch intent and decides the next screen after a
     * successful submission.
     */
    private boolean isFromMaterial;//是否是从"我的-资料管理" 跳转来的

    private int gid;
    private int activityid;
    private String caseid = "";
    private String gname;
    private String datatype;

    /**
     * Defaults to 1 when the extra is missing; only status 4 of the permission check reads it, and
     * any value other than 1 goes to IrouacListActivity.
     */
    private int destination;//需要知道后续跳转到 检查检验录入页面还是家档页面 1 检查 2 家档

    /**
     * Set just before each upload starts and read in both upload callbacks, so a second upload
     * must not start before the first one reports back.
     */
    private int upType=0;//当前上传的类型。0-》正面，1-》反面
    private String imagePath;
    /**
     * Local paths of the chosen images; both start empty, and the submit button is only made
     * clickable when neither is an empty string.
     */
    private String imagefrontPath = "";
    private String imagebackPath = "";
    /**
     * Full URLs of the uploaded images, built in onPicUploadSuccessFul by prefixing alyhead to the
     * returned path; both are sent together to idCardVerification.
     */
    private String frontUrl="";
    private String backUrl="";

    /**
     * Key under which the mask type is stored in extras for the camera screen; the front frame
     * stores 1 and the back frame stores 2.
     */
    public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";
    /**
     * Registered in initWidget during onCreate; the Activity Result API requires registration
     * before the activity is started, so moving it into a click handler would throw.
     */
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;
    /**
     * Mask type of the side being captured, passed directly to CameraXActivity.startTakePhoto next
     * to the same value in extras.
     */
    private int finalMaskType;

    /**
     * 0 when the front frame was tapped last and 1 for the back; every image result (camera, code
     * 66 or picker code 88) uses it to decide which path and preview to overwrite.
     */
    private int postion = 0;

    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_identity_auth_activity);
        bindViews();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * 绑定控件并设置点击事件
     */
    private void bindViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // Only five views get a click listener, and all of them are routed to onViewClicked, which
        // switches on the view id.
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        img_fff = (RoundImageView) findViewById(R.id.img_fff);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        tvErrDes = (TextView) findViewById(R.id.tv_err_des);
        tvIdNumber = (TextView) findViewById(R.id.tv_idNumber);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        imgIdcBack = (RoundImageView) findViewById(R.id.img_idc_back);
        frame_back = (FrameLayout) findViewById(R.id.frame_back);
        if (frame_back != null) {
            frame_back.setOnClickListener(this::onViewClicked);
        }
        imgIdcFront = (RoundImageView) findViewById(R.id.img_idc_front);
        img_bbb = (RoundImageView) findViewById(R.id.img_bbb);
        frame_front = (FrameLayout) findViewById(R.id.frame_front);
        if (frame_front != null) {
            frame_front.setOnClickListener(this::onViewClicked);
        }
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvExample = (TextView) findViewById(R.id.tv_example);
        if (tvExample != null) {
            tvExample.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvNt = (TextView) findViewById(R.id.tv_nt);
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        if (isFromMaterial) {
            failist = getIntent().getStringArrayListExtra("failist");
        }
        gid = getIntent().getIntExtra("gid",0);
        activityid = getIntent().getIntExtra("activityid",-1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination  = getIntent().getIntExtra("destination",1);
        // The progress dialog can be cancelled with back but not by touching outside; it is shown
        // during uploads and dismissed when message 1 arrives.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // One Bundle is reused for every camera launch; onViewClicked overwrites its maskType key
        // before each popup.
        extras = new Bundle();
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        // Must run after bindViews: View.setOnClickListener makes a view clickable, so this reset
        // only holds because the listener is already attached.
        tvOffer.setClickable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder("请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服");
        // AbsoluteSizeSpan(40) is in pixels and is applied over all 29 characters of the notice
        // text.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40);
        builder.setSpan(sizeSpan, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//定义点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转到医库小助手
                kf();
                // Clearing the highlight color stops the TextView from painting a pressed
                // background over the tapped span.
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline, so only the blue color span marks the
                // clickable part.
                ds.setUnderlineText(false);
            }
        };
        //点击事件
        builder.setSpan(clickableSpan, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2280ff"));
        // Indices 25 to 29 cover the last four characters of the 29-character text, the words
        // asking the user to contact customer service, so only that tail turns blue and opens
        // kf().
        builder.setSpan(foregroundColorSpan, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//配置给TextView
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set just before is what lets the ClickableSpan receive taps; without
        // it the span renders but does nothing.
        tvErrDes.setText(builder);
        //创建回调
        mCameraNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent resultIntent = result.getData();
                                if (resultIntent != null) {
                                    if (resultIntent.hasExtra(RESULT_EX_ADD_EXT)) {
                                        Bundle stringSerializableExtra = resultIntent.getBundleExtra(RESULT_EX_ADD_EXT);
                                    }
                                    // The compressed image path is the only value used from the
                                    // camera result; if that extra is absent the path stays empty,
                                    // so the submit button remains disabled.
                                    String filepath = "";
                                    if (resultIntent.hasExtra(RESULT_BACK_PATH_COMPRESSED)) {
                                        filepath = resultIntent.getStringExtra(RESULT_BACK_PATH_COMPRESSED);
                                    }
                                    Uri resultUri = null;
                                    if (resultIntent.hasExtra(MEDIA_URI)) {
                                        resultUri = resultIntent.getParcelableExtra(MEDIA_URI);
                                    }
                                    // postion was set by the frame tap that opened the popup, so a
                                    // front tap overwrites only the front path and preview.
                                    if (postion == 0){
                                        imagefrontPath = filepath;
                                        GlideUtils.display(context,imgIdcFront,imagefrontPath);
                                        img_fff.setVisibility(View.VISIBLE);
                                    }else {
                                        imagebackPath = filepath;
                                        GlideUtils.display(context,imgIdcBack,imagebackPath);
                                        img_bbb.setVisibility(View.VISIBLE);
                                    }
                                    // Submit turns blue and clickable only when both paths are
                                    // non-empty, else grey and unclickable.
                                    if (imagefrontPath.equals("") || imagebackPath.equals("")){
                                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                                        tvOffer.setClickable(false);
                                    }else {
                                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                                        tvOffer.setClickable(true);
                                    }
                                }
                            }
                        }
                    }
                });
    }
    private Bundle extras;
    /**
     * Dispatches the five clickable views by id. Frame taps must set postion and finalMaskType
     * before ToastPopupWindow, because the popup and the later result handlers read them.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_back:
                postion = 1;
                finalMaskType = 2;
                extras.putInt(EXTRA_NATIVE_MASK_TYPE, 2);
                ToastPopupWindow();
                break;
            case R.id.frame_front:
                postion = 0;
                finalMaskType = 1;
                extras.putInt(EXTRA_NATIVE_MASK_TYPE, 1);
                ToastPopupWindow();
                break;
            case R.id.ll_back:
                // Back returns RESULT_OK either way; only a caller that is not a case fragment
                // also receives the caseid that came in with the launch intent.
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent);
                    finish();
                }

                break;
            case R.id.tv_example:
                // promptText is filled by the thread in initData, so it stays null until that
                // request finishes; until then, or when its status is not 0, the example link does
                // nothing.
                if (promptText != null) {
                    if (promptText.getStatus() == 0) {
                        Intent intent2 = new Intent(this, ExampleActivity.class);
                        intent2.putExtra("url", promptText.getId_exa());
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.tv_offer:
                //提交按钮
                if (NetworkDetector.note_Intent(IrouacAuth2Activity.this) != 0 ) {
                    // A non-zero result from note_Intent counts as connected; the dialog stays up
                    // through both uploads and the verification call.
                    progress.setMessage("图片上传中...");
                    progress.show();
                    // Starts the chain only; the back upload and the info submission are triggered
                    // from onPicUploadSuccessFul, not from here.
                    upFrontPicture();
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //获取提示信息
        new Thread(()->{
            PromptText noticeUrl = Conn.getNoticeUrl(userId, token);
            // Assigned even when the response is null or has a non-zero status, which is why the
            // tv_example click checks both.
            promptText = noticeUrl;
            if (noticeUrl != null && noticeUrl.getStatus() == 0){
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    //第一步 上传正面
    private void upFrontPicture() {
        // upType must be set before UploadPic so the shared callbacks know that the result belongs
        // to the front.
        upType = 0;
        List<String> list = new ArrayList<>();
        list.add(imagefrontPath);
        UploadPic(list);
    }

    /**
     * Second upload in the chain, started only from onPicUploadSuccessFul after frontUrl is
     * stored; setting upType to 1 makes the next success call uploadInfo instead.
     */
    private void upBackPicture() {
        upType = 1;
        List<String> list = new ArrayList<>();
        list.add(imagebackPath);
        UploadPic(list);
    }
//第二步上传信息
    private void uploadInfo(){
        // Runs the verification request off the main thread with both URLs, activityid as a string
        // and caseid, then forwards the status as arg1 and the message as obj in message 1.
        new Thread(()->{
            IdentityUpBean bean = com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn.idCardVerification(userId, token, frontUrl, backUrl, "" + activityid, caseid, false);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = bean.getStatus();
            msg.obj = bean.getMsg();
            handler.sendMessage(msg);
        }).start();
    }
    /**
     * Shows a bottom popup with two entries, camera at index 0 and album at index 1; the default
     * display height is passed to the popup call.
     */
    private void ToastPopupWindow() {

        List<String> list2 = new ArrayList<>();
        list2.add("相机拍摄");
        list2.add("手机相册");
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list2, height);
        popupWindowBottom.setPopupWindowItemOnclick(index -> {

                switch (index) {
                    case 0:
                        // Without camera permission the camera is not opened; the dialog asks
                        // first, the system request uses code 3, and once it is granted the user
                        // must choose the camera entry again.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder localBuilder = new AlertDialog.Builder(mActivity);
                            localBuilder.setTitle("提示").setMessage("使用拍照功能, 需要访问“相机”权限，是否允许?").setPositiveButton("允许", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    //去申请相机权限
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                                    // Shown next to the system request with the same code 3;
                                    // onRequestPermissionsResult dismisses it whatever the
                                    // outcome.
                                    PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                                }
                            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            localBuilder.show();
                        }else {
                            // This result comes back through mCameraNativeLauncher, not
                            // onActivityResult, and is matched to a side by postion.
                            CameraXActivity.startTakePhoto(mCameraNativeLauncher,IrouacAuth2Activity.this,0,1920,finalMaskType, extras);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(context, PhotoPickerActivity.class);
                        //从相册选择
                        String cache_path = FileSDcard.getUserCaseFolderPathOld(IrouacAuth2Activity.this, userId, null);
                        intent.putExtra("cache_path", cache_path);
                        intent.putExtra("isJump",false);//是否跳转至九宫格裁剪页面
                        intent.putExtra("isCaseAcFrg", false);
                        intent.putExtra("gid", 0);
                        intent.putExtra("gname", "");
                        intent.putExtra("MaxSize", 1);
                        startActivityForResult(intent, 88);
                        break;
                }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Follow-up screens started here use request code 0; when one returns RESULT_OK this
            // activity finishes too, passing on the caseid that the child returned when the caller
            // is not a case fragment.
            case 7:
            case 8:
            case 0:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    //需要返回病例id
                    String caseid1 = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid1);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case 66:
                // Code 66 carries a single path in the filepath extra and is applied to the front
                // or back slot the same way as a camera result.
                String imagepath2 = data.getStringExtra("filepath");
                if (postion == 0){
                    imagefrontPath = imagepath2;
                    GlideUtils.display(context,imgIdcFront,imagefrontPath);
                    img_fff.setVisibility(View.VISIBLE);
                }else {
                    imagebackPath = imagepath2;
                    GlideUtils.display(context,imgIdcBack,imagebackPath);
                    img_bbb.setVisibility(View.VISIBLE);
                }
                if (imagefrontPath.equals("") || imagebackPath.equals("")) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }
                break;
            case 88:
                ArrayList<String> imgList = data.getStringArrayListExtra("selectedImgs");
                // An empty selection changes nothing; otherwise only the first entry is used,
                // which matches the MaxSize of 1 sent to the picker.
                if (imgList.size() > 0) {
                    if (postion == 0){
                        imagefrontPath = imgList.get(0);
                        GlideUtils.display(context,imgIdcFront,imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    }else {
                        imagebackPath = imgList.get(0);
                        GlideUtils.display(context,imgIdcBack,imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    if (imagefrontPath.equals("") || imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    }
                }
                break;
        }
    }
    /**
     * Read by message 33, which copies its acid into activityid.
     */
    private StatuBean acBean;//存储 局部数据bean
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what){
            case 1:
                //身份证认证上传接口
                if (progress !=null){
                    progress.dismiss();
                }
                switch (msg.arg1){
                    case 0:
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        // From the materials page, the next screen comes from failist instead of
                        // from a new permission check.
                        if (isFromMaterial){
                            // Removes entries equal to the ID card label, so that the list names
                            // only the items still to fix when it is passed on.
                            for (int i=0;i<failist.size();i++){
                                if (failist.get(i).equals("身份证")){
                                    failist.remove(i);
                                }
                            }
                            // The first remaining entry picks the next screen by substring: the ID
                            // card label reopens this activity, qualification opens
                            // IrouacQualificationActivity, agreement opens
                            // IrouacEleSignatureActivity and bank card opens
                            // IrouacOcrBank2Activity, each receiving the trimmed list. For example
                            // [ID card, qualification] becomes [qualification] and opens
                            // IrouacQualificationActivity. An entry that matches none of them
                            // opens nothing.
                            if(failist.size()>0){
                                String str = failist.get(0);
                                if (str.contains("身份证")){
                                    Intent intent = new Intent(context, IrouacAuth2Activity.class);
                                    //需要知道是从哪儿来的
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                }else if (str.contains("资质")){
                                    Intent intent = new Intent(context, IrouacQualificationActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                }else if (str.contains("协议")){
                                    Intent intent = new Intent(context, IrouacEleSignatureActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                }else if (str.contains("银行卡")){
                                    Intent intent = new Intent(this, IrouacOcrBank2Activity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                }
                            }else {
                                // With nothing left to fix, the materials page is opened with isSh
                                // true.
                                Intent intent = new Intent(context, MyMaterialActivity.class);
                                intent.putExtra("isSh", true);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("datatype", datatype);
                                startActivityForResult(intent, 0);
                            }
                        }else {
                            // Outside the materials flow, success triggers getStatusInfo, whose
                            // result arrives as message 3.
                            getStatusInfo();
                        }
                        break;
                    case 1:
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    // Statuses 5 to 8 show the server message and reveal tvErrDes, whose contact
                    // link leads to kf(); statuses not listed here only dismiss the dialog.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        String errStr = (String) msg.obj;
                        Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case  66:
                // Status 0 counts as success and starts a permission check; any other status shows
                // the bean's own message.
                if(zhBean.getStatus() == 0){
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                }else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // activityid is replaced by the server's acid before routing, so every forwarded
                // intent and later request use the new id; parseInt throws if acid is not a
                // decimal integer.
                activityid = Integer.parseInt(limitBean.getAcid());
                // Status picks the next screen: 1 this activity again, 2 qualification, 3
                // signature, 4 leave the flow, 5 a prompt screen with the server message and
                // isbank flag, 6 bank card OCR, 9 and 10 the materials page with isSh true or
                // false; other values do nothing.
                switch (limitBean.getStatus()){
                    case 1:
                        Intent intent = new Intent(context, IrouacAuth2Activity.class);
                        //需要知道是从哪儿来的
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 2:
                        Intent intent1 = new Intent(context, IrouacQualificationActivity.class);
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("isFromMaterial", isFromMaterial);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("datatype", datatype);
                        startActivityForResult(intent1, 0);
                        break;
                    case 3:
                        Intent intent2 = new Intent(context, IrouacEleSignatureActivity.class);
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("isFromMaterial", isFromMaterial);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("destination", destination);
                        intent2.putExtra("datatype", datatype);
                        startActivityForResult(intent2, 0);
                        break;
                    case 4:
                        // Status 4 only acts for case-fragment callers: it opens the next page and
                        // finishes with RESULT_OK, otherwise the user stays on this screen.
                        if (isCaseAcFrg){
                            if (destination == 1){//跳转检查检验录入
                                Intent intent7 = new Intent(this, PatInformBookActivity.class);
                                intent7.putExtra("activityid", activityid+"");
                                intent7.putExtra("ercode", limitBean.getQrurl());
                                startActivity(intent7);
                                setResult(RESULT_OK);
                                finish();
                            }else {//跳转成员信息
                                Intent intent7 = new Intent(this, IrouacListActivity.class);
                                intent7.putExtra("activityid", activityid + "");
                                startActivity(intent7);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 5:
                        Intent intent3 = new Intent(context, IrouacWarmPromptActivity.class);
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("isFromMaterial", isFromMaterial);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("datatype", datatype);
                        intent3.putExtra("showmsg",limitBean.getMsg());
                        intent3.putExtra("isbank",limitBean.getIsbank());
                        startActivityForResult(intent3, 0);
                        break;
                    case 6:
                        Intent intent4 = new Intent(this, IrouacOcrBank2Activity.class);
                        intent4.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent4.putExtra("isFromMaterial", isFromMaterial);
                        intent4.putExtra("gid", gid);
                        intent4.putExtra("gname", gname);
                        intent4.putExtra("caseid", caseid);
                        intent4.putExtra("activityid", activityid);
                        intent4.putExtra("destination", destination);
                        intent4.putExtra("datatype", datatype);
                        startActivityForResult(intent4, 0);
                        break;
                    case 9:
                        Intent intent5 = new Intent(context, MyMaterialActivity.class);
                        intent5.putExtra("isSh", true);
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("datatype", datatype);
                        startActivityForResult(intent5, 0);
                        break;
                    case 10:
                        Intent intent6 = new Intent(context, MyMaterialActivity.class);
                        intent6.putExtra("isSh", false);
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("datatype", datatype);
                        startActivityForResult(intent6, 0);
                        break;
                    default:break;
                }
                break;
            case 33:
                // Takes the activity id from acBean without routing anywhere.
                activityid = acBean.getAcid();
                break;
                case 4:
                    //取到promptText 给布局赋值
                    tvNt.setText(promptText.getTitle());
                    tvNotice.setText(promptText.getMsg());
                    break;
            case 67:
                // Code 67 only shows a toast; nothing else is reset.
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * 获取验证权限
     */
    private void getStatusInfo() {
        // Asks the server which step is next for activityid and datatype; a null result posts
        // nothing, leaving the user on this screen.
        new Thread(()->{
            //判断是那种状态
            limitBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn.checkYLPermission(userId, token, activityid+"", datatype);
            if (null != limitBean){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    /**
     * 跳转到医库小助手
     */
    private void kf() {
        // A one-item chooser; picking it opens the chat feature at /chat/main with fixed user id,
        // nickname and empty avatar extras, built on a bare Intent only to obtain its Bundle.
        final String[] items = {"医库小助手"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent();
                                intent.putExtra("imUserImage", "");
                                intent.putExtra("imUserId", "28355");
                                intent.putExtra("imNickname", "医库小助手");
                                FeatureRouter.getInstance().startFeatureComponent(IrouacAuth2Activity.this, "/chat/main", intent.getExtras());
                                break;
                        }
                    }
                });
        android.app.AlertDialog dialog = builder.create();
        // The title is set on the created dialog rather than on the builder.
        dialog.setTitle("选择客服");
        dialog.show();
    }
    /**
     * 防影响字体颜色透明颜色
     *
     * @param view
     */
    private void avoidHintColor(View view) {
        // Only a TextView has a highlight color; any other view is left untouched.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }
/**
 * Extra keys read from the camera screen's result intent in the launcher callback.
 */
private static final String RESULT_EX_ADD_EXT = "ex_add_ext";
private static final String MEDIA_URI = "uri";
private static final String RESULT_BACK_PATH_COMPRESSED = "imgcap.cap.result.path.compressed";
    /**
     * Created with this activity; the worker threads in initData, uploadInfo and getStatusInfo
     * post their result codes to it.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Items still to complete when launched from the materials page; it is forwarded to the next
     * screen with only the ID card entry removed.
     */
    private List<String> failist = new ArrayList<>();
    private final String TixianCaseid="";
    private final int waytype = 1;

    /**
     * 上传图片到服务器
     *
     * @param imglist
     */
    private void UploadPic(List<String> imglist) {
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
                applyPermissionDialog.show();
                break;
            }
        }
    }

    /**
     * Prefix placed in front of every path the upload utility returns to form frontUrl and
     * backUrl.
     */
    private final String alyhead = "https://img.example/";

    @Override
    public void onPicUploadSuccessFul(List<String> albumNewurlPathList) {
        if (albumNewurlPathList.size() > 0) {
            if (upType == 0){
                frontUrl = alyhead + albumNewurlPathList.get(0);
                upBackPicture();
            }else {
                backUrl = alyhead + albumNewurlPathList.get(0);
                uploadInfo();
            }
        }
    }

    @Override
    public void onPicUploadFail() {
        if (upType == 0){
            upFrontPicture();
        }else {
            upBackPicture();
        }
    }
}
