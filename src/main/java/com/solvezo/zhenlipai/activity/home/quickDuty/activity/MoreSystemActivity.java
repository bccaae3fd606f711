/*
 * Shows body systems in a left list and their diseases in a right list, loading both from
 * dutyInterface on worker threads. The first load parses the systems and an initial disease list
 * from one JSON reply, appends them into the shared bodySystems and diseases lists, and posts
 * message 0 so DutyHandler attaches the adapters on the UI thread. Tapping a system fetches that
 * system's diseases, and the result returns as message 1, tagged with the system id. Tapping a
 * disease opens DiseaseDetailsActivity, and the search bar opens DutySearchActivity.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.DiseaseAdapter2;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.SystemAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.BodySystem;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Disease;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不同的系统找到不同的疾病，然后查看详情
 */
public class MoreSystemActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * findViewById()
     */
    private ImageView iv_back;
    private LinearLayout ll_search;
    private ListView lv_system, lv_content;


    /**
     * 定义变量
     */
    private SystemAdapter systemAdapter;
    private DiseaseAdapter2 diseaseAdapter2;
    /**
     * Filled only by the first load, on a worker thread, and read on the UI thread once message 0
     * arrives; SystemAdapter is built over this same list.
     */
    private ArrayList<BodySystem> bodySystems = new ArrayList<>();
    /**
     * Shared between threads: the first load appends to it off the UI thread, and message 1 clears
     * and refills it on the UI thread. onItemClick indexes into it, so it must stay in step with
     * the content list.
     */
    private ArrayList<Disease> diseases = new ArrayList<>();
    /**
     * Created in initInstance, which runs on the UI thread, so every message it gets is handled
     * there and may touch views.
     */
    private DutyHandler handler;
    private DutyInterface dutyInterface;
    /**
     * Id of the last tapped system. Message 1 is dropped unless its arg1 matches this value, so
     * after tapping system 3 and then system 5, a late reply for 3 is ignored.
     */
    private int selectedSymptomTypeID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_system);
        // The order matters: initData starts the load, which needs dutyInterface and handler from
        // initInstance, and it sets a listener on lv_system from initWidget.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        handler = new MoreSystemActivity.DutyHandler();
        // Built over the diseases field, which the system loader appends to and message 1 refills.
        // Message 0 shows it in the content list.
        diseaseAdapter2 = new DiseaseAdapter2(R.layout.more_system_lv_item_content, diseases);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_back = findViewById(R.id.more_system_iv_back);
        ll_search = findViewById(R.id.more_system_ll_search);
        lv_system = findViewById(R.id.more_system_lv_system);
        lv_content = findViewById(R.id.more_system_lv_content);
        iv_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        lv_content.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getSystemList();
        // Picking a system loads that system's diseases on a worker thread, and message 1 puts them
        // into diseases on the UI thread. The highlight is updated at once on the UI thread.
        lv_system.setOnItemClickListener((a, v, p, l) -> {
            // p indexes bodySystems, the list that message 0 gave to the SystemAdapter, so row and
            // entry match.
            int symptomTypeID = bodySystems.get(p).getSymptomTypeID();
            // Set on the UI thread before the request starts, so the reply for this tap is the one
            // that message 1 accepts.
            selectedSymptomTypeID = symptomTypeID;
            //开启线程，加载体系对应的疾病
            new Thread(() -> {
                if (diseases != null) {
                    getDiseaseListData(userId, token, symptomTypeID);
                }
            }).start();
            // The adapter comes from the clicked view; the system list can only be tapped after
            // message 0 has set it.
            SystemAdapter systemAdapter = (SystemAdapter) a.getAdapter();
            systemAdapter.changeSelected(p);
            systemAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 获取体系和疾病列表
     */
    private String getSystemListData(int userid, String usertoken) {
        // Returns the raw reply text, or null when the call itself throws.
        String getSystemListData = null;
        try {
            getSystemListData = dutyInterface.getSystemListData(userid, usertoken);
            Log.i("renxin--->", "系统" + getSystemListData);
            // A parse error or a missing key throws and is caught below, so no message is sent.
            // Rows appended before the failure stay, e.g. systems added and then no "disease"
            // array.
            JSONObject jsonObject = new JSONObject(getSystemListData);
            // Only status 0 is parsed. Any other status leaves both lists as they are and posts
            // nothing.
            if (jsonObject.getInt("status") == 0) {
                //如果没有清除数据，则每次添加数据时，再添加数据
                JSONArray system = jsonObject.getJSONArray("system");
                // Systems are appended, never replaced, so a second run of this method would list
                // each system twice.
                for (int i = 0; i < system.length(); i++) {
                    JSONObject data = system.getJSONObject(i);
                    BodySystem bodySystem = new BodySystem();
                    bodySystem.setSymptomTypeID(data.getInt("SymptomTypeID"));
                    bodySystem.setBodySystem_logo(data.getString("SymptomPic"));
                    bodySystem.setBodySystem_name(data.getString("SymptomTitle"));
                    bodySystems.add(bodySystem);
                }
                JSONArray disease = jsonObject.getJSONArray("disease");
                // These initial diseases go straight into the shared diseases list, which
                // diseaseAdapter2 already wraps, while the work is still on the worker thread.
                for (int j = 0; j < disease.length(); j++) {
                    JSONObject data = disease.getJSONObject(j);
                    Disease disease1 = new Disease();
                    disease1.setSymptomTypeID(data.getInt("SymptomTypeID"));
                    disease1.setSymptomTitle(data.getString("SymptomTitle"));
                    disease1.setSymptomSummay(data.getString("SymptomSummay"));
                    diseases.add(disease1);
                }
                Log.i("renxin-->", bodySystems.toString());
                Log.i("renxin-->", diseases.toString());
                // Both lists are created at declaration and never reassigned, so message 0 follows
                // every status-0 parse, even when the arrays are empty.
                if (bodySystems != null || diseases != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSystemListData;
    }

    private void getSystemList() {
        // The load runs on a new thread. Its results reach the views only through handler.
        new Thread(() -> getSystemListData(userId, token)).start();
    }

    /**
     * 获取体系疾病列表的信息
     */
    private String getDiseaseListData(int userid, String usertoken, int SymptomTypeID) {
        String getDiseaseListData = null;
        try {
            getDiseaseListData = dutyInterface.getSystemDiseaseData(userid, usertoken, SymptomTypeID);
            JSONObject jsonObject = new JSONObject(getDiseaseListData);
            Log.i("renxin--->", "疾病列表" + getDiseaseListData);
            if (jsonObject.getInt("status") == 0) {
                JSONArray disease = jsonObject.getJSONArray("disease");
                // The results are collected in a new list, not in diseases, so the shared list is
                // only changed on the UI thread when message 1 is handled.
                ArrayList<Disease> loaded = new ArrayList<>();
                for (int j = 0; j < disease.length(); j++) {
                    JSONObject data = disease.getJSONObject(j);
                    Disease disease1 = new Disease();
                    disease1.setSymptomTypeID(data.getInt("SymptomTypeID"));
                    disease1.setSymptomTitle(data.getString("SymptomTitle"));
                    disease1.setSymptomSummay(data.getString("SymptomSummay"));
                    loaded.add(disease1);
                }
                if (diseases != null) {
                    // Sends what=1 with arg1 set to the system id and obj set to the parsed list;
                    // tapping system 7 sends arg1 7.
                    handler.obtainMessage(1, SymptomTypeID, 0, loaded).sendToTarget();
                } else {
                    Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDiseaseListData;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Only these two views get this listener in initWidget.
        switch (v.getId()) {
            case R.id.more_system_iv_back:
                //返回
                onBackPressed();
                break;
            case R.id.more_system_ll_search:
                intent = new Intent(this, DutySearchActivity.class);
                // Opens the search screen with 1 under "datatype".
                intent.putExtra("datatype", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes diseases, the same list instance that message 1 refills, so the tapped
        // row and entry match.
        int symptomTypeID = diseases.get(position).getSymptomTypeID();
        String symptomTitle = diseases.get(position).getSymptomTitle();
        Intent intent = new Intent(this, DiseaseDetailsActivity.class);
        intent.putExtra("SymptomTypeID", symptomTypeID);
        intent.putExtra("title", symptomTitle);
        startActivity(intent);
    }

    /**
     * An inner class, so it reads the activity's fields and views directly, on the looper of the
     * thread that created it.
     */
    private class DutyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent once after the first load. It builds the system adapter and attaches the
                // content adapter created in initInstance.
                case 0:
                    //加载体系
                    systemAdapter = new SystemAdapter(bodySystems, context);
                    lv_system.setAdapter(systemAdapter);
                    systemAdapter.notifyDataSetChanged();
                    //加载内容
                    lv_content.setAdapter(diseaseAdapter2);
                    diseaseAdapter2.notifyDataSetChanged();
                    break;
                case 1:
                    // Rejects replies for systems that are no longer selected, which keeps the
                    // content list matched to the highlighted system.
                    if (diseases != null && msg.arg1 == selectedSymptomTypeID) {
                        diseases.clear();
                        // Clearing and refilling keeps the same list instance that onItemClick
                        // reads. The unchecked cast holds because message 1 is only sent with an
                        // ArrayList of Disease.
                        diseases.addAll((ArrayList<Disease>) msg.obj);
                        // A new adapter over the same list replaces the earlier one, and positions
                        // still match diseases.
                        diseaseAdapter2 = new DiseaseAdapter2(R.layout.more_system_lv_item_content, diseases);
                        lv_content.setAdapter(diseaseAdapter2);
                        diseaseAdapter2.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
