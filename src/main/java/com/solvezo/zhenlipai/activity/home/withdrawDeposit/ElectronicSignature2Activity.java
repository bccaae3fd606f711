/*
 * Shows an agreement page for signing, collects a handwritten signature, and submits a snapshot of
 * the signed page before moving the user to the next step. initInstance reads the intent extras,
 * and initWidget fills the page with the user's name, today's date and, for way types 3 and 4, the
 * two agreement images. The submit button only becomes active after SignaturActivity returns.
 * Submitting renders the page to a file and uploads it, then reports the picture to the server. A
 * status fetch then picks the next screen or the withdrawal request. Worker threads write shared
 * fields such as bean, acBean, piclist and activityid, and signal the UI through numbered handler
 * messages that processHandlerMessage handles.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the upload listener so that the utility started in onViewClicked can call back
 * onPicUploadSuccessFul or onPicUploadFail.
 */
public class ElectronicSignature2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    RelativeLayout relTitle;
    TextView tvOffer;
    LinearLayout llBack;
    FrameLayout frameScreen;
    ImageView img1;
    LinearLayout llScreen;
    ImageView img;
    TextView yiDate;
    LinearLayout clickArea;
    ImageView signaturename;
    TextView tvName;
    TextView jiaDate;
    FrameLayout frameScreen1;
    /**
     * Defaults to 1 when the extra is absent. Values 3 and 4 choose the agreement images in
     * initWidget, and the value is also sent as "way" in the record built by message 5.
     */
    private int waytype = 1;
    /**
     * Written by the worker thread in getStatusInfo and read only when message 3 is handled, which
     * is sent only after a non-null assignment.
     */
    private StatuBean bean;
    /**
     * Written by getStatusInfoAcid in batch mode. Message 33 reads it only to copy its acid into
     * activityid.
     */
    private StatuBean acBean;
    private int gid;
    private String gname;
    private boolean isCaseAcFrg;
    /**
     * Starts as -1 when the extra is missing. Messages 3 and 33 overwrite it with the server's
     * acid, so later uploads and routing use the server value.
     */
    private int activityid;
    private boolean isBatch;
    private boolean isFromTx = false;
    /**
     * The empty default is replaced in initInstance by getStringExtra, which yields null when the
     * caller passed no "caseid".
     */
    private String caseid = "";
    private UserBusiness userBusiness;
    private User user;
    /**
     * Formatted once in initInstance and shown in both date fields, so both parties' dates on the
     * captured page always match.
     */
    private String currentDate = "";
    /**
     * Holds the full picture address built from the first uploaded path. It stays empty until an
     * upload succeeds, and it is sent both to upDataPic and in the JSON record.
     */
    private String piclist = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature2);
        // Views must be bound before initWidget writes to them, and initInstance must run first
        // because initWidget reads user and currentDate.
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();
        waytype = intent.getIntExtra("waytype", 1);
        isCaseAcFrg = intent.getBooleanExtra("isCaseAcFrg", false);
        gid = intent.getIntExtra("gid", 0);
        activityid = intent.getIntExtra("activityid", -1);
        isBatch = intent.getBooleanExtra("isBatch", false);
        isFromTx = intent.getBooleanExtra("isFromTx", false);
        caseid = intent.getStringExtra("caseid");
        gname = intent.getStringExtra("gname");

        // Created here, shown when submitting, and dismissed by message 4 or 5, whichever the
        // upload outcome sends.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // Uses the device clock and default time zone; a clock at the 5th of March 2024 would give
        // the year, month and day as 2024, 03 and 05 around the literal separators.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        userBusiness = UserBusinessImpl.getInstance(context);
        // A lookup failure is only logged, which leaves user null, so initWidget then leaves the
        // name field as the layout defines it.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In batch mode the acid is fetched in the background. Message 33 later replaces
        // activityid, and nothing is done if the response is null.
        if (isBatch) {
            getStatusInfoAcid();
        }

    }



    @Override
    protected void initWidget() {
        super.initWidget();
        // Kept unclickable until message 1 confirms a signature was drawn, so the page cannot be
        // submitted without one.
        tvOffer.setClickable(false);
        // Any way type other than 3 or 4 keeps whatever images the layout declares.
        if (waytype == 3) {
            img1.setImageResource(R.drawable.icon_dzxy_eighty_first);
            img.setImageResource(R.drawable.icon_dzxy_eighty_second);
        } else if (waytype == 4) {
            img1.setImageResource(R.drawable.icon_dzxy_forty_first);
            img.setImageResource(R.drawable.icon_dzxy_forty_second);
        }
        if (user != null) {
            tvName.setText(user.getFullName());
        }
        jiaDate.setText(currentDate);
        yiDate.setText(currentDate);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urlList) {
        // Only the first returned path is used, joined to the alyhead prefix. With an empty list
        // piclist keeps its previous value, and doPublish still runs.
        if (urlList.size() > 0) piclist = alyhead + urlList.get(0);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Routed through the handler so that dismissing the dialog and showing the failure toast
        // run on the handler's thread rather than the upload callback's thread.
        handler.sendEmptyMessage(4);
    }

    private void doPublish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("haha", "piclist::" + new Gson().toJson(piclist));
                // Network call made off the UI thread. A result of 0 sends message 5, which is
                // treated as success, and any other value sends message 4, the same failure path
                // as a failed upload.
                int result = Connection.upDataPic(userId, token, piclist, 4, "" + activityid);
                if (result == 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(4);
                }

            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens, including backing out of SignaturActivity, leave this
        // page unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 0 is the next-step screen started by message 3, 7 is bank-card binding and 8
            // is the apply result. Finishing with RESULT_OK here passes success back to whoever
            // started this screen, so the chain of screens closes in turn.
            case 0:
            case 7:
            case 8:
                setResult(RESULT_OK);
                finish();
                break;
            // Request 1 is SignaturActivity. Message 1 enables submit and loads the stored
            // signature image.
            case 1:
                handler.sendEmptyMessage(1);
                break;
        }
    }
    private DefineProgressDialog progress;
    /**
     * Passed to the upload utility as its list of files. Each submit appends the snapshot path,
     * and nothing in this class removes entries.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Prefix joined with the relative path reported by the upload to form piclist.
     */
    private final String alyhead = "https://community-img.meditool.cn/";

    /**
     * Worker threads send message codes here, and processHandlerMessage carries out each code's
     * work.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Codes: 1 means a signature was returned, 4 a failed submission, 5 a successful one, 3 a
     * status to route on, 33 a batch acid, and 13 to 16 the withdrawal outcomes that Tixian sends.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable also resets the ImageView's stored URI. Without this,
                // setImageURI would skip reloading, because the signature file path is the same
                // every time.
                signaturename.setImageDrawable(null);
                String rootPath = "";
                // The root directory depends on ConverterUtils.isQplus. For a user id of 42 the
                // image read is ZhenLiPai/sign/42.jpg under that root.
                if (ConverterUtils.isQplus()) {
                    rootPath = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath();//cdir
                } else {
                    rootPath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath();//cache_dir
                }
                String respath = rootPath + File.separator + userId + ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(respath)));
                break;
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                try {
                    // Builds a one-element JSON array describing the submitted picture, including
                    // the app version code. upLoadInfo sends it in the background and ignores the
                    // reply.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", userId);
                    jsonObject.put("token", token);
                    jsonObject.put("acid", activityid);
                    jsonObject.put("way", waytype);
                    jsonObject.put("picture", piclist);
                    jsonObject.put("version", VersionManage.getVersionCode(context));

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);

                    upLoadInfo(jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even if building the JSON failed, so the user is still routed on by message
                // 3.
                getStatusInfo();
                break;
            case 3:
                StatuBean statuBean = bean;
                // The server acid replaces the local one before it is forwarded to whichever
                // screen comes next.
                activityid = statuBean.getAcid();
                int status = statuBean.getStatus();
                // Status 0 opens informed consent, 1 authentication, 2 qualification proof, 3 a
                // signature screen and 4 the final step. Each screen receives the same extras and
                // is started with request code 0, so onActivityResult finishes this page when that
                // screen returns OK. Other status values do nothing.
                switch (status) {
                    case 0:
                        Intent informedIntent = new Intent(context, InformedConsentActivity.class);
                        informedIntent.putExtra("waytype", bean.getWay());
                        informedIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        informedIntent.putExtra("gid", gid);
                        informedIntent.putExtra("gname", gname);
                        informedIntent.putExtra("activityid", activityid);
                        informedIntent.putExtra("isBatch", isBatch);
                        informedIntent.putExtra("isFromTx", isFromTx);
                        informedIntent.putExtra("caseid", caseid);
                        startActivityForResult(informedIntent, 0);
                        break;
                    case 1:
                        Intent authenIntent = new Intent(context, AuthenticationActivity.class);
                        authenIntent.putExtra("waytype", bean.getWay());
                        authenIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        authenIntent.putExtra("gid", gid);
                        authenIntent.putExtra("gname", gname);
                        authenIntent.putExtra("activityid", activityid);
                        authenIntent.putExtra("isBatch", isBatch);
                        authenIntent.putExtra("isFromTx", isFromTx);
                        authenIntent.putExtra("caseid", caseid);
                        startActivityForResult(authenIntent, 0);
                        break;
                    case 2:
                        Intent qualificationIntent = new Intent(context, QualificationProofActivity.class);
                        qualificationIntent.putExtra("waytype", bean.getWay());
                        qualificationIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        qualificationIntent.putExtra("gid", gid);
                        qualificationIntent.putExtra("gname", gname);
                        qualificationIntent.putExtra("activityid", activityid);
                        qualificationIntent.putExtra("isBatch", isBatch);
                        qualificationIntent.putExtra("isFromTx", isFromTx);
                        qualificationIntent.putExtra("caseid", caseid);
                        startActivityForResult(qualificationIntent, 0);
                        break;
                    case 3:
                        // Way 3 or 4 reopens this class, 1 or 2 opens ElectronicSignatureActivity,
                        // and 5 and 6 open their own classes. Any other way ends this screen with
                        // RESULT_OK.
                        if (bean.getWay() == 3 || bean.getWay() == 4) {
                            Intent signatureIntent = new Intent(context, ElectronicSignature2Activity.class);
                            signatureIntent.putExtra("waytype", bean.getWay());
                            signatureIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            signatureIntent.putExtra("gid", gid);
                            signatureIntent.putExtra("gname", gname);
                            signatureIntent.putExtra("activityid", activityid);
                            signatureIntent.putExtra("isBatch", isBatch);
                            signatureIntent.putExtra("isFromTx", isFromTx);
                            signatureIntent.putExtra("caseid", caseid);
                            startActivityForResult(signatureIntent, 0);
                        } else if (bean.getWay() == 1 || bean.getWay() == 2) {
                            Intent signatureIntent = new Intent(context, ElectronicSignatureActivity.class);
                            signatureIntent.putExtra("waytype", bean.getWay());
                            signatureIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            signatureIntent.putExtra("gid", gid);
                            signatureIntent.putExtra("gname", gname);
                            signatureIntent.putExtra("activityid", activityid);
                            signatureIntent.putExtra("isBatch", isBatch);
                            signatureIntent.putExtra("isFromTx", isFromTx);
                            signatureIntent.putExtra("caseid", caseid);
                            startActivityForResult(signatureIntent, 0);
                        } else if (bean.getWay() == 5) {
                            Intent signatureIntent = new Intent(context, ElectronicSignature3Activity.class);
                            signatureIntent.putExtra("waytype", bean.getWay());
                            signatureIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            signatureIntent.putExtra("gid", gid);
                            signatureIntent.putExtra("gname", gname);
                            signatureIntent.putExtra("activityid", activityid);
                            signatureIntent.putExtra("isBatch", isBatch);
                            signatureIntent.putExtra("isFromTx", isFromTx);
                            signatureIntent.putExtra("caseid", caseid);
                            startActivityForResult(signatureIntent, 0);
                        } else if (bean.getWay() == 6) {
                            Intent signatureIntent = new Intent(context, ElectronicSignature4Activity.class);
                            signatureIntent.putExtra("waytype", bean.getWay());
                            signatureIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            signatureIntent.putExtra("gid", gid);
                            signatureIntent.putExtra("gname", gname);
                            signatureIntent.putExtra("activityid", activityid);
                            signatureIntent.putExtra("isBatch", isBatch);
                            signatureIntent.putExtra("isFromTx", isFromTx);
                            signatureIntent.putExtra("caseid", caseid);
                            startActivityForResult(signatureIntent, 0);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 4:
                        // When the page was opened from the case screen, control goes to the
                        // "/case/book/main" component carrying the group and activity extras, and
                        // this screen closes. Otherwise the withdrawal is requested for the case.
                        if (isCaseAcFrg) {//改变状态，回跳到病例报名页
                            Intent intentUndone = new Intent();
                            intentUndone.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intentUndone.putExtra("gid", gid);
                            intentUndone.putExtra("gname", gname);
                            intentUndone.putExtra("activityid", activityid);
                            FeatureRouter.getInstance().startFeatureComponent(ElectronicSignature2Activity.this, "/case/book/main", intentUndone.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                }
                break;
            case 33:
                // In batch mode this only updates activityid, so a later submit uses the acid the
                // server reported.
                StatuBean acBeantemp = acBean;
                activityid = acBeantemp.getAcid();
                break;
            case 13:
                Intent mIntent13 = new Intent(context, ApplySuccessActivity.class);
                // Request code 8 makes this screen finish once the result screen returns OK.
                startActivityForResult(mIntent13, 8);
                break;
            case 14: {
                // The case id travels in msg.obj and the acid in arg2, both set by Tixian.
                String caseid = (String) msg.obj;
                Intent mIntent14 = new Intent(context, BindBankCardActivity.class);
                mIntent14.putExtra("caseid", caseid);
                mIntent14.putExtra("activityid", msg.arg2);
                startActivityForResult(mIntent14, 7);
                break;
            }
            case 15: {
                // The server's message text from TxBean is shown on the failure screen, which also
                // returns with request code 8.
                String message = (String) msg.obj;
                Intent mIntent15 = new Intent(context, ApplyFailActivity.class);
                mIntent15.putExtra("message", message);
                startActivityForResult(mIntent15, 8);
                break;
            }
            case 16: {
                // The status is passed in arg1 and the acid in arg2. The dialog also receives the
                // handler.
                int status1 = msg.arg1;
                int acid2 = msg.arg2;
                new MaterialLoseDialog(context, handler, status1, acid2).show();
                break;
            }
        }
    }

    /**
     * Same query as getStatusInfo, but it only refreshes activityid through message 33. A null
     * response leaves everything unchanged.
     */
    private void getStatusInfoAcid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                acBean = Connection.getStatusInfo(userId, token, "" + activityid, caseid, isBatch);
                if (acBean != null) {
                    handler.sendEmptyMessage(33);
                }
            }
        }).start();
    }

    /**
     * Shared by the submit path. A null response sends nothing, so the user stays on this page
     * after the success toast.
     */
    private void getStatusInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bean = Connection.getStatusInfo(userId, token, "" + activityid, caseid, isBatch);
                if (bean != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Fire-and-forget upload of the JSON record. Its return value is not checked.
     */
    private void upLoadInfo(final String infoArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection.upLoadData(userId, token, infoArray);
            }
        }).start();
    }

    /**
     * Maps the TxBean status to a message: 0 sends 13, 3 sends 14, 4 sends 15 and anything else
     * sends 16, which also carries the status in arg1. Every branch puts acid in arg2.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean bean1 = Connection.Tixian(userId, token, caseid);
                if (bean1.getStatus() == 0) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.arg2 = acid;
                    msg.obj = caseid;
                    handler.sendMessage(msg);
                } else if (bean1.getStatus() == 3) {//绑定银行卡
                    Message msg = new Message();
                    msg.what = 14;
                    msg.arg2 = acid;
                    msg.obj = caseid;
                    handler.sendMessage(msg);
                } else if (bean1.getStatus() == 4) {
                    Message msg = new Message();
                    msg.what = 15;
                    msg.arg2 = acid;
                    msg.obj = bean1.getMsg();
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 16;
                    msg.arg2 = acid;
                    msg.arg1 = bean1.getStatus();
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Handles the three views that _initViews_gen wires up: back closes the page, the signing area
     * opens SignaturActivity, and submit captures and uploads the page.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.click_area) {
            // Request code 1 brings control back through onActivityResult to message 1.
            startActivityForResult(new Intent(this, SignaturActivity.class), 1);
        } else if (id == R.id.tv_offer) {
            try {
                LinearLayout viewScreen = llScreen;
                // The captured view holds the agreement images, the name, both dates and the
                // signature. The snapshot is named after the user id, so each submit overwrites
                // the same file.
                if (screenShots(context, userId + "", viewScreen)) {
                    progress.setMessage("提交中...");
                    progress.show();

                    // This directory choice must match the one in screenShots so the upload reads
                    // the file that was just written.
                    String path = "";
                    if (ConverterUtils.isQplus()) {
                        path = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();//cdir
                    } else {
                        path = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();//cache_dir
                    }
                    String respath = path + File.separator + userId + ".jpg";
                    paths.add(respath);
                    // The application context is passed to getInstance, and this activity receives
                    // the success or failure callback.
                    UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Renders the view to a bitmap and encodes it as PNG at quality 100 into memory. It deletes
     * any existing file at the target path and writes the bytes there. It returns false only if
     * the bitmap or byte array is null, and write errors are thrown to the caller, which shows the
     * save-failed toast.
     */
    public static boolean screenShots(Context context, String userId, View view) throws IOException {
        Bitmap bitmap = captureView(view);

        if (bitmap != null) {
            String imgFileName = userId + ".jpg";

            byte[] imageByte = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imageByte = baos.toByteArray();

            if (imageByte != null) {
                String path = "";
                if (ConverterUtils.isQplus()) {
                    path = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();//cdir
                } else {
                    path = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();//cache_dir
                }

                String filePath = path + File.separator + imgFileName;
                File imageFile = new File(filePath);
                if (imageFile.exists()) {
                    System.gc();
                    imageFile.delete();
                }

                // The finally block closes the stream even when write throws, and the exception
                // still reaches the caller.
                OutputStream fos = new FileOutputStream(imageFile);
                try {
                    fos.write(imageByte);
                } finally {
                    fos.close();
                }
                return true;
            }
        }

        return false;
    }


    /**
     * Allocates a bitmap at the view's current size and draws the view into it.
     * Bitmap.createBitmap throws IllegalArgumentException if the view has not been laid out and
     * reports zero width or height, so this method never returns null.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Uses the view's drawing cache instead of drawing manually. The cached bitmap is copied
     * before the cache is disabled, so the returned bitmap stays valid after the cache is
     * released. It returns null if no cache could be built.
     */
    public static Bitmap getCacheBitmap(View v) {
        Bitmap bitmap = null;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        bitmap = v.getDrawingCache();
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
            v.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Looks up each view by id and attaches onViewClicked to the back, signing-area and submit
     * views. The null checks mean a layout without one of those ids gets no listener for it rather
     * than a crash here.
     */
    private void _initViews_gen() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        img1 = (ImageView) findViewById(R.id.img1);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        img = (ImageView) findViewById(R.id.img);
        yiDate = (TextView) findViewById(R.id.yi_date);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        signaturename = (ImageView) findViewById(R.id.signaturename);
        tvName = (TextView) findViewById(R.id.tv_name);
        jiaDate = (TextView) findViewById(R.id.jia_date);
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
    }

}
