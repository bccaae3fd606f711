/*
 * Binds each YituBean to a RecyclerView card through the base adapter's MHolder helpers: avatar,
 * nickname, time, description, source, a TagView of tags and a preview strip of at most three
 * images. No header or footer holders are provided, since both factory methods return null.
 */
package com.solvezo.yitu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.solvezo.library.basepackage.BaseUltimateViewAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class YituConcernAdapter extends BaseUltimateViewAdapter<YituBean> {



    public YituConcernAdapter(Context context, int mLayoutRes, List<YituBean> list) {
        super(context, mLayoutRes, list);
    }


    @Override
    public void bindView(MHolder holder, YituBean obj, int postion) {
        System.out.println(holder.getItemPosition()+"YituConcernAdapter");
        holder.setImageUrl(R.id.user_header, obj.getImageUrl(),R.drawable.default_me_);
        holder.setText(R.id.tv_mainpage_item_name, obj.getNickname());
        holder.setText(R.id.tv_mainpage_item_time_tv, obj.getTimeText());
        holder.setText(R.id.tv_mainpage_item_description, obj.getContent());
        // Prefixed with "来自 "; string concatenation turns a null source into "来自 null".
        holder.setText(R.id.source, "来自 " + obj.getSource());
        TagView tagView = (TagView) holder.getView(R.id.main_page_tagview);
        tagView.setTag(obj.getTagBeanList());
        // Expects a non-null image list; an empty one hides the whole image frame.
        if (obj.getYituImages().size() > 0) {
            holder.getView(R.id.frameLayout).setVisibility(View.VISIBLE);
            // The count shows the total number of images, even when more than three exist and only
            // three are previewed.
            holder.setText(R.id.viewpage_count, obj.getYituImages().size() + "");
            // All three slots are hidden first because holders are reused; the branches below then
            // re-show only the slots in use.
            holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.GONE);
            holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.GONE);
            holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.GONE);
            if (obj.getYituImages().size() == 1) {
                holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.vp_mainpage_item_pager1, obj.getYituImages().get(0).getPictureUrl());
            } else if (obj.getYituImages().size() == 2) {
                holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);

                holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.vp_mainpage_item_pager1, obj.getYituImages().get(0).getPictureUrl());
                holder.setImageUrl(R.id.vp_mainpage_item_pager3, obj.getYituImages().get(1).getPictureUrl());
            } else {
                holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);

                holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.VISIBLE);
                holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.vp_mainpage_item_pager1, obj.getYituImages().get(0).getPictureUrl());
                holder.setImageUrl(R.id.vp_mainpage_item_pager2, obj.getYituImages().get(1).getPictureUrl());
                holder.setImageUrl(R.id.vp_mainpage_item_pager3, obj.getYituImages().get(2).getPictureUrl());
            }
        } else {
            holder.getView(R.id.frameLayout).setVisibility(View.GONE);
        }

    }





    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }


}
