/*
 * Lists VIP membership options with each option's name, description and amount paid. The action is
 * labelled renew or open depending on the isVip flag. Tapping a row starts VipOrderActivity for a
 * result, passing the chosen Viptype.
 */
package com.solvezo.zhenlipai.activity.me.vip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.vip.VipOrderActivity;
import com.solvezo.zhenlipai.activity.me.vip.bean.Viptype;

import java.util.List;

public class ViptypeAdapter extends MyBaseAdapter<Viptype> {

	private boolean isVip;
	
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public ViptypeAdapter(int mLayoutRes, List<Viptype> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, final Viptype obj) {
		holder.setText(R.id.tv1, obj.getTypeName());
		holder.setText(R.id.tv2, obj.getTypePrice());
		// The total is shown with fixed cents, e.g. TypeTotal "198" becomes "￥ 198.00".
		holder.setText(R.id.tv3, "￥ "+obj.getTypeTotal()+".00");
		
		if (isVip) {
			((TextView)holder.getView(R.id.tv4)).setText("续费");
		}else {
			((TextView)holder.getView(R.id.tv4)).setText("开通");
		}
		
		holder.getItem().setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent i = new Intent(context, VipOrderActivity.class);
				// Viptype is Serializable, so it can travel as an extra. The context must be an
				// Activity for the cast below, and the result returns with request code 100.
				i.putExtra("Viptype", obj);
				((Activity) context).startActivityForResult(i, 100);
			}
		});
		
		
		
	}

}
