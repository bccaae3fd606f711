/*
 * Builds the orthopedics home screen. On create and on each pull-to-refresh, a worker thread
 * fetches one home bundle holding two article lists, magazines, cases and promotional activities.
 * It stores those lists in fields and posts numbered messages to MHandler, which runs on the main
 * thread and shows, hides or fills each section. A second worker fetches the magazine article type
 * list once; the academic pages receive it on click. Item and view clicks open detail screens and
 * record magazine or live items in a local table through skinBusiness, and a per-user preference
 * flag makes the first magazine load write its entries there once.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.basicLevel.OnlinePlayActivity;
import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.home.orthopedics.adapter.ClinicOrRebuildArticleAdapter;
import com.solvezo.zhenlipai.activity.home.skin.SkinDiseaseCaseMainActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.HomeAcademicAdapter;
import com.solvezo.zhenlipai.activity.home.skin.adapter.HomeCaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.OrthopedicsActivityBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsHomeBean;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers itself as the listener for item clicks on all four lists, for view clicks and for the
 * swipe refresh, so each callback switches on the view id to tell the sources apart.
 */
public class OrthopedicsClassMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout top_lay;
    private LinearLayout lay1, lay2, lay3, lay4;

    private LinearLayout zhiboLayout;
    private ImageView zhiboImage, zhiboReadpoint;
    private TextView zhiboTitle;
    /**
     * When this list is non-empty, message 1 drops the last magazine before the academic list is
     * shown.
     */
    private ArrayList<BasicLvOnline> zhiboList = new ArrayList<BasicLvOnline>();
    /**
     * Holds the sessions from zhiboList whose department id is "1"; message 3 rebuilds it, and its
     * first element drives the live banner and the item_layout click.
     */
    private ArrayList<BasicLvOnline> skin_zhiboList = new ArrayList<BasicLvOnline>();

    private MyListView mylistView;// 学术前沿
    private HomeAcademicAdapter academicAdapter;
    private ArrayList<Magazine> magazinelist = new ArrayList<Magazine>();
    /**
     * Article types for magazineId, fetched once by getTypeData and handed to
     * AcademicFrontiersActivity by the lay2 and academic_more_rl clicks; it stays empty if that
     * fetch is skipped offline or fails.
     */
    private List<String> magazinetypelist = new ArrayList<String>();
    private ArrayList<OrthopedicsArticleBean> articlelist_lc = new ArrayList<OrthopedicsArticleBean>();// 临床护理
    private ArrayList<OrthopedicsArticleBean> articlelist_cj = new ArrayList<OrthopedicsArticleBean>();// 重建修复
    private MyListView mylistview_lc;// 临床
    private MyListView mylistview_cj;// 重建修复
    /**
     * Both adapters start over the initial empty lists; getHomeData replaces the list fields, so
     * messages 5 and 6 pass the new lists in through setCases.
     */
    private ClinicOrRebuildArticleAdapter adapter_lc;
    private ClinicOrRebuildArticleAdapter adapter_cj;

    private BasicLevelBusiness basicLevelBusiness;
    private MagazineBussiness magazineBusiness;
    /**
     * Sent both to the article type request and, as an extra, to AcademicFrontiersActivity.
     */
    private String magazineId = "19";
    //excellent 专科库
    private ArrayList<Excellent> cases = new ArrayList<Excellent>();// 病历列表
    /**
     * Holds the two cases sampled from cases by message 2; grid positions index this list, not
     * cases.
     */
    private ArrayList<Excellent> caseList = new ArrayList<Excellent>();// 病历列表
    private MyGridView myGridView;// 疑难病例
    private HomeCaseAdapter caseAdapter;// 疑难病例adapter
    /**
     * depid and depname form the ExcellentCatalog passed by the lay3 and case_more_rl clicks.
     */
    private int depid = 75;
    private String depname = "骨科";

    private ExcellentCasesBusiness casesBusiness;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and every message below runs on the UI thread.
     */
    private MHandler mHandler = new MHandler();
    private SkinDiseaseBusiness skinBusiness;// 管理皮肤病科首页本地数据库业务逻辑
    /**
     * A value of 0 means the first load still has to write magazines into the local table; message
     * 1 sets it to 1 and saves that per user.
     */
    private int isFirstOrnot = 0;// 首次加载到首页时将杂志插入数据库
    private RelativeLayout reconstruction_and_repair_rl, clinical_nursing_experience_rl;//临床护理及重建与修复
    /**
     * Index of the last clicked academic magazine, read back in onActivityResult to update that
     * row.
     */
    private int clickPosition;

    private RelativeLayout activity_zone_rl;
    private TextView activity_title_tv, activity_content_tv;
    private ImageView activity_close_iv;
    private ArrayList<OrthopedicsActivityBean> huodongData = new ArrayList<>();//活动列表 首页顶部广告活动专区

    private OrthopedicsBusiness orthopedicsBusiness;

    private OrthopedicsHomeBean orthopedicsHomeBean = new OrthopedicsHomeBean();
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set when the user closes the activity banner, so message 8 from a later refresh does not
     * show it again while this activity lives.
     */
    private boolean closeFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orthopedics_main_activity);

        // If reading the preference throws, isFirstOrnot stays 0 and message 1 treats the load as
        // the first one.
        try {
            isFirstOrnot = spu.loadIntPrefer("skinhome" + userId);//从首页跳入判断是否为第一次加载数据
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Log.i("mmmm", "userid" + userId);
        Log.i("mmmm", "hasToken=" + (token != null));

        // Widgets are bound before initData runs because the offline path of getHomeData touches
        // refreshLayout at once; the adapters from initInstance exist before any handler message
        // can reach them.
        initWidget();
        initInstance();
        initData();
        getTypeData();

    }

    /**
     * Obtains the business singletons for this context and creates the adapters over the
     * still-empty list fields, which later messages swap for fetched data.
     */
    @Override
    protected void initInstance() {
        super.initInstance();

        skinBusiness = SkinDiseaseBusinessImpl.getInstance(context);
        orthopedicsBusiness = OrthopedicsBusinessImpl.getInstance(context);
        casesBusiness = ExcellentCasesBusinessImpl.getInstance(context);
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        magazineBusiness = MagazineBussinessImpl.getinstance(context);

        academicAdapter = new HomeAcademicAdapter(context, R.layout.skin_item_home_academic, magazinelist);
        adapter_lc = new ClinicOrRebuildArticleAdapter(context, userId, articlelist_lc);
        adapter_cj = new ClinicOrRebuildArticleAdapter(context, userId, articlelist_cj);

        caseAdapter = new HomeCaseAdapter(context, R.layout.skin_item_home_case, cases);
    }

    /**
     * Binds the views and registers this activity as their listener; the activity banner starts
     * hidden until message 8 shows it.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        btn1_iv.setImageResource(R.drawable.orthopedics_home_back);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("骨科学堂");
        title.setTextColor(0xFF000000);
        title.setVisibility(View.VISIBLE);

        top_lay = (LinearLayout) findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(0xFFefefef);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3, R.color.color_scheme4);
        refreshLayout.setOnRefreshListener(this);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay1.setOnClickListener(this);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay2.setOnClickListener(this);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay3.setOnClickListener(this);
        lay4 = (LinearLayout) findViewById(R.id.lay4);
        lay4.setOnClickListener(this);

        zhiboLayout = (LinearLayout) findViewById(R.id.item_layout);
        zhiboLayout.setOnClickListener(this);
        zhiboImage = (ImageView) findViewById(R.id.zhibo_image);
        zhiboTitle = (TextView) findViewById(R.id.zhibo_title);
        zhiboReadpoint = (ImageView) findViewById(R.id.redpoint);

        findViewById(R.id.case_more_rl).setOnClickListener(this);
        findViewById(R.id.academic_more_rl).setOnClickListener(this);
        clinical_nursing_experience_rl = (RelativeLayout) findViewById(R.id.clinical_nursing_experience_rl);
        clinical_nursing_experience_rl.setOnClickListener(this);
        reconstruction_and_repair_rl = (RelativeLayout) findViewById(R.id.reconstruction_and_repair_rl);
        reconstruction_and_repair_rl.setOnClickListener(this);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        myGridView.setOnItemClickListener(this);
        mylistView = (MyListView) findViewById(R.id.mylistview);
        mylistView.setOnItemClickListener(this);
        mylistview_lc = (MyListView) findViewById(R.id.mylistview_lc);
        mylistview_lc.setOnItemClickListener(this);
        mylistview_cj = (MyListView) findViewById(R.id.mylistview_cj);
        mylistview_cj.setOnItemClickListener(this);

        activity_zone_rl = (RelativeLayout) findViewById(R.id.activity_zone_rl);
        activity_zone_rl.setVisibility(View.GONE);
        activity_title_tv = (TextView) findViewById(R.id.activity_title_tv);
        activity_title_tv.setOnClickListener(this);
        activity_content_tv = (TextView) findViewById(R.id.activity_content_tv);
        activity_content_tv.setOnClickListener(this);
        activity_close_iv = (ImageView) findViewById(R.id.activity_close_iv);
        activity_close_iv.setOnClickListener(this);
    }

    /**
     * With no network a toast is shown and no thread starts. The refresh spinner is stopped on
     * this path.
     */
    private void getHomeData() {
        // A result of 0 is taken as no connection; any other value starts the fetch.
        int note = NetworkDetector.note_Intent(context);
        if (note == 0) {
            refreshLayout.setRefreshing(false);
            Toast toast = Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {

            // The network call runs off the main thread, and results reach the UI only through
            // mHandler messages that read the fields set here.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // When the call returns null or throws, every list field keeps its
                        // previous value, so the messages below redraw the sections from the last
                        // successful load, or from the initial empty lists if none has succeeded.
                        orthopedicsHomeBean = orthopedicsBusiness.getOrthopedicsHomeBean(userId + "", token);
                        if (orthopedicsHomeBean != null) {
                            // The fields are replaced, not filled; a ClassCastException from these
                            // casts is caught below like any other failure of the fetch.
                            articlelist_cj = (ArrayList<OrthopedicsArticleBean>) orthopedicsHomeBean.getCjxfList();
                            articlelist_lc = (ArrayList<OrthopedicsArticleBean>) orthopedicsHomeBean.getLchljyList();
                            magazinelist = (ArrayList<Magazine>) orthopedicsHomeBean.getMagazines();
                            cases = (ArrayList<Excellent>) orthopedicsHomeBean.getEcaselist();
                            huodongData = orthopedicsHomeBean.getHuodong();

                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        // This sits in the finally block so the spinner stops on the UI thread
                        // whether the fetch succeeded, returned null or threw.
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Messages are queued and handled in this order: clinical list (5 or -5),
                    // rebuild list (6 or -6), magazines (1 or 0), cases (2 or 0), activities (8 or
                    // -8). When magazines and cases are both empty, 0 is sent twice and the toast
                    // appears twice.
                    if (articlelist_lc != null && articlelist_lc.size() > 0) {
                        mHandler.sendEmptyMessage(5);

                    } else {
                        mHandler.sendEmptyMessage(-5);
                    }
                    if (articlelist_cj != null && articlelist_cj.size() > 0) {
                        mHandler.sendEmptyMessage(6);

                    } else {
                        mHandler.sendEmptyMessage(-6);
                    }

                    if (magazinelist != null && magazinelist.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                    if (cases != null && cases.size() > 0) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }

                    if (huodongData != null && huodongData.size() > 0) {
                        mHandler.sendEmptyMessage(8);
                    } else {
                        mHandler.sendEmptyMessage(-8);
                    }
                }
            }).start();

        }
    }

    /*
     * 获取页面数据状态
     * @see com.solvezo.zhenlipai.activity.init.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        super.initData();
        getHomeData();
    }

    /**
     * 指定杂志学术前沿类型
     */
    private void getTypeData() {
        // Offline, nothing happens and magazinetypelist keeps its previous contents; no toast is
        // shown on this path.
        int note = NetworkDetector.note_Intent(context);
        if (note != 0) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // MHandler has no case for 7 or -7, so these messages fall to default and
                        // change nothing on screen; the list is used only when the clicks pass it
                        // along.
                        magazinetypelist = magazineBusiness.getOrthopedicsArticleTypeList(userId + "", token, magazineId);
                        if (magazinetypelist != null && magazinetypelist.size() > 0) {
                            mHandler.sendEmptyMessage(7);
                        } else {
                            mHandler.sendEmptyMessage(-7);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }).start();

        }
    }


    /**
     * Maps each message code to one section of the page: positive codes fill and show a section,
     * negative codes hide it, and 0 shows the no-data toast.
     */
    private class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -8:
                    activity_zone_rl.setVisibility(View.GONE);
                    break;
                case 0:
                    Toast toast = Toast.makeText(context, "无数据，请检查网络链接", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                        break;
                    }
                    VdsAgent.showToast(toast);
                    break;
                case -3:
                    zhiboLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    // Clearing first keeps repeated 3 messages from piling up duplicate sessions.
                    skin_zhiboList.clear();
                    // 筛选科室id为1的直播
                    for (int i = 0; i < zhiboList.size(); i++) {
                        BasicLvOnline zhibo = zhiboList.get(i);
                        // Sessions are kept in zhiboList's order, so the banner shows the first
                        // session that matches.
                        if (zhibo.getDepId().equals("1")) {
                            skin_zhiboList.add(zhibo);
                        }
                    }
                    if (skin_zhiboList.size() > 0) {
                        zhiboLayout.setVisibility(View.VISIBLE);
                        try {
                            // isExistNewinfo with type 2 looks for this live id in the local
                            // table; a recorded id hides the red dot, and the item_layout click
                            // records it, so the dot goes away once the session has been opened.
                            if (skinBusiness.isExistNewinfo(skin_zhiboList.get(0).getTid(), 2)) {
                                zhiboReadpoint.setVisibility(View.GONE);
                            } else {
                                zhiboReadpoint.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        zhiboTitle.setText(skin_zhiboList.get(0).getTitle());
                        // A null cover URL is passed as an empty string, with default_zz_list as
                        // the placeholder drawable.
                        GlideUtils.display(context, zhiboImage, skin_zhiboList.get(0).getSmeta() != null ? skin_zhiboList.get(0).getSmeta() : "", R.drawable.default_zz_list);

                    } else {
                        zhiboLayout.setVisibility(View.GONE);
                    }

                    break;
                case -5:
                    clinical_nursing_experience_rl.setVisibility(View.GONE);
                    break;
                case 5:
                    clinical_nursing_experience_rl.setVisibility(View.VISIBLE);
                    // setCases hands the adapter the newly fetched list object, because
                    // getHomeData replaced the field the adapter was built with.
                    adapter_lc.setCases(articlelist_lc);
                    mylistview_lc.setAdapter(adapter_lc);

                    break;
                case -6:
                    reconstruction_and_repair_rl.setVisibility(View.GONE);
                    break;
                case 6:
                    reconstruction_and_repair_rl.setVisibility(View.VISIBLE);
                    adapter_cj.setCases(articlelist_cj);
                    mylistview_cj.setAdapter(adapter_cj);
                    break;
                case 1:
                    mylistView.setVisibility(View.VISIBLE);
                    // This removal runs before the first-load inserts, so the dropped item is
                    // neither stored nor shown; the list is non-empty here because message 1 is
                    // sent only for a non-empty list.
                    if (zhiboList != null && zhiboList.size() > 0) {// 直播列表非空时去除杂志列表最后一项
                        magazinelist.remove(magazinelist.size() - 1);
                    }

                    if (isFirstOrnot == 0) {// 第一次请求数据,存储杂志到数据库
                        // 杂志
                        for (int i = (magazinelist.size() - 1); i >= 0; i--) {
                            // The loop walks from the last index downward, so with five magazines
                            // entries 4, 3 and 2 are stored as type 3, in that order.
                            if (i == 0 || i == 1) {// 前两项杂志不记录
                                continue;
                            }
                            Magazine magazine = magazinelist.get(i);
                            SkinhomeNewInfo newinfo = new SkinhomeNewInfo();
                            // Integer.parseInt needs a numeric article id; only the insert is
                            // wrapped in try, so one failing insert does not stop the rest.
                            newinfo.setInfoid(Integer.parseInt(magazine.getArcleId()));
                            newinfo.setInfotype(3);// 3为杂志
                            newinfo.setInfotitle(magazine.getTitle());
                            try {
                                skinBusiness.insertNewinfo(newinfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Sets the flag to 1, so later refreshes and the next onCreate for this
                        // user skip the first-load inserts.
                        spu.save("skinhome" + userId, 1);
                        isFirstOrnot = 1;
                    }

                    // Runs on every message 1, first load or not, so each refresh redraws the
                    // academic list from the latest magazinelist.
                    academicAdapter.replaceData(magazinelist);
                    mylistView.setAdapter(academicAdapter);
                    break;
                case 8:
                    // Only the first activity in the list is shown.
                    if (!closeFlag && huodongData != null && huodongData.size() > 0) {
                        activity_zone_rl.setVisibility(View.VISIBLE);
                        OrthopedicsActivityBean bean = huodongData.get(0);
                        activity_title_tv.setText(bean.getActivity_Title());
                        activity_content_tv.setText(bean.getActivity_text());
                    }
                    break;
                case 2:

                        caseList.clear();
                        Random random=new Random();
                        // nextInt needs a positive bound, and message 2 is sent only when cases is
                        // non-empty. The loop keeps index num and the next index, wrapping to 0:
                        // with five cases and num 4 it keeps indices 0 and 4, added in index
                        // order. With a single case both tests hit index 0, so the grid gets one
                        // item.
                        int num=random.nextInt(cases.size());
                        io.vov.vitamio.utils.Log.i("random","num="+num);
                        for (int i = 0; i < cases.size(); i++) {
                            if(i==num || i==(num+1)%cases.size()){
                                Excellent casebean = cases.get(i);
                                caseList.add(casebean);
                                io.vov.vitamio.utils.Log.i("random","i="+i);

                            }
                        }
                    myGridView.setVisibility(View.VISIBLE);

                    caseAdapter.replaceData(caseList);
                    myGridView.setAdapter(caseAdapter);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Each branch reads the list that backs the clicked view at the given position and opens the
     * matching detail page.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics call comes before the switch, so every item click is reported whichever
        // list it came from.
        VdsAgent.onItemClick(this, parent, view, position, id);
        switch (parent.getId()) {
            // position indexes magazinelist directly, which is the list the academic adapter last
            // received in message 1, after any removal of its last item.
            case R.id.mylistview:// 学术前沿
                Intent intent = new Intent(context, MagazineInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("magazine", magazinelist.get(position));
                bundle.putInt("fromAFrament", 6);
                intent.putExtras(bundle);
                // Request code 6 pairs with the read-count branch of onActivityResult, which finds
                // the row through the clickPosition saved just below.
                startActivityForResult(intent, 6);
                clickPosition = position;
                // Records the opened magazine as type 3 in the local table, the same record shape
                // the first-load loop writes.
                SkinhomeNewInfo newinfo = new SkinhomeNewInfo();
                newinfo.setInfoid(Integer.parseInt(magazinelist.get(position).getArcleId()));
                newinfo.setInfotype(3);// 3为杂志
                newinfo.setInfotitle(magazinelist.get(position).getTitle());
                try {
                    skinBusiness.insertNewinfo(newinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.myGridView:// 疑难病例
                // Grid positions index caseList, the two sampled cases, not the full cases list.
                Excellent excellent = caseList.get(position);
                Casebean casebean = new Casebean();
                casebean.setKeyWords(excellent.getHeadLine());
                casebean.setId(new Integer(excellent.getId()));
                casebean.setPicUrl(excellent.getChartlet());
                Intent intent3 = new Intent(context, CaseDetailActivity.class);
                intent3.putExtra("Casebean", casebean);
                startActivity(intent3);
                break;
            case R.id.mylistview_lc:
                // The bounds check ignores a position outside the current list instead of
                // throwing.
                if (articlelist_lc != null && articlelist_lc.size() > position) {
                    OrthopedicsArticleBean articleBean = articlelist_lc.get(position);
                    Intent intent1 = new Intent(context, ClinicArticleDetailActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("OrthopedicsArticleBean", articleBean);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }

                break;
            case R.id.mylistview_cj:
                if (articlelist_cj != null && articlelist_cj.size() > position) {
                    OrthopedicsArticleBean articleBean = articlelist_cj.get(position);
                    Intent intent2 = new Intent(context, RebuildArticleDetailActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("OrthopedicsArticleBean", articleBean);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses clickPosition to find the row a returning detail page belongs to, then pushes the
     * updated list back into its adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 with result 6 comes back from the magazine page. A readCount extra, parsed
        // from its string, replaces the count; without extras the stored count goes up by one, so
        // a magazine at "12" becomes "13". The result is stored back as a string.
        if (requestCode == 6 && resultCode == 6) {// 阅读量
            Bundle bundlere = data.getExtras();
            int readCount;
            if (bundlere != null) {
                readCount = Integer.valueOf(bundlere.getString("readCount"));
            } else {
                readCount = Integer.valueOf(magazinelist.get(clickPosition).getReadCount()) + 1;
            }
            magazinelist.get(clickPosition).setReadCount(readCount + "");
            academicAdapter.replaceData(magazinelist);
            academicAdapter.notifyDataSetChanged();
        } else if (requestCode == 0) {
            // For request code 0, the case at clickPosition in caseList gets one more reader. With
            // data present, the returned Excellent is raised by one and replaces the list entry;
            // otherwise the entry itself is raised.
            if (data == null) {
                caseList.get(clickPosition).setReaders(caseList.get(clickPosition).getReaders() + 1);
            } else {
                Excellent bean = (Excellent) data.getSerializableExtra("excellent");
                bean.setReaders(bean.getReaders() + 1);
                caseList.set(clickPosition, bean);
            }
            caseAdapter.replaceData(caseList);
            caseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics call comes before the switch, so every view click is reported.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.lay1:
                startActivity(new Intent(context, DiseaseEncyclopediasActivity.class));
                break;
            case R.id.lay2:
                // lay2 and academic_more_rl start the same page with magazineId and the type list;
                // if getTypeData has not finished, whatever the field holds at that moment is
                // sent.
                Intent intent = new Intent(context, AcademicFrontiersActivity.class);
                intent.putExtra("magazineId", magazineId);
                // putStringArrayListExtra takes an ArrayList, so this cast requires the stored
                // list to be one.
                intent.putStringArrayListExtra("magazinetypelist", (ArrayList<String>) magazinetypelist);
                startActivity(intent);
                break;
            case R.id.item_layout:// 首页直播
                Intent intent5 = new Intent(context, OnlinePlayActivity.class);
                // get(0) needs at least one filtered session; message 3 makes this layout visible
                // only in that case.
                intent5.putExtra("BasicLvOnline", skin_zhiboList.get(0));
                startActivity(intent5);

                // 插入数据库
                SkinhomeNewInfo newinfo = new SkinhomeNewInfo();
                // Recording the session as type 2 is what the isExistNewinfo check in message 3
                // finds, hiding the red dot the next time the banner is drawn.
                newinfo.setInfoid(skin_zhiboList.get(0).getTid());
                newinfo.setInfotype(2);// 2为直播
                newinfo.setInfotitle(skin_zhiboList.get(0).getTitle());
                try {
                    skinBusiness.insertNewinfo(newinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.lay3:
                // lay3 and case_more_rl open the same case list with the catalog built from depid
                // and depname.
                ExcellentCatalog mCatalog = new ExcellentCatalog(depid, depname);
                Intent intent2 = new Intent(this, SkinDiseaseCaseMainActivity.class);
                intent2.putExtra("catalog", mCatalog);
                startActivity(intent2);
                break;
            case R.id.lay4:
                startActivity(new Intent(context, OrthopedicsVideoActivity.class));
                break;
            case R.id.activity_iv:
            case R.id.activity_title_tv:
            case R.id.activity_content_tv:
                // The banner title and content views lead to the first activity's URL in the web
                // view; a null or empty URL makes the click do nothing.
                if (huodongData != null && huodongData.size() > 0) {
                    OrthopedicsActivityBean orthopedicsActivityBean = huodongData.get(0);
                    String url = orthopedicsActivityBean.getActivity_url();
                    if(url!=null&&url.length()>0) {
                        Intent intent8 = new Intent(context, X5WebViewActivity.class);
                        intent8.putExtra("url", url);
                        intent8.putExtra("name", orthopedicsActivityBean.getActivity_Title() + "");
                        startActivity(intent8);
                    }
                }
                break;
            case R.id.activity_close_iv:
                // Hiding alone would be undone by the next refresh's message 8, so closeFlag is
                // set as well.
                activity_zone_rl.setVisibility(View.GONE);
                closeFlag = true;
                break;
            case R.id.case_more_rl:
                ExcellentCatalog mCatalog1 = new ExcellentCatalog(depid, depname);
                Intent intent3 = new Intent(this, SkinDiseaseCaseMainActivity.class);
                intent3.putExtra("catalog", mCatalog1);
                startActivity(intent3);
                break;
            case R.id.clinical_nursing_experience_rl://临床护理经验
                Intent intent1 = new Intent(context, ClinicOrRebuildArticleListActivity.class);
                // The typeId extra, 0 here and 1 in the next branch, is the only difference
                // between the two clicks into ClinicOrRebuildArticleListActivity.
                intent1.putExtra("typeId", 0);
                startActivity(intent1);
                break;
            case R.id.reconstruction_and_repair_rl://重建与修复
                Intent intent6 = new Intent(context, ClinicOrRebuildArticleListActivity.class);
                intent6.putExtra("typeId", 1);
                startActivity(intent6);
                break;
            case R.id.academic_more_rl:
                Intent intent4 = new Intent(context, AcademicFrontiersActivity.class);
                intent4.putExtra("magazineId", magazineId);
                intent4.putStringArrayListExtra("magazinetypelist", (ArrayList<String>) magazinetypelist);
                startActivity(intent4);
                break;
            default:
                break;
        }

    }

    /**
     * A pull refresh reloads only the home bundle through initData and getHomeData; the article
     * type list from getTypeData is not fetched again.
     */
    @Override
    public void onRefresh() {
        initData();
    }


}
