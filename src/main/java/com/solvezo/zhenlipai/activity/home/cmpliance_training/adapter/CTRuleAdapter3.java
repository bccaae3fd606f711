/*
 * Lowest level of the rule tree: lists CTRuleOrStandardChild items by gauge title. A tap on a row
 * opens CTRuleDetialActivity with that item's title, content and article id, plus the department
 * name given by the parent adapter. Rows do not expand, so binding only sets the text and the
 * click listener.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CTRuleDetialActivity;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandardChild;

import java.util.HashMap;
import java.util.List;

public class CTRuleAdapter3 extends BaseAdapter {
	private Context mContext;
	private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
	private List<CTRuleOrStandardChild> mlist;
	private String depName;
	
	/**
	 * Takes the list as given; getCount calls size on it, so it must not be null.
	 */
	public CTRuleAdapter3(String departmentName, Context context, List<CTRuleOrStandardChild> list) {
		this.mContext = context;
		this.mlist = list;
		this.depName = departmentName;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_rule_item3, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_testname);
			holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);  
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// mCild is final so the click lambda can capture the item bound at this position.
		final CTRuleOrStandardChild mCild = mlist.get(position);
		holder.tvName.setText(mCild.getGaugeTitle());
		
		//点击条目打开详情
		holder.rlOpenOrcolse.setOnClickListener(v -> {
			// The listener is replaced on each bind, so a recycled row opens the item now at its
			// position. NEW_TASK lets the start go through when mContext is not an Activity.
			Intent intent = new Intent(mContext, CTRuleDetialActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("title",mCild.getGaugeTitle());
			intent.putExtra("content",mCild.getGaugeCoutent());
			intent.putExtra("articleId",mCild.getMediID());
			intent.putExtra("depname", depName);
			mContext.startActivity(intent);
		});
		return convertView;
	}

	class ViewHolder{
		TextView tvName;
		RelativeLayout rlOpenOrcolse;
	}
}
