/*
 * Lets the user reward an author, shown by avatar and name, with cash or points, and displays the
 * user's remaining points. A cash amount opens ConfirmPaymentDialog in mode 1; a points amount
 * opens it in mode 2 only when the user's attestation value is 2, and otherwise offers the
 * attestation screen. Every dialog gets the shared handler. Message 2 opens a cash confirmation
 * for the amount in obj, and message 24 checks the stored balance and then submits the points
 * reward on a worker thread. getJifen, started from initInstance, fetches the balance in the
 * background and saves it to preferences as "userId.remain", which initData reads for display.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casesCommunication.adapter.ShangAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 打赏界面
 */
public class PlayTourActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout ll_back;
    private CircleHeadView userinfo_head_iv;
    private TextView tv_name, money_shang_tv, rest_jifen_tv;
    private MyGridView mygridview1, mygridview2;
    private ShangAdapter adapter1, adapter2;
    private User user;
    private UserBusiness u2hb;

    private List<String> moneyList = new ArrayList<>(); //打赏的金额
    private List<String> integralList = new ArrayList<>(); //打赏的积分

    /**
     * Remaining points from the last fetch, or -1 when there is no network, no result or an error.
     */
    private int jifen = -1;

    /**
     * Read from the intent and forwarded unchanged to shangJifen.
     */
    private int type = -1; //支付类型
    private int status = -1; //返回的任务状态
    private String to_uid = "";
    private String question_id = "";
    private String answer_id = "";
    private String name = "";
    private String headImg = "";
    /**
     * Balance text parsed from preferences; it stays "" when nothing was stored, which makes
     * message 24 refuse the reward.
     */
    private String integral = "";
    /**
     * Points amount last tapped in the second grid, read later by message 24.
     */
    private String currentIntegral = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_tour_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        u2hb = UserBusinessImpl.getInstance(context);
        try {
            // If the lookup throws, the exception is only printed and user keeps its previous
            // value.
            user = u2hb.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        name = getIntent().getStringExtra("name");
        headImg = getIntent().getStringExtra("headImg");
        type = getIntent().getIntExtra("type", -1);
        to_uid = getIntent().getStringExtra("to_uid");
        question_id = getIntent().getStringExtra("question_id");
        answer_id = getIntent().getStringExtra("answer_id");

        // The amounts stay strings and go to the confirmation dialog exactly as shown.
        moneyList.add("0.2");
        moneyList.add("0.5");
        moneyList.add("1.0");
        moneyList.add("2.0");
        moneyList.add("6.6");
        moneyList.add("8.8");
        adapter1 = new ShangAdapter(R.layout.item_shang_money, moneyList);

        integralList.add("2");
        integralList.add("6");
        integralList.add("8");
        integralList.add("10");
        integralList.add("20");
        integralList.add("30");
        adapter2 = new ShangAdapter(R.layout.item_shang_integral, integralList);

        // The fetch runs on its own thread, so initData may read preferences before this fetch
        // saves; in that case it shows whatever an earlier fetch stored.
        getJifen();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        userinfo_head_iv = (CircleHeadView) this.findViewById(R.id.userinfo_head_iv); //头像
        tv_name = (TextView) this.findViewById(R.id.tv_name);//姓名
        money_shang_tv = (TextView) this.findViewById(R.id.money_shang_tv); //打赏
        rest_jifen_tv = (TextView) this.findViewById(R.id.rest_jifen_tv);
        money_shang_tv.setOnClickListener(this);

        mygridview1 = (MyGridView) this.findViewById(R.id.mygridview1);
        mygridview1.setAdapter(adapter1);
        mygridview1.setOnItemClickListener(this);

        mygridview2 = (MyGridView) this.findViewById(R.id.mygridview2);
        mygridview2.setAdapter(adapter2);
        mygridview2.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        GlideUtils.display(context, userinfo_head_iv, headImg, R.drawable.default_contacts_grey);
        tv_name.setText(name);
        String str = spu.loadStrPrefer("integral");
        if (str != null && !"".equals(str)) {
            // Takes the text after the first dot of the saved "userId.remain"; for example
            // "1024.35" yields "35". A saved value with no dot would throw
            // ArrayIndexOutOfBoundsException.
            integral = str.split("\\.")[1];
            rest_jifen_tv.setText("当前剩余：" + integral + "积分");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.money_shang_tv:
                // The dialog receives the handler, so its choice can come back as a message.
                RewardDialog dialog = new RewardDialog(context, handler);
                dialog.show();
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        switch (parent.getId()) {
            // Cash taps skip the attestation check and confirm the tapped amount in mode 1.
            case R.id.mygridview1:
                //支付相应的金额
                ConfirmPaymentDialog dialog1 = new ConfirmPaymentDialog(context, handler, moneyList.get(position), 1);
                dialog1.show();
                break;
            case R.id.mygridview2:
                // The amount is stored before the attestation check so that message 24 can read it
                // after the dialog confirms.
                currentIntegral = integralList.get(position);
                /**积分支付：判断有无实名认证，如果有，弹出积分支付确认框；
                 *        如果没有，则提示先进行实名认证。
                 */
                if (user.getAttestation() == 2) {
                    //有实名认证，积分支付确认
                    ConfirmPaymentDialog dialog2 = new ConfirmPaymentDialog(context, handler, currentIntegral, 2);
                    dialog2.show();
                } else {
                    checkAndshowDialogRenzheng(); //没有实名认证，提示实名认证
                }
                break;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // obj must be the chosen cash amount as a String; it is confirmed in mode 1.
                case 2: //确认支付
                    String shangmoney = (String) message.obj;
                    ConfirmPaymentDialog dialog = new ConfirmPaymentDialog(context, handler, shangmoney, 1);
                    dialog.show();
                    break;
                case 24:
                    // The check is strict, so a balance equal to the chosen amount is refused: 10
                    // remaining and choosing 10 shows "积分不足", and so does a missing balance.
                    // Both strings must parse as integers.
                    if (!"".equals(integral) && Integer.parseInt(integral) > Integer.parseInt(currentIntegral)) {
                        //提交积分打赏
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The status is stored in the field, and the request sends the
                                // intent's type and ids together with the chosen amount.
                                status = CasesConnection.shangJifen(type, currentIntegral, to_uid, question_id,
                                        answer_id, StringConstant.wechatid);

                                // Every status other than -1 counts as success and closes the
                                // screen. Toast needs a Looper, so the toasts go through
                                // runOnUiThread.
                                if (status != -1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT);
                                            VdsAgent.showToast(toast);
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT);
                                            VdsAgent.showToast(toast);
                                        }
                                    });
                                }
                            }
                        }).start();

                    } else {
                        Toast toast = Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }
                    break;
            }
        }
    };

    //从网络获取用户积分并存入SharedPreferences
    private void getJifen() {
        //判断是否有网络
        int netWork = NetworkDetector.note_Intent(context);
        // When the detector returns 0, no fetch starts and jifen keeps its initial -1.
        if (netWork != 0) {
            //获取时间
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            final int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1; below, single-digit months are
            // zero-padded, so March gives "-03" and November gives "-11".
            final int month = cal.get(Calendar.MONTH) + 1;
            cal.get(Calendar.DAY_OF_MONTH);
            // A final copy of the context so the worker thread can use it.
            final Context localContext = context;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String begin = "";
                        if (month >= 10) {
                            begin = year + "-" + month;
                        } else {
                            begin = year + "-0" + month;
                        }
                        //获取用户积分实体类
                        Integral identity = UserBusinessImpl.getInstance(localContext).getIntegral2Http(userId, token, begin);
                        if (identity != null) {
                            // Saved as "userId.remain", the format initData splits on the dot.
                            spu.save("integral", userId + "." + identity.getIntegral_remain());
                            jifen = identity.getIntegral_remain();
                        } else {
                            jifen = -1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        jifen = -1;
                    }
                }
            }).start();
        }
    }

    private void checkAndshowDialogRenzheng() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("实名认证后才可以积分打赏。");
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Intent intent = new Intent(context, AttestationActivity.class);
                intent.putExtra("reset", true);
                intent.putExtra("attesType", 4);
                // Request code 1; onActivityResult only calls super, so the attestation check
                // keeps using the user loaded in initInstance.
                startActivityForResult(intent, 1);
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Keeps the soft keyboard hidden while the prompt is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
