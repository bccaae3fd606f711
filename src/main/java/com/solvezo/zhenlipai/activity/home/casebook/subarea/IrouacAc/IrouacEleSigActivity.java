/*
 * Runs the signing step of a case flow. The page shows the user's name, phone, ID card and bank
 * details with today's date, and a tap opens SignaturActivity to capture a signature. Submitting
 * makes two uploads in turn, driven by the type field and handler message 5: first a snapshot of
 * the filled-in page, then the saved signature image. It then posts the signature URL and
 * re-checks the case status, and message 3 routes to the next screen that status calls for.
 * Network work runs on plain threads, and each thread reports back through handler messages that
 * processHandlerMessage handles on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseApplyStatusActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseAuthActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseBaseInfoActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseInformedActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseOcrBankActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CasePersonInfoConsentActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseQualificationActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseTxFailActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseWarmActivity;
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
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.ConverterUtils;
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

public class IrouacEleSigActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    FrameLayout frameScreen;
    LinearLayout llBack;
    RelativeLayout relTitle;
    FrameLayout frameScreen1;
    LinearLayout llScreen;
    TextView tvName;
    TextView tvPhone;
    ImageView img;
    TextView tvBankname;
    TextView tvBankcard;
    ImageView img1;
    TextView tvIdcard;
    ImageView signaturename;
    LinearLayout clickArea;
    TextView yiDate;
    private StatuBean acBean;
    private ReturnBean returnBean;
    private CommonBean zhBean;
    TextView jiaDate;
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    private int activityid;
    private String caseid;
    /**
     * Upload stage flag, passed to Conn.upDataPic as the type: 4 while the page snapshot uploads,
     * 6 while the signature uploads. Message 5 reads it to pick the next step, and the final step
     * and every failure path set it back to 4.
     */
    private int type = 4;
    private User user;
    private UserBusiness userBusiness;
    /**
     * Reused list of local file paths handed to the uploader; it is cleared before each upload so
     * only one file goes up at a time.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private UploadPicToAliyunUtil uploadPicToAliyunUtil;
    private DefineProgressDialog progress;
    /**
     * Today's date in the year-month-day Chinese pattern, filled in once in initInstance and shown
     * in yiDate.
     */
    private String currentDate = "";
    /**
     * Prefix joined to the path the uploader returns to make the full picture URL stored in
     * piclist.
     */
    private final String alyhead = "https://community-img.meditool.cn/";
    /**
     * URL of the most recent successful upload. After the second upload it holds the signature's
     * URL, which message 5 sends as "picture".
     */
    private String piclist = "";
    private LimitBean limitBean;
    TextView tvOffer;

    private final boolean isFromTx=false;
    private String datatype;
    private int destination;
    private String phone = "";
    private String idcard = "";
    private String bankname = "";
    private String bankcard = "";
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second click gate is shared by every instance of this activity.
     */
    private static long lastClickTimee;
    /**
     * Sent as "way" in the final upload payload and never changed.
     */
    private final int waytype = 1;
    /**
     * Case id of the latest Tixian request. Message 15 reads it to open CaseTxFailActivity.
     */
    private String TixianCaseid = "";
    /**
     * Messages from the background threads come back through this handler, and
     * processHandlerMessage handles them.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Order matters: the views must be bound before initWidget writes to them, and
        // initInstance must load the user and intent data first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_xfcs);

        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Each extra has a default except the strings, which are null when absent. Message 3
        // passes them all on to the next screen.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
        gid = getIntent().getIntExtra("gid",0);
        activityid = getIntent().getIntExtra("activityid",-1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        // With no "destination" extra the value is 1, which sends status 4 to CaseBaseInfoActivity
        // instead of CaseListActivity.
        destination = getIntent().getIntExtra("destination",1);

        phone=getIntent().getStringExtra("phone");
        idcard=getIntent().getStringExtra("idcard");
        bankname=getIntent().getStringExtra("bankname");
        bankcard=getIntent().getStringExtra("bankcard");

        progress = new DefineProgressDialog(context);
        // The dialog can be dismissed with back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        /**格式化对象*/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date =new Date(System.currentTimeMillis());
        currentDate = sdf.format(date);
        userBusiness = UserBusinessImpl.getInstance(context);
        // A failed lookup is only printed, leaving user null for initWidget.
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
        // Submit stays disabled until message 1 reports that a signature came back from
        // SignaturActivity.
        tvOffer.setClickable(false);



        tvName.setText(user.getFullName());
        tvName.setTextColor(Color.parseColor("#333333"));


        tvPhone.setText(phone);
        tvIdcard.setText(idcard);
        tvBankname.setText(bankname);
        tvBankcard.setText(bankcard);

        yiDate.setText(currentDate);
        yiDate.setTextColor(Color.parseColor("#333333"));



        // The reminder dialog opens each time the page is built and gets the handler so it can
        // post messages back.
        new SignRemind2Dialog(context,handler).show();
    }

    /**
     * Single click handler for the back button, the signature area and the submit button, wired up
     * in _initViews_gen.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            // Back returns RESULT_OK either way. Outside the case-activity flow it also hands back
            // the case id.
            if (isCaseAcFrg){
                setResult(RESULT_OK);
                finish();
            }else{
                Intent intent = new Intent();
                intent.putExtra("caseid",caseid);
                setResult(RESULT_OK,intent);
                finish();
            }
        } else if (id == R.id.click_area) {
            // Request code 1; onActivityResult turns a RESULT_OK reply into message 1.
            Intent intent = new Intent(IrouacEleSigActivity.this,SignaturActivity.class);
            startActivityForResult(intent,1);
        } else if (id == R.id.tv_offer) {
             // A tap within one second of the previous tap does nothing at all.
             if (isFastClick()){
                 try {
                     // Captures llScreen, the part of the page with the details and the signature,
                     // to a file named "v" plus the user id.
                     boolean success = screenShots(context,""+userId,llScreen);
                     if (success){
                         String signPath;
                         // This path must match the one screenShots writes to, or the existence
                         // check below fails even after a good save.
                         if (ConverterUtils.isQplus()) {
                             signPath = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath() + File.separator + "v" + userId + ".jpg";
                         } else {
                             signPath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath() + File.separator + "v" + userId + ".jpg";
                         }
                         File signFile = new File(signPath);
                         // A missing or zero-length file stops the submit before any upload
                         // starts.
                         if (signFile.exists() && signFile.length() > 0) {
                             progress.setMessage("提交中...");
                             progress.show();
                             // Starts the first upload while type is still 4.
                             // onPicUploadSuccessFul or onPicUploadFail continues the chain.
                             paths.clear();
                             paths.add(signPath);
                             uploadPicToAliyunUtil.startUpload(paths,IrouacEleSigActivity.this);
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

            }
        }
    }
    /**
     * Returns true only when at least 1000 ms have passed since the previous call, and it stores
     * the time on every call, rejected ones too. Example: calls at 0 ms, 500 ms and 1200 ms give
     * true, false, false, because 1200 minus 500 is 700.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }

    /**
     * 保存指定View截图
     * @param context 上下文
     * @param userId  用戶ID
     * @param v     指定View
     * @return 是否保存成功
     */
    public static boolean screenShots(Context context, String userId, View v) throws IOException {
        // Renders the view into a bitmap and writes it to the signUpload folder as "v" plus the id
        // plus ".jpg". It returns false only when no bitmap comes back, and write errors propagate
        // as IOException for the caller to catch.
        Bitmap bitmap = captureView(v);
        if (null != bitmap) {
            String filename = "v" + userId + ".jpg";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bytes are PNG-encoded at quality 100, and PNG ignores the quality value. The
            // file keeps its ".jpg" name anyway.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                String signPath;
                // Picks the folder root with the same ConverterUtils.isQplus test that
                // onViewClicked uses to find the file again.
                if (ConverterUtils.isQplus()) {
                    signPath = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath() + File.separator + filename;
                } else {
                    signPath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath() + File.separator + filename;
                }

                    File file = new File(signPath);
                    // Any earlier snapshot of the same user is deleted first, so each submit
                    // writes a fresh file.
                    if (file.exists()) {
                        System.gc();
                        file.delete();
                    }
                    // The finally block closes the stream even when the write throws.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(photoBytes);
                    } finally {
                        fos.close();
                    }
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view that has not
     * been laid out has zero width or height, and Bitmap.createBitmap rejects that with
     * IllegalArgumentException.
     */
    public static Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Copies the view's drawing cache into a separate bitmap so the copy stays valid after the
     * cache is turned off. If the cache is null it returns null and leaves the cache enabled.
     */
    public static Bitmap getCacheBitmap(View v) {
        Bitmap bitmap = null;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap bitmap1 = v.getDrawingCache();
        if (null != bitmap1) {
            bitmap = Bitmap.createBitmap(bitmap1);
            v.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }


    @Override
    public void processHandlerMessage(Message msg) {
        // Dispatches the results posted by the worker threads, the dialogs and onActivityResult.
        switch (msg.what) {
            // A signature was captured: submit is enabled and restyled, and the preview reloads
            // from the signature file.
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable first makes setImageURI reload even when the URI is the
                // same as the one already shown.
                signaturename.setImageDrawable(null);

                // The signature image is read from the "sign" folder under the bare user id, the
                // same file the second upload sends.
                String signPath;
                if (ConverterUtils.isQplus()) {
                    signPath = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath() + File.separator + userId + ".jpg";
                } else {
                    signPath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath() + File.separator + userId + ".jpg";
                }
                signaturename.setImageURI(Uri.fromFile(new File(signPath)));

                break;
            // Message 5 means upDataPic accepted the upload that just finished, and type tells
            // which of the two it was.
            case 5:
                // Type 6 means the signature upload finished, so this is the last step: post the
                // payload and re-check status.
                if (type == 6){
                    if(progress != null) {
                        progress.dismiss();
                    }
                    // Setting type back to 4 lets a later submit start again with the page
                    // snapshot.
                    type = 4;
                    try {
                        // Payload fields: user id, token, activity id, way, the signature URL in
                        // piclist and the app version code. It is sent as a one-element JSON
                        // array.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userid", userId);
                        jsonObject.put("token", token);
                        jsonObject.put("acid", activityid);
                        jsonObject.put("way", waytype);
                        jsonObject.put("picture", piclist);

                        jsonObject.put("version", VersionManage.getVersionCode(context));

                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);
                        // The post runs on its own thread and its result is never checked, so
                        // getStatusInfo below starts without waiting for it.
                        upLoadInfo(jsonArray.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getStatusInfo();
                }else {
                    // the saved signature is uploaded next, as the second picture
                    String uploadPath;
                    if (ConverterUtils.isQplus()) {
                        uploadPath = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath() + File.separator + userId + ".jpg";
                    } else {
                        uploadPath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath() + File.separator + userId + ".jpg";
                    }
                    File signFile = new File(uploadPath);
                    // Type 4 finished, so the signature goes up next as type 6. If the signature
                    // file is missing or empty the chain stops here with a toast.
                    if (signFile.exists() && signFile.length() > 0){
                        type = 6;
                        paths.clear();
                        paths.add(uploadPath);
                        uploadPicToAliyunUtil.startUpload(paths,IrouacEleSigActivity.this);

                    } else {
                        Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Failures from either stage: -2 comes from the uploader, and 4 from a non-zero
            // upDataPic status whose message returnBean carries.
            case -2:
            case 4:
                if (progress != null){
                    progress.dismiss();
                }
                type = 4;
                // Only message 4 uses returnBean's message; -2 shows a fixed upload-failure text.
                Toast.makeText(context, msg.what == 4 ? returnBean.getMsg() : "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
            // Message 16 is the catch-all Tixian result. arg1 holds its status and arg2 the
            // activity id, and both go to MaterialLoseDialog.
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                int status = msg.arg1;
                int acid = msg.arg2;
                MaterialLoseDialog dialog1 = new MaterialLoseDialog(context, handler, status, acid);
                dialog1.show();
                break;
            // Message 15 is Tixian status 4. It opens the failure screen with the server message
            // under request code 8.
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                String msg1 = (String) msg.obj;
                Intent intent2 = new Intent(context, CaseTxFailActivity.class);
                intent2.putExtra("caseid", TixianCaseid);
                intent2.putExtra("message", msg1);
                startActivityForResult(intent2, 8);
                break;
            // Message 14 is Tixian status 3. It opens bank-card entry for the case under request
            // code 7 with isFromTx set.
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid1 = (String) msg.obj;
                int acid1 = msg.arg2;
                Intent intent1 = new Intent(context, CaseOcrBankActivity.class);
                intent1.putExtra("caseid", caseid1);
                intent1.putExtra("activityid", acid1);
                intent1.putExtra("isFromTx", true);
                intent1.putExtra("gid", gid);
                intent1.putExtra("gname", gname);
                startActivityForResult(intent1, 7);
                break;

            // Message 13 is Tixian status 0. It opens the apply-status screen under request code
            // 0.
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                String applyCaseid = (String) msg.obj;
                Intent intent = new Intent(context, CaseApplyStatusActivity.class);
                intent.putExtra("caseid",applyCaseid);
                startActivityForResult(intent,0);
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 3:
                // route to the next step according to the checked status
                activityid = Integer.parseInt(limitBean.getAcid());
                // Every branch that opens another screen passes the same case context and uses
                // request code 0, so onActivityResult finishes this page once that screen returns
                // RESULT_OK.
                switch (limitBean.getStatus()){
                    case 0:
                        Intent intent3 = new Intent(context,CaseInformedActivity.class);
                        intent3.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent3.putExtra("gid",gid);
                        intent3.putExtra("gname",gname);
                        intent3.putExtra("caseid",caseid);
                        intent3.putExtra("activityid",activityid);
                        intent3.putExtra("destination",destination);
                        intent3.putExtra("datatype",datatype);
                        startActivityForResult(intent3,0);
                        break;
                    case 1:
                        Intent intent4 = new Intent(context,CaseAuthActivity.class);
                        intent4.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent4.putExtra("gid",gid);
                        intent4.putExtra("gname",gname);
                        intent4.putExtra("caseid",caseid);
                        intent4.putExtra("activityid",activityid);
                        intent4.putExtra("destination",destination);
                        intent4.putExtra("datatype",datatype);
                        startActivityForResult(intent4,0);
                        break;
                    case 2:
                        Intent intent5 = new Intent(context, CaseQualificationActivity.class);
                        intent5.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent5.putExtra("gid",gid);
                        intent5.putExtra("gname",gname);
                        intent5.putExtra("caseid",caseid);
                        intent5.putExtra("activityid",activityid);
                        intent5.putExtra("destination",destination);
                        intent5.putExtra("datatype",datatype);
                        startActivityForResult(intent5,0);
                        break;
                    // Status 3 opens a fresh copy of this signing page, filled from limitBean's
                    // phone, ID card and bank fields rather than this page's extras.
                    case 3:
                        Intent intent6 = new Intent(context,IrouacEleSigActivity.class);
                        intent6.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent6.putExtra("gid",gid);
                        intent6.putExtra("gname",gname);
                        intent6.putExtra("caseid",caseid);
                        intent6.putExtra("activityid",activityid);
                        intent6.putExtra("destination",destination);
                        intent6.putExtra("datatype",datatype);
                        intent6.putExtra("phone",limitBean.getUserphone());
                        intent6.putExtra("idcard",limitBean.getIdcard());
                        intent6.putExtra("bankname",limitBean.getBank_name());
                        intent6.putExtra("bankcard",limitBean.getBank_card());

                        startActivityForResult(intent6,0);
                        break;
                    // Status 4: inside the case-activity flow this page closes and opens case info
                    // (destination 1) or the case list. Otherwise a Tixian request decides the
                    // next screen through messages 13 to 16.
                    case 4:
                        if(isCaseAcFrg){
                            if (destination==1){
                                Intent intent9 = new Intent(IrouacEleSigActivity.this, CaseBaseInfoActivity.class);
                                // Here the activity id is passed as a String, while the other
                                // routes pass it as an int.
                                intent9.putExtra("activityid",""+activityid);
                                startActivity(intent9);
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                Intent intent9 = new Intent(IrouacEleSigActivity.this, CaseListActivity.class);
                                intent9.putExtra("activityid",""+activityid);
                                startActivity(intent9);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else {
                            Tixian(caseid,activityid);
                        }

                        break;
                    // Status 5 passes limitBean's message as "showmsg" to CaseWarmActivity.
                    case 5:
                        Intent intent8 = new Intent(context,CaseWarmActivity.class);
                        intent8.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent8.putExtra("gid",gid);
                        intent8.putExtra("gname",gname);
                        intent8.putExtra("caseid",caseid);
                        intent8.putExtra("activityid",activityid);
                        intent8.putExtra("destination",destination);
                        intent8.putExtra("datatype",datatype);
                        intent8.putExtra("showmsg",limitBean.getMsg());
                        startActivityForResult(intent8,0);
                        break;
                    case 6:
                        Intent intent7 = new Intent(context,CaseOcrBankActivity.class);
                        intent7.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent7.putExtra("gid",gid);
                        intent7.putExtra("gname",gname);
                        intent7.putExtra("caseid",caseid);
                        intent7.putExtra("activityid",activityid);
                        intent7.putExtra("destination",destination);
                        intent7.putExtra("datatype",datatype);
                        startActivityForResult(intent7,0);
                        break;
                    case 7:
                        // Status 7 opens a dialog instead of a screen. The typed branch comes
                        // back as message 69, and the binding's result as message 66.
                        AddBankZhDialog addBankZhDialog = new AddBankZhDialog(context,handler);
                        addBankZhDialog.show();
                        break;
                    case 8:
                        Intent intent10 = new Intent(context,CasePersonInfoConsentActivity.class);
                        intent10.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent10.putExtra("gid",gid);
                        intent10.putExtra("gname",gname);
                        intent10.putExtra("caseid",caseid);
                        intent10.putExtra("activityid",activityid);
                        intent10.putExtra("destination",destination);
                        intent10.putExtra("datatype",datatype);
                        startActivityForResult(intent10,0);
                        break;
                }
                break;
            // Message 69 carries the text returned by AddBankZhDialog, which BindbankZh submits on
            // a worker thread.
            case 69:
                BindbankZh((String) msg.obj);
                break;
            case 66:
                // Status 0 means the binding succeeded and the case status is checked again. Any
                // other status shows the server message.
                if (zhBean.getStatus() == 0){
                    Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context,zhBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

                break;
            // Message 67 means bindBankZh returned null.
            case 67:
                Toast.makeText(context,"网络异常，请检查网络连接",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Fire-and-forget post of the final payload, with no message sent back.
     */
    private void upLoadInfo(final String info){
        new Thread(() -> Connection.upLoadData(userId,token,info)).start();
    }

    /**
     * Asks the server on a worker thread and maps the status to a message: 0 to 13, 3 to 14, 4 to
     * 15, anything else to 16.
     */
    private void Tixian(final String caseid, final int acid){
        new Thread(()->{
            TxBean bean = Conn.Tixian(userId,token,caseid,""+acid);
            // TixianCaseid is set before any message is sent, so message 15 can read it.
            TixianCaseid = caseid;
            if (bean.getStatus()==0){
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3){
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            }else if (bean.getStatus() == 4){
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }

        }).start();
    }

    /**
     * A null result posts 67 and a non-null one posts 66. zhBean is stored in a field so message
     * 66 can read it.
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
     * 查询当前项目状态
     */
    private void getStatusInfo(){

        // Looks up the case status for the current activity id and datatype on a worker thread.
        new Thread(()->{
            limitBean = Conn.checkPermission(context,userId,token,""+activityid,datatype);
            // A null result sends no message, so no routing takes place and the page stays as it
            // is.
            if (limitBean != null){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Uploader callback for both stages. It records the URL and hands off to doPublish, which uses
     * the current type.
     */
    @Override
    public void onPicUploadSuccessFul(List<String> filesUrl) {
        // An empty result list leaves piclist at its previous value, and the publish still runs.
        if (filesUrl.size() > 0) {
            piclist = alyhead + filesUrl.get(0);
        }

        doPublish();
    }

    /**
     * Registers the uploaded picture with the server under the current type and activity id.
     * Status 0 posts 5 to go on; any other status posts 4.
     */
    private void doPublish(){
        new Thread(() ->{
            Log.e("haha","piclist::"+new Gson().toJson(piclist));
            returnBean = Conn.upDataPic(userId,token,piclist,type,""+activityid);
            if (returnBean.getStatus()==0){
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * An upload failure at either stage goes to message -2, which resets type to 4.
     */
    @Override
    public void onPicUploadFail() {
        handler.sendEmptyMessage(-2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, including a signature capture that
        // returned no result.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            // Request codes 0, 7 and 8 come from the next-step screens. When they succeed this
            // page closes with RESULT_OK and passes their case id back up.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Outside the case-activity flow the case id comes from the child's result
                    // Intent, not from this page's own caseid.
                    String caseid = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            // Request code 1 is the signature capture. Posting message 1 refreshes the preview and
            // enables submit.
            case 1:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * Binds each view by id and sends clicks on the back button, the signature area and the submit
     * button to onViewClicked. Each listener is attached only if its view was found.
     */
    private void _initViews_gen() {
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        jiaDate = (TextView) findViewById(R.id.jia_date);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        img = (ImageView) findViewById(R.id.img);
        tvBankname = (TextView) findViewById(R.id.tv_bankname);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        img1 = (ImageView) findViewById(R.id.img1);
        yiDate = (TextView) findViewById(R.id.yi_date);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvBankcard = (TextView) findViewById(R.id.tv_bankcard);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }
}
