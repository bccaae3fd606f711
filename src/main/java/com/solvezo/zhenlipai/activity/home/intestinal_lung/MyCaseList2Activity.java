/*
 * Shows the user's case list for one activity in a pull-to-refresh RecyclerView, and lets the user
 * delete cases, open their details and withdraw case fees from them. Network calls through Conn
 * run on plain background threads. Each one reports back only by posting a what-code to handler,
 * and the matching case in processHandlerMessage then updates the shared lists and views or opens
 * the next screen. onCreate must bind the views in initViews before initInstance and initWidget
 * use refreshlayout and ylistview. Child screens return through onActivityResult, which either
 * reloads from page 1 or refetches one case and patches it in place.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.CaseListAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class MyCaseList2Activity extends BaseActivity {
    RecyclerView ylistview;
    LinearLayout llNodata;
    LinearLayout spe;
    RelativeLayout llSearch;
    TextView search;
    LinearLayout llData;
    LinearLayout searchLayout;
    TextView tvOffer;
    LinearLayout llOperate;
    LinearLayout llBack;
    RelativeLayout relTitle;
    /**
     * The default is replaced in initInstance by the "activityid" extra, which
     * Intent.getStringExtra returns as null when absent. The value goes to the adapter and is
     * forwarded to child screens.
     */
    private String acid = "224";
    /**
     * One-based page index for getMyCaseList. Page 1 rebuilds the list and higher pages append to
     * it.
     */
    private int page = 1;
    /**
     * Backing list shared with caseListAdapter. RecyclerView positions index into it, so every
     * change here is followed by an adapter update.
     */
    private final List<PatientBean> allList = new ArrayList<>();
    /**
     * Holds only the most recent page, copied from bean before it is appended to allList.
     */
    private final List<PatientBean> patList = new ArrayList<>();
    private CaseListAdapter caseListAdapter;
    /**
     * Written by the initData worker thread and read in case 1 of processHandlerMessage after
     * message 1 is posted.
     */
    private MyCaseListBean bean;
    TextView tvEle;
    ClassicsFooter classicfooter;
    SmartRefreshLayout refreshlayout;
    /**
     * Fixed values forwarded as the gid and gname extras to the qualification screens in case 114.
     */
    private final int gid = -1;
    private final String gname = "";
    private DefineProgressDialog progress;
    /**
     * Index into allList of the case whose withdrawal is in progress. It is set in case 11 and
     * read in case 14 to supply stageNumber.
     */
    private int TixanPostion;

    /**
     * Case id of the last withdrawal request. It is written on the Tixian worker thread before the
     * result message is posted, and reused by the fail screen and the upload screens.
     */
    private String TixianCaseid = "";

    /**
     * Latest copy of one case from singleCaseUpdate, merged into allList by case 7.
     */
    private PatientBean singleCase;
    /**
     * Numeric step of the clicked case, parsed in case 11 and sent as stageNumber to the upload
     * screens.
     */
    private int clickItemStep = 1;
    /**
     * Also handed to CaseListAdapter and MaterialLoseDialog, so what-codes such as 11, 12 and 114
     * arrive from them rather than from this class.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_case_list_activity2);
        // initViews must run first because initInstance and initWidget call methods on the views
        // it finds. initData then starts loading page 1.
        initViews();
        this.initInstance();
        this.initWidget();
        this.initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        acid = getIntent().getStringExtra("activityid");
        caseListAdapter = new CaseListAdapter(context, allList, acid, handler);

        // The footer is the one declared in the layout, while the header is created here.
        refreshlayout.setRefreshHeader(new ClassicsHeader(context));
        refreshlayout.setRefreshFooter(classicfooter);

        progress = new DefineProgressDialog(context);
        // Back can dismiss the progress dialog, but a touch outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setAdapter(caseListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ylistview.setLayoutManager(layoutManager);
        caseListAdapter.setOnItemClickListener(new CaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position of the tapped row indexes allList. Request code 4 makes
                // onActivityResult refetch just this case on return.
                int position = ylistview.getChildAdapterPosition(view);
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("caseid", allList.get(position).getID());
                intent.putExtra("acid", acid);
                startActivityForResult(intent, 4);
            }

            @Override
            public void onItemLongClick(View view) {
                int position = ylistview.getChildAdapterPosition(view);
                PatientBean patientBean = allList.get(position);
                // 仅第一步且处于特定状态的病例可长按删除
                if (patientBean.getCaseStep().equals("1")) {
                    // Only these isShow values allow deletion. Any other state, or any step other
                    // than "1", makes the long press do nothing.
                    if (patientBean.getIsShow().equals("2") ||
                            patientBean.getIsShow().equals("10") ||
                            patientBean.getIsShow().equals("11") ||
                            patientBean.getIsShow().equals("6") ||
                            patientBean.getIsShow().equals("7") ||
                            patientBean.getIsShow().equals("8")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("确定要删除该患者及其病例信息？");
                        // The button labelled 是 starts deletePat for this position, and 否 only
                        // dismisses the dialog.
                        builder.setNegativeButton("是", (dialog, which) -> deletePat(position));
                        builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    }
                }
            }
        });

        // Pull-to-refresh empties the visible list at once and reloads from page 1.
        refreshlayout.setOnRefreshListener(refreshLayout -> {
            allList.clear();
            caseListAdapter.notifyDataSetChanged();
            page = 1;
            initData();
        });
        // Load-more requests the next page. Case 1 appends it, and case 0 switches the footer to
        // no more data.
        refreshlayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initData();
        });
    }

    /**
     * Deletes the patient of the row at position on a worker thread. Result 0 posts message 3 with
     * the position in arg1 so the row is removed on the handler side. Any other result posts 4,
     * which shows a failure toast.
     */
    private void deletePat(final int position) {
        final PatientBean pat = allList.get(position);
        new Thread(() -> {
            int result = Conn.deletePatient(userId, pat.getPatid());
            if (result == 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = position;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the current page on a worker thread. A null bean and an empty list both post 0,
        // so the UI treats a failed request like an empty page.
        new Thread(() -> {
            bean = Conn.getMyCaseList(userId, token, "224", "", page, false);
            if (bean != null && bean.getList().size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Click handler wired in initViews. Request code 1 for a new patient makes onActivityResult
     * reload page 1, while the search screen is started without expecting a result.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_operate:
            case R.id.tv_offer:
                Intent intent = new Intent(this, PatientInformationActivity.class);
                intent.putExtra("activityid", acid);
                startActivityForResult(intent, 1);
                break;
            case R.id.search_layout:
                Intent intentSearch = new Intent(this, SearchPatActivity.class);
                intentSearch.putExtra("activityid", acid);
                startActivity(intentSearch);
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            // Page 1 resets the no-more-data flag, clears allList, shows the data layout and shows
            // the getXieyi text unless it is empty. Later pages only append. Example: page 1 with
            // 10 rows gives 10 items, then page 2 with 5 rows gives 15.
            case 1:
                refreshlayout.closeHeaderOrFooter();
                patList.clear();
                patList.addAll(bean.getList());
                if (page == 1) {
                    refreshlayout.setNoMoreData(false);
                    allList.clear();
                    llData.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    if (bean.getXieyi().equals("")) {
                        spe.setVisibility(View.GONE);
                        tvEle.setText("");
                    } else {
                        spe.setVisibility(View.VISIBLE);
                        tvEle.setText(bean.getXieyi());
                    }
                }
                allList.addAll(patList);
                caseListAdapter.setMyList(allList);
                break;
            // On page 1 the empty view replaces the list. On later pages the footer is switched to
            // its no-more-data state instead.
            case 0:
                refreshlayout.closeHeaderOrFooter();
                if (page == 1) {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    refreshlayout.setNoMoreData(false);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                break;
            // Removes the row at the index captured when the dialog opened, and shows the empty
            // view once the last row is gone.
            case 3:
                int position = msg.arg1;
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                allList.remove(position);
                caseListAdapter.notifyDataSetChanged();
                if (allList.size() <= 0) {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 7://用刷新后的单个病例更新列表中对应项
                // Finds the row by case id and copies the refreshed fields into it. Gender "0" is
                // stored as 女 and any other value as 男. The loop stops at the first match, and if
                // nothing matches only the redraw happens.
                for (int i = 0; i < allList.size(); i++) {
                    if (singleCase.getID().equals(allList.get(i).getID())) {
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        if (singleCase.getGender().equals("0")) {
                            allList.get(i).setGender("女");
                        } else {
                            allList.get(i).setGender("男");
                        }
                        allList.get(i).setTumourKind(singleCase.getTumourKind());
                        allList.get(i).setIsShow(singleCase.getIsShow());
                        allList.get(i).setCaseStep(singleCase.getCaseStep());
                        allList.get(i).setPayStatus(singleCase.getPayStatus());
                        allList.get(i).setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                caseListAdapter.notifyDataSetChanged();
                break;
            // Withdrawal status 4: the server message from Tixian is shown on the fail screen
            // along with TixianCaseid, and request 8 refreshes that case on return.
            case 15:
                DefineProgressDialog pr = progress;
                if (pr != null) {
                    progress.dismiss();
                }
                String message_error = (String) msg.obj;
                Intent intent_applyfail = new Intent(context, ApplyFail2Activity.class);
                intent_applyfail.putExtra("caseid", TixianCaseid);
                intent_applyfail.putExtra("message", message_error);
                startActivityForResult(intent_applyfail, 8);
                break;
            // Any other non-zero status: arg1 carries the status and arg2 the activity id into
            // MaterialLoseDialog, which also receives this handler.
            case 16:
                DefineProgressDialog pro = progress;
                if (pro != null) {
                    progress.dismiss();
                }
                int code = msg.arg1;
                int acid_accord = msg.arg2;
                MaterialLoseDialog materialLoseDialog = new MaterialLoseDialog(context, handler, code, acid_accord);
                materialLoseDialog.show();
                break;
            // Status 3: stageNumber comes from the row saved in TixanPostion, and request 7
            // refreshes the case on return. The activity id is sent here as an int extra.
            case 14:
                DefineProgressDialog progres2 = progress;
                if (progres2 != null) {
                    progress.dismiss();
                }
                int acid_noBank = msg.arg2;
                String caseid_noBank = (String) msg.obj;
                Intent intent_bind = new Intent(context, BindBankCard2Activity.class);
                intent_bind.putExtra("caseid", caseid_noBank);
                intent_bind.putExtra("activityid", acid_noBank);
                intent_bind.putExtra("stageNumber", allList.get(TixanPostion).getCaseStep());
                startActivityForResult(intent_bind, 7);
                break;
            // Status 0: opens the success screen, and request 4 refreshes the case on return.
            case 13:
                DefineProgressDialog progres3 = progress;
                if (progres3 != null) {
                    progress.dismiss();
                }
                String caseid_suc = (String) msg.obj;
                Intent intent_apply = new Intent(context, ApplySuccess2Activity.class);
                intent_apply.putExtra("caseid", caseid_suc);
                startActivityForResult(intent_apply, 4);
                break;
            // Opens the withdrawal detail screen, passing arg1 straight through as stageNumber.
            case 12:
                int drawalsPostion = msg.arg1;
                String caseid_default = (String) msg.obj;
                Intent intent_drawals;
                intent_drawals = new Intent(context, WithdrawDepositDetail2Activity.class);
                intent_drawals.putExtra("caseid", caseid_default);
                intent_drawals.putExtra("activityid", acid);
                intent_drawals.putExtra("stageNumber", drawalsPostion);
                startActivityForResult(intent_drawals, 4);
                break;
            case 11://申请提现
                // Shows the progress dialog that cases 13 to 16 dismiss. The row index and its
                // step are saved before Tixian so that those cases and case 114 can use them.
                // Integer.parseInt throws if caseStep is not a decimal integer.
                progress.setMessage("提交中...");
                progress.show();
                int position1 = msg.arg1;
                TixanPostion = msg.arg1;
                String caseid = (String) msg.obj;
                // This local int shadows the String field acid for the rest of this case.
                int acid = msg.arg2;
                clickItemStep = Integer.parseInt(allList.get(position1).getCaseStep());
                Tixian(caseid, acid, allList.get(position1).getCaseStep());
                break;

            case 114://去上传资质
                int acid1 = msg.arg2;
                // arg1 selects the screen: 51 and 52 as marked, and 531 opens
                // ElectronicSignature2Activity with waytype 1. Each screen gets the same extras,
                // including TixianCaseid and clickItemStep from the last withdrawal, and uses
                // request 8. Other arg1 values do nothing.
                switch (msg.arg1) {
                    case 51://去上传身份证
                        Intent intent1 = new Intent(context, Authentication2Activity.class);
                        intent1.putExtra("isCaseAcFrg", false);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", acid1);
                        intent1.putExtra("isBatch", false);
                        intent1.putExtra("caseid", TixianCaseid);
                        intent1.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(intent1, 8);
                        break;
                    case 52:
                        Intent intent_zige = new Intent(context, QualificationProof2Activity.class);
                        intent_zige.putExtra("isCaseAcFrg", false);
                        intent_zige.putExtra("gid", gid);
                        intent_zige.putExtra("gname", gname);
                        intent_zige.putExtra("activityid", acid1);
                        intent_zige.putExtra("isBatch", false);
                        intent_zige.putExtra("caseid", TixianCaseid);
                        intent_zige.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(intent_zige, 8);
                        break;
                    case 531:
                        Intent intentProof = new Intent(context, ElectronicSignature2Activity.class);
                        intentProof.putExtra("waytype", 1);
                        intentProof.putExtra("isCaseAcFrg", false);
                        intentProof.putExtra("gid", gid);
                        intentProof.putExtra("gname", gname);
                        intentProof.putExtra("activityid", acid1);
                        intentProof.putExtra("isBatch", false);
                        intentProof.putExtra("caseid", TixianCaseid);
                        intentProof.putExtra("stageNumber", clickItemStep);

                        startActivityForResult(intentProof, 8);
                        break;
                }
                break;
        }
    }

    /**
     * Sends the withdrawal request on a worker thread and maps the returned status to a message: 0
     * to 13, 3 to 14, 4 to 15 with the server message in obj, and anything else to 16 with the
     * status in arg1. Example: status 5 posts 16 with arg1 = 5.
     */
    private void Tixian(final String caseid, final int acid, final String caseStep) {
        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, acid + "", caseStep);
            // Set before any message is posted, so cases 15 and 114 read this case id.
            TixianCaseid = caseid;
            if (bean.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 3) {//3:没有绑定银行卡信息
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 4) {//4:提现状态异常
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = bean.getMsg();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = bean.getStatus();
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                page = 1;
                initData();
                break;
            case 4:
            case 7:
            case 8:
                // Requests 4, 7 and 8 refetch only the case whose id the child returned. A missing
                // or empty id skips the refresh.
                String caseid = data != null ? data.getStringExtra("caseid") : null;
                if (caseid != null && !caseid.equals("")) {
                    singleCaseUpdate(caseid);
                }
        }
    }

    /**
     * Fetches one case on a worker thread and posts 7 only when the result is non-null, so a
     * failed fetch leaves the row as it was.
     */
    private void singleCaseUpdate(final String caseid) {
        new Thread(() -> {
            singleCase = Conn.updateSingleInfo(userId, token, caseid);
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    private void initViews() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // A listener is attached only when its view exists in the layout, and every one of them
        // routes to onViewClicked.
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        if (null != llOperate) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        ylistview = (RecyclerView) findViewById(R.id.ylistview);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        spe = (LinearLayout) findViewById(R.id.spe);
        llSearch = (RelativeLayout) findViewById(R.id.ll_search);
        search = (TextView) findViewById(R.id.search);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        if (null != searchLayout) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }

        tvEle = (TextView) findViewById(R.id.tv_ele);
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        classicfooter = (ClassicsFooter) findViewById(R.id.classicfooter);
    }
}
