/*
 * Binds each amount string into money_tv and sets the unit label beside it from the type given at
 * construction. Type 0 shows "元", and any other value shows "积分".
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class TopicShangAdapter extends MyBaseAdapter<String> {

    private int type;
    public TopicShangAdapter(int mLayoutRes, List<String> mData, int type) {
        super(mLayoutRes, mData);
        this.type =type;
    }

    @Override
    public void bindView(ViewHolder holder, String obj) {
        holder.setText(R.id.money_tv,obj);
        if(type == 0){
            holder.setText(R.id.money_tv_,"元");
        }else {
            holder.setText(R.id.money_tv_,"积分");
        }
    }
}
