/*
 * Binds a list of PracHospital entries to ListView rows, one row per entry in list order. getView
 * reuses a recycled row through the ViewHolder stored in its tag. It fills rank, name, level and
 * heat text through setViewData, which hides empty values, and uses searchFlag to choose between
 * the rank number and the hospital image. Tapping a row opens PracHospitalDetialActivity for that
 * entry, so the context must be an Activity.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单一级显示
 * @example
 * 		listview.setAdapter(new RankingListMainChildpracAdapter());
 */
public class RankingListMainChildpracAdapter extends BaseAdapter{

	/**
	 * Used to inflate rows and to start the detail screen; it is cast to Activity on click, so any
	 * other context fails with ClassCastException there.
	 */
	private Context context;

	private List<PracHospital> list = new ArrayList<PracHospital>();

	/**
	 * When true each row shows the hospital image in place of the rank number; it is fixed for the
	 * adapter's life.
	 */
	private boolean searchFlag;

	public RankingListMainChildpracAdapter(boolean searchFlag,Context context, List<PracHospital> list) {
		this.searchFlag=searchFlag;
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
	 * redraw.
	 */
	public void setItems(List<PracHospital> list){
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final PracHospital bean = list.get(position);
		// A recycled row already holds its looked-up views in the ViewHolder tag, so findViewById
		// runs only once per inflated row.
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout width and height from the XML
			// are not applied to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.gdl_prachospital_home_item, null);
			viewHolder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);
			viewHolder.hospital_iv=(ImageView) convertView.findViewById(R.id.hospital_iv);
			viewHolder.rank_tv=(TextView) convertView.findViewById(R.id.rank_tv);
			viewHolder.hosname_tv=(TextView) convertView.findViewById(R.id.hospitalname_tv);
			viewHolder.hosgrade_tv=(TextView) convertView.findViewById(R.id.hospitalgrade_tv);
			viewHolder.hotsource_tv=(TextView) convertView.findViewById(R.id.hotsource_tv);
			viewHolder.hotsource_iv=(ImageView) convertView.findViewById(R.id.hotsource_iv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Concatenation makes this text never null, empty or "null", so setViewData always shows
		// it; only the searchFlag branch below can hide it.
		setViewData(viewHolder.rank_tv, bean.getRankNum()+"");
		// Ranks 1, 2 and 3 each get their own color and every other rank gets the default, so a
		// recycled row never keeps an earlier rank's color.
		if(bean.getRankNum()==1){
			viewHolder.rank_tv.setTextColor(0xffe94040);
		}else if(bean.getRankNum()==2){
			viewHolder.rank_tv.setTextColor(0xffe8892d);
		}else if(bean.getRankNum()==3){
			viewHolder.rank_tv.setTextColor(0xffeebe16);
		}else{
			viewHolder.rank_tv.setTextColor(0xff1d1d1d);
		}
		setViewData(viewHolder.hosname_tv, bean.getHospitalName());
		setViewData(viewHolder.hosgrade_tv, bean.getDataLevel());
		// Because of the prefix this text is never empty or "null", so the heat view stays visible
		// even when getHotSource() has no value.
		setViewData(viewHolder.hotsource_tv, "热度 "+bean.getHotSource());
		// Both branches set both views, since a recycled row may carry the opposite visibility.
		if(searchFlag){
			viewHolder.rank_tv.setVisibility(View.GONE);
			viewHolder.hospital_iv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rank_tv.setVisibility(View.VISIBLE);
			viewHolder.hospital_iv.setVisibility(View.GONE);
		}

		// A new listener is set on every bind so it captures this position's bean, not the one the
		// recycled row showed before.
		viewHolder.all_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent detail = new Intent(context, PracHospitalDetialActivity.class);
				detail.putExtra("hospital", bean);
				((Activity)context).startActivityForResult(detail, 2);
			}
		});
		return convertView;
	}

	/**
	 * 设置view的显示内容，若content为空显示时自动设置为不可见
	 * 
	 * @param view
	 * @param content
	 */
	private void setViewData(TextView view,String content){
		// Null, the empty string and the literal text "null" all hide the view; any other text is
		// set and made visible, which also undoes an earlier hide on a recycled row.
		if(content==null||content.equals("")||content.equals("null")){
			view.setVisibility(View.GONE);
		}else{
			view.setText(content);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 描述:Item的控件
	 */
	class ViewHolder 
	{
		private LinearLayout all_layout;
		private ImageView hospital_iv;
		private TextView rank_tv;
		private TextView hosname_tv;
		private TextView hosgrade_tv;
		private TextView hotsource_tv;
		private ImageView hotsource_iv;
	}
}
