/*
 * Shows an activity's consent agreement in a web view, records the user's agreement, then asks the
 * server which qualification step comes next and opens the matching screen. Background threads
 * call Conn and post integer codes to handler, and processHandlerMessage switches on them: 2 loads
 * the agreement page, -2 reveals the agree button, 1 runs the permission check, and 3 dispatches
 * on the returned status. Status 4 either opens the case screens or starts a withdrawal request,
 * whose outcome comes back as codes 13 to 16. Every child screen is started for a result, and a
 * RESULT_OK from request code 0, 7 or 8 closes this screen with RESULT_OK as well.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.app.Activity;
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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ConsentBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CaseInformedActivity extends BaseActivity {

    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView tvOffer;
    X5WebView x5WebView;
    private StatuBean acBean;
    /**
     * caseid starts as "" but initInstance replaces it with the intent extra, which is null when
     * the caller sent none. datatype goes to the permission check and is forwarded to each next
     * step.
     */
    private String caseid = "", datatype;
    /**
     * activityid comes from the intent (default -1) and is replaced by the server's acid in case 3
     * before any next screen starts. destination picks the screen for status 4 when entered from
     * case details: 1 opens CaseBaseInfoActivity and anything else opens CaseListActivity.
     */
    private int activityid, gid, destination;
    private String gname;
    private boolean isCaseAcFrg;//是否是病历详情入口
    private final int waytype = 1;
    private CommonBean zhBean;//账户状态
    private ConsentBean consentBean;//协议详情
    private LimitBean limitBean;//协议状态判断
    /**
     * Shown when the agree button is tapped and dismissed by codes 3, -1, 13, 14, 15 and 16.
     */
    private DefineProgressDialog progress;
    private final String url = "";
    /**
     * Written by the withdrawal thread before it posts its result, because code 15 carries the
     * server message in obj and reads the case id from here instead.
     */
    private String TixianCaseid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informed_consent_activity);
        // Views must be bound before initWidget attaches the page client and before any posted
        // code touches x5WebView or tvOffer.
        _initViews_gen();
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Extras absent from the intent fall back to these defaults: false, 0, -1 and destination
        // 1; the string extras become null.
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        activityid = getIntent().getIntExtra("activityid", -1);
        caseid = getIntent().getStringExtra("caseid");
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination", 1);

        progress = new DefineProgressDialog(context);
        // The dialog can be closed with the back key but not by touching outside it.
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
                // Posts -2, so the agree button appears only after the agreement page has finished
                // loading.
                handler.sendEmptyMessage(-2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        new Thread(() -> {
            // The agreement URL is fetched off the main thread. Status 0 posts 2, and the main
            // thread then loads consentBean.getData() as the page URL. Any other status posts -1,
            // which toasts consentBean's message.
            consentBean = Conn.getAgreeUrl(userId, token, activityid + "");
            if (consentBean.getStatus() == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -2://页面加载完成
                tvOffer.setVisibility(View.VISIBLE);
                break;
            case 2:
                x5WebView.loadUrl(consentBean.getData());
                x5WebView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Reached after agreeConsent returns 0; it asks the server for the next
                // qualification step.
                getStatusInfo();
                break;
            case 3:
                if (progress != null) {
                    progress.dismiss();
                }
                // acid must be a decimal string, because Integer.parseInt throws on anything else;
                // every screen launched below receives this parsed id.
                activityid = Integer.parseInt(limitBean.getAcid());
                switch (limitBean.getStatus()) {
                    case 0://需要同意单页面
                        // Reopens this same screen for the new activityid, so a chain of
                        // agreements is shown one screen at a time. Request code 0 means each OK
                        // result unwinds back through this screen.
                        Intent intent = new Intent(context, CaseInformedActivity.class);
                        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent.putExtra("gid", gid);
                        intent.putExtra("gname", gname);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("activityid", activityid);
                        intent.putExtra("destination", destination);
                        intent.putExtra("datatype", datatype);
                        startActivityForResult(intent, 0);
                        break;
                    case 1://资格认证页
                        Intent intent0 = new Intent(context, CaseAuthActivity.class);
                        intent0.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent0.putExtra("gid", gid);
                        intent0.putExtra("gname", gname);
                        intent0.putExtra("caseid", caseid);
                        intent0.putExtra("activityid", activityid);
                        intent0.putExtra("destination", destination);
                        intent0.putExtra("datatype", datatype);
                        startActivityForResult(intent0, 0);
                        break;
                    case 2:
                        Intent intent1 = new Intent(context, CaseQualificationActivity.class);
                        intent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent1.putExtra("gid", gid);
                        intent1.putExtra("gname", gname);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("activityid", activityid);
                        intent1.putExtra("destination", destination);
                        intent1.putExtra("datatype", datatype);
                        startActivityForResult(intent1, 0);
                        break;
                    case 3://电子签名
                        Intent intent2 = new Intent(context, CaseZdEleSigActivity.class);
                        intent2.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent2.putExtra("gid", gid);
                        intent2.putExtra("gname", gname);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("activityid", activityid);
                        intent2.putExtra("destination", destination);
                        intent2.putExtra("datatype", datatype);

                        // Only the electronic-signature step also receives the phone, ID card and
                        // bank details taken from the permission result.
                        intent2.putExtra("phone", limitBean.getUserphone());
                        intent2.putExtra("idcard", limitBean.getIdcard());
                        intent2.putExtra("bankname", limitBean.getBank_name());
                        intent2.putExtra("bankcard", limitBean.getBank_card());

                        startActivityForResult(intent2, 0);
                        break;
                    case 4://满足提现
                        // From case details, the case screen gets activityid as a String, unlike
                        // the int used for the other steps, and this screen closes with RESULT_OK.
                        // Otherwise a withdrawal is requested for caseid.
                        if (isCaseAcFrg) {
                            if (destination == 1) {//配置病历资料
                                Intent intent4 = new Intent(this, CaseBaseInfoActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                Intent intent4 = new Intent(this, CaseListActivity.class);
                                intent4.putExtra("activityid", activityid + "");
                                startActivity(intent4);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }
                        break;
                    case 5://提示信息页
                        Intent intent3 = new Intent(this, CaseWarmActivity.class);
                        intent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent3.putExtra("gid", gid);
                        intent3.putExtra("gname", gname);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("activityid", activityid);
                        intent3.putExtra("destination", destination);
                        intent3.putExtra("datatype", datatype);
                        intent3.putExtra("showmsg", limitBean.getMsg());
                        startActivityForResult(intent3, 0);
                        break;
                    case 6://去ocr银行卡
                        Intent intent6 = new Intent(this, CaseOcrBankActivity.class);
                        intent6.putExtra("isCaseAcFrg", isCaseAcFrg);
                        intent6.putExtra("gid", gid);
                        intent6.putExtra("gname", gname);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("activityid", activityid);
                        intent6.putExtra("destination", destination);
                        intent6.putExtra("datatype", datatype);
                        startActivityForResult(intent6, 0);
                        break;
                    case 8://展示个人信息采集知情同意书
                        Intent informedActivityIntent = new Intent(this, CasePersonInfoConsentActivity.class);
                        informedActivityIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        informedActivityIntent.putExtra("gid", gid);
                        informedActivityIntent.putExtra("gname", gname);
                        informedActivityIntent.putExtra("caseid", caseid);
                        informedActivityIntent.putExtra("activityid", activityid);
                        informedActivityIntent.putExtra("destination", destination);
                        informedActivityIntent.putExtra("datatype", datatype);
                        startActivityForResult(informedActivityIntent, 0);
                }
                break;
            case 66:
                // On success the permission check runs again to move on to the next step;
                // otherwise the server message is shown.
                if (zhBean.getStatus() == 0) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                } else {
                    Toast.makeText(context, zhBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 33:
                activityid = acBean.getAcid();
                break;
            case -1:
                // Used as the failure path both for the agreement fetch and for agreeConsent; in
                // both cases the toast text comes from consentBean.
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, consentBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 67://网络异常，请检查网络连接
                Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
            case 14://去ocr银行卡
                if (progress != null) {
                    progress.dismiss();
                }
                // This local caseid shadows the field and holds the id that Tixian put in obj;
                // acid comes from arg2. Request code 7 routes the OK result through
                // onActivityResult.
                String caseid = (String) msg.obj;
                int acid = msg.arg2;
                Intent intent = new Intent(context, CaseOcrBankActivity.class);
                intent.putExtra("caseid", caseid);
                intent.putExtra("activityid", acid);
                intent.putExtra("isFromTx", true);
                intent.putExtra("gid", gid);
                intent.putExtra("gname", gname);
                startActivityForResult(intent, 7);
                break;

            case 13://提现申请中的状态
                if (progress != null) {
                    progress.dismiss();
                }
                // Code 13 means the withdrawal was accepted (server status 0), so the
                // application-status screen opens for that case.
                String caseid1 = (String) msg.obj;
                Intent intent1 = new Intent(context, CaseApplyStatusActivity.class);
                intent1.putExtra("caseid", caseid1);
                startActivityForResult(intent1, 0);
                break;

            case 15://提现失败状态
                if (progress != null) {
                    progress.dismiss();
                }
                // obj carries the server's failure message here, so the case id comes from
                // TixianCaseid. Request code 8 lets an OK result close this screen.
                String msg1 = (String) msg.obj;
                Intent intent2 = new Intent(context, CaseTxFailActivity.class);
                intent2.putExtra("caseid", TixianCaseid);
                intent2.putExtra("message", msg1);
                startActivityForResult(intent2, 8);
                break;
            case 16://展示提现失败引导弹框
                if (progress != null) {
                    progress.dismiss();
                }
                // arg1 holds the raw withdrawal status and arg2 the activity id, as set in Tixian;
                // they reach the dialog in that order, together with handler.
                int personstatus = msg.arg1;
                int accountstatus = msg.arg2;
                new MaterialLoseDialog(context, handler, personstatus, accountstatus).show();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer:
                // The progress dialog is shown before the request starts; code 3 or -1 dismisses
                // it later.
                progress.show();
                agree();
                break;
            case R.id.ll_back:
                // Returns the same result shape as onActivityResult: a bare RESULT_OK when entered
                // from case details, otherwise RESULT_OK plus caseid.
                if (isCaseAcFrg) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("caseid", caseid);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void agree() {
        new Thread(() -> {
            // "0" is sent as the last argument to agreeConsent. Status 0 posts 1, which starts
            // getStatusInfo; any other status posts -1.
            int status = Conn.agreeConsent(userId, token, activityid + "", "0");
            if (status == 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    /**
     * 获取该活动的资格要求
     */
    private void getStatusInfo() {
        new Thread(() -> {
            // When checkPermission returns null nothing is posted, so the progress dialog stays up
            // until the user cancels it.
            limitBean = Conn.checkPermission(context, userId, token, activityid + "", datatype);
            if (limitBean != null) {
                handler.sendEmptyMessage(3);
            }

        }).start();
    }

    /*提现*/
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean txBean = Conn.Tixian(userId, token, caseid, acid + "");
            // Set before any message is posted, so the main thread sees the case id once code 15
            // arrives.
            TixianCaseid = caseid;
            // Maps server status to codes: 0 gives 13, 3 gives 14, and 4 gives 15. Any other value
            // gives 16, so status 2 posts code 16 with arg1 = 2.
            if (txBean.getStatus() == 0) {
                Message message = new Message();
                message.what = 13;
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (txBean.getStatus() == 3) {
                Message message = new Message();
                message.what = 14;//ocr银行卡
                message.arg2 = acid;
                message.obj = caseid;
                handler.sendMessage(message);
            } else if (txBean.getStatus() == 4) {
                Message message = new Message();
                message.what = 15;
                message.arg2 = acid;
                message.obj = txBean.getMsg();
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 16;
                message.arg2 = acid;
                message.arg1 = txBean.getStatus();
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request codes 0, 7 and 8 are used here. When not entered from case details, data
        // must be non-null, because its caseid is passed back to the caller.
        if (requestCode == 0 || requestCode == 7 || requestCode == 8) {
            if (isCaseAcFrg) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                String caseid = data.getStringExtra("caseid");
                Intent intent1 = new Intent();
                intent1.putExtra("caseid", caseid);
                setResult(Activity.RESULT_OK, intent1);
                finish();
            }
        }
    }

    /**
     * Created as a field initializer, so it already exists before onCreate starts the first
     * background thread.
     */
    Handler handler = new WeakHandler(this);

    /**
     * llBack and tvOffer are null-checked before both are routed to onViewClicked; relTitle is
     * only looked up.
     */
    private void _initViews_gen() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        x5WebView = (X5WebView) findViewById(R.id.x5WebView);
    }
}
