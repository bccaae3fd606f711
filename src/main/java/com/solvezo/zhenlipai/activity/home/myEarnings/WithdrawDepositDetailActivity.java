/*
 * Shows the result of a withdrawal, with the amount from the launching Intent's "money" extra
 * displayed after a currency sign. The activity adds itself to the shared
 * StringConstant.activityList when created. The Complete button finishes every activity in that
 * list and empties it, closing this screen along with any others registered there. getTimeByHour
 * and settingphone are static helpers for formatting a shifted time and masking a phone number.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 提现详情
 */
public class WithdrawDepositDetailActivity extends BaseActivity implements View.OnClickListener {
    //返回
    private LinearLayout ll_back;

    //类型
    private TextView tv_ttype;
    //卡
    private TextView tv_card;
    //金额
    private TextView tv_money;

    //完成
    private Button btn_complete;

    //金额
    private String money;

    /**
     * Stays -1 when the Intent has no "type" extra.
     */
    private int type = -1;

    //账户信息
    private AcountInfo acountBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_deposit_detail_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registered here so that delete() finishes it together with the other listed activities.
        StringConstant.activityList.add(this);
        money = this.getIntent().getStringExtra("money");
        type = this.getIntent().getIntExtra("type", -1);
        // The account info comes in as a Serializable extra under "acount" and is cast to
        // AcountInfo.
        acountBean = (AcountInfo) this.getIntent().getSerializableExtra("acount");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        //完成
        btn_complete = findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);

        tv_money = findViewById(R.id.tv_money);
        // Example: a money extra of "100.00" is shown as "￥ 100.00".
        tv_money.setText("￥ " + money);

        //类型
        tv_ttype = findViewById(R.id.tv_ttype);
        //卡
        tv_card = findViewById(R.id.tv_card);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();

                break;
            case R.id.btn_complete:
                delete();

                break;

            default:
                break;
        }
    }

    /**
     * 获取当前时间偏移若干小时后的格式化时间
     */
    public static String getTimeByHour(int hour) {
        Calendar calendarDate = Calendar.getInstance();
        // Calendar is lenient by default, so an hour beyond 0..23 rolls into the adjacent day; at
        // 22:15 with hour 5, HOUR_OF_DAY becomes 27, which turns into 03:15 the next day, with
        // minutes and seconds kept from now.
        calendarDate.set(Calendar.HOUR_OF_DAY, calendarDate.get(Calendar.HOUR_OF_DAY) + hour);
        // Formats in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(calendarDate.getTime());
    }

    /**
     * 手机号中间四位隐藏
     */
    public static String settingphone(String phone) {
        String phonenum = phone;
        // Masks the middle four digits of the first run of eleven consecutive digits:
        // "12345678901" becomes "123****8901", and text with no such run is returned unchanged.
        phonenum = phonenum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return phonenum;
    }

    /**
     * 销毁
     */
    public void delete() {
        // Finishes each registered activity, including this one.
        for (Activity aty : StringConstant.activityList) {
            aty.finish();
        }
        // The list is emptied so finished activities are not kept in it or finished again by a
        // later call.
        if (StringConstant.activityList.size() != 0) {
            StringConstant.activityList.clear();
        }
    }
}
