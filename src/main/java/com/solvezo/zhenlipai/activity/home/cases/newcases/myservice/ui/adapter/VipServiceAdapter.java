/*
 * Binds a list of Mapbean rows to service items, each with an icon, a label and a price line. A
 * row's key (1, 2 or 3) picks the icon, label and price unit, and its value string sets whether a
 * price with two actions or a single open action is shown. Every tap is posted to the Handler
 * given by the caller, as a Message whose what names the action and whose arg1 is the row
 * position. setList replaces the data and redraws the list.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.Mapbean;

import java.util.ArrayList;
import java.util.List;

public class VipServiceAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, as both the constructor and setList assign it directly
	 * without a copy.
	 */
	private List<Mapbean> mlist = new ArrayList<Mapbean>();
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Receives the click messages built in getView; it is used with no null check.
	 */
	private Handler handler;

	public VipServiceAdapter(Context context, List<Mapbean> list,
			Handler handler) {
		this.mInflater = LayoutInflater.from(context);
		this.mlist = list;
		this.mContext = context;
		this.handler = handler;
	}

	/**
	 * Assigns the new list and calls notifyDataSetChanged, so the ListView asks for its rows
	 * again.
	 */
	public void setList(List<Mapbean> list) {
		this.mlist = list;
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when setList replaces the data.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;

		// Inflates and looks up the child views only for a new row; recycled views get their
		// ViewHolder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.myservice_vipservice_item, null);

			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewHolder.service_iv = (ImageView) convertView
					.findViewById(R.id.service_iv);
			viewHolder.service_tv = (TextView) convertView
					.findViewById(R.id.service_tv);
			viewHolder.service_price_tv = (TextView) convertView
					.findViewById(R.id.service_price_tv);
			viewHolder.service_dingjia_tv = (TextView) convertView
					.findViewById(R.id.service_dingjia_tv);
			viewHolder.service_tuijian_tv = (TextView) convertView
					.findViewById(R.id.service_tuijian_tv);
			viewHolder.service_open_tv = (TextView) convertView
					.findViewById(R.id.service_open_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// These stay empty for a key other than 1, 2 or 3, so the label is blank and the price has
		// no unit.
		String money = "";
		String type = "";

		Mapbean mapbean = mlist.get(position);

		// Resets the icon, because a recycled view still shows the icon of the row it last held.
		viewHolder.service_iv.setImageResource(R.drawable.myservice_imgask_sm);
		if (mapbean != null) {
			int key = mapbean.getKey();
			if (key == 1) {
				viewHolder.service_iv
						.setImageResource(R.drawable.myservice_phone_sm);
				type = "图文咨询";
				money = mContext.getString(R.string.img_ask_dw);
			} else if (key == 2) {
				viewHolder.service_iv
						.setImageResource(R.drawable.myservice_imgask_sm);
				type = "电话咨询";
				money = mContext.getString(R.string.phone_ask_dw);
			} else if (key == 3) {
				viewHolder.service_iv
						.setImageResource(R.drawable.myservice_privatedoc_sm);
				type = "私人医生";
				money = mContext.getString(R.string.private_doc_dw);
			}

		}

		viewHolder.service_tv.setText(type);

		// The value is compared as text; for example "50" shows "¥50" followed by the unit string
		// for its key.
		if (mapbean.getValue().equals("0")) {
			// 未开启
			viewHolder.service_price_tv.setText("");
			viewHolder.service_dingjia_tv.setVisibility(View.GONE);
			viewHolder.service_tuijian_tv.setVisibility(View.GONE);

			viewHolder.service_open_tv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.service_price_tv.setText("¥" + mapbean.getValue()
					+ money);
			viewHolder.service_dingjia_tv.setVisibility(View.VISIBLE);
			viewHolder.service_tuijian_tv.setVisibility(View.VISIBLE);

			viewHolder.service_open_tv.setVisibility(View.GONE);
		}

		// Tell the handler which action was tapped (10, 11, 12) and for which row
		viewHolder.service_dingjia_tv.setOnClickListener(v -> {

			// The listeners are set again on every bind, so a recycled view reports its current
			// position, not an old one.
			Message msg = new Message();
			msg.what = 10;
			msg.arg1 = position;
			handler.sendMessage(msg);

		});
		viewHolder.service_tuijian_tv.setOnClickListener(v -> {

			Message msg = new Message();
			msg.what = 11;
			msg.arg1 = position;
			handler.sendMessage(msg);

		});
		viewHolder.service_open_tv.setOnClickListener(v -> {

			Message msg = new Message();
			msg.what = 12;
			msg.arg1 = position;
			handler.sendMessage(msg);

		});

		return convertView;
	}

	class ViewHolder {

		LinearLayout layout;
		ImageView service_iv;
		TextView service_tv;
		TextView service_price_tv;
		TextView service_dingjia_tv;
		TextView service_tuijian_tv;
		TextView service_open_tv;
	}

}
