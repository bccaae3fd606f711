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
 * Registers itself as the upload listener for UploadPicToAliyunUtil, so both image uploads report
 * back through onPicUploadSuccessFul or onPicUploadFail on this instance.
 */
public class CaseZdEleSigActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Minimum gap in milliseconds between two accepted submit taps, checked by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the last tap time is shared by every instance of this activity and outlives a
     * finished one; isFastClick updates it on every call, whether the tap is accepted or not.
     */
    private static long lastClickTimee;

    private int gid;
    private String gname;

    private final int waytype = 1;
    /**
     * Upload stage flag, also sent as the type argument of Conn.upDataPic: 4 means the next
     * successful publish belongs to the screenshot, 6 means it belongs to the signature image.
     * Every failure path and the end of the chain set it back to 4, so a new submit always starts
     * again with the screenshot.
     */
    private int type = 4;
    private final boolean isFromTx = false;

    //照片上传地址
    private String piclist = "";
    /**
     * Read from the intent with -1 as its default, then overwritten by the acid in each status
     * reply before routing, so later intents carry the server's value.
     */
    private int activityid;
    /**
     * When the flow ends inside the case screens with status 4, a value of 1 (also the intent
     * default) opens CaseBaseInfoActivity and any other value opens CaseListActivity.
     */
    private int destination;
    private String datatype;
    private StatuBean acBean;
    /**
     * Latest checkPermission reply, written by the getStatusInfo thread and read by message 3;
     * message 3 is posted only when this is non-null.
     */
    private LimitBean limitBean;
    /**
     * Reply of the most recent Conn.upDataPic call; message 4 shows its msg text.
     */
    private ReturnBean returnBean;
    /**
     * Reply of bindBankZh; message 66 is posted only when this is non-null.
     */
    private CommonBean zhBean;
    /**
     * True when the caller expects a plain RESULT_OK on exit; when false, every exit returns an
     * Intent carrying a caseid.
     */
    private boolean isCaseAcFrg;
    private String caseid = "";
    /**
     * Case id of the last withdrawal request, set by the Tixian thread before it posts its result,
     * and forwarded to the failure page by message 15.
     */
    private String TixianCaseid = "";
    private User user;
    private UserBusiness userBusiness;
    private String username = "";
    /**
     * Formatted once in initInstance and shown in yiDate when a signature comes back, so a page
     * left open past midnight still shows the day it was opened.
     */
    private String currentDate = "";
    private String phone = "";
    private String idcard = "";
    private String bankname = "";
    private String bankcard = "";
    private String hospital = "";

    private DefineProgressDialog progress;
    /**
     * Reused list handed to startUpload; it is cleared before each upload, so each upload sends
     * exactly one file path.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private UploadPicToAliyunUtil uploadPicToAliyunUtil;

    /**
     * Prefix joined to the first returned upload key to form the picture address stored in
     * piclist.
     */
    private final String alyhead = "https://community-img.meditool.cn/";
    ImageView signaturename;
    LinearLayout clickArea;
    FrameLayout frameScreen1;
    FrameLayout frameScreen;
    LinearLayout llScreen;
    TextView tvName;
    LinearLayout llBack;
    TextView tvIdcard;
    TextView tvZhm;
    RelativeLayout relTitle;
    ImageView img1;
    ImageView img;
    TextView tvKhh;
    TextView tvHospital;
    TextView tvYhk;
    TextView yiDate;
    TextView tvOffer;
    /**
     * Handed to the dialogs and used by this class's worker threads to post the message codes that
     * processHandlerMessage handles.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Views are bound and their listeners set before initWidget runs, because initWidget then
     * disables tvOffer. Setting a click listener makes a view clickable again, so the reverse
     * order would leave submit enabled before any signature exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_xf);
        initViews();
        initInstance();
        initWidget();
    }

    /**
     * Reads the case context and the pre-filled identity and bank fields from the launching
     * intent. String extras that were not supplied stay null, and the integer ones fall back to 0
     * for gid, -1 for activityid and 1 for destination.
     */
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

        phone = getIntent().getStringExtra("phone");
        idcard = getIntent().getStringExtra("idcard");
        bankname = getIntent().getStringExtra("bankname");
        bankcard = getIntent().getStringExtra("bankcard");
        hospital = getIntent().getStringExtra("hospital");
        username = getIntent().getStringExtra("username");

        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // The date uses the device's clock at the moment the page is created.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        //获取user
        userBusiness = UserBusinessImpl.getInstance(context);
        // A failed lookup is only printed and leaves user null.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取阿里云上传工具
        uploadPicToAliyunUtil = UploadPicToAliyunUtil.getInstance(getApplicationContext());
    }

    /**
     * Fills the read-only fields from the intent values and shows the signing reminder; the submit
     * button stays unclickable until message 1 arrives after a signature is returned.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        tvOffer.setClickable(false);
        tvName.setText(username);
        tvZhm.setText(username);
        tvIdcard.setText(idcard);
        tvYhk.setText(bankcard);
        tvKhh.setText(bankname);
        tvHospital.setText(hospital);

        SignRemind2Dialog remindDialog = new SignRemind2Dialog(context, handler);
        remindDialog.show();
    }

    /**
     * Shared click handler for the three views wired in initViews.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_area:
                // Request code 1 makes onActivityResult post message 1, which loads the saved
                // signature image.
                Intent signature = new Intent(CaseZdEleSigActivity.this, SignaturActivity.class);
                startActivityForResult(signature, 1);
                break;
            case R.id.ll_back:
                // Leaving returns RESULT_OK in both branches; outside the case screens the current
                // caseid, which may be null, is attached for the caller.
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
                //屏幕截屏，保存图片，提交阿里云保存线上图片
                if (!isFastClick()) {
                    return;
                }
                try {
                    // screenShots writes the captured page to xyPicture/<userId>.jpg; the
                    // directory choice below is repeated to find that same file again, so the two
                    // rules must stay identical.
                    boolean is = screenShots(context, userId + "", llScreen);
                    if (is) {
                        File appDir;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            appDir = new File(context.getExternalFilesDir(null).getPath() + "/xyPicture");
                        } else {
                            appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                        }
                        if (!appDir.isFile()) {
                            appDir.mkdir();
                        }
                        String fileName = userId + ".jpg";
                        File file = new File(appDir, fileName);
                        // A missing or empty file means the capture did not reach disk, so no
                        // upload is started and the progress dialog is not shown.
                        if (file.exists() && file.length() > 0) {
                            progress.setMessage("提交中...");
                            progress.show();
                            // type is still 4 at this point, so the success callback for this
                            // upload is treated as the screenshot stage.
                            paths.clear();
                            paths.add(file.getAbsolutePath());
                            uploadPicToAliyunUtil.startUpload(paths, this);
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
     * Accepts a tap when the time since the previous call is at least MIN_CLICK_DELAY_TIME.
     * Example: previous call at 5000 ms, now 5600 ms, the gap is 600, so it returns false and
     * stores 5600; a tap at 6400 is then also refused, because its gap from 5600 is only 800.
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
     * 截屏
     */
    public static boolean screenShots(Context context, String userId, View view) throws IOException {
        // Renders the view into a bitmap, encodes it as PNG at full quality in memory, and writes
        // those bytes to <userId>.jpg under xyPicture. From Android 10 (Q) on the directory is
        // inside the app-specific external files directory; before that it is under the shared
        // external storage root. mkdir creates only the last directory level. Returns true once
        // the bytes are written. An IOException from opening or writing the file reaches the
        // caller, and the stream is closed in either case.
        File appDir;
        boolean isSave = false;
        Bitmap bitmap = captureView(view);
        if (bitmap != null) {
            String fileName = userId + ".jpg";
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The bytes are PNG even though the file name ends in .jpg; the upload sends the file
            // as it is.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapByte = bos.toByteArray();
            if (bitmapByte != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    appDir = new File(context.getExternalFilesDir(null).getPath() + "/xyPicture");
                } else {
                    appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xyPicture");
                }
                if (!appDir.isFile()) {//如果appDir不是文件就创建
                    appDir.mkdir();
                }
                File file = new File(appDir, fileName);
                // Any earlier capture with the same name is deleted and then replaced, so only one
                // screenshot per user is kept.
                if (file.exists()) {
                    //内存回收
                    System.gc();
                    //删除文件
                    file.delete();
                }
                OutputStream foStream = new FileOutputStream(file);
                try {
                    //写入文件
                    foStream.write(bitmapByte);
                } finally {
                    foStream.close();
                }
                isSave = true;
            }
        }
        return isSave;
    }

    /**
     * 将视图绘制为位图
     */
    public static Bitmap captureView(View view) {
        //创建位图
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(bitmap);
        //将视图绘制入画布
        view.draw(canvas);
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; Bitmap.createBitmap throws IllegalArgumentException when either one is zero.
        // view.draw paints the view's full bounds, not only the part visible on screen.
        return bitmap;
    }

    /**
     * 快速简洁有效,保存的是视图显示部分
     * 配置缓存，使用完毕后，记得带上清除代码！！！！！！
     *
     * @param v view
     * @return bitmap
     */
    public static Bitmap getCacheBitmap(View v) {
        // Builds the view's drawing cache and copies it with Bitmap.createBitmap, so the returned
        // bitmap stays valid after the cache is switched off. When the cache comes back null, null
        // is returned and caching is left enabled.
        Bitmap cacheBitmap = null;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap drawingCache = v.getDrawingCache();
        if (drawingCache != null) {
            cacheBitmap = Bitmap.createBitmap(drawingCache);
            v.setDrawingCacheEnabled(false);
        }
        return cacheBitmap;
    }

    /**
     * Dispatches on msg.what. Codes 1, 3, 4, 5, -2, 13 to 16, 66 and 67 are posted by this class;
     * 69 carries a String in msg.obj. Fields read here (limitBean, returnBean, zhBean) are written
     * by the posting threads just before posting.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            // Signature returned: enable and restyle the submit button, then show the freshly
            // saved signPicture/<userId>.jpg. Clearing the drawable first matters, because
            // ImageView ignores setImageURI with the Uri it already shows, so a second signature
            // would not reload without it.
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                File appDir;
                signaturename.setImageDrawable(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    appDir = new File(context.getExternalFilesDir(null).getPath() + "/signPicture");
                } else {
                    appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signPicture");
                }
                if (!appDir.isFile()) {
                    appDir.mkdir();
                }
                String fi = userId + ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(appDir, fi)));
                yiDate.setText(currentDate);
                yiDate.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                // The server sends acid as a string; it replaces activityid here, and a
                // non-numeric value would throw NumberFormatException on the main thread.
                activityid = Integer.parseInt(limitBean.getAcid());
                // The status picks the next step. Most branches open a case page for result with
                // the same case extras, and activityid 301 or 303 versus 320 selects between
                // pages, while other ids get an update prompt. Example: acid "320" with status 3
                // opens CaseZhEleSigActivity, while "301" with status 3 opens this activity again.
                int status = limitBean.getStatus();
                switch (status) {
                    case 0:

                        if (activityid == 301 || activityid == 303) {
                            intent = new Intent(context, CaseInformed2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else if (activityid == 320) {
                            intent = new Intent(context, CaseInformed3Activity.class);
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
                    case 1:
                        if (activityid == 320) {
                            intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            intent = new Intent(context, CaseAuthActivity.class);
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
                    case 2:
                        intent = new Intent(context, CaseQualificationActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 3:
                        if (activityid == 301 || activityid == 303) {
                            intent = new Intent(context, CaseZdEleSigActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            // Only this branch copies the phone, ID card, bank and hospital values
                            // from limitBean, which are the extras this page reads in
                            // initInstance.
                            intent.putExtra("phone", limitBean.getUserphone());
                            intent.putExtra("idcard", limitBean.getIdcard());
                            intent.putExtra("bankname", limitBean.getBank_name());
                            intent.putExtra("bankcard", limitBean.getBank_card());
                            intent.putExtra("hospital", limitBean.getHospital());
                            intent.putExtra("username", limitBean.getUsername());
                            startActivityForResult(intent, 0);
                        } else if (activityid == 320) {
                            intent = new Intent(context, CaseZhEleSigActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        // Status 4 ends the flow: inside the case screens it opens the info or
                        // list page by destination, with activityid as a string, and closes;
                        // otherwise it starts a withdrawal request for the current caseid.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                intent = new Intent(CaseZdEleSigActivity.this, CaseBaseInfoActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                intent = new Intent(CaseZdEleSigActivity.this, CaseListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        intent = new Intent(context, CaseWarmActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        intent.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    case 6:
                        if (activityid == 320) {
                            intent = new Intent(CaseZdEleSigActivity.this, CaseOcrBankCardActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else {
                            intent = new Intent(CaseZdEleSigActivity.this, CaseOcrBankActivity.class);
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
                    case 7:
                        // Status 7 asks for bank details in a dialog that is given the handler.
                        AddBankZhDialog bankZhDialog = new AddBankZhDialog(context, handler);
                        bankZhDialog.show();
                        break;
                    case 8:
                        intent = new Intent(context, CasePersonInfoConsentActivity.class);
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
                        break;
                }
                break;
            // Server rejected an upload: show its message and reset type, so the next submit
            // restarts from the screenshot.
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 4;
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // type 6 means the success just received is for the signature image, the second
                // and last upload.
                if (type == 6) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    type = 4;
                    try {
                        // piclist now holds the signature address, because onPicUploadSuccessFul
                        // overwrote the screenshot address; way is fixed at 1 and the single
                        // record is wrapped in a one-element array.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userid", userId);
                        jsonObject.put("token", token);
                        jsonObject.put("acid", activityid);
                        jsonObject.put("way", 1);
                        jsonObject.put("picture", piclist);
                        jsonObject.put("version", VersionManage.getVersionCode(context));
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);
                        // upLoadInfo runs the status check once the upload returns.
                        upLoadInfo(jsonArray.toString());//返回给服务器更新数据
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 截图上传成功后，再上传签名图片
                    File g_appDir;
                    // Uses the same path rule as message 1, so the file uploaded is the signature
                    // currently shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        g_appDir = new File(context.getExternalFilesDir(null).getPath() + "/signPicture");
                    } else {
                        g_appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/signPicture");
                    }
                    if (!g_appDir.isFile()) {
                        g_appDir.mkdir();
                    }
                    String g_fileName = userId + ".jpg";
                    File g_file = new File(g_appDir, g_fileName);
                    if (g_file.exists() && g_file.length() > 0) {
                        // Set before the upload starts, so the publish that follows it is handled
                        // by the type 6 branch above.
                        type = 6;
                        paths.clear();
                        paths.add(g_file.getAbsolutePath());
                        uploadPicToAliyunUtil.startUpload(paths, this);
                    } else {
                        Toast.makeText(context, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Either upload failed: dismiss the dialog, go back to the screenshot stage and report
            // the failure.
            case -2:
                if (progress != null) {
                    progress.dismiss();
                }
                type = 4;
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                break;
            case 69:
                // msg.obj must be a String; it is passed unchanged to bindBankZh.
                BindbankZh((String) msg.obj);
                break;
            case 66:
                // Status 0 from the bind runs the status check again, which posts message 3 and
                // routes once more.
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();//接口
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67:
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                // Withdrawal accepted: open the application status page for the case id carried in
                // msg.obj.
                String caseid13 = (String) msg.obj;
                intent = new Intent(context, CaseApplyStatusActivity.class);
                intent.putExtra("caseid", caseid13);
                startActivityForResult(intent, 0);
                break;
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid14 = (String) msg.obj;
                // Withdrawal status 3 reopens bank OCR with isFromTx set; request code 7 lets a
                // RESULT_OK from it close this page in onActivityResult.
                int at = msg.arg2;
                intent = new Intent(context, CaseOcrBankActivity.class);
                intent.putExtra("caseid", caseid14);
                intent.putExtra("activityid", at);
                intent.putExtra("isFromTx", true);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                startActivityForResult(intent, 7);
                break;
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                String str = (String) msg.obj;
                intent = new Intent(context, CaseTxFailActivity.class);
                // Uses TixianCaseid rather than msg.obj, which here holds the server's message.
                intent.putExtra("caseid", TixianCaseid);
                intent.putExtra("message", str);
                startActivityForResult(intent, 8);
                break;
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                int statu = msg.arg1;
                // This local activityid shadows the field, so the field keeps its value; the
                // dialog gets the raw status from arg1 and the acid from arg2.
                int activityid = msg.arg2;
                MaterialLoseDialog loseDialog = new MaterialLoseDialog(context, handler, statu, activityid);
                loseDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 传数据给服务器
     */
    private void upLoadInfo(final String data) {
        // Runs on a new thread. getStatusInfo is called whatever upLoadData returns, and it starts
        // a further thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection.upLoadData(userId, token, data);
                getStatusInfo();
            }
        }).start();
    }

    /**
     * Sends the withdrawal request on a new thread and turns the reply status into a message: 0
     * posts 13, 3 posts 14, 4 posts 15 with the server message, and any other status posts 16 with
     * the status in arg1. acid goes in arg2 in every case, and caseid goes in obj for 13 and 14.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean statusBean = Conn.Tixian(userId, token, caseid, acid + "");
                TixianCaseid = caseid;
                if (statusBean.getStatus() == 0) {
                    Message message = new Message();
                    message.what = 13;
                    message.arg2 = acid;
                    message.obj = caseid;
                    handler.sendMessage(message);
                } else if (statusBean.getStatus() == 3) {
                    Message message = new Message();
                    message.what = 14;
                    message.arg2 = acid;
                    message.obj = caseid;
                    handler.sendMessage(message);
                } else if (statusBean.getStatus() == 4) {
                    Message message = new Message();
                    message.what = 15;
                    message.arg2 = acid;
                    message.obj = statusBean.getMsg();
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 16;
                    message.arg2 = acid;
                    message.arg1 = statusBean.getStatus();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * zhBean is assigned before message 66 is posted, because message 66 reads it on the main
     * thread; a null reply posts 67 instead, which is shown as a network error.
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
     * Asks the server which step the case has reached for activityid and datatype. A null reply
     * posts nothing, so the page stays as it is, with no message.
     */
    private void getStatusInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断gid流程点是不是最新在进行中的点
                limitBean = Conn.checkPermission(context, userId, token, activityid + "", datatype);
                if (limitBean != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * 阿里云图片上传完成的回调接口
     *
     * @param result
     */
    @Override
    public void onPicUploadSuccessFul(List<String> result) {
        // Only the first key is kept. With an empty result piclist keeps its previous value and
        // doPublish still runs. Example: keys ["a.jpg"] give piclist equal to alyhead followed by
        // a.jpg.
        if (result.size() > 0) {
            piclist = alyhead + result.get(0);//只有一张图片
        }
        doPublish();
    }

    /**
     * Posts -2, so the failure is handled through processHandlerMessage.
     */
    @Override
    public void onPicUploadFail() {
        handler.sendEmptyMessage(-2);
    }

    /**
     * Records the uploaded picture with Conn.upDataPic, passing the current type: 4 for the
     * screenshot or 6 for the signature. Status 0 posts 5, which advances the chain, and any other
     * status posts 4.
     */
    private void doPublish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("haha", "piclist::" + new Gson().toJson(piclist));
                returnBean = Conn.upDataPic(userId, token, piclist, type, activityid + "");

                if (returnBean.getStatus() == 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Acts only on RESULT_OK. Requests 0, 7 and 8 are the follow-up pages, and when one of them
     * succeeds this page also closes. Outside the case screens the caseid is read from the
     * returned Intent, so those pages must return data. Request 1 is the signature pad.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                    case 7:
                    case 8:
                        if (isCaseAcFrg) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String case_id = data.getStringExtra("caseid");
                            Intent intent = new Intent();
                            intent.putExtra("caseid", case_id);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case 1:
                        handler.sendEmptyMessage(1);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Only llBack, clickArea and tvOffer get listeners, each routed to onViewClicked and each
     * null-checked; the other views are used later without checks.
     */
    private void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        signaturename = (ImageView) findViewById(R.id.signaturename);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvZhm = (TextView) findViewById(R.id.tv_zhm);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        img1 = (ImageView) findViewById(R.id.img1);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        img = (ImageView) findViewById(R.id.img);
        tvKhh = (TextView) findViewById(R.id.tv_khh);
        tvHospital = (TextView) findViewById(R.id.tv_hospital);
        tvYhk = (TextView) findViewById(R.id.tv_yhk);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        yiDate = (TextView) findViewById(R.id.yi_date);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);

    }
}
