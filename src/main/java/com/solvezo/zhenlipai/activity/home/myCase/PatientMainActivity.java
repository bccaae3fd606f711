/*
 * Shows the patient list for userId from the local patient store, narrowed by search text or by
 * one of four treatment-status groups, and either opens a patient's detail screen or hands the
 * tapped patient back to the caller. The isMain extra picks the mode: it decides whether
 * long-press deletion is wired, which request code the add button uses and whether closing sets a
 * result. onResume reloads the full list whenever queryList is set, which is true at first start
 * and again after a request-code-2 child returns OK. loadData fills patients and posts to handler,
 * which rebinds the adapter, and classifyByTreatStatus then splits patients into the four group
 * lists that the category buttons swap into the adapter.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.PatientMainAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.RemindBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.RemindBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class PatientMainActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    private PatientMainAdapter adapter;
    /**
     * True when opened as the main patient list (detail screen, long-press delete); false when
     * used as a picker that returns a patient through setResult.
     */
    private boolean isMain;
    private ImageView search_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_mian_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading with a null key rather than the search text drops the current filter.
        // Classifying right after works because loadData fills patients synchronously; only the
        // adapter rebinding waits for the handler.
        if (queryList) {
            queryList = false;
            loadData(null);
            classifyByTreatStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        upload = getIntent().getIntExtra("upload", 0);
        mPatient = getIntent().getParcelableExtra("mPatient");
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    protected void initInstance() {
        user = new User();
        user.setUserID(userId);
        user.setName(userName);
        user.setUsertoken(token);
        pdb = PatientDbBusinessImpl.getInstance(context);
        cdb = CasesBusinessImpl.getInstance(context);
        remindBusiness = RemindBusinessImpl.getInstance(this);
    }

    @Override
    protected void initWidget() {
        ImageView bt01 = (ImageView) findViewById(R.id.btn1_iv);
        bt01.setVisibility(View.VISIBLE);
        bt01.setOnClickListener(this);

        ImageView bt02 = (ImageView) findViewById(R.id.btn2_iv);
        bt02.setVisibility(View.VISIBLE);
        bt02.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("患者列表");

        /**
         * 分类按钮，包括“门诊”、“住院”、“出院”、“随访”、“全部”
         */
        allTv = (TextView) findViewById(R.id.allTv);
        allTv.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = (TextView) findViewById(R.id.text2);
        text2.setOnClickListener(this);
        text3 = (TextView) findViewById(R.id.text3);
        text3.setOnClickListener(this);
        text4 = (TextView) findViewById(R.id.text4);
        text4.setOnClickListener(this);

        /**
         * 患者列表
         */
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnTouchListener(this);
        // The adapter starts on the shared patients list; the category buttons and the handler
        // later swap other lists in with setMlist.
        adapter = new PatientMainAdapter(context, patients);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Position indexes the adapter's current list, which may be one of the group lists
                // rather than patients.
                Patient patient = adapter.getMlist().get(position);
                // In multi-select mode a tap only flips the checked flag stored for that position,
                // and the row is redrawn; no screen is opened and no result is set.
                if (adapter.isShow()) {// 维护多选
                    boolean check = !adapter.getCheck().get(position);
                    adapter.getCheck().put(position, check);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isMain) {// 进入详情
                        Intent intent = new Intent(PatientMainActivity.this, PatientDetialInfoActivity.class);
                        intent.putExtra("mPatient", patient);
                        intent.putExtra("isMain", isMain);
                        // Request code 2 makes onActivityResult set queryList, so the list is
                        // reloaded in onResume when the detail screen returns OK.
                        startActivityForResult(intent, 2);
                    } else {//点击返回给调用方
                        // Picker mode hands the tapped patient back under the "patient" key and
                        // closes this screen.
                        Intent intent = new Intent();
                        intent.putExtra("patient", patient);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        // Must run after listView is found and after getIntentData has set isMain, since the
        // listener is attached only in main mode.
        lvLongListener();

        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setOnTouchListener(this);
        mDialogText = (TextView) findViewById(R.id.mDialogText);
        isGone = (TextView) findViewById(R.id.isGone);
        search = (EditText) findViewById(R.id.search);
        // Each text change queries the store again with the trimmed text. The four group lists are
        // not rebuilt here, so the category buttons still show the groups from the last full load.
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String search_str = search.getText().toString().trim();
                if (search_str.length() > 0) {
                    search_delete.setVisibility(View.VISIBLE);
                } else {
                    search_delete.setVisibility(View.INVISIBLE);
                }
                // An empty search string is passed as "" rather than null.
                loadData(search_str);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_delete.setOnClickListener(this);

        dialog = new DefineProgressDialog(context);
        dialog.setMessage("关联患者");
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 患者列表条目的长按事件
     */
    private void lvLongListener() {
        // In picker mode no long-press listener is set, so long presses only reach the default
        // handling.
        if (isMain) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, final int position, long id) {
                    final Patient patient = adapter.getMlist().get(position);
                    final String patientId = patient.getPatientId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PatientMainActivity.this);
                    // The case check only adds a warning message to the dialog. If it throws, the
                    // dialog still opens without a message and deletion is still offered.
                    try {// 判断患者是否已有病例关联
                        if (cdb.queryCasesInfos(
                                userId, patientId, 0, 0).size() > 0) {
                            builder.setMessage("该患者已有病例关联，确认删除？");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AlertDialog.Builder deleteBuilder = builder.setTitle("删除患者")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            try {
                                                // The patient is the shown list's row, whichever
                                                // category shows. Its create date is saved, then
                                                // the patient record, case links, reminders and
                                                // image file are cleared, and it leaves the full
                                                // and the shown list. If any step throws, the later
                                                // steps are skipped and the row stays on screen.
                                                spu.save("patientsUpdateTime",
                                                        patient.getCreateDate());
                                                pdb.deletePatientFromGuid(patientId);
                                                cdb.updatePatientIdToNull(patientId);
                                                remindBusiness.deleteByPatientId(patientId);
                                                String imgPath = FileSDcard
                                                        .path(StringConstant.PATIENTMAG(userId + ""),
                                                                patientId + ".png");
                                                FileSDcard.DeleteFolder(imgPath);
                                                patients.remove(patient);
                                                adapter.getMlist().remove(patient);
                                                adapter.notifyDataSetInvalidated();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).setNegativeButton("取消", null);
                    VdsAgent.showAlertDialogBuilder(deleteBuilder);

                    // Returning true consumes the long press so the same touch does not also fire
                    // the item click.
                    return true;
                }
            });
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn1_iv:
                // In picker mode, closing returns RESULT_OK with an intent that has no "patient"
                // extra. In main mode the screen just finishes with its default result.
                if (!isMain) {
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.btn2_iv:
                // Main mode uses request code 2, so a saved patient triggers a reload. Picker mode
                // uses code 1, so the new patient is forwarded to this screen's caller.
                intent = new Intent(context, PatientInfoEditActivity.class);
                if (isMain) {
                    intent.putExtra("isMain", isMain);
                    startActivityForResult(intent, 2);
                } else {
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.text1:
                // Category buttons only swap in a group list built by the last
                // classifyByTreatStatus call; no query is run.
                adapter.setMlist(menzhenPatients);
                adapter.notifyDataSetChanged();
                break;
            case R.id.text2:
                adapter.setMlist(zhuyuanPatients);
                adapter.notifyDataSetChanged();
                break;
            case R.id.search_delete:
                // Clearing the text fires the TextWatcher, which hides the clear icon and reloads
                // with "".
                search.setText("");
                break;
            case R.id.text3:
                adapter.setMlist(chuyuanPatients);
                adapter.notifyDataSetChanged();
                break;
            case R.id.text4:
                adapter.setMlist(suifangPatients);
                adapter.notifyDataSetChanged();
                break;
            case R.id.allTv:
                adapter.setMlist(patients);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled child leaves the list and the queryList flag as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The patient created by the edit screen becomes this picker's own result, so
                    // the caller gets it as if it had been tapped in the list.
                    Patient patient = data.getParcelableExtra("patient");
                    Intent intent = new Intent();
                    intent.putExtra("patient", patient);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 2:
                    // The reload is deferred to onResume, which Android runs after
                    // onActivityResult when returning to this activity.
                    queryList = true;
                    break;
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed; other keys, volume keys among them, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isMain) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示数据
     */
    private void loadData(String key) {
        // Clear then addAll keeps the same list object that the adapter holds. If the query
        // throws, the list stays cleared and no message is posted, so the adapter is not rebound.
        patients.clear();
        try {
            patients.addAll(pdb.getPatients(userId, key));
            // Message 1 shows the list and sets up the side bar; message 0 shows the empty-state
            // view.
            if (patients.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // isGone is the empty-state view; it is shown only when the load found no
                    // patients.
                    isGone.setVisibility(View.VISIBLE);
                    adapter.setMlist(patients);
                    adapter.notifyDataSetInvalidated();
                    break;
                case 1:
                    isGone.setVisibility(View.INVISIBLE);
                    adapter.setMlist(patients);
                    adapter.notifyDataSetInvalidated();
                    // The side bar gets the list and its letter popup only after at least one
                    // patient is loaded.
                    sideBar.setListView(listView);
                    sideBar.setTextView(mDialogText);
                    break;
                case 2:
                    dialog.dismiss();
                    finish();
                    break;
            }
        }
    };

    private TextView allTv;

    private TextView text1;

    private TextView text2;

    private TextView text3;

    private TextView text4;

    private EditText search;

    private SideBar sideBar;

    private TextView mDialogText;

    private TextView isGone;

    /**
     * Full list for the current search key. It is filled in place and shared with the adapter, so
     * the adapter's reference stays valid across reloads.
     */
    private List<Patient> patients = new ArrayList<>();
    /**
     * The four group lists are filled only by classifyByTreatStatus and hold the same Patient
     * objects as patients.
     */
    private List<Patient> menzhenPatients = new ArrayList<>();
    private List<Patient> zhuyuanPatients = new ArrayList<>();
    private List<Patient> chuyuanPatients = new ArrayList<>();
    private List<Patient> suifangPatients = new ArrayList<>();
    private int upload;
    private ListView listView;
    private Patient mPatient;
    private DefineProgressDialog dialog;
    private PatientDbBusiness pdb;
    private CasesBusiness cdb;
    private User user;
    private RemindBusiness remindBusiness;
    /**
     * Starts true so the first onResume performs the initial load.
     */
    private boolean queryList = true;

    /**
     * 分类患者：门诊、住院、出院、随访
     */
    private void classifyByTreatStatus() {
        menzhenPatients.clear();
        zhuyuanPatients.clear();
        chuyuanPatients.clear();
        suifangPatients.clear();
        for (Patient bean : patients) {
            // Statuses outside 1 to 4 go into no group. For example, a patient with status 0
            // appears only under the all button.
            switch (bean.getTreatStatus()) {
                case 1:
                    menzhenPatients.add(bean);
                    break;
                case 2:
                    zhuyuanPatients.add(bean);
                    break;
                case 3:
                    chuyuanPatients.add(bean);
                    break;
                case 4:
                    suifangPatients.add(bean);
                    break;
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Touches on the activity background close the soft keyboard if a view has focus.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, search);
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * listview滑动或者其他布局处理触摸时关闭软键盘，
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, search);
            }
        }
        // Returning false lets the list scroll and the side bar handle the touch as usual after
        // the keyboard is closed.
        return false;
    }

}
