/*
 * Lets the user pick or photograph the front and back of an ID card, uploads both images and
 * submits them for verification, then moves on to the next step of a case-area application. The
 * submit button starts a chain: front upload, back upload, the verification request, then a status
 * check whose result picks the next screen. Background threads and the upload callbacks hand
 * results to processHandlerMessage through handler, so the UI work happens there. Screens opened
 * with request code 0, 7 or 8 report back through onActivityResult, which closes this screen and
 * passes the result to its caller.
 */
package com.solvezo.zhenlipai.activity.home.case_area;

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
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.BindBankCard8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.ElectronicSignature8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.InformedConsent8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.QualificationProof8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.WarmPrompt1Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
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

public class CaseAreaAuthenticationActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    TextView tvIdNumber;
    RoundImageView img_bbb;
    FrameLayout frame_back;
    LinearLayout llInfo;
    FrameLayout frame_front;
    LinearLayout llBack;
    RoundImageView imgIdcFront;
    RelativeLayout relTitle;
    TextView tvOffer;
    TextView tvErrDes;
    TextView tvName;
    RoundImageView img_fff;
    RoundImageView imgIdcBack;

    /**
     * Names the side whose upload is in flight: 0 is the front, 1 is the back. The upload
     * success callback reads it to decide the next step.
     */
    private int upType = 0;//认证类型   0是上传正面  1是上传反面
    private String imagePath;
    private String imagefrontPath = "";
    private String imagebackPath = "";
    private PopupWindowBottom popupWindowBottom;
    private String frontUrl = "";
    private String backUrl = "";
    /**
     * Names the side the next picked or captured image belongs to: 0 is the front, 1 is the back.
     * It is set before the picker menu opens and read when the image comes back.
     */
    private int postion = 0;
    private int waytype = 1;
    /**
     * Read from the launching intent. It chooses how this screen reports back on finishing, and
     * whether status 4 opens a case screen or runs Tixian.
     */
    private boolean isCaseAcFrg = false;
    private int gid;
    private int activityid;
    private boolean isFromTx = false;
    private String caseid = "";
    private String gname;
    private int destination;

    /**
     * WeakHandler is built with this activity. Background work reaches the main thread only
     * through this handler.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casearea_authentication_activity);
        // Order matters: initViews binds the views that initWidget styles, and initInstance reads
        // the extras that later network calls and intents pass on.
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to defaults: waytype 1, gid 0, activityid -1 and destination 1.
        // caseid and gname stay null if their extras are absent, because getStringExtra returns
        // null.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        // The progress dialog is built once here and reused for the whole upload chain. Handler
        // messages 1 and 2 dismiss it.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until onActivityResult has a path for both sides.
        tvOffer.setClickable(false);
         SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服");
         // The text is 29 characters, so 0 to 29 resizes all of it. The range 25 to 29 (end
         // exclusive) covers the last four characters, 联系客服, which become the tappable link.
         spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40), 0,29,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerService();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turning off the underline leaves the blue foreground span as the only mark of
                // the link.
                ds.setUnderlineText(false);
            }
        },25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan gets taps only when the TextView has LinkMovementMethod, so this must
        // stay for the customer-service link to work.
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvErrDes.setText(spannableStringBuilder);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both frames open the same source menu. postion records which side the result will
            // fill.
            case R.id.frame_back:
                //反面
                 postion = 1;
                ToastPopupWindow();
                break;
            case R.id.frame_front:
                //正面
                 postion = 0;
                ToastPopupWindow();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:

                // Pressing submit shows the progress dialog and starts with the front image. The
                // back upload and the verification request follow from onPicUploadSuccessFul.
                progress.setMessage("图片上传中...");
                progress.show();
                upFrontPicture();

                break;

        }
    }

    /**
     * 上传身份证正面图片
     **/
    private void upFrontPicture() {
        // upType must be set before the upload starts, because the shared success callback uses it
        // to tell the front result from the back one.
        upType = 0;
        List<String> problem_imagefile = new ArrayList<>();
        problem_imagefile.add(imagefrontPath);
        UploadPic(problem_imagefile);
    }
    /**
     * Called only after the front URL is stored. Setting upType to 1 makes the next success
     * callback finish the chain with uploadInfo.
     */
    private void upBackPicture() {
        upType = 1;
        List<String> problem_imagefile = new ArrayList<>();
        problem_imagefile.add(imagebackPath);
        UploadPic(problem_imagefile);
    }

    private void uploadInfo() {
        new Thread(() -> {

            // Runs off the main thread with both uploaded URLs. activityid is sent as a string, so
            // the default -1 goes as "-1". The response status travels in arg1 and its text in
            // obj, for message 1.
            IdentityUpBean data = Connection.idCardVerification(userId, token, frontUrl, backUrl, "" + activityid, caseid, false);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = data.getStatus();
            msg.obj = data.getMsg();
            handler.sendMessage(msg);
        }).start();

    }

    private void ToastPopupWindow() {
        List<String> titles = new ArrayList<>();
        titles.add("相机拍摄");
        titles.add("手机相册");
        // The screen height is passed to the bottom popup for its placement.
        int screenH = this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, titles, screenH);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                // Item 0 opens the camera capture screen. Its result comes back under request code
                // 66.
                case 0:
                    //相机拍摄
                    CaptureActivity.startTakePhoto(this, 3, 66);

                    break;
                // Item 1 opens the photo picker with MaxSize 1, so the request-88 result carries
                // at most one path, and only the first is used.
                case 1:
                    //手机相册
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    // The picker gets the user's case folder as its cache path. The gid and gname
                    // extras are fixed to 0 and "" here, not taken from this screen's own values.
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent.putExtra("isJump", false);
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
        // Cancelled or failed results return before any case runs, so the cases below only ever
        // see RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理返回值为OK的回调
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 88:
                // The picked image goes to whichever side postion names. For example, tapping the
                // back frame sets postion to 1, so images.get(0) becomes imagebackPath and is
                // shown in imgIdcBack.
                ArrayList<String> images = data.getStringArrayListExtra("selectedImgs");
                if (images.size() > 0) {
                    if (postion == 0) {
                        imagefrontPath = images.get(0);
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = images.get(0);
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    // Both paths start as "", so equals("") tells whether a side is still missing.
                    // Submit turns blue and clickable only when both are set.
                    if (imagefrontPath.equals("") || imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    }
                }
                break;
            case 66:
                String path = null;
                // The capture screen returns its path under this extra. With no path, the side
                // keeps its previous image.
                if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                    path = data.getStringExtra("imgcap.cap.result.path");
                }
                if (path != null) {
                    if (postion == 0) {
                        imagefrontPath = path;
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = path;
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                }
                // The same readiness check as the picker case, using TextUtils.isEmpty. A capture
                // that returns no path still re-checks the button state.
                if (TextUtils.isEmpty(imagefrontPath) || TextUtils.isEmpty(imagebackPath)) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }

                break;
            // Request code 0 comes from the next-step screens opened for status check results, 7
            // from the bank-card binding, and 8 from the apply-fail and apply-success screens.
            // Each ends this screen with RESULT_OK.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // When the case area did not launch this screen, the child's caseid is passed
                    // through to the caller.
                    String caseid = data.getStringExtra("caseid");
                    Intent intent1 = new Intent();
                    intent1.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                break;

        }
    }

    /**
     * Written by the getStatusInfo thread before it posts message 3. Message 3 reads it on the
     * main thread.
     */
    private MaterialProgress bean;

    /**
     * Worker threads post their results here through handler instead of touching views themselves.
     * what=1 is the ID upload, 2 a failed image upload, 3 is the status check, 13 to 16 come from
     * Tixian, and 33 reads acBean.
     */
    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 is the verification status. Only 0 moves on, to the status check. Statuses
                // 1, 2 and 5 to 8 each show a toast, and other values do nothing beyond dismissing
                // the progress dialog.
                switch (msg.arg1) {
                    case 0://0上传成功  直接跳转到审核
                        getStatusInfo();

                        break;
                    case 1://参数不全
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();
                        break;
                    case 2://Token过期或失效
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    // Statuses 5 and 6 fall through to 7 and 8: all four show the server's message
                    // and reveal the error hint with its customer-service link.
                    case 5:
                    case 6:

                    case 7:
                    case 8:
                        String obj = (String) msg.obj;
                        Toast.makeText(context, obj, Toast.LENGTH_SHORT).show();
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
            case 3:
                // The status check supplies the activity id as a string. It replaces the field, so
                // every launch below carries the server's id.
                activityid = Integer.parseInt(bean.getAcid());
                switch (bean.getStatus()) {
                    // Status 0 opens the informed-consent screen with this screen's own waytype.
                    // The later branches pass the way from the status result instead. All of these
                    // use request code 0, so their results come back to the 0/7/8 case.
                    case 0:
                        //跳到知情
                        Intent intent = new Intent(context, InformedConsent8Activity.class);
                        intent.putExtra("waytype", waytype);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    // Status 1 opens this same authentication screen again as a new instance,
                    // carrying the way from the status result.
                    case 1:
                        //跳到认证
                        Intent intent01 = new Intent(context, CaseAreaAuthenticationActivity.class);
                        intent01.putExtra("waytype", bean.getWay());
                        intent01.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent01.putExtra("gid", gid);
                        intent01.putExtra("gname", gname);
                        intent01.putExtra("activityid", activityid);
                        intent01.putExtra("isFromTx", isFromTx);
                        intent01.putExtra("caseid", caseid);
                        intent01.putExtra("destination", destination);
                        startActivityForResult(intent01, 0);
                        break;
                    // Status 2 opens the qualification-proof screen with the same set of extras.
                    case 2:
                        //跳到资质证明
                        Intent intent02 = new Intent(context, QualificationProof8Activity.class);
                        intent02.putExtra("waytype", bean.getWay());
                        intent02.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent02.putExtra("gid", gid);
                        intent02.putExtra("gname", gname);
                        intent02.putExtra("activityid", activityid);
                        intent02.putExtra("isFromTx", isFromTx);
                        intent02.putExtra("caseid", caseid);
                        intent02.putExtra("destination", destination);
                        startActivityForResult(intent02, 0);
                        break;
                    // Status 3 opens the electronic-signature screen. Only this branch also passes
                    // the user's phone and ID card number from the status result.
                    case 3:
                        //跳到电子署名
                        Intent intent03 = new Intent(context, ElectronicSignature8Activity.class);
                        intent03.putExtra("waytype", bean.getWay());
                        intent03.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent03.putExtra("gid", gid);
                        intent03.putExtra("gname", gname);
                        intent03.putExtra("activityid", activityid);
                        intent03.putExtra("isFromTx", isFromTx);
                        intent03.putExtra("caseid", caseid);
                        intent03.putExtra("destination", destination);
                        // The phone and ID card values come straight from the status result.
                        intent03.putExtra("phone", bean.getUserphone());
                        intent03.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent03, 0);
                        break;
                    // Status 4 takes one of two paths. From the case area, it opens a case screen
                    // and finishes with RESULT_OK. Otherwise it runs Tixian, whose result comes
                    // back as message 13 to 16.
                    case 4:
                        //跳转到病例上传
                        if (isCaseAcFrg) {
                            // destination 1 opens the add-case screen, and any other value opens
                            // the case list. Both take activityid as a string extra.
                            if (destination == 1) {
                            Intent intent04 = new Intent(this, AddCaseActivity.class);
                            intent04.putExtra("activityid", "" + activityid);
                            startActivity(intent04);
                            setResult(RESULT_OK);
                            finish();
                            } else {
                                Intent intent04 = new Intent(this, GrtCaseListActivity.class);
                                intent04.putExtra("activityid", "" + activityid);
                                startActivity(intent04);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    // Status 5 opens the warm-prompt screen and passes the server message as
                    // showmsg.
                    case 5:
                        //跳转到温馨提示
                        Intent intent04 = new Intent(this, WarmPrompt1Activity.class);
                        intent04.putExtra("waytype", bean.getWay());
                        intent04.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent04.putExtra("gid", gid);
                        intent04.putExtra("gname", gname);
                        intent04.putExtra("activityid", activityid);
                        intent04.putExtra("isFromTx", isFromTx);
                        intent04.putExtra("caseid", caseid);
                        intent04.putExtra("destination", destination);
                        intent04.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent04, 0);
                        break;
                    // Status 6 opens the bank-card binding screen, also with showmsg.
                    case 6:
                        //跳转到绑定银行卡
                        Intent intent05 = new Intent(this, BindBankCard8Activity.class);
                        intent05.putExtra("waytype", bean.getWay());
                        intent05.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent05.putExtra("gid", gid);
                        intent05.putExtra("gname", gname);
                        intent05.putExtra("activityid", activityid);
                        intent05.putExtra("isFromTx", isFromTx);
                        intent05.putExtra("caseid", caseid);
                        intent05.putExtra("destination", destination);
                        intent05.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent05, 0);
                        break;
                }
                break;
            case 14: {//绑卡
                // The caseid and activityid declared here hide the fields inside this block. Their
                // values come from the message Tixian built, with the case id in obj and the
                // activity id in arg2.
                String caseid = (String) msg.obj;
                int activityid = msg.arg2;
                Intent intent07 = new Intent(context, BindBankCard7Activity.class);
                intent07.putExtra("caseid", caseid);
                intent07.putExtra("activityid", activityid);
                startActivityForResult(intent07, 7);
                break;
            }
            // Tixian puts the server's failure text in obj. The fail screen's result returns as
            // request code 8.
            case 15://申请失败
                String msgs = (String) msg.obj;
                Intent intent08 = new Intent(context, ApplyFailActivity.class);
                intent08.putExtra("message", msgs);
                startActivityForResult(intent08, 8);
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            // For any other Tixian status, the dialog gets the handler, the raw status from arg1
            // and the activity id from arg2.
            case 16:
                int status = msg.arg1;
                int activityid1 = msg.arg2;
                new MaterialLoseDialog(context, handler, status, activityid1).show();
                break;
            // This uses the caseid field, not msg.obj, although Tixian put the same case id there.
            case 13:
                //资料已齐全

                Intent intent09 = new Intent(context, ApplySuccess2Activity.class);
                intent09.putExtra("caseid", caseid);
                startActivityForResult(intent09, 8);
        }
    }

    /**
     * Asks the server which step comes next for activityid, which is the value in the field at the
     * time of the call.
     */
    private void getStatusInfo() {

        new Thread(() -> {
            bean = Conn.checkGrtPermission(userId, token, "" + activityid);
            // A null result posts nothing. The progress dialog was already dismissed by message 1,
            // so the screen stays as it is.
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();

    }

    private StatuBean acBean;

    /**
     * Builds a one-item chooser. Picking the item adds the chat user id and nickname to the
     * intent's extras and opens the "/chat/main" feature component with them.
     */
    private void showCustomerService() {
        final String[] items = {"客服助手"};
        final Intent intent = new Intent();
        intent.putExtra("imUserImage", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (dialogInterface, i) -> {
                    if (i == 0) {
                        intent.putExtra("imUserId", "28355");
                        intent.putExtra("imNickname", "客服助手");
                        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                    }
                });
        Dialog alertDialog = builder.create();
        alertDialog.setTitle("选择客服");
        alertDialog.show();
    }


    /**
     * A transparent highlight stops the TextView from showing a colored block over the link after
     * it is tapped.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * The upload helper comes from getInstance with the application context. This activity is its
     * listener, so the results arrive in onPicUploadSuccessFul or onPicUploadFail.
     */
    private void UploadPic(List<String> mResults) {
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(mResults, this);
    }

    /**
     * Prefixed to each uploaded object name to form the full image URL that is sent for
     * verification.
     */
    private final String alyhead = "https://images.example/";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission description dialog is closed whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // The loop breaks after the first denied permission, so at most one ApplyPermissionDialog
        // is shown per request.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    @Override
    public void onPicUploadSuccessFul(List<String> object) {
        // Only the first returned name is used. With an empty list nothing more happens: no next
        // upload and no message to close the progress dialog.
        if (object.size() > 0) {
            if (upType == 0) {
                // For example, an object name "a.jpg" becomes alyhead + "a.jpg".
                frontUrl = alyhead + object.get(0);
                upBackPicture();
            } else {
                backUrl = alyhead + object.get(0);
                // Both URLs are set once this branch runs, because the back upload only starts
                // after the front one succeeds.
                uploadInfo();
            }
        }
    }

    /**
     * A failed upload ends the chain: message 2 closes the progress dialog, and 提交 starts again
     * from the front.
     */
    @Override
    public void onPicUploadFail() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Runs on a worker thread and turns the server status into a handler message. arg2 always
     * carries the activity id.
     */
    private void Tixian(final String caseid, final int acid) {

        new Thread(() -> {
            TxBean TxBean = CsConn.Tixian(userId, token, caseid, "" + acid);
            // Status 0 maps to message 13, 3 to message 14, 4 to message 15, and any other value
            // to message 16 with the status in arg1.
            if (TxBean.getStatus() == 0) {
                //资料已齐全

                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (TxBean.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (TxBean.getStatus() == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = TxBean.getMsg();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = TxBean.getStatus();
                handler.sendMessage(msg);
            }
        }).start();

    }

    private void initViews() {
        tvIdNumber = (TextView) findViewById(R.id.tv_idNumber);
        img_bbb = (RoundImageView) findViewById(R.id.img_bbb);
        frame_back = (FrameLayout) findViewById(R.id.frame_back);
        // Each clickable view is checked for null before its listener is set. All clicks go to
        // onViewClicked, which switches on the view id.
        if (frame_back != null) {
            frame_back.setOnClickListener(this::onViewClicked);
        }
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        frame_front = (FrameLayout) findViewById(R.id.frame_front);
        if (frame_front != null) {
            frame_front.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        imgIdcFront = (RoundImageView) findViewById(R.id.img_idc_front);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        // Binding submit to onViewClicked here does not enable it: initWidget then makes it
        // unclickable until both images are chosen.
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvErrDes = (TextView) findViewById(R.id.tv_err_des);
        tvName = (TextView) findViewById(R.id.tv_name);
        img_fff = (RoundImageView) findViewById(R.id.img_fff);
        imgIdcBack = (RoundImageView) findViewById(R.id.img_idc_back);
    }

    private DefineProgressDialog progress;
    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";



}
