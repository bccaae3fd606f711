/*
 * Shows a paged, filterable list of practice hospitals and lets the user vote for one and share
 * the ranking. getHospitals copies the current filters (year, area id, base type and page) and
 * fetches on a background thread. It applies the result on the UI thread only if no newer fetch
 * has started since. Page 1 replaces hospital_all and later pages append to it. The area,
 * department and year pop-ups share pou_lv and pouWindow, and arg records which one is open so
 * onItemClick can read its taps; votes arrive as handler message 3 and go through goodAction.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.NominationHospitalActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListAskActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListCommentActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.List2PracHosAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排名活动所有实践基地
 *
 */
public class List2PracticeHosActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, YListView.IXListViewListener {
    /**
     * The most recent accepted response; it is replaced on every applied fetch and supplies the
     * rule url, the share bean and the share urls.
     */
    private PracHospitalMain pracHospitalMain;

    private ImageView rule_iv, back_iv, line_iv;
    private TextView title_tv, load_tv, et_search, year_tv, area_tv,
            department_tv, nomination_other_tv;
    private RelativeLayout tipsLayout;
    private ProgressBar load_pg;
    private YListView yListView;
    private LinearLayout area_ll;

    /**
     * The adapter is built on the same hospital_all list instance and receives the handler, so its
     * messages come back through processHandlerMessage.
     */
    private List2PracHosAdapter adapter;
    /**
     * hospital_page holds only the last fetched page, while hospital_all holds every row on
     * screen; onItemClick and the vote code index into hospital_all.
     */
    private List<PracHospital> hospital_page = new ArrayList<PracHospital>();
    private List<PracHospital> hospital_all = new ArrayList<PracHospital>();
    /**
     * The page number starts at 1. Any change that must replace the list resets it to 1 before
     * fetching, and onLoadMore raises it by one.
     */
    private int cpage = 1;
    /**
     * Counts getHospitals calls; only the result of the latest call is applied.
     */
    private int fetchSeq;

    // popupwindow
    private PopupWindow pouWindow;

    private DefineProgressDialog dialog;

    private ListView pou_lv;

    private GDLBusiness gdlBusiness;
    private GDLLVFatherAdapter pouPAdapter;

    /**
     * Tells which pop-up is open: 1 for area, 2 for department, 3 for year. onItemClick on pou_lv
     * branches on this value.
     */
    private int arg;

    private ListView pou_lv_child;
    private GDLLVChildAdapter pouPChildAdapter;
    /**
     * Set to 1 after a province that has cities is tapped, and to 2 after a city is chosen. While
     * it is 1, reopening the area pop-up moves the highlight back to the committed province,
     * provinceFId.
     */
    private int clickPNum = 0;
    private List<String> strItem = new ArrayList<String>();

    /**
     * Index into strItem, sent as the base filter and in the share url; 0 is all, 1 is training
     * bases.
     */
    private int strIndex;
    /**
     * Index into yearItem. 0 selects the RankConn request and the share url from the share bean;
     * any other index selects hospitalBusiness and the response's own share url.
     */
    private int yearIndex;

    private List<String> yearItem = new ArrayList<String>();
    private GDLLVAdapter pouAdapter;

    private GDLLVAdapter yearAdapter;

    private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
    private List<City> provinceCitieChilds = new ArrayList<City>();
    private GDLHospitalBusiness hospitalBusiness;
    /**
     * 省份 id
     **/
    private int provinceId;
    /**
     * 省份二级列表选中 存储
     */
    private int provinceChildIndex;
    /**
     * 省份 一级列表选中
     */
    private int provinceIndex;
    /**
     * 选中城市所在的一级列表位置
     */
    private int provinceFId;

    /**
     * Index into hospital_all of the row whose vote button was pressed, taken from the handler
     * message's arg1.
     */
    private int votePos;// 点击投票的位置
    /**
     * Vote type code passed to praiseCommentsToHttp for every vote from this screen.
     */
    private int voteType = 35;
    private String ruleUrl;
    private String shareUrl;
    private String tips_url;
    private String plshareUrl;

    private HosRankTipPopupWindow tipPopupWindow;

    private String ranklist_title;

    private Sharemsg sharemsg;// 分享实体
    private Sharemsg voteSharemsg;
    /**
     * Read from the launching intent; when true, the first fetch already filters on training
     * bases.
     */
    private boolean isGuipei;//判断点击的是否是选的规培

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_list2_prachos_activity);

        // initInstance must run first because it creates the adapter that initWidget attaches. The
        // isGuipei block needs department_tv to be bound, and it runs before initData so the first
        // request already carries strIndex 1.
        initInstance();
        initWidget();
        if (isGuipei) {
            strIndex = 1;
            department_tv.setText("规培基地");
        }
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, which leaves strIndex at 0 (all).
        isGuipei = intent.getBooleanExtra("isGuipei", false);
        dialog = new DefineProgressDialog(
                context);
        hospitalBusiness = GDLHospitalBusinessImpl
                .getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        pouPAdapter = new GDLLVFatherAdapter(context);
        pouPChildAdapter = new GDLLVChildAdapter(context);
        // The order matters, because the tapped index itself becomes strIndex and is sent as the
        // base filter.
        strItem.add(0, "全部");
        strItem.add(1, "规培基地");
        pouAdapter = new GDLLVAdapter(context, strItem);
        // Users whose stored tourist flag is 2 get a fixed user id and token for every request
        // made from this screen.
        if (spu.loadIntPrefer("isTourist") == 2) {//游客
            userId = Integer.parseInt("1093");
            token = "tzj123";
        }
        // yearIndex is still 0 here. The adapter gets the new year value through setItems after
        // each fetch.
        adapter = new List2PracHosAdapter(handler,
                context, yearIndex, hospital_all);
        // The first entry is index 0, which picks the RankConn endpoint in getHospitals; the
        // second uses hospitalBusiness.
        yearItem.add("2018年");
        yearItem.add("2017年");
        yearAdapter = new GDLLVAdapter(context, yearItem);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView) this.findViewById(R.id.title_tv);
        if (ranklist_title != null && !ranklist_title.equals("")
                && !ranklist_title.equals("null")) {
            title_tv.setText(ranklist_title);
        }
        et_search = (TextView) this.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);

        back_iv = (ImageView) this.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        rule_iv = (ImageView) this.findViewById(R.id.rule_iv);
        rule_iv.setOnClickListener(this);
        nomination_other_tv = (TextView) findViewById(R.id.nomination_other_tv);
        nomination_other_tv.setOnClickListener(this);
        area_ll = (LinearLayout) this.findViewById(R.id.area_ll);
        year_tv = (TextView) this.findViewById(R.id.year_tv);
        area_tv = (TextView) this.findViewById(R.id.area_tv);
        department_tv = (TextView) this.findViewById(R.id.department_tv);
        line_iv = (ImageView) this.findViewById(R.id.line_iv);
        load_pg = (ProgressBar) this.findViewById(R.id.load_pg);
        load_tv = (TextView) this.findViewById(R.id.load_tv);
        tipsLayout = (RelativeLayout) this.findViewById(R.id.tip_layout);
        yListView = (YListView) this.findViewById(R.id.ylistview);
        // The list drives onRefresh and onLoadMore through the listener, and row taps go to
        // onItemClick.
        yListView.setAdapter(adapter);
        yListView.setXListViewListener(this);
        yListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses page 1 and the filters set by onCreate.
        getHospitals();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_iv:
                finish();
                break;
            case R.id.et_search:
                Intent intent2 = new Intent(context,
                        SearchHospitalActivity.class);
                intent2.putExtra("opertype", 1);
                startActivity(intent2);
                break;
            case R.id.rule_iv:
                // ruleUrl is filled from the first response that carries one, so a tap before any
                // data has arrived does nothing.
                if (ruleUrl != null && !ruleUrl.equals("")
                        && !ruleUrl.equals("null")) {
                    Intent ruleIntent = new Intent(context,
                            RuleActivity.class);
                    ruleIntent.putExtra("url", ruleUrl);
                    startActivity(ruleIntent);
                }
                break;

            case R.id.area_ll:
                arg = 1;
                // A clickPNum of 1 means a province was browsed but no city was chosen. The
                // highlight and provinceIndex are restored to the committed province so the pop-up
                // reopens on the active filter.
                if (clickPNum == 1) {
                    pouPAdapter.setClickedPos(provinceFId);// 第一次点击二级列表的父 一级列表
                    // 的position
                    provinceIndex = provinceFId;
                }
                // The province tree is loaded from the network once; later opens reuse the cached
                // provinceCities.
                if (provinceCities != null && provinceCities.size() > 0) {
                    setPopupwindowCity();
                } else {
                    getProvinces();
                }
                break;
            case R.id.department_ll:
                arg = 2;
                popupWindow(pouAdapter, strIndex);
                break;
            case R.id.year_ll:
                arg = 3;
                popupWindow(yearAdapter, yearIndex);
                break;
            case R.id.tip_layout:
                tipsLayout.setVisibility(View.GONE);
                spu.save("rankinglist_tips2_isfirst", 1);
                break;
            case R.id.nomination_other_tv://填写提名
                // Only a stored tourist flag of 1 may open the nomination form. Every other value
                // shows a toast and starts registration.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    startActivity(new Intent(context, NominationHospitalActivity.class));
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                    return;
                }
                break;
            case R.id.button1_ll:
                shareAction();
                break;
            case R.id.button2_ll:
                Intent intent = new Intent(context, RankingListCommentActivity.class);
                intent.putExtra("comment_datatype", 45);
                intent.putExtra("comment_dataid", -1);
                startActivity(intent);
                break;
            case R.id.button3_ll:
                Intent intent3 = new Intent(context,
                        RankingListAskActivity.class);
                intent3.putExtra("datatype", 1);
                intent3.putExtra("commenttype", 51);
                startActivity(intent3);
                break;
            case R.id.button4_tv:
                Intent intent4 = new Intent(context, RankSortActivity.class);
                Province p;
                // If provinceCities is still empty, get throws, so p becomes null and the else
                // branch sends the committed values.
                try {
                    p = provinceCities.get(provinceIndex).getProvince();
                } catch (Exception e) {
                    p = null;
                    e.printStackTrace();
                }
                // For these four province names, the province's own id is sent as cityid with
                // child index 0. Otherwise the committed provinceId, which may be a city id, is
                // sent with the area label text.
                if (p != null && (p.getName().equals("北京") || p.getName().equals("天津") || p.getName().equals("重庆")
                        || p.getName().equals("上海"))) {
                    intent4.putExtra("provinceIndex", provinceIndex);
                    intent4.putExtra("provinceChildIndex", 0);
                    intent4.putExtra("cityid", provinceCities.get(provinceIndex).getProvince().getId());//城市id
                    intent4.putExtra("cityName", p.getName());
                } else {
                    intent4.putExtra("provinceIndex", provinceIndex);
                    intent4.putExtra("provinceChildIndex", provinceChildIndex);
                    intent4.putExtra("cityid", provinceId);//城市id
                    intent4.putExtra("cityName", area_tv.getText().toString());
                }
                intent4.putExtra("datatype", 1);
                // Request code 2 reloads page 1 when the sort screen returns RESULT_OK.
                startActivityForResult(intent4, 2);
                break;
        }
    }

    private void shareAction() {
        // Nothing is shown until a response has set sharemsg.
        if (sharemsg != null) {
            TipShareDialog mdialog = new TipShareDialog(context);
            mdialog.setTitle(sharemsg.getSharetitle());
            mdialog.setMessage(sharemsg.getSharedesc());

            // For year 0 the filters are appended with a leading "&", otherwise with "?". For
            // example, strIndex 1 and provinceId 5 give "&isbase=1&cityid=5".
            if (yearIndex == 0) {
                mdialog.setUrl(shareUrl + "&isbase=" + strIndex + "&cityid" + "=" + provinceId);
            } else {
                mdialog.setUrl(shareUrl + "?isbase=" + strIndex + "&cityid" + "=" + provinceId);
            }
            // The extra info joins the year index, base index and area id with "&", followed
            // directly by "type_8", e.g. "0&1&5type_8".
            mdialog.setExtInfo(yearIndex + "&" + strIndex + "&" + provinceId + "type_8");
            mdialog.setImageUrl(sharemsg.getShareimg());
            mdialog.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action,
                                       HashMap<String, Object> result) {
                    // The callback for a completed share calls shareUback on a new thread. Errors
                    // and cancellations are ignored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CommonConnectionImpl
                                    .shareUback(userId,
                                            token,
                                            context);
                        }
                    }).start();
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
            mdialog.show();
            // This is called after show, on the already visible dialog.
            mdialog.isShowYiku(true);
        }
    }

    /**
     * Requires a non-empty provinceCities and a provinceIndex within its range. The child list is
     * taken from whichever province is currently highlighted.
     */
    private void setPopupwindowCity() {
        List<String> strings = new ArrayList<String>();
        for (ProvinceCity pc : provinceCities) {
            strings.add(pc.getProvince().getName());
        }
        provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
        List<String> cityNames = new ArrayList<String>();
        for (City city : provinceCitieChilds) {
            cityNames.add(city.getName());
        }
        popupWindow_(strings, cityNames);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        switch (parent.getId()) {
            case R.id.ylistview:
                // Position 0 of the list is not a hospital row, so position 1 maps to hospital_all
                // index 0; taps at 0 or on an empty list are ignored.
                int pos = position - 1;
                if (pos < 0 || hospital_all.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(context,
                        Detial1or2HosActivity.class);
                intent.putExtra("hospital", hospital_all.get(pos));
                intent.putExtra("datatype", 1);
                // Request code 1 reloads page 1 when the detail screen returns RESULT_OK.
                startActivityForResult(intent, 1);
                break;
            case R.id.pou_lv:
                // Tapping a province that has cities only moves the highlight and fills the child
                // list; nothing is fetched until a city is chosen.
                if (arg == 1) {
                    provinceIndex = position;
                    provinceCitieChilds = provinceCities.get(position).getCities();
                    if (provinceCitieChilds.size() > 0) {

                        List<String> cNames = new ArrayList<String>();
                        for (City city : provinceCitieChilds) {
                            cNames.add(city.getName());
                        }
                        pouPAdapter.setClickedPos(position);
                        clickPNum = 1;

                        pouPChildAdapter.setList(cNames);
                        // The child highlight is kept only when the user browses back to the
                        // province of the committed city; any other province shows no selected
                        // child.
                        if (provinceIndex != provinceFId) {
                            pouPChildAdapter.setChildClickedPos(-1);// 清空二级列表的选中状态
                        } else {
                            pouPChildAdapter.setChildClickedPos(provinceChildIndex);
                        }
                        pou_lv_child.setSelection(0);
                    } else {// 点击非二级列表 且位置为0的，即：全国
                        // Of the provinces without cities, only a position-0 entry named 全国 acts;
                        // others leave the pop-up open and change nothing.
                        if (position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")) {
                            provinceChildIndex = 0;
                            pouPChildAdapter.setList(new ArrayList<String>());
                            pouPAdapter.setClickedPos(position);

                            // A fetch runs only when the chosen id differs from the active one,
                            // but the pop-up closes in both cases.
                            if (provinceId != provinceCities.get(position).getProvince().getId()) {
                                area_tv.setText(provinceCities.get(position).getProvince().getName());
                                provinceId = provinceCities.get(position).getProvince().getId();
                                provinceFId = provinceIndex;
                                gotoLoading();
                                cpage = 1;
                                getHospitals();
                            }
                            pouWindow.dismiss();
                        }
                    }
                } else if (arg == 2) {
                    // strIndex is stored before the comparison. The fetch runs only if the visible
                    // label actually changes.
                    strIndex = position;
                    if (!department_tv.getText().equals(strItem.get(position))) {
                        department_tv.setText(strItem.get(position));
                        gotoLoading();
                        cpage = 1;
                        getHospitals();
                    }
                    pouWindow.dismiss();
                } else if (arg == 3) {
                    // Like the department case, a new fetch runs only when the year label text
                    // changes.
                    yearIndex = position;
                    if (!year_tv.getText().equals(yearItem.get(position))) {
                        year_tv.setText(yearItem.get(position));
                        gotoLoading();
                        cpage = 1;
                        getHospitals();
                    }
                    pouWindow.dismiss();
                }
                break;
            case R.id.pou_lv_child:
                // The pop-up closes first, before the chosen city is read.
                pouWindow.dismiss();

                if (arg == 1) {
                    provinceChildIndex = position;
                    pouPChildAdapter.setChildClickedPos(position);
                    clickPNum = 2;

                    // provinceIndex was set by the last province tap, so position indexes that
                    // province's city list.
                    City city = provinceCities.get(provinceIndex).getCities()
                            .get(position);
                    if (provinceId != city.getId()) {
                        area_tv.setText(city.getName());
                        provinceId = city.getId();
                        // provinceFId records which province holds the committed city, for
                        // reopening and highlighting later.
                        provinceFId = provinceIndex;
                        gotoLoading();
                        cpage = 1;
                        getHospitals();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Hides the list behind the progress views until the getHospitals callback shows it again.
     */
    private void gotoLoading() {
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the detail or sort screen keeps
        // the current list.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
            case 2:
                cpage = 1;
                getHospitals();
                break;

            // A RESULT_OK for request code 10 is passed on to this screen's caller, and then this
            // screen closes.
            case 10:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void getProvinces() {
        // The area row is disabled during the request so repeated taps cannot start parallel
        // loads; the UI callback enables it again.
        area_ll.setClickable(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // If the call throws, provinceCities keeps its previous value. A null or empty
                    // result leads to the network toast.
                    provinceCities = gdlBusiness.getProvinceCitys2http(
                            userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The UI update is skipped once the activity is finishing or destroyed, so no
                    // views of a dead screen are touched.
                    if (!(isFinishing() || isDestroyed())) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                area_ll.setClickable(true);
                                if (provinceCities != null
                                        && provinceCities.size() > 0) {
                                    setPopupwindowCity();
                                } else {
                                    Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private void getHospitals() {
        // The sequence number and filter copies are taken on the UI thread, so filter changes made
        // while the request runs do not alter it.
        final int seq = ++fetchSeq;
        final int page = cpage;
        final int year = yearIndex;
        final int pid = provinceId;
        final int base = strIndex;
        new Thread(new Runnable() {
            public void run() {
                PracHospitalMain main = null;
                List<PracHospital> pageList = null;
                try {
                    // Year index 0 uses RankConn with two extra fixed arguments; any other index
                    // uses hospitalBusiness with the same area, base and page.
                    if (year == 0) {
                        main = RankConn
                                .getList2Or3Hosdata(userId, token,
                                        pid, base, page, 0, "");
                    } else {
                        main = hospitalBusiness
                                .getPracHospitalListDataFromHttp(
                                        userId, token,
                                        pid, base, page);
                    }
                    // A null response leaves pageList null, which the UI step treats the same as
                    // an empty page.
                    if (main != null) {
                        pageList = main.getHospitals();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block posts the result even after an exception, so the progress
                    // views are always cleared.
                    final PracHospitalMain fMain = main;
                    final List<PracHospital> fPage = pageList;
                    if (!(isFinishing() || isDestroyed())) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Late replies are dropped. If a refresh starts fetch 4 and the
                                // user then changes the year, starting fetch 5, the reply of fetch
                                // 4 returns here.
                                if (seq != fetchSeq) {
                                    return;
                                }
                                pracHospitalMain = fMain;
                                hospital_page = fPage;

                                if (pracHospitalMain != null) {
                                    // ruleUrl is filled only while it is still empty, so the first
                                    // response that supplies a rule url keeps it.
                                    if (ruleUrl == null || ruleUrl.equals("")
                                            || ruleUrl.equals("null")) {
                                        ruleUrl = pracHospitalMain
                                                .getRuleUrl();
                                    }
                                }

                                if (pracHospitalMain != null) {
                                    sharemsg = pracHospitalMain.getShareBean();
                                    // This reads the current yearIndex, not the year of the
                                    // request; for year 0, plshareUrl is also updated.
                                    if (yearIndex == 0) {
                                        if (sharemsg != null) {
                                            shareUrl = sharemsg.getShareUrl();
                                            plshareUrl = pracHospitalMain.getPlshare();
                                        }
                                    } else {
                                        shareUrl = pracHospitalMain.getShareUrl();
                                    }
                                }

                                load_pg.setVisibility(View.GONE);
                                if (hospital_page != null
                                        && hospital_page.size() > 0) {
                                    yListView.setVisibility(View.VISIBLE);
                                    load_tv.setVisibility(View.GONE);

                                    // The current cpage decides between replacing and appending.
                                    // Page 1 clears hospital_all and ends the pull-to-refresh;
                                    // later pages end load-more.
                                    if (cpage == 1) {
                                        yListView.stopRefresh();
                                        hospital_all.clear();
                                    } else {
                                        yListView.stopLoadMore();
                                    }
                                    // The adapter is handed the merged list and the current year
                                    // index before it redraws.
                                    hospital_all.addAll(hospital_page);
                                    adapter.setItems(hospital_all, yearIndex);
                                    adapter.notifyDataSetChanged();
                                    if (hospital_all.size() < 1) {
                                        yListView.setPullLoadEnable(false, false);
                                    } else
                                        yListView.setPullLoadEnable(true, true);

                                } else {
                                    // An empty or failed page turns off load-more. On page 1 it
                                    // also swaps the list for the 暂无数据 message; on later pages the
                                    // rows already shown stay.
                                    yListView.stopLoadMore();
                                    yListView.setPullLoadEnable(false, false);
                                    if (cpage == 1) {
                                        yListView.setVisibility(View.GONE);
                                        load_tv.setVisibility(View.VISIBLE);
                                        load_tv.setText("暂无数据");
                                    }
                                }

                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // note_Intent returning 0 is treated as offline. The refresh is stopped so its spinner
        // does not keep running.
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            getHospitals();
        }
    }

    /**
     * 上拉
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page is raised before the fetch; with page 1 shown, this requests page 2, and
            // the reply is appended.
            cpage++;
            getHospitals();
        }
    }

    // 区域 二级popupwindow
    private void popupWindow_(List<String> list, List<String> list2) {
        // A new view is inflated on each open, and pou_lv and pou_lv_child are rebound to it so
        // onItemClick's id checks match the visible lists.
        View popView = LayoutInflater.from(context).inflate(
                R.layout.gdl_main_pw_, null);
        View cover = popView.findViewById(R.id.cover);
        pou_lv = (ListView) popView.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) popView.findViewById(R.id.pou_lv_child);

        if (arg == 1) {// 选择城市
            pouPAdapter.setList(list);
            pouPChildAdapter.setList(list2);

            // When a province was browsed but no city chosen, the stored child highlight is
            // applied again.
            if (clickPNum == 1) {
                pouPChildAdapter.setChildClickedPos(provinceChildIndex);//设置二级列表选中状态
            }


            pou_lv.setAdapter(pouPAdapter);
            // Both lists scroll to the committed province and city.
            pou_lv.setSelection(provinceFId);
            pou_lv_child.setAdapter(pouPChildAdapter);
            pou_lv_child.setSelection(provinceChildIndex);
        }
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);

        if (pouWindow == null) {
            // 需要设置一下此参数，点击外边可消失
            pouWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // 设置popWindow弹出窗体可点击
        pouWindow.setBackgroundDrawable(new ColorDrawable(16777215));
        // Setting the field to null on dismiss means the next open builds a window around the
        // newly inflated view.
        pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pouWindow = null;
            }
        });
        // Tapping the cover area outside the lists closes the pop-up.
        cover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pouWindow.dismiss();
                pouWindow = null;
            }
        });
        pouWindow.showAsDropDown(line_iv);
    }

    /**
     * Single-list pop-up used for the department and year filters; the current index of the given
     * adapter is highlighted.
     */
    private void popupWindow(GDLLVAdapter adapter, int position) {
        View popView = LayoutInflater.from(context).inflate(
                R.layout.gdl_main_new_pw, null);
        View cover = popView.findViewById(R.id.cover);

        pou_lv = (ListView) popView.findViewById(R.id.pou_lv);

        pou_lv.setAdapter(adapter);
        adapter.setClickedPos(position);
        // Taps arrive in onItemClick under R.id.pou_lv, and arg tells the department case from the
        // year case.
        pou_lv.setOnItemClickListener(this);

        if (pouWindow == null) {
            // 需要设置一下此参数，点击外边可消失
            pouWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // 设置popWindow弹出窗体可点击
        pouWindow.setBackgroundDrawable(new ColorDrawable(16777215));
        pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pouWindow = null;
            }
        });

        pouWindow.showAsDropDown(line_iv);

        cover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pouWindow.dismiss();
                pouWindow = null;
            }
        });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Message 3 carries the voted row index in arg1. Message 10 reloads page 1. Message 11
        // opens the vote share dialog and then reloads page 1.
        switch (msg.what) {
            case 3:
                votePos = msg.arg1;
                goodAction();
                break;
            case 10:
                cpage = 1;
                getHospitals();
                break;
            case 11:
                TipShareDialog dialog = new TipShareDialog(context);
                // Without a vote share bean, the dialog opens with only the extra info set. The
                // url uses plshareUrl from the last year-0 response and the voted row's hospital
                // id.
                if (voteSharemsg != null) {
                    dialog.setTitle(voteSharemsg.getSharetitle());
                    dialog.setMessage(voteSharemsg.getSharedesc());
                    dialog.setImageUrl(voteSharemsg.getShareimg());
                    dialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospital_all.get(votePos).getMediId());
                }
                dialog.setExtInfo(yearIndex + "&" + strIndex + "&" + provinceId + "type_8");
                dialog.show();
                dialog.isShowYiku(true);
                cpage = 1;
                getHospitals();
                break;
            default:
                break;
        }
    }

    private void goodAction() {// 点赞
        // Nothing is sent while offline; note_Intent returning 0 shows the toast.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        final String mediId = hospital_all.get(votePos).getMediId();
        // The progress dialog stays up until the UI callback dismisses it, on both success and
        // failure.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The hospital id is read on the UI thread before the request, and an id
                    // that is not numeric makes parseInt throw into the catch below.
                    PraiseCommentEtBean bean = hospitalBusiness
                            .praiseCommentsToHttp(
                                    userId,
                                    token,
                                    Integer.parseInt(mediId),
                                    voteType, 0);
                    if (!(isFinishing() || isDestroyed())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // A null bean just closes the dialog without a message.
                                if (bean != null) {
                                    voteSharemsg = bean.getSharemsg();
                                    // A success marks the row as voted in hospital_all before
                                    // refreshing the adapter. The tip popup gets the handler, so
                                    // its actions return through processHandlerMessage.
                                    if (bean.getId() == 0) {//投票成功
                                        hospital_all.get(votePos).setIsVote(1);
                                        adapter.setItems(hospital_all, yearIndex);
                                        tipPopupWindow = new HosRankTipPopupWindow(List2PracticeHosActivity.this, handler, bean, 2);
                                        tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    } else {//投票失败
                                        Toast.makeText(context,
                                                "投票失败！", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // On an exception only the dialog is dismissed; no failure message is shown.
                    e.printStackTrace();
                    if (!(isFinishing() || isDestroyed())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    public void setTipsUrl(String url) {
        tips_url = url;
    }
}
