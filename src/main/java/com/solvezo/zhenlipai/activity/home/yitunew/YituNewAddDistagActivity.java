/*
 * Lets the user pick a disease tag, either from a department list paired with a disease list or
 * from a separate search screen. One background fetch fills both lists: all departments, with the
 * first department's diseases shown and selected. Tapping a department swaps the disease list to
 * that department's diseases. Picking a disease, here or in search, finishes with that disease as
 * the result, except that a tourist user is sent to registration instead.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.basicLevel.BasicLvCaseSearchActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.adapter.YituAddDistagDepAdapter;
import com.solvezo.zhenlipai.activity.home.yitunew.adapter.YituAddDistagDiseaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;

/**
 * 按科室选择疾病标签，选中的疾病通过 "disease" 返回
 */
public class YituNewAddDistagActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Fetched groups, one per department. Their order matches departments, so a department row's
     * position indexes straight into this list.
     */
    private ArrayList<DepartDiseases> departDiseases = new ArrayList<DepartDiseases>();
    private ArrayList<DepartDiseases> departDiseases_ = new ArrayList<DepartDiseases>();
    private ArrayList<Department> departments = new ArrayList<Department>();
    /**
     * Shared with disAdapter; it is cleared and refilled in place each time the shown department
     * changes.
     */
    private ArrayList<Disease> diseases = new ArrayList<Disease>();
    private ListView department_list,disease_list;
    private ProgressBar progress;
    private BasicLevelBusiness basicLevelBusiness;
    private YituAddDistagDepAdapter depAdapter;
    private YituAddDistagDiseaseAdapter disAdapter;
    private RelativeLayout search_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only logged, which can leave the screen partly built.
        try {
            setContentView(R.layout.yitu_new_adddistag_activity);
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            Log.i("Exception", "nnn"+e.toString());
            e.printStackTrace();
        }

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapters are created here because initWidget, called next, attaches them to the
        // lists.
        depAdapter = new YituAddDistagDepAdapter(context, departments);//科室
        disAdapter = new YituAddDistagDiseaseAdapter(context, diseases);//疾病
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        progress = (ProgressBar) findViewById(R.id.basic_search_disease_pg);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        search_layout.setOnClickListener(this);

        department_list = (ListView) findViewById(R.id.basic_search_department_list);
        department_list.setAdapter(depAdapter);
        department_list.setOnItemClickListener(this);

        disease_list = (ListView) findViewById(R.id.basic_search_disease_list);
        disease_list.setAdapter(disAdapter);
        disease_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this throws, departDiseases keeps its earlier value, the empty list, and
                    // the UI step below adds nothing and shows a failure toast.
                    departDiseases = basicLevelBusiness.getDepartDiseases2http(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progress.setVisibility(View.GONE);
                                // departments is appended to without clearing, which holds because
                                // initData runs once, from onCreate.
                                if (departDiseases != null&&departDiseases.size()>0) {
                                    for (DepartDiseases bean : departDiseases) {
                                        departments.add(bean.getDepartment());
                                    }
                                    // Index 0 is selected so the highlighted department matches
                                    // the diseases of group 0 loaded just below.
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
                                Log.i("Exception", "Exception"+e.toString());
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
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.basic_search_back:
                finish();
                break;
            case R.id.search_layout:
                Intent intent=new Intent(context, BasicLvCaseSearchActivity.class);
                intent.putExtra("isYitu", true);
                // Request 1 opens the search screen with "isYitu" set; its chosen disease comes
                // back in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A disease picked in search is passed straight through as this screen's own result, and
        // this screen finishes. A null intent or a missing disease leaves the screen open.
        if(requestCode==1&&resultCode == Activity.RESULT_OK){
            if(data==null){
                return;
            }
            Disease disease=data.getParcelableExtra("disease");
            if(disease!=null){
                Intent intent = new Intent();
                intent.putExtra("disease", disease);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        switch (parent.getId()) {
            case R.id.basic_search_department_list:
                depAdapter.setSelectIndex(position);
                depAdapter.notifyDataSetChanged();

                diseases.clear();
                // Uses the clicked position as an index into departDiseases, relying on both lists
                // sharing the same order.
                diseases.addAll(departDiseases.get(position).getDiseases());
                disAdapter.setDisease(diseases);
                disAdapter.notifyDataSetChanged();
                break;
            case R.id.basic_search_disease_list:
                // When "isTourist" is 2, the user is shown a toast and sent to registration, and
                // no result is set.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    Toast toast=Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)){
                        toast.show();
                    }else{
                        VdsAgent.showToast(toast);
                    }
                    touristRegister(context, 0);
                    return;
                }
                Intent intent = new Intent();
                // Looks the disease up by position in the shown list, which holds the selected
                // department's diseases.
                intent.putExtra("disease", diseases.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
