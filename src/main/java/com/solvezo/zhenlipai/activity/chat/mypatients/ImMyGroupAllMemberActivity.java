/*
 * Lists the patients of one group taken from the launching intent, loads them page by page and
 * lets the user remove selected patients from that group. Fetches and the removal request run on
 * plain worker threads. getData stores each fetched page in patientlist and sends handler message
 * 1, and processHandlerMessage merges that page into patientlist_all, which backs the adapter. The
 * remove button is a two-tap toggle tracked by isdelete: the first tap shows checkboxes, the
 * second confirms. Removals are reported back through result code 2 with a "delnum" extra.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCaseMainAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.AddNewPatientActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImMyGroupAllMemberActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener {

    private ProgressBar progressBar;
    /**
     * Every row shown so far, across all loaded pages; row positions in the list index into it
     * directly.
     */
    private List<MyPatient> patientlist_all = new ArrayList<>();
    /**
     * Only the most recent page; the worker thread replaces it on each fetch.
     */
    private List<MyPatient> patientlist = new ArrayList<>();
    private PatientCaseMainAdapter caseadapter;
    private SmartListView slistview;
    /**
     * One-based page number; each load-more raises it by one, and an offline attempt lowers it
     * again.
     */
    private int cpage = 1;
    private TextView btn2;
    private MyPatientGroup group;
    /**
     * delPatStatus is reset to -1 before each removal request, and only 0 counts as success.
     * delnum is the running number of removed patients returned to the caller.
     */
    private int delPatStatus = -1, delnum = 0;
    /**
     * False means the next tap on btn2 enters selection mode; true means the next tap confirms the
     * selection.
     */
    private boolean isdelete;
    /**
     * Row opened in the detail screen, removed in onActivityResult if that screen returns code 2.
     */
    private int enterDetialPos;

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_case_selected_patient_activity);
        // Order matters: initWidget reads group and attaches the adapter, so the intent data and
        // the adapter must exist first.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // initWidget dereferences group without a check, so this extra is required.
        group = getIntent().getParcelableExtra("mygroup");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        caseadapter = new PatientCaseMainAdapter(context, patientlist_all,null,handler);
        caseadapter.setisCheckBox(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1 = (ImageView) findViewById(R.id.btn1_iv);
        btn1.setVisibility(View.VISIBLE);
        btn1.setImageResource(R.drawable.gdl_blue_back);
        TextView titletv = (TextView) findViewById(R.id.title);
        titletv.setVisibility(View.VISIBLE);
        titletv.setText("”" + group.getGroupName() + "”中的患者");
        titletv.setTextColor(0xff313131);
        btn2 = (TextView) findViewById(R.id.btn2_tv);
        btn2.setTextColor(0xff2280ff);
        slistview = (SmartListView) findViewById(R.id.slistview);
        slistview.setLoadAbale(true);
        slistview.setOnListViewLoadLinstener(this);
        slistview.setOnItemClickListener(this);
        slistview.setAdapter(caseadapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The remove button is offered only when the group id is none of 0, -1 and -3.
        if (group.getGroupId() != 0 && group.getGroupId() != -1 && group.getGroupId() != -3) {
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("移除");
        } else {
            btn2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        // A result of 0 is treated as offline. If a load-more was running, cpage is rolled back so
        // the same page is asked for next time: 2 after onListViewLoad becomes 1 again.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
            if (slistview.isLoading()) {
                slistview.setLoading(false);
                cpage--;
            }
            return;
        }
        new Thread(() -> {
            try {
                    patientlist = CasesConn.getPatientCasesListFromHttp(context, userId, token, group.getGroupId() + "", cpage + "", "0", 0 + "", "", 0);
                    // Sent only when the fetch returns; after an exception the rows stay as they
                    // were, but the finally block still clears the loading state.
                    handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both paths and touches views only while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (slistview.isLoading()) {
                            slistview.setLoading(false);
                        }
                        progressBar.setVisibility(View.GONE);
                    });
                }
            }
        }).start();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_tv://编辑
                if (!isdelete) {
                    caseadapter.setisCheckBox(true);
                    btn2.setText("确定");
                    isdelete = true;
                } else {
                    List<MyPatient> patlist = caseadapter.getSeletedPatients();
                    // An empty selection simply leaves selection mode without asking.
                    if (patlist != null && patlist.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("确定要从'" + group.getGroupName() + "'分组中删除所选中的患者吗？");
                        // The negative button starts removal and the positive one cancels. btn2
                        // stays unclickable until the worker's finally block re-enables it, which
                        // blocks a second submission.
                        builder.setNegativeButton("是", (dialog, which) -> {
                            btn2.setClickable(false);
                            moveDeletePat(patlist);
                        });
                        builder.setPositiveButton("否", (dialog, which) -> {
                            caseadapter.setisCheckBox(false);
                            btn2.setText("移除");
                            isdelete = false;
                        });
                        builder.show();
                    } else {
                        caseadapter.setisCheckBox(false);
                        btn2.setText("移除");
                        isdelete = false;
                    }
                }
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                progressBar.setVisibility(View.GONE);

                // Page 1 replaces the list and later pages append: cpage 1 clears first, cpage 3
                // adds to the existing rows.
                if (cpage == 1) {
                    patientlist_all.clear();
                }
                // A null or empty page keeps the current rows.
                if (patientlist != null && patientlist.size() > 0) {
                    patientlist_all.addAll(patientlist);
                }
                caseadapter.setMyList(patientlist_all);
                caseadapter.notifyDataSetChanged();
                break;
        }
    }

    private void moveDeletePat(final List<MyPatient> pats) {
        new Thread(() -> {
            delPatStatus = -1;
            try {
                JSONArray jsonarr = new JSONArray();
                for (MyPatient pat : pats) {
                    StringBuilder buff = new StringBuilder();
                    // Copies the list so that removing the current group leaves the patient
                    // object's own list unchanged.
                    List<String> groupIds = new ArrayList<>(pat.getGroupIdList());
                    // The patient's new group string is their remaining groups joined by ";". With
                    // ["3","5","7"] and current group 7 this gives "3;5". A single group, or none,
                    // gives "-1". If the current id is absent from a longer list, every id is
                    // kept.
                    if (groupIds.size() > 1) {
                        groupIds.remove(String.valueOf(group.getGroupId()));
                        for (int i = 0; i < groupIds.size(); i++) {
                            buff.append(groupIds.get(i));
                            if (i < groupIds.size() - 1) {
                                buff.append(";");
                            }
                        }
                    } else {
                        buff.append(-1);
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("patgroup", buff.toString());
                    obj.put("patguid", pat.getPatientGuid());
                    jsonarr.put(obj);
                }
                // An exception skips this call, leaves the status at -1 and ends in the failure
                // toast.
                delPatStatus = CasesConn.movePatGroupToHttp(userId, token, jsonarr.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (delPatStatus == 0) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                            // Rows to drop come from the adapter's selected positions, parsed from
                            // strings, not from pats. Positions past the list end are skipped.
                            // They are gathered first and removed with removeAll so the indices
                            // don't shift while collecting.
                            List<String> seletedPos = caseadapter.getSeletedPos();
                            List<MyPatient> removepatlist = new ArrayList<>();
                            for (int i = 0; i < seletedPos.size(); i++) {
                                int pos = Integer.parseInt(seletedPos.get(i));
                                if (patientlist_all.size() > pos) {
                                    MyPatient pat = patientlist_all.get(pos);
                                    removepatlist.add(pat);
                                }
                            }
                            patientlist_all.removeAll(removepatlist);
                            caseadapter.setMyList(patientlist_all);
                            caseadapter.notifyDataSetChanged();
                            // The total grows with each removal, and the result is set again each
                            // time, so the caller gets the latest count when this screen finishes.
                            delnum = delnum + seletedPos.size();
                            Intent intent = new Intent();
                            intent.putExtra("delnum", delnum);
                            setResult(2, intent);
                        } else {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }
                        // Either outcome leaves selection mode and re-enables the button.
                        caseadapter.setisCheckBox(false);
                        btn2.setClickable(true);
                        btn2.setText("移除");
                        isdelete = false;
                    });
                }


            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        // getData undoes this increment if the device is offline.
        cpage++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        enterDetialPos = position;
        Intent intent = new Intent(context, AddNewPatientActivity.class);
        // The list position is used directly as an index into patientlist_all.
        intent.putExtra("mypatient", patientlist_all.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 from the detail screen removes that patient's row here. delnum is not incremented
        // on this path, so the count returned reflects only removals made with the remove button.
        if (requestCode == 1 && resultCode == 2) {
            patientlist_all.remove(enterDetialPos);
            caseadapter.setMyList(patientlist_all);
            caseadapter.notifyDataSetChanged();
            // Passes result code 2 on to the caller with the running delnum total.
            Intent intent = new Intent();
            intent.putExtra("delnum", delnum);
            setResult(2, intent);
        }
    }
}
