/*
 * Collects photos of both sides of an identity card, uploads them, submits their URLs for
 * verification, and then opens whichever materials step the server reports next. Tapping a frame
 * records which side is being filled and opens a camera-or-album chooser. onActivityResult stores
 * the picked path and enables submit once both sides are set. Submit uploads the front, then, from
 * the upload callback, the back, then runs the verification call on a worker thread. Each worker
 * thread posts a what code to handler, and processHandlerMessage acts on it; the screens it opens
 * for a result finish this one when they return OK.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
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
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传身份证图片
 **/
public class Authentication8Activity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    /**
     * Side of the upload in flight, read by the upload callbacks to decide whether to chain the
     * back upload or the verification call; separate from postion, which tracks the slot being
     * picked.
     */
    private int upType = 0;//0是正面，1是背面
    private String imagePath;
    RoundImageView imgIdcFront;//正面
    FrameLayout frame_back; //背面框
    RoundImageView img_bbb;  //背面框中间按钮
    RoundImageView imgIdcBack;
    LinearLayout llInfo;
    RoundImageView img_fff; //正面框中间按钮
    RelativeLayout relTitle;
    TextView tvIdNumber;  //身份证号码
    TextView tvOffer;    //提交
    LinearLayout llBack;
    TextView tvName;   //姓名
    FrameLayout frame_front; //正面框
    /**
     * Local paths of the chosen images; an empty string means that side has not been picked yet,
     * which is what the submit check compares against.
     */
    private String imagefrontPath = "";
    private String imagebackPath = "";
    /**
     * Remote URLs built as alyhead plus the key the uploader returns; both are sent together to
     * the verification call.
     */
    private String frontUrl = "";
    private String backUrl = "";
    private PopupWindowBottom popupWindowBottom;
    TextView tvErrDes;   //点击客服的
    /**
     * Prefix joined to each uploaded key, so a returned key "k.jpg" becomes alyhead + "k.jpg".
     */
    private final String alyhead = "https://community-img.example/";
    /**
     * Set just before the chooser opens, so the next camera or album result fills the matching
     * path field and preview.
     */
    private int postion = 0;  //0是正面，1是背面
    /**
     * Defaults to 1 when the extra is missing; only the status 0 screen receives this value, while
     * the other screens get the server's way.
     */
    private int waytype = 1;
    private boolean isCaseAcFrg;
    /**
     * Written on the worker thread in getStatusInfo and read when message 3 is handled.
     */
    private MaterialProgress bean;
    private int gid;
    /**
     * Starts as -1 when no extra is given and is replaced by the server's acid when message 3
     * arrives.
     */
    private int activityid;
    private DefineProgressDialog progress;
    /**
     * Filled by the BindbankZh worker thread and read when message 66 is handled.
     */
    private CommonBean zhBean;
    private int destination;
    private String gname;
    private boolean isFromTx = false;//是否是从提现界面跳过来的
    private String caseid = "";
    private StatuBean acBean;
    /**
     * The span offsets in initWidget (0, 25 and 29) depend on this text being exactly 29
     * characters long, so rewording it means updating them.
     */
    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_authentication_activity);
        // Views are bound first because initWidget reads tvOffer and tvErrDes. Binding also
        // attaches click listeners, and setOnClickListener makes a view clickable, so initWidget's
        // setClickable(false) must run after this.
        _initInjects();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        waytype = getIntent().getIntExtra("waytype",1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        // getStringExtra returns null when the extra is absent, so this can replace the "" default
        // with null.
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        // The back key can close the dialog, but a touch outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This disables submit, undoing the clickable state set by the listener in _initInjects,
        // until both sides have an image.
        tvOffer.setClickable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);
        // Sets the whole 29-character text to 40 pixels, since the int form of AbsoluteSizeSpan is
        // in pixels.
        builder.setSpan(new AbsoluteSizeSpan(40), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpanKefu = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerService();
                // Clears the tap highlight that LinkMovementMethod would otherwise leave behind
                // the tapped span.
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets 25 to 29 cover the last four characters, 联系客服, which become the tappable blue
        // link with no underline.
        builder.setSpan(clickableSpanKefu, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvErrDes.setText(builder);

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_back:  //背面框
                // Marks the back slot as the target of the next picked image.
                postion = 1;
                ToastPopupWindow();

                break;
            case R.id.frame_front:  //拍摄正面
                postion = 0;
                ToastPopupWindow();

                break;
            case R.id.tv_offer:  //提交
                // The dialog shown here stays up through both uploads and is only dismissed when
                // verification result message 1 arrives.
                progress.setMessage("图片上传中...");
                progress.show();
                upFrontPicture();
                break;

            case R.id.ll_back:  //返回
                finish();
                break;

        }
    }

    /**
     * 上传正面
     */
    private void upFrontPicture() {
        // upType is set before the upload starts so the success or failure callback knows this was
        // the front.
        upType = 0;
        List<String> list = new ArrayList<>();
        list.add(imagefrontPath);
        UploadPic(list);
    }

    /**
     * 上传背面
     */
    private void upBackPicture() {
        // Marks the back upload so that its success leads on to uploadInfo.
        upType = 1;
        List<String> list = new ArrayList<>();
        list.add(imagebackPath);
        UploadPic(list);
    }

    /**
     * 提交正反面图片链接进行身份证验证
     */

    private void uploadInfo() {
        // The verification call blocks, so it runs off the UI thread. Its status goes to arg1 and
        // its message text to obj under what 1.
        new Thread(() -> {
            IdentityUpBean bean = Connection.idCardVerification( userId,  token,  frontUrl,  backUrl,activityid+"", caseid, false);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = bean.getStatus();
            msg.obj = bean.getMsg();
            handler.sendMessage(msg);
        }).start();

    }

    /**
     * 手机相册和相机拍摄的弹窗
     */
    private void ToastPopupWindow() {
        List<String> ListString = new ArrayList<>();
        // Item order matters: index 0 is the camera and index 1 the album, which is what the click
        // callback switches on.
        ListString.add("相机拍摄");
        ListString.add("手机相册");
        //获得屏幕高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, ListString, height);
        popupWindowBottom.setPopupWindowItemOnclick(type -> {
            Intent intent;
            switch (type) {
                case 0:  //相机拍摄
                    // Request code 66 selects the camera branch in onActivityResult.
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:  //手机相册
                    intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    // MaxSize 1 limits the album to one image, which is why onActivityResult reads
                    // only index 0. Request code 88 selects the album branch.
                    intent.putExtra("MaxSize", 1);
                    startActivityForResult(intent, 88);
                    break;
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or child screen changes nothing, so the current slots and
        // submit state stay as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 0, 8 and 7 belong to the step screens, the success and failure screens, and the
        // bank card screen. An OK from any of them also ends this screen. In the case-list flow it
        // returns a bare OK; otherwise it passes on the caseid the child returned.
        if (requestCode == 0 || requestCode == 8 || requestCode == 7) {
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                String caseID = data.getStringExtra("caseid");
                Intent intent = new Intent();
                intent.putExtra("caseid", caseID);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 66) {
            String imagePath = null;
            // The camera screen returns its path under this extra; an empty path is treated the
            // same as no result.
            if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                imagePath = data.getStringExtra("imgcap.cap.result.path");
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = null;
                }
            }
            if (imagePath != null) {
                if (postion == 0) {
                    imagefrontPath = imagePath;
                    GlideUtils.display(context, imgIdcFront, imagefrontPath);
                    img_fff.setVisibility(View.VISIBLE);
                } else {
                    imagebackPath = imagePath;
                    GlideUtils.display(context, imgIdcBack, imagebackPath);
                    img_bbb.setVisibility(View.VISIBLE);
                }
                // For example, with only the front picked, the back path is still "", so submit
                // stays gray. After the back is picked, both paths are non-empty, so submit turns
                // blue and becomes clickable.
                if (imagefrontPath.equals("") || imagebackPath.equals("")) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }

            }


        } else if (requestCode == 88) {
            // Only the first selected path is used, and an empty list leaves both slots unchanged.
            ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
            if (selectedImgs.size() > 0) {
                if (postion == 0) {
                    imagefrontPath = selectedImgs.get(0);
                    GlideUtils.display(context, imgIdcFront, imagefrontPath);
                    img_fff.setVisibility(View.VISIBLE);
                } else {
                    imagebackPath = selectedImgs.get(0);
                    GlideUtils.display(context, imgIdcBack, imagebackPath);
                    img_bbb.setVisibility(View.VISIBLE);
                }
                if (imagefrontPath.equals("") || imagebackPath.equals("")) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);

                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                }
            }


        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:  //身份证验证结果
                if (progress != null) {
                    progress.dismiss();
                }
                int status1 = msg.arg1;
                switch (status1) {
                    // Status 0 means the card was accepted, so the current materials status is
                    // fetched to decide where to go next.
                    case 0:
                        getStatusInfo();
                        break;
                    case 1:
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                    case 6:
                    case 7:
                    // Statuses 5 to 8 show the server's message and reveal the customer service
                    // hint. Any other status only dismisses the progress dialog.
                    case 8:
                        String message1 = (String) msg.obj;
                        Toast.makeText(context, message1, Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 3:  //根据当前状态跳转
                // The server's acid replaces activityid, so the screens opened below and the
                // withdrawal call use it.
                activityid = Integer.parseInt(bean.getAcid());
                // Each status opens its screen through step, for a result with request code 0, so
                // an OK from that screen also finishes this one. Status 1 opens this same screen
                // again with the server's way.
                switch (bean.getStatus()) {
                    case 0:  //知情同意书
                        Intent intent0 = new Intent(context, step(InformedConsent8Activity.class));
                        intent0.putExtra("waytype",waytype);
                        intent0.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent0.putExtra("gid", gid);
                        intent0.putExtra("gname",gname);
                        intent0.putExtra("activityid", activityid);
                        intent0.putExtra("isFromTx", isFromTx);
                        intent0.putExtra("caseid", caseid);
                        intent0.putExtra("destination", destination);
                        startActivityForResult(intent0, 0);
                        break;
                    case 1:  //身份认证
                        Intent intent1 = new Intent(context, step(Authentication8Activity.class));
                        intent1.putExtra("waytype",bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        startActivityForResult(intent1, 0);
                        break;
                    case 2:  //资质证明
                        Intent intent2 = new Intent(context, step(QualificationProof8Activity.class));
                        intent2.putExtra("waytype",bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination", destination);
                        startActivityForResult(intent2, 0);
                        break;
                    case 3:  //电子签字
                        Intent intent3 = new Intent(context, step(ElectronicSignature8Activity.class));
                        intent3.putExtra("waytype", bean.getWay());
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("isFromTx", isFromTx);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("phone",bean.getUserphone());
                        intent3.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent3, 0);
                        break;
                    case 4: //全部完成
                        // Status 4 means every material is done. The case-list flow opens
                        // AddCaseActivity when destination is 1, otherwise GrtCaseListActivity,
                        // and returns OK; the other flow requests the withdrawal instead.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent4 = new Intent(this, step(AddCaseActivity.class));
                                intent4.putExtra("activityid", "" + activityid);
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            } else {  //病例绑定
                                Intent intent4 = new Intent(this, step(GrtCaseListActivity.class));
                                intent4.putExtra("activityid", "" + activityid);
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {  //提现

                            Tixian(caseid,activityid);
                        }

                        break;
                    case 5: //提示页
                        Intent intent5 = new Intent(this, step(WarmPrompt1Activity.class));
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination", destination);
                        intent5.putExtra("showmsg",bean.getMsg());
                        startActivityForResult(intent5, 0);

                        break;
                    case 6: //银行卡绑定
                        Intent intent6 = new Intent(this, step(BindBankCard8Activity.class));
                        intent6.putExtra("waytype", bean.getWay());
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("isFromTx", isFromTx);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("destination", destination);
                        intent6.putExtra("showmsg",bean.getMsg());
                        startActivityForResult(intent6, 0);
                        break;
                    case 7:  //绑定银行卡对公账户(填写银行账户)
                        // Status 7 defers to the overridable hook that asks for the corporate
                        // account.
                        askCorporateAccount();
                        break;
                }
                break;
            case 33:   //更新活动id
                activityid = acBean.getAcid();
                break;
            case 66: //绑定对公账号结果
                // A successful account binding checks the status again, so routing continues with
                // the server's next step.
                if (zhBean.getStatus() == 0) { //提交成功
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67: //网络异常
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            case 69: //绑定对公账号
                String banksub = (String) msg.obj;
                // Message 69 carries the entered account text in obj and hands it to the binding
                // call.
                BindbankZh(banksub);
                break;
            case 13://进入申请成功界面
                Intent intent13 = new Intent(context, ApplySuccess2Activity.class);
                intent13.putExtra("caseid", caseid);
                // Request code 8 makes an OK from the success screen finish this screen as well.
                startActivityForResult(intent13, 8);
                break;
            case 14: //进入添加银行卡
                String Tcaseid = (String) msg.obj;
                // The withdrawal result passes the acid in arg2 and the caseid in obj to the bank
                // card screen, opened with request code 7.
                int acid = msg.arg2;
                Intent intent14 = new Intent(context, BindBankCard7Activity.class);
                intent14.putExtra("caseid", Tcaseid);
                intent14.putExtra("activityid", acid);
                startActivityForResult(intent14, 7);
                break;
            case 15://进入申请失败界面
                String message = (String) msg.obj;
                Intent intent15 = new Intent(context, ApplyFailActivity.class);
                intent15.putExtra("message", message);
                startActivityForResult(intent15, 8);
                break;
            case 16: //材料丢弃
                int acidid = msg.arg2;
                int status = msg.arg1;
                // The dialog gets this screen's handler, along with the raw withdrawal status and
                // the acid.
                MaterialLoseDialog materialLoseDialog = new MaterialLoseDialog(context, handler, status, acidid);
                materialLoseDialog.show();

                break;
        }
    }

    /** The screen that a step of the materials opens; a flow with its own step screens maps them here. */
    protected Class<?> step(Class<?> screen) {
        // Returns the given class unchanged, so every step opens the standard screen unless a
        // subclass overrides this.
        return screen;
    }

    /** Status 7: the corporate bank account is asked for. */
    protected void askCorporateAccount() {
        new AddBankZhDialog(context, handler).show();
    }

    /** The materials' progress of the activity acid. */
    protected MaterialProgress checkStatus(String acid) {
        // Called from the worker thread in getStatusInfo, so this blocking network query stays off
        // the UI thread.
        return Conn.checkGrtPermission2(userId, token, acid);
    }

    /**
     * 查询当前状态
     */
    private void getStatusInfo() {
        new Thread(() -> {
            // A null result posts nothing, so the screen stays where it is with no routing.
            bean = checkStatus(activityid+"");
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * 添加对公银行账户
     */
    private void BindbankZh(String banksub) {
        new Thread(() -> {
            // A null response posts 67, the network error toast; any response posts 66, which then
            // checks its status.
            zhBean = Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }


    /**
     * 显示客服列表
     */
    private void showCustomerService() {

        String[] cellArr = {"客服专员"};
        // The list has a single entry, so index 0 is the only case the click can bring.
        Dialog dialog = new AlertDialog.Builder(context).setItems(cellArr, (di, i) -> {
            switch (i) {
                case 0:
                    Intent intent = new Intent();
                    intent.putExtra("imUserImage", "");
                    intent.putExtra("imUserId", "28355");
                    intent.putExtra("imNickname", "客服专员");
                    // Opens the chat component by its route, handing over the extras bundle built
                    // above.
                    FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                    break;

            }
        }).create();
        dialog.setTitle("选择客服");
        dialog.show();
    }

    private void avoidHintColor(View view) {
        // Only a TextView has a highlight color, so other views are left alone.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void UploadPic(List<String> imglist) {
        // The uploader reports back through this activity's onPicUploadSuccessFul and
        // onPicUploadFail, which chain the steps.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //当申请权限回调方法执行的时候，就尝试去关闭 PermissionDesDialog
        PermissionDesDialogHelper.newInstance().dismissDialog();
        //判断用户是否拒绝了授权，如果有一个拒绝了就走这个判断
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //不给权限，就弹出开启权限的弹窗
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }

        }

    }

    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        // An empty list runs nothing further, and the progress dialog stays shown.
        if (list.size() > 0) {
            if (upType == 0) {
                // Once the front URL is saved, the back upload starts; once the back URL is saved,
                // verification is submitted.
                frontUrl = alyhead + list.get(0);
                upBackPicture();
            } else {
                backUrl = alyhead + list.get(0);
                uploadInfo();
            }

        }
    }

    @Override
    public void onPicUploadFail() {
        // A failure restarts the upload of the side named by upType, so the chain resumes at the
        // side that failed instead of starting over from the front.
        if (upType == 0) {
            upFrontPicture();
        } else {
            upBackPicture();
        }

    }

    private void Tixian(final String cid, final int acid) {
        // Runs the withdrawal request off the UI thread and maps its status to a message: 0 posts
        // 13 (success screen), 3 posts 14 (add bank card), 4 posts 15 with the server message, and
        // any other status posts 16 with that status in arg1.
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, cid, acid + "");
            if (bean.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = cid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = cid;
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


    private void _initInjects() {
        // Only the two frames, submit and back get click listeners, each guarded against a layout
        // that lacks that view.
        this.imgIdcFront = findViewById(R.id.img_idc_front);
        this.frame_back = findViewById(R.id.frame_back);
        if (this.frame_back != null) {
            this.frame_back.setOnClickListener(this::onViewClicked);
        }
        this.img_bbb = findViewById(R.id.img_bbb);
        this.relTitle = findViewById(R.id.rel_title);
        this.imgIdcBack = findViewById(R.id.img_idc_back);
        this.llInfo = findViewById(R.id.ll_info);
        this.img_fff = findViewById(R.id.img_fff);
        this.tvIdNumber = findViewById(R.id.tv_idNumber);
        this.tvOffer = findViewById(R.id.tv_offer);
        if (this.tvOffer != null) {
            this.tvOffer.setOnClickListener(this::onViewClicked);
        }
        this.llBack = findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onViewClicked);
        }
        this.tvErrDes = findViewById(R.id.tv_err_des);
        this.tvName = findViewById(R.id.tv_name);
        this.frame_front = findViewById(R.id.frame_front);
        if (this.frame_front != null) {
            this.frame_front.setOnClickListener(this::onViewClicked);
        }

    }

}
