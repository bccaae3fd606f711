/*
 * Lists the cases returned for the activity id passed in the launching intent, page by page,
 * filtered by a status chosen from a popup menu, and drives deletion and withdrawal from list
 * rows. Each network call runs on its own thread and reports back through handler with a message
 * code. processHandlerMessage then updates the views and the shared allList. List loads carry a
 * sequence number so that only the newest request's reply is applied. Screens started for a result
 * hand back a case id, which triggers a reload of that one case and an in-place merge into
 * allList.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CaseStatuAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.PatCaseListAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplyFail2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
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

/**
 * 我的病例列表
 */

public class MyCaseListActivity extends BaseActivity implements MyYListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Window used by isFastClick: a call made less than this many milliseconds after the previous
     * call returns false.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Set from the tapped row's case step when a withdrawal starts in message 11, parsed as an
     * integer.
     */
    private int clickItemStep = 1;//当前提现的病例所在的阶段
    /**
     * Static, so the debounce window is shared by every instance of this screen; only isFastClick
     * writes it.
     */
    private static long lastClickTimee; // 上次点击时间
    private long lastClickTime = 0L;    // 列表项上次点击时间
    /**
     * gid and gname are passed as extras to the bind-card and document screens during withdrawal;
     * this class assigns them only here.
     */
    private int gid = -1;
    private int TixanPostion;   //点击提现的那条病例的位置
    /**
     * Filter code sent with every list request, 0 for all cases up to 8, set from the chosen menu
     * label in onItemClick.
     */
    private int status = 0; // 病例状态 ，默认为0
    private String gname = "";
    LinearLayout searchLayout;  // 搜索框
    LinearLayout llData;        //列表数据布局
    MyYListView ylistview;
    TextView tvOffer;   // 提供病例
    private PatCaseListAdapter patAdapter;
    TextView tvEle;     // 选择框内容
    ImageView imgArr;   // 下拉三角形
    TextView search;
    LinearLayout spe;   // 下拉菜单布局
    private PopupWindow pouWindow;  // 下拉菜单
    private ListView pou_lv;        // 下拉菜单列表
    private CaseStatuAdapter pouAdapter;    // 下拉菜单适配器
    LinearLayout llBack;    // 返回键
    /**
     * Read from the "activityid" extra in initInstance, sent with each list request and forwarded
     * to the detail, search and new-case screens.
     */
    private String acid = "";   // 当前活动id
    private String describeUrl = "";    // 说明Url
    TextView tvDesc;        // 说明
    LinearLayout llNodata;  // 无病例信息
    private MyCaseListBean bean;    // 我的病例集合
    /**
     * 1-based; reset to 1 by refresh, by a filter change and by a successful new-case result, and
     * incremented before each load-more request.
     */
    private int page = 1;           // 当前列表页数
    /**
     * Incremented by each initData call; processHandlerMessage drops replies 0 and 1 whose arg1
     * differs, so a slow reply for an older page or filter cannot overwrite newer data. Example: a
     * refresh sends number 3 and a filter change then sends 4; a reply tagged 3 that arrives after
     * that is ignored.
     */
    private int loadSeq = 0;        // 最近一次列表请求的序号

    /**
     * Written on the withdrawal thread before its result message is sent, then read by cases 15
     * and 114 to tell the next screen which case is concerned.
     */
    private String TixianCaseid = "";
    RelativeLayout relTitle;
    LinearLayout llOperate;
    /**
     * Filled by singleCaseUpdate on a worker thread and read by message 7, which is sent only
     * after the assignment.
     */
    private PatientBean singleCase;
    LinearLayout llSearch;
    /**
     * allList holds every row loaded so far and backs the adapter; patList holds only the page
     * that just arrived.
     */
    private List<PatientBean> allList = new ArrayList<>();
    private List<PatientBean> patList = new ArrayList<>();
    /**
     * Replaced by getCsOpt with the menu labels from the server; onItemClick maps these labels to
     * status codes.
     */
    private List<String> options = new ArrayList<>();
    private DefineProgressDialog progress;

    /**
     * Worker threads post their result codes here; the same handler is also given to the list
     * adapter and to MaterialLoseDialog.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_case_list_activity3);
        // Views are bound first, adapters built next and the list wired last, since initWidget
        // needs both the list view and patAdapter; the two network loads start after that.
        initViews();
        initInstance();
        initWidget();
        getCsOpt();
        initData();
    }

    /**
     * Fetches the status labels off the main thread, replacing options, and signals through
     * message -2 when any came back and -3 when none did.
     */
    private void getCsOpt() {
        new Thread(() -> {
            options = CsConn.getCsstatus(userId, token);
            if (options.size() > 0) {
                handler.sendEmptyMessage(-2);
            } else {
                handler.sendEmptyMessage(-3);
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        acid = getIntent().getStringExtra("activityid");
        // The adapter is built over allList itself, so later changes to allList appear after a
        // notify or setMyList call.
        patAdapter = new PatCaseListAdapter(context, allList, acid, handler);
        pouAdapter = new CaseStatuAdapter(context, options);
        progress = new DefineProgressDialog(context);
        // The dialog can be closed with the back key but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);
        ylistview.setOnItemClickListener((adapterView, view, i, l) -> {
            // Ignores a row tap that comes within 1000 ms of the previous one, so the detail
            // screen is not opened twice.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // The list counts header views in its positions; subtracting them gives the allList
            // index. With one header, a tap at position 1 reads allList item 0; taps on headers or
            // footers fall outside the range and are ignored.
            int pos = i - ylistview.getHeaderViewsCount();
            if (pos >= 0 && pos < allList.size()) {
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("caseid", allList.get(pos).getID());
                intent.putExtra("acid", acid);
                // Request code 4 makes a successful return refresh this single case in
                // onActivityResult.
                startActivityForResult(intent, 4);
            }
        });
        ylistview.setOnItemLongClickListener((adapterView, view, i, l) -> {
            int position = i - ylistview.getHeaderViewsCount();
            if (position >= 0 && position < allList.size()) {
                PatientBean patientBean = allList.get(position);
                // Deletion is offered only for rows whose isShow is one of these six codes; any
                // other value shows a toast instead.
                if (patientBean.getIsShow().equals("2") || patientBean.getIsShow().equals("10") || patientBean.getIsShow().equals("11")
                        || patientBean.getIsShow().equals("6") || patientBean.getIsShow().equals("7") || patientBean.getIsShow().equals("8")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要删除该患者及其病例信息？");
                    // Choosing 是 (yes) starts the deletion; 否 (no) just closes the dialog.
                    builder.setNegativeButton("是", (dialogInterface, i11) -> deletePat(position));
                    builder.setPositiveButton("否", (dialogInterface, i1) -> dialogInterface.dismiss());
                    builder.show();
                } else {
                    Toast.makeText(MyCaseListActivity.this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true consumes the long press, so the ordinary click handler does not also
            // open the case.
            return true;
        });
    }

    // 删除患者
    private void deletePat(final int position) {
        // Deletes by patient id on a worker thread; a result of 0 counts as success and sends
        // message 3 with the row position in arg1, anything else sends message 4.
        new Thread(() -> {
            int i = Conn.deletePatient(userId, allList.get(position).getPatid());
            if (i == 0) {
                Message message = new Message();
                message.what = 3;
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

        // Captured before the thread starts, so the reply carries the number of this request
        // rather than whatever loadSeq holds when it returns.
        final int seq = ++loadSeq;
        new Thread(() -> {
            MyCaseListBean myCaseList = CsConn.getMyCaseList(userId, token, acid, "", status, page);
            // The result travels in message 0 or 1 with its request number, and bean is set on
            // the main thread when it arrives. It is null when the request fails.
            if (myCaseList != null && myCaseList.getList().size() > 0) {
                // Message 1 when the page holds at least one case, message 0 for an empty page or
                // a failed request.
                handler.sendMessage(handler.obtainMessage(1, seq, 0, myCaseList));
            } else {
                handler.sendMessage(handler.obtainMessage(0, seq, 0, myCaseList));
            }
        }).start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer: // 提供病例
            case R.id.ll_operate:
                // Opens the new-case screen only when isFastClick allows it; request code 1 makes
                // a successful result reload page 1.
                if (isFastClick()) {
                    Intent intent = new Intent(MyCaseListActivity.this, BasicCaseInformationActivity.class);
                    intent.putExtra("activityid", acid);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.search_layout:    // 搜索框
                Intent intent = new Intent(MyCaseListActivity.this, SearchPatActivity2.class);
                intent.putExtra("activityid", acid);
                startActivity(intent);
                break;
            case R.id.spe:  // 下拉菜单
                // index is the menu row last chosen, so the popup opens with that row marked and
                // scrolled into view.
                popupWindow(options, index);
                break;
            case R.id.tv_desc:  // 说明
                Intent in = new Intent(MyCaseListActivity.this, CsDescribeActivity.class);
                in.putExtra("URL", describeUrl);
                startActivity(in);
                break;
            case R.id.ll_back:  // 返回键
                finish();
                break;
        }
    }

    // 判断快速点击
    public static boolean isFastClick() {
        // Each call records its time even when it returns false, so taps that keep coming less
        // than a second apart keep failing. Example: calls at 0, 500 and 1200 ms give true (when
        // the call before them was long ago), false, then false, since 1200 - 500 = 700.
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTimee) >= FAST_CLICK_DELAY_TIME;
        lastClickTimee = time;
        return flag;
    }

    // 刷新 监听接口
    @Override
    public void onRefresh() {
        // Refresh restarts from the first page; message 1 then clears allList before adding the
        // new rows.
        page = 1;
        initData();
    }

    // 加载更多 监听接口
    @Override
    public void onLoadMore() {
        // Moves to the next page; message 1 appends its rows, and message 0 turns load-more off.
        page++;
        initData();
    }

    // handler消息处理
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Only the two list replies carry a sequence number; other codes skip this check and leave
        // bean alone.
        if (msg.what == 0 || msg.what == 1) {
            if (msg.arg1 != loadSeq) {
                return;
            }
            // bean is replaced only by the newest reply and may be null after a failed request,
            // which case 0 checks for.
            bean = (MyCaseListBean) msg.obj;
        }
        switch (msg.what) {
            case 0: // 获取信息失败
                if (bean != null) {
                    describeUrl = bean.getExplainurl();
                }
                // On the first page an empty or failed reply swaps the list for the empty view;
                // the new-case button there appears only under the all-cases filter.
                if (page == 1) {
                    ylistview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    if (status == 0) {
                        tvOffer.setVisibility(View.VISIBLE);
                    } else {
                        tvOffer.setVisibility(View.GONE);
                    }
                } else {
                    // An empty later page means the end of the list was reached, so load-more is
                    // switched off.
                    ylistview.setPullLoadEnable(false, true);
                }
                break;
            case 1: // 获取信息成功
                // patList receives only this page; on page 1 allList is cleared first, so the list
                // is replaced rather than appended to.
                patList.clear();
                patList.addAll(bean.getList());
                describeUrl = bean.getExplainurl();
                if (page == 1) {
                    ylistview.addFooterView();
                    ylistview.stopRefresh();
                    ylistview.setPullLoadEnable(true, true);
                    allList.clear();
                    llData.setVisibility(View.VISIBLE);
                    ylistview.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                } else {
                    ylistview.stopLoadMore();
                }
                allList.addAll(patList);
                // Hands the combined list to the adapter so it redraws with every loaded row.
                patAdapter.setMyList(allList);
                break;
            case 3: // 删除患者
                // arg1 is the allList index recorded at the long press; the row is removed by that
                // index.
                int position = msg.arg1;
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                allList.remove(position);
                patAdapter.notifyDataSetChanged();
                // When the last row goes, the data area is hidden and the empty view shown.
                if (allList.size() <= 0) {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                }
                break;  // 删除成功
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;  // 删除失败
            case 7: // 处理更新返回
                // Finds the row whose case id matches the refreshed case, copies its display and
                // status fields into that row, and stops at the first match.
                for (int i = 0; i < allList.size(); i++) {
                    if (singleCase.getID().equals(allList.get(i).getID())) {
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        allList.get(i).setGender(singleCase.getGender());
                        allList.get(i).setTumourKind(singleCase.getTumourKind());
                        allList.get(i).setIsShow(singleCase.getIsShow());
                        allList.get(i).setCaseStep(singleCase.getCaseStep());

                        // 更新病例状态
                        allList.get(i).setPayStatus(singleCase.getPayStatus());
                        allList.get(i).setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                break;
            //提现
            case 11:
                // Case 11 expects arg1 as the row position, obj as the case id and arg2 as the
                // activity id; it shows the progress dialog, records the row and its step, then
                // starts the withdrawal request.
                progress.setMessage("提交中...");
                progress.show();
                TixanPostion = msg.arg1;
                String tixCaseid = (String) msg.obj;
                int tixac = msg.arg2;
                clickItemStep = Integer.parseInt(allList.get(msg.arg1).getCaseStep());
                Tixian(tixCaseid, tixac);  //提现
                break;
            case 12:
                String caseid = (String) msg.obj;
                // Opens the withdrawal detail for the case in obj; request code 4 refreshes that
                // case on return.
                Intent intent1 = new Intent(context, WithdrawDepositDetail3Activity.class);
                intent1.putExtra("caseid", caseid);
                intent1.putExtra("activityid", acid);
                startActivityForResult(intent1, 4);
                break;
            case 13: // 提现-审批成功-查看
                // Cases 13 to 16 are withdrawal outcomes, so each first closes the progress dialog
                // that case 11 opened.
                if (progress != null) {
                    progress.dismiss();
                }
                String ItemData = (String) msg.obj;
                Intent detailIntent = new Intent(context, ApplySuccess2Activity.class);
                detailIntent.putExtra("caseid", ItemData);
                detailIntent.putExtra("isFromList", true);
                startActivityForResult(detailIntent, 4);
                break;
            case 14://提现--绑定银行卡--提现
                if (progress != null) {
                    progress.dismiss();
                }
                String pid = (String) msg.obj;
                int ac = msg.arg2;
                // Request code 7 refreshes the case when the bind-card screen returns OK.
                Intent intent = new Intent(context, BindBankCard7Activity.class);
                intent.putExtra("caseid", pid);
                intent.putExtra("activityid", ac);
                intent.putExtra("isFromTx", true);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                startActivityForResult(intent, 7);
                break;
            case 15:  //提现——信息认证审核失败
                if (progress != null) {
                    progress.dismiss();
                }
                String message = (String) msg.obj;

                Intent intent3 = new Intent(context, ApplyFail2Activity.class);
                // Uses the case id saved by Tixian, since obj here holds the server message rather
                // than the id.
                intent3.putExtra("caseid", TixianCaseid);
                intent3.putExtra("message", message);
                startActivityForResult(intent3, 8);
                break;
            case 16: //提现--缺少资料--跳转获取资料
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 holds the withdrawal status that matched none of 0, 3 or 4; the dialog
                // receives it along with the handler.
                int status = msg.arg1;
                int activityid = msg.arg2;
                MaterialLoseDialog materialLoseDialog = new MaterialLoseDialog(context, handler, status, activityid);
                materialLoseDialog.show();
                break;
            case 114:
                // Opens the screen for the document named by arg1, with the activity id from arg2
                // and the case saved by Tixian; any other status value starts nothing. All four
                // screens use request code 8.
                int status2 = msg.arg1;
                int actid = msg.arg2;
                if (status2 == 537) {   // 电子签名
                    Intent eintent = new Intent(context, ElectronicSignature7Activity.class);
                    eintent.putExtra("waytype", 1);  // 1: 从病例列表
                    eintent.putExtra("isCaseAcFrg", false);
                    eintent.putExtra("isFromTx", true);
                    eintent.putExtra("gid", gid);
                    eintent.putExtra("gname", gname);
                    eintent.putExtra("activityid", actid);
                    eintent.putExtra("isBatch", false);
                    eintent.putExtra("caseid", TixianCaseid);
                    startActivityForResult(eintent, 8);
                } else if (status2 == 50) { //知情同意书
                    Intent iintent = new Intent(context, InformedConsent7Activity.class);
                    iintent.putExtra("isCaseAcFrg", false);
                    iintent.putExtra("isFromTx", true);
                    iintent.putExtra("gid", gid);
                    iintent.putExtra("gname", gname);
                    iintent.putExtra("activityid", actid);
                    iintent.putExtra("isBatch", false);
                    iintent.putExtra("caseid", TixianCaseid);
                    startActivityForResult(iintent, 8);
                } else if (status2 == 51) { //实名认证
                    Intent rintent = new Intent(context, Authentication7Activity.class);
                    rintent.putExtra("isCaseAcFrg", false);
                    rintent.putExtra("isFromTx", true);
                    rintent.putExtra("gid", gid);
                    rintent.putExtra("gname", gname);
                    rintent.putExtra("activityid", actid);
                    rintent.putExtra("isBatch", false);
                    rintent.putExtra("caseid", TixianCaseid);
                    startActivityForResult(rintent, 8);
                } else if (status2 == 52) { // 资质证明
                    Intent pintent = new Intent(context, QualificationProof7Activity.class);
                    pintent.putExtra("isCaseAcFrg", false);
                    pintent.putExtra("isFromTx", true);
                    pintent.putExtra("gid", gid);
                    pintent.putExtra("gname", gname);
                    pintent.putExtra("activityid", actid);
                    pintent.putExtra("isBatch", false);
                    pintent.putExtra("caseid", TixianCaseid);
                    startActivityForResult(pintent, 8);
                }
                break;
        }
    }

    /**
     * Sends the withdrawal request off the main thread and turns its status into a message: 0
     * gives 13, 3 gives 14, 4 gives 15 with the server message, and any other status gives 16 with
     * that status in arg1.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, acid + "");
            // Saved before any message is sent, so the id is already in place when cases 15 and
            // 114 read it.
            TixianCaseid = caseid;
            if (bean.getStatus() == 0) { // 审核成功
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {    // 未绑定银行卡
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {   // 信息认证审核失败
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {    // 显示缺少资料的跳转信息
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
        // Results other than OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 comes back from the new-case screen and reloads the first page.
                case 1:
                    page = 1;
                    initData();
                    break;
                case 4:
                case 7:
                case 8:
                    // Codes 4, 7 and 8 return a case id; only a non-empty id triggers the
                    // single-case refresh.
                    String caseid = data.getStringExtra("caseid");
                    if (caseid != null && !caseid.equals("")) {
                        //根据病例id来更新病例状态
                        singleCaseUpdate(caseid);
                    }
                    break;
            }
        }
    }

    //根据病例编号刷新病例信息
    private void singleCaseUpdate(final String caseid) {
        // Fetches the current data of one case; message 7 is sent only when a case came back,
        // otherwise the list stays as it is.
        new Thread(() -> {
            singleCase = CsConn.updateSingleInfo(userId, token, caseid);
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    private int index = 0; // 目前选择状态

    // 菜单弹窗
    private void popupWindow(List<String> options, int showposition) {
        // A fresh view is inflated on each call, and the shared pouAdapter is given the current
        // labels and the selected row.
        View rootView = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pop, null);
        View cover = rootView.findViewById(R.id.cover);

        pou_lv = rootView.findViewById(R.id.pou_lv);
        pouAdapter.setList(options);
        pouAdapter.setClickedPos(showposition);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setSelection(showposition);
        pou_lv.setOnItemClickListener(this);

        // The dismiss listener below resets pouWindow to null, so a closed menu is followed by a
        // new window around the freshly inflated view.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });
        pouWindow.showAsDropDown(spe);

        // Tapping cover, the part of the popup layout outside the list, closes the menu.
        cover.setOnClickListener(view -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }

    // item点击
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only taps in the status menu are handled; tapping the label already shown just closes
        // the menu.
        if (adapterView.getId() == R.id.pou_lv) {
            if (!tvEle.getText().toString().trim().equals(options.get(i))) {
                index = i;
                // Maps the chosen label to its filter code, from 0 for all cases to 8 for failed
                // withdrawals; a label not listed here leaves status unchanged but still reloads.
                switch (options.get(i)) {
                    case "全部病例":
                        status = 0;
                        break;
                    case "待上传":
                        status = 1;
                        break;
                    case "审核中":
                        status = 2;
                        break;
                    case "待修改":
                        status = 3;
                        break;
                    case "不合格":
                        status = 4;
                        break;
                    case "提现":
                        status = 5;
                        break;
                    case "提现中":
                        status = 6;
                        break;
                    case "已提现":
                        status = 7;
                        break;
                    case "提现失败":
                        status = 8;
                        break;
                }
                tvEle.setText(options.get(i));
                // A new filter always starts again from page 1.
                page = 1;
                initData();
            }
            pouWindow.dismiss();
        }
    }

    // 绑定控件及点击事件
    private void initViews() {
        searchLayout = findViewById(R.id.search_layout);
        // Each click listener is attached only when the layout has that view.
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvEle = findViewById(R.id.tv_ele);
        imgArr = findViewById(R.id.img_arr);
        search = findViewById(R.id.search);
        spe = findViewById(R.id.spe);
        if (spe != null) {
            spe.setOnClickListener(this::onViewClicked);
        }
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        ylistview = findViewById(R.id.ylistview);
        llData = findViewById(R.id.ll_data);
        tvDesc = findViewById(R.id.tv_desc);
        if (tvDesc != null) {
            tvDesc.setOnClickListener(this::onViewClicked);
        }
        llNodata = findViewById(R.id.ll_nodata);
        relTitle = findViewById(R.id.rel_title);
        llOperate = findViewById(R.id.ll_operate);
        if (llOperate != null) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        llSearch = findViewById(R.id.ll_search);
    }
}
