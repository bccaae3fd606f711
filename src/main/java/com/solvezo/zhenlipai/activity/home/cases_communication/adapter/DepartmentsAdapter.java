package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * Department names in the pick-a-department popup; taps are handled by the list's item click.
 */
public class DepartmentsAdapter extends BaseAdapter {

    private final Context context;
    private List<Department> mList = new ArrayList<>();

    public DepartmentsAdapter(List<Department> list, Context context) {
        this.context = context;
        if (list != null) {
            this.mList = list;
        }
    }

    public void setmList(List<Department> list) {
        this.mList = list == null ? new ArrayList<Department>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Department item = mList.get(position);
        tv.setText(item.getDepartmentName());
        return tv;
    }
}
