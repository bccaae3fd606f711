/*
 * Shows tasks as a rules table in which each row gives a RecommendedTaskBean's title and its
 * experience per action, with alternating row shading. The list is fixed at construction and must
 * be non-null, because getCount and getItem use it directly.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.RecommendedTaskBean;

import java.util.List;

public class UpRelusAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendedTaskBean> list;

    public UpRelusAdapter(Context context,List<RecommendedTaskBean> list){
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder  holder;
        // A new row looks up its three views once and keeps them in a ViewHolder tag for reuse.
        if(convertView == null){
            holder  = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate( R.layout.updata_rule_item,null);
            holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.tv_misson = (TextView) convertView.findViewById(R.id.tv_misson);
            holder.tv_exp = (TextView) convertView.findViewById(R.id.tv_exp);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }


        RecommendedTaskBean bean = list.get(position);
        holder.tv_misson.setText(bean.getTaskTitle());
        // The experience value is turned into text by concatenation, e.g. 5 shows as "5" with no
        // plus sign, unlike the recommended-task rows.
        holder.tv_exp.setText(bean.getTaskSingleExp()+"");
        // Odd positions get the light grey #fafafa and even ones white, e.g. rows 0, 1 and 2 are
        // white, grey and white; both branches set a colour so a reused row never keeps its old
        // stripe.
        if (position % 2 != 0) {
            holder.ll_layout.setBackgroundColor(Color.parseColor("#fafafa"));
        } else {
           holder.ll_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    class  ViewHolder {
        LinearLayout ll_layout;
        TextView tv_misson;
        TextView tv_exp;
    }
}
