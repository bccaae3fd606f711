/*
 * Shows one row per bought drug from item_simple_drug, caching its two text views in a ViewHolder
 * stored as the row's tag. A null list counts as empty. Rows are rebound on every call, so a
 * recycled row takes the new drug's name, quantity and indication.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;

import java.util.List;

/**
 * The drugs the patient actually bought for a suggestion: name with the quantity bought, and
 * what it is for.
 */
public class BoughtDrugAdapter extends BaseAdapter {
    private final Context context;
    private final List<DrugBean> list;

    public BoughtDrugAdapter(Context context, List<DrugBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_drug, parent, false);
            holder.tv_drugname = convertView.findViewById(R.id.tv_drugname);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            // Rows made here always carry their holder in the tag, so the cast holds for recycled
            // views.
            holder = (ViewHolder) convertView.getTag();
        }
        DrugBean bean = list.get(position);
        // The quantity follows the name after " x", e.g. a drug with a buy sum of 2 shows its name
        // followed by " x2".
        holder.tv_drugname.setText(bean.getDrugName() + " x" + bean.getBuySum());
        holder.tv_desc.setText(bean.getDrugIndication());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_drugname;
        private TextView tv_desc;
    }
}
