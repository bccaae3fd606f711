/*
 * Top level of a nested rule list: each row shows a department name above an embedded ListView.
 * That ListView is backed by a CTRuleAdapter2 over the department's entries. Tapping the header
 * flips the row's flag in isClicked and redraws every row. A row whose centre list is empty shows
 * no arrow and never reveals its child list, even when flagged as expanded.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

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

import java.util.HashMap;
import java.util.List;

//规范列表-第一级，点击展开下一级
public class CTRuleAdapter1 extends BaseAdapter{
	
	/**
	 * Holds one false entry per position, filled in the constructor. The list must not gain rows
	 * afterwards, because unboxing the null that get returns for a missing key throws.
	 */
	private HashMap<Integer,Boolean> isClicked = new HashMap<Integer,Boolean>(); 
	/**
	 * Child adapters are created lazily and kept per position, so each one keeps its own expansion
	 * state across redraws.
	 */
	private HashMap<Integer,CTRuleAdapter2> childAdapters = new HashMap<Integer,CTRuleAdapter2>();
	private List<CTRuleOrStandard> mlist;
	private Context mContext;

	public CTRuleAdapter1(Context context,List<CTRuleOrStandard> list) {
		mContext = context;
		mlist = list;
		// With a null or empty list no flags are stored.
		if(mlist!=null&&mlist.size()>0){
			for (int i = 0; i < mlist.size(); i++) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_rule_item1,
					null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
			holder.listView = (ListView) convertView.findViewById(R.id.listview_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CTRuleOrStandard bean = mlist.get(position);
		holder.tvName.setText(bean.getDepname());
		
		// The child adapter is kept per position and set on each bind, so a recycled row never
		// shows another department's sub-list and an expanded title stays expanded.
		CTRuleAdapter2 adapter = childAdapters.get(position);
		if(adapter==null){
			// The department name is passed down so second-level detail screens know which
			// department they belong to.
			adapter = new CTRuleAdapter2(bean.getDepname(),mContext, bean.getCenterList());
			childAdapters.put(position, adapter);
		}
		holder.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Expanded rows show the up arrow and the child list, but a row with no children hides
		// both the list and the arrow.
		if(isClicked.get(position)){
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
			if(bean.getCenterList().size()>0){
				holder.listView.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				holder.listView.setVisibility(View.GONE);
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}else{
			// Collapsed rows always hide the child list; the down arrow appears only when there is
			// something to expand.
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
			holder.listView.setVisibility(View.GONE);
			if(bean.getCenterList().size()>0){
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}else{
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}
		
		holder.rlOpenOrcolse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The else-if condition is always true when reached, so this simply flips the
				// flag; the redraw then applies the new state.
				if(!isClicked.get(position)){
					isClicked.put(position, true);
				}else if(isClicked.get(position)){
					isClicked.put(position, false);
				}
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	/**
	 * Reached through the row's tag, so recycled rows reuse their looked-up views.
	 */
	class ViewHolder {
		TextView tvName;
		ListView listView;
		ImageView ivOpenOrcolse;
		RelativeLayout rlOpenOrcolse;
	}

}
