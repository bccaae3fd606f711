/*
 * Shows one case-competition activity page and routes the user into the next case-submission step.
 * onCreate wires the views, parses the "args" extra into activityid, gname and gid, and then
 * fetches the page info on a background thread; once the info arrives, the banner is shown and its
 * case URL is loaded into the X5 web view. Each onResume re-reads the verification and
 * phone-binding flags from shared preferences and refreshes upload permission, progress and way on
 * a second thread. The two entry buttons read all of that state to choose a dialog, a toast or the
 * next activity. A JavaScript bridge lets the page open image viewers and video pages.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.Authentication2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.BindBankCard2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ElectronicSignature5Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.PatientInformationActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.QualificationProof2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.GoAttentationDialog;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.DetailListView;
import com.solvezo.zhenlipai.common.utils.widget.DetailScrollView;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;

public class CaseNewAkdActivity extends BaseActivity {
    TextView tvMycase;
    LinearLayout llMycase;
    ProgressBar caseacHomepagePbar;
    DetailListView commonListview;
    FrameLayout frame;
    TextView shareImg;
    ImageView caseacBanner;
    DetailX5WebView caseWeb;
    DetailScrollView webviewScrollview;
    LinearLayout llUpload;
    LinearLayout llOpt;
    TextView tvUploadcase;
    TextView caseactivityBack;

    private GoAttentationDialog attentationDialog;
    private CaseActivtyBusiness business;
    /**
     * Raw "args" intent extra, in the form "activityid#gname#gid"; only the leading parts need to
     * be present.
     */
    private String args = "";
    /**
     * Stays 0 when the first part of args is missing or not an integer; it is sent to both the
     * page-info request and the permission request.
     */
    private int activityid = 0;
    private int attestation;
    private User user;
    private UserBusiness userBusiness;
    private boolean isBindPhone;
    /**
     * Stays 0 when args has no third part or that part does not parse.
     */
    private int gid = 0;
    private String url = "";
    private String gname;

    /**
     * -1 until checkPermission stores a result. The click handler treats 1 as allowed and 0 as not
     * opened, and shows the network-failure toast for anything else, including the untouched -1.
     */
    private int isshow = -1;//有无上传资格
    /**
     * Selects which step activity the buttons open. The default 4 leads to the case list or the
     * patient-info page, but only once isshow has become 1.
     */
    private int materialprogress = 4;//目前的进度
    /**
     * Forwarded to every step activity; the signature step (progress 3) only opens when this is 1.
     */
    private int waytype = 1;//上传途径

    /**
     * Written by the initData thread and read on the UI thread by initWidget and share; it stays
     * null if the request failed.
     */
    private CaseAcHomePageInfo data;
    /**
     * Static, so one timestamp is shared by every instance of this activity and by both entry
     * buttons.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Never changed here, so every step activity receives stageNumber 1.
     */
    private int stageNumber = 1;

    /**
     * Given to the verification dialogs created in onViewClicked; a message whose what is 98 is
     * acted on in processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.case_new_akd_main);
        _initViews_gen();
        initInstance();
        initData();
    }

    @Override
    protected void onResume() {
        // Both flags are re-read on each resume, so a verification or phone binding finished in
        // another screen takes effect on return without recreating the activity.
        super.onResume();
        attestation = SharedPreferenceUtil.getInstance(this).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(this).loadBooleanPrefer("isLinkPhone");
        // Runs on every resume, so the permission and progress fields are refreshed after the user
        // comes back from a step activity.
        checkPermission();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(this);
        args = getIntent().getStringExtra("args");
        // Example: "12#Group#5" gives activityid 12, gname "Group" and gid 5. "12" alone leaves
        // gname null and gid 0. "abc" leaves activityid at 0. A null or empty extra skips parsing
        // entirely.
        if (args != null && !"".equals(args)) {
            String[] argArr = args.split("#");
            if (argArr.length > 0) {
                String item1 = argArr[0].trim();
                if (!item1.isEmpty()) {
                    try {
                        activityid = Integer.parseInt(item1);
                    } catch (NumberFormatException ignored) {
                    }
                }
                if (argArr.length > 1) {
                    gname = argArr[1].trim();

                    if (argArr.length > 2) {
                        // An empty third part makes parseInt throw; the exception is swallowed, so
                        // gid keeps its earlier value of 0.
                        String item2 = argArr[2].trim();
                        try {
                            gid = Integer.parseInt(item2);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        userBusiness = UserBusinessImpl.getInstance(this);
        // A failed lookup is only printed, and user stays null; user is later placed in the bundle
        // for the phone-modify screen.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Only reached from the initData callback after data was checked non-null, so data can be
        // dereferenced here.
        url = data.getCasetempurl();
        loadUrl();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the page info off the main thread. On failure data stays null, so no banner or
        // page is shown and a toast reports the error.
        new Thread(() -> {
            try {
                data = business.getHomepagInfo2httpV2(userId, token, activityid);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Skips posting to the UI once the activity is finishing or destroyed, so the
                // banner load and web view setup never run against a dead activity.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (data != null) {
                            GlideUtils.display(context, caseacBanner, data.getZqbanner());
                            initWidget();
                        } else {
                            Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    private void checkPermission() {// 获取 进度，上传权限
        // Network call off the main thread. The results are written straight into the fields that
        // onViewClicked reads, so a click that lands before this finishes sees the previous or
        // default values.
        new Thread(() -> {
            MaterialProgress materialProgress;
            materialProgress = Conn.checkPermission(userId, token, activityid + "");
            if (materialProgress != null) {
                int stat = materialProgress.getStat();
                // stat 0 carries real values. stat 1 is read as having no upload right. Any other
                // stat, or a null result, leaves all three fields unchanged.
                if (stat == 0) {
                    isshow = materialProgress.getIsshow();
                    materialprogress = materialProgress.getStatus();
                    waytype = materialProgress.getWay();
                } else if (stat == 1) {
                    isshow = 0;
                }
            }
        }).start();
    }

    private void loadUrl() {
        WebSettings ws = caseWeb.getSettings();
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        // Only URLs containing "meditool" get the custom user agent, "zhenlipaiAndroid/" followed
        // by the app's version name; this replaces the whole default agent string.
        if (url.contains("meditool")) {
            ws.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        }
        // JavaScript接口
        caseWeb.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        caseWeb.loadUrl(url);
    }


    /**
     * Uses data, so it does nothing until initData has filled it. The share button is wired up at
     * creation regardless.
     */
    private void share() {
        if (data == null) {
            return;
        }
        TipShareDialog dialog = new TipShareDialog(context);
        dialog.setTitle(data.getSharetitle());
        dialog.setMessage(data.getSharedesc());
        dialog.setUrl(data.getCasetempurl());
        dialog.setImageUrl(data.getShareimg());
        // Only a completed share triggers the server call; errors and cancels are ignored with no
        // feedback to the user.
        dialog.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //分享成功后，服务器回调接口
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        dialog.show();
        dialog.isShowYiku(true);
    }

    /**
     * Handles back, share and the two entry buttons. The two entry branches run the same checks in
     * the same order: debounce, phone binding, verification state, upload permission, then
     * progress. They differ only in the destination extra and in which screen progress 4 opens.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.caseactivity_back:
                finish();
                break;
            case R.id.ll_mycase:
                // Proceeds only when at least 1000 ms have passed since the previous call from
                // either entry button.
                if (isFastClick()) {
                    // An unbound phone shows the verification dialog with mode 0, whatever the
                    // verification state.
                    if (isBindPhone) {
                        // 0 means not verified, 1 under review, 2 verified and 3 failed. Any other
                        // value does nothing.
                        switch (attestation) {
                            case 0:
                                // Mode 1 here, while the unbound-phone and failed cases pass mode
                                // 0; the same message text is used with different modes.
                                attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);
                                attentationDialog.show();
                                break;
                            case 1:
                                Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                // Only a confirmed permission of 1 reaches the step routing; 0 and
                                // the unknown -1 each show their own toast.
                                if (isshow == 1) {
                                    // 0 is informed consent, 1 personnel info, 2 qualification
                                    // proof, 3 e-signature, 4 the case list, and 6 bank card
                                    // binding. Progress 5 or any other value silently does
                                    // nothing.
                                    switch (materialprogress) {
                                        case 1://进度 1 人员信息认证
                                            Intent intent1 = new Intent(context, Authentication2Activity.class);
                                            intent1.putExtra("waytype", waytype);
                                            intent1.putExtra("isCaseAcFrg", true);
                                            intent1.putExtra("gid", gid);
                                            intent1.putExtra("gname", gname);

                                            intent1.putExtra("activityid", activityid);
                                            intent1.putExtra("isBatch", false);
                                            intent1.putExtra("caseid", "");
                                            // Destination 2 marks entry from the "my case" button;
                                            // the upload button passes 1 in the same extra.
                                            intent1.putExtra("destination", 2);
                                            intent1.putExtra("stageNumber", stageNumber);

                                            startActivity(intent1);
                                            break;
                                        case 0://进度 0 电子知情同意书
                                            Intent intent0 = new Intent(context, InformedConsent2Activity.class);
                                            intent0.putExtra("waytype", waytype);
                                            intent0.putExtra("isCaseAcFrg", true);
                                            intent0.putExtra("gid", gid);
                                            intent0.putExtra("gname", gname);

                                            intent0.putExtra("activityid", activityid);
                                            intent0.putExtra("isBatch", false);
                                            intent0.putExtra("caseid", "");
                                            intent0.putExtra("destination", 2);
                                            intent0.putExtra("stageNumber", stageNumber);

                                            startActivity(intent0);
                                            break;
                                        case 2://进度 2 资格证明
                                            Intent intent2 = new Intent(context, QualificationProof2Activity.class);
                                            intent2.putExtra("waytype", waytype);
                                            intent2.putExtra("isCaseAcFrg", true);
                                            intent2.putExtra("gid", gid);
                                            intent2.putExtra("gname", gname);

                                            intent2.putExtra("activityid", activityid);
                                            intent2.putExtra("isBatch", false);
                                            intent2.putExtra("caseid", "");
                                            intent2.putExtra("destination", 2);
                                            intent2.putExtra("stageNumber", stageNumber);

                                            startActivity(intent2);
                                            break;
                                        case 3://进度 3 电子签名
                                            // The signature step is open only for way 1; any other
                                            // way gets the same "upload right not opened" toast as
                                            // isshow 0.
                                            if (waytype == 1) {
                                                Intent intent3 = new Intent(context, ElectronicSignature5Activity.class);
                                                intent3.putExtra("waytype", waytype);
                                                intent3.putExtra("isCaseAcFrg", true);
                                                intent3.putExtra("gid", gid);
                                                intent3.putExtra("gname", gname);

                                                intent3.putExtra("activityid", activityid);
                                                intent3.putExtra("isBatch", false);
                                                intent3.putExtra("caseid", "");
                                                intent3.putExtra("destination", 2);
                                                intent3.putExtra("stageNumber", stageNumber);

                                                startActivity(intent3);
                                            } else {
                                                Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 4://进度 4 我的病例
                                            // Unlike the other steps, this passes only activityid,
                                            // and as a String rather than an int.
                                            Intent intent4 = new Intent(this, com.solvezo.zhenlipai.activity.home.intestinal_lung.MyCaseListActivity.class);
                                            intent4.putExtra("activityid", activityid + "");
                                            startActivity(intent4);
                                            break;
                                        case 6://进度 6 绑定银行卡
                                            Intent intent6 = new Intent(context, BindBankCard2Activity.class);
                                            intent6.putExtra("waytype", waytype);
                                            intent6.putExtra("isCaseAcFrg", true);
                                            intent6.putExtra("gid", gid);
                                            intent6.putExtra("gname", gname);
                                            intent6.putExtra("activityid", activityid);
                                            intent6.putExtra("isBatch", false);
                                            intent6.putExtra("caseid", "");
                                            intent6.putExtra("destination", 2);
                                            intent6.putExtra("stageNumber", stageNumber);
                                            startActivity(intent6);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (isshow == 0) {
                                    Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                                attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0, handler);
                                attentationDialog.show();
                                break;
                        }
                    } else {
                        attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0, handler);
                        attentationDialog.show();
                    }
                }
                break;
            // Same gating as ll_mycase, but every step receives destination 1, and progress 4
            // opens the patient-information page instead of the case list.
            case R.id.ll_upload:
                if (isFastClick()) {
                    if (isBindPhone) {
                        switch (attestation) {
                            case 0:
                                attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);
                                attentationDialog.show();
                                break;
                            case 1:
                                Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                if (isshow == 1) {
                                    switch (materialprogress) {
                                        case 1://进度 1 人员信息认证
                                            Intent intent1 = new Intent(context, Authentication2Activity.class);
                                            intent1.putExtra("waytype", waytype);
                                            intent1.putExtra("isCaseAcFrg", true);
                                            intent1.putExtra("gid", gid);
                                            intent1.putExtra("gname", gname);

                                            intent1.putExtra("activityid", activityid);
                                            intent1.putExtra("isBatch", false);
                                            intent1.putExtra("caseid", "");
                                            intent1.putExtra("destination", 1);
                                            intent1.putExtra("stageNumber", stageNumber);

                                            startActivity(intent1);
                                            break;
                                        case 0://进度 0 电子知情同意书
                                            Intent intent0 = new Intent(context, InformedConsent2Activity.class);
                                            intent0.putExtra("waytype", waytype);
                                            intent0.putExtra("isCaseAcFrg", true);
                                            intent0.putExtra("gid", gid);
                                            intent0.putExtra("gname", gname);


                                            intent0.putExtra("activityid", activityid);
                                            intent0.putExtra("isBatch", false);
                                            intent0.putExtra("caseid", "");
                                            intent0.putExtra("destination", 1);
                                            intent0.putExtra("stageNumber", stageNumber);

                                            startActivity(intent0);
                                            break;
                                        case 2://进度 2 资格证明
                                            Intent intent2 = new Intent(context, QualificationProof2Activity.class);
                                            intent2.putExtra("waytype", waytype);
                                            intent2.putExtra("isCaseAcFrg", true);
                                            intent2.putExtra("gid", gid);
                                            intent2.putExtra("gname", gname);

                                            intent2.putExtra("activityid", activityid);
                                            intent2.putExtra("isBatch", false);
                                            intent2.putExtra("caseid", "");
                                            intent2.putExtra("destination", 1);
                                            intent2.putExtra("stageNumber", stageNumber);

                                            startActivity(intent2);
                                            break;
                                        case 3://进度 3 电子签名
                                            if (waytype == 1) {
                                                Intent intent3 = new Intent(context, ElectronicSignature5Activity.class);
                                                intent3.putExtra("waytype", waytype);
                                                intent3.putExtra("isCaseAcFrg", true);
                                                intent3.putExtra("gid", gid);
                                                intent3.putExtra("gname", gname);

                                                intent3.putExtra("activityid", activityid);
                                                intent3.putExtra("isBatch", false);
                                                intent3.putExtra("caseid", "");
                                                intent3.putExtra("destination", 1);
                                                intent3.putExtra("stageNumber", stageNumber);

                                                startActivity(intent3);
                                            } else {
                                                Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 4://进度 4 患者信息
                                            // Like the case-list branch, this sends only
                                            // activityid, as a String.
                                            Intent intent4 = new Intent(this, PatientInformationActivity.class);
                                            intent4.putExtra("activityid", activityid + "");
                                            startActivity(intent4);
                                            break;
                                        case 6://进度 6 绑定银行卡
                                            Intent intent6 = new Intent(context, BindBankCard2Activity.class);
                                            intent6.putExtra("waytype", waytype);
                                            intent6.putExtra("isCaseAcFrg", true);
                                            intent6.putExtra("gid", gid);
                                            intent6.putExtra("gname", gname);
                                            intent6.putExtra("activityid", activityid);
                                            intent6.putExtra("isBatch", false);
                                            intent6.putExtra("caseid", "");
                                            intent6.putExtra("destination", 1);
                                            intent6.putExtra("stageNumber", stageNumber);
                                            startActivity(intent6);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (isshow == 0) {
                                    Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                                attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0, handler);
                                attentationDialog.show();
                                break;
                        }
                    } else {
                        attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0, handler);
                        attentationDialog.show();
                    }
                }
                break;
            case R.id.share_img:
                share();
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // A bound phone goes to AttestationActivity in reset mode with request code 1. Otherwise
        // the user is sent to the phone-modify route with toAttes set, so binding a phone comes
        // before verification.
        if (msg.what == 98) {
            if (isBindPhone) {
                Intent intent = new Intent(context, AttestationActivity.class);
                intent.putExtra("reset", true);
                startActivityForResult(intent, 1);

            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                bundle.putBoolean("isModify", false);
                bundle.putBoolean("toAttes", true);
                // user may be null here if the lookup in initInstance failed.
                FeatureRouter.getInstance().startFeatureComponent(this, "/me/phone/modify", bundle);
            }
        }
    }

    /**
     * Looks up each view by id; only back, share and the two entry buttons get a click listener,
     * and each lookup is null-checked before wiring.
     */
    private void _initViews_gen() {
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        if (llUpload != null) {
            llUpload.setOnClickListener(this::onViewClicked);
        }
        llOpt = (LinearLayout) findViewById(R.id.ll_opt);
        tvUploadcase = (TextView) findViewById(R.id.tv_uploadcase);
        caseactivityBack = (TextView) findViewById(R.id.caseactivity_back);
        if (caseactivityBack != null) {
            caseactivityBack.setOnClickListener(this::onViewClicked);
        }
        caseacBanner = (ImageView) findViewById(R.id.caseac_banner);
        llMycase = (LinearLayout) findViewById(R.id.ll_mycase);
        if (llMycase != null) {
            llMycase.setOnClickListener(this::onViewClicked);
        }
        caseacHomepagePbar = (ProgressBar) findViewById(R.id.caseac_homepage_pbar);
        commonListview = (DetailListView) findViewById(R.id.common_Listview);
        frame = (FrameLayout) findViewById(R.id.frame);
        tvMycase = (TextView) findViewById(R.id.tv_mycase);
        shareImg = (TextView) findViewById(R.id.share_img);
        if (shareImg != null) {
            shareImg.setOnClickListener(this::onViewClicked);
        }
        caseWeb = (DetailX5WebView) findViewById(R.id.case_web);
        webviewScrollview = (DetailScrollView) findViewById(R.id.webview_scrollview);
    }

    /**
     * Despite the name, true means the click is allowed. Every call, allowed or not, moves
     * lastClickTime forward.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Example: calls at 0, 500 and 1200 ms return true, false, false. The third call is
        // measured from 500, not from 0, so rapid tapping keeps being rejected until a full 1000
        // ms pause.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Instances are registered on the web view under "imagelistener"; its methods are called from
     * page scripts, not from Java.
     */
    private class MyJavascriptInterface {

        private Context context;
        /**
         * Holds the last position set by either method, shared across all image groups; openImage
         * reads the per-group map instead.
         */
        int position;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Maps an image-group id to the last position the page reported for it.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();

        /**
         * 打开图片
         *
         * @param urls 图片地址
         * @param id   图片组标识，用于取出记录的当前位置
         */
        @JavascriptInterface
        public void openImage(String urls, int id) {
            Intent intent = new Intent();
            // The urls string is passed to the viewer exactly as the page sent it.
            intent.putExtra("urls", urls);

            // Example: after getPosition(3, 7), openImage(urls, 7) opens at index 3, while
            // openImage(urls, 8) opens at 0 because group 8 has no entry.
            if (hashMap.get(id) == null) {
                this.position = 0;
            } else {
                this.position = hashMap.get(id);
            }
            intent.putExtra("position", this.position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int id) {
            // A later call for the same id replaces the stored position.
            this.position = position;
            hashMap.put(id, position);
        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            // The Intent is built only to wrap the URL in an extras bundle, which is then handed
            // to the "/web/x5/main" route with this activity as the caller.
            Intent i = new Intent();
            i.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(CaseNewAkdActivity.this, "/web/x5/main", i.getExtras());
        }

    }
}
