/*
 * Shows a list of guide framers, one row per entry with a Chinese name and an English name. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GuideFramer;

import java.util.ArrayList;
import java.util.List;

public class GuideV2FramerAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<GuideFramer> mFramers = new ArrayList<GuideFramer>();

	/**
	 * The given list is stored as is, so later changes to it show up in the rows once the adapter
	 * redraws.
	 */
	public GuideV2FramerAdapter(Context context,
			List<GuideFramer> guideframers) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mFramers = guideframers;
	}

	@Override
	public int getCount() {
		return mFramers.size();
	}

	@Override
	public Object getItem(int position) {
		return mFramers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing null as the parent means the layout parameters from the item's root element
			// are not applied.
			convertView = mInflater.inflate(R.layout.guide_framer_item, null);
			holder.ch_name_tv = (TextView) convertView.findViewById(R.id.ch_name_tv);
			holder.en_name_tv = (TextView) convertView.findViewById(R.id.en_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ch_name_tv.setText(mFramers.get(position).getFramerCHName());
		holder.en_name_tv.setText(mFramers.get(position).getFramerENName());
		return convertView;
	}

	class ViewHolder {
		TextView ch_name_tv;
		TextView en_name_tv;
	}

	/**
	 * Only the list reference changes. The caller must call notifyDataSetChanged for the rows to
	 * show the new data.
	 */
	public void setmFramers(List<GuideFramer> framers) {
		this.mFramers = framers;
	}
}
