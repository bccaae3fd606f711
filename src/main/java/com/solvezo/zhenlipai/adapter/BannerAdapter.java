/*
 * Pager adapter that shows one image per Banner and opens a banner's url when it is tapped. init()
 * builds every ImageView up front through GlideUtils, shows one dot per banner and highlights the
 * dot at the starting position. instantiateItem attaches the prebuilt view for a page and sets its
 * click handler; destroyItem detaches it again.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
private Context context;
private List<ImageView> imageViews = new ArrayList<ImageView>();
private List<View> dots;
private List<Banner> banners;
/**
 * The index of the dot to highlight at start; it stays 0 when the three-argument constructor is
 * used.
 */
private int position;

public BannerAdapter(Context context, List<View> dots, List<Banner> banners) {
	this.context = context;
	this.dots = dots;
	this.banners = banners;
	init();
}

public BannerAdapter(Context context, List<View> dots, List<Banner> banners, int position) {
	this.context = context;
	this.dots = dots;
	this.banners = banners;
	this.position = position;
	init();
}

private void init() {
	// With null banners nothing is built and getCount returns 0.
	if(banners == null){
		return;
	}
	// Every dot is hidden first, then one is shown per banner, so any extra dots stay hidden.
	for (int i = 0; i < dots.size(); i++) {
		dots.get(i).setVisibility(View.GONE);
	}
	for (int i = 0; i < banners.size(); i++) {
		// An exception while preparing a banner is swallowed and the loop moves on to the next
		// banner.
		try {
			ImageView img = new ImageView(context);
			GlideUtils.display(context, img, banners.get(i).getPic());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(img);
			dots.get(i).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}
	
	// If position is beyond the dot list, the highlight falls back to the first dot.
	if(null != dots && dots.size() > position){
		dots.get(position).setBackgroundResource(R.drawable.dot_focused_binner_new);
	}else{
		dots.get(0).setBackgroundResource(R.drawable.dot_focused_binner_new);
	}
}

@Override
public int getCount() {
	return banners == null ? 0 : banners.size();
}

@Override
public boolean isViewFromObject(View arg0, Object arg1) {
	return arg0 == arg1;
}

@Override
public Object instantiateItem(ViewGroup container, final int position) {
	// Returns null when no views were built.
	if (imageViews.size() == 0) {
		return null;
	}
	final View view = imageViews.get(position);
	((ViewPager) container).addView(view);
	view.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tap is ignored when the url is null, empty or the literal text "null". Otherwise
			// the url and pic go as extras to the "/web/x5/main" route.
			if (banners.get(position).getUrl() != null
					&& !"".equals(banners.get(position).getUrl())
					&& !"null".equals(banners.get(position).getUrl())) {
				Intent data = new Intent();
				data.putExtra("url", banners.get(position).getUrl());
				data.putExtra("img", banners.get(position).getPic());
				FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", data.getExtras());
			}
		}
	});
	return view;
}

@Override
public void destroyItem(View container, int position, Object object ) {
	((ViewPager) container).removeView((View) object);
}

}
