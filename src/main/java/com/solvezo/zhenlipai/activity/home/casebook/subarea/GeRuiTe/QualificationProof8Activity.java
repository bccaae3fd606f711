/*
 * Lets the user pick up to five proof photos, upload them, send their URLs for an activity, and
 * then go to whichever step the server's status check names next. Setup reads the flow's extras
 * and fetches the instructions and sample pictures on a worker thread. Submitting uploads the
 * local files, joins the returned names into one comma list with a fixed prefix, posts it, then
 * asks for the status. The worker threads only set fields and post what codes to handler, so all
 * view work and routing happens in processHandlerMessage. When a child screen returns RESULT_OK,
 * this screen finishes and passes RESULT_OK back to its caller, adding the case id when not in the
 * case flow.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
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
 * Passes itself to startUpload as the listener, so the two upload callbacks below carry the submit
 * flow on after the files are sent.
 */
public class QualificationProof8Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner{


    TextView tv1;
    TextView tv2;
    TextView tv3;
    MyGridView imgGrid;
    TextView tvOffer;
    LinearLayout llBack;
    RelativeLayout relTitle;
    LinearLayout llSample;
    ImageView img1;
    ImageView img2;
    /**
     * Result of the last network check made on submit; a value of 0 stops the submission before
     * anything is uploaded.
     */
    private int note;
    /**
     * Grid data: picked image paths, followed by one empty string that stands for the add cell
     * while fewer than five images are held. With five images there is no empty entry, so the list
     * never holds more than five entries.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private BlindAddPictureAdapter adapter;
    private PopupWindowBottom mPopupWindowFrom;
    private DefineProgressDialog progress;
    private ProofInfo proofInfo;
    private CommonBean zhBean;
    private StatuBean acBean;
    private MaterialProgress bean;
    /**
     * Comma-joined URL list built in onPicUploadSuccessFul and read by the worker thread in
     * doPublish.
     */
    private String piclist  = "";
    /**
     * Starts from the intent extra, or -1 if that is missing, and is replaced by the id in each
     * status response, so later requests use the server's value.
     */
    private int activityid;
    private int waytype = 1;
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    private boolean isFromTx = false;
    private String caseid = "";
    private int destination;
    /**
     * Shared by the worker threads, the adapter and the dialogs below to send what codes into
     * processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qualification_proof_activity);
        // Views are bound first because initInstance builds the adapter around imgGrid and
        // initWidget attaches it. initData runs last because it needs the activityid read from the
        // intent.
        _initViews();
        initInstance();
        initWidget();
        initData();
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        // Defaults when an extra is absent: waytype 1, gid 0, activityid -1, destination 1, and
        // false for both flags.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid",-1);
        isFromTx = getIntent().getBooleanExtra("isFromTx",false);
        // getStringExtra gives null when the extra is missing, so caseid can be null here despite
        // its empty-string initial value.
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination",1);

        // Seeds the add-cell placeholder before the adapter is built, so an empty grid still shows
        // one cell to tap.
        paths.add("");
        adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);
        progress = new DefineProgressDialog(context);
        // The back key can close the dialog, but a touch outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Submit stays disabled until at least one image is added; the grid handlers below turn it
        // on.
        tvOffer.setClickable(false);
        imgGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread. The result is shown only through message 4,
        // and a null response leaves the text and sample area as the layout defines them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                proofInfo = Connection.getProofInfo(userId,token,"" + activityid);
                if (proofInfo != null){
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Single click handler for both sample images, the back bar and the submit button.
     */
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img1:
                intent = new Intent(context, ForumPicDetailActivity.class);
                // Opens the viewer on the whole sample list, starting at the tapped picture, with
                // seeOnly set.
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                intent.putExtra("position", 0);
                intent.putExtra("seeOnly", true);
                context.startActivity(intent);
                break;
            case R.id.img2:
                intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) proofInfo.getPics());
                intent.putExtra("position", 1);
                intent.putExtra("seeOnly", true);
                context.startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                //提交图片认证信息
                note = NetworkDetector.note_Intent(context);
                // A network check result of 0 shows a toast and stops here, with no upload and no
                // change to the debounce time.
                if (note == 0) {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Goes on only if the previous call was at least a second earlier, so a double tap
                // does not start two uploads.
                if (isFastClick()) {
                    progress.setMessage("图片上传中...");
                    progress.show();
                    // Works on a copy so the grid list keeps its add placeholder. The placeholder
                    // is the only empty entry, so removing the empty string leaves just the real
                    // file paths.
                    ArrayList<String> uploadPaths = new ArrayList<>(paths);
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        if (uploadPaths.get(i).equals("")) {
                            uploadPaths.remove(i);
                        }
                    }
                    // The result comes back through onPicUploadSuccessFul or onPicUploadFail, not
                    // as a return value.
                    UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(uploadPaths,QualificationProof8Activity.this);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 处理后台线程、适配器和弹窗发来的消息
     *
     * @param msg
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Posted by onPicUploadFail. The progress dialog is closed and the picked images stay,
            // so the user can submit again.
            case -2://上传图片失败
                if(progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                break;
            // Posted when the URL list was accepted (upDataPic returned 0). The progress dialog
            // closes and the status check decides where to go next.
            case 1:
                if(progress != null) {
                    progress.dismiss();
                }
                getStatusInfo();
                break;
            case 2:
                if(progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The status response carries the activity id as a string. It replaces the field
                // before any of the next screens are started with it.
                activityid = Integer.parseInt(bean.getAcid());
                // Each status opens one next step. The screens are started with request code 0, so
                // when one returns RESULT_OK, this screen also finishes through the requestCode 0
                // branch.
                switch (bean.getStatus()){
                    case 0:
                        // Unlike the other branches, status 0 forwards the waytype this screen was
                        // given, not bean.getWay().
                        Intent intent = new Intent(context, InformedConsent8Activity.class);
                        intent.putExtra("waytype",waytype);
                        intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("isFromTx",isFromTx);
                        intent.putExtra("caseid",caseid);
                        intent.putExtra("destination",destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(context, Authentication8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination",destination);
                        startActivityForResult(intent1, 0);
                        break;
                    case 2:
                        // Status 2 opens a fresh instance of this same screen with the server's
                        // way and activity id.
                        Intent intent2 = new Intent(context, QualificationProof8Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination",destination);
                        startActivityForResult(intent2, 0);
                        break;
                    case 3:
                        // The signature step also receives the phone and ID-card values from the
                        // status response.
                        Intent intent3 = new Intent(context, ElectronicSignature8Activity.class);
                        intent3.putExtra("waytype", bean.getWay());
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("isFromTx", isFromTx);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("destination",destination);
                        intent3.putExtra("phone",bean.getUserphone());
                        intent3.putExtra("idcard",bean.getUserIdcard());
                        startActivityForResult(intent3, 0);
                        break;
                    case 4://回到病例
                        // In the case flow, destination 1 opens AddCaseActivity and any other
                        // value opens GrtCaseListActivity. Either way the activity id is sent as a
                        // string and this screen finishes with RESULT_OK.
                        if(isCaseAcFrg){
                            if (destination == 1) {
                                Intent intent50 = new Intent(this, AddCaseActivity.class);
                                intent50.putExtra("activityid", activityid + "");
                                startActivity(intent50);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent50 = new Intent(this, GrtCaseListActivity.class);
                                intent50.putExtra("activityid", activityid + "");
                                startActivity(intent50);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else {
                            // Outside the case flow, the withdrawal request is sent, and its
                            // outcome comes back as message 13, 14, 15 or 16.
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        Intent intent5 = new Intent(this, WarmPrompt1Activity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination",destination);
                        intent5.putExtra("showmsg",bean.getMsg());
                        startActivityForResult(intent5, 0);
                        break;
                    case 6:
                        Intent intent6 = new Intent(this, BindBankCard8Activity.class);
                        intent6.putExtra("waytype", bean.getWay());
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("isFromTx", isFromTx);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("destination",destination);
                        intent6.putExtra("showmsg",bean.getMsg());
                        startActivityForResult(intent6, 0);
                        break;
                    case 7:
                        // The dialog gets handler, so its submission returns here as message 69.
                        new AddBankZhDialog(context,handler).show();
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                // Fills the screen from the proofInfo fetched in initData. The third text view is
                // hidden when the message is empty.
                tv1.setText(proofInfo.getExplain());
                tv2.setText(proofInfo.getTitle());
                if (proofInfo.getMsg().equals("")){
                    tv3.setVisibility(View.GONE);
                }else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.setText(proofInfo.getMsg());
                }
                // One sample picture fills only img1, two or more fill img1 and img2 with the
                // first two, and none hides the sample area.
                if (proofInfo.getPics().size() > 0){
                    llSample.setVisibility(View.VISIBLE);
                    if (proofInfo.getPics().size()>1) {
                        GlideUtils.display(context,img1,proofInfo.getPics().get(0));
                        GlideUtils.display(context,img2,proofInfo.getPics().get(1));
                    }else {
                        GlideUtils.display(context,img1,proofInfo.getPics().get(0));
                    }
                }else {
                    llSample.setVisibility(View.GONE);
                }
                break;
            case 7:
                //移除图片
                //下面对数据进行判断，设置（控制）蓝色矩形是否显示；
                paths.remove(msg.arg1);
                if (paths.size() < 5 && !paths.contains("")) {
                    paths.add("");//添加 +号
                }
                // A new adapter is set here, while onActivityResult updates the existing one with
                // setPaths.
                adapter = new BlindAddPictureAdapter(context, paths, imgGrid, handler);//为了刷新adapter所以再new一个adapter 把new 的传过去
                imgGrid.setAdapter(adapter);
                // A size above 1 means at least one real image, e.g. one image plus the
                // placeholder is 2, so submit turns on. The bare placeholder alone is 1, so it
                // turns off.
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true); //控制是开还是关闭OnClick监听的事件   true开 false关
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false); //控制是开还是关闭OnClick监听的事件   true开 false关
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 69:
                // obj carries the text entered in the dialog opened for status 7, sent to the
                // server by BindbankZh.
                String banksub = (String) msg.obj;
                BindbankZh(banksub);
                break;
            case 66:
                // Status 0 confirms the submission and runs the status check again, so the user
                // moves to the next step. Any other status shows the server's message.
                if(zhBean.getStatus() == 0){
                    Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                }else {
                    Toast.makeText(context,zhBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;
            case 67:
                Toast.makeText(context,"网络异常，请检查网络连接",Toast.LENGTH_SHORT).show();
                break;
            // Posted by Tixian for withdrawal status 0. The success screen is opened with request
            // code 8, so its RESULT_OK also finishes this screen.
            case 13:
                Intent intent7 = new Intent(context, ApplySuccess2Activity.class);
                intent7.putExtra("caseid",caseid);
                startActivityForResult(intent7, 8);
                break;

            case 14:

                // This local caseid hides the field. It comes from obj, which Tixian set from the
                // same caseid.
                String caseid = (String) msg.obj;
                int acid = msg.arg2;
                Intent intent8 = new Intent(context, BindBankCard7Activity.class);
                intent8.putExtra("caseid", caseid);
                intent8.putExtra("activityid", acid);
                startActivityForResult(intent8, 7);
                break;
            case 15:


                // Withdrawal status 4: obj holds the server's message, shown on the failure
                // screen.
                String msg1 = (String) msg.obj;
                Intent intent9 = new Intent(context, ApplyFailActivity.class);
                intent9.putExtra("message", msg1);
                startActivityForResult(intent9, 8);
                break;
            case 16:

                // From Tixian, arg1 carries the withdrawal status and arg2 the activity id, and
                // they are passed to the dialog in that order.
                int acid1 = msg.arg1;
                int way = msg.arg2;
                new MaterialLoseDialog(context,handler,acid1,way).show();

                break;

            default:
                break;
        }
    }

    /**
     * A null response posts nothing, so the user stays on this screen with no message shown.
     */
    private void getStatusInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bean = Conn.checkGrtPermission2(userId,token,"" + activityid);
                if (bean != null){
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }


    @Override
    public void onPicUploadSuccessFul(List<String> picUrlList) {
        // Builds the list by putting ALYHEAD before each returned name and adding a comma after
        // it, then cutting off the last comma. For example, names a.jpg and b.jpg give
        // ALYHEAD+a.jpg,ALYHEAD+b.jpg.
        piclist = "";
        for (int i=0;i<picUrlList.size();i++){
            piclist = piclist+ALYHEAD + picUrlList.get(i)+",";
        }
        piclist = piclist.substring(0,piclist.length() - 1);
        doPublish();
    }

    @Override
    public void onPicUploadFail() {
        // The listener may not be called on the main thread, so the failure goes through handler
        // to close the dialog and show the toast.
        handler.sendEmptyMessage(-2);
    }

    private void doPublish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The arguments are the user, the token, the joined URLs, 3 and the activity id as
                // text. Only a return value of 0 counts as success; anything else shows the
                // network toast.
                if(Connection.upDataPic(userId,token,piclist,3,"" + activityid) == 0){
                    handler.sendEmptyMessage(1);
                }else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Prefix put before every uploaded name when the URL list is built.
     */
    private final String ALYHEAD = "https://community-img.example/";

    /**
     * A tap counts as the add cell only when the tapped entry is empty and is the last one. Any
     * other position opens the preview of the picked images.
     */
    public void onItemClick(int postion) {//点击GridView控件里的点击事件
        if (paths.get(postion).equals("") && postion == paths.size() - 1) {
            //点击的是+号【添加图片】 对应的添加图片功能函数
            ToastPopupWindow();
        } else {

            // The viewer gets only the real images. The tapped position still matches, because the
            // placeholder is always the last entry.
            ArrayList<String> NetworkPics = new ArrayList<>();
            for (String pics : paths) {
                if (!"".equals(pics)) {
                    NetworkPics.add(pics);
                }
            }
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", NetworkPics);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", postion);
            // 0x0002 equals 2, so the viewer's result is handled by the requestCode 2 branch,
            // which removes the images deleted there.
            startActivityForResult(intent, 0x0002);
        }

    }

    /***
     * 弹窗
     */
    private void ToastPopupWindow() {

        // Index 0 of the bottom popup opens the camera and index 1 opens the album picker,
        // matching the switch below.
        List<String> list2 = new ArrayList<>();
        list2.add("相机拍摄");
        list2.add("手机相册");

        //弹窗
        int height = getWindowManager().getDefaultDisplay().getHeight();
        mPopupWindowFrom = new PopupWindowBottom();
        mPopupWindowFrom.showPopupWindowFourmPublishSectionPop(this, list2, height);
        mPopupWindowFrom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int index) {

                switch (index) {
                    case 0:
                        //直接调用相机
                        CaptureActivity.startTakePhoto(QualificationProof8Activity.this,3,0x0042);

                        break;
                    case 1:
                        Intent intent= new Intent(context, PhotoPickerActivity.class);
                        // The picker gets the user's case cache folder and fixed empty values for
                        // the case flow, gid and gname.
                        String cachePath = FileSDcard.getUserCaseFolderPathOld(QualificationProof8Activity.this,userId,null);
                        intent.putExtra("cache_path", cachePath);// 传递缓存区路径
                        intent.putExtra("isJump", false);
                        intent.putExtra("isCaseAcFrg",false);
                        intent.putExtra("gid",0);
                        intent.putExtra("gname","");
                        // Counts down from five for each real image, so the picker limit is what
                        // is left, e.g. two images held gives MaxSize 3.
                        int alreadyPubPicNum = 5;
                        for (int i = 0;i<paths.size();i++){
                                if (!paths.get(i).equals("")) {
                                    alreadyPubPicNum--;
                                }
                        }
                        intent.putExtra("MaxSize", alreadyPubPicNum);
                        startActivityForResult(intent,88);
                        break;
                }


            }
        });
    }

    /**
     *ArrayList<String> 数组转Json串
     */
    String fromArrayToJsonStr(List<String> strArr) {
        // A null list gives the text []. Otherwise each string becomes one element of a JSON
        // array, e.g. a and b give ["a","b"].
        if (strArr == null) {
            return "[]";
        }
        JSONArray jArr = new JSONArray();
        for (int index = 0; index < strArr.size(); ++index) {

            String item = strArr.get(index);
            jArr.put(item);
        }
        return jArr.toString();
    }

    /**
     * Cap on entries in paths, placeholder included, used when trimming after a camera or album
     * result.
     */
    private final int mMaxLen = 5;
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing. Every branch below runs only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // removeAll drops every entry equal to a removed path, including duplicates picked
                // twice.
                ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    paths.removeAll(removedimgs);
                }
                // Puts the add placeholder back only if there is room and none is present, so the
                // list never holds two.
                if (paths.size() < 5 && !paths.contains("")) {
                    paths.add("");//添加 +号
                }
                adapter.setPaths(paths);
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true); //控制是开还是关闭OnClick监听的事件   true开 false关
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false); //控制是开还是关闭OnClick监听的事件   true开 false关
                }
            }else if (requestCode == 66){
                // Cleared first so a result without a usable path adds nothing to the grid.
                imagePath = null;
                if (data != null) {
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        String imagePath_tmp = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(imagePath_tmp)) {
                            imagePath = imagePath_tmp;
                        }
                    }

                    if (imagePath != null) {
                        // Inserting at size - 1 puts the photo just before the placeholder, which
                        // stays last.
                        paths.add(paths.size() - 1, imagePath);
                        // With four images and the placeholder, a fifth photo makes six entries.
                        // The trailing placeholder is then dropped, leaving five images and no add
                        // cell.
                        if (paths.size() > mMaxLen) {
                            if ("".equals(paths.get(paths.size() - 1))) {
                                paths.remove(paths.size() - 1);
                            }
                        }
                        adapter.setPaths(paths);
                        if (paths.size() > 1) {
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                            tvOffer.setClickable(true); //控制是开还是关闭OnClick监听的事件   true开 false关
                        } else {
                            tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            tvOffer.setClickable(false); //控制是开还是关闭OnClick监听的事件   true开 false关
                        }
                    }
                }
            }else if (requestCode == 88) {
                // Images are inserted before the placeholder one at a time until the list goes
                // past five entries. For example, three images plus the placeholder and three
                // picked: two are added, reaching six, then the loop stops and the third is
                // dropped.
                ArrayList<String> resultPaths = data
                        .getStringArrayListExtra("selectedImgs");
                if (resultPaths != null && resultPaths.size() > 0) {
                    for (int i = 0; i < resultPaths.size(); i++) {
                        paths.add(paths.size() - 1, resultPaths.get(i));
                        if (paths.size() > mMaxLen) {
                            break;
                        }
                    }

                }
                // Same trim as the camera branch: once six entries are reached, the trailing
                // placeholder is removed so exactly five images stay.
                if (paths.size() > mMaxLen) {
                    if ("".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                }
                adapter.setPaths(paths);
                if (paths.size() > 1) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true); //控制是开还是关闭OnClick监听的事件   true开 false关
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    tvOffer.setClickable(false); //控制是开还是关闭OnClick监听的事件   true开 false关
                }
            }else if (requestCode == 7){
                // The bank-card screen was started with code 7. In the case flow the result passes
                // up without data; otherwise the caseid it returned is sent on.
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    String caseid = data.getStringExtra("caseid");
                    Intent backIntent = new Intent();
                    backIntent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,backIntent);
                    finish();
                }
            }else if (requestCode == 8){
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    String caseid = data.getStringExtra("caseid");
                    Intent backIntent = new Intent();
                    backIntent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,backIntent);
                    finish();
                }
            }else if (requestCode == 0){
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    String caseid = data.getStringExtra("caseid");
                    Intent backIntent = new Intent();
                    backIntent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,backIntent);
                    finish();
                }
            }
        }
    }

    private final static int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTimee = 0;

    /**
     * Returns true only when the previous call was at least 1000 ms earlier. Every call resets the
     * time, so calls at t, t+500 and t+1200 give true, false, false. The time is static, so all
     * instances share it.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTimee) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = curClickTime;
        return flag;
    }

    /**
     * Runs the account submission off the main thread. A response posts message 66 and a null
     * response posts message 67.
     */
    private void BindbankZh(final String banksub){
        new Thread(new Runnable() {
            @Override
            public void run() {
                zhBean = Conn.bindBankZh(userId,token,banksub);
                if(zhBean != null){
                    handler.sendEmptyMessage(66);
                }else {
                    handler.sendEmptyMessage(67);
                }
            }
        }).start();
    }

    /**
     * acid and caseid are final so the worker thread can read them. The response status picks the
     * message: 0 posts 13, 3 posts 14, 4 posts 15, and any other status posts 16.
     */
    private void Tixian(final String caseid, final int acid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxBean bean = CsConn.Tixian(userId,token,caseid,""+acid);
                if(bean.getStatus() == 0){
                    Message message = new Message();
                    message.what = 13;
                    message.arg2 = acid;
                    message.obj = caseid;
                    handler.sendMessage(message);
                }else if(bean.getStatus() == 3){
                    Message message = new Message();
                    message.what = 14;
                    message.arg2 = acid;
                    message.obj = caseid;
                    handler.sendMessage(message);
                }else if(bean.getStatus() == 4){
                    Message message = new Message();
                    message.what = 15;
                    message.arg2 = acid;
                    message.obj = bean.getMsg();
                    handler.sendMessage(message);
                }else {
                    Message message = new Message();
                    message.what = 16;
                    message.arg2 = acid;
                    // Only this branch sends the status itself, in arg1, for the dialog opened by
                    // message 16.
                    message.arg1 = bean.getStatus();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }


    /**
     * Binds the layout views and sends grid taps to onItemClick and other clicks to onViewClicked.
     * The null checks skip listeners for views the layout lacks.
     */
    private void _initViews() {
        tv1=(TextView)findViewById(R.id.tv1);
        tv3=(TextView)findViewById(R.id.tv3);
        imgGrid=(MyGridView)findViewById(R.id.img_grid);
        if (null != imgGrid) {
            imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    QualificationProof8Activity.this.onItemClick(position);
                }
            });
        }
        tvOffer=(TextView)findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QualificationProof8Activity.this.onViewClicked(v);
                }
            });
        }
        tv2=(TextView)findViewById(R.id.tv2);
        img2=(ImageView)findViewById(R.id.img2);
        if (null != img2) {
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QualificationProof8Activity.this.onViewClicked(v);
                }
            });
        }
        llBack=(LinearLayout)findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QualificationProof8Activity.this.onViewClicked(v);
                }
            });
        }
        relTitle=(RelativeLayout)findViewById(R.id.rel_title);
        llSample=(LinearLayout)findViewById(R.id.ll_sample);
        img1=(ImageView)findViewById(R.id.img1);
        if (null != img1) {
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QualificationProof8Activity.this.onViewClicked(v);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission description dialog is closed as soon as any answer arrives, before the
        // grant results are checked.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0;i<grantResults.length;i++){
            // One explanation dialog, carrying the request
            // code, is shown for the first denied permission only.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                ApplyPermissionDialog permissionDialog = new ApplyPermissionDialog(context,requestCode);
                permissionDialog.show();
                break;
            }
        }
    }
}
