/*
 * Shows each chosen disease name as a row, with the name stretched across and a delete label at
 * the end. The adapter works on the caller's list itself. A delete removes the entry from that
 * list, writes the new size into the counter TextView and redraws the rows, so the caller sees the
 * change without any callback.
 */
package com.solvezo.zhenlipai.activity.home.excellent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The diseases chosen for an excellent case (at most 5). Removing one updates the "n/5" counter
 * the screen shows.
 */
public class SelectDiseaseAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> selected;
    private final TextView numTv;

    public SelectDiseaseAdapter(Context context, List<String> selected, TextView numTv) {
        this.context = context;
        this.selected = selected;
        this.numTv = numTv;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return selected == null ? 0 : selected.size();
    }

    @Override
    public Object getItem(int position) {
        return selected.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are built in code on first use and tagged with a ViewHolder; recycled rows get
        // their two TextViews back from the tag.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(12);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setTextColor(Color.parseColor("#333333"));
            // Width 0 with weight 1 lets the name take all the space the delete label leaves.
            holder.name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.delete = new TextView(context);
            holder.delete.setText("删除");
            holder.delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.delete.setTextColor(Color.parseColor("#2280ff"));
            row.addView(holder.name);
            row.addView(holder.delete);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(selected.get(position));
        // The listener is replaced on each bind, so the position it captures matches the row now
        // shown.
        holder.delete.setOnClickListener(v -> {
            // Skips a position that no longer exists, such as a tap that arrives before the list
            // is redrawn after an earlier removal.
            if (position < selected.size()) {
                selected.remove(position);
                if (numTv != null) {
                    // With 3 entries, removing one writes "2/5" here.
                    numTv.setText(selected.size() + "/5");
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Converts dp to whole pixels by truncation, for the row padding.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        TextView name;
        TextView delete;
    }
}
