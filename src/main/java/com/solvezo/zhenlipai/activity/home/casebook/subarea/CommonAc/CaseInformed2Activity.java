/*
 * Shows a consent form for the user to sign. It captures the signed form as an image and uploads
 * that image and a separate signature image. It then reports the result and routes the user to
 * whichever case step the server's permission check returns. Taps on the signature area, the back
 * button and the submit button go to onViewClicked, and a successful return from the signature
 * screen raises message 1, which fills in the signature and date and enables submit. Submission is
 * a chain driven by the type field: the form screenshot is published with type 7, then the
 * signature file with type 8, then an info record is sent and getStatusInfo fetches the next step.
 * Worker threads write fields such as returnBean, limitBean and zhBean before posting a numeric
 * code to handler, and processHandlerMessage reads them when it acts on that code.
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
 * Implements the upload listener so that each startUpload call made with this activity reports
 * back through onPicUploadSuccessFul or onPicUploadFail.
 */
public class CaseInformed2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    private UserBusiness userBusiness;
    private User user;
    private ReturnBean returnBean;
    private String datatype;
    /**
     * Stage marker sent to upDataPic: 7 while the form screenshot is published, 8 while the
     * signature is. It is reset to 7 on any failure code and after stage two, so the next submit
     * starts again at stage one.
     */
    private int type = 7;
    /**
     * Both click-guard fields are static, so every instance of this activity shares the same 1000
     * ms window.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTimee = 0;
    private int gid;
    private String gname;
    /**
     * Full URL of the most recently uploaded picture, formed as alyhead plus the first returned
     * key; each upload stage overwrites it.
     */
    private String piclist = "";
    private String caseid = "";
    private String currentDate = "";
    /**
     * Read only when status 4 arrives and the screen was opened with isCaseAcFrg: 1 (the default)
     * opens CaseBaseInfoActivity, any other value opens CaseListActivity.
     */
    private int destination;
    /**
     * Defaults to -1 when the extra is absent, is replaced by the server's acid on message 3, and
     * is sent as a string or number in every request.
     */
    private int activityid;
    private StatuBean acBean;
    private boolean isCaseAcFrg;
    private LimitBean limitBean;
    private String phone = "";
    private String idcard = "";
    private String bankname = "";
    private String bankcard = "";
    private CommonBean zhBean;
    private DefineProgressDialog progress;
    /**
     * Reused for each upload stage: it is cleared and given exactly one file path before every
     * startUpload call.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final String alyhead="https://images.example/";
    /**
     * Sent as the "way" field of the info record built after stage two.
     */
    private final int waytype=1;
    FrameLayout frameScreen2;

    LinearLayout clickArea;
    ImageView img1;
    ImageView img;
    LinearLayout llBack;
    TextView yiDate;
    TextView tvOffer;
    RelativeLayout relTitle;
    FrameLayout frameScreen1;
    ImageView signaturename;
    LinearLayout llScreen;
    private final boolean isFromTx=false;
    /**
     * Written by the Tixian thread before it posts a code, so message 15 can read it when building
     * the failure screen's intent.
     */
    private String TixianCaseid = "";
    private UploadPicToAliyunUtil uploadPicToAliyunUtil;
    /**
     * Target of every code posted by the worker threads and dialogs below; processHandlerMessage
     * switches on those codes.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Views are bound before initWidget because setOnClickListener in _initViews_gen makes tvOffer
     * clickable. initWidget's setClickable(false) must come after it, or submit would be active
     * before anything is signed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newinformed_consent_activity);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to false, gid 0, activityid -1 and destination 1, while the
        // string extras become null.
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
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Produces a date-only string with year, month and day separated by the Chinese unit
        // characters; it is shown beside the signature once message 1 arrives.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        currentDate = formatter.format(curDate);
        userBusiness = UserBusinessImpl.getInstance(context);
        // A lookup failure is only printed, leaving user null.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the application context so the upload utility does not hold this activity's
        // context.
        this.uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(this.getApplicationContext());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until the signature screen returns OK and message 1 re-enables it.
        tvOffer.setClickable(false);
        // The reminder dialog receives the activity's handler along with the context.
        SignRemind2Dialog dialog = new SignRemind2Dialog(context, handler);
        dialog.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Request code 1 marks the signature screen; onActivityResult turns its OK result into
            // message 1.
            case R.id.click_area:
                startActivityForResult(new Intent(this, SignaturActivity.class), 1);
                break;
            case R.id.ll_back:
                // When the screen was not opened from the case fragment, the case id is handed
                // back to the caller with the result.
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
            case R.id.tv_offer:
                // The submit branch runs only when at least 1000 ms have passed since the previous
                // guarded tap.
                if (isFastClick())
                    try {
                        // screenShots renders llScreen and writes it as <userId>.jpg. The same
                        // path is rebuilt below and checked for content before anything is
                        // uploaded.
                        boolean rese = screenShots(context, userId + "", llScreen);
                        if (rese) {
                            File file;
                            // On Android Q and above the folder lives in the app's external files
                            // directory, otherwise at the root of external storage; screenShots
                            // uses the same rule, so both point at one file.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                file = new File(context.getExternalFilesDir(null).getPath() + "/"+"xyPicture");
                            } else {
                                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                            }
                            // mkdir is called whenever the path is not a regular file; it does
                            // nothing if the directory already exists.
                            if (!file.isFile()) {
                                file.mkdir();
                            }
                            String filename = userId + ".jpg";
                            File files = new File(file, filename);
                            // Despite its name, fileEmpty is true only when the file exists and
                            // has at least one byte, which is the condition for starting the
                            // upload.
                            boolean fileEmpty = files.exists() && files.length() > 0;
                            if (fileEmpty) {
                                progress.setMessage("提交中...");
                                progress.show();
                                // Stage one: the screenshot is uploaded with type still at 7, and
                                // the result arrives through onPicUploadSuccessFul or
                                // onPicUploadFail.
                                paths.clear();
                                paths.add(files.getAbsolutePath());
                                uploadPicToAliyunUtil.startUpload(this.paths, this);
                            } else {
                                Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }

    /**
     * 防止快速点击
     */
    public static boolean isFastClick() {
        // Returns true when at least 1000 ms separate this call from the previous one, and records
        // the time on every call, including rejected ones. For taps at 0, 600 and 1200 ms, the
        // first passes because the stored time starts at 0, and the next two fail because each is
        // only 600 ms after the last.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }

    /**
     * Draws the view into a bitmap, encodes it as PNG at quality 100 (PNG ignores quality), and
     * writes the bytes to xyPicture/<name>.jpg, replacing any earlier file. It returns true once
     * the bytes are written, while an IOException from opening or writing the file propagates to
     * the caller.
     */
    public static boolean screenShots(Context context, String name, View view) throws IOException {
        boolean result = false;
        Bitmap bitmap = captureView(view);
        if (null != bitmap) {
            String picbyte = name + ".jpg";
            // 2.将bitmap转化为相应的byte[];保存图片
            ByteArrayOutputStream picoutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, picoutputStream);
            byte[] picbuffer = picoutputStream.toByteArray();
            if (picbuffer != null) {
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(context.getExternalFilesDir(null).getPath() + "/"+"xyPicture");
                } else {
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                }
                //判断文件夹是否存在
                if (!file.isFile()) {
                    file.mkdir();
                }
                File files = new File(file, picbyte);
                //如果已经存在 删除
                if (files.exists()) {
                    System.gc();
                    files.delete();
                }
                OutputStream output = new FileOutputStream(files);
                // close runs in finally, so the file handle is released even when write throws.
                try {
                    output.write(picbuffer);
                } finally {
                    output.close();
                }
                result = true;
            }
        }
        return result;
    }

    // 获取整个界面的截图
    public static Bitmap captureView(View view) {
        // The view must already be laid out: createBitmap throws for a zero width or height.
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view needs 1080 × 1920 × 4 =
        // 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // 获取缓存的截图
    public static Bitmap getCacheBitmap(View v) {
        // Copies the view's drawing cache into a new bitmap and then disables caching. If no cache
        // could be built, it returns null and leaves caching enabled.
        Bitmap bitmap;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap drawingCache = v.getDrawingCache();
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            v.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 33:
                activityid = acBean.getAcid();
                break;
            // Posted by onPicUploadFail for either stage; resetting type makes the next submit
            // start again with the screenshot.
            case -2:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 7;
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
            // doPublish got a non-zero status; the server's own message from returnBean is shown
            // and the stage resets.
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 7;
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();

                break;
            // doPublish succeeded; type tells which stage just finished.
            case 5:
                if (type == 8) {
                    type = 7;
                    // Stage two finished: both images are published. upLoadInfo's thread runs the
                    // status check once the info upload returns.
                    if (progress != null) {
                        progress.dismiss();
                    }
                    try {
                        // At this point piclist holds the signature URL, because the second upload
                        // overwrote the screenshot URL from stage one.
                        JSONObject text = new JSONObject();
                        text.put("userid", userId);
                        text.put("token", token);
                        text.put("acid", activityid);
                        text.put("way", waytype);
                        text.put("picture", piclist);
                        text.put("version", VersionManage.getVersionCode(context));

                        JSONArray params = new JSONArray();
                        params.put(text);
                        // The record is wrapped in a one-element JSON array before being sent.
                        upLoadInfo(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 截图上传成功后，再上传签名图片
                    File file;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = new File(context.getExternalFilesDir(null).getPath() + "/"+"signPicture");
                    } else {
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signPicture");
                    }
                    if (!file.isFile()) {
                        file.mkdir();
                    }
                    String filename = userId + ".jpg";
                    // This is the same signPicture/<userId>.jpg that message 1 shows in
                    // signaturename.
                    File files = new File(file, filename);
                    boolean fileEmpty = files.exists() && files.length() > 0;
                    if (fileEmpty) {
                        // type is set to 8 before startUpload, so doPublish sends 8 and the
                        // following message 5 takes the first branch.
                        type = 8;
                        paths.clear();
                        paths.add(files.getAbsolutePath());
                        uploadPicToAliyunUtil.startUpload(this.paths, this);
                    } else {
                        Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Tixian status 0: opens the apply-status screen for the case id carried in msg.obj.
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                String cashout_caseid13 = (String) msg.obj;
                Intent status = new Intent(context, CaseApplyStatusActivity.class);
                status.putExtra("caseid", cashout_caseid13);
                startActivityForResult(status, 0);
                break;
            // Tixian status 3: opens the bank OCR screen with request code 7, whose OK result ends
            // this screen through onActivityResult.
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                String cashoutcaseid = (String) msg.obj;
                int AcIds = msg.arg2;
                Intent zhienter = new Intent(context, CaseOcrBankActivity.class);
                zhienter.putExtra("caseid", cashoutcaseid);
                zhienter.putExtra("activityid", AcIds);
                zhienter.putExtra("isFromTx", true);
                zhienter.putExtra("gid", gid);
                zhienter.putExtra("gname", gname);
                startActivityForResult(zhienter, 7);
                break;
            // Tixian status 4: msg.obj carries the server message, and the case id comes from
            // TixianCaseid; request code 8.
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                String txissend = (String) msg.obj;
                Intent isSend = new Intent(context, CaseTxFailActivity.class);
                isSend.putExtra("caseid", TixianCaseid);
                isSend.putExtra("message", txissend);
                startActivityForResult(isSend, 8);
                break;
            // Any other Tixian status: the status and activity id travel in arg1 and arg2 to the
            // material dialog.
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                int status1 = msg.arg1;
                int AcId = msg.arg2;
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler, status1, AcId);
                dialog.show();
                break;
            // msg.obj carries the string that BindbankZh sends to the server.
            case 69:
                BindbankZh((String) msg.obj);
                break;
            // zhBean was set by the BindbankZh thread. Status 0 starts a fresh permission check so
            // the flow moves on to the next step.
            case 66:
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67:
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            // The signature screen returned OK: submit is enabled and the saved signature and
            // today's date are displayed.
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable first makes setImageURI reload, since ImageView skips
                // reloading when given the URI it already shows.
                signaturename.setImageDrawable(null);
                File files;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    files = new File(context.getExternalFilesDir(null).getPath() + "/"+"signPicture");
                } else {
                    files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signPicture");
                }
                if (!files.isFile()) {
                    files.mkdir();
                }
                String filename = userId + ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(files, filename)));
                yiDate.setText(currentDate);
                yiDate.setTextColor(Color.parseColor("#333333"));
                break;
            // limitBean comes from getStatusInfo, and its acid must be a numeric string or
            // parseInt throws.
            case 3:
                activityid = Integer.parseInt(limitBean.getAcid());
                // The status picks the next screen. Activity ids 301, 303 and 320 choose between
                // variants, and unknown ids show an "update the app" toast.
                switch (limitBean.getStatus()) {
                    // Status 0: ids 301 and 303 open this same consent screen again, 320 opens the
                    // third consent screen with the user name.
                    case 0:
                        if (activityid == 301 || activityid == 303) {
                            Intent intent = new Intent(context, CaseInformed2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else if (activityid == 320) {
                            Intent intent = new Intent(context, CaseInformed3Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putExtra("username", limitBean.getUsername());
                            startActivityForResult(intent, 0);
                        } else {

                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    // Status 1: identity authentication, with a separate screen for 320.
                    case 1:
                        if (activityid == 320) {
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
                    // Status 2: qualification screen, the same for every activity id.
                    case 2:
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
                    // Status 3: the electronic signing step, where 301 and 303 also pass phone, id
                    // card, bank, hospital and user name from limitBean.
                    case 3:
                        if (activityid == 301 || activityid == 303) {
                            Intent zhiding = new Intent(context, CaseZdEleSigActivity.class);
                            zhiding.putExtra("isCaseAcFrg", isCaseAcFrg);
                            zhiding.putExtra("gid", gid);
                            zhiding.putExtra("gname", gname);
                            zhiding.putExtra("caseid", caseid);
                            zhiding.putExtra("activityid", activityid);
                            zhiding.putExtra("destination", destination);
                            zhiding.putExtra("datatype", datatype);
                            zhiding.putExtra("phone", limitBean.getUserphone());
                            zhiding.putExtra("idcard", limitBean.getIdcard());
                            zhiding.putExtra("bankname", limitBean.getBank_name());
                            zhiding.putExtra("bankcard", limitBean.getBank_card());
                            zhiding.putExtra("hospital", limitBean.getHospital());
                            zhiding.putExtra("username", limitBean.getUsername());
                            startActivityForResult(zhiding, 0);
                        } else if (activityid == 320) {
                            Intent pu_tongdingdan = new Intent(context, CaseZhEleSigActivity.class);
                            pu_tongdingdan.putExtra("isCaseAcFrg", isCaseAcFrg);
                            pu_tongdingdan.putExtra("gid", gid);
                            pu_tongdingdan.putExtra("gname", gname);
                            pu_tongdingdan.putExtra("caseid", caseid);
                            pu_tongdingdan.putExtra("activityid", activityid);
                            pu_tongdingdan.putExtra("destination", destination);
                            pu_tongdingdan.putExtra("datatype", datatype);
                            startActivityForResult(pu_tongdingdan, 0);
                        } else {
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Status 4: from the case fragment this screen finishes after opening the
                    // base-info or list screen chosen by destination, otherwise a withdrawal
                    // request starts.
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent1 = new Intent(CaseInformed2Activity.this, CaseBaseInfoActivity.class);
                                intent1.putExtra("activityid", activityid + "");
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent1 = new Intent(CaseInformed2Activity.this, CaseListActivity.class);
                                intent1.putExtra("activityid", activityid + "");
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    // Status 5: the server's message is passed on for display.
                    case 5:
                        Intent upFile = new Intent(CaseInformed2Activity.this, CaseWarmActivity.class);
                        upFile.putExtra("isCaseAcFrg", isCaseAcFrg);
                        upFile.putExtra("gid", gid);
                        upFile.putExtra("gname", gname);
                        upFile.putExtra("caseid", caseid);
                        upFile.putExtra("activityid", activityid);
                        upFile.putExtra("destination", destination);
                        upFile.putExtra("datatype", datatype);
                        upFile.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(upFile, 0);
                        break;
                    // Status 6: bank card recognition, with a separate screen for 320.
                    case 6:
                        if (activityid == 320) {
                            Intent pu_tongocrBank = new Intent(CaseInformed2Activity.this, CaseOcrBankCardActivity.class);
                            pu_tongocrBank.putExtra("isCaseAcFrg", isCaseAcFrg);
                            pu_tongocrBank.putExtra("gid", gid);
                            pu_tongocrBank.putExtra("gname", gname);
                            pu_tongocrBank.putExtra("caseid", caseid);
                            pu_tongocrBank.putExtra("activityid", activityid);
                            pu_tongocrBank.putExtra("destination", destination);
                            pu_tongocrBank.putExtra("datatype", datatype);
                            startActivityForResult(pu_tongocrBank, 0);
                        } else {
                            Intent bank = new Intent(CaseInformed2Activity.this, CaseOcrBankActivity.class);
                            bank.putExtra("isCaseAcFrg", isCaseAcFrg);
                            bank.putExtra("gid", gid);
                            bank.putExtra("gname", gname);
                            bank.putExtra("caseid", caseid);
                            bank.putExtra("activityid", activityid);
                            bank.putExtra("destination", destination);
                            bank.putExtra("datatype", datatype);
                            startActivityForResult(bank, 0);
                        }
                        break;
                    // Status 7: the bank dialog receives the handler.
                    case 7:
                        AddBankZhDialog bankzhDailog = new AddBankZhDialog(context, handler);
                        bankzhDailog.show();
                        break;
                    case 8:
                        Intent personal = new Intent(CaseInformed2Activity.this, CasePersonInfoConsentActivity.class);
                        personal.putExtra("isCaseAcFrg", isCaseAcFrg);
                        personal.putExtra("gid", gid);
                        personal.putExtra("gname", gname);
                        personal.putExtra("caseid", caseid);
                        personal.putExtra("activityid", activityid);
                        personal.putExtra("destination", destination);
                        personal.putExtra("datatype", datatype);
                        startActivityForResult(personal, 0);
                        break;
                    // Any other status posts nothing and leaves the screen as it is.
                    default:
                }
                break;
            default:
        }
    }

    /**
     * Runs on a new thread. The upload's return value is not checked, and getStatusInfo is called
     * right after, which starts yet another thread.
     */
    private void upLoadInfo(String params) {
        Runnable runnable = () -> {
            Connection.upLoadData(userId, token, params);
            getStatusInfo();
        };
        new Thread(runnable).start();
    }

    /**
     * Maps the withdrawal status to a code: 0 to 13, 3 to 14, 4 to 15, and anything else to 16
     * with the status in arg1.
     */
    private void Tixian(final String cashout_caseid, final int Acid) {
        Thread readThread = new Thread(() -> {
            TxBean tx = Conn.Tixian(userId, token, cashout_caseid, Acid + "");
            TixianCaseid = cashout_caseid;
            if (tx.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = Acid;
                msg.obj = cashout_caseid;// 一次可发送一个对象出去
                handler.sendMessage(msg);
            } else if (tx.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = Acid;
                msg.obj = cashout_caseid;// 一次可发送一个对象出去
                handler.sendMessage(msg);
            }else if (tx.getStatus() == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = Acid;
                msg.obj = tx.getMsg();// 一次可发送一个对象出去
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = Acid;
                msg.arg1 = tx.getStatus();
                handler.sendMessage(msg);
            }


        });
        readThread.start();
    }

    /**
     * Sends the bank details on a new thread. A non-null reply posts 66 and a null reply posts 67.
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
     * Asks the server for the next step of this activity id. When the reply is null nothing is
     * posted, so the user stays on this screen.
     */
    private void getStatusInfo() {
        Thread readThread = new Thread(() -> {
            limitBean = Conn.checkPermission(context, userId, token, activityid + "", datatype);
            if (null != limitBean) {
                handler.sendEmptyMessage(3);
            }
        });
        readThread.start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urlList) {
        if (urlList.size() > 0) {
            piclist = alyhead + urlList.get(0);
        }
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Reported for either stage; message -2 dismisses the progress dialog and resets type.
        handler.sendEmptyMessage(-2);
    }
    /**
     * Publishes the current piclist with the current type on a new thread. Status 0 posts 5 to
     * continue the chain, and any other status posts 4.
     */
    private void doPublish() {
        Thread threadlk = new Thread(() -> {
            Log.e("haha", "piclist::" + new Gson().toJson(piclist));
            returnBean = Conn.upDataPic(userId, token, piclist, type, activityid + "");
            if (returnBean.getStatus() == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        });
        threadlk.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 0, 7 and 8 come from the step screens, the bank OCR screen and the
                // withdrawal-failure screen. Without isCaseAcFrg, the child must return an Intent
                // carrying caseid, which is passed on upward.
                case 0:
                case 7:
                case 8:
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String acids = data.getStringExtra("caseid");
                        Intent intent = new Intent();
                        intent.putExtra("caseid", acids);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                // Code 1 is the signature screen from onViewClicked.
                case 1:
                    handler.sendEmptyMessage(1);
                    break;
                default:
            }
        }
    }

    /**
     * Each listener is attached only when its view exists in the layout; all three route to
     * onViewClicked.
     */
    private void _initViews_gen() {
        frameScreen2 = (FrameLayout) findViewById(R.id.frame_screen2);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (null != clickArea) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        img1 = (ImageView) findViewById(R.id.img1);
        img = (ImageView) findViewById(R.id.img);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        yiDate = (TextView) findViewById(R.id.yi_date);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
    }
}
