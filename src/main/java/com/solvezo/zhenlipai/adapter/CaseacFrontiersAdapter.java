/*
 * Shows a mixed feed of frontier items in two row layouts chosen by each item's msgType: type 1
 * uses a slide layout with up to three pictures, and every other value uses an article layout
 * whose rows differ only in the small icon. getItemViewType maps msgType to one of six view types,
 * getView inflates or reuses the matching layout and fills it, and the row click opens Detail_ppt
 * for slides or Detail_essay for articles. Holder fields for the layout that was not inflated stay
 * null, which works because recycling keeps views of different types apart. The last row shows a
 * spacer view in both layouts.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_essay;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_ppt;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;

import java.util.ArrayList;

public class CaseacFrontiersAdapter extends BaseAdapter {
	/**
	 * Must equal the number of distinct values getItemViewType can return, here 0 to 5; a returned
	 * value outside that range would break the list view's recycling.
	 */
	private final int TYPE_COUNT = 6;
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	private final int TYPE_3 = 2;
	private final int TYPE_4 = 3;
	private final int TYPE_5 = 4;
	private final int TYPE_6 = 5;
	private ArrayList<CaseAcFrontierInfo> mlist;
	private Context context;
	@Override
	public int getItemViewType(int position) {
		if(getItem(position).getMsgType() == 0){
			return TYPE_2;
		}else if(getItem(position).getMsgType() == 1){
			return TYPE_1;
		}else if(getItem(position).getMsgType() == 2){
			return TYPE_3;
		}else if(getItem(position).getMsgType() == 3){
			return TYPE_4;
		}else if(getItem(position).getMsgType() == 4){
			return TYPE_5;
		}
		return TYPE_6;
	}
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	public CaseacFrontiersAdapter(Context context, ArrayList<CaseAcFrontierInfo> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so getItemViewType and getView are never reached for it.
		return mlist == null ? 0: mlist.size();
	}

	@Override
	public CaseAcFrontierInfo getItem(int position){
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// Computed once, it both picks the layout here and is captured by the click listener
		// below.
		int type = getItemViewType(position);
		Myholder myholder = null;
		// A reused convertView always comes from the same view type, so its tag holds a holder
		// whose fields match the layout the branches below assume.
		if(convertView == null){
			myholder = new Myholder();

			if(type == TYPE_1){
				convertView = View.inflate(context, R.layout.itm_xushuqianyan1, null);
				myholder.title = (TextView) convertView.findViewById(R.id.caseac_frontier_ppt_title);
				myholder.pic1 = (ImageView) convertView.findViewById(R.id.caseac_frontier_ppt_pic1);
				myholder.pic2 = (ImageView) convertView.findViewById(R.id.caseac_frontier_ppt_pic2);
				myholder.pic3= (ImageView) convertView.findViewById(R.id.caseac_frontier_ppt_pic3);
				myholder.last_white=convertView.findViewById(R.id.last_white);
				convertView.setTag(myholder);
			}else if(type == TYPE_2 || type == TYPE_3 || type == TYPE_4 || type == TYPE_5 || type == TYPE_6){
				convertView = View.inflate(context, R.layout.itm_xueshuqianyan2, null);
				myholder.pic = (ImageView) convertView.findViewById(R.id.caseac_frontier_essay_pic);
				myholder.title = (TextView) convertView.findViewById(R.id.caseac_frontier_essay_title);
				myholder.authuor = (TextView) convertView.findViewById(R.id.caseac_frontier_essay_author);
				myholder.time = (TextView) convertView.findViewById(R.id.caseac_frontier_essay_time);
				myholder.icons= (ImageView) convertView.findViewById(R.id.caseac_frontier_essay_icons);
				myholder.lst_white = convertView.findViewById(R.id.lst_white);
				convertView.setTag(myholder);
			}
		}
		else{
			myholder = (Myholder) convertView.getTag();
		}
		if(type == TYPE_1){
			myholder.title.setText(mlist.get(position).getMsgTitle());
			ArrayList<String> pic=mlist.get(position).getPicLst();
			// All three slots are made visible first because a recycled row may have had some
			// hidden by an earlier item with fewer pictures.
			myholder.pic1.setVisibility(View.VISIBLE);
			myholder.pic2.setVisibility(View.VISIBLE);
			myholder.pic3.setVisibility(View.VISIBLE);
			// Only the final row shows the spacer, and the else branch hides it again on recycled
			// rows.
			if((position == mlist.size() -1)){
				myholder.last_white.setVisibility(View.VISIBLE);
			}else{
				myholder.last_white.setVisibility(View.GONE);
			}
            // show up to three pictures, hide the unused slots
			int picsize = pic.size();
			// Example: two pictures load into pic1 and pic2 and hide pic3, while four or more fall
			// to default and only the first three are shown.
			switch (picsize){
				case 0:
					myholder.pic1.setVisibility(View.GONE);
					myholder.pic2.setVisibility(View.GONE);
					myholder.pic3.setVisibility(View.GONE);
					break;
				case 1:
					GlideUtils.display(context, myholder.pic1, pic.get(0));
					myholder.pic2.setVisibility(View.GONE);
					myholder.pic3.setVisibility(View.GONE);
					break;
				case 2:
					GlideUtils.display(context, myholder.pic1, pic.get(0));
					GlideUtils.display(context, myholder.pic2, pic.get(1));
					myholder.pic3.setVisibility(View.GONE);
					break;
				default:
					GlideUtils.display(context, myholder.pic1, pic.get(0));
					GlideUtils.display(context, myholder.pic2, pic.get(1));
					GlideUtils.display(context, myholder.pic3, pic.get(2));
					break;
			}
		}else if(type == TYPE_2){
			myholder.title.setText(mlist.get(position).getMsgTitle());
			myholder.authuor.setText(mlist.get(position).getMsgAuthor());
			myholder.time.setText(mlist.get(position).getCreatTime());
			// An article row shows only the first picture, and it hides the image when the list is
			// empty so a recycled row does not keep an old one.
			if(mlist.get(position).getPicLst().size() == 0){
				myholder.pic.setVisibility(View.GONE);
			}
			else{
				myholder.pic.setVisibility(View.VISIBLE);
				GlideUtils.display(context, myholder.pic, mlist.get(position).getPicLst().get(0));
			}
			// The icon is the only difference between the article branches; TYPE_3 to TYPE_6 below
			// repeat this same fill with their own drawable.
			myholder.icons.setImageResource(R.drawable.caseac_book_icon);
			if((position == mlist.size() -1)){
				myholder.lst_white.setVisibility(View.VISIBLE);
			}else{
				myholder.lst_white.setVisibility(View.GONE);
			}
		}else if(type == TYPE_3){
			myholder.title.setText(mlist.get(position).getMsgTitle());
			myholder.authuor.setText(mlist.get(position).getMsgAuthor());
			myholder.time.setText(mlist.get(position).getCreatTime());
			if(mlist.get(position).getPicLst().size() == 0){
				myholder.pic.setVisibility(View.GONE);
			}
			else{
				myholder.pic.setVisibility(View.VISIBLE);
				GlideUtils.display(context, myholder.pic, mlist.get(position).getPicLst().get(0));
			}
			myholder.icons.setImageResource(R.drawable.caseac_guide_icon);
			if((position == mlist.size() -1)){
				myholder.lst_white.setVisibility(View.VISIBLE);
			}else{
				myholder.lst_white.setVisibility(View.GONE);
			}
		}else if(type == TYPE_4){
			myholder.title.setText(mlist.get(position).getMsgTitle());
			myholder.authuor.setText(mlist.get(position).getMsgAuthor());
			myholder.time.setText(mlist.get(position).getCreatTime());
			if(mlist.get(position).getPicLst().size() == 0){
				myholder.pic.setVisibility(View.GONE);
			}
			else{
				myholder.pic.setVisibility(View.VISIBLE);
				GlideUtils.display(context, myholder.pic, mlist.get(position).getPicLst().get(0));
			}
			myholder.icons.setImageResource(R.drawable.icon_case_sp);
			if((position == mlist.size() -1)){
				myholder.lst_white.setVisibility(View.VISIBLE);
			}else{
				myholder.lst_white.setVisibility(View.GONE);
			}
		}
		else if(type == TYPE_5){
			myholder.title.setText(mlist.get(position).getMsgTitle());
			myholder.authuor.setText(mlist.get(position).getMsgAuthor());
			myholder.time.setText(mlist.get(position).getCreatTime());
			if(mlist.get(position).getPicLst().size() == 0){
				myholder.pic.setVisibility(View.GONE);
			}
			else{
				myholder.pic.setVisibility(View.VISIBLE);
				GlideUtils.display(context, myholder.pic, mlist.get(position).getPicLst().get(0));
			}
			myholder.icons.setImageResource(R.drawable.caseac_zixun_icon);
			if((position == mlist.size() -1)){
				myholder.lst_white.setVisibility(View.VISIBLE);
			}else{
				myholder.lst_white.setVisibility(View.GONE);
			}
		}
		else if(type == TYPE_6){
			myholder.title.setText(mlist.get(position).getMsgTitle());
			myholder.authuor.setText(mlist.get(position).getMsgAuthor());
			myholder.time.setText(mlist.get(position).getCreatTime());
			if(mlist.get(position).getPicLst().size() == 0){
				myholder.pic.setVisibility(View.GONE);
			}
			else{
				myholder.pic.setVisibility(View.VISIBLE);
				GlideUtils.display(context, myholder.pic, mlist.get(position).getPicLst().get(0));
			}
			myholder.icons.setImageResource(R.drawable.caseac_meet_icon);
			if((position == mlist.size() -1)){
				myholder.lst_white.setVisibility(View.VISIBLE);
			}else{
				myholder.lst_white.setVisibility(View.GONE);
			}
		}
		// Set on every bind, the listener captures position and type; for slides it passes the
		// title and picture list, for articles the whole item.
		convertView.setOnClickListener(v-> {
            if (type == TYPE_1) {
                Intent intent = new Intent(context, Detail_ppt.class);
                intent.putExtra("title", mlist.get(position).getMsgTitle());
                intent.putStringArrayListExtra("piclst", mlist.get(position).getPicLst());
                context.startActivity(intent);
            } else if (type == TYPE_2 || type == TYPE_3 || type == TYPE_4 || type == TYPE_5 || type == TYPE_6) {
                Intent intent = new Intent(context, Detail_essay.class);
                // Passing the item itself as an extra means CaseAcFrontierInfo has to be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("frontier", mlist.get(position));
                context.startActivity(intent);
            }
        });
		return convertView;
	}

	/**
	 * Only swaps the reference; getCount and getView read the new list on the next refresh.
	 */
	public void setMlist(ArrayList<CaseAcFrontierInfo> mlist) {
		this.mlist = mlist;
	}
	/**
	 * One holder class serves both layouts; the ppt fields are set only for TYPE_1 rows and the
	 * rest only for article rows.
	 */
	class Myholder{
		ImageView pic;
		TextView title;
		TextView authuor;
		TextView time;
		TextView readCount;
		ImageView icons;
		View lst_white;
		//ppt
		ImageView pic1;
		ImageView pic2;
		ImageView pic3;
		View last_white;
	}
}
