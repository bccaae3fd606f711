/*
 * Fills the grid inside an open department row with child department names. Tapping a name copies
 * that department's name, id, good flag and good count into a GDLHospitalOrDep. It then opens
 * BDdepDetialActivity with that object under "department" and the hospital name under
 * "hospitalname", the same extras the parent adapter sends for a childless row.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.BDdepDetialActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;

import java.util.List;

public class GDLBestdepDepchildAdapter extends BaseAdapter {

    private List<Department> list;
    private final LayoutInflater inflater;
    private final Context context;
    private final String hospitalName;

    public GDLBestdepDepchildAdapter(Context context, List<Department> list,String hospitalName) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.hospitalName = hospitalName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the grid with attachToRoot false keeps the item layout's params
            // without adding the view. The grid adds the view itself.
            convertView = inflater.inflate(
                    R.layout.gdl_bestdep_hosdetial_depchild_item, arg2, false);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.depname);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Department dep = list.get(position);
        viewHolder.name.setText(dep.getDepartmentName());
        // The listener is set on each bind, so a recycled cell opens the department it now shows.
        // Its startActivityForResult with request code 1 needs context to be an Activity.
        viewHolder.name.setOnClickListener(v -> {
            GDLHospitalOrDep department = new GDLHospitalOrDep();
            department.setDepName(dep.getDepartmentName());
            department.setHsOrdepId(dep.getDepartmentId());
            department.setIsgood(dep.getIsgood());
            department.setGoodNum(dep.getGoodNum());
            Intent intent = new Intent(context, BDdepDetialActivity.class);
            intent.putExtra("department", department);
            intent.putExtra("hospitalname", hospitalName);
            ((Activity) context).startActivityForResult(intent,1);

        });
        return convertView;
    }

    /**
     * Swaps the data only; call notifyDataSetChanged for the grid to show it. GDLBestdepDepAdapter
     * builds a new instance on every bind instead of calling this.
     */
    public void setList(List<Department> list) {
        this.list = list;
    }

    private final class ViewHolder {
        private TextView name;
    }

}
