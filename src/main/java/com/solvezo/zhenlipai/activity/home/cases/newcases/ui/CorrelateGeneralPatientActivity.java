/*
 * Shows a paged list of patients fetched through CasesConn and lets the user pick one. The pick
 * comes either from an adapter message or from the search screen, and is sent with the wechatP
 * from the intent to PatientCorrelationActivity. Each page is fetched on a plain thread, stored in
 * patientlist, and merged into patientlist_all (the list the adapter shows) by
 * processHandlerMessage via the WeakHandler. cpage is shared by load-more, the fetch and the
 * rollback on failure.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCasesAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CorrelateGeneralPatientActivity extends BaseActivity implements View.OnClickListener,
        SmartListView.OnListViewLoadLinstener {

    private LinearLayout ll_back, nextstep, ll_rule;
    private SmartListView smartlistview;
    private PatientCasesAdapter caseMainAdapter;
    private List<MyPatient> patientlist = new ArrayList<>();
    private List<MyPatient> patientlist_all = new ArrayList<>();
    /**
     * 1-based page number. A result for page 1 replaces the shown list; any later page appends to
     * it.
     */
    private int cpage = 1;

    private TextView search;
    private MyPatient wechatP;
    /**
     * Index into patientlist_all, taken from the adapter's message; -1 until a row is chosen.
     */
    private int postion = -1;
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correlate_general_patient);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        wechatP = getIntent().getParcelableExtra("wechatP");
        caseMainAdapter = new PatientCasesAdapter(context, patientlist_all, true,
                null, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        nextstep = findViewById(R.id.nextstep);
        nextstep.setOnClickListener(this);
        ll_rule = findViewById(R.id.ll_rule);
        ll_rule.setOnClickListener(this);

        search = findViewById(R.id.search);
        search.setOnClickListener(this);

        smartlistview = findViewById(R.id.smartlistview);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(caseMainAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        if (NetworkDetector.note_Intent(context) == 0) {
            // 网络连接失败
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
            // Undoes the increment made by onListViewLoad so the next attempt asks for the same
            // page; the page never drops below 1.
            if (cpage > 1) {
                cpage--;
            }
            if (smartlistview.isLoading()) {
                smartlistview.setLoading(false);
            }
        } else {
            // The network call stays off the UI thread; its result reaches the UI only through
            // handler message 1.
            new Thread(() -> {
                    try {
                        patientlist = CasesConn.getPatientCasesListFromHttp(context, userId, CorrelateGeneralPatientActivity.this.token, "",
                                String.valueOf(cpage), "0", "0", "", 1);
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The rollback is posted to the UI thread, the same thread on which
                        // onListViewLoad increments cpage.
                        runOnUiThread(() -> {
                            if (cpage > 1) {
                                cpage--;
                            }
                        });
                    } finally {
                        // Runs after both success and failure so the list's loading state always
                        // ends, unless the activity is already finishing or destroyed.
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                if (smartlistview.isLoading()) {
                                    smartlistview.setLoading(false);
                                }
                            });
                        }
                    }
            }).start();

        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // 更新患者列表
            if (cpage == 1) {
                patientlist_all.clear();
            }
            if (patientlist != null && patientlist.size() > 0) {
                patientlist_all.addAll(patientlist);
            }
            caseMainAdapter.setMyList(patientlist_all);
            caseMainAdapter.notifyDataSetChanged();
            break;
        case 3:
            // 选择关联普通患者
            postion = msg.arg1;
            break;
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
        case R.id.ll_back:
            finish();
            break;
        case R.id.nextstep:
            if (postion != -1) {
                intent = new Intent(CorrelateGeneralPatientActivity.this, PatientCorrelationActivity.class);
                intent.putExtra("wechatP", wechatP);
                intent.putExtra("generalP", patientlist_all.get(postion));
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(context, "请选择要关联的普通患者", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.ll_rule:
            startActivity(new Intent(CorrelateGeneralPatientActivity.this, CorrelationRuleActivity.class));
            break;
        case R.id.search:
            intent = new Intent(CorrelateGeneralPatientActivity.this, PatientSearchActivity.class);
            intent.putExtra("pattype", 1);
            startActivityForResult(intent, 2);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        // Results other than OK are ignored.
        if (resultCode != RESULT_OK) {

        } else {
            switch (requestCode) {
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                // The search screen returns a patient directly, skipping the list selection and
                // postion.
                MyPatient generalP = data.getParcelableExtra("patient");
                intent = new Intent(CorrelateGeneralPatientActivity.this, PatientCorrelationActivity.class);
                intent.putExtra("wechatP", wechatP);
                intent.putExtra("generalP", generalP);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    @Override
    public void onListViewLoad() {
        // Load-more advances the page and reuses initData, which rolls the page back if the fetch
        // fails.
        cpage++;
        initData();
    }
}
