/*
 * Binds recruitment entries to rows of a MyBaseAdapter layout, putting title, image URL,
 * department name and read count into fixed view ids.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.PatientRecruit;

import java.util.List;

public class PatientRecruitAdapter extends MyBaseAdapter<PatientRecruit> {

    private Context context;

    public PatientRecruitAdapter(Context context, int mLayoutRes, List<PatientRecruit> mData) {
        super(mLayoutRes, mData);
        this.context = context;
    }

    /**
     * The read count becomes text by concatenation with an empty string.
     */
    @Override
    public void bindView(ViewHolder viewHolder, final PatientRecruit patientRecruit) {
        viewHolder.setText(R.id.patient_recruit_title, patientRecruit.getRecruitTitle());
        viewHolder.setImageUrl(R.id.patient_recruit_image, patientRecruit.getRecruitImgUrl());
        viewHolder.setText(R.id.patient_recruit_dep, patientRecruit.getDepName());
        viewHolder.setText(R.id.patient_recruit_readnum, patientRecruit.getReadNum() + "");
    }
}
