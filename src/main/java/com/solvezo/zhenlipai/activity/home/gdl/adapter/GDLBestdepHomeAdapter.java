/*
 * Lists hospitals, or departments within hospitals, from GDLHospitalOrDep items. The mode depends
 * on departmentId: 0 means hospital rows and any other value means department rows. setItems sets
 * the mode together with the data, and the mode starts at 0. getView fills the name, grade,
 * support count and score. clickEnterDetial then attaches the tap, which opens
 * BDhospitalDetialActivity in hospital mode, or BDdepDetialActivity for a result in department
 * mode.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.BDdepDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.BDhospitalDetialActivity;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;

import java.util.ArrayList;
import java.util.List;

public class GDLBestdepHomeAdapter extends BaseAdapter {

    private final Context context;
    private List<GDLHospitalOrDep> list = new ArrayList<>();
    /**
     * Holds no default before setItems, so the int starts at 0 and the adapter begins in hospital
     * mode. It is only ever compared with 0.
     */
    private int departmentId;

    public GDLBestdepHomeAdapter(Context context, List<GDLHospitalOrDep> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gdl_bestdep_hospital_item,arg2,false);

            holder.all_layout = view.findViewById(R.id.all_layout);
            holder.image_iv = view.findViewById(R.id.image_iv);
            holder.hosname_tv = view.findViewById(R.id.hospitalname_tv);
            holder.hosgrade_tv = view.findViewById(R.id.hospitalgrade_tv);
            holder.peonum_tv = view.findViewById(R.id.peoplenum_tv);
            holder.score_tv = view.findViewById(R.id.score_tv);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final GDLHospitalOrDep h = list.get(position);
        // In department mode the name is the hospital and department names joined with no
        // separator. For example, "A" and "B" give "AB".
        if (departmentId == 0){
            setViewData(holder.hosname_tv,h.getHospitalName());
        }else {
            setViewData(holder.hosname_tv,h.getHospitalName()+h.getDepName());
        }

        // a recycled row may have had the grade hidden
        holder.hosgrade_tv.setVisibility(View.VISIBLE);
        // Grade codes "-1" through "12" each map to a fixed grade label, and any other code hides
        // the view. getHospitalGrade() must not be null, since a switch on a null string throws.
        switch (h.getHospitalGrade()) {
            case "0":
                holder.hosgrade_tv.setText("一级甲等");
                break;
            case "1":
                holder.hosgrade_tv.setText("一级乙等");
                break;
            case "2":
                holder.hosgrade_tv.setText("一级丙等");
                break;
            case "3":
                holder.hosgrade_tv.setText("二级甲等");
                break;
            case "4":
                holder.hosgrade_tv.setText("二级乙等");
                break;
            case "5":
                holder.hosgrade_tv.setText("二级丙等");
                break;
            case "6":
                holder.hosgrade_tv.setText("三级特等");
                break;
            case "7":
                holder.hosgrade_tv.setText("三级甲等");
                break;
            case "8":
                holder.hosgrade_tv.setText("三级乙等");
                break;
            case "9":
                holder.hosgrade_tv.setText("三级丙等");
                break;
            case "-1":
                holder.hosgrade_tv.setText("未知");
                break;
            case "10":
                holder.hosgrade_tv.setText("一级未定等");
                break;
            case "11":
                holder.hosgrade_tv.setText("二级未定等");
                break;
            case "12":
                holder.hosgrade_tv.setText("三级未定等");
                break;
            default:
                holder.hosgrade_tv.setVisibility(View.GONE);
        }

        // As with the score below, the suffix keeps this text non-empty, so both views are always
        // shown.
        setViewData(holder.peonum_tv,h.getSupportNum()+"人支持");
        setViewData(holder.score_tv,h.getHsOrdepScore()+"分");

        // The listener is replaced on each bind, so a recycled row opens the item it now shows.
        clickEnterDetial(holder.all_layout,h);

        return view;
    }

    /**
     * departmentId is read when tapped, not when bound, so a later setItems changes where
     * earlier-bound rows go. Hospital mode uses startActivity with the item under "hospital".
     * Department mode sends the same item under "department" plus its hospital name, with request
     * code 1, and needs context to be an Activity.
     */
    private void clickEnterDetial(LinearLayout layout, GDLHospitalOrDep h){
        layout.setOnClickListener(view -> {
            if (departmentId == 0) {
                Intent intent = new Intent(context,BDhospitalDetialActivity.class);
                intent.putExtra("hospital", h);
                context.startActivity(intent);
            }else{
                Intent intent1 = new Intent(context, BDdepDetialActivity.class);
                intent1.putExtra("department",h);
                intent1.putExtra("hospitalname",h.getHospitalName());
                ((Activity) context).startActivityForResult(intent1,1);
            }
        });
    }

    /**
     * Uses the same rule as the doctor adapter: null, an empty string or the literal text "null"
     * hides the view with GONE, and anything else sets the text and shows it.
     */
    private void setViewData(TextView view, String date){
        if (date != null && !date.equals("") && !date.equals("null")){
            view.setText(date);
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    class ViewHolder{
        private LinearLayout all_layout;
        private ImageView image_iv;
        private TextView hosname_tv;
        private TextView hosgrade_tv;
        private TextView peonum_tv;
        private TextView score_tv;
    }

    /**
     * Sets the data and the mode together so the two always match. Neither change redraws the
     * list, so call notifyDataSetChanged afterwards.
     */
    public void setItems(List<GDLHospitalOrDep> list, int id) {
        this.list = list;
        this.departmentId = id;
    }
}
