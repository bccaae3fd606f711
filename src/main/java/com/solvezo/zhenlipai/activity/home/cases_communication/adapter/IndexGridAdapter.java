package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chosen index tags of one group (1 departments, 2 diseases, 3 others). The "×" of a tag sends
 * the group number as what and the tag's position as arg1, and the owner removes it.
 */
public class IndexGridAdapter extends BaseAdapter {

    private final Context context;
    private final int type;
    private final Handler handler;
    private List<YituTagBean> mList = new ArrayList<>();

    public IndexGridAdapter(List<YituTagBean> list, Context context, int type, Handler handler) {
        this.context = context;
        this.type = type;
        this.handler = handler;
        if (list != null) {
            this.mList = list;
        }
    }

    public void setmList(List<YituTagBean> list) {
        this.mList = list == null ? new ArrayList<YituTagBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(6);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.name.setTextColor(Color.parseColor("#2280ff"));
            holder.name.setSingleLine(true);
            holder.name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.delete = new TextView(context);
            holder.delete.setText("×");
            holder.delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.delete.setTextColor(Color.parseColor("#999999"));
            holder.delete.setPadding(dp(6), 0, dp(2), 0);
            cell.addView(holder.name);
            cell.addView(holder.delete);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mList.get(position).getTagName());
        holder.delete.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = type;
            msg.arg1 = position;
            handler.sendMessage(msg);
        });
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        TextView name;
        TextView delete;
    }
}
