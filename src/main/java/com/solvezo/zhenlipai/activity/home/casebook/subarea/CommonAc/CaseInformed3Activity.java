/*
 * Turns the consent page shown in llScreen into an image, uploads it, records the consent, and
 * then opens whichever step the server status calls for next. Tapping tv_offer draws the view into
 * a bitmap, writes it to an xyPicture folder and passes the file to UploadPicToAliyunUtil, whose
 * success callback builds the picture URL and calls doPublish. Each network call runs on a
 * short-lived thread and reports back by sending a message code to handler, and
 * processHandlerMessage continues the chain: code 5 posts the consent JSON and refreshes the
 * status, code 3 opens the screen for that status and acid, and codes 13 to 16 handle the
 * withdrawal outcome. Child screens are started for a result, and an OK result makes this screen
 * finish with OK as well, passing caseid back when it was not opened with isCaseAcFrg.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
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
 * 研究知情同意书第三页
 */
public class CaseInformed3Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Latest status from checkPermission, written on the getStatusInfo worker thread; message 3
     * reads it, so it is only meaningful once that message has been sent.
     */
    private LimitBean limitBean;

    private UserBusiness userBusiness;
    private User user;
    private DefineProgressDialog progress;
    private UploadPicToAliyunUtil uploadPicToAliyunUtil;
    /**
     * Result of upDataPic in doPublish; message 4 shows its msg, and doPublish assigns it before
     * sending either 4 or 5.
     */
    private ReturnBean returnBean;
    private StatuBean acBean;
    /**
     * Result of the bank-binding call; message 66 reads it, and BindbankZh sends 67 instead when
     * the call returns null.
     */
    private CommonBean zhBean;

    /**
     * True when opened from the case activity page; it decides whether finishing returns plain
     * RESULT_OK or RESULT_OK with a caseid, and whether status 4 opens the case pages or starts a
     * withdrawal.
     */
    private boolean isCaseAcFrg;

    private int gid;
    private String gname;
    /**
     * Starts from the extra (-1 if absent), is sent as acid in every request, and is replaced by
     * the server's acid each time message 3 arrives.
     */
    private int activityid;
    private String caseid;
    /**
     * Picture type sent to upDataPic; both upload failure paths set it back to 7, and no line here
     * gives it another value.
     */
    private int type = 7;
    private final int waytype = 1;
    private String datatype;
    /**
     * Defaults to 1; for status 4 on the case page, 1 opens CaseBaseInfoActivity and any other
     * value opens CaseListActivity.
     */
    private int destination;

    private final boolean isFromTx=false;

    /**
     * Case id of the latest withdrawal attempt; the Tixian thread sets it before posting the
     * result, so message 15 can hand it to CaseTxFailActivity.
     */
    private String TixianCaseid = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initInstance and initWidget because initWidget writes to tvOffer
        // and tvName; calling it first would use null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informed_consent3_activity);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing string extras come back as null and overwrite the empty-string defaults of
        // phone, idcard, bankname, bankcard and username; missing ints fall back to 0 for gid, -1
        // for activityid and 1 for destination.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);
        phone = getIntent().getStringExtra("phone");
        idcard = getIntent().getStringExtra("idcard");
        bankname = getIntent().getStringExtra("bankname");
        bankcard = getIntent().getStringExtra("bankcard");
        username = getIntent().getStringExtra("username");
        // Cancelable by the back key but not by touches outside, so an upload in progress cannot
        // be dismissed by a stray tap.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        currentDate =new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        userBusiness = UserBusinessImpl.getInstance(context);
        // A failure while loading the user is only printed and leaves user null, so screen setup
        // goes on.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The uploader is fetched with the application context, so the shared instance does not
        // hold this activity's context.
        uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(getApplicationContext());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The submit button is styled and made clickable here, after the views are bound.
        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
        tvOffer.setClickable(true);
        tvName.setText(username);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back: //跳转上一页
                // Back returns OK; outside the case page the caseid received at start is handed
                // back so the caller can keep it.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_offer: //下一步(把Layout布局的内容生成图片并上传)
                // A second tap within one second is dropped, so one press cannot start two
                // captures and uploads.
                if (!isFastClick()) {
                    break;
                }
                // screenShots writes the file and reports success; the code below then rebuilds
                // the same path to find that file.
                try {
                    // 获取截图
                   boolean isSave= screenShots(context, "" + userId, llScreen);
                   if(isSave){
                       File file;
                       // Must match the folder screenShots writes to: the app-specific external
                       // files folder on Android 10 and later, the shared external storage root
                       // before that.
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                           file =new File(context.getExternalFilesDir(null).getPath()+"/xyPicture");
                       }else {
                           file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                       }
                       // mkdir does nothing and returns false when the folder already exists, so
                       // it is harmless to call on every tap.
                       if (!file.isFile()) {
                           file.mkdir();
                       }
                       String fileName = "" + userId + ".jpg";
                       File imgFile = new File(file, fileName);
                       // Only a file that exists and has bytes is uploaded; an empty or missing
                       // file reports failure without starting the upload.
                       if (imgFile.exists() && imgFile.length() > 0) {
                           // 这里发图片
                           progress.setMessage("提交中...");
                           progress.show();
                           // paths is reused between taps, so it is cleared so that just this one
                           // image goes to the uploader.
                           paths.clear();
                           String imgPath = imgFile.getAbsolutePath();
                           paths.add(imgPath);
                           // This activity is the listener, so the uploader's success or failure
                           // comes back through onPicUploadSuccessFul or onPicUploadFail.
                           uploadPicToAliyunUtil.startUpload(paths, CaseInformed3Activity.this);
                       } else {
                           Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                       }
                   }else {
                       Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                   }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private static long lastClickTimee;  //上次点击的时间
    private static final int MIN_CLICK_DELAY_TIME = 1000;  //最小的点击间隔时间
    /**
     * Returns true only if at least 1000 ms have passed since the previous call. The time is
     * stored on every call, refused ones included, so taps every 600 ms keep being refused (600 <
     * 1000 each time). The field is static, so all instances of this screen share one last-click
     * time.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();  //当前系统时间
        boolean isAllowClick;   //是否允许点击
        if (currentTime - lastClickTimee >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTimee = currentTime;
        return isAllowClick;
    }
    /**
     * 截取View的内容并保存为图片
     *
     */
    public static boolean screenShots(Context context, String userid, View view)
            throws IOException {
        // The view is drawn at its current size; see captureView for what that requires.
        Bitmap bmp = captureView(view);
        if (bmp != null) {
            String fileName = "" + userid + ".jpg";
            ByteArrayOutputStream localByteArrayOutputStream = new
                    ByteArrayOutputStream();
            // Encoded as PNG, which is lossless, so the quality value 100 has no effect on the
            // output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100,
                    localByteArrayOutputStream);
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            if (arrayOfByte != null) {
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file =new File(context.getExternalFilesDir(null).getPath()+"/xyPicture");
                }else {
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                }
                // Same folder rule as onViewClicked, which reads this file back by the same path
                // and name.
                if (!file.isFile()) {
                    file.mkdir();
                }
                File imgFile = new File(file, fileName);
                // An older capture under this user id is deleted first, so each submit writes a
                // fresh image under the same name.
                if (imgFile.exists()) {
                    System.gc();
                    imgFile.delete();
                }
                // The stream is closed in finally so the file handle is released even if the write
                // throws; the IOException then reaches the caller, which shows a save-failed
                // toast.
                OutputStream fos = new FileOutputStream(imgFile);
                try {
                    fos.write(arrayOfByte);
                } finally {
                    fos.close();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its laid-out size, using 4 bytes per pixel, so
     * a 1080 by 1920 view takes 8,294,400 bytes. Bitmap.createBitmap rejects zero width or height,
     * so the view must already be measured and laid out.
     */
    public static Bitmap captureView(View view) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        // 把view中的内容绘制在画布上
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 另一种截取屏幕的方法
     */
    public static Bitmap getCacheBitmap(View view) {
        // Builds the view's drawing cache and reads it as a bitmap instead of drawing onto a new
        // canvas.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            // The cache bitmap is copied before the cache is turned off, so the returned bitmap
            // does not depend on the view's cache afterwards.
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    // 处理Handler消息
    @Override
    public void processHandlerMessage(Message msg) {
        // The message codes here are the ones the worker threads and callbacks of this class send
        // to handler, so a new code needs both a sender and a case here.
        switch (msg.what) {
            case 3: //更新显示该套案例的当前状态
                // The server's acid is a string and replaces the current activityid, which every
                // later intent and request then uses.
                activityid = Integer.parseInt(limitBean.getAcid());
                // status chooses the next step: 0 the consent again, 1 identity, 2 qualification,
                // 3 e-signature, 4 done, 5 notice, 6 bank card photo, 7 add a bank card, 8
                // personal information consent; any other status does nothing.
                switch (limitBean.getStatus()) {
                    case 0://未完成，继续完成
                        // Only acid 301, 303 and 320 are handled here; any other acid shows a
                        // toast asking the user to update the app.
                        switch (activityid) {
                            case 301:
                            case 303:
                                //完善基本信息
                                Intent intent = new Intent(context, CaseInformed3Activity.class);
                                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination);
                                intent.putExtra("datatype", datatype);
                                startActivityForResult(intent, 0);
                                break;
                            case 320:
                                //完善基本信息
                                intent = new Intent(context, CaseInformed3Activity.class);
                                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination);
                                intent.putExtra("datatype", datatype);
                                // For 320 the username from the status result is added, which this
                                // screen shows in tvName when it is opened again.
                                intent.putExtra("username", limitBean.getUsername());
                                startActivityForResult(intent, 0);
                                break;
                            default:
                                Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                    case 1: //未实名，实名认证
                        // Acid 320 uses CaseIdentityAuthActivity; every other acid uses
                        // CaseAuthActivity.
                        if (activityid == 320) {
                            //身份认证
                            Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            //身份验证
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
                    case 2: //未资质认证，完善资质
                        // This intent is declared in the status switch's shared block, so statuses
                        // 3, 5, 6 and 8 below reuse the variable and must assign it before use.
                        Intent intent = new Intent(context, CaseQualificationActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 3: //电子签名
                        switch (activityid) {
                            case 301:
                            case 303:
                                //电子签名
                                intent = new Intent(context, CaseZdEleSigActivity.class);
                                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination);
                                intent.putExtra("datatype", datatype);
                                // The 301/303 signing screen gets the phone, id card, bank and
                                // hospital details taken from the status result.
                                intent.putExtra("phone", limitBean.getUserphone());
                                intent.putExtra("idcard", limitBean.getIdcard());
                                intent.putExtra("bankname", limitBean.getBank_name());
                                intent.putExtra("bankcard", limitBean.getBank_card());
                                intent.putExtra("hospital", limitBean.getHospital());
                                intent.putExtra("username", limitBean.getUsername());
                                startActivityForResult(intent, 0);
                                break;
                            case 320:
                                //电子签名
                                intent = new Intent(context, CaseZhEleSigActivity.class);
                                intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination);
                                intent.putExtra("datatype", datatype);
                                startActivityForResult(intent, 0);
                                break;
                            default:
                                Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                    case 4:
                        // From the case page, status 4 opens the case pages and finishes with
                        // RESULT_OK; from anywhere else it starts a withdrawal for this case.
                        if (isCaseAcFrg) {//是研究页进来的去完善案例页面
                            if (destination == 1) {
                                Intent intent0 = new Intent(this, CaseBaseInfoActivity.class);
                                intent0.putExtra("activityid", activityid + "");
                                startActivity(intent0);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent0 = new Intent(this, CaseListActivity.class);
                                intent0.putExtra("activityid", activityid + "");
                                startActivity(intent0);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {//不是研究页进来的去提现
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        //提示信息
                        intent = new Intent(this, CaseWarmActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        // The server's message goes along as showmsg for CaseWarmActivity to
                        // display.
                        intent.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    case 6: //上传银行卡照片
                        // Acid 320 uses CaseOcrBankCardActivity; other acids use
                        // CaseOcrBankActivity.
                        if (activityid == 320) {
                            //上传银行卡
                            intent = new Intent(this, CaseOcrBankCardActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            //上传银行卡
                            intent = new Intent(this, CaseOcrBankActivity.class);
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
                    case 7: //新增银行卡
                        // The dialog is given this handler; message 69 below is the one that binds
                        // a bank string, and 66 or 67 report how it went.
                        new AddBankZhDialog(context, handler).show();
                        break;
                    case 8: //个人信息同意书
                        // Opened for result 0, so an OK result from it finishes this screen as
                        // well.
                        intent = new Intent(this, CasePersonInfoConsentActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                }
                break;
            case 4://上传失败
                if (progress != null) {
                    progress.dismiss();
                }
                // Resets the picture type so the next tap sends 7 again.
                type = 7;
                // Shows the msg from returnBean, the non-zero result that made doPublish send this
                // code.
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                break;
            // The image is saved on the server. The consent record is sent as a JSON array with
            // one object, with "way" fixed at 1, and once it returns the status is fetched again to
            // choose the next screen.
            case 5://更新状态
                if (progress != null) {
                    progress.dismiss();
                }
                //上传同意书记录
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", userId);
                    jsonObject.put("token", token);
                    jsonObject.put("acid", activityid);
                    jsonObject.put("way", 1);
                    // piclist holds the full picture URL, or an empty string if the uploader
                    // returned no paths.
                    jsonObject.put("picture", piclist);
                    // The app version code goes with the record.
                    jsonObject.put("version", VersionManage.getVersionCode(context));
                    JSONArray array = new JSONArray();
                    array.put(jsonObject);
                    upLoadInfo(array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 13: //提现待处理
                if (progress != null) {
                    progress.dismiss();
                }
                // obj carries the case id posted by the Tixian thread.
                String txCaseid = (String) msg.obj;
                Intent intent = new Intent(context, CaseApplyStatusActivity.class);
                intent.putExtra("caseid", txCaseid);
                startActivityForResult(intent, 0);
                break;
            case 14: //需上传银行卡照片
                if (progress != null) {
                    progress.dismiss();
                }
                txCaseid = (String) msg.obj;
                // arg2 holds the acid the withdrawal was made for.
                int txActivityid = msg.arg2;
                intent = new Intent(context, CaseOcrBankActivity.class);
                intent.putExtra("caseid", txCaseid);
                intent.putExtra("activityid", txActivityid);
                // isFromTx marks this bank-card screen as part of a withdrawal, and request code 7
                // makes its OK result finish this screen.
                intent.putExtra("isFromTx", true);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                startActivityForResult(intent, 7);
                break;
            case 15: //提现拒绝
                if (progress != null) {
                    progress.dismiss();
                }
                String message = (String) msg.obj;
                intent = new Intent(context, CaseTxFailActivity.class);
                // Uses the stored TixianCaseid because this message's obj holds the server
                // message, not the case id; request code 8 makes an OK result finish this screen.
                intent.putExtra("caseid", TixianCaseid);
                intent.putExtra("message", message);
                startActivityForResult(intent, 8);
                break;
            case 16: //资料有损失
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 is the raw withdrawal status, which the dialog gets along with the acid.
                int status = msg.arg1;
                int acid = msg.arg2;
                new MaterialLoseDialog(context, handler, status, acid).show();
                break;
            case -2: //图片上传服务器失败
                if (progress != null) {
                    progress.dismiss();
                }
                // Image upload failed; resets the type and tells the user.
                type = 7;
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 33: //完成补充资料
                activityid = acBean.getAcid();
                break;
            case 69:
                // obj is the bank string to bind; the call runs on its own thread.
                BindbankZh((String) msg.obj);
                break;
            case 66:
                // Status 0 means the card was bound, so the status is fetched again to move on to
                // the next step.
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67:
                // Sent when the bank-binding call returns nothing.
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Sent on a new thread; its result is not read, and a failure here does not stop the status
     * refresh that follows it.
     */
    private void upLoadInfo(final String json) {
        Thread thread = new Thread(() -> {
            // getStatusInfo runs only after upLoadData returns, so the status fetch follows the
            // consent record; it starts a further thread of its own.
            Connection.upLoadData(userId, token, json);
            //调接口
            getStatusInfo();
        });
        thread.start();
    }
    /**
     * 提现
     */
    private void Tixian(final String blindCaseId, final int acid) {
        // The network call runs off the main thread, and each outcome becomes a handler message
        // for the UI to act on.
        Thread thread = new Thread(() -> {
            TxBean bean = Conn.Tixian(
                    userId, token, blindCaseId,
                    "" + acid);

            // Stored before any message is sent, so message 15 can read the case id.
            TixianCaseid = blindCaseId;
             // Status 0 becomes message 13, 3 becomes 14 and 4 becomes 15 with the server message;
             // any other value, such as 7, becomes message 16 with 7 in arg1.
             if (bean.getStatus()==0){
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = blindCaseId;
                handler.sendMessage(message);
            }else if (bean.getStatus()==3){
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = blindCaseId;
                handler.sendMessage(message);
            }else if (bean.getStatus()==4){
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        });
        thread.start();
    }

    private void BindbankZh(String banksub) {
        new Thread(() -> {
            // Uses the Conn class from the GeRuiTe package, spelled out in full because the
            // imported Conn is a different class.
            zhBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    /**
     * 获取最新状态
     */
    private void getStatusInfo() {
        Thread thread = new Thread(() -> {
            // activityid is sent as a string along with datatype; the result replaces limitBean.
            limitBean = Conn.checkPermission(context,
                    userId, token,
                    "" + activityid, datatype);
            // A null result sends no message, so the screen stays as it is; message 5 has already
            // closed the progress dialog.
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        });
        thread.start();
    }
    /**
     * Local paths given to the uploader; cleared before each upload so only the latest capture is
     * sent.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Prefix put in front of the uploaded file's path to build the picture URL saved with the
     * record.
     */
    private final String alyhead = "https://community-img.meditool.cn/";
    private String currentDate="";
    /**
     * Full URL of the uploaded picture, used by doPublish and by the JSON in message 5.
     */
    private String piclist = "";
    private String phone = "";
    private String idcard = "";
    private String bankname = "";
    private String bankcard = "";
    private String username = "";
    /**
     * Worker threads, the callbacks and the bank dialog all send their codes through this handler.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void onPicUploadSuccessFul(List<String> cloudPaths) {
        // Only the first returned path is used; with an empty list piclist keeps its previous
        // value, which is an empty string on the first upload.
        if (cloudPaths.size() > 0) {
            piclist = alyhead + cloudPaths.get(0);
        }
        // doPublish runs even when no path came back, and then sends whatever piclist holds.
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Message -2 closes the progress dialog, resets the type and shows an upload failure
        // toast.
        handler.sendEmptyMessage(-2);
    }


    /**
     * 上传图文信息
     */
    private void doPublish() {
        // Saves the picture URL with the picture type and acid on a worker thread; status 0 sends
        // message 5, any other status sends 4.
        Thread thread = new Thread(() -> {

            Gson gson = new Gson();
            // Logs piclist as a JSON string so empty or odd values are easy to see in the log.
            Log.e("haha", "piclist::" + gson.toJson(piclist));
            returnBean = Conn.upDataPic(
                    userId, token,
                    piclist, type, "" + activityid);
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        });
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled child screen leaves this one open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The child's returned caseid is passed on to this screen's caller in
                        // place of the one received at start.
                        String caseid = data.getStringExtra("caseid");
                        Intent intent = new Intent();
                        intent.putExtra("caseid", caseid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case 1:
                    // Request 1 forwards an OK result to the handler as message 1.
                    handler.sendEmptyMessage(1);
                    break;
                case 7://上传银行卡
                case 8://提现失败
                    // Bank-photo and withdrawal-failure screens end like request 0: this screen
                    // finishes and passes the result on.
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String caseid = data.getStringExtra("caseid");
                        Intent intent = new Intent();
                        intent.putExtra("caseid", caseid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation dialog is closed first, whatever the outcome.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            // At most one ApplyPermissionDialog is shown, for the first denied permission; if all
            // are granted, nothing more happens.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }
    TextView tvName;
    TextView tvOffer;
    FrameLayout frameScreen1;
    RelativeLayout relTitle;
    LinearLayout llBack;
    LinearLayout llScreen;
    ImageView img1;
    private void _initViews_gen() {
        // Views are bound by id; the two clickable ones share onViewClicked, which switches on the
        // view id.
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        // Listeners are attached only when the view exists in the layout, so a layout without
        // these ids does not throw here.
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        img1 = (ImageView) findViewById(R.id.img1);
    }
}
