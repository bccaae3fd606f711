/*
 * Serves a list of ready-made views as pages. Each view is added to the pager's container when its
 * page is needed and removed when the pager drops the page, and the view itself serves as the
 * page's key.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over ready-made views, one page each.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final List<View> mViews;

	public ViewPagerAdapter(Context context, List<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the view itself as the key, so comparing identities is enough.
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = mViews.get(position);
		// A view can have only one parent, so it is detached from any earlier parent first;
		// otherwise addView throws IllegalStateException.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
