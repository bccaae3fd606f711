/*
 * Binds a list of UserInfo rows into recycled item_achieve_rank views. setList swaps the list
 * reference and triggers a redraw. getView then reads each row by position and numbers it from 4.
 * It shows either the level or the star count, chosen by the type fixed at construction.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking of users by level (type 0, showing the level) or by achievements (other types, showing the stars).
 */
public class AchieveRankAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Never null: the constructor and setList store an empty list in place of null, so getCount
	 * returns 0 instead of failing.
	 */
	private List<UserInfo> list;
	/**
	 * 0 selects the level column; any other value selects the star column.
	 */
	private final int type;

	public AchieveRankAdapter(Context context, List<UserInfo> list, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<UserInfo>() : list;
		this.type = type;
	}

	public void setList(List<UserInfo> list) {
		this.list = list == null ? new ArrayList<UserInfo>() : list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_achieve_rank, parent, false);
			holder = new ViewHolder();
			holder.rank = (TextView) convertView.findViewById(R.id.tv_rank_num);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_rank_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_rank_name);
			holder.value = (TextView) convertView.findViewById(R.id.tv_rank_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserInfo item = list.get(position);
		// The displayed rank is position plus 4, so the first row reads 4 and the tenth reads 13.
		holder.rank.setText(String.valueOf(position + 4));
		// Loads the avatar through GlideUtils with default_me_ as the placeholder resource.
		GlideUtils.display(context, holder.head, item.getUserImage(), R.drawable.default_me_);
		holder.name.setText(item.getNickName());
		holder.value.setText(type == 0 ? "LV" + item.getGradeNum() : item.getStarNum());
		return convertView;
	}

	private static class ViewHolder {
		TextView rank;
		ImageView head;
		TextView name;
		TextView value;
	}
}
