/*
 * Lets the user pick one bank-card image, by camera or from the gallery, shows a preview, and on
 * submit uploads it and passes the bank name and card number from the server's reply to the
 * bank-binding screen. The picked image is kept in paths, and tvOffer stays unclickable until a
 * pick succeeds. Submit runs in order: a network check, a click throttle, the upload through
 * UploadPicToAliyunUtil, onPicUploadSuccessFul building piclist, then doPublish calling
 * Conn.upDataPic on a worker thread, with message 1 or 2 handled back in processHandlerMessage.
 * Extras read in initInstance are forwarded to the next screen, and its result is passed back up
 * through onActivityResult.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class IrouacOcrBankActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner{

    TextView tvNotice,/** 提交 */tvOffer;
    LinearLayout llBack;
    RoundImageView imgBc, imgFr;
    RelativeLayout relTitle;
    FrameLayout frameFront;
    /**
     * Decides how back and finished sub-screens report to the caller: RESULT_OK alone when true,
     * RESULT_OK plus a caseid extra when false.
     */
    private boolean isCaseAcFrg;
    private boolean isFromMaterial;
    private int gid;
    private int destination;
    private String gname;
    private DefineProgressDialog progress;
    /**
     * Submit throttle window in milliseconds; lastClickTimee is static, so the last press time is
     * shared by every instance of this screen.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTimee = 0;
    private String datatype;
    /**
     * Fixed prefix joined to each uploaded object key to form the picture URLs sent to the server.
     */
    private final String alyhead = "https://img-host.example/";

    private int note;
    /**
     * The 301 only lasts until initInstance, which overwrites it with the activityid extra, or -1
     * when that extra is absent.
     */
    private int activityid = 301;
    private String caseid = "";
    private String piclist = "";
    private ReturnBean returnBean;
    /**
     * Holds at most the one image picked last, since each pick clears it before adding; submit
     * uploads whatever is here.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_ocr_activity);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    protected void initInstance() {
        super.initInstance();

        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial",false);
        // failist is read only in the material flow; otherwise the empty list from its field
        // initializer is what gets forwarded.
        if (isFromMaterial) {
            failist = getIntent().getStringArrayListExtra("failist");
        }
        gid  = getIntent().getIntExtra("gid", 0);
        activityid  = getIntent().getIntExtra("activityid", -1);
        caseid  = getIntent().getStringExtra("caseid");
        gname  = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);

        // The dialog can be closed with the back key but not by touching outside it; it is shown
        // on submit and dismissed on upload failure or on either server reply.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    protected void initWidget() {
        super.initWidget();
        // Must run after _initViews_gen, because setOnClickListener makes tvOffer clickable; this
        // keeps submit off until onActivityResult receives a picked image.
        tvOffer.setClickable(false);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> keys) {
        // piclist is reset first so a repeat upload does not append to the previous list. Example:
        // keys a and b give prefix+a,prefix+b, after the trailing comma left by the loop is cut
        // off below.
        piclist = "";
        for (int i = 0; i < keys.size(); i ++) {
            piclist  += alyhead + keys.get(i) + ",";
        }
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Dismissing the spinner lets the user press submit again after the toast.
        if (progress != null) {
            progress.dismiss();
        }
        Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
    }

    Handler handler = new WeakHandler(this);

    /**
     * returnBean is written on the worker and read on the main thread once the message arrives.
     * Status 0 posts message 1; any other status posts 2, whose toast shows the server's msg.
     */
    private void doPublish() {
        new Thread(() -> {
            returnBean = Conn.upDataPic(userId, token, piclist,5,activityid+"");
            if (returnBean.getStatus() == 0){
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    private List<String> failist = new ArrayList<>();
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 1://上传文件
                if (progress != null) {
                    progress.dismiss();
                }

                // Forwards every extra read in initInstance plus the reply's bank_name and
                // bank_card. Request code 0 brings the bind screen's result back to
                // onActivityResult, which then closes this screen as well.
                Intent intent = new Intent(this, IrouacBindBankActivity.class);
                intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                intent.putExtra("isFromMaterial",isFromMaterial);
                intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                intent.putExtra("gid", gid);
                intent.putExtra("gname",gname);
                intent.putExtra("caseid",caseid);
                intent.putExtra("activityid",activityid);
                intent.putExtra("destination",destination);
                intent.putExtra("datatype", datatype);
                intent.putExtra("bank_name", returnBean.getBankName());
                intent.putExtra("bank_card", returnBean.getBankCard());
                startActivityForResult(intent, 0);
                break;
            case 2://上传文件
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Both branches finish; only the non-isCaseAcFrg branch sends caseid back.
                if (!isCaseAcFrg) {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.tv_offer:
                // A value of 0 means no connection and stops here with a toast; any other value
                // lets submit continue.
                note = NetworkDetector.note_Intent(context);
                if (note != 0) {
                    // isFastClick returns true only when at least 1000 ms have passed since the
                    // previous press, so a double tap starts one upload.
                    if (isFastClick()) {
                        progress.setMessage("图片上传中...");
                        progress.show();
                        // Drops an empty path before upload; paths holds at most one picked image,
                        // so a single pass covers it.
                        for (int j = 0; j < paths.size(); j++){
                            if (paths.get(j).equals("")){
                                paths.remove(j);
                            }
                        }
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths,this);
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frame_front:
                ToastPopupWindow();
                break;
        }
    }

    private PopupWindowBottom popupWindowBottom;
    private void ToastPopupWindow() {
        List<String> lists = new ArrayList<>();
        lists.add("相机拍摄");
        lists.add("手机相册");

        int height = getWindowManager().getDefaultDisplay().getHeight();

        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, lists, height);

        // Position 0 opens the camera with request code 66 and position 1 opens the gallery with
        // 88; onActivityResult matches on those codes.
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    //相机拍摄
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:
                    //手机相册
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(IrouacOcrBankActivity.this,  userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg",false);
                    intent.putExtra("gid",0);
                    intent.putExtra("gname","");
                    // Asks the picker for a single image, matching the single-entry paths list.
                    intent.putExtra("MaxSize",1);
                    startActivityForResult(intent, 88);
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed sub-screen is ignored, so the current image and button state stay
        // as they were.
        if (RESULT_OK != resultCode) {
            return;
        }
        String caseId;
        switch (requestCode) {
            case 88:
                // Only the first selected image is used: it replaces the previous pick, is
                // previewed in imgBc and enables submit. An empty selection changes nothing.
                ArrayList<String> strlist = data.getStringArrayListExtra("selectedImgs");
                if (strlist.size() > 0){
                    paths.clear();
                    //在来个方法，展示图片
                    GlideUtils.display(context, imgBc, strlist.get(0));
                    paths.add(strlist.get(0));
                    if (paths.size() > 0){
                        imgFr.setVisibility(View.VISIBLE);
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        imgFr.setVisibility(View.GONE);
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                        tvOffer.setClickable(false);
                    }
                }
                break;
            case 66:
                if (data != null){
                    String imgPath = null;
                    // The capture screen returns its file path in this extra; a missing or empty
                    // path leaves the previous pick in place.
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        String path = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(path)) {
                            imgPath = path;
                        }
                    }

                    if (imgPath != null) {
                        paths.clear();
                        //在来个方法，展示图片
                        GlideUtils.display(context, imgBc, imgPath);
                        paths.add(imgPath);
                        if (paths.size() > 0){
                            imgFr.setVisibility(View.VISIBLE);
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                            tvOffer.setClickable(true);
                        } else {
                            imgFr.setVisibility(View.GONE);
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            tvOffer.setClickable(false);
                        }
                    }
                }
                break;
            case 0:
            case 7:
            case 8:
                // Reached when the bind screen (request 0) or request 7 or 8 finishes OK. This
                // screen then closes and passes the result up, with caseid taken from the returned
                // data unless isCaseAcFrg is set.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    caseId = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is closed first, whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        boolean hasPermissionDismiss = false;

        for (int i = 0; i < grantResults.length; i++) {
            // One denied permission is enough to show the dialog once.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                hasPermissionDismiss = true;
                break;
            }
        }
        // If every permission is granted, no dialog is shown; otherwise the dialog is built with
        // the same requestCode.
        if (hasPermissionDismiss) {        //如果有权限被拒绝
            ApplyPermissionDialog apply = new ApplyPermissionDialog(context, requestCode);
            apply.show();
        }
    }

    /**
     * Returns true when the press is allowed, that is when at least MIN_CLICK_DELAY_TIME ms have
     * passed since the last call. The time is recorded on every call, allowed or not. Example:
     * with the last call long ago, presses at 0, 400 and 1600 ms return true, false, true, because
     * 1600 minus 400 is 1200.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTimee = currentClickTime;
        return flag;
    }
    /**
     * Binds the views and routes clicks on submit, back and the image frame to onClick; the null
     * checks skip any view the layout lacks.
     */
    private void _initViews_gen() {
        tvNotice = (TextView) this.findViewById(R.id.tv_notice);
        relTitle = (RelativeLayout) this.findViewById(R.id.rel_title);
        tvOffer = (TextView) this.findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onClick);
        }
        llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        imgBc = (RoundImageView) this.findViewById(R.id.img_bc);
        imgFr = (RoundImageView) this.findViewById(R.id.img_fr);
        frameFront = (FrameLayout) this.findViewById(R.id.frame_front);
        if (frameFront != null) {
            frameFront.setOnClickListener(this::onClick);
        }
    }
}
