/*
 * Binds each Privilege to a list row by filling its image and two text views. Tapping the whole
 * row opens the section named by the privilege's jump section through OpenActivity, passing along
 * the user agent last set on the adapter.
 */
package com.solvezo.zhenlipai.activity.me.vip.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.vip.bean.Privilege;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;

import java.util.List;

public class PrivilegeAdapter extends MyBaseAdapter<Privilege> {

	/**
	 * Read only when a row is tapped, so a value set after binding still applies; null until
	 * setUserAgent is called.
	 */
	private String userAgent;
	
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public PrivilegeAdapter(int mLayoutRes, List<Privilege> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, final Privilege obj) {
		holder.setImageUrl(R.id.iv, obj.getImgurl());
		holder.setText(R.id.tv1, obj.getTitle());
		holder.setText(R.id.tv2, obj.getMsg());
		
		holder.getItem().setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				OpenActivity.open(context, obj.getJumpsection(), userAgent, null);
				
			}
		});
		
		
		
	}

}
