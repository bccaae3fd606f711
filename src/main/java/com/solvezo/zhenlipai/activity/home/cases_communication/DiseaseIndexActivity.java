/*
 * Lets the user pick a disease by first browsing departments, then returns the choice to the
 * caller. initData loads departments off the main thread, selects the first one and calls
 * getDisease for it. Picking another department updates depid and reloads the diseases. Picking a
 * disease returns its name and id with result code 2 and finishes, except for tourists, who are
 * sent to register. The search box opens a separate routed screen.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvezo.features.basic_level.adapter.BasicLvDepartmentAdapter;
import com.solvezo.features.basic_level.adapter.BasicLvDiseaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;

/**
 * 疾病关注
 */

public class DiseaseIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout search_layout;
    private ListView department_list;
    private ListView disease_list;
    private ProgressBar progress;
    private BasicLvDepartmentAdapter depAdapter;
    private BasicLvDiseaseAdapter disAdapter;
    private BasicLevelBusiness basicLevelBusiness;

    private ArrayList<DepartDiseases> departDiseases = new ArrayList<DepartDiseases>();
    private ArrayList<DepartDiseases> departDiseases_ = new ArrayList<DepartDiseases>();
    private ArrayList<Department> departments = new ArrayList<Department>();
    private ArrayList<Disease> diseases = new ArrayList<Disease>();
    /**
     * Stays -1 until the first department is loaded; getDisease reads it when a request starts and
     * checks it again when the results arrive.
     */
    private int depid = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.disease_index_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        depAdapter = new BasicLvDepartmentAdapter(context, departments);
        disAdapter = new BasicLvDiseaseAdapter(context, diseases);
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        progress = (ProgressBar) this.findViewById(R.id.basic_search_disease_pg);
        search_layout = (RelativeLayout) this.findViewById(R.id.search_layout);
        search_layout.setOnClickListener(this);

        department_list = (ListView) this.findViewById(R.id.basic_search_department_list);
        department_list.setAdapter(depAdapter);
        department_list.setOnItemClickListener(this);

        disease_list = (ListView) this.findViewById(R.id.basic_search_disease_list);
        disease_list.setAdapter(disAdapter);
        disease_list.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                // The finally block always runs the UI step, so the progress bar hides even when
                // the fetch fails. With a null or empty result, nothing is selected and the
                // disease list stays empty.
                departments = CasesConnection.getDepartIndex();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                runOnUiThread(() -> {
                    try {
                        progress.setVisibility(View.GONE);
                        if (departments != null && departments.size() > 0) {
                            depAdapter.setSelectIndex(0);
                            depAdapter.setDepartments(departments);
                            depAdapter.notifyDataSetChanged();

                            // The first department is selected by default, and its id starts the
                            // first disease load.
                            depid = departments.get(0).getDepartmentId();
                            getDisease();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basic_search_back:
                finish();
                break;

            case R.id.search_layout:
                // Search opens a routed feature screen rather than filtering the lists here.
                FeatureRouter.getInstance().startFeatureComponent(context, "/basic/level/case/search");
                break;
        }
    }

    public void getDisease() {
        // The id is captured when the request starts, and the UI callback drops any response whose
        // id no longer matches depid. For example, after tapping department 5 and then 7, a late
        // reply for 5 has requestedId 5 against depid 7 and is discarded.
        final int requestedId = depid;
        new Thread(() -> {
            ArrayList<Disease> result = null;
            boolean loaded = false;
            try {
                result = CasesConnection.getDiseaseIndex(requestedId);
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                final ArrayList<Disease> fetched = result;
                final boolean ok = loaded;
                // No UI work is posted once the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (requestedId != depid) {
                            return;
                        }
                        // After a failed load, diseases keeps its previous list, but the adapter
                        // is still refreshed.
                        if (ok) {
                            diseases = fetched;
                        }
                        disAdapter.setDisease(diseases);
                        disAdapter.notifyDataSetChanged();
                    });
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.basic_search_department_list:
                depAdapter.setSelectIndex(position);
                depAdapter.notifyDataSetChanged();
                // The position indexes departments, the same list depAdapter shows.
                depid = departments.get(position).getDepartmentId();
                getDisease();
                break;
            case R.id.basic_search_disease_list:
                // A stored isTourist value of 2 sends the user to registration instead of
                // returning a result.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("diseaseName", diseases.get(position).getDiseaseName());
                    intent.putExtra("diseaseId", diseases.get(position).getDiseaseId());
                    // Result code 2 and the keys diseaseName and diseaseId are what
                    // AddIndexActivity reads in its request-code-2 branch, which checks data
                    // rather than the result code.
                    setResult(2, intent);
                    finish();
                }
            default:
                break;
        }
    }
}
