/*
 * Shows a monthly or all-time share ranking. It loads the data on a background thread and draws it
 * on screen through handler messages. The month tab and the month popup both call getShareList.
 * That method turns year and month into first-second and last-second timestamps with
 * getFirstDayOfMonth and getLastDayOfMonth, then fetches with type 1. The total tab fetches with
 * type 2 and no date range. Every successful fetch replaces Rankbean and posts message 2, which
 * fills the header and refills memberList in place for rankAdapter. The share button reads the
 * same Rankbean.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.ShareRankListAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.SimpleStringAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareMemberBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareRankInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShareListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_left, ll_right;
    private TextView tv_left, tv_right, tv_nickname, tv_number;
    private CircleHeadView userinfo_head_iv;
    private LinearLayout ll_back, ll_share;
    private ImageView more_select;
    private SmartListView smartlistview;
    /**
     * The ranking period. month is 1-based (1 to 12), unlike Calendar.MONTH, and both values feed
     * the header text and the timestamp helpers.
     */
    private int year, month;
    private PopupWindow mPopWindow;
    private List<String> mData = new ArrayList<>();
    private ListView lv_departments;
    private SimpleStringAdapter adapter;
    /**
     * Written by background fetch threads and read on the UI side by message 2 and the share
     * click. It stays null until the first successful fetch, so sharing does nothing before then.
     */
    private shareRankInfo Rankbean;
    private ShareRankListAdapter rankAdapter;
    /**
     * This same list instance is handed to rankAdapter, so message 2 clears and refills it instead
     * of replacing it.
     */
    private List<shareMemberBean> memberList = new ArrayList<>();

    /**
     * The chosen month (what 1) and a loaded ranking (what 2) both go through this handler and are
     * handled in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_list_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);// 获取年份
        // Calendar.MONTH is zero-based, so index 0 becomes month 1.
        month = ca.get(Calendar.MONTH) + 1;// 获取月份

        // The adapter must exist before initWidget attaches it to smartlistview, which is why
        // onCreate calls initInstance first.
        rankAdapter = new ShareRankListAdapter(context, memberList);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);

        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setText(year + "年" + month + "月排行");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_number = (TextView) findViewById(R.id.tv_number);
        userinfo_head_iv = (CircleHeadView) findViewById(R.id.userinfo_head_iv);//头像

        more_select = (ImageView) findViewById(R.id.more_select);
        more_select.setOnClickListener(this);


        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(rankAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses the current year and month set in initInstance.
        getShareList();
    }

    private void showPopupWindow() {
        // mData is rebuilt on every open to hold "1" to "12", so list position p stands for month
        // p + 1. Case 1 reads it back by position.
        mData.clear();
        View popView = LayoutInflater.from(this).inflate(
                R.layout.departments_populayout, null);
        mPopWindow = new PopupWindow(popView);
        // The popup takes half the screen width and half the screen height.
        mPopWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        mPopWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 2);
        // 设置点击窗口外边窗口消失
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Returning false lets the touch still reach the popup. An outside touch dismisses it only
        // while it is not focusable, and the field is then nulled.
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (mPopWindow.isFocusable() == false) {
                        mPopWindow.dismiss();
                        mPopWindow = null;
                    }
                }
                return false;
            }
        });
        lv_departments = (ListView) popView.findViewById(R.id.lv_departments);
        for (int i = 1; i <= 12; i++) {
            mData.add(i + "");
        }
        adapter = new SimpleStringAdapter(mData, context);
        lv_departments.setAdapter(adapter);
        lv_departments
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        //选择的月份
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                        mPopWindow.dismiss();
                    }
                });
        mPopWindow.showAsDropDown(ll_left);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //选择月排行;
                month = Integer.parseInt(mData.get(msg.arg1));
                tv_left.setText(year + "年" + month + "月排行");
                getShareList();
                break;
            case 2:
                // Case 2 is sent only after a non-null response; memberList is emptied here before
                // the new rows are added.
                GlideUtils.display(context, userinfo_head_iv, Rankbean.getMyMember().getHeadimg(), R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
                tv_nickname.setText(Rankbean.getMyMember().getTrue_name());
                tv_number.setText(Rankbean.getMyMember().getInvite_count());
                memberList.clear();
                if (Rankbean.getShareMemberBeanList().size() > 0) {
                    memberList.addAll(Rankbean.getShareMemberBeanList());
                }
                rankAdapter.setmList(memberList);
                break;
            default:
                break;

        }
    }

    private void getShareList() {
        new Thread(() -> {
            // Type 1 asks for the chosen month, bounded by its first and last second as
            // seconds-based timestamps.
            Rankbean = CasesConnection.shangList(StringConstant.wechatid, getFirstDayOfMonth(year, month), getLastDayOfMonth(year, month), 1);
            // A null result posts nothing, so the previous ranking stays on screen.
            if (Rankbean != null) {
                handler.sendEmptyMessage(2);
            }

        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                // No ranking has loaded yet, so there is no share info to show.
                if (Rankbean == null) {
                    break;
                }
                // The dialog is filled from the share info of the latest loaded ranking, whether
                // monthly or total.
                TipShareDialog dialog = new TipShareDialog(context);
                dialog.setTitle(Rankbean.getShareInfo().getSharetitle());
                dialog.setMessage(Rankbean.getShareInfo().getSharedesc());
                dialog.setUrl(Rankbean.getShareInfo().getCaseurl());
                dialog.setImageUrl(Rankbean.getShareInfo().getShareimg());
                dialog.show();
                break;
            // Switching to the month tab swaps the tab styles, then reloads the ranking for the
            // current year and month.
            case R.id.ll_left:
                //默认选择的是月排行
                tv_left.setTextColor(Color.parseColor("#ffffff"));
                ll_left.setBackgroundResource(R.drawable.bg_blue_half_circle);
                tv_right.setTextColor(Color.parseColor("#2280ff"));
                tv_right.setBackgroundResource(R.drawable.bg_half_line_right);
                getShareList();
                break;
            case R.id.ll_right:
                //总排行
                tv_left.setTextColor(Color.parseColor("#2280ff"));
                ll_left.setBackgroundResource(R.drawable.bg_half_line_left);
                tv_right.setTextColor(Color.parseColor("#ffffff"));
                tv_right.setBackgroundResource(R.drawable.bg_blue_half_left);
                new Thread(() -> {
                    // Type 2 is the total ranking with no date range. Its result uses the same
                    // message 2 path and overwrites Rankbean, so when fetches overlap, the last
                    // thread to finish decides what is shown.
                    Rankbean = CasesConnection.shangList(StringConstant.wechatid, "", "", 2);
                    if (Rankbean != null) {
                        handler.sendEmptyMessage(2);
                    }

                }).start();
                break;
            case R.id.more_select:
                showPopupWindow();
                break;
            default:
                break;
        }

    }

    /**
     * 获取月第一天（秒级时间戳）
     * */
    public static String getFirstDayOfMonth(int year, int month) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // The month is shifted to Calendar's zero-based index, so month 3 sets MONTH to 2.
        cal.set(Calendar.MONTH, month - 1);
        // Starts from the month's first day and sets the time to midnight, giving the earliest
        // second of the month.
        cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        // Formatting and then parsing at second precision drops the milliseconds. Both steps use
        // the default time zone, and the time of day is the start of that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String firstDay = sdf.format(cal.getTime());
        Date date = null;
        try {
            date = sdf.parse(firstDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Milliseconds divided by 1000 give whole seconds, returned as a decimal string.
        return String.valueOf(date.getTime() / 1000);
    }

    /**
     * 获取月最后一天（秒级时间戳）
     */
    public static String getLastDayOfMonth(int year, int month) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // 先定位到月初，避免当前日期大于目标月天数时跳到下个月
        cal.set(Calendar.DATE, 1);
        // Takes the month's real length, for example 30 for a 30-day month, or 28 or 29 for
        // February depending on the year.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // 23:59:59 makes the range include the whole last day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastDay = sdf.format(cal.getTime());
        Date date = null;
        try {
            date = sdf.parse(lastDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The value is the last second of the last day.
        return String.valueOf(date.getTime() / 1000);
    }


}
