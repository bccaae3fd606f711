/*
 * Binds magazine articles to list rows through MyBaseAdapter's bindView, filling an image, title,
 * magazine name, publish time, read count and comment count.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Magazine;

import java.util.List;

public class DisAdapter extends MyBaseAdapter<Magazine> {
    public DisAdapter(int layoutRes, List<Magazine> mDatas) {
        super(layoutRes, mDatas);
    }

    @Override
    public void bindView(ViewHolder holder, Magazine data) {
        // With an empty or null picture path, the img view is left untouched.
        if (data.getArticlePicPath() != null && !"".equals(data.getArticlePicPath())) {
            if (data.getArticlePicPath().contains("http")) {
                holder.setImageUrl(R.id.img, data.getArticlePicPath());
            } else {
                holder.setImageUrl(R.id.img, "http://" + data.getArticlePicPath());
            }
        }
        holder.setText(R.id.tx01, data.getTitle());
        holder.setText(R.id.tx02, data.getMagazineName());
        // A time longer than 10 characters shows characters 5 to 15, e.g. 11 characters of a
        // 19-character value. A shorter non-null time shows everything from index 5.
        if (data.getArticlePublishTime() != null && data.getArticlePublishTime().length() > 10)
            holder.setText(R.id.tx03, data.getArticlePublishTime().substring(5, 16));
        else if (data.getArticlePublishTime() != null)
            holder.setText(R.id.tx03, data.getArticlePublishTime().substring(5));
        holder.setText(R.id.tx04, data.getReadCount());
        // The comment count is set only when it is present and non-empty; otherwise tx05 is left
        // untouched.
        if (null != data.getPinglunCount() && !data.getPinglunCount().equals(""))
            holder.setText(R.id.tx05, data.getPinglunCount());
    }
}
