/*
 * Builds one page per post for a ViewPager, inflating a fresh view each time a page is needed and
 * removing it when the pager drops that page. The view itself serves as the page key, which is why
 * isViewFromObject compares by identity.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Essay;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the posts shown on the home screen, one post a page: picture, title and author.
 */
public class HomeAdapter extends PagerAdapter {

	private final Context context;
	private final List<Essay> essays;

	public HomeAdapter(Context context, List<Essay> essays) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount gives 0 pages.
		this.essays = essays == null ? new ArrayList<Essay>() : essays;
	}

	@Override
	public int getCount() {
		return essays.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Inflated with attachToRoot false and added by hand below, so the view gets the
		// container's layout params and is added exactly once.
		View view = LayoutInflater.from(context).inflate(R.layout.item_home_essay_page, container, false);
		Essay essay = essays.get(position);
		GlideUtils.display(context, (ImageView) view.findViewById(R.id.iv_essay_img), essay.getBigImgUrl());
		((TextView) view.findViewById(R.id.tv_essay_title)).setText(essay.getHeadLine());
		((TextView) view.findViewById(R.id.tv_essay_author)).setText(essay.getNickName());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
