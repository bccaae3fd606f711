/*
 * Binds patient case summaries into a RecyclerView: avatar, shortened name, diagnosis or advice,
 * time, age, gender icon, and a status shown either as plain text or as a tappable button.
 * Whole-row taps and long presses go to the OnItemClickListener registered with
 * setOnItemClickListener, which must be set before a row is tapped. A tap on the status button
 * posts message 11 or 12 to the shared handler from a background thread, carrying acid and the
 * patient's ID and case step. setMyList replaces the list and redraws every row.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *肠肺线诊疗病历列表适配器
 */
public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.MyViewHold> {
    private Context context;
    private List<PatientBean> list = new ArrayList<>();
    private OnItemClickListener mListener;
    private String acid;
    private Handler handler;

    public CaseListAdapter(Context context, List<PatientBean> list, String acid, Handler handler) {
        this.context = context;
        this.list = list;
        this.acid = acid;
        this.handler = handler;
    }

    public void setMyList(List<PatientBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Callback for row gestures; it receives only the tapped view, so the host has to derive the
     * item from that view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public MyViewHold onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.patient_case_list_item, null);
        MyViewHold myViewHold = new MyViewHold(view);

        // Click listeners are attached once per created holder rather than on each bind, so they
        // keep working as the holder is rebound to other patients.
        myViewHold.itemView.setOnClickListener(v -> mListener.onItemClick(v));
        myViewHold.itemView.setOnLongClickListener(v -> {
            mListener.onItemLongClick(v);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(MyViewHold myViewHold, final int i) {
        // The bound position is used here; the click lambda reads the holder's position when clicked.
        PatientBean patientBean = list.get(i);
        //设置患者头像
        GlideUtils.display(context,myViewHold.headView,patientBean.getPatImg(),R.drawable.ic_circle_contact_default);
        //设置患者姓名
        if (patientBean.getPatientName().length() > 11) {
            // Names longer than 11 characters are cut to their first 11 and followed by "..."; a
            // 14-character name shows 11 characters plus the dots, while an 11-character name is
            // shown whole.
            myViewHold.name.setText(patientBean.getPatientName().substring(0, 11) + "...");
        } else {
            myViewHold.name.setText(patientBean.getPatientName());
        }
        //初步诊断或者会诊记录
        if (patientBean.getAdvise().equals("")) {
            // Reached when the advice string is empty, in which case the tumour kind fills the
            // field; any non-empty advice takes its place.
            CheckUtils.setTextViewData(myViewHold.diagnosis_tv, patientBean.getTumourKind());
        } else {
            CheckUtils.setTextViewData(myViewHold.diagnosis_tv, patientBean.getAdvise());
        }
        CheckUtils.setTextViewData(myViewHold.time, patientBean.getGetItTime());
        myViewHold.age.setText(patientBean.getPatAge() + "岁");
        // Visibility is reset on every bind because a recycled holder may still have the icon
        // hidden from an earlier patient whose gender matched neither case.
        myViewHold.sex.setVisibility(View.VISIBLE);

        switch (patientBean.getGender()) {
            case "男":// 男
                myViewHold.sex.setImageResource(R.drawable.case_sex_1);
                break;
            case "女":// 女
                myViewHold.sex.setImageResource(R.drawable.case_sex_0);
                break;
            default:// 未知
                myViewHold.sex.setVisibility(View.GONE);
                break;
        }
        //根据StatusName来判断操作
        //StatusName等于提现或者提现详情，status的TextView隐藏，tv_status_btn显示
        //StatusName不等于提现和提现详情时，status的TextView显示，tv_status_btn隐藏
        if (patientBean.getStatusName().equals("提现") || patientBean.getStatusName().equals("提现详情")) {
            // Only the two exact values compared above get the button, and every other value gets
            // the plain label; both visibilities are set each time so a recycled holder never
            // shows both.
            myViewHold.tv_status.setVisibility(View.GONE);
            myViewHold.tv_status_btn.setVisibility(View.VISIBLE);
            myViewHold.tv_status_btn.setText(patientBean.getStatusName());
        } else {
            myViewHold.tv_status.setVisibility(View.VISIBLE);
            myViewHold.tv_status_btn.setVisibility(View.GONE);
            myViewHold.tv_status.setText(patientBean.getStatusName());
        }
        myViewHold.tv_status_btn.setOnClickListener(view -> {
            // The position is read when the tap happens, not at bind time; a holder no longer
            // attached to an item reports NO_POSITION, and the tap is then ignored.
            int position = myViewHold.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The message is built on a new thread; Handler.sendMessage queues it on the handler's
            // own looper, so the host's handleMessage still runs on that handler's thread.
            new Thread(() -> {
            if (patientBean.getStatusName().equals("提现")) {
                Message message = new Message();
                message.what = 11;
                message.arg1 = position;
                // arg2 is acid parsed as a decimal int; a non-numeric acid makes parseInt throw
                // NumberFormatException inside the worker thread.
                message.arg2 = Integer.parseInt(acid);
                message.obj = patientBean.getID();
                handler.sendMessage(message);

            } else if (patientBean.getStatusName().equals("提现详情")) {
                Message message = new Message();
                message.what = 12;
                // For message 12, arg1 holds the case step parsed as an int rather than a list
                // position.
                message.arg1 = Integer.parseInt(patientBean.getCaseStep());
                message.obj = patientBean.getID();
                handler.sendMessage(message);
            }
        }).start();
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one patient row; its private fields are reachable from the adapter
     * because this is an inner class.
     */
    class MyViewHold extends RecyclerView.ViewHolder {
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

        public MyViewHold(View itemView) {
            super(itemView);
            allLayout = itemView.findViewById(R.id.all_layout);
            headView = itemView.findViewById(R.id.headIv);
            tv_nuload = itemView.findViewById(R.id.tv_nuload);
            name = itemView.findViewById(R.id.name);
            diagnosis_tv = itemView.findViewById(R.id.diagnosis_tv);
            sex = itemView.findViewById(R.id.sex_iv);
            age = itemView.findViewById(R.id.age);
            time = itemView.findViewById(R.id.time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_status_btn = itemView.findViewById(R.id.tv_status_btn);
        }
    }

}
