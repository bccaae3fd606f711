/*
 * Lists plain strings and marks one position as selected, shown in dark text while the other rows
 * are grey. The selected index is kept in a map under the single key "clickposition". It starts at
 * -1, so no row matches until setClickedPos sets an index and triggers a redraw.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.HashMap;
import java.util.List;

public class CaseStatuAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<String> list;
    /**
     * Holds one entry only; its value is the selected row index, or -1 for none.
     */
    private final HashMap<String, Integer> clickedPosition = new HashMap<>();

    public CaseStatuAdapter(Context context, List<String> strings) {
        this.inflater = LayoutInflater.from(context);
        this.list = strings;
        clickedPosition.put("clickposition", -1);
    }

    /**
     * Replaces the data and redraws at once, unlike setList further down.
     */
    public void setListData(List<String> strings) {
        this.list = strings;
        notifyDataSetChanged();
    }

    public void setClickedPos(int position) {
        this.clickedPosition.put("clickposition", position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseStatuAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new CaseStatuAdapter.ViewHolder();
            convertView = this.inflater.inflate(R.layout.gdl_main_pw_item, null);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CaseStatuAdapter.ViewHolder) convertView.getTag();
        }
        holder.name.setText(this.list.get(position));
        // The stored Integer is unboxed and compared with the row index; for example, with -1
        // stored, no index 0..n-1 matches, so every row is grey.
        if (this.clickedPosition.get("clickposition") == position) {
            holder.name.setTextColor(0xFF333333);
            holder.name.getPaint().setFakeBoldText(false);
        } else {
            holder.name.setTextColor(0xFFB2B2B2);
            holder.name.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    private final class ViewHolder {
        private TextView name;

    }

}
