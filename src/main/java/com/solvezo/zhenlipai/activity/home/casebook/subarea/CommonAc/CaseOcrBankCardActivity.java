/*
 * Lets the user capture or pick one bank-card photo, uploads it, and forwards the bank name and
 * card number the server returns to the bank-binding screen. A tap on the front frame sets mask
 * type 11 and opens a bottom menu; the camera launcher or the photo picker (request 88) then
 * replaces the single entry in paths, shows the image and enables the submit view. Submitting
 * checks the network, throttles repeat taps and uploads paths; onPicUploadSuccessFul joins the
 * returned names into piclist before doPublish sends it on a worker thread. Worker threads report
 * back through handler with codes 1 to 3, which processHandlerMessage turns into navigation, a
 * toast or notice text.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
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
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseOcrBankCardActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Prefix put before each uploaded name when piclist is built, so the server receives full
     * image addresses.
     */
    private final String alyhead = "https://img-cdn.example/";
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so it is shared by every instance; isFastClick compares against it and overwrites it
     * on every call, accepted or not.
     */
    private static long lastClickTimee = 0;
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    /**
     * Starts at 301 but initInstance overwrites it with the intent extra, defaulting to -1; it is
     * only forwarded to the binding screen, while doPublish sends the literal string "301" itself.
     */
    private int activityid = 301;
    private String caseid = "";
    private String datatype;
    private int destination;
    private PopupWindowBottom popupWindowBottom;
    private DefineProgressDialog progress;
    private ReturnBean returnBean;
    /**
     * Comma-joined list of prefixed upload names, rebuilt on each successful upload and read by
     * the worker thread in doPublish.
     */
    private String piclist = "";
    private PromptText promptText;
    /**
     * Mask type passed to the camera; set to 11 each time the front frame is tapped, before the
     * menu appears.
     */
    private int finalMaskType;
    /**
     * Result of the network check; zero means no connection and blocks the upload.
     */
    private int note;
    RelativeLayout relTitle;
    LinearLayout llBack;//放回上一层目录
    /**
     * Holds at most one local image path: every capture or pick clears it before adding, so a new
     * photo replaces the old one.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Receives the message codes posted by the worker threads in initData and doPublish; they are
     * handled in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    /**
     * 相机拍摄
     */
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;
    /**
     * 支持自定义一些掩码UI
     */
    public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";
    /**
     * Options handed to the camera with the mask type stored under EXTRA_NATIVE_MASK_TYPE; created
     * once in initInstance, before any click can reach onClick.
     */
    private Bundle extras;

    TextView tvOffer, tvExample, tvNt, tvNotice, tvWxts;
    RoundImageView imgFr, imgBc;
    FrameLayout frameFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_ocr_bank_card_activity);

        // Views are bound and listeners set before the init steps, because initWidget immediately
        // disables tvOffer.
        _initViews_gen();

        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // These extras are passed on unchanged to CaseBindBankActivity and decide what the back
        // button and finished child screens report to the caller.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);// 可取消，但点击外部区域不关闭
        progress.setCanceledOnTouchOutside(false);

        extras = new Bundle();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until an image has been chosen; the result handlers below
        // re-enable it.
        tvOffer.setClickable(false);

        //拍摄注册回调
        mCameraNativeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data == null) return;
                Bundle exInfo = null;
                if (data.hasExtra("ex_add_ext")) {
                    exInfo = data.getBundleExtra("ex_add_ext");
                }
                // Stays empty if the camera returned no compressed path; the empty string is still
                // added to paths and only filtered out when submitting.
                String path = "";
                if (data.hasExtra("imgcap.cap.result.path.compressed")) {
                    //压缩文件输出路径
                    path = data.getStringExtra("imgcap.cap.result.path.compressed");
                }

                Uri uri = null;
                if (data.hasExtra("uri")) {
                    //原图像输出路径
                    uri = data.getParcelableExtra("uri");

                }
                paths.clear();
                GlideUtils.display(context, imgBc, path);
                paths.add(path);

                if (paths.size() > 0) {
                    imgFr.setVisibility(View.VISIBLE);
                    // With a path present, submit gets the blue background and becomes clickable;
                    // the grey branch restores the disabled look.
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    imgFr.setVisibility(View.GONE);
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        // Fetches the notice text off the main thread; only a status of 0 posts code 3, so on a
        // null or failed reply the notice views keep their layout text and the example button does
        // nothing.
        new Thread(() -> {
            promptText = Conn.getNoticeUrl(userId, token);
            if (promptText != null) {
                if (promptText.getStatus() == 0) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> tag) {
        // Example: tag ["a.jpg", "b.jpg"] builds "<prefix>a.jpg,<prefix>b.jpg," and the substring
        // drops the trailing comma. The progress dialog stays open until processHandlerMessage
        // handles code 1 or 2.
        piclist = "";
        for (int i = 0; i < tag.size(); i++) {
            piclist = piclist + alyhead + tag.get(i) + ",";
        }
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Dismisses the upload dialog so the user can tap submit again.
        if (progress != null) progress.dismiss();
        Toast.makeText(context, "回调了上传图片失败的方法", Toast.LENGTH_SHORT).show();
    }

    private void doPublish() {
        new Thread(() -> {
            // Runs the blocking request on its own thread with the fixed arguments 5 and "301";
            // the reply is kept in returnBean so the main thread can read it once the message
            // arrives.
            returnBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn.upDataPic(userId,
                    token, piclist, 5, "301");
            // Status 0 posts code 1 (open the binding screen); any other status posts code 2 (show
            // the server's message).
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 1:
                if (progress != null) progress.dismiss();
                // The bank name and card number returned for the uploaded image travel with all
                // the entry extras; request code 0 brings the outcome back to onActivityResult.
                Intent intent=new Intent(this,CaseBindBankActivity.class);
                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                intent.putExtra("caseid", caseid);
                intent.putExtra("activityid", activityid);
                intent.putExtra("destination", destination);
                intent.putExtra("datatype", datatype);
                intent.putExtra("bank_name", returnBean.getBankName());
                intent.putExtra("bank_card", returnBean.getBankCard());
                startActivityForResult(intent,0);

                break;

            case 2:
                if (progress != null) progress.dismiss();
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();

                break;

            case 3:
                // Code 3 is posted only after promptText came back with status 0, so it is not
                // null here.
                tvNt.setText(promptText.getTitle());
                tvWxts.setText(promptText.getMsg());
                break;
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_front:
                // Setting the mask before the menu shows means the camera route always receives
                // type 11.
                finalMaskType = 11;
                extras.putInt(EXTRA_NATIVE_MASK_TYPE, finalMaskType);
                ToastPopupWindow();
                break;


            case R.id.ll_back:
                // From the case fragment only RESULT_OK is returned; otherwise the caseid this
                // screen received is sent back with it.
                if (isCaseAcFrg) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.tv_example://示例
                // Does nothing until the notice fetch in initData has succeeded with status 0.
                if (promptText != null) {
                    if (promptText.getStatus() == 0) {
                        Intent intent = new Intent(this, ExampleActivity.class);
                        intent.putExtra("url", promptText.getBank_exa());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_offer:
                note = NetworkDetector.note_Intent(context);
                // note 0 means no network; otherwise a tap within MIN_CLICK_DELAY_TIME of the
                // previous tap is ignored.
                if (note != 0) {
                    if (isFastClick()) {
                        progress.setMessage("图片上传中...");
                        progress.show();
                        // Drops empty paths, such as the one added when the camera gave no
                        // compressed path, before the upload starts.
                        for (int i = 0; i < paths.size(); i++) {
                            if (paths.get(i).equals("")) {
                                paths.remove(i);
                            }
                        }
                        // The activity is the listener, so the upload ends in
                        // onPicUploadSuccessFul or onPicUploadFail.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private void ToastPopupWindow() {
        List<String> toolsList = new ArrayList<>();
        toolsList.add("相机拍摄");
        toolsList.add("手机相册");
        // The screen height is handed to the popup so it can place itself at the bottom.
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, toolsList, windowHeight);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0: {
                    // Without camera permission an explanation dialog comes first; Allow requests
                    // CAMERA with request code 3 and shows a description dialog, which
                    // onRequestPermissionsResult closes. A grant does not open the camera; the
                    // user picks the camera item again.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        AlertDialog.Builder dlg = new AlertDialog.Builder(CaseOcrBankCardActivity.this.mActivity);
                        dlg.setTitle("提示")
                                .setMessage("使用拍照功能, 需要访问“相机”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.CAMERA}, 3);
                                    PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                                })
                                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        dlg.show();

                    } else {//使用自定义模式
                        // The captured image comes back through mCameraNativeLauncher, whose
                        // callback fills paths.
                        CameraXActivity.startTakePhoto(mCameraNativeLauncher,this, 0, 1920, finalMaskType, extras);
                    }
                }
                break;

                case 1:
                    // The picker is limited to one image (MaxSize 1); the selection comes back
                    // under request code 88.
                    Intent intent2 = new Intent(context, PhotoPickerActivity.class);
                    intent2.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent2.putExtra("isJump", false);
                    intent2.putExtra("isCaseAcFrg", false);
                    intent2.putExtra("gid", 0);
                    intent2.putExtra("gname", "");
                    intent2.putExtra("MaxSize", 1);
                    startActivityForResult(intent2, 88);

                    break;
            }

        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            // 0 is the binding screen; 7 and 8 are handled the same way. Outside the case-fragment
            // flow the caseid returned by the child replaces the one this screen received.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    String caseid_n = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid_n);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            // 66 delivers a single file path under "filepath" and follows the same
            // replace-and-enable steps as the camera callback.
            case 66:
                if (data != null) {
                    paths.clear();
                    String path = data.getStringExtra("filepath");
                    GlideUtils.display(context, imgBc, path);
                    paths.add(path);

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
            case 88:
                ArrayList<String> imgList = data.getStringArrayListExtra("selectedImgs");
                // Only the first selected image is kept, matching the picker's MaxSize of 1; an
                // empty list leaves the previous choice and the submit state as they were.
                if (imgList.size() > 0) {
                    paths.clear();
                    GlideUtils.display(context, imgBc, imgList.get(0));
                    paths.add(imgList.get(0));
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
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The description dialog shown when the permission was requested is closed whatever the
        // outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // The first denied permission opens ApplyPermissionDialog with the same request code,
            // and the loop then stops.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(context, requestCode);
                dialog.show();
                break;
            }
        }
    }

    /**
     * 距上次点击已超过 MIN_CLICK_DELAY_TIME 时返回 true
     */
    public static boolean isFastClick() {
        // Example: taps at t, t+600 and t+1700 ms give true, false, true; the second tap still
        // moves the stamp to t+600, so the third is measured from there (1100 ms).
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = currentClickTime;
        return flag;
    }

    private void _initViews_gen() {
        tvWxts = (TextView) findViewById(R.id.tv_wxts);
        frameFront = (FrameLayout) findViewById(R.id.frame_front);
        // Listeners are set only when the view exists in the layout; onClick then dispatches on
        // the view id.
        if (frameFront != null) frameFront.setOnClickListener(this::onClick);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        imgFr = (RoundImageView) findViewById(R.id.img_fr);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) tvOffer.setOnClickListener(this::onClick);
        tvExample = (TextView) findViewById(R.id.tv_example);
        if (tvExample != null) tvExample.setOnClickListener(this::onClick);
        tvNt = (TextView) findViewById(R.id.tv_nt);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) llBack.setOnClickListener(this::onClick);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        imgBc = (RoundImageView) findViewById(R.id.img_bc);
    }
}
