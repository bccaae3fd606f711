/*
 * Binds each CasesChoiceBean to a row of the caller's layout, putting its classify name into
 * name_tv and its classify number into num_tv.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CasesChoiceBean;

import java.util.List;

public class CasesChoiceToastAdapter extends MyBaseAdapter<CasesChoiceBean> {

    public CasesChoiceToastAdapter(int mLayoutRes, List<CasesChoiceBean> mData) {
        super(mLayoutRes,mData);
    }

    @Override
    public void bindView(final ViewHolder holder, final CasesChoiceBean obj) {
        holder.setText(R.id.name_tv,obj.getClassifyName());
        holder.setText(R.id.num_tv,obj.getClassifyNum());
    }

}
