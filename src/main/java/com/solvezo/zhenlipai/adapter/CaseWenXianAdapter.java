/*
 * Binds a list of case entries to rows of the item_case_xsqy layout, filling title, doctor name
 * and title, praise and comment counts, hospital, a picture loaded through GlideUtils, and an
 * order number. Rows are recycled through a holder kept in the view tag, so every bind rewrites
 * all fields, including the praise color and icon. Tapping a row starts Detail_case with that
 * entry's url, id, title and picture plus the gid given to the constructor. setMlist only swaps
 * the backing list, and the list view shows it after the next refresh.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_case;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;

import java.util.ArrayList;

public class CaseWenXianAdapter extends BaseAdapter{
	private ArrayList<CaseAcCasesInfo> mlist;
	private Context context;
	/**
	 * Only used by the row click handler, which passes it unchanged as the "gid" extra.
	 */
	private int gid;
	public CaseWenXianAdapter(Context context, ArrayList<CaseAcCasesInfo> mlist, int gid) {
		this.context = context;
		this.mlist = mlist;
		this.gid = gid;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before data arrives and getItem
		// and getView are never called for it.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position){
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		Myholder myholder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_case_xsqy, null);
			myholder = new Myholder();
			myholder.caseTitle = (TextView) convertView.findViewById(R.id.caseac_case_list_title);
			myholder.docName = (TextView) convertView.findViewById(R.id.caseac_case_list_docname);
			myholder.tv_docTitle=(TextView) convertView.findViewById(R.id.tv_docTitle);
			myholder.plCount = (TextView) convertView.findViewById(R.id.caseac_case_list_read);
			myholder.praiseNum = (TextView) convertView.findViewById(R.id.caseac_case_list_zan);
			myholder.docHospital = (TextView) convertView.findViewById(R.id.caseac_case_list_dep);
			myholder.pic = (RoundImageView) convertView.findViewById(R.id.caseac_case_list_img);
			myholder.order = (TextView) convertView.findViewById(R.id.caseac_case_list_order);
			convertView.setTag(myholder);
		}
		else{
			myholder = (Myholder) convertView.getTag();
		}
		myholder.caseTitle.setText(mlist.get(position).getCaseTitle());
		myholder.docName.setText(mlist.get(position).getDocName());
		myholder.tv_docTitle.setText(mlist.get(position).getDocTitle());
		// The empty-string concatenation turns the number into text; an int passed straight to
		// setText would be read as a string resource id.
		myholder.praiseNum.setText(mlist.get(position).getPraiseNum()+"");
		myholder.plCount.setText(mlist.get(position).getpLcount()+"");
		myholder.docHospital.setText(mlist.get(position).getDocHospital());
		GlideUtils.display(context, myholder.pic, mlist.get(position).getPicInfo());
		myholder.order.setText(mlist.get(position).getCaseorderNum()+"");
		// A new listener replaces the old one on each bind, and it reads mlist when tapped rather
		// than when bound, so after setMlist it uses the new list at the same index.
		convertView.setOnClickListener(v-> {
            Intent inte = new Intent(context, Detail_case.class);
            inte.putExtra("caseUrl", mlist.get(position).getCaseUrl());
            inte.putExtra("caseId", mlist.get(position).getCaseId());
            inte.putExtra("caseTitle", mlist.get(position).getCaseTitle());
            inte.putExtra("picInfo", mlist.get(position).getPicInfo());
            inte.putExtra("bannerPic", "");
            inte.putExtra("gid", gid);
            context.startActivity(inte);
        });
		// Both branches set color and icon, because a recycled row would otherwise keep the
		// praised look of whatever entry it showed before.
		if(mlist.get(position).getIspraise() == 1){
			myholder.praiseNum.setTextColor(Color.parseColor("#2280ff"));
			myholder.praiseNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_av_zan_h), null, null, null);	
		}else{
			myholder.praiseNum.setTextColor(Color.parseColor("#c6c6c6"));
			myholder.praiseNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_av_zan), null, null, null);	
		}
		return convertView;
	}

	public void setMlist(ArrayList<CaseAcCasesInfo> mlist) {
		this.mlist = mlist;
	}

	class Myholder{
		TextView caseTitle;
		TextView docName;
		TextView tv_docTitle;
		TextView plCount;
		TextView praiseNum;
		TextView docHospital;
		RoundImageView pic;
		TextView order;
	}
}
