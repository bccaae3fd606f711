/*
 * Shows BasicLecture items in rows of item_basiclv_lectures with title, author, label, a date, a
 * read count and a picture loaded by GlideUtils. getView inflates only when no recycled row is
 * given and keeps a Myholder in the row's tag. That holder finds each child view the first time it
 * is asked and caches it. setMlist replaces the backing list and calls notifyDataSetChanged, so
 * callers pass a complete new list rather than editing the old one.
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
import com.solvezo.zhenlipai.common.entites.BasicLecture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BasicLvLecturesAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BasicLecture> mlist;
	
	public BasicLvLecturesAdapter(ArrayList<BasicLecture> mlist,Context context) {
		this.mlist = mlist;
		this.context = context;
	}
	
	public void setMlist(ArrayList<BasicLecture> mlist) {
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
		// The position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder myholder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_basiclv_lectures, null);
			myholder = new Myholder(convertView);
			convertView.setTag(myholder);
		}else {
			myholder = (Myholder) convertView.getTag();
		}
		
		
		
		myholder.getTitle().setText(mlist.get(position).getTitle());
		

		myholder.getName().setText(mlist.get(position).getAuthor());
		
		// The item's label is written into the view fetched by getPosition, not into a type view.
		myholder.getPosition().setText(mlist.get(position).getLabel());
		
		String str = mlist.get(position).getDate();
		// A missing date, or one of four characters or fewer, is replaced by the current time
		// formatted as "yyyy-MM-dd hh:mm:ss". The next step then trims it to its ten-character
		// date part, so such rows show the day they were drawn.
		if(str == null || str.length()<=4) {
        	SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");     
        	str    =    sDateFormat.format(new    Date());
		}
		// Values longer than ten characters keep only their first ten, so a full timestamp shows
		// just yyyy-MM-dd.
		if(!TextUtils.isEmpty(str) && str.length() > 10) {
			str = str.substring(0, 10);
		}
		myholder.getDays().setText(str);
		
		myholder.getViewers().setText(String.valueOf(mlist.get(position).getReadCount()));
		
		String picUlr = mlist.get(position).getPicUrl();
		if(picUlr != null && !"".equals(picUlr)) {
	        if(!picUlr.contains("http://") && !picUlr.contains("https://")) {
	        	picUlr = "http://" + picUlr;
	        }
			GlideUtils.display(context, myholder.getIv(), picUlr);
		} else {
			// Without this a reused row would keep the picture of the item it showed before.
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
		TextView name;
		TextView position;
		TextView type;
		TextView days;
		TextView viewers;
		View root;
		/**
		 * Every getter performs findViewById once per row and then returns the cached view.
		 */
		public ImageView getIv() {
			if(iv == null) {
				iv = (ImageView) root.findViewById(R.id.basiclv_lectures_iv);
			}
			return iv;
		}
		public TextView getTitle() {
			if(title == null) {
				title = (TextView) root.findViewById(R.id.basiclv_lectures_title);
			}
			return title;
		}


		public TextView getName() {
			if(name == null) {
				name = (TextView) root.findViewById(R.id.basiclv_lectures_name);
			}
			return name;
		}
		public TextView getPosition() {
			if(position == null) {
				position = (TextView) root.findViewById(R.id.basiclv_lectures_position);
			}
			return position;
		}	
		public TextView getType() {
			if(type == null) {
				type = (TextView) root.findViewById(R.id.basiclv_lectures_type);
			}
			return type;
		}
		public TextView getDays() {
			if(days == null) {
				days = (TextView) root.findViewById(R.id.basiclv_lectures_days);
			}
			return days;
		}
		public TextView getViewers() {
			if(viewers == null) {
				viewers = (TextView) root.findViewById(R.id.basiclv_lectures_viewers);
			}
			return viewers;
		}

	}

	
}
