/*
 * Collects up to five proof images for a case activity, uploads them, and then sends the user on
 * to whichever case step the server names next. On start it fetches the proof instructions and
 * sample pictures on a worker thread. The chosen local paths are kept in paths, whose last entry
 * is an empty string marking the add tile whenever fewer than five images are chosen. Submitting
 * strips that entry, uploads the files through UploadPicToAliyunUtil, joins the returned names
 * into a comma list for Conn.upDataPic, and on success asks Conn.checkPermission for the next
 * step. Each network call runs on its own thread and reports back by sending a what code to
 * handler, and processHandlerMessage does the UI work for those codes.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ReturnBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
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
 * Implements the upload listener so that UploadPicToAliyunUtil can report the whole batch back
 * through onPicUploadSuccessFul or onPicUploadFail.
 */
@SuppressWarnings("WeakerAccess")
public class CaseQualificationActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {


    /**
     * Minimum gap in milliseconds between accepted submit taps, checked by isFastClick against the
     * static timestamp below.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    //避免短时间按钮多次点击
    private static long lastClickTimee = 0;
    private BlindAddPictureAdapter adapter;
    private DefineProgressDialog progress;
    LinearLayout llBack;
    TextView tv2;
    TextView tvOffer;
    RelativeLayout relTitle;
    TextView tv1;
    MyGridView imgGrid;
    TextView tv3;
    LinearLayout llSample;
    /**
     * Chooses how results go back to the caller: when true, RESULT_OK is returned with no data;
     * when false, the result intent carries caseid.
     */
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    private String caseid = "";
    ImageView img2;
    ImageView img1;
    /**
     * Result of NetworkDetector.note_Intent; zero means no connection, and submission is then
     * refused with a toast.
     */
    private int note;
    /**
     * Grid model: local image paths followed by one empty string for the add tile, which is
     * dropped once the list reaches mMaxLen. It starts as a single empty entry, so a size above 1
     * means at least one real image.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    private ReturnBean returnBean;
    private CommonBean zhBean;
    private String imagePath;
    private PopupWindowBottom popupWindowBottom;

    /**
     * Sent as a string with every request; it starts from the "activityid" extra (-1 if absent)
     * and is overwritten by the server's acid when message 3 arrives.
     */
    private int activityid;

    private final int waytype = 1;
    private StatuBean acBean;
    private LimitBean limitBean;
    private final boolean isFromTx = false;
    private String TixianCaseid = "";
    /**
     * Comma-separated list of full image URLs built after upload and posted by doPublish.
     */
    private String piclist = "";
    private String datatype;
    private int destination;
    private ProofInfo proofInfo;
    /**
     * Prefix put before each uploaded object name when piclist is built.
     */
    private final String alyhead = "https://images.example/";

    /**
     * Upper bound on paths.size(); at the bound the trailing empty entry is removed, so at most
     * five real images are held.
     */
    private final int mMaxLen = 5;

    /**
     * Worker threads post their results here by what code; the codes match the cases in
     * processHandlerMessage. The adapter and the bank dialog receive it too.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qualification_proof_activity);
        // initViews must run first, because initInstance passes imgGrid to the adapter and
        // initWidget attaches that adapter to the grid; with any other order both would see a null
        // grid.
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra read here is forwarded unchanged to the next-step screens opened from
        // message 3.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid  = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination",1);
        // Seeds the list with the empty add-tile entry, so the grid shows one add slot before any
        // image is chosen.
        paths.add("");
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initViews has already registered a click listener, which makes the view clickable, so it
        // is switched off here. Only the message and result handlers turn it back on, once paths
        // holds a real image.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the explanation, title, message and sample pictures off the main thread; the UI is
        // filled in by case 4.
        new Thread(() -> {
            proofInfo = Connection.getProofInfo(userId,token,activityid+"");
            // A null result sends nothing, so the text views and sample images stay unset.
            if (proofInfo!=null){
                handler.sendEmptyMessage(4);
            }
        }).start();

    }

    public void onViewClicked(View view) {
        int i = view.getId();
        // The sample thumbnails open a read-only preview of proofInfo's pictures, starting at the
        // tapped one (img1 is index 0, img2 is index 1).
        if (i == R.id.img2) {
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath",
                (ArrayList<String>) proofInfo.getPics());
            intent.putExtra("position", 1);
            intent.putExtra("seeOnly",true);
            context.startActivity(intent);
        }else if (i == R.id.img1) {
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath",
                (ArrayList<String>) proofInfo.getPics());
            intent.putExtra("position", 0);
            intent.putExtra("seeOnly",true);
            context.startActivity(intent);

        }else if (i == R.id.ll_back) {
            // Back returns RESULT_OK; outside the case-activity flow it also hands the current
            // caseid back to the caller.
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else if (i == R.id.tv_offer) {
            note = NetworkDetector.note_Intent(context);
            if (note!=0) {
                // Taps less than MIN_CLICK_DELAY_TIME apart are ignored, so one press cannot start
                // two uploads.
                if (isFastClick()) {
                    progress.setMessage("图片上传中...");
                    progress.show();
                    // Drops the empty add-tile entry so that only real files are uploaded. The
                    // entry is put back only by the upload-failure case (-2).
                    for (int j = 0; j < paths.size(); j++) {
                        if (paths.get(j).equals("")) {
                            paths.remove(j);
                        }
                    }
                    // Uploads every remaining path; the outcome comes back to this activity
                    // through onPicUploadSuccessFul or onPicUploadFail.
                    UploadPicToAliyunUtil.getInstance(this.getApplicationContext())
                        .startUpload(paths, this);
                }
            } else {
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void onItemClick( int position) {
        // The empty entry is only ever last, so this branch means the add tile was tapped and the
        // camera or album chooser should open.
        if (paths.get(position).equals("") && position == paths.size() - 1) {
            ToastPopupWindow();
        } else {
            // The preview receives only the real paths. Because the empty entry sits at the end,
            // position still indexes the tapped image in this shorter list.
            ArrayList<String> paths2 = new ArrayList<>();
            for (String str : paths) {
                if (!"".equals(str)) {
                    paths2.add(str);
                }
            }
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", paths2);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", position);
            // Request 2 returns "removedimgs", the images deleted in the preview, which are
            // removed from paths in onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    //弹出窗口
    private void ToastPopupWindow() {
        List<String> strings = new ArrayList<>();
        strings.add("相机拍摄");
        strings.add("手机相册");
        Display display = getWindowManager().getDefaultDisplay();
        // Screen height in pixels, passed to the popup helper to lay out the bottom sheet.
        int height = display.getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, strings, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    // Camera capture; request code 66 is handled in onActivityResult, which reads
                    // the saved file path from the "imgcap.cap.result.path" extra.
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:
                    // Remaining slots are five minus the real images. For example, with paths [a,
                    // b, ""] the picker is allowed 3 more selections.
                    int maxSize = 5;
                    for (int i = 0; i < paths.size(); i++) {
                        if (!paths.get(i).equals("")) {
                            maxSize = maxSize - 1;
                        }
                    }
                    Intent i = new Intent(context, PhotoPickerActivity.class);
                    String mCachePath = FileSDcard.getUserCaseFolderPathOld(this, userId, null);
                    i.putExtra("cache_path", mCachePath);
                    i.putExtra("isJump", false);
                    i.putExtra("isCaseAcFrg", false);
                    i.putExtra("gid", 0);
                    i.putExtra("gname", "");
                    i.putExtra("MaxSize", maxSize);
                    // Album selection returns "selectedImgs" under request code 88.
                    startActivityForResult(i, 88);
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * Serialises the list as a JSON array string, for example ["a","b"]; a null list gives "[]".
     */
    String fromArrayToJsonStr(List<String> array) {
        String result = "[]";
        if (array != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < array.size(); i++) {
                jsonArray.put(array.get(i));
            }
            result = jsonArray.toString();
        }
        return result;
    }


    @Override
    public void onPicUploadSuccessFul(List<String> pics) {
        // Rebuilds piclist from scratch. For the names a.jpg and b.jpg the loop yields
        // alyhead+a.jpg, then alyhead+b.jpg, each followed by a comma.
        piclist = "";
        for (int i = 0; i < pics.size(); i++) {
            piclist = piclist + alyhead + pics.get(i) + ",";
        }
        // Removes the final trailing comma, leaving exactly one comma between URLs.
        piclist = piclist.substring(0, piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // Failure is reported on the main thread via message -2, which restores the add tile and
        // shows a toast.
        handler.sendEmptyMessage(-2);
    }


    private void doPublish() {
        new Thread(() -> {
            // Posts the URL list with type 3 for the current activityid; status 0 leads to message
            // 1 (check the next step), and any other status leads to message 2 (show the server's
            // msg).
            String contents = piclist;
            returnBean = Conn.upDataPic(userId, token,
                contents, 3, activityid + "");
            if (returnBean.getStatus()==0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }




    @Override
    public void processHandlerMessage(Message msg) {
        // Runs the UI side of each background result, keyed by the what code that the worker
        // threads, adapter or dialogs send.
        switch (msg.what) {
            case -2://上传图片失败
                if (progress != null) {
                    progress.dismiss();
                }
                // Puts back the add-tile entry that the submit handler removed, but only if there
                // is still room below mMaxLen and no empty entry is already present.
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                adapter.setPaths(paths);
                Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                break;
            case 1://上传资料
                if (progress != null) {
                    progress.dismiss();
                }
                // The upload was accepted, so the server is asked which step comes next; the
                // answer arrives as message 3.
                getStatusInfo();
                break;
            case 2:
                if (progress != null) {
                    progress.dismiss();
                }
                // Shows the reason the server returned with its non-zero status in doPublish.
                Toast.makeText(context, returnBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The server's acid replaces activityid and decides which screen variant opens
                // below; 301 and 303 share one set of screens and 320 has its own.
                activityid = Integer.parseInt(limitBean.getAcid());
                switch (limitBean.getStatus()) {
                    case 0://信息补充
                        if (activityid == 301 || activityid == 303){
                            Intent intent = new Intent(context, CaseInformed2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        }else if (activityid == 320){
                            Intent intent = new Intent(context, CaseInformed3Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent, 0);
                        }else{
                            // Any other acid is outside this screen's known variants, so the user
                            // is told to update the app.
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                    break;
                    case 1://认证
                        if (activityid == 320){
                            Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        }else{
                            Intent intent = new Intent(context, CaseAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 2://资料
                        // Status 2 asks for proof images again, so a fresh copy of this screen
                        // opens with the same extras and request code 0.
                        Intent intent = new Intent(context, CaseQualificationActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 3://电子签章
                        if (activityid == 301 || activityid == 303){
                            Intent intent1 = new Intent(context, CaseZdEleSigActivity.class);
                            intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent1.putExtra("gid", gid);
                            intent1.putExtra("gname", gname);
                            intent1.putExtra("caseid", caseid);
                            intent1.putExtra("activityid", activityid);
                            intent1.putExtra("destination", destination);
                            intent1.putExtra("datatype", datatype);
                            intent1.putExtra("phone",limitBean.getUserphone());
                            intent1.putExtra("idcard",limitBean.getIdcard());
                            intent1.putExtra("bankname",limitBean.getBank_name());
                            intent1.putExtra("bankcard",limitBean.getBank_card());
                            intent1.putExtra("hospital",limitBean.getHospital());
                            intent1.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent1, 0);

                        }else if (activityid == 320){
                            Intent intent1 = new Intent(context, CaseZhEleSigActivity.class);
                            intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent1.putExtra("gid", gid);
                            intent1.putExtra("gname", gname);
                            intent1.putExtra("caseid", caseid);
                            intent1.putExtra("activityid", activityid);
                            intent1.putExtra("destination", destination);
                            intent1.putExtra("datatype", datatype);
                            startActivityForResult(intent1, 0);
                        }else{
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4://提现 根据caseid
                        // Status 4 in the case-activity flow leaves for the base-info screen when
                        // destination is 1, or for the case list otherwise, and finishes this
                        // screen with RESULT_OK; outside that flow a withdrawal request is sent
                        // for caseid.
                        if (isCaseAcFrg) {
                            if (destination == 1){
                                Intent intent2 = new Intent(this, CaseBaseInfoActivity.class);
                                intent2.putExtra("activityid", activityid + "");
                                this.startActivity(intent2);
                                this.setResult(RESULT_OK);
                                this.finish();
                            }else{
                                Intent intent2 = new Intent(this,CaseListActivity.class);
                                intent2.putExtra("activityid", activityid + "");
                                this.startActivity(intent2);
                                this.setResult(RESULT_OK);
                                this.finish();
                            }

                        } else {

                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5://信息提示
                        Intent intent3 = new Intent(this, CaseWarmActivity.class);
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("datatype", datatype);
                        intent3.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent3, 0);
                        break;
                    case 6://获取银行卡信息
                        if (activityid == 320){
                            Intent intent5 = new Intent(this, CaseOcrBankCardActivity.class);
                            intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent5.putExtra("gid", gid);
                            intent5.putExtra("gname", gname);
                            intent5.putExtra("caseid", caseid);
                            intent5.putExtra("activityid", activityid);
                            intent5.putExtra("destination", destination);
                            intent5.putExtra("datatype", datatype);
                            startActivityForResult(intent5, 0);

                        }else{
                            Intent intent4 = new Intent(this, CaseOcrBankActivity.class);
                            intent4.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent4.putExtra("gid", gid);
                            intent4.putExtra("gname", gname);
                            intent4.putExtra("caseid", caseid);
                            intent4.putExtra("activityid", activityid);
                            intent4.putExtra("destination", destination);
                            intent4.putExtra("datatype", datatype);
                            startActivityForResult(intent4, 0);
                        }

                        break;
                    case 7://添加银行信息
                        // The dialog receives handler; case 69 below expects the entered bank
                        // string in msg.obj and binds it through BindbankZh.
                        new AddBankZhDialog(context, handler).show();
                        break;
                    case 8://个人信息知情同意
                        Intent intent6 = new Intent(this, CasePersonInfoConsentActivity.class);
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("destination", destination);
                        intent6.putExtra("datatype", datatype);
                        startActivityForResult(intent6, 0);
                        break;
                }
                break;
            case 7:
                // A what-7 message carries in arg1 the index of the path to remove. If the list
                // was full and had no add tile, removing one image makes room, so the empty entry
                // is appended again.
                paths.remove(msg.arg1);
                if (paths.size() < mMaxLen && !paths.contains("")) {
                    paths.add("");
                }
                // A new adapter is set rather than only updating the old one, so the grid is
                // rebuilt from the changed list.
                adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
                imgGrid.setAdapter(adapter);
                // Size above 1 means at least one real image remains, which enables submit and
                // uses the blue background; otherwise submit is disabled and grey.
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false);
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 69:
                // Bank information entered in the dialog is bound on a worker thread; the result
                // comes back as 66 (a response was received) or 67 (no response).
                BindbankZh((String) msg.obj);
                break;
            case 66:
                // After a successful binding the next step is checked again, which can lead on to
                // the following screen.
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
            case 4:
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                // An empty server message hides tv3 instead of showing an empty line.
                if (proofInfo.getMsg().equals("")){
                    tv3.setVisibility(View.GONE);
                }else{
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(proofInfo.getMsg());
                }
                 // Up to two sample pictures are shown: the first goes to img1, and the second, if
                 // present, to img2. With no samples the whole section is hidden.
                 if (proofInfo.getPics().size()>0){
                     llSample.setVisibility(View.VISIBLE);
                     if (proofInfo.getPics().size()>1){
                         GlideUtils.display(context,img1,proofInfo.getPics().get(0));
                         GlideUtils.display(context,img2,proofInfo.getPics().get(1));
                     }else{
                         GlideUtils.display(context,img1,proofInfo.getPics().get(0));
                     }
                 }else{
                     llSample.setVisibility(View.GONE);
                 }
                break;
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                String Tsccaseid = (String) msg.obj;
                // Withdrawal status 0: the case status screen opens for the returned caseid.
                Intent intent = new Intent(context, CaseApplyStatusActivity.class);
                intent.putExtra("caseid", Tsccaseid);
                startActivityForResult(intent, 0);
                break;
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                int getmessage2 = msg.arg1;
                int actid = msg.arg2;
                // Other withdrawal statuses: the dialog receives the raw status in arg1 and the
                // activity id in arg2, plus handler, so that it can report back.
                new MaterialLoseDialog(context, handler, getmessage2, actid).show();
                break;
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                String caid = (String) msg.obj;
                int Tscactid = msg.arg2;
                // Withdrawal status 3: bank details are collected with isFromTx set. Request 7
                // returning RESULT_OK then finishes this screen.
                Intent intent0 = new Intent(context, CaseOcrBankActivity.class);
                intent0.putExtra("caseid", caid);
                intent0.putExtra("activityid", Tscactid);
                intent0.putExtra("isFromTx", true);
                intent0.putExtra("gid", gid);
                intent0.putExtra("gname", gname);
                startActivityForResult(intent0, 7);
                break;
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                String message = (String) msg.obj;
                Intent intent1 = new Intent(context, CaseTxFailActivity.class);
                // Withdrawal status 4: TixianCaseid was set by the Tixian worker before it sent
                // this message, so it already holds the case that was just submitted.
                intent1.putExtra("caseid", TixianCaseid);
                intent1.putExtra("message", message);
                startActivityForResult(intent1, 8);
                break;
            default:
                break;
        }
    }


    private void BindbankZh(String banksub) {
        new Thread(() -> {
            // Uses the Conn class from the GeRuiTe package, not this package's Conn, for the bank
            // binding call.
            zhBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // Asks the server for the next step in the case flow for this activity and datatype.
            limitBean = Conn.checkPermission(
                context, userId, token, activityid + "",
                datatype);
            // A null answer sends nothing, so the progress dialog, already dismissed by the
            // caller, is left closed and the screen stays as it is.
            if (limitBean!=null){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            // Sends the withdrawal request. The status maps to a message code as follows: 0 gives
            // 13, 3 gives 14, 4 gives 15, and any other status gives 16.
            TxBean tXbean = Conn.Tixian(userId, token, caseid, "" + acid);
            // Stored before any message is sent, because case 15 reads this field on the main
            // thread instead of taking it from the message.
            TixianCaseid = caseid;
            if (tXbean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (tXbean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (tXbean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = tXbean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = tXbean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so paths and the screen state stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A next-step screen finished successfully, so this screen passes the result up
                // and closes as well; outside the case-activity flow the child's caseid is
                // forwarded.
                case 0:
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String caseid = data.getStringExtra("caseid");
                        Intent intent = new Intent();
                        intent.putExtra("caseid", caseid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case 2:
                    // Images deleted in the preview are removed by value. If the list was full,
                    // the add-tile entry is restored afterwards.
                    ArrayList<String> paths2 = data.getStringArrayListExtra("removedimgs");
                    if (paths2 != null && paths2.size() > 0) {
                        paths.removeAll(paths2);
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
                    if (data != null) {
                        String result = null;
                        // The capture screen returns its file under this key; an empty path is
                        // treated the same as no result.
                        if (data.hasExtra("imgcap.cap.result.path")) {
                            String path = data.getStringExtra("imgcap.cap.result.path");
                            if (!TextUtils.isEmpty(path)) {
                                result = path;
                            }
                        }
                        if (result != null) {
                            // Inserts before the last entry, which is the add tile. For example,
                            // with four images plus the tile the size becomes 6, so the tile is
                            // removed and five images remain.
                            paths.add(paths.size() - 1, result);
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
                        }
                    }
                    break;
                case 88:
                    ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
                    if (selectedImgs != null && selectedImgs.size() > 0) {
                        for (int i = 0; i < selectedImgs.size(); i++) {
                            // Inserts each selection before the tile and stops once the size
                            // passes mMaxLen. For example, [a, b, ""] plus x, y, z grows to six
                            // entries, and then the tile is removed, leaving [a, b, x, y, z].
                            paths.add(paths.size() - 1, selectedImgs.get(i));
                            if (paths.size() > mMaxLen) {
                                break;
                            }
                        }
                    }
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
                case 7:
                // Results from the bank-details screen (7) and the failure screen (8) end this
                // screen in the same way as request 0.
                case 8:
                    if (isCaseAcFrg) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String caseid = data.getStringExtra("caseid");
                        Intent intent = new Intent();
                        intent.putExtra("caseid", caseid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the permission explanation dialog. If any permission was denied, one
        // ApplyPermissionDialog is shown for the whole request.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * 距上次点击已超过间隔时返回true
     */
    public static boolean isFastClick() {
        // The timestamp is shared by all instances and updated on every call, even a rejected one,
        // so taps at 0, 600 and 1200 ms give true, false, false; the last tap is only 600 ms after
        // the one before it.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }

    private void initViews() {
        // Each view with a listener sends its clicks to onViewClicked, which branches on the view
        // id; grid item taps go to onItemClick with the tapped position.
        tv2 = (TextView) findViewById(R.id.tv2);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        img2 = (ImageView) findViewById(R.id.img2);
        if (img2 != null) {
            img2.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tv1 = (TextView) findViewById(R.id.tv1);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);

        llSample = (LinearLayout) findViewById(R.id.ll_sample);

        imgGrid = (MyGridView) findViewById(R.id.img_grid);
        if (imgGrid != null) {
            imgGrid.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        }
        img1 = (ImageView) findViewById(R.id.img1);
        if (img1 != null) {
            img1.setOnClickListener(this::onViewClicked);
        }
        tv3 = (TextView) findViewById(R.id.tv3);
    }
}
