/*
 * Middle level of the rule tree: lists the entries of one department, and each row holds a nested
 * ListView of CTRuleOrStandardChild items fed by a fresh CTRuleAdapter3. A row whose only child
 * has the same gauge title as the row's own title is treated as a leaf. Its arrow is hidden, its
 * child list never shows, and a tap opens CTRuleDetialActivity directly. Other rows expand and
 * collapse through per-position flags in isClicked, which are flipped on tap and applied by
 * notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CTRuleDetialActivity;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard2;

import java.util.HashMap;
import java.util.List;

public class CTRuleAdapter2 extends BaseAdapter {
	private Context mContext;
	private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
	private List<CTRuleOrStandard2> mlist;
	/**
	 * Department name from the parent row, passed on to every detail screen opened from this list
	 * or its children.
	 */
	private String depName;

	public CTRuleAdapter2(String departmentName, Context context, List<CTRuleOrStandard2> list) {
		this.mContext = context;
		this.mlist = list;
		this.depName = departmentName;
		// Flags start false, so every row begins collapsed. A null or empty list stores no flags.
		if (mlist != null && mlist.size()>0) {
			for (int i=0; i<mlist.size(); i++) {
				isClicked.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override 
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_rule_item2, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname); 
			holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);  
			holder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
			holder.listView = (ListView) convertView.findViewById(R.id.listview_child);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CTRuleOrStandard2 mItem = mlist.get(position);
		holder.tvName.setText(mItem.getTitle());
		
		//创建ListView子条目适配器并设置数据
		CTRuleAdapter3 adapter = new CTRuleAdapter3(depName, mContext, mItem.getList());
		// A new child adapter is made on every bind, so a recycled row never shows another entry's
		// children.
		holder.listView.setAdapter(adapter);  
		adapter.notifyDataSetChanged();
		
		//根据标记，设置图片
		if (isClicked.get(position)) {
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
			
			// Example: a row titled "X" with one child titled "X" hides both the list and the
			// arrow even when its flag is set. One child titled "Y", or two or more children, show
			// both.
			if (mItem.getList().size()==1) {
				if (mItem.getList().get(0).getGaugeTitle().equals(mItem.getTitle())) {
					holder.listView.setVisibility(View.GONE);
					holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
				}else {
					holder.listView.setVisibility(View.VISIBLE);
					holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
				}
			} else {
				holder.listView.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}
			
		}else {
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
			// Collapsed rows never show children, and the arrow still shows unless the row is the
			// single same-title case.
			holder.listView.setVisibility(View.GONE);
			 
			if (mItem.getList().size()==1) {
				if (mItem.getList().get(0).getGaugeTitle().equals(mItem.getTitle())) {
					holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
				}else {
					holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
				}
			} else {
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			}
		}
		
		//给父布局设置监听：只有一个同名子条目时直接打开详情，否则布尔值改变取反
		holder.rlOpenOrcolse.setOnClickListener(v -> {
			// Uses the same test as the binding above, so a row without an arrow opens its only
			// child's detail instead of toggling. NEW_TASK lets the start go through when mContext
			// is not an Activity.
			if (mItem.getList().size()==1 && mItem.getList().get(0).getGaugeTitle().equals(mItem.getTitle())) {
				Intent intent = new Intent(mContext, CTRuleDetialActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title",mItem.getList().get(0).getGaugeTitle());
				intent.putExtra("content",mItem.getList().get(0).getGaugeCoutent());
				intent.putExtra("articleId",mItem.getList().get(0).getMediID());
				intent.putExtra("depname",depName);
				mContext.startActivity(intent);
			}else{
				// Flips the flag for this position and redraws, so the arrow and child list follow
				// the new state.
				if (!isClicked.get(position)) {
					isClicked.put(position, true);
				} else {
					if (isClicked.get(position)) {
						isClicked.put(position, false);
					}
				}
				notifyDataSetChanged();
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
