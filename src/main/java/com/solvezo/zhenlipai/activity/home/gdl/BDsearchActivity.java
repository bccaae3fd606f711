/*
 * Implements a keyword search screen with three tabs, selected by index 1 to 3. When the keyword
 * is empty it shows that tab's saved search history from local storage. Otherwise it shows paged
 * results from gdlBusiness. searchAction fetches one page into pageList on a worker thread, saves
 * the keyword as a history record and posts message 2, or message 0 on failure.
 * processHandlerMessage then switches between the history list, the result list and the no-data
 * text, and merges pageList into allList, which every tab's adapter shares. cpage is the page
 * number: a new search or a refresh resets it to 1, load-more raises it, and a failed load-more
 * lowers it again.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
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
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBDsearchDoctorAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBDsearchHosOrDepAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchBaseAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class BDsearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
    private SearchBaseAdapter baseAdapter;
    private YListView yListView;
    private EditText searchEt;
    private ImageView searchDeleteIv;
    private LinearLayout ll_history;
    private ProgressBar progressBar;
    private TextView search1, search2, search3;
    private ListView listview_History;
    private TextView tishi;
    private GDLBusiness gdlBusiness;
    private UserBusiness userBusiness;
    private User user;
    private ImageView line1, line2, line3;
    /**
     * Holds only the latest page fetched on the worker thread; each search replaces it, and
     * message 2 copies it into allList.
     */
    private List pageList = new ArrayList();
    /**
     * Accumulates the results of all pages, and the same list object is handed to every adapter,
     * so clearing it empties whichever adapter is attached.
     */
    private List allList = new ArrayList();
    /**
     * The history rows of the current tab; history list positions index it directly because that
     * list has no header row.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<SearchHistoryBean>();
    /**
     * Tab selector (1, 2 or 3), used as the query type, stored as each history record's type and
     * used to pick the target screen on item click.
     */
    private int index = 1;
    /**
     * One-based page number sent with each search request.
     */
    private int cpage = 1;

    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_bestdep_search_activity);
        initInstance();
        initWidget();
        initData();

    }


    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null) user = new User();
        user.setUserID(userId);
        user.setUsertoken(token);
        // The starting adapter matches tab 1, which index already defaults to, using the mode flag
        // 1 that the search_1 click also uses.
        baseAdapter = new GDLBDsearchHosOrDepAdapter(context, allList, 1);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        searchDeleteIv = (ImageView) findViewById(R.id.delete_search_iv);
        searchDeleteIv.setOnClickListener(this);
        search1 = (TextView) findViewById(R.id.search_1);
        search2 = (TextView) findViewById(R.id.search_2);
        search3 = (TextView) findViewById(R.id.search_3);
        search1.setOnClickListener(this);
        search2.setOnClickListener(this);
        search3.setOnClickListener(this);
        line1 = (ImageView) findViewById(R.id.search_line_1);
        line2 = (ImageView) findViewById(R.id.search_line_2);
        line3 = (ImageView) findViewById(R.id.search_line_3);
        ll_history = (LinearLayout) findViewById(R.id.history_layout);
        listview_History = (ListView) findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);
        yListView = (YListView) findViewById(R.id.search_ylistview);
        // Load-more stays off until a search returns a full page of 10 items.
        yListView.setPullLoadEnable(false, true);
        yListView.setOnItemClickListener(this);
        yListView.setXListViewListener(this);
        yListView.setAdapter(baseAdapter);
        yListView.setDividerHeight(0);
        tishi = (TextView) findViewById(R.id.search_nodata);
        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so whitespace-only input still hides the clear
                // button.
                if (!(searchEt.getText().toString().trim()).equals("")) {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("SearchMainActivity", "-------beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("SearchMainActivity", "-------afterTextChanged");
            }
        });
    }

    /**
     * Tabs are disabled while a request runs and re-enabled on message 0 or 2, so index and the
     * adapter cannot change while a page is loading.
     */
    private void allItemIsClickable(boolean isClickable) {
        if (isClickable) {
            search1.setClickable(true);
            search2.setClickable(true);
            search3.setClickable(true);
        } else {
            search1.setClickable(false);
            search2.setClickable(false);
            search3.setClickable(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getHistoryData();
    }


    /**
     * Loads this user's history for the current tab on the calling thread and posts 1 to show it
     * or -1 to hide it; if the query throws, historyList keeps its old value and no message is
     * posted.
     */
    private void getHistoryData() {
        try {
            historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, index);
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
     * isLoadOrRefrsh is true when called from onRefresh or onLoadMore, which have already set
     * cpage and show their own list indicator; false means a new search, so the page resets to 1,
     * the progress bar appears and both lists are hidden until the result message.
     */
    private void searchAction(boolean isLoadOrRefrsh) {
        SoftInputManage.close(context, searchEt);
        if (isLoadOrRefrsh) {
            progressBar.setVisibility(View.GONE);
        } else {
            cpage = 1;
            progressBar.setVisibility(View.VISIBLE);
            allListViewHide();
        }
        // The keyword is read on the UI thread and captured as a final value, so the worker thread
        // never touches the EditText.
        final String s = searchEt.getText().toString().trim();
        // A value of 0 from note_Intent is the offline case, as onRefresh and onLoadMore also
        // treat it.
        if (NetworkDetector.note_Intent(context) != 0) {
            allItemIsClickable(false);
            new Thread(() -> {
                try {
                    pageList = gdlBusiness.getBDSearchDataByType(context, userId, token, s, index, cpage);
                    SearchHistoryBean bean = new SearchHistoryBean();
                    bean.setType(index);
                    bean.setKeyword(s);
                    // A failure to save the history record is swallowed here, so a search that
                    // succeeded still posts message 2 instead of 0.
                    try {
                        gdlBusiness.insertBDSearchRecordtoDb(bean, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void allListViewHide() {
        ll_history.setVisibility(View.GONE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Each message hides the progress bar, whichever branch runs.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -1://历史 无数据
                allListViewHide();
                break;
            case 0: // 搜索 失败
                allItemIsClickable(true);
                // A failed load-more rolls cpage back and keeps the shown results; for example, if
                // page 3 fails cpage returns to 2, and the next load-more asks for page 3 again.
                if (cpage > 1) {
                    cpage--;
                    yListView.stopLoadMore();
                    break;
                }
                allListViewHide();
                tishi.setVisibility(View.VISIBLE);
                break;
            case 1://历史 有数据
                tishi.setVisibility(View.GONE);
                yListView.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                SearchHistoryAdapter adapter = new SearchHistoryAdapter(R.layout.item_medicaltech_search, historyList);
                listview_History.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 2://搜索 结果
                tishi.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                yListView.setVisibility(View.VISIBLE);
                // Page 1 replaces the results and stops the refresh indicator, while later pages
                // are appended after the load-more indicator stops.
                if (cpage == 1) {
                    allList.clear();
                    yListView.stopRefresh();
                } else {
                    yListView.stopLoadMore();
                }
                if (pageList != null) {
                    // A short page is taken as the last one: 7 items turn load-more off, while
                    // exactly 10 keep it on, even if the next page turns out to be empty.
                    if (pageList.size() < 10) {
                        yListView.setPullLoadEnable(false, true);
                    } else {
                        yListView.setPullLoadEnable(true, true);
                    }
                    allList.addAll(pageList);
                }

                // Checked after merging, so an empty later page does not hide results that were
                // already loaded; only an empty first search shows the no-data text.
                if (allList.size() <= 0) {
                    try {
                        allListViewHide();
                        tishi.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    baseAdapter.setList(allList);
                    baseAdapter.notifyDataSetChanged();
                    yListView.setRefreshTime(CalendarUtils.getTime());
                }
                allItemIsClickable(true);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.delete_search_iv:
                searchEt.setText("");
                break;
            // Deletes the history records for the current tab, using 0 as the first argument, then
            // posts -1 to hide the history panel whatever the new query returns.
            case R.id.delete_history_ll://清空历史记录
                try {
                    gdlBusiness.deleteBDSearchRecordFromDb(0, userId, index);
                    historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(-1);
                break;
            // Each tab click clears the old results, sets index, builds a new adapter over the
            // shared allList and reruns the current keyword; tabs 1 and 2 use the same adapter
            // class with mode flags 1 and 0, and tab 3 uses the doctor adapter.
            case R.id.search_1:
                initSearchTv();
                search1.setTextColor(0xFF2280FE);
                search2.setTextColor(0xFF353535);
                search3.setTextColor(0xFF353535);
                line1.setBackgroundColor(0xFF2280FE);
                line2.setBackgroundColor(Color.TRANSPARENT);
                line3.setBackgroundColor(Color.TRANSPARENT);
                index = 1;
                baseAdapter = new GDLBDsearchHosOrDepAdapter(context, allList, 1);
                clickItemSearch();
                break;
            case R.id.search_2:
                initSearchTv();
                search1.setTextColor(0xFF353535);
                search2.setTextColor(0xFF2280FE);
                search3.setTextColor(0xFF353535);
                line1.setBackgroundColor(Color.TRANSPARENT);
                line2.setBackgroundColor(0xFF2280FE);
                line3.setBackgroundColor(Color.TRANSPARENT);
                index = 2;
                baseAdapter = new GDLBDsearchHosOrDepAdapter(context, allList, 0);
                clickItemSearch();
                break;
            case R.id.search_3:
                initSearchTv();
                search1.setTextColor(0xFF353535);
                search2.setTextColor(0xFF353535);
                search3.setTextColor(0xFF2280FE);
                line1.setBackgroundColor(Color.TRANSPARENT);
                line2.setBackgroundColor(Color.TRANSPARENT);
                line3.setBackgroundColor(0xFF2280FE);
                index = 3;
                baseAdapter = new GDLBDsearchDoctorAdapter(context, allList, user, userBusiness, gdlBusiness);
                clickItemSearch();
                break;
            case R.id.search_button_tv:
                // A blank or whitespace-only keyword shows a warning and sends no request.
                if (searchEt.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                searchAction(false);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the adapter just built for the new tab, then either searches the current keyword
     * under that tab or shows that tab's history.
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
     * Empties allList and hides the result list, so rows from the previous tab never appear in the
     * new tab's adapter.
     */
    private void initSearchTv() {
        allList.clear();
        yListView.setVisibility(View.GONE);
        search1.setBackgroundColor(Color.WHITE);
        search2.setBackgroundColor(Color.WHITE);
        search3.setBackgroundColor(Color.WHITE);
        search1.setTextColor(0xFF333333);
        search2.setTextColor(0xFF333333);
        search3.setTextColor(0xFF333333);
    }

    /**
     * Pull-to-refresh resets to page 1 while the list stays visible; message 2 then clears allList
     * because cpage is 1.
     */
    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            this.yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();

        } else {
            cpage = 1;
            searchAction(true);
        }
    }

    /**
     * Asks for the next page; message 0 undoes the increment if that page fails.
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            this.yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            cpage++;
            searchAction(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the result list has a header row, so its data positions are shifted by one
        int indexx = position - 1;
        if (parent.getId() == R.id.history_listview) {
            // A history tap puts the saved keyword into the box and runs a new search for the
            // current tab.
            searchEt.setText(historyList.get(position).getKeyword());
            searchAction(false);
        } else if (parent.getId() == R.id.search_ylistview) {
            // A negative shifted position is the header row, so that tap is ignored.
            if (indexx >= 0) {
                // index decides which type each allList element is cast to: tabs 1 and 2 hold
                // GDLHospitalOrDep items opening the department or hospital detail screen, and tab
                // 3 holds GDL doctors.
                switch (index) {
                    case 1:
                        GDLHospitalOrDep department = (GDLHospitalOrDep) allList.get(indexx);
                        Intent intentDep = new Intent(context, BDdepDetialActivity.class);
                        intentDep.putExtra("department", department);
                        intentDep.putExtra("hospitalname", department.getHospitalName());
                        startActivity(intentDep);
                        break;
                    case 2:
                        GDLHospitalOrDep hospital = (GDLHospitalOrDep) allList.get(indexx);
                        Intent intentHos = new Intent(context, BDhospitalDetialActivity.class);
                        intentHos.putExtra("hospital", hospital);
                        context.startActivity(intentHos);
                        break;
                    case 3:
                        // Doctor details open through the router only when the isTourist
                        // preference is 1; any other value shows the register prompt instead.
                        if (spu.loadIntPrefer("isTourist") == 1) {
                            android.content.Intent intentDoc = new android.content.Intent();
                            intentDoc.putExtra("doctor", (GDL) allList.get(indexx));
                            FeatureRouter.getInstance().startFeatureComponent(this, "/gdl/doctor/info/main", intentDoc.getExtras());
                        } else {
                            Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                            touristRegister(context, 0);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
