/*
 * Shows a list of groups, each row holding a title, an arrow and a nested ListView that lists the
 * group's children through CTStandardAdapter2. One expanded flag per row position is kept in
 * isClicked. getView reads that flag to choose the arrow and visibility. A tap on the row header
 * flips the flag and calls notifyDataSetChanged, so every visible row is bound again.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CTStandardAdapter1 extends BaseAdapter{
	private Context mContext;
	/**
	 * Expanded state is keyed by row position. The constructor sets each position of the initial
	 * list to true, so groups start open.
	 */
	private HashMap<Integer,Boolean> isClicked = new HashMap<Integer,Boolean>();
	private List<CTRuleOrStandard> mlist = new ArrayList<CTRuleOrStandard>();

	public CTStandardAdapter1(Context mContext,List<CTRuleOrStandard> mlist) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;

		if(mlist != null && mlist.size() > 0) {
			for(int i=0;i<mlist.size();i++) {
				isClicked.put(i, true);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled: a view and holder are inflated only when convertView is null,
		// otherwise the holder stored as the view's tag is reused.
		final ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_standard_item1, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
			holder.listView = (ListView) convertView.findViewById(R.id.listview_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CTRuleOrStandard bean = mlist.get(position);
		holder.tvName.setText(bean.getDepname());
		// A new child adapter is built on each bind, so the nested list always reflects the
		// current bean's children.
		holder.listView.setAdapter(new CTStandardAdapter2(mContext, bean.getList()));
		// Expanded rows show the up arrow. A group with no children hides its list and makes the
		// arrow INVISIBLE rather than GONE, so the arrow still takes its space in the layout.
		if (isClicked.get(position)) {
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
			if(bean.getList().size()>0){
				holder.listView.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				holder.listView.setVisibility(View.GONE);
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}

		} else {
			// Collapsed rows always hide the child list, but the down arrow stays visible when
			// there are children to expand.
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);

			holder.listView.setVisibility(View.GONE);
			if(bean.getList().size()>0){
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}

		holder.rlOpenOrcolse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				
				// The listener captures this row's position. A tap flips its flag, for example
				// true becomes false, and the full redraw then applies the collapsed layout.
				if(isClicked.get(position)==false){
					isClicked.put(position, true);
				}else if(isClicked.get(position)==true){
					isClicked.put(position, false);
				}
				CTStandardAdapter1.this.notifyDataSetChanged();	
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		RelativeLayout rlOpenOrcolse;
		ImageView ivOpenOrcolse;
		ListView listView;
	}
}
