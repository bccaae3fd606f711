/*
 * Shows a case-contest activity page. It reads an activity id, group name and group id from the
 * "args" extra, fetches the page info on a worker thread, then shows its banner and loads its
 * template URL into an X5 web view whose scripts can open an image viewer or a video page through
 * a bridge object. The upload and my-case buttons share one gate: a debounce check, then the
 * phone-binding and attestation values reloaded in onResume, and only attestation 2 goes on to a
 * worker-thread permission check. That check's LimitBean result is handled as message 3 in
 * processHandlerMessage, which picks the next screen from the request status, the returned status
 * and the activity id, passing the same group and intent extras along. onCreate must run
 * initViews, initInstance and initData in that order, because the fetch uses the business object
 * and id from initInstance and its callback fills views found by initViews.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.RnoticeDialog;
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
import com.solvezo.zhenlipai.common.utils.widget.DetailListView;
import com.solvezo.zhenlipai.common.utils.widget.DetailScrollView;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;

public class CaseActMain extends BaseActivity {
    private CaseActivtyBusiness business;
    /**
     * Assigned on the fetch thread in initData and read on the UI thread only after runOnUiThread
     * has checked it is non-null.
     */
    private CaseAcHomePageInfo data;
    /**
     * Raw "args" extra in the form id#gname#gid; for example "320#Group A#7" yields activityid
     * 320, gname "Group A" and gid 7.
     */
    private String args = "";
    private String url = "";
    private int isshow = -1;
    private String showmsg = "";
    private int materialprogress = 4;
    private int waytype = 1;
    /**
     * Stays 0 when args is absent or its first part is not an integer; it is sent with the fetch
     * and the permission request and selects branches in processHandlerMessage.
     */
    private int activityid = 0;
    private int gid = 0;
    private String gname;
    /**
     * Nothing in this class assigns caseid, so every screen opened from here receives the empty
     * string.
     */
    private String caseid = "";
    /**
     * Set by onClick before the gate: 1 and "1" for upload, 2 and "2" for my cases; datatype "1"
     * in status 4 picks the base-info screen over the case list.
     */
    private int destination;
    private String datatype;
    /**
     * Assigned only in the checkPermission UI callback, right before message 3 is processed.
     */
    private LimitBean limitBean;
    /**
     * The click gate handles values 0 to 3; any other value makes a tap with a bound phone do
     * nothing.
     */
    private int attestation;
    private boolean isBindPhone;
    private UserBusiness userBusiness;
    /**
     * Stays null if getUserById throws; message 98 puts it into the bundle as it is.
     */
    private User user;

    ImageView caseacBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_act_main);

        initViews();
        initInstance();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on each return to the front, so a return from
        // AttestationActivity or the phone route reaches the click gate with freshly read values.
        attestation =  SharedPreferenceUtil.getInstance(this).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(this).loadBooleanPrefer("isLinkPhone");

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(this);
        // A null or empty extra skips all parsing, leaving activityid 0, gname null and gid 0.
        args = getIntent().getStringExtra("args");
        if (args != null && !"".equals(args)) {
            // Parts beyond the third are ignored; "320" alone sets only activityid, and "320#Group
            // A" sets gname but leaves gid 0.
            String[] argArr = args.split("#");
            if (argArr.length > 0) {
                String id = argArr[0].trim();
                if (!id.isEmpty()) {
                    // A non-numeric id such as "abc" is swallowed and activityid keeps 0; an id
                    // that is blank after trimming is not parsed at all.
                    try {
                        this.activityid = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                    }
                }

                if (argArr.length > 1) {
                    gname = argArr[1].trim();

                    if (argArr.length > 2) {
                        String gid = argArr[2].trim();
                        try {
                            // A non-numeric gid leaves gid 0 while gname keeps the value already
                            // read.
                            this.gid = Integer.parseInt(gid);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        }
        userBusiness = UserBusinessImpl.getInstance(this);
        try {
            // Any exception is printed and user stays null.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Called only from the initData callback after data was checked non-null, so the template
        // URL comes from a loaded page info.
        url = data.getCasetempurl();
        loadUrl();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                // If the request throws, data keeps its previous value (null on first load) and
                // the callback below shows nothing.
                data = business.getHomepagInfo2httpV2(userId, token, activityid);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Skips the UI post when the activity is finishing or destroyed, so a late
                // response does not touch the views of a closed screen.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (data != null) {
                            GlideUtils.display(context,caseacBanner,data.getZqbanner());
                            initWidget();
                        }
                    });
                }
            }
        }).start();
    }

    private void loadUrl() {
        WebSettings ws = caseWeb.getSettings();
        ws.setDisplayZoomControls(false);

        if (!url.contains("://")) {
            url = "https://" + url;
        }
        // For URLs containing "meditool" the whole user-agent string is replaced, not extended: it
        // becomes "zhenlipaiAndroid/" followed by the version name from VersionManage.
        if (url.contains("meditool")) {
            ws.setUserAgentString("zhenlipai" + "Android" + "/" + VersionManage.getVersionName(context));
        }

        // Registered before the page is loaded so its scripts can call the bridge under the name
        // imagelistener.
        caseWeb.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        caseWeb.loadUrl(url);

    }

    /**
     * Bridge whose annotated methods the page calls: getPosition records, per nowPosition key, the
     * image index last reported, and openImage uses that record to choose where the viewer starts.
     */
    private class MyJavascriptInterface {

        /**
         * Maps a nowPosition key from the page to the last index reported for it; a repeated key
         * overwrites the earlier index.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<>();

        private Context context;
        int position;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String imgUrls, int nowPosition) {
            Intent intent = new Intent();
            intent.putExtra("urls", imgUrls);
            // Example: after getPosition(2, 5), openImage(urls, 5) starts at index 2, while
            // openImage(urls, 9) with no record for 9 starts at 0.
            if (hashMap.get(nowPosition) == null) {
                position = 0;
            } else {
                position = hashMap.get(nowPosition);
            }
            intent.putExtra("position", position);// 点击的哪一张图片
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int nowPosition) {
            this.position = position;
            hashMap.put(nowPosition, position);
        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            // The Intent only serves to build a Bundle holding "url", which FeatureRouter receives
            // for the "/web/x5/main" route.
            Intent intent1 = new Intent();
            intent1.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(CaseActMain.this, "/web/x5/main", intent1.getExtras());
        }


    }


    TextView caseactivityBack;
    TextView tvUploadcase;
    TextView tvMycase;
    LinearLayout llMycase;
    TextView shareImg;
    ProgressBar caseacHomepagePbar;
    FrameLayout frame;

    LinearLayout llUpload;
    DetailX5WebView caseWeb;
    DetailListView commonListview;
    LinearLayout llOpt;
    DetailScrollView webviewScrollview;


    /**
     * The two content buttons differ only in the destination and datatype they set before running
     * the same gate; the back button closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_upload:
                // isFastClick returns true only when at least 1000 ms have passed since its
                // previous call, so the body runs only on a tap spaced far enough from the one
                // before.
                if (isFastClick()) {
                    destination = 1;
                    datatype = "1";

                    // Without a bound phone the attestation value is not consulted and the dialog
                    // gets 0 as its third argument; with one, attestation 0 shows it with 1, 1
                    // toasts that review is pending, 2 starts checkPermission and 3 shows the
                    // failure dialog.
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
                                checkPermission();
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
            case R.id.ll_mycase:
                if (isFastClick()) {
                    destination = 2;
                    // Same gate as upload; destination 2 and datatype "2" later send status 4 to
                    // the case list instead of the base-info screen.
                    datatype = "2";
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
                                checkPermission();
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
            case R.id.caseactivity_back:
                finish();
                break;
        }
    }

    /**
     * Reassigned on each gated tap that shows a dialog; each dialog gets handler as its message
     * target.
     */
    private GoAttentationDialog attentationDialog;

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 4:
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // With requestStatus 0 the status field chooses the next screen; requestStatus 3
                // shows the request message in an RnoticeDialog; any other requestStatus toasts
                // that message.
                if (limitBean.getRequestStatus() == 0) {
                    switch (limitBean.getStatus()) {
                        // Every screen started here except the status 4 ones gets isCaseAcFrg true
                        // plus gid, gname, caseid, activityid, destination and datatype; a status
                        // not listed below, such as 7, starts nothing.
                        case 0:
                            //知情告知
                            if (activityid == 320) {
                                Intent intent = new Intent(context, CaseInformed3Activity.class);
                                intent.putExtra("isCaseAcFrg", true);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                intent.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                intent.putExtra("username", limitBean.getUsername());
                                startActivity(intent);
                            } else if (activityid == 301 || activityid == 303) {
                                Intent intent = new Intent(context, CaseInformed2Activity.class);
                                intent.putExtra("isCaseAcFrg", true);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination); //是投稿还是修改  1投稿  2修改
                                intent.putExtra("datatype", datatype); //是投稿还是修改  1投稿  2修改
                                startActivity(intent);
                            } else {
                                Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            //身份认证
                            if (activityid == 320) {
                                Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                                intent.putExtra("isCaseAcFrg", true);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                intent.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, CaseAuthActivity.class);
                                intent.putExtra("isCaseAcFrg", true);
                                intent.putExtra("gid", gid);
                                intent.putExtra("gname", gname);
                                intent.putExtra("caseid", caseid);
                                intent.putExtra("activityid", activityid);
                                intent.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                intent.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                startActivity(intent);
                            }

                            break;
                        case 2:
                            //医生信息认证
                            Intent intent = new Intent(context, CaseQualificationActivity.class);
                            intent.putExtra("isCaseAcFrg", true);
                            intent.putExtra("gid", gid);
                            intent.putExtra("gname", gname);
                            intent.putExtra("caseid", caseid);
                            intent.putExtra("activityid", activityid);
                            intent.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                            intent.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                            startActivity(intent);

                            break;
                        case 3:
                            //电子签名
                            if (activityid == 301 || activityid == 303) {
                                Intent intent2 = new Intent(context, CaseZdEleSigActivity.class);
                                intent2.putExtra("isCaseAcFrg", true);
                                intent2.putExtra("gid", gid);
                                intent2.putExtra("gname", gname);
                                intent2.putExtra("caseid", caseid);
                                intent2.putExtra("activityid", activityid);
                                intent2.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                intent2.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                intent2.putExtra("phone", limitBean.getUserphone());
                                intent2.putExtra("idcard", limitBean.getIdcard());
                                intent2.putExtra("bankname", limitBean.getBank_name());
                                intent2.putExtra("bankcard", limitBean.getBank_card());
                                intent2.putExtra("hospital", limitBean.getHospital());
                                intent2.putExtra("username", limitBean.getUsername());
                                startActivity(intent2);
                            } else if (activityid == 320) {
                                Intent intent1 = new Intent(context, CaseZhEleSigActivity.class);
                                intent1.putExtra("isCaseAcFrg", true);
                                intent1.putExtra("gid", gid);
                                intent1.putExtra("gname", gname);
                                intent1.putExtra("caseid", caseid);
                                intent1.putExtra("activityid", activityid);
                                intent1.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                intent1.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                startActivity(intent1);
                            } else {
                                Toast.makeText(context, "当前版本非最新版本，请先更新APP", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
                            // Only this status sends activityid as a string extra, so 320 becomes
                            // "320"; datatype "1" opens CaseBaseInfoActivity and any other value
                            // opens CaseListActivity.
                            if (datatype.equals("1")) {
                                Intent intent4 = new Intent(this, CaseBaseInfoActivity.class);
                                intent4.putExtra("activityid", "" + activityid);
                                startActivity(intent4);
                            } else {
                                Intent intent5 = new Intent(this, CaseListActivity.class);
                                intent5.putExtra("activityid", "" + activityid);
                                startActivity(intent5);
                            }
                            break;
                        case 5:
                            //资料提交后提醒
                            Intent mintent = new Intent(this, CaseWarmActivity.class);
                            mintent.putExtra("isCaseAcFrg", true);
                            mintent.putExtra("gid", gid);
                            mintent.putExtra("gname", gname);
                            mintent.putExtra("caseid", caseid);
                            mintent.putExtra("activityid", activityid);
                            mintent.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                            mintent.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                            mintent.putExtra("showmsg", limitBean.getMsg());
                            startActivity(mintent);
                            break;
                        case 6:
                            // Activity 320 opens CaseOcrBankCardActivity; every other id opens
                            // CaseOcrBankActivity.
                            if (activityid == 320) {
                                Intent OCRBankCard = new Intent(context, CaseOcrBankCardActivity.class);
                                OCRBankCard.putExtra("isCaseAcFrg", true);
                                OCRBankCard.putExtra("gid", gid);
                                OCRBankCard.putExtra("gname", gname);
                                OCRBankCard.putExtra("caseid", caseid);
                                OCRBankCard.putExtra("activityid", activityid);
                                OCRBankCard.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                OCRBankCard.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                startActivity(OCRBankCard);
                            } else {
                                Intent OCRBank = new Intent(context, CaseOcrBankActivity.class);
                                OCRBank.putExtra("isCaseAcFrg", true);
                                OCRBank.putExtra("gid", gid);
                                OCRBank.putExtra("gname", gname);
                                OCRBank.putExtra("caseid", caseid);
                                OCRBank.putExtra("activityid", activityid);
                                OCRBank.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                                OCRBank.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                                startActivity(OCRBank);
                            }
                            break;
                        case 8:
                            Intent humanIntent = new Intent(context, CasePersonInfoConsentActivity.class);
                            humanIntent.putExtra("isCaseAcFrg", true);
                            humanIntent.putExtra("gid", gid);
                            humanIntent.putExtra("gname", gname);
                            humanIntent.putExtra("caseid", caseid);
                            humanIntent.putExtra("activityid", activityid);
                            humanIntent.putExtra("destination", destination); //是投稿还是修改  1投稿 2修改
                            humanIntent.putExtra("datatype", datatype); //是投稿还是修改  1投稿 2修改
                            startActivity(humanIntent);
                            break;
                    }
                } else if (limitBean.getRequestStatus() == 3) {
                    RnoticeDialog rDialog = new RnoticeDialog(context, limitBean.getRequestMsg());
                    rDialog.show();
                } else {
                    Toast.makeText(context, limitBean.getRequestMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            // With a bound phone, opens AttestationActivity in reset mode with request code 1;
            // without one, routes to "/me/phone/modify" with the user, isModify false and toAttes
            // true.
            case 98: {
                if (isBindPhone) {
                    Intent reNameAuthentication = new Intent(context,
                            AttestationActivity.class);
                    reNameAuthentication.putExtra("reset", true);
                    startActivityForResult(reNameAuthentication, 1);
                } else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("user", user);
                    bundle3.putBoolean("isModify", false);
                    bundle3.putBoolean("toAttes", true);
                    FeatureRouter.getInstance().startFeatureComponent(CaseActMain.this, "/me/phone/modify", bundle3);
                }
                break;
            }

        }
    }

    /**
     * Looks up each view and wires the clickable ones to onClick; the null checks let a layout
     * that lacks one of these ids still load.
     */
    private void initViews() {
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        if (llUpload != null) {
            llUpload.setOnClickListener(this::onClick);
        }
        llOpt = (LinearLayout) findViewById(R.id.ll_opt);
        shareImg = (TextView) findViewById(R.id.share_img);
        if (shareImg != null) {
            shareImg.setOnClickListener(this::onClick);
        }
        tvMycase = (TextView) findViewById(R.id.tv_mycase);
        commonListview = (DetailListView) findViewById(R.id.common_Listview);
        caseactivityBack = (TextView) findViewById(R.id.caseactivity_back);
        if (caseactivityBack != null) {
            caseactivityBack.setOnClickListener(this::onClick);
        }
        tvUploadcase = (TextView) findViewById(R.id.tv_uploadcase);
        llMycase = (LinearLayout) findViewById(R.id.ll_mycase);
        if (llMycase != null) {
            llMycase.setOnClickListener(this::onClick);
        }
        caseacHomepagePbar = (ProgressBar) findViewById(R.id.caseac_homepage_pbar);
        frame = (FrameLayout) findViewById(R.id.frame);
        caseWeb = (DetailX5WebView) findViewById(R.id.case_web);
        webviewScrollview = (DetailScrollView) findViewById(R.id.webview_scrollview);
        caseacBanner  = findViewById(R.id.caseac_banner);
    }

    /**
     * The network call runs off the UI thread. limitBean, datatype and destination are set on the
     * UI thread right before message 3 is handled, so it always sees the result of its own
     * request. A null result becomes message 4, the connection-failure toast. activityid is sent
     * as a decimal string, for example 320 gives "320".
     */
    private void checkPermission() {
        // Captured before the thread starts, so if the other button is tapped while this request
        // runs, this result still routes with the values of the tap that started it.
        final String type = datatype;
        final int dest = destination;
        new Thread(() -> {
            // Blocks only this worker thread; activityid is read when the request is made.
            LimitBean result = Conn.checkPermission(context, userId, token, activityid + "", type);
            if (result != null) {
                runOnUiThread(() -> {
                    // Drops the result when canProcessHandlerMessage() is false, leaving the
                    // previous limitBean in place.
                    if (!canProcessHandlerMessage()) return;
                    limitBean = result;
                    datatype = type;
                    destination = dest;
                    processHandlerMessage(Message.obtain(handler, 3));
                });
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * Static, so the 1000 ms window is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // lastClickTime is updated even on a rejected tap, so with taps at 0, 600 and 1200 ms only
        // the first passes, because 1200 minus 600 is still under 1000. The first tap after the
        // class loads passes because lastClickTime starts at 0.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Created along with this activity; checkPermission posts message 4 to it from the worker
     * thread, and the attestation dialogs receive it.
     */
    private final Handler handler = new WeakHandler(this);
}
