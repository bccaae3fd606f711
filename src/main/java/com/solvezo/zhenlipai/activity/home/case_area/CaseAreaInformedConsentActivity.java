/*
 * Shows a consent web page for an activity and, once the user agrees, sends them to the next step
 * that the server reports. On start a worker thread fetches the consent URL. The page loads into
 * the web view, and the agree button appears only after the page finishes loading. Tapping agree
 * posts the consent and then fetches a progress record whose status picks the next screen, or at
 * status 4 opens the case screens or starts a withdrawal request. Worker threads never touch
 * views; they post message codes to handler, and processHandlerMessage does the view and
 * navigation work using the fields those threads wrote.
 */
package com.solvezo.zhenlipai.activity.home.case_area;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.Authentication8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.BindBankCard8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.ElectronicSignature8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.QualificationProof8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.WarmPrompt1Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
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

/**
 * The intent extras read in initInstance are passed unchanged to each step screen, so every step
 * carries the same activity, case and destination.
 */
public class CaseAreaInformedConsentActivity extends BaseActivity {


    LinearLayout llBack;
    RelativeLayout relTitle;
    X5WebView x5WebView;
    /**
     * Shared by the worker threads below and by MaterialLoseDialog. Each message code a thread
     * posts here is acted on in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);
    TextView tvOffer;
    /**
     * Written by the initData thread before it posts 2, so case 2 reads the fetched value. An
     * empty string counts as a failed fetch.
     */
    private String url = "";
    private int waytype = 1;
    /**
     * Picks the exit path. When true, status 4 opens a case screen and this screen finishes with
     * RESULT_OK; when false, status 4 runs the withdrawal request and a returned caseid is handed
     * back to the caller.
     */
    private boolean isCaseAcFrg;
    private boolean isFromTx = false;
    private String caseid = "";
    private int gid;
    /**
     * Set to -1 when the intent has no activityid. It is replaced by the server's value in case 3
     * and from acBean in case 33, so later agree and status calls use the newest id.
     */
    private int acid;
    private String gname;
    /**
     * Read only at status 4 when isCaseAcFrg is true: 1 opens AddCaseActivity and any other value
     * opens GrtCaseListActivity. It is also forwarded to every step screen.
     */
    private int destination;
    private StatuBean acBean;
    /**
     * Written by the getStatusInfo thread just before it posts 3, and read only in case 3.
     */
    private MaterialProgress bean;
    private DefineProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casearea_informed_consent_activity);

        // initInstance sets acid from the intent before initData starts a background read of it.
        bindViews();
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
        acid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        progress = new DefineProgressDialog(context);
        // The spinner can be closed with back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Posts -2 so the agree button stays hidden until the page has finished loading.
                handler.sendEmptyMessage(-2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the consent URL for acid on a worker thread. An empty result posts -1, which
        // shows the connection-failure toast instead of loading a page.
        Thread t = new Thread(() -> {
            url = Connection.getAgreeUrl(userId, token, "" + acid);
            if (!url.equals("")) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(-1);
            }
        });
        t.start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Codes 13 to 16 come from Tixian. The success and failure pages use request 8 and the
            // bank-card screen uses request 7, so onActivityResult can close this screen when they
            // return RESULT_OK.
            case 13: {
                Intent intent = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(intent, 8);
                break;

            }
            case 14: {
                // These locals shadow the fields: the caseid and acid sent to the bank-card screen
                // come from the message, and the fields are left unchanged.
                String caseid = (String) msg.obj;
                int acid = msg.arg2;
                Intent intent = new Intent(context, BindBankCard8Activity.class);
                intent.putExtra("caseid", caseid);
                intent.putExtra("activityid", acid);
                startActivityForResult(intent, 7);
                break;
            }
            case 15: {
                String msg2 = (String) msg.obj;
                Intent intent = new Intent(context, ApplyFailActivity.class);
                intent.putExtra("message", msg2);
                startActivityForResult(intent, 8);
                break;
            }
            case 16: {
                int status = msg.arg1;
                int acid = msg.arg2;
                // Reached for any withdrawal status other than 0, 3 or 4. The dialog receives the
                // handler, so it can post messages back to this screen.
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler, status, acid);
                dialog.show();
                break;
            }case -2:{
                tvOffer.setVisibility(View.VISIBLE);
                break;
            }
            // Shared by the URL fetch and by a failed consent call. Dismissing the spinner here
            // matters only in the consent case, where it was shown.
            case -1: {
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                // The web view stays hidden until a URL exists. The agree button then follows
                // through onPageFinished and code -2.
                x5WebView.loadUrl(url);
                x5WebView.setVisibility(View.VISIBLE);
                break;
            }
            // The progress record has arrived, so the spinner is dismissed and its acid is taken
            // before any intent is built. For example, getAcid() of "12" makes acid 12 for every
            // intent below and for Tixian. A non-numeric value throws NumberFormatException.
            case 3: {
                if (progress != null) {
                    progress.dismiss();
                }
                acid = Integer.parseInt(bean.getAcid());
                // Each status opens one step screen with request code 0 and the shared extras.
                // Status 4 opens no step screen, and a status outside 0 to 6 does nothing.
                switch (bean.getStatus()) {
                    case 0: {
                        // Status 0 opens a new copy of this consent screen, which fetches its own
                        // URL for the acid just taken.
                        Intent intent = new Intent(context, CaseAreaInformedConsentActivity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(context, Authentication8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(context, QualificationProof8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent, 0);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(context, ElectronicSignature8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        // Only the signature step also receives the user's phone and ID card
                        // number from the record.
                        intent.putExtra("phone", bean.getUserphone());
                        intent.putExtra("idcard", bean.getUserIdcard());
                        startActivityForResult(intent, 0);
                        break;
                    }
                    case 4: {
                        // The case screen is started before finish, and RESULT_OK tells this
                        // screen's caller that the flow completed.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent = new Intent(this, AddCaseActivity.class);
                                intent.putExtra("activityid", "" + acid);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent = new Intent(this, GrtCaseListActivity.class);
                                intent.putExtra("activityid", "" + acid);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, acid);
                        }
                        break;
                    }
                    case 5: {
                        Intent intent = new Intent(this, WarmPrompt1Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        // The warm-prompt and bank-card steps also receive the server message to
                        // display.
                        intent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    }
                    case 6: {
                        Intent intent = new Intent(this, BindBankCard8Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", acid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent, 0);
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Consent was accepted, so the next call asks the server which step comes next.
                getStatusInfo();
                break;
            }case 33:{
                // Replaces acid with the id held in acBean, so the next agree or status call uses
                // it.
                acid = acBean.getAcid();
                break;
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                finish();
                break;
            }
            case R.id.tv_offer: {
                // The spinner stays up through both agree and getStatusInfo, and is cleared by
                // case -1 or case 3.
                progress.show();
                agree();
                break;
            }
        }
    }

    private void agree() {
        Thread t = new Thread(() -> {
            // Only a return of 0 counts as accepted; any other value leads to the
            // connection-failure toast.
            int statu = Connection.agreeConsent(userId, token, "" + acid);
            if (statu == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        });
        t.start();
    }

    private void getStatusInfo() {
        Thread t = new Thread(() -> {
            bean = Conn.checkGrtPermission(userId, token, "" + acid);
            // A null record posts nothing, so the spinner stays until the user dismisses it with
            // back.
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        });
        t.start();
    }


    /**
     * Maps the withdrawal result to message codes: 0 posts 13 (success), 3 posts 14 (bank card), 4
     * posts 15 with the server message, and any other status posts 16. acid always travels in
     * arg2, and obj carries the caseid or the message text.
     */
    private void Tixian(final String caseid, final int acid) {
        Thread t = new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, acid + "");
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
        });
        t.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this screen open, so the user can tap agree
        // again.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Requests 0 (step screens), 7 (bank card) and 8 (result pages) all end this screen on
            // success. When isCaseAcFrg is false, the caseid the child returned is passed on to
            // the caller.
            case 0:
            case 7:
            case 8: {
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String new_caseid = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid", new_caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * The null checks mean a layout without the back or agree view still binds. Both clicks go to
     * onViewClicked.
     */
    private void bindViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        x5WebView = (X5WebView) findViewById(R.id.x5WebView);
    }
}
