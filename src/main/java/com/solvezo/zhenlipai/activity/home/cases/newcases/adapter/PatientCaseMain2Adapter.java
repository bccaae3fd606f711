/*
 * Binds a list of MyPatient records to RecyclerView rows, showing avatar, name, diagnosis, visit
 * date, age, sex icon and a status that is either plain text or a tappable button. Row clicks and
 * long clicks go to an OnItemClickListener attached once per holder, so setOnItemClickListener
 * must be called before the user taps a row. In checkbox mode the adapter keeps three parallel
 * selection lists (ids, positions, patients), which callers read through the getters and which
 * setisCheckBox resets. A tap on the status button posts a Message to the supplied Handler from a
 * new thread.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientCaseMain2Adapter extends RecyclerView.Adapter<PatientCaseMain2Adapter.MyViewHold> {
    /**
     * Rows to show; the constructor and setMyList store the given list by reference.
     */
    private List<MyPatient> list = new ArrayList<>();
    /**
     * Patient ids of checked rows, as strings; rebinding reads checked state from here. The
     * checkbox click handler keeps it in step, entry for entry, with seletedPos and
     * seletedPatients.
     */
    private List<String> seletedIds = new ArrayList<>();
    private List<String> seletedPos = new ArrayList<>();
    private List<MyPatient> seletedPatients = new ArrayList<>();
    private boolean isCheckBox;
    private OnItemClickListener mListener;
    private Context context;
    /**
     * Patient ids whose checkbox is hidden; null turns that override off.
     */
    private ArrayList<String> groupmember;
    /**
     * Receives the what 11 and what 12 messages sent from the status button.
     */
    private Handler handler;

    public PatientCaseMain2Adapter(Context context, List<MyPatient> list,
                                   ArrayList<String> groupmember, Handler handler) {
        this.context = context;
        this.list = list;
        this.groupmember = groupmember;
        this.handler = handler;
    }

    //是否显示checkbox,显示了之后就可以允许用户选择选中的items
    public void setisCheckBox(boolean isCheckBox) {
        seletedIds.clear();
        seletedPos.clear();
        seletedPatients.clear();
        this.isCheckBox = isCheckBox;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View held by the ViewHolder
        View view = LayoutInflater.from(context).inflate(R.layout.patient_case_main_item, parent, false);
        MyViewHold myViewHold = new MyViewHold(view);
        // Listeners are attached once per holder, not on every bind. mListener is read only when
        // the click happens, so a listener set after creation still takes effect.
        myViewHold.itemView.setOnClickListener(t-> mListener.onItemClick(t));
        myViewHold.itemView.setOnLongClickListener(t-> {
            mListener.onItemLongClick(t);
            // Returning true consumes the long press so no ordinary click follows it.
            return true;
        });
        return myViewHold;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHold myViewHold, int p) {
        // Uses the holder's current adapter position instead of the bound index p; the click
        // lambdas below capture this same value.
        final int position = myViewHold.getAdapterPosition();

        final MyPatient patient = list.get(position);
        GlideUtils.display(context, myViewHold.headView, patient.getImUserImage(), R.drawable.ic_circle_contact_default);
        CheckUtils.setTextViewData(myViewHold.name, patient.getImNickName());
        CheckUtils.setTextViewData(myViewHold.diagnosis_tv, patient.getDiagnosis() == null ? "" : patient.getDiagnosis());
        CheckUtils.setTextViewData(myViewHold.time, CalendarUtils.getLongToDateString("yyyy-MM-dd", patient.getVisitDate()));
        // A null birthday, an empty one or the literal text null hides the age field.
        if (patient.getBirthday() == null || patient.getBirthday().equals("") || patient.getBirthday().equals("null")) {
            myViewHold.age.setVisibility(View.GONE);
        } else {
            myViewHold.age.setVisibility(View.VISIBLE);
            CheckUtils.setTextViewData(myViewHold.age, CalendarUtils.getAge(patient.getBirthday()));
        }

        // Reset to visible first because a reused holder may still be GONE from an earlier row
        // whose sex value was neither 0 nor 1.
        myViewHold.sex.setVisibility(View.VISIBLE);
        switch (patient.getSex()) {
            case 0:
                myViewHold.sex.setImageResource(R.drawable.case_sex_0);
                break;
            case 1:
                myViewHold.sex.setImageResource(R.drawable.case_sex_1);
                break;
            default:
                myViewHold.sex.setVisibility(View.GONE);
        }

        // The statuses 提现 and 提现详情 show as a button and any other status as plain text. Both views
        // are set on every bind because holders are reused.
        if (patient.getStatusName().equals("提现") || patient.getStatusName().equals("提现详情")) {
            myViewHold.tv_status.setVisibility(View.GONE);
            myViewHold.tv_status_btn.setVisibility(View.VISIBLE);
            myViewHold.tv_status_btn.setText(patient.getStatusName());
        } else {
            myViewHold.tv_status.setVisibility(View.VISIBLE);
            myViewHold.tv_status_btn.setVisibility(View.GONE);
            myViewHold.tv_status.setText(patient.getStatusName());
        }
        if (isCheckBox) {
            myViewHold.checkBox.setVisibility(View.VISIBLE);
            // Checked state comes from seletedIds, not from the view, so a reused box does not
            // carry its check over to another row.
            myViewHold.checkBox.setChecked(seletedIds.contains(patient.getPatientId()));
        } else {
            myViewHold.checkBox.setVisibility(View.GONE);
        }
        final CheckBox tempBox = myViewHold.checkBox;
        myViewHold.checkbox_layout.setOnClickListener(v -> {
            // Membership in seletedIds decides the direction, and the box and all three lists
            // change together. Positions are stored as strings, so remove drops the matching
            // value, e.g. "3", not the element at index 3.
            if (seletedIds.contains(patient.getPatientId() + "")) {
                tempBox.toggle();
                seletedIds.remove(patient.getPatientId() + "");
                seletedPatients.remove(patient);
                seletedPos.remove(String.valueOf(position));
            } else {
                tempBox.toggle();
                seletedIds.add(patient.getPatientId() + "");
                seletedPatients.add(patient);
                seletedPos.add(String.valueOf(position));
            }
        });
        // When groupmember is set, it overrides the visibility chosen above, whatever isCheckBox
        // is: listed patients keep the box's space but hide it, and every other row shows it.
        if (groupmember != null) {
            if (groupmember.contains(patient.getPatientId())) {
                myViewHold.checkBox.setVisibility(View.INVISIBLE);
            } else {
                myViewHold.checkBox.setVisibility(View.VISIBLE);
            }
        }
        myViewHold.tv_status_btn.setOnClickListener(v -> {
            // Message what 11 carries the row position in arg1, the patient's acid in arg2 and the
            // case id in obj. Message what 12 carries only the case id. Any other status sends
            // nothing.
            new Thread(() -> {
                if (patient.getStatusName().equals("提现")) {
                    Message message = new Message();
                    message.what = 11;
                    message.arg1 = position;
                    message.arg2 = patient.getAcid();
                    message.obj = patient.getCaseId();
                    handler.sendMessage(message);
                } else if (patient.getStatusName().equals("提现详情")) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = patient.getCaseId();
                    handler.sendMessage(message);
                }
            }).start();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHold extends RecyclerView.ViewHolder {

        private LinearLayout checkbox_layout;
        private TextView tv_status_btn;
        private TextView tv_status;
        private TextView name;
        private TextView age;
        private TextView time;
        private ImageView sex;
        private TextView diagnosis_tv;
        private TextView tv_nuload;
        private ImageView headView;
        private RelativeLayout allLayout;
        private CheckBox checkBox;

        public MyViewHold(View view) {
            super(view);
            //初始化
            checkbox_layout = (LinearLayout) itemView.findViewById(R.id.checkbox_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            allLayout = (RelativeLayout) itemView.findViewById(R.id.all_layout);
            headView =  itemView.findViewById(R.id.headIv);
            tv_nuload = itemView.findViewById(R.id.tv_nuload);
            name =  itemView.findViewById(R.id.name);
            diagnosis_tv = itemView.findViewById(R.id.diagnosis_tv);
            sex = itemView.findViewById(R.id.sex_iv);
            age = itemView.findViewById(R.id.age);
            time = itemView.findViewById(R.id.time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_status_btn = itemView.findViewById(R.id.tv_status_btn);
        }
    }

    /**
     * Returns the adapter's own list, so later selection changes show through it.
     */
    public List<MyPatient> getSeletedPatients() {
        return seletedPatients;
    }
    public List<String> getSeletedPos() {
        return seletedPos;
    }

    /**
     * Swaps the backing list without notifying; the caller must call notifyDataSetChanged for the
     * rows to change.
     */
    public void setMyList(List<MyPatient> myList) {
        this.list = myList;
    }
    //点击事件接口方法
    public interface OnItemClickListener{
        void onItemClick(View v);
        void onItemLongClick(View v);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
}
