/*
 * Shows a two-party agreement page with the signed-in user's name and today's date. The user draws
 * a signature on a separate screen, then submits the page as one captured image. The flow runs as
 * follows: the click area opens SignaturActivity, the returned signature is loaded and submit is
 * enabled, and submit captures llScreen to a file and hands it to the image uploader. The uploaded
 * picture's URL is then published, the status endpoint is queried, and the returned status decides
 * which step activity opens next or whether withdrawal runs. Worker threads never touch views;
 * they only fill bean, acBean or piclist and post a message code that processHandlerMessage turns
 * into UI work.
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
 * 甲方乙方信息签名
 */
public class ElectronicSignature4Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    TextView jiaDate;
    LinearLayout llScreen;
    TextView tvName;
    ImageView signaturename;
    TextView tvOffer;
    ImageView img;
    RelativeLayout relTitle;
    FrameLayout frameScreen1;
    TextView yiDate;
    ImageView img1;
    FrameLayout frameScreen;
    LinearLayout clickArea;
    LinearLayout llBack;
    /**
     * Sent as "way" in the JSON built after a successful publish; 1 when the starting intent
     * carries no extra.
     */
    private int waytype=1;
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    private int activityid;
    private boolean isBatch;
    private boolean isFromTx=false;
    /**
     * getStringExtra returns null when the extra is absent, so this empty default does not survive
     * initInstance.
     */
    private String caseid="";
    /**
     * Filled once in initInstance and shown under both parties' dates.
     */
    private String currentDate="";
    /**
     * bean is written by the getStatusInfo thread and read in message 3; acBean is written by
     * getStatusInfoAcid and read in message 33.
     */
    private StatuBean bean,acBean;
    private DefineProgressDialog progress;
    private User user;
    private UserBusiness userBusiness;
    /**
     * Stays empty until an upload succeeds; it then holds alyhead plus the first returned key, and
     * it is what doPublish and the message 5 JSON send.
     */
    private String piclist = "";
    /**
     * Local file paths handed to the uploader; the submit branch appends the captured file's path
     * before each upload.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Prefix joined to the uploaded object's key to form the picture URL.
     */
    private final String alyhead ="https://community-img.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electronic_singnature4);
        // Views must be bound first, because initWidget writes into them. initInstance must run
        // before initWidget, because initWidget reads user and currentDate.
        _initViews_gen();
        initInstance();
        initWidget();
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        waytype=getIntent().getIntExtra("waytype",1);
        isCaseAcFrg= getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid",0);
        // -1 marks an activity id that was not passed; in batch mode message 33 may replace it.
        activityid = getIntent().getIntExtra("activityid",-1);
        isBatch = getIntent().getBooleanExtra("isBatch",false);
        isFromTx = getIntent().getBooleanExtra("isFromTx",false);
        caseid=getIntent().getStringExtra("caseid");
        gname=getIntent().getStringExtra("gname");
        progress=new DefineProgressDialog(context);
        // Back can dismiss the dialog but a touch outside it cannot; message 4 and message 5
        // dismiss it after a submit.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Month and day are zero-padded, and the Chinese year, month and day markers are kept
        // literally.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        currentDate=sdf.format(new Date(System.currentTimeMillis()));
        userBusiness = UserBusinessImpl.getInstance(context);
        // If the lookup throws, user stays null and initWidget leaves the name field unset.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In batch mode the status is fetched early only to learn the activity id (message 33), so
        // later uploads use the server's id.
        if(isBatch){
            getStatusInfoAcid();
        }
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until a signature comes back and message 1 re-enables it.
        tvOffer.setClickable(false);
        if (user != null) {
            tvName.setText(user.getFullName());
        }
        tvName.setTextColor(Color.parseColor("#333333"));
        jiaDate.setText(currentDate);
        jiaDate.setTextColor(Color.parseColor("#333333"));
        yiDate.setText(currentDate);
        yiDate.setTextColor(Color.parseColor("#333333"));
    }
    /**
     * Routes the three listeners set in _initViews_gen. Request code 1 for the signature screen is
     * handled in onActivityResult, which posts message 1.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_area:
                startActivityForResult(new Intent(ElectronicSignature4Activity.this,SignaturActivity.class),1);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                try {
                    // Captures llScreen to signUpload/<userId>.jpg. It returns false when there is
                    // no bitmap, and throws IOException when writing fails.
                    if(ElectronicSignature4Activity.screenShots(context,userId+"",llScreen)){
                        progress.setMessage("提交中...");
                        progress.show();
                        String path = "";
                        // Must pick the directory exactly as screenShots does, or the path built
                        // below would not point at the file just written.
                        if (ConverterUtils.isQplus()) {
                            path = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "")
                                    .getAbsolutePath();
                        } else {
                            path = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "")
                                    .getAbsolutePath();
                        }
                        path = path + File.separator + userId+ ".jpg";
                        paths.add(path);
                        // The upload runs asynchronously; the result arrives through
                        // onPicUploadSuccessFul or onPicUploadFail, and the progress dialog stays
                        // up until one of them leads to message 4 or 5.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);

                    }else{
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
     * Draws the view into a bitmap, encodes it at quality 100 into memory, and writes the bytes to
     * <disk dir>/ZhenLiPai/signUpload/<accessid>.jpg. It returns true only after the bytes have
     * been written.
     */
    public static boolean screenShots(Context context, String accessid, View view) throws IOException {
        boolean bool=false;
        Bitmap bitmap =captureView(view);
        if (bitmap != null) {
            String fileName = accessid + ".jpg";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            if (bitmapByte != null) {
                String pathStr = "";
                if (ConverterUtils.isQplus()) {
                    pathStr = FileSDcard.getDiskCDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                } else {
                    pathStr = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/signUpload/", "").getAbsolutePath();
                }

                pathStr = pathStr + File.separator + fileName;
                File file = new File(pathStr);
                // An earlier capture for the same id is removed before the new one is written.
                if(file.exists())
                {
                    System.gc();
                    file.delete();
                }
                OutputStream out = new FileOutputStream(file);
                // The finally block closes the stream even when write throws; the exception then
                // reaches the caller's catch, which shows the failure toast.
                try {
                    out.write(bitmapByte);
                } finally {
                    out.close();
                }
                bool=true;
            }
        }
        return bool;
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap.
     * Bitmap.createBitmap throws if the width or height is 0, so the view must already be measured
     * and laid out.
     */
    public static Bitmap captureView(View view) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    //生成bitmap
    public static Bitmap getCacheBitmap(View view) {
        // Returns null when the view produces no drawing cache. The cache bitmap belongs to the
        // view, so it is copied before caching is turned off.
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap1 = view.getDrawingCache();
        if (bitmap1 != null) {
            bitmap = Bitmap.createBitmap(bitmap1);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Worker threads in this class post their results through this handler, and
     * processHandlerMessage interprets each what code.
     */
    Handler handler=new WeakHandler(this);

    /**
     * Message codes: 1 signature returned; 3 status fetched; 33 batch activity id fetched; 4
     * upload or publish failed; 5 publish succeeded; 13, 14, 15 and 16 are the withdrawal outcomes
     * from Tixian.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                // ImageView.setImageURI ignores a URI equal to the one it already shows. Clearing
                // the drawable first forces a re-signed file with the same name to reload.
                signaturename.setImageDrawable(null);
                String path="";
                if (ConverterUtils.isQplus()) {
                    path = FileSDcard.getDiskCDir(context, "ZhenLiPai/sign/", "")
                            .getAbsolutePath();
                } else {
                    path = FileSDcard.getDiskCacheDir(context, "ZhenLiPai/sign/", "")
                            .getAbsolutePath();
                }
                // The drawn signature is read from the sign/ folder, which is separate from
                // signUpload/ where the whole page capture is written.
                path = path + File.separator + userId+ ".jpg";
                signaturename.setImageURI(Uri.fromFile(new File(path)));
                break;
            case 3:
                // Status drives the next step: 0 consent, 1 authentication, 2 qualification proof,
                // 3 the signature screen matching the way, and 4 finish. Every step activity is
                // started with request code 0, so when it returns RESULT_OK this screen also
                // finishes with RESULT_OK and the chain unwinds.
                activityid=bean.getAcid();
                switch (bean.getStatus()) {
                    case 0:
                        Intent intent1 = new Intent(context, InformedConsentActivity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("isBatch",isBatch);
                        intent1.putExtra("isFromTx",isFromTx);
                        intent1.putExtra("caseid",caseid);
                        startActivityForResult(intent1,0);
                        break;
                    case 1:
                        Intent intent2 = new Intent(context, AuthenticationActivity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent2.putExtra("gid",gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("isBatch",isBatch);
                        intent2.putExtra("isFromTx",isFromTx);
                        intent2.putExtra("caseid",caseid);
                        startActivityForResult(intent2,0);
                        break;
                    case 2:
                        Intent intent3 = new Intent(context, QualificationProofActivity.class);
                        intent3.putExtra("waytype", bean.getWay());
                        intent3.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent3.putExtra("gid",gid);
                        intent3.putExtra("gname",gname);
                        intent3.putExtra("activityid",activityid);
                        intent3.putExtra("isBatch",isBatch);
                        intent3.putExtra("isFromTx",isFromTx);
                        intent3.putExtra("caseid",caseid);
                        startActivityForResult(intent3,0);
                        break;
                    case 3:
                        // Ways 3, 4 and 6 reopen this same layout, ways 1 and 2 use
                        // ElectronicSignatureActivity, and way 5 uses
                        // ElectronicSignature3Activity. Any other way ends this screen with
                        // RESULT_OK.
                        if (bean.getWay() == 3||bean.getWay()==4) {
                            Intent intent4 = new Intent(context,ElectronicSignature4Activity.class);
                            intent4.putExtra("waytype",bean.getWay());
                            intent4.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent4.putExtra("gid",gid);
                            intent4.putExtra("gname",gname);
                            intent4.putExtra("activityid",activityid);
                            intent4.putExtra("isBatch",isBatch);
                            intent4.putExtra("isFromTx",isFromTx);
                            intent4.putExtra("caseid",caseid);
                            startActivityForResult(intent4,0);
                        }else if(bean.getWay() == 1||bean.getWay()==2){
                            Intent intent5 = new Intent(context,ElectronicSignatureActivity.class);
                            intent5.putExtra("waytype", bean.getWay());
                            intent5.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent5.putExtra("gid",gid);
                            intent5.putExtra("gname",gname);
                            intent5.putExtra("activityid",activityid);
                            intent5.putExtra("isBatch",isBatch);
                            intent5.putExtra("isFromTx",isFromTx);
                            intent5.putExtra("caseid",caseid);
                            startActivityForResult(intent5,0);
                        }else if(bean.getWay()==5){
                            Intent intent6 = new Intent(context,ElectronicSignature3Activity.class);
                            intent6.putExtra("waytype", bean.getWay());
                            intent6.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent6.putExtra("gid",gid);
                            intent6.putExtra("gname",gname);
                            intent6.putExtra("activityid",activityid);
                            intent6.putExtra("isBatch",isBatch);
                            intent6.putExtra("isFromTx",isFromTx);
                            intent6.putExtra("caseid",caseid);
                            startActivityForResult(intent6,0);
                        }else if(bean.getWay()==6){
                            Intent intent = new Intent(context,ElectronicSignature4Activity.class);
                            intent.putExtra("waytype", bean.getWay());
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("isBatch",isBatch);
                            intent.putExtra("isFromTx",isFromTx);
                            intent.putExtra("caseid",caseid);
                            startActivityForResult(intent,0);
                        }else{
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 4:
                        // From the case flow, the case book route is opened with the ids and this
                        // screen closes. Otherwise the withdrawal request runs and its outcome
                        // arrives as message 13, 14, 15 or 16.
                        if (isCaseAcFrg) {
                            Intent intent = new Intent();
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("activityid",activityid);
                            FeatureRouter.getInstance().startFeatureComponent(ElectronicSignature4Activity.this,"/case/book/main",intent.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            Tixian(caseid,activityid);
                        }
                        break;

                    default:
                        break;
                }
                break;
            case 33://更新status 的acid
                // Only the activity id is taken from the early batch status; no navigation happens
                // here.
                activityid=acBean.getAcid();
                break;
            case 4:
                if(progress!=null){
                    progress.dismiss();
                }
                Toast.makeText(context, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // After the picture is published, a one-element JSON array holding the user, token,
            // activity id, way, picture URL and version code is sent. The status is then fetched
            // to choose the next screen. Both run on their own threads without waiting for each
            // other.
            case 5:
                if(progress!=null){
                    progress.dismiss();
                }
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                try {
                    JSONObject mainJs = new JSONObject();
                    mainJs.put("userid", userId);
                    mainJs.put("token", token);
                    mainJs.put("acid", activityid);
                    mainJs.put("way", waytype);
                    mainJs.put("picture", piclist);
                    mainJs.put("version", VersionManage.getVersionCode(context));//版本号
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(mainJs);
                    upLoadInfo(jsonArray.toString());//上传数据
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getStatusInfo();
                break;
            // Withdrawal succeeded; request code 8 returning RESULT_OK closes this screen.
            case 13:
                Intent intent=new Intent(context,ApplySuccessActivity.class);
                startActivityForResult(intent,8);
                break;
            // The withdrawal needs a bound card. The local caseid here shadows the field and comes
            // from msg.obj, and request code 7 returning RESULT_OK closes this screen.
            case 14:
                String caseid=(String)msg.obj;
                int acid=msg.arg2;
                Intent intent1=new Intent(context,BindBankCardActivity.class);
                intent1.putExtra("caseid",caseid);
                intent1.putExtra("activityid",acid);
                startActivityForResult(intent1,7);
                break;
            // The server's failure text travels in msg.obj and is shown by ApplyFailActivity,
            // again under request code 8.
            case 15:
                String m=(String)msg.obj;
                Intent intent2=new Intent(context,ApplyFailActivity.class);
                intent2.putExtra("message",m);
                startActivityForResult(intent2,8);
                break;
            // Any other withdrawal status goes to MaterialLoseDialog together with the activity id
            // and this handler.
            case 16:
                int status=msg.arg1;
                int acId=msg.arg2;
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler, status, acId);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Fire-and-forget: the result of upLoadData is not read and nothing is posted back.
     */
    private void upLoadInfo(final String str){
        new Thread(() -> {
            Connection.upLoadData(userId,token,str);
        }).start();
    }

    /**
     * Posts message 3 only when a status was returned; a null result leaves the screen as it is,
     * with the progress dialog already dismissed by message 5.
     */
    private void getStatusInfo(){
        new Thread(() -> {
            bean=Connection.getStatusInfo(userId,token,activityid+"",caseid,isBatch);
            if(bean!=null){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }
    /**
     * Same query as getStatusInfo, but it stores the result separately and posts 33 so only the
     * activity id is updated.
     */
    private void getStatusInfoAcid(){
        new Thread(() -> {
            acBean=Connection.getStatusInfo(userId,token,activityid+"",caseid,isBatch);
            if(acBean!=null){
                handler.sendEmptyMessage(33);
            }
        }).start();
    }
    //提现  status,0：成功，3：需要添加绑定卡，4：其他异常
    private void Tixian(final String caseid,final int acid){
        // Maps the withdrawal status to a message. 0 becomes 13 and 3 becomes 14, both carrying
        // caseid and acid. 4 becomes 15, carrying the server message. Any other value becomes 16,
        // carrying the status in arg1 and acid in arg2.
        new Thread(() -> {
            TxBean txBean=Connection.Tixian(userId,token,caseid);
            if(txBean.getStatus()==0){
                Message message=new Message();
                message.what=13;
                message.arg2=acid;
                message.obj=caseid;
                handler.sendMessage(message);
            }else if(txBean.getStatus()==3){
                Message message=new Message();
                message.what=14;
                message.arg2=acid;
                message.obj=caseid;
                handler.sendMessage(message);
            }else if(txBean.getStatus()==4){
                Message message=new Message();
                message.what=15;
                message.arg2=acid;
                message.obj=txBean.getMsg();
                handler.sendMessage(message);
            }else{
                Message message=new Message();
                message.what=16;
                message.arg2=acid;
                message.arg1=txBean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> integers) {
        if (integers.size() > 0) {
            piclist = alyhead + integers.get(0);
        }
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        handler.sendEmptyMessage(4);
    }
    /**
     * Sends the picture URL for this activity on a worker thread. A returned flag of 0 posts 5,
     * which continues the flow; any other value posts 4, which reports failure.
     */
    private void doPublish() {
        new Thread(() -> {
            Gson gson =new Gson();
            Log.e("haha", "piclist::" + gson.toJson(piclist));
            int flag = Connection.upDataPic(userId, token, piclist, 4,activityid+"");
            if (flag == 0) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the user stays here and can try again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A finished step activity (code 0), bound card (7) or result screen (8) all
                // propagate RESULT_OK and close this screen.
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1:
                    // The signature screen returned; message 1 loads the new signature and enables
                    // submit.
                    handler.sendEmptyMessage(1);
                    break;
                case 7:
                    setResult(RESULT_OK);
                    this.finish();
                    break;
                case 8:
                    setResult(RESULT_OK);
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the submit button, the signature area and back get listeners, all routed to
     * onViewClicked. The null checks let a layout without those ids load without failing.
     */
    private void _initViews_gen() {
        jiaDate = (TextView) findViewById(R.id.jia_date);
        llScreen = (LinearLayout) findViewById(R.id.ll_screen);
        tvName = (TextView) findViewById(R.id.tv_name);
        signaturename = (ImageView) findViewById(R.id.signaturename);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        frameScreen1 = (FrameLayout) findViewById(R.id.frame_screen1);
        yiDate = (TextView) findViewById(R.id.yi_date);
        img = (ImageView) findViewById(R.id.img);
        frameScreen = (FrameLayout) findViewById(R.id.frame_screen);
        img1 = (ImageView) findViewById(R.id.img1);
        clickArea = (LinearLayout) findViewById(R.id.click_area);
        if (clickArea != null) {
            clickArea.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
    }
}
