/*
 * Lets the user photograph or pick one bank-card image, uploads it, sends the uploaded image URL
 * for OCR, and then opens CaseBindBankActivity with the card details it read. The flow runs in
 * this order: a tap on the frame opens a camera/album popup, and onActivityResult stores the
 * chosen path and enables the submit button. Submitting starts UploadPicToAliyunUtil. Its success
 * callback builds piclist, and doPublish runs the OCR request on a worker thread. The worker
 * stores the reply in returnBean and signals the handler with code 1 or 2. Results coming back
 * from the bind page, or a tap on back, close this page and return the case id unless the page
 * came from a converted case.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 银行卡图片上传及OCR识别页面
 */
public class CaseOcrBankActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Prefix added in front of every file name returned by the upload to form its full image URL.
     */
    private final String alyhead = "https://community-img.meditool.cn/";
    /**
     * destination, datatype, gid, gname, activityid and isCaseAcFrg are read from the launching
     * intent and passed on unchanged to CaseBindBankActivity.
     */
    private int destination;
    private String datatype;
    /**
     * The 301 initial value of activityid is replaced in initInstance, which falls back to -1 when
     * the extra is absent.
     */
    private int gid, activityid = 301;
    private int note;// 网络状态
    private String gname;
    /**
     * Replaced in initInstance by the "caseid" extra, which is null when the launching intent has
     * no such extra.
     */
    private String caseid = "";
    private boolean isCaseAcFrg;//是否为转化的病例
    /**
     * Comma-joined full URLs of the uploaded images, rebuilt on each successful upload and sent
     * for OCR.
     */
    private String piclist = "";
    private PopupWindowBottom popupWindowBottom;//用来访问相机和手机相册
    /**
     * Local paths of the selected image. Each camera or album result clears the list before adding
     * one path, so it holds at most one entry.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private DefineProgressDialog progress;//加载圈

    /**
     * Written on the OCR worker thread before the handler is signalled, and read when message 1 or
     * 2 is handled.
     */
    private ReturnBean returnBean;//返回数据

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_ocr_activity);
        // initViews must run first, because initWidget uses tvOffer and would fail on an
        // unassigned field.
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);

        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submitting stays disabled until onActivityResult has stored an image path.
        tvOffer.setClickable(false);
    }

    /**
     * 上传图片成功的回调
     */
    @Override
    public void onPicUploadSuccessFul(List<String> mReturnList) {
        // Example: returned names a.jpg and b.jpg give alyhead+"a.jpg,"+alyhead+"b.jpg,", and the
        // substring below then trims the last comma. That trim expects at least one returned name.
        piclist = "";
        for (int i = 0; i < mReturnList.size(); i++) {
            piclist = piclist + alyhead + mReturnList.get(i) + ",";
        }
        piclist = piclist.substring(0, piclist.length() - 1);//去掉末尾的逗号
        doPublish();
    }

    /**
     * 上传图片失败的回调
     */
    @Override
    public void onPicUploadFail() {
        // The progress dialog shown when the upload started is closed here, because no OCR step
        // follows a failed upload.
        if (progress != null) {
            progress.dismiss();
        }
        Toast.makeText(context, "回调了上传图片失败的方法", Toast.LENGTH_SHORT).show();
    }

    private void doPublish() {
        // The OCR call runs off the main thread, and its outcome returns to the UI only through
        // the handler message codes 1 and 2.
        new Thread(() -> {
            returnBean = Conn.upDataPic(userId, token, piclist, 5, "301");
            if (returnBean.getStatus() == 0) {//OCR识别返回的值为成功
                handler.sendEmptyMessage(1);
            } else {//OCR返回失败的值
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 1://OCR识别返回的值,跳转到确认开户行页面
                // Code 1 forwards every launch extra plus the bank name and card number from OCR.
                // Request code 0 brings the bind page's result back to case 0 of onActivityResult.
                if (progress != null) {
                    progress.dismiss();
                }
                Intent intent = new Intent(this, CaseBindBankActivity.class);
                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                intent.putExtra("caseid", caseid);
                intent.putExtra("activityid", activityid);
                intent.putExtra("destination", destination);
                intent.putExtra("datatype", datatype);
                intent.putExtra("bank_name", returnBean.getBankName());
                intent.putExtra("bank_card", returnBean.getBankCard());
                startActivityForResult(intent, 0);
                break;
            case 2://OCR识别返回的失败的值
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                // A converted case gets a bare RESULT_OK. Any other caller also receives the
                // caseid taken from the launch intent.
                if (isCaseAcFrg) {//病例转化过来的
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.frame_front://拍照或选图
                ToastPopupWindow();
                break;
            case R.id.tv_offer://识别图片,ocr
                // A value of 0 from the network check takes the branch that shows a
                // connection-failure toast instead of uploading.
                note = NetworkDetector.note_Intent(context);
                if (note != 0) {
                    // isFastClick returns true only when at least 1000 ms have passed since its
                    // previous call, so a quick second tap does not start another upload.
                    if (isFastClick()) {
                        progress.setMessage("图片上传中...");
                        progress.show();
                        // Empty path strings are removed before the list is handed to the
                        // uploader.
                        for (int i = 0; i < paths.size(); i++) {
                            if (paths.get(i).equals("")) {
                                paths.remove(i);
                            }
                        }
                        // This activity is the listener, so the upload result arrives in
                        // onPicUploadSuccessFul or onPicUploadFail.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //弹出拍照/相册选择框
    private void ToastPopupWindow() {
        List<String> mFunctionList = new ArrayList<>();//底部弹出选择框的Item名称
        mFunctionList.add("相机拍摄");
        mFunctionList.add("手机相册");
        // The screen height is passed to the bottom popup for its own layout.
        int hightScreen = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, mFunctionList, hightScreen);
        // Item positions follow the order of mFunctionList, so 0 opens the camera and 1 opens the
        // album.
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:// 拍照
                    // The camera result comes back with request code 66.
                    CaptureActivity.startTakePhoto(CaseOcrBankActivity.this, 3, 66);
                    break;
                case 1:// 选图
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(CaseOcrBankActivity.this, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    // The picker is limited to one image and replies with request code 88.
                    intent.putExtra("MaxSize", 1);
                    startActivityForResult(intent, 88);
                    break;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, which leaves the current selection and
        // button state unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 66: {//拍照返回
                    if (data != null) {
                        // 获取拍摄的照片路径
                        paths.clear();
                        // The camera screen returns the saved photo's path in the "filepath"
                        // extra.
                        String fileUrl = data.getStringExtra("filepath");
                        GlideUtils.display(context, imgBc, fileUrl);
                        paths.add(fileUrl);
                        // The selected image is previewed in imgBc, imgFr is shown, and the submit
                        // button is turned blue and clickable. The grey, disabled branch applies
                        // only when no path was added.
                        if (paths.size() > 0) {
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
                }
                case 88: {//本地相册选图返回
                    // Only the first selected image is used, which matches the MaxSize of 1 sent
                    // to the picker.
                    ArrayList<String> files = data.getStringArrayListExtra("selectedImgs");
                    if (files.size() > 0) {
                        paths.clear();
                        GlideUtils.display(context, imgBc, files.get(0));
                        paths.add(files.get(0));
                        if (paths.size() > 0) {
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
                }
                case 0:
                case 7:
                case 8: {
                    // Requests 0, 7 and 8 all end this page as well. For a non-converted case they
                    // pass on the caseid that the finished screen returned.
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String resultCaseid = data.getStringExtra("caseid");
                        Intent intent1 = new Intent();
                        intent1.putExtra("caseid", resultCaseid);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission explanation dialog is closed before the results are checked.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // One explanation dialog is shown however many permissions were denied.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the last click time is shared by every instance of this activity and by every
     * caller of isFastClick.
     */
    private static long lastClickTimee = 0;

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Every call records the current time, including a call that returns false, so repeated
        // taps keep pushing the allowed time further back.
        long temp_lastClick = lastClickTimee;
        if ((currentClickTime - temp_lastClick) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = currentClickTime;
        return flag;
    }

    LinearLayout llBack;
    FrameLayout frameFront;
    RoundImageView imgBc;
    RoundImageView imgFr;
    TextView tvNotice;
    TextView tvOffer;
    RelativeLayout relTitle;

    /**
     * Each listener is attached only when its view exists in case_ocr_activity. All three
     * listeners route to onClick, which dispatches on the view id.
     */
    private void initViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onClick);
        }
        frameFront = (FrameLayout) findViewById(R.id.frame_front);
        if (null != frameFront) {
            frameFront.setOnClickListener(this::onClick);
        }
        imgBc = (RoundImageView) findViewById(R.id.img_bc);
        imgFr = (RoundImageView) findViewById(R.id.img_fr);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onClick);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    }
}
