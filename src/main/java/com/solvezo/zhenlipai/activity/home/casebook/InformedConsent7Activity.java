/*
 * Shows an informed-consent page in an X5 web view and, once the user agrees, sends the consent
 * and routes them to the next step that the server reports. The first background thread fetches
 * the page URL. Agreeing posts the consent, then a status check picks the next screen, or, when
 * all steps are done, either opens a case screen or files a withdrawal request. Each worker thread
 * reports only by sending a numbered message through handler, and processHandlerMessage switches
 * on those codes. The intent extras are copied into fields and forwarded to every next screen, so
 * the whole chain shares one context.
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
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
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

/**
 *    文件名: InformedConsent7Activity
 *    描述: 知情同意书
 *
 */
public class InformedConsent7Activity extends BaseActivity {
    private DefineProgressDialog progress;
    /**
     * Defaults to -1 when the extra is missing. It is later replaced by the activity id the status
     * check returns, so later calls and forwarded intents use the server's value.
     */
    private int activityid;
    private StatuBean acBean;
    /**
     * An empty string stands for a failed URL fetch, and initData tests for exactly that.
     */
    private String url = "";
    private int waytype = 1;
    /**
     * Chooses the exit path. When true, this screen finishes with a bare RESULT_OK. When false, it
     * returns caseid in the result intent, and "all done" triggers a withdrawal instead of opening
     * a case screen.
     */
    private boolean isCaseAcFrg;
    private boolean isFromTx = false;
    private String caseid = "";
    private int gid;
    private String gname;
    /**
     * Only value 1 opens BasicCaseInformationActivity when all steps are done; any other value
     * opens MyCaseListActivity.
     */
    private int destination;
    /**
     * Written by the status-check worker thread and read in message 3, which that thread sends
     * only after this field is set.
     */
    private MaterialProgress bean;
    /**
     * Every worker thread reports through this handler with the integer codes that
     * processHandlerMessage switches on.
     */
    Handler handler=new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informed_consent_activity);
        // Views are bound first, because initWidget and the message cases use x5WebView and
        // tvOffer. Extras are read before initData, because the URL request needs activityid.
        _initViews_gen();
        initInstance();
        initData();
        initWidget();
    }

    /**
     * 初始化实例
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        // Missing extras fall back to these defaults: waytype 1, booleans false, gid 0, activityid
        // -1, destination 1.
        waytype=getIntent().getIntExtra("waytype",1);
        isCaseAcFrg=getIntent().getBooleanExtra("isCaseAcFrg",false);
        isFromTx = getIntent().getBooleanExtra("isFromTx", false);
        caseid = getIntent().getStringExtra("caseid");
        gid=getIntent().getIntExtra("gid",0);
        activityid=getIntent().getIntExtra("activityid",-1);
        gname=getIntent().getStringExtra("gname");
        destination=getIntent().getIntExtra("destination", 1);
        progress=new DefineProgressDialog(context);
        // The dialog can be dismissed with the back key but not by tapping outside, so a stray
        // touch can't hide it while a request runs.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);


    }

    /**
     * 初始化事件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // The confirm button is made visible only after the consent page has finished loading, by
        // posting -2 from onPageFinished.
        x5WebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.sendEmptyMessage(-2);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread. A non-empty URL posts 2 to load the page, and
        // an empty one posts -1, which shows the network-failure toast.
        new Thread(() -> {
            url=Connection.getAgreeUrl(userId,token,activityid+"");
            if(!url.equals("")){
                handler.sendEmptyMessage(2);
            }else{
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }


    @Override
    public void processHandlerMessage(Message msg) {
        // Codes -2, -1, 1, 2 and 3 come from this screen's own threads and the web view client.
        // Codes 13 to 16 come from the withdrawal request.
        switch (msg.what) {
            case -2://页面加载完成，显示确认按钮
                tvOffer.setVisibility(View.VISIBLE);
                break;
            case -1: //网络异常
                // The dialog is dismissed here because a failed consent post also ends in -1 after
                // the agree click has shown it.
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                break;
            case 1: //同意成功
                // Consent was accepted. The progress dialog stays up, and the status check runs
                // next to decide where to go.
                getStatusInfo();
                break;
            case 2://加载webview
                x5WebView.loadUrl(url);
                x5WebView.setVisibility(View.VISIBLE);
                break;
            case 3: //检查权限返回
                if (progress != null) {
                    progress.dismiss();
                }
                // The server sends the activity id as a string, so it is parsed and stored before
                // being forwarded to whichever screen comes next.
                activityid=Integer.parseInt(bean.getAcid());
                // Maps the server status to the next step: 0 consent again, 1 three-element
                // authentication, 2 qualification upload, 3 electronic signature, 4 all complete,
                // 5 prompt screen carrying the server message, 6 bank-card binding. Any other
                // status only dismisses the dialog. Step screens use request code 0, so
                // onActivityResult closes this screen when they return RESULT_OK.
                switch (bean.getStatus()){
                    case 0://知情同意书
                        Intent intent=new Intent(context,InformedConsent7Activity.class);
                        intent.putExtra("waytype",bean.getWay());
                        intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent.putExtra("gid",gid);
                        intent.putExtra("gname",gname);
                        intent.putExtra("activityid",activityid);
                        intent.putExtra("isFromTx", isFromTx);
                        intent.putExtra("caseid", caseid);
                        intent.putExtra("destination", destination);
                        startActivityForResult(intent,0);
                        break;
                    case 1://三要素认证
                        Intent intent1=new Intent(context,Authentication7Activity.class);
                        intent1.putExtra("waytype",bean.getWay());
                        intent1.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent1.putExtra("gid",gid);
                        intent1.putExtra("gname",gname);
                        intent1.putExtra("activityid",activityid);
                        intent1.putExtra("isFromTx", isFromTx);
                        intent1.putExtra("caseid", caseid);
                        intent1.putExtra("destination", destination);
                        startActivityForResult(intent1,0);

                        break;
                    case 2://上传资质
                        Intent intent2=new Intent(context, QualificationProof7Activity.class);
                        intent2.putExtra("waytype",bean.getWay());
                        intent2.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent2.putExtra("gid",gid);
                        intent2.putExtra("gname",gname);
                        intent2.putExtra("activityid",activityid);
                        intent2.putExtra("isFromTx", isFromTx);
                        intent2.putExtra("caseid", caseid);
                        intent2.putExtra("destination", destination);
                        startActivityForResult(intent2,0);
                        break;
                    case 3://电子签章
                        Intent intent3=new Intent(context, ElectronicSignature7Activity.class);
                        intent3.putExtra("waytype",bean.getWay());
                        intent3.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent3.putExtra("gid",gid);
                        intent3.putExtra("gname",gname);
                        intent3.putExtra("activityid",activityid);
                        intent3.putExtra("isFromTx", isFromTx);
                        intent3.putExtra("caseid", caseid);
                        intent3.putExtra("destination", destination);
                        startActivityForResult(intent3,0);

                        break;
                    case 4://全部完成
                        // With isCaseAcFrg set, the case screen picked by destination is opened
                        // and this screen finishes with RESULT_OK. Otherwise a withdrawal is filed
                        // for caseid and the current activity id.
                        if(isCaseAcFrg){
                            if(destination==1){
                                Intent intent4=new Intent(InformedConsent7Activity.this, BasicCaseInformationActivity.class);
                                intent4.putExtra("activityid",activityid+"");
                                InformedConsent7Activity.this.startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Intent intent4=new Intent(InformedConsent7Activity.this, MyCaseListActivity.class);
                                intent4.putExtra("activityid",activityid+"");
                                InformedConsent7Activity.this.startActivity(intent4);
                                setResult(RESULT_OK);
                                finish();
                            }

                        }else{
                            Tixian(caseid,activityid);
                        }

                        break;
                    case 5:
                        Intent intent5=new Intent(InformedConsent7Activity.this, AkdWarmPromptActivity.class);
                        intent5.putExtra("waytype",bean.getWay());
                        intent5.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent5.putExtra("gid",gid);
                        intent5.putExtra("gname",gname);
                        intent5.putExtra("activityid",activityid);
                        intent5.putExtra("isFromTx", isFromTx);
                        intent5.putExtra("caseid", caseid);
                        intent5.putExtra("destination", destination);
                        intent5.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(intent5, 0);
                        break;
                    case 6://绑定银行卡
                        Intent intent6=new Intent(context, BindBankCard7Activity.class);
                        intent6.putExtra("waytype",bean.getWay());
                        intent6.putExtra("isCaseAcFrg",isCaseAcFrg);
                        intent6.putExtra("gid",gid);
                        intent6.putExtra("gname",gname);
                        intent6.putExtra("activityid",activityid);
                        intent6.putExtra("isFromTx", isFromTx);
                        intent6.putExtra("caseid", caseid);
                        intent6.putExtra("destination", destination);
                        startActivityForResult(intent6,0);

                        break;
                }

                break;
            case 33:
                activityid=acBean.getAcid();
                break;
            case 13://提现成功
                // Request code 8 makes onActivityResult close this screen after the success page
                // returns RESULT_OK.
                startActivityForResult(new Intent(context,ApplySuccessActivity.class),8);
                break;
            case 14://绑定银行卡
                // Tixian puts the case id in obj and the activity id in arg2. These are forwarded
                // to the bank-card screen under request code 7.
                String caseid7 = (String) msg.obj;
                int activid7 = msg.arg2;
                Intent intent71 = new Intent(context, BindBankCard7Activity.class);
                intent71.putExtra("caseid", caseid7);
                intent71.putExtra("activityid", activid7);
                startActivityForResult(intent71, 7);
                break;
            case 15://提现失败
                // For a failed withdrawal, obj holds the server's message text rather than the
                // case id.
                String message = (String) msg.obj;
                Intent failIntent = new Intent(context,ApplyFailActivity.class);//提交失败页面
                failIntent.putExtra("message",message);
                startActivityForResult(failIntent, 8);
                break;
            case 16://未完成材料申领
                // arg1 carries the raw withdrawal status and arg2 the activity id. The dialog also
                // receives this handler.
                int status2 = msg.arg1;
                int activid2 = msg.arg2;
                new MaterialLoseDialog(context, handler, status2, activid2).show();
                break;
            default:
                break;
        }
    }

    /**
     * 点击监听事件
     */
    public void onViewClicked(View view) {
        // The back view and the hardware back key in onKeyDown share the same exit: a bare
        // RESULT_OK when isCaseAcFrg is true, otherwise an intent carrying caseid.
        switch (view.getId()) {
            case R.id.ll_back://返回
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.tv_offer://同意
                // The dialog shown here is dismissed by message -1 on failure or message 3 after
                // the status check.
                progress.show();
                agree();
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default finish without a result never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isCaseAcFrg){
                setResult(RESULT_OK);
                finish();
            }else{
                Intent intent=new Intent();
                intent.putExtra("caseid",caseid);
                setResult(RESULT_OK,intent);
                finish();
            }
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }





    /**
     * 知情同意
     */
    private void agree() {
        new Thread(() -> {
            // Only code 0 counts as success. Every other code posts -1, so a server refusal shows
            // the same network-failure toast.
            int code= Connection.agreeConsent(userId,token,activityid+"");
            if(code==0){
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(-1);
            }
        }).start();

    }



    /**
     * 检查资质
     */
    private void getStatusInfo() {
        new Thread(()->{
            // If the check returns null, no message is sent, and the progress dialog from the
            // agree click stays up until the user cancels it.
            bean= Conn.checkPermissionV2(userId, token, activityid+"");
            if(bean!=null){
                handler.sendEmptyMessage(3);
            }
        }).start();

    }


    /**
     * 申请提现
     */
    private void Tixian(final String caseid, final int acid) {

        new Thread(()->{
            // Maps the withdrawal status to a handler code: 0 to 13 (success page), 3 to 14 (bind
            // a bank card), 4 to 15 (failure page with the server message), and anything else to
            // 16. For example, status 2 becomes message 16 with arg1 = 2.
            TxBean bean = CsConn.Tixian(userId, token, caseid, acid + "");
            if (bean.getStatus() == 0) {//正常提交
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
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave this screen open so the user can retry.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            // Request codes 0 (step screens), 7 (bank-card binding) and 8 (withdrawal result
            // pages) end this screen too. A chain of step screens then unwinds back to its
            // starter. Off the case path, the caseid returned by the child is passed up.
            if(requestCode==0||requestCode==7||requestCode==8){
                if(isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    String caseid7 = data.getStringExtra("caseid");
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid7);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }
    }

    LinearLayout llBack;
    RelativeLayout relTitle;
    X5WebView x5WebView;
    TextView tvOffer;

    /**
     * Click listeners are attached only to views the layout actually contains. Both clickable
     * views route to onViewClicked.
     */
    private void _initViews_gen() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        x5WebView = (X5WebView) findViewById(R.id.x5WebView);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }

}
