/*
 * Collects photos of the front and back of an identity card, uploads them, and submits the two
 * resulting URLs for verification. Tapping a card frame records which side is being filled
 * (postion) and offers camera or album. Either result path stores the matching image path and
 * enables the submit button once both sides are set. Submit runs a chain: front upload, then back
 * upload, then a verification call, driven by the upload listener callbacks and upType. Network
 * calls run on plain threads and report back through handler, and the screen reacts to their
 * results in processHandlerMessage.
 */
package com.solvezo.zhenlipai.activity.init;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.common.entites.IdentityBean;
import com.solvezo.zhenlipai.common.entites.PromptText;
import com.solvezo.zhenlipai.common.entites.SyncBean;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.Inconsistent2Dialog;
import com.solvezo.zhenlipai.common.utils.common.InconsistentDialog;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.Conn;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传身份证认证
 */
public class IdentityCardActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    private int destination;
    private Bundle extras;
    private PopupWindowBottom popupWindowBottom;
    private String imagePath;
    private boolean isFromTx = false;
    private String caseid = "";
    private DefineProgressDialog progress;
    private int upType = 0;//上传身份证正反面类型：0：上传正面，1：上传反面
    /**
     * Local paths of the chosen front and back images; "" means that side has not been chosen yet,
     * and submit is enabled only when neither is empty.
     */
    private String imagefrontPath = "";
    private String imagebackPath = "";
    /**
     * Full URLs of the uploaded images, built in onPicUploadSuccessFul as alyhead plus the
     * returned key; both go to verification and to the sync call.
     */
    private String frontUrl = "";
    private String backUrl = "";
    /**
     * Which side the next camera or album result fills: 0 front, 1 back, set when a card frame is
     * tapped.
     */
    private int postion = 0;
    private int waytype = 1;
    private StatuBean acBean;
    private int gid;
    private String gname;
    private MaterialProgress bean;
    private int activityid;//活动
    private final String alyhead = "https://community-img.example/";//阿里头部
    /**
     * Its 29 characters are addressed by fixed offsets in initWidget: the whole text is sized, and
     * the last four, 联系客服 (offsets 25 to 29), become the link. Editing the text means updating
     * those offsets, or setSpan throws IndexOutOfBoundsException.
     */
    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";

    /**
     * Assigned by the worker thread in initData; message 3 and the example link read it only once
     * status 0 has been seen.
     */
    private PromptText promptText;//说明
    private boolean isCaseAcFrg;
    private SyncBean syncBean;
    /**
     * Result of idCardVerification, kept because the sync call (message 114) and the bank OCR step
     * (message 11) read its username, birthday and full name.
     */
    private IdentityBean identityBean;
    /**
     * Mask type handed to the camera: 1 for the front, 2 for the back, the same value stored under
     * EXTRA_NATIVE_MASK_TYPE in extras.
     */
    private int finalMaskType;

    /**
     * 拍照遮罩类型的扩展信息 bundle key
     */
    public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";

    /**
     * Registered in initWidget during onCreate; the Activity Result API requires registration
     * before the activity is started.
     */
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;//相机拍照

    /**
     * Worker threads post result codes here, and processHandlerMessage switches on them.
     */
    Handler handler = new WeakHandler(this);

    FrameLayout frame_back;
    FrameLayout frame_front;
    LinearLayout ll_back;
    TextView tv_jump;
    TextView tv_idNumber;
    TextView tv_notice;
    LinearLayout ll_info;
    TextView tv_offer;
    TextView tv_example;
    RoundImageView img_idc_front;
    RoundImageView img_fff;
    RoundImageView img_bbb;
    RoundImageView img_idc_back;
    TextView tv_err_des;
    TextView tv_name;
    TextView tv_nt;
    RelativeLayout rel_title;
    TextView tv_describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // _initViews_gen must run before initWidget, because initWidget styles tv_offer and
        // tv_err_des; initData runs last and starts the notice request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_identity_card_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Defaults apply when the caller omits an extra; getStringExtra returns null, so caseid
        // and gname become null rather than "" when absent.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);

        // Created once and reused for every submit.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // Carries the mask type for the camera screen; the same Bundle is reused and overwritten
        // on each frame tap.
        extras = new Bundle();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until both sides have an image; the result handlers enable it.
        tv_offer.setClickable(false);
        SpannableStringBuilder ssb = new SpannableStringBuilder(describeStr);
        // Size 40 in pixels, AbsoluteSizeSpan's unit when no dip flag is given, over all 29
        // characters.
        ssb.setSpan(new AbsoluteSizeSpan(40), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //客服
                kf();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline; the link colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 25, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; tv_err_des is made
        // visible only when verification returns status 5 to 8.
        tv_err_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_err_des.setText(ssb);

        mCameraNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only a RESULT_OK reply with data changes state; a cancelled capture leaves the
            // chosen paths as they were.
            if (result == null) return;
            if (result.getResultCode() == RESULT_OK) {
                Intent resultData = result.getData();
                if (resultData != null) {
                    if (resultData.hasExtra("ex_add_ext")) {
                        Bundle mBundle = resultData.getBundleExtra("ex_add_ext");
                    }
                    // If the compressed-path extra is missing, the side's path becomes "", and the
                    // check below keeps submit disabled.
                    String mPath = "";
                    if (resultData.hasExtra("imgcap.cap.result.path.compressed")) {
                        mPath = resultData.getStringExtra("imgcap.cap.result.path.compressed");
                    }
                    Uri mUri = null;
                    if (resultData.hasExtra("uri")) {
                        mUri = resultData.getParcelableExtra("uri");
                    }
                    if (postion == 0) {
                        imagefrontPath = mPath;
                        GlideUtils.display(context, img_idc_front, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = mPath;
                        GlideUtils.display(context, img_idc_back, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    // Example: front chosen and back still "" gives the grey background and no
                    // click; choosing the back then turns submit blue and clickable.
                    if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                        tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tv_offer.setClickable(true);
                    } else {
                        tv_offer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                        tv_offer.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs off the UI thread; only a non-null prompt with status 0 posts message 3, otherwise
        // the notice views keep their layout text.
        new Thread(() -> {
            promptText = Conn.getNoticeUrl(userId, token);
            if (promptText != null) {
                if (promptText.getStatus() == 0) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_back:
                // Back side: postion 1 and mask 2, the pair the result handlers route into
                // imagebackPath.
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
                // isCaseAcFrg callers get a bare RESULT_OK; other callers also get caseid back,
                // which may be null.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                break;
            case R.id.tv_example:
                // Does nothing until the notice request has returned status 0.
                if (promptText != null && promptText.getStatus() == 0) {
                    Intent intent1 = new Intent(this, ExampleActivity.class);
                    intent1.putExtra("url", promptText.getId_exa());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_jump:
                // Request 1: a RESULT_OK reply finishes this screen too, see onActivityResult.
                startActivityForResult(new Intent(this, IdentityResultViewActivity.class), 1);
                break;
            case R.id.tv_offer:
                // This starts the chain front upload, then back upload, then verification. The
                // progress dialog is dismissed only when message 1 or 2 arrives.
                progress.setMessage("图片上传中...");
                progress.show();
                upFrontPicture();
                break;
            default:
                break;
        }
    }

    /**
     * 拦截返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and exits the same way ll_back does. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent1 = new Intent();
                intent1.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent1);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上传正面照片
     */
    private void upFrontPicture() {
        // upType tells onPicUploadSuccessFul which URL the next success fills, so it is set before
        // UploadPic.
        upType = 0;
        List<String> list = new ArrayList<>();
        list.add(imagefrontPath);
        UploadPic(list);
    }

    /**
     * 上传反面照片
     */
    private void upBackPicture() {
        upType = 1;
        List<String> list = new ArrayList<>();
        list.add(imagebackPath);
        UploadPic(list);
    }

    /**
     * 提交身份证信息进行验证
     */
    private void uploadInfo() {
        // Runs after both URLs are set; the status goes in arg1 and the server message in obj of
        // message 1.
        new Thread(() -> {
            identityBean = Conn.idCardVerification(userId, token, frontUrl, backUrl);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = identityBean.getStatus();
            msg.obj = identityBean.getMsg();
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * 拍照和相册弹出框
     */
    private void ToastPopupWindow() {
        List<String> options = new ArrayList<>();
        options.add("相机拍摄");
        options.add("手机相册");
        // Screen height in pixels, passed to the popup.
        int height = getWindowManager().getDefaultDisplay().getHeight();

        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, options, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            // position 0 is the camera and 1 the album, matching the order the options were added.
            switch (position) {
                case 1://手机相册
                    Intent intent1 = new Intent(context, PhotoPickerActivity.class);
                    intent1.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(IdentityCardActivity.this, userId, null));
                    intent1.putExtra("isJump", false);
                    intent1.putExtra("isCaseAcFrg", false);
                    intent1.putExtra("gid", 0);
                    intent1.putExtra("gname", "");
                    // MaxSize 1: only paths.get(0) is used when request 88 returns.
                    intent1.putExtra("MaxSize", 1);
                    startActivityForResult(intent1, 88);
                    break;
                case 0://相机拍摄
                    //判断是否开启摄像头权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示")
                                .setMessage("使用拍照功能, 拍摄照片需要访问“相机”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    //申请摄像头权限
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                                    PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                                })
                                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        // finalMaskType and extras both carry the side chosen in onViewClicked.
                        CameraXActivity.startTakePhoto(mCameraNativeLauncher, this, 0, 1920, finalMaskType, extras);
                    }
                    break;
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, so an aborted picker keeps the
        // earlier image.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Requests 0, 7 and 8 pass their result through: this screen finishes and, unless
            // isCaseAcFrg, hands the returned caseid back to its caller.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseid = data.getStringExtra("caseid");
                    Intent intent1 = new Intent();
                    intent1.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                break;
            // Request 1 comes from IdentityResultViewActivity or OcrBankActivity; an OK reply from
            // either closes this screen.
            case 1:
                finish();
                break;
            case 66://相机
                // Same side routing as the camera launcher, but the path arrives under filepath.
                String filepath = data.getStringExtra("filepath");
                if (postion == 0) {
                    imagefrontPath = filepath;
                    GlideUtils.display(context, img_idc_front, imagefrontPath);
                    img_fff.setVisibility(View.VISIBLE);
                } else {
                    imagebackPath = filepath;
                    GlideUtils.display(context, img_idc_back, imagebackPath);
                    img_bbb.setVisibility(View.VISIBLE);
                }

                if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                    tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tv_offer.setClickable(true);
                } else {
                    tv_offer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                }

                break;
            case 88://相册
                ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                // An empty selection changes nothing.
                if (paths.size() > 0) {
                    if (postion == 0) {
                        imagefrontPath = paths.get(0);
                        GlideUtils.display(context, img_idc_front, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = paths.get(0);
                        GlideUtils.display(context, img_idc_back, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }

                    if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                        tv_offer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tv_offer.setClickable(true);
                    } else {
                        tv_offer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the codes posted to handler: 1 verification result, 2 upload failure, 3 notice
     * loaded, 4 sync result; 33, 114 and 11 read acBean or identityBean.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1://上传身份证信息
                if (progress != null) {
                    progress.dismiss();
                }

                // arg1 is the verification status. 0 goes to the bank OCR step, 200 and 201/202
                // open dialogs that receive handler, and 5 to 8 show the server message and reveal
                // the contact-service text. Any other status only closes the progress dialog.
                switch (msg.arg1) {
                    case 0:
                        startActivityForResult(new Intent(this, OcrBankActivity.class), 1);
                        break;
                    case 1:
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        String message = (String) msg.obj;
                        InconsistentDialog dialog = new InconsistentDialog(context, handler, message);
                        dialog.show();
                        break;
                    case 201:
                    case 202:
                        String mss = (String) msg.obj;
                        Inconsistent2Dialog dialog2 = new Inconsistent2Dialog(context, handler, mss);
                        dialog2.show();
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        String message1 = (String) msg.obj;
                        Toast.makeText(context, message1, Toast.LENGTH_SHORT).show();
                        tv_err_des.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 2://上传图片失败
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // promptText is non-null here, because message 3 is sent only after it was
                // assigned with status 0.
                tv_describe.setText(promptText.getId_msg());
                tv_nt.setText(promptText.getTitle());
                tv_notice.setText(promptText.getMsg());
                break;
            case 4:
                // syncBean is non-null here, since doSync posts 4 only when the call returned a
                // bean; the message is shown whatever the status.
                Toast.makeText(context, syncBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (syncBean.getStatus() == 0) {//同步成功
                    startActivityForResult(new Intent(this, OcrBankActivity.class), 1);
                }
                break;
            case 33://拿活动id
                activityid = acBean.getAcid();
                break;
            case 114://同步信息
                // identityBean must already be set by a completed verification, because doSync's
                // thread reads its username and birthday.
                doSync();
                break;
            case 11:
                // Like status 0, but passes the verified full name to the bank OCR screen.
                Intent intent1 = new Intent(this, OcrBankActivity.class);
                intent1.putExtra("fullName", identityBean.getFullName());
                startActivityForResult(intent1, 1);
                break;
        }
    }

    /**
     * 信息同步接口
     */
    private void doSync() {
        new Thread(() -> {
            // Sends the verified username and birthday with both image URLs; a null bean posts
            // nothing.
            syncBean = Conn.synInfo(userId, token, identityBean.getUsername(), identityBean.getBirthday(), frontUrl, backUrl);
            if (syncBean != null) {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * 客服功能
     */
    private void kf() {
        //在线客服，自定义
        String[] blogArray = {"客服小助手"};
        // Index 0 is the only item, 客服小助手; it routes to the chat feature with a fixed user id and
        // nickname.
        Dialog dialog = new android.app.AlertDialog.Builder(context).setItems(blogArray, (dialog1, which) -> {
            if (which == 0) {
                Intent intent = new Intent();
                intent.putExtra("imUserImage", "");
                intent.putExtra("imUserId", "28355");
                intent.putExtra("imNickname", "客服小助手");
                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
            }
        }).create();
        dialog.setTitle("选择客服");
        dialog.show();
    }

    /**
     * 避免点击后背景高亮
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 上传到阿里云
     */
    private void UploadPic(List<String> imglist) {
        // The activity is the listener, so the outcome arrives in onPicUploadSuccessFul or
        // onPicUploadFail.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // Stops at the first denial, so at most one ApplyPermissionDialog appears per request, and
        // it gets the same request code.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(context, requestCode);
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        // upType decides which side just finished: 0 stores frontUrl and starts the back upload, 1
        // stores backUrl and submits. Example: a front key k gives frontUrl = alyhead + k. An
        // empty list sends no message, so the progress dialog stays open.
        if (list.size() > 0) {
            if (upType == 0) {//前
                frontUrl = alyhead + list.get(0);
                upBackPicture();
            } else {//后
                backUrl = alyhead + list.get(0);
                uploadInfo();
            }
        }
    }

    @Override
    public void onPicUploadFail() {
        // A failed upload ends the chain: message 2 closes the progress dialog, and 提交 starts
        // again from the front.
        handler.sendEmptyMessage(2);
    }

    private void _initViews_gen() {
        // Click handlers are attached only to the six views onViewClicked handles; the null checks
        // let a layout omit any of them.
        ll_back = findViewById(R.id.ll_back);
        if (ll_back != null) {
            ll_back.setOnClickListener(this::onViewClicked);
        }
        tv_jump = findViewById(R.id.tv_jump);
        if (tv_jump != null) {
            tv_jump.setOnClickListener(this::onViewClicked);
        }
        tv_idNumber = findViewById(R.id.tv_idNumber);
        tv_notice = findViewById(R.id.tv_notice);
        ll_info = findViewById(R.id.ll_info);
        tv_offer = findViewById(R.id.tv_offer);
        if (tv_offer != null) {
            tv_offer.setOnClickListener(this::onViewClicked);
        }
        tv_example = findViewById(R.id.tv_example);
        if (tv_example != null) {
            tv_example.setOnClickListener(this::onViewClicked);
        }
        img_fff = findViewById(R.id.img_fff);
        frame_back = findViewById(R.id.frame_back);
        if (frame_back != null) {
            frame_back.setOnClickListener(this::onViewClicked);
        }
        tv_name = findViewById(R.id.tv_name);
        tv_nt = findViewById(R.id.tv_nt);
        rel_title = findViewById(R.id.rel_title);
        img_idc_front = findViewById(R.id.img_idc_front);
        img_bbb = findViewById(R.id.img_bbb);
        img_idc_back = findViewById(R.id.img_idc_back);
        tv_err_des = findViewById(R.id.tv_err_des);
        tv_describe = findViewById(R.id.tv_describe);
        frame_front = findViewById(R.id.frame_front);
        if (frame_front != null) {
            frame_front.setOnClickListener(this::onViewClicked);
        }
    }
}
