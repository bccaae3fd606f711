/*
 * Shows report reasons as text buttons and marks at most one of them as chosen. The chosen index
 * lives in the adapter. setSeclection and setList both store their value and then call
 * notifyDataSetChanged, so the grid redraws at once.
 */
package com.solvezo.zhenlipai.activity.home.report.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a report can give, as a grid of buttons; the chosen one is highlighted.
 */
public class OptionAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<String> list;
    private final Handler handler;
    /**
     * -1 means nothing is chosen yet, since no row has that position.
     */
    private int selection = -1;

    public OptionAdapter(Context context, List<String> list, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list == null ? new ArrayList<String>() : list;
        this.handler = handler;
    }

    /**
     * A null list is replaced with an empty one. The old selection index is kept, so it may now
     * point at a different reason or at none.
     */
    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    public void setSeclection(int position) {
        this.selection = position;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_report_option, parent, false);
            holder = new ViewHolder();
            holder.option = (TextView) convertView.findViewById(R.id.tv_report_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String item = list.get(position);
        holder.option.setText(item);
        // Selected state, text color and background are all set on every bind, so a recycled view
        // never keeps the chosen look of an earlier row. With selection 2, row 2 gets white text
        // and bg_blind_blue_kuang, and every other row gets bg_blind_gryy_kuang.
        holder.option.setSelected(position == selection);
        holder.option.setTextColor(position == selection ? 0xffffffff : 0xff333333);
        holder.option.setBackgroundResource(position == selection ? R.drawable.bg_blind_blue_kuang : R.drawable.bg_blind_gryy_kuang);
        return convertView;
    }

    private static class ViewHolder {
        TextView option;
    }
}
