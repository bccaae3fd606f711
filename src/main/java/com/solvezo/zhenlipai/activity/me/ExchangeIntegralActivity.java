/*
 * Builds a three-line layout in code, then fetches this month's point totals on a worker thread
 * and posts the result to handler. processHandlerMessage fills the text views on the main thread.
 * A null result, from a request that returned nothing or threw, shows a failure text instead.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 积分兑换: the user's points, earned, spent and left, as the server counts them this month.
 */
public class ExchangeIntegralActivity extends BaseActivity {

    private TextView sumTv;
    private TextView usedTv;
    private TextView remainTv;
    private final WeakHandler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("积分兑换");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        remainTv = new TextView(this);
        remainTv.setTextSize(24);
        sumTv = new TextView(this);
        usedTv = new TextView(this);
        root.addView(remainTv);
        root.addView(sumTv);
        root.addView(usedTv);
        setContentView(root);
        load();
    }

    private void load() {
        // The month is fixed when load starts, as a four-digit year, a hyphen and a two-digit
        // month.
        final String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        new Thread(() -> {
            Integral integral = null;
            try {
                // An exception leaves integral null, so the message is still sent and the screen
                // shows the failure text.
                integral = UserBusinessImpl.getInstance(context).getIntegral2Http(userId, token, month);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendMessage(handler.obtainMessage(1, integral));
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // processHandlerMessage does not check msg.what; every message is read as an Integral or
        // null.
        Integral integral = (Integral) msg.obj;
        if (integral == null) {
            // On failure sumTv and usedTv stay empty.
            remainTv.setText("积分加载失败");
            return;
        }
        remainTv.setText("可用积分：" + integral.getIntegral_remain());
        sumTv.setText("累计获得：" + integral.getIntegral_sum());
        usedTv.setText("已经消费：" + integral.getIntegral_subtract());
    }
}
