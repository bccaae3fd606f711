/*
 * Shows the home screen of one case activity and sends the user on to the next step of taking
 * part. On creation it binds the views, parses the "args" extra into an activity id, group name
 * and group id, and fetches the activity's home info on a background thread. It then shows the
 * banner and loads the activity's page into the X5 WebView, with a JavaScript bridge for image and
 * video taps. The two action buttons check the cached phone-binding and attestation state, then
 * query a permission check off the UI thread. The result is posted to handler as message 3 or 4,
 * and processHandlerMessage uses its status to open one of several follow-up screens. destination,
 * datatype and limitBean are written before that message is read, which links the tap to the
 * routing.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.RnoticeDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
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

/**
 * @describe 病例主页面
 */
public class IrouacCaseMain extends BaseActivity{
    ProgressBar caseacHomepagePbar;
    DetailListView commonListview;
    FrameLayout frame;
    LinearLayout llOpt;
    LinearLayout llMycase;
    LinearLayout llUpload;
    TextView caseactivityBack;
    TextView tvMycase;
    DetailX5WebView caseWeb;
    DetailScrollView webviewScrollview;
    TextView shareImg;
    TextView tvUploadcase;
    private CaseAcHomePageInfo data;
    ImageView caseacBanner;
    private CaseActivtyBusiness business;
    /**
     * Raw "args" extra, in the form "activityId#groupName#groupId"; initInstance splits it into
     * activityid, gname and gid.
     */
    private String args="";
    private String url="";
    private int isshow=-1;
    private String showmsg="";
    private int materialprogress=4;
    private int waytype=1;
    /**
     * Stays 0 when args is missing or its first part is empty or not a number; it is sent to the
     * server and passed on to every follow-up screen.
     */
    private int activityid=0;
    private String gname;
    private int gid=0;
    /**
     * Written by the checkPermission thread before it posts message 3, and read by
     * processHandlerMessage only when that message arrives.
     */
    private LimitBean limitBean;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second tap throttle is shared by every instance of this screen; it starts
     * at 0, so the first tap is always accepted.
     */
    private static long lastClickTime;
    private String caseid="";
    private int attestation;//认证状态
    private GoAttentationDialog attentationDialog;
    private UserBusiness userBusiness;
    private User user;
    private boolean isBindPhone;
    /**
     * Given to GoAttentationDialog and used by checkPermission to post result codes 3 and 4 back
     * to this screen.
     */
    private final Handler handler=new WeakHandler(this);
    /**
     * destination and datatype are set by the button that was tapped: upload gives 1 and "1", my
     * data gives 2 and "2". They are forwarded with the follow-up intents, and datatype also goes
     * in the permission request.
     */
    private int destination;
    private String datatype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_act_main);
        // Views must be bound before initData starts, because its UI callback writes to
        // caseacBanner and caseWeb.
        _initViews_gen();
        initInstance();
        initData();
    }

    @Override
    protected void onResume() {
        // Both flags are reloaded on every resume, so after the user comes back from the
        // attestation or phone screens the button checks use the current stored values.
        super.onResume();
        attestation = SharedPreferenceUtil.getInstance(this).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(this).loadBooleanPrefer("isLinkPhone");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business= CaseActivityBusinessImpl.getInstance(this);
        // Example: "12#Heart#7" gives activityid 12, gname "Heart" and gid 7. With "12#Heart", gid
        // keeps its default of 0. A part that fails to parse keeps the field's default without any
        // error.
        args=getIntent().getStringExtra("args");
        if(args!=null && !"".equals(args)){
            String[] split = args.split("#");
            if(split.length>0){
                String aid=split[0].trim();
                if(!aid.isEmpty()){
                    try {
                        activityid=Integer.parseInt(aid);
                    }catch (NumberFormatException e){
                    }
                }
                // String.split drops trailing empty parts, so "12#" has length 1 and gname stays
                // null.
                if(split.length>1){
                    gname=split[1].trim();
                    if(split.length>2){
                        String tid=split[2].trim();

                        try {
                            gid=Integer.parseInt(tid);
                        }catch (NumberFormatException e){
                        }

                    }
                }
            }

        }
        userBusiness = UserBusinessImpl.getInstance(this);
        try {
            // If the lookup throws, user stays null; the bundle built for message 98 would then
            // carry null.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This must run only after data is set. Its sole caller, the initData callback, checks
        // data for null first.
        url=data.getCasetempurl();
        loadUrl();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
                try {
                    // A blocking network call, so it runs off the UI thread. If it throws, data
                    // stays null and the finally block reports the failure.
                    data=business.getHomepagInfo2httpV2(userId,token,activityid);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Skips the UI update if the activity was closed while the request was in
                    // flight, so no view of a torn-down activity is touched.
                    if(!IrouacCaseMain.this.isFinishing() && !IrouacCaseMain.this.isDestroyed()){
                        IrouacCaseMain.this.runOnUiThread(() -> {
                            if(data != null) {
                                GlideUtils.display(context, caseacBanner, data.getZqbanner());
                                initWidget();
                            }else{
                                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        }).start();

    }
    private void loadUrl() {
        WebSettings settings = caseWeb.getSettings();
        settings.setDisplayZoomControls(false);
        if(url!=null){
            if(!url.contains("://")) {
                url = "https://" + url;
            }
            if(url.contains("meditool")) {
                // This replaces the whole user-agent string, not just appends to it, and only for
                // URLs containing "meditool".
                settings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
            }
            // The bridge is registered before loadUrl, so scripts on the page can reach it under
            // the name "imagelistener" from the first load on.
            caseWeb.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
            caseWeb.loadUrl(url);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caseactivity_back:
                finish();
                break;
            case R.id.ll_mycase://我的资料库
              // These are written before the throttle check, so even a tap the throttle rejects
              // overwrites the previous destination and datatype.
              destination=2;
                datatype="2";
                if (isFastClick()) {
                    // A zero result from the network check is treated as no connection, and the
                    // user only sees a toast.
                    if (NetworkDetector.note_Intent(IrouacCaseMain.this) != 0) {
                        if(isBindPhone){
                            // Only attestation state 2 goes on to the server check. States 0 and 3
                            // open a dialog with different modes, state 1 shows a toast, and any
                            // other value does nothing.
                            switch (attestation){
                                case 0://未认证
                                    attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);//去认证
                                    attentationDialog.show();
                                    break;
                                case 2://认证成功
                                    checkPermission();
                                    break;
                                case 1://审核中
                                    Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                    break;
                                case 3://认证失败
                                    attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0, handler);
                                    attentationDialog.show();
                                    break;
                            }
                        }else{
                            // If no phone is bound, the user gets the attestation prompt whatever
                            // the attestation state is.
                            attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0, handler);
                            attentationDialog.show();
                        }
                    } else {
                        Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_upload://上传病例
                  // Same gate as the my-data button, except for the destination and datatype
                  // values sent on with the request.
                  destination=1;
                datatype="1";
                if (isFastClick()) {
                    if (NetworkDetector.note_Intent(IrouacCaseMain.this) != 0) {
                        if(isBindPhone){
                            switch (attestation){
                                case 0://未认证
                                    attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1, handler);//去认证
                                    attentationDialog.show();
                                    break;
                                case 2://认证成功
                                    checkPermission();
                                    break;
                                case 1://审核中
                                    Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                                    break;
                                case 3://认证失败
                                    attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0, handler);
                                    attentationDialog.show();
                                    break;
                            }
                        }else{
                            attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0, handler);
                            attentationDialog.show();
                        }
                    } else {
                        Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    @Override
    public void processHandlerMessage(Message message) {
        super.processHandlerMessage(message);
        switch (message.what) {
            case 3:
                // requestStatus 0 means the check succeeded and status picks the next screen.
                // Status 3 shows a notice dialog with the server message. Any other status shows
                // that message as a toast.
                if(limitBean.getRequestStatus() == 0) {
                    // Status codes not listed here, such as 7 or 8, open nothing.
                    switch (limitBean.getStatus()) {
                        case 1:
                            // Statuses 1, 2, 3 and 6 open different screens with the same set of
                            // extras, so the next screen knows the group, case, activity and which
                            // button started the flow.
                            Intent intent0 = new Intent(context, IrouacAuth2Activity.class);
                            intent0.putExtra("isCaseAcFrg",true);
                            intent0.putExtra("gid",gid);
                            intent0.putExtra("gname",gname);
                            intent0.putExtra("caseid",caseid);
                            intent0.putExtra("activityid",activityid);
                            intent0.putExtra("destination",destination);
                            intent0.putExtra("datatype",datatype);
                            startActivity(intent0);
                            break;
                        case 2:
                            Intent intent2 = new Intent(context, IrouacQualificationActivity.class);
                            intent2.putExtra("isCaseAcFrg",true);
                            intent2.putExtra("gid",gid);
                            intent2.putExtra("gname",gname);
                            intent2.putExtra("caseid",caseid);
                            intent2.putExtra("activityid",activityid);
                            intent2.putExtra("destination",destination);
                            intent2.putExtra("datatype",datatype);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent1 = new Intent(context, IrouacEleSignatureActivity.class);
                            intent1.putExtra("isCaseAcFrg",true);
                            intent1.putExtra("gid",gid);
                            intent1.putExtra("gname",gname);
                            intent1.putExtra("caseid",caseid);
                            intent1.putExtra("activityid",activityid);
                            intent1.putExtra("destination",destination);
                            intent1.putExtra("datatype",datatype);
                            startActivity(intent1);
                            break;
                        case 4:
                            // Status 4 opens the final screen directly. For uploads (datatype "1")
                            // it opens the consent screen with the QR URL from the response,
                            // otherwise the case list. Both get activityid as a String here, not
                            // as the int used elsewhere.
                            if(datatype.equals("1")){
                                Intent intent=new Intent(IrouacCaseMain.this, PatInformBookActivity.class);
                                intent.putExtra("activityid",""+activityid);
                                intent.putExtra("ercode",limitBean.getQrurl());
                                startActivity(intent);
                            }else{
                                Intent intent=new Intent(IrouacCaseMain.this, IrouacListActivity.class);
                                intent.putExtra("activityid",""+activityid);
                                startActivity(intent);
                            }
                            break;
                        case 5:
                            // Unlike the other routes, this screen also gets the server message
                            // and the bank flag from the response.
                            Intent intent3 = new Intent(context, IrouacWarmPromptActivity.class);
                            intent3.putExtra("isCaseAcFrg",true);
                            intent3.putExtra("gid",gid);
                            intent3.putExtra("gname",gname);
                            intent3.putExtra("caseid",caseid);
                            intent3.putExtra("activityid",activityid);
                            intent3.putExtra("destination",destination);
                            intent3.putExtra("datatype",datatype);
                            intent3.putExtra("showmsg",limitBean.getMsg());
                            intent3.putExtra("isbank",limitBean.getIsbank());
                            startActivity(intent3);
                            break;
                        case 6:
                            Intent intent4 = new Intent(context, IrouacOcrBank2Activity.class);
                            intent4.putExtra("isCaseAcFrg",true);
                            intent4.putExtra("gid",gid);
                            intent4.putExtra("gname",gname);
                            intent4.putExtra("caseid",caseid);
                            intent4.putExtra("activityid",activityid);
                            intent4.putExtra("destination",destination);
                            intent4.putExtra("datatype",datatype);
                            startActivity(intent4);
                            break;
                        case 9:
                            Intent intent6 = new Intent(context, MyMaterialActivity.class);
                            // Statuses 9 and 10 open the same material screen and differ only in
                            // isSh (true for 9, false for 10). caseid and destination are not
                            // passed.
                            intent6.putExtra("isSh",true);
                            intent6.putExtra("isCaseAcFrg",true);
                            intent6.putExtra("gid",gid);
                            intent6.putExtra("gname",gname);
                            intent6.putExtra("activityid",activityid);
                            intent6.putExtra("datatype",datatype);
                            startActivity(intent6);
                            break;
                        case 10:
                            Intent intent5 = new Intent(context, MyMaterialActivity.class);
                            intent5.putExtra("isSh",false);
                            intent5.putExtra("isCaseAcFrg",true);
                            intent5.putExtra("gid",gid);
                            intent5.putExtra("gname",gname);
                            intent5.putExtra("activityid",activityid);
                            intent5.putExtra("datatype",datatype);
                            startActivity(intent5);
                            break;
                    }
                }else if(limitBean.getRequestStatus() == 3){
                    new RnoticeDialog(context, limitBean.getRequestMsg()).show();
                }else{
                    Toast.makeText(context, limitBean.getRequestMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // Posted by checkPermission when Conn returns null.
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 98://去认证
                // With a bound phone the user goes straight to attestation, with request code 1.
                // Otherwise the router opens the phone-modify flow with toAttes set and the cached
                // user.
                if(isBindPhone){
                    Intent intent3 = new Intent(context, AttestationActivity.class);
                    intent3.putExtra("reset",true);
                    startActivityForResult(intent3,1);
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("user",user);
                    bundle.putBoolean("isModify",false);
                    bundle.putBoolean("toAttes",true);
                    FeatureRouter.getInstance().startFeatureComponent(IrouacCaseMain.this, "/me/phone/modify",bundle);
                }
                break;
        }
    }
    private class MyJavascriptInterface {
        private Context context;
        /**
         * Maps a position sent by the page to the image index reported for it through getPosition;
         * openImage reads this map.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<>();
        int position;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String imgurl, int currentPosition) {
            Intent intent = new Intent();
            intent.putExtra("urls", imgurl);
            if (hashMap.get(currentPosition) == null) {
                position = 0;
            } else {
                position =hashMap.get(currentPosition);
            }
            intent.putExtra("position", position);

            intent.setClass(context, WebviewPicViewActivity.class);
            // Starts the viewer through the context given to the constructor, which is the
            // activity's context.
            context.startActivity(intent);
        }
        @JavascriptInterface
        public void getPosition(int currentPosition, int jsposition) {
            // A later call with the same jsposition replaces the earlier entry. The position field
            // is overwritten again by the next openImage call.
            position = currentPosition;
            hashMap.put(jsposition, currentPosition);
        }
        //暴露给h5调用，获取视频路径
        @JavascriptInterface
        public void getVideoUrl(String url) {
            // The Intent is used only to build a Bundle with a "url" extra for the router path
            // "/web/x5/main".
            Intent intent = new Intent();
            intent.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(IrouacCaseMain.this, "/web/x5/main", intent.getExtras());
        }
    }
    private void _initViews_gen() {
        // Looks up every view by id and attaches onClick to the clickable ones. Each null check
        // skips the listener when the layout has no view with that id.
        llOpt = findViewById(R.id.ll_opt);tvMycase = findViewById(R.id.tv_mycase);caseWeb = findViewById(R.id.case_web);caseacBanner = findViewById(R.id.caseac_banner);
        shareImg = findViewById(R.id.share_img);if (shareImg != null) shareImg.setOnClickListener(this::onClick);
        tvUploadcase = findViewById(R.id.tv_uploadcase);webviewScrollview = findViewById(R.id.webview_scrollview);commonListview = findViewById(R.id.common_Listview);
        caseactivityBack = findViewById(R.id.caseactivity_back);if (caseactivityBack != null) caseactivityBack.setOnClickListener(this::onClick);
        caseacHomepagePbar = findViewById(R.id.caseac_homepage_pbar);llUpload = findViewById(R.id.ll_upload);if (llUpload != null) llUpload.setOnClickListener(this::onClick);
        llMycase = findViewById(R.id.ll_mycase);if (llMycase != null) llMycase.setOnClickListener(this::onClick);frame = findViewById(R.id.frame);
    }
    public static boolean isFastClick() {
        // Returns true when at least 1000 ms have passed since the previous call. Every call,
        // rejected or not, moves lastClickTime. Example: taps at t=0, 600 and 1700 ms give true,
        // false (600 < 1000), then true (1700 − 600 = 1100).
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }
    /**
     * 异步中请求参数
     *
     */
    private void checkPermission() {
        new Thread(() -> {
            // Reads activityid and datatype as they are when the thread runs. limitBean is set
            // before the message is posted, so the handler sees the new result.
            limitBean = Conn.checkYLPermission(userId,token,""+activityid,datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }else{
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
}
