/*
 * Shows an agreement page filled in with the user's name and today's date, collects a handwritten
 * signature from a child screen, then captures the page as an image, uploads it and reports it to
 * the server. Clicks and child results post message codes to the handler, and
 * processHandlerMessage reacts to each code on the UI thread. Network calls run on plain
 * background threads; they store their results in fields (bean, acBean, piclist) and then send a
 * code. After a successful submit, the refreshed status decides which screen opens next or whether
 * a withdrawal request is made. Any child screen that returns RESULT_OK makes this screen close
 * with RESULT_OK too, and the launch extras are passed on unchanged to whichever step screen opens
 * next.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicSignature3Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner{
    /**
     * Signing way from the "waytype" extra, defaulting to 1; after a successful submit it is sent
     * as "way" in the report JSON.
     */
    private int waytype = 1;
    private int gid;
    /**
     * Is -1 when the extra is absent; messages 33 and 3 may replace it with the server's acid, and
     * it is sent as a string in the status and picture requests.
     */
    private int activityid;
    private String gname;
    private boolean isBatch;
    private boolean isCaseAcFrg;
    private boolean isFromTx = false;
    /**
     * The empty default is overwritten by getStringExtra in initInstance, so this is null when the
     * launching intent has no "caseid".
     */
    private String caseid = "";
    private String currentDate = "";
    /**
     * Remote address of the uploaded page image, made by putting alyhead in front of the first
     * returned name; stays empty if the upload returns no names.
     */
    private String piclist = "";
    /**
     * Local files handed to the uploader; each press of submit appends the signUpload path for
     * this user.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final String alyhead = "https://img-cdn.example/";
    private User user;
    /**
     * bean is filled by getStatusInfo and read in message 3, and acBean is filled by
     * getStatusInfoAcid and read in message 33; each is written on a worker thread before its code
     * is sent.
     */
    private StatuBean bean,acBean;
    private DefineProgressDialog progress;
    private UserBusiness userBusiness;
    TextView tvName;
    TextView yiDate;
    ImageView img1;
    ImageView img;
    TextView jiaDate;
    LinearLayout clickArea;
    LinearLayout llScreen;
    TextView tvOffer;
    RelativeLayout relTitle;
    FrameLayout frameScreen;
    FrameLayout frameScreen1;
    LinearLayout llBack;
    ImageView signaturename;
    /**
     * The codes sent here from worker threads and from onActivityResult are the ones
     * processHandlerMessage switches on.
     */
    Handler handler = new WeakHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature3);
        // Views must be bound before initWidget writes to them, and initInstance must run first
        // because it loads the user and the date shown by initWidget.
        bindViews();
        initInstance();
        initWidget();
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        // The step screens opened from message 3 receive these same extras, so the flow carries
        // its context from screen to screen.
        waytype = getIntent().getIntExtra("waytype",1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
        gid = getIntent().getIntExtra("gid",0);
        activityid = getIntent().getIntExtra("activityid",-1);
        isBatch = getIntent().getBooleanExtra("isBatch",false);
        isFromTx = getIntent().getBooleanExtra("isFromTx",false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");

        progress = new DefineProgressDialog(context);
        // The dialog can be dismissed with back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Year, month and day with Chinese unit characters, using the device's default time zone;
        // the same string fills both date fields.
        currentDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            // If the lookup throws, user stays null and initWidget leaves the name field
            // unchanged.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In batch mode the server's activity id is fetched at once (message 33), so a later
        // submit reports against it rather than the extra.
        if(isBatch){
            getStatusInfoAcid();
        }
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays inert until a signature comes back; message 1 makes it clickable and
        // changes its background.
        tvOffer.setClickable(false);
        if (user != null) {
            tvName.setText(user.getFullName());
        }
        jiaDate.setText(currentDate);
        yiDate.setText(currentDate);
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_area:
                // Request code 1; a RESULT_OK answer leads to message 1, which loads the signature
                // image.
                startActivityForResult(new Intent(this, SignaturActivity.class), 1);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                try {
                    // Renders llScreen to a file named after the user id; only when that succeeds
                    // does the upload start.
                    if (screenShots(context,userId+"",llScreen)) {
                        progress.setMessage("提交中...");
                        progress.show();
                        String signpath="";
                        // This path must match the one screenShots writes, so it uses the same
                        // isQplus folder choice and the same userId.jpg name.
                        if(ConverterUtils.isQplus()){
                            signpath = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                                    + File.separator + userId + ".jpg";
                        }else{
                            signpath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                                    + File.separator + userId + ".jpg";
                        }
                        paths.add(signpath);
                        // The uploader reports back through onPicUploadSuccessFul or
                        // onPicUploadFail on this activity.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);

                    } else {
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }
    /**
     * Draws the view into a bitmap, encodes it as PNG at quality 100 and writes the bytes to
     * userId.jpg in the signUpload folder, replacing any earlier file. It returns true once the
     * file is written; an IOException from opening or writing the file goes to the caller, which
     * shows a failure toast.
     */
    public static boolean screenShots(Context context,String userId, View mScrollView) throws IOException {
        Bitmap bitmap = captureView(mScrollView);
        if (bitmap != null) {
            String name = userId + ".jpg";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            if (bitmapByte != null) {
                String filepath = "";
                if(ConverterUtils.isQplus()){
                    filepath = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                            + File.separator + name;
                }else{
                    filepath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath()
                            + File.separator + name;
                }
                File file = new File(filepath);
                // Deleting first makes the new capture replace the earlier one instead of mixing
                // with it.
                if(file.exists()) {
                    System.gc();
                    file.delete();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // The finally block closes the stream even when write throws; the exception still
                // reaches the caller.
                try {
                    fos.write(bitmapByte);
                } finally {
                    fos.close();
                }
                return true;
            }

        }
        return false;
    }
    /**
     * The bitmap takes the view's current width and height, so the view must already be laid out:
     * Bitmap.createBitmap throws IllegalArgumentException when either size is zero. draw then
     * paints the whole view tree inside those bounds, including parts scrolled out of sight.
     */
    public static Bitmap captureView(View mScrollView) {
        Bitmap bitmap = Bitmap.createBitmap(
                mScrollView.getWidth(),
                mScrollView.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        mScrollView.draw(canvas);
        return bitmap;
    }
    /**
     * Copies the drawing cache so the bitmap stays valid after caching is turned off; when the
     * cache is null it returns null and leaves caching enabled.
     */
    public static Bitmap getCacheBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap map = v.getDrawingCache();
        if (map != null) {
            map = Bitmap.createBitmap(map);
            v.setDrawingCacheEnabled(false);
        }
        return map;
    }
    @Override
    public void processHandlerMessage(Message msg) {
        // Codes: 1 means a signature came back, 3 a status was fetched, 33 a batch activity id
        // arrived, 4 a failure and 5 a successful picture submit; 13 to 16 are withdrawal outcomes
        // from Tixian.
        switch(msg.what){
            case 13:
                // Request code 8: a RESULT_OK from the result screen closes this one as well.
                startActivityForResult(new Intent(context,ApplySuccessActivity.class), 8);
                break;
            case 14:
                // Tixian puts the case id in obj and the activity id in arg2.
                String caseid1 = (String) msg.obj;
                int activityid1 = msg.arg2;
                Intent intent1 = new Intent(context, BindBankCardActivity.class);
                intent1.putExtra("caseid", caseid1);
                intent1.putExtra("activityid", activityid1);
                startActivityForResult(intent1,7);
                break;
            case 15:
                String msgtx = (String) msg.obj;
                Intent intent2 = new Intent(context, ApplyFailActivity.class);
                intent2.putExtra("message",msgtx);
                startActivityForResult(intent2, 8);
                break;
            case 16:
                int status = msg.arg1;
                int acid = msg.arg2;
                // Status here is any Tixian result other than 0, 3 or 4, and the dialog is given
                // the handler to post to.
                new MaterialLoseDialog(context,  handler, status, acid).show();
                break;
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // setImageURI skips reloading when the URI is unchanged, so the drawable is
                // cleared first to force a re-signed image to appear.
                signaturename.setImageDrawable(null);
                String signpath = "";
                if(ConverterUtils.isQplus()){
                    // The signature is read from the sign folder, which is kept apart from the
                    // signUpload folder that holds the page capture.
                    signpath = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "").getAbsolutePath()
                            + File.separator + userId + ".jpg";
                }else{
                    signpath = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "").getAbsolutePath()
                            + File.separator + userId + ".jpg";
                }
                signaturename.setImageURI(Uri.fromFile(new File(signpath)));
                break;
            case 3:
                // The server's acid replaces the local one before any extras are built. Statuses
                // 0, 1 and 2 each open one step screen with request code 0; 3 picks a signature
                // screen by way, 4 ends the flow, and any other status does nothing.
                activityid = bean.getAcid();
                int statu = bean.getStatus();
                switch (statu) {
                    case 0:
                        Intent inI = new Intent(context, InformedConsentActivity.class);
                        inI.putExtra("waytype", bean.getWay());
                        inI.putExtra("isCaseAcFrg", isCaseAcFrg);
                        inI.putExtra("gid", gid);
                        inI.putExtra("gname", gname);
                        inI.putExtra("activityid", activityid);
                        inI.putExtra("isBatch", isBatch);
                        inI.putExtra("isFromTx", isFromTx);
                        inI.putExtra("caseid", caseid);
                        startActivityForResult(inI, 0);
                        break;
                    case 1:
                        Intent inA = new Intent(context, AuthenticationActivity.class);
                        inA.putExtra("waytype", bean.getWay());
                        inA.putExtra("isCaseAcFrg", isCaseAcFrg);
                        inA.putExtra("gid", gid);
                        inA.putExtra("gname", gname);
                        inA.putExtra("activityid", activityid);
                        inA.putExtra("isBatch", isBatch);
                        inA.putExtra("isFromTx", isFromTx);
                        inA.putExtra("caseid", caseid);
                        startActivityForResult(inA, 0);
                        break;
                    case 2:
                        Intent inP = new Intent(context, QualificationProofActivity.class);
                        inP.putExtra("waytype", bean.getWay());
                        inP.putExtra("isCaseAcFrg", isCaseAcFrg);
                        inP.putExtra("gid", gid);
                        inP.putExtra("gname", gname);
                        inP.putExtra("activityid", activityid);
                        inP.putExtra("isBatch", isBatch);
                        inP.putExtra("isFromTx", isFromTx);
                        inP.putExtra("caseid", caseid);
                        startActivityForResult(inP, 0);
                        break;
                    case 3:
                        // Every test uses the server's way, and the first match wins.
                        if (bean.getWay() == 3||bean.getWay() == 4) {
                            Intent in = new Intent(context, ElectronicSignature3Activity.class);
                            in.putExtra("waytype", bean.getWay());
                            in.putExtra("isCaseAcFrg", isCaseAcFrg);
                            in.putExtra("gid", gid);
                            in.putExtra("gname", gname);
                            in.putExtra("activityid", activityid);
                            in.putExtra("isBatch", isBatch);
                            in.putExtra("isFromTx", isFromTx);
                            in.putExtra("caseid", caseid);
                            startActivityForResult(in, 0);
                            return;
                        }
                        if (bean.getWay() == 1||bean.getWay() == 2) {
                            Intent inE = new Intent(context, ElectronicSignatureActivity.class);
                            inE.putExtra("waytype", bean.getWay());
                            inE.putExtra("isCaseAcFrg", isCaseAcFrg);
                            inE.putExtra("gid", gid);
                            inE.putExtra("gname", gname);
                            inE.putExtra("activityid", activityid);
                            inE.putExtra("isBatch", isBatch);
                            inE.putExtra("isFromTx", isFromTx);
                            inE.putExtra("caseid", caseid);
                            startActivityForResult(inE, 0);
                            return;
                        }
                        if (bean.getWay() == 5) {
                            Intent in = new Intent(context, ElectronicSignature3Activity.class);
                            in.putExtra("waytype", bean.getWay());
                            in.putExtra("isCaseAcFrg", isCaseAcFrg);
                            in.putExtra("gid", gid);
                            in.putExtra("gname", gname);
                            in.putExtra("activityid", activityid);
                            in.putExtra("isBatch", isBatch);
                            in.putExtra("isFromTx", isFromTx);
                            in.putExtra("caseid", caseid);
                            startActivityForResult(in, 0);
                            return;
                        }
                        if (bean.getWay() == 6) {
                            Intent in = new Intent(context, ElectronicSignature4Activity.class);
                            in.putExtra("waytype", bean.getWay());
                            in.putExtra("isCaseAcFrg", isCaseAcFrg);
                            in.putExtra("gid", gid);
                            in.putExtra("gname", gname);
                            in.putExtra("activityid", activityid);
                            in.putExtra("isBatch", isBatch);
                            in.putExtra("isFromTx", isFromTx);
                            in.putExtra("caseid", caseid);
                            startActivityForResult(in, 0);
                            return;
                        }
                        // No way matched, so the flow is treated as done and the caller gets
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 4:
                        // When launched from the case fragment, it routes to "/case/book/main"
                        // with these extras and closes; otherwise it asks the server for the
                        // withdrawal.
                        if (isCaseAcFrg) {
                            Intent in = new Intent();
                            in.putExtra("isCaseAcFrg", isCaseAcFrg);
                            in.putExtra("gid", gid);
                            in.putExtra("gname", gname);
                            in.putExtra("activityid", activityid);
                            FeatureRouter.getInstance().startFeatureComponent(this, "/case/book/main", in.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                }
                break;
            case 33:
                // Only the id is taken from the batch status; no screen change happens here.
                activityid = acBean.getAcid();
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
                    // A JSON array holding one object with the session, the activity, the way, the
                    // picture address and the app version code.
                    JSONObject json = new JSONObject();
                    json.put("userid",userId);
                    json.put("token",token);
                    json.put("acid",activityid);
                    json.put("way",waytype);
                    json.put("picture",piclist);
                    json.put("version", VersionManage.getVersionCode(context));
                    JSONArray jsons = new JSONArray();
                    jsons.put(json);
                    upLoadInfo(jsons.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The report and the status refresh run on separate threads, so the server may
                // answer the status before the report arrives.
                getStatusInfo();
                break;
        }
    }
    private void upLoadInfo(final String info) {
        // Runs in the background and ignores the result; no message is sent whichever way it ends.
        new Thread(() -> Connection.upLoadData(userId, token, info)).start();
    }
    private void getStatusInfo(){
        new Thread(()->{
            // A null status sends no message, so the screen stays as it is after the success
            // toast.
            bean = Connection.getStatusInfo(userId,token,activityid+"",caseid,isBatch);
            if(bean!=null)
                handler.sendEmptyMessage(3);
        }).start();
    }
    private void getStatusInfoAcid(){
        new Thread(()->{
            acBean = Connection.getStatusInfo(userId,token,activityid+"",caseid,isBatch);
            if(acBean!=null)
                handler.sendEmptyMessage(33);
        }).start();
    }
    /**
     * Maps the server status to a code: 0 gives 13 (success screen), 3 gives 14 (bank card
     * binding), 4 gives 15 (failure screen with the server message), and anything else gives 16
     * (material dialog).
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = Connection.Tixian(userId, token, caseid);
            if (bean.getStatus() == 0) {
                Message m = new Message();
                m.what = 13;
                m.arg2 = acid;
                m.obj = caseid;
                handler.sendMessage(m);
            } else if (bean.getStatus() == 3) {
                Message m = new Message();
                m.what = 14;
                m.arg2 = acid;
                m.obj = caseid;
                handler.sendMessage(m);
            } else if (bean.getStatus() == 4) {
                Message m = new Message();
                m.what = 15;
                m.arg2 = acid;
                m.obj = bean.getMsg();
                handler.sendMessage(m);
            }else{
                Message m = new Message();
                m.what = 16;
                m.arg2 = acid;
                m.arg1 = bean.getStatus();
                handler.sendMessage(m);
            }

        }).start();
    }
    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        // Only the first uploaded name is used; with an empty list piclist keeps its earlier value
        // and the publish still goes ahead.
        if (list.size() > 0) {
            piclist = alyhead + list.get(0);
        }
        doPublish();
    }
    @Override
    public void onPicUploadFail() {
        // Upload failure shares code 4 with publish failure, so both show the same network toast.
        handler.sendEmptyMessage(4);
    }
    private void doPublish() {
        new Thread(() -> {
            Log.e("haha", "piclist::" + new Gson().toJson(piclist));
            // The type sent is 4 whatever waytype is; a return of 0 counts as success and anything
            // else as failure.
            if (Connection.upDataPic(userId, token, piclist,4, "" + activityid) == 0) {
                handler.sendEmptyMessage(5);
            }else{
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child leaves this screen open without acting.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Codes 0 (step screens), 7 (bank card) and 8 (result screens) all close this screen
            // with RESULT_OK, which passes completion back up the chain of screens.
            case 0:
            case 7:
            case 8:
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                // Code 1 is the signature screen; the image refresh runs through the handler in
                // message 1.
                handler.sendEmptyMessage(1);
                break;
        }
    }
    // Looks up the layout's views and wires the clickable ones to onViewClicked
    private void bindViews() {
        // Each click listener is attached only if its view exists in the layout; the other views
        // are looked up without a null check.
        tvName = (TextView) findViewById(R.id.tv_name);
        yiDate = (TextView) findViewById(R.id.yi_date);
        img1 = (ImageView) findViewById(R.id.img1);
        img = (ImageView) findViewById(R.id.img);
        jiaDate = (TextView) findViewById(R.id.jia_date);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        signaturename = (ImageView) findViewById(R.id.signaturename);
    }
}
