/*
 * Pages through recommended items in a ViewPager, using views built by the caller. instantiateItem
 * attaches the view for a position and sets its click listener, and destroyItem detaches it again.
 * The views list decides the page count. recommends, read at the same position, supplies the link
 * and name that a tap opens in X5WebViewActivity.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;

import java.util.List;

/**
 * Pages of recommended items, one ready-made view each; a tap opens the item's link.
 */
public class TopicRecommendPageAdapter extends PagerAdapter {

    private final Context context;
    private final List<TopicDetialRecommend> recommends;
    private final List<View> views;

    public TopicRecommendPageAdapter(Context context, List<TopicDetialRecommend> recommends, List<View> views) {
        this.context = context;
        this.recommends = recommends;
        this.views = views;
    }

    @Override
    public int getCount() {
        // Counted from views, not recommends, so the two lists may differ in length; the click
        // handler checks the index itself.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = views.get(position);
        // A view may still sit in a container from an earlier instantiation, and addView throws
        // IllegalStateException if the child already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        view.setOnClickListener(v -> {
            // A page without a matching recommendation, such as position 3 when recommends holds 3
            // items, does nothing on tap.
            if (recommends == null || position >= recommends.size()) {
                return;
            }
            String link = recommends.get(position).getLink();
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // The link and the item's name travel under the extras "url" and "name".
            Intent intent = new Intent(context, X5WebViewActivity.class);
            intent.putExtra("url", link);
            intent.putExtra("name", recommends.get(position).getName());
            context.startActivity(intent);
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
