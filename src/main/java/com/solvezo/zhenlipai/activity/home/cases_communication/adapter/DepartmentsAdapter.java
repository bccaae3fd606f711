package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Department;

import java.util.List;

/**
 * Department names in the pick-a-department popup; taps are handled by the list's item click.
 */
public class DepartmentsAdapter extends SimpleStringAdapter<Department> {

    public DepartmentsAdapter(List<Department> list, Context context) {
        super(list, context);
    }

    @Override
    protected CharSequence text(Department item) {
        return item.getDepartmentName();
    }
}
