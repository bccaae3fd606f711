/*
 * Lists the user's coupons for a given order total and lets them pick one to send back to the
 * caller. onCreate reads the total and builds the views, then initData fetches the coupons on a
 * worker thread and applies the result on the UI thread. A list result fills the list and the
 * count line, while a String result shows the empty view and is kept as the link to open. The
 * adapter's listener records the last chosen coupon value and its checked state, and back() turns
 * those into the activity result.
 */
package com.solvezo.zhenlipai.activity.me.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.vip.adapter.VipCouponAdapter;
import com.solvezo.zhenlipai.activity.me.vip.bean.Coupon;
import com.solvezo.zhenlipai.activity.me.vip.util.VipConn;

import java.util.ArrayList;

public class VipCouponActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView c_n;
    private RelativeLayout lay;
    private ListView lv;
    private VipCouponAdapter adapter;

    private ArrayList<Coupon> coupons;
    private String couponVlue = "";
    private String typeTotal;
    private boolean checked;

    private Object object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_coupon_activity);

        typeTotal = getIntent().getStringExtra("typeTotal");

        initWidget();
        initData();
    }


    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("我的优惠券");
        title.setVisibility(View.VISIBLE);

        c_n = (TextView) findViewById(R.id.c_n);
        lay = (RelativeLayout) findViewById(R.id.lay);
        lv = (ListView) findViewById(R.id.lv);
        // coupons is still unset here; the list is filled later through adapter.addAll once the
        // fetch returns.
        adapter = new VipCouponAdapter(R.layout.vip_coupon_item, coupons);
        lv.setAdapter(adapter);


        // Only the most recent callback counts: each call overwrites both the value and the flag,
        // so unchecking the last choice leaves checked false and nothing is returned.
        adapter.setOnVipCouponListener(new VipCouponAdapter.OnVipCouponListener() {
            @Override
            public void onVipCoupon(int position, boolean isChecked) {
                couponVlue = coupons.get(position).getCouponVlue();
                checked = isChecked;
            }
        });
        isVisibility = (LinearLayout) findViewById(R.id.isVisibility);
    }


    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * Both the back icon and the system back key end here; a result with the coupon value is set
     * only when a coupon is checked, otherwise finish runs without setResult and the caller sees
     * the default cancelled code.
     */
    private void back() {
        if (checked) {
            Intent i = new Intent(context, VipOrderActivity.class);
            i.putExtra("CouponVlue", couponVlue);
            setResult(Activity.RESULT_OK, i);
        }

        finish();
    }


    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is checked by type below: a list is treated as coupons and a String
                // is kept as the message link.
                object = VipConn.getCoupon(userId + "", token, typeTotal);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (object instanceof ArrayList<?>) {
                            coupons = (ArrayList<Coupon>) object;

                            if (coupons != null && coupons.size() > 0) {
                                lay.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.VISIBLE);
                                isVisibility.setVisibility(View.GONE);
                                adapter.addAll(coupons);

                                // Fills the %d slot, so three coupons show the number 3 inside the
                                // coloured font tag, which Html.fromHtml renders.
                                cn = String.format(cn, coupons.size());
                                c_n.setText(Html.fromHtml(cn));

                                // The link opened from the list header comes from the first
                                // coupon.
                                msgurl = coupons.get(0).getCouponsmsg();
                            }
                        } else if (object instanceof String) {
                            // A String result hides the header and list and shows the empty view,
                            // keeping the string as the link to open.
                            lay.setVisibility(View.GONE);
                            lv.setVisibility(View.GONE);
                            isVisibility.setVisibility(View.VISIBLE);

                            msgurl = (String) object;
                        }
                    }
                });

            }
        }).start();
    }

    private String cn = "您有<font color=#e91212>%d</font>个优惠券可以使用";


    private LinearLayout isVisibility;

    private String msgurl = "";

    /**
     * Both the header and the empty view open msgurl in the web view; it keeps its initial value
     * until the fetch finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay:
            case R.id.isVisibility:
                Intent intent = new Intent(context, X5WebViewActivity.class);
                intent.putExtra("url", msgurl);
                context.startActivity(intent);
                break;
        }
    }
}
