/*
 * Collects a handwritten signature, shows it on a signing page, then submits two images and moves
 * the user to whichever step the server reports next. The signature is drawn in SignaturActivity
 * (request 1), and its result posts message 1, which loads the saved signature file into the page
 * and enables the submit button. Submitting captures llScreen to a file and uploads it with type
 * 4. Each successful server save posts message 5: on the first pass it uploads the separate
 * signature file with type 6, and on the second it sends the authentication JSON and routes
 * onward. The type field is the shared state that tells the two passes apart, and worker threads
 * report back only through handler message codes handled in processHandlerMessage.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.SignRemind2Dialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SignaturActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the signature step; it implements the upload listener so the cloud uploads started
 * in onViewClicked and processHandlerMessage report back through onPicUploadSuccessFul and
 * onPicUploadFail.
 */
public class IrouacEleSignatureActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    TextView tvName;
    LinearLayout clickArea;
    TextView tvOffer;
    FrameLayout frameScreen1;
    TextView jiaDate;
    LinearLayout llScreen;
    FrameLayout frameScreen;
    LinearLayout llBack;
    ImageView img;
    ImageView signaturename;
    RelativeLayout relTitle;
    TextView yiDate;
    ImageView img1;
    private StatuBean acBean;
    private boolean isCaseAcFrg;
    private DefineProgressDialog progress;
    private User user;
    private UserBusiness userBusiness;
    /**
     * Stage flag for the two-pass submit: 4 while the page screenshot is being saved, 6 while the
     * signature image is. doPublish sends it to the server, message 5 branches on it, and both
     * failure messages reset it to 4.
     */
    private int type = 4;
    /**
     * Prefix joined with the first upload key in onPicUploadSuccessFul to build the picture URL
     * stored in piclist.
     */
    private final String alyhead = "https://images.example/";
    private ReturnBean returnBean;
    /**
     * Material names still to be resubmitted; replaced by the intent extra only when
     * isFromMaterial is set, then trimmed and forwarded in message 5.
     */
    private List<String> failist = new ArrayList<>();
    private int year;
    private int month;
    private int day;
    private final int waytype = 1;
    private final boolean isFromTx = false;
    private int activityid;


    private boolean isFromMaterial;
    private String caseid = "";
    private int gid;
    private String gname;
    private String datatype;
    private int destination;
    private LimitBean limitBean;


    private String currentDate = "";
    /**
     * URL of the most recently uploaded image; doPublish sends it, and the JSON built in message 5
     * carries it, so on the second pass that is the signature URL.
     */
    private String piclist = "";
    /**
     * Single-element list reused for each upload; it is cleared before each path is added, so only
     * one file goes up per call.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private UploadPicToAliyunUtil uploadPicToAliyunUtil;
    /**
     * Message codes sent through this handler are the case labels of processHandlerMessage: 1 show
     * the signature, 3 status ready, 5 server save ok, 4 server save refused, -2 upload failed.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Debounce window in milliseconds for the submit button. The last-click time below is static,
     * so it is shared by every instance of this activity, including the copies this screen starts
     * of itself.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTimee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initWidget writes to tvName and tvOffer, and initInstance
        // must run before initWidget because initWidget reads the user it loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irouac_ele_sign_activity);
        bindViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Most screens started from here get these same extras back, so this screen's defaults
        // (false, 0, -1, 1, or null for strings) travel on with them.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        if (isFromMaterial) {
            failist = getIntent().getStringArrayListExtra("failist");
        }
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);//点击其他地方或者物理返回按键，进度条取消
        progress.setCanceledOnTouchOutside(false);//触摸屏幕，进度条不取消
        // Signing date shown in yiDate once a signature is picked; SimpleDateFormat uses the
        // device's default locale and time zone.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(getApplicationContext());
        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            // userId comes from BaseActivity; a failure here is only logged, which leaves user
            // null when initWidget runs.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This must follow bindViews, because setOnClickListener makes the view clickable again;
        // submit stays unclickable until message 1 shows a signature.
        tvOffer.setClickable(false);
        tvName.setText(user.getFullName());tvName.setTextColor(Color.parseColor("#333333"));
        new SignRemind2Dialog(context, handler).show();
    }

    /**
     * Click handler for the three views wired in bindViews; any other id falls through without
     * effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_area:
                // Request code 1 is matched in onActivityResult, which posts message 1 to show the
                // new signature.
                startActivityForResult(new Intent(this, SignaturActivity.class), 1);
                break;
            case R.id.ll_back:
                // Same exit as the back key: RESULT_OK, plus the caseid extra when the screen was
                // not opened from the case fragment.
                if (isCaseAcFrg) {
                    IrouacEleSignatureActivity.this.setResult(RESULT_OK);
                    IrouacEleSignatureActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    IrouacEleSignatureActivity.this.setResult(RESULT_OK, intent);
                    IrouacEleSignatureActivity.this.finish();
                }
                break;
            case R.id.tv_offer:
                // isFastClick returns true when the click is allowed, i.e. at least 1000 ms after
                // the previous one; a second tap 300 ms later returns false and is dropped here.
                if (!isFastClick()) {
                    return;
                }
                // A note_Intent result of 0 is treated as no network.
                if (NetworkDetector.note_Intent(IrouacEleSignatureActivity.this) != 0) {
                    try {
                        //保存成功,进行认证
                        if (screenShots(context, userId + "", llScreen)) {
                            File imgfile;
                            // From Android 10 (Q) the app-specific external directory is used;
                            // older versions write under the shared external storage root.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                imgfile = new File(context.getExternalFilesDir(null).getPath() + "/xyPicture");
                            } else {
                                imgfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                            }
                            if (!imgfile.isFile()) {//创建目录
                                imgfile.mkdir();
                            }
                            String filepath = userId + ".jpg";
                            File file = new File(imgfile, filepath);
                            // A missing or empty file aborts before the dialog is shown, so no
                            // upload starts and type stays 4.
                            if (file.exists() && file.length() > 0) {
                                progress.setMessage("提交中...");
                                progress.show();
                                paths.clear();
                                paths.add(file.getAbsolutePath());
                                // First pass: type is 4 here, so doPublish saves this screenshot
                                // as type 4, and message 5 then starts the signature upload.
                                uploadPicToAliyunUtil.startUpload(paths, this);
                            } else {
                                Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (
                            IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * The back key mirrors the ll_back click, so the caller receives RESULT_OK whichever of the
     * two ways the user leaves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isCaseAcFrg) {
                    IrouacEleSignatureActivity.this.setResult(RESULT_OK);
                    IrouacEleSignatureActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    IrouacEleSignatureActivity.this.setResult(RESULT_OK, intent);
                    IrouacEleSignatureActivity.this.finish();
                }
                return true;
        }
        // Only back is consumed here; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Debounce check with a side effect: every call, allowed or not, moves lastClickTimee to now,
     * so tapping faster than once a second keeps every later tap blocked. Example: taps at 0, 800
     * and 1600 ms give true, false, false, because each gap is 800.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTimee >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTimee = currentTime;
        return isAllowClick;
    }

    /**
     * Renders the view to a bitmap, encodes it as PNG into memory, then writes the bytes to
     * <filename>.jpg inside xyPicture, replacing any earlier file. Returns true once the write
     * finishes; an IOException from opening or writing propagates to the caller, and the stream is
     * closed once opened, on success or failure.
     */
    public static boolean screenShots(Context context, String filename, View view) throws IOException {
        Bitmap Bmp = captureView(view);
        if (null != Bmp) {
            String fileName = filename + ".jpg";
            //把位图压缩到byte数组
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG ignores the quality argument. An empty array still passes the null check and
            // yields an empty file, which the caller's length check then rejects.
            Bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            if (null != byteArray) {
                OutputStream outputStream;
                File imgfile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imgfile = new File(context.getExternalFilesDir(null).getPath() + "/xyPicture");
                } else {
                    imgfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                }
                // mkdir returns false without error when the directory already exists, so repeat
                // calls are harmless; parent directories are not created.
                if (!imgfile.isFile()) {//创建目录
                    imgfile.mkdir();
                }
                File file = new File(imgfile, fileName);
                // Deleting first, plus opening with append set to false, means each capture fully
                // replaces the previous one for this user.
                if (file.exists()) {
                    System.gc();
                    file.delete();
                }
                outputStream = new FileOutputStream(file.getAbsolutePath(), false);
                try {
                    outputStream.write(byteArray);
                } finally {
                    outputStream.close();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Draws the view as currently laid out into a new ARGB_8888 bitmap of its size. The view must
     * already be measured, since Bitmap.createBitmap throws IllegalArgumentException for a zero
     * width or height. It takes 4 bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB.
     */
    public static Bitmap captureView(View capView) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(capView.getWidth(), capView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        capView.draw(canvas);
        return screenshot;
    }


    /**
     * 获取控件的缓存的Bitmap
     */
    public static Bitmap getCacheBitmap(View view) {
        // A copy is taken before the cache is disabled, because disabling it drops the cached
        // bitmap; when no cache can be built, null is returned and the cache stays enabled.
        Bitmap bitmap = null;

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        Bitmap cache = view.getDrawingCache();
        if (cache != null) {
            bitmap = Bitmap.createBitmap(cache);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }


    /**
     * Runs each step of the submit flow from the code posted by worker threads, upload callbacks
     * and onActivityResult.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: {//更改签名图片
                // Shows the date, restyles and enables submit, then loads the signature from
                // signPicture/<userId>.jpg, the same file uploaded in the second pass.
                yiDate.setText(currentDate);
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable first forces setImageURI to reload. The URI is identical
                // on every re-sign, and ImageView skips a URI equal to the one it already holds.
                signaturename.setImageDrawable(null);
                File imgfile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imgfile = new File(context.getExternalFilesDir(null).getPath() + "/signPicture");
                } else {
                    imgfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signPicture");
                }
                if (!imgfile.isFile()) {//创建目录
                    imgfile.mkdir();
                }
                String filepath = userId + ".jpg";
                File file = new File(imgfile, filepath);
                signaturename.setImageURI(Uri.fromFile(file));
                break;
            }
            case 3:
                //成功认证进入下一步
                activityid = Integer.parseInt(limitBean.getAcid());
                // Status picks the next screen: 1 IrouacAuth2Activity, 2
                // IrouacQualificationActivity, 3 this screen again, 5 IrouacWarmPromptActivity
                // with the server message, 6 IrouacOcrBank2Activity, 9 and 10 MyMaterialActivity
                // with isSh true or false. Any other status leaves the user here.
                switch (limitBean.getStatus()) {
                    case 1:
                        Intent intent1 = new Intent(context, IrouacAuth2Activity.class);
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("isFromMaterial", isFromMaterial);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("datatype", datatype);
                        // Request code 0 comes back through onActivityResult, which closes this
                        // screen and passes RESULT_OK up.
                        startActivityForResult(intent1, 0);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, IrouacQualificationActivity.class);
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
                    case 3:
                        Intent intent3 = new Intent(context, IrouacEleSignatureActivity.class);
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("isFromMaterial", isFromMaterial);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("datatype", datatype);
                        startActivityForResult(intent3, 0);
                        break;
                    case 4:
                        // Status 4 only acts when opened from the case fragment: destination 1
                        // opens PatInformBookActivity with the QR url, anything else opens
                        // IrouacListActivity, and this screen then closes. activityid goes as a
                        // string extra here, unlike the int extra used elsewhere.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent = new Intent(this, PatInformBookActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                intent.putExtra("ercode", limitBean.getQrurl());
                                startActivity(intent);
                                IrouacEleSignatureActivity.this.setResult(RESULT_OK);
                                IrouacEleSignatureActivity.this.finish();
                            } else {
                                Intent intent = new Intent(this, IrouacListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                IrouacEleSignatureActivity.this.setResult(RESULT_OK);
                                IrouacEleSignatureActivity.this.finish();
                            }
                        }
                        break;
                    case 5:
                        Intent promptIntent = new Intent(this, IrouacWarmPromptActivity.class);
                        promptIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        promptIntent.putExtra("isFromMaterial", isFromMaterial);
                        promptIntent.putExtra("gid", gid);
                        promptIntent.putExtra("gname", gname);
                        promptIntent.putExtra("caseid", caseid);
                        promptIntent.putExtra("activityid", activityid);
                        promptIntent.putExtra("destination", destination);
                        promptIntent.putExtra("datatype", datatype);
                        promptIntent.putExtra("showmsg", limitBean.getMsg());
                        promptIntent.putExtra("isbank", limitBean.getIsbank());
                        startActivityForResult(promptIntent, 0);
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
                    case 9: //资料审核中
                        // Material screens get no caseid or destination, unlike the other targets.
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
                }
                break;
            case 33:
                activityid = acBean.getAcid();

                break;
            case 5:
                // Second pass: the signature upload and its save have both succeeded, so type goes
                // back to 4, ready for a later submit.
                if (type == 6) {
                    type = 4;
                    //认证
                    if (progress != null) {
                        progress.dismiss();
                    }

                    try {
                        // The payload is a one-element JSON array holding userid, token, acid, way
                        // 1, the signature URL and the app version code.
                        JSONObject json = new JSONObject();
                        json.put("userid", userId);
                        json.put("token", token);
                        json.put("acid", activityid);
                        json.put("way", 1);
                        json.put("picture", piclist);
                        json.put("version", VersionManage.getVersionCode(context));
                        JSONArray jsonss = new JSONArray();
                        jsonss.put(json);
                        upLoadInfo(jsonss.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // With materials pending, routing follows the first remaining entry by
                    // substring; an entry matching none of the four keywords starts nothing and
                    // leaves this screen open.
                    if (isFromMaterial) {
                        // Entries exactly equal to 协议 are removed before failist.get(0) is read
                        // below.
                        for (int i = 0; i < failist.size(); i++) {
                            if (failist.get(i).equals("协议")) {
                                failist.remove(i);
                            }
                        }


                        if (failist.size() > 0) {
                            String material = failist.get(0);
                            if (material.contains("身份证")) {
                                Intent intent1 = new Intent(context, IrouacAuth2Activity.class);
                                intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent1.putExtra("isFromMaterial", isFromMaterial);
                                intent1.putExtra("gid", gid);
                                intent1.putExtra("gname", gname);
                                intent1.putExtra("caseid", caseid);
                                intent1.putExtra("activityid", activityid);
                                intent1.putExtra("destination", destination);
                                intent1.putExtra("datatype", datatype);
                                intent1.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                startActivityForResult(intent1, 0);
                            } else if (material.contains("资质")) {
                                Intent intent1 = new Intent(context, IrouacQualificationActivity.class);
                                intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent1.putExtra("isFromMaterial", isFromMaterial);
                                intent1.putExtra("gid", gid);
                                intent1.putExtra("gname", gname);
                                intent1.putExtra("caseid", caseid);
                                intent1.putExtra("activityid", activityid);
                                intent1.putExtra("destination", destination);
                                intent1.putExtra("datatype", datatype);
                                intent1.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                startActivityForResult(intent1, 0);
                            } else if (material.contains("协议")) {
                                Intent intent1 = new Intent(context, IrouacEleSignatureActivity.class);
                                intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent1.putExtra("isFromMaterial", isFromMaterial);
                                intent1.putExtra("gid", gid);
                                intent1.putExtra("gname", gname);
                                intent1.putExtra("caseid", caseid);
                                intent1.putExtra("activityid", activityid);
                                intent1.putExtra("destination", destination);
                                intent1.putExtra("datatype", datatype);
                                intent1.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                startActivityForResult(intent1, 0);
                            } else if (material.contains("银行卡")) {
                                Intent intent1 = new Intent(this, IrouacOcrBank2Activity.class);
                                intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent1.putExtra("isFromMaterial", isFromMaterial);
                                intent1.putExtra("gid", gid);
                                intent1.putExtra("gname", gname);
                                intent1.putExtra("caseid", caseid);
                                intent1.putExtra("activityid", activityid);
                                intent1.putExtra("destination", destination);
                                intent1.putExtra("datatype", datatype);
                                intent1.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                startActivityForResult(intent1, 0);
                            }
                        } else {
                            //去资料审核
                            Intent intent1 = new Intent(context, MyMaterialActivity.class);
                            // With nothing left, the material page opens with isSh true and only
                            // activityid and datatype.
                            intent1.putExtra("isSh", true);
                            intent1.putExtra("activityid", activityid);
                            intent1.putExtra("datatype", datatype);
                            startActivityForResult(intent1, 0);

                        }
                    } else {
                        // Outside the material flow, the next step comes from the server through
                        // getStatusInfo, which posts message 3.
                        getStatusInfo();
                    }


                } else {
                    // First pass: the screenshot is saved, so the signature file is uploaded next
                    // with type set to 6; the upload callbacks lead back to this message.
                    File imgfile;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imgfile = new File(context.getExternalFilesDir(null).getPath() + "/signPicture");
                    } else {
                        imgfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signPicture");
                    }
                    if (!imgfile.isFile()) {//创建目录
                        imgfile.mkdir();
                    }
                    String filepath = userId + ".jpg";
                    File file = new File(imgfile, filepath);
                    // A missing or empty signature file stops here with type still 4, so the next
                    // submit restarts from the screenshot.
                    if (file.exists() && file.length() > 0) {
                        type = 6;
                        paths.clear();
                        paths.add(file.getAbsolutePath());
                        uploadPicToAliyunUtil.startUpload(paths, this);
                    } else {
                        Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                if (progress != null) {
                    progress.dismiss();
                }
                break;
            case -2://失败
                if (progress != null) {
                    progress.dismiss();
                }
                // Resetting type makes the next submit start again from the screenshot pass.
                type = 4;
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 4;
                // returnBean is the server reply stored by doPublish; its message is shown as
                // received.
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * 上传认证信息
     */
    private void upLoadInfo(String json) {
        final String type = json;
        // Connection.upLoadData runs off the main thread and its result is ignored, so a failure
        // here is not reported to the user.
        new Thread(() -> Connection.upLoadData(userId, token, type)).start();
    }

    /**
     * Fetches the next-step status into limitBean on a worker thread; a null result posts nothing,
     * so no navigation happens.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId, token, activityid + "", datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    @Override
    public void onPicUploadSuccessFul(List<String> oss_photo) {
        // Only the first uploaded key is used; with an empty list, piclist keeps its previous
        // value and doPublish still runs.
        if (oss_photo.size() > 0) {
            piclist = alyhead + oss_photo.get(0);
        }
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        handler.sendEmptyMessage(-2);
    }

    /**
     * Saves piclist on the server with the current type on a worker thread. Status 0 posts 5 to
     * continue the two-pass flow; any other status posts 4 to show the server's message. The log
     * line writes piclist JSON-quoted.
     */
    private void doPublish() {
        new Thread(() -> {
            Log.e("haha", "piclist::" + new Gson().toJson(piclist));
            returnBean = Conn.upDataPic(userId, token, piclist, type, activityid + "");
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns anything but RESULT_OK leaves this screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://改变签名图片
                handler.sendEmptyMessage(1);

                break;
            case 7:
            case 8:
            case 0://刷新

                // Request codes 0, 7 and 8 all finish this screen with RESULT_OK. Outside the case
                // fragment, the caseid is taken from the child's result, so data must not be null
                // there.
                if (isCaseAcFrg) {
                    IrouacEleSignatureActivity.this.setResult(RESULT_OK);
                    IrouacEleSignatureActivity.this.finish();
                } else {
                    String caseids = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseids);
                    IrouacEleSignatureActivity.this.setResult(RESULT_OK, intent);
                    IrouacEleSignatureActivity.this.finish();
                }

                break;

            default:

                break;

        }
    }

    /**
     * Only tv_offer, click_area and ll_back get click listeners, matching the cases in
     * onViewClicked; the null checks keep a layout that lacks one of those ids from crashing here.
     */
    private void bindViews() {
        TextView offerView = (TextView) findViewById(R.id.tv_offer);
        tvOffer = offerView;
        if (offerView != null) {
            offerView.setOnClickListener(this::onViewClicked);
        }
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        tvName = (TextView) findViewById(R.id.tv_name);
        LinearLayout clickAreaView = (LinearLayout) findViewById(R.id.click_area);
        clickArea = clickAreaView;
        if (clickAreaView != null) {
            clickAreaView.setOnClickListener(this::onViewClicked);
        }
        jiaDate = (TextView) findViewById(R.id.jia_date);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        LinearLayout backView = (LinearLayout) findViewById(R.id.ll_back);
        llBack = backView;
        if (backView != null) {
            backView.setOnClickListener(this::onViewClicked);
        }
        img = (ImageView) findViewById(R.id.img);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        yiDate = (TextView) findViewById(R.id.yi_date);
        img1 = (ImageView) findViewById(R.id.img1);
    }


}
