/*
 * Shows BasicInformation case items in an adapter list, each row with its title, label, date cut
 * to ten characters, read count and an optional picture. Rows work in two modes set by the
 * inherited isDelete flag. When it is false, a tap opens the detail component with the item and
 * receiveFlag. When it is true, the checkbox shows and a tap passes the checkbox and the item id
 * as text to the inherited checkDelete. setisDelete empties the inherited seletedIds before
 * switching and redrawing, and getSeletedIds returns that same list.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 *基础知识 ： 临床病例
 */
public class BasicCaseAdapter extends MyCollectionBaseAdapter {
	private List<BasicInformation> mlist;

	public BasicCaseAdapter(Context context, List<BasicInformation> list, String flag) {
		this.mlist = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.receiveFlag = flag;
	}

	/**
	 * Swaps the backing list by reference and redraws the rows; the constructor likewise keeps the
	 * caller's list itself rather than a copy.
	 */
	public void setMlist(ArrayList<BasicInformation> list) {
		this.mlist = list;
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
		// The position doubles as the row id, so ids change whenever the list order or contents
		// change.
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Myholder holder;
		// Rows are recycled: a view is inflated only when none is handed back, and its holder
		// rides on the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_basiclv_news_case, parent, false);
			holder = new Myholder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}

		BasicInformation basicInformation = mlist.get(position);
		holder.getTitle().setText(basicInformation.getTitle());
		holder.getType().setText(basicInformation.getLabel());
		holder.getDays().setText(subTimeStr(basicInformation.getDate()));
		holder.getViewers().setText(String.valueOf(basicInformation.getReadCount()));
		String picUrl = mlist.get(position).getPicUlr();
		if (picUrl != null && !"".equals(picUrl)) {
			if(!picUrl.contains("://")){
				picUrl = "http://" + picUrl;
			}
			GlideUtils.display(mContext, holder.getIv(), picUrl);
		} else {
			// A load still running for the row's earlier item is cancelled, so it can't land here.
			Glide.with(mContext).clear(holder.getIv());
			// The image is also emptied so a recycled row never keeps the picture of the item it
			// showed before.
			holder.getIv().setImageDrawable(null);
		}

		// Both branches set the checkbox because views are reused; the checked state is rebuilt
		// from seletedIds with the id turned into text, so id 42 is looked up as "42".
		if(!isDelete){
			holder.getCheckBox().setVisibility(View.GONE);
		} else {
			holder.getCheckBox().setVisibility(View.VISIBLE);
			holder.getCheckBox().setChecked(seletedIds.contains(basicInformation.getId() + ""));
		}
		final CheckBox checkBox = holder.getCheckBox();

		// A new listener is set on every bind; it keeps this row's item but reads isDelete only
		// when tapped, so the current mode decides the action.
		convertView.setOnClickListener(v -> {
			if(!isDelete){
				enterDetial(basicInformation);
			} else {
				checkDelete(checkBox, basicInformation.getId() + "");
			}
		});
		return convertView;
	}

	// 跳转到病例详情页
	private void enterDetial(BasicInformation basicInformation) {
		// Only the Intent's extras Bundle reaches the router, carrying the item under information
		// and the flag under receiveFlag.
		Intent intent = new Intent();
		intent.putExtra("information", basicInformation);
		intent.putExtra("receiveFlag", receiveFlag);
		FeatureRouter.getInstance().startFeatureComponent(mContext, "/basic/level/information/detail",intent.getExtras());
	}

	@Override
	public void setisDelete(boolean isDelete) {
		seletedIds.clear();
		this.isDelete = isDelete ;
		notifyDataSetChanged();
	}

	@Override
	public List<String> getSeletedIds() {
		return seletedIds;
	}

	/**
	 * Keeps the first ten characters, so a 19-character time string shrinks to 10; null, empty or
	 * shorter strings come back unchanged.
	 */
	private String subTimeStr(String str){
		if(!TextUtils.isEmpty(str)&&str.length() > 10){
			str = str.substring(0,10);
		}
		return str;
	}

	/**
	 * Each getter looks up its child view on first use and caches it, so findViewById runs at most
	 * once per view for a row.
	 */
	class Myholder {
		public Myholder(View root){
			this.root = root;
		}
		public ImageView getIv() {
			if (iv == null) {
				iv = (ImageView) root.findViewById(R.id.basiclv_case_iv);
			}
			return iv;
		}

		public TextView getTitle() {
			if (title == null) {
				title = (TextView) root.findViewById(R.id.basiclv_case_title);
			}
			return title;
		}

		public TextView getType() {
			if (type == null) {
				type = (TextView) root.findViewById(R.id.basiclv_case_type);
			}
			return type;
		}

		public TextView getDays() {
			if (days == null) {
				days = (TextView) root.findViewById(R.id.basiclv_case_days);
			}
			return days;
		}

		public TextView getViewers() {
			if (viewers == null) {
				viewers = (TextView) root.findViewById(R.id.basiclv_case_viewers);
			}
			return viewers;
		}

		public CheckBox getCheckBox(){
			if(checkBox == null){
				checkBox = (CheckBox)root.findViewById(R.id.case_cb);
			}
			return  checkBox;
		}

		ImageView iv;
		TextView title;
		TextView type;
		TextView days;
		TextView viewers;
		CheckBox checkBox;
		View root;
	}
}
