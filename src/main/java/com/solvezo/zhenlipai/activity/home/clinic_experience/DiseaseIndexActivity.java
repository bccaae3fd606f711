/*
 * Lets the user pick a disease in two steps: first a department list loaded on start, then the
 * diseases of the chosen department. initData fetches departments on a worker thread, selects the
 * first one and calls getDisease, and tapping a department does the same for that row. Both
 * fetches post back to the UI thread only while the activity is alive, and depid is the shared
 * state that ties a disease reply to the current selection. Tapping a disease returns it to the
 * caller as result code 2, unless the user is a tourist.
 */
package com.solvezo.zhenlipai.activity.home.clinic_experience;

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
 * Description:疾病选择
 */
public class DiseaseIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView department_list,disease_list;
    private ProgressBar progress;
    private RelativeLayout search_layout;
    private final ArrayList<DepartDiseases> departDiseases = new ArrayList<>(), departDiseases_ = new ArrayList<>();
    private BasicLvDepartmentAdapter depAdapter;
    private BasicLvDiseaseAdapter disAdapter;
    private ArrayList<Department> departments = new ArrayList<>();
    private ArrayList<Disease> diseases = new ArrayList<>();
    private BasicLevelBusiness basicLevelBusiness;

    /**
     * Id of the selected department; it stays -1 until the first department list arrives.
     */
    private int depid = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_index_activity);
        // initInstance must come first, because initWidget attaches depAdapter and disAdapter,
        // which initInstance creates.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        depAdapter=new BasicLvDepartmentAdapter(context,departments);
        disAdapter=new BasicLvDiseaseAdapter(context,diseases);
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        progress = (ProgressBar) findViewById(R.id.basic_search_disease_pg);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        search_layout.setOnClickListener(this);
        department_list=(ListView)findViewById(R.id.basic_search_department_list);
        department_list.setAdapter(depAdapter);
        department_list.setOnItemClickListener(this);
        disease_list=(ListView)findViewById(R.id.basic_search_disease_list);
        disease_list.setAdapter(disAdapter);
        disease_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                // Replaces the departments field; if the call throws, the field keeps its earlier
                // list (empty on first load), so nothing is selected below.
                departments = CasesConnection.getDepartIndex();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // finally runs on both success and failure, so the progress bar is hidden either
                // way, but the UI is touched only if the activity is neither finishing nor
                // destroyed.
                if (!this.isFinishing() && !this.isDestroyed()){
                    runOnUiThread(() -> {
                        try{
                            progress.setVisibility(View.GONE);
                            // A null or empty reply leaves the department list empty and makes no
                            // disease request.
                            if (departments!=null&&departments.size()>0){
                                depAdapter.setSelectIndex(0);
                                depAdapter.setDepartments(departments);
                                depAdapter.notifyDataSetChanged();
                                // Selects row 0 and loads its diseases; for example, if the first
                                // department has id 12, depid becomes 12 and getDisease asks for
                                // department 12.
                                depid = departments.get(0).getDepartmentId();
                                getDisease();
                            }
                        }catch (Exception ignored ){}
                    });
                }
            }
        }).start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basic_search_back:
                finish();
                break;
            case R.id.search_layout:
                FeatureRouter.getInstance().startFeatureComponent(context,"/basic/level/case/search");
                break;
        }
    }

    /**
     * 获取科室下的疾病
     */
    public void getDisease(){
        final int requestDepid = depid;
        new Thread(() -> {
            ArrayList<Disease> fetched = null;
            boolean loaded = false;
            try {
                // depid is read when the request starts; an answer for an older selection is
                // dropped. On failure the previous list stays.
                fetched = CasesConnection.getDiseaseIndex(requestDepid);
                loaded = true;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                final ArrayList<Disease> result = fetched;
                final boolean ok = loaded;
                if (!this.isFinishing() && !this.isDestroyed()){
                    runOnUiThread(() -> {
                        // Example: tapping department 5 and then 7 starts two requests; if the
                        // reply for 5 lands after depid became 7, then 5 != 7 and it is discarded.
                        if (requestDepid != depid) return;
                        if (ok) diseases = result;
                        // Reapplied even after a failed fetch, so the adapter keeps showing the
                        // last successful list.
                        disAdapter.setDisease(diseases);
                        disAdapter.notifyDataSetChanged();
                    });
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch(parent.getId()) {
            case R.id.basic_search_department_list:
                depAdapter.setSelectIndex(position);
                depAdapter.notifyDataSetChanged();
                // departments is the list given to the adapter by setDepartments, so position maps
                // directly to the tapped row.
                depid = departments.get(position).getDepartmentId();
                getDisease();
                break;
            case R.id.basic_search_disease_list:
                // A stored isTourist value of 2 blocks the selection and sends the user to
                // registration instead.
                if(spu.loadIntPrefer("isTourist") == 2){
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                } else {
                    Intent intent_d = new Intent();
                    // Relies on diseases being the list last handed to disAdapter, so position
                    // matches the tapped row.
                    intent_d.putExtra("diseaseName", diseases.get(position).getDiseaseName());
                    intent_d.putExtra("diseaseId", diseases.get(position).getDiseaseId());
                    setResult(2, intent_d); // 返回所选疾病
                    finish();
                }
                break;
        }
    }
}
