/*
 * Shows the case contests as check rows from item_disease_primary and keeps one chosen position. A
 * tap stores the position, requests a redraw so that only that row shows the checked icon, then
 * notifies the handler. A null list counts as empty.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.CaseBean;

import java.util.List;

/**
 * Case contests to enter a case in; tapping one marks it chosen and sends what 3 with its position
 * in arg1 to the handler.
 */
public class CaseContestListAdapter extends BaseAdapter {
    private final Context context;
    private final Handler handler;
    private List<CaseBean> lists;
    /**
     * -1 means no contest is chosen yet, so every row starts with the unchecked icon.
     */
    private int selectPosition = -1;

    public CaseContestListAdapter(Context context, List<CaseBean> lists, Handler handler) {
        this.context = context;
        this.lists = lists;
        this.handler = handler;
    }

    /**
     * The chosen position is kept, so after a new list is set the same index stays checked.
     */
    public void setLists(List<CaseBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_disease_primary, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(lists.get(position).getGroupName());
        // The icon is set on every bind, so a recycled row never keeps the check of another
        // position.
        holder.img.setBackgroundResource(selectPosition == position ? R.drawable.icon_std_check : R.drawable.icon_std_uncheck);
        // The listener is set again on each bind and captures this bind's position, so a recycled
        // row reports its current position.
        convertView.setOnClickListener(v -> {
            selectPosition = position;
            notifyDataSetChanged();
            Message message = new Message();
            message.what = 3;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
