/*
 * Lists the user's patient cases for the activity id taken from the launching intent, paging
 * through Conn.getMyCaseList with pull-to-refresh and load-more. Worker threads load pages, delete
 * patients, refresh one case and request a withdrawal, and each posts a message code to handler;
 * processHandlerMessage applies those codes on the handler's thread. allList is the shared list
 * behind the adapter, and page picks which page the next load asks for. Results from screens
 * started with request code 1 reload from page 1, and codes 4, 7 and 8 re-read just the returned
 * case. onCreate binds views, builds the adapter, attaches it and then loads page 1, in that
 * order.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtSearchPatActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter.GrtCaseListAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplyFail2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyYListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseMyCaseListActivity extends BaseActivity implements MyYListView.IXListViewListener, AdapterView.OnItemClickListener {

    LinearLayout llBack;
    LinearLayout llSearch;
    MyYListView ylistview;
    LinearLayout llOperate;
    TextView search;
    RelativeLayout relTitle;
    LinearLayout llData;
    LinearLayout llNodata;
    TextView tvOffer;
    LinearLayout searchLayout;

    private PatientBean singleCase;//单个患者更新
    private MyCaseListBean bean;

    private static final  int MIN_CLICK_DELAY_TIME = 1000;
    private static final  int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Per-instance time of the last accepted row tap, used for the 1000 ms tap throttle.
     */
    private long lastClickTime = 0;
    /**
     * Static, so its throttle state is shared by every instance of this activity and is kept after
     * one is closed.
     */
    private static long lastClickTimee;

    private final int index = 0;
    private final int clickItemStep = 1;
    private final int gid = -1;
    private final int status = 0;
    private final String gname = "";
    private String acid = "";
    /**
     * Index into allList that message 14 uses to read the case step for the bank card screen.
     */
    private int TixanPostion;//提现的位置
    /**
     * Set on the Tixian worker thread before it posts its result, then passed as caseid by the
     * handlers for codes 114 and 15.
     */
    private String TixianCaseid = "";//提现的记录id
    private GrtCaseListAdapter patAdapter;
    private DefineProgressDialog progress;
    //服务条款url
    private String describeUrl = "";

    /**
     * One-based page number; refresh and a result for request code 1 reset it, and load-more
     * increments it.
     */
    private int page = 1;

    /**
     * Every row shown so far, bound to the adapter; patList holds only the latest page before it
     * is appended here.
     */
    private final List<PatientBean> allList = new ArrayList<>();
    private final List<PatientBean> patList = new ArrayList<>();
    private final List<String> options = new ArrayList<>();

    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_mycs_activity);
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        acid = getIntent().getStringExtra("activityid");
        // The adapter receives the same handler that the worker threads post to.
        patAdapter = new GrtCaseListAdapter(context, allList, acid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);
        ylistview.setOnItemClickListener((adapterView, view, i, l) -> {
            // Taps that come less than 1000 ms after the last accepted tap are ignored; e.g. taps
            // at 0 ms and 600 ms open only one detail screen.
            if (System.currentTimeMillis() - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis();
                // The position counts header views, so they are subtracted; the bounds check then
                // skips headers and the footer.
                i = i - ylistview.getHeaderViewsCount();
                if (i >= 0 && i < allList.size()) {
                    Intent intent = new Intent(context, GrtCaseDetailActivity.class);
                    intent.putExtra("caseid", allList.get(i).getID());
                    intent.putExtra("acid", acid);
                    // Request code 4: on RESULT_OK, the caseid sent back refreshes only that row.
                    startActivityForResult(intent, 4);
                }
            }
        });

        ylistview.setOnItemLongClickListener((adapterView, view, i, l) -> {
            i=i-ylistview.getHeaderViewsCount();
            if(i>=0&& i <allList.size()){
                PatientBean patientBean = allList.get(i);
                // Deletion is offered only for the listed IsShow codes; getIsShow() is
                // dereferenced here, so it must be non-null.
                if (patientBean.getIsShow().equals("2") || patientBean.getIsShow().equals("10") || patientBean.getIsShow().equals("11") || patientBean.getIsShow().equals("6") || patientBean.getIsShow().equals("7") || patientBean.getIsShow().equals("8")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要删除该患者及其病例信息？");
                    final int finalI = i;
                    // The copy into finalI is needed because the lambda can capture only an
                    // effectively final value; the negative button runs the delete.
                    builder.setNegativeButton("是", (dialogInterface, i12) -> deletePat(finalI));
                    builder.setPositiveButton("否", (dialogInterface, i1) -> dialogInterface.dismiss());
                    builder.show();

                } else {
                    Toast.makeText(this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                }
            }

            // Returning true consumes the long press, so no tap is also delivered for it.
            return true;
        });
    }

    private void deletePat(final int position) {
        // The patient object is captured now, so message 3 removes that object even if the row
        // positions shift before the reply arrives.
        final PatientBean target = allList.get(position);
        new Thread(() -> {
            // A result of 0 means deleted, and 3 is posted with the patient in obj. Any other
            // value posts 4.
            int result = Conn.deletePatient(userId, target.getPatid());
            if (0 == result) {
                Message message = new Message();
                message.what = 3;
                message.obj = target;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The page is copied before the thread starts and travels in arg1, so the handler can tell
        // which page a reply belongs to even if page changes meanwhile.
        final int requestPage = page;
        new Thread(() -> {
            MyCaseListBean bean = Conn.getMyCaseList(userId, token, acid, "", requestPage);
            // A null bean or an empty list posts 0 and a non-empty one posts 1; getList() must be
            // non-null whenever the bean is.
            if (null != bean && bean.getList().size() > 0) {
                handler.sendMessage(handler.obtainMessage(1, requestPage, 0, bean));
            } else {
                handler.sendMessage(handler.obtainMessage(0, requestPage, 0, bean));
            }
        }).start();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both add-patient views share this case; isFastClick limits them to one launch per
            // second, and a RESULT_OK from request code 1 reloads from page 1.
            case R.id.ll_operate://添加患者
            case R.id.tv_offer://添加患者
                if (isFastClick()) {
                    Intent intent = new Intent(this, AddCaseActivity.class);
                    intent.putExtra("activityid", acid);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_desc:
                Intent intent = new Intent(this, CsDescribeActivity.class);
                intent.putExtra("URL", describeUrl);
                startActivity(intent);
                break;

            case R.id.search_layout:
                Intent intent1 = new Intent(this, GrtSearchPatActivity.class);
                intent1.putExtra("activityid", acid);
                startActivity(intent1);
                break;


            default:
                break;
        }
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call and records the time
     * on every call, rejected or not. Calls at t, t+1500 and t+2000 give true, true and false, and
     * the first call ever passes because the stored time starts at 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean ret = (time - lastClickTimee) >= FAST_CLICK_DELAY_TIME;
        lastClickTimee = time;
        return ret;
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The network is checked before page is advanced, so an offline attempt leaves page
        // unchanged and only stops the load-more indicator.
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            ylistview.stopLoadMore();
            return;
        }
        page += 1;
        initData();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 0://暂无数据
                // The bean may be null here, because code 0 is also posted when the request
                // returned nothing.
                bean = (MyCaseListBean) msg.obj;
                if (bean != null) {
                    describeUrl = bean.getExplainurl();//服务条款url
                }
                // An empty first page swaps the list for the empty view and shows the add button,
                // while an empty later page only turns off load-more and keeps the rows shown.
                if (msg.arg1 == 1) {
                    ylistview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);//暂无内容是显示底部添加按钮
                } else {
                    ylistview.setPullLoadEnable(false, true);
                }

                break;
            case 1://请求数据成功
                // Code 1 is posted only for a non-null bean with a non-empty list, so no null
                // check is needed here.
                bean = (MyCaseListBean) msg.obj;
                patList.clear();
                patList.addAll(bean.getList());
                describeUrl = bean.getExplainurl();
                // Page 1 clears allList, turns load-more back on and shows the data area, while
                // later pages just stop the load-more indicator before the append below.
                if (msg.arg1 == 1) {
                    ylistview.addFooterView();
                    ylistview.stopRefresh();//页面刷新完毕
                    ylistview.setPullLoadEnable(true, true);
                    allList.clear();
                    ylistview.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                } else {
                    ylistview.stopLoadMore();
                }
                allList.addAll(patList);
                patAdapter.setMyList(allList);
                break;

            case 3://删除成功
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // obj is the patient captured when the delete was confirmed.
                allList.remove((PatientBean) msg.obj);
                patAdapter.notifyDataSetChanged();
                // Deleting the last row switches to the empty view.
                if (allList.size() <= 0) {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                }
                break;

            case 4://删除失败
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 16://弹框提示 电子病历确认
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 carries the status from Tixian and arg2 the activity id; these locals
                // shadow the status and acid fields within this case.
                int status = msg.arg1;
                int acid = msg.arg2;
                new MaterialLoseDialog(context, handler, status, acid).show();
                break;
            case 114://申请提现
                int acid1 = msg.arg2;
                int status1 = msg.arg1;
                // Each listed step code opens its screen with request code 8 and the case id from
                // TixianCaseid; any other code does nothing.
                switch (status1) {
                    case 50://知情同意书确认
                        Intent intent1 = new Intent(context, InformedConsent7Activity.class);
                        intent1.putExtra("isCaseAcFrg", false);
                        intent1.putExtra("isFromTx", true);
                        intent1.putExtra("gid", -1);
                        intent1.putExtra("gname", "");
                        intent1.putExtra("activityid", acid1);
                        intent1.putExtra("isBatch", false);
                        intent1.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent1, 8);
                        break;
                    case 52://资格证明确认
                        Intent intent2 = new Intent(context, QualificationProof7Activity.class);
                        intent2.putExtra("isCaseAcFrg", false);
                        intent2.putExtra("isFromTx", true);
                        intent2.putExtra("gid", -1);
                        intent2.putExtra("gname", "");
                        intent2.putExtra("activityid", acid1);
                        intent2.putExtra("isBatch", false);
                        intent2.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent2, 8);
                        break;
                    case 51://身份认证确认
                        Intent intent3 = new Intent(context, Authentication7Activity.class);
                        intent3.putExtra("isCaseAcFrg", false);
                        intent3.putExtra("isFromTx", true);
                        intent3.putExtra("gid", -1);
                        intent3.putExtra("gname", "");
                        intent3.putExtra("activityid", acid1);
                        intent3.putExtra("isBatch", false);
                        intent3.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent3, 8);
                        break;
                    case 537://电子签名
                        Intent intent4 = new Intent(context, ElectronicSignature7Activity.class);
                        intent4.putExtra("waytype", 1);
                        intent4.putExtra("isCaseAcFrg", false);
                        intent4.putExtra("isFromTx", true);
                        intent4.putExtra("gid", -1);
                        intent4.putExtra("gname", "");
                        intent4.putExtra("activityid", acid1);
                        intent4.putExtra("isBatch", false);
                        intent4.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent4, 8);
                        break;
                }
                break;
            case 13://请求成功跳转成功页
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid1 = (String) msg.obj;
                // Request code 4, so the caseid sent back refreshes that row.
                Intent intent = new Intent(context, ApplySuccess2Activity.class);
                intent.putExtra("caseid", caseid1);
                startActivityForResult(intent, 4);
                break;
            case 14://申请提现
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid = (String) msg.obj;
                int byCardCaseAcid = msg.arg2;
                Intent intent2 = new Intent(context, BindBankCard7Activity.class);
                intent2.putExtra("caseid", caseid);
                intent2.putExtra("activityid", byCardCaseAcid);
                // TixanPostion must be a valid index into allList at this point.
                intent2.putExtra("stageNumber", allList.get(TixanPostion).getCaseStep());
                startActivityForResult(intent2, 7);
                break;
            case 15://申请提现失败
                if (progress != null) {
                    progress.dismiss();
                }
                String fail = (String) msg.obj;
                Intent intent3 = new Intent(context, ApplyFail2Activity.class);
                intent3.putExtra("caseid", TixianCaseid);
                intent3.putExtra("message", fail);
                startActivityForResult(intent3, 8);
                break;
            case 7://单例读取案例 更新信息
                // Finds the first row whose ID matches the case fetched by singleCaseUpdate and
                // copies the listed fields into it; other fields and rows are untouched.
                for (int i = 0; i < allList.size(); i++) {
                    if (singleCase.getID().equals(allList.get(i).getID())) {
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        allList.get(i).setGender(singleCase.getGender());
                        allList.get(i).setTumourKind(singleCase.getTumourKind());
                        allList.get(i).setIsShow(singleCase.getIsShow());
                        allList.get(i).setCaseStep(singleCase.getCaseStep());
                        allList.get(i).setPayStatus(singleCase.getPayStatus());
                        allList.get(i).setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Requests a withdrawal on a worker thread and maps the returned status to a message: 0 posts
     * 13, 3 posts 14, 4 posts 15 with the server message, and any other value posts 16 with the
     * status in arg1. Every branch puts acid in arg2, and the returned bean is dereferenced, so it
     * must be non-null.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean tixianBean = CsConn.Tixian(userId, token, caseid, acid + "");
            TixianCaseid = caseid;
            if (tixianBean.getStatus() == 0) { //申请提现成功

                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (tixianBean.getStatus() == 3) {//申请失败，跳转申请界面。
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (tixianBean.getStatus() == 4) {
                //提现审核未通过
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = tixianBean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;//弹框提示 电子病历确认
                message.arg2 = acid;
                message.arg1 = tixianBean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results trigger a reload; for codes 4, 7 and 8, data is read without a
        // null check, so those screens must return an intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                page = 1;
                initData();
                break;
            case 4://案例详情重新刷新当前案例状态
            case 7:
            case 8:
                String itemId = data.getStringExtra("caseid");
                // A missing or empty caseid skips the refresh.
                if (itemId != null && !itemId.equals("")) {
                    singleCaseUpdate(itemId);
                }
                break;

        }
    }

    private void singleCaseUpdate(final String caseid) {
        new Thread(() -> {
            singleCase = Conn.getSingleStatus(userId, token, caseid);
            // A null result posts nothing, so the row is left as it was.
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();

    }

    private void initViews() {
        llSearch = findViewById(R.id.ll_search);
        ylistview = findViewById(R.id.ylistview);
        llOperate =  findViewById(R.id.ll_operate);
        // Each click listener is attached only when the view exists in the inflated layout, and
        // all of them route to onViewClicked.
        if (llOperate != null) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        search = findViewById(R.id.search);
        relTitle =  findViewById(R.id.rel_title);
        llNodata =  findViewById(R.id.ll_nodata);
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        searchLayout = findViewById(R.id.search_layout);
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        llData =  findViewById(R.id.ll_data);
    }
}
