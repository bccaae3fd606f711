/*
 * Binds a list of PatientBean rows into patient_case_list_item views, keeping each row's child
 * views in a ViewHolder stored as the view's tag. getView fills the avatar, name, diagnosis, date,
 * age, gender icon and a status label or button for each row. The button appears only for the two
 * withdrawal statuses and posts a Message to the constructor's Handler from a short-lived thread.
 * setMyList swaps the list and redraws the rows.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例列表界面 Adapter
 */
public class PatientCaseListAdapter extends BaseAdapter {

    private Context context;
    private List<PatientBean> list = new ArrayList<>();
    /**
     * Parsed with parseInt only when a 提现 button is clicked, so by then it must hold a decimal
     * integer.
     */
    private String acid;
    private Handler handler;
    /**
     * Every row's button shares this timestamp, so a click on one row also blocks other rows until
     * the delay has passed.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔


    public PatientCaseListAdapter(Context context, List<PatientBean> list, String acid, Handler handler) {
        this.context = context;
        this.list = list;
        this.acid = acid;
        this.handler = handler;
    }

    /**
     * Stores the caller's list reference as it is; notifyDataSetChanged makes the widget call
     * getCount and getView again.
     */
    public void setMyList(List<PatientBean> myList) {
        this.list = myList;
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
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its children looked up. A recycled row keeps the
        // previous row's values, so each field below must be set on every call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_case_list_item, null);
            viewHolder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            viewHolder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            viewHolder.tv_nuload = (TextView) convertView.findViewById(R.id.tv_nuload);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.diagnosis_tv = (TextView) convertView.findViewById(R.id.diagnosis_tv);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);
            viewHolder.age = (TextView) convertView.findViewById(R.id.age);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_status_btn = (TextView) convertView.findViewById(R.id.tv_status_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PatientBean bean = this.list.get(position);
        String headImgUrl = bean.getPatImg();
        GlideUtils.display(context, viewHolder.headView, headImgUrl, R.drawable.ic_circle_contact_default);
        // For example, a 14-character name shows its first 11 characters plus "...", while an
        // 11-character name shows unchanged.
        if (bean.getPatientName().length() > 11) {            //姓名超过11个字符时截断
            String str1 = bean.getPatientName().substring(0, 11) + "...";
            viewHolder.name.setText(str1);
        } else {
            viewHolder.name.setText(bean.getPatientName());
        }

        // A non-empty advise is shown in place of the tumour kind.
        if (bean.getAdvise().equals("")) {
            CheckUtils.setTextViewData(viewHolder.diagnosis_tv, bean.getTumourKind());
        } else {
            CheckUtils.setTextViewData(viewHolder.diagnosis_tv, bean.getAdvise());
        }

        CheckUtils.setTextViewData(viewHolder.time, bean.getGetItTime());

        //年龄
        if (bean.getPatAge().equals("")) {
            // An empty age clears the text left by a recycled row; otherwise "45" shows as 45岁.
            viewHolder.age.setText("");
        } else {
            viewHolder.age.setText(bean.getPatAge() + "岁");
        }

        //性别
        viewHolder.sex.setVisibility(View.VISIBLE);
        // The icon is made visible before the switch because the default branch may have hidden it
        // on a recycled row; any value other than 男 or 女 hides it.
        switch (bean.getGender()) {
            case "男":
                viewHolder.sex.setImageResource(R.drawable.case_sex_1);
                break;
            case "女":
                viewHolder.sex.setImageResource(R.drawable.case_sex_0);
                break;
            default:
                viewHolder.sex.setVisibility(View.GONE);
                break;
        }

        //是否需要显示按钮
        if (bean.getStatusName().equals("提现") || bean.getStatusName().equals("提现详情")) {
            // Only 提现 and 提现详情 show the tappable button; every other status, including an empty
            // one, shows plain text.
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.tv_status_btn.setVisibility(View.VISIBLE);
            viewHolder.tv_status_btn.setText(bean.getStatusName());
        } else {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status_btn.setVisibility(View.GONE);
            viewHolder.tv_status.setText(bean.getStatusName());
        }

        //提现按钮点击事件
        viewHolder.tv_status_btn.setOnClickListener(v -> {
            // 防止快速重复点击
            long currentTime = System.currentTimeMillis();
            // For example, clicks at 5000 and 5600 ms accept the first and drop the second, since
            // 600 is less than 1000; a click at 6100 ms is accepted again.
            if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = currentTime;

            // The status is tested again on the worker thread; sendMessage can be called from any
            // thread and delivers on the Handler's looper.
            new Thread(() -> {
                if (bean.getStatusName().equals("提现")) {
                    Message msg = new Message();
                    // arg1 holds the row position, arg2 the parsed acid and obj the bean's ID.
                    msg.what = 11;
                    msg.arg1 = position;
                    msg.arg2 = Integer.parseInt(acid);
                    msg.obj = bean.getID();
                    handler.sendMessage(msg);
                } else if (bean.getStatusName().equals("提现详情")) {
                    Message msg = new Message();
                    // arg1 holds CaseStep parsed as an int, so it must be a decimal integer; obj
                    // holds the bean's ID.
                    msg.what = 12;
                    msg.arg1 = Integer.parseInt(bean.getCaseStep());
                    msg.obj = bean.getID();
                    handler.sendMessage(msg);
                }
            }).start();
        });
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView;
        private TextView name;
        private ImageView sex;
        private TextView age;
        private TextView time;
        private TextView diagnosis_tv;
        private TextView tv_nuload;
        private TextView tv_status;
        private TextView tv_status_btn;
    }

}
