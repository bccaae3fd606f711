/*
 * Shows one hospital's home page: a header with details, photos, supporters, praise and phone
 * numbers, a department list, and a paged comment list that the user can refresh, extend, reply
 * to, copy and delete. onCreate reads the hospital from the launching intent, builds the adapters
 * and the broadcast receiver, and binds the views. It then fetches full details, comments and
 * departments on worker threads, and applies their results on the UI thread only while the
 * activity is alive. Praise, delete and the comment dialog's broadcast report back as message
 * codes that processHandlerMessage turns into view updates, pop-ups or a reload of comment page 1,
 * with hospital, commentList_all, cpage, deleteStatus and isGoodflag shared across these paths.
 * When the praise count has changed, leaving by the back key or the back button returns whether it
 * went up or down.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hyphenate.util.DensityUtil;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalDepTAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医院主页：展示医院详情、科室与评论
 */
public class RankHospitalDetial1Activity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Worker threads in this class post message codes through this handler instead of touching
     * views directly; processHandlerMessage switches on those codes.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * Starts as the parcelable passed in the intent and is replaced by the result of
     * getHospitalDetial. It can be null if the intent lacked it or the fetch returned null, so
     * click handlers check it first.
     */
    private PracHospital hospital;
    private ImageView good_iv, comment_iv, hotsource_iv;
    private TextView interest_depdoc_tv, interest_hospital_tv;
    private YListView yListView;
    private TextView hosiptal_tv, grade_tv, hotsource_tv, good_tv, hosurl_tv, noComment_tv;
    private String shareUrl = "https://app.example/share/hosshare";
    private TextView support_tv;
    private LinearLayout supportLayout, picsLayout, supportImgLL, depsLayout, picBuildLayout;
    private ExpandFullListView listview;
    private MyTextView summary_mytextview;
    private TextView summary_tv;
    private ImageView summary_iv;
    /**
     * summaryOpenFlag tracks whether the full summary is shown. isInit becomes true after the
     * first toggle and stops the line-count listener in setSummaryData from resetting visibility.
     */
    private boolean summaryOpenFlag, isInit;
    private ImageView call_iv;
    private TextView call_number_tv, call_number0_tv, call_cancle_tv, location;
    private RelativeLayout call_Layout;
    private CommonShareLayout shareLayout;
    private LinearLayout good_ll, interest_layout;
    private HospitalCommentAdapter commentAdapter;
    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;
    private HosRankTipPopupWindow tipPopupWindow;
    /**
     * Result beans of the latest comment post (from the broadcast) and of the latest praise call;
     * processHandlerMessage reads them for the tip pop-up and the share data.
     */
    private PraiseCommentEtBean commentResultBean, goodResultBean;
    /**
     * sharemsg comes from the fetched hospital details and fills the share bar; the other two fill
     * the code 11 share dialog after a praise or a comment.
     */
    private Sharemsg commentSharemsg, goodSharemsg, sharemsg;
    /**
     * hospitalId is parsed from the intent and stays 0 if parsing fails. actType records whether
     * the last tip pop-up followed a praise (1) or a comment (2) and picks the share content for
     * code 11. hosRank only feeds the default share title.
     */
    private int hospitalId, pingLunNum, actType, hosRank;
    private GDLHospitalBusiness hospitalBusiness;
    private ClipboardManager cm = null;
    private DefineProgressDialog progressDialog;
    /**
     * commentList_page holds the page just fetched, and is null when the fetch failed or returned
     * nothing. commentList_all accumulates every page and is the list the adapter shows, so list
     * positions map into it.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private String hospitalname, editHintStr, plshareUrl;
    /**
     * fatherId is the comment being replied to, 0 for a top-level comment; cpage is the 1-based
     * comment page last requested.
     */
    private int fatherId = 0, cpage = 1;
    /**
     * Sent with every comment fetch, post and delete and given to the comment adapter, so all
     * comment traffic on this page uses the same type value.
     */
    private final int DATA_TYPE = 41;
    private CommonBusinness commonBusinness;
    /**
     * deleteStatus carries the result of the last delete into message code 4. goodResult is the
     * praise call's returned id, and only 0 counts as success. isGoodflag is 1 while the user has
     * praised the hospital. initGoodNum is the praise count when the details were last bound and
     * is compared on exit.
     */
    private int deleteStatus = -1, goodResult = -1, isGoodflag = 0, initGoodNum;
    private GDLBusiness business;
    private List<Department> departments = new ArrayList<>();
    private RankHospitalDepTAdapter depAdapter;
    private String commentContent = "";

    /**
     * The receiver is registered for this action, and the action is passed in the dialog's
     * arguments so the comment dialog can report its result back here.
     */
    private final String BROADCAST_RANKINGLIST1_DETIAL_COMMENT = "broadcast_rankinglist1_detial_comment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. getIntentData sets hospital and hospitalId before initInstance
        // builds the department adapter with hospital. The adapters must exist before initWidget
        // attaches them. The network loads that follow use hospitalId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_hosdetial1_activity);
        getIntentData();
        initInstance();
        initWidget();
        getHospitalDetial();
        initData();
    }

    protected void onDestroy() {
        // Pairs with the registration in initInstance, so the receiver cannot post to this
        // activity after it is destroyed.
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    protected void getIntentData() {
        super.getIntentData();
        hospital = getIntent().getParcelableExtra("hospital");
        if (hospital != null) {
            hospitalname = hospital.getHospitalName();
            try {
                // A non-numeric id leaves hospitalId at 0, and every later request then sends 0.
                hospitalId = Integer.parseInt(hospital.getMediId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The comment adapter is built around commentList_all itself, so changes to that list show
        // after notifyDataSetChanged.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter myIntenFilter = new IntentFilter();
        myIntenFilter.addAction(BROADCAST_RANKINGLIST1_DETIAL_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered with the local broadcast manager only, so only in-process broadcasts with
        // this action reach MyReceiveBroadCast.
        mBroadcastManager.registerReceiver(receiveBroadCast, myIntenFilter);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The loading dialog can be dismissed with back but not by touching outside it.
        progressDialog.setCancelable(true);
        business = GDLBusinessImpl.getInstance(context);
        depAdapter = new RankHospitalDepTAdapter(context, departments, hospital, 1);
    }

    protected void initWidget() {
        super.initWidget();
        ((LinearLayout) findViewById(R.id.toplayout)).setBackgroundColor(0xffffffff);
        ImageView btn = (ImageView) findViewById(R.id.btn1_iv);
        btn.setVisibility(View.VISIBLE);
        btn.setImageResource(R.drawable.gdl_blue_back);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("医院主页");
        title.setTextColor(0xff313131);
        yListView = (YListView) findViewById(R.id.ylistview);
        // Item clicks and long clicks on comment rows lead to reply, copy and delete. Pull
        // gestures reach onRefresh and onLoadMore through setXListViewListener.
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        // Load-more starts enabled; getCommentsData turns it off once a page returns fewer than 5
        // comments.
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        yListView.setAdapter(commentAdapter);

        // 拨打电话提示窗口
        call_Layout = (RelativeLayout) findViewById(R.id.call_rl);
        call_Layout.setOnClickListener(this);
        call_number0_tv = (TextView) findViewById(R.id.call_number_0);
        call_number0_tv.setOnClickListener(this);
        call_number_tv = (TextView) findViewById(R.id.call_number);
        call_number_tv.setOnClickListener(this);
        call_cancle_tv = (TextView) findViewById(R.id.call_cancle);
        call_cancle_tv.setOnClickListener(this);

        // The header holds the hospital details, photos, supporters and department list and sits
        // above the comments, which is why the item handlers offset positions to skip it.
        View header = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial1_header, null);
        yListView.addHeaderView(header);
        hosurl_tv = (TextView) findViewById(R.id.hosurl_tv);
        hosurl_tv.setOnClickListener(this);
        picsLayout = (LinearLayout) findViewById(R.id.pics_layout);
        picBuildLayout = (LinearLayout) findViewById(R.id.pics_layout_add);
        depsLayout = (LinearLayout) findViewById(R.id.deps_layout);
        listview = (ExpandFullListView) findViewById(R.id.listview);
        listview.setAdapter(depAdapter);
        hosiptal_tv = (TextView) findViewById(R.id.hosiptal_tv);
        grade_tv = (TextView) findViewById(R.id.grade_tv);
        hotsource_tv = (TextView) findViewById(R.id.hot_tv);
        hotsource_iv = (ImageView) findViewById(R.id.hot_iv);
        good_ll = (LinearLayout) findViewById(R.id.good_ll);
        good_ll.setOnClickListener(this);
        good_tv = (TextView) findViewById(R.id.good_tv);
        good_iv = (ImageView) findViewById(R.id.good_iv);
        location = (TextView) findViewById(R.id.location_tv);
        location.setOnClickListener(this);
        call_iv = (ImageView) findViewById(R.id.call_iv);
        call_iv.setOnClickListener(this);
        summary_mytextview = (MyTextView) findViewById(R.id.info_mytextview);
        summary_tv = (TextView) findViewById(R.id.info_tv);
        summary_iv = (ImageView) findViewById(R.id.moreinfo_iv);
        summary_iv.setOnClickListener(this);
        supportLayout = (LinearLayout) findViewById(R.id.support_layout);
        support_tv = (TextView) findViewById(R.id.support_tv);
        supportImgLL = (LinearLayout) findViewById(R.id.support_ll);
        interest_layout = (LinearLayout) findViewById(R.id.interested_ll);
        interest_layout.setOnClickListener(this);
        interest_depdoc_tv = (TextView) findViewById(R.id.interested_depdoc_tv);
        interest_hospital_tv = (TextView) findViewById(R.id.interested_hospital_tv);
        comment_iv = (ImageView) findViewById(R.id.comment_iv);
        comment_iv.setOnClickListener(this);
        noComment_tv = (TextView) findViewById(R.id.nocomment_tv);
        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // The share bar's button opens the comment dialog as a top-level comment (fatherId 0) only
        // when the stored isTourist preference equals 1. Any other value shows a toast and starts
        // the tourist login flow.
        shareLayout.setShareBtnClickListener(() -> {
            if (spu.loadIntPrefer("isTourist") == 1) {
                editHintStr = "发表评论";
                commentoastDialogFragment(0);
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(RankHospitalDetial1Activity.this);
            }
        });

        shareLayout.setCallback(new PlatformActionListener() {

            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // After a completed share, the report call runs on a new thread, off the UI
                // thread. Errors and cancels are ignored.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            public void onCancel(Platform arg0, int arg1) {
            }
        });

        // Binds the intent's copy right away so the page is not empty while the full details load.
        // sharemsg is still null at this point, so the share bar is filled only after the fetch.
        if (hospital != null) {
            setWidgetData();
        }

    }

    private void getHospitalDetial() {
        // 获取网络连接状态
        int flag = NetworkDetector.note_Intent(context);
        if (flag == 0) {
            // 如果检查当前网络不可用：
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog covers only the details fetch, not the comment or department
            // loads.
            progressDialog.show();
            new Thread(() -> {
                try {
                    // Overwrites hospital from the worker thread. If the call throws, hospital
                    // keeps its previous value and the UI step below binds it again. A null result
                    // shows a toast instead.
                    hospital = hospitalBusiness.getHospitalDetialFromHttp(userId, token, hospitalId, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The UI step runs only while the activity is neither finishing nor destroyed,
                    // so views are not touched after it closes.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            if (hospital != null) {
                                sharemsg = hospital.getSharemsg();
                                hospitalname = hospital.getHospitalName();
                                plshareUrl = hospital.getPlshareUrl();
                                hosRank = hospital.getHosRank();
                                setWidgetData();
                                // The department adapter receives the fetched hospital, so it
                                // works with the same data as the header.
                                depAdapter.setHospitalName(hospital);
                                depAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private void setWidgetData() {
        // Share fields are set only when sharemsg exists, which is after getHospitalDetial
        // succeeded. The link is shareUrl with hosid and a fixed datatype of 2 appended.
        if (sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            shareLayout.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=2");
            shareLayout.setImagUrl(sharemsg.getShareimg());
        }

        // These fields go through setViewData, so missing values show the placeholder text.
        setViewData(hosiptal_tv, hospital.getHospitalName());
        setViewData(grade_tv, hospital.getDataLevel());
        setViewData(hotsource_tv, hospital.getHotSource() + "分");
        setViewData(location, hospital.getDataAddress());
        // A URL that is null, empty or the literal text null hides the website line. onClick
        // repeats the same test before opening it.
        if (hospital.getHosUrl() != null && !hospital.getHosUrl().equals("") && !hospital.getHosUrl().equals("null")) {
            hosurl_tv.setVisibility(View.VISIBLE);
            setViewData(hosurl_tv, "官网：" + hospital.getHosUrl());
        } else {
            hosurl_tv.setVisibility(View.GONE);
        }

        // A phone field containing an ASCII or full-width semicolon is split into two numbers for
        // the two dial rows. For example, A;B puts A in the first row and makes it visible, and
        // puts B in the second; any further parts are dropped. With fewer than two parts neither
        // row changes. Without a semicolon, the whole field goes to the second row and the first
        // row is hidden.
        if (hospital.getDataPhone() != null && (hospital.getDataPhone().contains(";") || hospital.getDataPhone().contains("；"))) {
            try {
                // The ASCII semicolon is checked first, so a field holding both kinds is split on
                // the ASCII one only.
                if (hospital.getDataPhone().contains(";")) {
                    String[] photarry = hospital.getDataPhone().split(";");
                    if (photarry.length > 1) {
                        setViewData(call_number0_tv, photarry[0]);
                        call_number0_tv.setVisibility(View.VISIBLE);
                        setViewData(call_number_tv, photarry[1]);
                    }
                } else if (hospital.getDataPhone().contains("；")) {
                    String[] photarry = hospital.getDataPhone().split("；");
                    if (photarry.length > 1) {
                        setViewData(call_number0_tv, photarry[0]);
                        call_number0_tv.setVisibility(View.VISIBLE);
                        setViewData(call_number_tv, photarry[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setViewData(call_number_tv, hospital.getDataPhone());
            call_number0_tv.setVisibility(View.GONE);
        }
        setSummaryData();
        setSupporterData();
        // isGoodflag mirrors the server's praise state and decides whether the next tap praises
        // (0) or removes the praise (1).
        if (hospital.getIsPraise() == 1) {
            isGoodflag = 1;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
        } else {
            isGoodflag = 0;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
        }
        good_tv.setText(String.valueOf(hospital.getPraiseNum()));
        // Baseline for onKeyDown and the back button. Every bind resets it, so once the fetched
        // details are bound they become the baseline.
        initGoodNum = hospital.getPraiseNum();
        // The job entry shows only when its URL, name and hospital are all non-empty under
        // ifEmpty.
        if (!ifEmpty(hospital.getJobUrl()) && !ifEmpty(hospital.getJobName()) && !ifEmpty(hospital.getJobHospital())) {
            interest_layout.setVisibility(View.VISIBLE);
            setViewData(interest_depdoc_tv, hospital.getJobName());
            setViewData(interest_hospital_tv, hospital.getJobHospital());
        } else {
            interest_layout.setVisibility(View.GONE);
        }

        setPicData();
    }

    private void setPicData() {
        final List<String> picList = hospital.getImageList();
        // An empty image list hides the whole photo section.
        if (picList.size() > 0) {
            picsLayout.setVisibility(View.VISIBLE);
            // Cleared first because setWidgetData can run twice, once with intent data and once
            // with fetched data, which would otherwise duplicate the photos.
            picBuildLayout.removeAllViews();
            for (int i = 0; i < picList.size(); i++) {
                final int index = i;
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is 160 by 140 dp converted to pixels, with 10 px margins on both
                // sides.
                LinearLayout.LayoutParams picLayoutparam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 160), DensityUtil.dip2px(context, 140));
                picLayoutparam.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(picLayoutparam);
                try {
                    // Glide loads the bitmap into a custom target so that a failed load logs the
                    // URL and falls back to a default image. If starting the load throws,
                    // GlideUtils.display is used instead.
                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Log.e("医院详情页，医院图片加载失败：", " url: " + picList.get(index));
                            imageView.setImageResource(R.drawable.default_zz_list);
                        }
                    };
                    Glide.with(context).asBitmap().load(picList.get(i)).into(target);
                } catch (Exception e) {
                    GlideUtils.display(context, imageView, picList.get(i));
                    e.printStackTrace();
                }

                // Tapping a photo opens the picture viewer at that index, with the whole list.
                final int position = i;
                imageView.setOnClickListener(v -> {
                    Intent forumPicDetailIntent = new Intent(context, ForumPicDetailActivity.class);
                    forumPicDetailIntent.putExtra("position", position);
                    forumPicDetailIntent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picList);
                    startActivity(forumPicDetailIntent);
                });

                // The test comes before addView, so at most 10 thumbnails are added (indices 0 to
                // 9). A list of 15 shows 10 thumbnails plus the count tile.
                if (i >= 10) {
                    break;
                }
                picBuildLayout.addView(imageView);
            }

            // A trailing tile shows the total count, so 15 photos shows 15 with its unit. The tile
            // opens RankHospitalPicsActivity with the full list.
            View view = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial_picmore, null);
            LinearLayout.LayoutParams picLayoutparam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 160), DensityUtil.dip2px(context, 140));
            picLayoutparam.setMargins(10, 0, 0, 0);
            view.setLayoutParams(picLayoutparam);
            TextView tv = (TextView) view.findViewById(R.id.picnum_tv);
            tv.setText(picList.size() + "张");
            picBuildLayout.addView(view);
            view.setOnClickListener(v -> {
                Intent intent = new Intent(context, RankHospitalPicsActivity.class);
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) picList);
                startActivity(intent);
            });
        } else {
            picsLayout.setVisibility(View.GONE);
        }
    }

    private void setSupporterData() {

        // Shown only when supporters exist. The text uses the first supporter's nickname and
        // getHosAccept as the total, which can be larger than the number of avatars.
        if (hospital.getSupporters() != null && hospital.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            String firstSupport = hospital.getSupporters().get(0).getNickName();
            support_tv.setText(firstSupport + "等" + hospital.getHosAccept() + "人支持");
            // Cleared so a second bind does not duplicate avatars.
            supportImgLL.removeAllViews();
            if (hospital.getSupporters().size() > 0) {
                // One 32 dp circular avatar per supporter with a 20 px right gap, falling back to
                // a grey default image.
                for (int i = 0; i < hospital.getSupporters().size(); i++) {
                    CircleImageView imageView = new CircleImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                    layoutParams.setMargins(0, 0, 20, 0);
                    imageView.setLayoutParams(layoutParams);
                    GlideUtils.displayForum(context, imageView, hospital.getSupporters().get(i).getUserImage(), R.drawable.default_contacts_grey);
                    supportImgLL.addView(imageView);
                }
                // A "more" icon is appended after the avatars only when getHosAccept is above 6. A
                // total of 7 adds it; a total of 6 does not.
                if (hospital.getHosAccept() > 6) {
                    CircleImageView imageView = new CircleImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.dashang_more);
                    supportImgLL.addView(imageView);
                }
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
    }

    private void setViewData(TextView view, String str) {
        // Null, empty and the literal text null all show the placeholder instead, so fields the
        // server sent as null never appear as raw text.
        if (str != null && (!str.equals("")) && (!str.equals("null"))) {
            view.setText(str);
        } else {
            view.setText("暂无");
        }
    }

    /**
     * Uses the same emptiness rule as setViewData: null, empty or the literal text null count as
     * empty.
     */
    private boolean ifEmpty(String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    private void setSummaryData() {
        // Both views get the same text. summary_mytextview shows it in full and reports its line
        // count; summary_tv is the collapsed form paired with the expand arrow.
        setViewData(summary_mytextview, hospital.getDataInfo());
        setViewData(summary_tv, hospital.getDataInfo());
        // Until the user toggles once, text longer than 10 lines starts collapsed with the arrow,
        // and 10 lines or fewer shows in full with no arrow. After a toggle, isInit is true and
        // later callbacks leave visibility alone.
        summary_mytextview.setmOnLineCountListener(lines -> {
            if (isInit == false) {
                if (lines > 10) {
                    summary_mytextview.setVisibility(View.GONE);
                    summary_tv.setVisibility(View.VISIBLE);
                    summary_iv.setVisibility(View.VISIBLE);
                } else {
                    summary_mytextview.setVisibility(View.VISIBLE);
                    summary_tv.setVisibility(View.GONE);
                    summary_iv.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取网络连接状态
        int flag = NetworkDetector.note_Intent(context);
        if (flag == 0) {
            // 如果检查当前网络不可用：
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // Comments and departments load on separate threads at the same time. Both need only
            // hospitalId, so they do not wait for the details fetch.
            getCommentsData();
            getDepsData();
        }
    }

    private void getCommentsData() {
        new Thread(() -> {
            // Reset before the request so that a failure or an empty response leaves null, which
            // the UI step reads as no new page.
            commentList_page = null;
            try {
                ArticleComment articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, hospitalId + "", DATA_TYPE, cpage);
                if (articleComment != null && articleComment.getCommentList() != null) {
                    commentList_page = (ArrayList<CommonComment>) articleComment.getCommentList();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // Page 1 is a refresh: the accumulated list is cleared and the refresh
                        // indicator stopped. Later pages only stop the load-more indicator.
                        if (cpage == 1) {
                            commentList_all.clear();
                            yListView.stopRefresh();
                        } else {
                            yListView.stopLoadMore();
                        }

                        if (commentList_page != null) {
                            // A page with fewer than 5 comments is treated as the last one and
                            // disables load-more. A page of 3 disables it; a page of 5 keeps it
                            // on.
                            if (commentList_page.size() < 5) {
                                yListView.setPullLoadEnable(false, true);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }
                            commentList_all.addAll(commentList_page);
                        } else if (cpage > 1) {
                            cpage -= 1;
                        }
                        // An empty total shows the no-comment text. The adapter is still notified
                        // so that rows cleared by a refresh disappear.
                        if (commentList_all.size() <= 0) {
                            noComment_tv.setVisibility(View.VISIBLE);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            noComment_tv.setVisibility(View.GONE);
                            commentAdapter.setcommentList(commentList_all);
                            commentAdapter.notifyDataSetChanged();
                            // The refresh time is updated only when there are comments to show.
                            yListView.setRefreshTime(CalendarUtils.getTime());
                        }

                    });
                }
            }
        }).start();
    }

    private void getDepsData() {
        new Thread(() -> {
            try {
                // On an exception, departments keeps its previous list, which starts empty, so the
                // section stays hidden.
                departments = business.getHospitalDeps2Http(userId, token, hospitalId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // The section is shown only when there is at least one department; a null
                        // or empty result hides it.
                        if (departments != null && departments.size() > 0) {
                            depsLayout.setVisibility(View.VISIBLE);
                            depAdapter.setList(departments);
                            depAdapter.notifyDataSetChanged();
                        } else {
                            depsLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets a result only when the praise count changed. isadd is 1 if the count
        // rose and 0 if it fell; 10 at bind and 11 now gives 1. The key is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hospital != null && initGoodNum != hospital.getPraiseNum()) {
                Intent intent = new Intent();
                intent.putExtra("isadd", (initGoodNum > hospital.getPraiseNum()) ? 0 : 1);
                setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        int id = v.getId();
        // The toolbar back button applies the same result rule as onKeyDown before finishing.
        if (id == R.id.btn1_iv) {
            if (hospital != null && initGoodNum != hospital.getPraiseNum()) {
                Intent intent = new Intent();
                intent.putExtra("isadd", (initGoodNum > hospital.getPraiseNum()) ? 0 : 1);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (id == R.id.support_ll) {
            Intent intent = new Intent(context, RankinglistSupportListActivity.class);
            intent.putExtra("dataType", 2);
            intent.putExtra("hospitalId", hospitalId);
            startActivity(intent);
        } else if (id == R.id.hosurl_tv) {
            // Repeats the emptiness test from setWidgetData, since the view can be clicked before
            // or after the details arrive.
            if (hospital == null || hospital.getHosUrl() == null || hospital.getHosUrl().equals("") || hospital.getHosUrl().equals("null")) {
                return;
            }
            Uri uri = Uri.parse(hospital.getHosUrl());
            Intent intent = new Intent();
            // An ACTION_VIEW intent with the site's URI lets the system choose the app that opens
            // it.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            startActivity(intent);
        } else if (id == R.id.interested_ll) {
            if (hospital != null) {
                Intent tmpIntent = new Intent();
                tmpIntent.putExtra("url", hospital.getJobUrl());
                tmpIntent.putExtra("userAgent", UserAgent());
                tmpIntent.putExtra("img", "https://app.example/uploadfiles/shareimg/icon_share.jpg");
                // Opens the job page through FeatureRouter, passing the URL, a user agent and a
                // share image as a bundle of extras.
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", tmpIntent.getExtras());
            }
        } else if (id == R.id.good_ll) {
            // Only users whose stored isTourist preference is 1 can praise. isGoodflag is passed
            // as the operation: 0 to praise, 1 to remove the praise.
            if (spu.loadIntPrefer("isTourist") == 1) {
                goodAction(isGoodflag);
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(RankHospitalDetial1Activity.this);
            }
        } else if (id == R.id.location_tv) {
            if (hospital != null && hospital.getDataJing() != null && hospital.getDataWei() != null) {
                double wei = 0, jing = 0;
                try {
                    wei = Double.parseDouble(hospital.getDataWei());
                    Log.i("getLoctionWei()纬度：", hospital.getDataWei());
                    Log.i("wei纬度：", wei + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    jing = Double.parseDouble(hospital.getDataJing());
                    Log.i("getLocationJing()经度：", hospital.getDataJing());
                    Log.i("jing：", jing + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else if (id == R.id.moreinfo_iv) {
            // Toggles between the full and collapsed summary and swaps the arrow. Setting isInit
            // keeps the line-count listener from overriding this choice.
            if (!summaryOpenFlag) {
                summary_mytextview.setVisibility(View.VISIBLE);
                summary_tv.setVisibility(View.GONE);
                summary_iv.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
                summaryOpenFlag = true;
            } else {
                summary_mytextview.setVisibility(View.GONE);
                summary_tv.setVisibility(View.VISIBLE);
                summary_iv.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
                summaryOpenFlag = false;
            }
            isInit = true;
        } else if (id == R.id.call_iv) {
            // The call panel is an overlay; tapping its background or the cancel text hides it.
            call_Layout.setVisibility(View.VISIBLE);

        } else if (id == R.id.call_rl || id == R.id.call_cancle) {
            call_Layout.setVisibility(View.GONE);

        } else if (id == R.id.call_number_0) {
            String phoneNumber = call_number0_tv.getText().toString();
            // Dials only when the shown text is not empty, not the literal null and not the
            // placeholder set by setViewData. ACTION_DIAL opens the dialer with the number filled
            // in but does not place the call.
            if (!"".equals(phoneNumber.trim()) && !"null".equals(phoneNumber.trim()) && !"暂无".equals(phoneNumber.trim())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                //启动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                call_Layout.setVisibility(View.GONE);
                Log.i("服务电话号码", "字符串不能为空！");
            }
        } else if (id == R.id.call_number) {
            // Applies the same checks as the first number row.
            String phoneNumber = call_number_tv.getText().toString();
            if (!"".equals(phoneNumber.trim()) && !"null".equals(phoneNumber.trim()) && !"暂无".equals(phoneNumber.trim())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                //启动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                call_Layout.setVisibility(View.GONE);
                Log.i("服务电话号码", "字符串不能为空！");
            }

        }
    }

    /**
     * Opens the comment dialog using the hint in editHintStr, so callers must set editHintStr
     * first. A fatherid of 0 posts a top-level comment; any other value replies to that comment.
     * The dialog reports back through the broadcast action passed in the bundle.
     */
    private void commentoastDialogFragment(int fatherid) {

        HosDetialCommentDialogFragment toastDialogFragment = new HosDetialCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", hospitalId);
        bundle.putInt("datatype", DATA_TYPE);
        bundle.putInt("fatherId", fatherid);
        bundle.putString("broadcastStr", BROADCAST_RANKINGLIST1_DETIAL_COMMENT);

        toastDialogFragment.setArguments(bundle);
        toastDialogFragment.show(getSupportFragmentManager(), "tag");
    }

    /**
     * 点赞功能
     */
    private void goodAction(final int operType) {
        // 获取网络连接状态
        int flag = NetworkDetector.note_Intent(context);
        if (flag == 0) {
            // 如果检查当前网络不可用：
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // The praise call runs on a worker thread and stores its result in
                    // goodResultBean. Code 1 is sent on success and on failure, with null marking
                    // failure, so a single place updates the UI.
                    goodResultBean = hospitalBusiness.praiseCommentsToHttp(userId, token, hospitalId, 39, operType);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    goodResultBean = null;
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -2:
                Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // goodResult is reset to -1 so that a null bean counts as failure; only an id of 0
                // counts as success.
                goodResult = -1;
                if (goodResultBean != null) {
                    goodResult = goodResultBean.getId();
                    goodSharemsg = goodResultBean.getSharemsg();
                }
                if (goodResult == 0) {
                    // The branch follows isGoodflag as it was before the call. 0 means this was a
                    // praise, so the count and hot score each rise by 1. A hot score of 12.5
                    // becomes 13.5, and an unparsable score counts as 0 and becomes 1.0.
                    if (isGoodflag == 0) {
                        good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                        if (hospital != null) {
                            hospital.setPraiseNum(hospital.getPraiseNum() + 1);
                            good_tv.setText(String.valueOf(hospital.getPraiseNum()));
                            float f1 = 0;
                            try {
                                f1 = Float.parseFloat(hospital.getHotSource());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            hospital.setHotSource(String.valueOf(f1 + 1));
                            setViewData(hotsource_tv, hospital.getHotSource() + "分");
                        }
                        isGoodflag = 1;
                        actType = 1;
                        // Only a new praise shows the tip pop-up; actType 1 makes code 11 share
                        // the praise content.
                        tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial1Activity.this, handler, goodResultBean, actType);
                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                        if (hospital != null) {
                            hospital.setPraiseNum(hospital.getPraiseNum() - 1);
                            good_tv.setText(String.valueOf(hospital.getPraiseNum()));
                            float f1 = 0;
                            try {
                                f1 = Float.parseFloat(hospital.getHotSource());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Removing a praise lowers the hot score by 1 only when the parsed
                            // score is above 0; otherwise the score is left as it was.
                            if (f1 > 0) {
                                hospital.setHotSource(String.valueOf(f1 - 1));
                            }
                            setViewData(hotsource_tv, hospital.getHotSource() + "分");
                        }
                        isGoodflag = 0;
                    }
                } else {
                    Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The comments are reloaded from page 1.
                cpage = 1;
                getCommentsData();
                // A comment result bean shows the tip pop-up with actType 2. Without one, only a
                // success toast appears.
                if (commentResultBean != null) {
                    commentSharemsg = commentResultBean.getSharemsg();
                    actType = 2;
                    tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial1Activity.this, handler, commentResultBean, actType);
                    tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 11:
                // Builds the share dialog according to actType. 1 uses the praise share data, and
                // 2 uses the comment share data with posttype=1 added to plshareUrl. Any other
                // value uses a default title with the hospital name and rank, linked to shareUrl.
                // If the matching share data is null, the dialog is shown without those fields.
                TipShareDialog commentShareDialog = new TipShareDialog(context);
                switch (actType) {
                    case 1:
                        if (goodSharemsg != null) {
                            commentShareDialog.setTitle(goodSharemsg.getSharetitle());
                            commentShareDialog.setMessage(goodSharemsg.getSharedesc());
                            commentShareDialog.setImageUrl(goodSharemsg.getShareimg());
                            commentShareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=2");
                        }
                        break;
                    case 2:
                        if (commentSharemsg != null) {
                            commentShareDialog.setTitle(commentSharemsg.getSharetitle());
                            commentShareDialog.setMessage(commentSharemsg.getSharedesc());
                            commentShareDialog.setImageUrl(commentSharemsg.getShareimg());
                            commentShareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=2&posttype=1");
                        }
                        break;
                    default:
                        commentShareDialog.setTitle(hospitalname + "，当前排名" + hosRank);
                        commentShareDialog.setMessage("南方周末2017Top医院排行榜正在火热提名中！");
                        commentShareDialog.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=2");
                        break;
                }
                commentShareDialog.show();
                break;
            case 3:
                // msg.obj must be a Bundle holding the comment and the user's nickname. A reply to
                // one's own comment becomes a top-level comment with fatherId 0.
                Bundle bundle = (Bundle) msg.obj;
                CommonComment comment = (CommonComment) bundle.get("comment");
                String userName = bundle.getString("usernick");
                if (comment != null) {
                    if (userId == comment.getUserId()) {
                        editHintStr = "发表评论";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + userName + ":";
                        fatherId = comment.getCommentid();
                    }
                    commentoastDialogFragment(fatherId);
                }
                break;
            case 4:
                // Code 4 reports a delete. The comment is removed from the list only when
                // deleteStatus is 0 and msg.obj holds it. A local-only delete sends no obj because
                // it has already removed the comment.
                CommonComment comment2 = (CommonComment) msg.obj;
                if (deleteStatus == 0 && comment2 != null) {
                    commentList_all.remove(comment2);
                }
                switch (deleteStatus) {
                    case 0:
                        // pingLunNum goes down by one on success but never below 0.
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    // Statuses 1 and 2 only show a failure toast; values other than 0 to 3 do
                    // nothing.
                    case 1:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    // Status 3 shows a toast and reloads page 1 through
                    // getCommentAfterDelOrPostError.
                    case 3:
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
        }
    }

    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        // Resets to page 1 so getCommentsData clears and rebuilds the whole list.
        cpage = 1;
        getCommentsData();
    }

    public void onRefresh() {
        // 获取网络连接状态
        int flag = NetworkDetector.note_Intent(context);
        // Without a network the refresh indicator is stopped here, since getCommentsData, which
        // normally stops it, is not called.
        if (flag == 0) {
            // 如果检查当前网络不可用：
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            getCommentsData();
        }
    }

    public void onLoadMore() {
        // 获取网络连接状态
        int flag = NetworkDetector.note_Intent(context);
        if (flag == 0) {
            // 如果检查当前网络不可用：
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // Load-more requests the next page; if that page fails, getCommentsData steps cpage
            // back.
            cpage = cpage + 1;
            getCommentsData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not comments. Position p maps to commentList_all index p - 2, so
        // position 2 is the first comment.
        if (commentList_all.size() <= 0 || position < 2) {
            return;
        } else {
            fatherId = commentList_all.get(position - 2).getCommentid();
            CommonComment commentBean = commentList_all.get(position - 2);
            // Tapping one's own comment posts a new top-level comment. Other comments get a reply
            // hint, anonymous authors are shown as anonymous, and fatherId is set to the tapped
            // comment.
            if (userId == commentBean.getUserId()) {
                editHintStr = "发表评论";
                fatherId = 0;
            } else if (commentList_all.get(position - 2).getIsAnonymous() == 1) {
                editHintStr = "回复给匿名用户";
            } else {
                editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
            }
            commentoastDialogFragment(fatherId);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true in every case to consume the long press, so the item click does not also
        // fire.
        if (commentList_all != null && commentList_all.size() > 0) {
            if (position < 2) {
                return true;
            } else {
                final CommonComment comment = commentList_all.get(position - 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Own comments offer copy and delete; other comments offer copy and reply.
                if (userId == comment.getUserId()) {
                    builder.setItems(new String[]{"复制", "删除"}, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                cm.setText(comment.getCommentContent());
                                break;
                            case 1:
                                // A comment with id 0 has no server copy, so it is removed locally
                                // and reported to code 4 as status 0 with no obj.
                                if (comment.getCommentid() == 0) {
                                    commentList_all.remove(comment);
                                    deleteStatus = 0;
                                    handler.sendEmptyMessage(4);
                                } else {
                                    // 获取网络连接状态
                                    int flag = NetworkDetector.note_Intent(context);
                                    if (flag == 0) {
                                        // 如果检查当前网络不可用：
                                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                    } else {
                                        deleteComment2Http(comment, userId, token, hospitalId + "", DATA_TYPE);
                                    }
                                }
                                break;
                        }
                    });
                } else {
                    builder.setItems(new String[]{"复制", "回复"}, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                cm.setText(comment.getCommentContent());
                                break;
                            case 1:
                                fatherId = comment.getCommentid();
                                if (userId == comment.getUserId()) {
                                    editHintStr = "发表评论";
                                    fatherId = 0;
                                } else if (comment.getIsAnonymous() == 1) {
                                    editHintStr = "回复给匿名用户";
                                } else {
                                    editHintStr = "回复给" + comment.getNickName() + ":";
                                }
                                commentoastDialogFragment(fatherId);
                                break;
                        }
                    });
                }
                builder.create().show();

            }
        }
        return true;
    }

    /**
     * Runs the delete on a worker thread and stores the server's status in deleteStatus before
     * sending code 4 with the comment. An exception sets status 1 and sends code 4 without it,
     * which only shows the failure toast. The parameters shadow the fields of the same names.
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message message = new Message();
                message.obj = bean;
                message.what = 4;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                deleteStatus = 1;
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * Receives the comment dialog's result. Status 0 stores the result bean and the text and sends
     * code 2, which reloads the comments and shows the tip. Any other status sends code -2, which
     * shows a failure toast.
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_RANKINGLIST1_DETIAL_COMMENT)) {
                int status = intent.getExtras().getInt("status");
                if (status == 0) {
                    commentResultBean = intent.getExtras().getParcelable("resultbean");
                    commentContent = intent.getExtras().getString("commentContent");
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(-2);
                }
            }
        }
    }
}
