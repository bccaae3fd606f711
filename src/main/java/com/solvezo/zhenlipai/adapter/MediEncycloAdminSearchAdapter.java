/*
 * Shows a list of strings: bindView receives a row holder and its string and puts the string into
 * name_tv, while the layout and data go straight to the MyBaseAdapter constructor.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class MediEncycloAdminSearchAdapter extends MyBaseAdapter<String> {
    public MediEncycloAdminSearchAdapter(int mLayoutRes, List<String> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, String obj) {
        holder.setText(R.id.name_tv,obj);
    }
}
