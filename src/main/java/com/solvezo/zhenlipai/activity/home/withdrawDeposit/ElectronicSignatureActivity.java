/*
 * Shows an agreement page with the user's full name and today's date, lets the user draw a
 * signature on a separate screen, then captures the signed page area as an image, uploads it and
 * reports it to the server. Clicking the signing area opens SignaturActivity; its OK result posts
 * message 1, which loads the saved signature and enables the submit button. Submitting screenshots
 * frameScreen to a file and hands it to UploadPicToAliyunUtil, whose callback starts doPublish.
 * Worker threads write shared fields (bean, acBean, piclist) and post message codes to handler,
 * and processHandlerMessage does all UI work and navigation for those codes.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 电子签名
public class ElectronicSignatureActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Used only in initInstance to look up the current user by userId.
     */
    private UserBusiness userBusiness;//用户类
    private User user;//用户对象
    /**
     * Written by the getStatusInfo thread and read when message 3 arrives, so it is non-null
     * whenever message 3 is handled.
     */
    private StatuBean bean;// 状态实体
/**
 * Written by the getStatusInfoAcid thread for batch mode; message 33 reads only its acid.
 */
private StatuBean acBean;
    // 活动id
    private int activityid;
    /**
     * Defaults to 0 when the caller sends no "gid" extra; only forwarded to later screens.
     */
    private int gid;
    private String gname;
    // 判断是否由病历跳过来
    private boolean isCaseAcFrg;
    private DefineProgressDialog progress;// 加载
    /**
     * 1 or 2 selects the agreement image in initWidget; the value is also sent as "way" in the
     * record built for message 5.
     */
    private int waytype=1;
    /**
     * When true, initInstance starts an extra status query so activityid can be replaced by the
     * server's acid before submit.
     */
    private boolean isBatch;
    private boolean isFromTx = false;
    /**
     * initInstance replaces this default with the "caseid" extra, which getStringExtra returns as
     * null when the caller omits it.
     */
    private String caseid = "";
    /**
     * Formatted once in initInstance and shown in both date fields, so both dates always match.
     */
    private String currentDate="";
    /**
     * Stays empty until an upload succeeds; then holds the URL prefix plus the first uploaded
     * object path, sent by doPublish and by message 5.
     */
    private String piclist="";
    // 阿里云图片地址前缀
    private final String alyhead = "https://img.example/";
    /**
     * Local file paths handed to the upload utility; the submit click adds the screenshot path
     * before each upload.
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    /**
     * Background threads report through this handler with the codes processHandlerMessage switches
     * on (1, 3, 4, 5, 13 to 16, 33).
     */
    Handler handler = new WeakHandler(this);
  LinearLayout llBack;
  RelativeLayout relTitle;
  ImageView signaturename;
  FrameLayout frameScreen;
  TextView tvOffer;
  TextView tvYiName;
  TextView jiaDate;
  LinearLayout clickArea;
  ImageView img;
  TextView yiDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initWidget writes to the views it finds, and
        // initInstance must precede initWidget because it sets user and currentDate.
        setContentView(R.layout.layout_electronic_singnature);
        initViews();

        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra read here is forwarded unchanged to whichever step screen message 3 opens.
        waytype=getIntent().getIntExtra("waytype",1);
        isCaseAcFrg = getIntent()
                .getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        // -1 marks a missing activity id; batch mode may later overwrite it through message 33,
        // and message 3 always overwrites it from the status bean.
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid=getIntent().getStringExtra("caseid");
        gname = getIntent()
                .getStringExtra("gname");
        progress = new DefineProgressDialog(context);
        // Back can cancel the dialog but touches outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);


        // Pattern gives a date like 2024年03月05日 with the Chinese year, month and day markers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date currentTime = new Date(System.currentTimeMillis());
        currentDate = simpleDateFormat.format(currentTime);

        userBusiness = UserBusinessImpl.getInstance(context);
        // If the lookup throws, user stays null and initWidget leaves the name field empty.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
// In batch mode the status is fetched at start only to learn the acid, handled by message 33.
if(isBatch){
    getStatusInfoAcid();
}
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until a signature comes back from SignaturActivity and message 1
        // re-enables it.
        tvOffer.setClickable(false);
        // Values other than 1 or 2 keep whatever image the layout defines.
        if(waytype==1){
            img.setImageResource(R.drawable.akd_one_thou);
        }else if(waytype==2){
            img.setImageResource(R.drawable.akd_two_thou);
        }
        if (user != null) {
            tvYiName.setText(user.getFullName());
        }
        tvYiName.setTextColor(Color.parseColor("#333333"));
        jiaDate.setText(currentDate);
        jiaDate.setTextColor(Color.parseColor("#333333"));
        yiDate.setText(currentDate);
        yiDate.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what){
            // Posted from onActivityResult when SignaturActivity returns RESULT_OK.
            case 1:
                //显示签名图片
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable first makes ImageView reload the file, since setImageURI
                // skips reloading when given the URI it already shows.
                signaturename.setImageDrawable(null);
                // Directory choice must match where the signature file is stored; for userId 42
                // the file read is <dir>/ZhenLiPai/sign/42.jpg.
                String newPath = ConverterUtils.isQplus() ?
                    FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "")
                        .getAbsolutePath() : FileSDcard
                    .getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath();
                String imagepath =
                    newPath + File.separator + userId + ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(imagepath)));
                break;
            // Routes to the next step by server status: 0 informed consent, 1 authentication, 2
            // qualification proof, 3 the signature screen for the way, 4 finishing the flow; other
            // statuses do nothing.
            case 3:
                // The acid from the status reply replaces the current id so every forwarded screen
                // and the withdrawal use the server's value.
                activityid = bean.getAcid();
                switch (bean.getStatus()) {
                    case 0:
                        Intent informedConsentActivity = new Intent(context,
                            InformedConsentActivity.class);
                        informedConsentActivity.putExtra("waytype",bean.getWay());
                        informedConsentActivity.putExtra("isCaseAcFrg", isCaseAcFrg);
                        informedConsentActivity.putExtra("gid", gid);
                        informedConsentActivity.putExtra("gname", gname);
                        informedConsentActivity.putExtra("activityid", activityid);
                        informedConsentActivity.putExtra("isBatch", isBatch);
                        informedConsentActivity.putExtra("isFromTx", isFromTx);
                        informedConsentActivity.putExtra("caseid", caseid);
                        // Request code 0 makes onActivityResult finish this screen with RESULT_OK
                        // once the next step succeeds, chaining the result back to the caller.
                        startActivityForResult(informedConsentActivity, 0);
                        break;
                    case 1:
                        Intent authenticationActivity = new Intent(context,
                            AuthenticationActivity.class);
                        authenticationActivity.putExtra("waytype",bean.getWay());
                        authenticationActivity.putExtra("isCaseAcFrg", isCaseAcFrg);
                        authenticationActivity.putExtra("gid", gid);
                        authenticationActivity.putExtra("gname", gname);
                        authenticationActivity.putExtra("activityid", activityid);
                        authenticationActivity.putExtra("isBatch", isBatch);
                        authenticationActivity.putExtra("isFromTx", isFromTx);
                        authenticationActivity.putExtra("caseid", caseid);
                        startActivityForResult(authenticationActivity, 0);
                        break;
                    case 2:
                        Intent qualification = new Intent(context,
                            QualificationProofActivity.class);
                        qualification.putExtra("waytype",bean.getWay());
                        qualification.putExtra("isCaseAcFrg", isCaseAcFrg);
                        qualification.putExtra("gid", gid);
                        qualification.putExtra("gname", gname);
                        qualification.putExtra("activityid", activityid);
                        qualification.putExtra("isBatch", isBatch);
                        qualification.putExtra("isFromTx", isFromTx);
                        qualification.putExtra("caseid", caseid);
                        startActivityForResult(qualification, 0);
                        break;
                    case 3:
                        // Way 3 or 4 opens ElectronicSignature2Activity, 1 or 2 opens this class
                        // again, 5 and 6 open the 3 and 4 variants, and any other way ends the
                        // flow with RESULT_OK.
                        if(bean.getWay()==3||bean.getWay()==4){
                            Intent electronicSign2 = new Intent(context,
                                ElectronicSignature2Activity.class);
                            electronicSign2.putExtra("waytype", bean.getWay());
                            electronicSign2.putExtra("isCaseAcFrg", isCaseAcFrg);
                            electronicSign2.putExtra("gid", gid);
                            electronicSign2.putExtra("gname", gname);
                            electronicSign2.putExtra("activityid", activityid);
                            electronicSign2.putExtra("isBatch", isBatch);
                            electronicSign2.putExtra("isFromTx", isFromTx);
                            electronicSign2.putExtra("caseid", caseid);
                            startActivityForResult(electronicSign2, 0);
                        }else if(bean.getWay()==1||bean.getWay()==2){
                            Intent electronicSign  = new Intent(context,
                                ElectronicSignatureActivity.class);
                            electronicSign.putExtra("waytype", bean.getWay());
                            electronicSign.putExtra("isCaseAcFrg", isCaseAcFrg);
                            electronicSign.putExtra("gid", gid);
                            electronicSign.putExtra("gname", gname);
                            electronicSign.putExtra("activityid", activityid);
                            electronicSign.putExtra("isBatch", isBatch);
                            electronicSign.putExtra("isFromTx", isFromTx);
                            electronicSign.putExtra("caseid", caseid);
                            startActivityForResult(electronicSign, 0);
                        }else if(bean.getWay()==5){
                            Intent electronicSign3  = new Intent(context,
                                ElectronicSignature3Activity.class);
                            electronicSign3.putExtra("waytype", bean.getWay());
                            electronicSign3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            electronicSign3.putExtra("gid", gid);
                            electronicSign3.putExtra("gname", gname);
                            electronicSign3.putExtra("activityid", activityid);
                            electronicSign3.putExtra("isBatch", isBatch);
                            electronicSign3.putExtra("isFromTx", isFromTx);
                            electronicSign3.putExtra("caseid", caseid);
                            startActivityForResult(electronicSign3, 0);
                        }else if(bean.getWay()==6){
                            Intent electronicSign4  = new Intent(context,
                                ElectronicSignature4Activity.class);
                            electronicSign4.putExtra("waytype", bean.getWay());
                            electronicSign4.putExtra("isCaseAcFrg", isCaseAcFrg);
                            electronicSign4.putExtra("gid", gid);
                            electronicSign4.putExtra("gname", gname);
                            electronicSign4.putExtra("activityid", activityid);
                            electronicSign4.putExtra("isBatch", isBatch);
                            electronicSign4.putExtra("isFromTx", isFromTx);
                            electronicSign4.putExtra("caseid", caseid);
                            startActivityForResult(electronicSign4, 0);
                        }else{
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // From the case screen the flow continues at the "/case/book/main" route with
                    // gid, gname and activityid; otherwise a withdrawal request starts.
                    case 4:
                        if (isCaseAcFrg) {
                            Intent intent = new Intent();
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("activityid", activityid);
                            FeatureRouter.getInstance()
                                .startFeatureComponent(this, "/case/book/main",
                                    intent.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Tixian(caseid,activityid);
                        }
                        break;
                }
                break;
            // Withdrawal accepted (status 0); request code 8 finishes this screen when the success
            // screen returns OK.
            case 13:
                Intent signActivity = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(signActivity, 8);
                break;
            // Withdrawal status 3: the case id travels in obj and the activity id in arg2, both
            // forwarded to the bank card binding screen under request code 7.
            case 14:
                String txCaseid = (String) msg.obj;
                int acid = msg.arg2;
                Intent bindIntent = new Intent(context, BindBankCardActivity.class);
                bindIntent.putExtra("caseid", txCaseid);
                bindIntent.putExtra("activityid", acid);
                startActivityForResult(bindIntent, 7);
                break;
            // Withdrawal status 4: obj holds the server's message text, shown by the failure
            // screen.
            case 15:
                String str = (String) msg.obj;
                Intent failIntent = new Intent(context, ApplyFailActivity.class);
                failIntent.putExtra("message", str);
                startActivityForResult(failIntent, 8);
                break;
            // Any other withdrawal status: arg1 carries the status and arg2 the activity id for
            // the dialog, which also receives handler.
            case 16:
                int status = msg.arg1;
                int loseAcid = msg.arg2;
                new MaterialLoseDialog(context, handler, status, loseAcid)
                    .show();
                break;
            // Batch start-up query result; only the activity id is taken, no navigation follows.
            case 33:
                activityid=acBean.getAcid();

                break;
            // Sent when the image upload or the publish call fails; it closes the dialog opened by
            // the submit click.
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Publish succeeded: a one-element JSON array like
            // [{"userid":…,"token":…,"acid":…,"way":1,"picture":piclist,"version":…}] is sent,
            // then the status is queried again, which leads to message 3.
            case 5:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("userid", userId);
                    obj.put("token", token);
                    obj.put("acid", activityid);
                    obj.put("way", waytype);
                    obj.put("picture", piclist);
                    obj.put("version", VersionManage.getVersionCode(context));
                    JSONArray ar = new JSONArray();
                    ar.put(obj);
                    upLoadInfo(ar.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getStatusInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the user stays on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 0, 7 and 8 all mean a later step completed, so this screen closes
                // and passes RESULT_OK back.
                case 0:{
                    setResult(RESULT_OK);
                    finish();
                }
                    break;
              case 1:{
                  // Request 1 is the signature drawing screen; the display update runs through the
                  // handler as message 1.
                  handler.sendEmptyMessage(1);
              }
                    break;
                case 8:{
                    setResult(RESULT_OK);
                    finish();
                }
                    break;
                case 7:{
                    setResult(RESULT_OK);
                    finish();
                }
                    break;
            }
        }
    }

    /**
     * Renders view to a bitmap and writes it to <dir>/ZhenLiPai/signUpload/<userId>.jpg, deleting
     * any earlier file first. Returns true after a successful write; IOException from opening or
     * writing the file reaches the caller, which shows a save-failed toast.
     */
    public static boolean screenShots(Context context, String userId, View view)
            throws IOException {
        Bitmap bitmap = captureView(view);
        if (bitmap != null) {
            String picpath = ConverterUtils.isQplus() ?
                FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "")
                    .getAbsolutePath() : FileSDcard
                    .getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
            String imgPath = userId + ".jpg";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            if (bytes != null) {
                File fileDir = new File(
                        picpath + File.separator + imgPath);
                if (fileDir.exists()) {
                    System.gc();
                    fileDir.delete();
                }
                FileOutputStream fos = new FileOutputStream(fileDir);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 截图
     */
    public static Bitmap captureView(View v) {
        // Bitmap.createBitmap throws IllegalArgumentException when the view's width or height is
        // 0, so the view must already be laid out; the view and its children are drawn in their
        // current state.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * 获取控件的缓存视图
     */
    public static Bitmap getCacheBitmap(View view) {
        // Builds the drawing cache at high quality and copies it, so the returned bitmap stays
        // valid after the cache is disabled; returns null when no cache can be built.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap temp = null;
        if (bitmap != null) {
            temp = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
        }
        return temp;
    }

    /**
     * Sends data on its own thread and ignores the outcome; nothing reports success or failure.
     */
    private void upLoadInfo(final String data) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Connection.upLoadData(userId, token, data);
            }
        };
        thread.start();
    }
    /**
     * Queries status for the current activityid; a null reply posts nothing, so no navigation
     * happens and the screen stays open.
     */
    private void getStatusInfo(){
        Thread thread = new Thread(){
            @Override
            public void run() {
                bean = Connection
                    .getStatusInfo(userId, token, activityid+"", caseid, isBatch);
                if (bean != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        };
        thread.start();
    }
    /**
     * Same query as getStatusInfo but stores the reply in acBean and posts message 33 instead of
     * 3.
     */
    private void getStatusInfoAcid(){
        Thread thread = new Thread(){
            @Override
            public void run() {
                acBean = Connection
                    .getStatusInfo(userId, token, activityid+"", caseid, isBatch);
                if (acBean != null) {
                    handler.sendEmptyMessage(33);
                }
            }
        };
        thread.start();
    }
    /**
     * Runs the withdrawal request on a worker thread and maps its status: 0 to message 13, 3 to
     * 14, 4 to 15 with the server text, any other to 16 with the status in arg1; acid always goes
     * in arg2.
     */
    private void Tixian(final String caseid, final int acid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                TxBean bean = Connection.Tixian(userId, token, caseid);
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
            }
        };
        thread.start();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // The signing area opens the drawing screen under request code 1, which onActivityResult
        // maps to message 1.
        if (id == R.id.click_area) {
                Intent signActivity = new Intent(context, SignaturActivity.class);
                startActivityForResult(signActivity, 1);
        } else if (id == R.id.ll_back) {
                finish();
        } else if (id == R.id.tv_offer) {
                try {
                    // frameScreen holds the agreement, name, dates and signature, so the captured
                    // image is the whole signed page.
                    if (screenShots(context, userId + "", frameScreen)) {
                        progress.setMessage("提交中...");
                        // The dialog stays up until message 4 or 5 dismisses it.
                        progress.show();
                        // Must build the same path screenShots wrote to, or the upload would read
                        // a different file.
                        String newPath = ConverterUtils.isQplus() ?
                            FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "")
                                .getAbsolutePath() : FileSDcard
                            .getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                        String  imagepath = newPath + File.separator + userId + ".jpg";
                        paths.add(imagepath);
                        // This activity receives the result through onPicUploadSuccessFul or
                        // onPicUploadFail.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext())
                            .startUpload(paths, this);
                    } else {
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onPicUploadSuccessFul(List<String> paths) {
        // Only the first returned path is used; with an empty list piclist keeps its previous
        // value and publishing still proceeds.
        if(paths.size()>0){
            piclist=alyhead + paths.get(0);
        }
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Message 4 closes the progress dialog and shows the network-failure toast.
        handler.sendEmptyMessage(4);
    }
    private void doPublish(){
        Thread regThread = new Thread(){
            @Override
            public void run()
            {
                // A return of 0 counts as success (message 5) and any other value as failure
                // (message 4); activityid is sent as a string.
                int rs = Connection.upDataPic(userId, token, piclist,4,activityid+"");
                if (rs == 0)
                {
                    handler.sendEmptyMessage(5);
                }else{
                    handler.sendEmptyMessage(4);
                }
            }
        };
        regThread.start();
    }

    // 查找控件并设置点击事件
    private void initViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            // Each listener is set only when the view exists in the layout; all three route to
            // onViewClicked.
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvYiName = (TextView) findViewById(R.id.tv_yiName);
        jiaDate = (TextView) findViewById(R.id.jia_date);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        img = (ImageView) findViewById(R.id.img);
        yiDate = (TextView) findViewById(R.id.yi_date);
    }
}
