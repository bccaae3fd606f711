/*
 * Shows a paged list of WeChat patients so the user can pick one to link to a general patient
 * record. initData fetches one page on a background thread into patientlist and posts message 1,
 * and processHandlerMessage appends that page to patientlist_all, which the adapter displays.
 * onListViewLoad advances cpage to fetch the next page. A tapped row's index arrives as message 3
 * and is kept in postion. The next-step button then checks the binding on a worker thread, and
 * message 4 either opens CorrelateGeneralPatientActivity or shows a confirm dialog; a successful
 * result from that screen closes this one with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCasesAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CommonOperateDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CorrelateWechatPatientActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    //关联微信患者列表页面
    private SmartListView smartlistview;
    /**
     * Holds only the latest fetched page; it is replaced on the worker thread and read on the UI
     * thread when message 1 arrives.
     */
    private List<MyPatient> patientlist = new ArrayList<>();
    /**
     * Rows accumulated across pages; the adapter is built on this list and postion indexes into
     * it.
     */
    private List<MyPatient> patientlist_all = new ArrayList<>();
    private PatientCasesAdapter caseMainAdapter;
    /**
     * 1-based page number; it is rolled back by one when a fetch for a later page fails, so the
     * next scroll retries the same page.
     */
    private int cpage = 1;

    /**
     * Index into patientlist_all of the tapped row, set by message 3; -1 means nothing is selected
     * yet.
     */
    private int postion = -1;
    /**
     * Texts for the dialog shown when the chosen patient already has a link.
     */
    private String notice = "该患者已有关联";
    private String cancel = "取消";
    private String affirm = "关联";

    //公共部分
    private LinearLayout ll_back;
    private TextView search;//查询
    private LinearLayout nextstep;//下一步
    private LinearLayout ll_rule;

    /**
     * Shared with the adapter and the confirm dialog; the worker threads below post messages 1 and
     * 4 to it.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correlate_wechat_patient);
        // The adapter must exist before initWidget attaches it to the list, and the list must be
        // found before initData touches its loading state.
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // The adapter starts on patientlist_all, the same list that message 1 later refills.
        caseMainAdapter = new PatientCasesAdapter(context, patientlist_all, true, null, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        nextstep = findViewById(R.id.nextstep);
        nextstep.setOnClickListener(this);
        ll_rule = findViewById(R.id.ll_rule);
        ll_rule.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);

        smartlistview = findViewById(R.id.smartlistview);
        // With loading enabled and this activity as listener, reaching the end of the list leads
        // to onListViewLoad and the next page.
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(caseMainAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is treated as no connection: the page counter is rolled back and any
        // load-more spinner is stopped, and no request is made.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
            if (cpage > 1) {
                cpage--;
            }
            if (smartlistview.isLoading()) {
                smartlistview.setLoading(false);
            }
        } else {
            // The network call runs off the UI thread, and the result reaches the UI thread
            // through message 1.
            new Thread(() -> {
                try {
                    // The page number is passed as a string; the other filter values are fixed.
                    patientlist = CasesConn.getPatientCasesListFromHttp(context, userId, token, "",
                            String.valueOf(cpage), "0", "0", "",2);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure no message is posted, so the shown list stays as it was and the
                    // page is rolled back, e.g. a failed page 3 leaves cpage at 2.
                    if (cpage > 1) {
                        cpage--;
                    }
                } finally {
                    // The loading flag is cleared after success and failure alike, but only while
                    // the activity is still alive, so a finished activity's views are not touched.
                    if (!(isFinishing() || isDestroyed())) {
                        runOnUiThread(() -> {
                            if (smartlistview.isLoading()) {
                                smartlistview.setLoading(false);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what) {
            case 1://获取有关的微信患者列表
                // Page 1 starts a fresh list and later pages append, e.g. pages 1 and 2 of 10 rows
                // each give 20 rows.
                if (cpage == 1) {
                    patientlist_all.clear();
                }
                // An empty or null page adds nothing, but the adapter is still refreshed.
                if (patientlist != null && patientlist.size() > 0) {
                    patientlist_all.addAll(patientlist);
                }
                caseMainAdapter.setMyList(patientlist_all);
                caseMainAdapter.notifyDataSetChanged();
                break;

            case 3://点击的当前条目
                // Only records the selection; nothing is checked until next step is pressed.
                postion = msg.arg1;
                break;
            case 99://新增关联患者
                // Opens the link screen for the selected row with request code 1, as the unlinked
                // case of message 4 does.
                Intent intent = new Intent(context, CorrelateGeneralPatientActivity.class);
                intent.putExtra("wechatP", patientlist_all.get(postion));
                startActivityForResult(intent, 1);
                break;

            case 4://判断患者在微信关联列表是否已存在

                // arg1 is the patIsbind result: 0 opens the link screen straight away, 1 shows the
                // dialog, and any other value does nothing.
                switch (msg.arg1) {
                    case 0:
                        Intent intent1 = new Intent(context, CorrelateGeneralPatientActivity.class);
                        intent1.putExtra("wechatP", patientlist_all.get(postion));
                        startActivityForResult(intent1, 1);
                        break;
                    case 1://该患者已有关联
                        CommonOperateDialog cdl1 = new CommonOperateDialog(context, notice, cancel, affirm, -1, handler);
                        cdl1.show();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.search:
                //查询
                Intent intent = new Intent(CorrelateWechatPatientActivity.this, PatientSearchActivity.class);
                // The search screen's result comes back under request code 2.
                intent.putExtra("pattype", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.nextstep://下一步
                // -1 means no row was picked; otherwise the binding check runs for that row's
                // patient id.
                if (postion != -1) {
                    patIsBind(patientlist_all.get(postion).getPatientId());
                } else {
                    Toast.makeText(context, "请选择要关联的微信患者", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_rule:
                Intent intent1 = new Intent(context, CorrelationRuleActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Asks the server on a worker thread whether the patient is already bound and posts the int
     * result as arg1 of message 4.
     */
    private void patIsBind(String patid) {
        new Thread(() -> {
            int i = CasesConn.patIsbind(userId, token, patid);
            Message message = new Message();
            message.what = 4;
            message.arg1 = i;
            handler.sendMessage(message);
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves this one open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                // A patient picked in search goes straight to the link screen, without any list
                // selection.
                MyPatient patient = data.getParcelableExtra("patient");
                Intent intent = new Intent(CorrelateWechatPatientActivity.this, CorrelateGeneralPatientActivity.class);
                intent.putExtra("wechatP", patient);
                startActivityForResult(intent, 1);
                break;
            case 1:
                // A completed link from either path closes this screen and reports success to the
                // caller.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }


    @Override
    public void onListViewLoad() {
        // Advances the page before fetching; initData rolls cpage back if the fetch fails.
        cpage++;
        initData();
    }
}
