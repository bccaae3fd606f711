/*
 * Backs a list or grid view with OperationBean items. getView inflates item_oe_subscribe only when
 * no view is given to reuse, and keeps the row's image and name views in a ViewHolder tag. On each
 * bind it loads the surgery image through GlideUtils and sets the type name. setList swaps in a
 * whole new list and asks the view to redraw.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the operation groups the user subscribes to: picture and name.
 */
public class OESubscribe2Adapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<OperationBean> list;

    public OESubscribe2Adapter(Context context, List<OperationBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and getView never face a null list.
        this.list = list == null ? new ArrayList<OperationBean>() : list;
    }

    public void setList(List<OperationBean> list) {
        this.list = list == null ? new ArrayList<OperationBean>() : list;
        // Notifying is what makes the attached view ask for the new rows.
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
        // The row id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but false gives the row the parent's layout params without
            // attaching it; the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_oe_subscribe, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_subscribe_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_subscribe_name);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the views found when it was first inflated, which skips
            // findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        final OperationBean item = list.get(position);
        // Image and name are set on every bind, so a recycled row never shows the previous item's
        // data.
        GlideUtils.display(context, holder.img, item.getSurgeryImg());
        holder.name.setText(item.getTypeName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView name;
    }
}
