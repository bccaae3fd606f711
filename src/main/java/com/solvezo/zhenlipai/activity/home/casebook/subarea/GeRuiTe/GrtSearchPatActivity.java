/*
 * Searches patient cases by keyword for the activity id passed in the intent, using the base
 * class's userId and token, and acts on the rows found. Each non-empty edit of the search box
 * resets to page 1 and starts a background request; pull-to-refresh and load-more go through the
 * same path with the page counter cpage. Worker threads post numbered messages to handler, and
 * processHandlerMessage applies them to allList, the adapter and the loading views. Each search is
 * stamped with a sequence number so that replies to older requests are dropped. The same message
 * switch also handles patient deletion, refreshing one case after a child screen returns, and a
 * withdrawal flow that opens a different screen for each server status.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.ElectronicSignature7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplyFail2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ApplySuccess2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.WithdrawDepositDetail2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.PatientCaseListAdapter;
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

public class GrtSearchPatActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, MyYListView.IXListViewListener {
    private EditText search_et;
    private ImageView delete_iv;
    private MyYListView ylistview;
    private ImageView img_nodata;
    /**
     * Rows shown by patAdapter. Page 1 replaces its contents, and later pages are appended to it.
     */
    private final List<PatientBean> allList = new ArrayList<>();
    /**
     * Holds only the page being merged in message 1. It is cleared before each use.
     */
    private final List<PatientBean> patList = new ArrayList<>();
    private PatientCaseListAdapter patAdapter;
    private ProgressBar load_pg;
    private TextView load_tv;
    private final int gid = -1;
    private final String gname = "";
    private int cpage = 1;
    /**
     * Activity id read from the "activityid" extra. It is passed to the adapter, to each search
     * request and to the detail screens.
     */
    private String acid = "";
    //提现用
    private String TixianCaseid = "";
    /**
     * Set from the tapped row's case step in message 11.
     */
    private int clickItemStep = 1; //点击项的阶段
    /**
     * Row index from message 11. Message 14 later reads that row's case step.
     */
    private int TixanPostion = 0;
    private final boolean cansearch = true;
    // 防止快速点击
    private static long lastClickTimee;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private PatientBean singleCase;
    private DefineProgressDialog progress;
    // Posted when a search request throws; arg1 carries the request number.
    private static final int MSG_SEARCH_FAILED = 201;
    // Number of the latest search request; results of older requests are ignored.
    private int searchSeq = 0;

    /**
     * Worker threads post the message codes that processHandlerMessage switches on, so views are
     * changed only there.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_grt_search_activity);
        // The intent must be read before initInstance, because the adapter is built with acid.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        acid = intent.getStringExtra("activityid");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        patAdapter = new PatientCaseListAdapter(context, allList, acid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        img_nodata = (ImageView) this.findViewById(R.id.img_nodata);

        ylistview = (MyYListView) this.findViewById(R.id.ylistview);
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);
        // A tap opens the case detail screen for request 4. When that screen returns RESULT_OK
        // with a caseid, only that row is refreshed.
        ylistview.setOnItemClickListener((parent, view, position, id) -> {
            // 防止快速点击
            if (!isFastClick()) {
                return;
            }
            // The list can have header views, so the position is converted to an index in allList.
            // Example: with one header, tapped position 1 becomes index 0. Positions outside
            // allList, such as the header or footer, do nothing.
            position = position - ylistview.getHeaderViewsCount();
            if (position >= 0 && position < allList.size()) {
                Intent intent = new Intent(context, GrtCaseDetailActivity.class);
                intent.putExtra("caseid", allList.get(position).getID());
                intent.putExtra("acid", acid);
                startActivityForResult(intent, 4);
            }
        });
        // Returning true in every branch consumes the long press, so no normal click fires after
        // it.
        ylistview.setOnItemLongClickListener((parent, view, position, id) -> {
            // 列表带有头部视图，换算为数据下标
            int index = position - ylistview.getHeaderViewsCount();
            if (index < 0 || index >= allList.size()) {
                return true;
            }
            PatientBean pbean = allList.get(index);
            String isShow = pbean.getIsShow();

            // Only rows whose isShow is one of these six codes can be deleted. Any other code
            // shows a toast instead.
            if (isShow.equals("2") || isShow.equals("10") || isShow.equals("11") || isShow.equals("6") || isShow.equals("7") || isShow.equals("8")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定要删除该患者及其病例信息？");
                // The negative button is labelled "是" and starts the delete. The positive button
                // "否" only closes the dialog.
                builder.setNegativeButton("是", (dialog, which) -> deletePat(pbean.getPatid()));
                builder.setPositiveButton("否",(dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                Toast.makeText(this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
            }
            return true;
        });

        load_pg = (ProgressBar) this.findViewById(R.id.load_pg);
        load_tv = (TextView) this.findViewById(R.id.load_tv);
        delete_iv = (ImageView) this.findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);
        search_et.requestFocus();
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Input is trimmed, so whitespace-only text starts no request. Every other change
                // starts a fresh page-1 search, and the sequence check keeps only the newest one.
                String str_search = search_et.getText().toString().trim();
                if (!str_search.equals("")) {
                    cpage = 1;
                    load_pg.setVisibility(View.VISIBLE);
                    loadData(str_search);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks the raw text, not the trimmed text. Only a truly empty box clears
                // the rows and hides the list and the delete icon. Whitespace-only text keeps them
                // visible.
                if (s.toString().equals("")) {
                    allList.clear();
                    patAdapter.notifyDataSetChanged();
                    ylistview.setVisibility(View.GONE);
                    delete_iv.setVisibility(View.GONE);
                } else {
                    ylistview.setVisibility(View.VISIBLE);
                    delete_iv.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    private void loadData(final String keyword) {

        // With no network, no request is made, a page counter raised by load-more is stepped
        // back, and refresh and load-more stop.
        if (NetworkDetector.note_Intent(context) == 0) {
            // Only a page counter raised by load-more is stepped back, so page 1 stays 1.
            if (cpage > 1) {
                cpage--;
            }
            load_tv.setText("请检查网络连接!");
            load_tv.setVisibility(View.VISIBLE);
            load_pg.setVisibility(View.GONE);
            ylistview.stopRefresh();
            ylistview.stopLoadMore();
            return;
        }
        // The sequence number and page are captured before the thread starts. Later edits or
        // load-more calls change the fields, not this request. Example: if request 3 is in flight
        // and the user types again, request 4 starts and the reply tagged 3 is ignored.
        final int seq = ++searchSeq;
        final int page = cpage;
        new Thread(() -> {
            try {
                // If the result is null, no message is posted and the loading views stay as they
                // were. A thrown exception posts MSG_SEARCH_FAILED.
                MyCaseListBean result = Conn.getMyCaseList(userId, token, acid, keyword, page);

                if (result != null) {
                    // The page is copied into a new list before it is posted. If getList returns
                    // null, the copy throws, and the catch block posts MSG_SEARCH_FAILED.
                    List<PatientBean> fetched = new ArrayList<>(result.getList());
                    if (fetched.size() > 0) {
                        // Message 1 carries the sequence number in arg1 and the rows in obj.
                        // Message 2 means the page came back empty.
                        handler.obtainMessage(1, seq, 0, fetched).sendToTarget();
                    } else {
                        handler.obtainMessage(2, seq, 0).sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(MSG_SEARCH_FAILED, seq, 0).sendToTarget();
            }

        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {

        // Shared by the cases below. Only message 11 assigns it.
        int position = 0;
        switch (msg.what) {
            case 1:
                // Replies from a search that is no longer the latest are dropped without touching
                // any view.
                if (msg.arg1 != searchSeq) {
                    break;
                }
                load_pg.setVisibility(View.GONE);
                // Page 1 replaces the list and re-enables load-more. Any later page is appended
                // and only ends the load-more spinner.
                if (cpage == 1) {
                    allList.clear();
                    ylistview.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.GONE);
                    ylistview.addFooterView();
                    ylistview.stopRefresh();
                    ylistview.setPullLoadEnable(true, true);
                } else {
                    ylistview.stopLoadMore();
                }
                patList.clear();
                patList.addAll((List<PatientBean>) msg.obj);
                allList.addAll(patList);
                // The same allList is passed back to the adapter, which already received it in
                // initInstance, before the change is announced.
                patAdapter.setMyList(allList);
                // 刷新ListView
                patAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (msg.arg1 != searchSeq) {
                    break;
                }
                load_pg.setVisibility(View.GONE);
                // An empty page 1 shows the no-data image. An empty later page disables load-more,
                // so no request is made past the last page.
                if (cpage == 1) {
                    allList.clear();
                    ylistview.setVisibility(View.GONE);
                    img_nodata.setVisibility(View.VISIBLE);
                } else {
                    ylistview.setPullLoadEnable(false, true);
                }
                break;

            case 3:// 删除病例
                String deletedPid = (String) msg.obj;
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // obj is the id of the deleted patient, and the row with that id is removed.
                for (int i = 0; i < allList.size(); i++) {
                    if (TextUtils.equals(deletedPid, allList.get(i).getPatid())) {
                        allList.remove(i);
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                if (allList.size() > 0) {
                    ylistview.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.GONE);
                } else {
                    ylistview.setVisibility(View.GONE);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！",
                        Toast.LENGTH_SHORT).show();
                break;
            // A failed search that is still current stops both spinners and steps back a load-more
            // page. A later load-more then asks for the same page again.
            case MSG_SEARCH_FAILED:
                if (msg.arg1 != searchSeq) {
                    break;
                }
                load_pg.setVisibility(View.GONE);
                ylistview.stopRefresh();
                ylistview.stopLoadMore();
                if (cpage > 1) {
                    cpage--;
                }
                Toast.makeText(context, "操作失败，请检查网络连接！",
                        Toast.LENGTH_SHORT).show();
                break;
            // singleCase is written by the singleCaseUpdate thread before it posts 7. The row with
            // the same case id gets the new fields, and gender "0" is shown as 女 while any other
            // value is shown as 男.
            case 7: // 更新病例状态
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
                patAdapter.notifyDataSetChanged();

                break;
            // arg1 is the row index, arg2 the activity id and obj the case id. The index and step
            // are stored first, because message 14 needs them after Tixian replies.
            case 11:
                progress.setMessage("提交中...");
                progress.show();
                int tixianAcid = msg.arg2;
                position = msg.arg1;
                TixanPostion = position;
                String caseid = (String) msg.obj;
                // parseInt throws if the row's case step is not a decimal integer.
                clickItemStep = Integer.parseInt(allList.get(position).getCaseStep());
                Tixian(caseid, tixianAcid);
                break;
            // arg1 is passed on as the stage number, together with the case id from obj.
            case 12:
                int sn = msg.arg1;
                String caseId = (String) msg.obj;
                Intent intent = new Intent(context, WithdrawDepositDetail2Activity.class);
                intent.putExtra("caseid", caseId);
                intent.putExtra("activityid", acid);
                intent.putExtra("stageNumber", sn);
                startActivityForResult(intent, 4);
                break;
            // Messages 13 to 16 come from Tixian. Each one closes the progress dialog that message
            // 11 opened.
            case 13: //跳转到进度查询
                if (progress != null) {
                    progress.dismiss();
                }
                String CaseIDB1 = (String) msg.obj;
                Intent inte = new Intent(context, ApplySuccess2Activity.class);
                inte.putExtra("caseid", CaseIDB1);
                startActivityForResult(inte, 4);
                break;
            case 14://跳转至绑定银行卡
                if (progress != null) {
                    progress.dismiss();
                }
                String CaseIDB2 = (String) msg.obj;
                int activityid = msg.arg2;
                Intent inte0 = new Intent(context, BindBankCard7Activity.class);
                inte0.putExtra("caseid", CaseIDB2);
                inte0.putExtra("activityid", activityid);
                // TixanPostion comes from the message 11 that started this withdrawal. It assumes
                // allList still holds that row at the same index.
                inte0.putExtra("stageNumber", allList.get(TixanPostion).getCaseStep());
                startActivityForResult(inte0, 7);
                break;
            case 15://提现申请失败
                if (progress != null) {
                    progress.dismiss();
                }
                String mes = (String) msg.obj;
                Intent intent0 = new Intent(context, ApplyFail2Activity.class);
                // The case id comes from the TixianCaseid field, because this message's obj
                // carries the server's error text instead.
                intent0.putExtra("caseid", TixianCaseid);
                intent0.putExtra("message", mes);
                startActivityForResult(intent0, 8);
                break;
            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                int status = msg.arg1;
                int activityid6 = msg.arg2;
                // The dialog receives handler, the status code from arg1 and the activity id from
                // arg2.
                MaterialLoseDialog materiallose = new MaterialLoseDialog(context, handler, status, activityid6);
                materiallose.show();
                break;
            // arg1 picks which screen opens, and arg2 is passed to it as activityid. Each screen
            // is opened for the withdrawal case with request code 8, and any other arg1 does
            // nothing.
            case 114:
                int stage = msg.arg1;
                int typeid = msg.arg2;
                switch (stage) {
                    case 537:
                        Intent intent4 = new Intent(context, ElectronicSignature7Activity.class);
                        intent4.putExtra("waytype", 1);
                        intent4.putExtra("isCaseAcFrg", false);
                        intent4.putExtra("gid", -1);
                        intent4.putExtra("gname", "");
                        intent4.putExtra("activityid", typeid);
                        intent4.putExtra("isBatch", false);
                        intent4.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent4, 8);
                        break;
                    case 50:
                        Intent intent5 = new Intent(context, InformedConsent8Activity.class);
                        intent5.putExtra("isCaseAcFrg", false);
                        intent5.putExtra("isFromTx", true);
                        intent5.putExtra("gid", -1);
                        intent5.putExtra("gname", "");
                        intent5.putExtra("activityid", typeid);
                        intent5.putExtra("isBatch", false);
                        intent5.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent5, 8);
                        break;
                    case 51:
                        Intent intent6 = new Intent(context, Authentication8Activity.class);
                        intent6.putExtra("isCaseAcFrg", false);
                        intent6.putExtra("gid", -1);
                        intent6.putExtra("gname", "");
                        intent6.putExtra("activityid", typeid);
                        intent6.putExtra("isBatch", false);
                        intent6.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent6, 8);
                        break;
                    case 52:
                        Intent intent7 = new Intent(context, QualificationProof8Activity.class);
                        intent7.putExtra("isCaseAcFrg", false);
                        intent7.putExtra("gid", -1);
                        intent7.putExtra("gname", "");
                        intent7.putExtra("activityid", typeid);
                        intent7.putExtra("isBatch", false);
                        intent7.putExtra("caseid", TixianCaseid);
                        startActivityForResult(intent7, 8);
                        break;
                    default:
                        break;
                }
                break;

        }

    }

    //提现请示
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, acid + "");
            TixianCaseid = caseid;
            // Server status 0 posts 13, status 3 posts 14, status 4 posts 15 with the server
            // message, and any other status posts 16 with that status in arg1.
            if (bean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;//进度查询
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;//绑定银行卡
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;//提现申请失败
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;//提现材料失效
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }


    @Override
    public void onClick(View view) {
        // The tv_cancel case is listed here, but only delete_iv is registered with this listener
        // in initWidget.
        switch (view.getId()) {
            case R.id.tv_cancel:// 返回
                finish();
                break;
            case R.id.delete_iv:// 删除搜索内容
                // Clearing the text runs afterTextChanged with an empty string, which empties and
                // hides the list.
                search_et.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        switch (parent.getId()) {
            case R.id.ylistview:// 病历搜索结果
                // The position is used as the allList index directly, with no header offset, and
                // the detail screen is started without a result.
                if (allList.size() > 0) {
                    Intent intent = new Intent(context, GrtCaseDetailActivity.class);
                    intent.putExtra("caseid", allList.get(position).getID());
                    intent.putExtra("acid", acid);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 1:
                // Request 1 restarts from page 1 and calls initData.
                cpage = 1;
                initData();
                break;
            // Requests 4, 7 and 8 are the detail, bank-card and withdrawal-material screens opened
            // above. Only the one case named in the returned caseid is fetched again.
            case 4:
            case 7: //绑定银行卡回调
            case 8://上传提现文件回调
                String Caseid = data.getStringExtra("caseid");
                if (Caseid != null && !Caseid.equals("")) {
                    singleCaseUpdate(Caseid);
                }
                break;
            default:
                break;
        }
    }

    //获取单个病例信息，刷新界面病例列表
    private void singleCaseUpdate(final String caseid) {
        new Thread(() -> {
            // The result is stored in the field, not in the message, so only a non-null case posts
            // 7. A null result changes nothing.
            singleCase = Conn.getSingleStatus(userId, token, caseid);
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    // 删除病例
    private void deletePat(final String pid) {
        new Thread(() -> {
            int caseid = Conn.deletePatient(userId, pid);
            // A return value of 0 means the delete succeeded and posts 3 with the patient id. Any
            // other value posts 4, the failure toast.
            if (caseid == 0) {// 删除成功
                Message msg = new Message();
                msg.what = 3;
                msg.obj = pid;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }


    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1. With empty search text, no request is made and the
        // pull spinner is not stopped here.
        cpage = 1;
        String str_search = search_et.getText().toString().trim();
        if (!str_search.equals("")) {
            loadData(str_search);
        }
    }


    @Override
    public void onLoadMore() {
        // The page rises before the request. A failure or missing network steps it back. If the
        // text is empty, the page still rises, but the next typed search resets it to 1.
        cpage++;
        String str_search = search_et.getText().toString().trim();
        if (!str_search.equals("")) {
            loadData(str_search);
        }
    }

    // 防止快速点击
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag;
        // Returns true when at least 1000 ms have passed since the previous call. Because the time
        // is saved even when the click is rejected, rapid taps keep extending the wait. Example:
        // calls at 0, 500 and 1200 ms give true, false, false, since 1200 - 500 is under 1000.
        if (time - lastClickTimee >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTimee = time;
        return flag;
    }
}
