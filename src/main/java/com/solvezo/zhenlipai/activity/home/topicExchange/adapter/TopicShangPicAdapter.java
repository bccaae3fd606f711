/*
 * Binds each reward user into one row of the layout passed in. It shows the nickname in name_tv
 * and loads the head image URL into head_iv through the base adapter's holder helpers.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicRewardUser;

import java.util.List;

public class TopicShangPicAdapter extends MyBaseAdapter<TopicRewardUser> {

    public TopicShangPicAdapter(int mLayoutRes, List<TopicRewardUser> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, TopicRewardUser obj) {
        holder.setText(R.id.name_tv,obj.getNickname());
        holder.setImageUrl(R.id.head_iv,obj.getHeadimg());
    }
}
