/*
 * Fills the nested list inside a drug search row, showing each item's corporation name as HTML in
 * one TextView and reusing rows through a ViewHolder.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediEycyYmtDrugItem;

import java.util.List;

public class MediEncycloYmtDrugItemAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<MediEycyYmtDrugItem> mlist;
	
	public MediEncycloYmtDrugItemAdapter(Context context,
			List<MediEycyYmtDrugItem> mlist) {
		mContext = context;
		this.mlist = mlist;
	}


	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (mlist.size() > 0) {
			// Despite the variable name, the value shown is the item's corporation name.
			String drugName = mlist.get(position).getCorporationName();
			if (convertView == null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_seach_drug_next_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_drugname = (TextView) convertView
						.findViewById(R.id.tv_drugname);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// An empty value or the literal "null" shows a single space instead.
			if (drugName != null && !drugName.equals("")
					&& !drugName.equals("null")) {
				viewHolder.tv_drugname.setText(Html.fromHtml(drugName));
			} else {
				viewHolder.tv_drugname.setText(" ");
			}
	
		}
		return convertView;
	}
	
	private static class ViewHolder{
		TextView tv_drugname;
	}


	public List<MediEycyYmtDrugItem> getMlist() {
		return mlist;
	}


	/**
	 * Replaces the list without notifying the view, so the caller must call notifyDataSetChanged.
	 */
	public void setMlist(List<MediEycyYmtDrugItem> mlist) {
		this.mlist = mlist;
	}

}
