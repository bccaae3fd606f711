/*
 * Check-in screen that signs the user in for today and shows a month calendar of earned points.
 * onCreate must run initDate first, because initInstance builds the calendar days from year and
 * month and initWidget shows months.get(0); initData then starts the check-in. Worker threads call
 * UserBusiness and report back through the WeakHandler, whose processHandlerMessage updates the
 * adapter on the UI thread. A popup listing the last six months lets the user switch months, which
 * rebuilds the shared days list and fetches that month's points.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SignInAdapter;
import com.solvezo.zhenlipai.adapter.SignInMonthAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SignIn;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class SignInActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 标题栏< TextView><ImageView>
    private TextView title;
    private ImageView back;
    // 日历< MyGridView>< TextView >
    private MyGridView calendar;
    private TextView month_text;
    private TextView rule_tv1;
    private TextView rule_tv2;
    private ImageView pop_iv;
    private LinearLayout top;

    private int year;
    private int month;
    /**
     * yearFinal and monthFinal keep the current month, while year and month follow the month
     * picked in the popup.
     */
    private int yearFinal;
    private int monthFinal;

    private WorkScheduleDBBusiness workScheduleDBBusiness;

    private SignIn signIn;
    private SignInAdapter adapter;
    private SignInMonthAdapter signInMonthAdapter;
    private UserBusiness userBusiness;

    /**
     * The same list object is given to SignInAdapter, so refreshCalendar refills it in place
     * instead of replacing it.
     */
    private ArrayList<String[]> days = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private PopupWindow pouWindow;

    /**
     * Background threads post here, and processHandlerMessage handles the messages.
     */
    private Handler handler = new WeakHandler(this);

    // 是否可以发起签到请求
    public static boolean arg1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        initDate();
        initInstance(); // 初始化数据
        initWidget(); // 初始化组件
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The static flag is shared by every instance of this screen. It is cleared before a
        // request starts and set back by processHandlerMessage on any message, so a second request
        // cannot start while one is running.
        if (arg1) {
            arg1 = false;
            new Thread(() -> {
                try {
                    // signIn2Http is called only when signInToday2Http returns 0. Any other
                    // result, a non-zero status, or an exception ends in message -1.
                    if (userBusiness.signInToday2Http(userId, token) == 0) {
                        Map<String, Integer> map = userBusiness.signIn2Http(userId, token);
                        if (map.get("status") == 0) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            // map.get returns an Integer that is unboxed here and in the status
                            // check, so a missing "status" or "traffic" key throws and reaches the
                            // catch.
                            bundle.putInt("traffic", map.get("traffic"));
                            message.setData(bundle);
                            message.what = 0;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }).start();
        }
    }

    private void getIntegralInMonth(final String month) {
        new Thread(() -> {
            try {
                // signIn is written on this worker thread and read by the handler for message 1.
                // That message is sent only when both signIn and its integrals are non-null;
                // otherwise nothing is sent and the calendar keeps its marks.
                signIn = userBusiness.getSign2Http(userId, token, month);
                if (signIn != null && signIn.getIntegrals() != null) {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        workScheduleDBBusiness = WorkScheduleDBBusinessImpl.getInstance(context);
        // Needs year and month from initDate and workScheduleDBBusiness from the line above.
        refreshCalendar();
        adapter = new SignInAdapter(context, year, month, days);
        signInMonthAdapter = new SignInMonthAdapter(context, months);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //标题栏
        top = (LinearLayout) findViewById(R.id.top_lay);
        top.setBackgroundColor(Color.parseColor("#FFFFFF"));
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.ic_keyan_blue_back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("签到");
        title.setTextColor(Color.parseColor("#29B8EE"));

        //日历
        month_text = (TextView) findViewById(R.id.sign_in_month);
        // months.get(0) is the current month, since initDate adds it first.
        month_text.setText(months.get(0));
        calendar = (MyGridView) findViewById(R.id.signIn_calendar);
        calendar.setAdapter(adapter);
        pop_iv = (ImageView) findViewById(R.id.sign_in_pop_iv);
        rule_tv1 = (TextView) findViewById(R.id.signIn_rule_tv1);
        rule_tv1.getPaint().setFakeBoldText(true);
        rule_tv2 = (TextView) findViewById(R.id.signIn_rule_tv2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv: // 点击返回
                finish();
                break;
            case R.id.sign_in_calendar:
                popupWindow();

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sign_in_month_pop_lv:
                pouWindow.dismiss();
                if (pouWindow != null) {
                    pouWindow = null;
                }
                // Entries have the form year-month with a zero-padded month, so splitting on "-"
                // gives two parts, and parseInt reads "03" as 3.
                String[] date = months.get(position).split("-");
                year = Integer.parseInt(date[0]);
                month = Integer.parseInt(date[1]);
                refreshCalendar();
                month_text.setText(months.get(position));
                adapter.setYear(year);
                adapter.setMonth(month);
                adapter.setDays(days);
                // Only the current month is flagged to the adapter through setIdentifying.
                if (year == yearFinal && month == monthFinal) {
                    adapter.setIdentifying(true);
                } else {
                    adapter.setIdentifying(false);
                }
                adapter.notifyDataSetChanged();
                getIntegralInMonth(months.get(position));
                break;
            default:
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        arg1 = true;
        switch (msg.what) {
            case -1:
                // On failure, or when today's check-in was not made, the current month's points
                // are still loaded.
                getIntegralInMonth(months.get(0));
                break;
            case 0:
                int traffic = msg.getData().getInt("traffic");
                // A traffic of 0 shows no toast and skips the reload, yet the result is still set
                // with that value.
                if (traffic != 0) {
                    Toast.makeText(context, "今日签到成功，获得" + traffic + "积分",
                            Toast.LENGTH_SHORT).show();
                    getIntegralInMonth(months.get(0));
                }
                // The caller receives the points earned under "traffic" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("traffic", traffic);
                setResult(RESULT_OK, intent);
                break;
            case 1:
                adapter.setSign(signIn.getIntegrals());
                adapter.notifyDataSetChanged();
                rule_tv2.setText(signIn.getRule());
                break;
        }
    }

    //获取当前日期，生成最近六个月的月份列表
    private void initDate() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearFinal = calendar.get(Calendar.YEAR);
        monthFinal = calendar.get(Calendar.MONTH) + 1;
        year = yearFinal;
        month = monthFinal;
        // Steps back one month at a time for six months, wrapping below January into the previous
        // year. With month 3 of year Y, temp runs 3, 2, 1, 0, -1, -2, giving Y-03, Y-02, Y-01,
        // then prev values 12, 11, 10 under Y-1.
        for (int i = 0; i < 6; i++) {
            int temp = month - i;
            if (temp > 0) {
                if (temp < 10) {
                    months.add(year + "-0" + temp);
                } else {
                    months.add(year + "-" + temp);
                }
            } else {
                int prev = temp + 12;
                months.add((year - 1) + (prev < 10 ? "-0" : "-") + prev);
            }
        }
    }

    private void refreshCalendar() {
        try {
            days.clear();
            // days is cleared first, so if getDaynumOfMonth throws, the calendar is left with no
            // days.
            days.addAll(CalendarUtils.getDaynumOfMonth(year, month, workScheduleDBBusiness, spu));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_in_month_pop, null);
        ListView listView = (ListView) view.findViewById(R.id.sign_in_month_pop_lv);
        listView.setAdapter(signInMonthAdapter);
        listView.setOnItemClickListener(this);
        if (pouWindow == null) {
            // Each call inflates a new list view. A window is created only when none exists, and
            // the dismiss listener clears the field, so the next call builds a fresh one.
            pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pouWindow.setOutsideTouchable(true);
        }
        // Fully transparent background, with alpha 0.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        pouWindow.setOnDismissListener(() -> {
            if (pouWindow != null) {
                pouWindow = null;
            }
        });
        pouWindow.showAsDropDown(pop_iv);
    }
}
