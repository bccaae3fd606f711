/*
 * Lists departments, each with an image, a name and a grid of child departments bound by a new
 * RankHospitalDepCAdapter. Tapping the header of a row whose department has children opens or
 * closes that grid. Tapping a row without children starts RankHospitalDepActivity for that
 * department instead. Open state lives in isClicked, keyed by list position, and each toggle
 * redraws every row through notifyDataSetChanged. The hospital and datatype given to the
 * constructor pass unchanged into each child adapter and into the launch Intent.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitalDepActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.HashMap;
import java.util.List;

public class RankHospitalDepTAdapter extends BaseAdapter {

    private Context mContext;
    private List<Department> mlist;
    private PracHospital hospital;
    /**
     * Maps each list position to whether that row's grid is open. getView reads it with a plain
     * unboxing, so every shown position needs an entry.
     */
    private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
    private int datatype = 0;

    public RankHospitalDepTAdapter(Context mContext, List<Department> mlist,
                                   PracHospital hospital, int datatype) {
        super();
        this.mContext = mContext;
        this.mlist = mlist;
        this.hospital = hospital;
        this.datatype = datatype;
        // Every department starts closed; a null or empty list leaves the map empty.
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                isClicked.put(i, false);
            }
        }
    }

    public void setHospitalName(PracHospital hospital) {
        this.hospital = hospital;
    }

    /**
     * Sets positions 0 to size-1 back to closed but does not notify. Entries past the new size,
     * left from a longer earlier list, stay in place.
     */
    public void setList(List<Department> mlist) {
        this.mlist = mlist;
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                isClicked.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.gdl_bestdep_hosdetial_dep_item, null);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_depname);
            holder.ivdepImage = (ImageView) convertView
                    .findViewById(R.id.iv_deppic);
            holder.rlOpenOrcolse = (RelativeLayout) convertView
                    .findViewById(R.id.rl_layout);
            holder.ivOpenOrcolse = (ImageView) convertView
                    .findViewById(R.id.iv_openOrclose);
            holder.gridview = (MyGridView) convertView
                    .findViewById(R.id.gridview_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Department dep = mlist.get(position);
        holder.tvName.setText(dep.getDepartmentName());
        // A missing image, including the text "null", shows the default picture directly instead
        // of being passed to GlideUtils.
        if (dep.getDepartmentImag() == null
                || dep.getDepartmentImag().equals("")
                || dep.getDepartmentImag().equals("null")) {
            holder.ivdepImage.setImageResource(R.drawable.default_zz_list);
        } else {
            GlideUtils.display(mContext, holder.ivdepImage,
                    dep.getDepartmentImag(), R.drawable.default_zz_list);
        }

        // A fresh child adapter is made on every bind, so a recycled row never keeps the previous
        // department's children.
        RankHospitalDepCAdapter adapter = new RankHospitalDepCAdapter(mContext,
                dep.getChildList(), hospital, datatype);
        holder.gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An open row with children gets the up arrow and a visible grid. A row without children,
        // open or closed, hides the grid and makes the arrow INVISIBLE, which keeps its space.
        if (isClicked.get(position)) {
            holder.ivOpenOrcolse
                    .setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
            if (dep.getChildList().size() > 0) {
                holder.gridview.setVisibility(View.VISIBLE);
                holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
            } else {
                holder.gridview.setVisibility(View.GONE);
                holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ivOpenOrcolse
                    .setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
            holder.gridview.setVisibility(View.GONE);
            if (dep.getChildList().size() > 0) {
                holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
            } else {
                holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }
        }


        holder.rlOpenOrcolse.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                // With no children there is nothing to expand, so the tap opens the department
                // page instead. The cast means mContext must be an Activity, and the result comes
                // back under request code 1.
                if (dep.getChildList().size() < 1) {
                    // Copies name, id, isgood and goodNum into a GDLHospitalOrDep, which is sent
                    // as the "department" extra.
                    GDLHospitalOrDep g = new GDLHospitalOrDep();
                    g.setDepName(dep.getDepartmentName());
                    g.setHsOrdepId(dep.getDepartmentId());
                    g.setIsgood(dep.getIsgood());
                    g.setGoodNum(dep.getGoodNum());
                    Intent intent = new Intent(mContext,
                            RankHospitalDepActivity.class);
                    intent.putExtra("department", g);
                    intent.putExtra("hospital", hospital);
                    intent.putExtra("datatype", datatype);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                } else {
                    // Example: position 2 is closed and has three children. The tap stores true,
                    // notifyDataSetChanged rebinds the rows, and getView then shows the up arrow
                    // and the grid.
                    if (!isClicked.get(position)) {
                        isClicked.put(position, true);
                    } else if (isClicked.get(position)) {
                        isClicked.put(position, false);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView ivdepImage;
        private RelativeLayout rlOpenOrcolse;
        private ImageView ivOpenOrcolse;
        private MyGridView gridview;
    }
}
