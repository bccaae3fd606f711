/*
 * Lists meeting application beans in rows built in code rather than inflated from XML. Each row is
 * a vertical layout with the name on top and, below it, a horizontal line holding time and status.
 * getView builds a row only when no recycled view is given, storing its ViewHolder as the tag.
 * setList swaps the backing list and asks the list to redraw.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.casebook.bean.CsMeet;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's case meeting applications: name, application time and review state. Taps are
 * handled by the list's item click.
 */
public class CaseMeetAdapter extends BaseAdapter {

    private final Context context;
    private final Handler handler;
    /**
     * Starts empty so getCount never sees null. The constructor and setList keep this rule by
     * leaving or replacing the list with an empty one when given null.
     */
    private List<CsMeet> list = new ArrayList<>();

    public CaseMeetAdapter(Context context, List<CsMeet> list, Handler handler) {
        this.context = context;
        this.handler = handler;
        if (list != null) {
            this.list = list;
        }
    }

    public void setList(List<CsMeet> list) {
        // For example, setList(null) stores a new empty ArrayList, so getCount returns 0 and the
        // list shows no rows.
        this.list = list == null ? new ArrayList<CsMeet>() : list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Converts 15dp of horizontal and 10dp of vertical padding to pixels for the current
            // density. On a 3x screen h is 45 px and v is 30 px.
            int h = dp(15);
            int v = dp(10);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(h, v, h, v);
            // Uses AbsListView.LayoutParams because the row's parent is the list itself. The row
            // is full width, with its height taken from its content.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.name = text(16, "#313131");
            holder.time = text(13, "#999999");
            holder.status = text(13, "#2c86ff");
            row.addView(holder.name);
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setPadding(0, dp(5), 0, 0);
            // Width 0 with weight 1 lets the time take all space left after the status, which
            // pushes the status text to the right end of the line.
            holder.time.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line.addView(holder.time);
            line.addView(holder.status);
            row.addView(line);
            // The else branch casts this tag back, which relies on every row this adapter creates
            // carrying a holder.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CsMeet meet = list.get(position);
        holder.name.setText(meet.getMeetingname());
        holder.time.setText(meet.getAddtime());
        holder.status.setText(meet.getStatussec());
        return convertView;
    }

    private TextView text(int sp, String color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it. For example, 5dp at density
        // 2.625 is 13.125, which becomes 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        TextView name, time, status;
    }
}
