/*
 * Fills each list row with one GDL entry: a circular avatar loaded through GlideUtils, then name,
 * job title, an optional skill line, and a badge shown only when getAttesStatus returns 2. getView
 * inflates a row only when no recycled view is passed in, and keeps the child views it looked up
 * in a ViewHolder stored as the row's tag. Every text goes through setViewData, which hides the
 * view rather than showing blank text.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class RankHospitalDepDcotorAdapter extends BaseAdapter {

	private List<GDL> list;
	private Context context;

	public RankHospitalDepDcotorAdapter(Context context, List<GDL> list) {
		this.list = new ArrayList<GDL>();
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must call it
	 * before the rows redraw.
	 */
	public void setItems(List<GDL> mlist) {
		this.list = mlist;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows reuse the ViewHolder from their tag, and every field is set again below,
		// so nothing from a previous item stays on screen.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetial_depdoc_item, null);
			holder.image_iv = (com.solvezo.zhenlipai.common.utils.widget.CircleHeadView) convertView
					.findViewById(R.id.headIv);
			holder.certifition_yes = (ImageView) convertView.findViewById(R.id.certifition_yes);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.jobtitle_tv = (TextView) convertView.findViewById(R.id.jobtitle_tv);
			holder.goodat_tv = (TextView)convertView.findViewById(R.id.skilful_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GDL bean = list.get(position);
		GlideUtils.display(context, holder.image_iv, bean.getAvatar(), R.drawable.gdl_default_avatar);
		setViewData(holder.name_tv, bean.getName());
		setViewData(holder.jobtitle_tv, bean.getJobTitle());
		// The prefix is added only when getGoodAt has text, so a blank value hides this row.
		String goodAt = bean.getGoodAt();
		setViewData(holder.goodat_tv, goodAt == null || goodAt.equals("") || goodAt.equals("null") ? null : "擅长："+goodAt);

		// The badge is set in both branches because the row may be recycled from an item whose
		// badge was visible.
		if (bean.getAttesStatus() == 2) {
			holder.certifition_yes.setVisibility(View.VISIBLE);
		} else {
			holder.certifition_yes.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Null, empty and the literal text "null" are treated alike and set the view to GONE, so the
	 * row collapses. Any other value is shown and the view is made VISIBLE again, which a recycled
	 * row needs.
	 */
	private void setViewData(TextView v, String data) {
		if (data == null || data.equals("") || data.equals("null")) {
			v.setVisibility(View.GONE);
		} else {
			v.setText(data);
			v.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		private CircleHeadView image_iv;
		private ImageView certifition_yes;
		private TextView name_tv;
		private TextView jobtitle_tv;
		private TextView goodat_tv;
	}

}
