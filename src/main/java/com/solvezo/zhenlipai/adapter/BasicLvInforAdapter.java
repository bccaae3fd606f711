/*
 * Binds BasicInformation entries to rows of item_basiclv_news_case: the title, an optional label,
 * a date trimmed to ten characters, a read count and a picture shown with GlideUtils. getView
 * reuses the row that the list view hands back, together with the Myholder stored in its tag. The
 * holder resolves each child view lazily and keeps it. Calling setMlist swaps in a new list and
 * triggers notifyDataSetChanged.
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
import com.solvezo.zhenlipai.common.entites.BasicInformation;

import java.util.ArrayList;

public class BasicLvInforAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This list is read on every getCount and getView call, so it must be non-null while the
	 * adapter is attached.
	 */
	private ArrayList<BasicInformation> mlist;
	
	public BasicLvInforAdapter(ArrayList<BasicInformation> mlist,Context context) {
		this.mlist = mlist;
		this.context = context;
	}
	
	public void setMlist(ArrayList<BasicInformation> mlist) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Myholder myholder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_basiclv_news_case, null);
			myholder = new Myholder(convertView);
			// The tag carries the holder so that the else branch can recover it when the row comes
			// back for reuse.
			convertView.setTag(myholder);
		}else {
			myholder = (Myholder) convertView.getTag();
		}
		
		
		
		myholder.getTitle().setText(mlist.get(position).getTitle());
		
		String type = mlist.get(position).getLabel();
		// The label is shown only for a non-empty value; both branches set the visibility so a
		// reused row never keeps an earlier state.
		if(type !=null && type.length() > 0) {
			myholder.getType().setVisibility(View.VISIBLE);
			myholder.getType().setText(type);
		} else {
			myholder.getType().setVisibility(View.INVISIBLE);
		}
		
		String str = mlist.get(position).getDate();
		// For example, a 19-character timestamp is cut to its first 10 characters, the date part,
		// while values of 10 characters or fewer are shown as they are.
		if(!TextUtils.isEmpty(str) && str.length() > 10) {
			str = str.substring(0, 10);
		}
		myholder.getDays().setText(str);
		
		myholder.getViewers().setText(String.valueOf(mlist.get(position).getReadCount()));
		
		String picUlr = mlist.get(position).getPicUlr();
		if(picUlr != null && !"".equals(picUlr)) {
	        // A stored value without a scheme is turned into an http address before loading.
	        if(!picUlr.contains("http://") && !picUlr.contains("https://")) {
	        	picUlr = "http://" + picUlr;
	        }
	        
			GlideUtils.display(context, myholder.getIv(), picUlr);
		} else {
			// Null or empty picture values clear the image so that a reused row shows none.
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
		 * Each view is found on first request and cached, so repeated binds of one row skip the
		 * lookup.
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
