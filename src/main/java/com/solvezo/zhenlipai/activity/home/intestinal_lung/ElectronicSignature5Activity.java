/*
 * Lets the applicant sign, uploads a snapshot of the signed area, submits it, and then opens the
 * next step of the application based on the status the server reports. Tapping the click area
 * opens SignaturActivity. When it returns OK, message 1 shows the saved signature and enables
 * tvOffer. Tapping tvOffer writes frameScreen to a file and uploads it. On success, doPublish,
 * upLoadInfo and getStatusInfo run in turn on worker threads, and each posts its result to handler
 * for processHandlerMessage. Message 3 opens the screen for the reported status or asks for a
 * withdrawal through Tixian, whose outcome comes back as messages 13 to 16.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent2Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.SignRemind2Dialog;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 肠肺电子签名界面
public class ElectronicSignature5Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Loaded once in initInstance; it stays null when the lookup throws.
     */
    private User user;
    private UserBusiness userBusiness;
    /**
     * Read from the intent, so it is null when the caller sent no caseid; it is handed back to the
     * caller in the result intent when isCaseAcFrg is false.
     */
    private String caseid = "";
    /**
     * Sent as the "way" value in the submission built for message 5.
     */
    private int waytype = 1;
    /**
     * Decides how the screen closes: true returns a bare RESULT_OK, false returns caseid with it.
     * For status 4 it also chooses between opening a case screen and starting a withdrawal.
     */
    private boolean isCaseAcFrg;
    private boolean isBatch;// 是否是批量申请
    private int gid;
    private int stageNumber;
    private boolean isFromTx;
    /**
     * The container drawn into the bitmap that is saved and uploaded as the signed page.
     */
    FrameLayout frameScreen;
    ImageView img;
    TextView jiaDate;
    RelativeLayout relTitle;
    TextView tvOffer;
    TextView tvYiName;
    LinearLayout llBack;
    LinearLayout clickArea;
    ImageView signaturename;
    TextView yiDate;
    private String currentDate = "";// 当前日期
    /**
     * Used only for status 4 when isCaseAcFrg is true: 1 opens PatientInformationActivity, and any
     * other value opens MyCaseListActivity.
     */
    private int destination;
    /**
     * Filled from the first uploaded key with alyhead in front. It is left unchanged when the
     * upload reports no keys.
     */
    private String piclist = "";
    /**
     * Local files handed to the uploader; each tvOffer tap appends the snapshot path to it.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Prefix joined in front of the first key returned by the uploader to form piclist.
     */
    private final String alyhead = "https://community-img.example/";
    /**
     * Starts from the intent (default -1). Message 33 overwrites it in batch mode and message 3
     * overwrites it after every status query, and it is sent as "acid" in each request.
     */
    private int activityid;
    private String gname;
    /**
     * Written by the getStatusInfo worker thread and read in message 3, which is posted only after
     * a non-null result.
     */
    private MaterialProgress bean;// 查询用户在该活动中所处状态的实体类
    /**
     * Written by the getStatusInfoAcid worker thread and read in message 33, which is posted only
     * when it is non-null.
     */
    private StatuBean acBean;// 批量申请的实体类
    private DefineProgressDialog progress;
    /**
     * Worker threads, the dialogs and onActivityResult post message codes here; the codes are the
     * cases of processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature5);
        // The views must be bound first because initWidget writes to them. initInstance must run
        // before initWidget because it loads user and currentDate, which initWidget displays.
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // waytype默认值为1
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        // -1 marks a missing id. In batch mode the acid query below replaces it asynchronously, so
        // until message 33 arrives the intent value is still in use.
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        stageNumber = getIntent().getIntExtra("stageNumber", -1);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Formatted once, so both date fields show the day the screen was opened, not the day it
        // was submitted.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        userBusiness = UserBusinessImpl.getInstance(context);
        // A failure here is only logged, and user stays null; initWidget then leaves the name blank.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isBatch) {
            // 批量申请到签名这一步之间生成acid
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Submission stays disabled until a signature returns from SignaturActivity and message 1
        // enables it.
        tvOffer.setClickable(false);
        if (user != null) {
            tvYiName.setText(user.getFullName());
        }
        tvYiName.setTextColor(Color.parseColor("#333333"));
        jiaDate.setText(currentDate);
        jiaDate.setTextColor(Color.parseColor("#333333"));
        yiDate.setText(currentDate);
        yiDate.setTextColor(Color.parseColor("#333333"));
        // The reminder dialog is shown every time the screen opens and is given handler so it can
        // post messages back.
        new SignRemind2Dialog(context, handler).show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves the screen the same way the back key does in onKeyDown.
            case R.id.ll_back:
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
                try {
                    // 把截屏图以用户id为名字保存，上传到服务器
                    boolean isSuccess = ElectronicSignature5Activity.screenShots(context, "" + userId, frameScreen);
                    if (isSuccess) {
                        progress.setMessage("上传中...");
                        progress.show();
                        String head;
                        // The directory must match the one screenShots just wrote to; both pick it
                        // with the same isQplus test and the same userId file name.
                        if (ConverterUtils.isQplus()) {
                            head = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                                    + File.separator + userId + ".jpg";
                        } else {
                            head = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                                    + File.separator + userId + ".jpg";
                        }
                        paths.add(head);
                        // Passing this as the listener means completion arrives in
                        // onPicUploadSuccessFul or onPicUploadFail. The progress dialog shown
                        // above is dismissed only by message 4 or 5.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    } else {
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.click_area:
                Intent intent = new Intent(this, SignaturActivity.class);
                // Request code 1 makes onActivityResult post message 1 when signing returns OK.
                startActivityForResult(intent, 1);
                break;


            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed; other keys reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same two result shapes as the ll_back click.
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 屏幕截图并保存
     * 适用于此页面部分截图
     *
     * @param context
     * @return boolean 图片是否保存成功
     */
    public static boolean screenShots(Context context, String userId, View screen) throws IOException {
        boolean isSuccess = false;
        // The view must already be laid out with a non-zero size, because Bitmap.createBitmap
        // throws for zero width or height.
        Bitmap bitmap = ElectronicSignature5Activity.captureView(screen);

        if (bitmap != null) {
            String e = userId + ".jpg";

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole image is encoded into memory first, so the file is written in a single
            // call below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] photoBytes = baos.toByteArray();

            if (photoBytes != null) {
                String dir;
                // The directory choice must stay in step with the path onViewClicked builds for
                // the upload.
                if (ConverterUtils.isQplus()) {
                    dir = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                } else {
                    dir = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                }
                // The file name comes only from userId, so each user has one snapshot file that
                // every save replaces.
                String cutFilePath = dir + File.separator + e;
                File file = new File(cutFilePath);
                // A file left by an earlier attempt is deleted before the new one is written.
                if (file.exists()) {
                    System.gc();
                    file.delete();
                }
                // Opening or writing the file throws IOException, which reaches the tvOffer
                // handler and shows the save-failed toast.
                OutputStream fout = new FileOutputStream(file);
                try {
                    fout.write(photoBytes);
                } finally {
                    fout.close();
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. That costs 4 bytes per
     * pixel, so a 1080 x 1500 view takes 6,480,000 bytes.
     */
    public static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the snapshot from the view's drawing cache and returns null when no cache could be
     * built.
     */
    public static Bitmap getCacheBitmap(View screen) {
        screen.setDrawingCacheEnabled(true);
        screen.buildDrawingCache(true);
        Bitmap screenBitmap = screen.getDrawingCache();
        if (screenBitmap != null) {
            // The cache bitmap is copied first because disabling the cache on the next line
            // releases it.
            screenBitmap = Bitmap.createBitmap(screenBitmap);
            screen.setDrawingCacheEnabled(false); // must do this

        }
        return screenBitmap;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 签字页面返回，显示签名板上的图片
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the image first makes the next call reload the file even when the Uri
                // matches the one already set, so a re-signed image replaces the old one.
                signaturename.setImageDrawable(null);
                String currentHead;
                if (ConverterUtils.isQplus()) {
                    currentHead = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath()
                            + File.separator + userId + ".jpg";
                } else {
                    currentHead = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath()
                            + File.separator + userId + ".jpg";
                }
                // The signature is read from the "sign" directory under the userId file name,
                // which differs from the "signUpload" snapshot directory.
                signaturename.setImageURI(Uri.fromFile(new File(currentHead)));
                break;
            case 3:
                // Integer.parseInt throws NumberFormatException if the server returns a
                // non-numeric acid.
                activityid = Integer.parseInt(bean.getAcid());
                // Status 0, 1, 2 and 6 open the consent, authentication, qualification and
                // bank-card screens; 3 is signing and 4 means the materials are complete. Any
                // other value does nothing.
                switch (bean.getStatus()) {
                    case 0:// 知情同意
                        Intent intent0 = new Intent(context, InformedConsent2Activity.class);
                        intent0.putExtra("waytype", bean.getWay());
                        intent0.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent0.putExtra("gid", gid);
                        intent0.putExtra("gname", gname);
                        intent0.putExtra("activityid", activityid);
                        intent0.putExtra("isBatch", isBatch);
                        intent0.putExtra("isFromTx", isFromTx);
                        intent0.putExtra("caseid", caseid);
                        intent0.putExtra("destination", destination);
                        intent0.putExtra("stageNumber", stageNumber);
                        // Each step screen is started with request code 0, so when it returns OK,
                        // onActivityResult closes this screen and passes its result up.
                        startActivityForResult(intent0, 0);
                        break;
                    case 1:// 认证
                        Intent intent1 = new Intent(context, Authentication2Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isBatch", isBatch);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent1, 0);
                        break;
                    case 2:// 提交资质
                        Intent intent2 = new Intent(context, QualificationProof2Activity.class);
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
                        startActivityForResult(intent2, 0);
                        break;
                    case 3:// 签名
                        // Way 1 opens a new signing screen for this application; any other way
                        // closes this one with RESULT_OK.
                        if (bean.getWay() == 1) {
                            Intent intent3 = new Intent(context, ElectronicSignature5Activity.class);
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
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent4 = new Intent(ElectronicSignature5Activity.this, PatientInformationActivity.class);
                                // These two screens receive activityid as a String, while the step
                                // screens above receive it as an int.
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent4 = new Intent(ElectronicSignature5Activity.this, MyCaseListActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }

                        break;
                    case 6:
                        Intent intent5 = new Intent(context, BindBankCard2Activity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("isBatch", isBatch);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination", destination);
                        intent5.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent5, 0);
                        break;
                    default:
                        break;
                }
                break;
            case 33:
                // In batch mode the server-generated acid replaces the intent value before the
                // submission uses it.
                activityid = acBean.getAcid();
                break;
            case 4:
                // Reached when the upload or doPublish fails. The null check guards the dialog
                // created in initInstance.
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (progress != null) {
                    progress.dismiss();
                }
                try {
                    // For example, it builds
                    // [{"userid":..,"token":..,"acid":12,"way":1,"picture":piclist,"version":..}].
                    // The array always holds exactly this one object.
                    JSONObject sendUser = new JSONObject();
                    sendUser.put("userid", userId);
                    sendUser.put("token", token);
                    sendUser.put("acid", activityid);
                    sendUser.put("way", waytype);
                    sendUser.put("picture", piclist);
                    sendUser.put("version", VersionManage.getVersionCode(context));
                    JSONArray jarray = new JSONArray();
                    jarray.put(sendUser);
                    upLoadInfo(jarray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // upLoadInfo starts the status query once the submission has finished.

                break;
            case 13:
                // Withdrawal status 0: opens the success screen with request code 8, whose OK
                // result closes this screen.
                Intent intent9 = new Intent(context, ApplySuccess2Activity.class);
                intent9.putExtra("caseid", caseid);
                startActivityForResult(intent9, 8);
                break;
            case 14:
                String caseid10 = (String) msg.obj;
                // arg2 carries the acid set in Tixian and is passed on as "activityid";
                // stageNumber is sent as a String here.
                int status10 = msg.arg2;
                Intent intent10 = new Intent(context, BindBankCard2Activity.class);
                intent10.putExtra("caseid", caseid10);
                intent10.putExtra("activityid", status10);
                intent10.putExtra("stageNumber", stageNumber + "");
                startActivityForResult(intent10, 7);

                break;
            case 15:
                String message7 = (String) msg.obj;
                // Withdrawal status 4: shows the server's message on the failure screen with
                // request code 8.
                Intent intent8 = new Intent(context, ApplyFailActivity.class);
                intent8.putExtra("message", message7);
                startActivityForResult(intent8, 8);

                break;
            case 16:
                int status = msg.arg1;
                // This local variable hides the field, so the dialog gets the acid from the
                // message and the field is left unchanged.
                int activityid = msg.arg2;
                new MaterialLoseDialog(context, handler, status, activityid).show();
                break;
            default:
                break;
        }
    }

    /**
     * Submits and then queries the status on the same worker thread, so the query starts only
     * after upLoadData returns. The query then starts its own thread.
     */
    private void upLoadInfo(final String userinfo) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // 确认用户信息，提交申请
                Connection.upLoadData(userId, token, userinfo);
                getStatusInfo();
            }
        });
        th.start();
    }

    /**
     * When the query returns null, no message is posted; the progress dialog was already dismissed
     * in message 5, so the screen simply stays open.
     */
    private void getStatusInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bean = Conn.checkPermission(userId, token, activityid + "");
                if (bean != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Uses the acid in the intent and the caseid to fetch the acid generated for a batch
     * application, delivered as message 33.
     */
    private void getStatusInfoAcid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                acBean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
                if (acBean != null) {
                    handler.sendEmptyMessage(33);
                }
            }
        }).start();
    }

    /**
     * Turns the withdrawal result into a message: status 0 gives 13, 3 gives 14, 4 gives 15, and
     * any other status gives 16 carrying the status in arg1. The acid is in arg2 in every case.
     */
    private void Tixian(final String caseid, final int acid) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean txBean = Conn.Tixian(userId, token, caseid, "" + acid, "" + stageNumber);
                if (txBean.getStatus() == 0) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.arg2 = acid;
                    msg.obj = caseid;
                    handler.sendMessage(msg);
                } else if (txBean.getStatus() == 3) {
                    Message msg = new Message();
                    msg.what = 14;
                    msg.arg2 = acid;
                    msg.obj = caseid;
                    handler.sendMessage(msg);
                } else if (txBean.getStatus() == 4) {
                    Message msg = new Message();
                    msg.what = 15;
                    msg.arg2 = acid;
                    msg.obj = txBean.getMsg();
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 16;
                    msg.arg2 = acid;
                    msg.arg1 = txBean.getStatus();
                    handler.sendMessage(msg);
                }
            }
        });
        th.start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urls) {
        // Only the first returned key is used, even if several paths were uploaded.
        if (urls.size() > 0) {
            piclist = alyhead + urls.get(0);
        }
        doPublish();
    }

    private void doPublish() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Records the uploaded picture with type 4 for the current activityid. A result of
                // 0 continues to the submission (message 5), and anything else reports failure
                // (message 4).
                int result = Connection.upDataPic(userId, token, piclist, 4, activityid + "");
                if (result == 0) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }
        });
        th.start();
    }

    @Override
    public void onPicUploadFail() {
        // Posted rather than handled here so the dialog and toast are updated through the handler.
        handler.sendEmptyMessage(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen is ignored; after a cancelled signature tvOffer stays disabled.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Uses the caseid returned by the finished screen, or the field when it
                    // returns no data.
                    String caseid = data != null ? data.getStringExtra("caseid") : this.caseid;
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 1:
                handler.sendEmptyMessage(1);
                break;
        }

    }

    /**
     * Each view that gets a click listener is checked for null first, so a layout without one of
     * those views does not crash here. Only tvOffer, llBack and clickArea are routed to
     * onViewClicked.
     */
    private void _initViews_gen() {
        frameScreen = findViewById(R.id.frame_screen);
        img = findViewById(R.id.img);
        jiaDate = findViewById(R.id.jia_date);
        relTitle = findViewById(R.id.rel_title);
        tvOffer = findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvYiName = findViewById(R.id.tv_yiName);
        llBack = findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        clickArea = findViewById(R.id.click_area);
        if (null != clickArea) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        signaturename = findViewById(R.id.signaturename);
        yiDate = findViewById(R.id.yi_date);
    }
}
