/*
 * Runs the VIP order screen: it shows the chosen plan from the intent, lets the user apply a
 * coupon picked in VipCouponActivity, and pays through one of two routes picked by the radio
 * group. orderValue starts as the plan total and is lowered when a coupon comes back; both pay
 * methods read it on a worker thread to request an order from the server. mHandler brings the
 * outcome back to the UI thread, where the ZFB route reports its status to the caller with result
 * code 10001. The WX route only starts the payment there and reports later through
 * payEntryLinsteer with code 10002.
 */
package com.solvezo.zhenlipai.activity.me.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.pay.wx.WXPay;
import com.solvezo.library.pay.zfb.ZFBPay;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.vip.bean.Viptype;
import com.solvezo.zhenlipai.activity.me.vip.util.VipConn;
import com.solvezo.zhenlipai.common.utils.widget.CustomNestRadioGroup;
import com.solvezo.zhenlipai.wxapi.WXPayEntryActivity;

import java.util.HashMap;

public class VipOrderActivity extends BaseActivity implements View.OnClickListener, WXPayEntryActivity.WXPayEntryLinstener {
    private ImageView back;
    private TextView title;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView pay_btn;
    private RadioButton rb1;
    private RadioButton rb2;
    private CustomNestRadioGroup rg;

    private String couponVlue;
    private Viptype viptype;
    private int orderValue;

    private WXPayEntryActivity wxPayEntryActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_order_activity);
        // The plan arrives as a serialized Viptype; initWidget and the parse below read it
        // directly, so it must be present.
        viptype = (Viptype) getIntent().getSerializableExtra("Viptype");

        initWidget();
        try {
            // The total is expected as a whole-number string; if it does not parse, orderValue
            // keeps its default of 0.
            orderValue = Integer.valueOf(viptype.getTypeTotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Registers this activity as the listener whose payEntryLinsteer receives the WX payment
        // code.
        wxPayEntryActivity = new WXPayEntryActivity();
        wxPayEntryActivity.setWxPayEntryLinstener(this);
    }


    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("在线支付");
        title.setVisibility(View.VISIBLE);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(viptype.getTypeName());
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setText(viptype.getPayMsg());
        tv3 = (TextView) findViewById(R.id.tv3);
        // Prices are shown as whole units with a fixed ".00" suffix, so a total of "30" appears as
        // "￥ 30.00".
        tv3.setText("￥ " + viptype.getTypeTotal() + ".00");
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv5.setText("￥ " + viptype.getTypeTotal() + ".00");
        pay_btn = (TextView) findViewById(R.id.pay_btn);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);

        rg = (CustomNestRadioGroup) findViewById(R.id.rg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.yhq_lay:
                Intent i = new Intent(context, VipCouponActivity.class);
                i.putExtra("typeTotal", viptype.getTypeTotal());
                // Request code 100 is what onActivityResult checks to pick up the chosen coupon
                // value.
                startActivityForResult(i, 100);
                break;
            case R.id.pay_btn:
                // The button becomes clickable again only in mHandler, after an order has come
                // back.
                pay_btn.setClickable(false);
                Toast.makeText(context, "获取订单中...", Toast.LENGTH_SHORT).show();
                // If neither radio button is checked, no payment starts.
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.rb1:
                        payV1();
                        break;
                    case R.id.rb2:
                        payV2();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean T = requestCode == 100;
        boolean y = resultCode == Activity.RESULT_OK;
        if (T & y) {
            couponVlue = data.getStringExtra("CouponVlue");
            tv4.setText("￥ " + couponVlue + ".00");
            try {
                // the coupon is taken off the full price, not off an earlier discounted price
                orderValue = Integer.valueOf(viptype.getTypeTotal()) - Integer.valueOf(couponVlue);
                // For a total of "30" and a coupon of "5", orderValue becomes 25 and tv5 shows "￥
                // 25.00"; a value that does not parse leaves the previous orderValue in place.
                tv5.setText("￥ " + orderValue + ".00");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }


    private void payV1() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the current orderValue, so a coupon applied before tapping pay is included;
                // the response is kept in orderInfo for the result intent.
                orderInfo = VipConn.getZFB_Info(userId + "", token, orderValue + "", viptype.getTypeID());

                if (orderInfo != null) {
                    // ZFBPay.Pay is called on this worker thread, and its returned status string
                    // travels to mHandler as msg.obj.
                    String result = ZFBPay.Pay(VipOrderActivity.this, orderInfo);
                    Message msg = new Message();
                    msg.what = PAY_FLAG_ZFB;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "订单获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();
    }


    private void payV2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The order data is stored in wx_info so payEntryLinsteer can attach it to the
                // result later.
                wx_info = VipConn.getWX_info(userId + "", token, orderValue + "", viptype.getTypeID());

                if (wx_info != null) {
                    Message msg = new Message();
                    msg.what = PAY_FLAG_WX;
                    msg.obj = wx_info;
                    mHandler.sendMessage(msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "订单获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void payEntryLinsteer(int code) {
        Intent i = new Intent(context, VipMainActivity.class);
        i.putExtra("resultStatus", code);
        i.putExtra("orderInfo", wx_info);
        // -2: the user cancelled the payment
        if (code != -2) {
            setResult(10002, i);
            finish();
        }
    }




    /**********************************************************
     * 支付宝
     *************************************************************************/
    private String orderInfo;
    private final int PAY_FLAG_ZFB = 1;

    /**
     * Created on the main thread along with the activity, so handleMessage runs on the UI thread
     * and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG_WX:
                    // For WX the handler only launches the payment; the outcome arrives later
                    // through payEntryLinsteer.
                    WXPay.Pay(context, (HashMap) msg.obj);

                    pay_btn.setClickable(true);
                    break;
                case PAY_FLAG_ZFB:
                    pay_btn.setClickable(true);

                    String resultStatus = (String) msg.obj;
                    Intent i = new Intent(context, VipMainActivity.class);
                    i.putExtra("resultStatus", resultStatus);
                    i.putExtra("orderInfo", orderInfo);
                    // Every status except "6001" is returned with result code 10001 and ends the
                    // screen; for "6001" the screen stays open with the pay button enabled again.
                    if (!TextUtils.equals(resultStatus, "6001")) {
                        setResult(10001, i);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /********************************************************************
     * 微信支付
     **************************************************************************/
    private final int PAY_FLAG_WX = 2;
    /**
     * Starts as an empty map and is replaced by each WX order request.
     */
    private HashMap<String, String> wx_info = new HashMap<>();
}
