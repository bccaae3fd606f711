/*
 * Shows a month calendar grid of shift schedules and runs in one of two modes, chosen in onResume
 * from groupNum. In solo mode the user picks shift templates for a day, and they are stored
 * through WorkScheduleDBBusiness. In group mode the grid is built from a list of Works fetched for
 * the user's group. The arrow buttons, the today button and vertical flings all change the shown
 * month the same way: update year and month, rewrite the header, rebuild daynum1 or daynum2, then
 * notify the shared adapter. Static flags set by other screens decide when data is reloaded, and
 * worker threads post results back through the WeakHandler messages ADDPB_SUCCESS and
 * ADDPB_REFRESH.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.SchedulePbCalendarAdapter;
import com.solvezo.zhenlipai.adapter.SchedulePbModifyAdapter;
import com.solvezo.zhenlipai.adapter.SchedulePbOfGroupModifyAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.entites.SchedulePbForMonth;
import com.solvezo.zhenlipai.common.entites.SchedulePbForMonthOfGroup;
import com.solvezo.zhenlipai.common.entites.Works;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**********************************************************************************************************
 * @fileName SchedulePbView
 * @brief 排班日历视图
 * @detail     -1.calendar_pb.setLongClickable(true);  GestureDetector利用OnTouch事件
 ***********************************************************************************************************/
public class SchedulePbView implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, GestureDetector
        .OnGestureListener, WeakHandler.MessageProcessor {
    //GridView 日历
    private GridView                             calendar_pb;
    /**
     * Host activity, used to inflate dialogs and start screens, and checked in
     * canProcessHandlerMessage before handler messages are processed.
     */
    private FragmentActivity                     context;
    //日历适配器
    private SchedulePbCalendarAdapter            c_adapter_pb;
    //时间
    private int                                  year, month, day, userId;
    private View                                 view;
    //当前要修改的是本月还是上个月或下个月
    private int                                  t_year, t_month, is_month;
    //上个月、下个月、今天、修改日程
    private TextView                             today_pb, modify_pb, myself_group;
    private ImageView                            previous_month_pb, next_month_pb;
    //年月
    private TextView                             ym_text, watch_group_text;
    //三种数据，日历上的日程安排---daynum1，自己的日程安排---schedulePbmbs，组的日程安排---list
    private final ArrayList<SchedulePbForMonth>  daynum1 = new ArrayList<>();
    /**
     * Grid cells for group mode, built from a Works list; onItemClick reads them when groupNum is
     * not 0.
     */
    private final ArrayList<SchedulePbForMonthOfGroup> daynum2  = new ArrayList<>();
    /**
     * The user's shift templates for solo mode, filled by refreshPbMbData. While this list is
     * empty, tapping a solo cell shows a toast instead of the picker dialog.
     */
    private final ArrayList<SchedulePb>          schedulePbmbs = new ArrayList<>();
    /**
     * Position of the last tapped solo cell, handed back to the adapter by refreshCalendar after a
     * save; -1 means no cell.
     */
    private int                                  index = -1;
    private GestureDetector                      mGestureDetector;
    private Animation                            up_in, down_in;
    // 分组、组长（是否有创建小组或加入小组，有就展示当前组id和是不是组长）
    private int                                  groupNum, isLeader;
    private SharedPreferenceUtil                 preferences;
    private String                               token, hours, mins0;
    private WorkScheduleDBBusiness               workScheduleDBBusiness;
    //验证了组后，是否刷新
    public static boolean                        refresh = true;
    /**
     * True while the grid shows the whole group's works, false while it shows only the user's own;
     * the myself_group button flips it.
     */
    private boolean                              myself = true;
    private LinearLayout                         create_group, join_group, watch_group;
    /**
     * Latest group works. onResume replaces it on the calling thread and refresh() on a worker
     * thread; it is filtered by userId for the own-only view.
     */
    private ArrayList<Works>                     list = new ArrayList<>();
    /**
     * Bound to this object as its MessageProcessor, so worker threads post ADDPB_SUCCESS or
     * ADDPB_REFRESH here and processHandlerMessage applies the view updates.
     */
    Handler                                      handler = new WeakHandler(this);
    private final static int                     ADDPB_SUCCESS = 1;
    private final static int                     ADDPB_REFRESH = 2;

    public SchedulePbView() {
    }

    /**
     * Order matters. initToday sets year, month and preferences before initWidget writes the
     * header. initWidget must find calendar_pb before initInstance builds the adapter for that
     * year and month and attaches it.
     */
    public SchedulePbView(FragmentActivity context, View view) {
        this.context = context;
        this.view = view;
        mGestureDetector = new GestureDetector(context, this);
        up_in = AnimationUtils.loadAnimation(context, R.anim.up_in);
        down_in = AnimationUtils.loadAnimation(context, R.anim.down_in);
        initToday();
        initWidget();
        initInstance();
    }

    /**
     * Fetches the group's works on a new thread, passing the NetworkDetector result, and posts
     * ADDPB_REFRESH only for a non-null, non-empty result. On an empty result list is still
     * replaced but the grid is not rebuilt. On an exception nothing changes.
     */
    public void refresh() {
        new Thread(() -> {
            try {
                int isNote = NetworkDetector.note_Intent(context);
                list = workScheduleDBBusiness.getWorks(isNote, userId, token, groupNum, preferences);
                if(list != null && list.size() != 0) {
                    handler.sendEmptyMessage(ADDPB_REFRESH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }
    /**
     * ***********************************************类的初始化区！********************************************************
     */
    private void initInstance() {
        // The adapter receives daynum1 and daynum2 while both are still empty. Both fields are
        // final, so later refreshes clear and refill these same list objects instead of assigning
        // new ones.
        workScheduleDBBusiness = WorkScheduleDBBusinessImpl.getInstance(context);
        c_adapter_pb = new SchedulePbCalendarAdapter(context, year, month, daynum1, daynum2);
        calendar_pb.setAdapter(c_adapter_pb);
    }

    private void initWidget() {
        modify_pb = view.findViewById(R.id.add_pb);
        modify_pb.setOnClickListener(this);

        myself_group = view.findViewById(R.id.myself_group);
        myself_group.setOnClickListener(this);
        today_pb = view.findViewById(R.id.today_pb);
        today_pb.setOnClickListener(this);
        previous_month_pb = view.findViewById(R.id.previous_month_pb);
        previous_month_pb.setOnClickListener(this);
        next_month_pb = view.findViewById(R.id.next_month_pb);
        next_month_pb.setOnClickListener(this);
        create_group = view.findViewById(R.id.create_group);
        create_group.setOnClickListener(this);
        join_group = view.findViewById(R.id.join_group);
        join_group.setOnClickListener(this);
        watch_group = view.findViewById(R.id.watch_group);
        watch_group.setOnClickListener(this);
        watch_group_text = view.findViewById(R.id.watch_group_text);
        ym_text = view.findViewById(R.id.ym_text_pb);
        calendar_pb = (GridView) view.findViewById(R.id.myCalendar_pb);
        calendar_pb.setOnItemClickListener(this);
        calendar_pb.setOnTouchListener(this);
        calendar_pb.setLongClickable(true);
        setYMText();
    }


    /**
     * ***********************************************OnClickListener！********************************************************
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pb:
                context.startActivity(new Intent(context, SchedulePbMbModifyActivity.class));
                break;
            case R.id.create_group:
                // When the isTourist preference is 2 the user is sent to the /login/tourist route
                // instead; the join branch below uses the same check.
                if (preferences.loadIntPrefer("isTourist") == 2) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                } else {
                    Intent intent = new Intent(context, SchedulePbCreatGroupActivity.class);
                    // The same screen handles both creating and joining, told apart by the
                    // createOradd extra: "create" here, "add" for joining.
                    intent.putExtra("createOradd", "create");
                    context.startActivity(intent);
                }
                break;
            case R.id.join_group:
                if (preferences.loadIntPrefer("isTourist") == 2) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                } else {
                    Intent intent2 = new Intent(context, SchedulePbCreatGroupActivity.class);
                    intent2.putExtra("createOradd", "add");
                    context.startActivity(intent2);
                }
                break;
            case R.id.watch_group:
                Intent intent3 = new Intent(context, SchedulePbGroupActivity.class);
                intent3.putExtra("groupNum", groupNum);
                intent3.putExtra("isLeader", isLeader);
                context.startActivity(intent3);
                break;
            case R.id.myself_group://我-全组
                // Example: with myself true (whole group shown), a tap filters list down to the
                // user's own works and labels the button 全组. The next tap restores the full list
                // and the label 我.
                if (myself) {
                    refreshCalendarInGroup(getMyselfWorks());
                    c_adapter_pb.notifyDataSetChanged();
                    myself_group.setText("全组");
                    myself = false;
                } else {
                    refreshCalendarInGroup(list);
                    c_adapter_pb.notifyDataSetChanged();
                    myself_group.setText("我");
                    myself = true;
                }
                break;
            case R.id.previous_month_pb:
                previousMonth();
                setYMText();
                // Passing -1 replaces any remembered cell position while daynum1 is rebuilt for
                // the new month.
                refreshCalendar(-1);
                c_adapter_pb.notifyDataSetChanged();
                break;
            case R.id.next_month_pb:
                nextMonth();
                setYMText();
                refreshCalendar(-1);
                c_adapter_pb.notifyDataSetChanged();
                break;
            case R.id.today_pb:
                // initToday also reloads userId and token from preferences and resets t_year and
                // t_month, not just the shown month.
                initToday();
                setYMText();
                //groupNum=0,还没组，就是表示主动排班了的，其他情况都要从网络返回数据
                if (groupNum == 0) {
                    refreshCalendar(-1);
                } else {
                    // Keeps the current group filter: myself true shows every member's works,
                    // false only the user's own.
                    if (myself) {
                        refreshCalendarInGroup(list);
                    } else {
                        refreshCalendarInGroup(getMyselfWorks());
                    }
                }
                c_adapter_pb.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * ***********************************************OnItemClickListener！********************************************************
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Solo mode reads cells from daynum1 and group mode from daynum2, so position must index
        // the list built for the current mode.
        if (parent.getId() == R.id.myCalendar_pb) {
            String date = "";
            if (groupNum == 0) {
                //判断是否有日程安排
                if (schedulePbmbs.size() > 0) {
                    // Remembered so that refreshCalendar(index), run after a successful save, can
                    // pass this cell back to the adapter.
                    index = position;
                    is_month = daynum1.get(position).getDayType();
                    day = daynum1.get(position).getDayNum();
                    // The grid also shows days of neighbouring months, so initT_ym turns the
                    // cell's day type into the real year and month before the date string is
                    // built.
                    initT_ym();
                    addPbDialog(t_year + "-" + CalendarUtils.valueofNum(t_month + "") + "-" + CalendarUtils.valueofNum(day
                            + ""), daynum1.get(position).getSchedulePbs());
                } else {
                    Toast.makeText(context, "您还没有制定排班", Toast.LENGTH_SHORT).show();
                }
            } else {
                is_month = daynum2.get(position).getDayType();
                day = daynum2.get(position).getDayNum();
                // 上个月或下个月的日期需要跨年处理
                initT_ym();
                // Entries are picked with String.equals against Works.getWorkDate, so this string
                // must match that format exactly.
                date = t_year + "-" + CalendarUtils.valueofNum(t_month + "") + "-" + CalendarUtils.valueofNum(day + "");
                ArrayList<Works> temp = new ArrayList<>();
                // myself true collects every member's works on that date; false keeps only entries
                // carrying the user's userId.
                if (myself) {
                    for (Works w : list) {
                        if (date.equals(w.getWorkDate())) {
                            temp.add(w);
                        }
                    }
                } else {
                    for (Works w : list) {
                        if (date.equals(w.getWorkDate()) && (w.getUserId() == userId)) {
                            temp.add(w);
                        }
                    }
                }
                // A day with no matching works opens no dialog and gives no feedback.
                if (temp.size() > 0) {
                    dialogOfGroup(date, temp);
                }
            }
        }
    }


    /**
     * 根据登录状态和分组信息刷新界面
     * 前提：当退出登录时，手机默认的groupNum=0,isLeader=-1
     */
    public void onResume() {
        // userId 0 forces solo mode, whatever groupNum and isLeader are stored in preferences.
        if (userId == 0) {
            groupNum = 0;
            isLeader = -1;
        } else {
            groupNum = preferences.loadIntPrefer("groupNum");
            isLeader = preferences.loadIntPrefer("isLeader");
        }
        if (groupNum == 0) {//groupNum=0,还没组，就是表示主动排班了的，其他情况都要从网络返回数据

            modify_pb.setVisibility(View.VISIBLE);
            myself_group.setVisibility(View.GONE);
            create_group.setVisibility(View.VISIBLE);
            join_group.setVisibility(View.VISIBLE);
            watch_group.setVisibility(View.GONE);
            c_adapter_pb.setJoin(false);
            // Solo data is reread only when SchedulePbMbModifyActivity has set its static
            // isRefresh flag. The flag is cleared here, so later resumes skip the database reads.
            if (SchedulePbMbModifyActivity.isRefresh) {
                refreshPbMbData();
                refreshCalendar(index);
                c_adapter_pb.notifyDataSetChanged();
                SchedulePbMbModifyActivity.isRefresh = false;
                Log.i("日程刷新", "我是排班");
            }
        } else {
            modify_pb.setVisibility(View.GONE);
            myself_group.setVisibility(View.VISIBLE);
            create_group.setVisibility(View.GONE);
            join_group.setVisibility(View.GONE);
            watch_group.setVisibility(View.VISIBLE);
            if (isLeader == 0) {
                watch_group_text.setText("查看小组");
            } else {
                watch_group_text.setText("管理小组");
            }
            c_adapter_pb.setJoin(true);

            if (refresh) {
                try {
                    // Unlike refresh(), this load runs on the calling thread and passes 0 instead
                    // of the NetworkDetector result.
                    list = workScheduleDBBusiness.getWorks(0, userId, token, groupNum, preferences);
                    refreshCalendarInGroup(list);
                    c_adapter_pb.notifyDataSetChanged();
                    // Cleared only on success; if getWorks throws, refresh stays true and the next
                    // resume tries again.
                    refresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description:筛选出自己的排班
     */
    private ArrayList<Works> getMyselfWorks() {
        // Builds a new list, so filtering never changes list itself; the result is empty when no
        // entry carries the user's userId.
        ArrayList<Works> tempWorks = new ArrayList<>();
        for (Works w : list) {
            if (w.getUserId() == userId) {
                tempWorks.add(w);
            }
        }
        return tempWorks;
    }

    /**
     * Shows the day's group works as a read-only list in a dialog with no buttons; tapping outside
     * closes it.
     */
    private void dialogOfGroup(String date, ArrayList<Works> temp) {
        View view = context.getLayoutInflater().inflate(R.layout.schedule_pb_modify, null);
        ListView listView = (ListView) view.findViewById(R.id.pbList);
        listView.setAdapter(new SchedulePbOfGroupModifyAdapter(context, temp));
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(date);
        dialog.setView(view);
        dialog.show();

    }

    /**
     * @return void
     * @Description:选择当天排班的dialog
     */
    private void addPbDialog(String date, final List<SchedulePb> schedulePbmbeds) {
        // Lists every template in schedulePbmbs with a checkbox, with the day's existing entries
        // passed to the adapter alongside. On confirm, the checked templates are stored for date
        // on a worker thread.
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        View view = context.getLayoutInflater().inflate(R.layout.schedule_pb_modify, null);
        ListView listView = view.findViewById(R.id.pbList);
        listView.setAdapter(new SchedulePbModifyAdapter(context, schedulePbmbs, schedulePbmbeds));
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Each row view carries its view holder as its tag. The checkbox state written into
            // the static isSelected map, keyed by row position, is what getSelectedData reads on
            // confirm.
            SchedulePbModifyAdapter.SchedulePbModifyViewHolder holder = (SchedulePbModifyAdapter.SchedulePbModifyViewHolder)
                    view1.getTag();
            // 改变CheckBox的状态
            holder.checkBox.toggle();
            SchedulePbModifyAdapter.isSelected.put(position, holder.checkBox.isChecked());
        });
        ad.setTitle(date);
        ad.setView(view);
        ad.setPositiveButton("确定", (dialog, which) -> {
            ProgressDialog dialog1 = new ProgressDialog(context);
            dialog1.setCanceledOnTouchOutside(false);
            dialog1.setCancelable(false);
            // This progress dialog cannot be cancelled, so the screen stays blocked until the
            // worker thread's finally block dismisses it.
            dialog1.show();
            // Runs on a worker thread. daynum1 is refilled and the adapter notified on the main
            // thread, by ADDPB_SUCCESS. If the add throws, no message is sent and the grid is not
            // refreshed.
            new Thread(() -> {
                try {
                    workScheduleDBBusiness.addSchedulePb(getSelectedData(), date, userId + "");
                    // Marks SchedulePlanFragment's data stale, so it reloads the next time it
                    // becomes visible.
                    SchedulePlanFragment.isRefresh = true;
                    handler.sendEmptyMessage(ADDPB_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog1.dismiss();
                }
            }).start();
        });
        ad.setNegativeButton("取消", null);
        ad.create().show();
    }

    /**
     * @Description:封装需要添加到数据库的日程的集合
     */
    private List<SchedulePb> getSelectedData() {
        // Picks the templates whose row index is checked in SchedulePbModifyAdapter.isSelected, so
        // the map's positions must line up with schedulePbmbs. Example: with three templates and
        // rows 0 and 2 checked, entries 0 and 2 are returned. These are the same objects held in
        // schedulePbmbs, stamped with userId and with their id copied into schedulePbMbId.
        List<SchedulePb> pbs = new ArrayList<>();
        for (int i = 0; i < schedulePbmbs.size(); i++) {
            if (SchedulePbModifyAdapter.isSelected.get(i)) {
                SchedulePb s = schedulePbmbs.get(i);
                s.setUserId(userId);
                s.setSchedulePbMbId(s.getId());
                pbs.add(s);
            }
        }
        return pbs;
    }

    /**
     * @return void
     * @Description: 日程改变后，刷新adapter数据
     */
    private void refreshPbMbData() {
        // The list is cleared before the read, so a failed read leaves no templates, and solo taps
        // then show the no-schedule toast.
        schedulePbmbs.clear();
        try {
            schedulePbmbs.addAll(workScheduleDBBusiness.getSchedulePbmbs(userId + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @return void
     * @Description:获取当前时间
     */
    private void initToday() {
        // Takes year, month, day, hour and minute from the current time. Month is Calendar.MONTH
        // plus 1 because Calendar counts January as 0.
        Date d = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        t_year = year = calendar.get(Calendar.YEAR);
        t_month = month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = CalendarUtils.valueofNum(calendar.get(Calendar.HOUR_OF_DAY) + "");
        mins0 = CalendarUtils.valueofNum(calendar.get(Calendar.MINUTE) + "");
        // Also assigns preferences, which onClick and onResume use, so this must run before either
        // of them.
        userId = (preferences = SharedPreferenceUtil.getInstance(context)).loadIntPrefer("userId");
        token = preferences.loadStrPrefer("token");
    }

    /**
     * @return void
     * @Description:设置年月text
     */
    private void setYMText() {
        // Shows the grid's year and month, not the t_year and t_month of a tapped cell.
        ym_text.setText(year + "年" + month + "月");
    }

    /**
     * @return void
     * @Description:刷新日历
     */
    private void refreshCalendar(final int index) {
        // Rebuilds the solo cells for year and month from the database; if that throws, daynum1
        // stays empty. The caller must still call notifyDataSetChanged.
        daynum1.clear();
        try {
            daynum1.addAll(CalendarUtils.getDaynumOfMonth(year, month, workScheduleDBBusiness, userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        c_adapter_pb.setIndex(index);
        c_adapter_pb.setYear(year);
        c_adapter_pb.setMonth(month);

    }

    /**
     * Group counterpart of refreshCalendar, building daynum2 from the given works: either the full
     * group list or the own-only subset. The caller notifies the adapter.
     */
    private void refreshCalendarInGroup(ArrayList<Works> works) {
        daynum2.clear();
        try {
            daynum2.addAll(CalendarUtils.getDaynumOfMonth(year, month, works, userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        c_adapter_pb.setYear(year);
        c_adapter_pb.setMonth(month);
        c_adapter_pb.setDaynumOfGroup(daynum2);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // ADDPB_SUCCESS follows a solo save and rebuilds daynum1 with the remembered cell.
        // ADDPB_REFRESH follows refresh() and also switches the buttons to the group layout.
        switch (msg.what) {
            case ADDPB_SUCCESS:
                refreshCalendar(index);
                c_adapter_pb.notifyDataSetChanged();
                break;
            case ADDPB_REFRESH:
                refreshCalendarInGroup(list);
                c_adapter_pb.notifyDataSetChanged();
                modify_pb.setVisibility(View.GONE);
                myself_group.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // True only while the host activity exists and is neither finishing nor destroyed.
        return  context != null && !context.isFinishing() && !context.isDestroyed();
    }

    /**
     * @return void
     * @Description:上月
     */
    private void previousMonth() {
        // Example: month 1 becomes month 12 of the previous year. Only the fields and the
        // animation change; callers must update the header and the data.
        calendar_pb.startAnimation(down_in);
        if (month == 1) {
            month = 12;
            year -= 1;
        } else {
            month -= 1;
        }
    }

    /**
     * @return void
     * @Description:下月
     */
    private void nextMonth() {
        // Example: month 12 becomes month 1 and year grows by one. up_in plays here, while down_in
        // is used when going back.
        calendar_pb.startAnimation(up_in);
        if (month == 12) {
            month = 1;
            year += 1;
        } else {
            month += 1;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false means the gesture detector does not claim the down event, so the
        // GridView still handles it and item taps keep working.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //上下滑动超过20切换月份，小于20视为点击
        if ((e1.getY() - e2.getY() > 20) && Math.abs(velocityY) > 10) {
            nextMonth();
            setYMText();
            // Same rebuild as the today button: solo mode rereads daynum1 with no remembered cell,
            // and group mode keeps the current whole-group or own-only filter.
            if (groupNum == 0) {
                refreshCalendar(-1);
            } else {
                if (myself) {
                    refreshCalendarInGroup(list);
                } else {
                    refreshCalendarInGroup(getMyselfWorks());
                }
            }
            c_adapter_pb.notifyDataSetChanged();
        } else if ((e2.getY() - e1.getY() > 20) && Math.abs(velocityY) > 10) {
            previousMonth();
            setYMText();
            if (groupNum == 0) {
                refreshCalendar(-1);
            } else {
                if (myself) {
                    refreshCalendarInGroup(list);
                } else {
                    refreshCalendarInGroup(getMyselfWorks());
                }
            }
            c_adapter_pb.notifyDataSetChanged();
        }
        // Returns false for every fling, so the touch listener never consumes the event.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes every grid touch event to the gesture detector; its return value decides whether
        // the GridView processes the event as well.
        return mGestureDetector.onTouchEvent(event);
    }


    /**
     * Works out the real year and month of a tapped cell into t_year and t_month. Day type 1 means
     * the month before the shown one, 2 the month after, and any other value the shown month.
     * Example: shown month 1 with type 1 gives month 12 of the previous year; shown month 12 with
     * type 2 gives month 1 of the next year.
     */
    private void initT_ym() {
        t_year = year;
        t_month = month;
        if (is_month == 1) {
            if (month == 1) {
                t_year = year - 1;
                t_month = 12;
            } else {
                t_month = month - 1;
            }
        } else if (is_month == 2) {
            if (month == 12) {
                t_year = year + 1;
                t_month = 1;
            } else {
                t_month = month + 1;
            }
        } else {
            t_month = month;
        }
    }
}
