/*
 * Main quick-duty screen: a horizontal strip of body systems above a list of diseases, plus links
 * to the search, principle and common-knowledge screens. At start a worker thread fetches systems
 * and diseases in one reply, fills bodySystems, the strip list and diseases, then sends message 0
 * so the main thread builds the strip adapter and attaches the disease adapter. Tapping one of the
 * first seven strip items starts another worker that fetches that system's diseases and posts a
 * swap of the disease list plus message 1. Tapping a disease opens DiseaseDetailsActivity with its
 * id and title.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.BodySystemAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.adapter.DiseaseAdapter;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.BodySystem;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Disease;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 值班快参
 */
public class DutyMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener , BaseRecyclerViewAdapter.OnRecyclerViewClickListener {

    private ImageView iv_back;
    private LinearLayout ll_search, ll_dutyPrinciple, ll_commonKnowledge;
    private RecyclerView recyclerView;
    private DutyInterface dutyInterface;
    private LinearLayoutManager manager;
    private BodySystemAdapter bodySystemAdapter;
    private ExpandFullListView listView;
    private DiseaseAdapter diseaseAdapter;
    /**
     * Every system in the reply, in reply order, including those the strip leaves out.
     */
    private ArrayList<BodySystem> bodySystems;
    /**
     * The strip's items: at most eight, the first seven systems plus the eighth renamed "更多".
     */
    private ArrayList<BodySystem> bodySystemArrayList = new ArrayList<>();
    /**
     * Filled on the worker by the first load before message 0 attaches its adapter; later replaced
     * only inside the runnable posted by getDiseaseListData.
     */
    private ArrayList<Disease> diseases;
    private DutyHandler handler;//处理器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_main);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Horizontal and not reversed; it is applied to the strip only when message 0 arrives.
        manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        Log.i("renxin--->","id == " + userId + "token == " + token);
        dutyInterface = new DutyPrincipleSpeedSearch(context);
        bodySystems = new ArrayList<>();
        diseases = new ArrayList<>();
        // Created here during onCreate on the main thread, so its messages run there. It must
        // exist before initData starts the worker that sends to it.
        handler = new DutyHandler();
        diseaseAdapter = new DiseaseAdapter(R.layout.duty_disease_item,diseases);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        iv_back = findViewById(R.id.quickDuty_main_iv_back);
        ll_search = findViewById(R.id.quickDuty_main_ll_search);
        ll_dutyPrinciple = findViewById(R.id.quickDuty_main_ll_dutyPrinciple);
        ll_commonKnowledge = findViewById(R.id.quickDuty_main_ll_commonKnowledge);
        recyclerView = findViewById(R.id.quickDuty_main_recyclerView);
        listView = findViewById(R.id.quickDuty_main_listView);
        iv_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ll_dutyPrinciple.setOnClickListener(this);
        ll_commonKnowledge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getSystemList();
    }

    /***
     * 获取系统列表数据
     * @param userid
     * @param usertoken
     * @return
     */
    private String getSystemListData(int userid , String usertoken){
        String result = null;
        try{
            // The service call runs on the worker thread started by getSystemList.
            result = dutyInterface.getSystemListData(userid,usertoken);
            Log.i("renxin--->","系统" + result);
            JSONObject object = new JSONObject(result);
            if (object.getInt("status") == 0){
                JSONArray jsonArray = object.getJSONArray("system");
                for (int i = 0 ; i < jsonArray.length() ; i++){
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    BodySystem bodySystem = new BodySystem();
                    bodySystem.setSymptomTypeID(object1.getInt("SymptomTypeID"));
                    bodySystem.setBodySystem_logo(object1.getString("SymptomPic"));
                    bodySystem.setBodySystem_name(object1.getString("SymptomTitle"));

                    // Every system goes into bodySystems, whether or not the strip shows it.
                    bodySystems.add(bodySystem);

                    // With ten systems, indices 0 to 6 join the strip unchanged, index 7 joins
                    // after being renamed, and 8 and 9 are left out. With five systems the strip
                    // has five items and no "更多".
                    if (i < 7){
                        bodySystemArrayList.add(bodySystem);
                    }
                    if (i == 7){
                        // This object is also the one already in bodySystems, so its name there
                        // reads "更多" as well.
                        bodySystem.setBodySystem_name("更多");
                        bodySystemArrayList.add(bodySystem);
                    }
                }
                // Read only after the system loop succeeds. A missing key in either array throws,
                // the catch swallows it and message 0 is never sent, so the screen stays empty.
                JSONArray jsonArray1 = object.getJSONArray("disease");
                for (int i = 0 ; i < jsonArray1.length() ; i++){
                    JSONObject object2 = jsonArray1.getJSONObject(i);
                    Disease disease = new Disease();
                    disease.setSymptomTypeID(object2.getInt("SymptomTypeID"));
                    disease.setSymptomTitle(object2.getString("SymptomTitle"));
                    disease.setSymptomSummay(object2.getString("SymptomSummay"));
                    diseases.add(disease);
                }

                Log.i("renxin-->",bodySystems.toString());
                Log.i("renxin-->",diseases.toString());
                // Both lists are created before this runs, so message 0 is sent whenever status is
                // 0.
                if (bodySystemArrayList != null || diseases != null){
                    // Carries no data; the handler reads the activity's fields directly.
                    handler.sendEmptyMessage(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs only once, from initData; this screen does not reload on resume.
     */
    private void getSystemList(){
        new Thread(()->{
            getSystemListData(userId,token);
        }).start();
    }


    /**
     * 根据系统获取疾病列表数据
     * @param userid
     * @param usertoken
     * @param sid
     * @return
     */
    private String getDiseaseListData(int userid , String usertoken , int sid){
        // Replaces the diseases shown with the system's own, on the main thread.
        String result = null;
        try{
            result = dutyInterface.getSystemDiseaseData(userid,usertoken,sid);
            JSONObject object = new JSONObject(result);
            Log.i("renxin--->","疾病列表" + result);
            // A non-zero status sends nothing, so the disease list shown stays as it was.
            if (object.getInt("status") == 0){
                JSONArray jsonArray = object.getJSONArray("disease");
                // Filled off the main thread, so the shared list changes only inside the posted
                // runnable.
                ArrayList<Disease> systemDiseases = new ArrayList<>();
                for (int i = 0 ; i < jsonArray.length() ; i++){
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    Disease disease = new Disease();
                    disease.setSymptomTypeID(object1.getInt("SymptomTypeID"));
                    disease.setSymptomTitle(object1.getString("SymptomTitle"));
                    disease.setSymptomSummay(object1.getString("SymptomSummay"));
                    systemDiseases.add(disease);
                }

                if (diseases != null){
                    // diseases is never null here, so message 1 runs whenever status is 0. The shown
                    // list changes on the main thread, together with its notification.
                    handler.post(() -> {
                        diseases.clear();
                        diseases.addAll(systemDiseases);
                        // Called directly rather than queued, so the swap and the adapter rebuild
                        // happen in one main-thread step, with no gap in which the list has
                        // changed without the view being told.
                        handler.handleMessage(handler.obtainMessage(1));
                    });
                }else{
                    Toast.makeText(context,"无数据",Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quickDuty_main_iv_back:
                onBackPressed();
                break;
            case R.id.quickDuty_main_ll_search:
                startActivity(new Intent(DutyMainActivity.this, DutySearchActivity.class));
                break;
            case R.id.quickDuty_main_ll_dutyPrinciple:
                startActivity(new Intent(DutyMainActivity.this, DutyPrincipleActivity.class));
                break;
            case R.id.quickDuty_main_ll_commonKnowledge:
                startActivity(new Intent(DutyMainActivity.this,CommonKnowledgeActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches diseases because, after the first load, that list only changes on
        // the main thread together with a new adapter.
        int symptomTypeID = diseases.get(position).getSymptomTypeID();
        String symptomTitle = diseases.get(position).getSymptomTitle();
        Intent intent = new Intent(DutyMainActivity.this,DiseaseDetailsActivity.class);
        intent.putExtra("SymptomTypeID",symptomTypeID);
        intent.putExtra("title",symptomTitle);
        startActivity(intent);
    }

    @Override
    public void onRecyclerClick(final int position) {
        // Positions 0–6 load that system's diseases. Position 7, the "更多" item, opens
        // MoreSystemActivity instead.
        new Thread(()->{
            if (diseases != null){
                if (bodySystemArrayList != null){
                    // The strip adapter is built on bodySystemArrayList, which holds at most eight
                    // items, so only position 7 reaches the else branch.
                    if (position < 7){
                        getDiseaseListData(userId,token,bodySystemArrayList.get(position).getSymptomTypeID());
                    }else{
                        startActivity(new Intent(DutyMainActivity.this, MoreSystemActivity.class));
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onRecyclerLongClick(int position) {
        return false;
    }


    private class DutyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The layout manager is set here, not in initWidget, so the strip has none
                    // until the first reply arrives.
                    recyclerView.setLayoutManager(manager);
                    // A new adapter over the strip list is made for each message 0. This activity
                    // is its click listener, so taps arrive at onRecyclerClick with the item's
                    // position.
                    bodySystemAdapter = new BodySystemAdapter(R.layout.duty_bodysystem_item,bodySystemArrayList);
                    bodySystemAdapter.setOnRecyclerViewClickListener(DutyMainActivity.this);
                    recyclerView.setAdapter(bodySystemAdapter);
                    bodySystemAdapter.notifyDataSetChanged();

                    // The adapter from initInstance, built on diseases, which the worker filled
                    // before sending message 0.
                    listView.setAdapter(diseaseAdapter);
                    diseaseAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (diseases != null){
                        // A fresh adapter over the same diseases list replaces the old one in the
                        // field each time message 1 arrives.
                        diseaseAdapter = new DiseaseAdapter(R.layout.duty_disease_item,diseases);
                        listView.setAdapter(diseaseAdapter);
                        diseaseAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
