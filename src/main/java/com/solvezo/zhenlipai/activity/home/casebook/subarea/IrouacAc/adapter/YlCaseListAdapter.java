/*
 * Lists YlPatBean patients, one row per bean, reusing rows through a ViewHolder. Each bind loads
 * the avatar through GlideUtils with a default image, shortens long names and falls back to the
 * patient number when there is no advice text. It also formats age, picks a gender icon and shows
 * the status name as plain text. setMyList swaps the whole list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlPatBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class YlCaseListAdapter extends BaseAdapter {

    private Context context;//上下文

    private static final int FAST_CLICK_DELAY_TIME = 1000;  //快速点击的时间间隔
    private long lastClickTime = 0;

    private List<YlPatBean> list = new ArrayList<>();

    private final String acid;
    private final Handler handler;

    /**
     * The list is stored by reference, so the adapter reads whatever the caller's list holds
     * whenever the view redraws.
     */
    public YlCaseListAdapter(Context context, List<YlPatBean> list, String acid, Handler handler) {
        this.context = context;
        this.list = list;
        this.acid = acid;
        this.handler = handler;
    }

    public void setMyList(List<YlPatBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.yl_case_list_item, null);

            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.tv_nuload = (TextView) convertView.findViewById(R.id.tv_nuload);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.diagnosis_tv = (TextView) convertView.findViewById(R.id.diagnosis_tv);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_status_btn = (TextView) convertView.findViewById(R.id.tv_status_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar is set on every bind, with ic_circle_contact_default passed as the fallback
        // image for the patient.
        YlPatBean info = list.get(position);

        GlideUtils.display(context, holder.headView, info.getPatImg(), R.drawable.ic_circle_contact_default);

        // Names longer than 11 characters are cut to their first 11 and get "..." appended. For
        // example, a 14-character name shows 11 characters plus "...", while an 11-character name
        // is shown whole.
        if (info.getPatientName().length() > 11) {
            holder.name.setText(info.getPatientName().substring(0, 11) + "...");
        } else {
            holder.name.setText(info.getPatientName());
        }

        // With empty advice the second line reads "患者编号：" followed by the patient number, so that
        // line is never left blank.
        if (info.getAdvise().equals("")) {
            CheckUtils.setTextViewData(holder.diagnosis_tv, "患者编号：" + info.getPatnum());
        } else {
            CheckUtils.setTextViewData(holder.diagnosis_tv, info.getAdvise());
        }

        CheckUtils.setTextViewData(holder.time, info.getGetItTime());
        // An empty age clears the field explicitly so a recycled row does not keep the previous
        // patient's age. A non-empty value such as "35" is shown as "35岁".
        if (info.getPatAge().equals("")) {
            holder.age.setText("");
        } else {
            holder.age.setText(info.getPatAge() + "岁");
        }

        // Visibility is reset before the switch because the default branch hides the icon, and a
        // recycled row would otherwise keep it hidden for a patient whose gender is "男" or "女".
        holder.sex.setVisibility(View.VISIBLE);
        switch (info.getGender()) {
            case "男":
                holder.sex.setImageResource(R.drawable.case_sex_1);
                break;
            case "女":
                holder.sex.setImageResource(R.drawable.case_sex_0);

                break;
            default:
                holder.sex.setVisibility(View.GONE);
                break;
        }
        // Each bind shows the status as text and hides the status button, which also resets any
        // state left on a recycled row.
        holder.tv_status.setVisibility(View.VISIBLE);
        holder.tv_status_btn.setVisibility(View.GONE);
        holder.tv_status.setText(info.getStatusName());


        return convertView;
    }


    class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView, sex;
        private TextView tv_nuload, name, age, diagnosis_tv, time, tv_status, tv_status_btn;
    }
}
