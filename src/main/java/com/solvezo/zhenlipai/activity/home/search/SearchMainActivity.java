/*
 * Drives a tabbed search screen. Each tab sets a type code in index and attaches a matching list
 * adapter. A keyword search for that type runs on a worker thread: it fetches one page, stores the
 * keyword as a history record and posts a message code to handler. processHandlerMessage switches
 * on those codes to show the history list, the paged results in yListView or the hint image in
 * tishi. Paging state lives in cpage, and allList gathers every page shown by the shared adapter.
 * Row clicks cast the allList entry to the entity type implied by index and open the matching
 * detail screen.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchBaseAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchDrugAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchGuideAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchLiteratureAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchMeditestAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchVideoAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.SearchBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SearchBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
    /**
     * Latest page returned by getSearchDataByType; written on the worker thread and merged into
     * allList only when message 2 is handled.
     */
    private List pageList = new ArrayList();
    /**
     * All rows currently shown; every tab's adapter is built on this same list, so clearing it
     * empties whichever adapter is attached.
     */
    private List allList = new ArrayList();
    /**
     * History records for the current tab type, reloaded by getHistoryData and indexed directly by
     * history row position.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();

    private SearchBaseAdapter baseAdapter;

    private TextView search1, search3, search4, search5, search6;
    private TextView search_literature;
    private TextView tishi;
    private EditText searchEt;
    private ImageView searchDeleteIv;
    private YListView yListView;

    private ListView listview_History;
    private LinearLayout ll_history;
    private ProgressBar progressBar;
    /**
     * Type code of the selected tab, 1 to 6. It picks the search type, the history records queried
     * and deleted, and how result rows are cast in onItemClick. It starts at 1, matching the guide
     * adapter made in initInstance.
     */
    private int index = 1;
    /**
     * Page number sent with the next search; 1 means a fresh result set that replaces allList.
     */
    private int cpage = 1;
    private SearchBusiness searchBusiness;
    /**
     * The what codes posted through this handler (-1, 0, 1, 2) match the cases in
     * processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        // initInstance must run before initWidget, because initWidget attaches baseAdapter to
        // yListView and initData needs searchBusiness.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        searchBusiness =  SearchBusinessImpl.getInstance(context);
        baseAdapter = new SearchGuideAdapter(context, allList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        searchDeleteIv = (ImageView) findViewById(R.id.delete_search_iv);
        searchDeleteIv.setOnClickListener(this);
        search1 = (TextView) findViewById(R.id.search_1);
        search_literature = (TextView) findViewById(R.id.search_literature);
        search3 = (TextView) findViewById(R.id.search_3);
        search4 = (TextView) findViewById(R.id.search_4);
        search5 = (TextView) findViewById(R.id.search_5);
        search6 = (TextView) findViewById(R.id.search_6);

        search1.setOnClickListener(this);
        search_literature.setOnClickListener(this);
        search3.setOnClickListener(this);
        search4.setOnClickListener(this);
        search5.setOnClickListener(this);
        search6.setOnClickListener(this);

        ll_history = (LinearLayout) findViewById(R.id.history_layout);

        listview_History = (ListView) findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);

        yListView = (YListView) findViewById(R.id.search_ylistview);
        // Load-more starts disabled and is switched on in message 2 only once a page of at least
        // 10 rows arrives.
        yListView.setPullLoadEnable(false, true);
        yListView.setOnItemClickListener(this);
        yListView.setXListViewListener(this);
        yListView.setAdapter(baseAdapter);

        tishi = (TextView) findViewById(R.id.search_nodata);
        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.addTextChangedListener(new TextWatcher() {

            // Shows the clear icon only when the trimmed text is non-empty, so text made only of
            // spaces keeps it hidden.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!searchEt.getText().toString().trim().equals("")) {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i("SearchMainActivity", "-------beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("SearchMainActivity", "-------afterTextChanged");
            }
        });
    }

    /**
     * Locks or unlocks all six tab labels. searchAction locks them while a request runs so index
     * cannot change under the worker thread, and messages 0 and 2 unlock them.
     */
    private void allItemIsClickable(boolean isClickable) {
        if (isClickable) {
            search1.setClickable(true);
            search_literature.setClickable(true);
            search3.setClickable(true);
            search4.setClickable(true);
            search5.setClickable(true);
            search6.setClickable(true);
        } else {
            search1.setClickable(false);
            search_literature.setClickable(false);
            search3.setClickable(false);
            search4.setClickable(false);
            search5.setClickable(false);
            search6.setClickable(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getHistoryData();
    }

    /**
     * Queries history for the current index on the calling thread and posts 1 to show the list or
     * -1 to show the empty-search image. If the query throws, nothing is posted and the screen
     * keeps its current state.
     */
    private void getHistoryData() {
        try {
            historyList = searchBusiness.querySearchRecordFromDb(userId, index);
            if (historyList.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isLoadOrRefrsh is true for refresh and load-more, which keep cpage as the caller set it and
     * hide the progress bar. False means a new search, which resets cpage to 1 and shows the
     * progress bar.
     */
    private void searchAction(boolean isLoadOrRefrsh) {
        SoftInputManage.close(context, searchEt);
        if (isLoadOrRefrsh) {
            progressBar.setVisibility(View.GONE);
        } else {
            cpage = 1;
            progressBar.setVisibility(View.VISIBLE);
        }
        // The trimmed keyword is captured before the thread starts; index and cpage are read when
        // the worker runs.
        final String s = searchEt.getText().toString().trim();
        // A network check of 0 skips the request entirely and only shows a toast; the tabs stay
        // clickable.
        if (NetworkDetector.note_Intent(context) != 0) {
            allItemIsClickable(false);
            new Thread(() -> {
                try {
                    pageList = searchBusiness.getSearchDataByType(context, userId, token, s, index, cpage);
                    // A history record is written after a successful fetch, tagged with the
                    // current tab type; a failure there is only logged and success is still
                    // reported.
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setType(index);
                    bean.setKeyword(s);
                    try {
                        searchBusiness.insertSearchRecordtoDb(bean, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(2); // 搜索成功
                } catch (Exception e) {
                    // Any exception from the fetch posts 0, which processHandlerMessage treats as
                    // either a failed page load or no results.
                    handler.sendEmptyMessage(0); // 无内容
                    e.printStackTrace();
                }

            }).start();

        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void allListViewHide() {
        ll_history.setVisibility(View.GONE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -1:// 显示搜索图片
                allListViewHide();
                tishi.setBackgroundResource(R.drawable.search_tishi);
                tishi.setVisibility(View.VISIBLE);
                break;
            case 0:// 无内容
                allItemIsClickable(true);
                // A failed load-more undoes the increment from onLoadMore and keeps the rows
                // already shown. For example, a failed request for page 3 leaves cpage at 2, so
                // the next load-more asks for page 3 again.
                if (cpage > 1) {
                    cpage--;
                    yListView.stopLoadMore();
                    break;
                }
                allListViewHide();
                tishi.setBackgroundResource(R.drawable.search_tishi_nodata);
                tishi.setVisibility(View.VISIBLE);
                break;
            case 1:// 显示搜索历史列表
                tishi.setVisibility(View.GONE);
                yListView.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                // A new adapter is built each time the history is shown, bound to the list object
                // historyList holds at that moment.
                SearchHistoryAdapter adapter = new SearchHistoryAdapter(R.layout.item_medicaltech_search, historyList);
                listview_History.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                tishi.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                yListView.setVisibility(View.VISIBLE);
                // Page 1 replaces the previous results; later pages are appended after the rows
                // already in allList.
                if (cpage == 1) {
                    allList.clear();
                    yListView.stopRefresh();
                } else {
                    yListView.stopLoadMore();
                }
                if (pageList != null) {
                    // Fewer than 10 rows is treated as the last page, so load-more is switched
                    // off; 10 or more keeps it on.
                    if (pageList.size() < 10) {
                        yListView.setPullLoadEnable(false, true);
                    } else {
                        yListView.setPullLoadEnable(true, true);
                    }
                    allList.addAll(pageList);
                }
                // An empty list after merging, such as a first page with no rows or a null
                // pageList on page 1, shows the no-data image instead of the list.
                if (allList.size() <= 0) {
                    try {
                        allListViewHide();
                        tishi.setBackgroundResource(R.drawable.search_tishi_nodata);
                        tishi.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The adapter is given allList again because a tab switch may have attached a
                    // different adapter instance.
                    baseAdapter.setList(allList);
                    baseAdapter.notifyDataSetChanged();
                    yListView.setRefreshTime(CalendarUtils.getTime());
                }
                allItemIsClickable(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn1_iv:// 返回
                finish();
                break;
            case R.id.search_button_tv: // 搜索按钮
                // Blank or whitespace-only keywords are rejected before any request.
                if (searchEt.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    searchAction(false);
                }
                break;
            case R.id.delete_history_ll: // 删除搜索历史
                try {
                    // History is deleted for the current tab type only, and the empty-search image
                    // is shown whether or not the delete or the requery succeeds.
                    searchBusiness.deleteSearchRecordFromDb(0, userId, index);
                    historyList = searchBusiness.querySearchRecordFromDb(userId, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(-1);
                break;
            case R.id.search_1:
                // Each tab case resets all tab colours and results, highlights its own label, sets
                // index and swaps in the adapter for that type before searching again.
                initSearchTv();
                search1.setBackgroundColor(0xff2280ff);
                search1.setTextColor(0xffffffff);
                index = 1;
                baseAdapter = new SearchGuideAdapter(context, allList);
                clickItemSearch();
                break;
            case R.id.delete_search_iv:
                searchEt.setText("");
                break;
            case R.id.search_3:
                initSearchTv();
                search3.setBackgroundColor(0xff2280ff);
                search3.setTextColor(0xffffffff);
                index = 3;
                baseAdapter = new SearchDrugAdapter(context, allList);
                clickItemSearch();
                break;
            case R.id.search_5:
                initSearchTv();
                search5.setBackgroundColor(0xff2280ff);
                search5.setTextColor(0xffffffff);
                index = 5;
                baseAdapter = new SearchMeditestAdapter(context, allList);
                clickItemSearch();
                break;
            case R.id.search_6:
                initSearchTv();
                search6.setBackgroundColor(0xff2280ff);
                search6.setTextColor(0xffffffff);
                index = 6;
                baseAdapter = new SearchVideoAdapter(context, allList);
                clickItemSearch();
                break;
            case R.id.search_literature:
                initSearchTv();
                search_literature.setBackgroundColor(0xff2280ff);
                search_literature.setTextColor(0xffffffff);
                index = 2;
                baseAdapter = new SearchLiteratureAdapter(context, allList);
                clickItemSearch();
                break;
            case R.id.search_4:
                initSearchTv();
                search4.setBackgroundColor(0xff2280ff);
                search4.setTextColor(0xffffffff);
                // Tab 4 sets only index and keeps the adapter attached by the previous tab; its
                // result rows open nothing in onItemClick.
                index = 4;
                clickItemSearch();
                break;
            default:
                break;
        }

    }

    /**
     * Attaches the current baseAdapter, then re-runs the existing keyword under the new tab type,
     * or shows that type's history when the box is empty.
     */
    private void clickItemSearch() {
        yListView.setAdapter(baseAdapter);
        if (!searchEt.getText().toString().trim().equals("")) {
            searchAction(false);
        } else {
            getHistoryData();
        }
    }

    /**
     * 初始化tabs视图
     */
    private void initSearchTv() {
        // Clearing allList here empties the old results before the new tab's adapter is attached.
        allList.clear();
        yListView.setVisibility(View.GONE);
        search1.setBackgroundColor(0xffffffff);
        search_literature.setBackgroundColor(0xffffffff);
        search3.setBackgroundColor(0xffffffff);
        search4.setBackgroundColor(0xffffffff);
        search5.setBackgroundColor(0xffffffff);
        search6.setBackgroundColor(0xffffffff);
        search1.setTextColor(0xff333333);
        search_literature.setTextColor(0xff333333);
        search3.setTextColor(0xff333333);
        search4.setTextColor(0xff333333);
        search5.setTextColor(0xff333333);
        search6.setTextColor(0xff333333);
    }

    /**
     * Pull-to-refresh; without network it stops the refresh spinner itself, since no message will
     * arrive to stop it.
     */
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // cpage is set here because searchAction(true) does not reset it.
            cpage = 1;
            searchAction(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // Raises the page before the request; message 0 lowers it again if the request fails.
            cpage++;
            searchAction(true);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Result rows are offset by one, so position 1 maps to allList index 0 and position 0 is
        // ignored; history rows use position unchanged.
        final int i = position - 1;
        if (parent.getId() == R.id.history_listview) {
            // Picking a history entry puts its keyword into the box and runs a new page-1 search
            // under the current tab.
            searchEt.setText(historyList.get(position).getKeyword());
            searchAction(false);
        } else if (parent.getId() == R.id.search_ylistview && i >= 0) {
            switch (index) {
                case 1:
                    Intent intentGuide = new Intent(context, GuideV2DetailsActivity.class);
                    intentGuide.putExtra("guidev2", (GuideV2) allList.get(i));
                    intentGuide.putExtra("index", index);
                    startActivity(intentGuide);
                    break;
                case 2:
                    MedlineImd2 imd = (MedlineImd2) allList.get(i);
                    Intent intent = new Intent();
                    intent.putExtra("id", imd.getId());
                    // The Intent only serves as a holder for the id extra passed to the router.
                    FeatureRouter.getInstance().startFeatureComponent(context, "/literature/old/detail", intent.getExtras());
                    break;
                case 3:

                    CommonNameDrug drug = (CommonNameDrug) allList.get(i);
                    // Drugs with datatype 1 or 2 open the list route with instructionOrInterAction
                    // set to 1; any other datatype opens the instruction route.
                    if (drug.getDatatype() == 1 || drug.getDatatype() == 2) {
                        Intent intent1 = new Intent();
                        Bundle b1 = new Bundle();
                        b1.putSerializable("commonNameDrug", drug);
                        b1.putInt("instructionOrInterAction", 1);
                        intent1.putExtras(b1);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/drug/list", intent1.getExtras());
                    } else {
                        Intent intent1 = new Intent();
                        Bundle b = new Bundle();
                        b.putSerializable("commonNameDrug", drug);
                        intent1.putExtras(b);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent1.getExtras());
                    }
                    break;
                case 4:
                    break;
                case 5:
                    Intent intent5 = new Intent();
                    intent5.putExtra("medicheckClassify", (MediCheckClassify) allList.get(i));
                    FeatureRouter.getInstance().startFeatureComponent(context, "/medical/test/detail", intent5.getExtras());
                    break;
                case 6:
                    final Medicalvideo medicalvideo = (Medicalvideo) allList.get(i);
                    // A network check of 0 only shows a toast, and 1 counts the view and opens the
                    // player directly. Any other value first asks whether to keep playing without
                    // Wi-Fi and counts the view only if the user confirms.
                    if (NetworkDetector.note_Intent(context) == 0) {
                        Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    } else if (NetworkDetector.note_Intent(context) == 1) {
                        countReadNum(medicalvideo.getVideoId());

                        Intent i1 = new Intent();
                        i1.putExtra("url", medicalvideo.getVideoUrl());
                        i1.putExtra("name", medicalvideo.getVideoName());
                        i1.putExtra("img", medicalvideo.getVideoPicUrl());
                        FeatureRouter.getInstance().startFeatureComponent(SearchMainActivity.this, "/web/x5/main", i1.getExtras());
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("当前不是wifi环境，是否继续播放？");
                        builder.setPositiveButton("是", (dialog, which) -> {
                            countReadNum(medicalvideo.getVideoId());
                            Intent i1 = new Intent();
                            i1.putExtra("url", medicalvideo.getVideoUrl());
                            i1.putExtra("name", medicalvideo.getVideoName());
                            i1.putExtra("img", medicalvideo.getVideoPicUrl());
                            FeatureRouter.getInstance().startFeatureComponent(SearchMainActivity.this, "/web/x5/main", i1.getExtras());
                        });
                        builder.setNegativeButton("否", null);
                        builder.create().show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 统计视频阅读量
     */
    private void countReadNum(final String videoid) {
        // Runs the request on its own thread; a failure is only logged, and the caller starts
        // playback right after without waiting.
        new Thread(() -> {
            try {
                // userId is concatenated with an empty string to pass it as text.
                MedicalvideoBusinessImpl.getInstance().countVideosReadnumByVideoId("" + userId, token, videoid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
