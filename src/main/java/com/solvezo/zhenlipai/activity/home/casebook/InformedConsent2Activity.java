/*
 * Shows a consent page in an X5 web view and, once the user agrees, works out which step screen
 * comes next and opens it. Each network call runs on a plain background thread and reports back by
 * sending a numeric message code to the handler. processHandlerMessage switches on that code to
 * update views or start the next screen. The fields url, bean, acBean and activityid are written
 * by those threads and read when the matching code is handled. Every child screen is started for a
 * result, and an OK result closes this screen too, passing the case id back up the chain.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.Authentication2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.BindBankCard2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ElectronicSignature5Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.PatientInformationActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.QualificationProof2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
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

public class InformedConsent2Activity extends BaseActivity {

    TextView tvOffer;


    RelativeLayout relTitle;


    X5WebView x5WebView;
    /**
     * Filled by the initData worker and loaded into the web view only when code 2 is handled; an
     * empty string from the server means failure.
     */
    private String url = "";
    /**
     * Starts from the intent (default -1, sent to the server as "-1"). It can be replaced by the
     * batch lookup (code 33) and again by the permission result (code 3).
     */
    private int activityid;
    private int waytype = 1;
    /**
     * Picks how this screen exits: with a bare OK, or with OK plus the case id. It also picks
     * where a finished flow (status 4) leads.
     */
    private boolean isCaseAcFrg;
    private boolean isFromTx = false;
    private int gid;
    private String gname;
    private boolean isBatch;
    /**
     * getStringExtra gives null when the extra is absent, so this can be null despite the empty
     * default.
     */
    private String caseid = "";
    private DefineProgressDialog progress;
    /**
     * Written by the getStatusInfo worker just before code 3 is sent, then read in the code 3
     * branch.
     */
    private MaterialProgress bean;
    /**
     * Only checked for status 4: 1 opens patient information, any other value opens the case list.
     */
    private int destination;
    /**
     * Default -1; it is forwarded to every step screen and sent as text with the withdrawal
     * request.
     */
    private int stageNumber;
    private StatuBean acBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informed_consent_activity);
        // Views are bound first because the init methods below use tvOffer and x5WebView.
        _initViews_gen();
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        waytype = getIntent().getIntExtra("waytype", 1);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        gname = getIntent().getStringExtra("gname");
        destination = getIntent().getIntExtra("destination", 1);
        stageNumber = getIntent().getIntExtra("stageNumber", -1);
        // Shown when agree is tapped and dismissed by code -1 or code 3. Cancelable, so the user
        // can close it if no code arrives.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // In batch mode the activity id is looked up in the background and only replaces the
        // intent's value when code 33 is handled.
        if (isBatch) {
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The agree button becomes visible only after the page has finished loading, via code -2.
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                handler.sendEmptyMessage(-2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The agreement URL is fetched off the main thread; the result is reported as code 2 (load
        // it) or -1 (network failure toast).
        new Thread(() -> {
            url = Connection.getAgreeUrl(userId, token, activityid + "");
            if (!url.equals("")) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // The page has finished loading, so the agree button can now be shown.
            case -2:
                tvOffer.setVisibility(View.VISIBLE);
                break;
            // Shared failure path for the URL fetch and for the agree call.
            case -1:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Consent was recorded, so the next step is to query the material status.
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

                // The server's acid string replaces the current id before routing. A non-numeric
                // value makes parseInt throw NumberFormatException.
                activityid = Integer.parseInt(bean.getAcid());
                // Routes on the material status. Example: status 2, way 1, acid "57" sets
                // activityid to 57 and opens QualificationProof2Activity with request code 0.
                // Statuses without a case (such as 5) only dismiss the dialog and leave this
                // screen open.
                switch (bean.getStatus()) {
                    // Status 0 opens a fresh copy of this consent screen for the new activity id.
                    // Like the other step screens, it carries the same ten extras, with waytype
                    // taken from the server result.
                    case 0:
                        Intent intent = new Intent(context, InformedConsent2Activity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent, 0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(context, Authentication2Activity.class);
                        intent1.putExtra("waytype", bean.getWay());
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("isBatch", isBatch);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent1, 0);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, QualificationProof2Activity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isBatch", isBatch);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination", destination);
                        intent2.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent2, 0);
                        break;
                    // Way 1 needs an electronic signature. Any other way treats this step as
                    // complete and closes with OK.
                    case 3:
                        if (bean.getWay() == 1) {
                            Intent intent3 = new Intent(context, com.solvezo.zhenlipai.activity.home.intestinal_lung.ElectronicSignature5Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid", caseid);
                            intent3.putExtra("destination", destination);
                            intent3.putExtra("stageNumber", stageNumber);
                            startActivityForResult(intent3, 0);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // All materials are done. Case-list entries move on to patient info or the
                    // case list; other entries start a withdrawal request.
                    case 4:
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                Intent intent4 = new Intent(InformedConsent2Activity.this, PatientInformationActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Intent intent4 = new Intent(InformedConsent2Activity.this,
                                        com.solvezo.zhenlipai.activity.home.intestinal_lung.MyCaseListActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 6:
                        Intent intent5 = new Intent(context, BindBankCard2Activity.class);
                        intent5.putExtra("waytype", bean.getWay());
                        intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent5.putExtra("gid", gid);
                        intent5.putExtra("gname", gname);
                        intent5.putExtra("activityid", activityid);
                        intent5.putExtra("isBatch", isBatch);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination", destination);
                        intent5.putExtra("stageNumber", stageNumber);
                        startActivityForResult(intent5, 0);
                        break;
                }
                break;
            // Batch lookup result: only the activity id is taken from it.
            case 33:
                activityid = acBean.getAcid();
                break;

            // Withdrawal accepted. The success screen uses request code 8, which onActivityResult
            // treats as closing this screen.
            case 13:
                Intent intente = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(intente, 8);
                break;
            // Withdrawal status 3 needs a bank card. The case id and activity id come from the
            // message, not the fields, and request code 7 is used.
            case 14:
                String caseid14 = (String) msg.obj;
                int acid14 = msg.arg2;
                Intent intentf = new Intent(context, BindBankCard2Activity.class);
                intentf.putExtra("caseid", caseid14);
                intentf.putExtra("activityid", acid14);
                startActivityForResult(intentf, 7);
                break;
            // Withdrawal status 4: the server's message text is shown on the failure screen.
            case 15:
                String msge = (String) msg.obj;
                Intent intent15 = new Intent(context, ApplyFailActivity.class);
                intent15.putExtra("message", msge);
                startActivityForResult(intent15, 8);
                break;
            // Any other withdrawal status goes to MaterialLoseDialog, which receives this handler
            // together with the status (arg1) and activity id (arg2).
            case 16:
                int status = msg.arg1;
                int acid = msg.arg2;
                MaterialLoseDialog materialLoseDialog = new MaterialLoseDialog(context, handler, status, acid);
                materialLoseDialog.show();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer:
                // The progress dialog is shown before the call, and the handler dismisses it on
                // code -1 or code 3.
                progress.show();
                agree();
                break;
            case R.id.ll_back:
                // The back button matches the back key: case-list entries return a bare OK, and
                // other entries also return the case id.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Back is handled the same way as the title-bar back button; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Returning true consumes the back key, so the default handling does not run after
            // finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void agree() {
        new Thread(() -> {
            // A result of 0 counts as success and leads to the status query (code 1). Any other
            // value shows the network failure toast.
            int result = Connection.agreeConsent(userId, token, activityid + "");
            if (result == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // If the query returns null, no message is sent, and the progress dialog stays up
            // until the user cancels it.
            bean = com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn.checkPermission(userId, token, activityid + "");
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    private void getStatusInfoAcid() {
        new Thread(() -> {
            // Uses the batch flag and case id to resolve the activity id for this batch.
            acBean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
            if (acBean != null) {
                handler.sendEmptyMessage(33);
            }
        }).start();
    }

    /**
     * Sends the withdrawal request and turns its status into a handler code: 0 gives 13, 3 gives
     * 14, 4 gives 15, and any other value gives 16.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            // The stage number is sent as text, so the default -1 goes out as "-1".
            TxBean bean1 = Conn.Tixian(userId, token, caseid, acid + "", stageNumber + "");
            if (bean1.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean1.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean1.getStatus() == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = bean1.getMsg();
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = bean1.getStatus();
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, so backing out of a child screen leaves this screen
        // open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 0 covers the step screens, 7 the bank card screen from withdrawal, and
            // 8 the withdrawal result screens. All of them close this screen on OK.
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A case id returned by the child wins; without result data the screen's own
                    // id is used. Example: a child returns "A12", so "A12" is passed up.
                    String caseid = data != null ? data.getStringExtra("caseid") : this.caseid;
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    /**
     * Binds the views and sends both clicks to onViewClicked. The null checks skip the listener
     * when a layout lacks that view.
     */
    private void _initViews_gen() {
        this.tvOffer = (TextView) this.findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            });
        }

        this.relTitle = (RelativeLayout) this.findViewById(R.id.rel_title);
        this.x5WebView = (X5WebView) this.findViewById(R.id.x5WebView);
        this.llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            });
        }

    }
    LinearLayout llBack;
}
