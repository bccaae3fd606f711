/*
 * Binds AchievementBean items into recycled item_achievement_logo views that hold one image each.
 * There is no setter, so the list is fixed at construction. getView prefers the bean's remote URL
 * and falls back to its lit resource.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the badges a user has reached, shown on the user's page.
 */
public class AchievementLogoAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Null becomes an empty list, so the row then shows nothing.
	 */
	private List<AchievementBean> list;

	public AchievementLogoAdapter(Context context, List<AchievementBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<AchievementBean>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_achievement_logo, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_achieve_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AchievementBean item = list.get(position);
		// A null or empty URL uses the bundled lit badge; any other URL is loaded through
		// GlideUtils.
		if (item.getAchieveUrl() != null && item.getAchieveUrl().length() > 0) {
			GlideUtils.display(context, holder.logo, item.getAchieveUrl());
		} else {
			// The lit resource is used whatever the value of isGet, unlike AchievementAdapter,
			// which chooses by that flag.
			holder.logo.setImageResource(item.getLightRes());
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView logo;
	}
}
