/*
 * Runs one step of a multi-screen flow in which the user supplies up to three qualification-proof
 * photos. The screen loads instructions and sample images, and lets the user add photos from the
 * camera or the gallery. It uploads the photos, then posts the returned keys, joined into one
 * string under a fixed base URL. Afterwards it asks the server for the flow status and opens the
 * next step's screen, or starts a withdrawal request. Worker threads post numbered messages
 * through handler, and processHandlerMessage applies their results on the UI side.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ProofInfo;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.ProofPicAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BlindAddPictureAdapter;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QualificationProofActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Starts as the "activityid" extra (-1 if absent) and is replaced by the server's acid when
     * message 3 or 33 is handled.
     */
    private int activityid;
    private BlindAddPictureAdapter adapter;
    /**
     * Local image paths shown in the grid. While fewer than mMaxLen images are held, the last
     * entry is "", which the grid shows as the add button.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> proofPaths = new ArrayList<>();
    private String imagePath;
    /**
     * Prefix put in front of each uploaded key in onPicUploadSuccessFul to form the list sent by
     * doPublish.
     */
    private final String alyhead = "https://community-img.example/";
    /**
     * Most images the grid can hold. With all three slots filled, the "" add entry is dropped.
     */
    private final int mMaxLen = 3;
    private DefineProgressDialog progress;
    private ProofInfo proofInfo;

    LinearLayout llBack;
    ImageView img1, img2;
    MyGridView imgGrid;
    TextView tv1, tv2, tv3, tvOffer;
    RelativeLayout relTitle;
    LinearLayout llSample;
    private int gid;
    private String gname;
    private ProofPicAdapter proofAdapter;
    /**
     * bean is the status fetched after a successful upload and drives the routing in message 3.
     * acBean is the status fetched at start-up in batch mode.
     */
    private StatuBean bean, acBean;
    private boolean isCaseAcFrg;
    private PopupWindowBottom popupWindowBottom;
    /**
     * Comma-separated list of full image URLs, built in onPicUploadSuccessFul and sent by
     * doPublish.
     */
    private String piclist = "";
    private boolean isFromTx = false;
    private boolean isBatch;
    private String caseid = "";
    /**
     * Result of NetworkDetector.note_Intent. Zero is treated as no connection and blocks the
     * upload.
     */
    private int note;
    /**
     * Every background thread in this class reports back through this handler by message code (1,
     * 2, 3, 4, 7, 13 to 16, 33).
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qualification_proof_activity);
        // Views must be bound first: initInstance passes imgGrid to the adapter, and initWidget
        // uses tvOffer and imgGrid.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra read here is passed on unchanged to whichever next-step screen message 3
        // opens.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx",false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        // Seeds the list with only the add placeholder, so the grid starts with the add button and
        // the submit button stays disabled (size 1).
        paths.add("");
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // In batch mode the real activity id comes from the server, so the status is looked up
        // before the proof info is loaded.
        if (isBatch) {
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Runs after _initViews_gen has set a click listener, which marks the view clickable, so
        // this call disables it again until an image exists.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // In batch mode the proof info is loaded by getStatusInfoAcid once the real id is known.
        if (isBatch) {
            return;
        }
        // Non-batch path: loads the explanation text and sample pictures for the activity id from
        // the intent, then hands off to message 4. A null result leaves the screen unfilled.
        new Thread(() -> {
            proofInfo = Connection.getProofInfo(userId, token, activityid + "");
            if (proofInfo != null) {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }


    /**
     * Shared click handler for the two sample images, the submit button and the back button, all
     * wired in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img1:
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                // Opens the viewer read-only on the server's sample list; img1 starts at index 0
                // and img2 at index 1.
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                intent.putExtra("position", 0);
                intent.putExtra("seeOnly", true);
                context.startActivity(intent);
                break;
            case R.id.img2:
                Intent intent1 = new Intent(context, ForumPicDetailActivity.class);
                intent1.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                intent1.putExtra("position", 1);
                intent1.putExtra("seeOnly", true);
                context.startActivity(intent1);
                break;
            case R.id.tv_offer:
                // The upload runs only when the network check is non-zero; otherwise only a toast
                // is shown.
                note = NetworkDetector.note_Intent(context);
                if (note != 0) {
                    progress.setMessage("图片上传中...");
                    progress.show();
                    // 去掉末尾的“+”占位项
                    if (!paths.isEmpty() && "".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                    // Results arrive through onPicUploadSuccessFul or onPicUploadFail on this
                    // activity.
                    UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths,QualificationProofActivity.this);
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Grid position maps straight into paths, because the add placeholder, if present, is always
     * last.
     */
    public void onItemClick(int position) {
        if (paths.get(position).equals("") && position==paths.size()-1) {  //如果是+号

            ToastPopupWindow();
        } else {//是具体的图片
            // 跳到全屏
            ArrayList<String> _paths = new ArrayList<>();
            // Strips the add placeholder. Real images come before it, so position still indexes
            // the right image in _paths.
            for (String s : paths) {
                if (!"".equals(s)) {
                    _paths.add(s);
                }
            }
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", _paths);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", position);
            // Request code 2 returns a "removedimgs" list that onActivityResult takes out of
            // paths.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Shows a bottom menu with two choices: item 0 takes a photo and item 1 picks from the
     * gallery.
     */
    private void ToastPopupWindow() {

        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(QualificationProofActivity.this, list, height);
        popupWindowBottom.setPopupWindowItemOnclick(item -> {
            int maxSelected;
            switch (item) {
                case 0: // 拍照
                    // The request code 66 here matches the camera case in onActivityResult.
                    CaptureActivity.startTakePhoto(QualificationProofActivity.this, 3, 66);
                    break;
                case 1: {// 相册
                    // The picker limit is the number of free slots, e.g. paths ["a", ""] gives 3 -
                    // 1 = 2.
                    maxSelected = mMaxLen;
                    for (int i = 0; i < paths.size(); i++) {
                        if (!paths.get(i).equals("")) {
                            maxSelected--;
                        }
                    }
                    Intent intent5 = new Intent(context, PhotoPickerActivity.class);
                    intent5.putExtra("cache_path",
                            FileSDcard.getUserCaseFolderPathOld(QualificationProofActivity.this, userId, null));
                    intent5.putExtra("isJump", false);
                    intent5.putExtra("isCaseAcFrg", false);
                    intent5.putExtra("gid", 0);
                    intent5.putExtra("gname", "");
                    intent5.putExtra("MaxSize", maxSelected);
                    startActivityForResult(intent5, 88);
                }
                break;


            }
        });
    }

    /**
     * 工具类：将字符串数组转换为json数组
     */
    String fromArrayToJsonStr(List<String> array) {
        // A null list gives "[]", as does an empty one. Otherwise each string becomes one element
        // in list order.
        if (array == null) {
            return "[]";
        }
        JSONArray jsonarray = new JSONArray();

        for (int i = 0; i < array.size(); i++) {

            jsonarray.put(array.get(i));
        }

        return jsonarray.toString();

    }

    @Override
    public void onPicUploadSuccessFul(List<String> path) {
        // Reset first, so a repeated upload never appends to the previous list.
        piclist = "";
        for (int i = 0; i < path.size(); i++) {
            piclist += alyhead + path.get(i) + ",";
        }
        // Drops the trailing comma: keys ["a.jpg", "b.jpg"] give alyhead+"a.jpg," +
        // alyhead+"b.jpg" with the last comma cut off.
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Shares message 2 with a failed publish, so both show the same network-failure toast.
        handler.sendEmptyMessage(2);
    }

    /**
     * 作用：提交已上传的图片地址
     */
    private void doPublish() {
        new Thread(() -> {

            // A result of 0 counts as success (message 1). Any other value is reported as failure
            // (message 2).
            int result = Connection.upDataPic(userId, token, piclist, 3,activityid+"");
            if (result == 0) {

                handler.sendEmptyMessage(1);

            } else {
                handler.sendEmptyMessage(2);
            }

        }).start();
    }

    /**
     * Runs the UI work for every message code the worker threads and the handler send. Codes not
     * listed are ignored.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1://上传成功
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                // After a successful publish, the status is fetched again so that message 3 can
                // move the user to the next step.
                getStatusInfo();
                break;
            case 2://上传失败
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Takes the server's acid before routing, so every screen opened below receives
                // the server's id rather than the one from the intent.
                activityid = bean.getAcid();
                // Status picks the next step. Every screen is opened with request code 0, and when
                // one returns RESULT_OK, onActivityResult finishes this screen as well, unwinding
                // the chain.
                switch (bean.getStatus()) {
                    case 0://知情同意书
                        Intent intent = new Intent(context, InformedConsentActivity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx",isFromTx);
                        intent.putExtra("caseid",caseid);
                        startActivityForResult(intent,0);
                        break;
                    case 1://认证
                        Intent intent1 = new Intent(context, AuthenticationActivity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isBatch", isBatch);
                        intent1.putExtra("isFromTx",isFromTx);
                        intent1.putExtra("caseid",caseid);
                        startActivityForResult(intent1,0);
                        break;
                    case 2://资质
                        // Status 2 opens another instance of this same screen for the next
                        // qualification step.
                        Intent intent2 = new Intent(context, QualificationProofActivity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isBatch", isBatch);
                        intent2.putExtra("isFromTx",isFromTx);
                        intent2.putExtra("caseid",caseid);
                        startActivityForResult(intent2,0);
                        break;
                    case 3://签名，第一种
                        // For the signature step, way picks the screen: 3 or 4 open
                        // ElectronicSignature2Activity, and 1 or 2 open
                        // ElectronicSignatureActivity.
                        if (bean.getWay() == 3 || bean.getWay() == 4) {
                            Intent intent3 = new Intent(context, ElectronicSignature2Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx",isFromTx);
                            intent3.putExtra("caseid",caseid);
                            startActivityForResult(intent3,0);
                        } else if (bean.getWay() == 1 || bean.getWay() == 2) {//签名
                            Intent intent3 = new Intent(context, ElectronicSignatureActivity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx",isFromTx);
                            intent3.putExtra("caseid",caseid);
                            startActivityForResult(intent3,0);
                        }else {
                            // This branch also tests bean.getWay(). Neither 5 nor 6 ends the flow
                            // with RESULT_OK.
                            if (bean.getWay() == 5) {//第三种签名
                                Intent intent3 = new Intent(context, ElectronicSignature3Activity.class);
                                intent3.putExtra("waytype", bean.getWay());
                                intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent3.putExtra("gid", gid);
                                intent3.putExtra("gname", gname);
                                intent3.putExtra("activityid", activityid);
                                intent3.putExtra("isBatch", isBatch);
                                intent3.putExtra("isFromTx",isFromTx);
                                intent3.putExtra("caseid",caseid);
                                startActivityForResult(intent3,0);
                            } else if (bean.getWay() == 6) {//第四种签名
                                Intent intent3 = new Intent(context, ElectronicSignature4Activity.class);
                                intent3.putExtra("waytype", bean.getWay());
                                intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                                intent3.putExtra("gid", gid);
                                intent3.putExtra("gname", gname);
                                intent3.putExtra("activityid", activityid);
                                intent3.putExtra("isBatch", isBatch);
                                intent3.putExtra("isFromTx",isFromTx);
                                intent3.putExtra("caseid",caseid);
                                startActivityForResult(intent3,0);
                            }else{
                                // RESULT_OK makes the caller's onActivityResult close
                                // its screen too.
                                setResult(RESULT_OK);
                                finish();
                            }

                        }
                        break;
                    case 4://成功
                        // When started with isCaseAcFrg, success routes to the "/case/book/main"
                        // component and closes with RESULT_OK. Otherwise a withdrawal request is
                        // sent.
                        if (isCaseAcFrg) {
                            Intent gotointent = new Intent();
                            gotointent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            gotointent.putExtra("gid", gid);
                            gotointent.putExtra("gname", gname);
                            gotointent.putExtra("activityid", activityid);
                            FeatureRouter.getInstance().startFeatureComponent(this, "/case/book/main", gotointent.getExtras());
                            setResult(RESULT_OK);
                            finish();

                        } else {
                            // Its outcome comes back as message 13, 14, 15 or 16.
                            Tixian(caseid,activityid);
                        }
                        break;
                    default:
                        break;

                }
                break;
            case 4:
                // Fills the instruction texts. An empty message string hides tv3 instead of
                // showing a blank line.
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                if (proofInfo.getMsg().equals("")) {
                    tv3.setVisibility(View.GONE);
                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(proofInfo.getMsg());
                }
                // The sample row is hidden when there are no sample pictures. At most the first
                // two are shown, and with one picture only img1 is loaded.
                if (proofInfo.getPics().size()>0){
                    llSample.setVisibility(View.VISIBLE);
                    if (proofInfo.getPics().size()>1){

                        GlideUtils.display(context, img1, proofInfo.getPics().get(0));
                        GlideUtils.display(context, img2, proofInfo.getPics().get(1));

                    } else{
                        GlideUtils.display(context, img1, proofInfo.getPics().get(0));
                    }


                }else{
                    llSample.setVisibility(View.GONE);

                }

                break;
            case 14:
                // Message 14 from Tixian carries the case id in obj and the activity id in arg2.
                // Bank-card binding uses request code 7, whose RESULT_OK closes this screen.
                String _caseid = (String) msg.obj;
                int _acid = msg.arg2;
                Intent intent3 = new Intent(context, BindBankCardActivity.class);
                intent3.putExtra("caseid",_caseid);
                intent3.putExtra("activityid",_acid);
                startActivityForResult(intent3,7);
                break;

            case 7://删除图片
                // arg1 holds the index in paths of the entry to remove.
                int a = msg.arg1;
                paths.remove(a);
                // Puts the add placeholder back when a slot becomes free, e.g. ["a", "b", "c"]
                // minus index 1 gives ["a", "c", ""].
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                // The adapter is rebuilt rather than updated, so the grid is bound to the changed
                // list from scratch.
                adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
                imgGrid.setAdapter(adapter);

                // Size above 1 means at least one real image (one image plus placeholder is 2), so
                // submit is enabled. Otherwise it is greyed and not clickable.
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 13://成功
                // The success and failure result screens both use request code 8, whose RESULT_OK
                // closes this screen.
                Intent sucintent = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(sucintent,8);
                break;
            case 15://失败
                String message = (String) msg.obj;
                Intent failintent = new Intent(context, ApplyFailActivity.class);
                failintent.putExtra("message",message);
                startActivityForResult(failintent,8);
                break;
            case 33:
                // Batch mode only: stores the server's acid once the start-up status lookup
                // succeeds.
                activityid = acBean.getAcid();

                break;
            case 16://材料缺失提示
                // arg1 is the withdrawal status code and arg2 the activity id, passed to the
                // dialog as count and maxCount.
                int count = msg.arg1;
                int maxCount = msg.arg2;
                new MaterialLoseDialog(context, handler,count, maxCount).show();break;

        }
    }


    /**
     * Fetches the flow status after a publish. A null result sends no message, so the user stays
     * on this screen.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Connection.getStatusInfo(userId, token, activityid + "",caseid,isBatch);
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Batch start-up: looks up the status, posts message 33 and then loads the proof info in the
     * same thread.
     */
    private void getStatusInfoAcid() {
        new Thread(() -> {
            acBean = Connection.getStatusInfo(userId, token, activityid + "",caseid,isBatch);
            if (acBean != null) {
                handler.sendEmptyMessage(33);
                // Uses acBean's acid directly because the activityid field is only updated when
                // message 33 is handled, which may not have happened yet.
                proofInfo = Connection.getProofInfo(userId, token, acBean.getAcid() + "");
                if (proofInfo != null) {
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Sends the withdrawal request for the case and maps the returned status to a UI message.
     */
    private void Tixian(final String caseid,final int acid) {
        new Thread(() -> {

            TxBean bean = Connection.Tixian(userId, token, caseid);
            // Status 0 is success and opens the success screen (message 13).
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
     * Handles photo results (66, 88), viewer edits (2) and completion of later steps (0, 7, 8).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, such as a cancelled picker or camera, leaves paths and the flow
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 66://拍摄结果
                if (intent != null) {
                    String _path = null;
                    // A missing or empty capture path is treated as no photo, and the list is left
                    // as it was.
                    if (intent != null && intent.hasExtra("imgcap.cap.result.path")) {
                        _path = intent.getStringExtra("imgcap.cap.result.path");
                        if (TextUtils.isEmpty(_path)) {
                            _path = null;
                        }
                    }
                    if (_path != null) {
                        // Inserts before the trailing placeholder, so the add button stays last.
                        paths.add(paths.size() - 1, _path);
                        // Drops the placeholder once the list exceeds the limit, e.g. ["a", "b",
                        // ""] plus "c" gives ["a", "b", "c", ""], then ["a", "b", "c"].
                        if (paths.size() > mMaxLen && "".equals(paths.get(paths.size() - 1))) {
                            paths.remove(paths.size() - 1);
                        }
                        adapter.setPaths(paths);

                        // Same rule as message 7: submit is enabled only when at least one real
                        // image is held.
                        if (paths.size() > 1) {
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                            tvOffer.setClickable(true);
                        } else {
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            tvOffer.setClickable(false);
                        }
                    }
                }
                break;
            case 88://图库选择结果
                // The picker returns its choices under "selectedImgs". A null or empty list adds
                // nothing.
                ArrayList<String> _alpaths = intent.getStringArrayListExtra("selectedImgs");
                if (_alpaths != null && _alpaths.size() > 0) {
                    // Each pick goes in before the placeholder. The loop stops once the size
                    // passes mMaxLen, e.g. [""] plus three picks stops at size 4 before trimming.
                    for (int i = 0; i < _alpaths.size(); i++) {
                        paths.add(paths.size() - 1, _alpaths.get(i));
                        if (paths.size() > mMaxLen)
                            break;
                    }
                }
                // Trims the placeholder once all three slots are filled, leaving exactly mMaxLen
                // images.
                if (paths.size() > mMaxLen && "".equals(paths.get(paths.size() - 1))) {
                    paths.remove(paths.size() - 1);
                }
                adapter.setPaths(paths);
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 2://显示&编辑图片
                // removeAll drops every entry equal to a removed path, so duplicate paths go
                // together.
                ArrayList<String> removedimgs = intent.getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    paths.removeAll(removedimgs);
                }
                // Restores the add placeholder if removal freed a slot and none is present.
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            // Request 0 covers the next-step screens opened from message 3. Request 7 is bank-card
            // binding and request 8 the result screens. Any of them returning OK closes this
            // screen with OK, passing completion back up the chain.
            case 0:
            case 7:
            case 8:
                setResult(RESULT_OK);
                finish();
                break;
        }

    }


    /**
     * Closes the permission explanation dialog whatever the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // Shows the permission dialog at most once per callback, on the first denied result. An
        // empty result array shows nothing.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Binds the views and wires their listeners. It runs before initInstance and initWidget, which
     * depend on these fields.
     */
    private void _initViews_gen() {
        this.llSample = (LinearLayout) findViewById(R.id.ll_sample);
        this.tv2 = (TextView) findViewById(R.id.tv2);
        this.llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onViewClicked);
        }
        this.imgGrid = (MyGridView) findViewById(R.id.img_grid);
        if (this.imgGrid != null) {
            // Grid taps go to onItemClick with the adapter position, which matches the index in
            // paths.
            this.imgGrid.setOnItemClickListener((parent, view, position, id) -> QualificationProofActivity.this.onItemClick(position));

        }
        this.relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        this.tv3 = (TextView) findViewById(R.id.tv3);
        this.tv1 = (TextView) findViewById(R.id.tv1);
        this.img2 = (ImageView) findViewById(R.id.img2);
        if (this.img2 != null) {
            this.img2.setOnClickListener(this::onViewClicked);
        }
        this.tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (this.tvOffer != null) {
            this.tvOffer.setOnClickListener(this::onViewClicked);
        }
        this.img1 = (ImageView) findViewById(R.id.img1);
        if (this.img1 != null) {
            this.img1.setOnClickListener(this::onViewClicked);
        }
    }
}
