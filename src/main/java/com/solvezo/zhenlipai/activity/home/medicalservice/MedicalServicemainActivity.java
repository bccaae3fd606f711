/*
 * Shows a list of medical service entries loaded from the backend and opens the tapped entry's
 * content URL through the feature router. onCreate runs initInstance, initWidget and initData in
 * that order, so the adapter exists before the list view binds to it, and the fetch starts only
 * after the views are found. The fetch runs on a background thread and reports through mHandler
 * with what 1 for data or 0 for none or failure. processHandlerMessage then hides the progress bar
 * and either shows the no-data text or passes mlist to the adapter.
 */
package com.solvezo.zhenlipai.activity.home.medicalservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalServiceAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalService;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 医疗服务
 */

public class MedicalServicemainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Replaced as a whole by the fetch result. onItemClick reads rows from it by position, so its
     * entries line up with what is shown once message 1 has handed it to the adapter.
     */
    private List<MedicalService> mlist = new ArrayList<>();
    private MedicalServiceAdapter adapter;
    private TextView noData;
    private CommonBusinness commonBusinness;
    private ProgressBar progressBar;
    private ImageView back;
    private TextView title;
    /**
     * Receives the result codes 0 and 1 sent by the fetch thread in initData.
     */
    private final Handler mHandler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_service);
        // The order matters: initWidget sets the adapter made in initInstance, and the replies to
        // initData touch views that initWidget looks up.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter starts over the still empty mlist; the fetched list reaches it later through
        // setMlist.
        adapter = new MedicalServiceAdapter(context, mlist);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener((view) -> finish());
        title = findViewById(R.id.title);
        title.setText("医疗服务");
        title.setVisibility(View.VISIBLE);

        progressBar = findViewById(R.id.medicals_progressbar);
        noData = findViewById(R.id.medicals_nodata);
        listView = findViewById(R.id.lv_medicalservice_picurl);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();

        // A result of 0 from the network check skips the fetch entirely, so no handler message
        // follows and the views keep their inflated state.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {

            new Thread(() -> {
                try {
                    // Runs on the worker thread. If the call returns null, size() throws, the
                    // exception is caught and the no-data message is sent.
                    mlist = commonBusinness.getCooperationData(userId + "", token);
                    // An empty result sends 0, so the no-data text shows instead of a blank list.
                    if (mlist.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {// 没有数据
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Failures are logged and reported as no data, so the progress bar is hidden.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }

            }).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // The tapped row's URL travels under the "url" key. The Intent only serves to build the
        // extras Bundle that is handed to the router.
        intent.putExtra("url", mlist.get(position).getContentUrl());
        // 打开内嵌浏览器 - tencent
        FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());

    }

    @Override
    public void processHandlerMessage(Message message) {
        // Any what value other than 0 and 1 is ignored.
        switch (message.what) {
            case 0:// 没有数据
                progressBar.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                break;
            case 1:// 返回数据成功
                progressBar.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);
                // The adapter gets the new list first, and notifyDataSetChanged then redraws the
                // rows from it.
                adapter.setMlist(mlist);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
