/*
 * Shows one hospital's detail page: a header with name, grade, score, address, phone numbers,
 * website, summary, photos, supporters and departments, placed above a paged list of comments.
 * onCreate reads the hospital from the intent, builds the adapters and registers a local broadcast
 * receiver. It then loads the detail, the comments and the departments on background threads, and
 * each thread applies its result on the UI thread through runOnUiThread. Praise, delete and reply
 * actions report back as MyHandler messages (1, 3, 4, 11). The comment dialog reports through a
 * local broadcast, which the receiver turns into message 2 or -2. Fields such as hospital, cpage,
 * goodResultBean and deleteStatus are written on worker threads and read in the handler.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.util.DensityUtil;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.BaiduMapActivity;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitalDepTAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.TipShareDialog;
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
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, refresh/load-more, item-click and item-long-click listener, so
 * each callback below tells its sources apart by view id or list position.
 */
public class RankHospitalDetial1Activity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private YListView yListView;
    private LinearLayout supportLayout;
    private MyReceiveBroadCast receiveBroadCast;
    /**
     * Holds only the page most recently fetched by getCommentsData. It is set to null at the start
     * of each fetch and stays null if the request throws or returns nothing, which the UI step
     * uses to tell a failed page from a real one.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Accumulates every comment page shown so far. The comment adapter is built on this same list,
     * page 1 clears it, and later pages append to it.
     */
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();
    /**
     * 0 means a new top-level comment; otherwise it holds the id of the comment being replied to,
     * which is handed to the comment dialog.
     */
    private int fatherId = 0;
    /**
     * 1-based comment page number; load-more increments it, and a later page that comes back null
     * rolls it back by one.
     */
    private int cpage = 1;
    /**
     * Passed unchanged to the comment fetch, the delete call, the adapter and the post dialog, so
     * all of them address the same kind of comment.
     */
    private final int DATA_TYPE = 41;
    /**
     * Written by the delete worker or the local-delete path and read by handler message 4: 0
     * removes the comment, 1 or 2 shows a failure toast, 3 reloads the list.
     */
    private int deleteStatus = -1;
    /**
     * goodResult is the id from the praise response, reset to -1 for each result. isGoodflag is 1
     * while the current user has praised this hospital; it is sent as the operation type, so a
     * second tap cancels the praise.
     */
    private int goodResult = -1, isGoodflag = 0;
    /**
     * Records which action opened the tip popup, 1 after a praise and 2 after a comment, so
     * message 11 knows which share text to build.
     */
    private int actType;
    private MyHandler handler = new MyHandler();
    private ClipboardManager cm;
    /**
     * This one string is both registered on the receiver and passed to the comment dialog, so the
     * two ends stay matched.
     */
    private final String BROADCAST_RANKINGLIST1_DETIAL_COMMENT = "broadcast_rankinglist1_detial_comment";

    /**
     * Set by the receiver from a successful post broadcast; message 2 shows the tip popup only
     * when it is non-null.
     */
    private PraiseCommentEtBean commentResultBean;
    /**
     * Written by the praise worker thread and set to null when the request throws; message 1 reads
     * it on the UI thread.
     */
    private PraiseCommentEtBean goodResultBean;
    private PracHospital hospital;
    private String hospitalname;
    private int hospitalId;
    private int pingLunNum;

    private Sharemsg sharemsg, goodSharemsg, commentSharemsg;
    private String shareUrl = "http://app.example/share/hosshare";//医院分享网址
    /**
     * Taken from the detail response and used as the base of the share links built after a praise
     * or a comment.
     */
    private String plshareUrl;//点赞和评论界面的分享地址
    private int hosRank;//医院排名
    private String commentContent = "";

    private HosRankTipPopupWindow tipPopupWindow;
    private CommonBusinness commonBusinness;
    private HospitalCommentAdapter commentAdapter;
    /**
     * Hint text for the comment dialog; every caller sets it just before commentoastDialogFragment
     * puts it in the dialog's arguments.
     */
    private String editHintStr;
    private GDLHospitalBusiness hospitalBusiness;
    private DefineProgressDialog progressDialog;
    private GDLBusiness business;

    //头部
    private LinearLayout picBuildLayout, depsLayout, picsLayout, supportImgLL;
    private RankHospitalDepTAdapter depAdapter;
    private MyListView listview;
    private TextView hosiptal_tv, grade_tv, hotsource_tv, good_tv, location, noComment_tv, hosurl_tv;
    private TextView interest_depdoc_tv, interest_hospital_tv, summary_tv, support_tv;
    private ImageView hotsource_iv, good_iv, call_iv, comment_iv, summary_iv;
    private MyTextView summary_mytextview;
    /**
     * isInit becomes true on the first tap of the summary arrow, after which line-count callbacks
     * no longer change which summary view is visible. summaryOpenFlag tracks whether the full text
     * is showing.
     */
    private boolean isInit, summaryOpenFlag;
    private LinearLayout good_ll, interest_layout;
    /**
     * Replaced wholesale by getDepsData; the new list reaches the adapter through setList.
     */
    private List<Department> departments = new ArrayList<Department>();
    private RelativeLayout call_Layout;
    private TextView call_number_tv, call_number0_tv, call_cancle_tv;
    private CommonShareLayout shareLayout;
    /**
     * Praise count at the last binding of the header. On exit it is compared with the current
     * count to tell the caller whether praise went up or down.
     */
    private int initGoodNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. getIntentData sets hospital and hospitalId, which
        // initInstance passes to the department adapter. initInstance creates both adapters before
        // initWidget attaches them to views, and the network loads run last, once every view
        // exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankinglist_hosdetial1_activity);
        getIntentData();
        initInstance();
        initWidget();
        getHospitalDetial();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initInstance so the receiver is removed when the screen
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        hospital = getIntent().getParcelableExtra("hospital");
        // With no hospital extra, hospitalname stays null and hospitalId stays 0.
        if (hospital != null) {
            hospitalname = hospital.getHospitalName();
            try {
                // If the id is not numeric, the error is only printed and hospitalId keeps 0;
                // every later request is then made with that id.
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
        // The adapter gets the handler and the shared commentList_all, so list edits appear after
        // notifyDataSetChanged, and the adapter can post messages such as 3 back to this screen.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RANKINGLIST1_DETIAL_COMMENT);
        // Local broadcasts stay inside this app's process; the comment dialog posts its result
        // under this action.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        business = GDLBusinessImpl.getInstance(context);
        depAdapter = new RankHospitalDepTAdapter(context, departments, hospital, 1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
        toplayout.setBackgroundColor(Color.WHITE);

        ImageView back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.gdl_blue_back);//设置标题栏左边图片
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("医院主页");//设置标题栏标题
        title.setTextColor(0xFF313131);

        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);
        yListView.setOnItemClickListener(this);
        // Load-more is switched on at the start; getCommentsData switches it off once a page comes
        // back short.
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

        // The header is added to the list before its children are looked up. The ids from here
        // down belong to the header layout, and the activity's findViewById reaches them through
        // the list after addHeaderView.
        View header = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial1_header, null);
        yListView.addHeaderView(header);
        hosurl_tv = (TextView) findViewById(R.id.hosurl_tv);
        hosurl_tv.setOnClickListener(this);
        picsLayout = (LinearLayout) findViewById(R.id.pics_layout);
        picBuildLayout = (LinearLayout) findViewById(R.id.pics_layout_add);
        depsLayout = (LinearLayout) findViewById(R.id.deps_layout);
        listview = (MyListView) findViewById(R.id.listview);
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
        shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener() {
            @Override
            public void onCommentClicked() {
                // A stored isTourist value of 1 opens the comment dialog with fatherId 0, which is
                // a new top-level comment. Any other value shows a toast and opens the
                // registration dialog instead. The praise button uses the same check.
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
        // When the intent carried a hospital, the header is filled at once from that copy;
        // getHospitalDetial fills it again when the full detail arrives.
        if (hospital != null) {
            setWidgetData();
        }
    }

    private void getHospitalDetial() {
        // With no network only a toast shows, and the header keeps whatever the intent copy filled
        // in.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            // The request runs on a new thread, and the finally block posts back to the UI thread
            // whether the call returned or threw, so the progress dialog is dismissed in both
            // cases.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 获取医院详情的数据
                        hospital = hospitalBusiness.getHospitalDetialFromHttp(userId, token, hospitalId, 2);
                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (hospital != null) {
                                    // These fields are assigned only here, so the share texts, the
                                    // rank and plshareUrl stay at their defaults until a detail
                                    // load succeeds.
                                    sharemsg = hospital.getSharemsg();
                                    hospitalname = hospital.getHospitalName();
                                    plshareUrl = hospital.getPlshareUrl();
                                    hosRank = hospital.getHosRank();
                                    setWidgetData();
                                    depAdapter.setHospitalName(hospital);
                                    depAdapter.notifyDataSetChanged();

                                } else {
                                    Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private void setWidgetData() {
        // Requires a non-null hospital. The share layout is set only when sharemsg exists, which
        // is never the case on the first call from initWidget, because sharemsg is assigned only
        // after the detail fetch.
        if (sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            shareLayout.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=2");
            shareLayout.setImagUrl(sharemsg.getShareimg());
        }
        setViewData(hosiptal_tv, hospital.getHospitalName());
        setViewData(grade_tv, hospital.getDataLevel());
        setViewData(hotsource_tv, hospital.getHotSource() + "分");
        setViewData(location, hospital.getDataAddress());
        // Uses the same missing-value test as setViewData and ifEmpty, so the link row is hidden
        // for null, empty or the literal text "null".
        if (hospital.getHosUrl() == null || hospital.getHosUrl().equals("") || hospital.getHosUrl().equals("null")) {
            hosurl_tv.setVisibility(View.GONE);
        } else {
            hosurl_tv.setVisibility(View.VISIBLE);
            setViewData(hosurl_tv, "官网：" + hospital.getHosUrl());
        }
        // A value with no separator, or a null one, goes into call_number_tv alone and the second
        // number view is hidden; null then shows "暂无". The ASCII ";" is tried before the
        // full-width "；". For example, "020-1111;020-2222" puts "020-1111" in call_number0_tv and
        // "020-2222" in call_number_tv, and any third part is dropped.
        if (hospital.getDataPhone() == null || (!hospital.getDataPhone().contains(";") && !hospital.getDataPhone().contains("；"))) {
            setViewData(call_number_tv, hospital.getDataPhone());
            call_number0_tv.setVisibility(View.GONE);
        } else {
            try {
                if (hospital.getDataPhone().contains(";")) {
                    String[] phones = hospital.getDataPhone().split(";");
                    if (phones.length > 1) {
                        setViewData(call_number0_tv, phones[0]);
                        call_number0_tv.setVisibility(View.VISIBLE);
                        setViewData(call_number_tv, phones[1]);
                    }
                } else if (hospital.getDataPhone().contains("；")) {
                    String[] phones = hospital.getDataPhone().split("；");
                    if (phones.length > 1) {
                        setViewData(call_number0_tv, phones[0]);
                        call_number0_tv.setVisibility(View.VISIBLE);
                        setViewData(call_number_tv, phones[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setSummaryData();
        setSupporterData();
        // isGoodflag mirrors the server's praise state, so the next tap on the praise button sends
        // the opposite operation.
        if (hospital.getIsPraise() == 1) {
            isGoodflag = 1;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
        } else {
            isGoodflag = 0;
            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
        }
        good_tv.setText(String.valueOf(hospital.getPraiseNum()));
        // Each binding resets the baseline, so only praise changes made after the latest detail
        // load are reported on exit.
        initGoodNum = hospital.getPraiseNum();

        // The job entry is shown only when its URL, name and hospital are all present and not the
        // text "null".
        if (ifEmpty(hospital.getJobUrl()) || ifEmpty(hospital.getJobName()) || ifEmpty(hospital.getJobHospital())) {
            interest_layout.setVisibility(View.GONE);
        } else {
            interest_layout.setVisibility(View.VISIBLE);
            setViewData(interest_depdoc_tv, hospital.getJobName());
            setViewData(interest_hospital_tv, hospital.getJobHospital());
        }

        setPicData();
    }

    private void setPicData() {
        // Builds a horizontal row with one thumbnail per image URL; tapping a thumbnail opens the
        // viewer at its index. The loop stops once i reaches 10, before that view is added, so at
        // most 10 thumbnails (indices 0–9) appear. A trailing tile shows the full count: 25 URLs
        // give 10 thumbnails and "25张". The list must be non-null.
        final List<String> picList = hospital.getImageList();
        if (picList.size() > 0) {
            picsLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps a second call, after the detail load, from appending a
            // duplicate set.
            picBuildLayout.removeAllViews();
            for (int i = 0; i < picList.size(); i++) {
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Each thumbnail is 160 by 140 dp; the margins are raw pixels, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 160), DensityUtil.dip2px(context, 140));
                params.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(params);
                // Captured separately so the failure callback can log which URL failed.
                final int index = i;
                try {
                    Glide.with(context)
                            .asBitmap().load(picList.get(i)).into(new SimpleTarget<Bitmap>() {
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
                    });
                } catch (Exception e) {
                    GlideUtils.display(context, imageView, picList.get(i));
                    e.printStackTrace();
                }

                final int pos = i;
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ForumPicDetailActivity.class);
                        intent.putExtra("position", pos);
                        // The cast only succeeds if getImageList returns an ArrayList at runtime.
                        intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picList);
                        startActivity(intent);
                    }
                });

                // The check comes after the click listener is set, so the view built for index 10
                // is made but never added.
                if (i >= 10) {
                    break;
                }
                picBuildLayout.addView(imageView);
            }
            View moreLayout = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial_picmore, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 160), DensityUtil.dip2px(context, 140));
            params.setMargins(10, 0, 0, 0);
            moreLayout.setLayoutParams(params);
            TextView textView = (TextView) moreLayout.findViewById(R.id.picnum_tv);
            textView.setText(picList.size() + "张");
            picBuildLayout.addView(moreLayout);
            moreLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RankHospitalPicsActivity.class);
                    intent.putStringArrayListExtra("imageList", (ArrayList<String>) picList);
                    startActivity(intent);
                }
            });
        } else {
            picsLayout.setVisibility(View.GONE);
        }
    }

    private void setSupporterData() {
        // The label joins the first supporter's nickname with hosAccept, the total count, not the
        // size of the list. One 32 dp avatar is added per supporter, plus a "more" icon when
        // hosAccept exceeds 6. For example, six supporters and a total of 8 give six avatars, the
        // icon, and "…等8人支持".
        if (hospital.getSupporters() != null && hospital.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            String firstname = hospital.getSupporters().get(0).getNickName();
            support_tv.setText(firstname + "等" + hospital.getHosAccept() + "人支持");
            // Cleared first, like the pictures row, because this method runs more than once.
            supportImgLL.removeAllViews();
            for (int i = 0; i < hospital.getSupporters().size(); i++) {
                CircleImageView headView = new CircleImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                params.setMargins(0, 0, 20, 0);
                headView.setLayoutParams(params);
                GlideUtils.displayForum(context, headView, hospital.getSupporters().get(i).getUserImage(), R.drawable.default_contacts_grey);
                supportImgLL.addView(headView);
            }
            if (hospital.getHosAccept() > 6) {
                CircleImageView headView = new CircleImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));
                headView.setLayoutParams(params);
                headView.setImageResource(R.drawable.dashang_more);
                supportImgLL.addView(headView);
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
    }

    private void setViewData(TextView v, String str) {
        // null, "" and the literal "null" all show the placeholder "暂无"; the dialing cases in
        // onClick refuse that placeholder.
        if (str != null && !str.equals("") && !str.equals("null")) {
            v.setText(str);
        } else {
            v.setText("暂无");
        }
    }

    private boolean ifEmpty(String str) {
        // Same missing-value test as setViewData, returned as a boolean.
        if (str == null || str.equals("") || str.equals("null")) {
            return true;
        }
        return false;
    }

    private void setSummaryData() {
        // Both views get the same text. MyTextView reports its line count through the listener:
        // more than 10 lines shows the short view with the expand arrow, 10 or fewer shows the
        // full view alone.
        setViewData(summary_mytextview, hospital.getDataInfo());
        setViewData(summary_tv, hospital.getDataInfo());
        summary_mytextview.setmOnLineCountListener(new MyTextView.OnLineCountListener() {
            @Override
            public void getlines(int lines) {
                if (!isInit) {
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

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Comments and departments load on separate threads in parallel, and only when the network
        // is up. Pull-to-refresh later reloads comments only, so departments are fetched only
        // here.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            getCommentsData();
            getDepsData();
        }
    }

    private void getCommentsData() {
        // Fetches page cpage off the UI thread. The UI step ends the refresh spinner for page 1,
        // after clearing the accumulated list, or the load-more spinner for a later page.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Reset so that a thrown or empty response is seen as null in the UI step, not
                    // as the previous page.
                    commentList_page = null;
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
                            if (cpage == 1) {
                                commentList_all.clear();
                                yListView.stopRefresh();
                            } else {
                                yListView.stopLoadMore();
                            }
                            if (commentList_page != null) {
                                // A page of fewer than 5 comments is taken as the last page and
                                // load-more is switched off. For example, page 3 returning 3
                                // comments appends them and disables load-more; a full page of 5
                                // or more keeps it on.
                                if (commentList_page.size() < 5) {
                                    yListView.setPullLoadEnable(false, true);
                                } else {
                                    yListView.setPullLoadEnable(true, true);
                                }
                                commentList_all.addAll(commentList_page);
                            } else if (cpage > 1) {
                                cpage -= 1;
                            }
                            // The empty-state text is shown only when nothing has been
                            // accumulated, so a failed later page keeps the comments already
                            // shown.
                            if (commentList_all.size() <= 0) {
                                noComment_tv.setVisibility(View.VISIBLE);
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                noComment_tv.setVisibility(View.GONE);
                                commentAdapter.setcommentList(commentList_all);
                                commentAdapter.notifyDataSetChanged();
                                yListView.setRefreshTime(CalendarUtils.getTime());
                            }

                        }
                    });
                }
            }
        }).start();

    }


    //获取医院科室医生信息
    private void getDepsData() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // An exception keeps the previous list, which starts empty, and a null result
                    // hides the section the same way an empty one does.
                    departments = business.getHospitalDeps2Http(userId, token, hospitalId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (departments != null && departments.size() > 0) {
                                depsLayout.setVisibility(View.VISIBLE);
                                depAdapter.setList(departments);
                                depAdapter.notifyDataSetChanged();
                            } else {
                                depsLayout.setVisibility(View.GONE);
                            }


                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, the caller is told about a praise change: isadd is 1 when the count
        // rose and 0 when it fell. For example, 5 at binding and 6 now gives 1. No result is set
        // when the count is unchanged, and super then handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hospital != null && initGoodNum != hospital.getPraiseNum()) {
                Intent intent = new Intent();
                intent.putExtra("isadd", initGoodNum > hospital.getPraiseNum() ? 0 : 1);
                this.setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                // 返回按钮
                if (hospital != null && initGoodNum != hospital.getPraiseNum()) {
                    Intent intent = new Intent();
                    intent.putExtra("isadd", initGoodNum > hospital.getPraiseNum() ? 0 : 1);
                    this.setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.good_ll:
                // Only a stored isTourist value of 1 may praise; the current isGoodflag is sent,
                // so 0 praises and 1 cancels.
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
                // An unparseable coordinate is only printed and counts as 0.
                if (hospital != null && hospital.getDataJing() != null && hospital.getDataWei() != null) {
                    double wei = 0;
                    try {
                        wei = Double.parseDouble(hospital.getDataWei());
                        Log.i("getLoctionWei()纬度：", hospital.getDataWei());
                        Log.i("wei纬度：", wei + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    double jing = 0;
                    try {
                        jing = Double.parseDouble(hospital.getDataJing());
                        Log.i("getLocationJing()经度：", hospital.getDataJing());
                        Log.i("jing：", jing + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Both values at 0 are treated as no coordinates; this includes both failing
                    // to parse.
                    if (wei == 0 && jing == 0) {
                        Toast.makeText(context, "暂无地址", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(context, BaiduMapActivity.class);
                        // Fixed offsets are subtracted before the map opens: latitude 30.5 becomes
                        // 30.494 and longitude 120.2 becomes 120.1935.
                        in.putExtra("latitude", wei - 0.006);
                        in.putExtra("longitude", jing - 0.0065);
                        in.putExtra("address", hospital.getDataAddress());
                        startActivity(in);
                    }

                }
                break;
            case R.id.call_iv:
                // The call panel opens here and closes on a tap on its background or on cancel.
                call_Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.call_rl:
                call_Layout.setVisibility(View.GONE);
                break;
            case R.id.call_cancle:
                call_Layout.setVisibility(View.GONE);
                break;
            case R.id.call_number:
                String tele1 = call_number_tv.getText().toString();
                // Only real number text is dialed; empty text, "null" or the "暂无" placeholder
                // closes the panel instead. ACTION_DIAL opens the dialer with the number filled in
                // and does not place the call.
                if (!"".equals(tele1.trim()) && !"null".equals(tele1.trim()) && !"暂无".equals(tele1.trim())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tele1));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    call_Layout.setVisibility(View.GONE);
                    Log.i("服务电话号码", "字符串不能为空！");
                }
                break;
            case R.id.call_number_0:
                String tele0 = call_number0_tv.getText().toString();
                if (!"".equals(tele0.trim()) && !"null".equals(tele0.trim()) && !"暂无".equals(tele0.trim())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tele0));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    call_Layout.setVisibility(View.GONE);
                    Log.i("服务电话号码", "字符串不能为空！");
                }
                break;
            case R.id.hosurl_tv:
                // Same presence test as in setWidgetData, so the link opens only when its row was
                // shown; the URL goes to any app that handles VIEW.
                if (hospital != null && hospital.getHosUrl() != null && !hospital.getHosUrl().equals("") && !hospital.getHosUrl().equals("null")) {
                    Uri ur = Uri.parse(hospital.getHosUrl());
                    Intent inte_medi = new Intent();
                    inte_medi.setAction("android.intent.action.VIEW");
                    inte_medi.setData(ur);
                    startActivity(inte_medi);
                }

                break;

            case R.id.support_ll:
                // Opens the supporters list for this hospital, passing dataType 2 and hospitalId.
                Intent ins = new Intent(context, RankinglistSupportListActivity.class);
                ins.putExtra("dataType", 2);
                ins.putExtra("hospitalId", hospitalId);
                startActivity(ins);
                break;
            case R.id.moreinfo_iv:
                // Flips between the full and the short summary and swaps the arrow. isInit is then
                // set so later line-count callbacks no longer override the user's choice.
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
                // Opens the job URL in the web view; the row itself is visible only when the URL,
                // name and hospital were all present.
                if (hospital != null) {
                    Intent in = new Intent(context, X5WebViewActivity.class);
                    in.putExtra("url", hospital.getJobUrl());
                    in.putExtra("userAgent", UserAgent());
                    in.putExtra("img", "http://app.example/uploadfiles/shareimg/icon_share.jpg");
                    startActivity(in);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出回复或发表评论对话框
     */
    private void commentoastDialogFragment(int fatherId) {

        // The dialog gets the hint, credentials, hospital id as the comment target, DATA_TYPE,
        // fatherId and the broadcast action. It reports its outcome through that action to
        // MyReceiveBroadCast. The fatherId parameter shadows the field of the same name.
        HosDetialCommentDialogFragment dialog = new HosDetialCommentDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);//过来的数据
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", hospitalId);
        bundle.putInt("datatype", DATA_TYPE);
        bundle.putInt("fatherId", fatherId);
        bundle.putString("broadcastStr", BROADCAST_RANKINGLIST1_DETIAL_COMMENT);
        dialog.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        dialog.show(fm, "tag");
    }


    /**
     * 点赞
     *
     * @param opertype 0是点赞,1是取消点赞
     */
    private void goodAction(final int opertype) {
        // This posts message 1; the handler then reads goodResultBean. An exception leaves no
        // bean, so the icon and count stay as they were and a failure toast shows.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        goodResultBean = hospitalBusiness.praiseCommentsToHttp(userId, token, hospitalId, 39, opertype);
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

    /**
     * 原评论已被删除时，提示并刷新评论列表
     */
    private void getCommentAfterDelOrPostError() {
        // Resets to page 1 and reloads, so a comment deleted elsewhere drops out of the list.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    @Override
    public void onRefresh() {
        // With the network up, the list restarts from page 1; otherwise the spinner is stopped
        // here, since no fetch will stop it.
        NetworkDetector network_ = new NetworkDetector();
        int netWork = network_.note_Intent(context);
        if (netWork != 0) {
            cpage = 1;
            getCommentsData();
        } else {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // cpage is incremented before the fetch; if that page comes back null, getCommentsData
        // decrements it again.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            cpage++;
            getCommentsData();
        } else {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two list positions are not comments, so position 2 maps to index 0 of
        // commentList_all. Tapping your own comment opens a new top-level comment with fatherId 0
        // rather than a reply to yourself.
        if (commentList_all.size() <= 0 || position < 2) {
            return;
        }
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

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it. Your own comments
        // offer copy and delete; other comments offer copy and reply.
        if (commentList_all == null || commentList_all.size() <= 0 || position < 2) {
            return true;
        }
        final CommonComment bean = commentList_all.get(position - 2);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        if (userId == bean.getUserId()) {
            String sitem[] = {"复制", "删除"};
            dialog.setItems(sitem, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case 0: // 复制
                            cm.setText(bean.getCommentContent());
                            break;

                        case 1: // 删除
                            // A comment id of 0 is removed from memory only. Message 4 is sent
                            // without a bean, since it is already gone, and deleteStatus 0 makes
                            // the handler refresh the adapter.
                            if (bean.getCommentid() == 0) { // 评论自己刚发的评论，内存删掉就行
                                commentList_all.remove(bean);
                                deleteStatus = 0;
                                handler.sendEmptyMessage(4);
                            } else {
                                int netWork = NetworkDetector.note_Intent(context);
                                if (netWork != 0) {
                                    // The server delete runs only with a network; otherwise just a
                                    // toast shows and the list is unchanged.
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
            String sitem[] = {"复制", "回复"};
            dialog.setItems(sitem, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case 0: // 复制
                            cm.setText(bean.getCommentContent());
                            break;
                        case 1: // 回复
                            // Builds the reply target and hint the same way onItemClick does, then
                            // opens the dialog.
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

        dialog.create().show();
        return true;
    }

    // 删除评论
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {

        // deleteStatus comes from the server. On success, message 4 carries the bean so the
        // handler can remove it. On an exception, deleteStatus becomes 1 with no bean attached,
        // which shows the failure toast.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                    Message msg = new Message();
                    msg.obj = bean;
                    msg.what = 4;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteStatus = 1;
                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on the UI thread and may touch views and the comment list.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2: // 评论发表失败
                    Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Reset for each result, so a null bean from a failed request reads as -1 and
                    // shows the failure toast.
                    goodResult = -1;
                    if (goodResultBean != null) {
                        goodResult = goodResultBean.getId();
                        goodSharemsg = goodResultBean.getSharemsg();
                    }
                    // An id of 0 means success; isGoodflag picks the direction. With flag 0 the
                    // praise is added, the count goes up by one and the score by 1.0. For example,
                    // count 5 and hot score "12" become 6 and "13.0". An unparseable score counts
                    // as 0 and becomes "1.0".
                    if (goodResult == 0) {
                        if (isGoodflag == 0) {
                            good_iv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                            if (hospital != null) {
                                int goodnum = hospital.getPraiseNum() + 1;
                                hospital.setPraiseNum(goodnum);
                                good_tv.setText(String.valueOf(hospital.getPraiseNum()));
                                float score = 0;
                                try {
                                    score = Float.parseFloat(hospital.getHotSource());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                hospital.setHotSource(String.valueOf(score + 1.0f));
                                setViewData(hotsource_tv, hospital.getHotSource() + "分");
                            }
                            isGoodflag = 1;
                            actType = 1;
                            // The popup receives this handler and actType 1, and message 11 later
                            // builds its share content.
                            tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial1Activity.this,
                                    handler, goodResultBean, actType);
                            tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        } else {
                            good_iv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                            if (hospital != null) {
                                int goodnum = hospital.getPraiseNum() - 1;
                                hospital.setPraiseNum(goodnum);
                                good_tv.setText(String.valueOf(hospital.getPraiseNum()));
                                float score = 0;
                                try {
                                    score = Float.parseFloat(hospital.getHotSource());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // The score is lowered only while above 0, so "0" stays "0" rather
                                // than going negative; the count itself is always decreased by
                                // one.
                                if (score > 0) {
                                    hospital.setHotSource(String.valueOf(score - 1.0f));
                                }
                                setViewData(hotsource_tv, hospital.getHotSource() + "分");
                            }
                            isGoodflag = 0;
                        }
                    } else {
                        Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2: // 评论
                    // A new comment is shown by reloading from page 1, not by inserting it
                    // locally.
                    cpage = 1;
                    getCommentsData();

                    if (commentResultBean != null) {
                        commentSharemsg = commentResultBean.getSharemsg();
                        actType = 2;
                        tipPopupWindow = new HosRankTipPopupWindow(RankHospitalDetial1Activity.this,
                                handler, commentResultBean, actType);
                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    } else {
                        Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Message 3 carries a Bundle with the comment and the author's nickname. Your
                    // own comment opens a new top-level comment; anyone else's opens a reply keyed
                    // by its comment id.
                    Bundle bundle = (Bundle) msg.obj;
                    CommonComment comment = (CommonComment) bundle.get("comment");
                    String nickName = bundle.getString("usernick");

                    if (comment != null) {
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
                case 4: // 删除评论

                    CommonComment bean2 = (CommonComment) msg.obj;
                    // Only a message that carries a bean removes it here; the local-delete path
                    // has already removed its item before sending.
                    if (deleteStatus == 0 && bean2 != null) {
                        commentList_all.remove(bean2);
                    }
                    switch (deleteStatus) {
                        case 0:
                            // The counter is decreased only while positive, so it never goes below
                            // zero.
                            if (pingLunNum > 0) {
                                pingLunNum--;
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

                        default:
                            break;
                    }
                    break;

                case 11: // 点分享
                    // The share content follows actType: 1 uses the praise share message, 2 uses
                    // the comment share message and adds a posttype parameter. Both append the
                    // user id, hospital id and data type to plshareUrl. Any other value shares the
                    // hospital name and rank with the hospital share link.
                    TipShareDialog shareDialog = new TipShareDialog(context);
                    switch (actType) {
                        case 1:
                            if (goodSharemsg != null) {
                                shareDialog.setTitle(goodSharemsg.getSharetitle());
                                shareDialog.setMessage(goodSharemsg.getSharedesc());
                                shareDialog.setImageUrl(goodSharemsg.getShareimg());
                                shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid="
                                        + hospitalId + "&datatype=2");
                            }
                            break;
                        case 2:
                            if (commentSharemsg != null) {
                                shareDialog.setTitle(commentSharemsg.getSharetitle());
                                shareDialog.setMessage(commentSharemsg.getSharedesc());
                                shareDialog.setImageUrl(commentSharemsg.getShareimg());
                                shareDialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid="
                                        + hospitalId + "&datatype=2&posttype=1");
                            }
                            break;
                        default:
                            shareDialog.setTitle(hospitalname + "，当前排名" + hosRank);
                            shareDialog.setMessage("南方周末2017Top医院排行榜正在火热提名中！");
                            shareDialog.setUrl(shareUrl + "?hosid=" + hospitalId + "&datatype=2");
                            break;
                    }
                    shareDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 广播接收器
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this screen's action is handled. Status 0 stores the result bean and text and
            // posts message 2; any other status posts -2, the failure toast.
            if (intent.getAction().equals(BROADCAST_RANKINGLIST1_DETIAL_COMMENT)) {
                int msg = intent.getExtras().getInt("status");

                if (msg == 0) {
                    Bundle bundle = intent.getExtras();
                    // msg，0是成功，其他是失败
                    commentResultBean = bundle.getParcelable("resultbean");
                    commentContent = bundle.getString("commentContent");
                    handler.sendEmptyMessage(2);

                } else {
                    handler.sendEmptyMessage(-2);
                }
            }
        }
    }

}
