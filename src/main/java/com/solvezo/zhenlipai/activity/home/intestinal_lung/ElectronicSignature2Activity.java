/*
 * Runs the electronic-signature step of a multistep flow. The user draws a signature in
 * SignaturActivity, and the returned image is placed on the agreement. Submitting captures the
 * agreement area as an image, uploads it, and sends its address and a JSON record to the server.
 * The Connection and Conn calls run on background threads and report back through handler with
 * "what" codes. processHandlerMessage turns those codes into UI updates or navigation, and the
 * server's status check picks the next screen. Fields such as activityid, bean and acBean are
 * written on worker threads and read on the main thread only after their message arrives.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.SignaturActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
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

/**
 * Implements the upload listener so the captured agreement image reports back through
 * onPicUploadSuccessFul or onPicUploadFail.
 */
public class ElectronicSignature2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView jiaDate;
    ImageView img;
    TextView tvOffer;
    TextView yiDate;
    LinearLayout clickArea;
    FrameLayout frameScreen;
    ImageView signaturename;
    TextView tvYiName;
    /**
     * When true, the final status opens a case screen and returned results just finish with
     * RESULT_OK. When false, the withdrawal request runs instead, and results carry a caseid back.
     */
    private boolean isCaseAcFrg;
    /**
     * Is -1 when the intent has no value. It is replaced by the acid from the batch lookup
     * (message 33) and from the permission check (message 3), and is sent with every server call.
     */
    private int activityid;
    /**
     * At the final status, 1 opens the patient information screen and any other value opens the
     * case list.
     */
    private int destination;
    private int stageNumber;
    private User user;
    /**
     * Sent as "way" in the info JSON after a successful publish.
     */
    private int waytype = 1;
    private int gid;
    private String gname;
    private boolean isFromTx = false;
    private String caseid = "";
    private boolean isBatch;
    /**
     * Formatted once in initInstance and shown on both date labels.
     */
    private String currentDate = "";
    private DefineProgressDialog progress;
    /**
     * Stays empty until an upload succeeds, then holds alyhead joined with the first returned key.
     */
    private String piclist = "";
    /**
     * File paths handed to the upload utility; each submit appends the signUpload capture path.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private UserBusiness userBusiness;
    /**
     * Prefix joined with the first uploaded key to form the picture address sent by doPublish and
     * in the info JSON.
     */
    private final String alyhead = "https://img.example/";
    /**
     * Written by getStatusInfoAcid's thread; message 33 reads it on the main thread.
     */
    private StatuBean acBean;
    /**
     * Written by getStatusInfo's thread before message 3 is sent, so case 3 always sees a non-null
     * value.
     */
    private MaterialProgress bean;
    /**
     * Worker threads post "what" codes here, and processHandlerMessage handles each code on the
     * main thread.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature);
        // Views must be bound before initWidget, which writes into them.
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to defaults: waytype 1, gid 0, activityid -1, destination 1,
        // stageNumber -1.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        // getStringExtra gives null when the key is absent, so caseid can become null despite its
        // "" initializer.
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        stageNumber = getIntent().getIntExtra("stageNumber", -1);
        progress = new DefineProgressDialog(context);
        // The dialog can be closed with back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        //获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        currentDate = sdf.format(new Date(System.currentTimeMillis()));
        userBusiness = UserBusinessImpl.getInstance(context);
        // If the lookup throws, user stays null and initWidget skips the name.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only batch mode fetches status on entry; its result updates activityid through message
        // 33.
        if (isBatch) {
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays unclickable until a signature comes back and message 1 enables it.
        tvOffer.setClickable(false);
        img.setImageResource(R.drawable.akd_one_thou);
        if (user != null) {
            tvYiName.setText(user.getFullName());
        }
        jiaDate.setText(currentDate);
        yiDate.setText(currentDate);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.click_area:
                // Request code 1; a RESULT_OK from it becomes message 1, which shows the
                // signature.
                startActivityForResult(new Intent(this, SignaturActivity.class), 1);
                break;
            case R.id.tv_offer:
                try {
                    // Captures frameScreen, the agreement with the signature on it, into
                    // signUpload/<userId>.jpg; a false result or an IOException shows the failure
                    // toast.
                    boolean isScreen = screenShots(context, userId + "", frameScreen);
                    if (isScreen) {
                        progress.setMessage("上传中...");
                        progress.show();
                        // Built the same way as in screenShots, including the isQplus choice of
                        // directory, so the uploaded path is the file just written.
                        String pathdir = (ConverterUtils.isQplus() ?
                                FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "")
                                        .getAbsolutePath() :
                                FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "")
                                        .getAbsolutePath()) + File.separator + userId + ".jpg";
                        paths.add(pathdir);
                        // The progress dialog stays up until message 4 or 5 dismisses it.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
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
     * Renders the view into a bitmap, encodes it, and writes it under signUpload in the directory
     * chosen by ConverterUtils.isQplus(). Returns false when no bitmap or bytes are produced and
     * true after the write; file errors reach the caller as IOException.
     */
    public static boolean screenShots(Context context, String userId, View view) throws IOException {
        Bitmap bitmap = captureView(view);
        if (bitmap == null) {
            return false;
        } else {
            String pngName = userId + ".jpg";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            if (b == null) {
                return false;
            } else {
                String pictureName =
                        (ConverterUtils.isQplus() ?
                                FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "")
                                        .getAbsolutePath() :
                                FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "")
                                        .getAbsolutePath()) + File.separator + pngName;
                File f = new File(pictureName);
                // Any earlier capture for the same user is removed before the new bytes are
                // written.
                if (f.exists()) {
                    System.gc();
                    f.delete();
                }
                FileOutputStream fos = new FileOutputStream(f);
                // The finally block closes the stream even when write throws; the exception still
                // propagates to onViewClicked.
                try {
                    fos.write(b);
                } finally {
                    fos.close();
                }
                return true;
            }
        }
    }

    /**
     * 获取（截图）当前view内容
     */
    public static Bitmap captureView(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Captures through the drawing cache instead of a canvas. The cache bitmap belongs to the
     * view, so it is copied before caching is turned off. Returns null when no cache was produced.
     */
    public static Bitmap getCacheBitmap(View targetView) {
        targetView.setDrawingCacheEnabled(true);
        targetView.buildDrawingCache(true);
        Bitmap bitmap = null;
        Bitmap drawingCache = targetView.getDrawingCache();
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            targetView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes 1, 3, 4, 5, 13, 14, 15, 16 and 33 are handled; any other code is ignored.
        switch (msg.what) {
            case 1://签名图片获取成功
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable first makes setImageURI decode the file again, even though
                // the URI is the same each time.
                signaturename.setImageDrawable(null);
                // Reads from sign/, where the signing screen's image is expected, not from
                // signUpload/, where the submitted capture goes.
                String pictureName =
                        (ConverterUtils.isQplus() ?
                                FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "")
                                        .getAbsolutePath() :
                                FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "")
                                        .getAbsolutePath()) + File.separator + userId + ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(pictureName)));
                break;
            // Reached only after doPublish gets code 0.
            case 5://电子签名上传成功
                if (progress != null) {
                    progress.dismiss();
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("userid", userId);
                    object.put("token", token);
                    object.put("acid", activityid);
                    object.put("way", waytype);
                    object.put("picture", piclist);
                    object.put("version", VersionManage.getVersionCode(context));
                    // The server call takes an array, so the single record is wrapped in a
                    // one-element JSONArray.
                    JSONArray info = new JSONArray();
                    info.put(object);
                    upLoadInfo(info.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // upLoadInfo starts the status check once the info upload has finished.
                break;
            case 4://提交失败
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Sent by getStatusInfo after the post-publish permission check.
            case 3://权限状态查询结果
                // The server's acid replaces activityid so the next screen and Tixian use it.
                activityid = Integer.parseInt(bean.getAcid());
                // Status 1 opens identity checking, 2 opens qualification proof, 3 handles signing
                // again, and 4 completes the flow. Any other value leaves this screen as it is.
                switch (bean.getStatus()) {
                    case 1://实名认证
                        Intent intent2 = new Intent(context,
                                Authentication2Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isBatch", isBatch);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination", destination);
                        intent2.putExtra("stageNumber", stageNumber);
                        // Request code 0; a RESULT_OK from it finishes this screen in
                        // onActivityResult.
                        startActivityForResult(intent2, 0);
                        break;
                    case 2://资质证明
                        Intent intent = new Intent(context,
                                QualificationProof2Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    case 3://电子签名
                        // Way 1 opens a fresh signing screen; any other way means signing is
                        // finished, so this screen returns RESULT_OK.
                        if (bean.getWay() == 1) {
                            Intent intent3 = new Intent(context,
                                    ElectronicSignature2Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid", caseid);
                            intent3.putExtra("destination", destination);
                            intent3.putExtra("stageNumber", stageNumber);
                            startActivityForResult(intent3, 0);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // Every step is complete: case flows go straight to a case screen, and other
                    // flows request the withdrawal.
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent1 = new Intent(this,
                                        PatientInformationActivity.class);
                                // activityid goes to this screen as a String, not as the int used
                                // for the other screens.
                                intent1.putExtra("activityid", "" + activityid);
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent1 = new Intent(this,
                                        MyCaseListActivity.class);
                                intent1.putExtra("activityid", "" + activityid);
                                startActivity(intent1);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }

                        break;
                }
                break;
            // Request code 8 finishes this screen once the success screen returns RESULT_OK.
            case 13://提现申请成功
                Intent intent12 = new Intent(context,
                        ApplySuccess2Activity.class);
                intent12.putExtra("caseid", caseid);
                startActivityForResult(intent12, 8);
                break;
            case 14://绑定银行卡
                // Tixian puts caseid in obj and the activity id in arg2.
                String caseids = (String) msg.obj;
                int acid1 = msg.arg2;
                Intent intent14 = new Intent(context,
                        BindBankCard2Activity.class);
                intent14.putExtra("caseid", caseids);
                intent14.putExtra("activityid", acid1);
                intent14.putExtra("stageNumber", stageNumber + "");
                // stageNumber is passed as a String; request code 7 is handled like 0 and 8 when
                // it returns.
                startActivityForResult(intent14, 7);
                break;
            case 15://已完结
                // For status 4, obj holds the server's message text.
                String mess = (String) msg.obj;
                Intent intent15 = new Intent(context,
                        ApplyFailActivity.class);
                intent15.putExtra("message", mess);
                startActivityForResult(intent15, 8);
                break;
            case 16://物料未完成
                // arg1 carries the raw withdrawal status, and arg2 carries the activity id.
                int state = msg.arg1;
                int stagenumber = msg.arg2;
                new MaterialLoseDialog(context, handler, state, stagenumber).show();
                break;
            case 33:
                // Only the id is taken from the entry-time lookup; the rest of acBean is not read
                // here.
                activityid = acBean.getAcid();
                break;
        }
    }

    private void upLoadInfo(final String msg) {
        // The info upload and the status check run in order on one worker, so the check starts
        // only after the upload call returns; getStatusInfo then starts a thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection.upLoadData(userId, token, msg);
                getStatusInfo();
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the check returns null, no message is sent and the screen stays as it is,
                // with the progress dialog already dismissed.
                bean = Conn.checkPermission(userId, token, activityid + "");
                if (bean != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    //获取物料信息  进来先判断物料接口
    private void getStatusInfoAcid() {
        // Uses the batch flag and caseid to read status on entry; a null result sends nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                acBean = Connection.getStatusInfo(userId, token,
                        activityid + "", caseid, isBatch);
                if (acBean != null) {
                    handler.sendEmptyMessage(33);
                }
            }
        }).start();
    }

    /**
     * Sends the withdrawal request and maps its status to a message. Status 0 gives 13, 3 gives
     * 14, and 4 gives 15 with the server text. Any other status gives 16; for example, status 2
     * gives 16 with arg1 = 2.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean bean = Conn.Tixian(userId, token, caseid, acid + "",
                        stageNumber + "");
                if (bean.getStatus() == 0) {
                    Message msg0 = new Message();
                    msg0.what = 13;
                    msg0.arg2 = acid;
                    msg0.obj = caseid;
                    handler.sendMessage(msg0);
                } else if (bean.getStatus() == 3) {//绑定银行卡
                    Message msg3 = new Message();
                    msg3.what = 14;
                    msg3.arg2 = acid;
                    msg3.obj = caseid;
                    handler.sendMessage(msg3);
                } else if (bean.getStatus() == 4) {//已完结
                    Message msg4 = new Message();
                    msg4.what = 15;
                    msg4.arg2 = acid;
                    msg4.obj = bean.getMsg();
                    handler.sendMessage(msg4);
                } else {//物料未完成
                    Message msg5 = new Message();
                    msg5.what = 16;
                    msg5.arg2 = acid;
                    msg5.arg1 = bean.getStatus();
                    handler.sendMessage(msg5);
                }
            }
        }).start();
    }

    //阿里云批量图片上传成功回调
    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        // Only the first key is used. An empty list keeps piclist at its previous value, and
        // publishing still proceeds.
        if (list.size() > 0) {
            piclist = alyhead + list.get(0);
        }
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Becomes message 4, which dismisses the progress dialog and shows the network toast.
        handler.sendEmptyMessage(4);
    }

    //对服务器进行请求发布
    private void doPublish() {
        // Sends piclist with type 4 and the current activityid; only code 0 counts as success, and
        // any other code becomes message 4.
        new Thread(() -> {
            int code = Connection.upDataPic(userId, token, piclist, 4, activityid + "");
            if (code == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    handler.sendEmptyMessage(1);
                    break;
                case 7:
                case 8:
                case 0:
                    // Case flows end with RESULT_OK and no data. Other flows pass a caseid back to
                    // the caller.
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The child's caseid wins when data is present. For example, a withdrawal
                        // screen returning caseid "12" reports "12"; with no data, this screen's
                        // own caseid is used.
                        String caseid = data != null ? data.getStringExtra("caseid") : this.caseid;
                        Intent intent4 = new Intent();
                        intent4.putExtra("caseid", caseid);
                        setResult(RESULT_OK, intent4);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Finds each view and attaches onViewClicked to submit, back and the signing area only when
     * that view exists in the layout.
     */
    private void _initViews_gen() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        jiaDate = (TextView) findViewById(R.id.jia_date);
        img = (ImageView) findViewById(R.id.img);
        tvYiName = (TextView) findViewById(R.id.tv_yiName);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        yiDate = (TextView) findViewById(R.id.yi_date);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        signaturename = (ImageView) findViewById(R.id.signaturename);
    }
}
