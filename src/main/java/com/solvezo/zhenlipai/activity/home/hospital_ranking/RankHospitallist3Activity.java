/*
 * Shows a paged hospital ranking list that can be filtered by province and sorted three ways. From
 * here the user can open a hospital's details, comment, ask, share, nominate, search or re-sort.
 * onCreate runs getIntentData, initInstance, initWidget and initData in that order, and initData
 * starts the first load through getHospitals. Each load makes its network call on a background
 * thread and posts the result to the UI thread, where only the newest request may replace or
 * extend hospital_all, the list the adapter shows. The province and sort pop-ups write their
 * choice into provinceId or strIndex, reset cpage to 1 and reload; results from the detail and
 * sort screens update one row or reload everything.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitallistAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class RankHospitallist3Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
    private TextView title_tv, et_search, area_tv, department_tv, load_tv, button4_tv, nomination_other_tv;
    private ImageView back_iv, rule_iv, line_iv;
    private LinearLayout area_ll, department_ll, button1_ll, button2_ll, button3_ll;
    private ProgressBar load_pg;
    private YListView yListView;
    private ListView pou_lv;
    private RelativeLayout tipsLayout;
    /**
     * Sort labels for the sort pop-up. A label's index is stored in strIndex and sent to the
     * server as the sort value, so the order of the three add calls fixes the meaning of 0, 1 and
     * 2.
     */
    private List<String> strItem = new ArrayList<>();
    /**
     * Index into provinceCities of the chosen province. It is used to highlight and scroll to that
     * entry when the province pop-up reopens, and is reset to 0 after a re-sort.
     */
    private int provinceIndex;
    private int strIndex;
    private RankHospitallistAdapter adapter;
    private GDLLVAdapter pouAdapter;
    private PopupWindow pouWindow;
    /**
     * Records which pop-up is open: 1 for province, 2 for sort. Both pop-ups share the pou_lv id,
     * so onItemClick relies on this value to decide which choice was made.
     */
    private int arg;
    private String ranklist_title;
    private String tips_url;
    /**
     * Province id sent with every hospital request. It starts at 0 and is set back to 0 whenever
     * the sort screen returns, which the code pairs with the label "全国".
     */
    private int provinceId;
    //获取的 省市实体
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
    //获取的医院实体
    private PracHospitalMain pracHospitalMain;
    /**
     * Holds only the most recent page from the server. It becomes null when a request fails or
     * returns no body.
     */
    private List<PracHospital> hospital_page = new ArrayList<PracHospital>();
    /**
     * Accumulates every loaded page. This exact list instance is handed to the adapter, so clear
     * and addAll here change what the list shows. It is final, so that shared reference never
     * changes.
     */
    private final List<PracHospital> hospital_all = new ArrayList<PracHospital>();
    /**
     * Page number for the next request, starting at 1. Page 1 replaces hospital_all, and any
     * higher page is appended to it.
     */
    private int cpage = 1;
    /**
     * Incremented on the UI thread by every getHospitals call. A response whose captured number no
     * longer matches is discarded, so a slow old request cannot overwrite a newer filter's
     * results.
     */
    private int requestSeq = 0; // 最新一次医院请求的序号
    /**
     * Row index of the hospital opened in the detail screen. It tells onActivityResult which row
     * to replace.
     */
    private int detialPosition;// 详情浏览位置
    private GDLBusiness gdlBusiness;
    private GDLHospitalBusiness hospitalBusiness;
    private Sharemsg sharemsg;
    /**
     * Both stay empty until a hospital response supplies them. Once set, they are not overwritten
     * by later responses.
     */
    private String ruleUrl, shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_hoslist3_activity);
        this.getIntentData();
        this.initInstance();
        this.initWidget();
        this.initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        ranklist_title = getIntent().getStringExtra("ranklist_title");
        tips_url = getIntent().getStringExtra("tipsUrl");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        strItem.add(0, "分数");
        strItem.add(1, "支持人数");
        strItem.add(2, "五星评分");
        pouAdapter = new GDLLVAdapter(context, strItem);
        // A tourist flag of 2 swaps in a fixed user id and token for all requests. Nominating
        // separately requires the flag to be exactly 1.
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = Integer.parseInt("1093");
            token = "<TOURIST_TOKEN>";
        }
        // The adapter is created here, before initWidget attaches it to the list, and it is bound
        // to hospital_all from the start.
        adapter = new RankHospitallistAdapter(2, false, context, hospital_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView) this.findViewById(R.id.title_tv);
        // A title that is missing, empty or the literal text "null" leaves the layout's default
        // title in place.
        if (ranklist_title != null && !ranklist_title.equals("") && !ranklist_title.equals("null")) {
            title_tv.setText(ranklist_title);
        }
        et_search = (TextView) this.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        back_iv = (ImageView) this.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        rule_iv = (ImageView) this.findViewById(R.id.rule_iv);
        rule_iv.setOnClickListener(this);
        nomination_other_tv = (TextView) this.findViewById(R.id.nomination_other_tv);
        nomination_other_tv.setOnClickListener(this);
        area_ll = (LinearLayout) this.findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView) this.findViewById(R.id.area_tv);
        department_ll = (LinearLayout) this.findViewById(R.id.department_ll);
        department_ll.setOnClickListener(this);
        department_tv = (TextView) this.findViewById(R.id.department_tv);
        line_iv = (ImageView) this.findViewById(R.id.line_iv);
        load_pg = (ProgressBar) this.findViewById(R.id.load_pg);
        load_tv = (TextView) this.findViewById(R.id.load_tv);
        yListView = (YListView) this.findViewById(R.id.ylistview);
        yListView.setAdapter(adapter);
        yListView.setXListViewListener(this);
        yListView.setOnItemClickListener(this);
        button1_ll = (LinearLayout) this.findViewById(R.id.button1_ll);
        button1_ll.setOnClickListener(this);
        button2_ll = (LinearLayout) this.findViewById(R.id.button2_ll);
        button2_ll.setOnClickListener(this);
        button3_ll = (LinearLayout) this.findViewById(R.id.button3_ll);
        button3_ll.setOnClickListener(this);
        button4_tv = (TextView) this.findViewById(R.id.button4_tv);
        button4_tv.setVisibility(View.VISIBLE);
        button4_tv.setOnClickListener(this);
        button4_tv.setText("重新排列");
        tipsLayout = (RelativeLayout) this.findViewById(R.id.tip_layout);
        // The tips overlay stays visible until the stored flag becomes 1, which the tip_layout
        // click case saves.
        if (spu.loadIntPrefer("rankinglist_tips3_isfirst") == 0) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        ImageView iv_tips = (ImageView) this.findViewById(R.id.tips3);
        // Only a URL starting with http is passed to GlideUtils, together with the bundled
        // drawable; otherwise the image view keeps whatever the layout gives it.
        if (tips_url != null && tips_url.startsWith("http")) {
            GlideUtils.display(context, iv_tips, tips_url, R.drawable.rankinglist_tips_3_3);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        this.getHospitals();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.rule_iv:
                // ruleUrl is empty until the first hospital response arrives, so tapping the rule
                // icon before then does nothing.
                if (ruleUrl != null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
                    Intent ruleIntent = new Intent(context, RuleActivity.class);
                    ruleIntent.putExtra("url", ruleUrl);
                    startActivity(ruleIntent);
                }
                break;
            case R.id.nomination_other_tv:
                // Nomination needs a tourist flag of 1. Any other value shows a toast and starts
                // tourist registration instead.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    Intent intent = new Intent(context, RankingListNominateHos3Activity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
                break;
            case R.id.area_ll:
                arg = 1;
                // Provinces are fetched lazily on the first tap. Later taps reuse the cached list
                // and open the pop-up directly.
                if (provinceCities != null && provinceCities.size() > 0) {
                    setPopupwindowCity();
                } else {
                    getProvinces(true);
                }
                break;
            case R.id.department_ll:
                arg = 2;
                // The sort pop-up opens with the current strIndex highlighted.
                popupWindow(false, strItem, strIndex);
                break;
            case R.id.et_search://搜索
                Intent intent = new Intent(context, RankingListSearchActivity.class);
                intent.putExtra("opertype", 2);
                startActivity(intent);
                break;
            case R.id.button1_ll:
                Intent intentComment = new Intent(context, RankingListCommentActivity.class);
                intentComment.putExtra("comment_datatype", 44);
                intentComment.putExtra("comment_dataid", -1);
                startActivity(intentComment);
                break;
            case R.id.button2_ll:
                Intent intentAsk = new Intent(context, RankingListAskActivity.class);
                intentAsk.putExtra("datatype", 2);
                intentAsk.putExtra("commenttype", 52);
                startActivity(intentAsk);
                break;
            case R.id.button3_ll:
                shareAction();
                break;
            case R.id.button4_tv://重新排列
                // Opens the sort screen with nationwide parameters (city id 0). Its result comes
                // back under request code 2.
                Intent RankingSort = new Intent(context, RankSortActivity.class);
                RankingSort.putExtra("cityid", 0);
                RankingSort.putExtra("cityName", "全国");
                RankingSort.putExtra("datatype", 2);
                startActivityForResult(RankingSort, 2);
                break;
            case R.id.tip_layout:
                tipsLayout.setVisibility(View.GONE);
                spu.save("rankinglist_tips3_isfirst", 1);
                break;
        }
    }

    /*
     * 分享
     * */
    private void shareAction() {
        // sharemsg is filled by the hospital response, so the share button does nothing until a
        // load succeeds.
        if (sharemsg != null) {
            TipShareDialog shareDialogUtils = new TipShareDialog(context);
            shareDialogUtils.setTitle(sharemsg.getSharetitle());
            shareDialogUtils.setMessage(sharemsg.getSharedesc());
            // The share link carries the current province. For example, with provinceId 0 the URL
            // becomes shareUrl + "?datatype=1&cityid=0".
            shareDialogUtils.setUrl(shareUrl + "?datatype=1&cityid=" + provinceId);
            shareDialogUtils.setImageUrl(sharemsg.getShareimg());
            shareDialogUtils.show();
        }
    }

    /**
     * Names are added in the same order as provinceCities, so a pop-up position indexes
     * provinceCities directly.
     */
    private void setPopupwindowCity() {
        List<String> tmp = new ArrayList<String>();
        for (ProvinceCity provinceCity : provinceCities) {
            tmp.add(provinceCity.getProvince().getName());
        }
        popupWindow(true, tmp, provinceIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.ylistview:
                // The list position is reduced by one to map onto hospital_all. A negative result,
                // or an empty list, is ignored.
                int position2 = position - 1;
                if (position2 >= 0 && hospital_all.size() > 0) {
                    detialPosition = position2;
                    Intent intent = new Intent(context, RankHospitalDetial3Activity.class);
                    intent.putExtra("hospital", hospital_all.get(position2));
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.pou_lv:
                if (arg == 1) {
                    provinceIndex = position;
                    // A reload happens only when the picked province differs from the label
                    // already shown. Picking the same one just closes the pop-up.
                    if (!area_tv.getText().equals(provinceCities.get(position).getProvince().getName())) {
                        area_tv.setText(provinceCities.get(position).getProvince().getName());
                        provinceId = provinceCities.get(position).getProvince().getId();
                        // The list is hidden behind the loading views, and cpage is reset before
                        // getHospitals runs, because getHospitals snapshots cpage at call time.
                        gotoLoading();
                        cpage = 1;
                        getHospitals();
                    }
                    // Dismissing triggers the dismiss listener, which clears pouWindow so the next
                    // pop-up is built fresh.
                    pouWindow.dismiss();
                } else if (arg == 2) {
                    strIndex = position;
                    // Same rule as the province branch: only a different sort label changes
                    // strIndex's query and reloads from page 1.
                    if (!department_tv.getText().equals(strItem.get(position))) {
                        department_tv.setText(strItem.get(position));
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
     * Shows the spinner and loading text and hides the list. The getHospitals callback undoes this
     * once data or an empty result arrives.
     */
    private void gotoLoading() {
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://详情
                    // A missing Intent or missing extra leaves hospital null, and nothing is
                    // changed.
                    PracHospital hospital = null;
                    if (data != null) {
                        hospital = data.getParcelableExtra("hospital");
                    }
                    if (hospital != null) {
                        // The row is replaced only if it still exists and still has the same
                        // mediId. If the list was reloaded while the detail screen was open, a
                        // stale result is ignored rather than written over a different hospital.
                        if (hospital_all != null && hospital_all.size() > detialPosition && hospital_all.get(detialPosition).getMediId().equals(hospital.getMediId())) {
                            hospital_all.set(detialPosition, hospital);
                            adapter.setItems(hospital_all);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2://排序返回
                    // Returning from the sort screen resets the filter to nationwide and reloads
                    // page 1. The chosen sort index in strIndex is kept.
                    area_tv.setText("全国");
                    provinceId = 0;
                    provinceIndex = 0;
                    cpage = 1;
                    getHospitals();// 再次获取数据
                    break;
                // A result for request code 10 is passed up to this screen's caller, and this
                // screen closes.
                case 10:
                    this.setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /*
     *获取 省市
     * */
    private void getProvinces(final boolean isChioceCity) {
        // The area button is disabled while the fetch runs, which prevents a second concurrent
        // fetch. The UI callback re-enables it.
        area_ll.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field is written from the background thread. On an exception it keeps
                    // its previous value, and a null return leaves it null, which the UI callback
                    // reports as a network problem.
                    provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Nothing is posted once the activity is finishing or destroyed, so no view is
                    // touched after teardown.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                area_ll.setClickable(true);
                                if (provinceCities != null && provinceCities.size() > 0) {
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
        // Page, province and sort are captured now, so later field changes cannot alter this
        // request's parameters.
        final int seq = ++requestSeq;
        final int page = cpage;
        final int province = provinceId;
        final int sort = strIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PracHospitalMain main = null;
                try {
                    main = hospitalBusiness.getRankHospitalSchoolListDataFromHttp(userId, token, province, 0, page, 1, sort);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final PracHospitalMain resultMain = main;
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A newer getHospitals call has started since this one, so this
                                // response is dropped without touching any state.
                                if (seq != requestSeq) {
                                    return;
                                }
                                pracHospitalMain = resultMain;
                                // A failed request leaves both pracHospitalMain and hospital_page
                                // null. That sends control to the empty branch below.
                                hospital_page = resultMain != null ? resultMain.getHospitals() : null;
                                if (pracHospitalMain != null) {
                                    // Rule and share URLs are taken only once, from the first
                                    // response that has them. The share message, by contrast, is
                                    // refreshed on every successful response.
                                    if (ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null")) {
                                        ruleUrl = pracHospitalMain.getRuleUrl();
                                    }
                                }
                                if (pracHospitalMain != null) {
                                    if (shareUrl == null || shareUrl.equals("") || shareUrl.equals("null")) {
                                        shareUrl = pracHospitalMain.getShareUrl();
                                    }
                                }
                                if (pracHospitalMain != null) {
                                    sharemsg = pracHospitalMain.getShareBean();
                                }

                                load_pg.setVisibility(View.GONE);
                                if (hospital_page != null && hospital_page.size() > 0) {
                                    yListView.setVisibility(View.VISIBLE);
                                    load_tv.setVisibility(View.GONE);
                                    // The live cpage decides the branch here: page 1 clears the
                                    // accumulated rows and ends the pull-to-refresh, while any
                                    // other page only ends load-more and appends.
                                    if (cpage == 1) {
                                        yListView.stopRefresh();
                                        hospital_all.clear();
                                    } else {
                                        yListView.stopLoadMore();
                                    }
                                    hospital_all.addAll(hospital_page);
                                    adapter.setItems(hospital_all);
                                    adapter.notifyDataSetChanged();

                                    if (hospital_all.size() < 1) {
                                        yListView.setPullLoadEnable(false, false);
                                    } else {
                                        // Paging stays enabled after any page that returned rows.
                                        yListView.setPullLoadEnable(true, true);
                                    }
                                } else {
                                    // An empty or failed page stops loading and disables further
                                    // paging. On page 1 the list is replaced by a no-data message;
                                    // on later pages the rows already loaded stay visible.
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

    @Override
    public void onRefresh() {
        // A NetworkDetector result of 0 is treated as offline. The refresh indicator is stopped at
        // once and no request is made.
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            this.getHospitals();
        }

    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page number advances before the request. For example, after page 1 has loaded,
            // the first load-more asks for page 2, and the response is appended.
            cpage++;
            this.getHospitals();
        }

    }

    /*
     *PopupWindow 地区或排序方式选择
     */
    private void popupWindow(boolean isCity, List<String> list, int position) {
        // The province and sort pop-ups use different layouts, but both must contain the cover and
        // pou_lv views used below.
        View view = null;
        if (isCity) {
            view = LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist3_citypw, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pw, null);
        }
        View cover = view.findViewById(R.id.cover);
        pou_lv = (ListView) view.findViewById(R.id.pou_lv);
        pouAdapter.setListData(list);
        // The current choice is highlighted and scrolled into view when the pop-up opens.
        pouAdapter.setClickedPos(position);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setSelection(position);
        // Item clicks go to this activity's onItemClick, which tells the two pop-ups apart by arg.
        pou_lv.setOnItemClickListener(this);

        // A new window is built only when none exists. The dismiss listener nulls it, so each
        // reopen after a dismissal wraps the freshly inflated view.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // 0xffffff has a zero alpha byte, so this background drawable is fully transparent.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                pouWindow = null;
            }
        });
        pouWindow.showAsDropDown(line_iv);
        // Tapping the cover area outside the list closes the pop-up without changing the
        // selection.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pouWindow.dismiss();
                pouWindow = null;
            }
        });
    }

}
