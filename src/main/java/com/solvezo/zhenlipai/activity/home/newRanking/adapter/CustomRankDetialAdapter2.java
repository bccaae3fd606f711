/*
 * Lists the options of a custom ranking in ranked order with a vote bar for each, and lets the
 * user pick options while voting is open. Rows show a rank badge or number, the title, an image
 * unless the rank type is 0, a progress bar scaled to the ranking's total tickets, and a checkbox.
 * Picks made on this screen live in checkedids. Ids the user already voted for come from the
 * ranking info as a comma-separated string and are highlighted instead once isvote is 1.
 * getCheckedids returns the checkedids list itself.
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
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankInfo;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.CustomProgressBar;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomRankDetialAdapter2 extends BaseAdapter{
	private int ranktype; //排名类型，0文字不显示图片
	private int canCheckNum;//可选个数
	private int isvote;//1投票结束，不可再选
	private int allVoteNum;//被投总数量
	private Context context;
	private List<Option> mlist=new ArrayList<Option>();
	private LayoutInflater inflater;
	private List<String> checkedids=new ArrayList<String>();
	private List<String> checkedOptionIds=new ArrayList<String>();//被选中的optionid信息
	public CustomRankDetialAdapter2(CustomRankInfo customrankInfo,Context context,List<Option> mlist,int canCheckNum) {
		this.context=context;
		this.mlist=mlist;
		inflater=LayoutInflater.from(context);
		this.ranktype=customrankInfo.getRankType();
		this.allVoteNum=customrankInfo.getTicketsum();
		this.canCheckNum=canCheckNum;
		this.isvote=customrankInfo.getIsvote();
		//将已选的选项信息保存，重新加载后用来设置背景
		if(!CheckUtils.isEmptyOrNull(customrankInfo.getOptionids())){
			String[] arr=customrankInfo.getOptionids().split(",");
			for(int i=0;i<arr.length;i++){
				checkedOptionIds.add(arr[i]);
			}
		}
	}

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
			convertView = inflater.inflate(R.layout.newrank_customrank_detial_item2,
					null);
			holder.itemlayout = (RelativeLayout) convertView.findViewById(R.id.itemlayout);
			holder.index=(TextView) convertView.findViewById(R.id.index);
			holder.image=(ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.rankName);
			holder.progress_horizontal=(CustomProgressBar) convertView.findViewById(R.id.progress_horizontal);
			holder.checkbox=(CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Option option=mlist.get(position);
		//前三名显示名次图标，其余显示序号
		if(position==0){
			holder.index.setText("");
			holder.index.setBackgroundResource(R.drawable.ic_newrank_rank1);
		}else if(position==1){
			holder.index.setText("");
			holder.index.setBackgroundResource(R.drawable.ic_newrank_rank2);
		}else if(position==2){
			holder.index.setText("");
			holder.index.setBackgroundResource(R.drawable.ic_newrank_rank3);
		}else{
			holder.index.setText((position+1)+"");
			holder.index.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.title.setText(option.getTitle());
		if(ranktype==0){
			holder.image.setVisibility(View.GONE);
		}else{
			GlideUtils.display(context, holder.image, option.getImagePath(),
					R.drawable.def_grid_zz_list);
		
		}
		//设置投票进度条
		holder.progress_horizontal.setMax(allVoteNum);
		holder.progress_horizontal.setProgress(Integer.parseInt(option.getTicketnum()));
		//不可选时隐藏checkbox
		if(canCheckNum==0){
			holder.checkbox.setVisibility(View.GONE);
			holder.itemlayout.setClickable(false);
		}else{
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.itemlayout.setClickable(true);
		}
		if(checkedids.contains(option.getOptionId())){
			holder.itemlayout.setBackgroundColor(0xfffafafa);
		}else{
			holder.itemlayout.setBackgroundColor(Color.TRANSPARENT);
		}
		// After voting ends, this overrides the background chosen just above. It highlights the
		// options from the earlier vote in a second color instead of the current picks.
		if(isvote==1){
			if(checkedOptionIds.contains(option.getOptionId())){
				holder.itemlayout.setBackgroundColor(0xffeaf1f4);
			}else{
				holder.itemlayout.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		holder.checkbox.setChecked(checkedids.contains(option.getOptionId()));
		// Taps are ignored once isvote is 1. Otherwise a picked row is released, and an unpicked
		// one is added only while fewer than canCheckNum are picked; if not, a toast names the
		// limit.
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
			notifyDataSetChanged();
		});
		return convertView;
	}
	
	public List<String> getCheckedids() {
		return checkedids;
	}

	private class ViewHolder {
		TextView title;
		TextView index;
		ImageView image;
		CheckBox checkbox;
		CustomProgressBar progress_horizontal;
		RelativeLayout itemlayout;
	}
}
