/*
 * Shows a paginated list of the user's patient cases for one activity id and drives the actions on
 * them: opening details, deleting, and a withdrawal flow. Every network call (list page, delete,
 * withdrawal, single-case reload) runs on a new thread and reports back by posting a numbered
 * message to handler. processHandlerMessage turns those messages into UI changes on allList, the
 * list shared with the adapter. Pull to refresh and load more change page and call initData, and
 * loadSeq tags each load so only the newest reply is applied. Screens opened for a result come
 * back through onActivityResult, which either reloads page 1 or refetches one case and patches its
 * row in place.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.PatientCaseListAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyYListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCaseListActivity extends BaseActivity implements MyYListView.IXListViewListener {
    RelativeLayout llSearch;
    TextView tvEle;
    TextView search;
    LinearLayout searchLayout;
    LinearLayout llBack;
    LinearLayout llNodata;
    TextView tvOffer;
    MyYListView ylistview;
    RelativeLayout relTitle;
    LinearLayout llData;

    LinearLayout spe;
    LinearLayout llOperate;

    /**
     * gid and gname never change here; they are passed as the "gid" and "gname" extras to every
     * material, bank card and withdrawal screen that takes them.
     */
    private final int gid = -1;
    private final String gname = "";
    private PatientCaseListAdapter patAdapter;
    private MyCaseListBean bean;
    private String acid = "";
    /**
     * One-based page number sent with each list request; onRefresh resets it to 1 and onLoadMore
     * increments it before initData runs.
     */
    private int page = 1;
    /**
     * Incremented by every initData call. Each reply carries the value current when it was
     * requested, and processHandlerMessage drops replies whose number is no longer the latest.
     * Example: a load-more tagged 3 is still in flight when a refresh takes 4; the late reply for
     * 3 is ignored, so it cannot append old rows to the fresh list.
     */
    private int loadSeq = 0;
    /**
     * Rows on screen, the same list instance handed to the adapter, so changes here show after
     * notifyDataSetChanged or setMyList.
     */
    private final List<PatientBean> allList = new ArrayList<>();
    /**
     * Scratch copy of the latest page, cleared and refilled before being appended to allList.
     */
    private final List<PatientBean> patList = new ArrayList<>();
    /**
     * Also given to the adapter, so the adapter can post messages that processHandlerMessage
     * reads.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Written by the singleCaseUpdate worker thread and read when message 7 is handled.
     */
    private PatientBean singleCase;
    private DefineProgressDialog progress;//提交申请时

    /**
     * Stage number of the case last sent for withdrawal, parsed from its case step in message 11;
     * it stays 1 until then.
     */
    private int clickItemStep = 1;
    private int TixanPostion;//当前点击位置，页面跳转时使用
    /**
     * Case id of the last withdrawal request, set on the Tixian worker thread before its reply is
     * posted; the material screens and the fail screen read it.
     */
    private String TixianCaseid = "";
    /**
     * Minimum gap in milliseconds between two item clicks that open a detail screen.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_case_list_activity);
        // initViews must run first because initWidget uses ylistview, and initInstance must run
        // before initWidget because it builds the adapter that initWidget attaches; initData
        // starts the first load last.
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Activity id from the "activityid" extra; it is sent with list requests and passed to the
        // adapter and to child screens.
        acid = getIntent().getStringExtra("activityid");
        patAdapter = new PatientCaseListAdapter(context, allList, acid, handler);
        progress = new DefineProgressDialog(context);
        // Back can cancel the progress dialog, but a touch outside it does not.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);
        ylistview.setOnItemClickListener((parent, view, position, id) -> {
            // A click within 1000 ms of the last accepted one is ignored, so a double tap cannot
            // open two detail screens.
            if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis();
                // List positions include header views, so they are subtracted to index allList;
                // clicks on headers or the footer fail the range check and do nothing.
                int realPosition = position - ylistview.getHeaderViewsCount();
                if (realPosition >= 0 && realPosition < allList.size()) {
                    Intent intent = new Intent(context, CaseDetailActivity.class);
                    intent.putExtra("caseid", allList.get(realPosition).getID());
                    intent.putExtra("acid", acid);
                    // Request code 4: on return with RESULT_OK and a caseid extra, only that row
                    // is reloaded.
                    startActivityForResult(intent, 4);
                }
            }
        });
        ylistview.setOnItemLongClickListener((parent, view, position, id) -> {
            int i = position - ylistview.getHeaderViewsCount();
            if (i >= 0 && i < allList.size()) {//长按仅部分状态可删除
                PatientBean bean = allList.get(i);
                // Deletion is offered only when the case step is "1" and the show state is one of
                // 2, 6, 7, 8, 10 or 11; any other combination only shows a toast.
                if (bean.getCaseStep().equals("1")) {
                    if (bean.getIsShow().equals("2") || bean.getIsShow().equals("10") || bean.getIsShow().equals("11") || bean.getIsShow().equals("6") || bean.getIsShow().equals("7") || bean.getIsShow().equals("8")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("确定要删除该患者及其病例信息？");
                        // The negative button carries the "是" (yes) label and deletes; the
                        // positive button carries "否" (no) and just closes the dialog.
                        builder.setNegativeButton("是", (dialog, which) -> {
                            deletePat(i);
                        });
                        builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else {
                        Toast.makeText(MyCaseListActivity.this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyCaseListActivity.this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true consumes the long press, so the item click listener does not fire as
            // well.
            return true;
        });
    }

    private void deletePat(final int position) {
        final PatientBean pat = allList.get(position);
        new Thread(() -> {
            // A return of 0 counts as success; any other value posts message 4, the failure toast.
            int re = Conn.deletePatient(userId, pat.getPatid());
            if (re == 0) {
                Message message = new Message();
                message.what = 3;
                // The position goes back in arg1 so the main thread can remove that row from
                // allList.
                message.arg1 = position;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        // Tags this load with a fresh sequence number, captured before the thread starts.
        final int seq = ++loadSeq;
        new Thread(() -> {
            MyCaseListBean myCaseList = Conn.getMyCaseList(userId, token, acid, "", page, false);
            // A null response and an empty page are treated alike. On page 1 this shows the
            // no-data view; on later pages it only turns off load-more. page is not rolled back
            // here. The result travels in the message with its request number, and bean is set
            // on the main thread when it arrives.
            if (myCaseList == null || myCaseList.getList().size() <= 0) {
                handler.sendMessage(handler.obtainMessage(0, seq, 0, myCaseList));
            } else {
                handler.sendMessage(handler.obtainMessage(1, seq, 0, myCaseList));
            }
        }).start();
    }

    /**
     * Handles the clicks wired in initViews. ll_operate and tv_offer both open the patient record
     * screen with request code 1, so returning with RESULT_OK reloads page 1; the search screen is
     * started without a result.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_operate:
            case R.id.tv_offer://报价
                intent = new Intent(this, PatientInformationActivity.class);
                intent.putExtra("activityid", acid);
                startActivityForResult(intent, 1);
                break;
            case R.id.search_layout:
                intent = new Intent(this, SearchPatActivity.class);
                intent.putExtra("activityid", acid);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The page-1 reply then clears allList before adding rows, so refresh replaces rather than
        // appends.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // page goes up before the request, so initData asks for the next page.
        page++;
        initData();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Only list replies (0 and 1) carry a sequence number in arg1; the other codes use arg1
        // for their own data.
        if (msg.what == 0 || msg.what == 1) {
            if (msg.arg1 != loadSeq) {
                return;
            }
            bean = (MyCaseListBean) msg.obj;
        }
        switch (msg.what) {
            case 0:
                if (page == 1) {
                    ylistview.stopRefresh();
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                } else {
                    ylistview.setPullLoadEnable(false, true);
                }
                break;
            case 1:
                patList.clear();
                patList.addAll(bean.getList());
                // Page 1 replaces the list: footer added, refresh stopped, load-more re-enabled
                // and old rows cleared, before the new rows are appended below.
                if (page == 1) {
                    ylistview.addFooterView();
                    ylistview.stopRefresh();
                    ylistview.setPullLoadEnable(true, true);
                    allList.clear();
                    llData.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    // An empty agreement text hides the spe block; otherwise the text is shown in
                    // tvEle.
                    if (bean.getXieyi().equals("")) {
                        spe.setVisibility(View.GONE);
                        tvEle.setText("");
                    } else {
                        spe.setVisibility(View.VISIBLE);
                        tvEle.setText(bean.getXieyi());
                    }
                } else {
                    // Later pages only end the load-more spinner and then append.
                    ylistview.stopLoadMore();
                }
                allList.addAll(patList);
                patAdapter.setMyList(allList);
                break;
            case 3:
                int position = msg.arg1;
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // Removes by the position sent with message 3; when the last row goes, the no-data
                // view replaces the list.
                allList.remove(position);
                patAdapter.notifyDataSetChanged();
                if (allList.size() <= 0) {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // Finds the first row with the same case id, copies the refreshed fields into it
                // and stops; if no row matches, nothing changes.
                for (int i = 0; i < allList.size(); i++) {
                    if (singleCase.getID().equals(allList.get(i).getID())) {
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        // The gender code "0" is shown as "女" (female); any other code as "男"
                        // (male).
                        if (singleCase.getGender().equals("0")) {
                            allList.get(i).setGender("女");
                        } else {
                            allList.get(i).setGender("男");
                        }
                        allList.get(i).setTumourKind(singleCase.getTumourKind());
                        allList.get(i).setIsShow(singleCase.getIsShow());
                        allList.get(i).setCaseStep(singleCase.getCaseStep());
                        allList.get(i).setPayStatus(singleCase.getPayStatus());//支付状态
                        allList.get(i).setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                break;
            case 114://提现点击

                // arg1 picks the material screen (50 consent, 51 identity, 52 qualification, 531
                // e-signature) and arg2 holds the activity id as an int; any other value opens
                // nothing. Each screen gets TixianCaseid and clickItemStep from the last
                // withdrawal request, and request code 8, so its return reloads that case.
                int type = msg.arg1;
                int acidArg = msg.arg2;
                switch (type) {
                    case 50://知情同意书
                        Intent intent = new Intent(context, InformedConsent2Activity.class);
                        intent.putExtra("isCaseAcFrg", false);
                        intent.putExtra("isFromTx", true);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acidArg);
                        intent.putExtra("isBatch", false);
                        intent.putExtra("caseid", TixianCaseid);
                        intent.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(intent, 8);
                        break;
                    case 51://身份认证
                        Intent intentA = new Intent(context, Authentication2Activity.class);
                        intentA.putExtra("isCaseAcFrg", false);
                        intentA.putExtra("isFromTx", true);
                        intentA.putExtra("gid", gid);
                        intentA.putExtra("gname", gname);
                        intentA.putExtra("activityid", acidArg);
                        intentA.putExtra("isBatch", false);
                        intentA.putExtra("caseid", TixianCaseid);
                        intentA.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(intentA, 8);
                        break;
                    case 52://从业资质
                        Intent intentP = new Intent(context, QualificationProof2Activity.class);
                        intentP.putExtra("isCaseAcFrg", false);
                        intentP.putExtra("isFromTx", true);
                        intentP.putExtra("gid", gid);
                        intentP.putExtra("gname", gname);
                        intentP.putExtra("activityid", acidArg);
                        intentP.putExtra("isBatch", false);
                        intentP.putExtra("caseid", TixianCaseid);
                        intentP.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(intentP, 8);
                        break;
                    case 531:

                        // Same extras as the other three screens plus waytype 1.
                        Intent intent2 = new Intent(context, ElectronicSignature5Activity.class);
                        intent2.putExtra("waytype", 1);
                        intent2.putExtra("isCaseAcFrg", false);
                        intent2.putExtra("isFromTx", true);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", acidArg);
                        intent2.putExtra("isBatch", false);
                        intent2.putExtra("caseid", TixianCaseid);
                        intent2.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(intent2, 8);
                        break;
                }
                break;
            case 11://提现


                // arg1 is the row position, obj the case id and arg2 the activity id. The progress
                // dialog stays up until message 13, 14, 15 or 16 dismisses it.
                progress.setMessage("提交中...");
                progress.show();
                int i = msg.arg1;
                // Kept so message 14 can read this row's case step.
                TixanPostion = msg.arg1;
                String caseid = (String) msg.obj;
                int acid1 = msg.arg2;
                // The case step string is parsed for later material screens, e.g. "2" gives 2, and
                // is also sent as text to Tixian.
                clickItemStep = Integer.parseInt(allList.get(i).getCaseStep());
                Tixian(caseid, acid1, allList.get(i).getCaseStep());
                break;
            case 12://提现进度
                // arg1 is passed on as the progress screen's stage number.
                int position2 = msg.arg1;
                String caseid2 = (String) msg.obj;
                Intent intent2 = new Intent(context, WithdrawDepositDetail2Activity.class);
                intent2.putExtra("caseid", caseid2);
                intent2.putExtra("activityid", acid);
                intent2.putExtra("stageNumber", position2);
                startActivityForResult(intent2, 4);
                break;
            //下面是提现处理
            case 13:
                // Status 0, withdrawal accepted: opens the success screen with request code 4.
                if (progress != null)
                    progress.dismiss();

                String caseid3 = (String) msg.obj;
                Intent intent3 = new Intent(context, ApplySuccess2Activity.class);
                intent3.putExtra("caseid", caseid3);
                startActivityForResult(intent3, 4);
                break;
            case 14:
                if (progress != null)
                    progress.dismiss();

                // Status 3: a bank card is needed; opens the bind card screen with request code 7
                // and the stage of the row stored in TixanPostion.
                String caseid4 = (String) msg.obj;
                int acid4 = msg.arg2;
                Intent intent4 = new Intent(context, BindBankCard2Activity.class);
                intent4.putExtra("caseid", caseid4);
                intent4.putExtra("activityid", acid4);
                intent4.putExtra("isFromTx", true);
                intent4.putExtra("gid", gid);
                intent4.putExtra("gname", gname);
                intent4.putExtra("stageNumber", allList.get(TixanPostion).getCaseStep());
                startActivityForResult(intent4, 7);


                break;
            case 15:
                if (progress != null)
                    progress.dismiss();

                // Status 4: the server message in obj is shown on the fail screen, with
                // TixianCaseid as the case.
                String msgs = (String) msg.obj;
                Intent intent5 = new Intent(context, ApplyFail2Activity.class);
                intent5.putExtra("caseid", TixianCaseid);
                intent5.putExtra("message", msgs);
                startActivityForResult(intent5, 8);
                break;
            case 16:
                if (progress != null)
                    progress.dismiss();

                // Any other status goes to MaterialLoseDialog with the status from arg1 and the
                // activity id from arg2; the dialog is given the handler too.
                int status = msg.arg1;
                int acid3 = msg.arg2;
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler, status, acid3);

                dialog.show();

                break;
        }
    }

    /**
     * Sends the withdrawal request on a worker thread and maps its status to a message: 0 to 13, 3
     * to 14, 4 to 15, anything else to 16 carrying the status. The activity id is sent as text,
     * e.g. 12 becomes "12".
     */
    private void Tixian(final String caseid, final int acid, final String stageNumber) {
        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, acid + "", stageNumber);
            // Set before the reply is posted, so message 15 and later material screens see this
            // case id.
            TixianCaseid = caseid;
            if (bean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        String caseid = "";
        switch (requestCode) {
            case 1://建档
                // Request 1 (new record): reload from page 1 so the new case appears.
                page = 1;
                initData();
                break;
            case 4:
            case 7:
            case 8:
                // Requests 4, 7 and 8 refresh only the returned case, and only when the child
                // sends back a non-empty caseid.
                if (data != null) {
                    caseid = data.getStringExtra("caseid");
                    if (!TextUtils.isEmpty(caseid)) {
                        singleCaseUpdate(caseid);
                    }
                }
                break;
        }
    }

    private void singleCaseUpdate(final String caseid) {
        new Thread(() -> {
            singleCase = Conn.updateSingleInfo(userId, token, caseid);
            // A null reply posts nothing, so the row keeps its old values and no message is shown.
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    // Binds the views and wires the click listeners of the clickable ones
    private void initViews() {
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        tvEle = (TextView) findViewById(R.id.tv_ele);
        search = (TextView) findViewById(R.id.search);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // The null checks let the layout omit any of these clickable views; only views that are
        // found get a listener.
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        if (llOperate != null) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        // initWidget uses ylistview without a check, so the layout must contain it.
        ylistview = (MyYListView) findViewById(R.id.ylistview);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        spe = (LinearLayout) findViewById(R.id.spe);
    }

}
