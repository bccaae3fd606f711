/*
 * Shows a prompt message and, when the user agrees, moves them to whichever step of an activity's
 * multi-step flow the server reports next. Tapping agree calls Conn.emPower on a worker thread; on
 * success Conn.checkGrtPermission2 fetches a status whose code picks the next screen, a
 * bank-account dialog, or a withdrawal request through CsConn.Tixian. Worker threads pass results
 * back as numbered messages to the shared handler, and processHandlerMessage acts on each code.
 * The fields bean, commonBean and zhBean carry the server replies from a thread to the handler.
 * Child screens started for a result close this one and pass a case id back to the caller.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.BindBankCard7Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class WarmPrompt1Activity extends BaseActivity {
    private boolean isFromTx = false;
    private MaterialProgress bean;
    private CommonBean commonBean;
    private int waytype = 1;
    private boolean isCaseAcFrg;
    private String caseid = "";
    /**
     * Starts as the intent's value (-1 when absent) and is replaced by the server's acid when a
     * status arrives, so every later intent and the withdrawal call use the server's id.
     */
    private int activityid;
    private String gname;
    private int gid;
    /**
     * Read only for status 4 with isCaseAcFrg set: 1 opens AddCaseActivity, any other value opens
     * GrtCaseListActivity.
     */
    private int destination;
    private String showmsg = "";
    private CommonBean zhBean;
    /**
     * Shared by the worker threads and by the dialogs created below; each result reaches
     * processHandlerMessage through it as a message code.
     */
    private final Handler handler = new WeakHandler(this);
    private DefineProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akd_warm_prompt);
        // Views must be bound before initWidget, because initWidget writes into tvShow.
        _initViews_gen();
        initInstance();
        initWidget();
    }

    protected void initInstance() {
        super.initInstance();
        // Defaults apply when an extra is missing: waytype 1, gid 0, activityid -1 and destination
        // 1.
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        // getStringExtra yields null for a missing key, so caseid and showmsg can end up null
        // despite their "" initial values.
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        showmsg = getIntent().getStringExtra("showmsg");
        // The progress dialog can be cancelled with back but not by touching outside it; status
        // handling dismisses it.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    protected void initWidget() {
        super.initWidget();
        tvShow.setText(showmsg);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                agree();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void agree() {
        // The network call runs off the main thread. Status 0 sends code 0, which triggers the
        // status query. Any other status sends code -1 with the server message for a toast.
        new Thread(() -> {
            commonBean = Conn.emPower(userId, token, activityid + "");
            // A null reply sends no message, so the screen stays as it is with no feedback.
            if (commonBean != null) {
                if (commonBean.getStatus() == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = commonBean.getMsg();
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // The reply is kept in the bean field so that the code 3 handler can read it once the
            // message arrives.
            bean = Conn.checkGrtPermission2(userId, token, activityid + "");
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    private void BindbankZh(String banksub) {
        new Thread(() -> {
            // zhBean is set before the message is sent, so code 66 can read it. A null reply
            // becomes code 67, the network-error toast.
            zhBean = Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(android.os.Message msg) {
        super.processHandlerMessage(msg);
        // Codes 13 to 16 come from Tixian, 0 and -1 from agree, 3 from getStatusInfo, and 66 and
        // 67 from BindbankZh. Code 69 carries a string in obj that is forwarded as the bank
        // sub-account value.
        switch (msg.what) {
            case 13:
                Intent intent = new Intent(context, ApplySuccessActivity.class);
                // Request codes 7 and 8 are the ones onActivityResult treats as finishing the
                // withdrawal path.
                startActivityForResult(intent, 8);
                break;
            case 14:
                String txCaseid = (String) msg.obj;
                int txActivityid = msg.arg2;
                Intent intent2 = new Intent(context, BindBankCard7Activity.class);
                intent2.putExtra("caseid", txCaseid);
                intent2.putExtra("activityid", txActivityid);
                startActivityForResult(intent2, 7);
                break;
            case 15:
                String message = (String) msg.obj;
                Intent intent3 = new Intent(context, ApplyFailActivity.class);
                intent3.putExtra("message", message);
                startActivityForResult(intent3, 8);
                break;
            case 16:
                int state = msg.arg1;
                int activityid2 = msg.arg2;
                // arg1 holds the withdrawal status that was neither 0, 3 nor 4, and arg2 holds the
                // activity id. The dialog gets the handler so it can post back here.
                MaterialLoseDialog dialogFragment = new MaterialLoseDialog(context, handler, state, activityid2);
                dialogFragment.show();
                break;
            case 66:
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    // After a successful bank-account submission the status is queried again, so
                    // the flow moves on to whatever step the server now reports.
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67:
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                String errMsg = (String) msg.obj;
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                getStatusInfo();
                break;
            case 3:
                // The progress dialog is closed first because every branch below either leaves the
                // screen or shows a dialog.
                if (progress != null) {
                    progress.dismiss();
                }
                // acid arrives as a string; a non-numeric value makes parseInt throw
                // NumberFormatException on the main thread.
                activityid = Integer.parseInt(bean.getAcid());
                Intent intent1;
                // Status selects the next step. For example, acid "12" with status 2 sets
                // activityid to 12 and opens QualificationProof8Activity with request 0. Its
                // RESULT_OK then closes this screen in onActivityResult. A status outside 0 to 7
                // does nothing.
                switch (bean.getStatus()) {
                    case 0:
                        intent1 = new Intent(context, InformedConsent8Activity.class);
                        // Every step screen receives the same context extras, but waytype comes
                        // from the server's way rather than from this screen's own extra.
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        startActivityForResult(intent1, 0);
                        break;
                    case 1:
                        intent1 = new Intent(context, Authentication8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        startActivityForResult(intent1, 0);
                        break;
                    case 2:
                        intent1 = new Intent(context, QualificationProof8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        startActivityForResult(intent1, 0);
                        break;
                    case 3:
                        intent1 = new Intent(context, ElectronicSignature8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        // Only the signature step also receives the user's phone and ID card
                        // number from the status reply.
                        intent1.putExtra("phone", bean.getUserphone());
                        intent1.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent1, 0);
                        break;
                    case 4:
                        // At status 4 the flow is complete. Inside a case fragment the user goes
                        // to add a case or to the case list; otherwise a withdrawal is requested
                        // for caseid.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent addCaseIntent = new Intent(this, AddCaseActivity.class);
                                // These two screens receive activityid as a string, unlike the int
                                // extras passed to the step screens.
                                addCaseIntent.putExtra("activityid", activityid + "");
                                startActivity(addCaseIntent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Intent casebookIntent = new Intent(this, GrtCaseListActivity.class);
                                casebookIntent.putExtra("activityid", activityid + "");
                                startActivity(casebookIntent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        // Status 5 opens another instance of this same screen with the server's
                        // new message. Its RESULT_OK with request 0 then closes this instance too,
                        // so results pass up the chain of instances.
                        intent1 = new Intent(this, WarmPrompt1Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent1, 0);
                        break;
                    case 6:
                        intent1 = new Intent(this, BindBankCard8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent1, 0);
                        break;
                    case 7:
                        // The dialog gets the handler; a code 69 message carrying a string is what
                        // leads to BindbankZh.
                        AddBankZhDialog zhDialog = new AddBankZhDialog(context, handler);
                        zhDialog.show();
                        break;
                }
                break;
            case 69:
                BindbankZh((String) msg.obj);
                break;
        }
    }

    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            // Result codes: status 0 gives 13 (success screen), 3 gives 14 (bind a card), 4 gives
            // 15 (failure screen with the server message). Any other status gives 16, e.g. status
            // 7 sends 16 with arg1 7 and arg2 acid.
            TxBean txBean = CsConn.Tixian(userId, token, caseid, acid + "");
            if (txBean.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (txBean.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (txBean.getStatus() == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = txBean.getMsg();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = txBean.getStatus();
                handler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave this one open so the user can try again.
        if (resultCode != RESULT_OK) return;
        // Request 0 covers every step screen, 7 the card binding and 8 the success and failure
        // screens.
        if (requestCode == 0 || requestCode == 7 || requestCode == 8) {
            //授片，绑卡后finish;申请提现后关闭页面
            if (isCaseAcFrg) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Outside a case fragment the case id returned by the child is passed back to this
                // screen's caller. Callers of the withdrawal path can therefore tell which case
                // was processed.
                String caseid = data.getStringExtra("caseid");
                Intent intent4 = new Intent();
                intent4.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent4);
                finish();
            }
        }
    }

    LinearLayout llBack;
    TextView tvTitle;
    RelativeLayout relTitle;
    ImageView img1;
    TextView tvShow;
    TextView tvAgree;
    /**
     * Listeners are attached only to views the layout actually contains. A missing tv_show leaves
     * tvShow null for initWidget.
     */
    private void _initViews_gen() {
        this.img1 = (ImageView) this.findViewById(R.id.img1);
        this.tvAgree = (TextView) this.findViewById(R.id.tv_agree);
        if (this.tvAgree  != null) {
            this.tvAgree .setOnClickListener(this::onClick);
        }
        this.llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        if (this.llBack  != null) {
            this.llBack .setOnClickListener(this::onClick);
        }
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvShow = (TextView) this.findViewById(R.id.tv_show);
        this.relTitle = (RelativeLayout) this.findViewById(R.id.rel_title);
    }
}
