/*
 * Shows the current user's patients as a paged, checkable list and returns the checked ones to the
 * caller. onCreate runs getIntentData, initInstance, initWidget and initData in that order. This
 * puts the "groupmember" extra in place before the adapter is built, and the adapter in place
 * before it is attached to the list. Each page is fetched on a worker thread into patientlist and
 * announced with handler message 1. processHandlerMessage then folds that page into
 * patientlist_all on the UI thread. cpage is advanced by load-more and stepped back whenever a
 * fetch yields nothing.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCaseMainAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SelectedPatMemberActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private SmartListView slistview;
    private ProgressBar progressBar;
    private PatientCaseMainAdapter caseadapter;
    private TextView addpatient_tv;

    /**
     * Every row shown so far, across pages. The adapter is built on this same list, which is
     * cleared only when page 1 arrives.
     */
    private List<MyPatient> patientlist_all = new ArrayList<>();
    /**
     * The most recent page, written by the worker thread and read by processHandlerMessage after
     * message 1.
     */
    private List<MyPatient> patientlist = new ArrayList<>();
    /**
     * One-based page number sent to the server. No path lets it fall below 1.
     */
    private int cpage = 1;
    private boolean isChoicePatient;
    private int docid;
    private ArrayList<String> groupmember = new ArrayList<>();

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_case_selected_patient_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        groupmember = getIntent().getStringArrayListExtra("groupmember");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter gets the accumulated list itself and the group members from the intent, so
        // getIntentData has to run before this.
        caseadapter = new PatientCaseMainAdapter(context, patientlist_all, groupmember, handler);
        caseadapter.setisCheckBox(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);

        TextView title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("选择成员");
        title.setTextColor(0xff313131);
        TextView btn2_tv = findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setText("确定");
        btn2_tv.setTextColor(0xff2280ff);

        slistview = findViewById(R.id.slistview);
        // Enables load-more. The list then calls onListViewLoad, which advances cpage before
        // fetching.
        slistview.setLoadAbale(true);
        slistview.setOnListViewLoadLinstener(this);
        slistview.setAdapter(caseadapter);
        progressBar = findViewById(R.id.progressBar);
        addpatient_tv = findViewById(R.id.addpatient_tv);
        addpatient_tv.setOnClickListener(this);
        User user = null;
        try {
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user != null) {
            try {
                // A missing or non-numeric status leaves docid at 0, which selects the second hint
                // text below.
                docid = Integer.parseInt(user.getNominationStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (docid > 0) {
            addpatient_tv.setText("快去良医榜添加患者吧，与患者进行沟通吧");
        } else {
            addpatient_tv.setText("现在入驻良医榜，开启你的良医品牌，还可以添加患者进行沟通互动哦！");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        // A result of 0 is taken as no connection. The page advanced by load-more is undone and
        // the loading state is closed without a request.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
            if (cpage > 1) {
                cpage--;
            }
            if (slistview.isLoading()) {
                slistview.setLoading(false);
            }
            progressBar.setVisibility(View.GONE);
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                // Only the page number varies between calls. The other filter arguments are fixed
                // at 0 or empty.
                patientlist = CasesConn.getPatientCasesListFromHttp(context, userId, token, String.valueOf(0), String.valueOf(cpage), String.valueOf(0), String.valueOf(0), "", 0);
                // Sent even for a null or empty page; processHandlerMessage decides whether to
                // roll back.
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure no message is sent, so the shown list stays as it was and only the
                // page counter is undone. This is done on the UI thread, where onListViewLoad also
                // changes cpage.
                runOnUiThread(() -> {
                    if (cpage > 1) {
                        cpage--;
                    }
                });
            } finally {
                // Runs after success and failure alike. It is skipped once the activity is
                // finishing or destroyed, so no views are touched then.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (slistview.isLoading()) {
                            slistview.setLoading(false);
                        }
                        progressBar.setVisibility(View.GONE);
                    });
                }
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn1_iv) {
            finish();
        } else if (i == R.id.btn2_tv) {
            List<MyPatient> seletedPatients = caseadapter.getSeletedPatients();
            Intent intent = new Intent();
            // The cast requires the adapter to hand back an ArrayList, or it throws.
            intent.putParcelableArrayListExtra("selected_patients", (ArrayList<? extends Parcelable>) seletedPatients);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            progressBar.setVisibility(View.GONE);
            // Page 1 replaces the whole list, while later pages append. A pull back to page 1
            // therefore discards stale rows.
            if (cpage == 1) {
                patientlist_all.clear();
            }
            // A null or empty page adds nothing, and a later one is asked for again at the next
            // load-more, as a failed request also gives an empty page.
            if (patientlist != null && patientlist.size() > 0) {
                patientlist_all.addAll(patientlist);
            } else if (cpage > 1) {
                cpage--;
            }
            caseadapter.setMyList(patientlist_all);
            caseadapter.notifyDataSetChanged();
            // The add-patient hint shows only while no rows are listed.
            if (patientlist_all.size() > 0) {
                addpatient_tv.setVisibility(View.GONE);
            } else {
                addpatient_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onListViewLoad() {
        // The page advances before the fetch. From page 1, the second load-more requests page 3
        // once page 2 had rows.
        cpage++;
        getData();
    }
}
