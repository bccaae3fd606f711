/*
 * Lists the department names of one hospital. Tapping a name copies that department's name, ID,
 * good flag and good count into a GDLHospitalOrDep. It then opens RankHospitalDepActivity with
 * that bean, the shared hospital and the datatype as extras. The screen is started for a result
 * with request code 1, so the result returns to the hosting Activity's onActivityResult. The
 * context must be an Activity, because it is cast to one on every tap.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitalDepActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;

import java.util.List;

/**
 * 适配医院科室列表，点击进入科室页
 */
public class RankHospitalDepCAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Department> list;
    /**
     * The same hospital is sent with every department in the list.
     */
    private PracHospital hospital;
    /**
     * Forwarded unchanged as the "datatype" extra.
     */
    private int datatype;

    public RankHospitalDepCAdapter(Context context, List<Department> list, PracHospital hospital, int datatype) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.hospital = hospital;
        this.datatype = datatype;
    }

    /**
     * Replaces the reference only. notifyDataSetChanged is still needed to redraw.
     */
    public void setList(List<Department> list) {
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_bestdep_hosdetial_depchild_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.depname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Department dep = this.list.get(position);
        holder.name.setText(dep.getDepartmentName());
        // The listener is attached to the name TextView, so only taps on the text open the
        // department.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only these four department fields reach the next screen.
                GDLHospitalOrDep bean = new GDLHospitalOrDep();
                bean.setDepName(dep.getDepartmentName());
                bean.setHsOrdepId(dep.getDepartmentId());
                bean.setIsgood(dep.getIsgood());
                bean.setGoodNum(dep.getGoodNum());
                // Request code 1 identifies this launch when the result comes back to the
                // Activity.
                Intent intent = new Intent(context, RankHospitalDepActivity.class);
                intent.putExtra("department", bean);
                intent.putExtra("hospital", hospital);
                intent.putExtra("datatype", datatype);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        private TextView name;
    }
}
