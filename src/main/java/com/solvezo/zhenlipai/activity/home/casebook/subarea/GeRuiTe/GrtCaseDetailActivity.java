/*
 * Shows one case record fetched by case id: patient name, gender and age, an advice block, and two
 * expandable lists of stage entries drawn by a treatment adapter and a visit adapter. Network
 * calls run on plain threads and report back through the shared handler with message codes, which
 * processHandlerMessage turns into view updates. The adapters post codes 4 and 5 through the same
 * handler to open a photo viewer. The fetched bean decides whether a bottom button appears and
 * whether it opens the add-case screen in edit or supplement mode, and the detail is fetched again
 * on every resume.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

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
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.TreatmentStageAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.VisitStageAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.SfBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.ZdBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrtCaseDetailActivity extends BaseActivity {
    /**
     * Shared by both worker threads and both adapters. Codes handled below: 1 or -1 for the detail
     * fetch, -2 or -3 for the option fetch, and 4 or 5 for photo taps on treatment or visit rows,
     * with the row in arg1 and the photo index in arg2.
     */
    private final Handler handler = new WeakHandler(this);
    LinearLayout llAdvice;
    TextView tvSave;
    LinearLayout llBack;
    LinearLayout llName;
    LinearLayout llAge;
    LinearLayout llSex;
    LinearLayout llBto;
    TextView tvSex;
    ImageView imgPatInfo;
    TextView editName;
    View fgx;
    TextView editAge;
    ExpandFullListView mMylistview1;
    ExpandFullListView mMylistview2;
    RelativeLayout relTitle;
    TextView tvAdvice;
    /**
     * Holds the latest result of getCaseDetail; each fetch replaces it, and case 1 and the save
     * button read it.
     */
    private CsDetailBean csDetailBean;

    private TreatmentStageAdapter treatmentStageAdapter;
    private VisitStageAdapter visitStageAdapter;
    private String caseid = "";
    private String activityid = "";
    private boolean isEdit = false;
    private boolean isEeplenish = false;
    /**
     * These two lists are the same objects handed to the adapters, so they are refilled in place
     * with clear and addAll rather than reassigned.
     */
    private List<ZdBean> zdList = new ArrayList<>();
    private List<SfBean> sfList = new ArrayList<>();
    /**
     * Passed to both adapters once, at construction; changing it afterwards would not reach them.
     */
    private boolean isDetial = true;
    /**
     * Records which list the last photo tap came from: 0 for treatment rows, 1 for visit rows. The
     * next two fields keep that tap's row and photo index.
     */
    private int flag;
    private int currentPostion;
    private int currentIndex;
    private OptionBean optionBean;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the one-second click window is shared by every instance of this screen.
     */
    private static long lastClickTime;

    private void _initViews_gen() {

        llBto = findViewById(R.id.ll_bto);

        tvSave = findViewById(R.id.tv_save);
        // Listeners are attached only when the view exists, so a layout without these ids leaves
        // those actions unbound instead of crashing.
        if (tvSave != null) {
            tvSave.setOnClickListener(this::onClick);
        }
        fgx = findViewById(R.id.fgx);
        mMylistview1 = findViewById(R.id.mylistview1);
        llAdvice = findViewById(R.id.ll_advice);
        editName = findViewById(R.id.edit_name);
        relTitle = findViewById(R.id.rel_title);
        tvAdvice = findViewById(R.id.tv_advice);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        llName = findViewById(R.id.ll_name);
        editAge = findViewById(R.id.edit_age);
        imgPatInfo = findViewById(R.id.img_pat_info);
        mMylistview2 = findViewById(R.id.mylistview2);
        llAge = findViewById(R.id.ll_age);
        tvSex = findViewById(R.id.tv_sex);
        llSex = findViewById(R.id.ll_sex);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grt_case_detail_activity);
        // Order matters: views are bound first, initInstance then builds the adapters, and
        // initWidget attaches them; attaching before initInstance would hand null adapters to the
        // lists.
        _initViews_gen();
        initInstance();
        initWidget();
    }

    /**
     * Loads field options off the main thread. The assignment inside the test stores the result in
     * optionBean before the null check, so -2 arrives with the field set and -3 means the call
     * returned null.
     */
    private void getOpts() {
        new Thread(() -> {
            if ((optionBean = Conn.getCsOption(userId, token)) != null) {
                handler.sendEmptyMessage(-2);
            } else {
                handler.sendEmptyMessage(-3);
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // A missing extra yields null here, replacing the empty-string default.
        activityid = getIntent().getStringExtra("acid");
        caseid = getIntent().getStringExtra("caseid");
        treatmentStageAdapter = new TreatmentStageAdapter(context, zdList, isDetial, handler);
        visitStageAdapter = new VisitStageAdapter(context, sfList, isDetial, handler);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from the
        // add-case screen fetches the case again.
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mMylistview1.setAdapter(treatmentStageAdapter);
        mMylistview2.setAdapter(visitStageAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 from note_Intent counts as no connection; then only a "please check the
        // network connection" toast shows and no fetch starts.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                // The worker thread writes the field; message 1 is the signal for the handler side
                // to read it.
                if ((csDetailBean = Conn.getCaseDetail(context, userId, token, caseid)) != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case -2:
                // Merges option metadata into the loaded entries. For each treatment entry, it
                // finds the option group whose key equals the entry's key, then copies way, opts
                // and placeholder onto every sub-item whose key matches an option sub-item.
                // Example: entry key k with sub-item s takes s's values from option group k;
                // sub-items with no match keep theirs.
                if (zdList.size() > 0) {
                    for (int i = 0; i < zdList.size(); i++) {
                        ZdBean zdBean = zdList.get(i);
                        for (int j = 0; j < zdBean.getTreatments().size(); j++) {
                            for (int a = 0; a < optionBean.getTreatmentList().size(); a++) {
                                if (optionBean.getTreatmentList().get(a).getKey().equals(zdBean.getTreatments().get(j).getKey())) {
                                    optionBean.getTreatmentList().get(a).getSingleList();
                                    zdBean.getTreatments().get(j).getSingleList();
                                    for (int o = 0; o < optionBean.getTreatmentList().get(a).getSingleList().size(); o++) {
                                        for (int p = 0; p < zdBean.getTreatments().get(j).getSingleList().size(); p++) {
                                            if (zdBean.getTreatments().get(j).getSingleList().get(p).getKey().equals(optionBean.getTreatmentList().get(a).getSingleList().get(o).getKey())) {
                                                zdBean.getTreatments().get(j).getSingleList().get(p).setWay(optionBean.getTreatmentList().get(a).getSingleList().get(o).getWay());
                                                zdBean.getTreatments().get(j).getSingleList().get(p).setOpts(optionBean.getTreatmentList().get(a).getSingleList().get(o).getOpts());
                                                zdBean.getTreatments().get(j).getSingleList().get(p).setPlaceholder(optionBean.getTreatmentList().get(a).getSingleList().get(o).getPlaceholder());
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                // Same key matching for visit entries, checked against getVisitList instead of
                // getTreatmentList.
                if (sfList.size() > 0) {
                    for (int i = 0; i < sfList.size(); i++) {
                        SfBean sfBean = sfList.get(i);
                        for (int j = 0; j < sfBean.getTreatments().size(); j++) {
                            for (int a = 0; a < optionBean.getVisitList().size(); a++) {
                                if (optionBean.getVisitList().get(a).getKey().equals(sfBean.getTreatments().get(j).getKey())) {
                                    for (int o = 0; o < optionBean.getVisitList().get(a).getSingleList().size(); o++) {
                                        for (int p = 0; p < sfBean.getTreatments().get(j).getSingleList().size(); p++) {
                                            if (sfBean.getTreatments().get(j).getSingleList().get(p).getKey().equals(optionBean.getVisitList().get(a).getSingleList().get(o).getKey())) {
                                                sfBean.getTreatments().get(j).getSingleList().get(p).setWay(optionBean.getVisitList().get(a).getSingleList().get(o).getWay());
                                                sfBean.getTreatments().get(j).getSingleList().get(p).setOpts(optionBean.getVisitList().get(a).getSingleList().get(o).getOpts());
                                                sfBean.getTreatments().get(j).getSingleList().get(p).setPlaceholder(optionBean.getVisitList().get(a).getSingleList().get(o).getPlaceholder());
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                // falls through to refresh the detail view
            case 1:
                // Rendering needs status 0; any other status shows the server's message and leaves
                // the views unchanged.
                if (csDetailBean.getStatus() == 0) {
                    // The advice block is hidden when the advice text is empty.
                    if (!csDetailBean.getAdvise().equals("")) {
                        llAdvice.setVisibility(View.VISIBLE);
                        tvAdvice.setText(csDetailBean.getAdvise());
                    } else {
                        llAdvice.setVisibility(View.GONE);
                    }
                    // isShow values "1", "3" and "5" label the button "supplement case", and "2",
                    // "6", "7", "8", "10" and "11" label it "edit case"; any other value hides the
                    // bar. onClick later reads this label to choose the mode.
                    if (csDetailBean.getIsShow().equals("1") || csDetailBean.getIsShow().equals("3") || csDetailBean.getIsShow().equals("5")) {
                        llBto.setVisibility(View.VISIBLE);
                        tvSave.setText("补充病例");
                    } else if (csDetailBean.getIsShow().equals("2") || csDetailBean.getIsShow().equals("6") || csDetailBean.getIsShow().equals("7") || csDetailBean.getIsShow().equals("8") || csDetailBean.getIsShow().equals("10") || csDetailBean.getIsShow().equals("11")) {
                        llBto.setVisibility(View.VISIBLE);
                        tvSave.setText("编辑病例");
                    } else {
                        llBto.setVisibility(View.GONE);
                    }

                    editName.setText(csDetailBean.getPatientName());
                    tvSex.setText(csDetailBean.getGender());
                    editAge.setText(csDetailBean.getPatAge());
                    // The divider is shown together with the treatment list, but the visit check
                    // runs afterwards and hides it whenever the visit list is empty. Example: 2
                    // treatment entries and 0 visits leave the first list visible and the divider
                    // hidden.
                    if (csDetailBean.getZdList().size() > 0) {
                        mMylistview1.setVisibility(View.VISIBLE);
                        fgx.setVisibility(View.VISIBLE);
                        zdList.clear();
                        zdList.addAll(csDetailBean.getZdList());
                        // The adapter gets back the same list object it already holds, now with
                        // the fresh contents.
                        treatmentStageAdapter.setList(zdList);
                    } else {
                        mMylistview1.setVisibility(View.GONE);
                        fgx.setVisibility(View.GONE);
                    }
                    if (csDetailBean.getSfList().size() > 0) {
                        mMylistview2.setVisibility(View.VISIBLE);
                        sfList.clear();
                        sfList.addAll(csDetailBean.getSfList());
                        visitStageAdapter.setList(sfList);
                    } else {
                        fgx.setVisibility(View.GONE);
                        mMylistview2.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, csDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                // Visit-row photo tap. Photos with an empty filepath are dropped, and the rest go
                // to the viewer with the tapped index as "position" under request code 2. A row
                // with no photos opens nothing.
                flag = 1;
                currentPostion = msg.arg1;
                currentIndex = msg.arg2;
                if (sfList.get(currentPostion).getPics().size() > 0) {
                    List<PicBean> fourmPicPath = new ArrayList<>();
                    for (int i = 0; i < sfList.get(currentPostion).getPics().size(); i++) {
                        if (!sfList.get(currentPostion).getPics().get(i).getFilepath().equals("")) {
                            fourmPicPath.add(sfList.get(currentPostion).getPics().get(i));
                        }
                    }
                    Intent intent = new Intent(context, CasePicDetailActivity.class);
                    intent.putExtra("fourmPicPath", (Serializable) fourmPicPath);
                    intent.putExtra("position", currentIndex);
                    startActivityForResult(intent, 2);
                }
                break;

            case 4:
                // Treatment-row counterpart of case 5, using zdList and flag 0.
                flag = 0;
                currentPostion = msg.arg1;
                currentIndex = msg.arg2;
                if (zdList.get(currentPostion).getPics().size() > 0) {
                    List<PicBean> fourmPicPath = new ArrayList<>();
                    for (int i = 0; i < zdList.get(currentPostion).getPics().size(); i++) {
                        if (!zdList.get(currentPostion).getPics().get(i).getFilepath().equals("")) {
                            fourmPicPath.add(zdList.get(currentPostion).getPics().get(i));
                        }
                    }
                    Intent intent = new Intent(context, CasePicDetailActivity.class);
                    intent.putExtra("fourmPicPath", (Serializable) fourmPicPath);
                    intent.putExtra("position", currentIndex);
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Returns caseid with RESULT_OK, the same result the back key produces in
                // onKeyDown.
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_save:
                // isFastClick returns true when the click is allowed, meaning at least one second
                // has passed since the previous call.
                if (isFastClick()) {
                    // The mode comes only from the button text: exactly "编辑病例" ("edit case")
                    // selects edit, and any other label selects supplement. The two flags are
                    // always set opposite to each other.
                    if (tvSave.getText().toString().trim().equals("编辑病例")) {
                        isEdit = true;
                        isEeplenish = false;
                    } else {
                        isEdit = false;
                        isEeplenish = true;
                    }
                    Intent intent1 = new Intent(GrtCaseDetailActivity.this, AddCaseActivity.class);
                    intent1.putExtra("patid", csDetailBean.getPatid());
                    intent1.putExtra("activityid", activityid);
                    // The whole bean travels as the "detail" extra alongside the two mode flags.
                    intent1.putExtra("detail", csDetailBean);
                    intent1.putExtra("isEdit", isEdit);
                    intent1.putExtra("isEeplenish", isEeplenish);
                    startActivity(intent1);
                }
                break;
        }
    }


    /**
     * Back ends the screen with the same result as the back bar. Only back is consumed; other keys
     * reach default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("caseid", caseid);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call. It records the
     * current time even when it rejects, so a steady burst keeps being rejected. Example: the
     * first call passes, since lastClickTime starts at 0; a call 500 ms later fails; a call 1200
     * ms after the first is only 700 ms after the last call, so it also fails; a call 2300 ms
     * after the first passes with a 1100 ms gap.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

}
