/*
 * Turns a list of PracHospital records into list rows, shown either as a ranked list or as search
 * results. getView inflates a row or reuses one, fills its text through setViewData, and shows the
 * rank number or the result icon depending on the flag set at construction. setItems swaps the
 * backing list that getCount, getItem and getView read.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class PracHospitalAdapter extends BaseAdapter {

    private Context context;
    private List<PracHospital> list = new ArrayList<PracHospital>();
    private boolean searchFlag;

    /**
     * Keeps the given list by reference, so later changes the caller makes to it show up here; a
     * null list makes getCount throw.
     */
    public PracHospitalAdapter(boolean flag, Context context,
                               List<PracHospital> list) {
        this.searchFlag = flag;
        this.context = context;
        this.list = list;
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
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a ViewHolder on the tag, which lets reused rows skip the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gdl_prachospital_home_item, null);

            holder.all_layout = (LinearLayout) convertView
                    .findViewById(R.id.all_layout);
            holder.hospital_iv = (ImageView) convertView
                    .findViewById(R.id.hospital_iv);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.hosname_tv = (TextView) convertView
                    .findViewById(R.id.hospitalname_tv);
            holder.hosgrade_tv = (TextView) convertView
                    .findViewById(R.id.hospitalgrade_tv);
            holder.hotsource_tv = (TextView) convertView
                    .findViewById(R.id.hotsource_tv);
            holder.hotsource_iv = (ImageView) convertView
                    .findViewById(R.id.hotsource_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is rewritten because a recycled row still carries the previous item's
        // text, colour and visibility.
        final PracHospital hospital = list.get(position);

        // Rank is one-based: position 0 shows "1" and position 3 shows "4".
        setViewData(holder.rank_tv, "" + (position + 1));
        // Positions 0 to 2 each get their own colour, and every later row resets to one shared
        // colour so that a recycled top-three row does not keep its highlight.
        if (position == 0) {
            holder.rank_tv.setTextColor(0xffe94040);
        } else if (position == 1) {
            holder.rank_tv.setTextColor(0xffe8892d);
        } else if (position == 2) {
            holder.rank_tv.setTextColor(0xffeebe16);
        } else {
            holder.rank_tv.setTextColor(0xff1d1d1d);
        }
        setViewData(holder.hosname_tv, hospital.getHospitalName());
        setViewData(holder.hosgrade_tv, hospital.getDataLevel());
        // The prefix means this string is never null or empty, so setViewData never hides the heat
        // field, whatever getHotSource returns.
        setViewData(holder.hotsource_tv, "热度 " + hospital.getHotSource());

        if (searchFlag) {
            holder.rank_tv.setVisibility(View.GONE);
            holder.hospital_iv.setVisibility(View.VISIBLE);
        } else {
            holder.rank_tv.setVisibility(View.VISIBLE);
            holder.hospital_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows data in showTv, or hides the view when data is null, empty or the literal text "null";
     * visibility is set in both branches because rows are recycled.
     */
    private void setViewData(TextView showTv, String data) {
        if (data == null || data.equals("") || data.equals("null")) {
            showTv.setVisibility(View.GONE);
        } else {
            showTv.setText(data);
            showTv.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder {
        private LinearLayout all_layout;
        /**
         * 搜索结果图标
         */
        private ImageView hospital_iv;
        /**
         * 排名
         */
        private TextView rank_tv;
        /**
         * 医院名字
         */
        private TextView hosname_tv;
        /**
         * 医院等级
         */
        private TextView hosgrade_tv;
        /**
         * 热度
         */
        private TextView hotsource_tv;
        /**
         * 点赞
         */
        private ImageView hotsource_iv;
    }

    /**
     * Replaces only the list reference; getCount and getView read the new list the next time the
     * widget asks for rows.
     */
    public void setItems(List<PracHospital> data) {
        list = data;
    }

}
