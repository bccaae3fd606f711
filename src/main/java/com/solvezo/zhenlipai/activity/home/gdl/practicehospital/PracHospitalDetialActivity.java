/*
 * Shows one practice hospital's home page: a header with name, grade, hot value, address, phone
 * numbers, summary, supporters, photos and departments, placed above a paged, pull-to-refresh list
 * of comments. onCreate reads the hospital from the intent, builds adapters and views, and then
 * starts background threads that fetch comments, departments and the full hospital detail. Each of
 * these threads returns its result through runOnUiThread, after first checking that the activity
 * is still alive. Praise, comment, reply and delete results come back as Handler messages to
 * processHandlerMessage, which updates the praise count, hot value and comment list in place.
 * Comment posting happens in a dialog fragment whose outcome returns by local broadcast, and
 * comment menu choices arrive as CommentOperateEvent on EventBus.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.CommonShareLayout;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitalPicsActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankinglistSupportListActivity;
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
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实习医院主页
 *
 */
public class PracHospitalDetialActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Parsed from the intent hospital's mediId and left at 0 when that id is not a number. It is
     * the key for every request and appears in the share links.
     */
    private int hospitalId;
    /**
     * Starts as the intent copy and is overwritten by getHospitalDetial's result, which may be
     * null, so the handler cases check it before touching counts.
     */
    private PracHospital hospital;
    private Sharemsg sharemsg;
    private String hospitalname;
    private LocalBroadcastManager mBroadcastManager;

    // 列表数据相关
    private YListView yListView;
    private HospitalCommentAdapter commentAdapter;
    /**
     * Holds only the latest page from the server. It is set to null at the start of each fetch and
     * read later on the UI thread.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Accumulates every loaded page and is the list handed to the comment adapter at construction.
     * A page-1 load clears it first.
     */
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
    /**
     * Id of the comment being replied to; 0 posts a top-level comment.
     */
    private int fatherId = 0;
    /**
     * 1-based page number for comment fetches. onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int cpage = 1;
    /**
     * Data type sent with comment fetch, post and delete requests, and also given to the adapter.
     */
    private final int DATA_TYPE = 36;

    // 列表头部相关
    private MyTextView summary_mytextview;
    private ExpandFullListView listview;
    private TextView hosiptal_tv, grade_tv, hotsource_tv, location, call_number0_tv,
            call_number_tv, call_cancle_tv, summary_tv, support_tv, hosurl_tv, interest_depdoc_tv,
            interest_hospital_tv, noComment_tv;
    private ImageView summary_iv, good_iv, hotsource_iv,
            call_iv;
    private LinearLayout good_ll, supportImgLL, interest_layout, picsLayout, picBuildLayout,
            supportLayout, depsLayout;
    private TextView good_tv;
    private RelativeLayout call_Layout;
    private CommonShareLayout shareLayout;

    /**
     * Set by the comment broadcast on success. Message 2 reads it to choose between the tip popup
     * and a plain toast.
     */
    private PraiseCommentEtBean commentResultBean;// 评价的跳转数据

    // 医院点赞数据
    private int goodResult = -1;// 点赞结果
    private int isGoodflag = 0;// 是否已点赞标识，0：未点；1：点过
    /**
     * Written by goodAction's worker thread just before message 1 is sent, then read by case 1.
     */
    private PraiseCommentEtBean goodResultBean;
    /**
     * Share content from the praise response, used by case 11 when actType is 1.
     */
    private Sharemsg goodSharemsg;

    private int pingLunNum;// 评论数量
    private int hosRank;// 排行

    /**
     * Receives every background result that is not delivered by runOnUiThread. It is also passed
     * to the comment adapter and the tip popups.
     */
    private Handler handler = new WeakHandler(this);

    private HosRankTipPopupWindow tipPopupWindow;

    /**
     * Praise count at the time setWidgetData last ran. It is compared with the live count on back
     * to report a change to the caller.
     */
    private int initGoodNum;

    private DefineProgressDialog progressDialog;
    private GDLHospitalBusiness hospitalBusiness;

    private String shareUrl = "https://app.example/share/hosshare";
    private CommonBusinness commonBusinness;
    private ClipboardManager cm;
    private String editHintStr;

    private MyReceiveBroadCast receiveBroadCast;

    private RankHospitalDepTAdapter depAdapter;
    private List<Department> departments = new ArrayList<>();

    /**
     * True while the full, expanded summary is shown.
     */
    private boolean summaryOpenFlag;

    /**
     * Text of the last posted comment, taken from the comment broadcast.
     */
    private String commentContent = "";
    /**
     * Records which action opened the last tip popup: 1 for praise, 2 for comment. Case 11 picks
     * the share content from it, and any other value falls back to the ranking text.
     */
    private int actType;
    /**
     * Share content from the comment result, used by case 11 when actType is 2.
     */
    private Sharemsg commentSharemsg;
    /**
     * Base for the per-user share links, taken from the fetched detail; it stays null until that
     * detail arrives.
     */
    private String plshareUrl;
    private GDLBusiness business;
    /**
     * Set after the first tap on the summary arrow, so later line-count callbacks no longer
     * override the user's choice.
     */
    private boolean isInit;

    /**
     * The order matters. getIntentData sets hospital before initInstance builds the department
     * adapter with it, and initInstance creates the comment adapter before initWidget attaches it
     * to the list. The fetches start only after the views exist, because their UI-thread callbacks
     * write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_prachospital_hosdetial_activity);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        getHospitalDetial();
    }

    /**
     * Registration is guarded because onStart runs again each time the activity returns to the
     * foreground, and EventBus rejects a second registration of the same subscriber.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes both the EventBus subscriber and the local broadcast receiver registered in
     * initInstance, before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }


    /**
     * Reads the Parcelable hospital passed by the caller. If it is missing, hospitalname and
     * hospitalId keep their defaults, the detail request goes out with id 0, and the header is
     * filled only if that request returns data.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        hospital = getIntent().getParcelableExtra("hospital");
        if (hospital != null) {
            hospitalname = hospital.getHospitalName();
            try {
                // A non-numeric id is logged and leaves hospitalId at 0.
                hospitalId = Integer.parseInt(hospital.getMediId());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Creates the long-lived helpers and registers the comment-result receiver. It must run before
     * initWidget, which attaches commentAdapter and depAdapter to their lists.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();

        // The adapter is given commentList_all itself, which later fetches clear and refill.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId,
                token, DATA_TYPE, commentList_all, commonBusinness);

        cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);

        receiveBroadCast = new MyReceiveBroadCast();

        // The same action string is given to the comment dialog as broadcastStr, so results sent
        // under it reach MyReceiveBroadCast. It is registered here and removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.gdlprachospital.comment");
        mBroadcastManager.registerReceiver(receiveBroadCast, filter);

        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        business = GDLBusinessImpl.getInstance(context);
        // Built with whatever hospital the intent held, possibly null. The fetched detail is
        // passed in later through setHospitalName.
        depAdapter = new RankHospitalDepTAdapter(context, departments, hospital, 2);
    }

    /**
     * Binds the title bar, comment list, inflated header and share bar. The header widgets are
     * looked up after the header has been added to the list.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.toplayout);
        topLayout.setBackgroundColor(Color.WHITE);

        ImageView icon_back = (ImageView) findViewById(R.id.btn1_iv);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setImageResource(R.drawable.icon_standard_back);

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("医院主页");
        title.setTextColor(0xFF313131);

        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        // Load-more starts enabled. getCommentsData turns it off once a page returns fewer than
        // five comments.
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        yListView.setAdapter(commentAdapter);

        call_Layout = (RelativeLayout) findViewById(R.id.call_rl);
        call_Layout.setOnClickListener(this);
        call_number0_tv = (TextView) findViewById(R.id.call_number_0);
        call_number0_tv.setOnClickListener(this);
        call_number_tv = (TextView) findViewById(R.id.call_number);
        call_number_tv.setOnClickListener(this);
        call_cancle_tv = (TextView) findViewById(R.id.call_cancle);
        call_cancle_tv.setOnClickListener(this);

        View headerView = LayoutInflater.from(context).inflate(
                R.layout.gdl_prachospital_hosdetial_header, null);
        // The header occupies the top of the comment list, which is why the item handlers offset
        // comment positions.
        yListView.addHeaderView(headerView);

        hosurl_tv = (TextView) findViewById(R.id.hosurl_tv);
        hosurl_tv.setOnClickListener(this);
        picsLayout = findViewById(R.id.pics_layout);
        picBuildLayout = findViewById(R.id.pics_layout_add);

        depsLayout = (LinearLayout) findViewById(R.id.deps_layout);
        listview = (ExpandFullListView) findViewById(R.id.listview);
        listview.setAdapter(depAdapter);

        hosiptal_tv = (TextView) findViewById(R.id.hosiptal_tv);// 医院名称
        grade_tv = (TextView) findViewById(R.id.grade_tv);// 医院等级
        hotsource_tv = (TextView) findViewById(R.id.hot_tv);// 热度值
        hotsource_iv = (ImageView) findViewById(R.id.hot_iv);// 热度icon

        good_ll = (LinearLayout) findViewById(R.id.good_ll);// 点赞布局
        good_ll.setOnClickListener(this);
        good_tv = (TextView) findViewById(R.id.good_tv);// 点赞数量
        good_iv = (ImageView) findViewById(R.id.good_iv);// 点赞图标

        location = (TextView) findViewById(R.id.location_tv);// 位置
        location.setOnClickListener(this);

        call_iv = (ImageView) findViewById(R.id.call_iv);// 电话图标
        call_iv.setOnClickListener(this);

        summary_mytextview = (MyTextView) findViewById(R.id.info_mytextview);// 信息(多行情况)
        summary_tv = (TextView) findViewById(R.id.info_tv);
        summary_iv = (ImageView) findViewById(R.id.moreinfo_iv);// 更多信息
        summary_iv.setOnClickListener(this);

        supportLayout = (LinearLayout) findViewById(R.id.support_layout);
        support_tv = (TextView) findViewById(R.id.support_tv);
        supportImgLL = (LinearLayout) findViewById(R.id.support_ll);

        interest_layout = (LinearLayout) findViewById(R.id.interested_ll);// 感兴趣
        interest_layout.setVisibility(View.GONE);
        interest_layout.setOnClickListener(this);
        interest_depdoc_tv = (TextView) findViewById(R.id.interested_depdoc_tv);
        interest_hospital_tv = (TextView) findViewById(R.id.interested_hospital_tv);

        noComment_tv = (TextView) findViewById(R.id.nocomment_tv);// 无评论

        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // The share bar's comment button opens a top-level comment dialog (fatherId 0) only when
        // the isTourist preference equals 1. Otherwise it shows a register toast and calls
        // touristLogin.
        shareLayout.setShareBtnClickListener(() -> {
            if (spu.loadIntPrefer("isTourist") == 1) {
                editHintStr = "发表评论";
                commentoastDialogFragment(0);

            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(PracHospitalDetialActivity.this);
            }

        });
        // After a completed share, shareUback is called on a new thread. Errors and cancels are
        // ignored.
        shareLayout.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                new Thread(() -> {
                    CommonConnectionImpl.shareUback(userId, token, context);
                }).start();

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });

        // Fills the header at once from the intent copy, so it is not blank while the full detail
        // loads.
        if (hospital != null) {
            setWidgetData();

        }

    }

    /**
     * Fetches the full hospital detail off the main thread and redraws the header from it. With no
     * network it only shows a toast, and the intent copy stays on screen. On an exception the
     * previous hospital remains and is redrawn; a null result shows 暂无数据 instead.
     */
    private void getHospitalDetial() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            progressDialog.show();
            new Thread(() -> {
                try {
                    hospital = hospitalBusiness.getHospitalDetialFromHttp(userId, token,
                            hospitalId, 0);

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // The finally block runs on both success and failure. The liveness check keeps
                    // it from touching views once the activity is finishing or destroyed, and the
                    // progress dialog is dismissed in both outcomes.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            // Share message, name, share base and rank are cached here for the
                            // share dialog in case 11. depAdapter then receives the new hospital
                            // and redraws.
                            if (hospital != null) {
                                sharemsg = hospital.getSharemsg();
                                hospitalname = hospital.getHospitalName();
                                plshareUrl = hospital.getPlshareUrl();
                                hosRank = hospital.getHosRank();
                                setWidgetData();
                                depAdapter.setHospitalName(hospital);
                                depAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                }

            }).start();
        }
    }

    /**
     * Writes every header field from hospital, which must be non-null. It is called from
     * initWidget and again after the detail fetch, so each step resets its views instead of
     * appending, and it also resets isGoodflag and initGoodNum.
     */
    private void setWidgetData() {
        setViewData(hosiptal_tv, hospital.getHospitalName());
        setViewData(grade_tv, hospital.getDataLevel());// 等级
        setViewData(hotsource_tv, "热度 " + hospital.getHotSource());// 热度

        setViewData(location, hospital.getDataAddress());// 位置

        // A null, empty or literal "null" site value hides the site link.
        if (hospital.getHosUrl() == null || hospital.getHosUrl().equals("")
                || hospital.getHosUrl().equals("null")) {
            hosurl_tv.setVisibility(View.GONE);
        } else {
            hosurl_tv.setVisibility(View.VISIBLE);
            setViewData(hosurl_tv, "官网：" + hospital.getHosUrl());// 官网
        }

        // Two numbers may be joined by an ASCII ';' or a full-width '；', and the ASCII form is
        // checked first. For example, "0571-1;0571-2" puts 0571-1 in the first field and 0571-2 in
        // the second. If splitting yields only one piece, both fields are left untouched.
        if (hospital.getDataPhone() != null && (hospital.getDataPhone().contains(";")
                || hospital.getDataPhone().contains("；"))) {

            try {
                if (hospital.getDataPhone().contains(";")) {
                    String[] s = hospital.getDataPhone().split(";");
                    if (s.length > 1) {
                        setViewData(call_number0_tv, s[0]);
                        setViewData(call_number_tv, s[1]);
                    }

                } else if (hospital.getDataPhone().contains("；")) {
                    String[] s = hospital.getDataPhone().split("；");
                    if (s.length > 1) {
                        setViewData(call_number0_tv, s[0]);
                        setViewData(call_number_tv, s[1]);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A single number, or none, goes to the second field (shown as 暂无 when empty) and the
            // first field is hidden.
            setViewData(call_number_tv, hospital.getDataPhone());
            call_number0_tv.setVisibility(View.GONE);
        }

        setSummaryData();

        setSupporterData();

        // The server's praise state sets isGoodflag, which goodAction later sends as the
        // operation: 0 asks to praise and 1 asks to cancel.
        if (hospital.getIsPraise() == 1) {
            isGoodflag = 1;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
        } else {
            isGoodflag = 0;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);

        }

        good_tv.setText(String.valueOf(hospital.getPraiseNum()));
        // Baseline for the back-key result. It resets each time the header is redrawn, so after
        // the detail fetch it follows the server count rather than the intent copy.
        initGoodNum = hospital.getPraiseNum();

        // 招聘相关
        if (!ifEmpty(hospital.getJobUrl())
                && (!ifEmpty(hospital.getJobName()) || !ifEmpty(hospital.getJobHospital()))) {
            interest_layout.setVisibility(View.GONE);
            setViewData(interest_depdoc_tv, hospital.getJobName());
            setViewData(interest_hospital_tv, hospital.getJobHospital());

        } else {
            interest_layout.setVisibility(View.GONE);
        }

        // The share bar link is the share base plus the hospital id, for example hosid=42 when
        // hospitalId is 42. It stays unset until sharemsg is known, and only the detail fetch sets
        // sharemsg.
        if (sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            shareLayout.setUrl(shareUrl + "?hosid=" + hospitalId);
            shareLayout.setImagUrl(sharemsg.getShareimg());
        }

        setPicData();
    }

    /**
     * Shows up to ten photo thumbnails followed by a tile with the total count, and hides the
     * whole section when the list is empty. getImageList must not return null.
     */
    private void setPicData() {
        List<String> imageList = hospital.getImageList();
        if (imageList.size() > 0) {
            picsLayout.setVisibility(View.VISIBLE);
            picBuildLayout.removeAllViews();
            for (int i = 0; i < imageList.size(); i++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ConverterUtils.dip2px(context, 160f),
                        ConverterUtils.dip2px(context, 140f));
                lp.setMargins(10, 0, 10, 0);
                iv.setLayoutParams(lp);
                GlideUtils.display(context, iv, imageList.get(i), R.drawable.default_zz_list);
                // Copy of i captured by the lambda. Each thumbnail opens the picture viewer at its
                // own index, along with the whole list.
                int finalI = i;
                iv.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.putExtra("position", finalI);
                    intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) imageList);
                    startActivity(intent);
                });
                // The check comes after the view is built but before it is added, so indices 0 to
                // 9 are shown. With 15 images, 10 thumbnails appear and the tile reads 15张.
                if (i >= 10) {
                    break;
                }
                picBuildLayout.addView(iv);
            }

            // The count tile is appended after the thumbnails whenever any image exists, even just
            // one, and it opens the full gallery.
            View moreView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial_picmore, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ConverterUtils.dip2px(context, 160f),
                    ConverterUtils.dip2px(context, 140f));
            lp.setMargins(10, 0, 0, 0);
            moreView.setLayoutParams(lp);
            TextView picNum_tv = (TextView) moreView.findViewById(R.id.picnum_tv);
            picNum_tv.setText(imageList.size() + "张");
            picBuildLayout.addView(moreView);
            moreView.setOnClickListener(v -> {
                Intent intent = new Intent(context, RankHospitalPicsActivity.class);
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) imageList);
                startActivity(intent);
            });


        } else {
            picsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the first supporter's nickname with the total, as in a nickname followed by 等8人支持. It
     * adds one 32dp avatar per supporter returned, plus a "more" icon when the total exceeds six.
     */
    private void setSupporterData() {
        if (hospital.getSupporters() != null && hospital.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            String nickName = hospital.getSupporters().get(0).getNickName();
            support_tv.setText(nickName + "等" + hospital.getHosAccept() + "人支持");
            supportImgLL.removeAllViews();
            for (int i = 0; i < hospital.getSupporters().size(); i++) {
                CircleImageView iv = new CircleImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ConverterUtils.dip2px(context, 32f), ConverterUtils.dip2px(context, 32f));
                lp.setMargins(0, 0, 20, 0);
                iv.setLayoutParams(lp);
                String userImage = hospital.getSupporters().get(i).getUserImage();
                GlideUtils.displayForum(context, iv, userImage, R.drawable.default_contacts_grey);
                supportImgLL.addView(iv);
            }
            // The "more" icon depends on the hosAccept total, not on how many supporter entries
            // came back.
            if (hospital.getHosAccept() > 6) {
                CircleImageView view = new CircleImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ConverterUtils.dip2px(context, 32f), ConverterUtils.dip2px(context, 32f));
                view.setLayoutParams(lp);
                view.setImageResource(R.drawable.dashang_more);
                supportImgLL.addView(view);
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows 暂无 for null, empty or the literal string "null". The phone click handlers check for
     * this placeholder, so it is never dialled.
     */
    private void setViewData(TextView v, String s) {
        if (s == null || s.equals("") || s.equals("null")) {
            v.setText("暂无");
        } else {
            v.setText(s);
        }
    }

    /**
     * Same three empty cases as setViewData, returned as a boolean.
     */
    private boolean ifEmpty(String s) {
        return s == null || "".equals(s) || "null".equals(s);

    }

    /**
     * Both summary views receive the same text, and the line-count callback decides which one is
     * shown.
     */
    private void setSummaryData() {
        setViewData(summary_mytextview, hospital.getDataInfo());
        setViewData(summary_tv, hospital.getDataInfo());
        summary_mytextview.setmOnLineCountListener(count -> {
            // Before the first arrow tap, text longer than ten lines shows the collapsed TextView
            // with the expand arrow. Ten lines or fewer shows the full MyTextView with no arrow.
            if (!isInit) {
                if (count > 10) {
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

    /**
     * Starts the comment-page fetch and the department fetch on separate threads. With no network,
     * neither starts and only a toast is shown.
     */
    @Override
    protected void initData() {
        super.initData();
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
            getDepsData();
        }

    }

    /**
     * Loads page cpage of comments. Page 1 replaces the list and ends a pull-to-refresh, while
     * later pages append and end a load-more. Both cases redraw the adapter and toggle the empty
     * label.
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                // Cleared first, so a failed or empty response leaves it null and nothing is
                // appended.
                commentList_page = null;
                ArticleComment comments = commonBusinness.getArticleCommentDataFromHttp(userId, token,
                        hospitalId + "", DATA_TYPE, cpage);

                if (comments != null && comments.getCommentList() != null) {
                    commentList_page = (ArrayList<CommonComment>) comments.getCommentList();

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {

                        // The clear runs on the UI thread right before appending, so the old list
                        // stays visible until the new page is ready.
                        if (cpage == 1) {
                            commentList_all.clear();
                            yListView.stopRefresh();
                        } else {
                            yListView.stopLoadMore();
                        }

                        if (commentList_page != null) {
                            // A page with fewer than five comments is treated as the last one.
                            // Three results disable load-more; five or more keep it enabled.
                            if (commentList_page.size() < 5) {
                                yListView.setPullLoadEnable(false, true);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }

                            commentList_all.addAll(commentList_page);

                        }

                        // With no comments the empty-state label is shown and the adapter is told
                        // that its list is now empty.
                        if (commentList_all.size() <= 0) {
                            noComment_tv.setVisibility(View.VISIBLE);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            noComment_tv.setVisibility(View.GONE);
                            commentAdapter.setcommentList(commentList_all);
                            commentAdapter.notifyDataSetChanged();
                            yListView.setRefreshTime(CalendarUtils.getTime());
                        }

                    });
                }

            }

        }).start();
    }

    /**
     * Replaces departments with the server list. A null or empty result hides the department
     * section, and so does an exception when no earlier list was loaded.
     */
    private void getDepsData() {
        new Thread(() -> {
            try {
                // Assigns a new list, which depAdapter receives through setList on the UI thread.
                departments = business.getHospitalDeps2Http(userId, token, hospitalId);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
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

    /**
     * On back, reports a praise change to the caller. isadd is 1 when the count rose and 0 when it
     * fell; for example, a baseline of 5 and a current count of 6 gives 1. No result is set when
     * the count is unchanged, and the event is passed on so the default back handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hospital != null) {
                if (initGoodNum != hospital.getPraiseNum()) {
                    Intent intent = new Intent();
                    intent.putExtra("isadd", initGoodNum > hospital.getPraiseNum() ? 0 : 1);
                    setResult(RESULT_OK, intent);

                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Applies the same result rule as the back key, then finishes.
        if (i == R.id.btn1_iv) {// 返回
            if (hospital != null) {
                if (initGoodNum != hospital.getPraiseNum()) {
                    Intent intent = new Intent();
                    intent.putExtra("isadd", initGoodNum > hospital.getPraiseNum() ? 0 : 1);
                    setResult(RESULT_OK, intent);

                }
            }
            finish();
        } else if (i == R.id.support_ll) {// 支持者列表
            Intent intent = new Intent(context, RankinglistSupportListActivity.class);
            intent.putExtra("dataType", 1);
            intent.putExtra("hospitalId", hospitalId);
            startActivity(intent);

        } else if (i == R.id.hosurl_tv) {// 医院官网
            // Opens the site through an ACTION_VIEW intent. Empty values do nothing, matching the
            // visibility rule in setWidgetData.
            if (hospital != null) {
                if (hospital.getHosUrl() == null || hospital.getHosUrl().equals("")
                        || hospital.getHosUrl().equals("null")) {

                } else {
                    Uri uri = Uri.parse(hospital.getHosUrl());
                    Intent it = new Intent();
                    it.setAction("android.intent.action.VIEW");
                    it.setData(uri);
                    startActivity(it);
                }
            }
        } else if (i == R.id.interested_ll) {// 感兴趣的点击布局
            // Opens the job link in the in-app web view through FeatureRouter, passing the URL,
            // the user agent and a share image as extras.
            if (hospital != null) {
                // 招聘页面链接直接跳转
                Intent intent = new Intent();
                intent.putExtra("url", hospital.getJobUrl());
                intent.putExtra("userAgent", UserAgent());
                intent.putExtra("img", "https://app.example/uploadfiles/shareimg/icon_share.jpg");
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent.getExtras());
            }
        } else if (i == R.id.good_ll) {// 点赞点击区域

            // Praise requires the isTourist preference to equal 1. goodAction receives the current
            // isGoodflag, so a single tap toggles the state.
            if (spu.loadIntPrefer("isTourist") == 1) {
                goodAction(isGoodflag);
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(PracHospitalDetialActivity.this);
            }

        } else if (i == R.id.location_tv) {// 位置文字区域的点击

            // Parses the stored latitude and longitude strings and logs them. A non-numeric value
            // is logged as an exception.
            if (hospital != null && hospital.getDataJing() != null && hospital.getDataWei() != null) {
                try {
                    double wei = Double.parseDouble(hospital.getDataWei());
                    Log.i("getLoctionWei()纬度：", hospital.getDataWei());
                    Log.i("wei纬度：", wei + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    double jing = Double.parseDouble(hospital.getDataJing());
                    Log.i("getLocationJing()经度：", hospital.getDataJing());
                    Log.i("jing：", jing + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (i == R.id.moreinfo_iv) {
            // 更多信息
            if (!summaryOpenFlag) {
                // Toggles between the full and collapsed summary and flips the arrow icon to
                // match.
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
            // From now on, the line-count listener leaves visibility alone.
            isInit = true;

        } else if (i == R.id.call_iv) {// 进入其他联系方式
            // call_rl is the overlay listing the numbers; tapping its background or cancel hides
            // it.
            call_Layout.setVisibility(View.VISIBLE);

        } else if (i == R.id.call_rl || i == R.id.call_cancle) {
            call_Layout.setVisibility(View.GONE);

        } else if (i == R.id.call_number_0) {
            // The number is read back from the view, so the 暂无 placeholder is excluded along with
            // empty and "null". A valid number opens the dialer without placing the call, and an
            // invalid one just closes the overlay.
            String phone = call_number0_tv.getText().toString();
            if (!"".equals(phone.trim()) && !"null".equals(phone.trim())
                    && !"暂无".equals(phone.trim())) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);

            } else {
                call_Layout.setVisibility(View.GONE);
                Log.i("服务电话号码", "字符串不能为空！");
            }

        } else if (i == R.id.call_number) {
            String phone = call_number_tv.getText().toString();
            if (!"".equals(phone.trim()) && !"null".equals(phone.trim())
                    && !"暂无".equals(phone.trim())) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + phone));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);

            } else {
                call_Layout.setVisibility(View.GONE);
                Log.i("服务电话号码", "字符串不能为空！");
            }

        }
    }

    /**
     * Opens the comment input with the hospital id, data type, parent id and broadcast action.
     * fatherId 0 means a top-level comment, and any other value a reply to that comment. The
     * outcome returns to MyReceiveBroadCast.
     */
    private void commentoastDialogFragment(int fatherId) {
        HosDetialCommentDialogFragment commentDF = new HosDetialCommentDialogFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putString("editHintStr", editHintStr);
        commentBundle.putInt("userId", userId);
        commentBundle.putString("token", token);
        commentBundle.putInt("commentid", hospitalId);
        commentBundle.putInt("datatype", DATA_TYPE);
        commentBundle.putInt("fatherId", fatherId);
        commentBundle.putString("broadcastStr", "com.solvezo.zhenlipai.gdlprachospital.comment");

        commentDF.setArguments(commentBundle);
        commentDF.show(this.getSupportFragmentManager(), "tag");
    }

    // 点赞上传云端
    private void goodAction(final int opertype) {
        // Sends a praise toggle on a worker thread, where opertype 0 praises and 1 cancels.
        // Success and failure both post message 1; failure clears goodResultBean so that case 1
        // reports it as failed.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            new Thread(() -> {
                try {
                    goodResultBean = hospitalBusiness.praiseCommentsToHttp(userId, token, hospitalId,
                            35, opertype);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    goodResultBean = null;
                    handler.sendEmptyMessage(1);
                }

            }).start();
        }
    }

    /**
     * Runs the UI side of every handler message: -2 and -5 report comment failures, 1 handles
     * praise, 2 a posted comment, 3 a reply request, 4 a delete result and 11 the share dialog.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -2:// 出错信息

                Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                break;

            case -5:// 评论不合法
                Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
                break;

            case 1:// 点赞
                // A missing bean leaves goodResult at -1, and only an id of 0 counts as success.
                goodResult = -1;
                if (goodResultBean != null) {
                    goodResult = goodResultBean.getId();
                    goodSharemsg = goodResultBean.getSharemsg();
                }
                if (goodResult == 0) {
                    if (isGoodflag == 0) {// 之前未点赞，此次点赞成功
                        good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                        if (hospital != null) {
                            // Praise adds one to both the count and the hot value: a count of 7
                            // becomes 8 and a hot value of "12" becomes "13". A non-numeric hot
                            // value is treated as 0 and becomes "1".
                            int addOne = hospital.getPraiseNum();
                            addOne++;
                            hospital.setPraiseNum(addOne);
                            good_tv.setText(String.valueOf(hospital.getPraiseNum()));

                            int hotsourceScore = 0;
                            try {
                                hotsourceScore = Integer.parseInt(hospital.getHotSource());

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            hospital.setHotSource(String.valueOf((hotsourceScore + 1)));
                            setViewData(hotsource_tv, "热度 " + hospital.getHotSource());// 热度

                        }
                        isGoodflag = 1;
                        actType = 1;

                        // A new tip popup is created for each success and anchored to the bottom
                        // of the list. actType 1 tells case 11 to share the praise message.
                        tipPopupWindow = new HosRankTipPopupWindow(PracHospitalDetialActivity.this,
                                handler, goodResultBean, actType);
                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {// 之前已点赞，此次取消赞
                        good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                        if (hospital != null) {
                            int reduceOne = hospital.getPraiseNum();
                            reduceOne--;
                            hospital.setPraiseNum(reduceOne);
                            good_tv.setText(String.valueOf(hospital.getPraiseNum()));

                            int hotsourceScore = 0;
                            try {
                                hotsourceScore = Integer.parseInt(hospital.getHotSource());

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Cancelling lowers the hot value only while it is above zero, so "0"
                            // stays "0"; the praise count is lowered without such a floor.
                            if (hotsourceScore > 0) {
                                hospital.setHotSource(String.valueOf((hotsourceScore - 1)));
                            }
                            setViewData(hotsource_tv, "热度 " + hospital.getHotSource());// 热度

                        }
                        isGoodflag = 0;
                    }

                } else {
                    Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:// 评论
                // A successful comment reloads page 1. The hot value goes up by one, the
                // same way a praise does.
                cpage = 1;
                // Reloads from page 1 so the new comment appears, replacing the pages loaded so
                // far. The hot value also rises by one.
                getCommentsData();

                if (hospital != null) {
                    int hotsourceScore = 0;
                    try {
                        hotsourceScore = Integer.parseInt(hospital.getHotSource());

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    hospital.setHotSource(String.valueOf((hotsourceScore + 1)));
                    setViewData(hotsource_tv, "热度 " + hospital.getHotSource());// 热度
                }

                // When the broadcast supplied a result bean, a tip popup offers sharing with
                // actType 2. Without one, only a success toast appears.
                if (commentResultBean != null) {
                    commentSharemsg = commentResultBean.getSharemsg();
                    actType = 2;
                    tipPopupWindow = new HosRankTipPopupWindow(PracHospitalDetialActivity.this,
                            handler, commentResultBean, actType);
                    tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                }

                break;

            case 3:// 评论中回复某人
                // A reply request carrying the tapped comment and the nickname to address.
                // Replying to one's own comment becomes a top-level comment with fatherId 0.
                Bundle commentBundle = (Bundle) msg.obj;
                CommonComment temp = (CommonComment) commentBundle.get("comment");
                String replayName = commentBundle.getString("usernick");

                if (temp != null) {
                    if (userId == temp.getUserId()) {
                        editHintStr = "发表评论";
                        fatherId = 0;

                    } else {
                        editHintStr = "回复给" + replayName + ":";
                        fatherId = temp.getCommentid();
                    }

                    commentoastDialogFragment(fatherId);
                }
                break;
            case 4://删除评论后的回调
                // msg.obj holds the comment passed to deleteComment2Http, whose thread wrote
                // deleteStatus before sending this message.
                CommonComment pushCom = (CommonComment) msg.obj;
                // Status 0 is a successful delete: the comment leaves the list, the comment count
                // and hot value each drop by one without going below zero, and the list redraws.
                if (deleteStatus == 0) {
                    // 删除
                    if (pushCom != null) {
                        commentList_all.remove(pushCom);

                    }

                }
                switch (deleteStatus) {
                    case 0:
                        if (pingLunNum > 0) {
                            pingLunNum--;

                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();

                        if (hospital != null) {
                            int hotsourceScore = 0;
                            try {
                                hotsourceScore = Integer.parseInt(hospital.getHotSource());

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (hotsourceScore > 0) {
                                hospital.setHotSource(String.valueOf((hotsourceScore - 1)));
                            }
                            setViewData(hotsource_tv, "热度 " + hospital.getHotSource());// 热度

                        }

                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    // Status 3 shows a notice that the comment was already removed and reloads
                    // page 1.
                    case 3:
                        getCommentAfterDelOrPostError();
                        break;

                }

                break;

            case 11:
                TipShareDialog shareDialog = new TipShareDialog(context);
                // actType selects the content. 1 uses the praise share message, and 2 uses the
                // comment share message with posttype=1 added. Any other value uses a ranking
                // title built from the name, 当前排名 and hosRank. Per-user links join plshareUrl with
                // the user and hospital ids, for example userid=7&hosid=42.
                switch (actType) {
                    case 1:
                        if (goodSharemsg != null) {
                            shareDialog.setTitle(goodSharemsg.getSharetitle());
                            shareDialog.setMessage(goodSharemsg.getSharedesc());
                            shareDialog.setImageUrl(goodSharemsg.getShareimg());
                            shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId);

                        }
                        break;
                    case 2:
                        if (commentSharemsg != null) {
                            shareDialog.setTitle(commentSharemsg.getSharetitle());
                            shareDialog.setMessage(commentSharemsg.getSharedesc());
                            shareDialog.setImageUrl(commentSharemsg.getShareimg());
                            shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&posttype=1");
                        }
                        break;
                    default:
                        shareDialog.setTitle(hospitalname + "，当前排名" + hosRank);
                        shareDialog.setMessage("2017最佳实习医院正在火热评选中！");
                        shareDialog.setUrl(shareUrl + "?hosid=" + hospitalId);
                        break;

                }
                shareDialog.show();
                break;
        }

    }

    /**
     * Shows the notice and reloads comments from page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /**
     * Pull-to-refresh reloads page 1 when online. When offline it ends the refresh spinner
     * immediately, since no fetch will end it.
     */
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) != 0) {
            cpage = 1;
            getCommentsData();

        } else {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Advances the page before fetching. When offline it ends the load-more footer and leaves
     * cpage unchanged.
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) != 0) {
            // cpage is not rolled back if the fetch fails, so the next load-more requests the page
            // after it.
            cpage++;
            getCommentsData();

        } else {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Tapping a comment opens a reply to it. Positions below 2 are ignored, and position p maps to
     * comment p-2, so position 2 is the first comment. Tapping one's own comment opens a top-level
     * comment instead, and anonymous authors are addressed as 匿名用户.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int dataposition,
                            long id) {
        if (commentList_all.size() > 0) {
            if (dataposition >= 2) {
                fatherId = commentList_all.get(dataposition - 2).getCommentid();// 父类id
                CommonComment bean = commentList_all.get(dataposition - 2);

                if (userId == bean.getUserId()) {
                    editHintStr = "发表评论";
                    fatherId = 0;

                } else {
                    if (commentList_all.get(dataposition - 2).getIsAnonymous() == 1) {
                        editHintStr = "回复给匿名用户";
                    } else {
                        editHintStr = "回复给"
                                + commentList_all.get(dataposition - 2).getNickName() + ":";
                    }
                }
                commentoastDialogFragment(fatherId);
            }
        }

    }

    /**
     * Maps the list position to a comment by subtracting the header count, then opens the actions
     * popup. Returning true consumes the long press, so no click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int positionpop, long id) {
        // 长按弹出窗
        if (commentList_all == null || commentList_all.isEmpty()) {
            return true;
        }

        int position = positionpop - yListView.getHeaderViewsCount();
        if (position >= 0 && position < commentList_all.size()) {
            CommonComment bean = commentList_all.get(position);
            showPop(position, bean);
        }
        return true;
    }

    /**
     * Configures the comment actions popup with the position, comment id, text and author. Own
     * comments get item set 4 and others get 3, and the type is passed as the string 15. The
     * chosen action returns as a CommentOperateEvent carrying this position.
     */
    private void showPop(int position, CommonComment commentBean) {
        OperatorPopwindown operpop = new OperatorPopwindown(context);
        operpop.setPostion(position);

        // 自己的评论与他人的评论显示不同的操作项
        if (commentBean.getUserId() == userId) {
            operpop.setListitem(4);
        } else {
            operpop.setListitem(3);
        }

        operpop.setType("15");
        operpop.setId(commentBean.getCommentid() + "");
        operpop.setConInfo(commentBean.getCommentContent());
        operpop.setDefendantId(commentBean.getUserId() + "");
        operpop.setDefendantName(commentBean.getUserName());

        operpop.setPopupWindow();
    }

    /**
     * Handles popup choices on the main thread: 1 deletes, 2 replies and 3 copies the text. The
     * event's position indexes commentList_all directly, so the list must not have changed since
     * the popup opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        CommonComment comment;
        if (eventInfo != null) {
            int popwindowType = eventInfo.getType();
            int postion = eventInfo.getPostion();
            comment = commentList_all.get(postion);
            switch (popwindowType) {
                case 1:// 删除
                    // A comment with id 0 is removed locally without a server call, and message 4
                    // is posted with no obj.
                    if (comment.getCommentid() == 0) {
                        commentList_all.remove(comment);
                        handler.sendEmptyMessage(4);
                    } else {
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        } else {
                            deleteComment2Http(comment, userId, token, hospitalId + "", DATA_TYPE);
                        }
                    }
                    break;
                case 3:// 复制
                    CommonComment commentBean = comment;
                    cm.setText(commentBean.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:// 回复
                    fatherId = comment.getCommentid();// 父类id
                    CommonComment item = comment;
                    if (userId == item.getUserId()) {
                        editHintStr = "发表评论";
                        fatherId = 0;

                    } else {
                        if (item.getIsAnonymous() == 1) {
                            editHintStr = "回复给匿名用户";
                        } else {
                            editHintStr = "回复给" + item.getNickName() + ":";
                        }

                    }

                    commentoastDialogFragment(fatherId);
                    break;

            }

        }
    }

    /**
     * Result code of the last server delete: 0 for success, 1 or 2 for failure, and 3 when the
     * comment is already gone; it holds -1 until a delete returns. It is written on the worker
     * thread and read in case 4.
     */
    private int deleteStatus = -1;// 是否删除标识

    /**
     * Runs the delete on a worker thread and posts message 4 with the comment. An exception posts
     * nothing, so the list stays as it is.
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token,
                                    final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token,
                        bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 4;
                handler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Receives the comment dialog's outcome. Status 0 stores the result bean and content and posts
     * message 2, status 500 posts -5 for rejected content, and any other status posts -2.
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.solvezo.zhenlipai.gdlprachospital.comment")) {
                int commentStatus = intent.getExtras().getInt("status");
                if (commentStatus == 0) {
                    commentResultBean = intent.getExtras().getParcelable("resultbean");
                    commentContent = intent.getExtras().getString("commentContent");
                    handler.sendEmptyMessage(2);

                } else {
                    if (commentStatus == 500) {// 不合法
                        handler.sendEmptyMessage(-5);
                    } else {
                        handler.sendEmptyMessage(-2);
                    }

                }

            }
        }

    }
}
