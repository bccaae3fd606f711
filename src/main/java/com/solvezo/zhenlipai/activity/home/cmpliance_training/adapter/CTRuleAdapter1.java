/*
 * Shows a list of departments, and each row holds a nested ListView of that department's center
 * entries that expands and collapses on tap. Expansion is tracked per position in isClicked, which
 * starts all false. A tap flips the flag, and notifyDataSetChanged rebinds every row so the arrow
 * icon and child list follow it. Each position's child CTRuleAdapter2 is built once and reused
 * from childAdapters.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;

import java.util.HashMap;
import java.util.List;

public class CTRuleAdapter1 extends BaseAdapter {
	private Context mContext;
	/**
	 * Keyed by row position. getView unboxes the stored Boolean, so every position that can be
	 * shown needs an entry, and the constructor provides one for each index of the initial list.
	 */
	private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
	private HashMap<Integer, CTRuleAdapter2> childAdapters = new HashMap<Integer, CTRuleAdapter2>();
	private List<CTRuleOrStandard> mlist;
	
	public CTRuleAdapter1(Context context,List<CTRuleOrStandard> list) {
		this.mContext = context;
		this.mlist = list;
		// With a null or empty list, no flags are stored.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_rule_item1, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);  
			holder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
			holder.listView = (ListView) convertView.findViewById(R.id.listview_child);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CTRuleOrStandard mItem = mlist.get(position);
		holder.tvName.setText(mItem.getDepname());
		
		
		// The child adapter is kept per position and set on each bind because a recycled row may
		// have held another department's entries. The department name is passed down so it can go
		// out with the detail extras.
		CTRuleAdapter2 adapter = childAdapters.get(position);
		// The cache is keyed only by position, so the adapter built on the first bind of a
		// position stays with that position for this adapter's lifetime.
		if (adapter == null) {
			adapter = new CTRuleAdapter2(mItem.getDepname(),mContext,mItem.getCenterList());
			childAdapters.put(position, adapter);
		}
		holder.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		//根据标记，设置图片
		if (isClicked.get(position)) {
			// When expanded, the arrow points up. A department with no center entries hides its
			// child list and makes the arrow INVISIBLE, which, unlike GONE, keeps its space in the
			// row.
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
			if (mItem.getCenterList().size()>0) {
				holder.listView.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			} else {
				holder.listView.setVisibility(View.GONE);
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		}else {
			holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
			// Collapsed rows always hide the child list, and the down arrow shows only when there
			// is something to expand.
			holder.listView.setVisibility(View.GONE);
			if (mItem.getCenterList().size()>0) {
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			} else {
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE); 
			}
			
		}
		
		//给父布局设置监听，当点击的位置，布尔值改变取反
		holder.rlOpenOrcolse.setOnClickListener(v -> {
			// Flips this position's flag, so false becomes true on the first tap and goes back to
			// false on the second, then redraws so the new state is bound.
			if (!isClicked.get(position)) {
				isClicked.put(position, true);
			} else {
				if (isClicked.get(position)) {
					isClicked.put(position, false);
				}
			}
			notifyDataSetChanged();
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
