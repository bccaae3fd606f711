/*
 * Binds each String of the list as the text of the money_tv view in each row of the given layout.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class ShangAdapter extends MyBaseAdapter<String>{
    public ShangAdapter(int mLayoutRes, List mDattas) {
        super(mLayoutRes, mDattas);
    }
    @Override
    public void bindView(ViewHolder holder, String obj) {
        holder.setText(R.id.money_tv,obj);
    }
}
