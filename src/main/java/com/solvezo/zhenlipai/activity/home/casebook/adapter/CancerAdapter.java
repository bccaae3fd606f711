/*
 * Feeds a list view with key/value rows, one row per CancerBean, and puts the bean's key and value
 * into two text views. Rows are recycled through a ViewHolder kept in the view's tag. setList
 * swaps in a new list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;

import java.util.ArrayList;
import java.util.List;

public class CancerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor overwrites this default, so the list passed in must be non-null, since
     * getCount calls size on it.
     */
    private List<CancerBean> list = new ArrayList<>();

    public CancerAdapter(Context context, List<CancerBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * after the next redraw.
     */
    public void setList(List<CancerBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        ViewHolder holder;
        // Inflates and caches the two text views only for a new row; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tumor_option_view0, parent, false);
            holder.tv_key = convertView.findViewById(R.id.tv_key);
            holder.tv_val = convertView.findViewById(R.id.tv_val);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CancerBean optionBean = list.get(position);
        holder.tv_key.setText(optionBean.getKey());
        holder.tv_val.setText(optionBean.getVal());
        return convertView;
    }

    class ViewHolder {

        private TextView tv_key;
        private TextView tv_val;

    }
}
