/*
 * Fills professor rows of the itm_caseac_professor layout with title, name, read and praise
 * counts, hospital, message and a photo. Each new row records the praise text colors and compound
 * drawables its layout came with, so a row that is not praised can be put back to that look after
 * a recycled row showed the praised one. Views are reused through a holder in the tag, and
 * setMlist replaces the backing list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;

import java.util.ArrayList;

public class CaseacProfessorAdapter extends BaseAdapter{
	private ArrayList<CaseAcProfessorInfo> mlist;
	private Context context;

	public CaseacProfessorAdapter(Context context, ArrayList<CaseAcProfessorInfo> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		Myholder myholder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.itm_caseac_professor, null);
			myholder = new Myholder();
			myholder.docTitle = (TextView) convertView.findViewById(R.id.caseac_professor_poi);
			myholder.docName = (TextView) convertView.findViewById(R.id.caseac_professor_docname);
			myholder.readNum = (TextView) convertView.findViewById(R.id.caseac_professor_read);
			myholder.praiseNum = (TextView) convertView.findViewById(R.id.caseac_professor_zan);
			// Captured before any bind changes them, so these hold the layout's own defaults and
			// stay valid for every later reuse of this row.
			myholder.praiseColors = myholder.praiseNum.getTextColors();
			myholder.praiseIcons = myholder.praiseNum.getCompoundDrawables();
			myholder.docHospital = (TextView) convertView.findViewById(R.id.caseac_professor_dochospital);
			myholder.docImg = (ImageView) convertView.findViewById(R.id.caseac_professor_img);
			myholder.docMsg = (TextView) convertView.findViewById(R.id.caseac_professor_msg);
			convertView.setTag(myholder);
		}
		else{
			myholder = (Myholder) convertView.getTag();
		}
		myholder.docTitle.setText(mlist.get(position).getDocTitle());
		myholder.docName.setText(mlist.get(position).getDocName());
		// String.valueOf is needed because an int given to setText is taken as a resource id.
		myholder.readNum.setText(String.valueOf(mlist.get(position).getReadNum()));
		myholder.praiseNum.setText(String.valueOf(mlist.get(position).getPraiseNum()));
		myholder.docHospital.setText(mlist.get(position).getDocHospital());
		myholder.docMsg.setText(mlist.get(position).getDocMsg());
		String url = mlist.get(position).getDocImg();
		// A missing or empty url clears the image below, so a reused row does not keep the
		// previous professor's photo.
		if(url != null && !"".equals(url)){
			if (!url.contains("://")) {
				url = "http://" + url;
			}
			GlideUtils.display(context, myholder.docImg, url);
		} else {
			myholder.docImg.setImageDrawable(null);
		}

		if(mlist.get(position).getIspraise() == 1){
			myholder.praiseNum.setTextColor(Color.parseColor("#fc5b5b"));
			myholder.praiseNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.prodetail_zaned), null, null, null);	
		} else {
			myholder.praiseNum.setTextColor(myholder.praiseColors);
			// The four saved entries are the left, top, right and bottom drawables, and
			// setCompoundDrawables restores them with the bounds they already carry.
			myholder.praiseNum.setCompoundDrawables(myholder.praiseIcons[0], myholder.praiseIcons[1], myholder.praiseIcons[2], myholder.praiseIcons[3]);
		}

		return convertView;
	}

	public void setMlist(ArrayList<CaseAcProfessorInfo> mlist) {
		this.mlist = mlist;
	}

	class Myholder{
		TextView docTitle;
		TextView docName;
		TextView readNum;
		TextView praiseNum;
		ColorStateList praiseColors;
		Drawable[] praiseIcons;
		TextView docHospital;
		ImageView docImg;
		TextView docMsg;
	}
}
