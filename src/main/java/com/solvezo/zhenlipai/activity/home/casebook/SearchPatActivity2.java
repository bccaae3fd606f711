package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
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
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例搜索 of the case activity "activityid": the user's cases whose patient name matches the
 * typed text, a page at a time (the next page loads at the end of the list). Rows act as on the
 * case list: a tap opens the case, a long press deletes a deletable one, and the withdraw
 * buttons of the rows run the same withdrawal flow.
 */
public class SearchPatActivity2 extends BaseActivity implements View.OnClickListener {

    private String acid = "";
    private String keyword = "";
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;
    private int gid = -1;
    private String gname = "";
    private String TixianCaseid = "";
    private long lastClickTime = 0L;
    private ListView listView;
    private ImageView img_nodata;
    private ImageView delete_iv;
    private ProgressBar load_pg;
    private TextView load_tv;
    private EditText search_et;
    private PatCaseListAdapter patAdapter;
    private DefineProgressDialog progress;
    private PatientBean singleCase;
    private final List<PatientBean> allList = new ArrayList<>();
    private List<PatientBean> patList = new ArrayList<>();
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_grt_search_activity);
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        acid = getIntent().getStringExtra("activityid");
        if (acid == null) {
            acid = "";
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        patAdapter = new PatCaseListAdapter(context, allList, acid, handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.ylistview);
        listView.setAdapter(patAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            int pos = position - listView.getHeaderViewsCount();
            if (pos >= 0 && pos < allList.size()) {
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("caseid", allList.get(pos).getID());
                intent.putExtra("acid", acid);
                startActivityForResult(intent, 4);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            int pos = position - listView.getHeaderViewsCount();
            if (pos < 0 || pos >= allList.size()) {
                return true;
            }
            String isShow = allList.get(pos).getIsShow();
            if (isShow.equals("2") || isShow.equals("10") || isShow.equals("11")
                    || isShow.equals("6") || isShow.equals("7") || isShow.equals("8")) {
                new AlertDialog.Builder(context)
                        .setMessage("确定要删除该患者及其病例信息？")
                        .setPositiveButton("是", (dialog, which) -> deletePat(pos))
                        .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                Toast.makeText(context, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hasMore && !loading && totalItemCount > 0 && !allList.isEmpty()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    page++;
                    loadData();
                    if (!loading) {
                        page--;
                    }
                }
            }
        });
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.requestFocus();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                if (!str.equals("")) {
                    keyword = str;
                    page = 1;
                    hasMore = true;
                    loadData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    keyword = "";
                    load_pg.setVisibility(View.GONE);
                    allList.clear();
                    patAdapter.setMyList(allList);
                    listView.setVisibility(View.GONE);
                    delete_iv.setVisibility(View.GONE);
                    img_nodata.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    delete_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadData() {
        if (NetworkDetector.note_Intent(context) == 0) {
            load_tv.setText("请检查网络连接!");
            load_tv.setVisibility(View.VISIBLE);
            load_pg.setVisibility(View.GONE);
            return;
        }
        loading = true;
        load_pg.setVisibility(View.VISIBLE);
        final String word = keyword;
        final int requested = page;
        new Thread(() -> {
            MyCaseListBean bean = CsConn.getMyCaseList(userId, token, acid, word, 0, requested);
            Message msg = handler.obtainMessage(1, requested, 0, bean);
            msg.getData().putString("keyword", word);
            msg.sendToTarget();
        }).start();
    }

    private void deletePat(final int position) {
        final PatientBean pat = allList.get(position);
        new Thread(() -> {
            int result = Conn.deletePatient(userId, pat.getPatid());
            if (result == 0) {
                handler.obtainMessage(3, pat).sendToTarget();
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    private void Tixian(final String caseid, final int ac) {
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, ac + "");
            TixianCaseid = caseid;
            Message message = new Message();
            message.arg2 = ac;
            if (bean.getStatus() == 0) { // 审核成功
                message.what = 13;
                message.obj = caseid;
            } else if (bean.getStatus() == 3) { // 未绑定银行卡
                message.what = 14;
                message.obj = caseid;
            } else if (bean.getStatus() == 4) { // 信息认证审核失败
                message.what = 15;
                message.obj = bean.getMsg();
            } else { // 缺少资料
                message.what = 16;
                message.arg1 = bean.getStatus();
            }
            handler.sendMessage(message);
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: { // 搜索结果
                // A reply for an older keyword is dropped.
                if (!keyword.equals(msg.getData().getString("keyword"))) {
                    break;
                }
                loading = false;
                load_pg.setVisibility(View.GONE);
                load_tv.setVisibility(View.GONE);
                MyCaseListBean bean = (MyCaseListBean) msg.obj;
                patList = bean != null && bean.getList() != null ? bean.getList() : new ArrayList<PatientBean>();
                if (msg.arg1 == 1) {
                    allList.clear();
                }
                allList.addAll(patList);
                hasMore = patList.size() > 0;
                patAdapter.setMyList(allList);
                img_nodata.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: // 删除成功
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                allList.remove((PatientBean) msg.obj);
                patAdapter.notifyDataSetChanged();
                img_nodata.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 7: // 刷新单条病例
                for (PatientBean p : allList) {
                    if (singleCase.getID().equals(p.getID())) {
                        p.setPatientName(singleCase.getPatientName());
                        p.setPatAge(singleCase.getPatAge());
                        p.setGender(singleCase.getGender());
                        p.setTumourKind(singleCase.getTumourKind());
                        p.setIsShow(singleCase.getIsShow());
                        p.setCaseStep(singleCase.getCaseStep());
                        p.setPayStatus(singleCase.getPayStatus());
                        p.setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                break;
            case 11: // 提现
                progress.setMessage("提交中...");
                progress.show();
                Tixian((String) msg.obj, msg.arg2);
                break;
            case 12: { // 提现详情
                Intent intent = new Intent(context, WithdrawDepositDetail3Activity.class);
                intent.putExtra("caseid", (String) msg.obj);
                intent.putExtra("activityid", acid);
                startActivityForResult(intent, 4);
                break;
            }
            case 13: { // 审批成功
                progress.dismiss();
                Intent intent = new Intent(context, ApplySuccess2Activity.class);
                intent.putExtra("caseid", (String) msg.obj);
                intent.putExtra("isFromList", true);
                startActivityForResult(intent, 4);
                break;
            }
            case 14: { // 绑定银行卡
                progress.dismiss();
                Intent intent = new Intent(context, BindBankCard7Activity.class);
                intent.putExtra("caseid", (String) msg.obj);
                intent.putExtra("activityid", msg.arg2);
                intent.putExtra("isFromTx", true);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                startActivityForResult(intent, 7);
                break;
            }
            case 15: { // 信息认证审核失败
                progress.dismiss();
                Intent intent = new Intent(context, ApplyFail2Activity.class);
                intent.putExtra("caseid", TixianCaseid);
                intent.putExtra("message", (String) msg.obj);
                startActivityForResult(intent, 8);
                break;
            }
            case 16: // 缺少资料
                progress.dismiss();
                new MaterialLoseDialog(context, handler, msg.arg1, msg.arg2).show();
                break;
            case 114: { // 补充资料
                Class<?> target = null;
                if (msg.arg1 == 537) {
                    target = ElectronicSignature7Activity.class;
                } else if (msg.arg1 == 50) {
                    target = InformedConsent7Activity.class;
                } else if (msg.arg1 == 51) {
                    target = Authentication7Activity.class;
                } else if (msg.arg1 == 52) {
                    target = QualificationProof7Activity.class;
                }
                if (target != null) {
                    Intent intent = new Intent(context, target);
                    if (msg.arg1 == 537) {
                        intent.putExtra("waytype", 1);
                    }
                    intent.putExtra("isCaseAcFrg", false);
                    intent.putExtra("isFromTx", true);
                    intent.putExtra("gid", gid);
                    intent.putExtra("gname", gname);
                    intent.putExtra("activityid", msg.arg2);
                    intent.putExtra("isBatch", false);
                    intent.putExtra("caseid", TixianCaseid);
                    startActivityForResult(intent, 8);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && (requestCode == 4 || requestCode == 7 || requestCode == 8)) {
            final String caseid = data.getStringExtra("caseid");
            if (caseid != null && !caseid.equals("")) {
                new Thread(() -> {
                    singleCase = CsConn.updateSingleInfo(userId, token, caseid);
                    if (singleCase != null) {
                        handler.sendEmptyMessage(7);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.delete_iv) {
            search_et.setText("");
        }
    }
}
