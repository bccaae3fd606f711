/*
 * Shows a case contest's home page: a banner and an X5 web page built from server data, with two
 * entry points, one to upload a case and one to list the user's own cases. onCreate finds the
 * views, parses the launch argument and fetches page info on a worker thread; when that returns,
 * the banner is drawn and the web page loaded. Every onResume reloads the attestation and
 * phone-binding flags from preferences and asks the server again for upload permission and the
 * user's progress through the material steps. Both entry clicks pass the same gates (bound phone,
 * attestation state, permission) before opening the screen for the current step, or the final
 * upload or list screen. A chain of handler messages submits a bank account, re-reads progress and
 * opens the next step.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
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
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.DetailListView;
import com.solvezo.zhenlipai.common.utils.widget.DetailScrollView;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;

/*
        案例大赛主页
 */
public class CaseGrtMainActivity extends BaseActivity  {
    /**
     * View references filled by initViews; apart from the banner and the web view, only the back,
     * share, upload and my-case views are used after lookup, as click sources.
     */
    TextView caseactivityBack;
    LinearLayout llUpload;
    LinearLayout llOpt;
    ProgressBar caseacHomepagePbar;
    TextView shareImg;
    DetailX5WebView caseWeb;
    DetailScrollView webviewScrollview;
    TextView tvUploadcase;
    ImageView caseacBanner;
    LinearLayout llMycase;
    FrameLayout frame;
    TextView tvMycase;
    DetailListView commonListview;
    /**
     * Set in initInstance and used by the worker thread in initData to fetch the page info.
     */
    private CaseActivtyBusiness business;
    /**
     * Written by the worker thread in initData and read on the UI thread afterwards; stays null if
     * the fetch throws, and then neither the banner nor the web page is loaded.
     */
    private CaseAcHomePageInfo data;
    /**
     * Raw launch argument of the form activityid#gname#gid, split apart in initInstance.
     */
    private String args = "";
    /**
     * Stays 0 when the argument is missing or its first part is not an integer; message 3
     * overwrites it with the acid from a fresh progress check.
     */
    private int activityid = 0;
    private int gid = 0;
    /**
     * Null when the argument has fewer than two parts; forwarded unchanged to every step screen.
     */
    private String gname;
    private String url = "";
    private User user;
    private UserBusiness userBusiness;
    /**
     * Both this and attestation are refreshed from shared preferences on every onResume, so a
     * change made on another screen takes effect when the user returns here.
     */
    private boolean isBindPhone;
    private int attestation;
    /**
     * Replaced on every gated click that needs a dialog; only the latest instance is kept.
     */
    private GoAttentationDialog attentationDialog;
    /**
     * Starts at -1 until checkPermission gets an answer; 1 lets a click follow the progress step,
     * and any value other than 0 or 1, including the initial -1 after a null reply, shows the
     * network failure toast.
     */
    private int isshow = -1;// 0  权限未开通
    /**
     * Result of getStatusInfo, written on a worker thread and read by message 3; it is a different
     * object from the local bean inside checkPermission.
     */
    private MaterialProgress bean;
    /**
     * This, phone and idcard are copied from the last stat-0 reply in checkPermission and passed
     * to the re-attestation, bank-card and signature screens.
     */
    private String showmsg = "";
    private String phone = "";
    private String idcard = "";
    /**
     * Reply to the bank-account submission, set by the worker in BindbankZh before it sends
     * message 66, which reads it.
     */
    private CommonBean zhBean;
    /**
     * Set by the clicked entry before any gate is checked, so message 3 can later choose
     * AddCaseActivity or GrtCaseListActivity when progress reaches 4.
     */
    private int destination; //1 新增  2 列表
    /**
     * Minimum gap in milliseconds between two accepted clicks, used by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one click timestamp is shared by every instance of this activity.
     */
    private static long lastClickTime;
    /**
     * Replaced by the way value of each stat-0 permission reply.
     */
    private int waytype=1;//认证方式  默认1
    /**
     * Passed to the dialogs and used by the workers in BindbankZh and getStatusInfo to send the
     * codes 3, 66 and 67 that processHandlerMessage switches on.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_new_akd_main);
        initViews();
        initInstance();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefs key Isattestation holds the state 0 to 3 that the click handlers switch on;
        // isLinkPhone tells whether a phone is bound.
        attestation = SharedPreferenceUtil.getInstance(this).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(this).loadBooleanPrefer("isLinkPhone");
        //上传权限
        checkPermission();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(this);
        Intent intent = getIntent();
        String strarg = intent.getStringExtra("args");
        args = strarg;
        // Splits on '#': for '12#Cardiology#5' activityid becomes 12, gname 'Cardiology' and gid
        // 5; for 'x#Name' the parse error is swallowed, so activityid and gid both stay 0 while
        // gname is 'Name'.
        if (args != null && !"".equals(args)) {
            String[] arr = args.split("#");
            if ((arr.length > 0)) {
                String str0 = arr[0].trim();
                if (!str0.isEmpty()) {
                    try {
                        activityid = Integer.parseInt(str0);
                    } catch (NumberFormatException e1) {
                    }
                }
                // gid is parsed only when a gname part exists; an empty third part fails the parse
                // and leaves gid at 0.
                if (arr.length > 1) {
                    gname = arr[1].trim();
                    if (arr.length > 2) {
                        String str2 = arr[2].trim();
                        try {
                            gid = Integer.parseInt(str2);
                        } catch (NumberFormatException e1) {
                        }
                    }

                }
            }
        }
        userBusiness = UserBusinessImpl.getInstance(this);
        // If this throws, user stays null and is later put into the phone-binding bundle in
        // message 98 as it is.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        url = data.getCasetempurl();
        loadUrl();
    }

    @Override
    protected void initData() {
        super.initData();
        // The fetch runs off the UI thread; the finally block runs even when it throws, but with
        // data still null nothing is drawn.
        new Thread(() -> {
            try {
                data = business.getHomepagInfo2httpV2(userId, token, activityid);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // UI work is skipped when the activity is already finishing or destroyed by the
                // time the fetch ends.
                if(!isFinishing()&&!isDestroyed()){
                    runOnUiThread(() -> {
                        if (data != null) {
                            GlideUtils.display(context, caseacBanner, data.getZqbanner());
                            initWidget();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Asks the server on a worker thread for the user's upload permission and material progress
     * for activityid, then applies the reply on the UI thread. Stat 0 copies every field; stat 1
     * marks permission as not open; a null reply or any other stat keeps the previous values.
     */
    private void checkPermission() {
        new Thread(() -> {
            MaterialProgress bean = Conn.checkGrtPermission2(userId, token, activityid + "");
            runOnUiThread(() -> {
                if (bean != null) {
                    if (bean.getStat() == 0) {
                        isshow = bean.getIsshow();
                        materialprogress = bean.getStatus();
                        waytype = bean.getWay();
                        showmsg = bean.getMsg();
                        phone = bean.getUserphone();
                        idcard = bean.getUserIdcard();
                    } else if (bean.getStat() == 1) {
                        isshow = 0;
                    }
                }
            });
        }).start();
    }

    /**
     * Prepares the web view and loads url; runs only once data has supplied the template URL.
     */
    private void loadUrl() {
        WebSettings webSettings = caseWeb.getSettings();
        webSettings.setDisplayZoomControls(false);
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        // Only URLs containing 'meditool' get the app's user agent with its version name; others
        // keep the default agent.
        if (url.contains("meditool")) {
            webSettings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        }
        // Registered before loadUrl because a WebView exposes added interfaces to script only from
        // the next page load onward.
        caseWeb.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        caseWeb.loadUrl(url);
    }

    private class MyJavascriptInterface {
        int position;
        /**
         * Maps the key passed as the second argument (postion) to the last index that getPosition
         * reported for it; openImage reads it back.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<>();
        private Context context;

        public MyJavascriptInterface(Context context1) {
            context = context1;
        }

        @JavascriptInterface
        public void openImage(String img, int postion) {
            Intent intent = new Intent();
            intent.putExtra("urls", img);
            // A missing key yields null from the map, which is turned into index 0 instead of
            // being unboxed.
            if (hashMap.get(postion) == null) {
                position = 0;
            } else {
                position = hashMap.get(postion).intValue();
            }
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int postion) {
            this.position = position;
            hashMap.put(postion, position);
        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(CaseGrtMainActivity.this, "/web/x5/main", intent.getExtras());
        }

    }

    /**
     * Single click entry for the four wired views. The my-case and upload branches run the same
     * gates in the same order, click gap, bound phone, attestation state, isshow,
     * materialprogress, and differ only in destination (2 or 1) and in the screen opened at
     * progress 4.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.caseactivity_back:
                finish();
                break;
            case R.id.share_img:
                break;
            case R.id.ll_mycase://我的案例
                // Set before the click-gap check, so even a rejected fast tap updates destination.
                destination = 2;
                // isFastClick returns true when the tap is accepted, that is, at least
                // MIN_CLICK_DELAY_TIME after the previous call.
                if (isFastClick()) {
                    if (isBindPhone) {
                        switch (attestation) {
                            case 0:// 0 未认证
                                // The third dialog argument is 1 only here, for a bound phone with
                                // no attestation; failed attestation and an unbound phone pass 0.
                                attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);
                                attentationDialog.show();
                                break;
                            case 1:// 1 认证中
                                Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                break;
                            case 2: // 2  认证成功
                                // isshow and materialprogress are only as current as the last
                                // checkPermission reply; a tap made right after resume, before
                                // that reply arrives, sees the previous values.
                                if (isshow == 1) {
                                    switch (materialprogress) {
                                        case 0:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            // Every step screen gets the same extras, waytype,
                                            // isCaseAcFrg true, gid, gname, activityid as an int,
                                            // empty caseid and destination 2; the signature step
                                            // adds phone and idcard, the re-attestation and
                                            // bank-card steps add showmsg.
                                            Intent intent = new Intent(context, InformedConsent8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            startActivity(intent);
                                            break;
                                        case 1:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            intent = new Intent(context, Authentication8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            startActivity(intent);
                                            break;
                                        case 2:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            intent = new Intent(context, QualificationProof8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            startActivity(intent);
                                            break;
                                        case 3:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            intent = new Intent(context, ElectronicSignature8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            intent.putExtra("phone", phone);
                                            intent.putExtra("idcard", idcard);
                                            startActivity(intent);
                                            break;
                                        case 4:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            // With all steps done, the list screen gets only
                                            // activityid, and as a String rather than the int the
                                            // step screens receive.
                                            intent = new Intent(this, GrtCaseListActivity.class);
                                            intent.putExtra("activityid", activityid + "");
                                            startActivity(intent);
                                            break;
                                        case 5://重认证
                                            intent = new Intent(this, WarmPrompt1Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            intent.putExtra("showmsg", showmsg);
                                            startActivity(intent);
                                            break;
                                        case 6://绑定银行卡
                                            intent = new Intent(this, BindBankCard8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 2);
                                            intent.putExtra("showmsg", showmsg);
                                            startActivity(intent);
                                            break;
                                        case 7://确认微信
                                            AddBankZhDialog dialog2 = new AddBankZhDialog(context, handler);
                                            dialog2.show();
                                            break;
                                    }
                                } else if (isshow == 0) {
                                    //权限未开通
                                    Toast.makeText(context, "您的病例上传权限暂未开通", Toast.LENGTH_SHORT).show();
                                } else {
                                    //链接失败
                                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3: // 3  认证失败
                                attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0, handler);
                                attentationDialog.show();
                                break;
                        }
                    } else {
                        // Without a bound phone the attestation state is not looked at at all.
                        attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0, handler);
                        attentationDialog.show();
                    }
                }
                break;
            case R.id.ll_upload: //上传病例
                // Mirrors the my-case branch above with destination 1; a change to a step screen's
                // extras has to be made in both branches and in message 3.
                destination = 1;
                if (isFastClick()) {
                    if (isBindPhone) {
                        switch (attestation) {
                            case 0:// 0 未认证
                                attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);
                                attentationDialog.show();
                                break;
                            case 1:// 1 认证中
                                Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                break;
                            case 2: // 2  认证成功
                                if (isshow == 1) {
                                    switch (materialprogress) {
                                        case 0:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            Intent intent = new Intent(context, InformedConsent8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            startActivity(intent);
                                            break;
                                        case 1:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            intent = new Intent(context, Authentication8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            startActivity(intent);
                                            break;
                                        case 2:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            intent = new Intent(context, QualificationProof8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            startActivity(intent);
                                            break;
                                        case 3:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            intent = new Intent(context, ElectronicSignature8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            intent.putExtra("phone", phone);
                                            intent.putExtra("idcard", idcard);
                                            startActivity(intent);
                                            break;
                                        case 4:// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成  5 重认证  6 绑定银行卡 7 确认微信
                                            // With all steps done, upload opens AddCaseActivity
                                            // directly with activityid as a String.
                                            intent = new Intent(this, AddCaseActivity.class);
                                            intent.putExtra("activityid", activityid + "");
                                            startActivity(intent);
                                            break;
                                        case 5://重认证
                                            intent = new Intent(this, WarmPrompt1Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            intent.putExtra("showmsg", showmsg);
                                            startActivity(intent);
                                            break;
                                        case 6://绑定银行卡
                                            intent = new Intent(this, BindBankCard8Activity.class);
                                            intent.putExtra("waytype", waytype);
                                            intent.putExtra("isCaseAcFrg", true);
                                            intent.putExtra("gid", gid);
                                            intent.putExtra("gname", gname);
                                            intent.putExtra("activityid", activityid);
                                            intent.putExtra("caseid", "");
                                            intent.putExtra("destination", 1);
                                            intent.putExtra("showmsg", showmsg);
                                            startActivity(intent);
                                            break;
                                        case 7://确认微信
                                            AddBankZhDialog dialog2 = new AddBankZhDialog(context, handler);
                                            dialog2.show();
                                            break;
                                    }
                                } else if (isshow == 0) {
                                    //权限未开通
                                    Toast.makeText(context, "您的病例上传权限暂未开通", Toast.LENGTH_SHORT).show();
                                } else {
                                    //链接失败
                                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3: // 3  认证失败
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
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 98://前去认证
                // With a bound phone, attestation opens directly with request code 1; otherwise
                // the phone-binding route opens with toAttes true and the user loaded in
                // initInstance, possibly null.
                if (isBindPhone) {
                    Intent intent = new Intent(context, AttestationActivity.class);
                    intent.putExtra("reset", true);
                    startActivityForResult(intent, 1);
                } else {//未绑定过手机需要先绑定手机 最后进入认证界面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    bundle.putBoolean("isModify", false);
                    bundle.putBoolean("toAttes", true);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/me/phone/modify", bundle);
                }
                break;
            case 69://银行卡修改微信
                // msg.obj must be a String; any other type fails this cast.
                BindbankZh((String) msg.obj);
                break;
            case 3://认证进度已刷新
                // Unlike the guarded parses in initInstance, this parse is not caught, so acid
                // must be a numeric string.
                activityid = Integer.parseInt(bean.getAcid());
                // Same step-to-screen mapping as the click handlers, but each screen starts for
                // result with request code 0, way, phone, idcard and msg come from the fresh bean,
                // and destination is whatever the last clicked entry set; step 0 alone passes the
                // waytype field.
                switch (bean.getStatus()) {
                    case 0:// 知情同意书
                        Intent intent = new Intent(context, InformedConsent8Activity.class);
                        intent.putExtra("waytype", waytype);
                        intent.putExtra("isCaseAcFrg", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", "");
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 1:// 拍照认证
                        intent = new Intent(context, Authentication8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", "");
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 2:// 资质证明
                        intent = new Intent(context, QualificationProof8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", "");
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 3:// 电子签名
                        intent = new Intent(context, ElectronicSignature8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", "");
                        intent.putExtra("destination", destination);
                        intent.putExtra("phone", bean.getUserphone());
                        intent.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent, 0);
                        break;
                    case 4:// 全部完成
                        // destination 1 opens the upload screen; any other value, including the
                        // initial 0 before any click, opens the list.
                        if (destination == 1) {
                            intent = new Intent(this, AddCaseActivity.class);
                        } else {
                            intent = new Intent(this, GrtCaseListActivity.class);
                        }
                        intent.putExtra("activityid", activityid + "");
                        startActivity(intent);
                        // Reports RESULT_OK to whatever started this activity and closes it, so
                        // going back from the next screen does not land here.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 5:// 重认证
                        intent = new Intent(this, WarmPrompt1Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", "");
                        intent.putExtra("destination", destination);
                        intent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    case 6:// 绑定银行卡
                        intent = new Intent(this, BindBankCard8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("caseid", "");
                        intent.putExtra("destination", destination);
                        intent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    case 7:// 确认微信
                        AddBankZhDialog dialog = new AddBankZhDialog(context, handler);
                        dialog.show();
                        break;
                }
                break;
            case 66://绑定银行卡状态
                // zhBean is non-null here because BindbankZh sends 66 only after checking it;
                // status 0 starts a fresh progress check, while any other status shows the
                // server's message.
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67://网络异常
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Submits the account text on a worker thread and reports back through the handler: 66 with
     * zhBean set, or 67 when the reply is null.
     */
    private void BindbankZh(String banksub) {
        int network = NetworkDetector.note_Intent(context);
        // A detector result of 0 is taken as no connection and reports 67 without starting a
        // thread.
        if (network != 0) {
            new Thread(() -> {
                zhBean = Conn.bindBankZh(userId, token, banksub);
                if (zhBean != null) {
                    handler.sendEmptyMessage(66);
                } else {
                    handler.sendEmptyMessage(67);
                }
            }).start();
        } else {
            handler.sendEmptyMessage(67);
        }
    }


    /**
     * The default 4 is read only after a stat-0 reply, because the click handlers check isshow ==
     * 1 first and checkPermission sets both values together.
     */
    private int materialprogress = 4;// 0 知情同意书   1 拍照认证   2 资质证明  3 电子签名  4 全部完成

    /**
     * Re-queries permission and progress into the bean field on a worker thread and sends message
     * 3; a null reply sends nothing, so after the success toast the user sees no further reaction.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Conn.checkGrtPermission2(userId, token, activityid + "");
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Listeners are attached only when the id exists in the layout, so a layout lacking one of
     * these views does not fail on a null view.
     */
    private void initViews() {
        tvUploadcase = (TextView) findViewById(R.id.tv_uploadcase);
        frame = (FrameLayout) findViewById(R.id.frame);
        tvMycase = (TextView) findViewById(R.id.tv_mycase);
        webviewScrollview = (DetailScrollView) findViewById(R.id.webview_scrollview);
        caseWeb = (DetailX5WebView) findViewById(R.id.case_web);
        caseactivityBack = (TextView) findViewById(R.id.caseactivity_back);
        if (caseactivityBack != null) {
            caseactivityBack.setOnClickListener(this::onViewClicked);
        }
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        if (llUpload != null) {
            llUpload.setOnClickListener(this::onViewClicked);
        }
        llOpt = (LinearLayout) findViewById(R.id.ll_opt);
        caseacBanner = (ImageView) findViewById(R.id.caseac_banner);
        caseacHomepagePbar = (ProgressBar) findViewById(R.id.caseac_homepage_pbar);
        shareImg = (TextView) findViewById(R.id.share_img);
        if (shareImg != null) {
            shareImg.setOnClickListener(this::onViewClicked);
        }
        commonListview = (DetailListView) findViewById(R.id.common_Listview);
        llMycase = (LinearLayout) findViewById(R.id.ll_mycase);
        if (llMycase != null) {
            llMycase.setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME has passed since the previous call.
     * lastClickTime is updated on every call, accepted or not, so taps at 0, 600 and 1200 ms
     * accept only the first: the gap from 600 to 1200 is only 600 ms. Because lastClickTime starts
     * at 0, the first call passes.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
