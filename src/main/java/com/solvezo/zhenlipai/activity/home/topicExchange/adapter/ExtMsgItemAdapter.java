/*
 * Binds one ExtBean into a list row with a fixed heading, an HTML description and a count line,
 * each of the last two hidden when empty.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.ExtBean;

import java.util.List;

public class ExtMsgItemAdapter extends MyBaseAdapter<ExtBean> {

    public ExtMsgItemAdapter(int mLayoutRes, List<ExtBean> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, ExtBean obj) {
        holder.getItemPosition();
        holder.setText(R.id.text_tv,"最近补充");
        // The description row shows only for a non-null, non-empty description; its text is still
        // set below even when hidden.
        if (obj.getDescription() != null && !obj.getDescription().equals("")){
            holder.setVisibility(R.id.text1_tv,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.text1_tv,View.GONE);
        }
        if (obj.getCount() != 0){
            holder.setVisibility(R.id.text2_tv,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.text2_tv,View.GONE);
        }
        holder.setTextFromHtmlLink(R.id.text1_tv,obj.getDescription());
        // With a count of 3 the line reads create_time followed by "新增3张图片".
        holder.setText(R.id.text2_tv,obj.getCreate_time()+"新增"+obj.getCount()+"张图片");
    }
}
