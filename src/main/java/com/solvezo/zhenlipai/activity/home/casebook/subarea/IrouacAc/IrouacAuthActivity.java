/*
 * Collects the front and back photos of an identity card, uploads them one after the other, and
 * submits the two resulting image URLs for identity verification. Each image comes from a camera
 * or album screen. Its local path is kept per side, and the submit button becomes active once both
 * sides are set. The uploads are chained through the upload listener callbacks, with upType
 * recording which side is in flight; the back upload starts only after the front succeeds. Worker
 * threads post results to the handler, and processHandlerMessage then opens the next step screen,
 * chosen either from the remaining missing-material list or from a server status check.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the upload listener, so onPicUploadSuccessFul and onPicUploadFail drive the
 * front-then-back upload sequence.
 */
public class IrouacAuthActivity extends BaseActivity implements UploadPicToAliyunUtil.OnUploadResultListner {
    LinearLayout llBack;
    TextView tvErrDes;
    TextView tvName;
    LinearLayout llInfo;
    RoundImageView img_bbb;
    FrameLayout frame_back;
    TextView tvIdNumber;
    RoundImageView imgIdcBack;
    FrameLayout frame_front;
    RelativeLayout relTitle;
    RoundImageView img_fff;
    RoundImageView imgIdcFront;
    TextView tvOffer;
    private boolean isCaseAcFrg;
    /**
     * When true, failist holds the names of materials still missing, and a successful submit
     * routes to the screen for the next entry instead of querying status.
     */
    private boolean isFromMaterial;//是否从材料缺失界面跳转过来的
    private int gid;
    private String gname;
    private int activityid;
    private DefineProgressDialog progress;
    private CommonBean zhBean;
    private LimitBean limitBean;
    /**
     * Read by both upload callbacks to decide whether a result belongs to the front or the back
     * image, so it must be set before each upload starts.
     */
    private int upType = 0;//0--》正面  1--》背面
    private String imagePath;
    private PopupWindowBottom popupWindowBottom;
    private StatuBean acBean;
    /**
     * An empty string means no front image has been picked yet; the submit button is enabled only
     * when this and imagebackPath are both non-empty.
     */
    private String imagefrontPath = "";//图片路径
    private String imagebackPath = "";//图片路径
    /**
     * Set only after a successful upload, to the fixed host prefix plus the uploaded object path;
     * it is sent as the front image URL during verification.
     */
    private String frontUrl = "";//图片路径
    private String backUrl = "";//图片路径
    /**
     * Records which frame was tapped (0 front, 1 back), so onActivityResult knows which preview
     * and path to fill with the returned image.
     */
    private int postion = 0;//页面里的位置
    private final int waytype = 1;
    private final String TixianCaseid = "";
    private String caseid = "";
    private String datatype;
    /**
     * Prefix joined to each uploaded object path to form the public image URL sent for
     * verification.
     */
    private final String alyhead = "https://community-img.images.example/";
    private int destination;
    /**
     * The last four characters of this text are made a blue, clickable link in initWidget by fixed
     * offsets 25 to 29, so changing the wording means adjusting those offsets.
     */
    private final String describeStr = "请核对您上传的身份证图片是否正确，如有特殊情况，请联系客服";
    /**
     * Replaced with the intent's list when isFromMaterial is set; entries are matched by substring
     * against material names to choose the next screen.
     */
    private List<String> failist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the init steps run: initViews binds them, and initWidget
        // then styles them.
        setContentView(R.layout.layout_authentication_activity);

        initViews();
        initInstance();
        // Runs after initViews on purpose, because initWidget's setClickable(false) on the submit
        // button has to override the clickable flag that setOnClickListener sets.
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Every extra falls back to a default when absent: false for the flags, 0 for gid, -1 for
        // activityid, 1 for destination, and null for the strings.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromMaterial = getIntent().getBooleanExtra("isFromMaterial", false);
        if (isFromMaterial) {
            // Read only when coming from the material screen; otherwise the empty list created at
            // the field is kept.
            failist = getIntent().getStringArrayListExtra("failist");
        }
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        // The dialog can be dismissed with Back but not by touching outside it, so a stray tap
        // cannot hide it during an upload.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // setOnClickListener in initViews marks the view clickable, so this call must come after
        // it to keep the button inert until both images are chosen.
        tvOffer.setClickable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(describeStr);
        //设置字体大小

        builder.setSpan(new AbsoluteSizeSpan(40), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //"联系客服"可点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCustomerServiceDialog();
                // Clears the link's tap highlight on the text view, so the pressed link does not
                // stay tinted after the dialog opens.
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link colour from the ForegroundColorSpan below but removes the default
                // underline.
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // Characters 25 to 28 of describeStr are the final four-character customer-service phrase;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        builder.setSpan(clickableSpan, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvErrDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvErrDes.setText(builder);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // When opened from the case fragment, only RESULT_OK is returned; otherwise the
                // caller also gets back the caseid this screen was given.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    //1.创建意图对象
                    Intent intent = new Intent();
                    //2.存值
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_offer:
                // A return value of 0 is treated as no connection; in that case only a toast is
                // shown and no upload begins.
                if (NetworkDetector.note_Intent(this) != 0) {
                    progress.setMessage("图片上传中...");
                    progress.show();
                    // Only the front upload starts here; the back upload and the final submission
                    // are triggered from onPicUploadSuccessFul.
                    upFrontPicture();
                } else {
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frame_back:
                // Set before opening the chooser, so the returned image is assigned to the back
                // side.
                postion = 1;
                ToastPopupWindow();
                break;
            case R.id.frame_front:
                postion = 0;
                ToastPopupWindow();
                break;

        }
    }

    private void upFrontPicture() {
        // Must be set before the upload starts, because the listener callbacks use it to decide
        // where the resulting URL goes.
        upType = 0;
        List<String> list = new ArrayList<>();
        list.add(imagefrontPath);
        UploadPic(list);
    }

    private void upBackPicture() {
        upType = 1;
        List<String> list = new ArrayList<>();
        list.add(imagebackPath);
        UploadPic(list);
    }

    /**
     * Called only after both images have uploaded, so frontUrl and backUrl are both filled. The
     * network call runs off the main thread, and its status and message go back as a what=1
     * message.
     */
    private void uploadInfo() {
        new Thread(() -> {
            // Always false here; it is passed as the final argument of the verification call.
            boolean isTX = false;
            IdentityUpBean bean = Conn.idCardVerification(userId, token, frontUrl, backUrl, activityid + "", caseid, isTX);
            Message message = new Message();
            message.what = 1;
            // arg1 carries the server status code and obj carries its message text;
            // processHandlerMessage case 1 switches on arg1.
            message.arg1 = bean.getStatus();
            message.obj = bean.getMsg();
            handler.sendMessage(message);
        }).start();
    }

    private void ToastPopupWindow() {
        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        // The screen height is passed to the popup helper along with the two option labels.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list, height);
        popupWindowBottom.setPopupWindowItemOnclick(pool -> {
            switch (pool) {
                case 0:
                    // Request code 66 returns here from the capture screen; onActivityResult reads
                    // the image path from its extra.
                    CaptureActivity.startTakePhoto(this, 3, 66);
                    break;
                case 1:
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(this, userId, null));
                    intent.putExtra("isJump", false);
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("gid", 0);
                    intent.putExtra("gname", "");
                    // MaxSize 1 limits the album to a single image, and request code 88 routes the
                    // result to the album branch of onActivityResult.
                    intent.putExtra("MaxSize", 1);
                    startActivityForResult(intent, 88);
                    break;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera or album leaves the current
        // images unchanged.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 0:
                    case 7:
                    case 8:
                        // Request codes 0, 7 and 8 are child step screens that finished
                        // successfully, so this screen closes too and passes the result on to its
                        // own caller.
                        if (isCaseAcFrg) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            //1.创建意图对象
                            String caseid = data.getStringExtra("caseid");
                            Intent intent = new Intent();
                            //2.存值
                            intent.putExtra("caseid", caseid);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case 66:
                        String picPath = null;
                        if (data != null) {
                            // The capture result arrives under this extra key; a missing or empty
                            // path leaves picPath null, and nothing changes.
                            if (data.hasExtra("imgcap.cap.result.path")) {
                                String path = data.getStringExtra("imgcap.cap.result.path");
                                if (!TextUtils.isEmpty(path)) {
                                    picPath = path;
                                }
                            }
                        }
                        if (picPath != null) {
                            // postion was set when the frame was tapped, so 0 fills the front
                            // preview and any other value fills the back.
                            if (postion == 0) {
                                imagefrontPath = picPath;
                                GlideUtils.display(context, imgIdcFront, imagefrontPath);
                                img_fff.setVisibility(View.VISIBLE);
                            } else {
                                imagebackPath = picPath;
                                GlideUtils.display(context, imgIdcBack, imagebackPath);
                                img_bbb.setVisibility(View.VISIBLE);
                            }
                            // For example, after only the front is picked, imagebackPath is still
                            // "", so the button stays grey; once the back is picked too, both are
                            // non-empty and the button turns blue and becomes clickable.
                            if (!(imagefrontPath.equals("")) && !(imagebackPath.equals(""))) {
                                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                                tvOffer.setClickable(true);
                            } else {
                                tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            }
                        }
                        break;
                    case 88:
                        // The album returns its choices under selectedImgs; with MaxSize 1 only
                        // the first entry is used.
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
                            // Same enabling rule as the camera branch: the button is activated
                            // only when both sides hold a path.
                            if (!(imagefrontPath.equals("")) && !(imagebackPath.equals(""))) {
                                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                                tvOffer.setClickable(true);
                            } else {
                                tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                            }
                        }
                        break;
                }
            }
            break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The progress dialog shown at submit is closed here whatever status comes back.
                if (progress != null)
                    progress.dismiss();
                // Status 0 means success; 1 and 2 show fixed toasts; 5 to 8 show the server
                // message and reveal the error hint with its service link. Any other code only
                // dismisses the dialog.
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        if (isFromMaterial) {
                            // Drops exact identity-card entries from failist, since that material
                            // has just been submitted; the next screen is then chosen by the first
                            // remaining entry.
                            for (int i = 0; i < failist.size(); i++) {
                                if (failist.get(i).equals("身份证")) {
                                    failist.remove(i);
                                }
                            }
                            if (failist.size() > 0) {
                                String type = failist.get(0);
                                // Checked in order: identity card, qualification, agreement, bank
                                // card. Each check is a substring match, and an entry matching
                                // none of them opens no screen.
                                if (type.contains("身份证")) {
                                    Intent intent = new Intent(context, IrouacAuthActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    // The cast relies on failist being an ArrayList, which holds
                                    // for both the field initializer and the list read from the
                                    // intent.
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                } else if (type.contains("资质")) {
                                    Intent intent = new Intent(context, IrouacQualificationActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                } else if (type.contains("协议")) {
                                    Intent intent = new Intent(context, IrouacEleSignatureActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                } else if (type.contains("银行卡")) {
                                    Intent intent = new Intent(this, IrouacOcrBankActivity.class);
                                    intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                                    intent.putExtra("isFromMaterial", isFromMaterial);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("gname", gname);
                                    intent.putExtra("caseid", caseid);
                                    intent.putExtra("activityid", activityid);
                                    intent.putExtra("destination", destination);
                                    intent.putExtra("datatype", datatype);
                                    intent.putStringArrayListExtra("failist", (ArrayList<String>) failist);
                                    startActivityForResult(intent, 0);
                                }
                            } else {
                                // With no materials left to provide, the material screen opens
                                // with isSh true.
                                Intent intent = new Intent(context, MyMaterialActivity.class);
                                intent.putExtra("isSh", true);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("datatype", datatype);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            // Outside the material flow, the next step comes from the server
                            // status check, which answers with a what=3 message.
                            getStatusInfo();
                        }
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
                    case 8:
                        String msg_err = (String) msg.obj;
                        Toast.makeText(context, msg_err, Toast.LENGTH_SHORT).show();
                        tvErrDes.setVisibility(View.VISIBLE);
                        break;

                }
                break;
            case 3:
                // The status response carries the activity id as a string; Integer.parseInt throws
                // NumberFormatException if it is not numeric.
                activityid = Integer.parseInt(limitBean.getAcid());
                // Each status opens one step screen with request code 0, so its successful return
                // is passed on by onActivityResult. Statuses not listed here do nothing.
                switch (limitBean.getStatus()) {
                    case 1://去实名
                        Intent intent = new Intent(context, IrouacAuthActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 2://去资质
                        intent = new Intent(context, IrouacQualificationActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 3://去电子签名
                        intent = new Intent(context, IrouacEleSignatureActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    // Acts only when opened from the case fragment; destination 1 opens the
                    // inform-book screen with the QR URL, and any other value opens the list
                    // screen. Both receive activityid as a string.
                    case 4://去看已报名的详情

                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                //PatInformBook
                                intent = new Intent(this, PatInformBookActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                intent.putExtra("ercode", limitBean.getQrurl());
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                intent = new Intent(this, IrouacListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                        break;
                    case 5://弹框提示
                        intent = new Intent(context, IrouacWarmPromptActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        // The prompt screen also receives the server message to show and the
                        // isbank value from the status response.
                        intent.putExtra("showmsg", limitBean.getMsg());
                        intent.putExtra("isbank", limitBean.getIsbank());
                        startActivityForResult(intent, 0);
                        break;
                    case 6://去银行卡
                        intent = new Intent(this, IrouacOcrBankActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("isFromMaterial", isFromMaterial);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    // Statuses 9 and 10 open the same material screen, differing only in the isSh
                    // flag: true for status 9 and false for status 10.
                    case 9://去审核页
                        intent = new Intent(context, MyMaterialActivity.class);
                        intent.putExtra("isSh", true);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 10://去材料上传页
                        intent = new Intent(context, MyMaterialActivity.class);
                        intent.putExtra("isSh", false);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                }
                break;
            case 33:
                // Replaces activityid with the id held in acBean.
                activityid = acBean.getAcid();
                break;
            case 66:
                // Status 0 shows the success toast and then runs the status check; any other
                // status shows zhBean's message.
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
        }
    }

    /**
     * Runs the permission and status check off the main thread, using the current activityid and
     * datatype. A null result sends no message, so no navigation follows.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId, token, activityid + "", datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * 显示选择客服的对话框
     */
    private void showCustomerServiceDialog() {
        String[] items;
        // A single option, so the only index the click handler receives is 0.
        items = new String[]{"在线客服"};

        Dialog actionDialog = new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            switch (which) {
                case 0: //开通客服聊天
                    Intent intent = new Intent();
                    intent.putExtra("imUserImage", "");
                    intent.putExtra("imUserId", "28355");
                    intent.putExtra("imNickname", "在线客服");
                    // Opens the chat feature through the router, passing the extras built on the
                    // intent above; the intent itself is never started.
                    FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                    break;
            }
        }).create();
        actionDialog.setTitle("选择客服");
        actionDialog.show();
    }

    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 返回的code = 申请的code
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            if (result == PackageManager.PERMISSION_DENIED) {
                // At most one dialog is shown: the loop stops at the first denied permission.
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    /**
     * 开始上传文件到阿里云
     *
     * @param imglist 需要路径的list
     */
    private void UploadPic(List<String> imglist) {
        // The application context is passed to the shared upload instance, and this activity is
        // registered as its result listener.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }

    @Override
    public void onPicUploadSuccessFul(List<String> pathlist) {
        // An empty result list is ignored, so neither the next upload nor the submission starts.
        if (pathlist.size() > 0) {
            if (upType == 0) {
                // For example, an upload returning "a/1.jpg" sets frontUrl to the host prefix
                // followed by "a/1.jpg", and then starts the back upload, which switches upType to
                // 1.
                frontUrl = alyhead + pathlist.get(0);
                upBackPicture();
            } else {
                backUrl = alyhead + pathlist.get(0);
                // Both URLs are now set, so the verification request can be sent.
                uploadInfo();
            }
        }
    }

    @Override
    public void onPicUploadFail() {
        // Retries the side that failed by uploading its stored local path again; upType decides
        // which side that is.
        if (upType == 0) {
            upFrontPicture();
        } else {
            upBackPicture();
        }
    }


    private void initViews() {
        llBack = findViewById(R.id.ll_back);
        // Each listener is attached only when its view exists in the layout; views without
        // listeners are bound without a check.
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvErrDes = findViewById(R.id.tv_err_des);
        tvName = findViewById(R.id.tv_name);
        llInfo = findViewById(R.id.ll_info);
        img_bbb = findViewById(R.id.img_bbb);
        frame_back = findViewById(R.id.frame_back);
        if (frame_back != null) {
            frame_back.setOnClickListener(this::onViewClicked);
        }
        tvIdNumber = findViewById(R.id.tv_idNumber);
        imgIdcBack = findViewById(R.id.img_idc_back);
        frame_front = findViewById(R.id.frame_front);
        if (frame_front != null) {
            frame_front.setOnClickListener(this::onViewClicked);
        }
        relTitle = findViewById(R.id.rel_title);
        img_fff = findViewById(R.id.img_fff);
        imgIdcFront = findViewById(R.id.img_idc_front);
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Both worker threads send results through this handler, and processHandlerMessage switches on
     * their what codes (1 for verification and 3 for the status check).
     */
    Handler handler = new WeakHandler(this);
}
