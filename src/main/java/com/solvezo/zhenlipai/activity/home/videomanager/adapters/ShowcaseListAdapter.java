/*
 * Binds each showcase item into one fixed row layout: six text fields are copied straight from the
 * bean getters, and the avatar is loaded through GlideUtils.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;

import java.util.List;

public class ShowcaseListAdapter extends BaseRecyclerViewAdapter<ShowcaseItem> {

    public ShowcaseListAdapter(List<ShowcaseItem> showcaseItemList) {
        super(showcaseItemList);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.video_manager_showcase_item;
    }

    /**
     * Every bind overwrites all six fields and the avatar, so a recycled row keeps nothing from
     * its previous item.
     */
    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, ShowcaseItem bean) {
        holder.setText(R.id.video_manager_showcase_item_account_name,bean.getAccountName());
        holder.setText(R.id.video_manager_showcase_item_platform,bean.getPlatform());
        holder.setText(R.id.video_manager_showcase_item_play_count,bean.getViewCount());
        holder.setText(R.id.video_manager_showcase_item_like_count,bean.getThumbsUp());
        holder.setText(R.id.video_manager_showcase_item_fans_count,bean.getFans());
        holder.setText(R.id.video_manager_showcase_item_hezuo_time,bean.getCooperationTime());
        // The avatar is loaded only when the view is an ImageView; the default avatar mipmap is
        // passed to GlideUtils as the fallback image.
        View view = holder.getView(R.id.video_manager_showcase_item_avatar);
        if(view != null && view instanceof ImageView){
            GlideUtils.showImage((ImageView) view,bean.getAvatar(),R.mipmap.video_manager_showcase_ic_avatar_default);
        }
    }
}
