/*
 * Lets the user pick several cases under one activity and withdraw them in a single request.
 * onCreate binds the views and builds the adapter, whose selection callback keeps the submit
 * button, the select-all label and the checkbox in step. It then loads the withdrawable cases on a
 * background thread and attaches the adapter. Worker threads report back through handler by what
 * code: 1 or -1 after loading, 13 to 16 after a withdrawal. processHandlerMessage turns these
 * codes, and 114, into view changes or the next screen. Screens started for a result close this
 * one when they return RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.WithdrawCaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的简介  批量提现
 */

public class BatchWithdrawalActivity extends BaseActivity {
    private DefineProgressDialog progress;
    /**
     * Comma-joined ids of the checked cases. It is rebuilt on each submit and passed to every page
     * opened from the 114 branch.
     */
    private String allCaseid = "";
    /**
     * Starts from the "acid" extra (-1 when absent) and is then overwritten with the id of the
     * loaded list.
     */
    private int acid = -1;
    private String acName = "";
    /**
     * True when every loaded case is selected. Only the selection callback sets it; the checkbox
     * click reads it to choose between select-all and clear-all.
     */
    private boolean isallCheck=false;
    WithdrawCaseAdapter withdrawCaseAdapter;
    /**
     * Cases shown in the list. The adapter receives this list, and the selection callback compares
     * its size with the selected count.
     */
    private List<MyPatient> patientlist = new ArrayList<MyPatient>();
    /**
     * Filled on the worker thread in initData and read on the handler side in case 1.
     */
    private WithBean withBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_batch_withdrawal);
        _initViews_gen();
        // initInstance must come before initWidget, which attaches the adapter built there.
        // initData only starts the load; its result reaches the views later through handler.
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        acid = getIntent().getIntExtra("acid", -1);
        progress = new DefineProgressDialog(context);
        // Back can dismiss the progress dialog, but a tap outside it cannot.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Adapter callback with the selected cases: a non-empty list enables the submit button,
        // and an empty one greys it out and blocks taps.
        withdrawCaseAdapter = new WithdrawCaseAdapter(context, patientlist, handler, list -> {
            if (list != null && list.size() > 0) {
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
            } else {
                tvOffer.setBackgroundResource(R.drawable.bg_blind_gryy_kuang);
                tvOffer.setClickable(false);
            }

            // The label and checkbox follow the selected count. With 3 cases loaded, 0 or 2
            // selected shows "全选" unchecked, while 3 shows "取消全选" checked.
            if (list.size()==0){
                tvAck.setText("全选");
                isallCheck=false;
                checkbox.setChecked(false);
            }else if (list.size()==patientlist.size()){
                tvAck.setText("取消全选");
                isallCheck=true;
                checkbox.setChecked(true);
            }else{
                tvAck.setText("全选");
                isallCheck=false;
                checkbox.setChecked(false);
            }

        });
    }


    @Override
    protected void initData() {
        // The network call runs off the main thread; views are touched only after handler receives
        // a message.
        new Thread(() -> {
            withBean = Connection.getAllWithdrawList(userId, token, acid);
            if (withBean != null) {
                // The server's id replaces the one from the intent, so later submissions and pages
                // use it.
                acid = Integer.parseInt(withBean.getId());
                acName = withBean.getName();
                if (withBean.getPatientlist().size() > 0) {
                    // 1 fills the list and -1 shows the empty view. A null result posts nothing,
                    // so neither view is switched.
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Disabled until the selection callback reports at least one case.
        tvOffer.setClickable(false);
        smartlistview.setAdapter(withdrawCaseAdapter);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
                llData.setVisibility(View.GONE);
                llNodata.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvName.setText(acName);
                // Copies the loaded cases into the list the adapter holds, then hands that list to
                // the adapter.
                patientlist.clear();
                patientlist.addAll(withBean.getPatientlist());
                llNodata.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
                withdrawCaseAdapter.setMyList(patientlist);
                break;
            // Codes 13 to 16 come from Tixian, and each one first dismisses the submit progress
            // dialog.
            case 13:
                if (progress != null) {
                    progress.dismiss();
                }
                Intent intent2 = new Intent(context, ApplySuccessActivity.class);
                // Request code 8 is shared with the failure page; a RESULT_OK return from either
                // finishes this screen.
                startActivityForResult(intent2, 8);
                break;
            case 14:
                if (progress != null) {
                    progress.dismiss();
                }
                // 14 carries the submitted ids in obj and the activity id in arg2, both passed to
                // the bank card page. Request 7 finishes this screen on RESULT_OK.
                String caseIds = (String) msg.obj;
                int bindActivityId = msg.arg2;
                Intent intent3 = new Intent(context, BindBankCardActivity.class);
                intent3.putExtra("caseid", caseIds);
                intent3.putExtra("activityid", bindActivityId);
                startActivityForResult(intent3, 7);
                break;
            case 15:
                if (progress != null) {
                    progress.dismiss();
                }
                // 15 carries the server's message text, which is shown on the failure page.
                String tongjiyuanfailmsg = (String) msg.obj;
                Intent f3 = new Intent(context, ApplyFailActivity.class);
                f3.putExtra("message", tongjiyuanfailmsg);
                startActivityForResult(f3, 8);
                break;

            case 16:
                if (progress != null) {
                    progress.dismiss();
                }
                // 16 carries the server status in arg1 and the activity id in arg2; the dialog
                // also receives handler.
                int mState = msg.arg1;
                int afterState = msg.arg2;
                MaterialLoseDialog attestLose = new MaterialLoseDialog(context, handler, mState, afterState);
                attestLose.show();
                // Returns instead of breaking; since nothing follows the switch, the effect is the
                // same.
                return;
            case 114:
                // arg1 says which page to open, arg2 carries the activity id
                int id = msg.arg1;
                int activityid = msg.arg2;
                // Every branch passes the same batch extras (isCaseAcFrg false, isBatch and
                // isFromTx true, gid -1, empty gname) plus the activity id and allCaseid, all
                // under request code 0, whose RESULT_OK return finishes this screen.
                switch (id) {
                    case 50://跑到协议页面
                        Intent intent1 = new Intent(context, InformedConsentActivity.class);//协议
                        intent1.putExtra("isCaseAcFrg", false);
                        intent1.putExtra("isBatch", true);
                        intent1.putExtra("isFromTx", true);
                        intent1.putExtra("gid", -1);
                        intent1.putExtra("gname", "");
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("caseid", allCaseid);
                        startActivityForResult(intent1, 0);
                        break;
                    case 51:
                        Intent auth = new Intent(context, AuthenticationActivity.class);//实名认证
                        auth.putExtra("isCaseAcFrg", false);
                        auth.putExtra("isBatch", true);
                        auth.putExtra("isFromTx", true);
                        auth.putExtra("gid", -1);
                        auth.putExtra("gname", "");
                        auth.putExtra("activityid", activityid);
                        auth.putExtra("caseid", allCaseid);
                        startActivityForResult(auth, 0);
                        break;
                    case 52:
                        Intent proof = new Intent(context, QualificationProofActivity.class);//资格证明
                        proof.putExtra("isCaseAcFrg", false);
                        proof.putExtra("isBatch", true);
                        proof.putExtra("isFromTx", true);
                        proof.putExtra("gid", -1);
                        proof.putExtra("gname", "");
                        proof.putExtra("activityid", activityid);
                        proof.putExtra("caseid", allCaseid);
                        startActivityForResult(proof, 0);
                        break;
                    // 531 to 536 open signature pages with waytype 1 to 6. 531 and 532 share one
                    // page, 533 and 534 share another, and 535 and 536 each open their own.
                    case 531:
                        Intent check1 = new Intent(context, ElectronicSignatureActivity.class);
                        check1.putExtra("waytype", 1);
                        check1.putExtra("isCaseAcFrg", false);
                        check1.putExtra("isBatch", true);
                        check1.putExtra("isFromTx", true);
                        check1.putExtra("gid", -1);
                        check1.putExtra("gname", "");
                        check1.putExtra("activityid", msg.arg2);
                        check1.putExtra("caseid", allCaseid);
                        startActivityForResult(check1, 0);
                        break;
                    case 532:
                        Intent check2 = new Intent(context, ElectronicSignatureActivity.class);
                        check2.putExtra("waytype", 2);
                        check2.putExtra("isCaseAcFrg", false);
                        check2.putExtra("isBatch", true);
                        check2.putExtra("isFromTx", true);
                        check2.putExtra("gid", -1);
                        check2.putExtra("gname", "");
                        check2.putExtra("activityid", msg.arg2);
                        check2.putExtra("caseid", allCaseid);
                        startActivityForResult(check2, 0);

                        break;
                    case 533:
                        Intent check3 = new Intent(context, ElectronicSignature2Activity.class);
                        check3.putExtra("waytype", 3);
                        check3.putExtra("isCaseAcFrg", false);
                        check3.putExtra("isBatch", true);
                        check3.putExtra("isFromTx", true);
                        check3.putExtra("gid", -1);
                        check3.putExtra("gname", "");
                        check3.putExtra("activityid", msg.arg2);
                        check3.putExtra("caseid", allCaseid);
                        startActivityForResult(check3, 0);
                        break;
                    case 534:
                        Intent check4 = new Intent(context, ElectronicSignature2Activity.class);
                        check4.putExtra("waytype", 4);
                        check4.putExtra("isCaseAcFrg", false);
                        check4.putExtra("isBatch", true);
                        check4.putExtra("isFromTx", true);
                        check4.putExtra("gid", -1);
                        check4.putExtra("gname", "");
                        check4.putExtra("activityid", msg.arg2);
                        check4.putExtra("caseid", allCaseid);
                        startActivityForResult(check4, 0);
                        break;
                    case 535:
                        Intent encyclopediaintent = new Intent(context, ElectronicSignature3Activity.class);
                        encyclopediaintent.putExtra("waytype", 5);
                        encyclopediaintent.putExtra("isCaseAcFrg", false);
                        encyclopediaintent.putExtra("isBatch", true);
                        encyclopediaintent.putExtra("isFromTx", true);
                        encyclopediaintent.putExtra("gid", -1);
                        encyclopediaintent.putExtra("gname", "");
                        encyclopediaintent.putExtra("activityid", msg.arg2);
                        encyclopediaintent.putExtra("caseid", allCaseid);
                        startActivityForResult(encyclopediaintent, 0);
                        break;
                    case 536:

                        Intent check5 = new Intent(context, ElectronicSignature4Activity.class);
                        check5.putExtra("waytype", 6);
                        check5.putExtra("isCaseAcFrg", false);
                        check5.putExtra("isBatch", true);
                        check5.putExtra("isFromTx", true);
                        check5.putExtra("gid", -1);
                        check5.putExtra("gname", "");
                        check5.putExtra("activityid", msg.arg2);
                        check5.putExtra("caseid", allCaseid);
                        startActivityForResult(check5, 0);
                        break;
                }
                break;

        }

    }


    /**
     * Click handler for back, submit and the select-all checkbox, wired up in _initViews_gen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // The dialog stays up until a 13 to 16 message dismisses it.
                progress.setMessage("提交中...");
                progress.show();
                allCaseid = "";
                // Collects the ids of cases with check status 1. For ids 12 and 15 this builds
                // "12,15,", and the substring below drops the trailing comma to give "12,15".
                for (int i = 0; i < patientlist.size(); i++) {
                    if (patientlist.get(i).getCheckStatus() == 1) {
                        allCaseid = allCaseid + patientlist.get(i).getCaseId() + ",";
                    }
                }
                allCaseid = allCaseid.substring(0, allCaseid.length() - 1);
                // Submits with acid, which at this point holds the id of the loaded list.
                Tixian(allCaseid, acid);

                break;
            case R.id.checkbox:
                // The branch below depends on isallCheck, not on the checkbox's checked state:
                // when every case is selected it clears them all, otherwise it selects all.
                checkbox.toggle();
                if (isallCheck){
                    withdrawCaseAdapter.allNoPeriod();
                }else{
                    withdrawCaseAdapter.allPeriod();
                }

                break;

        }
    }


    /**
     * 提现接口
     */
    private void Tixian(final String caseid, final int acid) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread; the returned status decides which message reaches
                // handler.
                TxBean tixianbean = Connection.Tixian(userId, token, caseid);
                // Status 0 leads to the success page (13), 3 to bank card binding (14), 4 to the
                // failure page with the server message (15), and any other status to the dialog
                // (16) with the status in arg1.
                if (tixianbean.getStatus() == 0) {//提现成功
                    Message f = new Message();
                    f.what = 13;
                    f.arg2 = acid;
                    f.obj = caseid;
                    handler.sendMessage(f);
                } else if (tixianbean.getStatus() == 3) {
                    Message obj = new Message();
                    obj.what = 14;
                    obj.arg2 = acid;
                    obj.obj = caseid;
                    handler.sendMessage(obj);
                } else if (tixianbean.getStatus() == 4) {
                    Message obj = new Message();
                    obj.what = 15;
                    obj.arg2 = acid;
                    obj.obj = tixianbean.getMsg();
                    handler.sendMessage(obj);
                }else{
                    Message obj = new Message();
                    obj.what = 16;
                    obj.arg2 = acid;
                    obj.arg1 = tixianbean.getStatus();
                    handler.sendMessage(obj);
                }
            }
        }).start();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns act, and each handled request code (0, 7 or 8) then closes this
        // screen.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 7://绑定银行卡回调
                finish();
                break;
            case 0://协议回调
                finish();
                break;
            case 8:
                finish();
                break;
        }
    }

    private void _initViews_gen() {
        imgNodata = (ImageView) findViewById(R.id.img_nodata);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llData = (RelativeLayout) findViewById(R.id.ll_data);
        tvAck = (TextView) findViewById(R.id.tv_ack);
        tvName = (TextView) findViewById(R.id.name);
        smartlistview = (ExpandFullListView) findViewById(R.id.smartlistview);
        tvBack = (TextView) findViewById(R.id.tv_back);
        if (tvBack != null) {
            tvBack.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        if (checkbox != null) {
            checkbox.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
    }

    LinearLayout llBack;

    LinearLayout checkboxLayout;
    CheckBox checkbox;
    TextView tvName;
    ExpandFullListView smartlistview;
    TextView tvAck;
    TextView tvBack;
    RelativeLayout relTitle;
    ImageView imgNodata;

    LinearLayout llNodata;
    TextView tvOffer;

    RelativeLayout llData;
    /**
     * Used by the worker threads and also handed to the adapter and to the status dialog.
     */
    Handler handler=new WeakHandler(this);
}
