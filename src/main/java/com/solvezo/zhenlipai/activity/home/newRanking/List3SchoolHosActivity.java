/*
 * Shows a paged, pull-to-refresh list of ranked hospitals filtered by a year choice and a
 * province, and routes taps to detail, search, rule, comment, ask, nomination and share screens.
 * getHospitals fetches on a worker thread, using RankConn for year index 0 and the business layer
 * otherwise. It then merges the page into hospital_all on the UI thread; the adapter also holds
 * that list. The reply also supplies the rule and share links. The fields cpage, strIndex and
 * provinceId form the query: filter changes, refreshes, detail results and handler messages 10 and
 * 11 reset cpage to 1, while load-more increments it. Handler message 3 starts a vote through
 * goodAction, and message 11 opens a share dialog for the voted row.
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
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListAskActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListCommentActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListNominateHos3Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.HosRankTipPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.List3SchoolHosAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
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
 * Registers itself as the click listener for the header views, the item listener for both the
 * hospital list and the popup list, and the refresh/load-more listener of the YListView.
 */
public class List3SchoolHosActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, YListView.IXListViewListener {

    private TextView title_tv;
    private TextView et_search;
    private ImageView rule_iv;
    private TextView nomination_other_tv;
    private LinearLayout area_ll;
    private TextView area_tv;
    private TextView year_tv;
    private ImageView back_iv;
    private ImageView line_iv;
    private ProgressBar load_pg;
    private TextView load_tv;
    private YListView yListView;
    private RelativeLayout tipsLayout;
    /**
     * Index into strItem for the selected year; 0 selects the RankConn data source and the '&'
     * share URL form, any other value the business source.
     */
    private int strIndex;
    /**
     * Which popup is open, 1 for provinces and 2 for years; onItemClick reads it to interpret taps
     * on pou_lv.
     */
    private int arg;
    private List<String> strItem = new ArrayList<>();
    /**
     * Row of the province popup to highlight and scroll to when it is reopened.
     */
    private int provinceIndex;

    private GDLLVAdapter pouAdapter;

    private ListView pou_lv;
    private PopupWindow pouWindow;

    private GDLHospitalBusiness hospitalBusiness;
    private GDLBusiness gdlBusiness;


    /**
     * Loaded lazily on the first area tap and then reused; list order matches the province popup
     * rows.
     */
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    /**
     * Province filter sent with every fetch and share link; 0 after a RankSortActivity result.
     */
    private int provinceId;
    /**
     * Filled once from the first reply that carries a non-blank rule link.
     */
    private String ruleUrl;
    private PracHospitalMain pracHospitalMain;
    /**
     * Latest page from the worker thread; set to null before each request so a failed request
     * reads as an empty page.
     */
    private List<PracHospital> hospital_page = new ArrayList<>();
    /**
     * Accumulated rows across pages, also held by the adapter; hospital list position n maps to
     * index n-1.
     */
    private List<PracHospital> hospital_all = new ArrayList<>();
    /**
     * 1-based page number sent to the server.
     */
    private int cpage = 1;
    private int detialPosition;
    private List3SchoolHosAdapter adapter;
    private String shareUrl;
    /**
     * Set only when strIndex is 0 and the reply has a share bean; used to build the vote share
     * link in message 11.
     */
    private String plshareUrl;
    private Sharemsg sharemsg;
    /**
     * Sent as the type argument of praiseCommentsToHttp in goodAction.
     */
    private int voteType = 47;
    private DefineProgressDialog dialog;
    private HosRankTipPopupWindow tipPopupWindow;
    /**
     * Row index of the current vote, taken from arg1 of handler message 3.
     */
    private int votePos;
    private Sharemsg voteSharemsg;
    private String ranklist_title;
    private String tips_url;
    /**
     * Passed to the adapter and to the tip popup created in goodAction; its messages are handled
     * in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_list3_schoolhos_activity);
        // Order matters: the title extra must be read before initWidget uses it, the adapter built
        // in initInstance must exist before initWidget attaches it, and initData fetches last
        // because its UI step touches the views.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        ranklist_title = getIntent().getStringExtra("ranklist_title");
        // ranklist_title is read here so initWidget can show it as the title.
        tips_url = getIntent().getStringExtra("tipsUrl");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Progress dialog shown while goodAction posts a vote.
        dialog=new DefineProgressDialog(context);

        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // Position 0 is the default because strIndex starts at 0.
        strItem.add(0, "2018年");
        strItem.add(1, "2017年");

        pouAdapter = new GDLLVAdapter(context, strItem);

        // When the stored isTourist value is 2, a fixed userId and token replace the inherited
        // ones for every later request.
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = Integer.parseInt("1093");
            token = "TOURIST_TOKEN_PLACEHOLDER";
        }
        // Built with strIndex still 0; each fetch later passes the current index through setItems.
        adapter = new List3SchoolHosAdapter(handler, context, strIndex, hospital_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Replaces the layout title only when the extra is present, non-empty and not the literal
        // text "null".
        if (ranklist_title != null && !ranklist_title.equals("") && !ranklist_title.equals("null")) {
            title_tv.setText(ranklist_title);
        }

        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        rule_iv = (ImageView) findViewById(R.id.rule_iv);
        rule_iv.setOnClickListener(this);
        nomination_other_tv = (TextView) findViewById(R.id.nomination_other_tv);
        nomination_other_tv.setOnClickListener(this);
        area_ll = (LinearLayout) findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView) findViewById(R.id.area_tv);
        year_tv = (TextView) findViewById(R.id.year_tv);
        line_iv = (ImageView) findViewById(R.id.line_iv);
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        tipsLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        yListView = (YListView) findViewById(R.id.ylistview);
        yListView.setAdapter(adapter);
        yListView.setXListViewListener(List3SchoolHosActivity.this);
        yListView.setOnItemClickListener(List3SchoolHosActivity.this);
    }

    @Override
    protected void initData() {
        super.initData();
        getHospitals();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rule_iv:
                // Does nothing until a fetch has filled ruleUrl with a non-blank value.
                if (ruleUrl != null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
                    Intent intent = new Intent(context, RuleActivity.class);
                    intent.putExtra("url", ruleUrl);
                    startActivity(intent);
                }
                break;
            case R.id.button1_ll:
                // 分享按钮
                shareAction();
                break;
            case R.id.button2_ll: {
                // 跳转到评论页面
                Intent intent = new Intent(context, RankingListCommentActivity.class);
                intent.putExtra("comment_datatype", 44);
                intent.putExtra("comment_dataid", -1);
                startActivity(intent);
                break;
            }
            case R.id.button3_ll: {
                // 跳转到提问页面
                Intent intent = new Intent(context, RankingListAskActivity.class);
                intent.putExtra("datatype", 2);
                intent.putExtra("commenttype", 52);
                startActivity(intent);
                break;
            }
            case R.id.et_search: {
                // 跳转到医院搜索页面
                Intent intent = new Intent(context, SearchHospitalActivity.class);
                intent.putExtra("opertype", 2);
                startActivity(intent);

                break;
            }
            case R.id.button4_tv: {
                Intent intent = new Intent(context, RankSortActivity.class);
                intent.putExtra("cityid", 0);
                intent.putExtra("cityName", "全国");
                intent.putExtra("datatype", 2);
                // Request code 2; a RESULT_OK reply resets the filter to the nationwide view in
                // onActivityResult.
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.nomination_other_tv:
                // 提名其他医院，游客需先注册
                if (spu.loadIntPrefer("isTourist") == 1) {
                    Intent intent1 = new Intent(context, RankingListNominateHos3Activity.class);
                    startActivity(intent1);
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
                break;
            case R.id.tip_layout:
                tipsLayout.setVisibility(View.GONE);
                // Stores the flag so the tip is recorded as seen.
                spu.save("rankinglist_tips3_isfirst", 1);
                break;
            case R.id.area_ll:
                // arg is set before the popup opens so onItemClick knows the tapped list holds
                // provinces.
                arg = 1;
                // Provinces are fetched only when the cache is null or empty; otherwise the popup
                // opens at once.
                if (provinceCities != null && provinceCities.size() > 0) {
                    setPopupwindowCity();
                } else {
                    getProvinces(true);
                }
                break;
            case R.id.year_ll:
                arg = 2;
                popupWindow(false, strItem, strIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void shareAction() {
        // Shows nothing until a fetch has stored a share bean.
        if (sharemsg != null) {
            TipShareDialog dialog = new TipShareDialog(context);
            dialog.setTitle(sharemsg.getSharetitle());
            dialog.setMessage(sharemsg.getSharedesc());
            // Year index 0 appends with '&', others with '?'; for example index 1 and provinceId 5
            // give shareUrl + "?datatype=1&cityid=5".
            if (strIndex == 0) {
                dialog.setUrl(shareUrl + "&datatype=1&cityid=" + provinceId);
            } else {
                dialog.setUrl(shareUrl + "?datatype=1&cityid=" + provinceId);
            }
            dialog.setImageUrl(sharemsg.getShareimg());
            // For example strIndex 1 and provinceId 5 give "1&5type_9".
            dialog.setExtInfo(strIndex + "&" + provinceId + "type_9");
            dialog.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Reports the completed share on a new thread to keep network work off the UI
                    // thread; errors and cancels are ignored.
                    new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });

            dialog.show();
            dialog.isShowYiku(true);
        }

    }

    /**
     * Names are added in provinceCities order, so a popup position indexes provinceCities
     * directly.
     */
    private void setPopupwindowCity() {
        List<String> list = new ArrayList<String>();
        for (ProvinceCity c : provinceCities) {
            list.add(c.getProvince().getName());
        }
        popupWindow(true, list, provinceIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.ylistview:
                // Position 0 is skipped because it is not a data row; tapping row 3 opens
                // hospital_all index 2.
                int pos = position - 1;
                if (pos >= 0 && hospital_all.size() > 0) {
                    detialPosition = pos;
                    Intent intent = new Intent(context, Detial3SchoolHosActivity.class);
                    intent.putExtra("hospital", hospital_all.get(pos));
                    // Request code 1; a RESULT_OK return reloads page 1 so changes made in the
                    // detail screen appear.
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.pou_lv:
                if (arg == 1) {//选择城市
                    provinceIndex = position;
                    // Reloads only when the chosen name differs from the shown one; choosing the
                    // current province just closes the popup.
                    if (!area_tv.getText().equals(provinceCities.get(position).getProvince().getName())) {
                        area_tv.setText(provinceCities.get(position).getProvince().getName());
                        provinceId = provinceCities.get(position).getProvince().getId();
                        gotoLoading();
                        // Page resets to 1 so the new province replaces the old rows instead of
                        // appending.
                        cpage = 1;
                        getHospitals();
                    }
                    pouWindow.dismiss();
                } else if (arg == 2) {//选择年份
                    // strIndex changes even when the same year is chosen; a fetch runs only if the
                    // shown label differs.
                    strIndex = position;
                    if (!year_tv.getText().equals(strItem.get(position))) {
                        year_tv.setText(strItem.get(position));
                        gotoLoading();
                        cpage = 1;
                        getHospitals();
                    }

                    pouWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Hides the list until the UI step of getHospitals decides whether to show rows or the empty
     * text.
     */
    private void gotoLoading() {
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1://医院详情返回
                cpage = 1;
                getHospitals();
                break;
            case 2://城市排序返回
                area_tv.setText("全国");
                provinceId = 0;
                provinceIndex = 0;
                cpage = 1;
                getHospitals();
                break;
            // A RESULT_OK for request code 10 is passed on to this screen's caller, which then
            // closes.
            case 10:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void getProvinces(boolean isChioceCity) {
        // Disabled so repeated taps cannot start parallel province loads; the finally block
        // re-enables it on the UI thread.
        area_ll.setClickable(false);
        new Thread(() -> {
            try {
                // On an exception the field keeps its earlier value, so the empty-list toast path
                // is taken if nothing was cached.
                provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // UI work is skipped once the activity is finishing or destroyed, so the views are
                // not touched after teardown.
                if (!isFinishing()&&!isDestroyed()) {
                    runOnUiThread(() -> {
                        area_ll.setClickable(true);
                        if (provinceCities != null && provinceCities.size() > 0) {
                            setPopupwindowCity();
                        } else {
                            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void getHospitals() {

        new Thread(() -> {

            try {
                // Cleared before the request so a thrown or null reply leaves no stale page to
                // append.
                hospital_page = null;
                // strIndex picks the source: RankConn for year index 0, the business layer
                // otherwise.
                if (strIndex == 0) {
                    pracHospitalMain = RankConn.getList2Or3Hosdata(userId, token, provinceId, 0, cpage, 1, "");
                } else {
                    pracHospitalMain = hospitalBusiness.getRankHospitalSchoolListDataFromHttp(userId, token, provinceId, 0, cpage, 1,0);
                }
                // If a call throws, pracHospitalMain keeps the previous reply, so the UI step may
                // reuse its rule and share data while hospital_page stays null.
                if (pracHospitalMain != null) {
                    hospital_page = pracHospitalMain.getHospitals();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (pracHospitalMain != null) {
                            // The rule link is taken only while ruleUrl is still blank, so later
                            // pages never overwrite it.
                            if (ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null")) {
                                ruleUrl = pracHospitalMain.getRuleUrl();
                            }
                        }

                        if (pracHospitalMain != null) {
                            sharemsg = pracHospitalMain.getShareBean();
                            // For year index 0 both share links come from the reply's share bean
                            // and plshare field; for other years shareUrl comes straight from the
                            // reply.
                            if (strIndex == 0) {
                                if (sharemsg != null) {
                                    shareUrl = sharemsg.getShareUrl();
                                    plshareUrl = pracHospitalMain.getPlshare();
                                }
                            } else {
                                shareUrl = pracHospitalMain.getShareUrl();
                            }

                        }
                        load_pg.setVisibility(View.GONE);
                        if (hospital_page != null && hospital_page.size() > 0) {
                            yListView.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            // Page 1 ends the refresh and replaces all rows; later pages end
                            // load-more and append, so a third page of 10 rows grows hospital_all
                            // by 10.
                            if (cpage == 1) {
                                yListView.stopRefresh();
                                hospital_all.clear();
                            } else {
                                yListView.stopLoadMore();
                            }
                            hospital_all.addAll(hospital_page);
                            adapter.setItems(hospital_all, strIndex);
                            adapter.notifyDataSetChanged();
                            if (hospital_all.size() < 1) {
                                yListView.setPullLoadEnable(false, false);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }
                        } else {
                            // An empty or failed page ends loading and disables load-more; only on
                            // page 1 does it replace the list with the no-data text, keeping
                            // earlier rows otherwise.
                            yListView.stopLoadMore();
                            yListView.setPullLoadEnable(false, false);
                            if (cpage == 1) {
                                yListView.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                load_tv.setText("暂无数据");
                            }
                        }
                    });
                }

            }
        }).start();

    }

    @Override
    public void onRefresh() {
        // A note_Intent result of 0 is treated as offline, and the refresh spinner is stopped
        // without fetching.
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            getHospitals();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page number is raised before fetching, so the request asks for the next page.
            cpage = cpage + 1;
            getHospitals();
        }
    }

    /**
     * 下拉弹框
     */
    private void popupWindow(boolean isCity, List<String> listItem, int showPos) {
        final View menu;
        if (isCity) {
            // The city layout is used for provinces, the other one for years; the view is inflated
            // on every open.
            menu = LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist3_citypw, null);
        } else {
            menu = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pw, null);
        }

        View low_lay = menu.findViewById(R.id.cover);

        pou_lv = (ListView) menu.findViewById(R.id.pou_lv);
        // One adapter serves both popups; its data is swapped each time, and showPos both
        // highlights and scrolls to the current choice.
        pouAdapter.setListData(listItem);
        pouAdapter.setClickedPos(showPos);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setSelection(showPos);
        pou_lv.setOnItemClickListener(this);
        // The dismiss listener sets pouWindow to null, so each opening normally builds a new
        // window around the freshly inflated menu.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(menu,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // 设置弹框背景
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        pouWindow.setBackgroundDrawable(dw);
        pouWindow.setOnDismissListener(() ->
        {
            pouWindow = null;
        });
        pouWindow.showAsDropDown(line_iv);
        // Tapping the cover area below the list closes the popup.
        low_lay.setOnClickListener(v ->
        {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // arg1 carries the row index, which goodAction reads from hospital_all.
                votePos = msg.arg1;
                goodAction();
                break;
            case 10:
                // Message 10 reloads page 1.
                cpage = 1;
                getHospitals();
                break;
            case 11://弹出分享框
                TipShareDialog dialog = new TipShareDialog(context);
                // Without a vote share bean the dialog still opens, carrying only the ext info.
                if (voteSharemsg != null) {
                    dialog.setTitle(voteSharemsg.getSharetitle());
                    dialog.setMessage(voteSharemsg.getSharedesc());
                    dialog.setImageUrl(voteSharemsg.getShareimg());
                    // For example userId 7 and a row with MediId 12 give plshareUrl +
                    // "?userid=7&hosid=12&datatype=1".
                    dialog.setUrl(plshareUrl + "?userid=" + userId + "&hosid=" + hospital_all.get(votePos).getMediId() + "&datatype=1");
                }
                dialog.setExtInfo(strIndex + "&" + provinceId + "type_9");
                dialog.show();
                dialog.isShowYiku(true);
                // After opening the dialog, page 1 is reloaded to refresh the vote state.
                cpage = 1;
                getHospitals();
                break;

            default:
                break;
        }
    }

    private void goodAction() {
        // The offline check runs before the progress dialog, so nothing is left open when there is
        // no network.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        new Thread(() -> {
            try {
                // hospital_all.get(votePos) is read on the worker thread, so votePos must still
                // index a row when the request starts. getMediId must parse as an int; a
                // NumberFormatException reaches the catch below, which closes the progress
                // dialog.
                PraiseCommentEtBean praiseCommentEtBean = hospitalBusiness.praiseCommentsToHttp(userId, token, Integer.parseInt(hospital_all.get(votePos).getMediId()), voteType, 0);
                if (!isFinishing()&&!isDestroyed()) {
                    runOnUiThread(()->{
                        dialog.dismiss();
                        // A null reply just closes the progress dialog with no message.
                        if (praiseCommentEtBean != null) {
                            voteSharemsg = praiseCommentEtBean.getSharemsg();
                            // A reply id of 0 is the success case: the row is marked voted, the
                            // adapter receives the list, and a tip popup opens with the handler;
                            // any other id shows the failure toast.
                            if (praiseCommentEtBean.getId() == 0) {
                                hospital_all.get(votePos).setIsVote(1);
                                adapter.setItems(hospital_all, strIndex);
                                tipPopupWindow = new HosRankTipPopupWindow(this, handler, praiseCommentEtBean, 2);
                                tipPopupWindow.showAtLocation(yListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } else {
                                Toast.makeText(context, "投票失败！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            } catch (Exception e) {
                // Any exception, including a bad row index, closes the dialog and shows the
                // failure toast if the activity is still alive.
                e.printStackTrace();
                if (!isFinishing()&&!isDestroyed()) {
                    runOnUiThread(()->{
                        dialog.dismiss();
                        Toast.makeText(context, "投票失败！", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }).start();
    }
}
