/*
 * Shows one ranked entry's detail page: header fields (name, city, score, address, summary,
 * supporters, star rating, like count) above a paged list of comments. onCreate reads the entry
 * from the intent, builds the services, registers a local broadcast receiver, binds the views,
 * then loads comment page 1 and a fresh copy of the entry on background threads. Results come back
 * either through runOnUiThread or as message codes posted to the handler and dispatched in
 * processHandlerMessage: 1 like, 2 comment posted, 3 reply, 4 delete, 11 share, -2 comment failed.
 * The shared `hospital` object is patched locally after each like, rating, comment or delete so
 * counters update without a refetch. On leaving, the patched object is returned as the activity
 * result only when its integer score differs from the value first shown.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.hyphenate.util.DensityUtil;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.ScorePopWindow2;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class RankHospitalDetial3Activity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private YListView yListView;
    private HospitalCommentAdapter commentAdapter;
    /**
     * Holds one page of results; each fetch resets it to null on the worker thread and assigns it
     * only from a non-null response list.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<>();//每页评论
    /**
     * Accumulates every loaded page; the adapter receives this same instance in initInstance, so
     * it is cleared and refilled in place and must never be reassigned.
     */
    private final ArrayList<CommonComment> commentList_all = new ArrayList<>();//所有评论
    // 请求数据的父id,若为0则为评论帖子
    private int fatherId = 0;
    /**
     * One-based page index: 1 means refresh (the accumulated list is cleared before appending),
     * anything larger appends and is rolled back by one when that page returns nothing.
     */
    private int cpage = 1;
    /**
     * Passed unchanged to the comment fetch, the adapter, the comment dialog arguments and the
     * delete request, so all of them address the same comment category.
     */
    private final int DATA_TYPE = 43;
    /**
     * Written by the delete worker thread and read by message 4: 0 removes the comment, 1 and 2
     * show a failure toast, 3 reloads page 1; -1 means no delete has run yet.
     */
    private int deleteStatus = -1;
    private ClipboardManager cm;

    private TextView good_tv;
    private ImageView good_iv;
    /**
     * Reset to -1 for every like message and replaced by the result bean's id; only 0 counts as
     * success.
     */
    private int goodResult = -1;
    private int isGoodflag = 0;//自己是否点赞过，0为没有，1为点赞
    private PracHospital hospital;
    private RelativeLayout allLayout;
    private TextView hosiptal_tv;
    private TextView city_tv;
    private TextView score_tv;
    private TextView location;
    private MyTextView summary_mytextview;
    private TextView summary_tv;
    private ImageView summary_iv;
    private LinearLayout supportLayout;
    private TextView support_tv;
    private LinearLayout supportImgLL;
    private RatingBar ratingbar;
    private TextView ratingbar_scoremsg_tv;
    private TextView ratingbar_pingfen_tv;
    private TextView ratingbar_score_tv;
    private LinearLayout interest_layout;
    private TextView interest_depdoc_tv;
    private TextView interest_hospital_tv;
    private ImageView comment_iv;
    private TextView noComment_tv;
    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;
    /**
     * The worker threads below post their message codes to this handler, and processHandlerMessage
     * switches on those same codes on the UI thread.
     */
    private final Handler handler = new WeakHandler(this);
    private GDLHospitalBusiness hospitalBusiness;
    private CommonBusinness commonBusinness;

    /**
     * Filled by the rating worker thread; the non-null check after the call decides between the
     * success path and the failure toast.
     */
    private PraiseCommentEtBean scoreResultBean;
    /**
     * Set by the broadcast receiver when a comment post succeeds; message 2 uses it to choose
     * between the tip popup and a plain toast.
     */
    private PraiseCommentEtBean commentResultBean;
    /**
     * Set by the like worker thread (null when the call throws) and read by message 1.
     */
    private PraiseCommentEtBean goodResultBean;

    /**
     * The three share messages are kept apart because message 11 picks one by actType: 1 like, 2
     * comment, 3 rating.
     */
    private Sharemsg sharemsgGood;//点赞后的分享信息
    private Sharemsg sharemsgComment;//评论后的分享信息
    private Sharemsg sharemsgScore;//评分后的分享信息
    private ScorePopWindow2 scorePopWindow;
    private DefineProgressDialog progressDialog;
    private String hospitalname;
    private String jobUrl;
    private String plshareUrl;
    private int hospitalId;
    private CommonShareLayout shareLayout;
    private LinearLayout good_ll;
    private Sharemsg sharemsg;
    /**
     * Only used in the default share title, next to the entry name.
     */
    private int hosRank;
    /**
     * Only decremented after a successful delete, never below 0.
     */
    private int pingLunNum;
    private HosRankTipPopupWindow tipPopupWindow;
    /**
     * 1 like, 2 comment, 3 rating; handed to the tip popup and later selects the share content in
     * message 11, so it must be set before the popup is shown.
     */
    private int actType;
    private int stars;
    /**
     * Same string is handed to the comment dialog as broadcastStr and is the only action the
     * receiver's filter accepts.
     */
    private final String BROADCAST_RANKINGLIST3_DETIAL_COMMENT = "broadcast_rankinglist3_detial_comment";
    private String commentContent = "";
    private String editHintStr;//生成commentoastDialogFragment弹框的标签

    /**
     * Base share link; hosid and datatype query parameters are appended wherever it is used.
     */
    private final String shareUrl = "https://app.example/share/hosshare";
    /**
     * Sent to the detail request and appended as datatype to every share link.
     */
    private final int hosDetialType = 1;//查看医院详情的类型
    private boolean summaryOpenFlag;//简介展开开关
    private boolean isInit;//用于控制简介的显示与隐藏
    /**
     * Parsed from the displayed score each time setWidgetData runs, so after the network refresh
     * the baseline is the server's value, not the intent's.
     */
    private int initScore;//初始分值，用于判断返回的界面是否要刷新主界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_hosdetial3_activity);
        // Must run first: the entry and hospitalId it reads are used by setWidgetData inside
        // initWidget and by both requests started after it.
        getIntentData();
        // Must precede initWidget, which attaches commentAdapter and uses the score popup context
        // built here.
        initInstance();
        initWidget();
        initData();
        getHospitalDetial();
    }

    @Override
    protected void onDestroy() {
        //保证不会出现内存泄漏，在onDestory中解除广播注册
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // When the extra is missing, hospital stays null, setWidgetData is skipped, and hospitalId
        // stays 0 for every request.
        hospital = getIntent().getParcelableExtra("hospital");
        if (hospital != null) {
            hospitalname = hospital.getHospitalName();
            try {
                // A non-numeric id is only logged, leaving hospitalId at 0, which the comment,
                // rating, like and delete requests then send as is.
                hospitalId = Integer.parseInt(hospital.getMediId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter gets the handler so it can post messages back here, and the shared
        // commentList_all so later in-place changes show after notifyDataSetChanged.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        receiveBroadCast = new MyReceiveBroadCast();
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Only this one action is received; anything else the receiver sees is ignored by its own
        // check as well.
        intentFilter.addAction(BROADCAST_RANKINGLIST3_DETIAL_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastManager.registerReceiver(receiveBroadCast, intentFilter);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the loading dialog, but touches outside it cannot.
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        allLayout = findViewById(R.id.allLayout);
        LinearLayout topLayout = findViewById(R.id.toplayout);
        topLayout.setBackgroundColor(0xffffffff);
        ImageView btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        TextView title_tv = findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("学校主页");
        title_tv.setTextColor(0xff313131);

        yListView = findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        // Load-more starts enabled; getCommentsData later turns it off when a page comes back with
        // fewer than five comments.
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        yListView.setAdapter(commentAdapter);
        View footerView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial3_header, null);
        // Because of the header rows, the click handlers treat positions below 2 as non-comment
        // rows and subtract 2 to index commentList_all; e.g. position 2 is the first comment.
        yListView.addHeaderView(footerView);

        hosiptal_tv = findViewById(R.id.hosiptal_tv);
        city_tv = findViewById(R.id.city_tv);
        score_tv = findViewById(R.id.score_tv);

        good_ll = findViewById(R.id.good_ll);
        good_ll.setOnClickListener(this);
        good_tv = findViewById(R.id.good_tv);
        good_iv = findViewById(R.id.good_iv);
        location = findViewById(R.id.location_tv);
        location.setOnClickListener(this);
        summary_mytextview = findViewById(R.id.info_mytextview);
        summary_tv = findViewById(R.id.info_tv);
        summary_iv = findViewById(R.id.moreinfo_iv);
        summary_iv.setOnClickListener(this);
        supportLayout = findViewById(R.id.support_layout);
        support_tv = findViewById(R.id.support_tv);
        supportImgLL = findViewById(R.id.support_ll);
        ratingbar = findViewById(R.id.ratingbar);
        ratingbar_scoremsg_tv = findViewById(R.id.ratingbar_scoremsg_tv);
        ratingbar_pingfen_tv = findViewById(R.id.ratingbar_pingfen_tv);
        ratingbar_pingfen_tv.setOnClickListener(this);
        ratingbar_score_tv = findViewById(R.id.ratingbar_score_tv);
        // The score popup is built eagerly here; the rating click rebuilds it only if it is still
        // null.
        initHeadSelectPopup();

        interest_layout = findViewById(R.id.interested_ll);
        interest_layout.setOnClickListener(this);
        interest_depdoc_tv = findViewById(R.id.interested_depdoc_tv);
        interest_hospital_tv = findViewById(R.id.interested_hospital_tv);

        comment_iv = findViewById(R.id.comment_iv);//去评论图标
        comment_iv.setOnClickListener(this);
        noComment_tv = findViewById(R.id.nocomment_tv);
        shareLayout = findViewById(R.id.sharelayout);

        // 去评论
        shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener() {
            @Override
            public void onCommentClicked() {
                // Only a stored isTourist value of 1 opens the comment dialog; any other value
                // shows the register-first toast and the tourist login flow.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    editHintStr = "发表评论";
                    // Father id 0 makes the dialog post a top-level comment rather than a reply.
                    commentoastDialogFragment(0);
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristLogin(RankHospitalDetial3Activity.this);
                }
            }
        });
        shareLayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A completed share is reported on a new thread so the network call stays off the
                // UI thread; errors and cancellations report nothing.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // Fills the views from the intent copy at once; sharemsg is still null here, so the share
        // layout is only configured after the detail refresh.
        if (hospital != null) {
            setWidgetData();
        }
    }

    /**
     * Replaces the intent copy with the server's detail for hospitalId; a thrown exception keeps
     * the previous object, while a null return clears it and shows the no-data toast.
     */
    private void getHospitalDetial() {
        // A result of 0 from the detector means no network, so neither the dialog nor the request
        // starts.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        new Thread(() -> {
            try {
                hospital = hospitalBusiness.getHospitalDetialFromHttp(userId, token, hospitalId, hosDetialType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The UI update is posted only while the activity is alive, so views and the
                // dialog are not touched after it has finished or been destroyed.
                if (!RankHospitalDetial3Activity.this.isFinishing() && !RankHospitalDetial3Activity.this.isDestroyed()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        if (hospital != null) {
                            // These fields are copied out because the share paths in message 11
                            // and the share layout read them directly rather than through
                            // hospital.
                            sharemsg = hospital.getSharemsg();
                            hospitalname = hospital.getHospitalName();
                            plshareUrl = hospital.getPlshareUrl();
                            hosRank = hospital.getHosRank();
                            setWidgetData();
                        } else {
                            Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Requires hospital to be non-null; both callers check this before calling, and every repeat
     * call redraws all header widgets from the current object.
     */
    private void setWidgetData() {
        if (sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            // With hospitalId 25 this yields the share base followed by ?hosid=25&datatype=1.
            shareLayout.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=" + hosDetialType);
            shareLayout.setImagUrl(sharemsg.getShareimg());
        }
        jobUrl = hospital.getJobUrl();

        // The job row shows only when URL, name and place are all present, using the same null,
        // empty or "null" rule as ifEmpty.
        if (!ifEmpty(jobUrl) && !ifEmpty(hospital.getJobName()) && !ifEmpty(hospital.getJobHospital())) {
            interest_layout.setVisibility(View.VISIBLE);
            setViewData(interest_depdoc_tv, hospital.getJobName());
            setViewData(interest_hospital_tv, hospital.getJobHospital());
        } else {
            interest_layout.setVisibility(View.GONE);
        }

        setViewData(hosiptal_tv, hospital.getHospitalName());
        setViewData(city_tv, hospital.getCityName());
        score_tv.setText(hospital.getDataScore() + "分");
        setViewData(location, hospital.getDataAddress());

        setSummaryData();
        setSupporterData();

        if (hospital.getIsPraise() == 1) {
            isGoodflag = 1;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
        } else {
            isGoodflag = 0;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
        }
        good_tv.setText(hospital.getPraiseNum() + "");
        // A non-numeric score leaves initScore at its previous value (0 before any successful
        // parse).
        try {
            initScore = Integer.parseInt(hospital.getDataScore());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // The star level arrives as text; when it does not parse, the bar keeps whatever
            // rating it already had.
            ratingbar.setRating(Float.parseFloat(hospital.getStarLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        ratingbar_scoremsg_tv.setText("(" + hospital.getEvaluateNum() + "人评分)");
        ratingbar_score_tv.setText(hospital.getStarLevel());
        // An entry the user has already rated disables the rating button; onClick also rejects it
        // by checking isEvaluate.
        if (hospital.getIsEvaluate() == 1) {
            ratingbar_pingfen_tv.setText("已评分");
            ratingbar_pingfen_tv.setClickable(false);
        } else {
            ratingbar_pingfen_tv.setText("评分");
            ratingbar_pingfen_tv.setClickable(true);
        }
    }

    private void setSupporterData() {
        // Shows the first supporter's nickname with the total from getHosAccept, e.g. first name A
        // and total 12 gives "A等12人支持"; the avatar row lists every returned supporter.
        if (hospital.getSupporters() != null && hospital.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            String supportFirstName = hospital.getSupporters().get(0).getNickName();
            support_tv.setText(supportFirstName + "等" + hospital.getHosAccept() + "人支持");
            // Cleared first because this runs once for the intent copy and again after the
            // refresh, and would otherwise duplicate avatars.
            supportImgLL.removeAllViews();
            for (int i = 0; i < hospital.getSupporters().size(); i++) {
                CircleImageView imageView = new CircleImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                // Each avatar is 32dp square with a 20-pixel right margin, since setMargins takes
                // raw pixels.
                params.setMargins(0, 0, 20, 0);
                imageView.setLayoutParams(params);
                String startId = hospital.getSupporters().get(i).getUserImage();

                GlideUtils.displayForum(context, imageView, startId, R.drawable.default_contacts_grey);
                supportImgLL.addView(imageView);

            }
            // A trailing "more" icon is added when the total exceeds 6, independent of how many
            // supporter entries were drawn.
            if (hospital.getHosAccept() > 6) {
                CircleImageView userImageView = new CircleImageView(context);
                userImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32)));
                userImageView.setImageResource(R.drawable.dashang_more);

                supportImgLL.addView(userImageView);
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * float保留一位小数
     *
     * @param num
     */
    private float getFloatScore(float num) {
        // Rounds to one decimal by scaling: 3.46 becomes 34.6, rounds to 35, then 35 / 10 gives
        // 3.5.
        return (float) Math.round(num * 10) / 10;
    }

    /**
     * 信息为null、""或"null",赋值"暂无"；否则原样赋值
     *
     * @param tv
     * @param info
     */
    private void setViewData(TextView tv, String info) {

        // The literal string "null" is treated like a missing value, so a server that serialises
        // null as text still shows the placeholder.
        if (info == null || info.equals("") || info.equals("null"))
            tv.setText("暂无");
        else
            tv.setText(info);

    }

    /**
     * Uses the same three empty cases as setViewData so both decide alike.
     */
    private boolean ifEmpty(String info) {
        if (info == null || info.equals("") || info.equals("null"))
            return true;
        else
            return false;
    }

    /**
     * Both summary views get the same text; the line-count callback then picks which one is
     * visible.
     */
    private void setSummaryData() {
        setViewData(summary_mytextview, hospital.getDataInfo());
        setViewData(summary_tv, hospital.getDataInfo());
        summary_mytextview.setmOnLineCountListener(count -> {
            // Only the first layout decides: once the arrow is tapped, isInit is true and later
            // line-count callbacks no longer override the user's choice.
            if (!isInit) {
                // More than 10 lines shows the collapsed view with the expand arrow; 10 or fewer
                // shows the full text and hides the arrow.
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

    @Override
    protected void initData() {
        super.initData();
        // Without a network only a toast is shown and the list stays empty until a refresh.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }

    /**
     * 获取评论内容
     */
    private void getCommentsData() {
        // Fetches page cpage for this entry on a worker thread and merges it into commentList_all
        // on the UI thread, where all list and adapter changes are made.
        new Thread(() -> {
            // Reset so a thrown call or a response without a list is seen as null, which the UI
            // step treats as no page.
            commentList_page = null;
            try {
                ArticleComment articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, hospitalId + "", DATA_TYPE, cpage);
                if (articleComment != null && articleComment.getCommentList() != null) {
                    // commentList_page is set only when the response carries a list.
                    commentList_page = (ArrayList<CommonComment>) articleComment.getCommentList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!RankHospitalDetial3Activity.this.isFinishing() && !RankHospitalDetial3Activity.this.isDestroyed()) {
                    runOnUiThread(() -> {
                        // Page 1 clears the accumulated list only now, on the UI thread, so the
                        // old comments stay visible while the request is in flight.
                        if (cpage == 1) {
                            commentList_all.clear();
                            yListView.stopRefresh();
                        } else {
                            yListView.stopLoadMore();
                        }

                        if (commentList_page != null) {
                            // Fewer than five results is taken as the last page, e.g. a page of 3
                            // comments turns load-more off.
                            yListView.setPullLoadEnable(commentList_page.size() >= 5, true);
                            commentList_all.addAll(commentList_page);
                        } else if (cpage > 1) {
                            // A failed later page undoes onLoadMore's increment, e.g. cpage 3 goes
                            // back to 2 so the next load-more asks for page 3 again.
                            cpage--;
                        }
                        // 更新UI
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

    //    回退操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the patched entry only when its integer score changed, e.g. 120
        // first shown and 121 after a like; super still handles the key so the activity closes
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hospital != null) {
                int hospitalScore = 0;
                try {
                    hospitalScore = Integer.parseInt(hospital.getDataScore());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (initScore != hospitalScore) {
                    Intent intent = new Intent();
                    intent.putExtra("hospital", hospital);
                    setResult(RESULT_OK, intent);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same score check as the back key, then the activity finishes explicitly.
            case R.id.btn1_iv:
                if (hospital != null) {
                    int hospitalScore = 0;
                    try {
                        hospitalScore = Integer.parseInt(hospital.getDataScore());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (initScore != hospitalScore) {
                        Intent intent = new Intent();
                        intent.putExtra("hospital", hospital);
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
                break;
            case R.id.location_tv:
                if (hospital != null) {
                    //获取的是经度纬度
                    if (hospital.getDataJing() != null && hospital.getDataWei() != null) {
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
                }
                break;
            case R.id.moreinfo_iv:
                // Toggles between the full and collapsed summary and flips the arrow image to
                // match.
                if (summaryOpenFlag == false) {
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
                // From now on the line-count callback leaves visibility alone.
                isInit = true;
                break;
            case R.id.good_ll:
                // Same isTourist rule as commenting; the current isGoodflag becomes the operation
                // type sent to the server.
                if (spu.loadIntPrefer("isTourist") == 1)
                    goodAction(isGoodflag);
                else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristLogin(RankHospitalDetial3Activity.this);
                }
                break;
            case R.id.interested_ll:
                // Opens jobUrl in the routed web component, passing the user agent and a share
                // icon URL.
                Bundle bundle = new Bundle();
                bundle.putString("url", jobUrl);
                bundle.putString("userAgent", UserAgent());
                bundle.putString("img", "https://app.example/uploadfiles/shareimg/icon_share.jpg");
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", bundle);
                break;
            case R.id.support_ll:
                Intent intent = new Intent(context, RankinglistSupportListActivity.class);
                // The existing note lists the accepted dataType values; 0 is passed here together
                // with hospitalId.
                intent.putExtra("dataType", 0);//0学校 1科室 2医院排名跳转到支持名单页面的类型
                intent.putExtra("hospitalId", hospitalId);
                startActivity(intent);
                break;
            case R.id.ratingbar_ll:
            case R.id.ratingbar_pingfen_tv:
                // The popup opens only for an unrated entry; a null entry also falls into the
                // already-submitted toast.
                if (hospital != null && hospital.getIsEvaluate() == 0) {
                    if (scorePopWindow == null) {
                        initHeadSelectPopup();
                    }
                    showSelectHead();
                } else {
                    Toast.makeText(context, "您已提交过评分", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    private void initHeadSelectPopup() {
        scorePopWindow = new ScorePopWindow2(context);
        // A score above 0 is cast to int, dropping any fraction (3.5 becomes 3); 0 or less only
        // shows a toast.
        scorePopWindow.setClickSendScoreTohttpLister(num -> {
            if (num > 0) {
                sendScoreTohttp((int) num);
            } else {
                Toast.makeText(context, "评分不能为0！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //居中显示评分弹窗
    private void showSelectHead() {
        // Centred over the whole page layout.
        scorePopWindow.showAtLocation(allLayout, Gravity.CENTER, 0, 0);


    }

    //将评分信息发送到网络
    private void sendScoreTohttp(final int num) {
        // Posts the rating, then recalculates the displayed average locally instead of refetching
        // the entry.
        new Thread(() -> {
            try {
                scoreResultBean = hospitalBusiness.setHosSchoolScore(userId, token, hospitalId, num);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scoreResultBean != null) {
                // Bails out without a toast once the activity is closing, since the UI can no
                // longer be updated.
                if (RankHospitalDetial3Activity.this.isFinishing() || RankHospitalDetial3Activity.this.isDestroyed())
                    return;
                runOnUiThread(() -> {
                    sharemsgScore = scoreResultBean.getSharemsg();
                    float hosStarLv = 0;
                    try {
                        hosStarLv = Float.parseFloat(hospital.getStarLevel());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    int evaluteNum = 0;
                    try {
                        evaluteNum = Integer.parseInt(hospital.getEvaluateNum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Running average: with 4.0 stars from 9 ratings and a new 5, (36 + 5) / 10
                    // gives 4.1; the stored text is rounded to one decimal while the bar gets the
                    // raw value.
                    int total = evaluteNum + 1;
                    float averageStar = (hosStarLv * evaluteNum + num) / total;
                    hospital.setStarLevel(String.valueOf(getFloatScore(averageStar)));
                    hospital.setEvaluateNum(String.valueOf(total));
                    ratingbar.setRating(averageStar);
                    ratingbar_scoremsg_tv.setText("(" + hospital.getEvaluateNum() + "人评分)");
                    ratingbar_score_tv.setText(getFloatScore(averageStar) + "");
                    ratingbar_pingfen_tv.setText("已评分");
                    ratingbar_pingfen_tv.setClickable(false);
                    stars = num;
                    // A rating of 3 or more shows the tip popup tied to actType 3, which later
                    // decides the share content; lower ratings only show a toast.
                    if (num >= 3) {
                        actType = 3;
                        tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial3Activity.this, handler, scoreResultBean, actType);
                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Toast.makeText(context, "评分成功！", Toast.LENGTH_SHORT).show();
                    }
                    if (hospital != null) {
                        addScore();
                        // Only a first interaction of 3 stars or more, with no earlier comment or
                        // like, raises the hot-source count; isEvaluate is set to 1 inside this
                        // branch only.
                        if (num >= 3 && hospital.getIsComment() != 1 && hospital.getIsPraise() != 1) {//3分及评论过或点赞过的就不增加推荐源了
                            hospital.setIsEvaluate(1);
                            int count = 0;
                            try {
                                count = Integer.parseInt(hospital.getHotSource());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            count = count + 1;
                            hospital.setHotSource(count + "");
                            // The support line is replaced by the hot-source count, overwriting
                            // the supporter-name text set by setSupporterData.
                            setViewData(support_tv, hospital.getHotSource() + "人支持");
                        }
                    }
                });
            } else {
                if (RankHospitalDetial3Activity.this.isFinishing() || RankHospitalDetial3Activity.this.isDestroyed())
                    return;
                runOnUiThread(() -> Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    // 弹出 用于评论的对话框
    private void commentoastDialogFragment(int fatherid) {

        // 创建commentoastDialogFragment。
        HosDetialCommentDialogFragment editNameDialog = new HosDetialCommentDialogFragment();

        // The dialog gets everything it needs to post on its own: session, target id, category,
        // parent id (0 for top-level) and the broadcast action used to report back.
        Bundle args = new Bundle();
        args.putString("editHintStr", editHintStr);
        args.putInt("userId", userId);
        args.putString("token", token);
        args.putInt("commentid", hospitalId);
        args.putInt("datatype", DATA_TYPE);
        args.putInt("fatherId", fatherid);
        args.putString("broadcastStr", BROADCAST_RANKINGLIST3_DETIAL_COMMENT);
        editNameDialog.setArguments(args);
        editNameDialog.show(getSupportFragmentManager(), "tag");

    }

    // 点赞
    private void goodAction(final int opertype) {
        // Without network nothing is sent; otherwise message 1 always follows, success or failure.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // The current isGoodflag is sent as opertype. 0 means not yet praised, and the
                    // result handler toggles the same flag. Message 1 is sent, with no result bean
                    // if the call throws.
                    goodResultBean = hospitalBusiness.praiseCommentsToHttp(userId, token, hospitalId, 47, opertype);
                    handler.sendEmptyMessage(1);

                } catch (Exception e) {
                    e.printStackTrace();
                    goodResultBean = null;
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }
    }

    /*
     * 处理Handler发送的消息数据。
     *
     * @param msg Message 接收的消息
     */
    @Override
    public void processHandlerMessage(Message msg) {
        // Runs on the handler's thread and dispatches the message codes posted by the worker
        // threads, the receiver, and the components given the handler.
        switch (msg.what) {
            case 1:// 点赞
                goodResult = -1;
                if (goodResultBean != null) {
                    goodResult = goodResultBean.getId();
                    sharemsgGood = goodResultBean.getSharemsg();
                }
                // On success the local state flips: a like adds 1 to the like count and score, an
                // unlike removes them, so the view matches without a reload.
                if (goodResult == 0) {// 0为成功
                    if (isGoodflag == 0) {//没点赞情况下
                        good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                        if (hospital != null) {
                            int goodNum = hospital.getPraiseNum();
                            goodNum = goodNum + 1;
                            hospital.setPraiseNum(goodNum);
                            hospital.setIsPraise(1);
                            good_tv.setText(hospital.getPraiseNum() + "");
                            addScore();
                            // The hot-source count rises only when this like is the user's first
                            // interaction, i.e. not rated and not commented yet.
                            if (hospital.getIsEvaluate() != 1 && hospital.getIsComment() != 1) {//评分过或评论过的就不增加推荐源了
                                int hotSource = 0;
                                try {
                                    hotSource = Integer.parseInt(hospital.getHotSource());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                hotSource = hotSource + 1;
                                hospital.setHotSource(hotSource + "");
                                setViewData(support_tv, hospital.getHotSource() + "人支持");
                            }
                        }
                        // Flag and actType are set before the popup is built so a later share
                        // message picks the like content.
                        isGoodflag = 1;
                        actType = 1;
                        tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial3Activity.this, handler, goodResultBean, actType);
                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    } else {
                        good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                        if (hospital != null) {
                            int goodNum = hospital.getPraiseNum();
                            goodNum = goodNum - 1;
                            hospital.setPraiseNum(goodNum);
                            hospital.setIsPraise(0);
                            good_tv.setText(hospital.getPraiseNum() + "");
                            reduceScore();
                            // The unlike mirrors the like rule: hot source drops only when the
                            // user has neither rated nor commented, and never below 0.
                            if (hospital.getIsEvaluate() != 1 && hospital.getIsComment() != 1) {//评分过或评论过的就不减少推荐源了
                                int hotSource = 0;
                                try {
                                    hotSource = Integer.parseInt(hospital.getHotSource());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (hotSource > 0) {
                                    hotSource = hotSource - 1;
                                    hospital.setHotSource(hotSource + "");
                                }
                                setViewData(support_tv, hospital.getHotSource() + "人支持");
                            }
                        }
                        isGoodflag = 0;
                    }
                } else {
                    Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://评论
                // A new comment reloads page 1 so it appears, and adds 1 to the score locally.
                cpage = 1;
                getCommentsData();
                if (hospital != null) {
                    addScore();
                    // Checked before isComment is set to 1, so only the user's first interaction
                    // of any kind raises the hot-source count.
                    if (hospital.getIsEvaluate() != 1 && hospital.getIsComment() != 1 && hospital.getIsPraise() != 1) {//评分过、评论过或点赞过的就不增加推荐源了
                        int count = 0;
                        try {
                            count = Integer.parseInt(hospital.getHotSource());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        count = count + 1;
                        hospital.setHotSource(count + "");
                        setViewData(support_tv, hospital.getHotSource() + "人支持");
                    }
                    hospital.setIsComment(1);
                }
                if (commentResultBean != null) {
                    sharemsgComment = commentResultBean.getSharemsg();
                    actType = 2;

                    tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial3Activity.this, handler, commentResultBean, actType);
                    tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://回复
                // The bundle must carry the tapped comment under "comment" and the display name
                // under "usernick"; replying to one's own comment becomes a top-level post.
                Bundle bundle = (Bundle) msg.obj;
                CommonComment bean = (CommonComment) bundle.get("comment");
                String comment_user_name = bundle.getString("usernick");
                if (bean != null) {

                    if (userId == bean.getUserId()) {
                        editHintStr = "发表评论";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + comment_user_name + ":";
                        //父级的id，用于请求服务器
                        fatherId = bean.getCommentid();
                    }
                    commentoastDialogFragment(fatherId);
                }
                break;
            case 4://删除评论
                CommonComment deletedBean = (CommonComment) msg.obj;
                // Removal goes through List.remove(Object), which matches by equals, and only when
                // the server reported status 0.
                if (deleteStatus == 0 && deletedBean != null) {
                    commentList_all.remove(deletedBean);
                }
                if (deleteStatus == 0) {
                    if (pingLunNum > 0)
                        pingLunNum = pingLunNum - 1;
                    commentAdapter.setcommentList(commentList_all);
                    commentAdapter.notifyDataSetChanged();
                    if (hospital != null) {
                        reduceScore();
                        // A deleted comment lowers hot source only when the user has neither rated
                        // nor liked, with a floor of 0.
                        if (hospital.getIsEvaluate() != 1 && hospital.getIsPraise() != 1) {//评分过或支持过的就不减少推荐源了
                            int hotSource = 0;
                            try {
                                hotSource = Integer.parseInt(hospital.getHotSource());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (hotSource > 0) {
                                hotSource = hotSource - 1;
                                hospital.setHotSource(hotSource + "");
                            }
                            setViewData(support_tv, hospital.getHotSource() + "人支持");
                        }
                    }
                } else if (deleteStatus == 1) {
                    Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                } else if (deleteStatus == 2) {
                    Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                } else if (deleteStatus == 3) {
                    // Status 3 reloads page 1, since the comment was already gone on the server.
                    getCommentAfterDelOrPostError();
                }
                break;
            case 11:// 分享
                // Builds the share dialog from the message matching the last action; if that
                // message is null, the dialog is shown without content set.
                TipShareDialog dialog = new TipShareDialog(context);
                switch (actType) {

                    case 1:
                        if (sharemsgGood != null) {
                            dialog.setTitle(sharemsgGood.getSharetitle());
                            dialog.setMessage(sharemsgGood.getSharedesc());
                            dialog.setImageUrl(sharemsgGood.getShareimg());
                            // Like shares carry no posttype, comment shares carry posttype=1 and
                            // rating shares posttype=2; all include userid, hosid and datatype.
                            dialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=" + hosDetialType);
                        }
                        break;
                    case 2:
                        if (sharemsgComment != null) {
                            dialog.setTitle(sharemsgComment.getSharetitle());
                            dialog.setMessage(sharemsgComment.getSharedesc());
                            dialog.setImageUrl(sharemsgComment.getShareimg());
                            dialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=" + hosDetialType + "&posttype=1");
                        }
                        break;
                    case 3:
                        if (sharemsgScore != null) {
                            dialog.setTitle(sharemsgScore.getSharetitle());
                            dialog.setMessage(sharemsgScore.getSharedesc());
                            dialog.setImageUrl(sharemsgScore.getShareimg());
                            dialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=" + hosDetialType + "&posttype=2");
                        }
                        break;
                    default:
                        // With no action yet, the default shares the entry name, its rank and the
                        // public share link.
                        dialog.setTitle(hospitalname + "，当前排名" + hosRank);
                        dialog.setMessage("2017最佳医学院正在火热评选中！");
                        dialog.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=" + hosDetialType);
                        break;
                }
                dialog.show();
                break;
            case -2:
                // Sent by the receiver when the dialog reports a non-zero status.
                Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Adds one point to the displayed score; an unparsable score counts as 0, so the result
     * becomes "1".
     */
    private void addScore() {
        int hospitalScore = 0;
        try {
            hospitalScore = Integer.parseInt(hospital.getDataScore());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        hospital.setDataScore((hospitalScore + 1) + "");
        setViewData(score_tv, hospital.getDataScore() + "分");
    }

    /**
     * Mirrors addScore but never goes below 0; the view is refreshed even when nothing changed.
     */
    private void reduceScore() {
        int hospitalScore = 0;
        try {
            hospitalScore = Integer.parseInt(hospital.getDataScore());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (hospitalScore > 0) {
            hospital.setDataScore((hospitalScore - 1) + "");
        }
        setViewData(score_tv, hospital.getDataScore() + "分");
    }

    /**
     * Used when a delete returns status 3: tells the user, then reloads from the first page.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /**
     * Without network the spinner is stopped at once so it does not hang; otherwise page 1 is
     * reloaded and replaces the list.
     */
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            return;
        }

        cpage = 1;
        // 获取评论内容
        getCommentsData();
    }

    /**
     * The page is incremented only after the network check passes; getCommentsData rolls it back
     * if that page comes back empty.
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            return;
        }
        cpage++;
        // 读取下一页评论内容
        getCommentsData();
    }


    /**
     * Tapping a comment opens the comment dialog as a reply to it, or as a top-level post when it
     * is the user's own comment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position_,
                            long id) {
        // 列表有头部视图，位置需减去2
        if (commentList_all.size() > 0 && position_ >= 2) {
            // The parent id is taken first and overridden to 0 just below for one's own comment,
            // so the dialog always gets the right target.
            fatherId = commentList_all.get(position_ - 2).getCommentid();
            CommonComment commentItemData = commentList_all.get(position_ - 2);
            if (userId == commentItemData.getUserId()) {
                editHintStr = "发表评论";
                fatherId = 0;
            } else {
                // Anonymous authors get a neutral hint instead of their nickname.
                if (commentList_all.get(position_ - 2).getIsAnonymous() == 1) {
                    editHintStr = "回复给匿名用户";
                } else {
                    editHintStr = "回复给" + commentList_all.get(position_ - 2).getNickName() + ":";
                }
            }
            commentoastDialogFragment(fatherId);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Same header offset as onItemClick: only positions from 2 up map to comments, at position
        // - 2.
        if (commentList_all != null && commentList_all.size() > 0 && position > 1) {
            final CommonComment bean = commentList_all.get(position - 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // One's own comment offers copy and delete; anyone else's offers copy and reply.
            if (userId == bean.getUserId()) {

                String[] actionse = new String[]{"复制", "删除"};

                builder.setItems(actionse, (dialog, which) -> {
                    switch (which) {
                        case 0:// 复制
                            // Copies the raw comment text through the system clipboard service
                            // fetched in initInstance.
                            cm.setText(bean.getCommentContent());
                            break;
                        case 1:// 删除
                            // A comment with id 0 is removed only from the local list, with no
                            // server call. The adapter is then refreshed directly.
                            if (bean.getCommentid() == 0) {
                                commentList_all.remove(bean);
                                commentAdapter.notifyDataSetChanged();
                            } else if (NetworkDetector.note_Intent(context) != 0) {
                                deleteComment2Http(bean, userId, token, hospitalId + "", DATA_TYPE);
                            } else {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                });
            } else {
                String[] actions = new String[]{"复制", "回复"};
                builder.setItems(actions, (dialog, which) -> {
                    switch (which) {
                        case 0:// 复制
                            cm.setText(bean.getCommentContent());
                            break;
                        case 1:// 回复

                            fatherId = bean.getCommentid();
                            if (userId == bean.getUserId()) {
                                editHintStr = "发表评论";
                                fatherId = 0;
                            } else {
                                if (bean.getIsAnonymous() == 1) {
                                    editHintStr = "回复给匿名用户";
                                } else {
                                    editHintStr = "回复给" + bean.getNickName() + ":";
                                }
                            }

                            commentoastDialogFragment(fatherId);
                            break;
                    }
                });
            }
            builder.create().show();
        }
        // Always consumes the long press so a plain item click does not also fire.
        return true;
    }

    // 删除评论
    private void deleteComment2Http(final CommonComment bean, final int userId,
                                    final String token, final String articleId, final int DATA_TYPE) {
        // The parameters shadow the fields of the same names; articleId is the entry id as text.
        new Thread(() -> {
            try {
                // deleteStatus is written on this worker thread before the message is queued. The
                // handler reads it when it processes message 4. If the call throws, status 1
                // shows the failure and the list is left as is.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                // The deleted comment travels in msg.obj so message 4 can remove that exact object
                // from the list.
                msg.obj = bean;
                msg.what = 4;
                handler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                deleteStatus = 1;
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    //广播接收
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 stores the result bean and text and posts message 2; any other status posts
            // -2 for the failure toast.
            if (intent.getAction().equals(BROADCAST_RANKINGLIST3_DETIAL_COMMENT)) {
                if (intent.getExtras().getInt("status") == 0) {//新增评论成功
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
