/*
 * Shows the user's earnings balance and the prices of four paid services. It routes to withdrawal,
 * account settings, order details and service setup screens. On every onResume, and whenever a
 * service setup screen returns data, getMyRevenue fetches revenue on a worker thread, stores it in
 * bean and sends message 11. Message 11 writes the balance to the shared StringConstant.myBalance
 * and fills the text views. Withdrawal and order details require a loaded user with user type 0;
 * otherwise a GotoAttestationDialog opens. Withdrawal also requires a positive balance.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.MyServiceSetActivity;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.RevenueInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class MyEarningsMainActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_back;
    private LinearLayout ll_set;
    private LinearLayout income_withdrawal;
    private LinearLayout order_details;
    private TextView tv_sum;
    private ImageView img_eyes;
    /**
     * True while the balance is shown in plain text. img_eyes flips it.
     */
    private boolean showflag = true;
    private ImageView img_help;
    private LinearLayout myservice1;
    private LinearLayout myservice2;
    private LinearLayout myservice3;
    private LinearLayout myservice4;
    private TextView tv_001;
    private TextView tv_002;
    private TextView tv_003;
    private TextView tv_004;
    /**
     * Latest revenue result. It stays null until the first successful fetch, so the click paths
     * check it before use.
     */
    private RevenueInfo bean;
    private UserBusiness userBusiness;
    private User user;
    private String  patguid;


    /**
     * Receives message 11 from the fetch thread, and message 10, which starts attestation.
     */
    Handler handler = new WeakHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_earnings_main_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        //获取用户信息
        userBusiness = UserBusinessImpl.getInstance(context);
        // On failure user stays null, which the withdrawal and order-details clicks treat the same
        // as an uncertified user.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_set = (LinearLayout) findViewById(R.id.ll_set);
        ll_set.setOnClickListener(this);
        income_withdrawal = (LinearLayout) findViewById(R.id.income_withdrawal);
        income_withdrawal.setOnClickListener(this);
        order_details = (LinearLayout) findViewById(R.id.order_details);
        order_details.setOnClickListener(this);
        img_eyes = (ImageView) findViewById(R.id.img_eyes);
        img_eyes.setOnClickListener(this);
        img_help = (ImageView) findViewById(R.id.img_help);
        img_help.setOnClickListener(this);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_sum.setOnClickListener(this);
        myservice1 = (LinearLayout) findViewById(R.id.myservice1);
        myservice1.setOnClickListener(this);
        myservice2 = (LinearLayout) findViewById(R.id.myservice2);
        myservice2.setOnClickListener(this);
        myservice3 = (LinearLayout) findViewById(R.id.myservice3);
        myservice3.setOnClickListener(this);
        myservice4 = (LinearLayout) findViewById(R.id.myservice4);
        myservice4.setOnClickListener(this);
        tv_001 = (TextView) findViewById(R.id.tv_001);
        tv_002 = (TextView) findViewById(R.id.tv_002);
        tv_003 = (TextView) findViewById(R.id.tv_003);
        tv_004 = (TextView) findViewById(R.id.tv_004);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Opens attestation with reset true and attesType 4 under request code 1.
            // onActivityResult only reacts to code 22, so only onResume refetches after this
            // screen.
            case 10:
                // 去认证
                Intent intent1 = new Intent(context, AttestationActivity.class);
                intent1.putExtra("reset", true);
                intent1.putExtra("attesType", 4);
                startActivityForResult(intent1, 1);
                break;
            case 11:
                // The balance is published to the static StringConstant.myBalance, which the
                // withdrawal click reads back. The trailing " >" is for display only.
                StringConstant.myBalance=bean.getMyrevenue();
                tv_sum.setText(StringConstant.myBalance + "  >");
                String isFollow = bean.getIsFollow();
                // isFollow "-1" means permanently free, and "0" or empty shows the open-now
                // prompt. Any other value is a day count: "30" gives "30天".
                if (isFollow.equals("-1")) {
                    tv_001.setText("永久免费");
                } else if (isFollow.equals("0") || isFollow.equals("")) {
                    tv_001.setText("立即开通");
                } else {
                    tv_001.setText(isFollow + "天");
                }
                String isConsult = bean.getIsConsult();
                String isPhone = bean.getIsPhone();
                String isPrivate = bean.getIsPrivate();

                // The other three prices share one rule: "0" or empty means not opened, and any
                // other value gets its unit. Example: isConsult "5" gives "5元/次"; phone is priced
                // per minute and private per month.
                if (isConsult.equals("0") || isConsult.equals("")) {
                    tv_002.setText("立即开通");
                } else {
                    tv_002.setText(isConsult + "元/次");
                }
                if (isPhone.equals("0") || isPhone.equals("")) {
                    tv_003.setText("立即开通");
                } else {
                    tv_003.setText(isPhone + "元/分钟");
                }
                if (isPrivate.equals("0") || isPrivate.equals("")) {
                    tv_004.setText("立即开通");
                } else {
                    tv_004.setText(isPrivate + "元/月");
                }
                break;
            default:
                break;
        }
    }
    /*
     * 获取我的收入
     */
    private void getMyRevenue() {
        // A null result is dropped without a message, so bean and the views keep their previous
        // values.
        new Thread(() -> {
            RevenueInfo result = MyEarningsConnection.myRevenue(userId,  token);
            if (result != null) {
                // bean is written on the worker thread before the message is sent, so message 11
                // reads the new value.
                bean = result;
                handler.sendEmptyMessage(11);
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here keeps the balance current after returning from withdrawal or any other
        // screen.
        getMyRevenue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.ll_back:
                finish();
                break;
            case R.id.ll_set:
                Intent intent1 = new Intent(MyEarningsMainActivity.this, MyEarningsSetActivity.class);
                startActivity(intent1);
                break;
            case R.id.income_withdrawal:
                // Only a loaded user whose user type equals 0 may withdraw. Anyone else gets the
                // attestation dialog.
                if(user == null || !user.getUsertype().equals(0)){
                    new GotoAttestationDialog(MyEarningsMainActivity.this,handler).show();
                    return;
                }
                // An empty or null balance counts as "0", and an unparsable one leaves sum at
                // 0.00, so both end in the no-income dialog. Example: "12.50" parses to 12.5,
                // which passes the check and opens IncomeWithdrawalMainActivity.
                if(TextUtils.isEmpty(StringConstant.myBalance)){
                    StringConstant.myBalance = "0";
                }
                double sum = 0.00;
                try {
                    sum = Double.parseDouble(StringConstant.myBalance);
                }catch (NumberFormatException e){
                }
                if(sum<=0){
                    new ExplainDialog(MyEarningsMainActivity.this,"提示","抱歉，暂无收入可以提现。").show();
                    return;
                }
                Intent intent5 = new Intent(MyEarningsMainActivity.this, IncomeWithdrawalMainActivity.class);
                startActivity(intent5);
                break;
            case R.id.order_details:
                // 打赏明细
                if(user == null || !user.getUsertype().equals(0)){
                    new GotoAttestationDialog(MyEarningsMainActivity.this,handler).show();
                    return;
                }
                Intent intent2 = new Intent(MyEarningsMainActivity.this, OrderDetailsMainActivity.class);
                startActivity(intent2);
                break;
            case R.id.img_eyes:
                // PasswordTransformationMethod masks the balance text and
                // HideReturnsTransformationMethod shows it readable again. The icon is switched to
                // match the new state.
                if(showflag){
                    showflag = !showflag;
                    img_eyes.setBackgroundResource(R.drawable.icon_eye_unshow);
                    tv_sum.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    showflag = !showflag;
                    img_eyes.setBackgroundResource(R.drawable.icon_eye_show);
                    tv_sum.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_sum:
                Intent intent3 = new Intent(MyEarningsMainActivity.this, ParticularsActivity.class);
                startActivity(intent3);
                break;
            case R.id.img_help://帮助
                // Help opens the "/web/x5/main" route with the fetched help URL, the user agent
                // and an empty img. Nothing happens until bean holds a help URL.
                if(bean!=null&&bean.getServicehelp()!=null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("url",bean.getServicehelp());
                    intent.putExtra("userAgent",UserAgent());
                    intent.putExtra("img","");
                    FeatureRouter.getInstance().startFeatureComponent(MyEarningsMainActivity.this, "/web/x5/main", intent.getExtras());
                }
                break;
            // Each service row opens MyServiceSetActivity with from set to 1–4 and the current
            // value as setNum, under request code 22. Row 1 sends an empty setNum when bean is
            // null, while the other rows omit it. Row 3 also passes the phone settings.
            case R.id.myservice1:
                Intent intent6 = new Intent(context, MyServiceSetActivity.class);
                intent6.putExtra("from", 1);
                intent6.putExtra("setNum", bean != null ? bean.getIsFollow() : "");
                startActivityForResult(intent6, 22);
                break;
            case R.id.myservice2:
                Intent intent7 = new Intent(context, MyServiceSetActivity.class);
                intent7.putExtra("from", 2);
                if (bean != null) {
                    intent7.putExtra("setNum", bean.getIsConsult());
                }
                startActivityForResult(intent7, 22);
                break;
            case R.id.myservice3:
                Intent intent8 = new Intent(context, MyServiceSetActivity.class);
                intent8.putExtra("from", 3);
                if (bean != null) {
                    intent8.putExtra("setNum", bean.getIsPhone());
                    intent8.putExtra("phoneSet", bean.getPhoneSetBean());
                }
                startActivityForResult(intent8, 22);
                break;
            case R.id.myservice4:
                Intent intent9 = new Intent(context, MyServiceSetActivity.class);
                intent9.putExtra("from", 4);
                if (bean != null) {
                    intent9.putExtra("setNum", bean.getIsPrivate());
                }
                startActivityForResult(intent9, 22);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code-22 result refetches only when a result Intent comes back. onResume, which
        // follows, refetches again either way.
        if (requestCode == 22) {
            if (data != null)
                getMyRevenue();
        }
    }
}
