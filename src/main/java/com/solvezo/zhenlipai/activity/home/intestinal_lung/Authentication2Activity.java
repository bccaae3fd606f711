/*
 * Collects photos of the front and back of an identity card, uploads them one after the other, and
 * submits the two resulting URLs. It then moves the user to whichever step of the verification or
 * withdrawal flow the server reports next. Photos come from the camera (request 66) or a photo
 * picker (request 88), and postion decides which side a returned path fills. Submitting runs a
 * chain: upFrontPicture, the upload callback, upBackPicture, the callback again, then uploadInfo;
 * upType tells the shared callback which side just finished. Network calls run on new threads and
 * report back through handler messages, which processHandlerMessage dispatches by their what code.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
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

/**
 * The activity passes itself to the upload utility, so onPicUploadSuccessFul and onPicUploadFail
 * are its callbacks for every upload started from this screen.
 */
public class Authentication2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {


    RoundImageView imgIdcFront;
    TextView tvOffer;
    RoundImageView imgIdcBack;
    TextView tvIdNumber;
    TextView tvName;
    RelativeLayout relTitle;
    FrameLayout frame_front;
    FrameLayout frame_back;
    RoundImageView img_fff;

    RoundImageView img_bbb;

    LinearLayout llInfo;
    TextView tvErrDes;
    LinearLayout llBack;
    /**
     * 0 while the front photo uploads and 1 while the back one does. It must be set before
     * UploadPic, because the single success callback reads it to decide between storing frontUrl
     * and continuing, or storing backUrl and submitting.
     */
    private int upType = 0;

    private String imagePath;
    private PopupWindowBottom popupWindowBottom;


    /**
     * Local paths of the chosen photos, with an empty string meaning not chosen yet. They start as
     * "" rather than null because onActivityResult calls equals on them.
     */
    private String imagefrontPath = "";
    private String imagebackPath = "";
    /**
     * Full URLs built from alyhead plus the name the upload returns; both are filled before
     * uploadInfo sends them.
     */
    private String frontUrl = "";
    private String backUrl = "";
    /**
     * Which card side the next returned photo fills: 0 for front, 1 for back. It is set by the
     * frame click before the source popup opens.
     */
    private int postion = 0;

    /**
     * Defaults to 1 when the intent has no extra. Only InformedConsent2Activity receives this
     * value; the other next screens get the way reported by the server.
     */
    private int waytype = 1;
    private int gid;
    private int activityid;
    private boolean isBatch;//是否是批量提现
    private boolean isFromTx;//是否从提现进入
    private String caseid = "";
    private String gname;
    private int destination;
    private int stageNumber;
    /**
     * Prefix joined with each uploaded name to form frontUrl and backUrl.
     */
    private final String alyhead = "https://community-img.example/";
    /**
     * The span indices in initWidget are counted on this text. It has 29 characters, and indices
     * 25 to 29 cover its last four, 联系客服.
     */
    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";
    private boolean isCaseAcFrg;

    private DefineProgressDialog progress;
    /**
     * Written by getStatusInfoAcid on a worker thread. It is read in case 33 only after that
     * thread has posted the message, which it does only when the result is not null.
     */
    private StatuBean acBean;
    /**
     * Written by getStatusInfo on a worker thread and read in case 3 for its acid, status and way;
     * message 3 is sent only for a non-null result.
     */
    private MaterialProgress bean;
    /**
     * Worker threads report here. Codes 1 and 2 belong to the upload chain, 3 and 33 to status
     * lookups, and 13 to 16 to the withdrawal request.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_authentication_activity);
        // Views must be bound before initWidget styles tvErrDes and disables tvOffer. The extras
        // are read in initInstance before getStatusInfoAcid uses activityid.
        bindViews();
        initInstance();
        initWidget();


    }


    @Override
    protected void initInstance() {
        super.initInstance();
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        // -1 when absent. Cases 33 and 3 of processHandlerMessage later overwrite it with the
        // server's value, and that value is what gets forwarded and submitted.
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        // May be null when the intent lacks it; it is sent to the server and placed in results
        // unchanged.
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        // -1 when absent; it is forwarded to each next screen and sent with a withdrawal as text,
        // for example "-1".
        stageNumber = getIntent().getIntExtra("stageNumber", -1);
        progress = new DefineProgressDialog(context);
        // The dialog can be closed with Back but not by touching outside it; nothing here cancels
        // a running upload when it closes.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // Batch withdrawals first ask the server for the activity id, which arrives later through
        // message 33. A submit made before that reply still uses the activityid from the intent.
        if (isBatch) {
            getStatusInfoAcid();
        }


    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Stays unclickable until both sides have a photo; onActivityResult enables it.
        tvOffer.setClickable(false);
        SpannableStringBuilder style = new SpannableStringBuilder(describeStr);

        // Sets the whole 29-character text to 40 pixels.
        style.setSpan(new AbsoluteSizeSpan(40), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the last four characters a link that opens the customer-service chooser. The tap
        // highlight is cleared on click, and no underline is drawn.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showCustomerServiceDialog();
                avoidHintColor(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 下标 25-29 之间的文字以超链接的形式显示在 TextView 中
        // Colours the same 25 to 29 range blue, so the link stands out without an underline.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvErrDes.setText(style);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed, and it finishes the screen. Other keys go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same exit as the ll_back button: when opened from the case screen the result
                // carries no data, otherwise it carries caseid.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intentBack = new Intent();
                    intentBack.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intentBack);
                    finish();
                }

                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One click handler for the four views wired in bindViews, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_back:
                // postion is stored before the popup opens because onActivityResult reads it when
                // the photo comes back.
                postion = 1;
                ToastPopupWindow();
                break;
            case R.id.frame_front:
                postion = 0;
                ToastPopupWindow();
                break;
            case R.id.ll_back:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intentBack = new Intent();
                    intentBack.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intentBack);
                    finish();
                }

                break;
            case R.id.tv_offer:
                // The progress dialog covers the whole chain. Message 1 closes it after the server
                // answers, and message 2 closes it on an upload failure.
                progress.setMessage("图片上传中...");
                progress.show();
                // Starts the two-step upload; the back photo is sent only after the front one
                // succeeds.
                upFrontPicture();

                break;

        }
    }

    // 上传正面照片
    private void upFrontPicture() {
        // Set before uploading so that onPicUploadSuccessFul treats the reply as the front image.
        upType = 0;
        List<String> needUpimg = new ArrayList<>();
        needUpimg.add(imagefrontPath);
        UploadPic(needUpimg);
    }

    private void upBackPicture() {
        // Set to 1 so that the next success callback stores backUrl and submits.
        upType = 1;
        List<String> needUpimg = new ArrayList<>();
        needUpimg.add(imagebackPath);
        UploadPic(needUpimg);
    }

    // 请求服务器上传身份证信息
    private void uploadInfo() {
        // Runs the blocking request off the main thread. The status goes to case 1 of
        // processHandlerMessage in arg1, and the server text goes in obj.
        new Thread(() -> {
            // Sends both uploaded URLs, the activity id as text (12 becomes "12"), caseid and the
            // batch flag.
            IdentityUpBean bean = Connection.idCardVerification(userId, token, frontUrl, backUrl, activityid + "", caseid, isBatch);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = bean.getStatus();
            msg.obj = bean.getMsg();
            handler.sendMessage(msg);
        }).start();
    }

    private void ToastPopupWindow() {
        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        //获取屏幕高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list, height);
        // Item 0 opens the camera and item 1 the photo picker; they return to onActivityResult
        // with request codes 66 and 88. Any other index does nothing.
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            Intent intent;
            switch (position) {
                case 0://相机
                    CaptureActivity.startTakePhoto(Authentication2Activity.this, 3, 66);
                    break;
                case 1://相册
                    intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    // Limits the picker to one image; only the first entry of its result is read.
                    intent.putExtra("MaxSize", 1);
                    startActivityForResult(intent, 88);
                    break;
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves all state as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        String imagePath;
        switch (requestCode) {
            // Codes 0, 7 and 8 are the next-step screens started from processHandlerMessage. When
            // one finishes with RESULT_OK, this screen closes too and passes the outcome back.
            case 0:
            case 8:
            case 7:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Prefers the caseid the child returned and falls back to this screen's own
                    // when the child gave no data.
                    String retStr = data != null ? data.getStringExtra("caseid") : caseid;
                    Intent intent = new Intent();
                    intent.putExtra("caseid", retStr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 66: {
                // The camera path counts only when the extra exists and is non-empty; otherwise
                // nothing changes.
                imagePath = null;
                if (data != null) {
                    if (data.hasExtra("imgcap.cap.result.path")) {
                        imagePath = data.getStringExtra("imgcap.cap.result.path");
                        if (TextUtils.isEmpty(imagePath)) {
                            imagePath = null;
                        }
                    }
                }
                if (imagePath != null) {

                    // postion from the last frame click chooses the side. The image on that side
                    // is shown, and its marker view is made visible.
                    if (postion == 0) {
                        imagefrontPath = imagePath;
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = imagePath;
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    // Enables submit only when both paths are non-empty. For example, with only
                    // the front chosen, tvOffer keeps the grey background and stays unclickable.
                    if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }

                break;
            }
            case 88: {
                // Only the first selected image is used; an empty list changes nothing.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("selectedImgs");
                if (imagePaths.size() > 0) {

                    if (postion == 0) {
                        imagefrontPath = imagePaths.get(0);
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = imagePaths.get(0);
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }

                break;
            }
        }
    }


    @Override
    public void processHandlerMessage(Message msg) {

        Intent intent;
        switch (msg.what) {
            case 1://上传身份证信息回调
                // The dialog opened by the submit click is closed on every reply, whatever its
                // status.
                if (null != progress)
                    progress.dismiss();
                // Status 0 continues by asking the server for the next step. Statuses 5 to 8 show
                // the server text and reveal tvErrDes with its customer-service link, and 1 and 2
                // show fixed messages. Any other status only closes the dialog.
                switch (msg.arg1) {
                    case 0:
                        getStatusInfo();
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 5:
                        String err = (String) msg.obj;
                        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    default:

                        break;
                }
                break;
            case 2://上传图片失败
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
                break;
            // Replaces activityid with the value from the batch lookup; uploadInfo and
            // getStatusInfo then use it.
            case 33:
                activityid = acBean.getAcid();
                break;
            case 3: {
                // The server sends acid as text, so it is parsed here. A non-numeric value throws
                // NumberFormatException.
                activityid = Integer.parseInt(bean.getAcid());
                // Routes on the next required step. The forwarded screens get the same extras (the
                // server's way, except status 0, which uses waytype) and are started with request
                // code 0, so their OK result closes this screen through onActivityResult.
                switch (bean.getStatus()) {
                    case 0://填写知情同意书
                        intent = new Intent(context, InformedConsent2Activity.class);
                        intent.putExtra("waytype", waytype);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    case 1://上传身份证
                        // Status 1 opens a fresh copy of this screen using the server's way.
                        intent = new Intent(context, Authentication2Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    case 2://上传执业执照
                        intent = new Intent(context, QualificationProof2Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    case 3://电子签名
                        // Way 1 needs the signature screen; any other way ends this screen with
                        // RESULT_OK and no data.
                        if (bean.getWay() == 1) {
                            intent = new Intent(context, ElectronicSignature5Activity.class);
                            intent.putExtra("waytype", bean.getWay());
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("isBatch", isBatch);
                            intent.putExtra("isFromTx", isFromTx);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("stageNumber", stageNumber);
                            startActivityForResult(intent, 0);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }

                        break;
                    case 4://完善患者信息或者提现
                        // From the case screen, destination 1 opens patient information and any
                        // other value opens the case list, both given the id as text. Otherwise a
                        // withdrawal is requested for caseid and the current activityid.
                        if (isCaseAcFrg) {
                            if (destination == 1) {//跳转患者信息完善界面
                                intent = new Intent(this, PatientInformationActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {//跳转病例列表
                                intent = new Intent(this, MyCaseListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {//跳转提现
                            Tixian(caseid, activityid);
                        }
                        break;
                    // Status 5 triggers nothing, so the screen stays as it is.
                    case 5:
                        break;
                    case 6://绑定银行卡
                        intent = new Intent(context, BindBankCard2Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    default:
                        break;
                }
                break;
            }
            // Withdrawal status 0: the success screen opens with request code 8, whose OK result
            // closes this screen.
            case 13: {
                //申请提现
                intent = new Intent(context, ApplySuccess2Activity.class);
                intent.putExtra("caseid", caseid);
                startActivityForResult(intent, 8);
                break;
            }
            // Withdrawal status 3: the bank-card screen opens with request code 7, using the
            // caseid and activity id carried in the message. Here stageNumber is sent as text,
            // whereas case 3 sends it as an int.
            case 14: {
                //申请提现
                String rcaseid = (String) msg.obj;
                int ractivityid = msg.arg2;
                intent = new Intent(context, BindBankCard2Activity.class);
                intent.putExtra("caseid", rcaseid);
                intent.putExtra("activityid", ractivityid);
                intent.putExtra("stageNumber",stageNumber+"");
                startActivityForResult(intent, 7);
                break;
            }
            // Withdrawal status 4: the failure screen shows the server's message and opens with
            // request code 8.
            case 15: {
                //申请提现
                String errhint = (String) msg.obj;
                intent = new Intent(context, ApplyFailActivity.class);
                intent.putExtra("message", errhint);
                startActivityForResult(intent, 8);
                break;
            }
            // Any other withdrawal status: the dialog receives the handler, the raw status and the
            // activity id.
            case 16: {
                int status = msg.arg1;
                int ractivityid = msg.arg2;
                MaterialLoseDialog materialLoseDialog = new MaterialLoseDialog(context, handler, status, ractivityid);
                materialLoseDialog.show();
                break;
            }
        }
    }

    /**
     * Uses the current activityid as text. A null reply posts nothing, so the screen simply stays
     * where it is.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Conn.checkPermission(userId, token, activityid+"");
            if (bean != null)
                handler.sendEmptyMessage(3);
        }).start();
    }

    /**
     * Same pattern as getStatusInfo for the batch lookup, reporting through message 33.
     */
    private void getStatusInfoAcid() {
        new Thread(() -> {
            acBean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
            if (acBean != null)
                handler.sendEmptyMessage(33);
        }).start();
    }

    //提现
    private void Tixian(final String caseid, final int acid) {
        // Maps the withdrawal status to a message code: 0 to 13, 3 to 14 and 4 to 15. Every other
        // value goes to 16 with the status in arg1; each message carries the activity id in arg2.
        new Thread(() -> {

            // The activity id and stage number travel as text, so a stageNumber of -1 from a
            // missing extra is sent as "-1".
            TxBean bean = Conn.Tixian(userId, token, caseid, acid+"" ,stageNumber+"");
            if (bean.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = bean.getMsg();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = bean.getStatus();
                handler.sendMessage(msg);
            }

        }).start();

    }

    //客服
    private void showCustomerServiceDialog() {
        // The chooser has one entry, so only index 0 is handled.
        String[] meunId = new String[1];
        meunId[0] = "客服小助手";

        Dialog phoneDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(meunId, (dialogInterface, i) -> {
            if (i == 0) {//客服
                Intent mIntent1 = new Intent();
                mIntent1.putExtra("imUserImage", "");
                mIntent1.putExtra("imUserId", "28355");
                mIntent1.putExtra("imNickname", "客服小助手");
                // Opens the chat feature through the router using this intent's extras as a
                // bundle; the intent itself is never started.
                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", mIntent1.getExtras());

            }
        });
        phoneDialog = builder.create();
        phoneDialog.setTitle("选择客服");
        phoneDialog.show();
    }

    private void avoidHintColor(View view) {
        // Clears the highlight a TextView paints over a tapped link; other view types are left
        // alone.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 上传图片的方法回调
     */
    @Override
    public void onPicUploadSuccessFul(final List<String> picList) {
        // An empty result list does nothing: no next upload starts, no message is sent, and the
        // progress dialog stays open.
        if (picList.size() > 0) {
            if (upType == 0) {
                // For example, a returned name a.jpg becomes alyhead followed by a.jpg. Storing
                // the front URL and only then starting the back upload keeps the two uploads
                // strictly in order.
                frontUrl = alyhead + picList.get(0);
                upBackPicture();
            } else {
                backUrl = alyhead + picList.get(0);
                uploadInfo();
            }

        }
    }

    /**
     * 阿里云上传失败
     */
    @Override
    public void onPicUploadFail() {
        // A failed upload ends the chain: message 2 closes the progress dialog, and 提交 starts
        // again from the front.
        handler.sendEmptyMessage(2);
    }

    private void UploadPic(List<String> imglist) {
        // Uses the application context and registers this activity as the listener for this
        // upload.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // One denied permission is enough to show the
            // dialog, and the dialog is shown only once per result.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    // 查找控件并绑定点击事件
    private void bindViews() {
        // Each clickable view is null-checked before its listener is set, so a layout without it
        // just gets no listener; the other views are stored without checks.
        tvIdNumber = (TextView) findViewById(R.id.tv_idNumber);
        imgIdcBack = (RoundImageView) findViewById(R.id.img_idc_back);
        FrameLayout backFrame = (FrameLayout) findViewById(R.id.frame_back);
        frame_back = backFrame;
        if (backFrame != null) {
            backFrame.setOnClickListener(this::onViewClicked);
        }
        imgIdcFront = (RoundImageView) findViewById(R.id.img_idc_front);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
        llBack = backLayout;
        if (backLayout != null) {
            backLayout.setOnClickListener(this::onViewClicked);
        }
        tvErrDes = (TextView) findViewById(R.id.tv_err_des);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        img_fff = (RoundImageView) findViewById(R.id.img_fff);
        tvName = (TextView) findViewById(R.id.tv_name);
        img_bbb = (RoundImageView) findViewById(R.id.img_bbb);
        FrameLayout frontFrame = (FrameLayout) findViewById(R.id.frame_front);
        frame_front = frontFrame;
        if (frontFrame != null) {
            frontFrame.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        TextView offerView = (TextView) findViewById(R.id.tv_offer);
        tvOffer = offerView;
        if (offerView != null) {
            offerView.setOnClickListener(this::onViewClicked);
        }
    }
}
