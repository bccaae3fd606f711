/*
 * Shows a list of SingleOptionBean items as label and value rows in item_tumor_option_view0. Each
 * row fills tv_key with getText and tv_val with getResultContent. setList replaces the data and
 * redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.SingleOptionBean;

import java.util.ArrayList;
import java.util.List;

//公用：患者信息列表适配器
public class CsPatinfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty default is overwritten by the constructor, so the adapter always reads the
     * caller's list.
     */
    private List<SingleOptionBean> list = new ArrayList<>();

    public CsPatinfoAdapter(Context context, List<SingleOptionBean> dataList) {
        this.context = context;
        this.list = dataList;
    }
    public void setList(List<SingleOptionBean> dataList) {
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
            // Inflating against parent without attaching gives the row layout params sized to the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tumor_option_view0, parent, false);
            viewHolder.tv_key =  convertView.findViewById(R.id.tv_key);
            viewHolder.tv_val =  convertView.findViewById(R.id.tv_val);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets both texts again, so a recycled row never keeps the previous item's label
        // or value.
        SingleOptionBean bean = list.get(i);
        viewHolder.tv_key.setText(bean.getText());
        viewHolder.tv_val.setText(bean.getResultContent());

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_key;
        private TextView tv_val;
    }
}
