/*
 * Runs a two-pane browser with body systems on the left and the diseases of the selected system on
 * the right. On creation a worker thread fetches the systems with datatype 1. When what 0 arrives,
 * the main thread appends them, refreshes the left list and requests the diseases for index, which
 * starts at 0. Tapping a left row moves index and fetches that system's diseases; the reply
 * carries the system id in arg1 and is applied only if that system is still selected. Errors and
 * an empty disease reply are shown as toasts through what -1, and tapping a right row opens
 * DiseaseInfoDetailActivity.
 */
package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.DutyInterface;
import com.solvezo.zhenlipai.activity.home.quickDuty.speed.speedSearch.DutyPrincipleSpeedSearch;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiseaseNameAdapter;
import com.solvezo.zhenlipai.adapter.SystemicDiseaseAdapter;
import com.solvezo.zhenlipai.common.entites.DiseaseInfo;
import com.solvezo.zhenlipai.common.entites.SystemicDiseaseInfo;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemicDiseaseActivity extends BaseActivity implements
        View.OnClickListener {
    private String[] titles;
    private ListView lv_base, lv_extend;
    private ImageView back_iv;
    private TypedArray icons, iconsh;
    private SystemicDiseaseAdapter systemicAdapter;
    private DiseaseNameAdapter nameAdapter;
    private Context context;
    /**
     * Position of the selected system in sysDiseases, 0 until a left row is tapped.
     */
    private int index = 0;
    private final static int WHAT_GET_COMMON_LIST_DATA_SUCCESS = 0X00;
    private final static int WHAT_GET_DISEASE_LIST_DATA_SUCCESS = 0X01;
    private final static int WHAT_SHOW_RESULT_MSG = -1;
    /**
     * This is the very list handed to nameAdapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<DiseaseInfo> diseases = new ArrayList<>();
    /**
     * This is the very list handed to systemicAdapter; it is only ever appended to.
     */
    private List<SystemicDiseaseInfo> sysDiseases = new ArrayList<>();
    private DutyInterface dutyInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemic_disease);
        context = this;
        dutyInterface = new DutyPrincipleSpeedSearch(SystemicDiseaseActivity.this);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        getCommonList();
    }

    private void getCommonList() {
        // The raw reply returned by getCommonListData is discarded; results reach the UI only
        // through mHandler.
        new Thread(() -> getCommonListData(userId, token, datatype)).start();
    }

    /**
     * Runs on the main thread after what 0 and after a left-row tap; both happen only once
     * sysDiseases holds an entry at index.
     */
    private void getDiseaseListData() {
        // The system id is taken when the tap happens; only the reply for the current system is shown.
        int sid = sysDiseases.get(index).getSysdiseaseId();
        new Thread(() -> getDiseaseListData(userId, token, sid)).start();
    }

    /**
     * Fixed at 1 and sent only with the system-list request.
     */
    private int datatype = 1;

    /**
     * On status 0 each "system" element becomes a SystemicDiseaseInfo, read with optInt and
     * optString so missing fields become 0 or an empty string instead of throwing. The list is
     * posted only if it holds at least one system. It returns the raw reply, or null when the
     * request itself threw.
     */
    private String getCommonListData(int userid, String usertoken, int dataType) {
        String result = null;
        try {
            result = dutyInterface.getDiseaseType(userid, usertoken, dataType);
            Log.i("wwb--->", "系统疾病" + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 0) {
                List<SystemicDiseaseInfo> loaded = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("system");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJSONObject = jsonArray.getJSONObject(i);
                    SystemicDiseaseInfo info = new SystemicDiseaseInfo();
                    info.setSysdiseaseId(tempJSONObject.optInt("SymptomTypeID"));
                    info.setSysdiseaseName(tempJSONObject
                            .optString("SymptomTitle"));
                    info.setSysdiseaseNewPic(tempJSONObject
                            .optString("SymptomNewPic"));
                    info.setSysdiseaseSelPic(tempJSONObject
                            .optString("SymptomSelPic"));
                    loaded.add(info);
                }
                if (!loaded.isEmpty())
                    mHandler.obtainMessage(WHAT_GET_COMMON_LIST_DATA_SUCCESS, loaded)
                            .sendToTarget();

            } else {
                // optString gives an empty string, not null, when the reply has no msg key.
                String msg = jsonObject.optString("msg");
                if (msg != null) {
                    mHandler.obtainMessage(WHAT_SHOW_RESULT_MSG, msg)
                            .sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the system list, fields here are read with getInt and getString, so one element
     * missing a field throws and nothing is posted for that request. The sid argument is the
     * system id captured when the request was made.
     */
    private String getDiseaseListData(int userid, String usertoken, int sid) {
        String result = null;
        try {
            result = dutyInterface.getSystemDiseaseData(userid, usertoken, sid);
            Log.i("wwb--->", "疾病列表" + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 0) {
                // The list is replaced only after a status-0 reply, so a failed request leaves the
                // previous system's diseases on screen.
                List<DiseaseInfo> loaded = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("disease");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                    DiseaseInfo info = new DiseaseInfo();
                    info.setDiseaseId(tempJsonObject.getInt("SymptomTypeID"));
                    info.setDiseaseTitle(tempJsonObject.getString("SymptomTitle"));
                    info.setSymptomSummay(tempJsonObject
                            .getString("SymptomSummay"));
                    loaded.add(info);
                }
                // sid travels in arg1 so the handler can drop stale replies. For example, tap
                // system id 3 and then id 7: if 3's reply arrives last, 3 does not equal 7 and it
                // is ignored.
                mHandler.obtainMessage(WHAT_GET_DISEASE_LIST_DATA_SUCCESS, sid, 0, loaded)
                        .sendToTarget();
                // An empty list is still posted first, so the right pane is cleared before the
                // no-data toast appears.
                if (loaded.isEmpty())
                    mHandler.obtainMessage(WHAT_SHOW_RESULT_MSG, "无数据")
                            .sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        lv_base = (ListView) findViewById(R.id.lv_base);
        lv_extend = (ListView) findViewById(R.id.lv_extend);
        back_iv.setOnClickListener(this);
        lv_base.setOnItemClickListener((parent, view, position, id) -> {
            index = position;
            // The tapped position goes to the adapter before the redraw so it can mark the
            // selected row.
            systemicAdapter.setNotifyTip(position);
            systemicAdapter.notifyDataSetChanged();
            getDiseaseListData();
        });
        lv_extend.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context,
                    DiseaseInfoDetailActivity.class);
            // The position indexes diseases, the list nameAdapter draws.
            intent.putExtra("SymptomTypeID", diseases.get(position).getDiseaseId());
            intent.putExtra("title", diseases.get(position).getDiseaseTitle());
            startActivity(intent);
        });

        // Both adapters are bound to the field lists while they are still empty; the handler later
        // fills those lists and notifies.
        systemicAdapter = new SystemicDiseaseAdapter(context, sysDiseases);
        lv_base.setAdapter(systemicAdapter);
        nameAdapter = new DiseaseNameAdapter(context, diseases);
        lv_extend.setAdapter(nameAdapter);
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:

                // Only a String payload is toasted; a null or non-String obj is skipped.
                if (msg.obj != null && msg.obj instanceof String) {
                    String message = (String) msg.obj;
                    // Any exception thrown while showing the toast is ignored.
                    try {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception e) {

                    }
                }
                break;

            case WHAT_GET_COMMON_LIST_DATA_SUCCESS:
                // getCommonList runs once per onCreate, so this append happens at most once.
                sysDiseases.addAll((List<SystemicDiseaseInfo>) msg.obj);
                systemicAdapter.notifyDataSetChanged();
                // Loads the diseases for index, which is the first system on the initial load.
                getDiseaseListData();
                break;
            case WHAT_GET_DISEASE_LIST_DATA_SUCCESS:
                // arg1 holds the system id the reply was fetched for, and it must match the
                // currently selected system.
                if (msg.arg1 == sysDiseases.get(index).getSysdiseaseId()) {
                    diseases.clear();
                    diseases.addAll((List<DiseaseInfo>) msg.obj);
                    nameAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Although declared last, this field initializer runs during construction, so mHandler exists
     * before onCreate starts any worker thread.
     */
    private final Handler mHandler = new WeakHandler(this);
}
