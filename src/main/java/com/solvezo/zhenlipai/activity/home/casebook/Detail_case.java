/*
 * Shows one case in detail: a background thread fetches the case, and on the UI thread setViews
 * fills in the author, expert, counters, diagnostic advice, related videos and comments, then
 * loads the case page into the embedded web view. Comments are paged through cpage. onResume
 * resets it to 1 and reloads, the list footer raises it and reloads, and setViewsV2 appends each
 * page to caseAcPllstsAll. Like and collect toggles run network calls on worker threads and post
 * result codes to the handler. processHandlerMessage then updates the cached counts in
 * caseAcCaseDetailInfo and the icons. Leaving through the back key or back view returns a result
 * intent carrying the position, comment count, praise count and a change flag.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.AdviceAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.RelateVideoAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.InputDialogFragment;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.NewCasesDetailActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseAcCaseDetailCmtsAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.AdviceBean;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseDetailInfo;
import com.solvezo.zhenlipai.common.entites.CaseAcCaseauthor;
import com.solvezo.zhenlipai.common.entites.CaseAcExpertpl;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DetailX5WebView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.ObservableScrollView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * All tap listeners in the layout point at this activity, so onClick routes them by view id.
 */
public class Detail_case extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "caseId" extra, or -1 when it is absent, and sent with every case request and
     * passed to the comment adapter.
     */
    private int caseid;
    private ProgressBar progressBar;
    private DetailX5WebView webView;
    /**
     * Starts as the "caseUrl" extra, but setViews overwrites it with the server's case URL before
     * loadUrl runs, so the page shown comes from the detail response.
     */
    private String url;
    /**
     * bannerurl is only read from preferences when no bannerPic extra was passed.
     */
    private String bannerurl = "", bannerPic = "";
    private TextView back, share, zan, sendCmt, noExpert, noCmts, cmtsCount , share_;
    private TextView tvCaseTitle;

    private TextView tv_view, tv_morevedio;
    private LinearLayout huabang_share_ly, huabang_zan_ly, huabang_sc_ly;
    private LinearLayout ll_opinion;
    private ImageView img_zan, img_sc;
    private ExpandFullListView advicelist , listView;
    private TextView tv_sharenumber, tv_zannumber, tv_scnumber;
    private LinearLayout ll_video;
    private ExpandFullListView mMylistview;
    private View view1;

    private CircleImageView authorPic, expertPic, userPic;
    private TextView authorName, authorPoi, authorInfo, authorHospital, expertName, expertPoi, expertInfo,
            expertHospital, editText;
    private ImageView banner;
    private RelativeLayout edtContainer;
    private LinearLayout expertLy;
    private User user;
    /**
     * isZan and isCollect mirror the server state set in setViews and are flipped by handler
     * messages, and onClick reads them to choose add or remove. isFromAsl decides whether the
     * edit/view link is shown.
     */
    private boolean isCollect = false, isZan = false, isFromAsl = false;
    private CaseAcCaseDetailCmtsAdapter adapter;
    private RelateVideoAdapter csXsqyAdapter;
    private final List<AdviceBean> adviceList = new ArrayList<>();
    private AdviceAdapter adviceAdapter;
    private CaseAcCaseauthor caseAcCaseauthor;
    private CaseAcExpertpl caseAcExpertpl;
    /**
     * Index into caseAcPllstsAll of the comment being replied to, taken from arg1 of handler
     * message 0.
     */
    private int poiClick = 0;
    private boolean replyFlag = false;
    private CaseAcCaseDetailInfo caseAcCaseDetailInfo;
    /**
     * Result codes of the network calls, where 0 is treated as success; -1 is the value before any
     * call.
     */
    private int isZaned = -1, isShareOk = -1, isCmtOk = -1;
    private CaseActivtyBusiness business;
    private UserBusiness userBusiness;
    private String caseTitle = "", picInfo = "";
    /**
     * Holds only the latest page of comments; setViews replaces the reference with the list from
     * each detail response.
     */
    private ArrayList<CaseAcPllst> caseAcPllsts = new ArrayList<>();
    /**
     * Accumulates comments across pages and becomes the adapter's list in setViewsV2. It is
     * cleared whenever page 1 is loaded or a comment is posted, so reloads do not duplicate rows.
     */
    private final ArrayList<CaseAcPllst> caseAcPllstsAll = new ArrayList<>();
    private ArrayList<CaseAcPllst> caseAcPllstsV2 = new ArrayList<>();
    private ObservableScrollView scrollView;
    private ImageView imageButton;
    /**
     * 1-based comment page number, sent with the detail request. Every value other than 1 is
     * treated as a load of more comments only.
     */
    private int cpage = 1;
    /**
     * Worker threads post result codes here, and the codes match the cases in
     * processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * gid -33 selects the fixed share title in caseShare. acid is passed to the collection call
     * and to the edit, upload and more-videos screens.
     */
    private int gid = -1, acid = -1;
    /**
     * Toggled on each successful add or remove of a collection, so two successful toggles leave it
     * false again. It is returned to the caller in finish_.
     */
    private boolean isChange = false;

    private DutyInterface dutyInterface;
    private MeMyCollectionDao meMyCollectionDao;
    /**
     * Parsed from the collection response and set to -1 when the call or the JSON parsing fails.
     * Message 1 reads it.
     */
    private int status;
    /**
     * Set from the "fromMybl" extra; when true, setViews always hides the share button.
     */
    private boolean isFromMyBL = false;
    private final List<XsqyBean> xslist = new ArrayList<>();
    /**
     * Share picture that caseShare uses when the picInfo extra is null or empty.
     */
    private final String defaultImage = "https://media.example/default-share.jpg";
    /**
     * Result of removing the collection, where 0 is success, read by message 2.
     */
    private int s;
    /**
     * The caller's "postion" extra, passed back unchanged in the result intent.
     */
    private int postionn;
    private MyPatientBusiness patientBusiness;
    private InputDialogFragment inputDialogFragment;
    /**
     * The caller's "listpsotion" extra, also returned unchanged.
     */
    private int listpsotion;
    private LinearLayout ll_cs, ll_zj, ll_hjh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_caseac_case_detail);
        // Intent data must be read first: initInstance builds the comment adapter with caseid, and
        // initWidget reads caseTitle and bannerPic and attaches the adapters that initInstance
        // creates.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the page is reset on every resume, returning from the edit, upload or video
        // screens reloads page 1. That also refreshes the author, expert, counters and web page.
        cpage = 1;
        initData();
    }

    /**
     * Fetches one page of up to 5 comments for the current cpage through the V2 call and appends
     * it on the UI thread. It never clears the accumulated list, so the caller decides paging
     * through cpage.
     */
    private void loadCmts() {
        new Thread(() -> {
            try {
                // If the call throws, caseAcPllstsV2 keeps its earlier list, and the finally block
                // still appends that list.
                caseAcPllstsV2 = business.getAllCmts2httpV2(caseid, userId, token, 5, cpage, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on the worker thread, so views are only touched through
                // runOnUiThread and only while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        caseAcPllstsAll.addAll(caseAcPllstsV2);
                        adapter.setMlist(caseAcPllstsAll);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        }).start();
    }

    /**
     * Merges the current page into the accumulated list and switches between the empty placeholder
     * and the list. For example, page 1 with 0 comments shows the placeholder and hides the list
     * and count. Page 3 with 0 comments shows the "no more" toast and keeps the list visible with
     * the comments already loaded.
     */
    private void setViewsV2() {
        //没有更多
        if (caseAcPllsts.size() == 0 && cpage != 1) {
            Toast.makeText(context, "没有更多了，你也来评一个吧", Toast.LENGTH_SHORT).show();
        }
        if (caseAcPllsts.size() == 0 && cpage == 1) {
            noCmts.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            cmtsCount.setVisibility(View.GONE);
        } else {
            noCmts.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            cmtsCount.setVisibility(View.VISIBLE);
        }
        // Page 1 starts a fresh list. Later pages add to the end.
        if (cpage == 1) caseAcPllstsAll.clear();
        caseAcPllstsAll.addAll(caseAcPllsts);
        adapter.setMlist(caseAcPllstsAll);
        adapter.notifyDataSetChanged();
        // The count comes from the server's plcount, not from the list size, and is only written
        // on page 1.
        if (cpage == 1 && caseAcPllsts.size() > 0)
            cmtsCount.setText("(" + caseAcCaseDetailInfo.getPlcount() + ")");
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Any of these string extras may be null when the caller does not set them. The int extras
        // default to -1 and the booleans to false.
        url = getIntent().getStringExtra("caseUrl");
        caseid = getIntent().getIntExtra("caseId", -1);
        caseTitle = getIntent().getStringExtra("caseTitle");
        picInfo = getIntent().getStringExtra("picInfo");
        bannerPic = getIntent().getStringExtra("bannerPic");
        gid = getIntent().getIntExtra("gid", -1);
        acid = getIntent().getIntExtra("acid", -1);
        postionn = getIntent().getIntExtra("postion", -1);
        isFromMyBL = getIntent().getBooleanExtra("fromMybl", false);
        isFromAsl = getIntent().getBooleanExtra("isFromAsl", false);
        listpsotion = getIntent().getIntExtra("listpsotion", -1);
        Log.i("==", "jh" + caseid + url + "ss");
    }

    @Override
    protected void initData() {
        super.initData();
        // With no network connection it shows a toast and returns without touching the views. Note
        // that the footer has already raised cpage by then.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            CaseAcCaseDetailInfo info = null;
            try {
                // A single call returns both the case detail and the comments for cpage, which is
                // why paging goes through initData.
                info = business.getCaseDetail2http(userId, token, caseid, cpage);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A final copy is needed so the UI-thread lambda can capture the result.
                final CaseAcCaseDetailInfo loaded = info;
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // A null result, from an exception or a null return, leaves the views as
                        // they were.
                        if (loaded != null) {
                            caseAcCaseDetailInfo = loaded;
                            setViews();
                        } else {
                            Log.i("==", "jhsdhjshdjdhhd");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Applies a loaded caseAcCaseDetailInfo to the screen. Comments and the like and collect state
     * are refreshed on every page. Author, expert, counters, advice, videos and the web page are
     * only refreshed on page 1.
     */
    private void setViews() {
        if (isFromAsl) {
            tv_view.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.GONE);
        }
        // Sets the label from status and case type. Status 0 with type "5" gives view, and status
        // 0 with any other type gives edit. Status 1 gives view, status 2 or 11 gives edit, and
        // any other status gives an empty label.
        if (caseAcCaseDetailInfo.getStatus() == 0){
            if (caseAcCaseDetailInfo.getCaseType().equals("5")) {
                tv_view.setText("查看");
            }else{
                tv_view.setText("编辑");
            }

        }else if (caseAcCaseDetailInfo.getStatus() == 1){
            tv_view.setText("查看");

        }else if (caseAcCaseDetailInfo.getStatus() == 2 || caseAcCaseDetailInfo.getStatus() == 11){
            tv_view.setText("编辑");
        }else{
            tv_view.setText("");
        }
        if (isFromMyBL) {
            share_.setVisibility(View.GONE);
        } else {
            // Share is shown only when the share title, description, image and URL are all
            // non-empty.
            if (caseAcCaseDetailInfo.getSharetitle().equals("") || caseAcCaseDetailInfo.getSharedesc().equals("")
                    || caseAcCaseDetailInfo.getShareimage().equals("") || caseAcCaseDetailInfo.getShareurl().equals("")) {
                share_.setVisibility(View.GONE);
            } else {
                share_.setVisibility(View.VISIBLE);
            }
        }
        caseAcCaseauthor = caseAcCaseDetailInfo.getCaseauthor();
        caseAcExpertpl = caseAcCaseDetailInfo.getExpertpl();
        // Clears the previous page, then takes the response's list by reference, and setViewsV2
        // reads that list.
        caseAcPllsts.clear();
        caseAcPllsts = caseAcCaseDetailInfo.getPllst();
        Log.i("==", caseAcPllsts.size() + "why");
        setViewsV2();
        // Later pages carry only more comments, so the author block is written just once per
        // first-page load.
        if (cpage == 1) {
            authorName.setText(caseAcCaseauthor.getDocName());
            authorPoi.setText(caseAcCaseauthor.getDocTitle());
            GlideUtils.display(context, authorPic, caseAcCaseauthor.getDocImg());
            authorHospital.setText(caseAcCaseauthor.getDocHospital());
            authorInfo.setText(caseAcCaseauthor.getDocMsg());
        }

        if (cpage == 1) {
            // An empty expert name shows the no-expert placeholder instead of the expert block.
            // The expert texts are still set either way.
            if ("".equals(caseAcExpertpl.getDocName()) || caseAcExpertpl.getDocName() == null) {
                noExpert.setVisibility(View.VISIBLE);
                expertLy.setVisibility(View.GONE);
            } else {
                noExpert.setVisibility(View.GONE);
                expertLy.setVisibility(View.VISIBLE);
            }
            expertName.setText(caseAcExpertpl.getDocName());
            expertPoi.setText(caseAcExpertpl.getDocTitle());
            GlideUtils.display(context, expertPic, caseAcExpertpl.getDocImg());
            expertInfo.setText(caseAcExpertpl.getPostingContent());
            expertHospital.setText(caseAcExpertpl.getDocHospital());
            //点赞收藏等
            tv_sharenumber.setText(caseAcCaseDetailInfo.getSharenum() + "");
            tv_zannumber.setText(caseAcCaseDetailInfo.getPraisecount() + "");
            tv_scnumber.setText(caseAcCaseDetailInfo.getCollectcount() + "");

            //加载诊断意见，要过滤空数据
            adviceList.clear();
            // Advice items with empty content are dropped. For example, three items with one empty
            // give two rows. If every item is empty, the whole opinion section is hidden.
            for (int i = 0; i < caseAcCaseDetailInfo.getAdviceBeanList().size(); i++) {
                if (!caseAcCaseDetailInfo.getAdviceBeanList().get(i).getContent().equals(""))
                    adviceList.add(caseAcCaseDetailInfo.getAdviceBeanList().get(i));
            }
            if (adviceList.size() > 0) {
                ll_opinion.setVisibility(View.VISIBLE);
                adviceAdapter.setList(adviceList);
            } else {
                ll_opinion.setVisibility(View.GONE);
            }

            //主题相关视频
            if (caseAcCaseDetailInfo.getVideolist().size() > 0) {
                ll_video.setVisibility(View.VISIBLE);
                // Cleared before refilling so repeated first-page loads do not stack videos.
                xslist.clear();
                // At most three videos are listed. With five videos, the first three are shown and
                // the "more" link opens the full list through RelatedConferenceVideoActivity.
                if (caseAcCaseDetailInfo.getVideolist().size() > 3) {
                    tv_morevedio.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 3; i++) {
                        xslist.add(caseAcCaseDetailInfo.getVideolist().get(i));
                    }
                    csXsqyAdapter.setList(xslist);
                } else {
                    tv_morevedio.setVisibility(View.GONE);
                    xslist.addAll(caseAcCaseDetailInfo.getVideolist());
                    csXsqyAdapter.setList(xslist);
                }
            }else{
                ll_video.setVisibility(View.GONE);
            }

            // Loading the page only here means the web view reloads on every first-page load,
            // including after each resume.
            url = caseAcCaseDetailInfo.getCaseurl();
            loadUrl();
        }

        // Clears the comment entry after each load, including the reload that follows a posted
        // comment.
        editText.setText("");  //重置评论区域

        //点赞
        switch (caseAcCaseDetailInfo.getIspraise()) {
            //未赞
            case 0:
                img_zan.setImageResource(R.drawable.icon_mbl_zan);
                tv_zannumber.setTextColor(Color.parseColor("#666666"));
                isZan = false;
                break;
            case 1:
                img_zan.setImageResource(R.drawable.icon_mbl_zan_h);
                tv_zannumber.setTextColor(Color.parseColor("#2280ff"));
                isZan = true;
                break;
        }
        //收藏
        switch (caseAcCaseDetailInfo.getIscollect()) {
            //未收藏
            case 0:
                img_sc.setImageResource(R.drawable.icon_mbl_col);
                tv_scnumber.setTextColor(Color.parseColor("#666666"));
                isCollect = false;
                break;
            case 1:
                img_sc.setImageResource(R.drawable.icon_mbl_col_h);
                tv_scnumber.setTextColor(Color.parseColor("#2280ff"));
                isCollect = true;
                break;
        }
        try {
            // Stores the case's patient record locally for the user. A failure is only logged, so
            // the page is still shown.
            patientBusiness.insertMypatientToDb(caseAcCaseDetailInfo.getMyPatient(), userId);
        }catch( Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        meMyCollectionDao = MeMyCollectionDaoImpl.getInstance(context);
        business = CaseActivityBusinessImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);
        patientBusiness = MypatientBusinessImpl.getInstance(context);
        // The comment adapter starts on the still-empty caseAcPllsts and receives the handler.
        // setViewsV2 later swaps in caseAcPllstsAll through setMlist. Nothing in this class itself
        // sends messages 0 or 404.
        adapter = new CaseAcCaseDetailCmtsAdapter(context, caseAcPllsts, userId, token, caseid, handler);
        csXsqyAdapter = new RelateVideoAdapter(context, xslist);
        adviceAdapter = new AdviceAdapter(context, adviceList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        progressBar = (ProgressBar) this.findViewById(R.id.caseac_casedetail_pbar);
        webView = this.findViewById(R.id.caseac_casedetail_web);

        // Sizes the web view to its content, so it scrolls as part of the outer scroll view rather
        // than on its own.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后按内容高度调整WebView高度
                new Handler().postDelayed(() -> {
                    // Assumes the web view's parent is a LinearLayout; any other parent makes this
                    // cast throw.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // Content height times scale gives the height in pixels. For example, content
                    // height 2000 at scale 1.5 gives 3000.
                    int height = (int) (view.getContentHeight() * view.getScale());
                    linearParams.height = (int) (view.getContentHeight() * view.getScale());
                    Log.i("webview height", height + "");
                    view.setLayoutParams(linearParams);
                }, 1000);
            }

        });

        authorPic = (CircleImageView) this.findViewById(R.id.casedetail_authorpic);
        expertPic = (CircleImageView) this.findViewById(R.id.casedetail_expertpic);
        userPic = (CircleImageView) this.findViewById(R.id.casedetail_userpic);
        // Called only after userPic is found, since it draws into that view.
        setUserAvatar();

        authorName = (TextView) this.findViewById(R.id.casedetail_authorname);
        authorPoi = (TextView) this.findViewById(R.id.casedetail_authorpoi);
        authorInfo = (TextView) this.findViewById(R.id.casedetail_authorinfo);
        authorHospital = (TextView) this.findViewById(R.id.casedetail_authorhospital);
        expertName = (TextView) this.findViewById(R.id.casedetail_expertname);
        expertPoi = (TextView) this.findViewById(R.id.casedetail_expertpoi);
        expertInfo = (TextView) this.findViewById(R.id.casedetail_expertinfo);
        expertHospital = (TextView) this.findViewById(R.id.casedetail_experthospital);
        edtContainer = (RelativeLayout) this.findViewById(R.id.casedetail_edt_ly);
        sendCmt = (TextView) this.findViewById(R.id.casedetail_sentcmt);
        sendCmt.setOnClickListener(this);
        editText = (TextView) this.findViewById(R.id.casedetail_et);
        editText.setOnClickListener(this);

        tvCaseTitle = findViewById(R.id.casedetail_casetitle);
        tvCaseTitle.setText(caseTitle);

        tv_view = findViewById(R.id.tv_view);
        tv_view.setOnClickListener(this);

        huabang_share_ly = findViewById(R.id.huabang_share_ly);
        huabang_share_ly.setOnClickListener(this);
        huabang_zan_ly = findViewById(R.id.huabang_zan_ly);
        huabang_zan_ly.setOnClickListener(this);
        huabang_sc_ly = findViewById(R.id.huabang_sc_ly);
        huabang_sc_ly.setOnClickListener(this);
        img_zan = findViewById(R.id.img_zan);
        img_sc = findViewById(R.id.img_sc);
        tv_sharenumber = findViewById(R.id.tv_sharenumber);
        tv_zannumber = findViewById(R.id.tv_zannumber);
        tv_scnumber = findViewById(R.id.tv_scnumber);

        ll_video = findViewById(R.id.ll_video);
        tv_morevedio = findViewById(R.id.tv_morevedio);
        tv_morevedio.setOnClickListener(this);
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
        mMylistview.setAdapter(csXsqyAdapter);
        // Opens the routed video detail screen with the row's video id and index, using request
        // code 2.
        mMylistview.setOnItemClickListener((adapterView, view, i, l) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoid", xslist.get(i).getMsgID());
                    bundle.putInt("postion", i);
                    FeatureRouter.getInstance().startComponentForResult(this, "/case/book/video/detail", 2,
                            bundle
                    );
        });
        ll_opinion = findViewById(R.id.ll_opinion);
        advicelist = findViewById(R.id.advicelist);
        view1 = findViewById(R.id.view1);
        back = (TextView) findViewById(R.id.casedetail_back);
        back.setOnClickListener(this);
        share_ = (TextView) findViewById(R.id.share_img);
        share_.setOnClickListener(this);

        noExpert = (TextView) this.findViewById(R.id.casedetail_no_expert);
        expertLy = (LinearLayout) this.findViewById(R.id.casedetail_expert_ly);
        noCmts = (TextView) this.findViewById(R.id.casedetail_no_cmts);
        cmtsCount = (TextView) this.findViewById(R.id.casedetail_cmtscount);
        listView = (ExpandFullListView) this.findViewById(R.id.casedetail_cmt_list);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);

        // The footer is the "load more" row of the comment list.
        @SuppressLint("InflateParams") View footView = getLayoutInflater().inflate(
                R.layout.itm_casedetail_cmtfoot, null);
        // 点击列表底部加载下一页
        footView.setOnClickListener(view -> {
                    // Each tap asks for the next page, which setViewsV2 appends below the rows
                    // already shown.
                    cpage++;
                    initData();
                }
        );
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        advicelist.setAdapter(adviceAdapter);  //诊断意见

        banner = (ImageView) findViewById(R.id.casedetail_banner);
        // The banner uses the bannerPic extra if it has one. Otherwise it uses the saved
        // "bannerurl" preference, which the condition also assigns to bannerurl. If neither has a
        // value, nothing is drawn.
        if (bannerPic == null || bannerPic.equals("")) {
            if ("".equals(bannerurl = spu.loadStrPrefer("bannerurl")) || bannerurl == null) {
            } else {
                GlideUtils.display(context, banner, bannerurl);
            }
        } else {
            GlideUtils.display(context, banner, bannerPic);
        }
        scrollView = (ObservableScrollView) this.findViewById(R.id.casedetail_scroller);
        // In either scroll direction the back-to-top button is set to gone.
        scrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if (oldy - y > 0) {
                imageButton.setVisibility(View.GONE);
            } else {
                imageButton.setVisibility(View.GONE);
            }
        });
        imageButton = (ImageView) findViewById(R.id.casedetail_backtop);
        imageButton.setOnClickListener(this);

    }

    /**
     * Draws the current user's avatar. A null user or a lookup exception leaves it empty. The
     * early return still runs the finally block, which draws only for a non-null user.
     */
    private void setUserAvatar() {
        try {
            user = userBusiness.getUserById(userId);
            if (user == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (user != null)
                GlideUtils.display(context, userPic, user.getUserImg());
        }
    }

    /**
     * Posts the comment text on a worker thread. In reply mode the text is prefixed with the reply
     * word and the nickname of the comment at poiClick. A result of 0 reloads page 1; any other
     * result, including -1 from an exception, shows a failure toast.
     */
    private void upCmt2http() {
        // Concatenating with "" turns the text into a String, so an empty field compares equal to
        // "".
        String content = "" + editText.getText();
        if ("".equals(content)) {
            Toast.makeText(context, "请填写你的评论后，点击键盘完成按钮", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            try {
                if (replyFlag) {
                    isCmtOk = business.addCmt2httpV2(caseid, "回复" + caseAcPllstsAll.get(poiClick).getNickName() + ":" + content, userId, token, 0, 5, context);
                } else {
                    isCmtOk = business.addCmt2httpV2(caseid, content, userId, token, 0, 5, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isCmtOk = -1;
            } finally {
                if (isCmtOk == 0) {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            cpage = 1;
                            // The accumulated list is cleared here as well, before initData, so
                            // the reloaded first page does not follow the old rows.
                            caseAcPllstsAll.clear();
                            replyFlag = false;
                            editText.setHint("我来评价一个~");
                            initData();
                        });
                    }
                } else {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> Toast.makeText(context, "操作失败,请勿多次点击", Toast.LENGTH_SHORT).show());
                    }
                }
            }
        }).start();
    }

    private void loadUrl() {
        WebSettings settings = webView.getSettings();
        if(!url.contains("://")){
            url="http://"+url;
        }

        if(url.contains("meditool")){
            String ua = "zhenlipaiAndroid/" + VersionManage.getVersionName(context);
            settings.setUserAgentString(ua);
        }
        webView.loadUrl(url);
        // Each load registers a new bridge object under "imagelistener", so its map of image
        // positions starts empty.
        webView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");

        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Bridge for page script: getPosition records which image of a group is current, openImage
     * opens the picture viewer at that index, and getVideoUrl opens a routed web screen for a
     * video.
     */
    private class MyJavascriptInterface {

        int position;
        /**
         * Maps an image group id to the last position reported for it through getPosition.
         */
        private final HashMap<Integer, Integer> hashMap = new HashMap<>();
        private final Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img, int id) {
            Intent intent = new Intent();
            intent.putExtra("urls", img);
            // An id never reported opens at 0. For example, after getPosition(2, 7),
            // openImage(urls, 7) opens at 2 and openImage(urls, 8) opens at 0.
            if (hashMap.get(id) == null) {
                position = 0;
            } else {
                position = hashMap.get(id);
            }
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int id) {
            this.position = position;
            hashMap.put(id, position);
        }

        @JavascriptInterface
        public void getVideoUrl(String src) {
            // The Intent only serves to build the extras bundle holding "url" for the router.
            Intent intent = new Intent();
            intent.putExtra("url", src);
            FeatureRouter.getInstance().startFeatureComponent(Detail_case.this, "/web/x5/main", intent.getExtras());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.casedetail_back) {
            finish_();
        } else if (id == R.id.share_img) {
            shareAction();
        } else if (id == R.id.casedetail_backtop) {
            scrollView.scrollTo(0, 0);
        } else if (id == R.id.huabang_share_ly) {//分享
            shareAction();
        } else if (id == R.id.huabang_zan_ly) {//点赞
            // The flags change only when the handler confirms a result, so they pick the request
            // from the last confirmed state.
            if (isZan) {
                deleteZan();
            } else {
                toZan();
            }
        } else if (id == R.id.huabang_sc_ly) {//收藏
            if (isCollect) {
                deleteCollection();
            } else {
                toCollection();
            }
        } else if (id == R.id.tv_morevedio) {//更多视频
            // Opens the full video list for this case and activity, used when there are more than
            // three videos.
            Intent intent = new Intent(this, RelatedConferenceVideoActivity.class);
            intent.putExtra("caseId", caseid);
            intent.putExtra("acid", acid);
            startActivity(intent);
        } else if (id == R.id.casedetail_et) {  //输入评论
            // Tapping the entry starts a top-level comment, so reply state is cleared and level is
            // set to 1 before the dialog opens.
            replyHead = "";
            replyFlag = false;
            level = 1;
            toastDialogFragment();

        } else if (id == R.id.tv_view) {//编辑
            // Relies on caseAcCaseDetailInfo from a successful load. Type "5" opens the text
            // upload screen, read-only when status is 0 or 1 and editable otherwise. Other types
            // open NewCasesDetailActivity with a MyPatient built from the case ids.
            if (caseAcCaseDetailInfo.getCaseType().equals("5")) {
                Intent intent1 = new Intent(context, CaseTextUploadActivity.class);
                intent1.putExtra("activityid", acid);
                // The case id is sent as a string here, while activityid is sent as an int.
                intent1.putExtra("caseid", caseid + "");

                if (caseAcCaseDetailInfo.getStatus() == 0 || caseAcCaseDetailInfo.getStatus() == 1) {
                    intent1.putExtra("isView", true);
                }else{
                    intent1.putExtra("isEdit", true);
                }
                startActivity(intent1);
            } else {
                MyPatient myPatient = new MyPatient();
                myPatient.setAcid(acid);
                myPatient.setImUserId(caseAcCaseDetailInfo.getUserID());
                myPatient.setPatientGuid(caseAcCaseDetailInfo.getPatientID());
                myPatient.setCaseGuid(caseAcCaseDetailInfo.getCaseGuid());
                Intent intent2 = new Intent(context, NewCasesDetailActivity.class);
                intent2.putExtra("mypatient", myPatient);
                intent2.putExtra("fromadd", false);
                startActivity(intent2);
            }
        }
    }


    /**
     * 对当前案例点赞
     */
    private void toZan() {
        // Sends message 5 when the call returns 0 and 6 otherwise. An exception sends no message,
        // so the screen stays as it was.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    isZaned = business.addZan2http(userId, token, caseid, 0);
                    if (isZaned == 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取消对当前案例点赞
     */
    private void deleteZan() {
        new Thread(() -> {
            try {
                // Sends message 3 on a 0 result and 4 otherwise. This path runs without the
                // network check that toZan makes.
                if (CasesConn.operaction_cancel(userId, token, caseid, 0, 3) == 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 添加案例收藏
     */
    private void toCollection() {
        new Thread(() -> {
            //status为0表示成功
            try {
                // The response is JSON whose "status" field is stored. Any exception, including
                // malformed JSON, sets -1 and still sends message 1, so the user sees a failure
                // toast.
                String s = dutyInterface.toCollection(userId, token, caseid, 21, acid);
                Log.i("renxin--->", "收藏结果 s == " + s);
                JSONObject jo = new JSONObject(s);
                status = jo.getInt("status");
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                status = -1;
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void deleteCollection() {
        new Thread(() -> {
            //返回0表示成功
            try {
                List<String> delArr = new ArrayList<>();
                // The remove call takes a list of id strings; here it holds only this case.
                delArr.add(caseid + "");
                s = meMyCollectionDao.deleteMyCollectionToWeb(userId, token, delArr, 21);
                // An exception skips this message, so no toast appears.
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:    //评论回复
                // arg1 is an index into caseAcPllstsAll. The nickname at that index builds both
                // the dialog hint and the reply prefix, and level 2 marks a reply.
                poiClick = msg.arg1;
                editHintStr = "回复给：" + caseAcPllstsAll.get(poiClick).getNickName();
                replyHead = "回复" + caseAcPllstsAll.get(poiClick).getNickName();
                replyFlag = true;
                level = 2;
                toastDialogFragment();
                break;

            case 1://收藏
                if (status == 0) {
                    isCollect = true;
                    int collectcount = caseAcCaseDetailInfo.getCollectcount();
                    // The count is adjusted locally, so a collect count of 4 shows 5 after a
                    // successful add. Removal in case 2 takes it back down.
                    caseAcCaseDetailInfo.setCollectcount(collectcount + 1);
                    img_sc.setImageResource(R.drawable.icon_mbl_col_h);
                    tv_scnumber.setTextColor(Color.parseColor("#2280ff"));
                    tv_scnumber.setText(caseAcCaseDetailInfo.getCollectcount() +"");
                    Toast.makeText(this,"已添加收藏", Toast.LENGTH_SHORT).show();
                    isChange = !isChange;
                } else {
                    Toast.makeText(this,"收藏失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                if (s == 0) {
                    isCollect = false;
                    int collectcount = caseAcCaseDetailInfo.getCollectcount();
                    caseAcCaseDetailInfo.setCollectcount(collectcount - 1);
                    img_sc.setImageResource(R.drawable.icon_mbl_col);
                    tv_scnumber.setTextColor(Color.parseColor("#666666"));
                    tv_scnumber.setText(caseAcCaseDetailInfo.getCollectcount() + "");
                    Toast.makeText(this,"已取消收藏",Toast.LENGTH_SHORT).show();
                    isChange = !isChange;
                } else {
                    Toast.makeText(this,"取消收藏失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                isZan = false;
                // Case 3 is a successful unlike, so the cached praise count drops by one; case 5
                // raises it by one.
                int praisecount = caseAcCaseDetailInfo.getPraisecount();
                caseAcCaseDetailInfo.setPraisecount(praisecount - 1);
                tv_zannumber.setTextColor(Color.parseColor("#666666"));
                tv_zannumber.setText(caseAcCaseDetailInfo.getPraisecount() +"");
                img_zan.setImageResource(R.drawable.icon_mbl_zan);
                Toast.makeText(this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                Toast.makeText(this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                break;

            case 5:
                isZan = true;
                int praisecount1 = caseAcCaseDetailInfo.getPraisecount();
                caseAcCaseDetailInfo.setPraisecount(praisecount1 + 1);
                tv_zannumber.setTextColor(Color.parseColor("#2280ff"));
                tv_zannumber.setText(caseAcCaseDetailInfo.getPraisecount() +"");
                img_zan.setImageResource(R.drawable.icon_mbl_zan_h);
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                break;

            case 6:
                Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
                break;
            case 12: //评论dialog回调
                // arg1 carries the dialog's result code, where 0 means the comment was posted.
                // Reply state is reset and page 1 is reloaded.
                if (msg.arg1 == 0) {
                    Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                    cpage = 1;
                    caseAcPllstsAll.clear();
                    editHintStr = "";
                    replyHead = "";
                    replyFlag = false;
                    initData();
                } else {
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                }

                break;

            case 404:
                // Shows the current page's size minus one. For example, 3 comments show "(2)". A
                // single comment gives 0, which clears the count, shows the placeholder and hides
                // the list.
                if (caseAcPllsts.size() > 0) {
                    int number = caseAcPllsts.size() - 1;
                    if (number > 0) {
                        cmtsCount.setText("(" + number + ")");
                        noCmts.setVisibility(View.GONE);
                    } else {
                        cmtsCount.setText("");
                        noCmts.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    cmtsCount.setText("");
                }
                break;
            default:
                break;
        }
    }

    //dialog 参数
    private int level = 1;
    private String editHintStr = "";
    private String replyHead = "";

    /**
     * Builds a new dialog on each call with the current reply state and credentials. Its callback
     * is turned into message 12 so the result is handled in processHandlerMessage.
     */
    private void toastDialogFragment() {
        inputDialogFragment = new InputDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("userId", userId + "");
        mBundle.putString("token", token);
        mBundle.putInt("caseid", caseid);
        mBundle.putInt("level", level);
        mBundle.putString("editHintStr", editHintStr);
        mBundle.putString("replyHead", replyHead);
        mBundle.putBoolean("replyFlag", replyFlag);
        inputDialogFragment.setArguments(mBundle);
        inputDialogFragment.show(getSupportFragmentManager(), "tag");

        inputDialogFragment.setDialogLisener(msg -> {
            // A new Message each time, since a message cannot be queued twice.
            Message message = new Message();
            message.arg1 = msg;
            message.what = 12;
            handler.sendMessage(message);

        });
    }

    /**
     * 分享案例
     */
    @SuppressWarnings("unused")
    private void caseShare() {
        // gid -33 gives a fixed title. Any other gid gives caseTitle joined directly to the case
        // URL.
        String titleStr = gid == -33 ? "艾实例-优秀病例分享" : caseTitle + caseAcCaseDetailInfo.getCaseurl();

        String sharePic = picInfo;
        // A null or empty picInfo falls back to defaultImage.
        if (picInfo == null || picInfo.equals(""))
            sharePic = defaultImage;
        Bundle mBundle = ShareUtil.createShareArguments(titleStr, caseTitle, caseAcCaseDetailInfo.getCaseurl(), caseAcCaseDetailInfo.getCaseurl(), sharePic,
                "", "", "", "", "", false);
        mBundle.putString("desribe", "");
        ShareUtil.shareTo(this, mBundle,new ShareUtil.ShareCallback(){

            @Override
            public void onComplete(String platform_name, HashMap<String, Object> params) {
                if (NetworkDetector.note_Intent(context) != 0) {
                    new Thread(() -> {
                        try {
                            isShareOk = business.addShare2http(userId, token, caseid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (isShareOk == 0 && !isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> tv_sharenumber.setText((caseAcCaseDetailInfo.getSharenum() +1) +""));
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish_();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns RESULT_OK with the caller's positions and the current counts. replyNum is the number
     * of comments loaded so far, not the server total. zanNum is 0 if no detail was ever loaded.
     * caseStatus is sent only when a detail is loaded and its statusshow is not -1.
     */
    private void finish_() {
        Intent intent = new Intent();
        //评论列表值，点赞值，收藏
        intent.putExtra("postion", postionn);
        /** 相应的值有没有变化，若有则修改  */
        intent.putExtra("replyNum", caseAcPllstsAll.size());
        intent.putExtra("zanNum", caseAcCaseDetailInfo != null ? caseAcCaseDetailInfo.getPraisecount() : 0);
        intent.putExtra("isChange", isChange);
        intent.putExtra("listpsotion", listpsotion);
        if (caseAcCaseDetailInfo != null && caseAcCaseDetailInfo.getStatusshow() != -1){
            intent.putExtra("caseStatus", caseAcCaseDetailInfo.getStatusshow());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Does nothing until a detail has loaded. It shares the server's share description, title, URL
     * and image, and registers a plain ShareCallback that does not report the share to the server.
     */
    private void shareAction() {
        if (caseAcCaseDetailInfo == null) return;
        Bundle mBundle = ShareUtil.createShareArguments(caseAcCaseDetailInfo.getSharedesc(), caseAcCaseDetailInfo.getSharetitle(), caseAcCaseDetailInfo.getShareurl(), caseAcCaseDetailInfo.getShareurl(), caseAcCaseDetailInfo.getShareimage(),
                "", "", "", "", "", false);
        mBundle.putString("desribe", "");
        ShareUtil.shareTo(this, mBundle, new ShareUtil.ShareCallback());
    }

}
