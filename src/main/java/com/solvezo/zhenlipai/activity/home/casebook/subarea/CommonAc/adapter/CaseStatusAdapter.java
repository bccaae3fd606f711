/*
 * Lists StatusSBean options as "name(number)" lines in gdl_main_pw_item rows and draws one chosen
 * position in a darker colour than the rest. The chosen position is stored in a one-key map,
 * starts at -1 and is changed by setClickedPos, which redraws the list.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.StatusSBean;

import java.util.HashMap;
import java.util.List;

public class CaseStatusAdapter extends BaseAdapter {
    private List<StatusSBean> list;
    private final LayoutInflater inflater;
    // 标识选择的Item
    private final HashMap<String, Integer> clickedPosition = new HashMap<>();

    public CaseStatusAdapter(Context context, List<StatusSBean> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.list = dataList;
        // -1 matches no position, so no row starts highlighted. The map only ever uses the key
        // "clickposition".
        clickedPosition.put("clickposition",-1);
    }

    public void setListData(List<StatusSBean> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }
    /**
     * Stores the chosen position and redraws, so the old row turns grey and the new one dark.
     */
    public void setClickedPos(int clickedPos) {
        clickedPosition.put("clickposition",clickedPos);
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

    /**
     * Unlike setListData, this does not call notifyDataSetChanged, so the new list appears only
     * after the next refresh.
     */
    public void setList(List<StatusSBean> dataList) {
        this.list = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_main_pw_item, null);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, option name "A" with number 3 shows as "A(3)".
        holder.name.setText(list.get(position).getOptionName()+"("+list.get(position).getOptionNumber()+")");
        // The Integer from the map is unboxed against the int position, so values are compared
        // rather than object identity. Both branches set the colour and clear fake bold because
        // rows are recycled.
        if(clickedPosition.get("clickposition")== position){
            //点击的字体加点颜色
            holder.name.setTextColor(0xff333333);
            TextPaint textPaint = holder.name.getPaint();
            textPaint.setFakeBoldText(false);
        } else {
            holder.name.setTextColor(0xffb2b2b2);
            TextPaint textPaint = holder.name.getPaint();
            textPaint.setFakeBoldText(false);
        }

        return convertView;
    }
    private final class ViewHolder {
        private TextView name;
    }
}
