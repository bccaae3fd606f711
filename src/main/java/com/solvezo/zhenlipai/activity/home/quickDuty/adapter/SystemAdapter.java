/*
 * Lists the body systems of the duty handbook, one text row per BodySystem, and paints the row at
 * the selected position differently from the rest. The selection is only an index: changeSelected
 * stores it, and the caller must refresh the list, for example with notifyDataSetChanged, before
 * the change shows.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.BodySystem;

import java.util.ArrayList;
import java.util.List;

/**
 * The body systems of the duty handbook, one highlighted as chosen.
 */
public class SystemAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<BodySystem> list;
    /**
     * Starts at 0, so the first row is highlighted until changeSelected is called; a value outside
     * 0..count-1 highlights no row.
     */
    private int selected;

    public SystemAdapter(List<BodySystem> list, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0.
        this.list = list == null ? new ArrayList<BodySystem>() : list;
    }

    public void changeSelected(int position) {
        this.selected = position;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_quickduty_system, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_system_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BodySystem item = list.get(position);
        holder.name.setText(item.getBodySystem_name());
        // All three states are set on every bind, not only on the chosen row, because a recycled
        // view may still carry the look of the row it showed before. The chosen row gets the first
        // value of each pair, including a white background.
        holder.name.setSelected(position == selected);
        holder.name.setTextColor(position == selected ? 0xff2280ff : 0xff333333);
        holder.name.setBackgroundColor(position == selected ? 0xffffffff : 0xfff3f3f3);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
