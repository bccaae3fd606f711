/*
 * Lists the hospitals the user has nominated, showing each one's name, grade, hotness and how long
 * ago it was submitted. getView reuses rows through ViewHolder and hides text fields whose value
 * is empty or "null". It turns the submit timestamp, held as a string of seconds, into minutes,
 * hours or days ago, or into a month-and-day date once it is 30 days or more old.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我推举的实习医院
 */
public class MyNominatedHospitalAdapter extends BaseAdapter {
    private List<PracHospital> list = new ArrayList<>();
    private Context context;

    public MyNominatedHospitalAdapter(Context context, List<PracHospital> list) {
        super();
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
     * Rows are inflated once, with their children cached in a ViewHolder kept as the view tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gdl_prachospital_mynominated_hospital_item, null);
            holder.all_layout = convertView
                    .findViewById(R.id.all_layout);
            holder.hosname_tv = convertView
                    .findViewById(R.id.hospitalname_tv);
            holder.hosgrade_tv = convertView
                    .findViewById(R.id.hospitalgrade_tv);
            holder.hotsource_tv = convertView
                    .findViewById(R.id.hotsource_tv);
            holder.hotsource_iv = convertView
                    .findViewById(R.id.hotsource_iv);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PracHospital hospital = list.get(position);
        setViewData(holder.hosname_tv, hospital.getHospitalName());
        setViewData(holder.hosgrade_tv, hospital.getDataLevel());
        // The prefix means this text is never empty, so the hotness view is always shown, even
        // when the score itself is null.
        setViewData(holder.hotsource_tv, "热度" + hospital.getHotSource());

        // A submit date that is not a number leaves actiontime at 0. The age then equals the
        // current time, which falls to the last branch and shows an empty date.
        long actiontime = 0;
        try {
            actiontime = Long.parseLong(hospital.getSubmitDate());
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        // Seconds are converted to milliseconds before being subtracted from now. A submit time
        // later than now gives a negative age and lands in the minutes branch.
        long time = actiontime * 1000;
        long nowTime = System.currentTimeMillis();
        time = nowTime - time;
        // Integer division truncates: 90 minutes is 5400000 ms, which skips this branch and shows
        // 1小时前.
        if (time < 3600000) { // 一小时内
            int min = (int) (time / (1000 * 60));
            String Tztime = min + "分钟前";
            holder.time.setText(Tztime);
        } else if (time < 86400000) { // 24小时内
            int hour = (int) (time / (1000 * 60 * 60));
            String Tztime = hour + "小时前";
            holder.time.setText(Tztime);
        } else if (time < 86400000 * 30l) { // 30天内
            // The long literal in the bound keeps 86400000 × 30 from overflowing int. For example,
            // 3 days is 259200000 ms and shows 3天前.
            int day = (int) (time / (1000 * 60 * 60 * 24));
            String Tztime = day + "天前";
            holder.time.setText(Tztime);
        } else {
            try {
                actiontime = Long.parseLong(hospital.getSubmitDate());
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            // The date shows month and day only, with no year.
            String timedata = getLongToDateString("MM月dd日",actiontime);
            holder.time.setText(timedata);
        }



        return convertView;
    }
    /**
     * 时间戳转时间格式
     *
     * @ntime 时间戳 秒为单位
     * @data 日期格式
     */
    private String getLongToDateString(String data,long ntime){
        // ntime is in seconds and is multiplied by 1000 for Date; 0 gives an empty string instead
        // of a date.
        if(ntime == 0 ) return "";
        SimpleDateFormat ddataformat = new SimpleDateFormat(data);
        Date date = new Date(ntime*1000);
        return ddataformat.format(date);
    }

    private void setViewData(TextView v, String content) {
        // Hides the view for null, empty or the literal "null", and shows it again otherwise,
        // since a recycled row may have hidden it.
        if (content == null || content.equals("") || content.equals("null"))
            v.setVisibility(View.GONE);
        else {
            v.setText(content);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the list without notifying; callers refresh the adapter themselves.
     */
    public void setItems(List<PracHospital> list) {
        this.list = list;
    }

    class ViewHolder {
        private LinearLayout all_layout;
        private TextView hosname_tv;
        private TextView hosgrade_tv;
        private TextView hotsource_tv;
        private ImageView hotsource_iv;
        private TextView time;
    }
}
