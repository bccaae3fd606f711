/*
 * Lists drug groups (SingleDrug). Each row hosts an ExpandFullListView filled by a new
 * SingleDrugAdapter over that group's drug infos. It hands down the section positions, the group
 * index, the total group count and canEdit, which the inner adapter receives for its own rows.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.SingleDrug;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class DrugsAdapter extends BaseAdapter {
    private final Context mcontext;
    private List<SingleDrug> drugs=new ArrayList<>();
    private final int partPostion;
    private final int childPostion;
    private int drugPostion;
    private final boolean canEdit;

    public DrugsAdapter(Context context, int partPostion, int childPostion, List<SingleDrug> drugs,boolean canEdit){
        this.mcontext=context;
        this.partPostion=partPostion;
        this.childPostion=childPostion;
        this.drugs=drugs;
        this.canEdit=canEdit;
    }
    @Override
    public int getCount() {
        return drugs.size();
    }

    @Override
    public Object getItem(int i) {
        return drugs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup){
        ViewHolder holder=null;
        // Inflates item_yl_drug_layout; the holder needs only its nested list and container.
        if (view == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_yl_drug_layout, viewGroup, false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder) view.getTag();
        }
        SingleDrug singleDrug=drugs.get(i);

        //填充listview6
        SingleDrugAdapter inner6=new SingleDrugAdapter(this.mcontext,partPostion,childPostion,i
                ,drugs.size(),singleDrug.getDrugInfos(),canEdit);

        // A fresh inner adapter is built on every bind, recycled view or not, so the nested list
        // always shows the current group's data and index.
        holder.mylistview6.setAdapter(inner6);

        return view;
    }

    static class ViewHolder{
        ExpandFullListView mylistview6;
        LinearLayout llView6;
        ViewHolder(View view){
            initViews(view);
        }

        private void initViews(View view){
            mylistview6=(ExpandFullListView)view.findViewById(R.id.mylistview6);
            llView6=(LinearLayout) view.findViewById(R.id.ll_view6);
        }
    }
}
