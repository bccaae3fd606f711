/*
 * Shows one case's details: it reads the case and activity ids from the launching Intent, loads
 * the case on a background thread, then fills the patient fields, picture grid and stage list when
 * message 1 reaches processHandlerMessage. Message 11 carries a stage index and opens the
 * prescribing editor for that stage. Click handlers open the prescribing or patient editors with
 * request codes 1 to 3, and any RESULT_OK from them reloads the case through initData. The back
 * arrow and the Back key both finish with the case id as the result.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.CaseStageAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CaseBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.StageBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *病例详情
 */
public class CaseDetailActivity extends BaseActivity {
    RelativeLayout relPatage;
    TextView tv2;
    ImageView imgEditChufang;
    RelativeLayout relPatname;
    TextView tv1;
    LinearLayout llBack;
    RelativeLayout relPattype;
    TextView tv6;
    LinearLayout llAdvice;
    RelativeLayout relPatlz;
    TextView tvLz;
    RelativeLayout relPatsex;
    TextView tv4;
    TextView tvAdvice;
    TextView tvCure;
    RelativeLayout relTitle;
    RelativeLayout relPatcure;
    MyGridView mygrid;
    TextView tv5;
    TextView tvAddStage;
    LinearLayout llPatInfo;
    TextView editName;
    ExpandFullListView mystageList;
    LinearLayout llEditPat;
    TextView tvSex;
    TextView tvType;
    TextView editAge;
    TextView tv3;
    ImageView imgEditPat;
    LinearLayout llChufangInfo;


    /**
     * The same handler is given to both adapters and to the loader thread, so loads and adapter
     * events come back to this activity as messages.
     */
    private final Handler handler = new WeakHandler(this);
    private String caseid = "";
    private String acid = "";
    /**
     * Starts false, so the stage adapter is built read-only and only gets the real flag through
     * setList after a load that has stages.
     */
    private boolean canEdit = false;
    private GridPicsAdapter adapter;
    private CaseStageAdapter stageAdapter;
    /**
     * The grid adapter holds this same list, and it is sent whole to the picture viewer. It is
     * refilled in place and never replaced.
     */
    private List<PicBean> pics = new ArrayList<>();
    private List<StageBean> stageList = new ArrayList<>();
    private CaseBean caseBean;
    /**
     * Holds every cycle date of every stage in stage order. It is rebuilt on each load and passed
     * to the prescribing editor.
     */
    private List<String> timeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_case_detail_activity);
        // Views must be bound first because GridPicsAdapter receives mygrid, and initWidget must
        // follow initInstance because it attaches the adapters made there.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // getStringExtra returns null when the extra is absent, which replaces the "" defaults.
        acid = getIntent().getStringExtra("acid");
        caseid = getIntent().getStringExtra("caseid");
        adapter = new GridPicsAdapter(context, pics, mygrid, handler);
        stageAdapter = new CaseStageAdapter(context, stageList, canEdit, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Keeps the grid from taking focus from the rest of the screen.
        mygrid.setFocusable(false);
        mygrid.setAdapter(adapter);

        mygrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, CasePicDetailActivity.class);
            // The cast holds because pics is the ArrayList created at the field.
            intent.putExtra("fourmPicPath", (Serializable) pics);
            intent.putExtra("position", position);
            // Shares request code 2 with the prescribing edits, so an OK result from the viewer
            // also triggers a reload.
            startActivityForResult(intent, 2);
        });

        mystageList.setAdapter(stageAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread. caseBean is written here and only read on the
        // main thread after the message arrives. Each call starts a new thread.
        new Thread(() -> {
            caseBean = Conn.getCaseDetail(userId, token, caseid);
            if (caseBean != null) {
                // 1 means a case was returned and -1 means none. Nothing in this class handles -1,
                // so the old content stays on screen.
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 1:
                // Example: stages with two cycles and one cycle give three dates, the first
                // stage's two and then the second stage's one.
                timeList.clear();
                if (caseBean.getStageList().size() > 0) {
                    for (int i = 0; i < caseBean.getStageList().size(); i++) {
                        if (caseBean.getStageList().get(i).getCycleList().size() > 0) {
                            for (int j = 0; j < caseBean.getStageList().get(i).getCycleList().size(); j++) {
                                timeList.add(caseBean.getStageList().get(i).getCycleList().get(j).getDate());
                            }
                        }
                    }
                }

                // An empty advice string hides the whole advice section. Any other text is shown.
                if (caseBean.getAdvise().equals("")) {
                    llAdvice.setVisibility(View.GONE);
                } else {
                    llAdvice.setVisibility(View.VISIBLE);
                    tvAdvice.setText(caseBean.getAdvise());
                }
                editName.setText(caseBean.getPatientBean().getPatientName());
                // Gender "0" shows as female. Every other value, including "", shows as male.
                if (caseBean.getPatientBean().getGender().equals("0")) {
                    tvSex.setText("女");
                } else {
                    tvSex.setText("男");
                }
                editAge.setText(caseBean.getPatientBean().getPatAge());
                tvLz.setText(caseBean.getPatientBean().getTumourKind());
                if (caseBean.getPatientBean().getPatType().equals("")) {
                    relPattype.setVisibility(View.GONE);
                } else {
                    relPattype.setVisibility(View.VISIBLE);
                    tvType.setText(caseBean.getPatientBean().getPatType());
                }
                tvCure.setText(caseBean.getPatientBean().getTreatmentPlan());


                // Refilling the list the adapter already holds, then calling setPaths, keeps the
                // grid and the picture viewer's list the same.
                pics.clear();
                pics.addAll(caseBean.getPatientBean().getPicList());
                adapter.setPaths(pics);


                // The patient edit entry appears only when the case step is "1" and isShow2 is not
                // one of 0, 1, 3 or 5. For example, step "1" with isShow2 "2" shows it, while
                // isShow2 "3" or step "2" hides it.
                if (caseBean.getCaseStep().equals("1")) {
                    if (caseBean.getIsShow2().equals("0") || caseBean.getIsShow2().equals("1") || caseBean.getIsShow2().equals("3") || caseBean.getIsShow2().equals("5")) {
                        llEditPat.setVisibility(View.GONE);
                    } else {
                        llEditPat.setVisibility(View.VISIBLE);
                    }
                } else {
                    llEditPat.setVisibility(View.GONE);
                }

                // Stage editing uses the same four blocking codes, read from the patient's isShow.
                if (caseBean.getPatientBean().getIsShow().equals("0") || caseBean.getPatientBean().getIsShow().equals("1") || caseBean.getPatientBean().getIsShow().equals("3") || caseBean.getPatientBean().getIsShow().equals("5")) {
                    canEdit = false;
                } else {
                    canEdit = true;
                }

                // With stages present, the add button needs pay status "3" and fewer than three
                // stages. For example, two stages give the label built from int2chineseNum("3").
                // With no stages the button always shows and asks for stage 1.
                if (caseBean.getStageList().size() > 0) {
                    llChufangInfo.setVisibility(View.VISIBLE);
                    stageList.clear();
                    stageList.addAll(caseBean.getStageList());
                    stageAdapter.setList(stageList, canEdit);
                    if (caseBean.getPayStatus().equals("3") && caseBean.getStageList().size() < 3) {
                        tvAddStage.setVisibility(View.VISIBLE);
                        tvAddStage.setText("添加第" + NumberUtil.int2chineseNum((caseBean.getStageList().size() + 1) + "") + "阶段");
                    } else {
                        tvAddStage.setVisibility(View.GONE);
                    }
                } else {
                    llChufangInfo.setVisibility(View.GONE);
                    tvAddStage.setVisibility(View.VISIBLE);
                    tvAddStage.setText("添加第" + NumberUtil.int2chineseNum((caseBean.getStageList().size() + 1) + "") + "阶段");
                }
                break;
            case 11:
                //修改
                int stageIndex = msg.arg1;
                Intent intent = new Intent(CaseDetailActivity.this, PrescribingInformationActivity.class);
                // The cast holds because timeList is created as an ArrayList.
                intent.putStringArrayListExtra("timelist", (ArrayList<String>) timeList);
                intent.putExtra("isEdit", true);
                intent.putExtra("stageIndex", stageIndex);
                intent.putExtra("patid", caseBean.getPatid());
                intent.putExtra("isOld", caseBean.getIsold());
                intent.putExtra("selecton", caseBean.getSelecton());
                intent.putExtra("step", stageIndex + 1);
                intent.putExtra("caseInfo", (Serializable) caseBean.getStageList().get(stageIndex));
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the case id with RESULT_OK. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("caseid", caseid);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_edit_chufang:
                Intent intent = new Intent(CaseDetailActivity.this, PrescribingInformationActivity.class);
                intent.putStringArrayListExtra("timelist", (ArrayList<String>) timeList);
                intent.putExtra("isEdit", true);
                intent.putExtra("isOld", caseBean.getIsold());
                intent.putExtra("selecton", caseBean.getSelecton());
                // Here the stage index comes from the case step string, so Integer.parseInt throws
                // NumberFormatException unless caseStep is a decimal integer. Unlike message 11,
                // no step or caseInfo is sent, but acid is.
                intent.putExtra("stageIndex", Integer.parseInt(caseBean.getCaseStep()));
                intent.putExtra("patid", caseBean.getPatid());
                intent.putExtra("acid", acid);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_add_stage:
                Intent intent2 = new Intent(CaseDetailActivity.this, PrescribingInformationActivity.class);
                intent2.putStringArrayListExtra("timelist", (ArrayList<String>) timeList);
                intent2.putExtra("isEdit", false);
                intent2.putExtra("isAddStage", true);
                intent2.putExtra("isOld", caseBean.getIsold());
                intent2.putExtra("selecton", caseBean.getSelecton());
                // The new stage number is the current count plus one, so with two stages the
                // editor gets step 3. It uses request code 3, which also reloads on success.
                intent2.putExtra("step", caseBean.getStageList().size() + 1);
                intent2.putExtra("patid", caseBean.getPatid());
                intent2.putExtra("acid", acid);
                startActivityForResult(intent2, 3);
                break;
            // Gives the same result as the Back key in onKeyDown.
            case R.id.ll_back:
                Intent intent1 = new Intent();
                intent1.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.ll_edit_pat:
                Intent intent3 = new Intent(CaseDetailActivity.this, PatientInformationActivity.class);
                intent3.putExtra("isEdit", true);
                // The patient bean goes as a single extra, and activityid carries the acid read at
                // start.
                intent3.putExtra("patInfo", caseBean.getPatientBean());
                intent3.putExtra("activityid", acid);
                startActivityForResult(intent3, 1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2 and 3 all reload the case from the server. Cancelled or failed
        // results leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                    initData();
                    break;
            }
        }
    }
    /**
     * Looks up every layout view. Only the edit-prescription icon, back area, add-stage text and
     * patient edit row get click listeners, all routed to onViewClicked. A listener is skipped if
     * the layout lacks that id.
     */
    private void _initViews_gen() {
        this.relPatage = findViewById(R.id.rel_patage);
        this.tv2 = findViewById(R.id.tv2);
        this.imgEditChufang = findViewById(R.id.img_edit_chufang);
        if(this.imgEditChufang != null)
            this.imgEditChufang.setOnClickListener(this::onViewClicked);
        this.relPatname = findViewById(R.id.rel_patname);
        this.tv1 = findViewById(R.id.tv1);
        this.llBack = findViewById(R.id.ll_back);
        if(this.llBack != null)
            this.llBack.setOnClickListener(this::onViewClicked);
        this.relPattype = findViewById(R.id.rel_pattype);
        this.tv6 = findViewById(R.id.tv6);
        this.llAdvice = findViewById(R.id.ll_advice);
        this.relPatlz = findViewById(R.id.rel_patlz);
        this.tvLz = findViewById(R.id.tv_lz);
        this.relPatsex = findViewById(R.id.rel_patsex);
        this.tv4 = findViewById(R.id.tv4);
        this.tvAdvice = findViewById(R.id.tv_advice);
        this.tvCure = findViewById(R.id.tv_cure);
        this.relTitle = findViewById(R.id.rel_title);
        this.relPatcure = findViewById(R.id.rel_patcure);
        this.mygrid = findViewById(R.id.mygrid);
        this.tv5 = findViewById(R.id.tv5);
        this.tvAddStage = findViewById(R.id.tv_add_stage);
        if(this.tvAddStage != null)
            this.tvAddStage.setOnClickListener(this::onViewClicked);
        this.llPatInfo = findViewById(R.id.ll_patInfo);
        this.editName = findViewById(R.id.edit_name);
        this.mystageList = findViewById(R.id.mystageList);
        this.llEditPat = findViewById(R.id.ll_edit_pat);
        if(this.llEditPat != null)
            this.llEditPat.setOnClickListener(this::onViewClicked);
        this.tvSex = findViewById(R.id.tv_sex);
        this.tvType = findViewById(R.id.tv_type);
        this.editAge = findViewById(R.id.edit_age);
        this.tv3 = findViewById(R.id.tv3);
        this.imgEditPat = findViewById(R.id.img_edit_pat);
        this.llChufangInfo = findViewById(R.id.ll_chufangInfo);
    }

}
