/*
 * Runs the ID-card upload step of a case workflow: the user supplies a front and a back photo,
 * both are uploaded, the two remote URLs are submitted, and the server's next-step status decides
 * which screen opens next. Photos come from the CameraX capture screen through
 * mCameraNativeLauncher, or from PhotoPickerActivity under request 88. The postion field decides
 * which side a returned image fills. The submit button is enabled only once both local paths are
 * non-empty. Network work runs on plain threads that post what-codes to handler, and
 * processHandlerMessage handles those codes on the UI side, so shared fields such as limitBean,
 * zhBean and promptText are written before the matching code is sent.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.ExampleActivity;
import com.solvezo.zhenlipai.common.entites.PromptText;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.Conn;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * 身份证认证
 * */
public class CaseIdentityAuthActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Created in initInstance and reused for every capture. onViewClicked overwrites the mask-type
     * entry with 1 or 2 before the chooser opens, so the camera always receives the side that was
     * last tapped.
     */
    private Bundle extras;
    /**
     * Key under which the mask type is stored in extras for CameraXActivity.
     */
    public static final String EXTRA_NATIVE_MASK_TYPE = "maskType";
    TextView tvNotice;
    RoundImageView img_bbb;
    TextView tvNt;
    TextView tvIdNumber;
    RoundImageView img_fff;
    TextView tvOffer;
    TextView tvName;
    RelativeLayout relTitle;
    RoundImageView imgIdcFront;
    TextView tvErrDes;
    RoundImageView imgIdcBack;
    TextView tvExample;
    LinearLayout llInfo;
    FrameLayout frame_back;
    FrameLayout frame_front;
    LinearLayout llBack;
    private boolean isCaseAcFrg;
    private DefineProgressDialog progress;
    private LimitBean limitBean;
    private CommonBean zhBean;
    private StatuBean acBean;
    private PromptText promptText;
    /**
     * Side whose upload is in flight. onPicUploadSuccessFul and onPicUploadFail read it to choose
     * between moving on and retrying, so upFrontPicture and upBackPicture set it before each
     * upload starts.
     */
    private int upType = 0;//0上传正面 1上传反面
    private String imagePath;
    /**
     * Local file paths of the chosen images. An empty string means that side has no image yet.
     * Each result handler enables tvOffer only when both are non-empty.
     */
    private String imagefrontPath = "", imagebackPath = "";
    /**
     * Remote URLs built as alyhead plus the uploaded name. uploadInfo submits them only after the
     * back upload has succeeded, by which point both are filled.
     */
    private String frontUrl = "", backUrl = "";
    /**
     * Target side for the next camera or album result, where 0 means front and anything else means
     * back. onViewClicked sets it before ToastPopupWindow opens, and every result path reads it to
     * pick the image view and path to update.
     */
    private int postion = 0;//1反面 0 正面
    private int activityid;
    /**
     * Mask type handed to CameraXActivity.startTakePhoto: 1 for the front frame and 2 for the
     * back, mirroring the value in extras.
     */
    private int finalMaskType;
    private final int waytype = 1;
    /**
     * Case id of the last Tixian call. It is written on the worker thread before any message is
     * posted, so case 15 can read it when opening the failure screen.
     */
    private String TixianCaseid = "";
    private int gid;
    private String gname;
    private String datatype;
    private String caseid = "";
    private int destination;
    /**
     * Prefix joined to the object name returned by the upload utility to form frontUrl and
     * backUrl.
     */
    private final String alyhead = "https://community-img.host.example/";
    private PopupWindowBottom popupWindowBottom;
    /**
     * Holds 29 characters. initWidget styles indices 0 to 29 as the whole text and 25 to 29 as its
     * last four characters, so those offsets must change if this text changes.
     */
    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";
    /**
     * Registered in initWidget, during onCreate, as registerForActivityResult requires. Its
     * callback fills the side chosen by postion.
     */
    private ActivityResultLauncher<Intent> mCameraNativeLauncher;
    /**
     * Worker threads post their results here. The what codes they send (1, 3, 4, 13 to 16, 66, 67)
     * are the cases handled in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    /**
     * The order matters. _initViews_gen binds views and attaches click listeners, which marks
     * tvOffer clickable. initWidget then disables tvOffer and styles tvErrDes, so it must run
     * after binding. initInstance creates progress and extras before any click can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_identity_auth_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        // Defaults to -1 when absent. Case 3 of processHandlerMessage later replaces it with the
        // activity id returned by the server.
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        // Defaults to 1. It is read only when the status is 4 and isCaseAcFrg is true: 1 opens
        // CaseBaseInfoActivity and any other value opens CaseListActivity.
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);// 可以用“返回键”取消
        progress.setCanceledOnTouchOutside(false);
        extras = new Bundle();
    }

    /**
     * Builds the styled error hint and registers the camera result launcher. It expects the views
     * from _initViews_gen to be bound already.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        //屏蔽按钮
        tvOffer.setClickable(false);
        // Example: describeStr has 29 characters. A 40px size span covers 0 to 29, and a click
        // span plus a colour span cover 25 to 29, the four-character customer-service phrase at
        // the end.
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(describeStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(40);
        stylesBuilder.setSpan(ass, 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the phrase opens the customer-service chooser. avoidHintColor then removes the
        // tap highlight. updateDrawState turns off the default underline.
        stylesBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                showCustomerService();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //下划线
                ds.setUnderlineText(false);
            }
        }, 25, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stylesBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the phrase would not respond.
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvErrDes.setText(stylesBuilder);
        // Results that are null, not RESULT_OK or missing data are dropped, so the previously
        // chosen image for that side stays in place.
        mCameraNativeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result == null) return;
                    if (result.getResultCode() != RESULT_OK) return;
                    Intent data = result.getData();
                    if (data == null) return;
                    if (data.hasExtra("ex_add_ext")) {
                        data.getBundleExtra("ex_add_ext");
                    }
                    // If the compressed-path extra is absent, the path stays "" and that side
                    // counts as empty, so the submit button stays disabled.
                    String compressedImgPath = "";
                    Uri compressedImgUri = null;
                    if (data.hasExtra("imgcap.cap.result.path.compressed")) {
                        compressedImgPath = data.getStringExtra("imgcap.cap.result.path.compressed");

                    }
                    if (data.hasExtra("uri")) {
                        compressedImgUri = data.getParcelableExtra("uri");
                    }
                    // postion was set when the user tapped a frame. 0 updates the front image and
                    // its marker view, and any other value updates the back.
                    if (postion == 0) {
                        imagefrontPath = compressedImgPath;
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = compressedImgPath;
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    // Both paths must be non-empty to enable submission. Otherwise the grey
                    // background is set and clicks are turned off again.
                    if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                        tvOffer.setClickable(false);
                    }
                }
        );
    }

    /**
     * Fetches the notice text off the UI thread. Only a non-null reply with status 0 posts code 4,
     * so on failure the notice views keep their layout text.
     */
    @Override
    protected void initData() {
        super.initData();
        //提示信息
        new Thread(() -> {
            promptText = Conn.getNoticeUrl(userId, token);
            if (promptText != null && promptText.getStatus() == 0) {
                handler.sendEmptyMessage(4);
            }
        }).start();

    }

    /**
     * Runs each result posted by the worker threads. The message code chooses the branch, and
     * several branches rely on a bean field written before the message was sent.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Result of uploadInfo: arg1 holds the server status and obj holds its message. The
            // progress dialog shown when submitting is dismissed first.
            case 1:
                if (progress != null) {
                    progress.dismiss();
                }
                int status = msg.arg1;
                switch (status) {
                    case 0:
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        // A successful submission triggers a fresh status check, which arrives as
                        // code 3 and chooses the next screen.
                        getStatusInfo();
                        break;
                    case 1:
                        Toast.makeText(context, "参数不全", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "token已过期", Toast.LENGTH_SHORT).show();
                        break;
                    // For statuses 5 to 8, the server message is shown and tvErrDes is revealed,
                    // offering the customer-service link. Other unlisted statuses only dismiss the
                    // dialog.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        String message = (String) msg.obj;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Handles the reply from getStatusInfo, which has stored limitBean before posting. The
            // reply's status selects the next step, and activityid chooses the variant inside some
            // steps.
            case 3://检测权限结果
                // acid must parse as an int, or Integer.parseInt throws. The parsed value replaces
                // activityid and is forwarded in every intent below.
                activityid = Integer.parseInt(limitBean.getAcid());
                switch (limitBean.getStatus()) {
                    // Status 0 opens one of two notice screens: ids 301 and 303 open
                    // CaseInformed2Activity, and 320 opens CaseInformed3Activity with the user
                    // name. Any other id only shows an update-app toast.
                    case 0://通知书
                        if (activityid == 301 || activityid == 303) {
                            Intent intent = new Intent(context, CaseInformed2Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivityForResult(intent, 0);
                        } else if (activityid == 320) {
                            Intent intent = new Intent(context, CaseInformed3Activity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            intent.putExtra("username", limitBean.getUsername());
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // For id 320 this opens a new instance of this same screen with startActivity,
                    // so its result does not return here, and the branch returns early. Other ids
                    // go to CaseAuthActivity for a result.
                    case 1://身份证认证
                        if (activityid == 320) {
                            Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination);
                            intent.putExtra("datatype", datatype);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(context, CaseAuthActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 2://资质认证
                        Intent intent_z = new Intent(context, CaseQualificationActivity.class);
                        intent_z.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent_z.putExtra("gid", gid);
                        intent_z.putExtra("gname", gname);
                        intent_z.putExtra("caseid", caseid);
                        intent_z.putExtra("activityid", activityid);
                        intent_z.putExtra("destination", destination);
                        intent_z.putExtra("datatype", datatype);
                        startActivityForResult(intent_z, 0);
                        break;
                    // Status 3 opens a signing screen. Ids 301 and 303 also receive the phone, ID
                    // card, bank and hospital details from limitBean, while 320 passes only the
                    // common extras.
                    case 3://签名材料识别
                        if (activityid == 301 || activityid == 303) {
                            Intent intent_s = new Intent(context, CaseZdEleSigActivity.class);
                            intent_s.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent_s.putExtra("gid", gid);
                            intent_s.putExtra("gname", gname);
                            intent_s.putExtra("caseid", caseid);
                            intent_s.putExtra("activityid", activityid);
                            intent_s.putExtra("destination", destination);
                            intent_s.putExtra("datatype", datatype);
                            intent_s.putExtra("phone", limitBean.getUserphone());
                            intent_s.putExtra("idcard", limitBean.getIdcard());
                            intent_s.putExtra("bankname", limitBean.getBank_name());
                            intent_s.putExtra("bankcard", limitBean.getBank_card());
                            intent_s.putExtra("hospital", limitBean.getHospital());
                            intent_s.putExtra("username", limitBean.getUsername());
                            startActivityForResult(intent_s, 0);
                        } else if (activityid == 320) {
                            Intent intent_s = new Intent(context, CaseZhEleSigActivity.class);
                            intent_s.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent_s.putExtra("gid", gid);
                            intent_s.putExtra("gname", gname);
                            intent_s.putExtra("caseid", caseid);
                            intent_s.putExtra("activityid", activityid);
                            intent_s.putExtra("destination", destination);
                            intent_s.putExtra("datatype", datatype);
                            startActivityForResult(intent_s, 0);
                        } else {
                            Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Status 4: inside the case flow (isCaseAcFrg), this screen finishes with
                    // RESULT_OK after opening the base-info or list screen, chosen by destination.
                    // Outside it, a withdrawal request is started.
                    case 4://提现
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent_ws = new Intent(this, CaseBaseInfoActivity.class);
                                // activityid is sent here as a String, not an int, unlike the
                                // other intents in this method.
                                intent_ws.putExtra("activityid", "" + activityid);
                                startActivity(intent_ws);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent_ff = new Intent(this, CaseListActivity.class);
                                intent_ff.putExtra("activityid", "" + activityid);
                                startActivity(intent_ff);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5://提示
                        Intent intent_fs = new Intent(this, CaseWarmActivity.class);
                        intent_fs.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent_fs.putExtra("gid", gid);
                        intent_fs.putExtra("gname", gname);
                        intent_fs.putExtra("caseid", caseid);
                        intent_fs.putExtra("activityid", activityid);
                        intent_fs.putExtra("destination", destination);
                        intent_fs.putExtra("datatype", datatype);
                        intent_fs.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent_fs, 0);
                        break;
                    // Status 6 opens a bank-card screen: CaseOcrBankCardActivity for id 320 with
                    // an early return, and CaseOcrBankActivity for every other id.
                    case 6://银行卡一级
                        if (activityid == 320) {
                            Intent intent_ww = new Intent(this, CaseOcrBankCardActivity.class);
                            intent_ww.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent_ww.putExtra("gid", gid);
                            intent_ww.putExtra("gname", gname);
                            intent_ww.putExtra("caseid", caseid);
                            intent_ww.putExtra("activityid", activityid);
                            intent_ww.putExtra("destination", destination);
                            intent_ww.putExtra("datatype", datatype);
                            startActivityForResult(intent_ww, 0);
                            return;
                        }
                        Intent intent_w = new Intent(this, CaseOcrBankActivity.class);
                        intent_w.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent_w.putExtra("gid", gid);
                        intent_w.putExtra("gname", gname);
                        intent_w.putExtra("caseid", caseid);
                        intent_w.putExtra("activityid", activityid);
                        intent_w.putExtra("destination", destination);
                        intent_w.putExtra("datatype", datatype);
                        startActivityForResult(intent_w, 0);
                        break;
                    // Status 7 opens AddBankZhDialog and hands it this handler, so the dialog can
                    // post back into processHandlerMessage.
                    case 7:
                        //获取账户列表
                        AddBankZhDialog dialog = new AddBankZhDialog(context, handler);
                        dialog.show();
                        break;
                    case 8:
                        Intent intent_ss = new Intent(this, CasePersonInfoConsentActivity.class);
                        intent_ss.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent_ss.putExtra("gid", gid);
                        intent_ss.putExtra("gname", gname);
                        intent_ss.putExtra("caseid", caseid);
                        intent_ss.putExtra("activityid", activityid);
                        intent_ss.putExtra("destination", destination);
                        intent_ss.putExtra("datatype", datatype);
                        startActivityForResult(intent_ss, 0);
                        break;
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            // Only posted by initData after promptText was stored with status 0, so promptText is
            // non-null here.
            case 4:
                tvNt.setText(promptText.getTitle());
                tvNotice.setText(promptText.getMsg());
                break;
            // Expects a String in obj and passes it to BindbankZh, whose reply arrives as code 66
            // or 67.
            case 69:
                BindbankZh((String) msg.obj);
                break;
            // zhBean was set non-null by BindbankZh before code 66 was posted. Status 0 re-runs
            // the status check, and any other status shows the server message.
            case 66:
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            // Withdrawal status 0: opens CaseApplyStatusActivity for the case id in obj, under
            // request 0.
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                String caseidn = (String) msg.obj;
                Intent intentu = new Intent(context, CaseApplyStatusActivity.class);
                intentu.putExtra("caseid", caseidn);
                startActivityForResult(intentu, 0);
                break;
            // Withdrawal status 3: opens CaseOcrBankActivity marked isFromTx, using the case id in
            // obj and the activity id in arg2, under request 7.
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }

                String caseid = (String) msg.obj;
                int aid_ = msg.arg2;
                Intent intent_s = new Intent(context, CaseOcrBankActivity.class);
                intent_s.putExtra("caseid", caseid);
                intent_s.putExtra("activityid", aid_);
                intent_s.putExtra("isFromTx", true);
                intent_s.putExtra("gid", gid);
                intent_s.putExtra("gname", gname);
                startActivityForResult(intent_s, 7);
                break;
            // Withdrawal status 4: obj carries the server message, and the case id comes from
            // TixianCaseid. Request 8 makes a successful return finish this screen.
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                String messaget = (String) msg.obj;
                Intent intent = new Intent(context, CaseTxFailActivity.class);
                intent.putExtra("caseid", TixianCaseid);
                intent.putExtra("message", messaget);
                startActivityForResult(intent, 8);
                break;
            // Any other withdrawal status: arg1 carries that status and arg2 the activity id, both
            // handed to MaterialLoseDialog along with this handler.
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                int statuss = msg.arg1;
                int cid = msg.arg2;
                new MaterialLoseDialog(context, handler, statuss, cid).show();
                break;
            // Posted when the bank-account binding call returns null.
            case 67:
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;

        }
    }


    /**
     * Binds the account string on a worker thread. zhBean is assigned before 66 is posted, because
     * case 66 reads it.
     */
    private void BindbankZh(String banksub) {
        new Thread(() -> {
            zhBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    //检测权限
    private void getStatusInfo() {
        // A null reply posts nothing, so no next screen opens. The progress dialog has already
        // been dismissed in case 1.
        new Thread(() -> {
            limitBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn.checkPermission(context, userId, token, activityid + "", datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    //提现
    private void Tixian(final String caseid, final int acid) {
        // Maps the withdrawal status to a message: 0 gives 13, 3 gives 14, 4 gives 15, and
        // anything else gives 16. Example: status 2 posts code 16 with arg1 set to 2 and arg2 set
        // to acid.
        new Thread(() -> {
            TxBean txBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn.Tixian(userId, token, caseid, acid + "");
            // Stored before any message is sent, because case 15 reads this field rather than the
            // message.
            TixianCaseid = caseid;
            int status = txBean.getStatus();
            if (status == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (status == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (status == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = txBean.getMsg();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = status;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 展示客服选择Dialog
     */
    private void showCustomerService() {
        // A one-item chooser. Only index 0 exists, so choosing the item always starts the chat
        // route with a fixed user id, nickname and empty image.
        String[] ss = new String[1];
        ss[0] = "医库小助手";
        Dialog dialog = new android.app.AlertDialog.Builder(context).setItems(ss, (dialog2, which) -> {
            if (which == 0) {
                //跳转医库小助手
                Intent intent = new Intent();
                intent.putExtra("imUserImage", "");
                intent.putExtra("imUserId", "28355");
                intent.putExtra("imNickname", "医库小助手");
                // The Intent is only a container for the extras. getExtras supplies the Bundle
                // that the router takes.
                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
            }
        }).create();//创建对话框
        dialog.setTitle("选择客服");
        dialog.show();

    }

    /**
     * LinkMovementMethod paints a highlight behind a tapped span. Setting the highlight colour to
     * transparent hides it for this TextView.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. After a cancelled album pick, the earlier image
     * and button state remain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Returns from the next-step screens (requests 0, 7 and 8) finish this screen too.
            // Outside the case flow, the caseid returned by that screen is passed back to the
            // caller.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String caseidlast = data.getStringExtra("caseid");
                    Intent resultData2 = new Intent();
                    resultData2.putExtra("caseid", caseidlast);
                    setResult(RESULT_OK, resultData2);
                    finish();
                }
                break;
            // The image path arrives in the filepath extra. postion routes it to the front or the
            // back, just like the camera result.
            case 66:
                String url = data.getStringExtra("filepath");
                //这里0 为正面
                if (postion == 0) {
                    imagefrontPath = url;
                    GlideUtils.display(context, imgIdcFront, imagefrontPath);
                    img_fff.setVisibility(View.VISIBLE);
                } else {
                    imagebackPath = url;
                    GlideUtils.display(context, imgIdcBack, imagebackPath);
                    img_bbb.setVisibility(View.VISIBLE);
                }
                if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                    tvOffer.setClickable(true);
                } else {
                    tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                }
                break;
            // The album returns a list of selected paths. Since MaxSize was 1, only the first
            // entry is used, and an empty list changes nothing.
            case 88:
                ArrayList<String> filePath = data.getStringArrayListExtra("selectedImgs");
                if (filePath.size() > 0) {
                    //这里0 为正面
                    if (postion == 0) {
                        imagefrontPath = filePath.get(0);
                        GlideUtils.display(context, imgIdcFront, imagefrontPath);
                        img_fff.setVisibility(View.VISIBLE);
                    } else {
                        imagebackPath = filePath.get(0);
                        GlideUtils.display(context, imgIdcBack, imagebackPath);
                        img_bbb.setVisibility(View.VISIBLE);
                    }
                    if (!imagefrontPath.equals("") && !imagebackPath.equals("")) {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                        tvOffer.setClickable(true);
                    } else {
                        tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                    }
                }
                break;
        }


    }

    //上传图片
    private void UploadPic(List<String> imglist) {
        // Passes this activity as the listener, so the result comes back through
        // onPicUploadSuccessFul or onPicUploadFail. Those callbacks read upType to know which side
        // finished.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);// 这里开始上传图片
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any number of denials shows a single ApplyPermissionDialog. A grant starts nothing, so
        // the camera option must be chosen again.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // An empty grantResults array leaves the loop without any dialog. The first denied entry
        // shows one dialog and stops the loop.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * Links the two uploads: a front success stores frontUrl and starts the back upload, and a
     * back success stores backUrl and submits both. An empty list moves nothing forward and leaves
     * the progress dialog showing.
     */
    @Override
    public void onPicUploadSuccessFul(List<String> aliyunUri) {
        String imgName;
        if (aliyunUri.size() > 0) {
            if (upType == 0) {
                imgName = aliyunUri.get(0);
                frontUrl = alyhead + imgName;
                upBackPicture();
            } else {
                imgName = aliyunUri.get(0);
                backUrl = alyhead + imgName;
                //上传信息
                uploadInfo();
            }
        }
    }

    /**
     * Re-uploads the same side that failed, chosen by upType. The progress dialog stays open
     * meanwhile.
     */
    @Override
    public void onPicUploadFail() {
        if (upType == 0) {
            upFrontPicture();
        } else {
            upBackPicture();
        }
    }

    /**
     * Sets upType before starting the upload, so the callback treats the reply as the front.
     */
    private void upFrontPicture() {
        upType = 0;
        List<String> f = new ArrayList<>();
        f.add(imagefrontPath);
        UploadPic(f);
    }

    private void upBackPicture() {
        upType = 1;
        List<String> f = new ArrayList<>();
        f.add(imagebackPath);
        UploadPic(f);
    }

    /**
     * Submits both remote URLs with the case and activity ids on a worker thread. The returned
     * status and message travel to case 1 in arg1 and obj.
     */
    private void uploadInfo() {
        new Thread(() -> {
            IdentityUpBean bean = com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn.idCardVerification(userId, token, frontUrl, backUrl, activityid + "", caseid, false);
            Message message = new Message();
            message.what = 1;
            message.arg1 = bean.getStatus();
            message.obj = bean.getMsg();
            handler.sendMessage(message);

        }).start();

    }

    /**
     * Click hub for the views bound in _initViews_gen. The two frames record the target side and
     * mask type before opening the source chooser.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_back:
                postion = 1;
                finalMaskType = 2;
                extras.putInt(EXTRA_NATIVE_MASK_TYPE, 2);
                ToastPopupWindow();
                break;
            case R.id.frame_front:
                postion = 0;
                finalMaskType = 1;
                extras.putInt(EXTRA_NATIVE_MASK_TYPE, 1);
                ToastPopupWindow();
                break;
            // Leaving returns RESULT_OK in both modes. Outside the case flow, the caseid received
            // at launch is passed back.
            case R.id.ll_back:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent resultData2 = new Intent();
                    resultData2.putExtra("caseid", caseid);
                    setResult(RESULT_OK, resultData2);
                    finish();
                }
                break;
            case R.id.tv_example:
                //示例图片
                if (promptText != null && promptText.getStatus() == 0) {
                    Intent intent = new Intent(this, ExampleActivity.class);
                    intent.putExtra("url", promptText.getId_exa());
                    startActivity(intent);
                }
                break;
            // Reached only after both sides were chosen, since tvOffer is clickable only then.
            // Starts the chain front upload, back upload, submit, status check.
            case R.id.tv_offer:
                progress.setMessage("图片上传中...");
                progress.show();
                //先上传正面
                upFrontPicture();
                break;
            default:
        }
    }

    /**
     * Offers the camera at index 0 and the album at index 1. The window height is passed to the
     * popup helper for placement.
     */
    private void ToastPopupWindow() {
        List<String> listdata = new ArrayList<>();
        listdata.add("相机拍摄");
        listdata.add("手机相册");
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(CaseIdentityAuthActivity.this, listdata, height);
        popupWindowBottom.setPopupWindowItemOnclick(position -> {
            if (position == 0) {
                // Without camera permission, a confirm dialog asks first. Allowing requests it
                // under code 3 and shows the helper's explanation, which
                // onRequestPermissionsResult dismisses. No capture starts until the option is
                // chosen again.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("提示")
                            .setMessage("使用拍照功能, 需要访问“相机”权限，是否允许?")
                            .setPositiveButton("允许", (dialog, which) -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                                PermissionDesDialogHelper.newInstance().showDialog(context, 3);
                            })
                            .setNegativeButton("拒绝", (dialog, which) -> {
                                dialog.dismiss();
                            });
                    builder.show();
                } else {
                    // Starts capture through the launcher with the current mask type and extras,
                    // so the result lands in the callback registered in initWidget.
                    CameraXActivity.startTakePhoto(mCameraNativeLauncher, CaseIdentityAuthActivity.this,
                            0, 1920, finalMaskType, extras);
                }
            } else if (position == 1) { //选择手机相册并返回结果。
                // Opens the album limited to one image. The case-folder cache path is passed to
                // it, and the result returns under request 88.
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(CaseIdentityAuthActivity.this, userId, null));
                intent.putExtra("isJump", false);
                intent.putExtra("isCaseAcFrg", false);
                intent.putExtra("gid", 0);
                intent.putExtra("gname", "");
                intent.putExtra("MaxSize", 1);
                startActivityForResult(intent, 88);
            }

        });

    }

    /**
     * Binds the views by id. Each clickable view is null-checked before its listener is attached,
     * and all the listeners forward to onViewClicked.
     */
    private void _initViews_gen() {
        frame_front = (FrameLayout) findViewById(R.id.frame_front);
        if (frame_front != null) {
            frame_front.setOnClickListener(v -> onViewClicked(v));
        }
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        img_bbb = (RoundImageView) findViewById(R.id.img_bbb);
        tvNt = (TextView) findViewById(R.id.tv_nt);
        tvIdNumber = (TextView) findViewById(R.id.tv_idNumber);
        img_fff = (RoundImageView) findViewById(R.id.img_fff);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(v -> onViewClicked(v));
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        imgIdcFront = (RoundImageView) findViewById(R.id.img_idc_front);
        tvErrDes = (TextView) findViewById(R.id.tv_err_des);
        imgIdcBack = (RoundImageView) findViewById(R.id.img_idc_back);
        tvExample = (TextView) findViewById(R.id.tv_example);
        if (tvExample != null) {
            tvExample.setOnClickListener(v -> onViewClicked(v));
        }
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        frame_back = (FrameLayout) findViewById(R.id.frame_back);
        if (frame_back != null) {
            frame_back.setOnClickListener(v -> onViewClicked(v));
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(v -> onViewClicked(v));
        }
    }
}
