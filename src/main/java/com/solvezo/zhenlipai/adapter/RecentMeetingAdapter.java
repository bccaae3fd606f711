/*
 * Binds meetings to rows of a picture, a name and a time span. setLists swaps the list and
 * refreshes the rows.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List of meetings: picture, name and dates.
 */
public class RecentMeetingAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Meeting> list;

	public RecentMeetingAdapter(Context context, List<Meeting> list, String userId, String token, SharedPreferenceUtil spu) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, giving zero rows.
		this.list = list == null ? new ArrayList<Meeting>() : list;
	}

	public void setLists(List<Meeting> list) {
		this.list = list == null ? new ArrayList<Meeting>() : list;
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
		// The position is used as the id, so ids move when the list is swapped.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recent_meeting, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.iv_meeting_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_meeting_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_meeting_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Meeting item = list.get(position);
		// Loaded on every bind, so a reused row switches to this meeting's picture.
		GlideUtils.display(context, holder.img, item.getMeetingImgUrl());
		holder.name.setText(item.getMeetingName());
		// Start and end are joined as they come, with " - " between them. For example, a start of
		// "9:00" and an end of "11:00" give "9:00 - 11:00".
		holder.time.setText(item.getMeetingStart() + " - " + item.getMeetingEnd());
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		TextView name;
		TextView time;
	}
}
