/*
 * Binds each PrincipleContent to a list row with its title, view count and comment count. The
 * counts are turned into text with String.valueOf.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.PrincipleContent;

import java.util.List;

public class dutyPrincipleAdapter extends MyBaseAdapter<PrincipleContent> {

    public dutyPrincipleAdapter(int mLayoutRes, List<PrincipleContent> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, PrincipleContent item) {
        holder.setText(R.id.principle_content_tv_title, item.getAppendixTitle());
        holder.setText(R.id.principle_content_tv_scanNumber, String.valueOf(item.getScanNumber()));
        holder.setText(R.id.principle_content_tv_commentNumber, String.valueOf(item.getCommentNumber()));
    }
}
