/*
 * Shows a two-pane browser of departments and their diseases, with a keyword search over it. On
 * create, a background thread fetches the full department-to-disease list over HTTP. A UI-thread
 * callback then fills the department list and shows the first department's diseases. The search
 * button, or a tapped history entry, runs a keyword search that returns a result set in the same
 * shape and swaps it into both lists; emptying the edit text restores the full list.
 * displayedDepartDiseases records which set the department list shows, so department taps index
 * into it. Worker threads only assign fields, and every view and adapter change runs inside
 * runOnUiThread.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BasicLvDepartmentAdapter;
import com.solvezo.zhenlipai.adapter.BasicLvDiseaseAdapter;
import com.solvezo.zhenlipai.adapter.MedlineHistoryAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;

/**
 * 科室/疾病搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MedlineHistoryAdapter.OnHistoryListener {
    private RelativeLayout search_layout;
    private ImageView search_clean;
    private ListView history_list;
    private BasicLvDepartmentAdapter depAdapter;
    private BasicLvDiseaseAdapter disAdapter;
    private ListView department_list;
    private ListView disease_list;
    private ProgressBar progress;
    private EditText search_edit;
    private BasicLevelBusiness basicLevelBusiness;
    private MedlineHistoryAdapter hisAdapter;
    /**
     * Replaced by the list the business layer returns in getHistory's worker, then handed to
     * hisAdapter.
     */
    private ArrayList<MedlineHistory> histories = new ArrayList<MedlineHistory>();
    /**
     * Full department list from initData; cleanSearch restores the screen from it.
     */
    private ArrayList<DepartDiseases> departDiseases = new ArrayList<DepartDiseases>();
    /**
     * Latest search result; set to null at the start of each search, so a failed call leaves it
     * null.
     */
    private ArrayList<DepartDiseases> departDiseases_ = new ArrayList<DepartDiseases>();
    /** The list whose departments are currently shown in department_list. */
    private ArrayList<DepartDiseases> displayedDepartDiseases = new ArrayList<DepartDiseases>();
    /**
     * One department per entry of the displayed list, in the same order, so a row position in
     * department_list is also an index into displayedDepartDiseases.
     */
    private ArrayList<Department> departments = new ArrayList<Department>();
    /**
     * Diseases of the selected department; disease_list rows come from it, so a tapped row
     * position indexes it directly.
     */
    private ArrayList<Disease> diseases = new ArrayList<Disease>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup exception is logged and swallowed, so the screen stays open with whatever had
        // been set up before the failure.
        try {
            setContentView(R.layout.basiclevel_search);
            // Order matters: adapters are created before initWidget attaches them, and initData
            // runs last because its callback uses progress and the adapters.
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            Log.i("Exception", "nnn" + e.toString());
            e.printStackTrace();
        }
    }

    protected void initInstance() {
        super.initInstance();
        hisAdapter = new MedlineHistoryAdapter(context, histories, userId + "", null, 1);
        // Registers this activity as the history listener, so a tapped history entry reaches
        // onHistory.
        hisAdapter.setListener(this);
        depAdapter = new BasicLvDepartmentAdapter(context, departments);
        disAdapter = new BasicLvDiseaseAdapter(context, diseases);
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
    }

    protected void initWidget() {
        super.initWidget();
        search_clean = (ImageView) findViewById(R.id.basic_search_clean);
        progress = (ProgressBar) findViewById(R.id.basic_search_disease_pg);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        search_layout.setOnClickListener(this);
        history_list = (ListView) findViewById(R.id.basic_search_history_list);
        history_list.setAdapter(hisAdapter);
        department_list = (ListView) findViewById(R.id.basic_search_department_list);
        department_list.setAdapter(depAdapter);
        department_list.setOnItemClickListener(this);
        disease_list = (ListView) findViewById(R.id.basic_search_disease_list);
        disease_list.setAdapter(disAdapter);
        disease_list.setOnItemClickListener(this);
        search_edit = (EditText) findViewById(R.id.basic_search_edit);
        // Typing never starts a search; only the change to empty text acts, calling cleanSearch to
        // restore the full list.
        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (null == s || s.length() == 0) {
                    cleanSearch();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void initData() {
        super.initData();
        // The fetch runs off the main thread. The finally block posts the UI update, so the
        // progress bar is hidden whether the call succeeds or throws.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // If this throws, departDiseases keeps its initial empty list, and the
                    // callback shows the load-failure toast.
                    departDiseases = basicLevelBusiness.getDepartDiseases2http(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                progress.setVisibility(View.GONE);
                                // If the call failed, departDiseases keeps its initial empty list
                                // and a failure toast is shown. departments is not cleared here because
                                // this runs once, while it is still empty.
                                if (departDiseases != null && departDiseases.size() > 0) {
                                    for (DepartDiseases bean : departDiseases) {
                                        departments.add(bean.getDepartment());
                                    }
                                    displayedDepartDiseases = departDiseases;
                                    // Highlights row 0, matching the diseases loaded below from
                                    // entry 0.
                                    depAdapter.setSelectIndex(0);
                                    depAdapter.setDepartments(departments);
                                    depAdapter.notifyDataSetChanged();
                                    diseases.clear();
                                    diseases.addAll(departDiseases.get(0).getDiseases());
                                    disAdapter.setDisease(diseases);
                                    disAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "科室疾病加载失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.i("Exception", "Exception" + e.toString());
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }).start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before the activity's own handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.basic_search_back:
                finish();
                break;
            case R.id.search_layout:
                startActivity(new Intent(context, BasicLvCaseSearchActivity.class));
                break;
            case R.id.basic_search_btn:
                // Trimmed first, so input such as "  " becomes "" and gets the prompt toast
                // instead of a search.
                final String msg = search_edit.getText().toString().trim();
                if ("".equals(msg)) {
                    VdsAgent.showToast(Toast.makeText(context, "输入搜索条件", Toast.LENGTH_SHORT));
                } else {
                    search(msg);
                }
                break;
            case R.id.basic_search_clean:
                // Setting "" fires onTextChanged with length 0, which calls cleanSearch.
                search_edit.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Both lists share this listener, so the parent's id selects the branch.
        switch (parent.getId()) {
            case R.id.basic_search_department_list:
                // Refills the disease list from the displayed list's entry at the tapped position.
                depAdapter.setSelectIndex(position);
                depAdapter.notifyDataSetChanged();
                diseases.clear();
                // The position is valid here because departments was rebuilt from
                // displayedDepartDiseases in the same order whenever that field changed.
                diseases.addAll(displayedDepartDiseases.get(position).getDiseases());
                disAdapter.setDisease(diseases);
                disAdapter.notifyDataSetChanged();
                break;

            case R.id.basic_search_disease_list:
                // When the stored isTourist preference equals 2, the user gets a toast and
                // touristRegister instead of the disease page; search applies the same check.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    VdsAgent.showToast( Toast.makeText(context, "游客请先注册",
                            Toast.LENGTH_SHORT));
                    touristRegister(context, 0);
                } else {
                    Intent intent = new Intent(context, DiseaseActivity.class);
                    intent.putExtra("disease", diseases.get(position));
                    startActivity(intent);
                }
                break;
        }

    }

    /** 获取搜索历史 */
    private void getHistory() {
        // Read on the calling thread and captured as final, so the worker sees the text as it was
        // at the call.
        final String msg = search_edit.getText().toString().trim();
        if ("".equals(msg)) {
            search_clean.setVisibility(View.GONE);
        } else {
            search_clean.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Empty text loads the user's whole history from the local database; otherwise
                    // it loads the entries that match the text.
                    if ("".equals(msg)) {
                        histories = basicLevelBusiness.getHistory2db(userId);
                    } else {
                        histories = basicLevelBusiness.getHistoryLike2db(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hisAdapter.setMedlineHistory(histories);
                            hisAdapter.notifyDataSetChanged();
                            // Called after the adapter update because the height depends on the
                            // new history count.
                            setListViewHeight();
                        }
                    });
                }
            }
        }).start();
    }

    /** 查询 */
    private void search(final String msg) {
        // Checks run in order: a network result of 0 stops with a network toast, then a tourist
        // stops with the register prompt, and only then does the search start.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            VdsAgent.showToast( Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT));
        } else if (spu.loadIntPrefer("isTourist") == 2) {
            VdsAgent.showToast( Toast.makeText(context, "游客请先注册",
                    Toast.LENGTH_SHORT));
            touristRegister(context, 0);
        } else {
            progress.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Reset so that an exception before the HTTP call completes leaves null,
                        // which the callback treats as "no results".
                        departDiseases_ = null;
                        boolean exists = basicLevelBusiness
                                .historyExist2db(userId, msg);
                        // The keyword is stored in local history only if it is absent, and before
                        // the HTTP call, so it is recorded even when the search fails.
                        if (!exists) {
                            basicLevelBusiness.addHistory2db(msg, userId);
                        }
                        departDiseases_ = basicLevelBusiness
                                .searchDepartDiseases2http(userId, token,
                                        msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                                if (departDiseases_ != null
                                        && departDiseases_.size() > 0) {
                                    // Cleared here, unlike in initData, because it already holds
                                    // the departments of the list shown before.
                                    departments.clear();
                                    for (DepartDiseases bean : departDiseases_) {
                                        departments.add(bean.getDepartment());
                                    }
                                    // From here on, department taps index into the search result
                                    // instead of the full list.
                                    displayedDepartDiseases = departDiseases_;
                                    depAdapter.setSelectIndex(0);
                                    depAdapter
                                            .setDepartments(departments);
                                    depAdapter.notifyDataSetChanged();
                                    diseases.clear();
                                    diseases.addAll(departDiseases_.get(0)
                                            .getDiseases());
                                    disAdapter.setDisease(diseases);
                                    disAdapter.notifyDataSetChanged();
                                } else {
                                    VdsAgent.showToast( Toast.makeText(
                                            context, "没有搜索到该疾病",
                                            Toast.LENGTH_SHORT));
                                    // Clearing the text triggers the watcher, so cleanSearch puts
                                    // the full list back after the toast.
                                    search_edit.setText("");
                                }
                            }
                        });
                    }
                }
            }).start();
        }


    }

    /** 清除搜索 */
    private void cleanSearch() {
        // Does nothing until the initial load has returned a non-empty list, so the lists then
        // keep their current contents.
        if (departDiseases != null && departDiseases.size() > 0) {
            displayedDepartDiseases = departDiseases;
            departments.clear();
            for (DepartDiseases bean : departDiseases) {
                departments.add(bean.getDepartment());
            }
            depAdapter.setSelectIndex(0);
            depAdapter.setDepartments(departments);
            depAdapter.notifyDataSetChanged();
            diseases.clear();
            diseases.addAll(departDiseases.get(0).getDiseases());
            disAdapter.setDisease(diseases);
            disAdapter.notifyDataSetChanged();
        }
    }

    /** 根据物理像素确定搜索列表高度 */
    private void setListViewHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // More than 3 entries caps the height at a quarter of the screen; for example, 1920 pixels
        // tall gives 480. Three or fewer keep WRAP_CONTENT.
        if (histories.size() > 3) {
            height = dm.heightPixels / 4;
        }
        ViewGroup.LayoutParams lp = history_list.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        history_list.setLayoutParams(lp);
    }

    @Override
    public void onHistory(MedlineHistory bean) {
        // A non-empty keyword does not trigger cleanSearch through the watcher. search then runs
        // directly, and that path does not trim the keyword.
        search_edit.setText(bean.getKeywords());
        search(bean.getKeywords());
    }
}
