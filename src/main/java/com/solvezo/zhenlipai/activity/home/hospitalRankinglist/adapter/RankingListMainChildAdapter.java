/*
 * Binds PracHospital entries to hospital ranking rows whose content and tap target depend on
 * opertype. Types 1 and 2 show the entry's own rank number, while the others number rows by
 * position. Types 1 and 3 show a level and a score, while the others show city, supporter count,
 * score and stars. A tap starts a detail activity for result with request code 1, 4 or 3, so the
 * context must be an Activity. searchFlag then swaps the rank number for a hospital icon.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitalDetial1Activity;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitalDetial3Activity;

import java.util.ArrayList;
import java.util.List;

public class RankingListMainChildAdapter extends BaseAdapter {

	private Context context;
	private List<PracHospital> list = new ArrayList<PracHospital>();
	private boolean searchFlag;//判断是搜索热点医院，还是医院排行
	private String depName;//科室名称
	private int opertype;//操作类型   0：热点医院   1：科室好医院   2：好医院   3：搜索好医院

	/**
	 * The list is kept by reference and read again on each getView.
	 */
	public RankingListMainChildAdapter(int opertype, String depName, boolean searchFlag, Context context, List<PracHospital> list) {
		this.searchFlag = searchFlag;
		this.context = context;
		this.list = list;
		this.opertype = opertype;
		this.depName = depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * Swaps in the new list and redraws the rows through notifyDataSetChanged.
	 */
	public void setItems(List<PracHospital> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist_item, null);
			holder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);
			holder.hospital_iv = (ImageView) convertView.findViewById(R.id.hospital_iv);
			holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.hosname_tv = (TextView) convertView.findViewById(R.id.hospitalname_tv);
			holder.city_orlevel_tv = (TextView) convertView.findViewById(R.id.city_orlevel_tv);
			holder.support_tv = (TextView) convertView.findViewById(R.id.support_tv);
			holder.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
			holder.ratingbar_tv = (TextView) convertView.findViewById(R.id.ratingbar_tv);
			holder.line2 = convertView.findViewById(R.id.line2);
			holder.line3 = convertView.findViewById(R.id.line3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PracHospital bean = list.get(position);
		if (opertype == 1 || opertype == 2) {//科室好医院、好医院
			// The top three ranks get their own colours and every other rank gets 0xff1D1D1D. The
			// value is compared, not the row position, so a list that does not start at rank 1 may
			// show no coloured rows.
			setViewData(holder.rank_tv, bean.getRankNum() + "");
			if (bean.getRankNum() == 1) {
				holder.rank_tv.setTextColor(0xffE94040);
			} else if (bean.getRankNum() == 2) {
				holder.rank_tv.setTextColor(0xffE8892D);
			} else if (bean.getRankNum() == 3) {
				holder.rank_tv.setTextColor(0xffEEBE16);
			} else {
				holder.rank_tv.setTextColor(0xff1D1D1D);
			}
		} else {
			// Numbers rows by position: position 0 shows "1" in the first colour, and position 3
			// onward use the default colour.
			setViewData(holder.rank_tv, (position + 1) + "");
			if (position == 0) {
				holder.rank_tv.setTextColor(0xffE94040);
			} else if (position == 1) {
				holder.rank_tv.setTextColor(0xffE8892D);
			} else if (position == 2) {
				holder.rank_tv.setTextColor(0xffEEBE16);
			} else {
				holder.rank_tv.setTextColor(0xff1D1D1D);
			}
		}

		if (opertype == 1 || opertype == 3) {
			setViewData(holder.hosname_tv, bean.getHospitalName());
			setViewData(holder.city_orlevel_tv, bean.getDataLevel());
			// The text always ends in "分", so it is never empty or "null" and setViewData always
			// shows it.
			setViewData(holder.support_tv, bean.getHotSource() + "分");
			holder.line2.setVisibility(View.GONE);
			holder.line3.setVisibility(View.GONE);
			// An empty string makes setViewData hide the score and rating views, which this layout
			// does not use.
			setViewData(holder.score_tv, "");
			setViewData(holder.ratingbar_tv, "");
			holder.hospital_iv.setImageResource(R.drawable.gdl_bestdep_hospital);
		} else {
			setViewData(holder.hosname_tv, bean.getHospitalName());
			setViewData(holder.city_orlevel_tv, bean.getCityName());
			setViewData(holder.support_tv, bean.getHotSource() + "人支持");
			setViewData(holder.score_tv, bean.getDataScore() + "分");
			setViewData(holder.ratingbar_tv, bean.getStarLevel() + "星");
			// The divider lines are shown again here because a recycled row may have hidden them
			// in the other layout.
			holder.line2.setVisibility(View.VISIBLE);
			holder.line3.setVisibility(View.VISIBLE);
			holder.hospital_iv.setImageResource(R.drawable.rankinglist_search_hosschoole);
		}

		holder.all_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Type 1 uses request code 1 and type 3 uses code 4, both with
				// RankHospitalDetial1Activity. Every other type, including 0 and 2, opens
				// RankHospitalDetial3Activity with code 3.
				Intent i = null;
				if (opertype == 1) {
					i = new Intent(context, RankHospitalDetial1Activity.class);
					i.putExtra("hospital", bean);
					((Activity) context).startActivityForResult(i, 1);
				} else if (opertype == 3) {
					i = new Intent(context, RankHospitalDetial1Activity.class);
					i.putExtra("hospital", bean);
					((Activity) context).startActivityForResult(i, 4);
				} else {
					i = new Intent(context, RankHospitalDetial3Activity.class);
					i.putExtra("hospital", bean);
					((Activity) context).startActivityForResult(i, 3);
				}
			}
		});

		//设置是否要搜索标志
		if (searchFlag) {
			// Applied after setViewData made rank_tv visible, so in search mode the icon always
			// wins.
			holder.rank_tv.setVisibility(View.GONE);
			holder.hospital_iv.setVisibility(View.VISIBLE);
		} else {
			holder.rank_tv.setVisibility(View.VISIBLE);
			holder.hospital_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private LinearLayout all_layout;
		private ImageView hospital_iv;
		private TextView rank_tv;
		private TextView hosname_tv;
		private TextView city_orlevel_tv;
		private TextView support_tv;
		private TextView score_tv;
		private TextView ratingbar_tv;
		private View line2;
		private View line3;
	}

	/**
	 * Hides the view for null, empty or "null" text. Otherwise it sets the text and makes the view
	 * visible again, which a recycled row needs.
	 */
	private void setViewData(TextView view, String str) {
		if (str == null || str.equals("") || str.equals("null")) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(str);
			view.setVisibility(View.VISIBLE);
		}
	}


}
