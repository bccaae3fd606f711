/*
 * Backs a flat list of patients, using the same row layout as the grouped patient list. Each row
 * shows an avatar, nickname, remark, an age worked out from a birthday stored as epoch seconds,
 * and a sex icon, and a tap opens the patient detail screen. setMyList swaps the backing list
 * without refreshing, so the caller calls notifyDataSetChanged afterwards.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.ImMypatientDetialActivity;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * IM患者列表适配器
 */
public class MyPatientListSearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list as given; setMyList replaces the reference.
     */
    private List<MyPatient> mlist = new ArrayList<>();
    private Context context;

    public MyPatientListSearchAdapter(Context context, List<MyPatient> list) {
        this.mInflater = LayoutInflater.from(context);
        mlist = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is created once per inflated row and stored in its tag, so recycled rows skip
        // the findViewById lookups.
        ViewHolder holder;//创建类界面渲染效率
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_mypatient_patientlist_member_item, null);
            holder.checkbox_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyPatient patient = mlist.get(position);
        GlideUtils.display(context, holder.headView, patient.getImUserImage(), R.drawable.ic_circle_contact_default);
        setViewData(holder.name, patient.getImNickName());
        setViewData(holder.remark, patient.getPatientRemark());
        setViewData(holder.time, "添加于" + patient.getAddtime());
        holder.time.setVisibility(View.GONE);
        long birthDay;
        // The birthday arrives as a string of seconds. An unparsable value falls back to 0, which
        // getLongToDateString turns into an empty string before it reaches CalendarUtils.getAge.
        try {
            birthDay = Long.parseLong(patient.getBirthday());
        } catch (NumberFormatException e) {
            birthDay = 0;
            e.printStackTrace();
        }
        setViewData(holder.age, CalendarUtils.getAge(getLongToDateString("yyyy-MM-dd", birthDay)));
        // Visibility is reset first because case 0 hides the icon and rows are recycled. A value
        // of 1 shows the male icon, 2 the female icon, and any other value keeps the image the row
        // last held.
        holder.sex.setVisibility(View.VISIBLE);
        switch (patient.getSex()) {
            case 0:
                holder.sex.setVisibility(View.GONE);
                break;
            case 1:
                holder.sex.setImageResource(R.drawable.im_mypatient_male);
                break;
            case 2:
                holder.sex.setImageResource(R.drawable.im_mypatient_female);
                break;
        }

        // 单击
        holder.allLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, ImMypatientDetialActivity.class);
            intent.putExtra("mypatient", patient);
            intent.putExtra("mypatient_id", patient.getPatientId());
            ((Activity)context).startActivityForResult(intent, 1);
        });
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged; the caller refreshes so that getCount matches the new
     * list.
     */
    public void setMyList(List<MyPatient> list) {
        this.mlist = list;
    }

    /**
     * Hides the view with GONE for null, an empty string or the literal "null", and shows it
     * otherwise.
     */
    private void setViewData(TextView view, String msg) {
        if (msg != null && !msg.equals("") && !msg.equals("null")) {
            view.setText(msg);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads d as epoch seconds and multiplies it by 1000 for Date, and 0 returns an empty string.
     * For 86400, the result is the day after the epoch in the default time zone, formatted as
     * "yyyy-MM-dd".
     */
    private String getLongToDateString(String format, long d) {
        if (d == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date currentTime_2 = new Date(d * 1000);
        return sdf.format(currentTime_2);
    }

    class ViewHolder {
        LinearLayout checkbox_layout;
        CheckBox checkBox;
        private RelativeLayout allLayout;
        private ImageView headView;     // 头像
        private TextView name;  // 昵称
        private TextView remark;    // 备注
        private ImageView sex;  // 性别
        private TextView age;   // 年龄
        private TextView time;  // 添加时间
    }
}
