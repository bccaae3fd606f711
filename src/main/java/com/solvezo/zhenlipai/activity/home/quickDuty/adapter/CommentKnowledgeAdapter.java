/*
 * Binds each CommentKnowledge to a list row: a picture, a title, a view count and a comment count.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.CommentKnowledge;

import java.util.List;

public class CommentKnowledgeAdapter extends MyBaseAdapter<CommentKnowledge> {


    public CommentKnowledgeAdapter(int mLayoutRes, List<CommentKnowledge> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, CommentKnowledge item) {
        // Only a null picture uses the bundled drawable. An empty string still goes to
        // setImageUrl.
        if (item.getAppendixPic() == null) {
            holder.setImageResource(R.id.commentKnowledge_iv_pic, R.drawable.duty_collection);
        } else {
            holder.setImageUrl(R.id.commentKnowledge_iv_pic, item.getAppendixPic());
        }
        holder.setText(R.id.commentKnowledge_tv_title, item.getAppendixTitle());
        // Both counts are turned into text with String.valueOf before they are shown.
        holder.setText(R.id.commentKnowledge_tv_scanNumber, String.valueOf(item.getScanNumber()));
        holder.setText(R.id.commentKnowledge_tv_plNumber, String.valueOf(item.getCommentNumber()));
    }
}
