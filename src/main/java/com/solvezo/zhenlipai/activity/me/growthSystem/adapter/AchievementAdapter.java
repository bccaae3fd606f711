/*
 * Binds AchievementBean items into recycled item_achievement_grid cells, each with a badge image
 * and a name. setList replaces the backing list and redraws. getView picks each item's badge
 * resource from its reached flag, so every bean must carry both the lit and the dark resource ids.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the achievements: lit badge for the reached ones, dark for the rest, and the name.
 */
public class AchievementAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Null input is replaced by an empty list, so the grid then shows no cells.
	 */
	private List<AchievementBean> list;

	public AchievementAdapter(Context context, List<AchievementBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<AchievementBean>() : list;
	}

	public void setList(List<AchievementBean> list) {
		this.list = list == null ? new ArrayList<AchievementBean>() : list;
		notifyDataSetChanged();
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
		// On first inflation the holder is stored as the view's tag, so recycled views skip the
		// findViewById lookups.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_achievement_grid, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_achieve_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_achieve_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AchievementBean item = list.get(position);
		holder.name.setText(item.getAchieveName());
		// Only an isGet of exactly 1 shows the lit badge; 0 or any other value falls back to the
		// dark one.
		holder.logo.setImageResource(item.getIsGet() == 1 ? item.getLightRes() : item.getDarkRes());
		return convertView;
	}

	private static class ViewHolder {
		ImageView logo;
		TextView name;
	}
}
