/*
 * Shows one hospital department's detail screen: a list header with department info, a summary, a
 * doctor list and supporters, and below it a paged list of comments. onCreate reads the intent
 * extras, builds the adapters and registers the local receiver, builds the header, and then starts
 * two background threads: one loads the detail bean and one loads comment page cpage. Each thread
 * posts its result back through runOnUiThread only while the activity is still alive. Comment
 * results come back from the input dialog as a local broadcast, which is turned into handler
 * messages that processHandlerMessage handles. Long-press pop-up actions arrive as
 * CommentOperateEvent over EventBus. cpage, commentList_all, fatherId and deleteStatus are shared
 * between these paths.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHosCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.HospitalCommentAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalDepDcotorAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.NewDepDetial;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.ShareCommentBottom;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, for item clicks on both the doctor list and the
 * comment list (told apart by the parent's id), for long clicks on comments, and for YListView
 * pull-to-refresh and load-more.
 */
public class HosDepdetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, YListView.IXListViewListener {
    private TextView depName_tv, moredoc_tv, docnum_tv, noComment_tv, support_tv, summary_tv;
    private MyTextView summary_mytextview;
    private ImageView summary_iv;
    private ExpandFullListView mExpandFullListView;
    private LinearLayout supportLayout;
    private TextView hosName_tv;

    private LinearLayout info_ll, supportImgLL;

    private GDLBusiness business;
    private CommonBusinness commonBusinness;
    private DefineProgressDialog progressDialog;
    private RankHospitalDepDcotorAdapter doctorAdapter;
    /**
     * The same list instance is handed to doctorAdapter in initInstance, so setSummaryData appends
     * into it and then notifies the adapter.
     */
    private List<GDL> doctors_all = new ArrayList<GDL>();//科室下的所有医生

    private NewDepDetial detialBean;

    /**
     * hospitalname starts as "" because getIntentData logs it in the department branch before the
     * hospital branch has set it.
     */
    private String hospitalId, hospitalname = "";
    private String depName;
    /**
     * The same id is sent as the comment target id (as a string), as "commentid" to the comment
     * dialog, as the delete request's id, and in the share URL.
     */
    private int hsDepartmentId;//请求详细的时候需要用到这个参数
    private GDLHospitalOrDep hsDepartment;
    private PracHospital intentHospital;
    /**
     * A value of 1 hides the info and support sections in initWidget and skips setSupporterData;
     * the value is also forwarded to the hospital and more-doctors screens.
     */
    private int datatype;//代表医院或科室的榜单类型

    private YListView yListView;
    private HospitalCommentAdapter commentAdapter;
    /**
     * Set to null before each request in getCommentsData, so a null here after a request means
     * that page failed.
     */
    private ArrayList<CommonComment> commentList_page = new ArrayList<CommonComment>();//初始化和上拉加载更多的时候得到的数据集合。
    private ArrayList<CommonComment> commentList_all = new ArrayList<CommonComment>();//存放全部的数据，全部数据为页面上最新数据+上拉加载数据。
    /**
     * Chosen in onItemClick, onEventMessage or message 3 just before the dialog opens; own
     * comments always reset it to 0.
     */
    private int fatherId = 0;//回复某个评论的评论id（为0时表示直接发表评论）
    /**
     * onRefresh and a successful post reset it to 1, onLoadMore increments it, and getCommentsData
     * steps it back by one when a later page fails.
     */
    private int cpage = 1;//评论列表的页数
    private final int DATA_TYPE = 48;//评论的数据类型
    private ClipboardManager cm;
    private ShareCommentBottom shareLayout;
    /**
     * true means the full summary (MyTextView) is showing; toggled only by the moreinfo arrow.
     */
    private boolean summaryOpenFlag;//控制介绍的展开
    /**
     * Becomes true on the first arrow tap; after that the line-count callback in setSummaryData no
     * longer changes visibility, so the user's choice is not overridden.
     */
    private boolean isInit;//是否初始化介绍的高度
    private Sharemsg sharemsg;//分享信息

    private String editHintStr;//打开输入框的Hint字段

    /**
     * Only decremented, never below 0, when a delete succeeds with status 0.
     */
    private int pingLunNum;//对应评论的数量，评论个数的数字加减用到

    /**
     * Stays -1 until a delete runs. It is then set from the server's delete result, or to 0 for a
     * comment with id 0, and is read by handler message 4: 0 removes the comment, 3 reloads page
     * 1, 1 or 2 shows a failure toast.
     */
    private int deleteStatus = -1;//删除评论或帖子状态
    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;

    /**
     * This action is both registered for the receiver and passed to the comment dialog as
     * "broadcastStr", so the dialog's result returns to this screen.
     */
    private final String BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT = "broadcast_rankinglist_hosdetial_depdetial_comment";//发帖回复评论广播

    /**
     * The same handler is passed to commentAdapter; the background threads and the receiver post
     * message codes to it instead of touching views directly.
     */
    private Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentData sets depName, hsDepartmentId and progressDialog,
        // initInstance creates the adapters, initWidget attaches them and uses depName, and only
        // then do getData and getCommentsData start their threads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_hosdep_detial_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        getCommentsData();
    }

    @Override
    protected void getIntentData() {
        // Reads the "hospital", "department" and "datatype" extras (datatype defaults to 0).
        // Without a department, hsDepartmentId stays 0 and depName stays null, and both are still
        // used in later requests and titles.
        super.getIntentData();
        intentHospital = getIntent().getParcelableExtra("hospital");
        hsDepartment = getIntent().getParcelableExtra("department");
        datatype = getIntent().getIntExtra("datatype", 0);//检测传来的榜单类型
        if (hsDepartment != null) {
            hsDepartmentId = hsDepartment.getHsOrdepId();
            depName = hsDepartment.getDepName();
            Log.i("科室详情的科室id", hospitalname + hsDepartment.getDepName() + "hsDepartmentId=" + hsDepartmentId);
        }
        if (intentHospital != null) {
            hospitalId = intentHospital.getMediId();
            hospitalname = intentHospital.getHospitalName();
        }
        // The dialog is created here because getData shows it; the back key can cancel it, but a
        // touch outside cannot.
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initInstance() {
        // The receiver is registered here, once per activity, and unregistered in onDestroy.
        super.initInstance();
        business = GDLBusinessImpl.getInstance(context);
        doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter is given commentList_all and the handler, so whatever it reports reaches
        // processHandlerMessage through message codes.
        commentAdapter = new HospitalCommentAdapter(handler, context, userId, token, DATA_TYPE, commentList_all, commonBusinness);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取本地广播实例
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
        mBroadcastManager = LocalBroadcastManager.getInstance(HosDepdetialActivity.this);
        mBroadcastManager.registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
        toplayout.setBackgroundColor(Color.WHITE);

        ImageView backBtn = (ImageView) findViewById(R.id.btn1_iv);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(R.drawable.icon_standard_back);

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(depName);
        title.setTextColor(0xFF313131);

        // The header is inflated with no parent and attached at the end through addHeaderView; its
        // views are looked up on headeView, not on the activity.
        View headeView = LayoutInflater.from(context).inflate(R.layout.newrank_hosdep_detial_header, null);
        info_ll = (LinearLayout) headeView.findViewById(R.id.info_ll);
        depName_tv = (TextView) headeView.findViewById(R.id.depname_tv);
        hosName_tv = (TextView) headeView.findViewById(R.id.hosiptalname_tv);
        hosName_tv.setOnClickListener(this);
        supportLayout = (LinearLayout) headeView.findViewById(R.id.support_layout);
        support_tv = (TextView) headeView.findViewById(R.id.support_tv);
        supportImgLL = (LinearLayout) headeView.findViewById(R.id.support_ll);
        supportImgLL.setOnClickListener(this);
        // Ranking type 1 shows no hospital info row and no supporter row.
        if (datatype == 1) {
            info_ll.setVisibility(View.GONE);
            supportLayout.setVisibility(View.GONE);
        }
        summary_mytextview = (MyTextView) headeView.findViewById(R.id.info_mytextview);
        summary_tv = (TextView) headeView.findViewById(R.id.info_tv);
        summary_iv = (ImageView) headeView.findViewById(R.id.moreinfo_iv);
        summary_iv.setOnClickListener(this);
        docnum_tv = (TextView) headeView.findViewById(R.id.docnum_tv);
        mExpandFullListView = (ExpandFullListView) headeView.findViewById(R.id.myListview);
        mExpandFullListView.setAdapter(doctorAdapter);
        mExpandFullListView.setOnItemClickListener(this);
        moredoc_tv = (TextView) headeView.findViewById(R.id.moredoc_tv);
        moredoc_tv.setOnClickListener(this);
        noComment_tv = (TextView) headeView.findViewById(R.id.nocomment_tv);
        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setOnItemLongClickListener(this);//长按评论的回调
        yListView.setOnItemClickListener(this);//评论的条目回调
        yListView.setPullLoadEnable(true, false);
        yListView.setXListViewListener(this);
        yListView.setAdapter(commentAdapter);
        yListView.addHeaderView(headeView);

        shareLayout = (ShareCommentBottom) findViewById(R.id.sharelayout);
        // A new top-level comment opens the dialog only when the stored "isTourist" value is 1;
        // any other value shows a toast and goes to touristLogin instead.
        shareLayout.setShareBtnClickListener(() -> {
            //判断用户是否为游客
            if (spu.loadIntPrefer("isTourist") == 1) {
                editHintStr = "发表评论";//发表评论
                commentoastDialogFragment(0);
            }else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(this);
            }

        });
        depName_tv.setText(depName);
        hosName_tv.setText(hospitalname);
    }

    /**
     * The caller must set editHintStr beforehand. The dialog receives the credentials, the
     * department id as the comment target, DATA_TYPE, the reply parent (0 for a top-level comment)
     * and the broadcast action it uses to report success or failure.
     */
    private void commentoastDialogFragment(int fatherId) {
        PracHosCommentDialogFragment shareSetDialog = new PracHosCommentDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("editHintStr", editHintStr);
        mBundle.putInt("userId", userId);
        mBundle.putString("token", token);
        mBundle.putInt("commentid", hsDepartmentId);//此参数代表评论页面的ID
        mBundle.putInt("datatype", DATA_TYPE);
        mBundle.putInt("fatherId", fatherId);
        mBundle.putString("broadcastStr",BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT);
        shareSetDialog.setArguments(mBundle);
        shareSetDialog.show(getSupportFragmentManager(), "tag");
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * Loads the department detail on a new thread. The finally block posts to the UI even when the
     * request throws, so the progress dialog is always dismissed while the activity is alive; if
     * detialBean stays null, no view is filled.
     */
    private void getData() {
        progressDialog.show();
        new Thread(() -> {
            try {
                // The literal 1 is the page argument; the detail is only ever fetched once, in
                // initData.
                detialBean = RankConn.getHosdepDetial(userId, token, hospitalId, hsDepartmentId, 1, datatype);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    // Skipping the UI post for a finishing or destroyed activity keeps the thread
                    // from touching released views and the dismissed dialog.
                    if(!isFinishing() && !isDestroyed()){
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            if (detialBean != null) {
                                sharemsg = detialBean.getSharemsg();
                                setSummaryData();
                                if (datatype != 1) {
                                    setSupporterData();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches comment page cpage for this department on a new thread and merges it into
     * commentList_all on the UI thread.
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                commentList_page = null;
                String hospitalID = "" + hsDepartmentId;
                ArticleComment bean = commonBusinness.getArticleCommentDataFromHttp(userId, token, hospitalID, DATA_TYPE, cpage);
                if (bean != null && bean.getCommentList() != null) {
                    commentList_page = (ArrayList<CommonComment>) bean.getCommentList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(!isFinishing() && !isDestroyed()){
                    runOnUiThread(() -> {
                        // Page 1 replaces the list, while any later page is appended to what is
                        // already shown. commentList_page is cleared before each request, so
                        // after a failed request it is null here and nothing is appended.
                        if (cpage == 1) {
                            commentList_all.clear();
                            yListView.stopRefresh();
                        } else {
                            yListView.stopLoadMore();
                        }
                        if (commentList_page != null) {
                            // A page with fewer than 5 items is taken as the last one and switches
                            // load-more off: for example, 3 items turn it off, while 5 keep it on.
                            if (commentList_page.size() < 5) {
                                yListView.setPullLoadEnable(false, true);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }
                            commentList_all.addAll(commentList_page);
                        } else if (cpage > 1) {
                            cpage = cpage - 1;
                        }
                        // The empty label is shown whenever no comments at all are held, for
                        // example when page 1 fails or returns none.
                        if (commentList_all.size() <= 0) {
                            noComment_tv.setVisibility(View.VISIBLE);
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
     * Both summary views get the same department text. MyTextView reports its line count: more
     * than 10 lines (for example 12) shows the collapsed summary_tv with the expand arrow, while
     * 10 or fewer shows the full text with no arrow.
     */
    private void setSummaryData() {
        setViewData(summary_mytextview, detialBean.getDepInfo());
        setViewData(summary_tv, detialBean.getDepInfo());
        summary_mytextview.setmOnLineCountListener(linecount -> {
            if (!isInit) {
                if (linecount > 10) {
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
        // The doctors are appended to the shared list; the "more doctors" link is shown only when
        // there are more than 6, for example 7.
        doctors_all.addAll(detialBean.getDoctors());
        doctorAdapter.setItems(doctors_all);
        doctorAdapter.notifyDataSetChanged();
        if (doctors_all.size() > 6) {
            moredoc_tv.setVisibility(View.VISIBLE);
        } else {
            moredoc_tv.setVisibility(View.GONE);
        }
        // The doctor count is shown only when it is not null, not empty and not the literal text
        // "null"; otherwise the layout's default text stays.
        if (detialBean.getDocNum() != null && !detialBean.getDocNum().equals("") && !detialBean.getDocNum().equals("null")) {
            docnum_tv.setText("共" + detialBean.getDocNum() + "位医生");
        }
        if (sharemsg != null) {
            shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            // The share URL gets this department's id and type=1 appended to the server-given URL.
            shareLayout.setUrl(sharemsg.getShareUrl() + "&depid=" + hsDepartmentId + "&type=1");
            shareLayout.setImagUrl(sharemsg.getShareimg());
            try {
                JSONObject json = new JSONObject();
                json.put("hosid", hospitalId);
                json.put("hosname", hospitalname);
                json.put("depid", hsDepartmentId);
                json.put("depname", depName);
                json.put("datatype", datatype);
                // The share layout receives the hospital and department ids, names and datatype as
                // a JSON string, followed by a fixed suffix.
                shareLayout.setExtinfo(json.toString() + "type_10");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only when datatype is not 1. It shows the first supporter's nickname with the total
     * count, adds one 32dp round avatar per returned supporter with a 20px right margin, and adds
     * a trailing "more" icon when the total count is above 6.
     */
    private void setSupporterData() {
        if (detialBean.getSupporters() != null && detialBean.getSupporters().size() > 0) {
            List<HosSupporter> supportList = detialBean.getSupporters();
            supportLayout.setVisibility(View.VISIBLE);
            String nickName = supportList.get(0).getNickName();
            support_tv.setText(nickName + "等" + detialBean.getSupportNum() + "人支持");

            for (int i = 0; i < supportList.size(); i++) {
                CircleImageView imageview = new CircleImageView(context);
                LinearLayout.LayoutParams imageviewparams = new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 32),
                        ConverterUtils.dip2px(context, 32));
                imageviewparams.setMargins(0, 0, 20, 0);
                imageview.setLayoutParams(imageviewparams);
                GlideUtils.displayForum(context, imageview, supportList.get(i).getUserImage(), R.drawable.default_contacts_grey);
                supportImgLL.addView(imageview);
            }
            try {
                // A support count that is not an integer throws NumberFormatException, which is
                // caught, so only the "more" icon is skipped and the avatars stay.
                int sNum = Integer.parseInt(detialBean.getSupportNum());
                if (sNum > 6) {
                    CircleImageView imageview = new CircleImageView(context);
                    LinearLayout.LayoutParams imageviewparams = new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 32),
                            ConverterUtils.dip2px(context, 32));
                    imageview.setLayoutParams(imageviewparams);
                    imageview.setImageResource(R.drawable.dashang_more);
                    supportImgLL.addView(imageview);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }

    }

    /**
     * null, empty and the literal text "null" all show the placeholder text; anything else is
     * parsed as HTML, so markup in the server text is rendered, not shown raw.
     */
    private void setViewData(TextView tv, String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            tv.setText("暂无");
        } else {
            tv.setText(Html.fromHtml(str));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.hosiptalname_tv:
                //跳转到医院详情
                Intent intent = new Intent(context, Detial1or2HosActivity.class);
                intent.putExtra("datatype", datatype);
                intent.putExtra("hospital", intentHospital);
                startActivity(intent);
                break;
            case R.id.moredoc_tv:
                //更多医生
                Intent intent_moredoc = new Intent(context, HosDepDetialMoreDocActivity.class);
                intent_moredoc.putExtra("hospitalid", hospitalId);//医院ID
                intent_moredoc.putExtra("depid", hsDepartmentId);
                intent_moredoc.putExtra("datatype", datatype);
                startActivity(intent_moredoc);
                break;
            case R.id.moreinfo_iv:
                // Toggles between the full MyTextView and the collapsed summary_tv, flips the
                // arrow icon, and sets isInit so the line-count callback stops switching views.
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
            case R.id.support_ll:
                //支持者列表界面
                Intent intent_moredashang = new Intent(context, HosDepDetialMoreSupporterActivity.class);
                intent_moredashang.putExtra("dataType", 1);
                // The supporter screen receives the hospital id converted to int, the department
                // id and dataType 1.
                intent_moredashang.putExtra("hospitalId", Integer.parseInt(hospitalId));
                intent_moredashang.putExtra("hosDepId", hsDepartmentId);
                startActivity(intent_moredashang);
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -5:
                //评论的时候返回值为500，表示评论的内容中有非法字符
                Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                //评论发表失败
                Toast.makeText(getApplicationContext(), "评价发表失败！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                //评论发表成功，刷新评论列表
                cpage = 1;
                getCommentsData();
                Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                CommonComment dele_comment = (CommonComment) msg.obj;
                // Removal uses the comment object sent with the message, not a position, so it
                // stays correct even if positions changed while the request ran.
                if (deleteStatus == 0 && dele_comment != null) {
                    commentList_all.remove(dele_comment);
                }
                switch (deleteStatus) {
                    case 0:
                        if (pingLunNum > 0) {
                            pingLunNum = pingLunNum - 1;
                        }
                        commentAdapter.setcommentList(commentList_all);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        getCommentAfterDelOrPostError();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 3:
                //回复评论，获取信息回调
                Bundle mBundle = (Bundle) msg.obj;
                CommonComment commentInfo = (CommonComment) mBundle.get("comment");
                String nickname = mBundle.getString("usernick");
                if (commentInfo != null) {
                    // Tapping reply on one's own comment starts a new top-level comment (fatherId
                    // 0) rather than a reply to oneself.
                    if (userId == commentInfo.getUserId()) {
                        editHintStr = "发表评论";//发表评论
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + nickname + ":";
                        fatherId = commentInfo.getCommentid();
                    }
                    commentoastDialogFragment(fatherId);
                }
                break;
        }

    }

    /**
     * Used when deleting finds the original comment already gone (status 3): the stale list is
     * dropped by reloading page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        cpage = 1;
        getCommentsData();
    }

    @Override
    public void onRefresh() {
        int network = NetworkDetector.note_Intent(context);
        if (network != 0) {
            cpage = 1;
            getCommentsData();
        } else {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        int network = NetworkDetector.note_Intent(context);
        if (network != 0) {
            cpage = cpage + 1;
            getCommentsData();
        } else {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.ylistview) {
            if (commentList_all.size() > 0) {
                if (position >= 2) {
                    fatherId = commentList_all.get(position - 2).getCommentid();
                    CommonComment commentInfo = commentList_all.get(position - 2);
                    if (userId == commentInfo.getUserId()) {
                        editHintStr = "发表评论";//发表评论
                        fatherId = 0;
                    } else if (commentList_all.get(position - 2).getIsAnonymous() == 1) {
                        editHintStr = "回复给匿名用户";
                    } else {
                        editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
                    }
                    commentoastDialogFragment(fatherId);
                }
            }
        } else {
            // Clicks from the doctor list route to the doctor page only when the stored
            // "isTourist" value is 1; otherwise the user is sent to touristRegister.
            if (doctors_all != null && doctors_all.size() > 0) {
                //跳转到医生详情
                if (spu.loadIntPrefer("isTourist") == 1) {
                    Intent intent_doctor = new Intent();
                    intent_doctor.putExtra("doctor", doctors_all.get(position));
                    FeatureRouter.getInstance().startFeatureComponent(this, "/gdl/doctor/info/main", intent_doctor.getExtras());
                }else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> p, View view, int position, long id) {
        if (commentList_all == null || commentList_all.isEmpty()) {
            return true;
        }
        int pos = position - yListView.getHeaderViewsCount();
        if (pos < 0 || pos >= commentList_all.size()) {
            return true;
        }
        CommonComment item = commentList_all.get(pos);
        showPop(pos, item);
        return true;
    }

    /**
     * Own comments get menu kind 4, others get 3. The position set here is the index into
     * commentList_all, which is how onEventMessage reads the event's position when the user picks
     * an action.
     */
    private void showPop(int position, CommonComment item) {
        OperatorPopwindown mOperatorPopwindown = new OperatorPopwindown(context);
        mOperatorPopwindown.setPostion(position);
        if (item.getUserId() == userId) {
            mOperatorPopwindown.setListitem(4);
        } else {
            mOperatorPopwindown.setListitem(3);
        }
        mOperatorPopwindown.setType("14");
        mOperatorPopwindown.setId("" + item.getCommentid());
        mOperatorPopwindown.setConInfo(item.getCommentContent());
        mOperatorPopwindown.setDefendantId("" + item.getUserId());
        mOperatorPopwindown.setDefendantName(item.getUserName());
        mOperatorPopwindown.setPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo == null) {
            return;
        }
        int evType = eventInfo.getType();
        int postion = eventInfo.getPostion();
        CommonComment comment = commentList_all.get(postion);
        switch (evType) {
            case 1:
                // A comment with id 0 exists only on this device, so it is removed without a
                // request, and message 4 with status 0 refreshes the adapter.
                if (comment.getCommentid() == 0) {
                    commentList_all.remove(comment);
                    deleteStatus = 0;
                    handler.sendEmptyMessage(4);
                    return;
                }
                int network = NetworkDetector.note_Intent(context);
                if (network != 0) {
                    deleteComment2Http(comment, userId, token, "" + hsDepartmentId, DATA_TYPE);
                } else {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                fatherId = comment.getCommentid();
                if (userId == comment.getUserId()) {
                    editHintStr = "发表评论";//发表评论
                    fatherId = 0;
                } else if (comment.getIsAnonymous() == 1) {
                    editHintStr = "回复给匿名用户";
                } else {
                    editHintStr = "回复给" + comment.getNickName() + ":";
                }
                commentoastDialogFragment(fatherId);
                break;
            case 3:
                cm.setText(comment.getCommentContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names. The server's status is stored in
     * deleteStatus before message 4 is sent with the comment; if the call throws, no message is
     * sent and deleteStatus keeps its old value.
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 4;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onStart() {
        // onStart runs again each time the screen returns, so the isRegistered check keeps
        // EventBus from registering the same subscriber twice.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Both EventBus and the local receiver are released here, before super.onDestroy, so no
        // event or broadcast reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //广播取消注册
        mBroadcastManager.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    /****************************添加回复评论广播接收*********************************/
    private class MyReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turns the dialog's "status" extra into a handler message: 0 becomes 2 (posted), 500
            // becomes -5 (content rejected), and any other value becomes -2 (failed), so the UI
            // work happens in processHandlerMessage.
            String action = intent.getAction();
            if (action.equals(BROADCAST_RANKINGLIST_DEPDETIAL_COMMENT)) {
                int status = intent.getExtras().getInt("status");
                if (status == 0) {
                    handler.sendEmptyMessage(2);
                } else if (status == 500) {
                    handler.sendEmptyMessage(-5);
                } else {
                    handler.sendEmptyMessage(-2);
                }
            }
        }
    }

}
