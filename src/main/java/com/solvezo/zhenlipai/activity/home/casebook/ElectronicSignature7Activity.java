/*
 * Collects a hand-drawn signature on a consent page, uploads a screenshot of the page, then routes
 * the user to the step the server reports next. Tapping the click area starts SignaturActivity
 * with request code 1; its OK result posts handler message 1, which shows the saved signature and
 * enables submit. Submit renders llScreen to a file and uploads it with this activity as listener,
 * and a worker thread then records the picture URL on the server. Worker threads never touch
 * views; they post what-codes to the handler, which processHandlerMessage acts on. OK results from
 * child screens are passed up before this screen finishes.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.SignRemind2Dialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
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

public class ElectronicSignature7Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    ImageView img1;
    ImageView signaturename;
    TextView jiaDate;
    TextView tvName;
    ImageView img;
    TextView yiDate;
    LinearLayout clickArea;
    FrameLayout frameScreen;
    FrameLayout frameScreen1;
    LinearLayout llBack;
    RelativeLayout relTitle;
    LinearLayout llScreen;
    TextView tvOffer;

    private User user;
    /**
     * Sent as "way" in the uploaded JSON payload; defaults to 1 when the caller passes no extra.
     */
    private int waytype = 1;
    private int gid;
    private String gname;
    /**
     * -1 when not passed; replaced by the server's acid once a status reply arrives (message 3),
     * so later uploads and status checks use the server value.
     */
    private int activityid;
    /**
     * Only forwarded to the next-step screens; not otherwise read here.
     */
    private boolean isFromTx = false;
    /**
     * Returned to the caller in the "caseid" result extra when isCaseAcFrg is false, and sent with
     * the withdrawal request.
     */
    private String caseid = "";
    /**
     * Read only when status is 4 and isCaseAcFrg is true: 1 opens BasicCaseInformationActivity,
     * any other value opens MyCaseListActivity.
     */
    private int destination;
    private StatuBean acBean;
    /**
     * Written by the status thread in getStatusInfo and read on the handler when message 3
     * arrives; null until the first non-null status reply.
     */
    private MaterialProgress bean;//认证状态信息

    /**
     * Chooses the exit path: true returns RESULT_OK with no data, false returns the caseid extra;
     * when status is 4 it also picks navigation over the withdrawal request.
     */
    private boolean isCaseAcFrg;
    /**
     * Formatted once in initInstance and shown in both date fields of the page.
     */
    private String currentDate = "";

    /**
     * Shown while submitting and dismissed on message 4 or 5; back can cancel it but a touch
     * outside cannot.
     */
    private DefineProgressDialog progress;

    private UserBusiness userBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature7);
        // The order matters: initWidget writes to the views found in initViews and reads user and
        // currentDate set in initInstance.
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra has a default so a bare launch still works: waytype 1, gid 0, activityid -1,
        // destination 1, both flags false; caseid and gname are null when missing.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");//时间格式转化
        currentDate = sDateFormat.format(new Date(System.currentTimeMillis()));

        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            // userId comes from BaseActivity; a lookup failure is only logged and leaves user
            // null.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // setOnClickListener in initViews makes the view clickable, so this call has to come after
        // initViews to keep submit disabled until message 1 re-enables it.
        tvOffer.setClickable(false);//提交按钮不可点状态
        tvName.setText(user.getFullName());
        tvName.setTextColor(Color.parseColor("#333333"));
        jiaDate.setText(currentDate);
        jiaDate.setTextColor(Color.parseColor("#333333"));
        yiDate.setText(currentDate);
        yiDate.setTextColor(Color.parseColor("#333333"));

        // The reminder dialog is shown on every open and receives this screen's handler.
        new SignRemind2Dialog(context, handler).show();
    }

    /**
     * Shared click handler for back, submit and the signature area, wired in initViews.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same exit as the hardware back key in onKeyDown.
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
                    // The user id is the file name, so each submit overwrites the previous capture
                    // for this user.
                    if (screenShots(context, "" + userId, llScreen)) {//截屏生成签名图片并保存
                        progress.setMessage("提交中...");
                        progress.show();
                        // Rebuilds the path screenShots just wrote; the isQplus branch must match
                        // the one there or the uploader is handed a file that does not exist.
                        String path = "";
                        if (ConverterUtils.isQplus())
                            path = FileSDcard
                                    .getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                                    + File.separator + userId + ".jpg";// 传照片
                        else
                            path = FileSDcard
                                    .getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                                    + File.separator + userId + ".jpg";// 传照片
                        paths.add(path);
                        // The uploader reports back through onPicUploadFail or
                        // onPicUploadSuccessFul on this activity.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    } else {
                        // false means no bitmap or no bytes were produced; nothing is uploaded and
                        // the progress dialog is never shown.
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.click_area:
                // The result for request code 1 is handled in onActivityResult, which posts
                // message 1 to load the new signature.
                startActivityForResult(new Intent(this, SignaturActivity.class), 1);
                break;
        }
    }


    // 获取指定Activity的截屏，保存到png文件
    public static boolean screenShots(Context context, String userId, View mCaptureView) throws IOException {
        // Renders mCaptureView into a bitmap and writes it as <userId>.jpg in
        // ZhenLiPai/signUpload/ under the directory chosen by isQplus; returns true once written,
        // false without a bitmap or bytes, and throws IOException if writing fails. Example:
        // userId "42" gives .../ZhenLiPai/signUpload/42.jpg.
        final String prefix = userId;
        // If the bitmap data is null, return false and do not save the file
        Bitmap mBitmap = captureView(mCaptureView);
        if (mBitmap == null) {
            return false;
        }
        // Define the name of the file
        final String fileName = prefix + ".jpg";
        // Transport bitmap to byte array, so that it can be transport as IO
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bytes are PNG-encoded even though the file name ends in .jpg; the quality value 100
        // has no effect on lossless PNG.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] buffer = baos.toByteArray();
        if (buffer == null) {
            return false;
        }
        String iconPath = "";
        if (ConverterUtils.isQplus())
            iconPath = FileSDcard
                    .getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
        else
            iconPath = FileSDcard
                    .getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();

        String fullpath = iconPath + File.separator + fileName;
        File file = new File(fullpath);
        // If the file exists, override it
        if (file.exists()) {
            System.gc();
            file.delete();
        }
        // Write to local disk
        OutputStream os = new FileOutputStream(file);
        // Closing in finally releases the file even when the write throws, before the IOException
        // reaches the caller.
        try {
            os.write(buffer);
        } finally {
            os.close();
        }
        return true;
    }

    // 生成bitmap
    public static Bitmap captureView(View view) {
        // Draws the view at its current laid-out size onto a new ARGB_8888 bitmap;
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so the
        // view must already be laid out.
        int w = view.getWidth(), h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        return bmp;
    }

    /**
     * 获取Bitmap
     *
     * @return
     */
    public static Bitmap getCacheBitmap(View v) {
        // Copies the drawing cache into its own bitmap so turning the cache off afterwards does
        // not touch the returned image; returns null when no cache was built, and in that case the
        // cache stays enabled.
        Bitmap bitmap = null;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap drawingCache = v.getDrawingCache();
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            // 一定主动关闭缓存绘制，不然下次图像不更新
            v.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果按的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back branch of onViewClicked: callers from the case-activity fragment
            // get a plain OK, others also get caseid back.
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Back is consumed here; other keys reach default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Worker threads and the reminder dialog are given this handler; the what-codes they post are
     * acted on in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes: 1 signature ready, 3 status reply, 4 submit failed, 5 submit succeeded, 13 to 16
        // withdrawal outcomes posted by Tixian.
        switch (msg.what) {
            case 1://签名更换成功，显示签名
                // Submit becomes enabled only here, after SignaturActivity returned OK.
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // Clearing the drawable resets the ImageView's remembered URI, so the following
                // setImageURI reloads the file even though the path is the same on every
                // signature.
                signaturename.setImageDrawable(null);
                String path = "";
                // Loads <userId>.jpg from ZhenLiPai/sign/, a different directory from the
                // signUpload one that screenShots writes.
                if (ConverterUtils.isQplus())
                    path = FileSDcard
                            .getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath()
                            + File.separator + userId + ".jpg";
                else
                    path = FileSDcard
                            .getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath()
                            + File.separator + userId + ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(path)));
                break;
            case 3:
                // acid arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException on this thread.
                activityid = Integer.parseInt(bean.getAcid());//重新赋值活动id
                // Status picks the next screen: 0 InformedConsent7Activity, 1
                // Authentication7Activity, 2 QualificationProof7Activity, 3 this activity again, 5
                // AkdWarmPromptActivity with the server message, 6 BindBankCard7Activity; 4 ends
                // the steps.
                switch (bean.getStatus()) {
                    // Each step screen gets the extras this screen received, with waytype replaced
                    // by the server's way and activityid by the server's acid; request code 0
                    // makes its OK result close this screen too.
                    case 0: {
                        Intent intent = new Intent(context, InformedConsent7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                    }
                    break;
                    case 1: {
                        Intent intent = new Intent(context, Authentication7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                    }
                    break;
                    case 2: {
                        Intent intent = new Intent(context, QualificationProof7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(context, ElectronicSignature7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                    }
                    break;
                    case 4: {

                        // With isCaseAcFrg the flow opens the case screen chosen by destination,
                        // passing activityid as a string; otherwise a withdrawal is requested for
                        // caseid.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent it = new Intent(ElectronicSignature7Activity.this, BasicCaseInformationActivity.class);
                                it.putExtra("activityid", activityid + "");
                                startActivity(it);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent it = new Intent(ElectronicSignature7Activity.this, MyCaseListActivity.class);
                                it.putExtra("activityid", activityid + "");
                                startActivity(it);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                    }
                    break;
                    case 5: {
                        Intent intent = new Intent(ElectronicSignature7Activity.this, AkdWarmPromptActivity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent, 0);
                    }
                    break;
                    case 6: {
                        Intent intent = new Intent(context, BindBankCard7Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 4://提交失败

                // Posted both on an image upload failure and on a non-zero upDataPic result.
                if (progress != null)
                    progress.dismiss();
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 5://提交成功 请求状态

                if (progress != null)
                    progress.dismiss();
                try {
                    // The payload is a one-element JSON array with userid, token, acid, way, the
                    // uploaded picture URL and the app version code.
                    JSONObject obj = new JSONObject();
                    obj.put("userid", userId);
                    obj.put("token", token);
                    obj.put("acid", activityid);
                    obj.put("way", waytype);
                    obj.put("picture", piclist);
                    obj.put("version", VersionManage.getVersionCode(context));
                    JSONArray array = new JSONArray();
                    array.put(obj);
                    // upLoadInfo and getStatusInfo each start their own thread, so nothing makes
                    // the info upload finish before the status check.
                    upLoadInfo(array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getStatusInfo();
                break;
            case 13://提现成功，进入提现申请成功界面
                // Request code 8 results return to onActivityResult, which ends this screen on OK.
                Intent intent13 = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(intent13, 8);
                break;
            case 14://进入绑定银行卡界面
                // For codes 14 and 15, msg.obj carries the caseid or the server message set in
                // Tixian, and arg2 the activity id.
                String ordercode14 = (String) msg.obj;
                int acId = msg.arg2;
                Intent intent14 = new Intent(context, BindBankCard7Activity.class);
                intent14.putExtra("caseid", ordercode14);
                intent14.putExtra("activityid", acId);
                startActivityForResult(intent14, 7);
                break;
            case 15://提现失败，进入提现申请失败界面
                String ordercode15 = (String) msg.obj;
                Intent intent15 = new Intent(context, ApplyFailActivity.class);
                intent15.putExtra("message", ordercode15);
                startActivityForResult(intent15, 8);
                break;
            case 16:
                int status16 = msg.arg1;
                int state16 = msg.arg2;
                // arg1 is the withdrawal status; arg2, passed as the dialog's second value,
                // carries the activity id set in Tixian.
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler, status16, state16);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Local files handed to the uploader; each submit appends the current capture path.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    /**
     * The result of this upload is not read and nothing is posted to the handler.
     */
    private void upLoadInfo(final String array) {
        new Thread(() -> Connection.upLoadData(userId, token, array)).start();

    }

    private void getStatusInfo() {
        new Thread(() -> {
            // A null reply posts nothing, so after the dismissed progress dialog the screen simply
            // stays as it is.
            bean = Conn.checkPermissionV2(userId, token, "" + activityid);
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * 提现接口
     */
    private void Tixian(final String caseid, final int acid) {
        // Maps the withdrawal status to a handler code: 0 posts 13, 3 posts 14, 4 posts 15 with
        // the server message, any other value posts 16 with the status in arg1. Example: status 7
        // posts 16 with arg1 7.
        new Thread(() -> {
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
        }).start();

    }

    /**
     * URL of the uploaded signature, built as alyhead plus the uploader's returned key; sent by
     * doPublish and in the message-5 payload.
     */
    private String piclist = "";
    private final String alyhead = "https://images.example/";//阿里云上面头部

    @Override
    public void onPicUploadFail() {
        // Posts 4 instead of touching views, so the progress dialog and toast are handled in
        // processHandlerMessage.
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> pathSet) {
        // Only the first returned key is used; an empty set leaves piclist at its previous value
        // (empty on a first submit) and publishing still goes ahead.
        if (pathSet.size() > 0) {
            piclist = alyhead + pathSet.get(0);
        }
        doPublish();
    }

    private void doPublish() {//提交到服务器 然后状态判断
        new Thread(() -> {
            Log.e("haha", "piclist::" + new Gson().toJson(piclist));
            // The constant 4 and the activity id go with the URL; 0 counts as success, any other
            // value as failure.
            int result = Connection.upDataPic(userId, token, piclist, 4, "" + activityid);
            if (result == 0) {
                handler.sendEmptyMessage(5);//提交成功
            } else {
                handler.sendEmptyMessage(4);//提交失败
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves this screen unchanged for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request codes 0, 7 and 8 come from the step, bank-card and withdrawal-result
            // screens; their OK ends this screen and passes the result up.
            case 0:
            case 7://绑定银行卡
            case 8://提现申请结果界面回调
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Prefers the caseid returned by the child; with no data the caseid this
                    // screen received is used, and data lacking the extra passes null up.
                    String ordercode = data == null ? caseid : data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", ordercode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 1://签名回调

                // Goes through the handler to reuse message 1, which enables submit and reloads
                // the signature.
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // Listeners are attached only to views that are found, so a layout lacking one of these
        // ids simply lacks that action.
        signaturename = (ImageView) findViewById(R.id.signaturename);
        jiaDate = (TextView) findViewById(R.id.jia_date);
        img1 = (ImageView) findViewById(R.id.img1);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        img = (ImageView) findViewById(R.id.img);
        yiDate = (TextView) findViewById(R.id.yi_date);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        tvName = (TextView) findViewById(R.id.tv_name);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
    }

}
