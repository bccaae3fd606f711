/*
 * Lists ForumLocation entries with their name and address, and marks the one equal to the location
 * given at construction with a visible check image. An entry matches only when both its name and
 * address are equal to the chosen one. setLocations swaps in a new list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ForumLocation;

import java.util.ArrayList;

public class ForumLocationAdapter extends BaseAdapter {
	private ArrayList<ForumLocation> locations = new ArrayList<>();
	private LayoutInflater inflater;
	/**
	 * The chosen location; null means no row is checked.
	 */
	private ForumLocation location;

	public ForumLocationAdapter(Context context, ArrayList<ForumLocation> locations, ForumLocation location) {
		inflater = LayoutInflater.from(context);
		this.locations = locations;
		this.location = location;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.forum_location_list_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.form_location_name);
			viewHolder.address = (TextView) convertView.findViewById(R.id.form_location_address);
			viewHolder.check = (ImageView) convertView.findViewById(R.id.form_location_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This local shadows the field, so the chosen location is read through this.location
		// below.
		ForumLocation location = locations.get(position);
		viewHolder.name.setText(location.getName());
		viewHolder.address.setText(location.getAddress());
		// INVISIBLE rather than GONE keeps the check image's space, so rows stay aligned whether
		// or not they are checked.
		if (this.location == null) {
			viewHolder.check.setVisibility(View.INVISIBLE);
		} else {
			if (this.location.getName().equals(location.getName()) && this.location.getAddress().equals(location.getAddress())) {
				viewHolder.check.setVisibility(View.VISIBLE);
			} else {
				viewHolder.check.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView name;
		private TextView address;
		private ImageView check;
	}

	/**
	 * Replaces the list reference that getCount and getView read.
	 */
	public void setLocations(ArrayList<ForumLocation> locations) {
		this.locations = locations;
	}

}
