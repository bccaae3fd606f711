/*
 * Shows the common symptom list. initView attaches a CommonSymptomAdapter over the still-empty
 * typeList, and initData starts a worker thread that fetches symptom types with datatype 0 through
 * dutyInterface. Parsed entries are collected in a local list and appended to typeList only inside
 * a main-thread post, which also swaps in a fresh adapter. Tapping a row opens
 * DiseaseInfoDetailActivity with the row's symptom id and title, read from typeList by position,
 * and the back icon finishes the activity.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Context;
import android.content.Intent;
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
import com.solvezo.zhenlipai.adapter.CommonSymptomAdapter;
import com.solvezo.zhenlipai.common.entites.CommonSymptomType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/****
 * 常见疾病症状
 *
 */
public class CommonSymptomActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ImageView back_iv;// 返回
    private ListView lv_symptom;// 症状列表
    private DutyInterface dutyInterface;

    /**
     * Shared by the adapter and the click listener; it is only changed inside the main-thread
     * post, never by the worker.
     */
    private List<CommonSymptomType> typeList = new ArrayList<CommonSymptomType>();
    private boolean isFirst = false; // 判断是否为最初界面
    private CommonSymptomAdapter symptomAdapter;
    /**
     * Type argument for getDiseaseType; AcuteSevereActivity makes the same call with 2.
     */
    private int datatype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_symptom);
        context = this;

        dutyInterface = new DutyPrincipleSpeedSearch(context);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // 常见症状列表
        getCommonList();
    }

    // 常见症状列表
    private void getCommonList() {
        // The worker's return value is dropped; the screen changes only through handler posts.
        new Thread(() -> getCommonListData(userId, token, datatype)).start();
    }

    /**
     * Created during construction, so posted blocks run on the main thread.
     */
    Handler handler = new Handler();

    /**
     * On status 0, collects one CommonSymptomType per element of "disease" and posts their
     * appending with a new adapter; otherwise it shows "msg". typeList is only appended to, never
     * cleared. Exceptions are printed and swallowed. Returns the raw response, or null.
     */
    private String getCommonListData(int userId, String token, int datatype) {
        String info = null;
        try {
            info = dutyInterface.getDiseaseType(userId, token, datatype);
            Log.i("wwb--->", "常見症狀" + info);

            JSONObject jsonObject = new JSONObject(info);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("disease");
                // Built off the main thread, so typeList itself is left untouched until the post
                // below.
                List<CommonSymptomType> types = new ArrayList<CommonSymptomType>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject o = jsonArray.getJSONObject(i);
                    CommonSymptomType c_symptom = new CommonSymptomType();
                    // optInt and optString give defaults for missing keys, so an incomplete item
                    // is still added instead of ending the loop.
                    c_symptom.setSymptomId(o.optInt("SymptomTypeID"));
                    c_symptom.setSymptomTitle(o.optString("SymptomTitle"));

                    types.add(c_symptom);
                }

                // 填充列表
                if (typeList != null) {
                    // Runs on the main thread, where the shown list changes together with the
                    // adapter created here, which replaces the empty one set in initView.
                    handler.post(() -> {
                        typeList.addAll(types);
                        if (lv_symptom != null) {
                            try {
                                symptomAdapter = new CommonSymptomAdapter(context, typeList);
                                lv_symptom.setAdapter(symptomAdapter);
                            } catch (Exception e) {
                            }
                        }
                    });
                }

            } else {
                // getString throws when "msg" is absent; the catch then only prints the error, so
                // no toast appears.
                String msg = jsonObject.getString("msg");
                handler.post(() -> Toast.makeText(context, msg,
                        Toast.LENGTH_SHORT).show());

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return info;
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        lv_symptom = (ListView) findViewById(R.id.lv_symptom);

        back_iv.setOnClickListener(this);

        // An adapter is bound before any data arrives, so the list is attached from the start; the
        // post later replaces it with a new one over the same typeList.
        symptomAdapter = new CommonSymptomAdapter(this, typeList);
        lv_symptom.setAdapter(symptomAdapter);

        /**** listView选项点击监听事件 ****/
        lv_symptom.setOnItemClickListener((adapterView, view, position, l) -> {
            Intent intent = new Intent(context, DiseaseInfoDetailActivity.class);
            // position maps straight into typeList, because the adapter shows that list in the
            // same order.
            intent.putExtra("SymptomTypeID", typeList.get(position).getSymptomId());
            intent.putExtra("title", typeList.get(position).getSymptomTitle());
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
