/*
 * Shows a list of classification rows, each with a name, an arrow and a nested ListView of its
 * child entries bound through MedicalTHierarchyChildAdapter. Expanded state is kept per position
 * in isClicked, which the constructor fills with false. Tapping a row's header either opens the
 * detail screen for an entry whose isLower is 1, or flips that position's flag and calls
 * notifyDataSetChanged. getView then redraws the arrow and child list from the flag.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTDetialActivity;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;

import java.util.HashMap;
import java.util.List;

public class MedicalTClassifyListviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MediCheckClassify> mlist;
	/**
	 * Expanded flag per row position; keys exist only for the positions 0..size-1 present when the
	 * constructor ran.
	 */
	private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
	
	public MedicalTClassifyListviewAdapter(Context mContext, List<MediCheckClassify> mlist) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;
		if(mlist !=null && mlist.size()>0){
			for(int i=0;i<mlist.size();i++){
				isClicked.put(i, false);
			}
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder  viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_medicaltech_listview, null);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			viewHolder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			viewHolder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
			viewHolder.listView = (ListView) convertView.findViewById(R.id.listview_child);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MediCheckClassify mediCheckClassify = mlist.get(position);
		viewHolder.tvName.setText(mediCheckClassify.getTypeName());
		// A fresh child adapter is built on every bind, so a recycled row always shows the current
		// item's children rather than those of the row it last held.
		MedicalTHierarchyChildAdapter mChildAdapter = new MedicalTHierarchyChildAdapter(mContext,R.layout.item_medicaltech_childlistview, mediCheckClassify.getChildList());
		viewHolder.listView.setAdapter(mChildAdapter);
		mChildAdapter.notifyDataSetChanged();
		// Example: flag true, isLower 0, three children gives arrow up and the child list shown.
		// Flag true with isLower 1 or no children hides the list and makes the arrow invisible,
		// though it still takes space.
		if(isClicked.get(position)){
			viewHolder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
			if(mediCheckClassify.getIsLower()==0 && mediCheckClassify.getChildList().size()>0){
				viewHolder.listView.setVisibility(View.VISIBLE);
				viewHolder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				viewHolder.listView.setVisibility(View.GONE);
				viewHolder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}else{
			// Collapsed rows always hide the child list; the arrow shows only when there are
			// children to expand.
			viewHolder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
			viewHolder.listView.setVisibility(View.GONE);
			if(mediCheckClassify.getIsLower()==0 && mediCheckClassify.getChildList().size()>0){
				viewHolder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				viewHolder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}

		// The listener is set again on each bind so the captured position and item match what this
		// recycled row now shows.
		viewHolder.rlOpenOrcolse.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if(mediCheckClassify.getIsLower()==1){
					Intent in = new Intent(mContext,MedicalTDetialActivity.class);
					// The new-task flag lets startActivity work when mContext is not an Activity.
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("medicheckClassify", mediCheckClassify);
					mContext.startActivity(in);
				}else{
				// For isLower 0 with no children the flag still flips, but getView keeps the list
				// hidden either way.
				if(!isClicked.get(position)){
					isClicked.put(position, true);
				}else if(isClicked.get(position)){
					isClicked.put(position,false);
				}
				notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView tvName;
		RelativeLayout rlOpenOrcolse;
		ImageView ivOpenOrcolse;
		ListView listView;
	}
	
}
