/*
 * Builds one rounded image view per banner when constructed and hands those views to a ViewPager
 * page by page, loading each banner picture through GlideUtils. The caller supplies the indicator
 * dots. Construction hides them all, shows one per banner that got an image, and gives the focused
 * background to the dot at the start position. Tapping a page with a usable link opens the
 * "/web/x5/main" feature route through FeatureRouter, passing the banner's url, intro and picture.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.utils.widget.CornerRadiusImageview;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class DisBannerAdapter extends PagerAdapter {
    private List<Banner> banners;
    private List<ImageView> imageViews = new ArrayList<ImageView>();// 滑动的图片集合

    private List<View> dots; // 图片标题正文的那些点

    private Context context;
    /**
     * Start page index, used only to choose which dot is focused when init runs; it stays 0 with
     * the three-argument constructor.
     */
    private int position;


    public DisBannerAdapter(final Context context, List<View> dots, List<Banner> banners) {
        this.context = context;
        this.dots = dots;
        this.banners = banners;
        init();
    }

    public DisBannerAdapter(Context context, List<View> dots, List<Banner> banners, int position) {
        this.context = context;
        this.dots = dots;
        this.banners = banners;
        this.position = position;

        init();
    }

    private void init() {
        if(banners == null){
            return;
        }
        //有多少个dot就将这些dot初始化为隐藏
        for(int i = 0; i < dots.size(); i++){
            dots.get(i).setVisibility(View.GONE);
        }
        // Images are built once here rather than per page, so instantiateItem reuses them by
        // index. If there are fewer dots than banners, the image is added before dots.get fails,
        // and the catch swallows that failure.
        for (int i = 0; i < banners.size(); i++) {
            try {
                CornerRadiusImageview imageview = new CornerRadiusImageview(context, 4,4);
                GlideUtils.display(context, imageview, banners.get(i).getPic());
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageview);
                dots.get(i).setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        // Highlights the dot for the starting position. If no dot exists at that position, the
        // first dot, if any, is highlighted instead.
        if(dots != null && dots.size() > position){
            dots.get(position).setBackgroundResource(R.drawable.dot_focused_binner_new);
        }else if(dots != null && dots.size() > 0){
            dots.get(0).setBackgroundResource(R.drawable.dot_focused_binner_new);
        }
    }

    @Override
    public int getCount() {
        // The count comes from banners, while pages are read from imageViews built in init.
        return banners == null ? 0 : banners.size();
    }

    // 判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    // 销毁position位置的界面
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    // 初始化position位置的界面
    public Object instantiateItem(ViewGroup view, final int position) {
        // With no images built, for example from an empty banner list, no page view is added and
        // null is returned.
        if (imageViews.size() == 0) {
            return null;
        }
        ImageView tipsPic = imageViews.get(position);
        ((ViewPager) view).addView(tipsPic);

        tipsPic.setOnClickListener(v -> {
            // A link that is null, empty or the literal text "null" makes the tap do nothing.
            if (banners.get(position).getUrl() == null || "".equals(banners.get(position).getUrl()) || "null".equals(banners.get(position).getUrl())) {
                return;
            }
            // The Intent only carries the extras bundle that is handed to the router.
            Intent intent = new Intent();
            intent.putExtra("url", banners.get(position).getUrl());
            intent.putExtra("name", banners.get(position).getIntro());
            intent.putExtra("img", banners.get(position).getPic());
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        });
        return tipsPic;
    }

}
