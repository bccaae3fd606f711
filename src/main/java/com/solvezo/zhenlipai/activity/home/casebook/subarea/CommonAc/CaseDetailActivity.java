/*
 * Shows one case's details. On every resume it fetches the form field definitions for the activity
 * id on a worker thread. When they arrive, it fetches the case detail. Both results come back as
 * handler messages and are processed in processHandlerMessage. There the case's patient key/value
 * pairs are merged into the field definitions, and linked fields whose condition fails are
 * dropped. The remaining fields fill the patient list, while cancer entries and pictures fill
 * their own list and grid. Back returns the case id as a result, and the edit row opens
 * CaseBaseInfoActivity with the loaded detail.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.app.Activity;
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
import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.CsCancerAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.CsPatinfoAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.CsDetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.FieldBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.PatBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.SingleOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.GridPicsAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 临床详情页
 * </pre>
 */
public class CaseDetailActivity extends BaseActivity {

    ExpandFullListView listview;
    LinearLayout llLzinfo;
    ImageView imgEditPat;
    LinearLayout llEditPat;
    MyGridView lzgridview;
    ExpandFullListView baselistview;
    TextView tvShowmsg;
    LinearLayout llBasicInfo;
    RelativeLayout relTitle;
    TextView tvAdvice;

    LinearLayout llAdvice;
    LinearLayout llCancerpic;
    LinearLayout llBack;

    private CsCancerAdapter cancerAdapter;
    private CsPatinfoAdapter capatAdapter;

    private CsDetailBean detailBean;
    private FieldBean fieldBean;

    private List<String> departList = new ArrayList<>();
    //病例编号
    private String caseid = "";
    private String activityid = "";


    private List<PicBean> patpics = new ArrayList<>();
    //自建癌症病例图片
    private List<PicBean> cancerpics = new ArrayList<>();

    private GridPicsAdapter adapter;
    //患者信息
    private List<SingleOptionBean> patInfoList = new ArrayList<>();
    //自建癌症
    private List<CancerBean> cancerList = new ArrayList<>();

    //通知
    private final Handler handler = new WeakHandler(this);
    //是否可以修改科室
    private boolean isEditDepart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmcase_detail_activity);
        _initViews_gen();
        initInstance();
        initWidget();


    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The case id and activity id come from the "caseid" and "acid" extras. If an extra is
        // absent, the field becomes null and is sent to the server calls as null.
        caseid = getIntent().getStringExtra("caseid");
        activityid = getIntent().getStringExtra("acid");

        // Each adapter is built over a list field that processHandlerMessage later clears and
        // refills in place. The picture adapter also receives the handler.
        adapter = new GridPicsAdapter(context, cancerpics, lzgridview, handler);
        capatAdapter = new CsPatinfoAdapter(context, patInfoList);
        cancerAdapter = new CsCancerAdapter(context, cancerList);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Field definitions are refetched on every resume, which in turn reloads the case detail.
        // Returning from the edit screen therefore shows updated data.
        getFieldInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        lzgridview.setAdapter(adapter);
        listview.setAdapter(cancerAdapter);
        baselistview.setAdapter(capatAdapter);

        // The viewer only gets pictures with a non-empty file path. The clicked grid position is
        // mapped to an index in that filtered list by counting the non-empty entries before it.
        // For example, with paths "a", "", "b" and a click on position 2, oriPics is [a, b] and
        // picPos is 1.
        lzgridview.setOnItemClickListener((parent, view, position, id) -> {
            List<PicBean> oriPics = new ArrayList<>();
            int picPos = 0;
            for (int i = 0; i < cancerpics.size(); i++) {//正常图片
                if (!cancerpics.get(i).getFilepath().equals("")) {
                    if (i < position) {
                        picPos++;
                    }
                    oriPics.add(cancerpics.get(i));
                }
            }
            Intent intent = new Intent(context, CasePicDetailActivity.class);
            intent.putExtra("fourmPicPath", (Serializable) oriPics);
            intent.putExtra("position", picPos);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs the detail request off the main thread. Status 0 posts message 1. Any other status,
        // or a null result, posts -1 with the possibly null bean.
        new Thread(() -> {
            CsDetailBean bean = Conn.getCaseDetail(userId, token, caseid);
            if (bean != null && bean.getStatus() == 0) {
                handler.obtainMessage(1, bean).sendToTarget();
            } else {
                handler.obtainMessage(-1, bean).sendToTarget();
            }
        }).start();

    }

    private void getFieldInfo() {
        new Thread(() -> {
            // A null result posts -3, which processHandlerMessage does not handle. In that case
            // the case detail is never requested.
            FieldBean bean = Conn.getFormFieldInfo(userId, token, activityid);
            if (bean != null) {
                handler.obtainMessage(-2, bean).sendToTarget();
            } else {
                handler.sendEmptyMessage(-3);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            // A failed detail load only shows the server's message, and only when a bean came
            // back.
            case -1:
                detailBean = (CsDetailBean) msg.obj;
                if (detailBean != null) {
                    Toast.makeText(context, detailBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            // The field definitions are stored before initData starts the detail request. This
            // ordering is what makes fieldBean non-null by the time message 1 is handled.
            case -2:
                fieldBean = (FieldBean) msg.obj;
                initData();
                break;
            case 1:
                detailBean = (CsDetailBean) msg.obj;
                List<SingleOptionBean> personList = new ArrayList<>();
                // Copies each returned value into the field option with the same key. If the case
                // has two pairs with one key, the later pair's value wins.
                for (int i = 0; i < detailBean.getPatBeanList().size(); i++) {
                    for (int j = 0; j < fieldBean.getPatientOption().size(); j++) {
                        if (fieldBean.getPatientOption().get(j).getKey().equals(detailBean.getPatBeanList().get(i).getKey())) {
                            fieldBean.getPatientOption().get(j).setResultContent(detailBean.getPatBeanList().get(i).getVal());
                        }
                    }
                }
                // 联动项：所依赖选项的结果不匹配时移除
                for (int i = 0; i < fieldBean.getPatientOption().size(); i++) {
                    if (!fieldBean.getPatientOption().get(i).getLinkAgeKey().equals("")) {
                        String linkAgeKey = fieldBean.getPatientOption().get(i).getLinkAgeKey();
                        String linkAgeContent = fieldBean.getPatientOption().get(i).getLinkAgeContent();
                        for (int j = 0; j < fieldBean.getPatientOption().size(); j++) {
                            if (fieldBean.getPatientOption().get(j).getKey().equals(linkAgeKey)) {
                                if (!fieldBean.getPatientOption().get(j).getResultContent().equals(linkAgeContent)) {
                                    // After removing element i, decrementing i makes the loop
                                    // revisit the element that shifted into slot i. The break
                                    // stops the inner scan, which would otherwise keep using the
                                    // old index. An option whose linkage key matches no option's
                                    // key is kept.
                                    fieldBean.getPatientOption().remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The filtered options are copied into personList, which is stored on detailBean
                // and shown by the patient adapter. This way the edit screen receives the same
                // filtered list.
                personList.addAll(fieldBean.getPatientOption());
                detailBean.setPatientOption(personList);
                capatAdapter.setList(personList);

                tvShowmsg.setText(detailBean.getShowmsg());

                // The edit row is shown only for these six isShow values and hidden for every
                // other value.
                if (detailBean.getIsShow().equals("2") || detailBean.getIsShow().equals("10") || detailBean.getIsShow().equals("11") || detailBean.getIsShow().equals("6") || detailBean.getIsShow().equals("7") || detailBean.getIsShow().equals("8")) {
                    llEditPat.setVisibility(View.VISIBLE);
                } else {
                    llEditPat.setVisibility(View.GONE);
                }
                // An empty advice string hides the whole advice block. Otherwise the text is
                // shown.
                if (detailBean.getAdvise().equals("")) {
                    llAdvice.setVisibility(View.GONE);
                } else {
                    llAdvice.setVisibility(View.VISIBLE);
                    tvAdvice.setText(detailBean.getAdvise());
                }

                // The cancer list is only replaced when the response has entries. When it is
                // empty, the section is hidden but earlier contents stay in cancerList.
                if (detailBean.getCancerList().size() > 0) {
                    llLzinfo.setVisibility(View.VISIBLE);
                    cancerList.clear();
                    cancerList.addAll(detailBean.getCancerList());
                    cancerAdapter.setList(cancerList);
                } else {
                    llLzinfo.setVisibility(View.GONE);
                }

                // This works like the cancer list. An empty picture list hides the grid and leaves
                // cancerpics untouched, so the click mapping above would still see the old
                // pictures.
                if (detailBean.getCancerPics().size() > 0) {
                    lzgridview.setVisibility(View.VISIBLE);
                    cancerpics.clear();
                    cancerpics.addAll(detailBean.getCancerPics());
                    adapter.setPaths(cancerpics);
                } else {
                    lzgridview.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Back hands the case id to the caller with RESULT_OK before closing.
            case R.id.ll_back:
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_edit_pat:
                //病例信息
                if (isFastClick()) {
                    Intent intent1 = new Intent(this, CaseBaseInfoActivity.class);
                    intent1.putExtra("isEdit", true);
                    intent1.putExtra("activityid", activityid);
                    intent1.putExtra("patid", detailBean.getPatid());
                    intent1.putExtra("detail", detailBean);
                    intent1.putExtra("isEditDepart", isEditDepart);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 防止重复点击的工具方法
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * lastClickTime is static, so the timing is shared by every instance of this screen. It is
     * updated on every call, even when the call returns false, so steady tapping keeps being
     * blocked. For example, calls at 0 ms, 800 ms and 1600 ms give true, false, false: the initial
     * lastClickTime of 0 makes the first call pass, and each later gap of 800 ms is under the 1000
     * ms limit.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Binds each view by id. Click handlers are attached only when the back and edit views exist
     * in the layout, and both route to onClick.
     */
    private void _initViews_gen() {
        llLzinfo = this.findViewById(R.id.ll_lzinfo);
        relTitle = this.findViewById(R.id.rel_title);
        tvAdvice = this.findViewById(R.id.tv_advice);

        llEditPat = this.findViewById(R.id.ll_edit_pat);
        if (llEditPat != null) {
            llEditPat.setOnClickListener(this::onClick);
        }

        lzgridview = this.findViewById(R.id.lzgridview);
        tvShowmsg = this.findViewById(R.id.tv_showmsg);
        llAdvice = this.findViewById(R.id.ll_advice);
        listview = this.findViewById(R.id.listview);

        llBack = this.findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        imgEditPat = this.findViewById(R.id.img_edit_pat);
        baselistview = this.findViewById(R.id.baselistview);
        llCancerpic = this.findViewById(R.id.ll_cancerpic);
        llBasicInfo = this.findViewById(R.id.ll_basic_info);
    }
}
