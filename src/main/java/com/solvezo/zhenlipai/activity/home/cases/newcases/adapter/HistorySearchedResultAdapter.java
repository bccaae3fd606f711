/*
 * Lists previously searched strings with a delete control on each row, and reports deletes to its
 * owner through a Handler instead of changing the list itself. A tap on a row's delete area sends
 * a message with what = 4 and the row position in arg1. The adapter's list stays unchanged until
 * setLists replaces it and redraws.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.yiku_base.R;

import java.util.List;

public class HistorySearchedResultAdapter extends BaseAdapter {
    private final Context context;
    private final Handler handler;
    private List<String> lists;

    public HistorySearchedResultAdapter(Context context, List<String> lists, Handler handler) {
        this.context = context;
        this.lists = lists;
        this.handler = handler;
    }

    public void setLists(List<String> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching keeps the root layout parameters from
            // the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dian_history_searched, parent, false);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.ll_delete = convertView.findViewById(R.id.ll_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(lists.get(position));
        // The listener is rebound on each call, so a recycled row reports its current position;
        // for example, tapping delete on the third row sends what 4 with arg1 2.
        viewHolder.ll_delete.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = 4;
            msg.arg1 = position;
            handler.sendMessage(msg);
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private LinearLayout ll_delete;
    }
}
