/*
 * Runs a signature-confirmation screen: the user signs in a separate screen, the returned
 * signature is shown with today's date, and submit then captures the agreement area as an image.
 * Submission is a chain of Handler messages: the screenshot is uploaded and recorded with picture
 * type 4, message 5 uploads the stored signature file with type 6, and a second message 5 posts
 * the signature URL before asking the server for the user's status. Message 3 routes that status
 * to a next screen, a withdrawal request or a bank dialog. Network calls run on new threads and
 * hand results to the handler through fields.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.SignRemind2Dialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SignaturActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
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
 * 中行电子签名确认协议
 */
public class CaseZhEleSigActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner{


    /**
     * Views looked up in bindViews; llScreen is the region rendered into the submitted screenshot,
     * tvOffer is the submit button, which stays unclickable until a signature comes back, and
     * signaturename displays the saved signature file.
     */
    TextView tvDate;
    LinearLayout llBack;
    LinearLayout llScreen;
    RelativeLayout relTitle;
    TextView tvOffer;
    FrameLayout frameScreen1;

    ImageView signaturename;
    LinearLayout clickArea;
    ImageView img1;

    /**
     * Read from the launching intent and only forwarded to the screens opened from message 3 and
     * message 14.
     */
    private int gid;
    private String gname;

    private User user;
    private UserBusiness userBusiness;
    private UploadPicToAliyunUtil uploadPicToAliyunUtil;

    /**
     * limitBean holds the latest checkPermission reply; getStatusInfo writes it on a worker thread
     * before posting message 3, which reads it on the handler side.
     */
    private StatuBean acBean;
    private LimitBean limitBean;

    /**
     * Starts as the intent value (-1 if absent), is overwritten with the server's acid each time
     * message 3 arrives, and is sent with every upload, status check and withdrawal.
     */
    private int activityid;
    private String datatype;
    private int destination;
    private final int waytype = 1;//操作方式

    /**
     * 上传图片类型
     * 签名图片：6
     */
    private int type = 4;

    /**
     * Chooses how the screen reports back on exit: true returns only RESULT_OK, false returns
     * RESULT_OK with a caseid extra.
     */
    private boolean isCaseAcFrg;  //病例征集活动接口
    private final boolean isFromTx = false;//是否病例征集活动提现接口
    /**
     * Overwritten by getStringExtra in initInstance, so it is null when the launching intent
     * carries no caseid.
     */
    private String caseid = "";
    /**
     * Written by the Tixian worker before it posts any message, so message 15 can read the case id
     * that the withdrawal was attempted for.
     */
    private String TixianCaseid = "";

    /**
     * Computed once when the screen is created and only shown after a signature returns, so it
     * does not change if the screen stays open past midnight.
     */
    private String currentDate = "";

    /**
     * Full address of the most recently uploaded picture, built as alyhead plus the first returned
     * key; an empty upload result leaves the previous value in place.
     */
    private String piclist = "";
    /**
     * Reused for each upload call and cleared first, so each upload sends exactly one file path.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final String alyhead = "https://images.example/";

    private DefineProgressDialog progress;

    /**
     * Order matters: bindViews must fill the view fields before initWidget touches tvOffer, and
     * initInstance creates the progress dialog and upload helper that later clicks rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ele_zhsh);
        bindViews();
        initInstance();
        initWidget();
    }

    /**
     * Worker threads and the dialogs below post their results to this handler; the message codes
     * they use are the ones switched on in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);
    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to false, 0, -1 and 1, while the string extras become null.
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

        // Month and day are zero-padded to two digits by the pattern, and the date uses the
        // device's clock and default time zone.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        userBusiness = UserBusinessImpl.getInstance(context);
        // A failed lookup is only logged, leaving user null.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(getApplicationContext());
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Submit is blocked until message 1 (a returned signature) re-enables it and changes its
        // background.
        tvOffer.setClickable(false);
        // The reminder dialog opens every time the screen is created and receives the handler so
        // it can post back.
        SignRemind2Dialog signRemind2Dialog = new SignRemind2Dialog(context, handler);
        signRemind2Dialog.show();

    }


    /**
     * Single click listener for the back area, the signature area and the submit button, wired up
     * in bindViews.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Request code 1 is what onActivityResult turns into message 1 when the signing screen
            // returns RESULT_OK.
            case R.id.click_area:
                Intent intent = new Intent(CaseZhEleSigActivity.this, SignaturActivity.class);
                startActivityForResult(intent,1);
                break;
            // Leaving via back reports RESULT_OK to the caller in both modes; only the
            // non-activity mode adds the caseid extra.
            case R.id.ll_back:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent1);
                    finish();
                }
                break;
            case R.id.tv_offer:
                // Rejects a second tap within one second so the upload chain is not started twice.
                if(isFastClick()){
                    try {
                        // screenShots writes xyPicture/<userId>.jpg; the same path is rebuilt here
                        // to confirm the file exists and is non-empty before uploading.
                        if(screenShots(context,userId+"",llScreen)){
                            File pictureFile = null;
                            // From Android 10 (Q) on, the app-specific external files directory is
                            // used; older versions use the shared external storage root.
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                pictureFile = new File(context.getExternalFilesDir(null).getPath() + "/" + "xyPicture");
                            }else{
                                pictureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "xyPicture");
                            }
                            // mkdir does nothing harmful when the directory already exists; it is
                            // skipped only when a plain file holds that path.
                            if (!pictureFile.isFile()) {
                                pictureFile.mkdir();
                            }
                            final File picture = new File(pictureFile,userId+".jpg");
                            if((picture!=null) && (picture.exists()) && (picture.length() > 0)){
                                progress.setMessage("提交中...");
                                progress.show();
                                paths.clear();
                                paths.add(picture.getAbsolutePath());
                                // The result arrives through onPicUploadSuccessFul or
                                // onPicUploadFail, and the progress dialog stays up until message
                                // 4, -2 or the final branch of message 5 dismisses it.
                                uploadPicToAliyunUtil.startUpload(paths, this);
                            }else{
                                Toast.makeText(context,"提交失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * State is static, so the one-second window is shared by every instance of this screen.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTimee = 0;
    /**
     * Returns true when at least 1000 ms passed since the previous call, and updates the timestamp
     * even on rejected calls: calls at 0, 500, 1200 and 1600 ms (after a first accepted call at 0)
     * give false at 500, false at 1200 (700 ms after 500) and true at 1600 (400 ms after 1200), so
     * constant tapping keeps being rejected.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllow = (currentTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME;
        lastClickTimee = currentTime;
        return isAllow;
    }

    /**
     * Renders the view to a bitmap, encodes it in memory, then replaces <name>.jpg in the
     * xyPicture directory; returns false only if no bitmap or no bytes were produced, and write
     * errors surface as IOException.
     */
    public static boolean screenShots(Context mc, String name, View view) throws IOException {
        boolean boo = false;
        Bitmap bmp = null;
        bmp = captureView(view);
        if (bmp != null) {
            String name0 = name + ".jpg";
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            //获取png格式
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] b = bos.toByteArray();
            if (b != null) {
                File pictureFile = null;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                    pictureFile = new File(mc.getExternalFilesDir(null).getPath() + "/" + "xyPicture");
                }else{
                    pictureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "xyPicture");
                }
                if (!pictureFile.isFile()) {
                    pictureFile.mkdir();
                }
                File picture = new File(pictureFile,name0);
                // An existing file from an earlier submission is removed so the new capture
                // replaces it.
                if (picture.exists()) {
                    //删除文件
                    System.gc();
                    picture.delete();
                }
                // An IOException here goes to the caller; the tv_offer handler logs it and shows a
                // message.
                OutputStream outputStream = new FileOutputStream(picture);
                try {
                    outputStream.write(b);
                } finally {
                    outputStream.close();
                }
                boo = true;
            }
        }
        return boo;
    }
    /**
     * 截屏
     * @param view
     * @return
     */
    public static Bitmap captureView(View view) {
        // The bitmap takes the view's current laid-out size; Bitmap.createBitmap throws
        // IllegalArgumentException if the width or height is 0, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a copy of the view's drawing cache, or null if no cache could be built; the cache is
     * left enabled in the null case.
     */
    public static Bitmap getCacheBitmap(View view)
    {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null)
        {
            // Copying first means the returned bitmap stays usable after the drawing cache is
            // disabled and released on the next line.
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Reply of the bank-binding call, written by the BindbankZh worker before it posts message 66.
     */
    private CommonBean zhBean;
    @Override
    public void processHandlerMessage(Message msg) {
        // Runs on the handler side and dispatches every message code posted by the worker threads,
        // dialogs and onActivityResult in this screen.
        switch (msg.what) {
            // Posted by BindbankZh when the bank-binding call returns null.
            case 67:
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            // Posted from onActivityResult after the signing screen returns RESULT_OK; it enables
            // submit and shows the signature with the date.
            case 1: {//用户签名之后的回调
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);

                // ImageView ignores setImageURI when the URI equals the one already set, so
                // clearing first makes a re-drawn signature at the same path load again.
                signaturename.setImageDrawable(null);
                tvDate.setText(currentDate);
                tvDate.setTextColor(Color.parseColor("#333333"));

                // The signature is read from signPicture/<userId>.jpg, the same file the second
                // upload phase in message 5 sends.
                File pictureFile = null;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                    pictureFile = new File(context.getExternalFilesDir(null).getPath() + "/" + "signPicture");
                }else{
                    pictureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "signPicture");
                }
                if (!pictureFile.isFile()) {
                    pictureFile.mkdir();
                }
                File picture = new File(pictureFile,userId+".jpg");
                signaturename.setImageURI(Uri.fromFile(picture));
                break;
            }
            case 33:
                activityid = acBean.getAcid();
                break;
            // msg.obj must be a String; it is passed to the bank-binding call on a worker thread,
            // whose reply comes back as message 66 or 67.
            case 69:
                BindbankZh((String) msg.obj);
                break;
            // On success the status is fetched again, so message 3 routes the user to whatever
            // step the server reports next.
            case 66:
                if(zhBean.getStatus()==0){
                    Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                }else{
                    Toast.makeText(context,zhBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;
            // Withdrawal accepted: the status screen is opened with request code 0, whose
            // RESULT_OK closes this screen too.
            case 13: {
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid = (String)msg.obj;
                Intent intent9 = new Intent(context, CaseApplyStatusActivity.class);
                intent9.putExtra("caseid", caseid);
                startActivityForResult(intent9, 0);
                break;
            }
            // Withdrawal sent back for resubmission: the bank-card screen opens in withdrawal mode
            // with request code 7, and its RESULT_OK closes this screen.
            case 14: {
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid2 = (String)msg.obj;
                int activityid2 = msg.arg2;
                Intent intent8 = new Intent(context, CaseOcrBankActivity.class);
                intent8.putExtra("caseid", caseid2);
                intent8.putExtra("activityid", activityid2);
                intent8.putExtra("isFromTx", true);
                intent8.putExtra("gid",gid);
                intent8.putExtra("gname",gname);
                startActivityForResult(intent8, 7);
                break;
            }
            // Withdrawal failed: the server message is shown on the failure screen for the case id
            // saved by Tixian, with request code 8.
            case 15: {
                if (progress != null) {
                    progress.dismiss();
                }
                String showmsg= (String)msg.obj;
                Intent intent121 = new Intent(context, CaseTxFailActivity.class);
                intent121.putExtra("caseid", TixianCaseid);
                intent121.putExtra("message", showmsg);
                startActivityForResult(intent121, 8);
                break;
            }
            // Any other withdrawal status is passed as arg1, with the activity id in arg2, to a
            // dialog that also gets the handler.
            case 16: {
                if (progress != null) {
                    progress.dismiss();
                }
                int status2 = msg.arg1;
                int activityid22 = msg.arg2;
                new MaterialLoseDialog(context, handler,status2,activityid22).show();
                break;
            }
            // Routes the server status: each branch opens a screen with request code 0 (whose
            // RESULT_OK closes this one), starts a withdrawal, or shows a dialog. The activity ids
            // 301, 303 and 320 choose between variants, and unknown ids get an update-the-app
            // toast.
            case 3:
                // Integer.parseInt throws NumberFormatException if the server's acid is null or
                // not a whole number.
                activityid = Integer.parseInt(limitBean.getAcid());
                switch (limitBean.getStatus()) {
                    // Activity id 320 opens the variant that is also given the username; 301 and
                    // 303 share one screen.
                    case 0:
                        switch (activityid) {
                            case 303:
                            case 301://中行个人信息授权协议
                                Intent intent8 = new Intent(context, CaseInformed2Activity.class);
                                intent8.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent8.putExtra("gid", gid);
                                intent8.putExtra("gname",gname);
                                intent8.putExtra("caseid", caseid);
                                intent8.putExtra("activityid", activityid);
                                intent8.putExtra("destination", destination);
                                intent8.putExtra("datatype", datatype);
                                startActivityForResult(intent8, 0);
                                break;
                            case 320://中行个人信息授权协议
                                Intent intent11 = new Intent(context, CaseInformed3Activity.class);
                                intent11.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent11.putExtra("gid", gid);
                                intent11.putExtra("gname", gname);
                                intent11.putExtra("caseid", caseid);
                                intent11.putExtra("activityid", activityid);
                                intent11.putExtra("destination", destination);
                                intent11.putExtra("datatype", datatype);
                                intent11.putExtra("username", limitBean.getUsername());
                                startActivityForResult(intent11, 0);
                                break;
                                default:
                                    Toast.makeText(context,"当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                                    break;
                        }
                        break;
                    // Activity 320 goes to the identity screen; every other id goes to the general
                    // authorisation screen.
                    case 1://实名认证失败
                        if(activityid==320){
                            Intent intent5 = new Intent(context, CaseIdentityAuthActivity.class);
                            intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent5.putExtra("gid", gid);
                            intent5.putExtra("gname", gname);
                            intent5.putExtra("caseid", caseid);
                            intent5.putExtra("activityid", activityid);
                            intent5.putExtra("destination", destination);
                            intent5.putExtra("datatype", datatype);
                            startActivityForResult(intent5, 0);
                        }else{
                            Intent intent = new Intent(context, CaseAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 2://资格失败
                        Intent intent2 = new Intent(context, CaseQualificationActivity.class);
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("destination", destination);
                        intent2.putExtra("datatype", datatype);
                        startActivityForResult(intent2, 0);
                        break;
                    // In activity mode the screen is replaced (finished with RESULT_OK), and
                    // destination 1 versus any other value chooses the target; the activity id is
                    // sent as a String there, unlike the int used elsewhere.
                    case 4://实名认证成功
                        if(isCaseAcFrg){
                            if(destination==1){
                                Intent intent3 = new Intent(this, CaseBaseInfoActivity.class);
                                intent3.putExtra("activityid", activityid+"");
                                startActivity(intent3);
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Intent intent3 = new Intent(this, CaseListActivity.class);
                                intent3.putExtra("activityid", activityid+"");
                                startActivity(intent3);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else{
                            // Outside activity mode the withdrawal is started, and its outcome
                            // arrives as message 13, 14, 15 or 16.
                            Tixian(caseid,activityid);
                        }
                        break;
                    // For activity 320 this opens a new instance of this same screen; when it
                    // returns RESULT_OK on request 0, this instance finishes as well.
                    case 3:

                        switch (activityid){
                            case 320://中行电子签名确认协议
                                Intent intent22 = new Intent(context, CaseZhEleSigActivity.class);
                                intent22.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent22.putExtra("gid", gid);
                                intent22.putExtra("gname",gname);
                                intent22.putExtra("caseid", caseid);
                                intent22.putExtra("activityid", activityid);
                                intent22.putExtra("destination", destination);
                                intent22.putExtra("datatype", datatype);
                                startActivityForResult(intent22, 0);
                                break;
                            // Ids 301 and 303 go to the other signature screen, which is given the
                            // user details from the permission reply.
                            case 303:
                            case 301:
                                Intent intentZd = new Intent(context, CaseZdEleSigActivity.class);
                                intentZd.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intentZd.putExtra("gid", gid);
                                intentZd.putExtra("gname",gname);
                                intentZd.putExtra("caseid", caseid);
                                intentZd.putExtra("activityid", activityid);
                                intentZd.putExtra("destination", destination);
                                intentZd.putExtra("datatype", datatype);
                                intentZd.putExtra("phone", limitBean.getUserphone());
                                intentZd.putExtra("idcard", limitBean.getIdcard());
                                intentZd.putExtra("bankname", limitBean.getBank_name());
                                intentZd.putExtra("bankcard", limitBean.getBank_card());
                                intentZd.putExtra("hospital", limitBean.getHospital());
                                intentZd.putExtra("username", limitBean.getUsername());
                                startActivityForResult(intentZd, 0);
                                break;
                            default:
                                Toast.makeText(context,"当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                    // The server's message is passed on for the next screen to show.
                    case 5://公益活动
                        Intent intent3 = new Intent(this, CaseWarmActivity.class);
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("datatype", datatype);
                        intent3.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent3, 0);
                        break;
                    // Activity 320 uses a different bank-card screen than all other ids; both get
                    // the same extras.
                    case 6:
                        if(activityid==320){
                            Intent intent5 = new Intent(context, CaseOcrBankCardActivity.class);
                            intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent5.putExtra("gid", gid);
                            intent5.putExtra("gname", gname);
                            intent5.putExtra("caseid", caseid);
                            intent5.putExtra("activityid", activityid);
                            intent5.putExtra("destination", destination);
                            intent5.putExtra("datatype", datatype);
                            startActivityForResult(intent5, 0);
                        }else{
                            Intent intent5 = new Intent(context, CaseOcrBankActivity.class);
                            intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent5.putExtra("gid", gid);
                            intent5.putExtra("gname", gname);
                            intent5.putExtra("caseid", caseid);
                            intent5.putExtra("activityid", activityid);
                            intent5.putExtra("destination", destination);
                            intent5.putExtra("datatype", datatype);
                            startActivityForResult(intent5, 0);
                        }

                        break;
                    // The dialog receives the handler so it can post back to this screen.
                    case 7://银行延时审核
                        new AddBankZhDialog(context, handler).show();
                        break;
                    case 8://个人信息驳回重新提交 个人信息授权(8)
                        Intent intent4 = new Intent(this, CasePersonInfoConsentActivity.class);
                        intent4.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent4.putExtra("gid", gid);
                        intent4.putExtra("gname", gname);
                        intent4.putExtra("caseid", caseid);
                        intent4.putExtra("activityid", activityid);
                        intent4.putExtra("destination", destination);
                        intent4.putExtra("datatype", datatype);
                        startActivityForResult(intent4, 0);
                        break;
                    default:
                        break;
                    }
                break;
            // The picture record was rejected: end the chain, reset the phase and show the server
            // message.
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 4;
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            // Posted after each successful picture record; type tells which phase just finished.
            case 5:
                // Signature record done (second phase): close the progress dialog and send the
                // final form.
                if (type==6) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    type = 4;
                    try {
                        // One-element JSON array carrying user, token, activity id, way 1, the
                        // signature address in piclist and the app version code.
                        JSONObject widgetsJson = new JSONObject();
                        widgetsJson.put("userid", userId);
                        widgetsJson.put("token", token);
                        widgetsJson.put("acid", activityid);
                        widgetsJson.put("way",1);
                        widgetsJson.put("picture", piclist);
                        widgetsJson.put("version", VersionManage.getVersionCode(context));
                        final JSONArray array = new JSONArray();
                        array.put(widgetsJson);
                        upLoadInfo(array.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Screenshot record done (first phase): upload the signature file next.
                    File pictureFile = null;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                        pictureFile = new File(context.getExternalFilesDir(null).getPath() + "/" + "signPicture");
                    }else{
                        pictureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "signPicture");
                    }
                    if (!pictureFile.isFile()) {
                        pictureFile.mkdir();
                    }
                    File picture = new File(pictureFile,userId+".jpg");
                    if((picture!=null) && (picture.exists()) && (picture.length() > 0)){
                        // Set before uploading so the following doPublish records the file as type
                        // 6 and the next message 5 takes the final branch.
                        type = 6;
                        paths.clear();
                        paths.add(picture.getAbsolutePath());
                        uploadPicToAliyunUtil.startUpload(paths, this);
                    }else{
                        Toast.makeText(context,"提交失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Posted by onPicUploadFail in either phase; it closes the progress dialog and resets
            // the phase.
            case -2:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 4;
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Runs off the main thread; its result is not read. The status check starts once it returns.
     */
    private void upLoadInfo(final String datalist) {
        // Runs off the main thread; its result is not read. The status check starts once it
        // returns.
        new Thread(() -> {
            Connection.upLoadData(userId,token,datalist);
            getStatusInfo();
        }).start();
    }

    /**
     * Calls the withdrawal request on a worker thread and turns the reply status into messages: 0
     * becomes 13, 3 becomes 14, 4 becomes 15 (with the server message), and any other status
     * becomes 16 (with the status in arg1). acid goes in arg2 each time.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, acid+"");
            TixianCaseid = caseid;
            if(bean.getStatus()==0){//提交成功
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            }else if(bean.getStatus()==3){//驳回重新提交
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            }else if(bean.getStatus()==4){//提交失败
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            }else{
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Calls the bank-binding request on a worker thread; a non-null reply is kept in zhBean and
     * posts 66, a null reply posts 67.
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
     * Fetches the user's permission status for the current activity id and data type; a null reply
     * posts nothing, so no routing happens.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            limitBean = Conn.checkPermission(context, userId, token, activityid+"",datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    /**
     * Called after an upload succeeds in either phase; the first returned key becomes piclist, and
     * doPublish runs even if the list is empty, reusing the earlier piclist.
     */
    @Override
    public void onPicUploadSuccessFul(List<String> set) {
        if(set.size()>0){
            piclist = alyhead + set.get(0);
        }
        doPublish();
    }

    /**
     * The handler handles the failure so the UI work happens there.
     */
    @Override
    public void onPicUploadFail() {
        handler.sendEmptyMessage(-2);
    }


    /**
     * Records the uploaded picture with the current type and activity id on a worker thread;
     * status 0 posts message 5 to advance the chain, and any other status posts message 4.
     */
    private void doPublish() {
        new Thread(() -> {
            // Logs the JSON-encoded picture address before it is sent.
            Log.e("haha", "piclist::" + new Gson().toJson(piclist));
            returnBean = Conn.upDataPic(userId,token,piclist,type, activityid+"");
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    /**
     * Written by doPublish before message 4 or 5 is posted; message 4 reads its msg.
     */
    private ReturnBean returnBean;

    /**
     * Turns returns from launched screens into messages or into finishing this screen with a
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signing screen leaves submit disabled, because message 1 is never posted.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: //用户签名之后的图片路径返回
                handler.sendEmptyMessage(1);
                break;
            case 0:
                // Request 0 comes from the screens opened in message 3 and 13; in both modes this
                // screen closes with RESULT_OK.
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Outside activity mode the returned intent must be non-null, since its caseid
                    // is read and passed up.
                    String caseid = data.getStringExtra("caseid");
                    Intent intent1 = new Intent();
                    intent1.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent1);
                    finish();
                }
                break;
            // Requests 7 and 8 are the bank-card and withdrawal-failure screens from messages 14
            // and 15; they end this screen the same way request 0 does.
            case 7:
            case 8:
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    String caseid = data.getStringExtra("caseid");
                    Intent intent1 = new Intent();
                    intent1.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent1);
                    finish();
                }
                break;
        }
    }

    /**
     * 绑定控件并设置点击监听
     */
    private void bindViews() {
        // Each view is looked up by id; listeners are set only when the view exists, and every
        // click goes to onViewClicked.
        tvDate = (TextView) findViewById(R.id.tv_date);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        img1 = (ImageView) findViewById(R.id.img1);
    }
}
