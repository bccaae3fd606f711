/*
 * Shows one hospital's detail page: a header with name, grade, address, phone numbers, site link,
 * summary, supporters, photos and departments, above a paged list of user comments. onCreate reads
 * the hospital passed in the intent, builds the adapters and views, and then starts two background
 * threads. One reloads the full hospital record and refills the header. The other fetches comment
 * page cpage into commentList_all, which the comment adapter displays. New comments go through a
 * dialog fragment that reports back by a local broadcast, and that broadcast becomes handler
 * messages that reload page one; delete, reply and copy requests arrive as EventBus events that
 * index into commentList_all.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitalPicsActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.DetialDeplistAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.DetialDep;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.ShareCommentBottom;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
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
 * Implements the click, pull-to-refresh and load-more, item click and item long-click listeners
 * itself, so each view below routes its events back into methods of this activity.
 */
public class Detial1or2HosActivity extends BaseActivity implements View.OnClickListener,
        YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /** 通用业务类 */
    private CommonBusinness commonBusinness;

    /**
     * Starts as the Parcelable from the intent and is replaced by the server's record in
     * getHospitalDetial; the header methods dereference it, so they run only while it is non-null.
     */
    private PracHospital hospital;
    private String hospitalname;
    /**
     * Parsed from the hospital's mediId string. If the intent has no hospital or the id is not an
     * integer, it stays 0, and that 0 is then used for the detail request, comment paging and
     * share URLs.
     */
    private int hospitalId;
    /**
     * Hint text handed to the comment dialog; set to a new-comment or reply-to text just before
     * each commentoastDialogFragment call.
     */
    private String editHintStr;
    /**
     * Assigned only from the server's record in getHospitalDetial, so setWidgetData configures the
     * share bar only after that request returns a record.
     */
    private Sharemsg sharemsg;
    /**
     * Taken from the result bean of a successful comment post and read by handler message 11 to
     * fill the share dialog.
     */
    private Sharemsg commentSharemsg;

    /**
     * Written by the broadcast receiver before it sends SUCCESS_COMMENTADD, and read when that
     * message is handled.
     */
    private PraiseCommentEtBean commentResultBean;


    private ClipboardManager cm;

    private boolean isInit;//用于进入界面第一次，测量剪辑后的文字高度时，走的监听方法

    private int hosRank;//当前医院排名
    /**
     * Intent extra "datatype", default 0; it picks COMMENT_DATA_TYPE and the share URL and
     * ext-info variants. Some branches compare it with 0 and others with 1, and any other value
     * takes the else branch of each.
     */
    private int dataType;
    private int actType ; // 弹窗展示分享内容用
    private HospitalCommentAdapter commentAdapter;

    //医院的评论分享栏
    private  ShareCommentBottom shareLayout;

    // 评论的数据
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();// YListView分页后展示的数据集
    /**
     * Comments accumulated across all loaded pages. It is the same list instance handed to the
     * adapter in initInstance, and positions from clicks and events index into it.
     */
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();// YListView总的数据

    // 医院评价，标识fatherId 用于回复评价的标识
    private int fatherId = 0;

    // 分页
    private int cpage = 1;

    /** 什么也没做 */
    private final int NONE = -1;
    /** 评价/回复成功的标识 */
    private final int RESULT_SUCCESS = 0;
    /** 评论/回复失败的标识 */
    private final int RESULT_FAIL = 1;
    /** 评论/回复 重复的标识 */
    private final int RESULT_REPEAT = 2;
    /** 原帖已被删除：status=3 */
    private final int RESULT_DELETE = 3;

    /**
     * Result of the last delete request, one of NONE, RESULT_SUCCESS, RESULT_FAIL, RESULT_REPEAT
     * or RESULT_DELETE; set before message 4 is sent and read when that message is handled.
     */
    private int deleteStatus = NONE;// 什么也没做，成功，失败，原帖已被删除

    /**
     * Decremented on each successful delete and never taken below zero.
     */
    private int pingLunNum;
    /**
     * Base share URL for comments from the server record; message 11 appends user, hospital and
     * post-type query parameters to it.
     */
    private String plshareUrl;

    /**
     * Passed to the comment adapter and the tip popup in their constructors, and targeted by the
     * broadcast receiver and the delete thread.
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Handler 消息类型
     */
    private final static int SUCCESS_COMMENTADD = 0x02;
    /**
     * Handler what-codes 2, -2 and -5 sit beside the literal codes 3, 4 and 11 that
     * processHandlerMessage also handles, so any new code must avoid all six values.
     */
    private final static int ERROR_ERROR = -0x02;
    private final static int ERROR_REPEAT = -0x05;

    /**
     * Used both to register the local receiver and as broadcastStr for the comment dialog, so the
     * dialog's result comes back to MyReceiveBroadCast.
     */
    private final String BROADCAST_RANKINGLIST1_DETIAL_COMMENT = "broadcast_rankinglist1_detial_comment";
    /**
     * Shown while the hospital detail loads and dismissed on the main thread when the request
     * ends, whether or not it succeeded.
     */
    private DefineProgressDialog progressDialog;

    /**
     * 点赞人数布局控件
     */
    private LinearLayout supportLayout;//
    private LinearLayout supportImgLL;//
    /**
     * 点赞人数
     */
    private TextView support_tv;
    /**
     * 点击插件，打开相关网页
     */
    private LinearLayout interest_layout;
    private TextView interest_depdoc_tv;
    private TextView interest_hospital_tv;

    /**
     * 图片
     */
    private LinearLayout picsLayout;
    private LinearLayout picBuildLayout;

    /**
     * 医院官网url
     */
    private TextView hosurl_tv;

    private YListView yListView;//listview
    private TextView noComment_tv;//没有数据展示
    private DetialDeplistAdapter depAdapter;//科别 adapter

    private RelativeLayout call_Layout;//打电话
    private TextView call_number0_tv;
    private TextView call_number_tv;
    private TextView call_cancle_tv;

    // 医院名字
    private TextView hosiptal_tv;
    // 医院等级
    private TextView grade_tv;
    // 医院位置
    private TextView location;
    // 服务电话
    private ImageView call_iv;
    // 医院简介内容
    private MyTextView summary_mytextview;
    // 医院简介（收起状态）
    private TextView summary_tv;
    // 展开/收起简介
    private ImageView summary_iv;

    /**
     * False while the summary is collapsed; each tap on moreinfo_iv flips it and swaps which
     * summary view is visible.
     */
    private boolean summaryOpenFlag;//点击展示更多，还是收起

    // 医院热点度
    private ImageView hotsource_iv;

    private ImageView comment_iv;

    private LinearLayout depsLayout;//科室展示layout
    private ExpandFullListView listview; //科室 ListView
    private List<DetialDep> departments = new ArrayList<DetialDep>();

    /**
     * Rebuilt on each successful comment post from that post's result bean.
     */
    private HosRankTipPopupWindow tipPopupWindow;
    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;

    /**
     * 41 when dataType is 0, otherwise 36; passed with every comment fetch and delete and to the
     * comment dialog.
     */
    private int COMMENT_DATA_TYPE;

    public Detial1or2HosActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_detial1or2_hos_activity);
        // Order matters: getIntentData sets hospitalId and COMMENT_DATA_TYPE, which initInstance
        // passes into the comment adapter, and initWidget attaches the adapters that initInstance
        // created. The two network loads come last because they write into those views.
        getIntentData();
        initInstance();
        initWidget();
        getHospitalDetial();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps EventBus from registering the activity twice when onStart
        // runs again after it returns to the foreground; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with the registerReceiver call in initInstance, which must have run before this
        // point.
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    /**
     * 获取传递进来的数据
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        hospital = getIntent().getParcelableExtra("hospital");
        dataType = getIntent().getIntExtra("datatype", 0);
        // Example: datatype 0 gives 41, while datatype 1 or 2 gives 36.
        if (dataType == 0) {
            COMMENT_DATA_TYPE = 41;
        } else {
            COMMENT_DATA_TYPE = 36;
        }

        if (hospital != null) {
            hospitalname = hospital.getHospitalName();
            try {
                // A non-numeric id throws here and is only logged, which leaves hospitalId at 0.
                hospitalId = Integer.parseInt(hospital.getMediId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用来初始化实例变量
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        //获取通用业务类对象
        commonBusinness = CommonBusinnessImpl.getInstance();

        //初始化医院评论适配器
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, COMMENT_DATA_TYPE, commentList_all,commonBusinness);

        //复制用
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        //接受评价广播
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RANKINGLIST1_DETIAL_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Local broadcasts reach only receivers in this app process; the comment dialog is given
        // this action to report its result.
        mBroadcastManager.registerReceiver(receiveBroadCast, filter);

        //对话框
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Tapping outside the dialog does not close it, but the back key does.
        progressDialog.setCancelable(true);


        // Starts with the empty departments list; getHospitalDetial later hands it the real list
        // through setList.
        depAdapter = new DetialDeplistAdapter(context, departments, hospital, dataType);

    }

    /**
     * 用来初始化控件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        //退出按钮
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toplayout);
        linearLayout.setBackgroundColor(Color.WHITE);
        ImageView back_btn = (ImageView) findViewById(R.id.btn1_iv);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setImageResource(R.drawable.icon_standard_back);
        //标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("医院主页");
        title.setTextColor(0xFF313131);

        //评论列表的ListView
        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        // Load-more is enabled from the start, and getCommentsData switches it off once a page
        // returns fewer than five comments.
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        yListView.setAdapter(commentAdapter);

        //打电话的布局
        call_Layout = (RelativeLayout) findViewById(R.id.call_rl);
        call_Layout.setOnClickListener(this);
        call_number0_tv = (TextView) findViewById(R.id.call_number_0);
        call_number0_tv.setOnClickListener(this);
        call_number_tv = (TextView) findViewById(R.id.call_number);
        call_number_tv.setOnClickListener(this);
        call_cancle_tv = (TextView) findViewById(R.id.call_cancle);
        call_cancle_tv.setOnClickListener(this);

        //ListView的 HeaderView布局
        View headerView = LayoutInflater.from(context).inflate(R.layout.newrank_detial1or2_hos_header, null);
        // The header must be added before the findViewById calls below, which look up the views
        // inside it.
        yListView.addHeaderView(headerView);

        //医院官网url
        hosurl_tv = (TextView) findViewById(R.id.hosurl_tv);
        hosurl_tv.setOnClickListener(this);
        picsLayout = (LinearLayout) findViewById(R.id.pics_layout);
        picBuildLayout = (LinearLayout) findViewById(R.id.pics_layout_add);
        //科室
        depsLayout = (LinearLayout) findViewById(R.id.deps_layout);
        listview = (ExpandFullListView) findViewById(R.id.listview);
        listview.setAdapter(depAdapter);

        // 医院标题
        hosiptal_tv = (TextView) findViewById(R.id.hosiptal_tv);

        // 医院等级
        grade_tv = (TextView) findViewById(R.id.grade_tv);

        hotsource_iv = (ImageView) findViewById(R.id.hot_iv);

        // 医院位置
        location = (TextView) findViewById(R.id.location_tv);
        location.setOnClickListener(this);

        // 服务电话
        call_iv = (ImageView) findViewById(R.id.call_iv);
        call_iv.setOnClickListener(this);

        // 医院简介内容
        summary_mytextview = (MyTextView) findViewById(R.id.info_mytextview);
        summary_tv = (TextView) findViewById(R.id.info_tv);

        // 展开/收起简介
        summary_iv = (ImageView) findViewById(R.id.moreinfo_iv);
        summary_iv.setOnClickListener(this);

        //点赞布局
        supportLayout = (LinearLayout) findViewById(R.id.support_layout);
        support_tv = (TextView) findViewById(R.id.support_tv);
        supportImgLL = (LinearLayout) findViewById(R.id.support_ll);
        supportImgLL.setOnClickListener(this);

        interest_layout = (LinearLayout) findViewById(R.id.interested_ll);
        interest_depdoc_tv = (TextView) findViewById(R.id.interested_depdoc_tv);
        interest_hospital_tv = (TextView) findViewById(R.id.interested_hospital_tv);
        interest_layout.setOnClickListener(this);

        comment_iv = (ImageView) findViewById(R.id.comment_iv);
        comment_iv.setOnClickListener(this);
        noComment_tv = (TextView) findViewById(R.id.nocomment_tv);

        shareLayout = (ShareCommentBottom) findViewById(R.id.sharelayout);
        // The comment button opens the dialog with a new-comment hint and fatherId 0 only when the
        // stored isTourist flag is 1; anyone else gets a toast and is sent to touristLogin.
        shareLayout.setShareBtnClickListener(new ShareCommentBottom.ShareBtnClickListener() {//分享按钮
            @Override
            public void commitComment() {
                //发表评论
                int isTourist = spu.loadIntPrefer("isTourist");
                if (isTourist == 1) {
                    editHintStr = "发表评论";
                    commentoastDialogFragment(0);
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    //执行登录判断
                    touristLogin(Detial1or2HosActivity.this);
                }
            }
        });

        //给控件赋值
        if (hospital != null) {
            // On this first call sharemsg is still null, so only the header texts, summary,
            // supporters and photos are filled from the intent's hospital, and the share bar waits
            // for the server record.
            setWidgetData();
        }

    }

    /**
     * 获取医院详情
     */
    private void getHospitalDetial(){
        // A flag of 0 means there is no network, so no request is made and the progress dialog is
        // never shown.
        int NetworkFlag = NetworkDetector.note_Intent(context);
        if (NetworkFlag == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            progressDialog.show();
        }

        new Thread(() -> {
            try {
                // A null return replaces hospital with null. If the call throws, hospital keeps
                // the intent's object, and the block below refills the UI from that data.
                hospital = RankConn.getHospitalDetial(userId, token, hospitalId, dataType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Skips the UI work if the activity finished while the request ran, because the
                // dialog and views would then belong to a closed window.
                if (!isFinishing() && !isDestroyed()) {//界面被销毁的时候，就不要做这些事了
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        if (hospital != null) {
                            sharemsg = hospital.getSharemsg();
                            hospitalname = hospital.getHospitalName();
                            plshareUrl = hospital.getPlshareUrl();
                            hosRank = hospital.getHosRank();
                            setWidgetData();
                            depAdapter.setHospitalName(hospital);//设置
                            depAdapter.notifyDataSetChanged();
                            // departments is reassigned after the adapter's notify, and the block
                            // below pushes it into the adapter with setList. When hospital is
                            // null, departments keeps its previous value, at first the empty list,
                            // and the department section is hidden.
                            departments = hospital.getDetialDeps();
                        } else {
                            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                        }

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
     * 给控件赋值
     */
    private void setWidgetData() {
        // Example: hospitalId 123 with dataType 1 gives the URL shareUrl + "&hosid=123" and ext
        // info "123type_5". Any other dataType adds "&datatype=2" and uses "123type_4".
        if (sharemsg != null) {
            // 设置分享的网页、图片
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());

            if (dataType == 1) {
                shareLayout.setUrl(sharemsg.getShareUrl() + "&hosid=" + hospitalId);
            } else {
                shareLayout.setUrl(sharemsg.getShareUrl() + "&hosid=" + hospitalId + "&datatype=2");
            }
            shareLayout.setImagUrl(sharemsg.getShareimg());
            if (dataType == 1) {
                shareLayout.setExtinfo(hospitalId + "type_5");
            } else {
                shareLayout.setExtinfo(hospitalId + "type_4");
            }
            // Only a completed share is reported. shareUback runs on a new thread, off the main
            // thread, while errors and cancels do nothing.
            shareLayout.setCallback(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {

                }

                @Override
                public void onComplete(Platform platform, int action,
                                       HashMap<String, Object> result) {
                    new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
                }

                @Override
                public void onCancel(Platform platform, int action) {

                }
            });

        }

        // setViewData shows "暂无" for null, empty or the literal text "null", so these fields never
        // stay blank.
        setViewData(hosiptal_tv, hospital.getHospitalName());//医院名称
        setViewData(grade_tv, hospital.getDataLevel());//医院的等级
        // 医院位置
        setViewData(location, hospital.getDataAddress());

        // Uses the same three-way empty test as ifEmpty, but hides the site link row instead of
        // showing the placeholder.
        if (hospital.getHosUrl() != null && !hospital.getHosUrl().equals("") && !hospital.getHosUrl().equals("null")) {
            hosurl_tv.setVisibility(View.VISIBLE);
            setViewData(hosurl_tv, "官网：" + hospital.getHosUrl());
        } else {
            hosurl_tv.setVisibility(View.GONE);
        }

        // Example: "111;222", or the same with a full-width "；", puts 111 in call_number0_tv and
        // 222 in call_number_tv, and any further numbers are dropped. A value like "111;" splits
        // into one element, so neither view is set.
        if (hospital.getDataPhone() != null && (hospital.getDataPhone().contains(";") || hospital.getDataPhone().contains("；"))) {//含有多个号码
            try {
                if (hospital.getDataPhone().contains(";")) {
                    String[] strings = hospital.getDataPhone().split(";");
                    if (strings.length > 1) {
                        setViewData(call_number0_tv, strings[0]);
                        setViewData(call_number_tv, strings[1]);
                    }
                } else if (hospital.getDataPhone().contains("；")) {
                    String[] strings = hospital.getDataPhone().split("；");
                    if (strings.length > 1) {
                        setViewData(call_number0_tv, strings[0]);
                        setViewData(call_number_tv, strings[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A single number, or null shown as the placeholder, goes to call_number_tv, and the
            // second row is hidden.
            setViewData(call_number_tv, hospital.getDataPhone());
            call_number0_tv.setVisibility(View.GONE);
        }

        // 医院简介内容
        setSummaryData();

        //点赞人数
        setSupporterData();

        // 对医院感兴趣
        if ((!ifEmpty(hospital.getJobUrl())) && (!ifEmpty(hospital.getJobName())) && (!ifEmpty(hospital.getJobHospital()))) {
            interest_layout.setVisibility(View.GONE);
            setViewData(interest_depdoc_tv, hospital.getJobName());
            setViewData(interest_hospital_tv, hospital.getJobHospital());
        } else {
            interest_layout.setVisibility(View.GONE);
        }

        setPicData();
    }

    private void setPicData(){
        // getImageList is used without a null check, so the record must supply a list even when it
        // has no photos.
        List<String> picList = hospital.getImageList();
        if (picList.size() > 0) {
            picsLayout.setVisibility(View.VISIBLE);
            // Clears earlier thumbnails, since setWidgetData runs once from the intent and again
            // after the server reply.
            picBuildLayout.removeAllViews();
            for (int i = 0; i < picList.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is 160 by 140 dp with 10 px side margins. Glide loads a Bitmap
                // into a SimpleTarget, so a failed load can log the URL and swap in
                // default_zz_list.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConverterUtils.dip2px(
                        context, 160), ConverterUtils.dip2px(context, 140));
                params.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(params);
                try {
                    final int inti = i;
                    SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Log.e("医院详情页，医院图片加载失败：", " url: " + picList.get(inti));
                            imageView.setImageResource(R.drawable.default_zz_list);
                        }
                    };
                    Glide.with(context).asBitmap().load(picList.get(i)).into(simpleTarget);
                } catch (Exception e) {
                    // Used only when starting the Glide request throws; it loads the same URL
                    // through the GlideUtils helper.
                    GlideUtils.display(context, imageView, picList.get(i));
                    e.printStackTrace();
                }
                // Copied to a final local so the click lambda captures this thumbnail's index. The
                // viewer receives that index and the whole list, and the cast requires the list to
                // be an ArrayList at runtime.
                final int position = i;
                imageView.setOnClickListener(v -> {
                    Intent it = new Intent(context, ForumPicDetailActivity.class);
                    it.putExtra("position", position);
                    it.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picList);
                    startActivity(it);
                });
                // At most ten thumbnails are added. With 12 photos, for example, indices 0 to 9
                // are added and the loop stops at 10.
                if (i < 10) {
                    picBuildLayout.addView(imageView);
                } else {
                    break;
                }
            }

            // The trailing tile always shows the total count, for example "12张" for 12 photos, and
            // opens the full gallery with the whole list.
            View pictipView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial_picmore, null);
            LinearLayout.LayoutParams picparams = new LinearLayout.LayoutParams(ConverterUtils.dip2px(
                    context, 160), ConverterUtils.dip2px(context, 140));
            picparams.setMargins(10, 0, 0, 0);
            pictipView.setLayoutParams(picparams);
            TextView picnum_tv = pictipView.findViewById(R.id.picnum_tv);
            picnum_tv.setText(picList.size() + "张");

            picBuildLayout.addView(pictipView);
            pictipView.setOnClickListener(v -> {
                Intent it = new Intent(context, RankHospitalPicsActivity.class);
                it.putStringArrayListExtra("imageList", (ArrayList<String>) picList);
                startActivity(it);
            });
        } else {
            picsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头像、支持人数、点赞文字
     */
    private void setSupporterData() {//支持人数  支持的头像
        // Example: a non-empty supporter list with hosAccept 8 gives "<first nick>等8人支持", one
        // avatar per supporter and, since 8 > 6, a trailing more icon. hosAccept 1 gives "1人支持".
        if (hospital.getSupporters() != null && hospital.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            String f1supporterNick = hospital.getSupporters().get(0).getNickName();
            if (hospital.getHosAccept() > 1) {
                support_tv.setText(f1supporterNick + "等" + hospital.getHosAccept() + "人支持");
            } else {
                support_tv.setText(hospital.getHosAccept() + "人支持");
            }

            // Cleared first because this runs on each setWidgetData call, and the avatars would
            // otherwise pile up.
            supportImgLL.removeAllViews();
            for (int i = 0; i < hospital.getSupporters().size(); i++) {
                CircleImageView member_icon = new CircleImageView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ConverterUtils.dip2px(context, 32), ConverterUtils.dip2px(context, 32));
                params.setMargins(0, 0, 20, 0);
                member_icon.setLayoutParams(params);
                GlideUtils.displayForum(context, member_icon, hospital.getSupporters().get(i).getUserImage(), R.drawable.default_contacts_grey);
                supportImgLL.addView(member_icon);
            }

            if (hospital.getHosAccept() > 6) {
                CircleImageView circleImageView = new CircleImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ConverterUtils.dip2px(context, 32), ConverterUtils.dip2px(context, 32));
                circleImageView.setLayoutParams(params);
                circleImageView.setImageResource(R.drawable.dashang_more);
                supportImgLL.addView(circleImageView);
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 用于设置View的值
     *
     * @param view
     * @param str
     */
    private void setViewData(TextView view, String str) {
        // Used for every header text, so a missing value reads "暂无" instead of appearing blank or
        // as "null".
        if (str != null && !str.equals("") && !str.equals("null")) {
            view.setText(str);
        } else {
            view.setText("暂无");
        }
    }

    /**
     * 判断字符串是不是空
     */
    private boolean ifEmpty(String str) {
        // Same test as setViewData: null, "" and the literal "null" all count as empty.
        return str == null || str.equals("") || str.equals("null");

    }

    /**
     * 设置简介数据
     */
    private void setSummaryData() {
        // Both views get the same text. The line-count callback decides which one shows, and
        // summary_tv is the collapsed form.
        setViewData(summary_mytextview, hospital.getDataInfo());
        setViewData(summary_tv, hospital.getDataInfo());

        summary_mytextview.setmOnLineCountListener(new MyTextView.mOnLineCountListener() {
            @Override
            public void onLineCount(int num) {
                // The measured count chooses the layout only until the user first taps the arrow,
                // which sets isInit. More than 10 lines hides the full view and shows the
                // collapsed text with the arrow; 10 or fewer shows the full text alone. For
                // example, 14 lines gives the collapsed form with the arrow.
                if (!isInit) {
                    if (num > 10) {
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

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Without a network only a toast is shown, and the list stays empty until a
        // pull-to-refresh succeeds.
        int NetworkFlag = NetworkDetector.note_Intent(context);
        if (NetworkFlag == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接",
                    Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
        }
    }



    /**
     * 从服务器端获取评论列表
     */
    private void getCommentsData() {
        new Thread(() -> {
            ArticleComment artComments;
            try {
                // Reset to null before each request, so a failed or empty reply adds nothing in
                // the block below.
                commentList_page = null;
                // Fetches page cpage. onRefresh sets cpage to 1 and onLoadMore increments it
                // before calling here.
                artComments = commonBusinness.getArticleCommentDataFromHttp(userId, token, hospitalId + "", COMMENT_DATA_TYPE, cpage);
                if (artComments != null && artComments.getCommentList() != null) {
                    commentList_page = (ArrayList<CommonComment>) artComments.getCommentList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // Page 1 replaces the accumulated list and ends the refresh spinner; later
                        // pages append to it and end the load-more footer.
                        if (cpage == 1) {
                            commentList_all.clear();
                            yListView.stopRefresh();
                        } else {
                            yListView.stopLoadMore();
                        }
                        if (commentList_page != null) {
                            // 不足一页（5 条）时说明没有更多
                            if (commentList_page.size() < 5) {
                                yListView.setPullLoadEnable(false, true);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }
                            commentList_all.addAll(commentList_page);
                        }

                        // The adapter is notified only when there is at least one comment; with
                        // none, the empty-state text shows instead.
                        if (commentList_all.size() <= 0) {
                            noComment_tv.setVisibility(View.VISIBLE);
                        } else {
                            noComment_tv.setVisibility(View.GONE);
                            commentAdapter.setcommentList(commentList_all);
                            commentAdapter.notifyDataSetChanged();
                            yListView
                                    .setRefreshTime(CalendarUtils.getTime());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 相应控件点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hosurl_tv:
                // Opens the site URL with ACTION_VIEW, using the same non-empty test applied when
                // the link was shown.
                if (hospital != null && hospital.getHosUrl() != null && !hospital.getHosUrl().equals("") && !hospital.getHosUrl().equals("null")) {
                    Uri uri = Uri.parse(hospital.getHosUrl());
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(uri);
                    startActivity(it);
                }
                break;
            // 跳转到插件界面
            case R.id.interested_ll:
                if(hospital!=null){
                    // Packs the job URL, this activity's user agent and a share image into extras
                    // for the in-app web component opened through FeatureRouter.
                    Intent intent = new Intent();
                    intent.putExtra("url",hospital.getJobUrl());
                    intent.putExtra("userAgent",UserAgent());
                    intent.putExtra("img","https://cdn.example/uploadfiles/shareimg/icon_share.jpg");
                    FeatureRouter.getInstance().startFeatureComponent(this,"/web/x5/main", intent.getExtras());
                }
                break;

            case R.id.location_tv:
                // Parses latitude and longitude only to log them; a value that cannot be parsed is
                // logged and ignored.
                if (hospital != null && hospital.getDataJing()!=null&&hospital.getDataWei()!=null) {
                    try {
                        double wei = Double.parseDouble(hospital.getDataWei());
                        Log.i("getLoctionWei()纬度：", hospital.getDataWei());
                        Log.i("wei纬度：", wei+"");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        double jing = Double.parseDouble(hospital.getDataJing());
                        Log.i("getLocationJing()经度：", hospital.getDataJing());
                        Log.i("jing：", jing+"");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // 查看简介
            case R.id.moreinfo_iv:
                // Also sets isInit, so later line-count callbacks no longer override the user's
                // choice.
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
                isInit = true;
                break;

            // 点赞人数布局
            case R.id.support_ll:
                Intent supportIt = new Intent(context, HosDepDetialMoreSupporterActivity.class);
                // dataType 0 passes 0 to the supporter list screen, and any other value passes 2.
                if (dataType == 0) {
                    supportIt.putExtra("dataType", 0);
                } else {
                    supportIt.putExtra("dataType", 2);
                }
                supportIt.putExtra("hospitalId", hospitalId);
                startActivity(supportIt);
                break;


            // 返回键
            case R.id.btn1_iv:
                finish();
                break;

            // The call sheet closes when its background or cancel is tapped, and opens from the
            // phone icon.
            case R.id.call_rl:
            case R.id.call_cancle:
                call_Layout.setVisibility(View.GONE);
                break;
            case R.id.call_iv:
                call_Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.call_number:
                // Dials only a real number; blank, "null" or the placeholder "暂无" close the sheet
                // instead. ACTION_DIAL opens the dialer with the number filled in and does not
                // place the call.
                String num_1 = call_number_tv.getText().toString();
                if (!"".equals(num_1.trim()) && !"null".equals(num_1.trim()) && !"暂无".equals(num_1.trim())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + num_1));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    call_Layout.setVisibility(View.GONE);
                    Log.i("服务电话号码", "字符串不能为空！");
                }
                break;
            case R.id.call_number_0:
                String num_0 = call_number0_tv.getText().toString();
                if (!"".equals(num_0.trim()) && !"null".equals(num_0.trim()) && !"暂无".equals(num_0.trim())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + num_0));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    call_Layout.setVisibility(View.GONE);
                    Log.i("服务电话号码", "字符串不能为空！");
                }
                break;
        }
    }
    private void commentoastDialogFragment(int fatherId) {
        // Sends the dialog the hint, credentials, hospital id as commentid, the comment data type
        // and fatherId, which is 0 for a new top-level comment or a comment id for a reply. The
        // dialog reports the outcome through the broadcast action.
        HosDetialCommentDialogFragment noticeDialogFragment = new HosDetialCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", hospitalId);
        bundle.putInt("datatype", COMMENT_DATA_TYPE);
        bundle.putInt("fatherId", fatherId);
        bundle.putString("broadcastStr", BROADCAST_RANKINGLIST1_DETIAL_COMMENT);
        noticeDialogFragment.setArguments(bundle);
        noticeDialogFragment.show(getSupportFragmentManager(), "tag");
    }
    /**
     * 接收评论广播
     *
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 means success and carries the result bean. 500 maps to ERROR_REPEAT, shown
            // as a content-violation toast, and any other status maps to ERROR_ERROR.
            if (intent.getAction().equals(BROADCAST_RANKINGLIST1_DETIAL_COMMENT)) {
                int status = intent.getExtras().getInt("status");
                if (status == 0) {
                    commentResultBean = intent.getExtras().getParcelable("resultbean");
                    handler.sendEmptyMessage(SUCCESS_COMMENTADD);
                } else if (status == 500) {
                    handler.sendEmptyMessage(ERROR_REPEAT);
                } else {
                    handler.sendEmptyMessage(ERROR_ERROR);
                }
            }
        }
    }

    /**
     * 处理Handler消息
     */
    @Override
    public void processHandlerMessage(Message msg) {
        // Message 11 opens the share dialog, 3 opens a reply, 4 completes a delete, and the three
        // comment-result codes come from MyReceiveBroadCast.
        switch (msg.what) {
            case 11:// 弹出分享的dialog
                TipShareDialog shardialog = new TipShareDialog(context);
                // Example for dataType 1, userId 7 and hospitalId 123: plshareUrl +
                // "?userid=7&hosid=123&posttype=1"; any other dataType also adds "&datatype=2".
                // Without commentSharemsg, the dialog is shown with none of these set.
                if (commentSharemsg != null) {
                    shardialog.setTitle(commentSharemsg.getSharetitle());
                    shardialog.setMessage(commentSharemsg.getSharedesc());
                    shardialog.setImageUrl(commentSharemsg.getShareimg());
                    if (dataType == 1) {
                        shardialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&posttype=1");
                        shardialog.setExtInfo(hospitalId + "type_5");
                    } else {
                        shardialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospitalId + "&datatype=2&posttype=1");
                        shardialog.setExtInfo(hospitalId + "type_4");
                    }

                }

                shardialog.show();
                shardialog.isShowYiku(true);
                break;
            // 点击回复按钮：获取comment，进入评论页面
            case 3:
                String username = null;
                // msg.obj must be a Bundle holding the comment under "comment" and the nick under
                // "usernick". Replying to one's own comment falls back to a new top-level comment
                // with fatherId 0.
                Bundle comment_reply_bundle = (Bundle) msg.obj;
                CommonComment commentBean = (CommonComment) comment_reply_bundle.get("comment");
                username = comment_reply_bundle.getString("usernick");

                if (commentBean != null) {
                    if (userId == commentBean.getUserId()) {
                        editHintStr = "发表评论";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + username + ":";
                        fatherId = commentBean.getCommentid();
                    }
                    commentoastDialogFragment(fatherId);
                }
                break;
            // 点击删除按钮 显示 评论被删除提示
            case 4:
                CommonComment commentItemBean = (CommonComment) msg.obj;

                // The entry is removed only on success and only when the message carries the
                // comment. The id-0 path in onEventMessage removes the entry itself and sends no
                // object.
                if (deleteStatus == RESULT_SUCCESS) {
                    if (commentItemBean != null) {
                        commentList_all.remove(commentItemBean);
                    }
                }

                switch (deleteStatus) {
                    case RESULT_SUCCESS:
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    case RESULT_FAIL:
                    case RESULT_REPEAT:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case RESULT_DELETE:
                        // When the server reports the comment already gone, the whole list reloads
                        // from page 1.
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            case SUCCESS_COMMENTADD: // 评论成功
                // This reloads the comment list from page 1.
                cpage = 1;
                getCommentsData();
                // If the broadcast carried a result bean, its share message is kept for message 11
                // and a tip popup with actType 2 is shown at the bottom of the list; otherwise
                // only a toast appears.
                if (commentResultBean != null) {
                    commentSharemsg = commentResultBean.getSharemsg();
                    actType = 2;
                    tipPopupWindow = new HosRankTipPopupWindow(this, handler, commentResultBean, actType);
                    tipPopupWindow.showAtLocation(
                            yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                }
                break;
            case ERROR_ERROR: //评论失败
                Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                break;
            case ERROR_REPEAT://出现敏感词
                Toast.makeText(
                        context,
                        "您发布的内容中含有违规内容，请修改后提交",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 提交评论后原帖或者原评论被删除的提示处理方法
     */
    private void getCommentAfterDelOrPostError() {
        // Reached when a delete returns RESULT_DELETE: a toast, then a reload from page 1.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        int NetworkFlag = NetworkDetector.note_Intent(context);
        // Without a network, stops the spinner so the list is not left in the refreshing state.
        if (NetworkFlag != 0) {
            cpage = 1;
            getCommentsData();
        } else {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        int NetworkFlag = NetworkDetector.note_Intent(context);
        if (NetworkFlag != 0) {
            // Advances to the next page, and getCommentsData appends that page to commentList_all.
            cpage++;
            getCommentsData();
        } else {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not comments; position 2 maps to index 0, so position 5 maps to
        // commentList_all[3]. An own comment opens a new-comment dialog; any other opens a reply
        // with fatherId set to that comment's id, addressed to "匿名用户" when the comment is
        // anonymous.
        if(commentList_all.size()>0&&position>=2){
            fatherId = commentList_all.get(position-2).getCommentid();
            CommonComment bean=commentList_all.get(position-2);
            if (userId == bean.getUserId()) {
                editHintStr = "发表评论";
                fatherId = 0;
            }  else {
                if(commentList_all.get(position-2).getIsAnonymous()==1){
                    editHintStr = "回复给匿名用户";
                }else{
                    editHintStr = "回复给" + commentList_all.get(position-2).getNickName() + ":";
                }
            }
            commentoastDialogFragment(fatherId);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Always returns true, so the long press is consumed and no item click follows it.
        if (commentList_all == null || commentList_all.isEmpty()) {
            return true;
        }
        // Unlike onItemClick, this subtracts the list's own header count; positions outside the
        // list are ignored.
        int pos = position - yListView.getHeaderViewsCount();
        if (pos >= 0 && pos < commentList_all.size()) {
            showPop(pos, commentList_all.get(pos));
        }
        return true;
    }

    private void showPop(int position, CommonComment commentBean) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(position);
        // Own comments get item set 4 and others get item set 3. The comment's id, content and
        // author are passed for the chosen action.
        if (commentBean.getUserId() == userId) {
            popwindown.setListitem(4);
        } else {
            popwindown.setListitem(3);
        }
        popwindown.setType("15");
        popwindown.setId(commentBean.getCommentid() + "");
        popwindown.setConInfo(commentBean.getCommentContent());
        popwindown.setDefendantId(commentBean.getUserId() + "");
        popwindown.setDefendantName(commentBean.getUserName());
        popwindown.setPopupWindow();
    }

    /**
     * Runs on the main thread. postion indexes commentList_all, so the list must still hold that
     * index when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();
            CommonComment commentBean = commentList_all.get(postion);
            switch (type) {
                case 1: // 删除
                    // A comment id of 0 skips the server. The comment is removed here,
                    // deleteStatus is set to success, and message 4 is sent without an object, so
                    // the handler does not remove anything again.
                    if (commentBean.getCommentid() == 0) {
                        commentList_all.remove(commentBean);
                        deleteStatus = RESULT_SUCCESS;
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    int NetworkFlagDel = NetworkDetector.note_Intent(context);
                    if (NetworkFlagDel != 0) {
                        deleteComment2Http(commentBean, userId, token, hospitalId + "", COMMENT_DATA_TYPE);
                    } else {
                        Toast.makeText(context, "请检查网络连接",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2: // 回复
                    // Same reply rules as onItemClick: an own comment gives fatherId 0 and a
                    // new-comment hint.
                    fatherId = commentBean.getCommentid();
                    if (userId == commentBean.getUserId()) {
                        editHintStr = "发表评论";
                        fatherId = 0;
                    } else {
                        if (commentBean.getIsAnonymous() == 1) {
                            editHintStr = "回复给匿名用户";
                        } else {
                            editHintStr = "回复给" + commentBean.getNickName() + ":";
                        }
                    }
                    commentoastDialogFragment(fatherId);
                    break;
                case 3: // 复制
                    cm.setText(commentBean.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment2Http(final CommonComment bean, final int userId,
                                    final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // Stores the server's status in deleteStatus and then passes the bean to the main
                // thread in message 4, where that status decides the outcome. An exception is only
                // logged, so no message is sent and the list stays unchanged.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId,
                        token, bean.getCommentid(), articleId, DATA_TYPE);
                Message message = new Message();
                message.obj = bean;
                message.what = 4;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
