/*
 * Shows a list of CancerBean key and value pairs, one pair per item_tumor_option_view0 row. A
 * cached ViewHolder fills tv_key from getKey and tv_val from getVal, and setList swaps the data
 * and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter;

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

//肿瘤癌症类
public class CsCancerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor replaces the empty default with dataList, so a null dataList makes getCount
     * throw.
     */
    private List<CancerBean> list = new ArrayList<>();

    public CsCancerAdapter(Context context, List<CancerBean> dataList) {
        this.context = context;
        this.list = dataList;
    }
    public void setList(List<CancerBean> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with false lets the row's layout params resolve against the list
            // without attaching the view; the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tumor_option_view0, parent, false);
            viewHolder.tv_key =  convertView.findViewById(R.id.tv_key);
            viewHolder.tv_val =  convertView.findViewById(R.id.tv_val);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads by position with no bounds check, so the list must not shrink without setList or a
        // redraw.
        CancerBean bean = list.get(i);
        viewHolder.tv_key.setText(bean.getKey());
        viewHolder.tv_val.setText(bean.getVal());

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_key;
        private TextView tv_val;
    }
}
