/*
 * Binds MyPatient records to ListView rows, reusing inflated rows through a ViewHolder kept in
 * each view's tag. Each getView call fills avatar, name, diagnosis, visit date, age, sex icon and
 * status, then restores the checkbox from the selected-id list. In checkbox mode, taps on the
 * checkbox area update three parallel selection lists, which callers read through the getters and
 * which setisCheckBox resets. A status-button tap posts a Message to the supplied Handler from a
 * new thread, and updataView rebinds a single visible row in place.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

public class PatientCaseMainAdapter extends BaseAdapter {
    private List<MyPatient> list = new ArrayList<>();
    /**
     * Patient ids of checked rows, as strings; getView reads checked state from here. The click
     * handler keeps it in step, entry for entry, with seletedPos and seletedPatients.
     */
    private List<String> seletedIds = new ArrayList<>();
    private List<String> seletedPos = new ArrayList<>();
    private List<MyPatient> seletedPatients = new ArrayList<>();
    private boolean isCheckBox;
    private Context context;
    /**
     * Patient ids whose checkbox is hidden; null turns that override off.
     */
    private ArrayList<String> groupmember;
    private Handler handler;
    public PatientCaseMainAdapter(Context context, List<MyPatient> list,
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
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated, its views are
        // looked up once and the holder is kept in the tag. Otherwise the holder comes from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so parent is never read; updataView depends on this when
            // it passes null.
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_case_main_item, null);
            viewHolder.checkbox_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            viewHolder.headView = convertView.findViewById(R.id.headIv);
            viewHolder.tv_nuload = convertView.findViewById(R.id.tv_nuload);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.diagnosis_tv = convertView.findViewById(R.id.diagnosis_tv);
            viewHolder.sex = convertView.findViewById(R.id.sex_iv);
            viewHolder.age = convertView.findViewById(R.id.age);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_status_btn = convertView.findViewById(R.id.tv_status_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MyPatient patient = list.get(position);
        GlideUtils.display(context, viewHolder.headView, patient.getImUserImage(), R.drawable.ic_circle_contact_default);
        CheckUtils.setTextViewData(viewHolder.name, patient.getImNickName());
        CheckUtils.setTextViewData(viewHolder.diagnosis_tv, patient.getDiagnosis() == null ? "" : patient.getDiagnosis());
        CheckUtils.setTextViewData(viewHolder.time, CalendarUtils.getLongToDateString("yyyy-MM-dd", patient.getVisitDate()));
        // Rows with acid 300 take a ready-made age string and append 岁, e.g. 35 becomes 35岁. All
        // other rows derive the age from the birthday. In both cases null, empty or the literal
        // text null hides the field.
        if (patient.getAcid() == 300) {
            if (patient.getAge() == null || patient.getAge().equals("") || patient.getAge().equals("null")) {
                viewHolder.age.setVisibility(View.GONE);
            } else {
                viewHolder.age.setVisibility(View.VISIBLE);
                CheckUtils.setTextViewData(viewHolder.age, patient.getAge() + "岁");
            }
        } else {
            if (patient.getBirthday() == null || patient.getBirthday().equals("") || patient.getBirthday().equals("null")) {
                viewHolder.age.setVisibility(View.GONE);
            } else {
                viewHolder.age.setVisibility(View.VISIBLE);
                CheckUtils.setTextViewData(viewHolder.age, CalendarUtils.getAge(patient.getBirthday()));
            }
        }

        // Reset to visible first because a reused row may still be GONE from an earlier patient
        // whose sex value was neither 0 nor 1.
        viewHolder.sex.setVisibility(View.VISIBLE);
        switch (patient.getSex()) {
            case 0:
                viewHolder.sex.setImageResource(R.drawable.case_sex_0);
                break;
            case 1:
                viewHolder.sex.setImageResource(R.drawable.case_sex_1);
                break;
            default:
                viewHolder.sex.setVisibility(View.GONE);
        }

        // The statuses 提现 and 提现详情 show as a button and any other status as plain text. Both views
        // are set every time because rows are reused.
        if (patient.getStatusName().equals("提现") || patient.getStatusName().equals("提现详情")) {
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.tv_status_btn.setVisibility(View.VISIBLE);
            viewHolder.tv_status_btn.setText(patient.getStatusName());
        } else {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status_btn.setVisibility(View.GONE);
            viewHolder.tv_status.setText(patient.getStatusName());
        }
        if (isCheckBox) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Checked state comes from seletedIds, not from the view, so a reused box does not
            // carry its check over to another patient.
            viewHolder.checkBox.setChecked(seletedIds.contains(patient.getPatientId()));
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        final CheckBox tempBox = viewHolder.checkBox;
        viewHolder.checkbox_layout.setOnClickListener(v -> {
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
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.tv_status_btn.setOnClickListener(v -> {
            // Message what 11 carries the position in arg1, the acid in arg2 and the case id in
            // obj. Message what 12 carries only the case id. Any other status sends nothing.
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

        return convertView;
    }

    class ViewHolder {
        LinearLayout checkbox_layout;
        CheckBox checkBox;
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
     * Swaps the backing list without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setMyList(List<MyPatient> myList) {
        this.list = myList;
    }

    /**
     * Redraws only the row for index, and only if it is on screen, instead of calling
     * notifyDataSetChanged. The child index is the list index minus the first visible position:
     * with rows 5 to 9 visible, index 7 maps to child 2. An index outside that range returns with
     * nothing changed.
     */
    public void updataView(int index, SmartListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (index < firstVisiblePosition || index > lastVisiblePosition) {
            return;//如果要更新的数据不在可见区域内，直接返回
        }
        int wantToUpdateItem = index - firstVisiblePosition;//获取要更新数据项的位置
        View wantToUpdateView = listView.getChildAt(wantToUpdateItem);
        ViewHolder vh = (ViewHolder) wantToUpdateView.getTag();
        // Passing the existing child as convertView makes getView reuse its tag holder and rewrite
        // its views in place.
        getView(index, wantToUpdateView, null);
    }
}
