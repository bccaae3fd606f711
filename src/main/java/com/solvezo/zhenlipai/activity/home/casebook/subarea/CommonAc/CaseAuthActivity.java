/*
 * Collects photos of the front and back of an identity card, uploads them, submits the resulting
 * image URLs for verification, and then sends the user on to whichever step the server reports
 * next. Tapping a card frame records the side in postion and opens a camera or album picker.
 * onActivityResult stores the chosen path and enables 提交 once both sides have one. Submitting runs
 * a fixed chain: front upload, back upload, idCardVerification, then checkPermission, with each
 * step started from the previous step's callback or handler message. Worker threads post numbered
 * messages to handler, processHandlerMessage acts on each code, and every screen it launches
 * returns through a request code whose OK result also finishes this screen.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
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
 * 描述      身份证（通用）
 *
 */
public class CaseAuthActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

        /**
         * Result of the bank binding request, written by the BindbankZh worker thread just before
         * it posts message 66, which reads it.
         */
        private CommonBean zhBean;
        private final int waytype=1 ;
        private int upType = 0; //0 正面  1 反面
        /**
         * Local paths of the chosen images. Each stays empty until picked, and 提交 is enabled only
         * when both are non-empty.
         */
        private String imagefrontPath = "";
        private String imagebackPath  = "";
        /**
         * Full remote URLs, each formed by prefixing alyhead to the key returned by the upload
         * callback; uploadInfo sends both together.
         */
        private String frontUrl       = "";
        private String backUrl        = "";
        /**
         * Server answer from checkPermission; its status and acid choose the next screen in
         * message 3.
         */
        private LimitBean limitBean;
        private StatuBean acBean; // 活动ID
        /**
         * Case id of the last Tixian request. It is set on the worker thread before the outcome
         * message is posted, so message 15 can pass it to the failure screen.
         */
        private String TixianCaseid = "";

        /**
         * Shown on submit and dismissed by messages 1, 2 and 13 to 16.
         */
        private DefineProgressDialog progress;
        private int gid;
        private String caseid="";
        private String gname;
        private PopupWindowBottom popupWindowBottom;
        /**
         * When true, exits return a bare RESULT_OK and a passed check opens the base info or list
         * screen. When false, exits carry caseid back and a passed check requests Tixian.
         */
        private boolean isCaseAcFrg;
        private String datatype;
        /**
         * Joined directly to each uploaded key with no separator added, so the key f.jpg becomes
         * this prefix followed by f.jpg.
         */
        private final String alyhead ="https://community-img.example/";
        /**
         * Which card side the next picker result belongs to: 0 front, 1 back. It is set before the
         * popup opens and read later in onActivityResult.
         */
        private int postion = 0;
        /**
         * Defaults to 1 when the extra is absent; on a passed check, 1 opens the base info screen
         * and any other value opens the case list.
         */
        private int destination;
         /**
          * Starts from the activityid extra, or -1 if absent. Message 3 replaces it with the acid
          * from checkPermission, so later steps use the server's value.
          */
         private int activityid;

        /**
         * Exactly 29 characters. The span ranges in initWidget depend on this length and on 联系客服
         * occupying indices 25 to 28.
         */
        private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";

        /**
         * Receives every worker-thread result; the bank and material dialogs built with it post
         * their own codes back here too.
         */
        Handler handler = new WeakHandler(this);

        /**
         * Makes the trailing 联系客服 words tappable.
         */
        private class MyClickableSpan extends ClickableSpan {
            @Override
            public void onClick(View widget) {
                showCustomerServiceDialog();
                // Clears the selection highlight that LinkMovementMethod paints on the tapped
                // span.
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link color and underline are not applied;
                // the blue comes from the ForegroundColorSpan set in initWidget.
                ds.setUnderlineText(false);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_authentication_activity);
           // Views must be bound first, because initWidget touches tvOffer and tvErrDes. Binding
           // also attaches the click listener that makes tvOffer clickable, which initWidget then
           // turns off.
           _initViews_gen();
            initInstance();
            initWidget();

        }

        @Override
        protected void initInstance() {
            super.initInstance();
            // Defaults when an extra is absent: false, gid 0, activityid -1, destination 1; the
            // string extras become null.
            isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
            gid = getIntent().getIntExtra("gid",0);
            activityid = getIntent().getIntExtra("activityid",-1);
            caseid = getIntent().getStringExtra("caseid");
            gname = getIntent().getStringExtra("gname");
            datatype = getIntent().getStringExtra("datatype");
            destination = getIntent().getIntExtra("destination",1);
            // Can be cancelled with the back key but not by touching outside it.
            progress = new DefineProgressDialog(context);
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void initWidget() {
            super.initWidget();
            // Must come after _initViews_gen, whose setOnClickListener made the view clickable.
            // This keeps 提交 disabled until both images are chosen.
            tvOffer.setClickable(false);
            //"请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服"
            SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);
            // Sizes all 29 characters at 40 pixels; the range 25 to 29 covers 联系客服, which also
            // gets the click handler and the blue color below.
            builder.setSpan(new AbsoluteSizeSpan(40),0,29,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new MyClickableSpan(),25,29,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")),25,29,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would receive no taps.
            tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
            tvErrDes.setText(builder);
        }


    /**
     * Single click handler for the four views wired in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer:
                // Starts the chain: front upload, then back upload, then uploadInfo. The dialog
                // shown here is dismissed when message 1 or 2 arrives.
                progress.setMessage("图片上传中...");
                progress.show();
                upFrontPicture();
                break;
            // The side is remembered before the picker opens, because the picked image arrives
            // later in onActivityResult.
            case R.id.frame_front:
                postion = 0;
                ToastPopupWindow();
                break;
            case R.id.frame_back:
                postion = 1;
                ToastPopupWindow();
                break;
            case R.id.ll_back:
                // isCaseAcFrg callers get a bare RESULT_OK; other callers get caseid back in the
                // result intent.
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

        }

    }

    /**
     * First link of the submit chain. The back upload is started from onPicUploadSuccessFul, never
     * from here.
     */
    private void upFrontPicture(){
            // upType must be set before the upload starts, because onPicUploadSuccessFul reads
            // it to decide which side just finished.
            upType = 0;
            // A one-element list, because the uploader takes a batch; only the first returned URL
            // is used.
            List<String> list = new ArrayList<>();
            list.add(imagefrontPath);
            UploadPic(list);
    }

    /**
     * Second link, reached only after frontUrl has been stored.
     */
    private void upBackPicture(){
            upType = 1;
            List<String> list = new ArrayList<>();
            list.add(imagebackPath);
            UploadPic(list);
    }

    /**
     * Runs on a new thread because Conn.idCardVerification returns its bean synchronously.
     * activityid is sent as text, so -1 becomes "-1". The status goes in arg1 and the server text
     * in obj of message 1.
     */
    private void uploadInfo(){

            new Thread(() -> {
                IdentityUpBean bean =Conn.idCardVerification(userId,token,frontUrl,backUrl,""+activityid,caseid,false);
                Message message = new Message();
                message.what = 1;
                message.arg1 = bean.getStatus();
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            }).start();



    }

    /**
     * Shows a two-item bottom menu. Item 0 launches the camera with request code 66, and item 1
     * opens the album picker with request code 88.
     */
    private void ToastPopupWindow() {
        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    CaptureActivity.startTakePhoto(CaseAuthActivity.this, 3,66);
                    break;
                case 1:
                    //photoPicker
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path",FileSDcard.getUserCaseFolderPathOld(CaseAuthActivity.this, userId,null));
                    intent.putExtra("isJump",false);
                    intent.putExtra("isCaseAcFrg",false);
                    intent.putExtra("gid",0);
                    intent.putExtra("gname","");
                    // MaxSize 1 allows a single pick, which matches the one path kept per side.
                    intent.putExtra("MaxSize",1);
                    startActivityForResult(intent, 88);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Only RESULT_OK is handled. Codes 66 and 88 are the camera and album pickers. Codes 0, 7 and
     * 8 are the follow-up screens launched from processHandlerMessage; their success ends this
     * screen too and passes a caseid up the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 66:
                String imgcapPath = null;
                // The capture screen returns the file under imgcap.cap.result.path. A missing or
                // empty value leaves both paths unchanged.
                if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                    String path = data.getStringExtra("imgcap.cap.result.path");
                    if (!TextUtils.isEmpty(path)) {
                        imgcapPath = path;
                    }
                }
                if (null != imgcapPath) {
                    if(postion == 0){
                        imagefrontPath = imgcapPath;
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    }else{
                        imagebackPath = imgcapPath;
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }

                    // Example: after only a front photo, imagebackPath is still empty, so the
                    // button stays grey. Once the back is chosen too, the button turns blue and
                    // clickable.
                    if(!imagefrontPath.equals("") && !imagebackPath.equals("")){
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    }else{
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }
                break;
            case 88:
                // Only the first selected image is used.
                ArrayList<String> list = data.getStringArrayListExtra("selectedImgs");
                if(list.size() > 0){
                    if(postion == 0){
                        imagefrontPath = list.get(0);
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    }else{
                        imagebackPath = list.get(0);
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }

                    if(!imagefrontPath.equals("") && !imagebackPath.equals("")){
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    }else{
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }
                break;
            case 0:
            case 7:
            case 8:
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Forwards the caseid returned by the child screen, not this screen's own
                    // caseid field.
                    String caseidThis = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseidThis);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Request codes launched here (0, 7, 8) feed back into onActivityResult. Message code 66 is
     * unrelated to the camera's request code 66.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        // Message codes: 1 is the submit result, 2 a failed image upload, 3 the next-step check,
        // 13 to 16 the Tixian outcome, 33 comes from another sender, 69 is the branch typed in
        // the bank dialog and 66 its binding result, and 67 is a network error.
        switch (msg.what) {
            case 1://identityUpBean
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 is the verification status. 0 moves on to checkPermission, 1 and 2 show
                // fixed texts, 3, 4 and any unlisted value do nothing, and 5 to 8 show the server
                // text and reveal the tappable customer service hint.
                switch (msg.arg1){
                    case 0:
                         Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                        getStatusInfo();

                        break;
                    case 1:
                        Toast.makeText(context,"参数不全",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context,"token已过期",Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        String err = (String)msg.obj;
                        Toast.makeText(context,err,Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;

                }
                break;

            case 2://上传图片失败
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context,"上传图片失败",Toast.LENGTH_SHORT).show();
                break;

            case 3://获取权限
                // The server's acid replaces the launch value here, so every branch below and any
                // later Tixian use it. Integer.parseInt throws on a non-numeric acid.
                activityid =  Integer.parseInt(limitBean.getAcid());
                // Status selects the next step. Acids 301 and 303 share screens, 320 has its own,
                // and other acids get the update-app toast where no screen exists for them.
                // Example: status 3 with acid 303 opens CaseZdEleSigActivity carrying phone, id
                // card, bank and hospital data.
                switch (limitBean.getStatus()){
                    case 0:
                        if(activityid == 301 || activityid == 303){
                            Intent intent = new Intent(context, CaseInformed2Activity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            // Request code 0, so when the next screen returns OK, this screen
                            // finishes as well.
                            startActivityForResult(intent,0);
                        }else if(activityid == 320){
                            Intent intent = new Intent(context, CaseInformed3Activity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            intent.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent,0);
                        }else{
                            Toast.makeText(context,"当前版本非最新版本，请先更新APP",Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 1:
                        if(activityid == 320){
                            Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent,0);
                        }else{
                            // For acids other than 320, status 1 opens a fresh instance of this
                            // same screen.
                            Intent intent = new Intent(context, CaseAuthActivity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent,0);
                        }
                        break;

                    case 2://资质核验
                        Intent intent = new Intent(context, CaseQualificationActivity.class);
                        intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("caseid",caseid);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("destination",destination);
                        intent.putExtra("datatype",datatype);
                        startActivityForResult(intent,0);
                        break;
                    case 3://电子签署
                        if(activityid == 301 || activityid == 303){
                            Intent intent1 = new Intent(context, CaseZdEleSigActivity.class);
                            intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent1.putExtra("gid",gid);
                            intent1.putExtra("gname",gname);
                            intent1.putExtra("caseid",caseid);
                            intent1.putExtra("activityid",activityid);
                            intent1.putExtra("destination",destination);
                            intent1.putExtra("datatype",datatype);
                            intent1.putExtra("phone",limitBean.getUserphone());
                            intent1.putExtra("idcard",limitBean.getIdcard());
                            intent1.putExtra("bankname",limitBean.getBank_name());
                            intent1.putExtra("bankcard",limitBean.getBank_card());
                            intent1.putExtra("hospital",limitBean.getHospital());
                            intent1.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent1,0);
                        }else if(activityid == 320){
                            Intent intent1 = new Intent(context, CaseZhEleSigActivity.class);
                            intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent1.putExtra("gid",gid);
                            intent1.putExtra("gname",gname);
                            intent1.putExtra("caseid",caseid);
                            intent1.putExtra("activityid",activityid);
                            intent1.putExtra("destination",destination);
                            intent1.putExtra("datatype",datatype);
                            startActivityForResult(intent1,0);
                        }else{
                            Toast.makeText(context,"当前版本非最新版本，请先更新APP",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4://通过
                        // For isCaseAcFrg callers the next screen depends on destination and this
                        // screen closes; for other callers a Tixian request is made and its
                        // outcome arrives as message 13 to 16.
                        if(isCaseAcFrg){
                            if(destination == 1){
                                Intent intent1 = new Intent(CaseAuthActivity.this,CaseBaseInfoActivity.class);
                                // The acid travels as a string here, unlike the int extras used
                                // elsewhere.
                                intent1.putExtra("activityid",""+activityid);
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Intent intent1 = new Intent(CaseAuthActivity.this,CaseListActivity.class);
                                intent1.putExtra("activityid",""+activityid);
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else{
                            Tixian(caseid,activityid);
                        }

                        break;
                    case 5://弹窗
                        Intent intent1 = new Intent(CaseAuthActivity.this,CaseWarmActivity.class);
                        intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("caseid",caseid);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("destination",destination);
                        intent1.putExtra("datatype",datatype);
                        intent1.putExtra("showmsg",limitBean.getMsg());
                        startActivityForResult(intent1,0);
                        break;
                    case 6://银行卡
                        if(activityid == 320){
                            Intent intent2 = new Intent(CaseAuthActivity.this,CaseOcrBankCardActivity.class);
                            intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent2.putExtra("gid",gid);
                            intent2.putExtra("gname",gname);
                            intent2.putExtra("caseid",caseid);
                            intent2.putExtra("activityid",activityid);
                            intent2.putExtra("destination",destination);
                            intent2.putExtra("datatype",datatype);
                            startActivityForResult(intent2,0);
                        }else{
                            Intent intent2 = new Intent(CaseAuthActivity.this,CaseOcrBankActivity.class);
                            intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent2.putExtra("gid",gid);
                            intent2.putExtra("gname",gname);
                            intent2.putExtra("caseid",caseid);
                            intent2.putExtra("activityid",activityid);
                            intent2.putExtra("destination",destination);
                            intent2.putExtra("datatype",datatype);
                            startActivityForResult(intent2,0);
                        }

                        break;
                    case 7:
                        //添加银行
                        new AddBankZhDialog(context,handler).show();
                        break;
                    case 8://基本信息确认
                        Intent intent3 = new Intent(context, CasePersonInfoConsentActivity.class);
                        intent3.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent3.putExtra("gid",gid);
                        intent3.putExtra("gname",gname);
                        intent3.putExtra("caseid",caseid);
                        intent3.putExtra("activityid",activityid);
                        intent3.putExtra("destination",destination);
                        intent3.putExtra("datatype",datatype);
                        startActivityForResult(intent3,0);
                        break;
                }
                break;

            case 33:
                activityid =  acBean.getAcid();
                break;

            case 69:
                BindbankZh((String) msg.obj);
                break;
            case 66:
                // zhBean is non-null here because BindbankZh posts 66 only after a non-null
                // result. Status 0 reruns checkPermission, so the flow picks up its next step.
                if(zhBean.getStatus() == 0){
                    Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                }else{
                    Toast.makeText(context,zhBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

                break;

            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                // obj is the case id that Tixian sent. The status screen opens with request code
                // 0, so its OK result finishes this screen.
                String caseId = (String)msg.obj;
                Intent intent1 = new Intent(context, CaseApplyStatusActivity.class);
                intent1.putExtra("caseid", caseId);
                startActivityForResult(intent1, 0);
                break;

            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                caseId = (String)msg.obj;
                // arg2 carries the acid that Tixian was called with.
                int id = msg.arg2;
                Intent intent2 = new Intent(context, CaseOcrBankActivity.class);
                intent2.putExtra("caseid", caseId);
                intent2.putExtra("activityid",id);
                intent2.putExtra("isFromTx",true);
                intent2.putExtra("gid",gid);
                intent2.putExtra("gname",gname);
                // Request code 7 returns through the same finishing branch as 0.
                startActivityForResult(intent2, 7);
                break;

            case 15://未通过
                if (progress != null) {
                    progress.dismiss();
                }
                String errorInfo = (String)msg.obj;
                Intent intent3 = new Intent(context, CaseTxFailActivity.class);
                // obj here holds the server's message, not a case id, so the id comes from
                // TixianCaseid.
                intent3.putExtra("caseid", TixianCaseid);
                intent3.putExtra("message", errorInfo);
                startActivityForResult(intent3, 8);
                break;

            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 is the raw Tixian status for any value other than 0, 3 and 4. For example,
                // status 5 arrives here with the acid in arg2.
                int code = msg.arg1;
                int acid = msg.arg2;
                new MaterialLoseDialog(context,handler,code,acid).show();
                break;

            case 67:
                Toast.makeText(context,"网络异常，请检查网络连接",Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * The fully qualified Conn is the GeRuiTe one, distinct from the imported CommonAc Conn.
     * zhBean is assigned before the message is posted, so case 66 reads this result; a null result
     * posts 67 instead.
     */
    private void BindbankZh(String banksub) {
        new Thread(() -> {
            zhBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    /**
     * Asks the server which step comes next for the current activityid and datatype. A null answer
     * posts nothing, so the screen stays as it is.
     */
    private void getStatusInfo(){
            new Thread(() -> {
                limitBean = Conn.checkPermission(context, userId,token,""+activityid, datatype );
                if( limitBean != null){
                    handler.sendEmptyMessage(3);
                }
            }).start();


    }

    /**
     * Maps the status: 0 to message 13, 3 to 14, 4 to 15, and any other value to 16 with the
     * status in arg1. The acid rides in arg2 every time.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean txBean = Conn.Tixian(userId,token,caseid,""+acid);
            // Stored before any message is posted, so message 15 finds it set.
            TixianCaseid = caseid;
            if(txBean.getStatus() == 0){
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            }else if(txBean.getStatus() == 3){//去填写银行卡
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            }else if (txBean.getStatus() == 4){
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = txBean.getMsg();
                handler.sendMessage(message);
            }else{
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = txBean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Offers a single choice; picking it opens the /chat/main feature route with a fixed customer
     * service user id and nickname and an empty avatar.
     */
    private void showCustomerServiceDialog() {
        String[] items = {"客服助手"};
        Dialog selKeFuDialog = new AlertDialog.Builder(context)
                .setItems(items, (dialogInterface, which) -> {
                    switch (which) {
                        case 0:
                            Intent mIntent = new Intent();
                            mIntent.putExtra("imUserImage", "");
                            mIntent.putExtra("imUserId", "28355");
                            mIntent.putExtra("imNickname", "客服助手");
                            FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", mIntent.getExtras());
                            break;
                    }
                })
                .create();
        selKeFuDialog.setTitle("选择客服");
        selKeFuDialog.show();

    }

    /**
     * A transparent highlight removes the background that LinkMovementMethod shows while a span is
     * pressed. Views that are not TextViews are ignored.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * The util instance is obtained from the application context. Results come back to this
     * activity through onPicUploadSuccessFul or onPicUploadFail.
     */
    private void UploadPic(List<String> imglist) {
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, CaseAuthActivity.this);
    }



    //动态权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Any permission explanation dialog is closed first, whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // Only the first denied permission raises ApplyPermissionDialog, and break stops further
        // dialogs. An empty result array shows nothing.
        for (int i = 0; i < grantResults.length; i++) {
            //权限被拒绝
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //展示权限被拒绝弹框
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    //上传图片结果
    @Override
    public void onPicUploadSuccessFul(List<String> urlList) {
        // An empty list does nothing. For upType 0, the front URL is stored and the back upload
        // starts; for 1, the back URL is stored and the verification request is sent. Example: key
        // f.jpg sets frontUrl to alyhead followed by f.jpg.
        if(urlList.size() > 0){
            if(upType == 0 ){
                frontUrl = alyhead+urlList.get(0);
                upBackPicture();
            }else{
                backUrl = alyhead+urlList.get(0);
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
     * View fields filled by _initViews_gen during onCreate; they are null until then.
     */
    RoundImageView imgIdcBack;

    RoundImageView imgIdcFront;

    /**
     * img_bbb and img_fff are made visible once the back and front images, respectively, have been
     * chosen.
     */
    RoundImageView img_bbb;

    RoundImageView img_fff;

    FrameLayout frame_back;


    TextView tvName;

    TextView tvIdNumber;

    TextView tvErrDes;

    TextView tvOffer;

    FrameLayout frame_front;


    LinearLayout llBack;

    RelativeLayout relTitle;

    LinearLayout llInfo;

    /** Find the Views in the layout */
    private void _initViews_gen() {
        // Each findViewById result is cast to its field's declared type. Listeners are attached
        // only when the view exists, and all four listened views go to onViewClicked.
        imgIdcBack = (RoundImageView)findViewById(R.id.img_idc_back);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvIdNumber = (TextView)findViewById(R.id.tv_idNumber);
        tvOffer = (TextView)findViewById(R.id.tv_offer);
        if(tvOffer != null){
            tvOffer.setOnClickListener(this::onViewClicked);
        }

        relTitle = (RelativeLayout)findViewById(R.id.rel_title);
        imgIdcFront = (RoundImageView)findViewById(R.id.img_idc_front);
        img_fff = (RoundImageView)findViewById(R.id.img_fff);
        frame_back = (FrameLayout)findViewById(R.id.frame_back);
        if(frame_back != null){
            frame_back.setOnClickListener(this::onViewClicked);
        }
        llInfo = (LinearLayout)findViewById(R.id.ll_info);
        img_bbb = (RoundImageView)findViewById(R.id.img_bbb);
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        if (llBack != null){
            llBack.setOnClickListener(this::onViewClicked);
        }
        frame_front = (FrameLayout)findViewById(R.id.frame_front);
        if(frame_front != null){
            frame_front.setOnClickListener(this::onViewClicked);
        }
        tvErrDes = (TextView)findViewById(R.id.tv_err_des);
    }

}
