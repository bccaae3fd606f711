/*
 * Binds PracHospital entries into rows showing the rank number with top-three colors, the name,
 * the level and a heat line, with no mode switch. A tap opens PracHospitalDetialActivity with the
 * hospital as an extra and request code 2. searchFlag swaps the rank label for the hospital icon.
 * The context must be an Activity because taps start activities for result through it.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class RankingListMainChildpracAdapter extends BaseAdapter {

    private final Context context;
    private List<PracHospital> list = new ArrayList<PracHospital>();
    private final boolean searchFlag;

    public RankingListMainChildpracAdapter(boolean searchFlag, Context context, List<PracHospital> list) {

        this.searchFlag = searchFlag;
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

    /**
     * Replaces the list reference and calls notifyDataSetChanged so visible rows rebind from the
     * new data.
     */
    public void setItems(List<PracHospital> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up child views only for new rows; recycled rows reuse the holder from
        // the tag and keep their old state until the calls below overwrite it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gdl_prachospital_home_item, null);
            holder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);
            holder.hospital_iv = (ImageView) convertView.findViewById(R.id.hospital_iv);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.hosname_tv = (TextView) convertView.findViewById(R.id.hospitalname_tv);
            holder.hosgrade_tv = (TextView) convertView.findViewById(R.id.hospitalgrade_tv);
            holder.hotsource_tv = (TextView) convertView.findViewById(R.id.hotsource_tv);
            holder.hotsource_iv = (ImageView) convertView.findViewById(R.id.hotsource_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PracHospital hospital = list.get(position);
        //排名
        setViewData(holder.rank_tv, "" + hospital.getRankNum());
        if (hospital.getRankNum() == 1) {
            holder.rank_tv.setTextColor(0xffe94040);
        } else if (hospital.getRankNum() == 2) {
            holder.rank_tv.setTextColor(0xffe8892d);
        } else if (hospital.getRankNum() == 3) {
            holder.rank_tv.setTextColor(0xffeebe16);
        } else {
            holder.rank_tv.setTextColor(0xff1d1d1d);
        }
        setViewData(holder.hosname_tv, hospital.getHospitalName());
        setViewData(holder.hosgrade_tv, hospital.getDataLevel());
        // Because a prefix is added, the string is never null, empty or "null", so setViewData
        // always shows this field.
        setViewData(holder.hotsource_tv, "热度 " + hospital.getHotSource());

        // Applied after the rank text is set, so search mode hides the rank even when it has a
        // value.
        if (searchFlag) {
            holder.rank_tv.setVisibility(View.GONE);
            holder.hospital_iv.setVisibility(View.VISIBLE);

        } else {
            holder.rank_tv.setVisibility(View.VISIBLE);
            holder.hospital_iv.setVisibility(View.GONE);
        }
        // Set on each bind so a recycled row opens the hospital it currently shows.
        holder.all_layout.setOnClickListener(v -> {
            Intent intent = new Intent(context, PracHospitalDetialActivity.class);
            intent.putExtra("hospital", hospital);
            ((Activity) context).startActivityForResult(intent, 2);
        });

        return convertView;
    }

    /**
     * Hides the view for null, "" or the literal "null", and otherwise sets the text and shows it
     * again so recycled rows don't stay hidden.
     */
    private void setViewData(TextView mTextView, String data) {

        if (data == null || data.equals("") || data.equals("null")) {
            mTextView.setVisibility(View.GONE);
            return;
        }
        mTextView.setText(data);
        mTextView.setVisibility(View.VISIBLE);
    }

    class ViewHolder {
        private LinearLayout all_layout;
        private ImageView hospital_iv;
        private TextView rank_tv;
        private TextView hosname_tv;
        private TextView hosgrade_tv;
        private TextView hotsource_tv;
        private ImageView hotsource_iv;
    }
}
