/*
 * Shows a hospital's departments as expandable rows, each holding a grid of its child departments
 * built by RankHospitalDepCAdapter. The isClicked map, keyed by row position, records which rows
 * are expanded. getView reads it to pick the arrow icon and grid visibility, and the row's click
 * handler flips it and calls notifyDataSetChanged so the list redraws. A department without
 * children cannot expand; tapping it opens RankHospitalDepActivity for a result instead. The
 * hospital and datatype passed in go to both the child adapters and that activity.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitalDepActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.HashMap;
import java.util.List;

public class RankHospitalDepTAdapter extends BaseAdapter{
    private final Context mContext;
    private List<Department> mlist;// 科室集合
    private PracHospital hospital;//医院
    private final int datatype;
    /**
     * Expansion state per row position. The constructor and setList fill it with false for every
     * position, so getView can unbox it directly for any position inside the current list.
     */
    private final HashMap<Integer, Boolean> isClicked = new HashMap<>();//关闭打开全部状态

    public RankHospitalDepTAdapter(Context context, List<Department> list, PracHospital hospital,int datatype) {
        mContext = context;
        mlist = list;
        this.hospital=hospital;
        this.datatype=datatype;
        if (mlist!=null&&mlist.size()>0) {
            for (int i = 0; i < mlist.size(); i++) {//设置默认状态
                isClicked.put(i, false);
            }
        }
    }
    /**
     * Replaces the departments and resets every position in the new list to collapsed. It does not
     * call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setList(List<Department> list) {
        this.mlist =list;
        if (mlist!=null&&mlist.size()>0) {
            for (int i = 0; i < mlist.size(); i++) {//设置默认状态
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
        return  position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gdl_bestdep_hosdetial_dep_item,null);//解析布局
            holder.tvName = convertView.findViewById(R.id.tv_depname);
            holder.ivdepImage= convertView.findViewById(R.id.iv_deppic);
            holder.rlOpenOrcolse= convertView.findViewById(R.id.rl_layout);
            holder.ivOpenOrcolse=convertView.findViewById(R.id.iv_openOrclose);
            holder.gridview=convertView.findViewById(R.id.gridview_child);
            convertView.setTag(holder);// 把ViewHolder对象设置为convertView的一个tag属性
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Department department = mlist.get(position);
        holder.tvName.setText(department.getDepartmentName());//科室名称
        // Empty text and the literal string "null" count as a missing image, so those rows get the
        // default picture without a load attempt.
        if (department.getDepartmentImag()!=null&& !department.getDepartmentImag().equals("")&& ! department.getDepartmentImag().equals("null")){
            GlideUtils.display(mContext,holder.ivdepImage, department.getDepartmentImag(), R.drawable.default_zz_list);
        }else {
            holder.ivdepImage.setImageResource(R.drawable.default_zz_list);
        }

        //二级科室
        final RankHospitalDepCAdapter adapter=new RankHospitalDepCAdapter(mContext,department.getChildList(),hospital,datatype);
        // A fresh child adapter is built on every bind, so a recycled row view never keeps the
        // previous department's children.
        holder.gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Expanded rows show the up arrow, and show the grid only when there are children;
        // collapsed rows always hide the grid. For childless departments the arrow is INVISIBLE
        // rather than GONE, which keeps its space in the layout.
        if(isClicked.get(position)){//判断关闭与打开的状态
            holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
            if (department.getChildList().size()>0){
                holder.gridview.setVisibility(View.VISIBLE);
                holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
            }else {
                holder.gridview.setVisibility(View.GONE);
                holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }

        }else {
            holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
            holder.gridview.setVisibility(View.GONE);
            if (department.getChildList().size()>0){
                holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
            }else {
                holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }

        }
        // The listener is reattached on each bind, so it captures this row's position and
        // department rather than those of the row the view was recycled from.
        holder.rlOpenOrcolse.setOnClickListener(v -> {
            // For example, a department with an empty child list starts RankHospitalDepActivity
            // with request code 1. The cast requires mContext to be an Activity.
            if (department.getChildList().size()< 1){//无二级科室，就跳到科室排行榜单
                GDLHospitalOrDep dep=new GDLHospitalOrDep();
                dep.setDepName(department.getDepartmentName());
                dep.setHsOrdepId(department.getDepartmentId());
                dep.setIsgood(department.getIsgood());
                dep.setGoodNum(department.getGoodNum());
                Intent intent=new Intent(mContext, RankHospitalDepActivity.class);
                intent.putExtra("department",dep);
                intent.putExtra("hospital",hospital);
                intent.putExtra("datatype",datatype);
                ((Activity)mContext).startActivityForResult(intent,1);
            }else {
                // Otherwise the row toggles, false to true or true to false. The whole list is
                // then rebound so the arrow and grid follow the new state.
                if(!isClicked.get(position)){
                    isClicked.put(position,true);
                }else if(isClicked.get(position)){
                    isClicked.put(position,false);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Replaces the hospital passed to child adapters and to the launched activity. Rows already
     * bound keep their old child adapter until they are bound again.
     */
    public void setHospitalName(PracHospital name){
        this.hospital=name;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView ivdepImage;
        private RelativeLayout rlOpenOrcolse;
        private ImageView ivOpenOrcolse;
        private MyGridView gridview;
    }
}
