/*
 * Binds daily test entries into a grid of cards showing title, publish time and cover image, and
 * opens DailyDetailActivity for the tapped entry. Item margins alternate with position parity, so
 * the two cards in each pair get mirrored spacing. The share URL from setShareUrl is read when a
 * card is tapped and attached to the detail launch, so it must be set before the user taps to take
 * effect.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DensityUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.solvezo.library.UltimateRecyclerview.UltimateBaseGridLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.daily.DailyDetailActivity;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;

import java.util.List;

public class OneTestAdapter extends UltimateBaseGridLayoutAdapter<DailyBean> {

    /**
     * Starts empty, so the extra is a non-null string even if setShareUrl is never called.
     */
    private String shareurl = "";

    public OneTestAdapter(Context context, int mLayoutRes, List<DailyBean> mData) {
        super(context, mLayoutRes, mData);
    }

    public void setShareUrl(String shareurl) {
        this.shareurl = shareurl;
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns the same id for every position, so all items fall under one header group.
        return 0;
    }

    @Override
    public void bindView(UltimateViewHolder holder, final DailyBean dailyBean, int position) {

        // Copies the card's current width and height into fresh FrameLayout params, so only the
        // margins change.
        FrameLayout.LayoutParams paramsq = new FrameLayout.LayoutParams(holder.getView(R.id.lay).getLayoutParams());
        // Even positions get 3dp on the left and 11dp on the right, odd positions the reverse, and
        // both get 15dp on top and 0 at the bottom, all converted to pixels for the screen
        // density.
        if (position % 2 == 0) {
            paramsq.setMargins(DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 11), 0);
            holder.getView(R.id.lay).setLayoutParams(paramsq);
        } else {
            paramsq.setMargins(DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 3), 0);
            holder.getView(R.id.lay).setLayoutParams(paramsq);
        }

        holder.setText(R.id.tv1, dailyBean.getTopicTitle());
        holder.setText(R.id.tv2, dailyBean.getPublicTime());
        holder.setImageUrl(R.id.iv, dailyBean.getTopicCoverImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent i = new Intent(context, DailyDetailActivity.class);
                // The whole bean and the share URL go to the detail screen as extras under
                // "dailyBean" and "shareUrl".
                i.putExtra("dailyBean", dailyBean);
                i.putExtra("shareUrl", shareurl);
                context.startActivity(i);
            }
        });
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new UltimateRecyclerviewViewHolder(parent);
    }
}
