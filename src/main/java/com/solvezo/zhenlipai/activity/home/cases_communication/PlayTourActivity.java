/*
 * Lets the user reward another user with money or with points, for the question or answer named in
 * the launching intent. initInstance reads the extras, builds the two fixed option lists and
 * starts a background fetch of the point balance. initWidget binds those lists to two grids, and
 * initData shows the recipient and the balance cached in preferences. A money tap, or what code 2,
 * opens a confirmation dialog in mode 1; a points tap records currentIntegral and opens mode 2
 * only when attestation is 2, otherwise it offers the attestation screen. What code 24 checks the
 * cached balance against currentIntegral and submits the point reward on a worker thread.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.ShangAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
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
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlayTourActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private LinearLayout ll_back;

    private CircleHeadView userinfo_head_iv;
    private TextView tv_name;

    private MyGridView mygridview1;
    private MyGridView mygridview2;

    private TextView money_shang_tv;
    private TextView rest_jifen_tv;

    /**
     * Positions in these lists match grid positions, so onItemClick reads the tapped value with
     * get(position).
     */
    private List<String> moneyList = new ArrayList<>();
    private List<String> integralList = new ArrayList<>();


    private ShangAdapter adapter1;
    private ShangAdapter adapter2;


    private UserBusiness userBusiness;
    private User user;

    /**
     * Balance from the latest fetch; -1 means there is no result, because the request failed,
     * returned null or was never made.
     */
    private int jifen = -1;

    /**
     * Reward target kind from the "type" extra, -1 when absent; it is passed unchanged to
     * CasesConnection.shangJifen.
     */
    private int type = -1;
    private int status = -1;
    private String to_uid = "";
    private String question_id = "";
    private String answer_id = "";

    private String name = "";
    private String headImg = "";
    /**
     * Filled only in initData, so a balance that getJifen saves later is not seen here until the
     * activity is created again.
     */
    private String integral = "";


    /**
     * Points option last tapped in the second grid; case 24 parses it with Integer.parseInt, so it
     * must hold one of integralList's values by then.
     */
    private String currentIntegral = "";

    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initInstance creates the adapters that initWidget attaches, and
        // initData fills views that initWidget looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_tour_activity);
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            user = userBusiness
                    .getUserById(userId);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // getStringExtra gives null for a missing extra, which replaces the "" defaults above.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        headImg = intent.getStringExtra("headImg");
        type = intent.getIntExtra("type", -1);
        to_uid = intent.getStringExtra("to_uid");
        question_id = intent.getStringExtra("question_id");
        answer_id = intent.getStringExtra("answer_id");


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
        // The fetch runs on its own thread, so initData may still read a balance saved during an
        // earlier visit.
        getJifen();
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        userinfo_head_iv = findViewById(R.id.userinfo_head_iv);
        tv_name = findViewById(R.id.tv_name);


        money_shang_tv = findViewById(R.id.money_shang_tv);
        rest_jifen_tv = findViewById(R.id.rest_jifen_tv);
        money_shang_tv.setOnClickListener(this);


        mygridview1 = findViewById(R.id.mygridview1);
        mygridview1.setAdapter(adapter1);
        mygridview1.setOnItemClickListener(this);

        mygridview2 = findViewById(R.id.mygridview2);
        mygridview2.setAdapter(adapter2);
        mygridview2.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();


        GlideUtils.display(context, userinfo_head_iv, headImg, R.drawable.default_contacts_grey);
        tv_name.setText(name);

        // Stored as "<userId>.<remaining points>"
        String s = spu.loadStrPrefer("integral");
        if (s != null && !"".equals(s)) {
            // Index 1 is the text after the first dot, e.g. "42.15" gives "15".
            integral   = s.split("\\.")[1];
            rest_jifen_tv.setText("当前剩余："+integral+"积分");
        }

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.money_shang_tv:

                // The dialog is given this activity's handler rather than a callback.
                RewardDialog rewardDialog = new RewardDialog(context, handler);
                rewardDialog.show();
                break;
        }

    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is taken as the amount string and opens the same mode 1 confirmation as a
            // money grid tap.
            case 2:

                String type = (String) msg.obj;
                ConfirmPaymentDialog confirmPaymentDialog = new ConfirmPaymentDialog(context, handler, type, 1);
                confirmPaymentDialog.show();

                break;

            // Example: a balance of "15" with "10" chosen passes and submits; with "20" chosen it
            // shows the not-enough toast and makes no network call.
            case 24:
                // No "integral" value stored yet counts as too few points. An equal balance is
                // refused because the check is strictly greater.
                if (!TextUtils.isEmpty(integral) && Integer.parseInt(integral)>Integer.parseInt(currentIntegral)){
                    // The network call runs off the main thread, and status is a field, so the UI
                    // lambda reads the value this thread has just written.
                    new Thread(()->{
                        // The qualified this.type reaches the int field past the local String; -1
                        // from this call counts as failure. The toasts go through runOnUiThread.
                        status = CasesConnection.shangJifen(PlayTourActivity.this.type,currentIntegral,to_uid,question_id,answer_id,StringConstant.wechatid,context);

                        runOnUiThread(() -> {
                            if (status != -1) {
                                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                                // Closing only on success leaves the screen open for another
                                // choice after a failure.
                                finish();
                            } else {
                                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }).start();
                }else {
                    Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.mygridview1:

                // Money options always use mode 1, with no attestation check.
                ConfirmPaymentDialog confirmPaymentDialog1 = new ConfirmPaymentDialog(context, handler, moneyList.get(position), 1);
                confirmPaymentDialog1.show();

                break;

            case R.id.mygridview2:

                    // Stored before the attestation check, so it holds the last tapped option
                    // whichever branch runs.
                    currentIntegral = integralList.get(position);

                    // Only attestation value 2 opens the points confirmation; any other value
                    // leads to the attestation prompt.
                    if (user.getAttestation() == 2) {
                        ConfirmPaymentDialog confirmPaymentDialog2 = new ConfirmPaymentDialog(context, handler, currentIntegral, 2);
                        confirmPaymentDialog2.show();
                    } else {
                        checkAndshowDialogRenzheng();
                    }

                break;
        }
    }


    private void getJifen() {
        // A result of 0 skips the fetch entirely, leaving jifen at -1.
        int note_IntentType = NetworkDetector.note_Intent(context);
        if (note_IntentType != 0) {
            Date nowDate = new Date();
            final Calendar c = Calendar.getInstance();
            c.setTime(nowDate);
            int nowYearint = c.get(Calendar.YEAR);
            final int nowYear = nowYearint;
            // Calendar.MONTH counts from 0, hence the +1.
            int nowMonthint = c.get(Calendar.MONTH) + 1;
            final int nowMonth = nowMonthint;
            int nowDayint = c.get(Calendar.DAY_OF_MONTH);
            final int nowDay = nowDayint;
            // This local and the final copies above are what the worker thread's lambda captures.
            Context context = this.context;
            new Thread(() -> {
                try {
                    String currentYearAndMonth = "";

                    // Pads one-digit months to two digits, e.g. month 3 gives nowYear-03 while
                    // month 11 gives nowYear-11.
                    if (nowMonth < 10) {
                        currentYearAndMonth = nowYear + "-" + "0" + nowMonth;
                    } else {
                        currentYearAndMonth = nowYear + "-" + nowMonth;
                    }
                    Integral integral = UserBusinessImpl.getInstance(context).getIntegral2Http(userId, token, currentYearAndMonth);
                    if (integral != null) {
                        // Saved as the user id, a dot and the remaining points, which is the
                        // format initData splits on the dot.
                        spu.save("integral", userId+"."+integral.getIntegral_remain());
                        jifen = integral.getIntegral_remain();

                    } else {
                        jifen = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jifen = -1;
                }

            }).start();


        }
    }

    private void checkAndshowDialogRenzheng() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("实名认证后才可以积分打赏。");
        dialog.setPositiveButton("去认证",
                (arg0, arg1) -> {
                    // Opens attestation with request code 1, reset true and attesType 4;
                    // onActivityResult only calls super, so user keeps the attestation value
                    // loaded in initInstance and the next points tap prompts again.
                    Intent intent = new Intent(context, AttestationActivity.class);
                    intent.putExtra("reset", true);
                    intent.putExtra("attesType", 4);
                    startActivityForResult(intent, 1);
                });
        dialog.setNegativeButton("取消", null);
        AlertDialog dialog2 = dialog.create();
        dialog2.show();
        // Keeps the soft keyboard hidden while the prompt is showing.
        dialog2.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here, including 1 from the attestation prompt.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
