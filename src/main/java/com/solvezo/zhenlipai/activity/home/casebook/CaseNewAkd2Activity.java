/*
 * Shows one case-activity home page: a banner image and a web page loaded from data fetched on a
 * worker thread. Two buttons open the next screen of the case-upload flow, gated by phone binding,
 * real-name attestation and an upload-permission check. onCreate parses the "args" extra into
 * activityid, gname and gid, then starts the page fetch; when it succeeds, the UI thread shows the
 * banner and loads the page URL into the web view. Each onResume reloads the attestation and
 * phone-binding flags from shared preferences and re-runs the permission check in the background.
 * Those results live in fields that onViewClicked reads later.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/**
 * Click handling lives in onViewClicked, wired up in _initViews_gen. Dialog callbacks come back
 * through processHandlerMessage via the WeakHandler passed to each GoAttentationDialog.
 */
public class CaseNewAkd2Activity extends BaseActivity {

    TextView tvUploadcase;
    LinearLayout llOpt;
    FrameLayout frame;
    DetailX5WebView caseWeb;
    ImageView caseacBanner;
    TextView caseactivityBack;
    DetailScrollView webviewScrollview;
    LinearLayout llUpload;
    ProgressBar caseacHomepagePbar;
    TextView shareImg;
    DetailListView commonListview;
    TextView tvMycase;
    LinearLayout llMycase;
    /**
     * Raw "args" extra, split on '#' into activityid, gname and gid; stays empty when no extra is
     * given.
     */
    private String args = "";
    private CaseActivtyBusiness business;
    private CaseAcHomePageInfo data;
    private User user;
    private UserBusiness userBusiness;
    /**
     * Stays 0 when args is missing or its first part is not an integer; it is still sent to the
     * server and passed on to later screens.
     */
    private int activityid = 0;
    private GoAttentationDialog attentationDialog;
    private String gname;
    /**
     * Stays 0 when the third args part is absent or not an integer.
     */
    private int gid = 0;
    private String url = "";
    private String showmsg = "";
    private int attestation;
    private boolean isBindPhone;
    /**
     * Tri-state upload permission set by checkPermission: 1 means allowed, 0 means not opened, and
     * -1 means no usable answer yet. A click while it is -1 shows the network-failure toast.
     */
    private int isshow = -1;
    /**
     * Default 4 is only read when isshow is 1, and checkPermission sets isshow to 1 only in the
     * branch that also overwrites this field, so the default is never used for routing.
     */
    private int materialprogress = 4;
    /**
     * Forwarded as the "waytype" extra to each flow screen; keeps the default 1 until a stat-0
     * permission response replaces it.
     */
    private int waytype = 1;
    /**
     * Handed to every GoAttentationDialog so its messages reach processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Static, so one click timestamp is shared by both gated buttons and by every instance of this
     * activity.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Order matters: views are bound first because initData's UI callback touches caseacBanner and
     * caseWeb. initInstance runs before initData because the fetch needs business and activityid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_new_akd_main);
        _initViews_gen();
        initInstance();
        initData();
    }


    /**
     * Runs on every return to this screen, so a user who finishes attestation or phone binding
     * elsewhere gets the new flags without reopening the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        attestation = SharedPreferenceUtil.getInstance(this).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(this).loadBooleanPrefer("isLinkPhone");
        // Re-runs on each resume; isshow is not reset first, so the previous answer stays in
        // effect until the new request finishes.
        checkPermission();
    }


    /**
     * Prepares the business objects and parses the launch arguments; it does no network work apart
     * from the local user lookup.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(this);
        // Expected form is activityid#gname#gid. For example, "12#Group A#7" gives activityid 12,
        // gname "Group A" and gid 7. An args of "abc" leaves activityid 0, gname null and gid 0.
        args = this.getIntent().getStringExtra("args");
        // args format: activityid#gname#gid
        if (args != null && !"".equals(args)) {
            // String.split drops trailing empty parts, so "12##" yields a single element and
            // leaves gname null.
            String[] split = args.split("#");
            if (split.length > 0) {
                String temp = split[0].trim();
                if (!temp.isEmpty()) {
                    try {
                        // A non-numeric first part is swallowed and activityid keeps its default
                        // 0.
                        activityid = Integer.parseInt(temp);
                    } catch (NumberFormatException e) {

                    }
                }
                // gname is read only when present, and gid only when gname's slot also exists.
                if (split.length > 1) {
                    gname = split[1].trim();
                    if (split.length > 2) {
                        String ts = split[2].trim();
                        try {
                            gid = Integer.parseInt(ts);
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }

        }

        // The user loaded here goes into the Bundle that processHandlerMessage sends to the
        // phone-modify screen; if the lookup throws, user stays null.
        userBusiness = UserBusinessImpl.getInstance(this);
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Precondition: data must be non-null, because getCasetempurl is called without a check. The
     * only caller here is initData's UI callback after its null test.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        url = data.getCasetempurl();
        loadUrl();
    }


    /**
     * Fetches the page data off the main thread, then switches to the UI thread to show it.
     */
    @Override
    protected void initData() {
        super.initData();

        (new Thread(() -> {
            // If the request throws, data keeps its previous value (null on first load) and the
            // finally block still reports the outcome.
            try {
                data = business.getHomepagInfo2httpV2(userId, token, activityid);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Skips the UI update when the activity is finishing or destroyed, so a late
                // response does not touch views or show a toast for a closed screen.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // A null result shows the network-failure toast instead of loading the
                        // page.
                        if (data != null) {
                            GlideUtils.display(context, caseacBanner, data.getZqbanner());
                            initWidget();
                        } else {
                            Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        })).start();

    }

    /**
     * Fire-and-forget worker thread that only writes fields; nothing is refreshed when it
     * finishes, and a later click reads whatever values are there by then.
     */
    private void checkPermission() {
        (new Thread(() -> {
            // activityid is sent as a string, so an unparsed id goes out as "0".
            MaterialProgress materialProgress = Conn.checkPermissionV2(userId, token, ""+activityid);
            if (materialProgress != null){
                // stat 0 copies the full progress state; stat 1 marks upload as not opened. A null
                // result or any other stat leaves every field unchanged.
                if (materialProgress.getStat() == 0){
                    isshow = materialProgress.getIsshow();
                    materialprogress = materialProgress.getStatus();
                    waytype = materialProgress.getWay();
                    showmsg = materialProgress.getMsg();

                }else if (materialProgress.getStat() == 1){
                    // Only isshow changes, which is enough to route clicks to the not-opened
                    // toast.
                    isshow = 0;
                }

            }
        })).start();
    }

    /**
     * Configures the web view and loads the page URL set by initWidget.
     */
    private void loadUrl() {
        WebSettings setting = caseWeb.getSettings();
        setting.setDisplayZoomControls(false);

        if (!url.contains("://")) {
            url = "https://" + url;
        }
        // Only URLs containing this marker get the custom user agent, built from the app's version
        // name; other pages keep the web view's default.
        if (url.contains("meditool")) {
            setting.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        }

        // Exposes MyJavascriptInterface to page scripts under the name "imagelistener"; it must be
        // registered before loadUrl so the page can call it as soon as it loads.
        caseWeb.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");

        caseWeb.loadUrl(url);
    }

    /**
     * Uses the loaded page data for the share content; the shared link is the same casetempurl the
     * web view shows.
     */
    private void share() {
        if (data == null) {
            Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        TipShareDialog shareDialog = new TipShareDialog(context);
        shareDialog.setTitle(data.getSharetitle());
        shareDialog.setMessage(data.getSharedesc());
        shareDialog.setUrl(data.getCasetempurl());
        shareDialog.setImageUrl(data.getShareimg());

        // Only a completed share does anything; errors and cancellations are ignored.
        PlatformActionListener callback = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Reports the completed share to the server on a new thread so the network call
                // stays off the callback's thread.
                new Thread(() -> {
                    CommonConnectionImpl.shareUback(userId, token, context);
                }).start();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };

        shareDialog.setCallback(callback);

        // isShowYiku is called after show(), on the already-displayed dialog.
        shareDialog.show();
        shareDialog.isShowYiku(true);
    }


    /**
     * Single click handler for back, share and the two gated buttons. ll_mycase and ll_upload run
     * the same checks and differ only in the "destination" extra (2 vs 1) and in the screen opened
     * for progress 4.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.caseactivity_back:
                finish();
                break;
            case R.id.ll_mycase:
                // Throttles the gated buttons: a tap within one second of the previous tap on
                // either button is ignored.
                if (isFastClick()) {
                    // Phone binding is checked first; without it the dialog opens in mode 0,
                    // whatever the attestation state.
                    if (isBindPhone) {
                        // Attestation 0 opens the dialog in mode 1, 1 shows the under-review
                        // toast, 2 continues to the permission check and 3 shows the failure
                        // dialog in mode 0. Any other value does nothing.
                        switch (attestation) {
                            case 0:
                                attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);
                                attentationDialog.show();
                                break;
                            case 1:
                                Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                // Permission can be 1, 0 or unknown (-1). Only 1 routes on
                                // materialprogress.
                                if (isshow == 1) {
                                    // materialprogress values 0 to 6 each open a different flow
                                    // screen with the same common extras. Values outside 0 to 6 do
                                    // nothing.
                                    switch (materialprogress) {
                                        case 0:
                                            Intent intent0 = new Intent(context, InformedConsent7Activity.class);
                                            intent0.putExtra("waytype", waytype);
                                            intent0.putExtra("isCaseAcFrg", true);
                                            intent0.putExtra("gid", gid);
                                            intent0.putExtra("gname", gname);
                                            intent0.putExtra("activityid", activityid);
                                            intent0.putExtra("caseid", "");
                                            intent0.putExtra("destination", 2);
                                            startActivity(intent0);
                                            break;
                                        case 1:
                                            Intent intent = new Intent(context, Authentication7Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            Intent intent1 = new Intent(context, QualificationProof7Activity.class);
                                            intent1.putExtra("waytype", waytype);
                                            intent1.putExtra("isCaseAcFrg", true);
                                            intent1.putExtra("gid", gid);
                                            intent1.putExtra("gname", gname);
                                            intent1.putExtra("activityid", activityid);
                                            intent1.putExtra("caseid", "");
                                            intent1.putExtra("destination", 2);
                                            startActivity(intent1);
                                            break;
                                        case 3:
                                            Intent intent2 = new Intent(context, ElectronicSignature7Activity.class);
                                            intent2.putExtra("waytype", waytype);
                                            intent2.putExtra("isCaseAcFrg", true);
                                            intent2.putExtra("gid", gid);
                                            intent2.putExtra("gname", gname);
                                            intent2.putExtra("activityid", activityid);
                                            intent2.putExtra("caseid", "");
                                            intent2.putExtra("destination", 2);
                                            startActivity(intent2);
                                            break;
                                        // Progress 4 is the only case that passes activityid as a
                                        // String and omits the other extras; this button opens the
                                        // case list.
                                        case 4:
                                            Intent intent3 = new Intent(this, MyCaseListActivity.class);
                                            intent3.putExtra("activityid",""+activityid);
                                            startActivity(intent3);
                                            break;
                                        // Progress 5 is the only case that also forwards the
                                        // server message stored in showmsg.
                                        case 5:
                                            Intent intent4 = new Intent(this, AkdWarmPromptActivity.class);
                                            intent4.putExtra("waytype", waytype);
                                            intent4.putExtra("isCaseAcFrg", true);
                                            intent4.putExtra("gid", gid);
                                            intent4.putExtra("gname", gname);
                                            intent4.putExtra("activityid", activityid);
                                            intent4.putExtra("caseid", "");
                                            intent4.putExtra("destination", 2);
                                            intent4.putExtra("showmsg", showmsg);
                                            startActivity(intent4);
                                            break;
                                        case 6:
                                            Intent intent5 = new Intent(context, BindBankCard7Activity.class);
                                            intent5.putExtra("waytype", waytype);
                                            intent5.putExtra("isCaseAcFrg", true);
                                            intent5.putExtra("gid", gid);
                                            intent5.putExtra("gname", gname);
                                            intent5.putExtra("activityid", activityid);
                                            intent5.putExtra("caseid", "");
                                            intent5.putExtra("destination", 2);
                                            startActivity(intent5);
                                            break;
                                    }
                                } else if (isshow == 0) {
                                    // Reached when the server answered with stat 1.
                                    Toast.makeText(context, "您的病例上传权限尚未开通", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Reached while isshow is still -1, meaning the permission
                                    // check has not returned, returned null or returned an
                                    // unexpected stat.
                                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // Attestation 3 shows the failure dialog in mode 0.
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
            case R.id.ll_upload:
                // Same throttling and gating as ll_mycase above, but it sends destination 1.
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
                                // Same routing as the ll_mycase branch, except that progress 4
                                // opens BasicCaseInformationActivity.
                                if (isshow == 1) {
                                    switch (materialprogress) {
                                        case 0:
                                            Intent intent0 = new Intent(context, InformedConsent7Activity.class);
                                            intent0.putExtra("waytype", waytype);
                                            intent0.putExtra("isCaseAcFrg", true);
                                            intent0.putExtra("gid", gid);
                                            intent0.putExtra("gname", gname);
                                            intent0.putExtra("activityid", activityid);
                                            intent0.putExtra("caseid", "");
                                            intent0.putExtra("destination", 1);
                                            startActivity(intent0);
                                            break;
                                        case 1:
                                            Intent intent = new Intent(context, Authentication7Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            Intent intent1 = new Intent(context, QualificationProof7Activity.class);
                                            intent1.putExtra("waytype", waytype);
                                            intent1.putExtra("isCaseAcFrg", true);
                                            intent1.putExtra("gid", gid);
                                            intent1.putExtra("gname", gname);
                                            intent1.putExtra("activityid", activityid);
                                            intent1.putExtra("caseid", "");
                                            intent1.putExtra("destination", 1);
                                            startActivity(intent1);
                                            break;
                                        case 3:
                                            Intent intent2 = new Intent(context, ElectronicSignature7Activity.class);
                                            intent2.putExtra("waytype", waytype);
                                            intent2.putExtra("isCaseAcFrg", true);
                                            intent2.putExtra("gid", gid);
                                            intent2.putExtra("gname", gname);
                                            intent2.putExtra("activityid", activityid);
                                            intent2.putExtra("caseid", "");
                                            intent2.putExtra("destination", 1);
                                            startActivity(intent2);
                                            break;
                                        // As in the other branch, progress 4 passes activityid as
                                        // a String and no other extras.
                                        case 4:
                                            Intent intent3 = new Intent(this, BasicCaseInformationActivity.class);
                                            intent3.putExtra("activityid",""+activityid);
                                            startActivity(intent3);
                                            break;
                                        case 5:
                                            Intent intent4 = new Intent(this, AkdWarmPromptActivity.class);
                                            intent4.putExtra("waytype", waytype);
                                            intent4.putExtra("isCaseAcFrg", true);
                                            intent4.putExtra("gid", gid);
                                            intent4.putExtra("gname", gname);
                                            intent4.putExtra("activityid", activityid);
                                            intent4.putExtra("caseid", "");
                                            intent4.putExtra("destination", 1);
                                            intent4.putExtra("showmsg", showmsg);
                                            startActivity(intent4);
                                            break;
                                        case 6:
                                            Intent intent5 = new Intent(context, BindBankCard7Activity.class);
                                            intent5.putExtra("waytype", waytype);
                                            intent5.putExtra("isCaseAcFrg", true);
                                            intent5.putExtra("gid", gid);
                                            intent5.putExtra("gname", gname);
                                            intent5.putExtra("activityid", activityid);
                                            intent5.putExtra("caseid", "");
                                            intent5.putExtra("destination", 1);
                                            startActivity(intent5);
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

    /**
     * Handles messages delivered to the WeakHandler given to the dialogs; only what 98 is acted
     * on.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            // The target depends on phone binding: a bound phone goes straight to attestation with
            // reset=true, which expects a result with request code 1. Otherwise the phone-modify
            // route opens with the loaded user and toAttes=true.
            case 98:
                if (isBindPhone) {
                    Intent intent = new Intent(context, AttestationActivity.class);
                    intent.putExtra("reset", true);
                    startActivityForResult(intent, 1);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("user", user);
                    bundle2.putBoolean("isModify", false);
                    bundle2.putBoolean("toAttes", true);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/me/phone/modify", bundle2);
                }
                break;
        }
    }

    /**
     * Binds every view by id and attaches onViewClicked to the four clickable ones; each null
     * check means a missing view simply gets no listener.
     */
    private void _initViews_gen() {
        tvUploadcase = (TextView) findViewById(R.id.tv_uploadcase);
        llOpt = (LinearLayout) findViewById(R.id.ll_opt);
        frame = (FrameLayout) findViewById(R.id.frame);
        caseWeb = (DetailX5WebView) findViewById(R.id.case_web);
        caseacBanner = (ImageView) findViewById(R.id.caseac_banner);
        caseactivityBack = (TextView) findViewById(R.id.caseactivity_back);
        if (caseactivityBack != null) {
            caseactivityBack.setOnClickListener(this::onViewClicked);
        }
        webviewScrollview = (DetailScrollView) findViewById(R.id.webview_scrollview);
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        if (llUpload != null) {
            llUpload.setOnClickListener(this::onViewClicked);
        }
        caseacHomepagePbar = (ProgressBar) findViewById(R.id.caseac_homepage_pbar);
        shareImg = (TextView) findViewById(R.id.share_img);
        if (shareImg != null) {
            shareImg.setOnClickListener(this::onViewClicked);
        }
        commonListview = (DetailListView) findViewById(R.id.common_Listview);
        tvMycase = (TextView) findViewById(R.id.tv_mycase);
        llMycase = (LinearLayout) findViewById(R.id.ll_mycase);
        if (llMycase != null) {
            llMycase.setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Bridge called from page scripts. A script first records an image index per element id with
     * getPosition, then calls openImage for that id to open the picture viewer at the recorded
     * index.
     */
    private class MyJavascriptInterface {
        private Context context;

        /**
         * Maps element id to the last index reported by getPosition; an id never reported opens at
         * index 0.
         */
        private final HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Holds the index of the most recent getPosition or openImage call across all ids.
         */
        int position;

        @android.webkit.JavascriptInterface
        public void openImage(String position, int id) {

            // The first argument is forwarded unchanged as the "urls" extra; despite its name, it
            // is not used as an index.
            Intent intent = new Intent();
            intent.putExtra("urls", position);

            // The null check avoids unboxing a missing entry. For example, after getPosition(3,
            // 8), openImage(x, 8) opens at index 3 and openImage(x, 9) opens at 0.
            if (hashMap.get(id) == null) {
                this.position = 0;
            } else {
                this.position = hashMap.get(id);
            }

            intent.putExtra("position", this.position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        /**
         * Records the index for an id, overwriting any earlier index for the same id.
         */
        @android.webkit.JavascriptInterface
        public void getPosition(int position, int id) {
            this.position = position;
            hashMap.put(id, position);
        }

        //播放视频
        @android.webkit.JavascriptInterface
        public void getVideoUrl(String url) {
            // The Intent only serves as a way to build a Bundle holding the "url" extra for the
            // router.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            // Opens the route from the outer activity instead of the stored context.
            FeatureRouter.getInstance().startFeatureComponent(CaseNewAkd2Activity.this, "/web/x5/main", intent.getExtras());
        }
    }


    /**
     * 距上次点击是否已超过MIN_CLICK_DELAY_TIME
     *
     * @return 允许点击时为true
     */
    public static boolean isFastClick() {
        // Despite the name, returns true when at least MIN_CLICK_DELAY_TIME ms have passed since
        // the previous call.
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        // The timestamp updates even on a rejected call, so rapid tapping keeps pushing the window
        // back. For example, with calls at 1000, 1600, 2500 and 3600 ms, only the first and last
        // return true: the gaps are 600, 900 and 1100 ms.
        lastClickTime = currentTime;
        return isAllowClick;
    }


}
