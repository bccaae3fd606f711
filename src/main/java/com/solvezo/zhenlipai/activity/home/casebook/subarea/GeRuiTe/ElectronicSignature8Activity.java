/*
 * Runs the signature step of a multi-step application flow: the user draws a signature elsewhere,
 * sees it inside a page showing their name, phone, ID number and date, then submits a capture of
 * that page. Submission writes the capture to a cache file, uploads it, reports the resulting URL
 * to the server, then asks the server which step comes next and opens it. Worker threads make each
 * network call and post numbered messages to the handler, and processHandlerMessage reacts to them
 * on the main thread. The fields bean, zhBean and piclist are written by those threads or
 * callbacks and read when the matching message arrives. Results from child screens are passed back
 * up to the caller through onActivityResult.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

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
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.SignRemindDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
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

public class ElectronicSignature8Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Way code read from the intent, default 1, and sent as "way" in the JSON built for message 5;
     * screens opened from the status result get the server's way value instead.
     */
    private int waytype = 1;
    private int gid;
    private String gname;
    /**
     * Starts as the intent value (default -1), is overwritten with the server's acid on each
     * status result, and is sent as a string in the upload and status requests.
     */
    private int activityid;
    private boolean isFromTx = false;
    private int destination;
    /**
     * Case id passed along to every next-step screen and used as the id for the withdrawal
     * request.
     */
    private String caseid = "";
    private boolean isCaseAcFrg;
    private String currentDate = "";
    private User user;
    private UserBusiness userBusiness;
    private DefineProgressDialog progress;
    /**
     * Stays empty until an upload succeeds, then holds the fixed URL prefix joined with the first
     * returned key.
     */
    private String piclist = "";
    private final String alyhead = "https://community-img.meditool.cn/";
    /**
     * List of local files handed to the upload utility; each submit tap adds the capture path to
     * it.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Set by the getStatusInfo worker thread and read only when message 3 arrives, so a non-null
     * value is in place before it is used.
     */
    private MaterialProgress bean;
    private StatuBean acBean;
    /**
     * Result of binding a bank account, written by BindbankZh's thread before it posts message 66.
     */
    private CommonBean zhBean;
    private String phone = "";
    private String idcard = "";
    TextView tvName;
    TextView yiDate;
    FrameLayout frameScreen;
    LinearLayout llScreen;
    LinearLayout clickArea;
    ImageView img;
    TextView tvTel;
    ImageView img1;
    FrameLayout frameScreen1;
    ImageView signaturename;
    TextView tvSfz;
    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView jiaDate;
    TextView tvOffer;

    /**
     * Receives the message codes sent by this activity's worker threads and dialogs, which
     * processHandlerMessage handles.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature8);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Each extra has a default, so a missing waytype or destination becomes 1, a missing gid 0
        // and a missing activityid -1; the string extras stay null if absent.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);

        phone = getIntent().getStringExtra("phone");
        idcard = getIntent().getStringExtra("idcard");

        // Back can cancel the progress dialog, but a tap outside it cannot.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // The date is formatted once, when the screen is created, and both date fields show that
        // same value.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));//获取当前时间
        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            // The user record comes from the local user store by the session userId; a failed
            // lookup only prints the stack trace and leaves user unset.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until a signature comes back from the drawing screen, which
        // message 1 handles.
        tvOffer.setClickable(false);
        tvName.setText(user.getFullName());
        tvName.setTextColor(Color.parseColor("#333333"));
        tvTel.setText(phone);
        tvSfz.setText(idcard);
        jiaDate.setText(currentDate);
        jiaDate.setTextColor(Color.parseColor("#333333"));
        yiDate.setText(currentDate);
        yiDate.setTextColor(Color.parseColor("#333333"));

        // The reminder dialog gets the handler so it can post messages back to this screen.
        new SignRemindDialog(context, handler).show();
    }

    /**
     * Dispatches taps on back, submit and the signature area, and only these views get this
     * listener in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                //屏幕截图
                try {
                    // Captures the llScreen layout (name, phone, ID, dates and signature) into a
                    // file named after the userId.
                    boolean issuccess = screenShots(context, "" + userId, llScreen);
                    if (issuccess) {
                        progress.setMessage("提交中...");
                        progress.show();
                        String picpath;
                        // Rebuilds the same folder path that screenShots writes to, so the upload
                        // reads the file that was just written.
                        if (ConverterUtils.isQplus()) {
                            picpath = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                        } else {
                            picpath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                        }
                        String items = picpath + File.separator + userId + ".jpg";
                        paths.add(items);
                        // This activity is the upload listener, so success continues in
                        // onPicUploadSuccessFul.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    } else {
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }

                break;
            // Request code 1 marks the result as a new signature in onActivityResult.
            case R.id.click_area:
                Intent intent = new Intent(this, SignaturActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 截屏
     *
     * @param activity
     * @param id
     * @param view
     * @return
     * @throws IOException
     */
    public static boolean screenShots(Context activity, String id,
                                      View view) throws IOException {
        // 获取对应窗口的截图
        Bitmap bitmap = captureView(view);
        // Draws the view into a bitmap, PNG-encodes it and writes the bytes to "id.jpg" in the
        // sign-upload cache folder, returning true once the write finishes; an IOException from
        // the write goes to the caller.
        if (bitmap != null) {
            String tmpFileName = id + ".jpg";
            // 把bitmap转成字节数组(包含压缩)
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bArray = bos.toByteArray();
            if (bArray != null) {
                // 把截图写入到File中
                String picpath;
                // The folder is chosen by the same ConverterUtils.isQplus check used in
                // onViewClicked, so both sides agree on the path.
                if (ConverterUtils.isQplus()) {
                    picpath = FileSDcard.getDiskCDir(activity, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                } else {
                    picpath = FileSDcard.getDiskCacheDir(activity, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                }
                picpath = picpath + File.separator + tmpFileName;
                File myCaptureFile = new File(picpath);
                // Any earlier capture with the same name is deleted first, so each submission
                // replaces the previous file.
                if (myCaptureFile.exists()) {
                    System.gc();
                    myCaptureFile.delete();
                }
                // The stream is closed in finally, so the file handle is released even if the
                // write throws.
                OutputStream fout = new FileOutputStream(myCaptureFile);
                try {
                    fout.write(bArray);
                } finally {
                    fout.close();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 截屏,可截取到屏幕的
     *
     * @param view
     * @return
     */
    public static Bitmap captureView(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 返回一个bitmap，此bitmap可以用来获取当前图片的颜色信息。
     * <p/>
     *
     * @param view
     * @return
     */
    public static Bitmap getCacheBitmap(View view) {
        // Uses the view's drawing cache instead of drawing into a new canvas, and returns null
        // when no cache can be built.
        view.setDrawingCacheEnabled(true);
        // 获取此视图的视图显示高速缓存，将会创建一个，
        // 如果一个不能被创建，或者已被销毁，该函数将返回null
        // 设置是否应该为这个视图构建绘图缓存
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap b = null;
        if (bitmap != null) {
            // The cache bitmap is copied before the cache is turned off, so the returned bitmap
            // stays valid after the cache is freed.
            b = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);// 清空绘图缓存
        }
        return b;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Main-thread handler for every message code: 1 shows a new signature; 3, 33, 66 and 67
        // handle status and bank-binding results; 4 and 5 end the upload; 13 to 16 handle the
        // withdrawal outcome; 69 starts a bank binding.
        switch (msg.what) {
            // Sent after the drawing screen returns OK; it enables submit and reloads the
            // signature image from the sign cache folder by userId.
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // The drawable is cleared first so the ImageView reloads the file even if the URI
                // is the same as before.
                signaturename.setImageDrawable(null);
                String signpath;
                if (ConverterUtils.isQplus()) {
                    signpath = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath();
                } else {
                    signpath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath();
                }
                String head = signpath + File.separator + userId + ".jpg";
                Uri uri = Uri.fromFile(new File(head));
                signaturename.setImageURI(uri);
                break;
            // Status result from getStatusInfo; the server status picks the next screen, and each
            // screen gets the same context extras and request code 0, so its result goes through
            // onActivityResult.
            case 3:
                // The server returns acid as a string; a non-numeric value makes parseInt throw
                // NumberFormatException here.
                activityid = Integer.parseInt(bean.getAcid());
                switch (bean.getStatus()) {
                    case 0:
                        Intent intent = new Intent(context, InformedConsent8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        Intent idIntent = new Intent(context, Authentication8Activity.class);
                        idIntent.putExtra("waytype", bean.getWay());
                        idIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        idIntent.putExtra("gid", gid);
                        idIntent.putExtra("gname", gname);
                        idIntent.putExtra("activityid", activityid);
                        idIntent.putExtra("isFromTx", isFromTx);
                        idIntent.putExtra("caseid", caseid);
                        idIntent.putExtra("destination", destination);
                        startActivityForResult(idIntent, 0);
                        break;
                    case 2:
                        Intent qual = new Intent(context, QualificationProof8Activity.class);
                        qual.putExtra("waytype", bean.getWay());
                        qual.putExtra("isCaseAcFrg", isCaseAcFrg);
                        qual.putExtra("gid", gid);
                        qual.putExtra("gname", gname);
                        qual.putExtra("activityid", activityid);
                        qual.putExtra("isFromTx", isFromTx);
                        qual.putExtra("caseid", caseid);
                        qual.putExtra("destination", destination);
                        startActivityForResult(qual, 0);
                        break;
                    // Status 3 opens another instance of this signature screen, and it is the only
                    // branch that passes phone and idcard from the server.
                    case 3:
                        Intent ic = new Intent(context, ElectronicSignature8Activity.class);
                        ic.putExtra("waytype", bean.getWay());
                        ic.putExtra("isCaseAcFrg", isCaseAcFrg);
                        ic.putExtra("gid", gid);
                        ic.putExtra("gname", gname);
                        ic.putExtra("activityid", activityid);
                        ic.putExtra("isFromTx", isFromTx);
                        ic.putExtra("caseid", caseid);
                        ic.putExtra("destination", destination);
                        ic.putExtra("phone", bean.getUserphone());
                        ic.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(ic, 0);
                        break;
                    // Status 4 ends the flow: from the case fragment it opens add-case when
                    // destination is 1 and the case list otherwise; in every other case it starts
                    // a withdrawal for caseid.
                    case 4:
                        if (isCaseAcFrg) {
                            //跳转病例添加页面
                            if (destination == 1) {
                                Intent addCase = new Intent(this, AddCaseActivity.class);
                                addCase.putExtra("activityid", activityid + "");
                                startActivity(addCase);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent addCase = new Intent(this, GrtCaseListActivity.class);
                                addCase.putExtra("activityid", activityid + "");
                                startActivity(addCase);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    // Status 5 opens a notice screen with the server message passed as showmsg.
                    case 5:
                        Intent waIntent = new Intent(this, WarmPrompt1Activity.class);
                        waIntent.putExtra("waytype", bean.getWay());
                        waIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        waIntent.putExtra("gid", gid);
                        waIntent.putExtra("gname", gname);
                        waIntent.putExtra("activityid", activityid);
                        waIntent.putExtra("isFromTx", isFromTx);
                        waIntent.putExtra("caseid", caseid);
                        waIntent.putExtra("destination", destination);
                        waIntent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(waIntent, 0);
                        break;
                    // Status 6 opens bank-card binding with the server message.
                    case 6:
                        Intent bank = new Intent(this, BindBankCard8Activity.class);
                        bank.putExtra("waytype", bean.getWay());
                        bank.putExtra("isCaseAcFrg", isCaseAcFrg);
                        bank.putExtra("gid", gid);
                        bank.putExtra("gname", gname);
                        bank.putExtra("activityid", activityid);
                        bank.putExtra("isFromTx", isFromTx);
                        bank.putExtra("caseid", caseid);
                        bank.putExtra("destination", destination);
                        bank.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(bank, 0);
                        break;
                    // Status 7 opens the bank-account dialog with the handler, which reaches this
                    // code as message 69 with the entered string.
                    case 7:
                        new AddBankZhDialog(context, handler).show();
                        break;
                }
                break;
            // Copies the acid from acBean, a field no code in this class assigns.
            case 33:
                activityid = acBean.getAcid();
                break;
            // msg.obj must be the String the worker sends to the bank-binding request.
            case 69:
                BindbankZh((String) msg.obj);
                break;
            // Server status 0 means the binding was accepted, so the flow asks for the next step;
            // any other status shows the server's message.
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
            // doPublish got a non-zero result from the server; the progress dialog is closed and
            // the user is told to check the network.
            case 4:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // The upload was recorded by the server; the details are then reported again on a
            // separate thread and the next status is requested.
            case 5:
                if (progress != null) {
                    progress.dismiss();
                }
                try {
                    //将对象转成JSonArray
                    JSONObject currObj = new JSONObject();
                    currObj.put("userid", userId);
                    currObj.put("token", token);
                    currObj.put("acid", activityid);
                    currObj.put("way", waytype);
                    currObj.put("picture", piclist);
                    currObj.put("version", VersionManage.getVersionCode(context));
                    JSONArray currMsgObject = new JSONArray();
                    currMsgObject.put(currObj);
                    upLoadInfo(currMsgObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs right after upLoadInfo starts, without waiting for it, because both happen
                // on separate threads.
                getStatusInfo();
                break;
            // Withdrawal succeeded; the success screen uses request code 8, whose OK result closes
            // this screen.
            case 13:
                Intent aIntent = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(aIntent, 8);
                break;
            // Withdrawal needs a bank card; the case id and acid from the message go to the
            // binding screen under request code 7.
            case 14:
                String bindCaseId = ((String) msg.obj);
                int bindAcid = msg.arg2;
                Intent bIntent = new Intent(context, BindBankCard7Activity.class);
                bIntent.putExtra("caseid", bindCaseId);
                bIntent.putExtra("activityid", bindAcid);
                startActivityForResult(bIntent, 7);
                break;
            // Withdrawal was refused; msg.obj carries the server's reason for the failure screen.
            case 15:
                String failMsg = (String) msg.obj;
                Intent mIntent = new Intent(context, ApplyFailActivity.class);
                mIntent.putExtra("message", failMsg);
                startActivityForResult(mIntent, 8);
                break;
            // Any other withdrawal status goes to the material-lose dialog with status in arg1 and
            // acid in arg2.
            case 16:
                int loseStatus = msg.arg1;
                int loseAcid = msg.arg2;
                MaterialLoseDialog del = new MaterialLoseDialog(context, handler, loseStatus, loseAcid);
                del.show();
                break;
        }
    }

    /**
     * Posts the JSON report on a background thread; its result is not checked and no message
     * follows.
     */
    private void upLoadInfo(final String info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection.upLoadData(userId, token, info);
            }
        }).start();
    }

    /**
     * Sends the bank-account string off the main thread and replies with 66 on a parsed response
     * or 67 when the call returns null.
     */
    private void BindbankZh(String banksub) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                zhBean = Conn.bindBankZh(userId, token, banksub);
                if (zhBean != null) {
                    handler.sendEmptyMessage(66);
                } else {
                    handler.sendEmptyMessage(67);
                }
            }
        }).start();
    }

    /**
     * Requests the next step for the current activityid; message 3 is posted only on a non-null
     * result, so a failed request leaves the screen as it is.
     */
    private void getStatusInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bean = Conn.checkGrtPermission2(userId, token, activityid + "");
                if (bean != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Starts a withdrawal for the case and turns the server status into one message: 0 gives 13, 3
     * gives 14, 4 gives 15 and any other value gives 16.
     */
    private void Tixian(final String sid, final int acid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean bean = Connection.Tixian(userId, token, sid);
                if (bean.getStatus() == 0) {//成功
                    Message message = new Message();
                    message.what = 13;
                    message.arg2 = acid;
                    message.obj = sid;
                    handler.sendMessage(message);
                } else if (bean.getStatus() == 3) {//请先绑定银行卡
                    Message message = new Message();
                    message.what = 14;
                    message.arg2 = acid;
                    message.obj = sid;
                    handler.sendMessage(message);
                } else if (bean.getStatus() == 4) {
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
            }
        }).start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> urls) {//上传成功
        // Only the first returned key is used; with an empty list piclist keeps its earlier value
        // and the publish still runs.
        if (urls.size() > 0) {
            piclist = alyhead + urls.get(0);
        }
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
    }

    /**
     * Records the uploaded picture on the server off the main thread; result 0 posts message 5 and
     * any other value posts message 4.
     */
    private void doPublish() {//向服务器发送请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("haha", "piclist::" + new Gson().toJson(piclist));
                // Type 4 is the picture category this step sends, with activityid as a string.
                int req = Connection.upDataPic(userId, token, piclist, 4, activityid + "");
                switch (req) {
                    case 0:
                        handler.sendEmptyMessage(5);
                        break;
                    default:
                        handler.sendEmptyMessage(4);
                        break;
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves this screen open and
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        handler.sendEmptyMessage(1);
                        break;
                    case 0:
                    case 7:
                    case 8:
                        // Request codes 0, 7 and 8 mean the next step is done, so this screen
                        // closes as well; outside the case fragment it passes the child's caseid
                        // up to its caller.
                        if (isCaseAcFrg) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String cid = data.getStringExtra("caseid");
                            Intent inTent = new Intent();
                            inTent.putExtra("caseid", cid);
                            setResult(RESULT_OK, inTent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Binds the layout views by id and attaches click handling to the signature area, back and
     * submit only when those views exist.
     */
    private void _initViews_gen() {
        tvName = (TextView) findViewById(R.id.tv_name);
        yiDate = (TextView) findViewById(R.id.yi_date);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        img = (ImageView) findViewById(R.id.img);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        img1 = (ImageView) findViewById(R.id.img1);
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        tvSfz = (TextView) findViewById(R.id.tv_sfz);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        jiaDate = (TextView) findViewById(R.id.jia_date);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }
}
