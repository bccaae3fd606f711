/*
 * Shows an informed-consent page in an X5 web view and, once the user accepts it, asks the server
 * for the applicant's status and opens the next step. onCreate starts a background thread that
 * fetches the page address. Each background thread reports back only by posting handler messages,
 * and processHandlerMessage makes every view change and starts every screen. The accept button
 * appears only after the page finishes loading. A tap records consent, then fetches a StatuBean
 * whose status and way pick the next activity. Status 4 either hands off to a routed feature or
 * runs a withdrawal request whose outcome picks a result screen. Any child screen returning
 * RESULT_OK makes this activity finish with RESULT_OK too.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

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
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class InformedConsentActivity extends BaseActivity {

    /**
     * Written by the initData thread and read when message 2 loads it; an empty result is treated
     * as a fetch failure.
     */
    private String url = "";
    private DefineProgressDialog progress;
    X5WebView x5WebView;
    TextView tvOffer;
    LinearLayout llBack;
    RelativeLayout relTitle;
    /**
     * bean is filled by getStatusInfo and read by message 3; acBean is filled by getStatusInfoAcid
     * and only read by message 33.
     */
    private StatuBean bean, acBean;
    /**
     * Sent to the server as a decimal string. It starts from the intent extra and is replaced by
     * the server's acid in messages 3 and 33, so later requests and forwarded extras use the
     * server value.
     */
    private int activityid;
    private boolean isCaseAcFrg;
    private boolean isBatch;
    private boolean isFromTx = false;
    private String caseid = "";
    private int gid;
    private String gname;

    /**
     * Background threads post here with what codes -2, -1, 1, 2, 3, 33 and 13 to 16, and
     * processHandlerMessage handles each one.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Sent when the consent page finishes loading, so the accept button is shown only for
            // a loaded page.
            case -2:
                tvOffer.setVisibility(View.VISIBLE);
                break;
            // Sent when the page address comes back empty or consent returns a non-zero status;
            // the progress dialog is dismissed in case the accept tap showed it.
            case -1:
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            // Consent was recorded with status 0, so the next step is asking the server for the
            // applicant's status.
            case 1:
                getStatusInfo();
                break;
            case 2:
                x5WebView.loadUrl(url);
                x5WebView.setVisibility(View.VISIBLE);
                break;
            // Status lookup succeeded. The progress dialog is closed here because it was shown on
            // the accept tap and stays up through both the consent and status requests.
            case 3:
                if (progress != null) {
                    progress.dismiss();
                }
                activityid = bean.getAcid();
                // Every screen launched below uses request code 0, which onActivityResult turns
                // into finishing this activity with RESULT_OK. A status outside 1 to 4 launches
                // nothing and leaves this page open.
                switch (bean.getStatus()) {
                    case 1:
                        //返回状态成功进行下一步跳转
                        Intent intent = new Intent(context, AuthenticationActivity.class);
                        intent.putExtra("waytype", bean.getWay());
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("isBatch", isBatch);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        startActivityForResult(intent, 0);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, QualificationProofActivity.class);
                        intent2.putExtra("waytype", bean.getWay());
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("isBatch", isBatch);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        startActivityForResult(intent2, 0);
                        break;
                    // Picks the signature screen from way: 1 or 2, 3 or 4, 5, and 6 each map to a
                    // different activity, e.g. way 4 opens ElectronicSignature2Activity. Any other
                    // way ends this screen with RESULT_OK at once.
                    case 3:
                        //返回状态成功进行下一步跳转

                        if (bean.getWay() == 3 || bean.getWay() == 4) {
                            final Intent intent3 = new Intent(context, ElectronicSignature2Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid", caseid);
                            startActivityForResult(intent3, 0);
                        } else if (bean.getWay() == 1 || bean.getWay() == 2) {
                            final Intent intent3 = new Intent(context, ElectronicSignatureActivity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid", caseid);
                            startActivityForResult(intent3, 0);
                        } else if(bean.getWay()==5){
                            final Intent intent3 = new Intent(context, ElectronicSignature3Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid", caseid);
                            startActivityForResult(intent3, 0);
                        }else if(bean.getWay()==6){
                            final Intent intent3 = new Intent(context, ElectronicSignature4Activity.class);
                            intent3.putExtra("waytype", bean.getWay());
                            intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent3.putExtra("gid", gid);
                            intent3.putExtra("gname", gname);
                            intent3.putExtra("activityid", activityid);
                            intent3.putExtra("isBatch", isBatch);
                            intent3.putExtra("isFromTx", isFromTx);
                            intent3.putExtra("caseid", caseid);
                            startActivityForResult(intent3, 0);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }

                        break;
                    case 4:
                        // Callers flagged isCaseAcFrg are sent to the routed feature with the
                        // group and activity ids, and this screen closes. Other callers start the
                        // withdrawal request, and the page stays open until its result message
                        // arrives.
                        if (isCaseAcFrg) {
                            Intent intent5 = new Intent();
                            intent5.putExtra("isCaseAcFrg", isCaseAcFrg);
                            intent5.putExtra("gid", gid);
                            intent5.putExtra("gname", gname);
                            intent5.putExtra("activityid", activityid);
                            FeatureRouter.getInstance().startFeatureComponent(InformedConsentActivity.this, "/case/book/main",intent5.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Tixian(caseid, activityid);
                        }

                        break;
                }
                break;
            // Result of the batch lookup started in initInstance; it only updates activityid for
            // later requests and starts no screen.
            case 33:
                activityid = acBean.getAcid();
                break;

            //申请与绑卡
            case 13:
                // Request code 8 makes a RESULT_OK from the success screen finish this activity as
                // well.
                Intent intent13 = new Intent(context, ApplySuccessActivity.class);
                startActivityForResult(intent13, 8);
                break;

            //绑定银行卡
            case 14:
                // caseid and acid arrive in obj and arg2 of the message built by Tixian.
                String caseId14 = (String) msg.obj;
                int acid14 = msg.arg2;
                Intent intent14 = new Intent(context, BindBankCardActivity.class);
                intent14.putExtra("caseid", caseId14);
                intent14.putExtra("activityid", acid14);
                startActivityForResult(intent14, 7);
                break;

            //申请失败
            case 15:
                String msg15 = (String) msg.obj;
                Intent intent15 = new Intent(context, ApplyFailActivity.class);
                intent15.putExtra("message", msg15);
                startActivityForResult(intent15, 8);
                break;
            case 16:
                // arg1 holds the withdrawal status that had no dedicated screen and arg2 the
                // activity id; both go to the dialog along with this handler.
                int status16 = msg.arg1;
                int acid16 = msg.arg2;
                new MaterialLoseDialog(context,handler,status16,acid16).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informed_consent_activity);
        bindViews();
        // initInstance assigns activityid from the intent before initData starts a thread that
        // reads it.
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Defaults when an extra is absent: gid 0, activityid 242. caseid and gname
        // stay null.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        isBatch = getIntent().getBooleanExtra("isBatch", false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", 242);
        gname = getIntent().getStringExtra("gname");
        // The back key may cancel the dialog, but a touch outside it does not, so a stray tap
        // cannot hide it while a request runs.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Batch mode asks for the status early so message 33 can replace activityid with the
        // server's acid.
        if (isBatch) {
            getStatusInfoAcid();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The client is installed after initData starts its thread. Loading begins only when
        // message 2 is handled through the handler, not inside that thread.
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posts -2 instead of changing tvOffer here, keeping view changes inside
                // processHandlerMessage.
                handler.sendEmptyMessage(-2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // Network call kept off the main thread. It uses the activityid set by initInstance,
            // and the batch lookup may replace that value later.
            url = Connection.getAgreeUrl(userId, token, activityid + "");
            if (!url.equals(""))
                handler.sendEmptyMessage(2);
            else
                handler.sendEmptyMessage(-1);
        }).start();
    }

    /**
     * Wired by bindViews for the back row and the accept button; the accept button stays hidden
     * until the page has loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // The dialog stays up through agree and getStatusInfo and is closed only by
                // message 3 or -1.
                progress.show();
                agree();
                break;
        }
    }

    private void agree() {
        new Thread(() -> {
            // Only status 0 counts as accepted; any other value is reported with the same
            // network-failure toast as a failed connection.
            int status = Connection.agreeConsent(userId, token, activityid + "");
            if (status == 0)
                handler.sendEmptyMessage(1);
            else
                handler.sendEmptyMessage(-1);
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // Sends caseid and isBatch along with the activity id, so the answer depends on which
            // case and mode started this screen.
            bean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
            if (bean != null)
                handler.sendEmptyMessage(3);
        }).start();
    }

    /**
     * Same request as getStatusInfo, but the result goes into acBean so message 33 copies only its
     * acid and starts no screen.
     */
    private void getStatusInfoAcid() {
        new Thread(() -> {
            acBean = Connection.getStatusInfo(userId, token, activityid + "", caseid, isBatch);
            if (acBean != null)
                handler.sendEmptyMessage(33);
        }).start();
    }


    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            // Only the case id is sent to the server; acid is carried in each message's arg2 for
            // the handler.
            TxBean bean = Connection.Tixian(userId, token, caseid);
            // Status 0 leads to ApplySuccessActivity, 3 to BindBankCardActivity, and 4 to
            // ApplyFailActivity with the server's message. Any other status, for example 2, opens
            // MaterialLoseDialog with that status in arg1.
            if (bean.getStatus() == 0) {//申请与绑卡成功
                Message msg13 = new Message();
                msg13.what = 13;
                msg13.arg2 = acid;
                msg13.obj = caseid;
                handler.sendMessage(msg13);
            } else if (bean.getStatus() == 3) {//跳转绑卡页面
                Message msg14 = new Message();
                msg14.what = 14;
                msg14.arg2 = acid;
                msg14.obj = caseid;
                handler.sendMessage(msg14);
            } else if (bean.getStatus() == 4) {
                Message msg15 = new Message();
                msg15.what = 15;
                msg15.arg2 = acid;
                msg15.obj = bean.getMsg();
                handler.sendMessage(msg15);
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
        // Any result other than RESULT_OK, such as backing out of a child screen, leaves this page
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 0 comes from the status screens, 7 from bank-card binding and 8 from the
                // apply success or fail screens; all three pass RESULT_OK up to this activity's
                // caller.
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 7:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 8:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    // Looks up the views and wires the click listeners.
    private void bindViews() {
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            // Each listener is attached only if its view exists in the layout, and both route to
            // onViewClicked.
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        x5WebView = (X5WebView) findViewById(R.id.x5WebView);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    }
}
