/*
 * Fills one list row per case through MyBaseAdapter's holder with the patient's name, gender and
 * age, the visit time, the case name and the case text. A case with no patient shows "无患者" and
 * blank gender and age. The whole bind sits in a try block, so an exception is printed and the
 * fields not yet set keep whatever text they held.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.List;

public class CasePatientAdapter extends MyBaseAdapter<CasesInfo> {

    private Context context;
    public CasePatientAdapter(Context context, int mLayoutRes, List<CasesInfo> mData) {
        super(mLayoutRes,mData);
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, final CasesInfo obj) {
        try {
            Patient patientInfo = obj.getPatient();
            if (patientInfo != null){
                holder.setText(R.id.patient_name_tv,patientInfo.getName());
                // Sex 0 shows 女; any other value shows 男.
                holder.setText(R.id.patient_gender_tv,patientInfo.getSex() == 0? "女" : "男");
                holder.setText(R.id.patient_age_tv,CalendarUtils.getAge(patientInfo.getBirthday()));
            }else {
                holder.setText(R.id.patient_name_tv,"无患者");
                holder.setText(R.id.patient_gender_tv,"");
                holder.setText(R.id.patient_age_tv,"");
            }
            if (!TextUtils.isEmpty(obj.getCreateDate())){
                // The last three characters of the date are dropped and "  就诊" is appended; a
                // 19-character date keeps its first 16. A date shorter than three characters
                // throws, and the catch below handles it.
                holder.setText(R.id.patient_time_tv,obj.getCreateDate().substring(0,obj.getCreateDate().length()-3) + "  就诊");
            }else {
                holder.setText(R.id.patient_time_tv,"");
            }

            // A literal "null" name is treated the same as a missing one.
            if (obj.getCasesName() != null && !obj.getCasesName().equals("null")){
                holder.setText(R.id.case_name_tv,obj.getCasesName());
            }else {
                holder.setText(R.id.case_name_tv,"");
            }

            // Only a missing text object blanks the field; its message is passed on as it is.
            if (obj.getTextFiles() != null){
                holder.setText(R.id.case_content_tv,obj.getTextFiles().getMessage());
            }else {
                holder.setText(R.id.case_content_tv,"");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
