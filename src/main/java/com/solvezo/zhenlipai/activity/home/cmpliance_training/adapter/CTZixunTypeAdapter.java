/*
 * Shows each consulting category as a title row holding a nested ListView. A CTZixunAdapter fills
 * that ListView from the category's type list, using the ct_zixun_item layout.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询
 *
 */
public class CTZixunTypeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The constructor and setMlist both store the caller's list reference in place of this initial
     * empty list.
     */
    private List<CTzixunTypeBean> mlist = new ArrayList<CTzixunTypeBean>();

    public CTZixunTypeAdapter(Context context, List<CTzixunTypeBean> list) {
        mContext = context;
        mlist = list;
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
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_zixun_type_item, null);
            holder.tvName = convertView.findViewById(R.id.tv_testname);
            holder.listView = convertView.findViewById(R.id.listview_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CTzixunTypeBean ctzixunTypeBean = mlist.get(position);
        holder.tvName.setText(ctzixunTypeBean.getTypeName());
        // A new child adapter is built on every bind. A recycled row therefore always lists the
        // current category's items, and the previous row's adapter is dropped.
        holder.listView.setAdapter(new CTZixunAdapter(mContext, R.layout.ct_zixun_item, ctzixunTypeBean.getTypeList()));
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ListView listView;
    }


    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the ListView to
     * show the new data.
     */
    public void setMlist(List<CTzixunTypeBean> mlist) {
        this.mlist = mlist;
    }
}
