/*
 * Shows one case record, identified by the "caseid" extra, with patient fields, a cancer list and
 * two picture grids. onCreate binds the views, builds the adapters over lists the activity owns,
 * and starts one background fetch of the department list. onResume starts a background fetch of
 * the case detail and reports the outcome to the handler as code 1 or -1. processHandlerMessage
 * then fills the views, refills the shared lists and works out isEditDepart. Taps open a picture
 * viewer or the edit screen, which receives the fetched detail.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CancerAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OrigoBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up in initViews; several of these fields are only assigned and never read again
 * here.
 */
public class CaseDetailActivity extends BaseActivity {
    RelativeLayout relCycle;
    LinearLayout llCycle;
    RelativeLayout relReason;
    TextView tvSex;
    TextView tvIsbzjl;
    LinearLayout llLzinfo;
    MyGridView patMygridview;
    LinearLayout llPatpic;
    LinearLayout llCancerpic;
    LinearLayout llDosage;
    LinearLayout llDepartments;
    MyGridView lzGridview;
    RelativeLayout relTitle;
    TextView tvDepartments;
    TextView tvNation;
    LinearLayout llNation;
    LinearLayout llCftime;
    TextView tvAge;
    LinearLayout llOrigo;
    TextView tvCycle;
    TextView tvIsatfirst;
    LinearLayout llHospitalLevel;
    TextView tvAdvice;
    LinearLayout llReason;
    LinearLayout llAdvice;
    LinearLayout llBasicInfo;
    TextView tvDosage;
    LinearLayout llIsbzjl;
    LinearLayout llLiuzhong;
    LinearLayout llEditPat;
    TextView tvHospitalLevel;
    LinearLayout llBack;
    LinearLayout llSex;
    TextView tvNatru;
    TextView tvName;
    LinearLayout llIsatfirst;
    TextView editWeight;
    LinearLayout llName;
    TextView tvOrigo;
    LinearLayout llNatru;
    LinearLayout llWeight;
    LinearLayout llAge;
    TextView tvCftime;
    ExpandFullListView listview;
    TextView tvReason;


    TextView tvLiuzhong;
    ImageView imgEditPat;
    /**
     * Written by the initData worker thread and read in processHandlerMessage and onClick. It
     * stays null until the first fetch returns.
     */
    private DetailBean detailBean;
    /**
     * adapter1 serves the patient pictures and adapter2 the cancer pictures; both are given the
     * activity's handler.
     */
    private GridPicsAdapter adapter1, adapter2;
    private CancerAdapter cancerAdapter;

    /**
     * Filled once, by getOrigoInfo's worker thread, and never cleared; processHandlerMessage reads
     * it to decide isEditDepart.
     */
    private final List<String> departList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews must run before initInstance, because the adapters take the
        // grid views. initWidget needs the adapters, so it comes after both.
        setContentView(R.layout.adk_wj_case_detail_activity);
        initViews();
        initInstance();
        initWidget();
        // The department fetch runs once per creation, while the detail fetch runs on every
        // resume. If the detail arrives first, departList is still empty and isEditDepart is left
        // unchanged.
        getOrigoInfo();
    }

    /**
     * Replaced in initInstance from the launching Intent; getStringExtra yields null when the
     * extra is absent.
     */
    private String caseid = "";
    private String activityid = "";


    @Override
    protected void onResume() {
        super.onResume();
        // The case is fetched again on each resume, so returning from the edit screen shows the
        // stored data afresh.
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        caseid = getIntent().getStringExtra("caseid");
        activityid = getIntent().getStringExtra("acid");

        // patpics, cancerpics, cancerList and handler are initialised at declaration, before
        // onCreate runs, so they are non-null here.
        adapter1 = new GridPicsAdapter(this.context, patpics, patMygridview, handler);

        adapter2 = new GridPicsAdapter(this.context, cancerpics, lzGridview, handler);

        cancerAdapter = new CancerAdapter(this.context, cancerList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        patMygridview.setAdapter(adapter1);

        lzGridview.setAdapter(adapter2);

        listview.setAdapter(cancerAdapter);

        // The pictures with a non-empty path are collected, and the tapped index is re-counted
        // among them. Example: paths ["a", "", "b"] with a tap at position 2 give the list [a, b]
        // and picPos 1. Only i=0 counts, since i=1 is skipped for being empty.
        patMygridview.setOnItemClickListener((parent, view, position, id) -> {
            // Entries with an empty file path are left out of the list handed to the picture
            // viewer. The tapped position is counted among the entries kept.
            ArrayList<PicBean> fourmPicPath = new ArrayList<>();
            int picPos = 0;
            for (int i = 0; i < patpics.size(); i++) {
                if (!patpics.get(i).getFilepath().equals("")) {
                    if (i < position) {
                        picPos++;
                    }
                    fourmPicPath.add(patpics.get(i));
                }
            }
            Intent intent = new Intent(context, CasePicDetailActivity.class);
            intent.putExtra("fourmPicPath", fourmPicPath);
            intent.putExtra("position", picPos);
            startActivity(intent);
        });

        // Same filtering and index re-counting as the patient grid, applied to the cancer
        // pictures.
        lzGridview.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<PicBean> fourmPicPath = new ArrayList<>();
            int picPos = 0;
            for (int i = 0; i < cancerpics.size(); i++) {
                if (!cancerpics.get(i).getFilepath().equals("")) {
                    if (i < position) {
                        picPos++;
                    }
                    fourmPicPath.add(cancerpics.get(i));
                }
            }
            Intent intent = new Intent(context, CasePicDetailActivity.class);
            intent.putExtra("fourmPicPath", fourmPicPath);
            intent.putExtra("position", picPos);
            startActivity(intent);
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread. Only the message code is posted, and
        // processHandlerMessage reacts to it on the handler's side. A status of 0 is treated as
        // success.
        new Thread(() -> {
            DetailBean caseDetail = CsConn.getCaseDetail(userId, token, caseid);
            // Stored even on failure, so that case -1 can show the server's message. A null result
            // posts -1 and no toast appears.
            detailBean = caseDetail;
            if (caseDetail != null && caseDetail.getStatus() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }


    private void getOrigoInfo() {
        new Thread(() -> {
            // The bean is kept in origoBean, but only its department list is used in this class.
            OrigoBean bean = CsConn.getjgmz(userId, token);
            origoBean = bean;
            if (bean != null) {
                departList.addAll(bean.getDepartList());
            }
        }).start();
    }


    private OrigoBean origoBean;

    /**
     * True when the patient's department is non-empty and not among departList; passed to the edit
     * screen under "isEditDepart".
     */
    private boolean isEditDepart = false;
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Handles the codes posted by initData: -1 shows the returned message, and 1 fills the
        // screen from detailBean.
        switch (msg.what) {
            case -1:
                if (detailBean != null) {
                    Toast.makeText(this.context, detailBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // The edit entry appears only for the listed isShow codes; any other value hides
                // it.
                String isShow = detailBean.getIsShow();
                if (isShow.equals("2") || isShow.equals("10") || isShow.equals("11") || isShow.equals("6") || isShow.equals("7") || isShow.equals("8")) {
                    llEditPat.setVisibility(View.VISIBLE);
                } else {
                    llEditPat.setVisibility(View.GONE);
                }

                if (detailBean.getAdvise().equals("")) {
                    llAdvice.setVisibility(View.GONE);
                } else {
                    llAdvice.setVisibility(View.VISIBLE);
                    tvAdvice.setText(detailBean.getAdvise());
                }

                tvName.setText(detailBean.getPatBean().getPatname());
                tvSex.setText(detailBean.getPatBean().getGender());
                tvAge.setText(detailBean.getPatBean().getAge());
                tvNation.setText(detailBean.getPatBean().getNation());
                tvOrigo.setText(detailBean.getPatBean().getNative_place());
                tvNatru.setText(detailBean.getPatBean().getProperty());
                editWeight.setText(detailBean.getPatBean().getWeight());
                tvIsatfirst.setText(detailBean.getPatBean().getIsfirst());
                // The literal "其他-" is displayed as an empty department.
                if (detailBean.getPatBean().getDepart().equals("其他-")) {
                    tvDepartments.setText("");
                } else {
                    tvDepartments.setText(detailBean.getPatBean().getDepart());
                }
                tvHospitalLevel.setText(detailBean.getPatBean().getHosp_level());
                tvDosage.setText(detailBean.getPatBean().getDosage());
                tvCftime.setText(detailBean.getPatBean().getCf_time());
                tvLiuzhong.setText(detailBean.getPatBean().getKind());

                // The cycle row appears only when the kind equals the literal "肠癌"; for any other
                // kind it is hidden.
                if (detailBean.getPatBean().getKind().equals("肠癌")) {
                    relCycle.setVisibility(View.VISIBLE);
                    tvCycle.setText(detailBean.getPatBean().getPlan_period());
                } else {
                    relCycle.setVisibility(View.GONE);
                }

                tvIsbzjl.setText(detailBean.getPatBean().getIsstandard());

                // The reason row appears only when isstandard is "否".
                if (detailBean.getPatBean().getIsstandard().equals("否")) {
                    relReason.setVisibility(View.VISIBLE);
                    tvReason.setText(detailBean.getPatBean().getReason());
                } else {
                    relReason.setVisibility(View.GONE);
                }

                // When the new detail has no patient pictures, the grid is hidden, but patpics
                // keeps its earlier contents. A later tap therefore still sees the old list.
                if (detailBean.getPatPics().size() > 0) {
                    patMygridview.setVisibility(View.VISIBLE);
                    // Cleared and refilled in place, because the adapter and the click listener
                    // hold this same list instance.
                    patpics.clear();
                    patpics.addAll(detailBean.getPatPics());
                    adapter1.setPaths(patpics);
                } else {
                    patMygridview.setVisibility(View.GONE);
                }

                // Same pattern as the pictures: the cancer section is shown and refilled only when
                // the list is non-empty.
                if (detailBean.getCancerList().size() > 0) {
                    llLzinfo.setVisibility(View.VISIBLE);
                    cancerList.clear();
                    cancerList.addAll(detailBean.getCancerList());
                    cancerAdapter.setList(cancerList);
                } else {
                    llLzinfo.setVisibility(View.GONE);
                }

                if (detailBean.getCancerPics().size() > 0) {
                    lzGridview.setVisibility(View.VISIBLE);
                    cancerpics.clear();
                    cancerpics.addAll(detailBean.getCancerPics());
                    adapter2.setPaths(cancerpics);
                } else {
                    lzGridview.setVisibility(View.GONE);
                }

                // Example: departList [A, B] with depart C gives true, while depart A or an empty
                // depart gives false. With departList empty, the previous value stays.
                if (departList.size() > 0) {  // 如果科室不在指定范围内
                    isEditDepart = !detailBean.getPatBean().getDepart().equals("") && !departList.contains(detailBean.getPatBean().getDepart());
                }


                break;

            default:
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the caseid with RESULT_OK to whichever screen started this one for a result.
            case R.id.ll_back: {
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                this.setResult(RESULT_OK, intent);
                CaseDetailActivity.this.finish();
            }
            break;
            case R.id.ll_edit_pat:
                // isFastClick returns true only when at least MIN_CLICK_DELAY_TIME ms have passed
                // since its previous call, so the edit screen opens only for a spaced-out tap. The
                // entry is visible only after code 1, so detailBean is set here.
                if (CaseDetailActivity.isFastClick()) {
                    Intent intent = new Intent(CaseDetailActivity.this, BasicCaseInformationActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("activityid", activityid);
                    intent.putExtra("patid", detailBean.getPatid());
                    // The whole detail object travels as an Intent extra, so DetailBean must be a
                    // type that putExtra accepts.
                    intent.putExtra("detail", detailBean);
                    intent.putExtra("isEditDepart", isEditDepart);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Owned by the activity and shared by reference with the adapters; they are refilled in place
     * and never reassigned.
     */
    private final List<PicBean> patpics = new ArrayList<>();
    private final List<PicBean> cancerpics = new ArrayList<>();

    private final List<CancerBean> cancerList = new ArrayList<>();

    /**
     * Built at construction with this activity. The adapters and initData both post through it.
     */
    private final Handler handler = new WeakHandler(this);

    /* 防快速点击 */
    private static long lastClickTime;
    /**
     * Minimum spacing, in milliseconds, that isFastClick requires between calls.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * lastClickTime is static, so the spacing is shared by every instance of this activity. On the
     * first call it is 0, so the result is true.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on every call, including rejected ones, so repeated taps keep pushing the window
        // forward. Example: taps at 0, 600 and 1300 ms pass only at 0, because 1300 is just 700 ms
        // after 600.
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks up every view by id. Only ll_back and ll_edit_pat get click listeners, each guarded
     * against a null lookup.
     */
    private void initViews() {
        llIsatfirst = (LinearLayout) findViewById(R.id.ll_isatfirst);
        tvIsbzjl = (TextView) findViewById(R.id.tv_isbzjl);
        llNatru = (LinearLayout) findViewById(R.id.ll_natru);
        listview = (ExpandFullListView) findViewById(R.id.listview);
        llAdvice = (LinearLayout) findViewById(R.id.ll_advice);
        llPatpic = (LinearLayout) findViewById(R.id.ll_patpic);
        llDepartments = (LinearLayout) findViewById(R.id.ll_departments);
        llIsbzjl = (LinearLayout) findViewById(R.id.ll_isbzjl);
        llHospitalLevel = (LinearLayout) findViewById(R.id.ll_hospital_level);
        llReason = (LinearLayout) findViewById(R.id.ll_reason);
        tvAge = (TextView) findViewById(R.id.tv_age);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onClick);
        }
        llBasicInfo = (LinearLayout) findViewById(R.id.ll_basic_info);
        editWeight = (TextView) findViewById(R.id.edit_weight);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvLiuzhong = (TextView) findViewById(R.id.tv_liuzhong);
        imgEditPat = (ImageView) findViewById(R.id.img_edit_pat);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        llAge = (LinearLayout) findViewById(R.id.ll_age);
        tvNatru = (TextView) findViewById(R.id.tv_natru);
        llLiuzhong = (LinearLayout) findViewById(R.id.ll_liuzhong);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvDepartments = (TextView) findViewById(R.id.tv_departments);
        relReason = (RelativeLayout) findViewById(R.id.rel_reason);
        llNation = (LinearLayout) findViewById(R.id.ll_nation);
        tvNation = (TextView) findViewById(R.id.tv_nation);
        patMygridview = (MyGridView) findViewById(R.id.pat_mygridview);
        llEditPat = (LinearLayout) findViewById(R.id.ll_edit_pat);
        if (null != llEditPat) {
            llEditPat.setOnClickListener(this::onClick);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llCftime = (LinearLayout) findViewById(R.id.ll_cftime);
        llOrigo = (LinearLayout) findViewById(R.id.ll_origo);
        tvIsatfirst = (TextView) findViewById(R.id.tv_isatfirst);
        tvHospitalLevel = (TextView) findViewById(R.id.tv_hospital_level);
        relCycle = (RelativeLayout) findViewById(R.id.rel_cycle);
        llDosage = (LinearLayout) findViewById(R.id.ll_dosage);
        tvCftime = (TextView) findViewById(R.id.tv_cftime);
        lzGridview = (MyGridView) findViewById(R.id.lzgridview);
        tvDosage = (TextView) findViewById(R.id.tv_dosage);
        tvCycle = (TextView) findViewById(R.id.tv_cycle);
        llLzinfo = (LinearLayout) findViewById(R.id.ll_lzinfo);
        llCancerpic = (LinearLayout) findViewById(R.id.ll_cancerpic);
        llWeight = (LinearLayout) findViewById(R.id.ll_weight);
        llCycle = (LinearLayout) findViewById(R.id.ll_cycle);
        tvOrigo = (TextView) findViewById(R.id.tv_origo);
        tvAdvice = (TextView) findViewById(R.id.tv_advice);
    }

}
