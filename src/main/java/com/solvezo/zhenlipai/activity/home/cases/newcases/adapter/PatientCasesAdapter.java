/*
 * Binds MyPatient records to ListView rows that work as a single-choice list: tapping a row sends
 * its position to the Handler and marks it as the one selected row. Each getView call fills
 * avatar, name, diagnosis, visit date, age, sex icon, an unread-count badge and a review status,
 * and sets the selection icon from selectedId. isShow, fixed at construction, shows or hides the
 * selection area on every row. updataView rebinds one visible row in place.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class PatientCasesAdapter extends BaseAdapter {
    private List<MyPatient> list = new ArrayList<>();
    private List<String> seletedIds = new ArrayList<>();
    private List<String> seletedPos = new ArrayList<>();
    private List<MyPatient> seletedPatients = new ArrayList<>();
    private boolean isCheckBox;
    /**
     * Position of the selected row. -1 matches no position, so no row shows the selected icon
     * until the first tap.
     */
    private int selectedId = -1;
    private Context context;
    private ArrayList<String> groupmember;
    private Handler handler;
    /**
     * Set once in the constructor; controls whether checkbox_layout is shown on every row.
     */
    private boolean isShow;

    public PatientCasesAdapter(Context context, List<MyPatient> list, boolean isShow,
                               ArrayList<String> groupmember, Handler handler) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        this.groupmember = groupmember;
        this.handler = handler;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once into a holder kept in the tag. Otherwise the holder comes from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_case_blb_item, null);
            viewHolder.checkbox_layout = convertView.findViewById(R.id.checkbox_layout);
            viewHolder.img_select_status = convertView.findViewById(R.id.img_select_status);
            viewHolder.allLayout = convertView.findViewById(R.id.all_layout);
            viewHolder.headView = convertView.findViewById(R.id.headIv);
            viewHolder.tv_nuload = convertView.findViewById(R.id.tv_nuload);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.diagnosis_tv = convertView.findViewById(R.id.diagnosis_tv);
            viewHolder.sex = convertView.findViewById(R.id.sex_iv);
            viewHolder.age = convertView.findViewById(R.id.age);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MyPatient patient = list.get(position);
        // Set on every bind because a reused row keeps whatever visibility it had before.
        if (isShow) {
            viewHolder.checkbox_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkbox_layout.setVisibility(View.GONE);
        }
        GlideUtils.display(context, viewHolder.headView, patient.getImUserImage(), R.drawable.ic_circle_contact_default);
        CheckUtils.setTextViewData(viewHolder.name, patient.getImNickName());
        CheckUtils.setTextViewData(viewHolder.diagnosis_tv, patient.getDiagnosis() == null ? "" : patient.getDiagnosis());
        CheckUtils.setTextViewData(viewHolder.time, CalendarUtils.getLongToDateString("yyyy-MM-dd", patient.getVisitDate()));
        // A null birthday, an empty one or the literal text null hides the age field.
        if (patient.getBirthday() == null || patient.getBirthday().equals("") || patient.getBirthday().equals("null")) {
            viewHolder.age.setVisibility(View.GONE);
        } else {
            viewHolder.age.setVisibility(View.VISIBLE);
            CheckUtils.setTextViewData(viewHolder.age, CalendarUtils.getAge(patient.getBirthday()));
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

        // A positive count shows as a badge, e.g. 4 shows 4; zero or less hides it.
        if (patient.getUnLoadNumber() > 0) {
            viewHolder.tv_nuload.setVisibility(View.VISIBLE);
            viewHolder.tv_nuload.setText(patient.getUnLoadNumber() + "");
        } else {
            viewHolder.tv_nuload.setVisibility(View.GONE);
        }
        //0是审核中 1是已整理 2是不合格
        switch (patient.getIsShow()) {
            case 0:
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("审核中");
                break;
            case 1:
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("已整理");
                break;
            case 2:
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("不合格");
                break;
            case 3:
                viewHolder.tv_status.setVisibility(View.GONE);
            default:
        }

        // Only the row at selectedId gets the selected icon; every other row gets the unselected
        // one.
        if (selectedId == position) {
            viewHolder.img_select_status.setBackgroundResource(R.drawable.icon_join_case_n);
        } else {
            viewHolder.img_select_status.setBackgroundResource(R.drawable.icon_join_case_un);
        }

        // Posts what 3 with the position in arg1 on the calling thread, then records the selection
        // and redraws every row so the previously chosen row loses its icon. Tapping the chosen
        // row again sends the message again and keeps it selected.
        convertView.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 3;
            message.arg1 = position;
            handler.sendMessage(message);
            selectedId = position;
            notifyDataSetChanged();
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout checkbox_layout;
        private ImageView img_select_status;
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
     * Redraws only the row for index, and only if it is visible. The child index is index minus
     * the first visible position, e.g. index 7 with rows 5 to 9 on screen maps to child 2, and
     * getView then rewrites that child's views through its tag holder.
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
        getView(index, wantToUpdateView, null);
    }
}
