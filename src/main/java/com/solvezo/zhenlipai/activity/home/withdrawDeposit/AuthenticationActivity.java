/*
 * Runs one identity-verification step: the user picks the front and back images of an ID card, the
 * activity uploads them one after the other, submits the two resulting URLs with the activity and
 * case ids, and then asks the server which step comes next. Background threads call Connection and
 * post integer message codes to handler, and processHandlerMessage turns those codes into toasts,
 * dialogs or the launch of the next screen. The fields upType and postion carry state from a user
 * action to its later callback, so each is set before the upload or picker it belongs to starts.
 * Next-step screens are opened for a result, and a RESULT_OK returned under request code 0, 7 or 8
 * is passed up before this screen finishes.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/*******************
 * 身份认证
 ********************/

public class AuthenticationActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {


    /**
     * View references bound by _initViews_gen. llBack, tvOffer and the two frames are the click
     * targets that feed onViewClicked. img_fff becomes visible once a front image is set, and
     * img_bbb once a back image is set.
     */
    LinearLayout llBack;
    TextView tvOffer;
    LinearLayout llInfo;
    FrameLayout frame_front;
    RelativeLayout relTitle;
    RoundImageView img_bbb;
    RoundImageView imgIdcFront;
    RoundImageView imgIdcBack;
    TextView tvErrDes;
    TextView tvIdNumber;
    FrameLayout frame_back;
    RoundImageView img_fff;
    TextView tvName;

    /**
     * Which side the running upload is for: 0 for front, 1 for back. onPicUploadSuccessFul reads
     * it to decide whether to start the back upload or submit the verification, so it is set just
     * before each UploadPic call.
     */
    private int upType = 0;

    private String imagePath;
    /**
     * Local path of the chosen front image. It starts as an empty string rather than null so that
     * the equals("") checks in onActivityResult can test it before any image is chosen.
     */
    private String imagefrontPath = "";
    private String imagebackPath = "";
    /**
     * Full URL of the uploaded front image, built as alyhead plus the key the uploader returns.
     * frontUrl and backUrl are both sent by uploadInfo.
     */
    private String frontUrl = "";
    private String backUrl = "";
    /**
     * The side the next picked image is for. onViewClicked sets it to 0 for the front frame and 1
     * for the back frame before showing the chooser, and onActivityResult reads it when the camera
     * or picker returns.
     */
    private int postion = 0;
    /**
     * Prefix joined to each key reported by the upload callback to build the stored image URL.
     */
    private final String alyhead = "https://community-img.example/";
    /**
     * Case id taken from the launching intent. getStringExtra yields null when the extra is
     * absent, and the value is passed unchanged to every server call and follow-up screen.
     */
    private String caseid = "";
    private DefineProgressDialog progress; //正在上传确认框
    /**
     * Activity id sent to the server as text. It defaults to -1 when the intent has none (so "-1"
     * is sent), and it is replaced by the server's acid in messages 3 and 33.
     */
    private int activityid;
    /**
     * bean holds the status fetched after a successful verification and drives message 3. acBean
     * holds the status fetched at start-up in batch mode and only supplies activityid in message
     * 33. Both are written on a worker thread and read after their message arrives.
     */
    private StatuBean bean, acBean;
    /**
     * Launch flags and group data, read once in initInstance and forwarded as extras to whichever
     * screen comes next.
     */
    private boolean isFromTx = false;
    private boolean isBatch;
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    /**
     * Receives the message codes posted by the worker threads; processHandlerMessage switches on
     * these same codes.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_authentication_activity);
        // Views are bound and their click listeners attached before initWidget runs. Setting a
        // click listener makes a view clickable, and initWidget then turns tvOffer back to not
        // clickable until both images are chosen.
        _initViews_gen();
        this.initInstance();
        this.initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        // The progress dialog can be closed with the back key but not by touching outside it. It
        // is shown when a submit starts and dismissed by message 1 or 2.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // In batch mode the current status is fetched at once, so message 33 can replace
        // activityid with the server's acid before the user submits.
        if (isBatch) {
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The submit button stays inert until onActivityResult has both a front and a back path.
        tvOffer.setClickable(false);
        String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";
        SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);

        // The text is 29 characters long, so this size span covers all of it. AbsoluteSizeSpan(40)
        // without the dip flag means 40 pixels.
        builder.setSpan(new AbsoluteSizeSpan(40), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //点击事件 显示联系客服
                showCustomerServiceDialog();
                avoidHintColor(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };

        // Characters 25 to 28 are the last four, the customer-service phrase, so the end index 29
        // is the end of the string. The click span and the blue color span must both keep these
        // bounds if the text changes.
        builder.setSpan(clickableSpan, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //必须要加，否则点击没反应
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvErrDes.setText(builder);
    }

    /**
     * Shared click handler for the views wired in _initViews_gen. The two frames record which side
     * is being replaced before opening the camera/album chooser.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // Submitting starts the chain: front upload, then back upload, then the
                // verification request. The dialog stays up across all three steps.
                progress.setMessage("图片上传中...");
                progress.show();
                upFrontPicture();
                break;
            case R.id.frame_front:
                postion = 0;
                ToastPopupWindow();
                break;
            case R.id.frame_back:
                postion = 1;
                ToastPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * First link of the chain. It marks the upload as front and sends the single front path; the
     * success callback then calls upBackPicture.
     */
    private void upFrontPicture() {
        upType = 0;
        List<String> list = new ArrayList<>();
        list.add(imagefrontPath);
        UploadPic(list);
    }

    /**
     * Second link. It marks the upload as back, so the next success callback submits the
     * verification instead of uploading again.
     */
    private void upBackPicture() {
        upType = 1;
        List<String> list = new ArrayList<>();
        list.add(imagebackPath);
        UploadPic(list);
    }

    /**
     * Runs the verification request on a worker thread with both image URLs; the result reaches
     * the UI only as message 1.
     */
    private void uploadInfo() {
        new Thread(() -> {
            //发送请求
            IdentityUpBean bean = Connection.idCardVerification(userId, token, frontUrl, backUrl, activityid + "", caseid, isBatch);
            // The server's status code goes in arg1 and its message text in obj, which message 1
            // shows for statuses 5 to 8.
            Message message = new Message();
            message.what = 1;
            message.arg1 = bean.getStatus();
            message.obj = bean.getMsg();
            handler.sendMessage(message);
        }).start();
    }

    /**
     * Kept as a field so the item-click callback is attached to the same instance that was shown.
     */
    private PopupWindowBottom popupWindowBottom;

    private void ToastPopupWindow() {
        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        // The display height is passed to the popup helper.
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            if (0 == position) {//拍照
                // Camera route: the capture screen returns under request code 66 and puts the
                // photo path in the result extras.
                CaptureActivity.startTakePhoto(this, 3, 66);
            } else if (1 == position) {
                // Album route: the picker is limited to one image via MaxSize and returns under
                // request code 88.
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                intent.putExtra("isJump", false);
                intent.putExtra("isCaseAcFrg", false);
                intent.putExtra("gid", 0);
                intent.putExtra("gname", "");
                intent.putExtra("MaxSize", 1);
                startActivityForResult(intent, 88);
            }
        });
    }

    /**
     * Handles three kinds of result. Codes 66 and 88 deliver an image for the side stored in
     * postion. Codes 0, 7 and 8 come from follow-up screens, and their result is passed upward
     * before this screen closes. Any result other than RESULT_OK is ignored, so cancelling the
     * camera, the album or a follow-up screen leaves the current state as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 66:
                /** 身份证拍照*/
                String idCardPath = null;
                // A missing extra or an empty path leaves idCardPath null, and then nothing on
                // screen changes.
                if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                    String picPath = data.getStringExtra("imgcap.cap.result.path");
                    if (!TextUtils.isEmpty(picPath)) {
                        idCardPath = picPath;
                    }
                }
                if (idCardPath != null) {
                    if (postion == 0) {
                        imagefrontPath = idCardPath;
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = idCardPath;
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    // The button turns blue and clickable only when both sides have a path. For
                    // example, choosing the front first leaves the back empty and the button grey;
                    // choosing the back later makes it active. Nothing here sets it back to
                    // unclickable.
                    if (!imagefrontPath.equals("")
                            && !imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }
                break;
            case 88:
                // Only the first selected path is used, matching the MaxSize of 1 set when the
                // picker was opened.
                ArrayList<String> photos = data
                        .getStringArrayListExtra("selectedImgs");
                if (photos.size() > 0) {
                    if (postion == 0) {
                        imagefrontPath = photos.get(0);
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = photos.get(0);
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }

                    if (!imagefrontPath.equals("")
                            && !imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }
                break;
            // Request code 0 covers every next-step screen opened from message 3, 7 is the
            // bank-card screen, and 8 is the apply success and fail screens. Because of the early
            // return above, the code passed on here is always RESULT_OK.
            case 0:
            case 7:
            case 8:
                setResult(resultCode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the codes posted to handler: 1 is the verification result, 2 an upload failure, 3
     * and 33 status results, and 13 to 16 withdrawal results. Any other code is ignored.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1://身份验证
                // The dialog shown on submit is dismissed here, when the verification result
                // arrives, or at message 2, when an image upload fails.
                if (null != progress) {
                    progress.dismiss();
                }
                // Status codes other than those listed only close the dialog. Only status 0 goes
                // on to fetch the next step.
                switch (msg.arg1) {
                    case 0://成功
                        Toast.makeText(context, "身份验证成功", Toast.LENGTH_SHORT).show();
                        getStatusInfo();
                        break;
                    case 1://参数不全
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();

                        break;
                    case 2://token过期
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    // For these statuses the server's own message is shown, and the error hint
                    // with the customer-service link is revealed.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        String msgStr = (String) msg.obj;
                        Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            case 2://上传图片失败
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
                break;
            case 3://状态信息
                // The server's acid replaces activityid before the switch, so every forwarded
                // intent carries it.
                activityid = bean.getAcid();
                // The status selects the next screen. Each screen is opened with request code 0
                // and gets the same set of extras, so a RESULT_OK from it makes onActivityResult
                // close this screen too.
                switch (bean.getStatus()) {
                    case 0://待知情同意
                        Intent intent0 = new Intent(context, InformedConsentActivity.class);
                        intent0.putExtra("waytype", bean.getWay());
                        intent0.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent0.putExtra("gid", gid);
                        intent0.putExtra("gname", gname);
                        intent0.putExtra("activityid", activityid);
                        intent0.putExtra("isBatch", isBatch);
                        intent0.putExtra("isFromTx", isFromTx);
                        intent0.putExtra("caseid", caseid);
                        startActivityForResult(intent0, 0);
                        break;
                    case 1://待身份验证
                        // Status 1 opens a new instance of this same activity for another
                        // verification.
                        Intent intent = new Intent(context, AuthenticationActivity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        startActivityForResult(intent, 0);
                        break;
                    case 2://待上传工作资格证明
                        Intent intent1 = new Intent(context, QualificationProofActivity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isBatch", isBatch);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        startActivityForResult(intent1, 0);
                        break;
                    // Ways 3 and 4, 1 and 2, 5, and 6 each open a different signature screen; any
                    // other way ends the flow with RESULT_OK.
                    case 3://待签署电子承诺书
                        // Every way picks the signature screen from bean.getWay().
                        if (bean.getWay() == 3 || bean.getWay() == 4) {//展示签署页
                            Intent intent2 = new Intent(context, ElectronicSignature2Activity.class);
                            intent2.putExtra("waytype", bean.getWay());
                            intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent2.putExtra("gid", gid);
                            intent2.putExtra("gname", gname);
                            intent2.putExtra("activityid", activityid);
                            intent2.putExtra("isBatch", isBatch);
                            intent2.putExtra("isFromTx", isFromTx);
                            intent2.putExtra("caseid", caseid);
                            startActivityForResult(intent2, 0);
                        } else if (bean.getWay() == 1 || bean.getWay() == 2) {//展示参加音视频签署页
                            Intent intent2 = new Intent(context, ElectronicSignatureActivity.class);
                            intent2.putExtra("waytype", bean.getWay());
                            intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent2.putExtra("gid", gid);
                            intent2.putExtra("gname", gname);
                            intent2.putExtra("activityid", activityid);
                            intent2.putExtra("isBatch", isBatch);
                            intent2.putExtra("isFromTx", isFromTx);
                            intent2.putExtra("caseid", caseid);
                            startActivityForResult(intent2, 0);
                        } else {
                            if (bean.getWay() == 5) {
                                Intent intent2 = new Intent(context, ElectronicSignature3Activity.class);
                                intent2.putExtra("waytype", bean.getWay());
                                intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent2.putExtra("gid", gid);
                                intent2.putExtra("gname", gname);
                                intent2.putExtra("activityid", activityid);
                                intent2.putExtra("isBatch", isBatch);
                                intent2.putExtra("isFromTx", isFromTx);
                                intent2.putExtra("caseid", caseid);
                                startActivityForResult(intent2, 0);
                            } else if (bean.getWay() == 6) {
                                Intent intent2 = new Intent(context, ElectronicSignature4Activity.class);
                                intent2.putExtra("waytype", bean.getWay());
                                intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent2.putExtra("gid", gid);
                                intent2.putExtra("gname", gname);
                                intent2.putExtra("activityid", activityid);
                                intent2.putExtra("isBatch", isBatch);
                                intent2.putExtra("isFromTx", isFromTx);
                                intent2.putExtra("caseid", caseid);
                                startActivityForResult(intent2, 0);
                            } else {//其他情况直接返回
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 4://已完成
                        // With isCaseAcFrg set, the flow routes to the case book component and
                        // closes. Otherwise a withdrawal is requested for this case, and its
                        // result arrives as message 13, 14, 15 or 16.
                        if (isCaseAcFrg) {
                            Intent intent2 = new Intent();
                            intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent2.putExtra("gid", gid);
                            intent2.putExtra("gname", gname);
                            intent2.putExtra("activityid", activityid);
                            FeatureRouter.getInstance().startFeatureComponent(this, "/case/book/main", intent2.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                }
                break;
            case 33:
                // Batch-mode start-up only updates the id; the screen does not change.
                activityid = acBean.getAcid();
                break;
            case 13:
                // Withdrawal accepted. Request code 8 lets a RESULT_OK from the success screen
                // close this one as well.
                Intent intent13 = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(intent13, 8);
                break;
            case 15:
                String strmsg = (String) msg.obj;
                Intent intent15 = new Intent(context, ApplyFailActivity.class);
                intent15.putExtra("message", strmsg);
                startActivityForResult(intent15, 8);
                break;
            case 16:
                // The withdrawal status from Tixian is in arg1 and the activity id in arg2. The
                // dialog is also given handler.
                int arg1_16 = msg.arg1;
                int acid16 = msg.arg2;
                MaterialLoseDialog dialog16 = new MaterialLoseDialog(context, handler, arg1_16, acid16);
                dialog16.show();
                break;
            case 14:
                // Status 3 from Tixian: obj carries the case id and arg2 the activity id, and both
                // are passed to the bank-card screen opened with request code 7.
                String caseidnow14 = (String) msg.obj;
                int acid14 = msg.arg2;
                Intent intent14 = new Intent(context, BindBankCardActivity.class);
                intent14.putExtra("caseid", caseidnow14);
                intent14.putExtra("activityid", acid14);
                startActivityForResult(intent14, 7);
                break;
            default:
                break;
        }
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // Fetches the next-step status on a worker thread into bean, then posts code 3. A null
            // result posts nothing, so the user stays on this screen with the dialog already
            // closed.
            bean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
            if (null != bean) {
                Message message = new Message();
                message.what = 3;
                // Only the code is sent. Message 3 reads the status from the bean field, which is
                // assigned before the post.
                handler.sendEmptyMessage(message.what);
            }
        }).start();
    }

    private void getStatusInfoAcid() {
        new Thread(() -> {
            // Same request as getStatusInfo, but into acBean and with code 33; it is used only to
            // learn the acid in batch mode.
            acBean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
            if (null != acBean) {
                Message message = new Message();
                message.what = 33;
                handler.sendEmptyMessage(message.what);
            }
        }).start();
    }

    //弹出客服小助手
    private void showCustomerServiceDialog() {
        // The list has a single entry, so which can only be 0, and selecting it opens the chat
        // component with a fixed chat user id.
        String[] customerServiceNames = {"示例小助手"};
        Dialog listDialog =
                new AlertDialog.Builder(context)
                        .setItems(customerServiceNames, (dialog, which) -> {
                            // Converting which to text and parsing it back gives the same int, so
                            // this only checks for the first item.
                            if (0 == Integer.parseInt(which + "")) {
                                Intent intent = new Intent();
                                intent.putExtra("imUserImage", "");
                                intent.putExtra("imUserId", "28355");
                                intent.putExtra("imNickname", "示例小助手");
                                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                            }
                        })
                        .create();
        listDialog.setTitle("选择客服");
        listDialog.show();
    }

    /**
     * Makes the highlight transparent, so tapping the link shows no colored background.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void UploadPic(List<String> imglist) {
        // Hands the paths to the shared upload helper with this activity as listener, so the
        // result comes back through onPicUploadSuccessFul or onPicUploadFail.
        UploadPicToAliyunUtil uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(getApplicationContext());
        uploadPicToAliyunUtil.startUpload(imglist, this);
    }

    /**
     * Closes any permission explanation dialog first, then checks the grant results. An empty
     * results array, as for a cancelled request, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        boolean hasPermissionDismiss = false;
        for (int i = 0; i < grantResults.length; i++) {
            // One denied permission is enough to show the dialog, which receives the request code.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                hasPermissionDismiss = true;
                break;
            }
        }
        //如果有权限没有被允许
        if (hasPermissionDismiss) {
            // The dialog is given the request code of the denied request.
            new ApplyPermissionDialog(context, requestCode).show();//跳转到系统设置权限页面，或者直接关闭页面，不让他继续访问
        }
    }

    /**
     * Continues the chain according to upType: once the front key arrives the back upload starts,
     * and once the back key arrives the verification is submitted. An empty list runs neither
     * branch and posts no message.
     */
    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        //判断是上传前置还是后置
        if (list.size() > 0) {
            if (upType == 0) {//成功了继续上传后置
                frontUrl = alyhead + list.get(0);
                upBackPicture();
            } else {//上传后置成功了 上传信息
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

    /**
     * Requests the withdrawal for the case on a worker thread and maps its status to a code: 0
     * becomes 13, 3 becomes 14, 4 becomes 15, and any other status becomes 16 with the status in
     * arg1. The activity id travels in arg2 each time; obj holds the case id for 13 and 14 and the
     * server message for 15.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = Connection.Tixian(userId, token, caseid);
            if (bean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    /** View生成方法*/
    private void _initViews_gen() {
        // Each clickable view gets a listener only when it is found in the layout. Views without
        // listeners are bound for display only.
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack)
            llBack.setOnClickListener(v -> onViewClicked(v));

        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (null != tvOffer)
            tvOffer.setOnClickListener(v -> onViewClicked(v));

        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        frame_front = (FrameLayout) findViewById(R.id.frame_front);
        if (null != frame_front)
            frame_front.setOnClickListener(v -> onViewClicked(v));

        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        img_bbb = (RoundImageView) findViewById(R.id.img_bbb);
        imgIdcFront = (RoundImageView) findViewById(R.id.img_idc_front);
        imgIdcBack = (RoundImageView) findViewById(R.id.img_idc_back);
        tvErrDes = (TextView) findViewById(R.id.tv_err_des);
        tvIdNumber = (TextView) findViewById(R.id.tv_idNumber);
        frame_back = (FrameLayout) findViewById(R.id.frame_back);
        if (null != frame_back)
            frame_back.setOnClickListener(v -> onViewClicked(v));

        img_fff = (RoundImageView) findViewById(R.id.img_fff);
        tvName = (TextView) findViewById(R.id.tv_name);

    }
}
