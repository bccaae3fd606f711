/*
 * Shows the options of a custom ranking as a checkable list and records which ones the user has
 * picked. Each row shows the option title, an image unless the rank type is 0, and a checkbox.
 * Tapping a row adds or removes the option's id in checkedids. The number of picks is capped at
 * canCheckNum, and taps are ignored once isvote is 1. Picks are stored by option id rather than by
 * position, so they survive setMlist and view recycling, and getCheckedids hands the same list
 * object to the caller.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;

import java.util.ArrayList;
import java.util.List;

public class CustomRankDetialAdapter1 extends BaseAdapter{
	private int ranktype; //排名类型，0文字不显示图片
	private int canCheckNum;//可选个数
	private int isvote;//1投票结束，不可再选
	private Context context;
	private List<Option> mlist=new ArrayList<Option>();
	private LayoutInflater inflater;
	private List<String> checkedids=new ArrayList<String>();
	public CustomRankDetialAdapter1(int isvote,int ranktype,Context context,List<Option> mlist,int canCheckNum) {
		this.ranktype=ranktype;
		this.context=context;
		this.mlist=mlist;
		inflater=LayoutInflater.from(context);
		this.canCheckNum=canCheckNum;
		this.isvote=isvote;
	}

	/**
	 * Replaces the data list but keeps checkedids, so ids still present in the new list stay
	 * selected.
	 */
	public void setMlist(List<Option> mlist){
		this.mlist=mlist;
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.newrank_customrank_detial_item1,
					null);
			holder.itemlayout = (RelativeLayout) convertView.findViewById(R.id.itemlayout);
			holder.image=(ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.rankName);
			holder.checkbox=(CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Option option=mlist.get(position);
		holder.title.setText(option.getTitle());
		// ranktype is set only in the constructor, so every row takes the same branch and a hidden
		// image never needs to be shown again.
		if(ranktype==0){
			holder.image.setVisibility(View.GONE);
		}else{
			GlideUtils.display(context, holder.image, option.getImagePath(),
					R.drawable.def_grid_zz_list);
		
		}
		// Both the background and the checkbox are set on every bind because a recycled row may
		// still show another option's state.
		if(checkedids.contains(option.getOptionId())){
			holder.itemlayout.setBackgroundColor(0xfffafafa);
		}else{
			holder.itemlayout.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.checkbox.setChecked(checkedids.contains(option.getOptionId()));
		// The listener captures this bind's option and holder. With canCheckNum 3 and three ids
		// picked, tapping a fourth unpicked row only shows the limit toast, while tapping a picked
		// row frees a slot.
		holder.itemlayout.setOnClickListener(v->{
			if(isvote==1)return;
			if(checkedids.contains(option.getOptionId())){
				holder.checkbox.toggle();
				checkedids.remove(option.getOptionId());
			}else{
				if(checkedids.size()<canCheckNum){
					holder.checkbox.toggle();
					checkedids.add(option.getOptionId());
				}else{
					Toast.makeText(context, "最多可选择"+canCheckNum+"个！", Toast.LENGTH_SHORT).show();
				}
			}
			// Rebinding from checkedids keeps each row's highlight and checkbox consistent with
			// the list after the change above.
			notifyDataSetChanged();
		});
		return convertView;
	}
	
	public List<String> getCheckedids() {
		return checkedids;
	}

	private class ViewHolder {
		TextView title;
		ImageView image;
		CheckBox checkbox;
		RelativeLayout itemlayout;
	}
}
