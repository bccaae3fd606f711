/*
 * Shows a paged list of patient cases for one activity id taken from the launching intent, and
 * opens detail, add, search and description screens from it. Each network call runs on a new
 * worker thread and reports back by sending a message code to handler. processHandlerMessage then
 * updates allList, the views and the adapter on that code. page, allList, singleCase and
 * TixianCaseid are the state these steps share. The setup in onCreate must finish before any load
 * or tap uses them.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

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
import com.solvezo.zhenlipai.activity.home.casebook.Authentication7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.CsDescribeActivity;
import com.solvezo.zhenlipai.activity.home.casebook.ElectronicSignature7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.QualificationProof7Activity;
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

public class GrtCaseListActivity extends BaseActivity implements MyYListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    TextView tvDesc;
    MyYListView ylistview;

    LinearLayout llBack;
    LinearLayout llOperate;
    TextView tvOffer;
    LinearLayout llSearch;
    TextView search;

    RelativeLayout relTitle;

    LinearLayout searchLayout;

    LinearLayout llNodata;
    LinearLayout llData;

    private final int clickItemStep = 1;
    private final int gid = -1;
    private final int status = 0;
    private final String gname = "";

    /**
     * Activity id from the "activityid" extra. It goes to the adapter, to every list request and
     * to the add and search screens, and it is null if the extra is absent.
     */
    private String acid = "";
    private MyCaseListBean bean;
    /**
     * Taken from the latest list response and opened by the description link. It stays empty until
     * a response arrives.
     */
    private String describeUrl = "";
    /**
     * 1-based page for the next list request. A value of 1 means a full reload, and larger values
     * append.
     */
    private int page = 1;
    /**
     * Case id passed to the screens opened for messages 114 and 15.
     */
    private String TixianCaseid = "";
    private int TixanPostion;

    /**
     * Every displayed row, in load order across pages. List view positions map into it once header
     * views are subtracted.
     */
    private final List<PatientBean> allList = new ArrayList<PatientBean>();
    /**
     * Holds only the newest page before it is appended to allList.
     */
    private final List<PatientBean> patList = new ArrayList<PatientBean>();
    private final List<String> options = new ArrayList<String>();

    private GrtCaseListAdapter patAdapter;
    /**
     * Latest single-case status. The worker in singleCaseUpdate writes it, and message 7 reads it.
     */
    private PatientBean singleCase;

    private final Handler handler = new WeakHandler(this);

    private DefineProgressDialog progress;

    /**
     * Item taps within 1000 ms of the last accepted tap are ignored. For example, taps at 5000 and
     * 5600 ms open only one detail screen.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private final int index = 0;

    /**
     * Order matters here. The views must exist before initWidget wires the list, and initInstance
     * must read acid and create patAdapter before initWidget and initData use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grt_case_list_activity);
        bindViews();

        initInstance();
        initWidget();
        initData();

    }

    /**
     * Looks up the views and attaches the click handler to the clickable ones.
     */
    private void bindViews() {
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // Only the clickable views are null-checked before a listener is attached.
        if (tvDesc != null) {
            tvDesc.setOnClickListener(this::onViewClicked);
        }
        ylistview = (MyYListView) findViewById(R.id.ylistview);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        if (llOperate != null) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        search = (TextView) findViewById(R.id.search);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        llData = (LinearLayout) findViewById(R.id.ll_data);
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        acid = getIntent().getStringExtra("activityid");
        patAdapter = new GrtCaseListAdapter(context, allList, acid, handler);

        progress = new DefineProgressDialog(context);
        // Back can close the progress dialog, but a touch outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);

        ylistview.setOnItemClickListener((parent, view, position, id) -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                // Header rows count toward the position, so subtracting them gives the allList
                // index. Taps on a header or on the footer fall outside 0 to size-1 and are
                // ignored.
                int index = position - ylistview.getHeaderViewsCount();
                if (index >= 0 && index < allList.size()) {
                    Intent intent = new Intent(context, GrtCaseDetailActivity.class);
                    intent.putExtra("caseid", allList.get(index).getID());
                    intent.putExtra("acid", acid);
                    // Request code 4 makes onActivityResult refresh just this case when the detail
                    // screen returns RESULT_OK with a caseid.
                    startActivityForResult(intent, 4);
                }
            }

        });

        ylistview.setOnItemLongClickListener((parent, view, position, id) -> {
            int index = position - ylistview.getHeaderViewsCount();
            if (index >= 0 && index < allList.size()) {
                PatientBean patitem = allList.get(index);
                // Only rows whose isShow is 2, 6, 7, 8, 10 or 11 can be deleted. Any other value
                // only shows a toast.
                if (patitem.getIsShow().equals("2") || patitem.getIsShow().equals("10") || patitem.getIsShow().equals("11") || patitem.getIsShow().equals("6") || patitem.getIsShow().equals("7") || patitem.getIsShow().equals("8")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要删除该患者及其病例信息？");
                    builder.setNegativeButton("是", (dialog, which) -> deletePat(index));
                    builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    Toast.makeText(this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                }

            }

            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        });
    }

    /**
     * Performs the delete on a worker thread. A result of 0 means success and posts message 3 with
     * the chosen row in obj. Any other result posts 4.
     */
    private void deletePat(final int fromint) {
        // The row is resolved from the index on the main thread at confirmation time. The worker
        // and message 3 therefore refer to that same object even if the list changes before the
        // reply.
        final PatientBean pat = allList.get(fromint);
        new Thread(() -> {
            int result = Conn.deletePatient(userId, pat.getPatid());
            if (result == 0) {
                Message message = new Message();
                message.what = 3;
                message.obj = pat;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is treated as offline, so no request is made and only a toast is shown.
        if (NetworkDetector.note_Intent(context) != 0) {

            // page is copied so that the request and its reply use the page this call was made
            // for, even if page changes meanwhile. The reply carries that number in arg1.
            final int reqPage = page;
            new Thread(() -> {
                MyCaseListBean result = Conn.getMyCaseList(userId, token, acid, "", reqPage);
                // A null or empty result goes out as message 0 and a non-empty one as message 1.
                // For example, an empty page 3 becomes what=0 with arg1=3.
                if (result == null || result.getList().size() <= 0) {
                    handler.sendMessage(handler.obtainMessage(0, reqPage, 0, result));
                } else {
                    handler.sendMessage(handler.obtainMessage(1, reqPage, 0, result));
                }
            }).start();

        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_operate:
            case R.id.tv_offer:
                // The add screen opens only when isFastClick allows it, so a quick second tap does
                // not open it twice. Request code 1 reloads from page 1 when it returns RESULT_OK.
                if (isFastClick()) {
                    intent = new Intent(this, AddCaseActivity.class);
                    intent.putExtra("activityid", acid);
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.search_layout:
                intent = new Intent(this, GrtSearchPatActivity.class);
                intent.putExtra("activityid", acid);
                startActivity(intent);
                break;
            case R.id.tv_desc:
                intent = new Intent(this, CsDescribeActivity.class);
                intent.putExtra("URL", describeUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, so the one-second window is shared by every instance of this activity for the life
     * of the process.
     */
    private static long lastClickTimee;
    private static final int FAST_CLICK_DELAY_TIME = 1000;   // 快速点击间隔

    /**
     * Returns true when at least FAST_CLICK_DELAY_TIME ms have passed since the previous call. The
     * timestamp is updated on every call, even rejected ones, so taps every 500 ms keep returning
     * false after the first.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTimee >= FAST_CLICK_DELAY_TIME;
        lastClickTimee = time;
        return flag;
    }

    @Override
    public void onRefresh() {
        // With page back at 1, the reply clears allList, stops the refresh indicator and
        // re-enables loading more.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // When offline, page is left unchanged and the footer is stopped, so the next attempt asks
        // for the same page.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            ylistview.stopLoadMore();
            return;
        }
        // For example, after page 1 has loaded, page becomes 2 and that reply is appended to the
        // existing rows.
        page++;
        initData();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes 0 and 1 are list replies, 3 and 4 are delete replies, and 7 is a single-case
        // refresh. Codes 13 to 16 and 114 open follow-up screens. The adapter and
        // MaterialLoseDialog are also given handler.
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 0:
                bean = (MyCaseListBean) msg.obj;
                if (bean != null) {
                    describeUrl = bean.getExplainurl();
                }
                // arg1 is the requested page. An empty first page shows the no-data view and the
                // offer button, while an empty later page only turns off loading more.
                if (msg.arg1 == 1) {
                    ylistview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);
                } else {
                    ylistview.setPullLoadEnable(false, true);
                }
                break;
            case 1:
                bean = (MyCaseListBean) msg.obj;
                // patList holds only this page. On page 1, allList is cleared first and refilled.
                // On later pages, the new rows are appended after the existing ones.
                patList.clear();
                patList.addAll(bean.getList());
                describeUrl = bean.getExplainurl();
                if (msg.arg1 == 1) {
                    ylistview.addFooterView();
                    ylistview.stopRefresh();
                    ylistview.setPullLoadEnable(true, true);
                    allList.clear();
                    ylistview.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                } else {
                    ylistview.stopLoadMore();
                }
                // For example, a 10-row page 2 after a 10-row page 1 leaves 20 rows, while a
                // 10-row page 1 after a refresh leaves exactly 10.
                allList.addAll(patList);
                patAdapter.setMyList(allList);
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // Removes the row chosen when the dialog was shown, wherever it now lies. A reload
                // in between has already replaced that row, so nothing else is removed.
                allList.remove((PatientBean) msg.obj);
                patAdapter.notifyDataSetChanged();
                // Removing the last row hides the data container and shows the no-data view.
                if (allList.size() <= 0) {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                // Finds the row whose ID matches singleCase and copies the displayed fields into
                // it in place. Only the first match is updated. If no row matches, nothing
                // changes, but the list is still redrawn.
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
            case 114:
                // arg1 picks the screen, and arg2 is the activity id, sent as an int extra. All
                // four screens receive TixianCaseid and use request code 8, so a RESULT_OK
                // carrying caseid refreshes that row.
                switch (msg.arg1) {

                    case 50:
                        Intent Contact = new Intent(context, InformedConsent7Activity.class);
                        Contact.putExtra("isCaseAcFrg", false);
                        Contact.putExtra("isFromTx", true);
                        Contact.putExtra("gid", -1);
                        Contact.putExtra("gname", "");
                        Contact.putExtra("activityid", msg.arg2);
                        Contact.putExtra("isBatch", false);
                        Contact.putExtra("caseid", TixianCaseid);
                        startActivityForResult(Contact, 8);
                        break;
                    case 51:
                        Intent Live = new Intent(context, Authentication7Activity.class);
                        Live.putExtra("isCaseAcFrg", false);
                        Live.putExtra("isFromTx", true);
                        Live.putExtra("gid", -1);
                        Live.putExtra("gname", "");
                        Live.putExtra("activityid", msg.arg2);
                        Live.putExtra("isBatch", false);
                        Live.putExtra("caseid", TixianCaseid);
                        startActivityForResult(Live, 8);
                        break;
                    case 52:
                        Intent Qual = new Intent(context, QualificationProof7Activity.class);
                        Qual.putExtra("isCaseAcFrg", false);
                        Qual.putExtra("isFromTx", true);
                        Qual.putExtra("gid", -1);
                        Qual.putExtra("gname", "");
                        Qual.putExtra("activityid", msg.arg2);
                        Qual.putExtra("isBatch", false);
                        Qual.putExtra("caseid", TixianCaseid);
                        startActivityForResult(Qual, 8);
                        break;

                    case 537:
                        Intent electronic = new Intent(context, ElectronicSignature7Activity.class);
                        // Only this screen also receives waytype 1.
                        electronic.putExtra("waytype", 1);
                        electronic.putExtra("isCaseAcFrg", false);
                        electronic.putExtra("isFromTx", true);
                        electronic.putExtra("gid", -1);
                        electronic.putExtra("gname", "");
                        electronic.putExtra("activityid", msg.arg2);
                        electronic.putExtra("isBatch", false);
                        electronic.putExtra("caseid", TixianCaseid);

                        startActivityForResult(electronic, 8);
                        break;
                }

                break;
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                // obj holds the case id. Request code 4 refreshes that row when the screen returns
                // RESULT_OK.
                String caseid = (String) msg.obj;
                Intent intent = new Intent(context, ApplySuccess2Activity.class);
                intent.putExtra("caseid", caseid);
                startActivityForResult(intent, 4);
                break;
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid2 = (String) msg.obj;
                int acid = msg.arg2;
                Intent intent2 = new Intent(context, BindBankCard7Activity.class);
                intent2.putExtra("caseid", caseid2);
                intent2.putExtra("activityid", acid);
                // stageNumber is read from the row at TixanPostion in allList.
                intent2.putExtra("stageNumber", allList.get(TixanPostion).getCaseStep());
                startActivityForResult(intent2, 7);
                break;
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                // Here obj is the message text, not a case id, so the case id comes from
                // TixianCaseid.
                String msg2 = (String) msg.obj;
                Intent intent3 = new Intent(context, ApplyFail2Activity.class);
                intent3.putExtra("caseid", TixianCaseid);
                intent3.putExtra("message", msg2);
                startActivityForResult(intent3, 8);

                break;
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 carries the status code and arg2 the activity id, and both go to
                // MaterialLoseDialog along with handler.
                int statusCode = msg.arg1;
                int acid2 = msg.arg2;
                new MaterialLoseDialog(context, handler, statusCode, acid2).show();
                break;

        }

    }

    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean txBean = CsConn.Tixian(userId, token, caseid, acid + "");
            TixianCaseid = caseid;

            if (txBean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (txBean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (txBean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = txBean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = txBean.getStatus();
                handler.sendMessage(message);
            }

        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. Codes 4, 7 and 8 refresh one case by the returned caseid,
        // skipped when it is null or empty. Code 1 reloads the list from page 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4 || requestCode == 7 || requestCode == 8) {
                String caseid = data.getStringExtra("caseid");
                if (caseid != null && !caseid.equals("")) {
                    singleCaseUpdate(caseid);
                }

            } else if (requestCode == 1) {
                page = 1;
                initData();
            }
        }
    }

    /**
     * Fetches one case's status off the main thread and stores it in singleCase before sending
     * message 7, which reads that field. A null result sends nothing, so the row stays as it was.
     */
    private void singleCaseUpdate(final String caseid) {
        new Thread(() -> {
            singleCase = Conn.getSingleStatus(userId, token, caseid);
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            default:
                break;
        }
    }

}
