/*
 * Shows a list of patient cases and hands taps on each row's status button to a Handler supplied
 * by the caller. getView builds or reuses a row through ViewHolder, then fills it from the
 * PatientBean at that position. For the three status names "提现", "提现中" and "提现失败", the row shows a
 * tappable button in place of plain status text. A tap on that button posts message 11 or 12 to
 * the handler from a new thread. All rows share one click timestamp, so the adapter allows at most
 * one accepted tap per second across the whole list.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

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

/***
 *
 * 描述:病例列表适配器
 *
 */

public class PatCaseListAdapter extends BaseAdapter {

    private Context context;
    private List<PatientBean> list;
    /**
     * Parsed with Integer.parseInt into arg2 of every message 11, so it must hold an int's decimal
     * text whenever a row can show the "提现" button.
     */
    private String acid;
    /**
     * Messages are sent from worker threads and run on the looper this handler belongs to.
     */
    private Handler handler;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * One value for the whole adapter, so a tap on one row's button also blocks taps on every
     * other row for the next second.
     */
    private long lastClickTime = 0;

    public PatCaseListAdapter(Context context, List<PatientBean> list, String acid, Handler handler) {
        this.context = context;
        this.list = list;
        this.acid = acid;
        this.handler = handler;
    }

    private List<PatientBean> myList = new ArrayList<>();

    /**
     * Keeps the caller's list itself as the data source, then redraws all rows. Later edits to
     * that list appear only after another notify call.
     */
    public void setMyList(List<PatientBean> list2) {
        this.list = list2;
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
        // The row index serves as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. A recycled view keeps its
        // holder in its tag, so the views are looked up once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_case_list_item, null);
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

        final PatientBean bean = list.get(position);
        GlideUtils.display(context, holder.headView, bean.getPatImg(), R.drawable.ic_circle_contact_default);
        // Names longer than 11 characters are cut. A 14-character name shows its first 11
        // characters plus "...", while an 11-character name is shown whole.
        if(bean.getPatientName().length() > 11) {
            holder.name.setText(bean.getPatientName().substring(0, 11) + "...");
        }else{
            holder.name.setText(bean.getPatientName());
        }

        // An empty advise falls back to the tumour kind in the diagnosis line.
        if(bean.getAdvise().equals("")){
            CheckUtils.setTextViewData(holder.diagnosis_tv, bean.getTumourKind());
        }else{
            CheckUtils.setTextViewData(holder.diagnosis_tv, bean.getAdvise());
        }

        CheckUtils.setTextViewData(holder.time, bean.getGetItTime());

        // An empty age clears the field. A recycled row would otherwise keep the previous
        // patient's age.
        if(bean.getPatAge().equals("")){
            holder.age.setText("");
        }else {
            holder.age.setText(bean.getPatAge() + "岁");
        }

        // Visibility is reset before the switch, because a recycled row may have hidden the icon.
        // Any gender other than "男" or "女" hides it again.
        holder.sex.setVisibility(View.VISIBLE);
        switch (bean.getGender()){
            case "男":
                holder.sex.setImageResource(R.drawable.case_sex_1);
                break;
            case "女":
                holder.sex.setImageResource(R.drawable.case_sex_0);
                break;
            default:
                holder.sex.setVisibility(View.GONE);
        }
        // Each branch sets both views' visibility, so a recycled row never shows both the text and
        // the button.
        if(bean.getStatusName().equals("提现") || bean.getStatusName().equals("提现中") || bean.getStatusName().equals("提现失败")) {
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_status_btn.setVisibility(View.VISIBLE);
            holder.tv_status_btn.setText(bean.getStatusName());
        }else {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status_btn.setVisibility(View.GONE);
            holder.tv_status.setText(bean.getStatusName());
        }

        // The listener is set again on every bind, so it always captures this row's current bean
        // and position.
        holder.tv_status_btn.setOnClickListener(clickView -> {
            // Example: an accepted tap at 5000 ms sets lastClickTime. A tap at 5600 ms (a gap of
            // 600) is ignored, and one at 6000 ms (a gap of 1000) is accepted.
            if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis();
                // The status is read again inside the thread, when it runs. A status that has
                // changed to any other name since the tap sends no message.
                new Thread(() -> {
                    if(bean.getStatusName().equals("提现")) {
                        // Message 11 carries the row index in arg1, the parsed acid in arg2 and
                        // the bean's ID in obj.
                        Message message = new Message();
                        message.what = 11;
                        message.arg1 = position;
                        message.arg2 = Integer.parseInt(acid);
                        message.obj = bean.getID();
                        handler.sendMessage(message);
                    }else if(bean.getStatusName().equals("提现中") || bean.getStatusName().equals("提现失败")){
                        // Message 12 carries only the bean's ID, for the in-progress and failed
                        // states.
                        Message message = new Message();
                        message.what = 12;
                        message.obj = bean.getID();
                        handler.sendMessage(message);
                    }
                }).start();
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views; getView stores it as the row view's tag.
     */
    class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView;  // 头像
        private TextView name;
        private TextView tv_nuload;
        private TextView diagnosis_tv;  // 初步诊断
        private ImageView sex;
        private TextView age;
        private TextView time;
        private TextView tv_status;
        private TextView tv_status_btn;
    }
}
