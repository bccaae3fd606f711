/*
 * Lists the schedule entries that getScheduleRcPbKcs returns for the date from
 * CalendarUtils.getDate(), the user and their group. Loading is lazy: it happens when the fragment
 * becomes visible while the static isRefresh flag is set, which SchedulePbView sets after a save,
 * and on resume while isRCRefresh is set. Each flag is cleared once used.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.SchedulePlanAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleRcPbKc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************
 * @fileName SchedulePlanFragment
 * @brief 未来所有的日程
 ***********************************************************************************************************/
public class SchedulePlanFragment extends Fragment{
    /**
     * Starts true so the data loads the first time the fragment becomes visible.
     */
    public static boolean isRefresh = true;
    private View view;
    private FragmentActivity context;
    private WorkScheduleDBBusiness wsdb;
    private SharedPreferenceUtil preferences;
    private int userId;
    private SchedulePlanAdapter adapter;
    private List<ScheduleRcPbKc> scheduleRcPbKcs = new ArrayList<>();
    private ListView listview;
    /**
     * Static so other screens can request a reload on the next onResume.
     */
    public static boolean isRCRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.schedule_plan, container, false);
        context = getActivity();
        initInstance();
        initWidget();
        return view;
    }
    /**
     * Needs context, which onCreateView sets first; the adapter starts with the empty list.
     */
    private void initInstance() {
        wsdb = WorkScheduleDBBusinessImpl.getInstance(context);
        preferences = SharedPreferenceUtil.getInstance(context);
        userId = preferences.loadIntPrefer("userId");
        adapter = new SchedulePlanAdapter(context, scheduleRcPbKcs);
    }
    private void initWidget() {
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);
    }
    private void initData() {
        int groupNum;
        try {
            groupNum = preferences.loadIntPrefer("groupNum");
            // groupNum is read on every load, so a group change takes effect on the next reload.
            scheduleRcPbKcs = wsdb.getScheduleRcPbKcs(CalendarUtils.getDate(),userId + "", groupNum);
            // An empty result is not pushed to the adapter, so the previous rows stay on screen;
            // an exception also leaves them unchanged.
            if (scheduleRcPbKcs.size() > 0) {
                adapter.setScheduleRcPbKcs(scheduleRcPbKcs);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isRefresh is cleared even when the load fails, because initData catches its own
        // exceptions.
        if (isVisibleToUser && isRefresh) {
            initData();
            isRefresh = false;
            Log.i("日程", "我是未来计划所有");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRCRefresh) {
            initData();
            isRCRefresh = false;
            Log.i("日程", "我是未来计划日程");
        }
    }

}
