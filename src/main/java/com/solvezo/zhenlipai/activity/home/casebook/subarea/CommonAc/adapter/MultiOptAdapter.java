/*
 * Binds choice beans to check-item cells for a multiple-choice grid. The grid owner changes a
 * bean's status and calls notifyDataSetChanged, and getView then redraws each visible cell's title
 * and mark from the beans. Cells are reused through a ViewHolder kept as the view's tag. The list
 * reference is shared with the caller, so its edits show on the next redraw.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.OptBean;

import java.util.List;

/**
 * Cells of a multiple-choice field: each choice with a checked (status 1) or unchecked mark. The owner toggles the status on the grid's item click.
 */
public class MultiOptAdapter extends BaseAdapter {

    private final Context context;
    private final List<OptBean> list;

    public MultiOptAdapter(Context context, List<OptBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a grid set up before its choices arrive shows nothing
        // instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public OptBean getItem(int position) {
        // Typed as OptBean so an item click handler can toggle the status without a cast. A
        // position outside the list throws IndexOutOfBoundsException.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_multiple_click_layout, parent, false);
            holder = new ViewHolder();
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OptBean opt = list.get(position);
        holder.tv_title.setText(opt.getTitle());
        // Status 1 draws the checked icon and every other value draws the unchecked one. The icon
        // is set on each bind, so recycled cells show the right state.
        holder.img_status.setBackgroundResource(opt.getStatus() == 1 ? R.drawable.icon_stdf_checked : R.drawable.icon_stdf_uncheck);
        return convertView;
    }

    static class ViewHolder {
        ImageView img_status;
        TextView tv_title;
    }
}
