/*
 * Binds each String in the list to the money_tv text view of the layout given to the constructor.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class ShangAdapter extends MyBaseAdapter<String> {

    public ShangAdapter(int layout, List data) {
        super(layout, data);
    }

    @Override
    public void bindView(ViewHolder holder, String obj) {
        holder.setText(R.id.money_tv, obj);
    }
}
