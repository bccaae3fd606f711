/*
 * Fills list rows from a list of Excellent items, each row showing the headline, a source label, a
 * publish time cut to ten characters, a reader count and a picture loaded through GlideUtils. A
 * row is inflated only when the list view offers no recycled one, and a Myholder is kept in the
 * row's tag. The holder looks up each child view on first use. setMlist replaces the whole backing
 * list and calls notifyDataSetChanged so the rows are rebound.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Excellent;

import java.util.List;

public class BasicLvInfor2Adapter extends BaseAdapter {

	private Context context;
	private List<Excellent> mlist;
	
	public BasicLvInfor2Adapter(List<Excellent> mlist,Context context) {
		this.mlist = mlist;
		this.context = context;
	}
	
	public void setMlist(List<Excellent> mlist) {
		this.mlist = mlist;
		notifyDataSetChanged();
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
		// The id is the position itself, so it follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder myholder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_basiclv_news_case, null);
			myholder = new Myholder(convertView);
			convertView.setTag(myholder);
		}else {
			myholder = (Myholder) convertView.getTag();
		}	

		myholder.getTitle().setText(mlist.get(position).getHeadLine());
		
		String type = mlist.get(position).getFrom();
		// VISIBLE is set again because a recycled row may have been hidden for an earlier item;
		// INVISIBLE keeps the label's space so the row does not shift.
		if(type !=null && type.length() > 0) {
			myholder.getType().setVisibility(View.VISIBLE);
			myholder.getType().setText(type);
		} else {
			myholder.getType().setVisibility(View.INVISIBLE);
		}
		String str = mlist.get(position).getPublishTime();
		// Only the first ten characters are kept, so "yyyy-MM-dd hh:mm:ss" shows as its yyyy-MM-dd
		// part; shorter, empty or null values pass through unchanged.
		if(!TextUtils.isEmpty(str) && str.length() > 10) {
			str = str.substring(0, 10);
		}
		myholder.getDays().setText(str);
		
		myholder.getViewers().setText(String.valueOf(mlist.get(position).getReaders()));
		
		String picUlr = mlist.get(position).getChartlet();
		if(picUlr != null && !"".equals(picUlr)) {
	        if(!picUlr.contains("http://") && !picUlr.contains("https://")) {
	        	picUlr = "http://" + picUlr;
	        }
			GlideUtils.display(context, myholder.getIv(), picUlr);
		} else {
			// Clearing the image stops a recycled row from showing the previous item's picture.
			myholder.getIv().setImageDrawable(null);
		}
	
		return convertView;
	}
	
	class Myholder {
		public Myholder(View root) {
			this.root = root;
		}
		ImageView iv;
		TextView title;
		TextView type;
		TextView days;
		TextView viewers;
		View root;
		/**
		 * Each getter calls findViewById once per row and caches the result for later binds of the
		 * same recycled row.
		 */
		public ImageView getIv() {
			if(iv == null) {
				iv = (ImageView) root.findViewById(R.id.basiclv_case_iv);
			}
			return iv;
		}
		public TextView getTitle() {
			if(title == null) {
				title = (TextView) root.findViewById(R.id.basiclv_case_title);
			}
			return title;
		}
		public TextView getType() {
			if(type == null) {
				type = (TextView) root.findViewById(R.id.basiclv_case_type);
			}
			return type;
		}
		public TextView getDays() {
			if(days == null) {
				days = (TextView) root.findViewById(R.id.basiclv_case_days);
			}
			return days;
		}
		public TextView getViewers() {
			if(viewers == null) {
				viewers = (TextView) root.findViewById(R.id.basiclv_case_viewers);
			}
			return viewers;
		}

	}

	
}
