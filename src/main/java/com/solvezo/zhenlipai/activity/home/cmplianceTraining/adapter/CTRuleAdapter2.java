/*
 * Second level of the rule list: each row shows an entry title above an embedded ListView backed
 * by a CTRuleAdapter3 over the entry's items. An entry holding exactly one item whose gauge title
 * equals the entry title acts as a leaf. A leaf shows no arrow, never expands, and on tap opens
 * CTRuleDetialActivity with that item's title, content, id and the department name. Other entries
 * flip their flag in isClicked and redraw.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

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
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CTRuleDetialActivity;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CTRuleAdapter3;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard2;

import java.util.HashMap;
import java.util.List;

//规范列表-第二级，只有一条同名子项时直接打开详情
public class CTRuleAdapter2 extends BaseAdapter{
	
	/**
	 * One false entry per position from the constructor; the list must not gain rows later,
	 * because a missing key returns null and unboxing it throws.
	 */
	private HashMap<Integer,Boolean> isClicked = new HashMap<Integer,Boolean>(); 
	private List<CTRuleOrStandard2> mlist;
	private Context mContext;
	/**
	 * Passed to every CTRuleAdapter3 and to the detail screen's "depname" extra.
	 */
	private String depName;
	
	public CTRuleAdapter2(String _depName,Context context,List<CTRuleOrStandard2> list) {
		mContext = context;
		mlist = list;
		depName = _depName;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_rule_item2,
					null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
			holder.listView = (ListView) convertView.findViewById(R.id.listview_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CTRuleOrStandard2 bean = mlist.get(position);
		holder.tvName.setText(bean.getTitle());
		
		// A fresh child adapter is built on every bind, so nothing held by an earlier instance
		// carries over between redraws.
		final CTRuleAdapter3 adapter = new CTRuleAdapter3(depName,mContext, bean.getList());
		holder.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if(isClicked.get(position)){
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
			// Leaf test: an entry titled "A" whose only item has gauge title "A" is a leaf. One
			// item titled "B", two items, or an empty list all count as expandable.
			if(bean.getList().size()==1&&bean.getList().get(0).getGaugeTitle().equals(bean.getTitle())){
				holder.listView.setVisibility(View.GONE);
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}else{
				holder.listView.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}
		}else{
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
			holder.listView.setVisibility(View.GONE);
			// Collapsed rows hide the child list; leaves also hide the arrow because they cannot
			// expand.
			if(bean.getList().size()==1&&bean.getList().get(0).getGaugeTitle().equals(bean.getTitle())){
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}else{
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}
		}
		
		holder.rlOpenOrcolse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The same leaf test as in getView decides between opening the detail screen and
				// toggling expansion.
				if(bean.getList().size()==1&&bean.getList().get(0).getGaugeTitle().equals(bean.getTitle())){
					Intent intent = new Intent(mContext,CTRuleDetialActivity.class);
					// The new-task flag lets startActivity work even when mContext is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("title", bean.getList().get(0).getGaugeTitle());
					intent.putExtra("content", bean.getList().get(0).getGaugeCoutent());
					intent.putExtra("articleId", bean.getList().get(0).getMediID());
					intent.putExtra("depname", depName);
					mContext.startActivity(intent);
				}else{
					// Flips the flag for non-leaf entries; notifyDataSetChanged rebinds every row
					// so the arrow and the child list follow the new state.
					if(!isClicked.get(position)){
						isClicked.put(position, true);
					}else if(isClicked.get(position)){
						isClicked.put(position, false);
					}
					notifyDataSetChanged();
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Stored in each row's tag so recycled rows skip the view lookups.
	 */
	class ViewHolder {
		TextView tvName;
		ListView listView;
		ImageView ivOpenOrcolse;
		RelativeLayout rlOpenOrcolse;
	}

}
