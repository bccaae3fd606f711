/*
 * Lists the user's finished schedule entries for the date given by CalendarUtils.getDate(), one
 * text line each. The ArrayAdapter wraps the rows list itself, so loadData refills that list in
 * place and then notifies the adapter. Reloading on every onResume brings in entries that were
 * marked done elsewhere.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************
 * @fileName ScheduleCompletedFragment
 * @brief 已完成的日程: the user's schedules of today that are marked done, time and text.
 ***********************************************************************************************************/
public class ScheduleCompletedFragment extends Fragment {
    private View view;
    private ArrayAdapter<String> adapter;
    /**
     * This is the one list shared with the adapter. It is only cleared and refilled, never
     * replaced, because the adapter keeps its reference to this list.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.schedule_plan, container, false);
        adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, rows);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the adapter already exists when loadData notifies it.
        loadData();
    }

    private void loadData() {
        try {
            WorkScheduleDBBusiness wsdb = WorkScheduleDBBusinessImpl.getInstance(requireActivity());
            // The user id is stored as an int preference and passed to the database as its decimal
            // string.
            int userId = SharedPreferenceUtil.getInstance(requireActivity()).loadIntPrefer("userId");
            List<ScheduleRc> schedules = wsdb.getScheduleds(CalendarUtils.getDate(), userId + "");
            rows.clear();
            if (schedules != null) {
                for (ScheduleRc rc : schedules) {
                    // Only entries whose isOk equals 1 are shown. A schedule at "08:00" with
                    // content "查房" becomes the row "08:00  查房", with two spaces between them.
                    if (rc.getIsOk() == 1) {
                        rows.add(rc.getTime() + "  " + rc.getContent());
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure is only logged. The list keeps whatever rows it held at that point,
            // which may be none if the clear had already run.
            e.printStackTrace();
        }
    }
}
