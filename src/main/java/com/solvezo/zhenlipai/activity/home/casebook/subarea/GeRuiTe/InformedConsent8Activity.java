/*
 * Shows a consent document for one activity in an X5 web view and, once the user agrees, asks the
 * server which step comes next and opens the matching screen. Every network call (agreement URL,
 * consent, status check, withdrawal, account binding) runs on its own background thread. Each
 * reports by posting an integer code to handler, and processHandlerMessage turns that code into UI
 * work. The usual order is: URL loaded, page shown, agree button revealed, consent sent, status
 * fetched, next screen opened. The next screens are started for a result, and an RESULT_OK coming
 * back from them closes this screen with RESULT_OK as well.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class InformedConsent8Activity extends BaseActivity {

    /**
     * Bound by _initViews_gen; tvOffer is the agree button and is made visible once the page has
     * finished loading.
     */
    X5WebView x5WebView;
    TextView tvOffer;
    LinearLayout llBack;
    RelativeLayout relTitle;

    /**
     * Written by the loading thread and read on the handler side in code 2, after the thread has
     * posted that message.
     */
    private String url = "";
    private DefineProgressDialog progress;

    /**
     * Latest step returned by checkGrtPermission2; code 3 reads its acid, status, way, message and
     * user phone and id card.
     */
    private MaterialProgress bean;
    private StatuBean acBean;

    /**
     * Defaults to -1 when the extra is missing; code 3 replaces it with the server's acid, so
     * later calls and forwarded extras use that value.
     */
    private int activityid;

    /**
     * Decides how a finished flow ends: true opens the case screens, false starts a withdrawal.
     */
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    /**
     * With isCaseAcFrg set, 1 (also the default) opens AddCaseActivity and any other value opens
     * GrtCaseListActivity.
     */
    private int destination;
    //提现信息
    private boolean isFromTx = false;
    private String caseid = "";
    /**
     * Result of the account binding call, shared from the worker thread to code 66.
     */
    private CommonBean zhBean;
    /**
     * Step way type, defaulting to 1; each next screen is given bean.getWay() instead.
     */
    private int waytype = 1;
    /**
     * Worker threads send their result codes here instead of touching views themselves.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informed_consent_activity);
        _initViews_gen();
        // read the intent extras before the loading thread uses activityid
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);

        // The dialog can be closed with back but not by tapping outside; it is shown on agree and
        // dismissed on failure or when the next step arrives.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The agree button appears only after the document page has finished loading, so the user
        // cannot agree to a page that never showed.
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                handler.sendEmptyMessage(-2);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the agreement URL off the UI thread; an empty URL is treated like a network
        // failure and posts -1 instead of loading.
        new Thread(() -> {
            url = Connection.getAgreeUrl(userId, token, activityid + "");
            if (!url.equals("")) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();

    }

    @Override
    public void processHandlerMessage(final Message msg) {

        // Codes: -2 page finished, -1 failure, 1 consent accepted, 2 URL ready, 3 next step ready,
        // 13 to 16 withdrawal outcomes, 66 and 67 binding result, 69 account text to bind.
        switch (msg.what) {
            case -2:

                tvOffer.setVisibility(View.VISIBLE);
                break;
            case -1:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                getStatusInfo();
                break;
            case 2:
                x5WebView.loadUrl(url);
                x5WebView.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (progress != null) {
                    progress.dismiss();
                }
                // The server's acid string becomes the activity id for this and every forwarded
                // screen, for example "12" becomes 12.
                activityid = Integer.parseInt(bean.getAcid());
                // Status picks the next step: 0 consent, 1 identity, 2 proof material, 3
                // signature, 4 done, 5 notice, 6 bank card, 7 account dialog. Every screen is
                // started with request code 0, so its RESULT_OK reaches onActivityResult.
                switch (bean.getStatus()) {
                    case 0://知情同意书
                        // Status 0 opens a fresh copy of this screen with the new activity id and
                        // the same extras.
                        Intent intent0 = new Intent(context, InformedConsent8Activity.class);
                        intent0.putExtra("waytype", bean.getWay());
                        intent0.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent0.putExtra("gid", gid);
                        intent0.putExtra("gname", gname);
                        intent0.putExtra("activityid", activityid);
                        intent0.putExtra("isFromTx", isFromTx);
                        intent0.putExtra("caseid", caseid);
                        intent0.putExtra("destination", destination);
                        startActivityForResult(intent0, 0);
                        break;
                    case 1://身份认证
                        Intent intent = new Intent(context, Authentication8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    case 2://证明材料
                        Intent intent2 = new Intent(context, QualificationProof8Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination", destination);
                        startActivityForResult(intent2, 0);
                        break;
                    case 3://电子签名
                        Intent intent1 = new Intent(context, ElectronicSignature8Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        // Only the signature step also gets the user's phone and id card from the
                        // status result.
                        intent1.putExtra("phone", bean.getUserphone());
                        intent1.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent1, 0);
                        break;
                    case 4://流程完成  进入病例或提现
                        // Flow finished: the activity id goes on as a String here, not an int.
                        // RESULT_OK and finish close this screen so the caller can close too.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent4 = new Intent(this, AddCaseActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent4 = new Intent(this, GrtCaseListActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            // Outside the case flow, a finished flow submits a withdrawal for the
                            // case and this activity id.
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5://温馨提示
                        Intent intent5 = new Intent(this, WarmPrompt1Activity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination", destination);
                        // The server message is passed on for the notice screen to show.
                        intent5.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent5, 0);
                        break;
                    case 6://银行卡
                        Intent intent6 = new Intent(this, BindBankCard8Activity.class);
                        intent6.putExtra("waytype", bean.getWay());
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("isFromTx", isFromTx);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("destination", destination);
                        intent6.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent6, 0);
                        break;
                    case 7://绑定账号
                        // The dialog gets handler so it can post back; code 69 then starts the
                        // binding with the entered text.
                        new AddBankZhDialog(context, handler).show();
                        break;
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case 13:
                // Success and failure screens both use request code 8, which onActivityResult
                // treats like a finished step.
                startActivityForResult(new Intent(context, ApplySuccessActivity.class), 8);
                break;
            case 14:
                // These locals shadow the fields and take the case id and activity id that Tixian
                // packed into the message.
                String caseid;
                int acid;
                caseid = (String) msg.obj;
                acid = msg.arg2;
                Intent intent1 = new Intent(context, BindBankCard8Activity.class);
                intent1.putExtra("caseid", caseid);
                // Request code 7 brings an RESULT_OK from the bank card screen back through
                // onActivityResult.
                intent1.putExtra("activityid", acid);
                startActivityForResult(intent1, 7);
                break;
            case 15:
                String message;
                message = (String) msg.obj;
                Intent intent2 = new Intent(context, ApplyFailActivity.class);
                intent2.putExtra("message", message);
                startActivityForResult(intent2, 8);
                break;
            case 16:
                // arg1 holds the unexpected withdrawal status and arg2 the activity id, both
                // handed to MaterialLoseDialog.
                int status = msg.arg1;
                int acid4 = msg.arg2;
                new MaterialLoseDialog(context, handler, status, acid4).show();
                break;
            case 66://绑定结果
                // Status 0 means the account was bound; the status check runs again so the next
                // step opens. Any other status shows the server's message.
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 67://网络异常
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            case 69://绑定账号
                String sub = (String) msg.obj;
                BindbankZh(sub);
                break;

        }
    }

    /**
     * Shared click handler for the back row and the agree button, wired in _initViews_gen.
     */
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // The dialog stays up until code -1 or code 3 dismisses it.
                progress.show();
                agree();
                break;
        }
    }

    /**
     * Binds the account text on a worker thread; a null result posts 67 (network error), otherwise
     * 66.
     */
    private void BindbankZh(final String banksub) {
        new Thread(() -> {
            zhBean = Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    /**
     * Sends consent for the current activity id; 0 means accepted and posts 1, which triggers the
     * status check. Any other value posts -1.
     */
    private void agree() {
        new Thread(() -> {
            int i = Connection.agreeConsent(userId, token, activityid + "");
            if (i == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    //获取用户信息
    private void getStatusInfo() {
        // Asks the server for the next step of the current activity id; code 3 then opens the
        // matching screen.
        Thread thread = new Thread(() -> {
            bean = Conn.checkGrtPermission2(userId, token, "" + activityid);
            // A null result is handled like a network failure, so no next step is opened.
            if (bean != null) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(-1);
            }
        });
        thread.start();
    }

    /**
     * Submits a withdrawal and maps the status to a code: 0 posts 13, 3 posts 14 (no bank card), 4
     * posts 15 with the server message, and any other posts 16. For example, status 5 posts 16
     * with arg1 5.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, acid + "");
            if (bean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                // The activity id and case id travel in the message because code 14 needs both to
                // open the bank card screen.
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 3) {
                //未绑定银行卡
                Message message = new Message();
                message.what = 14;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (bean.getStatus() == 4) {
                //申请失败
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = bean.getMsg();
                handler.sendMessage(message);
            } else {
                //状态异常
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = bean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this one open so the user can try again.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request codes 0 (next step), 7 (bank card) and 8 (withdrawal result) all end this
            // screen.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Outside the case flow, the case id returned by the child screen is passed
                    // back to the caller.
                    String stringExtra = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", stringExtra);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void _initViews_gen() {
        // Binds the views by id; the null checks let a layout without the button or back row load
        // without a listener.
        x5WebView = (X5WebView) findViewById(R.id.x5WebView);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    }
}
