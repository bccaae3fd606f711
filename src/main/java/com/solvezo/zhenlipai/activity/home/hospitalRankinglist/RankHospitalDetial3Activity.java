/*
 * Shows the detail page for one hospital entry: its score, summary, supporters, star rating, like
 * state and a paged list of comments, where the signed-in user can like, rate, comment, reply and
 * delete. The detail, the comment pages, likes, ratings and deletes are all fetched on background
 * threads. Their results come back either through runOnUiThread or as numbered messages to
 * MyHandler. The shared hospital object is first taken from the launching intent and then replaced
 * by the server copy. After each like, rating, comment or delete it is changed locally, so score,
 * praise and support counts update without a reload. On back or the title back button, the changed
 * hospital is returned as the activity result only when its score differs from the score last
 * shown.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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

import com.hyphenate.util.DensityUtil;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.BaiduMapActivity;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.ScorePopWindow2;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.TipShareDialog;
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
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

/**
 * Description: 医院详情页
 */
public class RankHospitalDetial3Activity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Comment list with pull-to-refresh and load-more. An inflated hospital header sits above the
     * comments, and the click handlers treat the first two adapter positions as non-comment rows.
     */
    private YListView yListView;
    /**
     * Holds only the most recent page. Each fetch resets it to null first, so a null value in the
     * UI step means that page failed or returned no list.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Every comment loaded so far, across pages. The same list instance is given to the adapter,
     * and it is cleared only when page 1 is reloaded.
     */
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
    /**
     * Starts as the intent extra and is then overwritten by the detail request. It becomes null if
     * that request returns null. Like, score, comment and delete handlers change its counters in
     * place.
     */
    private PracHospital hospital;
    /**
     * Passed to the comment dialog. 0 posts a top-level comment, and any other value is the
     * commentid being replied to.
     */
    private int fatherId = 0;           //回复id默认为0
    /**
     * 1-based page for the next comment fetch. Refresh resets it to 1, load-more increments it,
     * and a failed later page rolls it back by one.
     */
    private int cpage = 1;              //分页加载数据cpage
    /**
     * Parsed from getMediId and left at 0 if parsing fails. It is the key for every request and
     * every share URL built here.
     */
    private int hospitalId;
    private String hospitalname;
    private int actType;
    /**
     * Constant type code sent with comment fetches, deletes and the comment dialog arguments.
     */
    private final int DATA_TYPE = 43;
    private HospitalCommentAdapter commentAdapter;
    /**
     * commentResultBean is filled by the broadcast receiver just before message 2 is sent.
     * scoreResultBean is filled by the score thread before its UI step runs.
     */
    private PraiseCommentEtBean commentResultBean, scoreResultBean;
    /**
     * Written by the delete thread and read only in message 4. It is forced to 1 when the request
     * throws.
     */
    private int deleteStatus = -1;
    private int pingLunNum;
    private String plshareUrl;
    /**
     * Set from goodResultBean in message 1. 0 means the like or unlike succeeded, and -1 marks a
     * missing result bean.
     */
    private int goodResult = -1;
    private PraiseCommentEtBean goodResultBean;
    private TextView score_tv, good_tv, location, summary_tv;
    private MyTextView summary_mytextview;
    private TextView support_tv;
    private TextView noComment_tv;
    private ImageView good_iv, comment_iv, summary_iv;
    private int isGoodflag = 0;  //该用户是否已点过赞：		0：没点过赞，要先点赞		1：已点过赞，再次点赞为取消点赞
    /**
     * True while the full summary (summary_mytextview) is shown. Only the more-info arrow toggles
     * it.
     */
    private boolean summaryOpenFlag;
    private RatingBar ratingbar;
    private TextView ratingbar_scoremsg_tv, ratingbar_score_tv, ratingbar_pingfen_tv,hosiptal_tv,city_tv,interest_depdoc_tv,interest_hospital_tv;
    private ScorePopWindow2 scorePopWindow;
    /**
     * Stays false until the user taps the summary arrow once. From then on, the line-count
     * callback no longer overrides the visibility the user chose.
     */
    private boolean isInit;
    private LinearLayout supportLayout, supportImgLL, interest_layout, good_ll;
    private ClipboardManager cm;
    /**
     * One share payload per action (like, comment, score) plus the page-level one from the detail
     * response. Message 11 picks among them by actType.
     */
    private Sharemsg sharemsgGood, sharemsgComment, sharemsgScore,sharemsg;
    /**
     * Set right before every commentoastDialogFragment call and passed to the dialog as its input
     * hint.
     */
    private String editHintStr;
    private MyReceiveBroadCast receiveBroadCast;
    private CommonBusinness commonBusinness;
    /**
     * Score captured by each setWidgetData call, so after the detail request it holds the server
     * value. It is compared with the current score on leaving to decide whether to return a
     * result.
     */
    private int initScore;
    private GDLHospitalBusiness hospitalBusiness;
    /**
     * The comment dialog gets this action through its arguments and broadcasts its result on it.
     * MyReceiveBroadCast listens for the same action.
     */
    private final String BROADCAST_RANKINGLIST3_DETIAL_COMMENT = "broadcast_rankinglist3_detial_comment";
    private DefineProgressDialog progressDialog;
    private String jobUrl;
    private String shareUrl = "http://app.example/share/hosshare";
    private HosRankTipPopupWindow tipPopupWindow;
    /**
     * Sent with every detail request as its type argument.
     */
    private int hosDetialType = 1;
    private RelativeLayout allLayout;
    private CommonShareLayout shareLayout;
    /**
     * Copied from the detail response and used only in the default share title.
     */
    private int hosRank;
    private int stars;
    private String commentContent = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order. getIntentData must fill hospital and hospitalId
        // before initInstance builds the adapter. initInstance must create the adapter before
        // initWidget attaches it and calls setWidgetData. Both network loads start last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankinglist_hosdetial3_activity);

        getIntentData();
        initInstance();
        initWidget();
        initData();
        getHospitalDetial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initInstance, so comment broadcasts stop reaching this
        // activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        //取出传递过来的hospital对象
        hospital = getIntent().getParcelableExtra("hospital");
        if (hospital != null) {
            hospitalname = hospital.getHospitalName();
            try {
                // A non-numeric id is only logged, so hospitalId keeps its default of 0.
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
        // The adapter gets this activity's handler and the commentList_all instance. It sees every
        // change made to that list, but it is redrawn only when notifyDataSetChanged is called.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        //初始化广播接收器
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RANKINGLIST3_DETIAL_COMMENT);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app through
        // the same manager arrive here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);

        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);

        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        // The loading dialog can be cancelled with back but not by tapping outside. Cancelling it
        // does not stop the detail request thread.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        allLayout = (RelativeLayout) findViewById(R.id.allLayout);
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.toplayout);
        topLayout.setBackgroundColor(Color.WHITE);

        //初始化标题栏按钮
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);

        TextView title_tv = (TextView) findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("学校主页");
        title_tv.setTextColor(0xff313131);

        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        // The adapter is attached before the header view is added. The click handlers' offset of
        // two counts rows ahead of the comments, whatever order they were added in.
        yListView.setAdapter(commentAdapter);

        //加载评论listview头
        View headView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial3_header, null);
        yListView.addHeaderView(headView);

        hosiptal_tv = (TextView) findViewById(R.id.hosiptal_tv);
        city_tv = (TextView) findViewById(R.id.city_tv);
        score_tv = (TextView) findViewById(R.id.score_tv);

        good_ll = (LinearLayout) findViewById(R.id.good_ll);
        good_ll.setOnClickListener(this);
        good_tv = (TextView) findViewById(R.id.good_tv);
        good_iv = (ImageView) findViewById(R.id.good_iv);

        location = (TextView) findViewById(R.id.location_tv);
        location.setOnClickListener(this);

        summary_mytextview = (MyTextView) findViewById(R.id.info_mytextview);
        summary_tv = (TextView) findViewById(R.id.info_tv);
        summary_iv = (ImageView) findViewById(R.id.moreinfo_iv);
        summary_iv.setOnClickListener(this);

        //支持
        supportLayout = (LinearLayout) findViewById(R.id.support_layout);
        support_tv = (TextView) findViewById(R.id.support_tv);
        supportImgLL = (LinearLayout) findViewById(R.id.support_ll);

        //星级评定
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        ratingbar_scoremsg_tv = (TextView) findViewById(R.id.ratingbar_scoremsg_tv);
        ratingbar_pingfen_tv = (TextView) findViewById(R.id.ratingbar_pingfen_tv);
        ratingbar_pingfen_tv.setOnClickListener(this);
        ratingbar_score_tv = (TextView) findViewById(R.id.ratingbar_score_tv);
        // The score popup is built up front. onClick rebuilds it only if it is somehow null.
        initHeadSelectPopup();

        //评论图标
        comment_iv = (ImageView) findViewById(R.id.comment_iv);
        comment_iv.setOnClickListener(this);

        //无评论展示
        noComment_tv = (TextView) findViewById(R.id.nocomment_tv);
        interest_layout = (LinearLayout) findViewById(R.id.interested_ll);
        interest_layout.setOnClickListener(this);
        interest_depdoc_tv = (TextView) findViewById(R.id.interested_depdoc_tv);
        interest_hospital_tv = (TextView) findViewById(R.id.interested_hospital_tv);

        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener() {
            @Override
            public void onCommentClicked() {
                // The comment dialog opens only when the isTourist preference equals 1. Any other
                // value shows a toast and opens the registration screen instead.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    editHintStr = "发表评论";
                    commentoastDialogFragment(0);
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, RegisterDialogActivity.class);
                    intent.putExtra("intentTo", 0);
                    context.startActivity(intent);
                }
            }
        });

        // Fills the page from the intent copy so something is visible before the network returns.
        // sharemsg is still null at this point, so the share layout is filled only after the
        // detail request.
        if (hospital != null) {
            //初始化界面各控件的数据；
            setWidgetData();
        }
    }

    /**
     * 获取医院详情信息
     */
    private void getHospitalDetial() {
        // With no network, only a toast is shown, and the page keeps whatever the intent copy
        // supplied.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            //开启进度框
            progressDialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // If this call throws, hospital keeps its previous value. If it returns
                        // null, hospital becomes null and the UI step shows the no-data toast.
                        hospital = hospitalBusiness.getHospitalDetialFromHttp(userId, token, hospitalId, hosDetialType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Posted from finally, so the progress dialog is dismissed whether the
                        // request succeeded, returned null or threw.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                //隐藏进度框；
                                progressDialog.dismiss();

                                if (hospital != null) {
                                    // These fields come only from the server copy. Share links and
                                    // the default share title stay unset until this runs.
                                    sharemsg = hospital.getSharemsg();
                                    hospitalname = hospital.getHospitalName();
                                    plshareUrl = hospital.getPlshareUrl();
                                    hosRank = hospital.getHosRank();
                                    //初始化界面各控件的数据；
                                    setWidgetData();
                                } else {
                                    Toast.makeText(context, "暂无数据！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }


    //设置控件数据
    private void setWidgetData() {
        if (sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            // The page-level share link is built from the base shareUrl and hospitalId, not from
            // any URL in sharemsg.
            shareLayout.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=1");
            shareLayout.setImagUrl(sharemsg.getShareimg());
        }
        jobUrl = hospital.getJobUrl();
        // The job row appears only when the URL, job name and job hospital are all present.
        // Otherwise the interested_ll click could not open a usable link.
        if (ifEmpty(jobUrl) || ifEmpty(hospital.getJobName()) || ifEmpty(hospital.getJobHospital())) {
            interest_layout.setVisibility(View.GONE);
        } else {
            interest_layout.setVisibility(View.VISIBLE);
            setViewData(interest_depdoc_tv,hospital.getJobName());
            setViewData(interest_hospital_tv,hospital.getJobHospital());
        }
        setViewData(hosiptal_tv, hospital.getHospitalName());
        setViewData(city_tv, hospital.getCityName());

        score_tv.setText(hospital.getDataScore() + "分");
        setViewData(location, hospital.getDataAddress());
        setSummaryData();//  医院简介数据设置
        setSupporterData();//设置支持者头像
        // isGoodflag mirrors the server's isPraise. goodAction later sends it as the operation
        // type, so the two must agree.
        if (hospital.getIsPraise() == 1) {
            isGoodflag = 1;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
        } else {
            isGoodflag = 0;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
        }
        good_tv.setText(String.valueOf(hospital.getPraiseNum()));

        try {
            // A non-integer score is only logged, so initScore keeps its previous value, which is
            // 0 on the first call.
            initScore = Integer.parseInt(hospital.getDataScore());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            ratingbar.setRating(Float.parseFloat(hospital.getStarLevel()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        ratingbar_scoremsg_tv.setText("(" + hospital.getEvaluateNum() + "人评分)");
        ratingbar_score_tv.setText(hospital.getStarLevel());
        // Once the user has rated, the rate label reads as done and stops taking clicks. onClick
        // also checks isEvaluate as a second guard.
        if (hospital.getIsEvaluate() == 1) {
            ratingbar_pingfen_tv.setText("已评分");
            ratingbar_pingfen_tv.setClickable(false);
        } else {
            ratingbar_pingfen_tv.setText("评分");
            ratingbar_pingfen_tv.setClickable(true);
        }
    }

    /**
     * Rebuilds the supporter avatar row from scratch. It adds one 32dp avatar per supporter
     * returned, plus a trailing "more" icon when the total hosAccept count exceeds 6. For example,
     * 6 supporters and hosAccept 10 give 6 avatars and the more icon. 6 supporters and hosAccept 6
     * give no icon.
     */
    private void setSupporterData() {
        if (hospital.getSupporters() != null && hospital.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            String firstname = hospital.getSupporters().get(0).getNickName();
            // The label pairs the first supporter's nickname with the server's total count, not
            // with the number of avatars shown.
            support_tv.setText(firstname + "等" + hospital.getHosAccept() + "人支持");

            //清除上次设置的头像，避免重复添加
            supportImgLL.removeAllViews();
            for (int i = 0; i < hospital.getSupporters().size(); i++) {
                CircleImageView headView = new CircleImageView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                // The 20 here is in pixels, unlike the dp-converted size, so the gap varies with
                // screen density.
                params.setMargins(0, 0, 20, 0);
                headView.setLayoutParams(params);

                GlideUtils.displayForum(context,headView, hospital.getSupporters().get(i).getUserImage(), R.drawable.default_contacts_grey);
                supportImgLL.addView(headView);
            }
            if (hospital.getHosAccept() > 6) {
                CircleImageView headView = new CircleImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                headView.setLayoutParams(params);
                headView.setImageResource(R.drawable.dashang_more);
                supportImgLL.addView(headView);
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
    }


    //分数保留一位小数
    private float getFloatScore(float price) {
        // Rounds to one decimal by scaling by ten. For 3.46, Math.round(34.6) is 35, which gives
        // 3.5. For 3.44, Math.round(34.4) is 34, which gives 3.4.
        return (float) (Math.round(price * 10)) / 10;
    }


    //将空数据设置为"暂无"；
    private void setViewData(TextView view, String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            view.setText("暂无");
        } else {
            view.setText(str);
        }
    }

    /**
     * Same missing-value test as setViewData, returning a boolean.
     */
    private boolean ifEmpty(String str) {
        return str == null || str.equals("") || str.equals("null");
    }

    // 医院简介数据设置
    private void setSummaryData() {
        setViewData(summary_mytextview, hospital.getDataInfo());
        setViewData(summary_tv, hospital.getDataInfo());

        summary_mytextview.setmOnLineCountListener(new MyTextView.OnLineCountListener() {

            @Override
            public void getlines(int Line) {
                // After the user has tapped the arrow, a later line-count callback, for example
                // after the server copy arrives, leaves their choice alone.
                if (!isInit) {
                    if (Line > 10) {    //行数大于10行
                        //默认不显示超过10行的文本,显示textview
                        summary_mytextview.setVisibility(View.GONE);
                        summary_tv.setVisibility(View.VISIBLE);
                        summary_iv.setVisibility(View.VISIBLE);
                    } else {
                        summary_mytextview.setVisibility(View.VISIBLE);
                        summary_tv.setVisibility(View.GONE);
                        summary_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }

    /**
     * 获取评论列表
     */
    private void getCommentsData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Cleared before the request so a thrown exception, a null response or a missing
                // list all reach the UI step as null.
                commentList_page = null;
                try {
                    ArticleComment articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, hospitalId + "", DATA_TYPE, cpage);
                    if (articleComment != null && articleComment.getCommentList() != null) {
                        commentList_page = (ArrayList<CommonComment>) articleComment.getCommentList();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Page 1 replaces the list, while later pages append. Each branch also
                            // stops the matching spinner, so a refresh or load-more always ends
                            // its indicator.
                            if (cpage == 1) {
                                commentList_all.clear();
                                yListView.stopRefresh();
                            } else {
                                yListView.stopLoadMore();
                            }

                            if (commentList_page != null) {
                                // A page with fewer than 5 comments is taken as the last one and
                                // turns off load-more. A full page keeps it on.
                                if (commentList_page.size() < 5) {
                                    yListView.setPullLoadEnable(false, true);
                                } else {
                                    yListView.setPullLoadEnable(true, true);
                                }

                                commentList_all.addAll(commentList_page);
                            } else if (cpage > 1) {
                                // Rolls back the page number after a failed load-more, so the next
                                // attempt asks for the same page. For example, a failed page 3
                                // sets cpage back to 2, and the next load-more asks for 3 again.
                                cpage--;
                            }

                            // An empty list shows the no-comment text but still notifies the
                            // adapter, so rows cleared by a page-1 reload disappear.
                            if (commentList_all.size() <= 0) {
                                noComment_tv.setVisibility(View.VISIBLE);
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                noComment_tv.setVisibility(View.GONE);
                                commentAdapter.setcommentList(commentList_all);
                                commentAdapter.notifyDataSetChanged();
                                //刷新listview时间
                                String time = CalendarUtils.getTime();
                                yListView.setRefreshTime(time);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Back sets the activity result only when the score has changed since the last setWidgetData.
     * It never consumes the key, so super still handles it and closes the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击手机的返回键更新数据
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hospital != null) {
                int resultScore = 0;
                try {
                    // An unparsable score counts as 0 here. If initScore is also 0, no result is
                    // set.
                    resultScore = Integer.parseInt(hospital.getDataScore());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (initScore != resultScore) {
                    //新建意图
                    Intent intent = new Intent();
                    intent.putExtra("hospital", hospital);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same result logic as the back key, followed by an explicit finish.
            case R.id.btn1_iv:
                if (hospital != null) {
                    //获取最新的hospital的分数
                    int resultScore = 0;
                    try {
                        resultScore = Integer.parseInt(hospital.getDataScore());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (initScore != resultScore) {
                        //新建意图
                        Intent intent = new Intent();
                        intent.putExtra("hospital", hospital);

                        setResult(Activity.RESULT_OK, intent);
                    }
                }
                finish();
                break;
            case R.id.good_ll:
                // Likes follow the same isTourist rule as comments: only the value 1 may like.
                // Other values are sent to registration.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    goodAction(isGoodflag);
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, RegisterDialogActivity.class);
                    intent.putExtra("intentTo", 0);
                    context.startActivity(intent);
                }
                break;
            case R.id.location_tv:
                // Each coordinate is parsed on its own, and a bad value becomes 0. Only when both
                // end up 0 is the address treated as missing.
                if( hospital != null && hospital.getDataJing() != null && hospital.getDataWei() != null ) {
                    double jing = 0;
                    double wei = 0;

                    try{
                        wei = Double.parseDouble(hospital.getDataWei());
                        Log.i("getLoctionWei()纬度：", hospital.getDataWei());
                        Log.i("wei纬度：", wei + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try{
                        jing = Double.parseDouble(hospital.getDataJing());
                        Log.i("getLocationJing()经度：", hospital.getDataJing());
                        Log.i("jing：", jing + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if(wei == 0 && jing == 0){
                        Toast.makeText(context, "暂无地址", Toast.LENGTH_SHORT).show();
                        return ;
                    } else {
                        //跳转到医院地址；
                        Intent in = new Intent(context, BaiduMapActivity.class);
                        // Both coordinates are shifted by fixed offsets (0.006 latitude, 0.0065
                        // longitude) before the map activity receives them.
                        in.putExtra("latitude", wei - 0.006);
                        in.putExtra("longitude", jing - 0.0065);
                        in.putExtra("address", hospital.getDataAddress());
                        startActivity(in);
                    }
                }
                break;
            case R.id.support_ll:
                //跳转到支持名单
                Intent ins = new Intent(context, RankinglistSupportListActivity.class);
                ins.putExtra("dataType", 0);
                ins.putExtra("hospitalId", hospitalId);
                startActivity(ins);
                break;
            case R.id.moreinfo_iv:
                // Switches between the full and the collapsed summary and flips the arrow. Setting
                // isInit afterwards stops the line-count callback from undoing the switch.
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
                break;
            case R.id.interested_ll:
                //直接打开招聘连接
                Intent in = new Intent(context, X5WebViewActivity.class);
                // jobUrl is non-empty whenever this row is visible, because setWidgetData hides
                // the row otherwise.
                in.putExtra("url",jobUrl);
                in.putExtra("userAgent", UserAgent());
                in.putExtra("img", "http://app.example/uploadfiles/shareimg/icon_share.jpg");
                startActivity(in);
                break;
            case R.id.ratingbar_ll:
            case R.id.ratingbar_pingfen_tv:
                // The popup opens only when the hospital is loaded and not yet rated. A null
                // hospital also falls through to the already-rated toast.
                if (hospital != null && hospital.getIsEvaluate() == 0) {
                    if (scorePopWindow == null) {
                        initHeadSelectPopup();
                    }
                    showSelectHead();
                } else {
                    Toast.makeText(context, "您已提交过评分", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the rating popup. The chosen rating is truncated to an int, so 3.5 becomes 3, and a
     * rating of 0 is rejected with a toast.
     */
    private void initHeadSelectPopup() {
        scorePopWindow = new ScorePopWindow2(context);
        scorePopWindow.setClickSendScoreTohttpLister(new ScorePopWindow2.ClickSendScoreTohttpLister() {

            @Override
            public void SendScoreTohttp(float rating) {
                if (rating > 0) {
                    sendScoreTohttp((int) rating);
                } else {
                    Toast.makeText(context, "评分不能为0！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //    显示评分弹窗
    private void showSelectHead() {
        // Centred over the root layout.
        scorePopWindow.showAtLocation(allLayout, Gravity.CENTER, 0, 0);
    }


    /**
     * Sends the integer rating and, on success, updates the displayed average locally instead of
     * reloading the detail. No UI step runs at all if the request throws and scoreResultBean was
     * still null before the call.
     */
    private void sendScoreTohttp(final int rating) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    scoreResultBean = hospitalBusiness.setHosSchoolScore(userId, token, hospitalId, rating);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (scoreResultBean != null) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 获取分享信息
                            sharemsgScore = scoreResultBean.getSharemsg();

                            float score = 0;
                            float scorenew = 0;
                            try {
                                // A bad starLevel or evaluateNum is treated as 0, so the new
                                // average is then just the new rating.
                                score = Float.parseFloat(hospital.getStarLevel());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            int evaluateNum = 0;
                            try {
                                evaluateNum = Integer.parseInt(hospital.getEvaluateNum());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Rebuilds the total from the old average and count, adds the new
                            // rating and divides by the new count. For example, 4.0 × 9 = 36, 36 +
                            // 5 = 41 and 41 / 10 = 4.1, stored as "4.1" with count "10".
                            scorenew = score * evaluateNum;
                            scorenew = scorenew + rating;
                            float st = scorenew / (evaluateNum + 1);
                            hospital.setStarLevel(String.valueOf(getFloatScore(st)));
                            hospital.setEvaluateNum(String.valueOf(evaluateNum + 1));
                            // The bar gets the unrounded average, while the text and the stored
                            // starLevel get the one-decimal value.
                            ratingbar.setRating(st);
                            ratingbar_scoremsg_tv.setText("(" + hospital.getEvaluateNum() + "人评分)");
                            ratingbar_score_tv.setText(String.valueOf(getFloatScore(st)));
                            ratingbar_pingfen_tv.setText("已评分");
                            ratingbar_pingfen_tv.setClickable(false);

                            stars = rating;
                            // Ratings of 3 or more show the share tip popup with actType 3. That
                            // is how message 11 later picks sharemsgScore and the posttype=2 link.
                            if (rating >= 3) {   //如果评分不小于3表示较好的评分，给予支持
                                actType = 3;
                                tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial3Activity.this, handler, scoreResultBean, actType);
                                tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } else {
                                Toast.makeText(context, "评分成功！", Toast.LENGTH_SHORT).show();
                            }


                            if (hospital != null) {
                                //评分增加支持以及分数
                                addScore();
                                // Support goes up only when the rating is at least 3 and the user
                                // has neither commented nor liked. isEvaluate is marked only
                                // inside this branch.
                                if (rating >= 3 && hospital.getIsComment() != 1 && hospital.getIsPraise() != 1) {
                                    hospital.setIsEvaluate(1);
                                    int support = 0;
                                    try {
                                        support = Integer.parseInt(hospital.getHotSource());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    hospital.setHotSource(String.valueOf(support + 1));
                                    setViewData(support_tv, hospital.getHotSource() + "人支持");
                                }
                            }

                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Created as the activity is constructed, so it is bound to the main thread's looper. Messages
     * sent from worker threads therefore run on the UI thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Message codes: 1 is a like result, 2 and -2 are comment success and failure, 3 is a reply
     * request, 4 is a delete result and 11 opens the share dialog. Codes 3 and 11 are never sent
     * from this class. The handler is handed to the comment adapter and the tip popups.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:     //点赞结果
                    goodResult = -1;
                    // Without a result bean (the request threw), goodResult stays -1 and the
                    // failure toast is shown.
                    if (goodResultBean != null) {
                        goodResult = goodResultBean.getId();
                        // 获取分享信息
                        sharemsgGood = goodResultBean.getSharemsg();
                    }

                    if (goodResult == 0) {//方法1-点赞成功；方法2-取消点赞成功
                        // isGoodflag still holds the state from before the request, so it tells
                        // which way the successful toggle went. 0 means a like was just added and
                        // 1 means one was removed.
                        if (isGoodflag == 0) {//当前不是取消状态
                            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                            isGoodflag = 1;
                            //增加点赞数；
                            if (hospital != null) {
                                int goodnum = hospital.getPraiseNum();
                                goodnum++;
                                hospital.setPraiseNum(goodnum);
                                //更新点赞状态；
                                hospital.setIsPraise(1);
                                good_tv.setText(String.valueOf(hospital.getPraiseNum()));
                                //总评分增加；
                                addScore();
                                if (hospital.getIsEvaluate() != 1 && hospital.getIsComment() != 1) {
                                    int support = 0;
                                    try {
                                        support = Integer.parseInt(hospital.getHotSource());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    hospital.setHotSource(String.valueOf(support + 1));
                                    setViewData(support_tv, hospital.getHotSource() + "人支持");
                                }
                            }

                            //点赞成功之后弹窗显示
                            actType = 1;
                            tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial3Activity.this, handler, goodResultBean, actType);
                            tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                            isGoodflag = 0;
                            //减少点赞数；
                            if (hospital != null) {
                                int goodnum = hospital.getPraiseNum();
                                goodnum--;
                                hospital.setPraiseNum(goodnum);
                                //更新点赞状态；
                                hospital.setIsPraise(0);
                                good_tv.setText(String.valueOf(hospital.getPraiseNum()));
                                //总评分减少；
                                reduceScore();

                                if (hospital.getIsEvaluate() != 1 && hospital.getIsComment() != 1) {
                                    int support = 0;
                                    try {
                                        support = Integer.parseInt(hospital.getHotSource());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // Support is floored at 0, but the label is refreshed either
                                    // way.
                                    if (support > 0) {
                                        hospital.setHotSource(String.valueOf(support - 1));
                                    }
                                    setViewData(support_tv, hospital.getHotSource() + "人支持");
                                }
                            }
                        }
                    } else {
                        //点赞失败
                        Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:     //评论成功
                    // Reloads the first page from the server so the new comment appears; the
                    // local counters are updated below without waiting for it.
                    cpage = 1;
                    getCommentsData();
                    if (hospital != null) {
                        //评论增加支持以及分数
                        addScore();
                        // A comment adds a support only if this is the user's first score, comment
                        // or like. isComment is set after the branch, so later comments do not
                        // add more.
                        if (hospital.getIsEvaluate() != 1 && hospital.getIsComment() != 1 && hospital.getIsPraise() != 1) {
                            int support = 0;
                            try {
                                support = Integer.parseInt(hospital.getHotSource());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            hospital.setHotSource(String.valueOf(support + 1));
                            setViewData(support_tv, hospital.getHotSource() + "人支持");
                        }
                        hospital.setIsComment(1);
                    }

                    // The result bean carries the comment share payload. Without it the user gets
                    // only a plain success toast and no share popup.
                    if (commentResultBean != null) {
                        // 获取分享信息
                        sharemsgComment = commentResultBean.getSharemsg();
                        actType = 2;
                        tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial3Activity.this, handler, commentResultBean, actType);
                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case -2://评论失败
                    Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:     //自身评论点击回复
                    // The bundle carries the tapped comment and the name to reply to. A missing
                    // comment leaves the dialog closed.
                    Bundle bundle = (Bundle) msg.obj;
                    CommonComment comment = (CommonComment) bundle.get("comment");
                    String nickName = bundle.getString("usernick");

                    if (comment != null) {
                        // Replying to one's own comment becomes a new top-level comment (fatherId
                        // 0) rather than a reply.
                        if (userId == comment.getUserId()) {
                            editHintStr = "发表评论";
                            fatherId = 0;
                        } else {
                            editHintStr = "回复给" + nickName + ":";
                            fatherId = comment.getCommentid();
                        }
                        commentoastDialogFragment(fatherId);
                    }
                    break;
                case 4:     //评论删除操作
                    // obj is null when the delete thread threw. deleteStatus is 1 in that case, so
                    // only the failure toast runs.
                    CommonComment bean = (CommonComment) msg.obj;
                    // A local comment (commentid 0) is removed by the long-press handler and does
                    // not come through here.
                    if (deleteStatus == 0 && bean != null) {
                        // Removes the very object taken from the list when the delete started, so
                        // the matching row goes away.
                        commentList_all.remove(bean);
                    }

                    // deleteStatus comes from the server (1 if the request threw): 0 deleted, 1
                    // or 2 failed, 3 the comment was already gone, which triggers a reload from
                    // page 1.
                    switch (deleteStatus) {
                        case 0:
                            // The local comment count is floored at 0.
                            if (pingLunNum > 0) {
                                pingLunNum--;
                            }
                            commentAdapter.setcommentList(commentList_all);
                            commentAdapter.notifyDataSetChanged();

                            //减少支持
                            if (hospital != null) {
                                // A deleted comment takes one point off the score. Support drops
                                // only if the user has neither rated nor liked.
                                reduceScore();
                                if (hospital.getIsEvaluate() != 1 && hospital.getIsPraise() != 1) {
                                    int support = 0;
                                    try {
                                        support = Integer.parseInt(hospital.getHotSource());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    if (support > 0) {
                                        hospital.setHotSource(String.valueOf(support - 1));
                                    }
                                    setViewData(support_tv, hospital.getHotSource() + "人支持");
                                }
                            }
                            break;
                        case 1:
                        case 2:
                            Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                            break;
                        case 3://原评论已被删除
                            getCommentAfterDelOrPostError();
                            break;
                    }
                    break;
                case 11:    //打开分享弹窗
                    TipShareDialog shareDialog = new TipShareDialog(context);
                    // actType names the last action that opened a tip popup: 1 like, 2 comment, 3
                    // score. Each case fills the dialog from that action's payload and adds a
                    // posttype for comment and score. If that payload is null the dialog is shown
                    // unfilled.
                    switch (actType) {
                        case 1:
                            if (sharemsgGood != null) {
                                shareDialog.setTitle(sharemsgGood.getSharetitle());
                                shareDialog.setMessage(sharemsgGood.getSharedesc());
                                shareDialog.setImageUrl(sharemsgGood.getShareimg());
                                shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=1");
                            }
                            break;
                        case 2:
                            if (sharemsgComment != null) {
                                shareDialog.setTitle(sharemsgComment.getSharetitle());
                                shareDialog.setMessage(sharemsgComment.getSharedesc());
                                shareDialog.setImageUrl(sharemsgComment.getShareimg());
                                shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=1&posttype=1");
                            }
                            break;
                        case 3:
                            if (sharemsgScore != null) {
                                shareDialog.setTitle(sharemsgScore.getSharetitle());
                                shareDialog.setMessage(sharemsgScore.getSharedesc());
                                shareDialog.setImageUrl(sharemsgScore.getShareimg());
                                shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=1&posttype=2");
                            }
                            break;
                        // Before any action, actType is still 0, so the dialog falls back to the
                        // page-level share with the hospital name and rank.
                        default:
                            shareDialog.setTitle(hospitalname + "，当前排名" +hosRank);
                            shareDialog.setMessage("2017最佳医学院正在火热评选中！");
                            shareDialog.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=1");
                            break;
                    }
                    shareDialog.show();
                    break;
            }
        }
    }

    //自定义Fragment-->用于跟新评论信息
    private void commentoastDialogFragment(int fatherId) {
        // Opens the comment editor. The hospital id goes in under the commentid key, together with
        // the reply target and the broadcast action. The editor posts on its own and reports back
        // through MyReceiveBroadCast, which then sends message 2 or -2.
        HosDetialCommentDialogFragment dialogFragment = new HosDetialCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", hospitalId);
        bundle.putInt("datatype", DATA_TYPE);
        bundle.putInt("fatherId", fatherId);
        bundle.putString("broadcastStr", BROADCAST_RANKINGLIST3_DETIAL_COMMENT);
        dialogFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        dialogFragment.show(fm, "tag");
    }


    /**
     * 点赞/取消点赞
     */
    private void goodAction(final int opertype) {
        // isGoodflag is passed as the operation type: 0 likes and 1 cancels a like. Message 1 is
        // sent after the request, with no result bean if it threw.
        int netWork = NetworkDetector.note_Intent(context);
        // With no network nothing is sent and isGoodflag is left unchanged.
        if (netWork == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 47 is a fixed type argument of this call. opertype is the isGoodflag
                        // value captured when the tap happened.
                        goodResultBean = hospitalBusiness.praiseCommentsToHttp(userId, token, hospitalId, 47, opertype);
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        goodResultBean = null;
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
        }
    }

    // 增加分数
    private void addScore() {
        // Treats an unparsable score as 0. For example, "12" becomes "13", and "abc" becomes "1".
        int score = 0;
        try {
            score = Integer.parseInt(hospital.getDataScore());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        hospital.setDataScore(String.valueOf(score + 1));
        setViewData(score_tv, hospital.getDataScore() + "分");
    }

    // 减少分数
    private void reduceScore() {
        // Lowers the score by one but never below 0. The label is rewritten even when nothing
        // changed.
        int score = 0;
        try {
            score = Integer.parseInt(hospital.getDataScore());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (score > 0) {
            hospital.setDataScore(String.valueOf(score - 1));
        }
        setViewData(score_tv, hospital.getDataScore() + "分");
    }


    /**
     * 原评论被删除后刷新评论
     */
    private void getCommentAfterDelOrPostError() {
        // Called when a delete reports the comment was already gone. It reloads from page 1 so the
        // list matches the server again.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        NetworkDetector networkDetector = new NetworkDetector(); //检查网络连接
        int netWork = networkDetector.note_Intent(context);
        // Refresh always restarts at page 1. Without a network it stops the spinner itself,
        // because no fetch will do it.
        if (netWork != 0) {
            //有网络连接
            cpage = 1;
            getCommentsData();
        } else {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more moves to the next page. Without a network it stops the footer spinner directly
        // and leaves cpage unchanged.
        int netWork = NetworkDetector.note_Intent(context);    //检查网络连接
        if (netWork != 0) {
            //有网络连接
            cpage += 1;
            getCommentsData();
        } else {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * listview监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 2 maps to commentList_all index 0, because the first two positions are not
        // comments. Taps on them do nothing.
        if (commentList_all.size() > 0) {
            if (position >= 2) {
                // fatherId first takes the tapped comment's id and is reset to 0 if the comment is
                // the user's own. Anonymous comments keep the id but get a generic hint.
                fatherId = commentList_all.get(position - 2).getCommentid();
                final CommonComment bean = commentList_all.get(position - 2);

                if (userId == bean.getUserId()) {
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
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Own comments offer copy and delete, and other comments offer copy and reply. Returning
        // true consumes the long press, so onItemClick does not also fire for it.
        if (commentList_all != null && commentList_all.size() > 0) {
            if (position >= 2) {
                final CommonComment bean = commentList_all.get(position - 2);

                final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                if (userId == bean.getUserId()) {//删除
                    String[] sitem = {"复制", "删除"};
                    dialog.setItems(sitem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface di, int i) {
                            switch (i) {
                                case 0://复制
                                    // Copies the raw comment text to the system clipboard.
                                    cm.setText(bean.getCommentContent());
                                    break;
                                case 1://删除
                                    // A comment with id 0 exists only in the local list and is
                                    // removed without a server call. The adapter is then refreshed
                                    // directly.
                                    if (bean.getCommentid() == 0) {
                                        //删除本地评论
                                        commentList_all.remove(bean);
                                        commentAdapter.notifyDataSetChanged();
                                    } else {
                                        int netWork = NetworkDetector.note_Intent(context);
                                        if (netWork != 0) {
                                            // The delete request runs only with a network. The
                                            // result comes back later as message 4.
                                            deleteComment2Http(bean, userId, token, hospitalId + "", DATA_TYPE);
                                        } else {
                                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    String[] sitem = {"复制", "回复"};
                    dialog.setItems(sitem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface di, int i) {
                            switch (i) {
                                case 0://复制
                                    cm.setText(bean.getCommentContent());
                                    break;
                                case 1://回复
                                    // Same reply rules as onItemClick: the reply target is the
                                    // comment's id, and anonymous authors get a generic hint.
                                    fatherId = bean.getCommentid();
                                    if (userId == bean.getUserId()) {
                                        editHintStr = "发表评论";
                                        fatherId = 0;
                                    } else if (bean.getIsAnonymous() == 1) {
                                        editHintStr = "回复给匿名用户";
                                    } else {
                                        editHintStr = "回复给" + bean.getNickName() + ":";
                                    }

                                    commentoastDialogFragment(fatherId);
                                    break;
                            }
                        }
                    });
                }
                AlertDialog dialog1 = dialog.create();// 创建对话框
                dialog1.show();// 显示对话框
                return true;
            }
        }
        return true;
    }

    /**
     * 网络删除评论信息
     *
     * @param bean      原评论
     * @param userId
     * @param token
     * @param articleId
     * @param DATA_TYPE
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        // The parameters shadow the fields of the same names, so the thread uses the values given
        // at call time. deleteStatus is written before message 4 is sent, so the handler always
        // reads the status of this request.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                    //消息跳转操作
                    Message message = new Message();
                    message.obj = bean;
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception counts as status 1. The message carries no comment, so nothing
                    // is removed from the list.
                    deleteStatus = 1;
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * 更新评论注册广播
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 means the dialog's post succeeded. The result bean is stored before message
            // 2 is sent, so the handler can use it for the share popup. Any other status becomes
            // message -2.
            if (intent.getAction().equals(BROADCAST_RANKINGLIST3_DETIAL_COMMENT)) {//广播接收----评论结果
                int msg = intent.getExtras().getInt("status");

                if (msg == 0) {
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
