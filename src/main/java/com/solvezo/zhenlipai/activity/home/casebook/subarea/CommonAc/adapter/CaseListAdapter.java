/*
 * Binds a list of PatientBean records to patient_case_list_item rows. Each row shows an avatar
 * loaded through GlideUtils, a shortened name, the diagnosis, the age, a gender icon, and either
 * status text or a tappable status button. Tapping the button is throttled across the whole
 * adapter. An accepted tap starts a thread that sends a Message to the Handler given to the
 * constructor. The message has what 11 or 12, carries acid parsed as an int and the bean ID, and
 * the Handler's owner acts on it. Callers swap in new data through setMyList.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter;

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

public class CaseListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor and setMyList assign the caller's list reference here, so getCount and
     * getItem read whatever that list holds at draw time.
     */
    private List<PatientBean> list = new ArrayList<>();
    /**
     * This value is parsed with Integer.parseInt on every accepted tap and sent as arg2, so it
     * must be a decimal int. Otherwise the worker thread throws NumberFormatException and no
     * message is sent.
     */
    private final String acid;
    /**
     * Receives the what 11 and 12 messages. They are sent from a background thread, and the
     * Handler runs them on its own looper.
     */
    private final Handler handler;

    /**
     * Time of the last accepted tap, kept on the adapter rather than per row. A tap on one row
     * therefore blocks taps on every row for FAST_CLICK_DELAY_TIME ms.
     */
    private long lastClickTime = 0l;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    public CaseListAdapter(Context context, List<PatientBean> dataList, String acId, Handler mhandler) {
        this.context = context;
        this.list = dataList;
        acid = acId;
        handler = mhandler;
    }

    /**
     * Replaces the whole data set and redraws the list. Positions sent in later what 11 messages
     * index into this new list.
     */
    public void setMyList(List<PatientBean> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the ViewHolder stored as the view tag. It then sets every text, visibility and
     * listener again, so a recycled row keeps nothing from the bean it showed before.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
             if (convertView == null) {
                  viewHolder = new ViewHolder();
                  //随访列表item布局
                  convertView = LayoutInflater.from(context).inflate(R.layout.patient_case_list_item, null);
                  viewHolder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);//所有
                  viewHolder.headView = (ImageView) convertView.findViewById(R.id.headIv);// 头像
                  viewHolder.tv_nuload = (TextView) convertView.findViewById(R.id.tv_nuload);
                  viewHolder.name = (TextView) convertView.findViewById(R.id.name);// 病患姓名
                  viewHolder.diagnosis_tv = (TextView) convertView.findViewById(R.id.diagnosis_tv);// 诊断结果
                  viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);// 性别
                  viewHolder.age = (TextView) convertView.findViewById(R.id.age);// 年龄
                  viewHolder.time = (TextView) convertView.findViewById(R.id.time);// 时间：录入时间
                  viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);//状态：提现前，分成到账...
                  viewHolder.tv_status_btn = (TextView) convertView.findViewById(R.id.tv_status_btn);//按钮：提现，支付中，支付失败
                  convertView.setTag(viewHolder);
             }else{
                  viewHolder = (ViewHolder) convertView.getTag();
             }
             final PatientBean bean=list.get(i);

             //头像
             GlideUtils.display(context,viewHolder.headView, bean.getPatImg(), R.drawable.ic_circle_contact_default);//加载网络图片
             // Names longer than 11 chars are cut to 11 plus "...", so a 15 char name shows as 14
             // chars and an 11 char name shows whole. getPatientName must not be null here.
             if (bean.getPatientName().length() > 11) {
                 String split = bean.getPatientName().substring(0, 11);
                 viewHolder.name.setText(split + "...");
             } else {
                 viewHolder.name.setText(bean.getPatientName());
             }
             // 诊断结果
             if (bean.getAdvise().equals("")) {
                 // An empty advise falls back to the tumour kind. equals is called on advise, so
                 // it must not be null.
                 CheckUtils.setTextViewData(viewHolder.diagnosis_tv, bean.getTumourKind());
             } else {
                 CheckUtils.setTextViewData(viewHolder.diagnosis_tv, bean.getAdvise());
             }

             CheckUtils.setTextViewData(viewHolder.time, bean.getGetItTime());
             // An empty age clears the field rather than showing "岁" alone. Otherwise "45" is
             // shown as "45岁".
             if (bean.getPatAge().equals("")) {
                 viewHolder.age.setText("");
             } else {
                 viewHolder.age.setText(bean.getPatAge() + "岁");
             }
             // 判断性别
             viewHolder.sex.setVisibility(View.VISIBLE);
             // The icon was just set back to VISIBLE because a recycled row may have hidden it.
             // Any gender other than "男" or "女", including empty, hides it, and a null gender
             // makes the switch throw NullPointerException.
             switch (bean.getGender()) {
                 case "男":
                     viewHolder.sex.setImageResource(R.drawable.case_sex_1);
                     break;
                 case "女":
                     viewHolder.sex.setImageResource(R.drawable.case_sex_0);
                     break;
                 default:
                     viewHolder.sex.setVisibility(View.GONE);
            }
            //状态和按钮
            if (bean.getStatusName().equals("提现") || bean.getStatusName().equals("支付中")||bean.getStatusName().equals("支付失败")){
                // Only "提现", "支付中" and "支付失败" get the tappable button, and every other status is
                // plain text. Each branch sets both views so a recycled row never shows both.
                viewHolder.tv_status.setVisibility(View.GONE);
                viewHolder.tv_status_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_status_btn.setText(bean.getStatusName());
            }else {
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status_btn.setVisibility(View.GONE);
                viewHolder.tv_status.setText(bean.getStatusName());
            }
            // A new listener on every bind replaces the recycled row's old one and captures this
            // row's bean and position i.
            viewHolder.tv_status_btn.setOnClickListener((v) -> {
                // With lastClickTime at 5000 ms, a tap at 5600 is dropped (600 < 1000) and a tap
                // at 6000 is accepted (1000 >= 1000).
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME){
                    lastClickTime = System.currentTimeMillis();
                    // Handler.sendMessage may be called from any thread, so the message still
                    // reaches the handler's looper.
                    new Thread(()-> {

                        // Status is read again inside the thread. "提现" sends what 11 with the row
                        // position in arg1, acid in arg2 and the bean ID in obj.
                        if (bean.getStatusName().equals("提现")) {
                            Message message = new Message();
                            message.what = 11;
                            message.arg1 = i;
                            message.arg2 = Integer.parseInt(acid);
                            message.obj = bean.getID();
                            handler.sendMessage(message);
                        } else if (bean.getStatusName().equals("支付中")||bean.getStatusName().equals("支付失败")) {
                            Message message = new Message();
                            message.what = 12;
                            message.arg2 = Integer.parseInt(acid);
                            message.obj = bean.getID();
                            handler.sendMessage(message);
                        }
                    }).start();
                }
            });
            return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView;
        private TextView tv_nuload;
        private TextView name;
        private TextView diagnosis_tv;
        private ImageView sex;
        private TextView age;
        private TextView time;
        private TextView tv_status;
        private TextView tv_status_btn;
    }
}
