/*
 * Shows one KeyMapBean per row, its key in a title view and its value in a content view, using the
 * layout resource given to MyBaseAdapter.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.content.Context;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;

import java.util.List;

public class PatientInforItemAdapter extends MyBaseAdapter<KeyMapBean> {

    private Context context;
    private SkinDiseaseBusiness business;

    public PatientInforItemAdapter(Context context, int mLayoutRes, List<KeyMapBean> mData) {
        super(mLayoutRes, mData);
        this.context = context;
    }

    @Override
    public void bindView(MyBaseAdapter.ViewHolder holder, final KeyMapBean obj) {

        // The "" prefix turns key and value into text whatever their type, so a null shows as the
        // word null.
        holder.setText(R.id.patient_infor_title_tv,""+obj.getKey());

        holder.setText(R.id.patient_infor_content_tv,""+obj.getValue());
    }
}
