/*
 * Collects up to five proof images in a grid, uploads them, posts the resulting address list to
 * the server, then asks the server for the applicant's next step and opens the matching screen.
 * The images live in paths, which the grid adapter renders; while fewer than five images are held,
 * a trailing empty string acts as the "add" cell, so a size above one means at least one real
 * image and enables the submit view. Every network call runs on a new thread and reports back by
 * sending a message code to handler, and processHandlerMessage does all view updates and
 * navigation for those codes. The flow is upload, then publish (code 1), then status lookup (code
 * 3), then routing; screens opened with request 0, 7 or 8 end this activity with RESULT_OK when
 * they return OK.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent2Activity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ProofInfo;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BlindAddPictureAdapter;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.MyClickSpan;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class QualificationProof2Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner{
    MyGridView imgGrid;
    ImageView img2;
    RelativeLayout relTitle;
    TextView tvOffer;
    TextView tv3;
    ImageView img1;
    TextView tv2;
    TextView tv1;
    LinearLayout llSample;
    LinearLayout llBack;
    private ProofInfo proofInfo;
    /**
     * Local image paths shown in the grid. Rule kept by every mutator: an empty string may only
     * sit at the end, as the add cell, and is present only while there are fewer than five
     * entries.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private BlindAddPictureAdapter adapter;
    /**
     * Prefix placed before each uploaded object key to build the full image addresses sent to the
     * server.
     */
    private final String alyhead = "https://images.example/";
    private final int mMaxLen = 5;
    /**
     * Comma-joined list of full image addresses, built in onPicUploadSuccessFul and read by
     * doPublish's worker thread.
     */
    private String piclist = "";
    private DefineProgressDialog progress;
    private PopupWindowBottom popupWindowBottom;
    private int note;
    private int activityid;
    private int gid;
    private String gname;
    private boolean isCaseAcFrg;
    private boolean isFromTx;
    private String caseid = "";
    private boolean isBatch;
    /**
     * Forwarded unchanged only when routing to the consent screen (status 0); the other routes
     * forward the way value from the status response instead.
     */
    private int waytype = 1;
    private String imagePath;
    /**
     * Step-status response from checkPermission; set on a worker thread and read by code 3 in
     * processHandlerMessage.
     */
    private MaterialProgress bean;
    /**
     * Status response for the batch flow; only its activity id is used, applied by code 33.
     */
    private StatuBean acBean;
    private int destination;
    private int stageNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qualification_proof2_activity);
        // Views must be bound first: initInstance builds the adapter around imgGrid, and
        // initWidget attaches it and disables tvOffer.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }
    /**
     * Field initializers run when the object is constructed, before onCreate, so the handler
     * already exists when initInstance passes it to the adapter and when worker threads post to
     * it.
     */
    Handler handler = new WeakHandler(this);
    @Override
    protected void initInstance() {
        super.initInstance();
        waytype = getIntent().getIntExtra("waytype",1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
        gid = getIntent().getIntExtra("gid",0);
        // Defaults to -1 when no activity id is passed; in the batch flow code 33 may overwrite
        // it, and code 3 overwrites it with the id returned by the status lookup.
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch",false);
        isFromTx = getIntent().getBooleanExtra("isFromTx",false);
        // getStringExtra returns null when the extra is absent, so this replaces the ""
        // initializer with null in that case.
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = this.getIntent().getIntExtra("destination",1);
        stageNumber = this.getIntent().getIntExtra("stageNumber",-1);
        // Seeds the grid with the add cell only, so an empty screen shows one tappable slot.
        paths.add("");
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // The batch lookup runs on its own thread; its result is applied later through code 33,
        // not before this method returns.
        if (isBatch) {
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit starts disabled and is only switched on by the paths updates below once a real
        // image is present.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Loads the explanation texts and sample images; code 4 is sent only on a non-null result,
        // so on failure the views keep their layout defaults.
        new Thread(() -> {
            proofInfo = Connection.getProofInfo(userId, token, activityid + "");
            if (proofInfo != null) {
                handler.sendEmptyMessage(4);
            }
        }).start();

    }

    //点击手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK, with the caseid extra only outside the case/activity-fragment
        // flow. Back is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCaseAcFrg){
                setResult(RESULT_OK);
                finish();
            }else{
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
     * Single click handler for the two sample images, the submit view and the back bar; the image
     * cases read proofInfo, which initData's thread sets.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the sample viewer in view-only mode at the second sample; img1 below does the
            // same at index 0.
            case R.id.img2:
                Intent i2 = new Intent(context, ForumPicDetailActivity.class);
                i2.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getEx_pics());
                i2.putExtra("position",1);
                i2.putExtra("seeOnly",true);
                context.startActivity(i2);
                break;
            case R.id.tv_offer:
                //启动上传
                //1.网络状态检查 2.上传图片
                note = NetworkDetector.note_Intent(context);
                if (0 != note) {
                    progress.setMessage("图片上传中...");
                    progress.show();

                    // A trailing empty placeholder is dropped before upload. For example, [a, ""]
                    // becomes [a].
                    if (!paths.isEmpty() && "".equals(paths.get(paths.size() - 1))) {
                        if (paths.size() - 1 > -1) {
                            paths.remove(paths.size() - 1);
                        }
                    }

                    if (!paths.isEmpty()) {
                        // This activity is the listener, so the upload outcome arrives through
                        // onPicUploadFail or onPicUploadSuccessFul.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img1:
                Intent i = new Intent(context, ForumPicDetailActivity.class);
                i.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getEx_pics());
                i.putExtra("position",0);
                i.putExtra("seeOnly",true);
                context.startActivity(i);
                break;
            // Same outcome as the hardware back key: a plain OK result in the
            // case/activity-fragment flow, otherwise OK with caseid attached.
            case R.id.ll_back:
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    Intent i1 = new Intent();
                    i1.putExtra("caseid", caseid);
                    setResult(RESULT_OK, i1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 九宫格点击事件
     */
    public void onItemClick(int i) {
        //如果是总图片集合长度与当前的点击位置一样，那就是去添加照片啦！
        if (paths.get(i).equals("") && i == paths.size() - 1) {
            ToastPopupWindow();
        } else {
            // Drops the add cell before handing images to the viewer; since the add cell can only
            // be last, index i still points at the same image in picList.
            ArrayList<String> picList = new ArrayList<>();
            for (String path : paths) {
                if (!"".equals(path)) {
                    picList.add(path);
                }
            }
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", picList);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", i);
            // Request 2 lets the viewer report deleted images through the "removedimgs" extra,
            // handled in onActivityResult.
            startActivityForResult(intent,2);
        }
    }
    /**
     * Shows a bottom menu with two choices: index 0 starts the camera (result 66), index 1 starts
     * the album picker (result 88).
     */
    private void ToastPopupWindow() {
        List<String> names = new ArrayList<>();
        names.add("相机拍摄");
        names.add("手机相册");
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(QualificationProof2Activity.this,
                names, screenHeight);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    CaptureActivity.startTakePhoto(QualificationProof2Activity.this,3,66);
                    break;

                case 1:
                    // Slots left equal five minus the real images; for example, paths [a, b, ""]
                    // gives 5 - 2 = 3 as the picker's MaxSize.
                    int remainSize = 5;
                    for (int i = 0; i < paths.size(); i++) {
                        if (!paths.get(i).equals("")) {
                            remainSize--;
                        }
                    }
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    // Passes a per-user cache folder to the picker.
                    String imgCache = FileSDcard.getUserCaseFolderPathOld(QualificationProof2Activity.this, userId, null);
                    intent.putExtra("cache_path", imgCache);
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    intent.putExtra("MaxSize", remainSize);
                    startActivityForResult(intent, 88);

                    break;
            }
        });
    }

    /**
     * Converts a string list to JSON array text; null gives "[]", and ["a", "b"] gives ["a","b"]
     * with each element escaped by JSONArray.
     */
    String fromArrayToJsonStr(List<String> list) {
        if (list == null) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }
        return array.toString();
    }

    @Override
    public void onPicUploadFail() {
        // Failure is forwarded as code -2 so that the dialog and grid are updated in
        // processHandlerMessage.
        handler.sendEmptyMessage(-2);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> imgpathlist) {
        // Builds prefix+key for each uploaded key, joined by commas; for keys k1 and k2 the loop
        // yields "P k1,P k2," (P being the prefix) and the substring below trims the final comma.
        piclist = "";
        for (int i = 0; i < imgpathlist.size(); i++) {
            piclist += alyhead + imgpathlist.get(i) + ",";
        }

        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    private void doPublish() {
        new Thread(() -> {
            // A return of 0 is treated as success and leads to the status lookup (code 1); any
            // other value shows the network-failure toast (code 2).
            int i = Connection.upDataPic(userId, token, piclist, 3, activityid+"");
            if (i == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Acts on the codes posted by the worker threads, the upload callbacks and the handler's
        // other users; codes not listed here are ignored.
        switch (msg.what) {
            case -2:
                if (progress != null) {
                    progress.dismiss();
                }
                // Puts the add cell back, since the submit step removed it before the upload; this
                // lets the user retry or add more.
                if (paths.size() < 5 && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                // The publish was accepted, so the next step is fetched from the server, and code
                // 3 then routes on it.
                getStatusInfo();
                break;
            case 2:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The server's activity id replaces the current one and is forwarded to every
                // screen opened below; parseInt throws if the value is not numeric.
                activityid = Integer.parseInt(bean.getAcid());
                // Routes by step status. Status 0 is consent, 1 is authentication, 2 reopens this
                // proof screen, 3 is signature (way 1) or a plain finish, 4 is completion, and 6
                // is the bank card. Other values do nothing.
                switch (bean.getStatus()){
                    case 0:
                        Intent intent0 = new Intent(context, InformedConsent2Activity.class);
                        intent0.putExtra("waytype",waytype);
                        intent0.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent0.putExtra("gid",gid);
                        intent0.putExtra("gname",gname);
                        intent0.putExtra("activityid",activityid);
                        intent0.putExtra("isBatch",isBatch);
                        intent0.putExtra("isFromTx",isFromTx);
                        intent0.putExtra("caseid",caseid);
                        intent0.putExtra("destination",destination);
                        intent0.putExtra("stageNumber",stageNumber);
                        // Request code 0 makes onActivityResult finish this screen once the next
                        // screen returns RESULT_OK.
                        startActivityForResult(intent0,0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(context, Authentication2Activity.class);
                        intent1.putExtra("waytype",bean.getWay());
                        intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("isBatch",isBatch);
                        intent1.putExtra("isFromTx",isFromTx);
                        intent1.putExtra("caseid",caseid);
                        intent1.putExtra("destination",destination);
                        intent1.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent1,0);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, QualificationProof2Activity.class);
                        intent2.putExtra("waytype",bean.getWay());
                        intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent2.putExtra("gid",gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("isBatch",isBatch);
                        intent2.putExtra("isFromTx",isFromTx);
                        intent2.putExtra("caseid",caseid);
                        intent2.putExtra("destination",destination);
                        intent2.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent2,0);
                        break;
                    case 3:
                        if (bean.getWay() == 1){
                            Intent intent3 = new Intent(context, ElectronicSignature5Activity.class);
                            intent3.putExtra("waytype",bean.getWay());
                            intent3.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent3.putExtra("gid",gid);
                            intent3.putExtra("gname",gname);
                            intent3.putExtra("activityid",activityid);
                            intent3.putExtra("isBatch",isBatch);
                            intent3.putExtra("isFromTx",isFromTx);
                            intent3.putExtra("caseid",caseid);
                            intent3.putExtra("destination",destination);
                            intent3.putExtra("stageNumber",stageNumber);
                            startActivityForResult(intent3,0);
                        }else{
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 4:
                        // In the case/activity-fragment flow completion opens patient information
                        // (destination 1) or the case list, otherwise it requests the withdrawal
                        // via Tixian.
                        if (isCaseAcFrg){
                            if (destination == 1){
                                Intent intent4 = new Intent(this, PatientInformationActivity.class);
                                intent4.putExtra("activityid", activityid+"");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Intent intent5 = new Intent(this, MyCaseListActivity.class);
                                intent5.putExtra("activityid", activityid+"");
                                startActivity(intent5);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else{
                            Tixian(caseid,activityid);
                        }
                        break;
                    case 6:
                        Intent intent6 = new Intent(context, BindBankCard2Activity.class);
                        intent6.putExtra("waytype",bean.getWay());
                        intent6.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent6.putExtra("gid",gid);
                        intent6.putExtra("gname",gname);
                        intent6.putExtra("activityid",activityid);
                        intent6.putExtra("isBatch",isBatch);
                        intent6.putExtra("isFromTx",isFromTx);
                        intent6.putExtra("caseid",caseid);
                        intent6.putExtra("destination",destination);
                        intent6.putExtra("stageNumber",stageNumber);
                        startActivityForResult(intent6,0);
                        break;
                }
                break;
            case 4:
                // Fills the explanation and title from proofInfo; the message line is hidden when
                // empty, and otherwise its customer-service phrase becomes a link that opens the
                // chat route.
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                if (proofInfo.getMsg().equals("")){
                    tv3.setVisibility(View.GONE);
                }else{
                    tv3.setVisibility(View.VISIBLE);
                    setTextHighLightWithClick(tv3,proofInfo.getMsg(),"咨询客服",(view)->{

                        Intent intent = new Intent();
                        intent.putExtra("imUserImage", "");
                        intent.putExtra("imUserId", "28355");       //给谁发消息
                        intent.putExtra("imNickname", "医库小助手");
                        FeatureRouter.getInstance().startFeatureComponent(QualificationProof2Activity.this, "/chat/main", intent.getExtras());

                    });
                }
                // Shows the sample area only when sample images exist, loading the first one and,
                // when there are two or more, the second one as well.
                if (proofInfo.getEx_pics().size()>0){
                    llSample.setVisibility(View.VISIBLE);
                    if (proofInfo.getEx_pics().size()>1){
                        GlideUtils.display(context,img1,proofInfo.getEx_pics().get(0));
                        GlideUtils.display(context,img2,proofInfo.getEx_pics().get(1));
                    }else{
                        GlideUtils.display(context,img1,proofInfo.getEx_pics().get(0));
                    }
                }else{
                    llSample.setVisibility(View.GONE);
                }
                break;
            case 7:
                // Removes the entry at msg.arg1 and restores the add cell; for example, [a, b, ""]
                // minus index 0 gives [b, ""], so size 2 keeps submit enabled.
                paths.remove(msg.arg1);
                if (paths.size() < 5 && !paths.contains("")) {
                    paths.add("");
                }
                // The adapter is rebuilt and reattached here, while the other paths updates call
                // setPaths on the existing adapter.
                adapter= new BlindAddPictureAdapter(context, paths, imgGrid, handler);
                imgGrid.setAdapter(adapter);
                if (paths.size()>1){
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }else{
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            // Codes 13 to 16 are the withdrawal outcomes posted by Tixian: success, bank card
            // needed, failure message, and other status.
            case 13:
                Intent intent0 = new Intent(context, ApplySuccess2Activity.class);
                intent0.putExtra("caseid",caseid);
                startActivityForResult(intent0,8);
                break;
            case 14:
                String str1 = (String) msg.obj;
                int acid1 = msg.arg2;
                Intent intent1 = new Intent(context, BindBankCard2Activity.class);
                intent1.putExtra("caseid",str1);
                intent1.putExtra("activityid",acid1);
                // stageNumber is sent as a String here, while the routing intents in code 3 send
                // it as an int.
                intent1.putExtra("stageNumber",stageNumber+"");
                startActivityForResult(intent1,7);
                break;
            case 15:
                String str2 = (String) msg.obj;
                Intent intent2 = new Intent(context, ApplyFailActivity.class);
                intent2.putExtra("message",str2);
                startActivityForResult(intent2,8);
                break;
            case 16:
                int status = msg.arg1;
                int acid2 = msg.arg2;
                // The dialog receives the handler along with the status and activity id taken from
                // the message.
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler,status,acid2);
                dialog.show();
                break;
            case 33:
                // Batch flow only: applies the activity id returned by getStatusInfoAcid.
                activityid = acBean.getAcid();
                break;
        }
    }
    /**
     * Fetches the next-step status for activityid; a null response posts nothing, so after the
     * progress dialog is dismissed the screen simply stays.
     */
    private void getStatusInfo(){
        new Thread(() -> {
            bean = Conn.checkPermission(userId,token,activityid+"");
            if (bean!=null){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }
    /**
     * Batch flow lookup of the activity id, keyed by activityid, caseid and isBatch; a result is
     * applied only when non-null.
     */
    private void getStatusInfoAcid(){
        new Thread(() -> {
            acBean = Connection.getStatusInfo(userId,token,activityid+"",caseid,isBatch);

            if (acBean!=null){
                handler.sendEmptyMessage(33);
            }
        }).start();
    }

    /**
     * Requests the withdrawal and maps its status to a code: 0 to 13, 3 to 14, 4 to 15 (with the
     * server message in obj), and anything else to 16 (with the status in arg1). The activity id
     * goes in arg2 each time.
     */
    private void Tixian(final String caseid, final int acid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean bean = Conn.Tixian(userId, token, caseid, acid + "", stageNumber+"");
                if (bean.getStatus() == 0) {
                    Message message = new Message();
                    message.what = 13;
                    message.arg2 = acid;
                    message.obj = caseid;
                    handler.sendMessage(message);
                } else if (bean.getStatus() == 3) {
                    Message message1 = new Message();
                    message1.what = 14;
                    message1.arg2 = acid;
                    message1.obj = caseid;
                    handler.sendMessage(message1);
                } else if (bean.getStatus() == 4) {
                    Message message1 = new Message();
                    message1.what = 15;
                    message1.arg2 = acid;
                    message1.obj = bean.getMsg();
                    handler.sendMessage(message1);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 88:
                // This local list shadows the field; this.paths is the grid's list.
                ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                if (paths != null && paths.size() > 0) {
                    for (int i = 0; i < paths.size(); i++) {
                        // Each picked path is inserted before the last element, which keeps the
                        // add cell last; the loop stops once the size passes five. For example,
                        // [a, b, c, ""] plus d and e gives [a, b, c, d, e, ""], six entries.
                        this.paths.add(this.paths.size() - 1, paths.get(i));
                        if (this.paths.size() > 5) {
                            break;
                        }
                    }
                }
                // At six entries the trailing add cell is dropped, leaving five real images and no
                // add slot.
                if (this.paths.size() > 5) {
                    if ("".equals(this.paths.get(this.paths.size() - 1))) {
                        this.paths.remove(this.paths.size() - 1);
                    }
                }
                adapter.setPaths(this.paths);
                // More than one entry means at least one real image, so submit is enabled;
                // otherwise it is greyed and not clickable.
                if (this.paths.size()>1){
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }else{
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 66:
                if (data !=  null){
                    String image_path = null;
                    // Reads the capture path from the camera result; a missing or empty extra
                    // leaves image_path null, and the list stays unchanged.
                    if (null != data && data.hasExtra("imgcap.cap.result.path") && !TextUtils.isEmpty(data.getStringExtra("imgcap.cap.result.path"))) {
                        image_path = data.getStringExtra("imgcap.cap.result.path");
                    }

                    if (image_path != null) {
                        // Inserted before the add cell in the same way as picker results, then
                        // trimmed at six entries to five images with no add cell.
                        this.paths.add(this.paths.size() - 1, image_path);
                        if (this.paths.size() > 5) {
                            if ("".equals(this.paths.get(this.paths.size() - 1))) {
                                this.paths.remove(this.paths.size() - 1);
                            }
                        }
                        adapter.setPaths(this.paths);
                        if (this.paths.size()>1){
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                            tvOffer.setClickable(true);
                        }else{
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            tvOffer.setClickable(false);
                        }
                    }
                }
                break;
            case 2:
                ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    // Removes every path the viewer reported as deleted, matched by equals, so
                    // duplicate entries of a path all go.
                    this.paths.removeAll(removedimgs);
                }
                // Restores the add cell after deletions whenever there is room and none is
                // present.
                if (this.paths.size() < 5 && !this.paths.contains("")) {
                    this.paths.add("");
                }
                adapter.setPaths(this.paths);
                if (this.paths.size()>1){
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }else{
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 0:
            case 7:
            case 8:
                // A downstream screen finished, so this one closes as well, passing OK back up the
                // chain.
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // Prefers the caseid returned by the finished screen and falls back to this
                    // activity's own when no data came back.
                    String caseid = data != null ? data.getStringExtra("caseid") : this.caseid;
                    Intent intent2 = new Intent();
                    intent2.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent2);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the permission explanation dialog first, then shows one ApplyPermissionDialog if
        // any requested permission was denied.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for(int i = 0;i<grantResults.length;i++){
            if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context,requestCode);
                applyPermissionDialog.show();
                break;
            }
        }
    }
    /**
     * Makes every match of clickText inside fullText clickable, using MyClickSpan to call
     * listener.
     */
    public static void setTextHighLightWithClick(TextView tvDesc, String fullText, String clickText, View.OnClickListener listener) {
        tvDesc.setClickable(true);
        // A transparent highlight avoids a tinted background on tap, and LinkMovementMethod is
        // what routes touches to the spans.
        tvDesc.setHighlightColor(Color.TRANSPARENT);
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spanStr = new SpannableString(fullText);

        // clickText is compiled as a regular expression, so regex metacharacters in it are
        // interpreted rather than matched literally.
        Pattern pattern = Pattern.compile(clickText);
        Matcher matcher = pattern.matcher(spanStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            //设置可点击文字
            spanStr.setSpan(new MyClickSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDesc.setText(spanStr);
    }

    /**
     * Binds the layout views to the fields and wires their listeners; each listener is attached
     * only when the id is found, and a missing view leaves its field null.
     */
    private void _initViews_gen() {
        {
            View _find_view = findViewById(R.id.img_grid);
            imgGrid = (MyGridView) _find_view;

            //autogen android.widget.GridView.setOnItemClickListener
            if (imgGrid != null) {
                // Grid taps go to onItemClick with the adapter position.
                imgGrid.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
            }

        }
        {
            View _find_view = findViewById(R.id.img2);
            img2 = (ImageView) _find_view;

            //autogen android.view.View.setOnClickListener
            if (img2 != null) {
                img2.setOnClickListener(this::onViewClicked);
            }

        }
        {
            View _find_view = findViewById(R.id.rel_title);
            relTitle = (RelativeLayout) _find_view;

        }
        {
            View _find_view = findViewById(R.id.tv_offer);
            tvOffer = (TextView) _find_view;

            //autogen android.view.View.setOnClickListener
            if (tvOffer != null) {
                tvOffer.setOnClickListener(this::onViewClicked);
            }

        }
        {
            View _find_view = findViewById(R.id.tv3);
            tv3 = (TextView) _find_view;

        }
        {
            View _find_view = findViewById(R.id.img1);
            img1 = (ImageView) _find_view;

            //autogen android.view.View.setOnClickListener
            if (img1 != null) {
                img1.setOnClickListener(this::onViewClicked);
            }

        }
        {
            View _find_view = findViewById(R.id.tv2);
            tv2 = (TextView) _find_view;

        }
        {
            View _find_view = findViewById(R.id.tv1);
            tv1 = (TextView) _find_view;

        }
        {
            View _find_view = findViewById(R.id.ll_sample);
            llSample = (LinearLayout) _find_view;

        }
        {
            View _find_view = findViewById(R.id.ll_back);
            llBack = (LinearLayout) _find_view;

            //autogen android.view.View.setOnClickListener
            if (llBack != null) {
                llBack.setOnClickListener(this::onViewClicked);
            }

        }
    }
}
