/*
 * Shows one hospital department's detail page, with its summary, score, doctors and supporters in
 * a list header and a paged list of department comments below. onCreate reads the intent, builds
 * the adapters and the broadcast receiver, binds the views, then starts two background loads: the
 * department detail (getData) and the first comment page (getCommentsData). Each load posts its
 * results back on the UI thread, and only while the activity is still alive. Posting a comment
 * goes through a dialog fragment that reports its result by a local broadcast; replies, deletes
 * and post results all end up as what-codes in processHandlerMessage.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalDepDcotorAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 科室详情
 */
public class RankHospitalDetial4DepActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, YListView.IXListViewListener {
    private ClipboardManager cm;
    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;
    /**
     * Shared with commentAdapter, which receives the same instance in initInstance.
     */
    private CommonBusinness commonBusinness;//通用的接口
    private TextView depName_tv, hosName_tv, header_docNum_tv,docnum_tv, moredoc_tv, summary_tv, score_tv,noComment_tv;
    private MyTextView summary_mytextview;
    private ImageView summary_iv;
    private ExpandFullListView mExpandFullListView;

    private YListView yListView;
    private CommonShareLayout shareLayout;

    private Sharemsg sharemsg;

    private HospitalCommentAdapter commentAdapter;
    private RankHospitalDepDcotorAdapter doctorAdapter;

    private LinearLayout supportImgLL, supportLayout;
    private TextView support_tv;

    private DefineProgressDialog progressDialog;

    private PracHospital intentHospital;

    private String hosId, hosDepId, hosName, depName;
    private GDLBusiness business;

    /**
     * summaryOpenFlag tracks whether the full summary is shown. isInit becomes true after the
     * first manual toggle, so the line-count listener stops choosing the summary layout from then
     * on.
     */
    private boolean summaryOpenFlag, isInit;

    /**
     * Owned by this activity and handed to doctorAdapter, so appending here and notifying is how
     * the doctor list updates.
     */
    private final List<GDL> doctors_all = new ArrayList<>();
    private GDLdepDetialBean detialBean;

    /**
     * Replaced on every comment request and set to null before the request, so null afterwards
     * means that page failed or came back empty.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();// 请求回来的评论列表(加载更多用到)
    /**
     * The same list object is passed to commentAdapter, so list positions are indexed against it;
     * it is cleared only when page 1 is reloaded.
     */
    private final ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();// 总的评论列表

    /**
     * 0 means a top-level comment; a non-zero value is the id of the comment being replied to.
     */
    private int fatherId = 0;// 父级评论id
    private String editHintStr;
    /**
     * One-based comment page number; onLoadMore raises it before the request and getCommentsData
     * lowers it again if that page fails.
     */
    private int cpage = 1;


    /**
     * Passed as the data type to the comment adapter, the comment dialog, the comment fetch and
     * the delete call.
     */
    private final int DATA_TYPE = 48;//类型--科室点评

    private int pingLunNum;

    private String shareUrl;

    /**
     * Written by the delete thread or the long-press handler before message 4 is sent, and read
     * when that message is handled; -1 until a delete has been tried.
     */
    private int deleteStatus = -1;

    /**
     * Action name given to the comment dialog and also registered in the receiver filter, so both
     * must use this same string for post results to arrive.
     */
    private final String BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT = "broadcast_rankinglist_hosdetial_depdetial_comment";

    /**
     * The order matters: getIntentData sets hosName and creates progressDialog, initInstance
     * creates the adapters that initWidget binds, and initData shows progressDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_hosdetial4_dep_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        getCommentsData();

    }


    /**
     * intentHospital may be missing, which leaves hosId, hosDepId and hosName null; the title then
     * shows the text "null" and the later integer parses fail.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        intentHospital = getIntent().getParcelableExtra("hospital");
        depName = getIntent().getStringExtra("depname");
        if (intentHospital != null) {
            hosId = intentHospital.getMediId();
            hosDepId = intentHospital.getHosDepId();
            hosName = intentHospital.getHospitalName();
        }
        // Created here rather than in initWidget because getData, run from initData, shows it.
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

    }

    /**
     * Not read anywhere in this class.
     */
    private final int datatype = 1;

    /**
     * Passed to commentAdapter and used by the delete thread; its messages are handled by the
     * what-codes in processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);

    /**
     * Registers the receiver for post results; onDestroy unregisters the same instance.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        business = GDLBusinessImpl.getInstance(context);
        doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
        commonBusinness = CommonBusinnessImpl.getInstance();
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        mBroadcastManager.registerReceiver(receiveBroadCast, filter);
    }

    /**
     * Builds the list header by hand and adds it to yListView, so the header rows sit before the
     * comments in yListView positions.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        ((LinearLayout) findViewById(R.id.toplayout)).setBackgroundColor(Color.WHITE);
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(hosName + depName);
        title.setTextColor(0xFF313131);
        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial4_dep_header, null);
        depName_tv = (TextView) mHeaderView.findViewById(R.id.depname_tv);
        hosName_tv = (TextView) mHeaderView.findViewById(R.id.hosiptalname_tv);
        hosName_tv.setOnClickListener(this);
        header_docNum_tv=(TextView) mHeaderView.findViewById(R.id.header_docnum_tv);
        score_tv = (TextView) mHeaderView.findViewById(R.id.score_tv);
        supportLayout = (LinearLayout) mHeaderView.findViewById(R.id.support_layout);
        support_tv = (TextView) mHeaderView.findViewById(R.id.support_tv);
        supportImgLL = (LinearLayout) mHeaderView.findViewById(R.id.support_ll);
        summary_mytextview = (MyTextView) mHeaderView.findViewById(R.id.info_mytextview);
        summary_tv = (TextView) mHeaderView.findViewById(R.id.info_tv);
        summary_iv = (ImageView) mHeaderView.findViewById(R.id.moreinfo_iv);
        summary_iv.setOnClickListener(this);
        docnum_tv = (TextView) mHeaderView.findViewById(R.id.docnum_tv);
        mExpandFullListView = (ExpandFullListView) mHeaderView.findViewById(R.id.myListview);
        mExpandFullListView.setAdapter(doctorAdapter);
        mExpandFullListView.setOnItemClickListener(this);
        moredoc_tv = (TextView) mHeaderView.findViewById(R.id.moredoc_tv);
        moredoc_tv.setOnClickListener(this);
        noComment_tv=(TextView) mHeaderView.findViewById(R.id.nocomment_tv);
        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        // Load-more starts enabled; getCommentsData turns it off once a page returns fewer than 5
        // comments.
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        yListView.setAdapter(commentAdapter);
        yListView.addHeaderView(mHeaderView);
        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // Only when the isTourist preference equals 1 does the comment dialog open as a top-level
        // comment; any other value shows a toast and starts touristLogin.
        shareLayout.setShareBtnClickListener(() -> { // 我来点评的监听
            if (spu.loadIntPrefer("isTourist")==1) {
                editHintStr = "发表评论";
                commentoastDialogFragment(0);
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(RankHospitalDetial4DepActivity.this);
            }

        });
        // Only a completed share is reported; cancel and error do nothing.
        shareLayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // The report runs on a new thread because it is a network call and this callback
                // must not block the UI.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }
        });

        depName_tv.setText(depName);
        hosName_tv.setText(hosName);

        // The share and comment bar is hidden when the department id is null, empty or the literal
        // text "null", since comments and share links are keyed by that id.
        if(hosDepId!=null&&!hosDepId.equals("")&&!hosDepId.equals("null")){
            shareLayout.setVisibility(View.VISIBLE);
        }else{
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示评论框
     */
    private void commentoastDialogFragment(int fatherId) {
        // Opens the comment editor with the current editHintStr; the caller must set editHintStr
        // before calling.
        PracHosCommentDialogFragment dialog = new PracHosCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        // If hosDepId is not numeric, the parse fails and the comment target id stays 0.
        int commentId = 0;
        try {
            commentId = Integer.parseInt(hosDepId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bundle.putInt("commentid", commentId);
        bundle.putInt("datatype", DATA_TYPE);
        // 0 posts a top-level comment, otherwise the comment is a reply to that comment id.
        bundle.putInt("fatherId", fatherId);
        // The fragment uses this action to broadcast its result, which MyReceiveBroadCast turns
        // into message 2 or -2.
        bundle.putString("broadcastStr", BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "tag");
    }

    @Override
    protected void initData() {
        super.initData();
        getData();

    }

    /**
     * Loads the department detail on a worker thread while progressDialog blocks the page, then
     * fills the header on the UI thread.
     */
    private void getData() {

        progressDialog.show();
        new Thread(() -> {
            try {
                // A non-numeric or null hosDepId throws inside this try, so detialBean stays null
                // and the header is never filled, but the dialog is still dismissed.
                detialBean = business.getBDdepDetial2Http(userId, token, Integer.parseInt(hosDepId), hosName, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The result is posted only if the activity is alive, so a late response after
                    // finish does not touch destroyed views.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            // sharemsg must be set before setSummaryData, which builds the share
                            // content from it.
                            if (detialBean != null) {
                                sharemsg = detialBean.getSharemsg();
                                setSummaryData();
                                setSupporterData();
                            }
                        });
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 获取评论列表数据
     */
    private void getCommentsData() {
        // Fetches comment page cpage on a worker thread and merges it into commentList_all on the
        // UI thread.
        new Thread(() -> {
            ArticleComment articleComment;
            commentList_page = null;
            try {
                // The comments are keyed by the department id string and DATA_TYPE.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, hosDepId, DATA_TYPE, cpage);
                if (articleComment != null) {
                    if (articleComment.getCommentList() != null) {
                        commentList_page = (ArrayList<CommonComment>) articleComment.getCommentList();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // Page 1 replaces the whole list and ends the pull-to-refresh; any later
                        // page is appended and ends load-more.
                        if (cpage == 1) {
                            commentList_all.clear();
                            yListView.stopRefresh();
                        } else {
                            yListView.stopLoadMore();
                        }
                        // A page of at least 5 comments leaves load-more enabled, e.g. 5 comments
                        // keeps it on and 3 turns it off.
                        if (commentList_page != null) {
                            yListView.setPullLoadEnable(commentList_page.size() >= 5, true);
                            commentList_all.addAll(commentList_page);
                        } else if (cpage > 1) {
                            cpage -= 1;
                        }
                        // The empty-comment hint is driven by the total list, not the last page,
                        // so a failed load-more keeps the earlier comments visible.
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
     * 给科室信息相关视图添加数据
     */
    private void setSummaryData() {
        // shareUrl is read here and used at the end of this method to build the share link.
        if (detialBean.getDep() != null) {
            shareUrl = detialBean.getDep().getShareUrl();
            setViewData(summary_mytextview,detialBean.getDep().getDepInfo());
            setViewData(summary_tv,detialBean.getDep().getDepInfo());
        }
        // The summary text is bound to both views; the line count of the full view decides the
        // starting layout. More than 10 lines shows the short view with the expand arrow, 10 or
        // fewer shows the full text with no arrow.
        summary_mytextview.setmOnLineCountListener(count -> {
            // After the user has toggled once, re-measuring must not undo the choice, so the
            // listener does nothing.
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

        // Appends rather than replaces, so calling this twice would list each doctor twice.
        doctors_all.addAll(detialBean.getDoctors());
        doctorAdapter.setItems(doctors_all);
        doctorAdapter.notifyDataSetChanged();

        // The more-doctors link appears only past 6 doctors, e.g. 7 shows it and 6 hides it.
        if (doctors_all.size() > 6) {
            moredoc_tv.setVisibility(View.VISIBLE);
        } else {
            moredoc_tv.setVisibility(View.GONE);
        }
        // The doctor count is shown only when it is a real value; null, empty and the literal text
        // "null" leave the header text unchanged.
        if (detialBean.getDep() != null && detialBean.getDep().getDepDoctorNum() != null && !detialBean.getDep().getDepDoctorNum().equals("") && !detialBean.getDep().getDepDoctorNum().equals("null")) {
            docnum_tv.setText("共" + detialBean.getDep().getDepDoctorNum() + "位医生");
            header_docNum_tv.setText("共" + detialBean.getDep().getDepDoctorNum() + "位医生");
        }
        if (detialBean.getDep() != null && detialBean.getDep().getHsOrdepScore() != null && !detialBean.getDep().getHsOrdepScore().equals("") && !detialBean.getDep().getHsOrdepScore().equals("null")) {
            score_tv.setText(detialBean.getDep().getHsOrdepScore() + "分");
        }
        // Sharing is set up only when both a usable URL and share texts came back.
        if (shareUrl != null && !shareUrl.equals("") && !shareUrl.equals("null") && sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            // The department id and type=1 are appended as query parameters to the returned base
            // URL.
            shareLayout.setUrl(shareUrl + "?depid=" + hosDepId + "&type=1");
            shareLayout.setImagUrl(sharemsg.getShareimg());
        }
    }

    /**
     * 设置支持者信息
     */
    private void setSupporterData() {
        // The supporter row is shown only when the department has at least one supporter.
        if (detialBean.getDep() != null && detialBean.getDep().getSupporters() != null && detialBean.getDep().getSupporters().size() > 0) {
            List<HosSupporter> supporters = detialBean.getDep().getSupporters();
            supportLayout.setVisibility(View.VISIBLE);
            // The label names only the first supporter plus the total count, e.g. a first nickname
            // A with supportNum 12 gives A等12人支持.
            String nickName = supporters.get(0).getNickName();
            support_tv.setText(nickName + "等" + detialBean.getDep().getSupportNum() + "人支持");
            // One 32dp round avatar per returned supporter, each with a 20px right margin, falling
            // back to a default image.
            for (int i = 0; i < supporters.size(); i++) {
                CircleImageView imageView = new CircleImageView(context);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 32), ConverterUtils.dip2px(context, 32));
                parms.setMargins(0, 0, 20, 0);
                imageView.setLayoutParams(parms);
                GlideUtils.displayForum(context, imageView, supporters.get(i).getUserImage(), R.drawable.default_contacts_grey);
                supportImgLL.addView(imageView);
            }
            try {
                // A count above 6 adds a final more icon, e.g. 7 shows it and 6 does not; a
                // non-numeric count skips the icon without failing the whole row.
                if (Integer.parseInt(detialBean.getDep().getSupportNum()) > 6) {
                    CircleImageView imageView = new CircleImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 32), ConverterUtils.dip2px(context, 32)));
                    imageView.setImageResource(R.drawable.dashang_more);
                    supportImgLL.addView(imageView);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            supportLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Null, empty and the literal text "null" all show 暂无; anything else is rendered as HTML.
     */
    private void setViewData(TextView tv, String data) {
        if (data != null && !data.equals("") && !data.equals("null")) {
            tv.setText(Html.fromHtml(data));
        } else {
            tv.setText("暂无");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn1_iv://返回
                finish();
                break;
            // Sends the same hospital object this page received, so the hospital page gets the
            // same intent extra.
            case R.id.hosiptalname_tv: // 医院-点击后跳转到医院的详情页
                intent = new Intent(context, RankHospitalDetial1Activity.class);
                intent.putExtra("hospital", intentHospital);
                startActivity(intent);
                break;
            case R.id.moredoc_tv://查看更多医生
                intent = new Intent(context, RankHospitalDepMoreDocAcrivity.class);
                intent.putExtra("hospitalname", hosName);
                // hosDepId is parsed here with no guard.
                intent.putExtra("hospitalid", Integer.parseInt(hosDepId));
                intent.putExtra("datatype", 1);// 1：表示科室
                startActivity(intent);
                break;
            // Switches between the full and collapsed summary and flips the arrow image to match.
            case R.id.moreinfo_iv://查看科室简介全部内容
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
                // Marks the layout as chosen by the user, so the line-count listener no longer
                // overrides it.
                isInit = true;
                break;
            // Opens the supporter list with dataType 3 and both the hospital id and the department
            // id.
            case R.id.support_ll:// 支持者列表
                intent = new Intent(context, RankinglistSupportListActivity.class);
                intent.putExtra("dataType", 3);
                intent.putExtra("hospitalId", Integer.parseInt(hosId));
                intent.putExtra("hosDepId", hosDepId);
                startActivity(intent);
                break;

        }
    }

    /**
     * Receives the what-codes used in this class: -2 and 2 for post results, 3 for a reply request
     * carried in a Bundle, 4 after a delete attempt.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -2:
                Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                break;
            // After a successful post, page 1 is reloaded so the new comment shows from the top.
            case 2:
                cpage = 1;
                getCommentsData();
                Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                break;
            // msg.obj must be a Bundle holding the comment under comment and the reply name under
            // usernick.
            case 3://  评论回复
                Bundle bundle = (Bundle) msg.obj;
                final CommonComment commentBean = (CommonComment) bundle.get("comment");
                String userNick = bundle.getString("usernick");
                if (commentBean != null) {
                    // Replying to one's own comment becomes a new top-level comment, so fatherId
                    // is reset to 0.
                    if (userId == commentBean.getUserId()) {//登录的用户id===评论的用户id--自己给自己评论

                        editHintStr = "发表评论";
                        fatherId = 0;
                    } else {

                        editHintStr = "回复给" + userNick + ":";
                        fatherId = commentBean.getCommentid();
                    }
                    commentoastDialogFragment(fatherId);
                }
                break;
            // msg.obj is the deleted comment for a server delete and null for a local delete,
            // which has already removed the item itself.
            case 4://  评论删除后的处理
                CommonComment deleteComment = (CommonComment) msg.obj;
                // The item is removed from the list only on status 0, so a failed delete keeps it
                // visible.
                if (deleteStatus == 0 && deleteComment != null) {
                    commentList_all.remove(deleteComment);
                }

                switch (deleteStatus) {//0:删除评论成功，1、2:删除评论失败，3:原评论已被删除
                    case 0:
                        // The counter is never allowed to go below 0.
                        if (pingLunNum > 0) {
                            pingLunNum -= 1;
                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
        }
    }

    /**
     * Used when the server reports the comment already gone; the list is reloaded from page 1 to
     * match the server.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /**
     * Pull-to-refresh reloads from page 1; with no network it only stops the refresh indicator and
     * shows a toast.
     */
    @Override
    public void onRefresh() {
        // A return value of 0 is treated as no network here and in onLoadMore.
        if (NetworkDetector.note_Intent(context) != 0) {
            cpage = 1;
            getCommentsData();
        } else {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the next page; getCommentsData lowers cpage again if that page fails.
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) != 0) {
            cpage += 1;
            getCommentsData();
        } else {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Both lists use this listener, so the parent id tells a comment tap from a doctor tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Tapping a comment opens the reply dialog aimed at that comment.
        if (parent.getId() == R.id.ylistview) {
            if (commentList_all.size() > 0) {
                // The first two rows are treated as non-comment rows, so position p maps to
                // comment p - 2, e.g. position 2 is the first comment and position 5 the fourth.
                if (position >= 2) {
                    fatherId = commentList_all.get(position - 2).getCommentid();
                    CommonComment articleComment = commentList_all.get(position - 2);
                    // Tapping one's own comment opens a new top-level comment instead of a reply.
                    if (userId == articleComment.getUserId()) {

                        editHintStr = "发表评论";
                        fatherId = 0;
                    } else {
                        // Anonymous authors are addressed generically, so their nickname is not
                        // shown in the hint.
                        if (commentList_all.get(position - 2).getIsAnonymous() == 1) {
                            editHintStr = "回复给匿名用户";
                        } else {
                            editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
                        }
                    }
                    commentoastDialogFragment(fatherId);
                }

            }
        } else {
            // Doctor rows come from the header's own list, which has no header rows, so position
            // is used directly as the index.
            if (doctors_all != null && doctors_all.size() > 0) {
                // Like the comment button, only an isTourist value of 1 may open a doctor's page;
                // any other value gets a toast and a call to touristRegister.
                if (spu.loadIntPrefer("isTourist")==1) {
                    intent = new Intent();
                    // The doctor goes in as an intent extra so the routed component receives it as
                    // a bundle.
                    intent.putExtra("doctor", doctors_all.get(position));
                    FeatureRouter.getInstance().startFeatureComponent(this, "/gdl/doctor/info/main", intent.getExtras());
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
            }

        }

    }


    /**
     * Long-press offers copy plus delete for one's own comment, or copy plus reply for anyone
     * else's, with the same position offset of 2 as onItemClick.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CommonComment commentBean = null;
        if (commentList_all != null && commentList_all.size() > 0) {
            if (position >= 2) {
                commentBean = commentList_all.get(position - 2);
                final CommonComment finalCommentBean = commentBean;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String[] items = null;

                // Ownership is decided by comparing the logged-in userId with the comment's author
                // id.
                if (userId == commentBean.getUserId()) {// 登录的用户--长按评论（自己的）时的逻辑
                    items = new String[]{"复制", "删除"};
                    builder.setItems(items, (dialog, which) -> {
                        switch (which) {
                            case 0:// 复制评论框中的内容
                                cm.setText(finalCommentBean.getCommentContent());
                                break;
                            case 1: // 删除评论

                                // A comment with id 0 is removed locally with status 0 and message
                                // 4 without a server call; because msg.obj is null, case 4 does
                                // not try to remove it a second time.
                                if (finalCommentBean.getCommentid() == 0) {
                                    commentList_all.remove(finalCommentBean);
                                    deleteStatus = 0;
                                    handler.sendEmptyMessage(4);
                                } else {
                                    // With a comment id but no network, nothing is deleted and
                                    // only a toast is shown.
                                    if (NetworkDetector.note_Intent(context) != 0) {
                                        deleteComment2Http(finalCommentBean, userId, token, hosDepId, DATA_TYPE);
                                    } else {
                                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                        }
                    });

                } else {// 别人评论（长按）时的逻辑
                    items = new String[]{"复制", "回复"};
                    builder.setItems(items, (dialog, which) -> {
                        switch (which) {
                            case 0:// 复制评论框中的内容
                                cm.setText(finalCommentBean.getCommentContent());
                                break;
                            case 1:// 回复评论
                                // Reply targets the pressed comment's id; the anonymous flag picks
                                // a generic hint over the nickname.
                                fatherId = finalCommentBean.getCommentid();
                                if (userId == finalCommentBean.getUserId()) {// 登录的用户id===评论的用户id--自己给自己评论
                                    editHintStr = "发表评论";
                                    fatherId = 0;
                                } else {// 登录用户长按评论后进行回复给别人

                                    if (finalCommentBean.getIsAnonymous() == 1) {
                                        editHintStr = "回复给匿名用户";
                                    } else {
                                        editHintStr = "回复给" + finalCommentBean.getNickName() + ":";
                                    }
                                }
                                commentoastDialogFragment(fatherId);
                                break;
                        }
                    });
                }
                builder.create().show();
            }
        }
        // Returning true consumes the long press, so the item click does not also fire for the
        // same touch.
        return true;
    }

    /**
     * Calls the delete API on a worker thread and reports through message 4, with the comment as
     * msg.obj, so the list change happens on the UI thread.
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // The returned status is stored before the message is sent, so case 4 reads the
                // result of this call.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 4;// 评论删除后的处理
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception counts as status 1, which case 4 shows as a failed delete.
                deleteStatus = 1;
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    /**
     * Unregisters the receiver registered in initInstance so post results no longer arrive after
     * the page is gone.
     */
    @Override
    protected void onDestroy() {
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }
    /**
     * Turns the comment dialog's result broadcast into a handler message, so the comment list is
     * reloaded on the UI thread.
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT)) {
                // A status extra of 0 means the post succeeded and becomes message 2; any other
                // value becomes message -2.
                int code = intent.getExtras().getInt("status");
                if (code == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(-2);
                }
            }
        }
    }
}
