/*
 * Collects up to five proof photos for a qualification step, uploads them, and then routes the
 * user to whichever verification step the server reports next. onCreate binds views, reads the
 * launch extras, seeds the photo grid with an empty "add" slot and starts a background fetch of
 * the instructions and sample images. Photos come from the camera, the album picker or the viewer
 * through onActivityResult, which keeps the paths list and the submit button in step. Submitting
 * uploads the photos, posts the joined image URLs, then queries the status. Each background thread
 * hands its result back through handler as a numeric code that processHandlerMessage switches on.
 */
package com.solvezo.zhenlipai.activity.home.case_area;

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
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.Authentication8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.BindBankCard8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.ElectronicSignature8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.InformedConsent8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.WarmPrompt1Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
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
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 验证资格
 */
public class CaseAreaQualificationProofActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Minimum gap in milliseconds that isFastClick demands between two submit taps.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the last tap time is shared by every instance of this screen, not kept per
     * screen.
     */
    private static long lastClickTimee = 0;
    private BlindAddPictureAdapter adapter;
    private String imagePath;
    /**
     * Local photo paths shown in the grid. While fewer than mMaxLen photos are chosen, the last
     * entry is an empty string that the adapter shows as the add tile. A size above 1 therefore
     * means at least one real photo.
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    /**
     * Comma-separated full image URLs built by onPicUploadSuccessFul and sent by doPublish.
     */
    private String piclist = "";
    TextView tv1;
    ImageView img1;
    TextView tv2;
    TextView tv3;
    LinearLayout llSample;
    MyGridView imgGrid;
    ImageView img2;
    /**
     * Launch extra; it is forwarded only when status 0 opens the consent screen, while the other
     * routes forward the way reported by the server.
     */
    private int waytype = 1;// 认证方式
    private boolean isCaseAcFrg = false;
    private int gid = 0;
    /**
     * -1 until a launch extra supplies it; case 3 of processHandlerMessage overwrites it with the
     * activity id the server returns.
     */
    private int activityid = -1;
    private boolean isFromTx = false;
    private String caseid = "";
    private String gname;
    /**
     * Launch extra defaulting to 1. In the final status, 1 opens AddCaseActivity and any other
     * value opens GrtCaseListActivity.
     */
    private int destination;
    /**
     * Result of NetworkDetector.note_Intent; the submit path treats 0 as no connection.
     */
    private int note;
    private PopupWindowBottom popupWindowBottom;
    private DefineProgressDialog progress;
    private ProofInfo proofInfo;
    /**
     * Shared with BlindAddPictureAdapter and MaterialLoseDialog, so the codes in
     * processHandlerMessage can come from them as well as from this class.
     */
    Handler handler = new WeakHandler(this);
    private StatuBean acBean;
    /**
     * Status reply from Conn.checkGrtPermission, written on a worker thread and read in case 3
     * after the message arrives.
     */
    private MaterialProgress bean;
    RelativeLayout relTitle;
    TextView tvOffer;
    LinearLayout llBack;
    /**
     * Prefix put before each uploaded object name to form the image URLs sent to the server.
     */
    private final String alyhead = "https://community-img.images.example/";
    /**
     * Maximum number of real photos; it also caps the album picker's MaxSize.
     */
    private final int mMaxLen = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order because initInstance builds the adapter around imgGrid,
        // which _initViews_gen must have found first, and initWidget then attaches that adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casearea_qualification_proof_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Reads the launch extras; most are forwarded unchanged to the next verification screen.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        // Seeds the empty add slot so the grid starts with one add tile and no photos.
        paths.add("");
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        // 初始化progress
        progress = new DefineProgressDialog(context);
        // The dialog can be dismissed with Back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit starts disabled because paths holds only the add slot; the result handlers enable
        // it once a photo is present.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the instructions off the main thread. Code 4 is posted only when a result
        // exists, so a failed fetch leaves the texts blank and the sample area as laid out.
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                proofInfo = Connection.getProofInfo(userId, token, activityid + "");
                if (proofInfo != null) {
                    handler.sendEmptyMessage(4);
                }
            }
        };
        new Thread(runn).start();

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer:
                // Any nonzero result counts as connected; 0 shows the network toast instead.
                note = NetworkDetector.note_Intent(context);
                if (note != 0) {
                    // isFastClick returns true only when at least one second has passed since the
                    // previous tap, so a quick second tap is ignored.
                    if (isFastClick()) {
                        progress.setMessage("图片上传中...");
                        progress.show();
                        // Strips the empty add slot so only real files are uploaded;
                        // onPicUploadFail adds it back if the upload does not go through.
                        for (int i = 0; i < paths.size(); i++) {
                            if (paths.get(i).equals("")) {
                                paths.remove(i);
                            }
                        }
                        // Results come back through onPicUploadSuccessFul or onPicUploadFail,
                        // since this activity is the listener.
                        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(paths, this);// 上传图片
                    }
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.img1:
                Intent it1 = new Intent(context, ForumPicDetailActivity.class);
                // Opens the server's sample images in view-only mode, starting on the first image;
                // img2 does the same from the second.
                it1.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                it1.putExtra("position", 0);
                it1.putExtra("seeOnly", true);
                context.startActivity(it1);
                break;
            case R.id.img2:
                Intent it2 = new Intent(context, ForumPicDetailActivity.class);
                it2.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                it2.putExtra("position", 1);
                it2.putExtra("seeOnly", true);
                context.startActivity(it2);
                break;
        }
    }

    public void onItemClick(int position) {
        // Only an empty entry in the last position counts as the add tile. Any other tap opens the
        // viewer for request 2 on the real photos, and the viewer returns removed paths under
        // "removedimgs".
        if (paths.get(position).equals("") && position == paths.size() - 1) {// 点击加号
            ToastPopupWindow();
        } else {
            // The viewer gets only real paths. Because the add slot is always last, the tapped
            // position still indexes the same photo in newpaths.
            ArrayList<String> newpaths = new ArrayList<String>();
            for (String pt : paths) {
                if (!"".equals(pt)) {
                    newpaths.add(pt);
                }
            }
            Intent it = new Intent(context, ForumPicDetailActivity.class);
            it.putStringArrayListExtra("fourmPicPath", newpaths);
            it.putExtra("fromflag", "publish");
            it.putExtra("position", position);
            startActivityForResult(it, 2);
        }
    }

    /**
     * 提供上传图片的方式
     */
    private void ToastPopupWindow() {
        // Offers camera or album; the chosen item's index selects the source below.
        List<String> camera_photoAlbumlist = new ArrayList<String>();
        camera_photoAlbumlist.add("相机拍摄");
        camera_photoAlbumlist.add("手机相册");
        int heights = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, camera_photoAlbumlist, heights);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:// 相机选取
                    // The camera result comes back as request 66 with the file path in
                    // "imgcap.cap.result.path".
                    CaptureActivity.startTakePhoto(CaseAreaQualificationProofActivity.this, 3, 66);
                    break;
                case 1:// 手机相册
                    // Counts the free slots so the picker cannot exceed the cap. With two photos
                    // chosen, rest = 5 - 2 = 3.
                    int rest = mMaxLen;
                    for (int i = 0; i < paths.size(); i++) {
                        if (!paths.get(i).equals("")) {
                            rest = rest - 1;
                        }
                    }
                    Intent it = new Intent(context, PhotoPickerActivity.class);
                    it.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(CaseAreaQualificationProofActivity.this, userId, null));
                    it.putExtra("isJump", false);
                    it.putExtra("isCaseAcFrg", false);
                    it.putExtra("gid", 0);
                    it.putExtra("gname", "");
                    it.putExtra("MaxSize", rest);
                    startActivityForResult(it, 88);
                    break;
            }
        });
    }

    // 列表转为JSON数组字符串
    String fromArrayToJsonStr(List<String> list) {
        if (list == null)
            return "[]";
        JSONArray arr = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            arr.put(list.get(i));
        }
        return arr.toString();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> pathlist) {
        // Joins each object name to alyhead with commas and then drops the trailing comma. For
        // names x.jpg and y.jpg this gives prefix+x.jpg,prefix+y.jpg.
        piclist = "";
        for (int i = 0; i < pathlist.size(); i++) {
            piclist = piclist + alyhead + pathlist.get(i) + ",";
        }
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Runs on the UI thread because it touches the dialog and the grid. It restores the add
        // slot that the submit path removed before uploading.
        runOnUiThread(() -> {
            if (progress != null) progress.dismiss();
            if (paths.size() < mMaxLen && !paths.contains("")) {
                paths.add("");
            }
            adapter.setPaths(paths);
            Toast.makeText(context, "回调了上传图片失败的方法", Toast.LENGTH_SHORT).show();
        });
    }

    private void doPublish() {
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                // Uploads the URL list with type 3. A flag of 0 posts code 1, which checks the
                // status next; any other flag posts code 2, which shows the network error.
                int flag = Connection.upDataPic(userId, token, piclist, 3, activityid + "");
                if (flag == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        };
        new Thread(runn).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Upload accepted: drop the dialog and ask the server which step comes next.
                if (progress != null) progress.dismiss();
                getStatusInfo();
                break;
            case 2:
                if (progress != null) progress.dismiss();
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Takes the activity id from the status reply so later screens and the withdrawal
                // call use the server's value.
                activityid = Integer.parseInt(bean.getAcid());
                switch (bean.getStatus()) {
                    case 0:// 知情书
                        Intent it0 = new Intent(context, InformedConsent8Activity.class);
                        it0.putExtra("waytype", waytype);// 认证方式
                        it0.putExtra("isCaseAcFrg", isCaseAcFrg);
                        it0.putExtra("gid", gid);
                        it0.putExtra("gname", gname);
                        it0.putExtra("activityid", activityid);
                        it0.putExtra("isFromTx", isFromTx);
                        it0.putExtra("caseid", caseid);
                        it0.putExtra("destination", destination);
                        startActivityForResult(it0, 0);
                        break;
                    // Each status opens the matching step with the same forwarded extras and
                    // request code 0. Request 0 in onActivityResult then closes this screen with
                    // RESULT_OK.
                    case 1:// 真人认证
                        Intent it1 = new Intent(context, Authentication8Activity.class);
                        it1.putExtra("waytype", bean.getWay());// 认证方式
                        it1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        it1.putExtra("gid", gid);
                        it1.putExtra("gname", gname);
                        it1.putExtra("activityid", activityid);
                        it1.putExtra("isFromTx", isFromTx);
                        it1.putExtra("caseid", caseid);
                        it1.putExtra("destination", destination);
                        startActivityForResult(it1, 0);
                        break;
                    case 2:// 验证资格
                        // Status 2 is this same step, so a new instance of this screen is opened
                        // for it.
                        Intent it2 = new Intent(context, CaseAreaQualificationProofActivity.class);
                        it2.putExtra("waytype", bean.getWay());// 认证方式
                        it2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        it2.putExtra("gid", gid);
                        it2.putExtra("gname", gname);
                        it2.putExtra("activityid", activityid);
                        it2.putExtra("isFromTx", isFromTx);
                        it2.putExtra("caseid", caseid);
                        it2.putExtra("destination", destination);
                        startActivityForResult(it2, 0);
                        break;
                    case 3:// 电子签名
                        Intent it3 = new Intent(context, ElectronicSignature8Activity.class);
                        it3.putExtra("waytype", bean.getWay());// 认证方式
                        it3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        it3.putExtra("gid", gid);
                        it3.putExtra("gname", gname);
                        it3.putExtra("activityid", activityid);
                        it3.putExtra("isFromTx", isFromTx);
                        it3.putExtra("caseid", caseid);
                        it3.putExtra("destination", destination);
                        // The signature step also gets the phone and ID card number from the
                        // status reply.
                        it3.putExtra("phone", bean.getUserphone());
                        it3.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(it3, 0);
                        break;
                    // Final status: when opened with isCaseAcFrg, go to the case screen chosen by
                    // destination and close with RESULT_OK; otherwise start the withdrawal request
                    // through Tixian.
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent it4 = new Intent(this, AddCaseActivity.class);
                                it4.putExtra("activityid", activityid + "");
                                startActivity(it4);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent it4 = new Intent(this, GrtCaseListActivity.class);
                                it4.putExtra("activityid", activityid + "");
                                startActivity(it4);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else Tixian(caseid, activityid);
                        break;
                    case 5:// 温馨提示
                        Intent it5 = new Intent(this, WarmPrompt1Activity.class);
                        it5.putExtra("waytype", bean.getWay());// 认证方式
                        it5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        it5.putExtra("gid", gid);
                        it5.putExtra("gname", gname);
                        it5.putExtra("activityid", activityid);
                        it5.putExtra("isFromTx", isFromTx);
                        it5.putExtra("caseid", caseid);
                        it5.putExtra("destination", destination);
                        it5.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(it5, 0);
                        break;
                    case 6:// 绑定银行卡
                        Intent it6 = new Intent(this, BindBankCard8Activity.class);
                        it6.putExtra("waytype", bean.getWay());// 认证方式
                        it6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        it6.putExtra("gid", gid);
                        it6.putExtra("gname", gname);
                        it6.putExtra("activityid", activityid);
                        it6.putExtra("isFromTx", isFromTx);
                        it6.putExtra("caseid", caseid);
                        it6.putExtra("destination", destination);
                        it6.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(it6, 0);
                        break;
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 4:
                // Fills the explanation and title, and shows the message line only when the
                // message is not empty.
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                if (proofInfo.getMsg().equals("")) {
                    tv3.setVisibility(View.GONE);
                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(proofInfo.getMsg());
                }
                // Shows up to two sample images. With one picture only img1 is loaded, and with
                // none the sample area is hidden.
                if (proofInfo.getPics().size() > 0) {
                    llSample.setVisibility(View.VISIBLE);
                    if (proofInfo.getPics().size() > 1) {
                        GlideUtils.display(context, img1, proofInfo.getPics().get(0));
                        GlideUtils.display(context, img2, proofInfo.getPics().get(1));
                    } else {
                        GlideUtils.display(context, img1, proofInfo.getPics().get(0));
                    }
                } else {
                    llSample.setVisibility(View.GONE);
                }
                break;
            case 7:// 图片删除
                // Code 7 carries the index of the photo to delete in arg1; it is not sent by this
                // class, and the handler is handed to the adapter. After removing it, the add slot
                // returns if there is room, and the adapter is rebuilt.
                paths.remove(msg.arg1);
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
                imgGrid.setAdapter(adapter);
                // Submit is enabled only when a real photo remains; a list holding just the add
                // slot has size 1.
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 13:
                // Reply codes from Tixian: 13 opens the success screen, 14 the bank-card binding
                // with the case id in obj and the activity id in arg2, 15 the failure screen with
                // the server message, and 16 the lost-material dialog.
                Intent it8 = new Intent(context, ApplySuccess2Activity.class);
                it8.putExtra("caseid", caseid);
                startActivityForResult(it8, 8);// 申请成功
                break;
            case 14:
                String caseid141 = (String) msg.obj;
                int acid141 = msg.arg2;
                Intent it7 = new Intent(context, BindBankCard7Activity.class);
                it7.putExtra("caseid", caseid141);
                it7.putExtra("activityid", acid141);
                startActivityForResult(it7, 7);// 绑定银行卡
                break;
            case 15:
                String caseid151 = (String) msg.obj;
                Intent it9 = new Intent(context, ApplyFailActivity.class);
                it9.putExtra("message", caseid151);
                startActivityForResult(it9, 8);// 申请失败
                break;
            case 16:
                int state = msg.arg1;
                int acid = msg.arg2;
                // arg1 carries the raw withdrawal status and arg2 the activity id.
                new MaterialLoseDialog(context, handler, state, acid).show();// 材料丢失弹窗
                break;
        }
    }

    /**
     * 获取资格审核状态
     */
    private void getStatusInfo() {
        // Posts code 3 only when a reply exists. Otherwise nothing follows, and the dialog already
        // closed in case 1 is the only feedback.
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                bean = Conn.checkGrtPermission(userId, token, activityid + "");
                if (bean != null) {
                    handler.sendEmptyMessage(3);// 获取成功
                }
            }
        };
        new Thread(runn).start();
    }

    private void Tixian(final String caseidtx, final int acid) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Maps the withdrawal status to a handler code: 0 posts 13, 3 posts 14, 4 posts
                // 15, and every other value posts 16.
                TxBean bean = CsConn.Tixian(userId, token, caseidtx, acid + "");
                if (bean.getStatus() == 0) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.arg2 = acid;
                    msg.obj = caseidtx;
                    handler.sendMessage(msg);
                } else if (bean.getStatus() == 3) {
                    Message msg = new Message();
                    msg.what = 14;
                    msg.arg2 = acid;
                    msg.obj = caseidtx;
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
            }
        };
        new Thread(r).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 88:// 放入一个多选的图片集合进行处理
                final ArrayList<String> addimgs = data.getStringArrayListExtra("selectedImgs");
                if (addimgs != null && addimgs.size() > 0) {
                    for (int i = 0; i < addimgs.size(); i++) {
                        // Each picked image goes just before the add slot. The loop stops once the
                        // list reaches six entries, which happens when five photos plus the add
                        // slot are present.
                        paths.add(paths.size() - 1, addimgs.get(i));
                        if (paths.size() > 5) break;
                    }
                }
                // With five photos the add slot is dropped so the grid shows no add tile. Example:
                // two photos plus the add slot and three picks gives 3, 4, 5, then 6 entries,
                // which trims to five photos.
                if (paths.size() > 5 && "".equals(paths.get(paths.size() - 1))) {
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
            case 2:// 从图片详情页面返回时，相应处理
                ArrayList<String> deleteImgPath = data.getStringArrayListExtra("removedimgs");// 拿到删除的图片集合
                if (deleteImgPath != null && deleteImgPath.size() > 0) {// 如果有删除的图片就删除
                    // Removes by value every path the viewer reported as deleted, then restores
                    // the add slot if there is room.
                    paths.removeAll(deleteImgPath);
                }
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
            case 66:
                if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                    String picPath = data.getStringExtra("imgcap.cap.result.path");
                    if (!TextUtils.isEmpty(picPath)) {
                        // imagePath keeps the last camera path. A result without a new path
                        // therefore re-adds the previous photo, and only a screen that has never
                        // had a camera path returns here.
                        imagePath = picPath;
                    }
                }
                if (imagePath == null) return;
                // Inserts before the add slot; if the list now exceeds mMaxLen, the add slot is
                // dropped.
                paths.add(paths.size() - 1, imagePath);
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
            // A follow-up screen finished with RESULT_OK, so this screen closes too. Outside the
            // case flow it passes on the caseid the child returned.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseid = data.getStringExtra("caseid");
                    Intent it = new Intent();
                    it.putExtra("caseid", caseid);
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;
        }
    }

    /**
     * 申请权限失败之后的处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hides the permission explanation dialog whatever the outcome, then shows a single retry
        // dialog at the first denied permission.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {// 存在申请失败的权限
                new ApplyPermissionDialog(context, requestCode).show();
                return;// 只要有一个权限申请失败就直接return
            }
        }
    }

    /**
     * 两次点击按钮的最小时间间隔
     */
    public static boolean isFastClick() {
        // The first call after process start compares against 0, so it passes. The time is stored
        // even for rejected taps, so taps at 0, 600 and 1300 ms pass only the first, because 1300
        // is just 700 ms after 600.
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

    private void _initViews_gen() {
        // Each listener is attached only if the layout contains that view, so a missing view is
        // skipped instead of failing.
        imgGrid = (MyGridView) findViewById(R.id.img_grid);
        if (imgGrid != null) {
            imgGrid.setOnItemClickListener((parent, v, position, id) -> onItemClick(position));
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tv1 = (TextView) findViewById(R.id.tv1);
        img1 = (ImageView) findViewById(R.id.img1);
        if (img1 != null) {
            img1.setOnClickListener(this::onViewClicked);
        }
        tv3 = (TextView) findViewById(R.id.tv3);
        llSample = (LinearLayout) findViewById(R.id.ll_sample);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tv2 = (TextView) findViewById(R.id.tv2);
        img2 = (ImageView) findViewById(R.id.img2);
        if (img2 != null) {
            img2.setOnClickListener(this::onViewClicked);
        }
    }
}
