/*
 * Shows a paged list of the user's cases for one activity id, with a status filter, deletion on
 * long press, a permission check before a new case starts, and a withdrawal flow that branches on
 * the server's answer. Each network call runs on a new thread, stores its result in a field and
 * posts a numeric message to handler. processHandlerMessage then reads that field and updates
 * views or lists, or starts another screen. allList holds the rows the adapter shows, while page,
 * statusType and index decide what initData fetches and what the filter label reads. Screens
 * started for a result come back through onActivityResult, which either reloads from page 1 or
 * refreshes one case in place.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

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
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.PatientOpeBean;
import com.solvezo.zhenlipai.activity.home.casebook.CsDescribeActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.CaseListAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.CaseStatusAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.StatusSBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.RnoticeDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyYListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives pull-to-refresh and load-more callbacks from MyYListView, and item clicks from the
 * status popup list through onItemClick.
 */
public class CaseListActivity extends BaseActivity implements MyYListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    LinearLayout searchLayout;
    TextView tvDesc;
    LinearLayout llOperate;
    LinearLayout llNodata;
    TextView tvOffer;
    TextView search;
    LinearLayout llData;
    LinearLayout llBack;
    RelativeLayout relTitle;
    LinearLayout spe;
    TextView tvEle;
    ImageView imgArr;
    MyYListView ylistview;
    LinearLayout llSearch;

    /**
     * Last page fetched by initData; written on a worker thread and read by messages 0 and 1.
     */
    private MyCaseListBean bean;
    private CaseListAdapter patAdapter;
    private CaseStatusAdapter pouAdapter;
    /**
     * Result of checkPermission, read by message 8 to decide which screen or notice follows.
     */
    private LimitBean limitBean;
    
    private DefineProgressDialog progress;
    /**
     * Fresh copy of one case from singleCaseUpdate; message 7 copies its fields into the row with
     * the same ID.
     */
    private PatientBean singleCase;

    /**
     * Single click handler for every view wired in _initViews_gen, dispatched on the view id.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_operate://下一步
            case R.id.tv_offer://下一步
                // Both "next step" views share one throttle, so a second tap within a second does
                // nothing. An accepted tap only starts the permission request, and the screen
                // opens later from message 8.
                if(isFastClick()){
                    checkPermission();
                }
                break;
            case R.id.search_layout://搜索
                Intent intent = new Intent(this, CaseSearchActivity.class);
                intent.putExtra("activityid", acid);
                startActivity(intent);
                break;
            case R.id.spe:
                // Opens the filter popup over the current options and highlights index, the option
                // last chosen.
                popupWindow(options, index);
                break;
            case R.id.tv_desc:
                Intent intent2 = new Intent(this, CsDescribeActivity.class);
                intent2.putExtra("URL", describeUrl);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    /**
     * Static, so the throttle is shared by every instance of this activity and survives leaving
     * and reopening it.
     */
    private static long lastClickTimee; // 上次点击的时间
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击的间隔
    /**
     * Returns true only if at least 1000 ms passed since the previous call, and every call records
     * its time, accepted or not. The first call passes because lastClickTimee starts at 0. Taps at
     * t, t+1500 and t+2000 give true, true and false, and a tap at t+2800 is also false because it
     * is only 800 ms after the rejected tap at t+2000.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTimee) >= FAST_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTimee = currentClickTime;
        return flag;
    }
    /**
     * Item-click throttle in seconds; initWidget multiplies it by 1000.
     */
    private final int clickItemStep = 1;
    private PopupWindow pouWindow;
    private ListView pou_lv;
    /**
     * Sent to checkPermission as its data type argument.
     */
    private final String datatype="1";

    /**
     * Sent as the "gid" extra by every screen opened from message 114. Message 14 uses its own
     * local gid taken from arg2 instead.
     */
    private final int gid=-1;
    /**
     * Status filter sent by initData; empty until an option is picked in the popup, then set from
     * that option's status.
     */
    private String statusType = "";
    private final int status = 0;
    
    private final String gname="";
    private String acid="";// 跳转到自动化病例的类别
    
    private String describeUrl="";
    /**
     * One-based page number for initData. Resume, refresh, a filter change and result code 1 reset
     * it to 1; only onLoadMore raises it.
     */
    private int page = 1;

    
    /**
     * Case id of the last withdrawal request. Tixian sets it on the worker thread before posting,
     * so messages 15 and 114 can read it.
     */
    private String TixianCaseid = "";
    
    private PatientOpeBean patientOpeBean;

    /**
     * allList is what the adapter shows; patList only stages the rows of the latest page before
     * they are appended.
     */
    private final List<PatientBean> allList = new ArrayList<>();
    private final List<PatientBean> patList = new ArrayList<>();
    /**
     * Replaced as a whole by each getCsOpt call; popupWindow hands the current list to pouAdapter
     * each time it opens.
     */
    private List<StatusSBean> options = new ArrayList<>();

    /**
     * Worker threads post result codes here, and processHandlerMessage acts on them.
     */
    private final Handler handler = new WeakHandler(this);
    /**
     * Time of the last accepted item click, kept apart from the static lastClickTimee used for the
     * next-step views.
     */
    private long lastClickTime = 0;
    /**
     * Position of the selected filter option; used for the label in message -2 and for the popup
     * highlight.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdcase_list_activity);
        // Views must be bound first, because initWidget attaches the adapter and listeners to
        // ylistview.
        _initViews_gen();

        // initInstance builds the adapters over allList and options before initWidget sets
        // patAdapter on the list.
        initInstance();
        initWidget();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches run on every resume from page 1 with the current statusType, so returning
        // from another screen reloads the status counts and the list.
        getCsOpt();
        page = 1;
        initData();

    }

    /**
     * Fetches the status options on a new thread and posts -2 if any came back, -3 otherwise.
     * processHandlerMessage here has no case for -3, so an empty result leaves the label text as
     * it was.
     */
    private void getCsOpt() {
        new Thread(() -> {
            options = Conn.getCasestatus(userId, token, acid);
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
        // acid is sent with every request and passed to the list adapter and to the screens
        // started from here.
        acid = getIntent().getStringExtra("activityid");

        patAdapter = new CaseListAdapter(context, allList, acid, handler);
        pouAdapter = new CaseStatusAdapter(context, options);
        progress = new DefineProgressDialog(context);
        // The progress dialog can be closed with back, but a touch outside it does not close it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);

        // Item clicks are throttled to one per second. Unlike isFastClick, the time is recorded
        // only when a click is accepted.
        ylistview.setOnItemClickListener((parent, itemView, itemPosition, id) -> {
            if(System.currentTimeMillis() - lastClickTime >= clickItemStep * 1000){
                lastClickTime = System.currentTimeMillis();
                // Header views shift the positions. With one header, a tap at list position 1 maps
                // to row 0, and taps on a header or a footer fall outside 0..size-1 and are
                // ignored.
                int position = itemPosition - ylistview.getHeaderViewsCount();
                if (position >= 0 && position < allList.size()) {
                    Intent intent = new Intent(context, CaseDetailActivity.class);
                    intent.putExtra("caseid", allList.get(position).getID());
                    intent.putExtra("acid", acid);
                    // Request code 4 brings the case id back to onActivityResult, so only that row
                    // is refreshed and not the whole list.
                    startActivityForResult(intent, 4);
                }
            }
        });

        ylistview.setOnItemLongClickListener((parent, itemView, itemPosition, id) -> {
            int position = itemPosition - ylistview.getHeaderViewsCount();
            if (position >= 0 && position < allList.size()) {
                PatientBean bean = allList.get(position);
                // Only rows whose isShow is "2", "6", "7", "8", "10" or "11" can be deleted; any
                // other value just shows a toast.
                if (bean.getIsShow().equals("2") || bean.getIsShow().equals("10") || bean.getIsShow().equals("11") || bean.getIsShow().equals("6") || bean.getIsShow().equals("7") || bean.getIsShow().equals("8")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要删除该患者及其病例信息？");
                    // "是" (yes) is on the negative button and runs the delete; "否" (no) is on the
                    // positive button and only closes the dialog.
                    builder.setNegativeButton("是", (dialog, which) -> deletePat(position));
                    builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    Toast.makeText(CaseListActivity.this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                }
            }

            // Returning true consumes the long press, so the item-click listener does not also
            // fire.
            return true;
        });
    }

    /**
     * On status 0 the worker posts message 3 with the row; on any other status it posts 4, which
     * shows the message stored in patientOpeBean.
     */
    private void deletePat(final int position) {
        final PatientBean target = allList.get(position);
        new Thread(() -> {
            // The row is read on the main thread before the request. The same row goes back in obj
            // so message 3 removes that row.
            patientOpeBean = Conn.deletePatient2(userId, target.getPatid());
            if (patientOpeBean.getStatus() == 0) {
                Message message = new Message();
                message.what = 3;
                message.obj = target;
                handler.sendMessage(message);
            }else{
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // The page number and statusType are read when the thread runs, so callers set page
            // before calling this.
            bean = Conn.getMyCaseList(userId, token, acid, "", statusType, page);
            // A null bean and an empty list both post message 0.
            if (bean != null && bean.getList().size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


    @Override
    public void onRefresh() {
        // Reloads page 1 and the status counts together.
        page = 1;
        initData();
        getCsOpt();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the fetch, for example from 2 to 3, so initData requests the next
        // page. The status counts are fetched again too.
        page ++;
        initData();
        getCsOpt();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 0: {
                // explainurl is kept even when the list is empty, so the description link still
                // works.
                if (bean != null) {
                    describeUrl = bean.getExplainurl();
                }
                // On page 1 an empty result swaps the list for the no-data layout. On a later page
                // it only turns off load-more, and the rows already shown stay.
                if (page == 1) {
                    ylistview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);
                } else {
                    ylistview.setPullLoadEnable(false, true);
                }
                break;
            }
            case 1: {
                // patList takes only this page's rows; allList is the list that keeps growing.
                patList.clear();
                patList.addAll(bean.getList());
                describeUrl = bean.getExplainurl();
                
                // 下拉刷新后，清空数据
                if (page == 1) {
                    ylistview.addFooterView();
                    ylistview.stopRefresh();// 关闭下拉刷新
                    ylistview.setPullLoadEnable(true, true);
                    // allList is cleared only after the new page has arrived, so the old rows stay
                    // until they are replaced.
                    allList.clear();
                    ylistview.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                } else {
                    ylistview.stopLoadMore();// 关闭上拉加载
                }

                // On page 2 and later the new rows are appended after the existing ones and the
                // adapter is handed the whole list.
                allList.addAll(patList);
                patAdapter.setMyList(allList);
                break;
            }
            case 3: {
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // Removes the row captured at long-press time, then switches between the data
                // and no-data layouts on the remaining size.
                allList.remove(msg.obj);
                patAdapter.notifyDataSetChanged();
                if (allList.size() > 0) {
                    llData.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    tvOffer.setVisibility(View.GONE);
                } else {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 4: {
                Toast.makeText(context, patientOpeBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            }
            case 8: {
                // Status 0 opens the pre-visit form with request code 1, so a successful result
                // reloads the list from page 1. Status 3 shows the rejection notice; any other
                // status shows the server's message as a toast.
                if (limitBean.getRequestStatus() == 0) {// 正常
                    Intent intent = new Intent(this, CaseBaseInfoActivity.class);// 诊前信息
                    intent.putExtra("activityid", acid);
                    startActivityForResult(intent, 1);
                } else if (limitBean.getRequestStatus() == 3) {// 驳回
                    new RnoticeDialog(context, limitBean.getRequestMsg()).show();
                } else {
                    Toast.makeText(context, limitBean.getRequestMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 7: {
                // The row is found by ID and eight fields are copied over; the loop stops at the
                // first match. If no row matches, only the adapter is notified.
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
            case 11: {
                // Message 11 carries the case id in obj and a number in arg2, which Tixian
                // receives as acid. The progress dialog stays up until message 13, 14, 15 or 16
                // arrives.
                progress.setMessage("提交中...");
                progress.show();
                Tixian((String) msg.obj, msg.arg2);
                break;
            }
            case 12: {

                // Opens the withdrawal detail screen with the case id from obj and arg2 as an int
                // "activityid" extra. The local acid hides the String field.
                String caseid = (String) msg.obj;
                int acid = msg.arg2;

                Intent intent = new Intent(context, CaseTxDetailActivity.class);
                intent.putExtra("caseid", caseid);
                intent.putExtra("activityid", acid);
                startActivity(intent);

                break;
            }
            case 13: {

                // Withdrawal accepted: the status screen opens with request code 4 so the row is
                // refreshed on return.
                if (progress != null) {
                    progress.dismiss();
                }
                String cid = (String) msg.obj;
                Intent intent = new Intent(context, CaseApplyStatusActivity.class);
                intent.putExtra("caseid", cid);
                startActivityForResult(intent, 4);
                break;
            }

            case 14: {
                if (progress != null) {
                    progress.dismiss();
                }
                // Opens MaterialLoseDialog with handler and code 555, the same code that case 555
                // in message 114 turns into the bank-card screen. gid here is the local value from
                // arg2, not the -1 field.
                int gid = msg.arg2;
                new MaterialLoseDialog(context, handler, 555,
                        gid).show();
                break;
            }
            case 15: {//提现
                // Status 4 opens the failure screen for TixianCaseid with the server's message,
                // using request code 8.
                if (progress != null) {
                    progress.dismiss();
                }
                String msg2 = (String) msg.obj;
                Intent intent = new Intent(context, CaseTxFailActivity.class);
                intent.putExtra("caseid", TixianCaseid);
                intent.putExtra("message", msg2);
                startActivityForResult(intent, 8);
                break;
            }

            case 16: {//提现失败
                // Any other withdrawal status only shows the server's message as a toast after the
                // progress dialog closes.
                if (progress != null) {
                    progress.dismiss();
                }
                String msg3 = (String) msg.obj;
                Toast.makeText(context, msg3, Toast.LENGTH_SHORT).show();
                break;
            }
            case -2: {
                // The label is the option's name followed by its count in brackets; an option
                // named "A" with number 3 reads "A(3)".
                tvEle.setText(options.get(index).getOptionName() + "(" + options.get(index).getOptionNumber() + ")");
                break;
            }

            case 114: {
                // arg1 picks which screen to open and arg2 is passed on as the "activityid" extra.
                // Every branch opens with request code 8 for TixianCaseid, so the case row is
                // refreshed when that screen returns OK.
                int position = msg.arg1;
                int tag = msg.arg2;
                switch (position) {
                case 537: {//签署承诺函
                    // caseStep holds the same arg2 value as tag.
                    int  caseStep = msg.arg2;
                    Intent intent2 = new Intent(context, CaseZdEleSigActivity.class);
                    intent2.putExtra("isCaseAcFrg", false);
                    intent2.putExtra("isFromTx", true);
                    intent2.putExtra("gid", gid);
                    intent2.putExtra("gname", gname);
                    intent2.putExtra("activityid", caseStep);
                    intent2.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent2, 8);
                    break;
                }

                case 50: {
                    Intent intent5 = new Intent(context, CaseInformed2Activity.class);
                    intent5.putExtra("isCaseAcFrg", false);
                    intent5.putExtra("isFromTx", true);
                    intent5.putExtra("gid", gid);
                    intent5.putExtra("gname", gname);
                    intent5.putExtra("activityid", tag);
                    intent5.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent5, 8);
                    break;
                }

                case 51:
                    Intent intent2 = new Intent(context, CaseAuthActivity.class);
                    intent2.putExtra("isCaseAcFrg", false);
                    intent2.putExtra("isFromTx", true);
                    intent2.putExtra("gid", gid);
                    intent2.putExtra("gname", gname);
                    intent2.putExtra("activityid", tag);
                    intent2.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent2, 8);
                    break;
                case 52:
                    Intent intent21 = new Intent(context, CaseQualificationActivity.class);
                    intent21.putExtra("isCaseAcFrg", false);
                    intent21.putExtra("isFromTx", true);
                    intent21.putExtra("gid", gid);
                    intent21.putExtra("gname", gname);
                    intent21.putExtra("activityid", tag);
                    intent21.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent21, 8);
                    break;

                case 555:
                    Intent intent3 = new Intent(context, CaseOcrBankActivity.class);
                    intent3.putExtra("isCaseAcFrg", false);
                    intent3.putExtra("isFromTx", true);
                    intent3.putExtra("gid", gid);
                    intent3.putExtra("gname", gname);
                    intent3.putExtra("activityid", tag);
                    intent3.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent3, 8);
                    break;
                case 501://添加个人信息同意写
                    Intent intent4 = new Intent(context, CasePersonInfoConsentActivity.class);
                    intent4.putExtra("isCaseAcFrg", false);
                    intent4.putExtra("isFromTx", true);
                    intent4.putExtra("gid", gid);
                    intent4.putExtra("gname", gname);
                    intent4.putExtra("activityid", tag);
                    intent4.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent4, 8);
                    break;
                    default:
                        break;
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancel.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
        // Code 1 comes from the pre-visit form and reloads the whole list from page 1.
        case 1: {
            page = 1;
            initData();
            break;
        }
        case 4:
        case 7:
        case 8: {
            // Codes 4, 7 and 8 refresh one case only, and only when a non-empty case id comes
            // back.
            String caseid = data.getStringExtra("caseid");
            if (caseid != null && !caseid.equals("")) {
                singleCaseUpdate(caseid);
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Sends the withdrawal request on a new thread and turns the response status into a message.
     * Status 0 posts 13, 3 posts 14, 4 posts 15, and any other status posts 16 with the status in
     * arg1.
     */
    private void Tixian(final String caseid, final int acid) {

        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, acid + "");
            // TixianCaseid is set before any message is posted, so the main thread sees the new id
            // when it handles the result.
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
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     *更新单个病例信息
     */
    
    private void singleCaseUpdate(final String caseid) {
        // A null result posts nothing, so the row keeps its old values.
        new Thread(() -> {
            singleCase = Conn.updateSingleInfo(userId, token, caseid);
            if (singleCase != null)
                handler.sendEmptyMessage(7);

        }).start();
    }

    private void checkPermission() {
        new Thread(() -> {
            // A null result posts nothing, so the next-step tap ends without feedback.
            limitBean = Conn.checkPermission(context, userId, token, acid, datatype);
            if (null != limitBean) {
                handler.sendEmptyMessage(8);
            }
        }).start();
    }

    /**
     * Inflates a new popup view on each call and points the status list at items, with
     * showposition highlighted and scrolled into view. Item clicks on that list go to onItemClick.
     */
    private void popupWindow(List<StatusSBean> items, int showposition) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pop,
                null);
        View cover = popupView.findViewById(R.id.cover);
        pou_lv = (ListView) popupView.findViewById(R.id.pou_lv);
        pouAdapter.setList(items);
        pouAdapter.setClickedPos(showposition);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setSelection(showposition);
        pou_lv.setOnItemClickListener(this);

        // The freshly inflated view is used only when a new window is built. The dismiss listener
        // and the cover both set pouWindow to null, so the next open builds a new window with the
        // new view.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // The window gets a fully transparent background drawable.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        pouWindow.setOnDismissListener(() -> pouWindow = null);

        pouWindow.showAsDropDown(spe);

        // The cover view is tappable, so a tap on it closes the popup.
        cover.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the popup's list is handled here; the case list has its own listener.
        if (parent.getId() == R.id.pou_lv) {
            // Picking the option already shown does not reload. The match is by the whole label.
            if (!tvEle.getText().toString().trim().equals(options.get(position).getOptionName() + "(" + options.get(position).getOptionNumber() + ")")) {
                // A different option updates index, the label and statusType, then reloads page 1.
                // The status counts are not fetched again here.
                index = position;
                tvEle.setText(options.get(position).getOptionName() + "(" + options.get(position).getOptionNumber() + ")");
                statusType = options.get(position).getStatus();
                page = 1;
                initData();
            }

            // The popup closes whether or not the option changed.
            pouWindow.dismiss();
        }
    }
    /**
     * Find the Views in the layout
     */
    private void _initViews_gen() {
        // Each clickable view is null-checked before onViewClicked is set as its listener, so a
        // layout without that id only leaves the field null.
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        if (tvDesc != null) {
            tvDesc.setOnClickListener(this::onViewClicked);
        }
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        if (llOperate != null) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        search = (TextView) findViewById(R.id.search);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        spe = (LinearLayout) findViewById(R.id.spe);
        if (spe != null) {
            spe.setOnClickListener(this::onViewClicked);
        }
        tvEle = (TextView) findViewById(R.id.tv_ele);
        imgArr = (ImageView) findViewById(R.id.img_arr);
        ylistview = (MyYListView) findViewById(R.id.ylistview);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
    }
}
