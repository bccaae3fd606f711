/*
 * Fills list rows with a BasicInformation item's title, label, date, read count and picture. Rows
 * are reused through a Myholder stored in the view tag, and Myholder finds each child view lazily
 * on the first getter call and keeps it. setMlist replaces the data and refreshes the list in one
 * step.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicInformation;

import java.util.ArrayList;

public class BasicLvCaseAdapter extends BaseAdapter {


	private ArrayList<BasicInformation> mlist;
	private Context context;

	public BasicLvCaseAdapter(ArrayList<BasicInformation> mlist,Context context) {
		this.mlist = mlist;
		this.context = context;
	}
	public void setMlist(ArrayList<BasicInformation> mlist){
		this.mlist=mlist;
		// Notifying here means callers need no separate refresh after swapping the list.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder myholder;
		if (convertView==null){
			convertView=View.inflate(context, R.layout.item_basiclv_news_case, null);
			// The holder is created with the new row and tagged, so later binds of a recycled view
			// skip inflation.
			myholder=new Myholder(convertView);
			convertView.setTag(myholder);
		}else {
			myholder=(Myholder) convertView.getTag();
		}

		myholder.getTitle().setText(mlist.get(position).getTitle());
		myholder.getType().setText(mlist.get(position).getLabel());
		myholder.getDays().setText(mlist.get(position).getDate());
		myholder.getViewers().setText(String.valueOf(mlist.get(position).getReadCount()));
		String picUlr = mlist.get(position).getPicUlr();
		if (picUlr!=null && !"".equals(picUlr)){
			if (!picUlr.contains("http://") && !picUlr.contains("https://")) {
				picUlr = "http://" + picUlr;
			}
			GlideUtils.display(context, myholder.getIv(), picUlr);
		}else {
			myholder.getIv().setImageDrawable(null);
		}

		return convertView;
	}
	class Myholder{

		ImageView iv;
		TextView title;
		TextView type;
		TextView viewers;
		TextView days;
		View root;

		/**
		 * Only the row root is kept; child views are looked up on first use.
		 */
		public Myholder(View root){
			this.root=root;
		}

		/**
		 * Each getter calls findViewById once per row view and returns the cached result
		 * afterwards, so lookups are not repeated when the row is recycled.
		 */
		public ImageView getIv(){
			if (iv==null){
				iv=(ImageView) root.findViewById(R.id.basiclv_case_iv);
			}
			return iv;
		}
		public TextView getTitle(){
			if (title==null){
				title=(TextView) root.findViewById(R.id.basiclv_case_title);
			}
			return title;
		}
		public TextView getType(){
			if (type==null){
				type=(TextView) root.findViewById(R.id.basiclv_case_type);
			}
			return type;
		}
		public TextView getDays(){
			if (days==null){
				days=(TextView) root.findViewById(R.id.basiclv_case_days);
			}
			return days;
		}
		public TextView getViewers(){
			if (viewers==null){
				viewers=(TextView) root.findViewById(R.id.basiclv_case_viewers);
			}
			return viewers;
		}


	}

}
