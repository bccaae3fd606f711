/*
 * Lists cases for single selection, showing each one's patient details, latest diagnosis text,
 * visit time and a check icon. Selection is kept in two places: the checked flag on each
 * CasesInfo, which getView reads to pick the icon, and selectCaseInfo, which changeCheck keeps in
 * step and getSelectCaseInfo returns. A row click is expected to call changeCheck, which flips the
 * flags and redraws the list.
 */
package com.solvezo.zhenlipai.activity.home.excellent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCaseAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list, so the adapter reads and changes the caller's
     * own list and its items.
     */
    private List<CasesInfo> list = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * The one case whose flag changeCheck has set to true, or null when nothing is selected; flags
     * set elsewhere are not tracked here.
     */
    private CasesInfo selectCaseInfo;

    public SelectCaseAdapter(Context context, List<CasesInfo> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Child views are looked up only on first inflation, and recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.case_item_select_view, null);
            holder.name = convertView.findViewById(R.id.patient_name_tv);
            holder.gender = convertView.findViewById(R.id.patient_gender_tv);
            holder.age = convertView.findViewById(R.id.patient_age_tv);
            holder.catalog = convertView.findViewById(R.id.case_office_tv);
            holder.number = convertView.findViewById(R.id.patient_id_tv);
            holder.message = convertView.findViewById(R.id.case_content_tv);
            holder.date = convertView.findViewById(R.id.case_time_tv);
            holder.check_iv = convertView.findViewById(R.id.check_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CasesInfo info = list.get(position);
        Patient patient = info.getPatient();

        // Without a patient, the name shows a placeholder and every other patient field is blanked
        // or hidden, so a recycled row shows none of an earlier patient's data.
        if (patient != null) {
            holder.name.setText(patient.getName());
            // A sex of 0 gives the female label, and any other value gives the male one.
            holder.gender.setText(patient.getSex() == 0 ? "女" : "男");
            holder.age.setText(CalendarUtils.getAge(patient.getBirthday()));
            String depart = patient.getDepartment();
            // The department line is hidden when it is null or empty.
            if (depart != null && !"".equals(depart)) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(depart);
            } else {
                holder.catalog.setVisibility(View.GONE);
            }
            holder.number.setText(patient.getNum());
        } else {
            holder.name.setText("无患者");
            holder.gender.setText("");
            holder.age.setText("");
            holder.number.setText("");
            holder.catalog.setVisibility(View.GONE);
        }
        // Falls back to empty when there is no text file or its message is null, so the label
        // never reads "null".
        String content = "";
        if (info.getTextFiles()!=null){
            content = info.getTextFiles().getMessage();
        }
        if (content == null) {
            content = "";
        }
        holder.message.setText("最新诊断 : " + content);

        // Drops the last three characters of createDate before adding the visit suffix, so a
        // 19-character value shows its first 16; createDate must be non-null and at least 3
        // characters long or this throws.
        holder.date.setText(info.getCreateDate().substring(0, info.getCreateDate().length() - 3) + "  就诊");

        // The icon is set for both states, so a recycled row never keeps a stale check.
        if (info.isChecked()) {
            holder.check_iv.setImageResource(R.drawable.remind_list_checked);
        } else {
            holder.check_iv.setImageResource(R.drawable.remind_list_nochecked);
        }

        return convertView;
    }


    /**
     * Traced from nothing selected: clicking row 2 checks it and stores it, clicking row 2 again
     * unchecks it and clears the selection, and clicking row 4 while row 2 is selected unchecks
     * row 2 and checks row 4. The comparison uses object identity, so an equal but different
     * object counts as another row.
     */
    public void changeCheck(int poistion) {

        if (selectCaseInfo == null) {//空 则选中 不为空 反选选中值
            list.get(poistion).setIsChecked(true);
            selectCaseInfo = list.get(poistion);
        }else{//不为空 判断说点击的是不是选中 如果是 则 置反选中状态 如果不是 则将原来原来选中反选 将本次点击选中
            if (selectCaseInfo ==list.get(poistion)){
                selectCaseInfo.setIsChecked(false);
                selectCaseInfo = null;
            }else{
                selectCaseInfo.setIsChecked(false);
                selectCaseInfo = list.get(poistion);
                selectCaseInfo.setIsChecked(true);

            }
        }

        // Redraws every row so the check icons match the new flags.
        notifyDataSetChanged();
    }


    private final class ViewHolder {

        private TextView name, gender, age, catalog, number, message, date;
        private ImageView check_iv;
    }

    /**
     * Returns null while nothing is selected.
     */
    public CasesInfo getSelectCaseInfo() {
        return selectCaseInfo;
    }
}
