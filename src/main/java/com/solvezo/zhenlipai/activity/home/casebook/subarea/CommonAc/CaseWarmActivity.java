/*
 * Shows a prompt text taken from the intent and, once the user agrees, sends them to whichever
 * step of a case application the server reports as next. Tapping agree runs Conn.emPower on a
 * worker thread. A zero status leads through the handler to getStatusInfo, and its LimitBean
 * result drives the routing switch in processHandlerMessage. Each worker thread stores its result
 * in a bean field before posting a what code, so the handler reads a bean only after it has been
 * written. Next steps are started with request code 0, and an OK result from one closes this
 * screen with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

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
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.AddBankZhDialog;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class CaseWarmActivity extends BaseActivity {
    /**
     * Passed on to each next step; in onActivityResult it also decides whether a caseid is
     * returned to the caller.
     */
    private boolean isCaseAcFrg;
    private int gid;
    /**
     * Defaults to -1 when absent. It is sent as a string to emPower and checkPermission, then
     * replaced by the server's acid before routing.
     */
    private int activityid;
    private String gname;
    private String datatype;
    /**
     * The default of 1 sends status 4 to CaseBaseInfoActivity; any other value sends it to
     * CaseListActivity.
     */
    private int destination;
    private DefineProgressDialog progress;

    private final boolean isFromTx = false;
    private final int waytype = 1;
    /**
     * Always empty, so every step launched from here receives an empty caseid. The caseid returned
     * to the caller comes from the child's result instead.
     */
    private final String caseid = "";

    private String showmsg = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akd_warm_prompt);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg",false);
        gid = getIntent().getIntExtra("gid",0);
        activityid = getIntent().getIntExtra("activityid",-1);
        gname = getIntent().getStringExtra("gname");
        datatype = getIntent().getStringExtra("datatype");
        destination = getIntent().getIntExtra("destination",1);

        // A missing extra leaves showmsg null, and TextView shows a null text as empty.
        showmsg = getIntent().getStringExtra("showmsg");

        progress = new DefineProgressDialog(context);
        // The dialog can be cancelled with back but not by touching outside it; case 3 dismisses
        // it when status data arrives.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvShow.setText(showmsg);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_back:
                // The back bar reports RESULT_OK with no data intent.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_agree:
                agree();

                break;
        }
    }

    private void agree(){
        // The network call runs off the main thread; results reach the UI only through handler.
        new Thread(() -> {
            commonBean = Conn.emPower(userId,token,activityid+"");
            // A null bean ends the thread without posting anything, so the user sees no feedback.
            if (commonBean == null){
                return;
            }
            if (commonBean.getStatus() == 0){
                // Status 0 posts what 0, which makes the handler fetch the current step.
                handler.sendEmptyMessage(0);
            }else {
                // Any nonzero status posts what -1 carrying the server text, which is then shown
                // as a toast.
                Message msg = new Message();
                msg.what = -1;
                msg.obj = commonBean.getMsg();
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void BindbankZh(String banksub) {
        new Thread(() -> {
            // This Conn is the GeRuiTe one, written out in full because the imported Conn belongs
            // to CommonAc. zhBean is set before 66 is posted, so case 66 can read it.
            zhBean = com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util.Conn.bindBankZh(userId, token, banksub);
            if (zhBean != null) {
                handler.sendEmptyMessage(66);
            } else {
                // A null result is reported as a network failure through what 67.
                handler.sendEmptyMessage(67);
            }
        }).start();
    }

    private void getStatusInfo(){
        new Thread(() -> {
            // datatype is passed through unchanged. A null result ends the thread silently,
            // without dismissing progress.
            limitBean = Conn.checkPermission(context, userId,
                    token,activityid+"",datatype);
            if (limitBean == null) {
                return;
            }
            handler.sendEmptyMessage(3);
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Each what code matches one posted by a worker thread above, except 69, which nothing in
        // this class sends; handler is also handed to AddBankZhDialog in status 7.
        switch (msg.what){
            case 0:
                getStatusInfo();
                break;
            case 69:
                // Case 69 expects msg.obj to be the String to bind.
                BindbankZh((String) msg.obj);
                break;
            case 66:
                // Reads the zhBean that BindbankZh set before posting 66. A successful bind
                // fetches the step again, so routing moves on.
                if (zhBean.getStatus() == 0){
                    Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                    getStatusInfo();
                }else {
                    Toast.makeText(context,zhBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;
            case -1://响应错误
                String message = (String) msg.obj;
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                break;
            case 3://获取病例状态
                if (progress != null){
                    progress.dismiss();
                }
                // Integer.parseInt throws NumberFormatException on a non-numeric acid. The parsed
                // value overwrites activityid, so later steps and requests use the server's id.
                activityid = Integer.parseInt(limitBean.getAcid());
                // The status picks the step and activityid picks the screen variant. Ids 301, 303
                // and 320 have their own screens. For statuses 0 and 3, any other id only gets an
                // update-the-app toast. A status outside 0 to 8 does nothing beyond dismissing
                // progress.
                switch (limitBean.getStatus()){//0：信息填写页面  1：身份验证  2：资格验证页  3：身份质控与电子签名 4:项目入组   5：提示页面
                    case 0://0：信息填写页面
                        // For example, acid "320" with status 0 opens CaseInformed3Activity, which
                        // also receives the username, while acid "301" opens
                        // CaseInformed2Activity.
                        if (activityid == 301 || activityid == 303){
                            Intent subinfoPage = new Intent(context, CaseInformed2Activity.class);
                            subinfoPage.putExtra("isCaseAcFrg",isCaseAcFrg);
                            subinfoPage.putExtra("gid",gid);
                            subinfoPage.putExtra("gname",gname);
                            subinfoPage.putExtra("caseid",caseid);
                            subinfoPage.putExtra("activityid",activityid);
                            subinfoPage.putExtra("destination",destination);
                            subinfoPage.putExtra("datatype",datatype);
                            startActivityForResult(subinfoPage,0);
                        }else if (activityid == 320){
                            Intent subinfoPage = new Intent(context, CaseInformed3Activity.class);
                            subinfoPage.putExtra("isCaseAcFrg",isCaseAcFrg);
                            subinfoPage.putExtra("gid",gid);
                            subinfoPage.putExtra("gname",gname);
                            subinfoPage.putExtra("caseid",caseid);
                            subinfoPage.putExtra("activityid",activityid);
                            subinfoPage.putExtra("destination",destination);
                            subinfoPage.putExtra("datatype",datatype);
                            subinfoPage.putExtra("username",limitBean.getUsername());
                            startActivityForResult(subinfoPage,0);
                        }else {
                            Toast.makeText(context,"当前版本非最新版本，请先更新APP",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1://身份验证
                        // Only 320 uses the identity screen; every other id, unknown ones
                        // included, goes to CaseAuthActivity.
                        if (activityid == 320){
                            Intent intent = new Intent(context, CaseIdentityAuthActivity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent,0);
                        }else {
                            Intent intent = new Intent(context, CaseAuthActivity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent,0);
                        }
                        break;
                    case 2://资格验证页
                        Intent qualification2Page = new Intent(context, CaseQualificationActivity.class);
                        qualification2Page.putExtra("isCaseAcFrg",isCaseAcFrg);
                        qualification2Page.putExtra("gid",gid);
                        qualification2Page.putExtra("gname",gname);
                        qualification2Page.putExtra("caseid",caseid);
                        qualification2Page.putExtra("activityid",activityid);
                        qualification2Page.putExtra("destination",destination);
                        qualification2Page.putExtra("datatype",datatype);
                        startActivityForResult(qualification2Page,0);
                        break;
                    case 3://身份质控与电子签名
                        // The 301/303 signature screen is preloaded with phone, ID card, bank and
                        // hospital details from limitBean; the 320 screen gets only the common
                        // extras.
                        if (activityid == 301 || activityid == 303){
                            Intent intent = new Intent(context, CaseZdEleSigActivity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            intent.putExtra("phone",limitBean.getUserphone());
                            intent.putExtra("idcard",limitBean.getIdcard());
                            intent.putExtra("bankname",limitBean.getBank_name());
                            intent.putExtra("bankcard",limitBean.getBank_card());
                            intent.putExtra("hospital",limitBean.getHospital());
                            intent.putExtra("username",limitBean.getUsername());
                            startActivityForResult(intent,0);
                        }else if (activityid == 320){
                            Intent intent = new Intent(context, CaseZhEleSigActivity.class);
                            intent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            intent.putExtra("gid",gid);
                            intent.putExtra("gname",gname);
                            intent.putExtra("caseid",caseid);
                            intent.putExtra("activityid",activityid);
                            intent.putExtra("destination",destination);
                            intent.putExtra("datatype",datatype);
                            startActivityForResult(intent,0);
                        }else {
                            Toast.makeText(context,"当前版本非最新版本，请先更新APP",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        // In this final step activityid is sent as a String, unlike the int used
                        // elsewhere, and this screen finishes at once with RESULT_OK instead of
                        // waiting for a result.
                        if (destination == 1){//病例详情
                            Intent intent = new Intent(this, CaseBaseInfoActivity.class);
                            intent.putExtra("activityid",activityid+"");
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            Intent intent = new Intent(this, CaseListActivity.class);
                            intent.putExtra("activityid",activityid+"");
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 5://提示页面
                        // Status 5 stacks a new copy of this screen showing the server message.
                        // Its OK result comes back under request code 0 and closes this copy too.
                        Intent last = new Intent(this,CaseWarmActivity.class);
                        last.putExtra("isCaseAcFrg",isCaseAcFrg);
                        last.putExtra("gid",gid);
                        last.putExtra("gname",gname);
                        last.putExtra("caseid",caseid);
                        last.putExtra("activityid",activityid);
                        last.putExtra("destination",destination);
                        last.putExtra("datatype",datatype);
                        last.putExtra("showmsg",limitBean.getMsg());
                        startActivityForResult(last,0);
                        break;
                    case 6://银行卡ocr
                        // Id 320 uses a different bank OCR screen from all other ids.
                        if (activityid == 320){
                            Intent zhscan = new Intent(this,CaseOcrBankCardActivity.class);
                            zhscan.putExtra("isCaseAcFrg",isCaseAcFrg);
                            zhscan.putExtra("gid",gid);
                            zhscan.putExtra("gname",gname);
                            zhscan.putExtra("caseid",caseid);
                            zhscan.putExtra("activityid",activityid);
                            zhscan.putExtra("destination",destination);
                            zhscan.putExtra("datatype",datatype);
                            startActivityForResult(zhscan,0);
                        }else {
                            Intent ocrIntent = new Intent(this, CaseOcrBankActivity.class);
                            ocrIntent.putExtra("isCaseAcFrg",isCaseAcFrg);
                            ocrIntent.putExtra("gid",gid);
                            ocrIntent.putExtra("gname",gname);
                            ocrIntent.putExtra("caseid",caseid);
                            ocrIntent.putExtra("activityid",activityid);
                            ocrIntent.putExtra("destination",destination);
                            ocrIntent.putExtra("datatype",datatype);
                            startActivityForResult(ocrIntent,0);
                        }
                        break;
                    case 7:
                        // The dialog receives this activity's handler.
                        AddBankZhDialog addDialog = new AddBankZhDialog(context,handler);
                        addDialog.show();
                        break;
                    case 8:
                        Intent perinfo = new Intent(this, CasePersonInfoConsentActivity.class);
                        perinfo.putExtra("isCaseAcFrg",isCaseAcFrg);
                        perinfo.putExtra("gid",gid);
                        perinfo.putExtra("gname",gname);
                        perinfo.putExtra("caseid",caseid);
                        perinfo.putExtra("activityid",activityid);
                        perinfo.putExtra("destination",destination);
                        perinfo.putExtra("datatype",datatype);
                        startActivityForResult(perinfo,0);
                        break;

                }

                break;

            case 67://网络异常
                Toast.makeText(context,"网络异常，请检查网络连接",Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child leaves this screen open.
        if (resultCode != RESULT_OK) return;
        // Every launch in this class uses request code 0; codes 7 and 8 get the same handling.
        switch (requestCode){
            case 0:
            case 7:
            case 8:
                // When started with isCaseAcFrg, the caller gets RESULT_OK without data. Otherwise
                // the child's caseid is forwarded, or null if the child returned no intent.
                if (isCaseAcFrg){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    String caseid = data != null ? data.getStringExtra("caseid") : null;
                    Intent intent = new Intent();
                    intent.putExtra("caseid",caseid);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;

        }
    }

    /**
     * Written by worker threads and read in processHandlerMessage after the matching message:
     * zhBean for 66 and limitBean for 3. commonBean is read only inside agree's own thread.
     */
    private CommonBean zhBean;
    private CommonBean commonBean;
    private LimitBean limitBean;


    /**
     * Shared by every worker thread here and by AddBankZhDialog.
     */
    private final Handler handler = new WeakHandler(this);


    /**
     * Looked up in _initViews_gen. findViewById yields null for ids missing from the layout, and
     * click listeners are attached only when the view was found.
     */
    RelativeLayout relTitle;
    TextView tvTitle;
    LinearLayout llBack;
    TextView tvShow;
    ImageView img1;
    TextView tvAgree;
    /**
     * Called first in onCreate, because initWidget writes to tvShow.
     */
    private void _initViews_gen() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_back);
        llBack = layout;
        if (layout != null) {
            layout.setOnClickListener(this::onClick);
        }
        tvShow = (TextView) findViewById(R.id.tv_show);
        img1 = (ImageView) findViewById(R.id.img1);
        TextView agree = (TextView) findViewById(R.id.tv_agree);
        tvAgree = agree;
        if (agree != null) {
            agree.setOnClickListener(this::onClick);
        }
    }
}
