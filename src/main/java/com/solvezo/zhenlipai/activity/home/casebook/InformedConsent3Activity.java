/*
 * Shows a consent page in a web view and, once the user agrees, sends the agreement to the server
 * and moves the user to the next step that the server's status calls for. Network calls run on
 * short-lived background threads. Each thread posts an integer code to the handler, and
 * processHandlerMessage acts on that code. The fields activityid, url, bean and acBean are written
 * by those threads and read later when the matching code is handled. Each next screen is started
 * for a result, so when it returns RESULT_OK this screen closes too, and the chain closes back up.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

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
import com.solvezo.zhenlipai.activity.home.intestinal_lung.Authentication2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ElectronicSignature5Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.MyCaseListActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.PatientInformationActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.QualificationProof2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.BindBankCardActivity;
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

public class InformedConsent3Activity extends BaseActivity{
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvOffer;
    X5WebView x5WebView;
    private DefineProgressDialog progress;
    /**
     * Read from the extra of the same name, default 1; in status 4 with isCaseAcFrg set, 1 opens
     * PatientInformationActivity and any other value opens MyCaseListActivity.
     */
    private int destination;
    /**
     * Defaults to -1 when the extra is missing; sent as a string to every server call, and
     * replaced by the server's value when code 33 or code 3 is handled.
     */
    private int activityid;
    /**
     * Filled by the worker thread in initData; an empty string means no agreement URL was
     * returned.
     */
    private String url = "";
    private int waytype = 1;
    private int gid;
    private String gname;
    private boolean isCaseAcFrg;
    private boolean isBatch;
    private boolean isFromTx = false;
    private String caseid = "";
    /**
     * Written on a worker thread in getStatusInfoAcid and read when code 33 is handled.
     */
    private StatuBean acBean;
    /**
     * Written on a worker thread in getStatusInfo and read when code 3 is handled.
     */
    private MaterialProgress bean;
    /**
     * Defaults to -1; forwarded to every next screen and sent as a string with the withdrawal
     * request.
     */
    private int stageNumber;
    /**
     * Worker threads post their results here as message codes; processHandlerMessage handles those
     * codes.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInstance copies the intent extras into the fields before the background thread in
        // initData reads them.
        setContentView(R.layout.informed_consent_activity);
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

        // The dialog can be closed with back but not by touching outside it; it is shown when the
        // user taps agree and dismissed on code -1 or 3.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // In batch mode the activity id is looked up again from the server with the case id, and
        // the result replaces activityid through code 33.
        if(isBatch){
            getStatusInfoAcid();
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // When the page finishes loading, code -2 makes the agree button visible.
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

        // The URL fetch runs off the main thread; code 2 loads the page and code -1 shows the
        // network error toast.
        new Thread(() -> {
            url = Connection.getAgreeUrl(userId, token, activityid+"");
            if(!url.equals("")){
                handler.sendEmptyMessage(2);
            }else{
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes: -1 network failure, -2 page loaded, 1 consent accepted, 2 URL ready, 3 status
        // ready, 33 batch activity id ready, and 13 to 16 the withdrawal results from Tixian.
        switch (msg.what) {
            case -1:
                if(progress != null)progress.dismiss();
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                tvOffer.setVisibility(View.VISIBLE);
                break;
            case 1:
                getStatusInfo();
                break;
            case 2:
                x5WebView.loadUrl(url);
                x5WebView.setVisibility(View.VISIBLE);
                break;
            case 3:
                if(progress != null)progress.dismiss();
                // Here the status bean gives the id as a string, so a non-numeric value makes
                // parseInt throw.
                activityid = Integer.parseInt(bean.getAcid());
                //activityid取bean.getAcid()
                switch (bean.getStatus()){
                    case 0:
                        // Opens another consent screen for the activity id the server returned,
                        // with the server's way as waytype.
                        Intent inf = new Intent(context, InformedConsent3Activity.class);
                        inf.putExtra("waytype", bean.getWay());
                        inf.putExtra("isCaseAcFrg",isCaseAcFrg);
                        inf.putExtra("gid",gid);
                        inf.putExtra("gname",gname);
                        inf.putExtra("activityid",activityid);
                        inf.putExtra("isBatch",isBatch);
                        inf.putExtra("isFromTx", isFromTx);
                        inf.putExtra("caseid", caseid);
                        inf.putExtra("destination", destination);
                        inf.putExtra("stageNumber", stageNumber);
                        startActivityForResult(inf,0);
                        break;
                    case 1:
                        Intent autInf = new Intent(context, Authentication2Activity.class);
                        autInf.putExtra("waytype", bean.getWay());
                        autInf.putExtra("isCaseAcFrg",isCaseAcFrg);
                        autInf.putExtra("gid",gid);
                        autInf.putExtra("gname",gname);
                        autInf.putExtra("activityid",activityid);
                        autInf.putExtra("isBatch",isBatch);
                        autInf.putExtra("isFromTx", isFromTx);
                        autInf.putExtra("caseid", caseid);
                        autInf.putExtra("destination", destination);
                        autInf.putExtra("stageNumber", stageNumber);
                        startActivityForResult(autInf,0);
                        break;
                    case 2:
                        Intent qpInf = new Intent(context, QualificationProof2Activity.class);
                        qpInf.putExtra("waytype", bean.getWay());
                        qpInf.putExtra("isCaseAcFrg",isCaseAcFrg);
                        qpInf.putExtra("gid",gid);
                        qpInf.putExtra("gname",gname);
                        qpInf.putExtra("activityid",activityid);
                        qpInf.putExtra("isBatch",isBatch);
                        qpInf.putExtra("isFromTx", isFromTx);
                        qpInf.putExtra("caseid", caseid);
                        qpInf.putExtra("destination", destination);
                        qpInf.putExtra("stageNumber", stageNumber);
                        startActivityForResult(qpInf,0);
                        break;
                    case 3:
                        // Only way 1 goes through the signature screen; any other way ends this
                        // step at once.
                        if(bean.getWay() == 1){
                            //电子签名
                            Intent inf3 = new Intent(context, ElectronicSignature5Activity.class);
                            inf3.putExtra("waytype", bean.getWay());
                            inf3.putExtra("isCaseAcFrg",isCaseAcFrg);
                            inf3.putExtra("gid",gid);
                            inf3.putExtra("gname",gname);
                            inf3.putExtra("activityid",activityid);
                            inf3.putExtra("isBatch",isBatch);
                            inf3.putExtra("isFromTx", isFromTx);
                            inf3.putExtra("caseid", caseid);
                            inf3.putExtra("destination", destination);
                            inf3.putExtra("stageNumber", stageNumber);
                            startActivityForResult(inf3,0);
                        } else{
                            // The caller's onActivityResult closes its own screen as well.
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 4:
                        // Case-fragment callers go to a patient or case list and this screen
                        // closes; other callers submit a withdrawal request instead.
                        if(isCaseAcFrg){
                            if(destination == 1){
                                Intent batch = new Intent(this, PatientInformationActivity.class);
                                batch.putExtra("activityid", activityid+"");
                                startActivity(batch);
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Intent batch2 = new Intent(this, MyCaseListActivity.class);
                                batch2.putExtra("activityid", activityid+"");
                                startActivity(batch2);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else{
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5:
                        // Started without a request code, so this screen stays open under the
                        // prompt.
                        Intent warmPrompt = new Intent(this, AkdWarmPromptActivity.class);
                        warmPrompt.putExtra("activityid", activityid+"");
                        startActivity(warmPrompt);
                        break;
                }
                break;
            case 33:
                // Unlike the status bean, acBean already gives the id as an int.
                activityid = acBean.getAcid();
                break;
            case 13:

                // Request code 8, so returning RESULT_OK from the success screen also closes this
                // one.
                startActivityForResult(new Intent(context, ApplySuccessActivity.class),8);
                break;
            case 14:
                // This local caseid comes from msg.obj, set in Tixian, and hides the field of the
                // same name.
                String caseid = (String) msg.obj;
                int acId = msg.arg2;

                Intent bind = new Intent(context, BindBankCardActivity.class);
                bind.putExtra("caseid", caseid);
                bind.putExtra("activityid", acId);
                // Request code 7, so returning RESULT_OK from the bind-card screen closes this
                // one.
                startActivityForResult(bind,7);
                break;
            case 15:
                String str = (String) msg.obj;

                Intent obj2 = new Intent(context, ApplyFailActivity.class);
                obj2.putExtra("message", str);
                startActivityForResult(obj2, 8);
                break;
            case 16:
                // Tixian puts the server status in arg1 and the activity id in arg2.
                int status = msg.arg1;
                int id = msg.arg2;
                MaterialLoseDialog lsoeDialog = new MaterialLoseDialog(context, handler, status, id);
                lsoeDialog.show();
                break;
        }
    }

    public void onViewClicked(View view) {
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

    private void agree() {
        new Thread(() -> {
            // A result of 0 means accepted, and code 1 then fetches the status; any other result
            // shows the network error toast.
            int result = Connection.agreeConsent(userId, token, activityid+"");
            if(result == 0){
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    private void getStatusInfo() {
        new Thread(() -> {
            // When the check returns null, nothing is posted, so the progress dialog stays up.
            bean = Conn.checkPermissionV2(userId, token, activityid+"");
            if(bean != null){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    private void getStatusInfoAcid(){
        new Thread(() -> {
            // Passes the case id and the batch flag along with the intent's activity id.
            acBean = Connection.getStatusInfo(userId, token, activityid+"", caseid, isBatch);
            if(acBean != null){
                handler.sendEmptyMessage(33);
            }
        }).start();
    }

    /**
     * Maps the server's withdrawal status to a code: 0 gives 13 (success screen), 3 gives 14 (bind
     * a bank card), 4 gives 15 (failure screen with the server message), and any other status
     * gives 16 (a dialog with that status); arg2 carries the activity id each time.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, acid+"", stageNumber+"");
            if (bean.getStatus() == 0) {
                Message msg = new Message();
                msg.what = 13;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 4) {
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
        // Any result other than RESULT_OK, for example backing out of the next screen, leaves this
        // screen open.
        if(resultCode != RESULT_OK)return;
        // Codes 0 (step screens), 7 (bind card) and 8 (apply success or fail) close this screen
        // with RESULT_OK, which passes the close on to whoever started it.
        if(requestCode == 0 || requestCode == 7 || requestCode ==8){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Each view is looked up with a null check, and both clickable views send their clicks to
     * onViewClicked.
     */
    private void _initViews_gen(){
        llBack=(LinearLayout) findViewById(R.id.ll_back);
        if(llBack!=null){
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle=(RelativeLayout) findViewById(R.id.rel_title);
        tvOffer=(TextView) findViewById(R.id.tv_offer);
        if(tvOffer!=null){
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        x5WebView=(X5WebView) findViewById(R.id.x5WebView);
    }
}
