/*
 * Lets the user pick one bank-card photo from the camera or the gallery, upload it, and send the
 * resulting address to the server. The server's reply carries a bank name and card number, which
 * are passed to the bank-binding screen. Tapping the front frame opens a bottom menu, and the
 * chosen image path lands in paths, which enables the submit button. Submitting uploads paths; the
 * success callback joins the keys into piclist, and doPublish posts it on a worker thread. The
 * worker reports back through handler messages 1 or 2, while message 3 fills the notice text that
 * initData fetches. Intent extras read in initInstance are forwarded unchanged to the next screen,
 * whose result closes this one.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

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

/**
 * Implements the upload listener so the upload utility reports back through onPicUploadSuccessFul
 * or onPicUploadFail after the submit tap starts an upload.
 */
public class IrouacOcrBank2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    //OSS图片地址
    private final String alyhead = "https://images.example/";
    /**
     * The 301 default never survives, because initInstance replaces it with the intent extra, or
     * -1 when that extra is absent; the value goes to the server as a string and is forwarded to
     * the bind screen.
     */
    private int activityid = 301;
    /**
     * caseid is passed through to the bind screen and back to the caller; piclist is rebuilt from
     * scratch on each successful upload.
     */
    private String caseid = "", piclist = "";
    /**
     * Every selection path clears this list before adding, so after a pick it holds exactly one
     * path, possibly an empty string when the camera returned none.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Replaced from the intent only when isFromMaterial is set; otherwise an empty list is
     * forwarded to the bind screen.
     */
    private List<String> failist = new ArrayList<>();
    private boolean isFromMaterial, isCaseAcFrg;
    private int destination;
    private int gid;
    private String gname, datatype;

    /**
     * Static, so the click interval is measured across every instance of this activity, not per
     * screen.
     */
    private static long lastClickTimee;
    /**
     * Refreshed on each submit tap; 0 is treated as no network connection.
     */
    private int note; //获取当前联网的状态
    private PopupWindowBottom popupWindowBottom; //底部菜单弹出框
    /**
     * Must be registered while onCreate runs, which is why initWidget does it, because
     * registration after the activity starts is rejected by the result API.
     */
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;

    /**
     * The order matters: views are bound before initWidget touches tvOffer, and initInstance
     * creates progress and extras before any click can use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_ocr_bank_card_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        if (isFromMaterial) {
            failist = getIntent().getStringArrayListExtra("failist");
        }
        gid = getIntent().getIntExtra("gid", 0);
        // Falls back to -1, not the field's initial 301, when the caller sends no activityid.
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        // Defaults to 1 when absent and is only forwarded, never read here.
        destination = getIntent().getIntExtra("destination", 1);

        // The dialog can be dismissed with back but not by touching outside it, so a stray tap
        // does not hide the upload progress.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // Filled with the mask type when the front frame is tapped and handed to the camera screen
        // together with finalMaskType.
        extras = new Bundle();//相机的配置
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until a photo has been chosen by the camera, request 66 or the
        // gallery.
        tvOffer.setClickable(false);
        mCameraNativeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A cancelled or failed capture falls through without touching paths, so a
                    // previously chosen photo stays selected.
                    if (result == null) {
                        return;
                    }
                    int resultCode = result.getResultCode();
                    if (resultCode == RESULT_OK) {
                        final Intent cameraIntent = result.getData();
                        if (cameraIntent != null) {
                            Bundle extras = null;
                            if (cameraIntent.hasExtra("ex_add_ext")) {
                                extras = cameraIntent.getBundleExtra("ex_add_ext");
                            }
                            // Stays an empty string if the camera omits the compressed-path extra;
                            // the submit tap removes empty entries before uploading.
                            String filepath = "";
                            if (cameraIntent.hasExtra("imgcap.cap.result.path.compressed")) {
                                filepath = cameraIntent.getStringExtra("imgcap.cap.result.path.compressed");
                            }
                            Uri uri = null;
                            if (cameraIntent.hasExtra("uri")) {
                                uri = cameraIntent.getParcelableExtra("uri");
                            }
                            paths.clear();
                            GlideUtils.display(IrouacOcrBank2Activity.this.context, imgBc, filepath);
                            paths.add(filepath);
                            if (paths.size() > 0) {
                                // Shows the preview frame and turns submit blue and clickable; the
                                // same block is repeated in onActivityResult for requests 66 and
                                // 88.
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
                });

    }

    @Override
    protected void initData() {
        super.initData();
        //获取遮罩层的要求及示例图的接口
        new Thread(() -> {
            // Runs on a worker thread because it is a network call; promptText is then read on the
            // main thread by message 3 and by the example button.
            promptText = Conn.getNoticeUrl(userId, token);
            if (promptText != null) {
                if (promptText.getStatus() == 0) {
                    // Only a status of 0 posts message 3, so on any other status the notice labels
                    // keep their layout text.
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> result) {
        // Reset first so a retry does not append to the previous attempt's addresses.
        piclist = "";
        // For keys a.jpg and b.jpg this builds prefix+a.jpg,prefix+b.jpg, with one trailing comma
        // that the next step removes.
        for (int i = 0; i < result.size(); i++) {
            piclist = piclist + alyhead + result.get(i) + ",";
        }
        // Drops the final comma; this relies on result holding at least one key, since an empty
        // list would give an end index of -1.
        piclist = piclist.substring(0, piclist.length() - 1);
        //需要的地址都拼接好,直接做数据提交
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Hides the progress dialog shown by the submit tap so the user can try again.
        if (progress != null) {
            progress.dismiss();
        }
        Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交上传后的图片地址到服务器
     */
    private void doPublish() {
        new Thread(() -> {
            // Sends the joined addresses with the fixed value 5 and activityid as text; the reply
            // is kept in returnBean for the handler cases.
            returnBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn.upDataPic(userId, token, piclist, 5, "" + activityid);
            // Status 0 moves on to the bind screen; any other status shows the server's message
            // instead.
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(1);//下一步
            } else {
                handler.sendEmptyMessage(2);//提示
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            // Both outcome messages dismiss the progress dialog first, since it was opened by the
            // submit tap and nothing else closes it on these paths.
            case 1://下一步
                if (progress != null) {
                    progress.dismiss();
                }
                // Uses request code 0, so when the bind screen returns RESULT_OK, onActivityResult
                // closes this screen as well.
                Intent intentBank = new Intent(this, IrouacBindBankActivity.class);
                intentBank.putExtra("isCaseAcFrg", isCaseAcFrg);
                intentBank.putExtra("isFromMaterial", isFromMaterial);
                intentBank.putStringArrayListExtra("failist", (ArrayList) failist);
                intentBank.putExtra("gid", gid);
                intentBank.putExtra("gname", gname);
                intentBank.putExtra("caseid", caseid);
                intentBank.putExtra("activityid", activityid);
                intentBank.putExtra("destination", destination);
                intentBank.putExtra("datatype", datatype);
                // Bank name and card number come from the publish reply, not from anything entered
                // on this screen.
                intentBank.putExtra("bank_name", returnBean.getBankName());
                intentBank.putExtra("bank_card", returnBean.getBankCard());
                startActivityForResult(intentBank, 0);
                break;
            case 2://提示

                if (progress != null) {
                    progress.dismiss();
                }
                // Shows the server-supplied message from the failed publish reply.
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 3://数据
                // promptText is non-null here because message 3 is only sent after a null and
                // status check.
                tvNt.setText(promptText.getTitle());
                tvWxts.setText(promptText.getMsg());
                break;
            default:
                break;
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // When opened from the case fragment, it returns RESULT_OK with no data; otherwise
                // the caseid goes back to the caller.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent resultintent = new Intent();
                    resultintent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, resultintent);
                    finish();
                }
                break;
            case R.id.tv_example://示例图
                // Before the notice request finishes, or when it failed, tapping the example does
                // nothing.
                if (promptText != null) {
                    if (promptText.getStatus() == 0) {
                        Intent intentTjs = new Intent(this, ExampleActivity.class);
                        intentTjs.putExtra("url", promptText.getBank_exa());
                        startActivity(intentTjs);
                    }
                }
                break;
            case R.id.tv_offer://提交
                note = NetworkDetector.note_Intent(context);
                if (note != 0) {
                    // Proceeds only when at least one second has passed since the previous tap, so
                    // repeated taps do not start parallel uploads.
                    if (isFastClick()) {
                        progress.setMessage("图片上传中...");
                        progress.show();
                        // Removes empty-string paths, such as one left by a camera result without
                        // a path, before they reach the upload.
                        for (int i = 0; i < paths.size(); i++) {//先筛选
                            if (paths.get(i).equals("")) {
                                paths.remove(i);
                            }
                        }
                        //上传选中的图片
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frame_front:
                // Mask type 11 is stored both in the field and in extras because startTakePhoto
                // receives both.
                finalMaskType = 11;
                extras.putInt(EXTRA_NATIVE_MASK_TYPE, 11);
                ToastPopupWindow();
                break;
        }
    }


    /**
     * 弹出底部框
     */
    private void ToastPopupWindow() {
        // The item order defines the positions handled below: 0 opens the camera and 1 opens the
        // gallery.
        List<String> listWindow = new ArrayList<>();
        listWindow.add("相机拍摄");
        listWindow.add("手机相册");
        int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(IrouacOcrBank2Activity.this, listWindow, mScreenHeight);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    int camerapermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                    // Without camera permission, an explanation dialog is shown first; granting it
                    // only requests permission, so the user must pick the camera option again
                    // afterwards.
                    if (camerapermission != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("提示")
                                .setMessage("使用拍照功能, 需要访问“相机”权限，是否允许?")
                                .setPositiveButton("允许", (dialog, which) -> {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.CAMERA}, 3);
                                    // Shows a permission description next to the system prompt;
                                    // onRequestPermissionsResult dismisses it.
                                    PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                                })
                                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        // The result arrives in the launcher callback registered in initWidget,
                        // not in onActivityResult.
                        CameraXActivity.startTakePhoto(mCameraNativeLauncher, this, 0, 1920//压缩大小
                                , this.finalMaskType, this.extras);
                    }
                    break;
                case 1:
                    // The gallery is limited to one image and answers with request 88, which uses
                    // only the first selected path.
                    Intent intent3 = new Intent(context, PhotoPickerActivity.class);
                    intent3.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent3.putExtra("isJump", false);
                    intent3.putExtra("isCaseAcFrg", false);
                    intent3.putExtra("gid", 0);
                    intent3.putExtra("gname", "");
                    intent3.putExtra("MaxSize", 1);
                    startActivityForResult(intent3, 88);
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled pick, is ignored and leaves the current
        // selection untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Results from the bind screen (0), and requests 7 and 8, all close this screen and
            // pass the returned caseid upward.
            case 0://从人员绑定回来,直接退出页面
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseids = data.getStringExtra("caseid");
                    Intent resultintent = new Intent();
                    resultintent.putExtra("caseid", caseids);
                    setResult(RESULT_OK, resultintent);
                    finish();
                }
                break;
            // Request 66 delivers a single path in the filepath extra and is handled like a camera
            // capture.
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
            case 88://相册
                List<String> selimgs = data.getStringArrayListExtra("selectedImgs");
                // An empty selection leaves paths and the submit state unchanged.
                if (selimgs.size() > 0) {
                    paths.clear();
                    GlideUtils.display(context, imgBc, selimgs.get(0));
                    paths.add(selimgs.get(0));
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

    }

    /**
     * 动态权限申请的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The description dialog is closed whatever the outcome, before checking for denials.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // The first denied permission opens a single settings prompt, and the loop stops there.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * 防止用户疯狂点击，特指该类,全局过滤多次点击为一次,针对手动点击生效
     */
    // 两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, on
     * any instance.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // Updated even on rejected taps, so with taps at 0, 500 and 1200 ms the last is also
        // rejected, because 1200 - 500 = 700 < 1000.
        lastClickTimee = currentClickTime;
        return flag;
    }

    private PromptText promptText; //Notice提示和示例
    private DefineProgressDialog progress;
    private ReturnBean returnBean;
    /**
     * Worker threads post messages 1, 2 and 3 through this handler so the results are applied on
     * the main thread.
     */
    Handler handler = new WeakHandler(this);
    /**
     * 相机的配置
     */
    private Bundle extras;
    // native maskType
    public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";

    /**
     * Set to 11 by the front-frame tap and passed to the camera as its mask type.
     */
    private int finalMaskType;


    /**
     * Binds the layout views to the fields; click listeners are attached only for views actually
     * present in the layout, and all of them route to onClick.
     */
    private void _initViews_gen() {
        this.relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        this.tvWxts = (TextView) findViewById(R.id.tv_wxts);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
        this.llBack = backLayout;
        if (backLayout != null) {
            backLayout.setOnClickListener(this::onClick);
        }
        this.imgBc = (RoundImageView) findViewById(R.id.img_bc);

        TextView exampleView = (TextView) findViewById(R.id.tv_example);
        this.tvExample = exampleView;
        if (exampleView != null) {
            exampleView.setOnClickListener(this::onClick);
        }
        TextView offerView = (TextView) findViewById(R.id.tv_offer);
        this.tvOffer = offerView;
        if (offerView != null) {
            offerView.setOnClickListener(this::onClick);
        }
        this.tvNt = (TextView) findViewById(R.id.tv_nt);
        this.tvNotice = (TextView) findViewById(R.id.tv_notice);
        this.imgFr = (RoundImageView) findViewById(R.id.img_fr);

        FrameLayout frontLayout = (FrameLayout) findViewById(R.id.frame_front);
        this.frameFront = frontLayout;
        if (frontLayout != null) {
            frontLayout.setOnClickListener(this::onClick);
        }
    }

    RelativeLayout relTitle;
    TextView tvWxts;
    LinearLayout llBack;
    RoundImageView imgBc;
    TextView tvExample;
    TextView tvOffer;
    TextView tvNt;
    TextView tvNotice;
    RoundImageView imgFr;
    FrameLayout frameFront;
}
