/*
 * Shows a prompt message passed in by the caller and, when the user agrees, drives the next step
 * of an authorisation flow for one activity id. Tapping agree sends an empower request on a worker
 * thread. A zero status posts message 0, which starts a permission check whose result is stored in
 * the shared bean field and posted as message 3. Message 3 maps the server status either to the
 * next screen, started for a result, or to a withdrawal request whose outcome returns as messages
 * 13 to 16. When a started screen returns RESULT_OK, or the user goes back, this screen finishes
 * and passes its result up, carrying caseid unless isCaseAcFrg is set.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplyFailActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class AkdWarmPromptActivity extends BaseActivity {
    private int waytype = 1;
    /**
     * When true, results are returned without data and status 4 opens a case screen directly; when
     * false, results carry caseid and status 4 submits a withdrawal.
     */
    private boolean isCaseAcFrg = false;

    private boolean isFromTx = false;

    private String caseid = "";

    /**
     * activityid defaults to -1 when the extra is absent and is replaced by the server's acid once
     * the permission check returns; destination defaults to 1, which selects the basic case
     * information screen at status 4.
     */
    private int gid, activityid, destination;
    private String gname;

    /**
     * Written by the worker thread in getStatusInfo and read when message 3 is handled, so message
     * 3 is sent only after this assignment.
     */
    private MaterialProgress bean;

    private CommonBean commonBean;
    private DefineProgressDialog progress;
    /**
     * Text shown in tvShow; when this screen is reopened for status 5, it is the server message
     * from the permission check.
     */
    private String showmsg = "";
    /**
     * Worker threads post their results here instead of touching the UI themselves; the what codes
     * (-1, 0, 3 and 13 to 16) are the ones processHandlerMessage switches on.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akd_warm_prompt);
        // Views must be bound before initWidget runs, because it writes showmsg into tvShow.
        _initViews_gen();
        initInstance();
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
        showmsg = getIntent().getStringExtra("showmsg");

        // The dialog can be cancelled with back but not by outside taps, and the only dismiss call
        // is made when the permission result arrives.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvShow.setText(showmsg);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                // Same exit as the hardware back key in onKeyDown: finish with RESULT_OK, adding
                // caseid only when this screen was not reached from the case flow.
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("caseid", caseid);
                    // 设置结果，并进行传送
                    setResult(RESULT_OK, mIntent);
                    finish();
                }

                break;
            case R.id.tv_agree:
                agree();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCaseAcFrg) {
                setResult(RESULT_OK);
                finish();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("caseid", caseid);
                // 设置结果，并进行传送
                setResult(RESULT_OK, mIntent);
                finish();
            }

        }
        // Returning true for back consumes the key, so the default back handling does not also
        // run; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the empower request off the UI thread. Status 0 posts message 0 to continue with the
     * permission check, and any other status posts -1 with the server message for a toast. A null
     * response posts nothing, so the tap has no visible effect.
     */
    private void agree() {
        new Thread(() -> {
            // activityid is sent as text, so the default of -1 is sent as "-1".
            commonBean = Conn.emPower(userId, token, activityid + "");
            if (commonBean != null) {
                if (commonBean.getStatus() == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    Message m = new Message();
                    m.what = -1;
                    m.obj = commonBean.getMsg();
                    handler.sendMessage(m);
                }
            }
        }).start();
    }


    /**
     * Second step after a successful empower call; the stored bean is the input for message 3, and
     * a null response leaves the screen unchanged.
     */
    private void getStatusInfo() {
        new Thread(() -> {
            bean = Conn.checkPermissionV2(userId, token, activityid + "");
            if (bean != null) {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case -1:
                String m1 = (String) msg.obj;
                Toast.makeText(context, m1, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                getStatusInfo();
                break;

            case 3:
                if (progress != null) {
                    progress.dismiss();
                }
                // From here on the server's activity id is used, both for the extras below and for
                // any later withdrawal call.
                activityid = Integer.parseInt(bean.getAcid());
                // Each status opens the matching step screen with request code 0 and forwards the
                // same extras, with the bean's way value in place of the incoming waytype. For
                // example, status 2 opens QualificationProof7Activity, and when that screen
                // returns RESULT_OK, onActivityResult closes this screen too.
                switch (bean.getStatus()) {
                    case 0:// 跳转到知情同意书界面
                        Intent yuiIntent = new Intent(context, InformedConsent7Activity.class);
                        yuiIntent.putExtra("waytype", bean.getWay());
                        yuiIntent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        yuiIntent.putExtra("gid", gid);
                        yuiIntent.putExtra("gname", gname);
                        yuiIntent.putExtra("activityid", activityid);
                        yuiIntent.putExtra("isFromTx", isFromTx);
                        yuiIntent.putExtra("caseid", caseid);
                        yuiIntent.putExtra("destination", destination);
                        startActivityForResult(yuiIntent, 0);

                        break;
                    case 1:// 跳转到个人信息认证界面
                        Intent tixian1Intent = new Intent(context, Authentication7Activity.class);
                        tixian1Intent.putExtra("waytype", bean.getWay());
                        tixian1Intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        tixian1Intent.putExtra("gid", gid);
                        tixian1Intent.putExtra("gname", gname);
                        tixian1Intent.putExtra("activityid", activityid);
                        tixian1Intent.putExtra("isFromTx", isFromTx);
                        tixian1Intent.putExtra("caseid", caseid);
                        tixian1Intent.putExtra("destination", destination);
                        startActivityForResult(tixian1Intent, 0);
                        break;
                    case 2:// 跳转到个人资质认证界面
                        Intent tixian2Intent = new Intent(context, QualificationProof7Activity.class);
                        tixian2Intent.putExtra("waytype", bean.getWay());
                        tixian2Intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        tixian2Intent.putExtra("gid", gid);
                        tixian2Intent.putExtra("gname", gname);
                        tixian2Intent.putExtra("activityid", activityid);
                        tixian2Intent.putExtra("isFromTx", isFromTx);
                        tixian2Intent.putExtra("caseid", caseid);
                        tixian2Intent.putExtra("destination", destination);
                        startActivityForResult(tixian2Intent, 0);

                        break;
                    case 3:// 跳转到合同签署界面
                        Intent tixian3Intent = new Intent(context, ElectronicSignature7Activity.class);
                        tixian3Intent.putExtra("waytype", bean.getWay());
                        tixian3Intent.putExtra("isCaseAcFrg", isCaseAcFrg);
                        tixian3Intent.putExtra("gid", gid);
                        tixian3Intent.putExtra("gname", gname);
                        tixian3Intent.putExtra("activityid", activityid);
                        tixian3Intent.putExtra("isFromTx", isFromTx);
                        tixian3Intent.putExtra("caseid", caseid);
                        tixian3Intent.putExtra("destination", destination);
                        startActivityForResult(tixian3Intent, 0);
                        break;
                    case 4:// 去提现
                        // Inside the case flow no withdrawal is made: destination 1 opens
                        // BasicCaseInformationActivity and any other value opens
                        // MyCaseListActivity, then this screen finishes with RESULT_OK.
                        if (isCaseAcFrg) {
                            if (destination == 1) {
                                // 跳转到基础病例信息界面

                                Intent intent = new Intent(this, BasicCaseInformationActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // 跳转到我的病例界面
                                Intent intent = new Intent(this, MyCaseListActivity.class);
                                intent.putExtra("activityid", activityid + "");
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Tixian(caseid, activityid);
                        }

                        break;
                    case 5:// 温馨提示界面
                        // Reopens this same activity with the server message as showmsg, so the
                        // user sees a new prompt and can agree again.
                        Intent yuiIntent1 = new Intent(this, AkdWarmPromptActivity.class);
                        yuiIntent1.putExtra("waytype", bean.getWay());
                        yuiIntent1.putExtra("isCaseAcFrg", isCaseAcFrg);
                        yuiIntent1.putExtra("gid", gid);
                        yuiIntent1.putExtra("gname", gname);
                        yuiIntent1.putExtra("activityid", activityid);
                        yuiIntent1.putExtra("isFromTx", isFromTx);
                        yuiIntent1.putExtra("caseid", caseid);
                        yuiIntent1.putExtra("destination", destination);
                        yuiIntent1.putExtra("showmsg", bean.getMsg());
                        startActivityForResult(yuiIntent1, 0);
                        break;

                    case 6:// 绑定银行卡界面
                        Intent yuiIntent3 = new Intent(context, BindBankCard7Activity.class);
                        yuiIntent3.putExtra("waytype", bean.getWay());
                        yuiIntent3.putExtra("isCaseAcFrg", isCaseAcFrg);
                        yuiIntent3.putExtra("gid", gid);
                        yuiIntent3.putExtra("gname", gname);
                        yuiIntent3.putExtra("activityid", activityid);
                        yuiIntent3.putExtra("isFromTx", isFromTx);
                        yuiIntent3.putExtra("caseid", caseid);
                        yuiIntent3.putExtra("destination", destination);
                        startActivityForResult(yuiIntent3, 0);
                        break;
                }
                break;
            case 13:// 跳转到提现成功界面
                Intent txIntent = new Intent(context, ApplySuccessActivity.class);
                // Request code 8 is shared with the failure screen, and both are handled the same
                // way in onActivityResult.
                startActivityForResult(txIntent, 8);

                break;
            case 14:// 跳转到绑定银行卡界面
                String bankMaterialId = (String) msg.obj;
                // The Tixian worker puts the activity id in arg2 and the case id in obj.
                int acid = msg.arg2;
                Intent bankIntent = new Intent(context, BindBankCard7Activity.class);
                bankIntent.putExtra("caseid", bankMaterialId);
                bankIntent.putExtra("activityid", acid);
                startActivityForResult(bankIntent, 7);

                break;
            case 15:// 跳转到提现失败界面
                String getSpecialName = (String) msg.obj;
                Intent txfailIntent = new Intent(context, ApplyFailActivity.class);
                txfailIntent.putExtra("message", getSpecialName);
                startActivityForResult(txfailIntent, 8);
                break;
            case 16:// 图文材料缺失界面
                // arg1 holds the raw withdrawal status that reached the fallback branch of Tixian;
                // for example, status 7 arrives here as 7, with the activity id in arg2.
                int goldsum16 = msg.arg1;
                int activityid16 = msg.arg2;
                new MaterialLoseDialog(context, handler, goldsum16, activityid16).show();
                break;
        }
    }

    /**
     * Submits a withdrawal for the case and activity on a worker thread and maps its status to a
     * message: 0 to 13, 3 to 14, 4 to 15 and any other value to 16. A null response posts nothing.
     */
    private void Tixian(final String caseid, final int acid) {
        new Thread(() -> {
            TxBean bean = CsConn.Tixian(userId, token, caseid, acid + "");
            if (bean == null) {
                return;
            }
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
        // A cancelled or failed child screen leaves this one open, so the user can try again.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 0 (step screens), 7 (bank card) and 8 (withdrawal result) all close this screen
        // and pass the result on, so finishing a chain of screens carries the result back to the
        // caller.
        switch (requestCode) {
            case 0:
            case 7:
            case 8:
                if (isCaseAcFrg) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The caseid forwarded here is the one the child screen returned, not this
                    // screen's field.
                    String caseid = data.getStringExtra("caseid");
                    Intent mIntent = new Intent();
                    mIntent.putExtra("caseid", caseid);
                    // 设置结果，并进行传送
                    setResult(RESULT_OK, mIntent);
                    finish();
                }

                break;
        }
    }

    ImageView img1;
    TextView tvAgree;
    TextView tvShow;
    TextView tvTitle;
    RelativeLayout relTitle;
    LinearLayout llBack;

    /**
     * Binds the views and wires the back area and the agree button to onClick; the null checks let
     * a layout without those ids load without a click handler.
     */
    private void _initViews_gen() {
        tvShow = (TextView) findViewById(R.id.tv_show);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onClick);
        }
        img1 = (ImageView) findViewById(R.id.img1);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        if (null != tvAgree) {
            tvAgree.setOnClickListener(this::onClick);
        }
    }

}
