/*
 * Shows the list of acute and severe conditions. onCreate binds the views, then initData starts a
 * worker thread that asks dutyInterface for disease type 2. The worker parses the reply into
 * DiseaseInfo entries and posts to the main thread to set a DiseaseNameAdapter on lv_extend.
 * Tapping a row opens DiseaseInfoDetailActivity with that entry's id and title, and the back icon
 * finishes the activity. The diseases list is shared by the worker, the posted adapter and the
 * click listener, so row positions index straight into it.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.AcuteSevereAdapter;
import com.solvezo.zhenlipai.adapter.DiseaseNameAdapter;
import com.solvezo.zhenlipai.common.entites.DiseaseInfo;
import com.solvezo.zhenlipai.common.entites.SystemicDiseaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 急性重症Activity
 */
public class AcuteSevereActivity extends BaseActivity implements
        View.OnClickListener {
    private Context context;
    private ImageView back_iv;
    private ListView lv_base;
    private ListView lv_extend;// 疾病症状列表
    /**
     * 图片和标题
     **/
    private TypedArray icons, iconsh;
    private String[] titles;

    private DutyInterface dutyInterface;
    private DiseaseNameAdapter nameAdapter;
    private final int index = -1; // 适配器聚焦选项
    /**
     * Filled on the worker thread and read on the main thread by the adapter and click listener.
     * Entries are only ever added, so each fetch appends to what is already there.
     */
    private final List<DiseaseInfo> diseases = new ArrayList<DiseaseInfo>();
    private final List<SystemicDiseaseInfo> sysDiseases = new ArrayList<SystemicDiseaseInfo>();
    private AcuteSevereAdapter acuteAdapter;
    /**
     * Passed as the type argument of getDiseaseType; CommonSymptomActivity makes the same call
     * with 0.
     */
    private final int datatype = 2; // 急症重症类型id

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acute_severe);
        context = this;
        dutyInterface = new DutyPrincipleSpeedSearch(context);

        initView();
        initData();

    }

    @Override
    protected void initData() {
        super.initData();
        // 获取模块列表
        getCommonList();

    }

    // 急症重症列表
    private void getCommonList() {
        // The request runs off the main thread and its returned string is dropped; results reach
        // the screen only through handler posts.
        new Thread(() -> getCommonListData(userId, token, datatype)).start();
    }

    /**
     * Built while the activity is constructed, so the blocks posted to it run on the main thread.
     */
    Handler handler = new Handler();

    /**
     * Fetches and parses on the calling worker thread. optInt and optString fall back to defaults
     * for missing keys, so an incomplete item is still listed rather than stopping the loop. A
     * status other than 0 posts a toast with "msg". Network or JSON errors are printed and
     * swallowed, and the list keeps whatever it held. Returns the raw reply, or null if the
     * request threw.
     */
    private String getCommonListData(int userId, String token, int datatype) {
        String info = null;
        try {
            info = dutyInterface.getDiseaseType(userId, token, datatype);

            Log.i("wwb--->", "急症重症" + info);
            JSONObject jsonObject = new JSONObject(info);

            int status = jsonObject.getInt("status");
            if (status == 0) {
                // 病症类型
                JSONArray jsonArray = jsonObject.getJSONArray("disease");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);

                    DiseaseInfo disease = new DiseaseInfo();

                    disease.setDiseaseId(o.optInt("SymptomTypeID"));// 病症ID
                    disease.setDiseaseTitle(o.optString("SymptomTitle"));// 病症类型名称

                    diseases.add(disease);
                }

                // 填充列表
                if (diseases != null) {
                    // The adapter is built only after parsing ends, and it wraps the same diseases
                    // list that the click listener reads.
                    handler.post(() -> {
                        if (lv_extend != null) {
                            try {
                                nameAdapter = new DiseaseNameAdapter(context, diseases);
                                lv_extend.setAdapter(nameAdapter);
                            } catch (Exception e) {
                            }
                        }
                    });
                }

            } else {
                String msg = jsonObject.getString("msg");
                handler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                        .show());

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return info;
    }

    // 初始化
    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        lv_base = (ListView) findViewById(R.id.lv_base);
        lv_extend = (ListView) findViewById(R.id.lv_extend);

        back_iv.setOnClickListener(this);

        /**** listView选项点击监听事件 ****/
        lv_extend.setOnItemClickListener((adapterView, view, position, l) -> {
            // position indexes diseases directly, which matches because the adapter shows that
            // list in the same order.
            Intent intent = new Intent(context, DiseaseInfoDetailActivity.class);
            intent.putExtra("SymptomTypeID", diseases.get(position).getDiseaseId());
            intent.putExtra("title", diseases.get(position).getDiseaseTitle());
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                this.finish();
                break;

            default:
                break;
        }

    }
}
