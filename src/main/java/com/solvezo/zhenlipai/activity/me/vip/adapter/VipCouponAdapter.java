/*
 * Shows VIP coupons as list rows and lets the user pick at most one usable coupon. Usable coupons
 * get a checkbox. Clicking it records that coupon's ID as the selection and rebinds the whole
 * list, which unchecks every other usable row. It then reports the row position and checkbox state
 * to an optional listener.
 */
package com.solvezo.zhenlipai.activity.me.vip.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.vip.bean.Coupon;

import java.util.List;

//vip优惠券Adapter
public class VipCouponAdapter extends MyBaseAdapter<Coupon> {

	/**
	 * ID of the last clicked coupon; on each rebind every usable row whose ID differs from it has
	 * its checkbox cleared.
	 */
	private String selectId = "";
	private OnVipCouponListener onVipCouponListener;
	
	public void setOnVipCouponListener(OnVipCouponListener onVipCouponListener) {
		this.onVipCouponListener = onVipCouponListener;
	}

	private boolean selectFlag = false;
	
	public VipCouponAdapter(int mLayoutRes, List<Coupon> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(final ViewHolder holder, final Coupon obj) {
		holder.setText(R.id.tv1, obj.getCouponVlue());
		holder.setText(R.id.tv2, obj.getCouponTitle());
		holder.setText(R.id.tv3, obj.getFullVlue());
		holder.setText(R.id.tv4, obj.getCouponTime());
		
		//设置背景
		if (obj.getCouponStatus() == 0) {
			holder.getView(R.id.lay1).setBackgroundResource(R.drawable.vip_bg_y2);
			holder.getView(R.id.cb).setVisibility(View.GONE);
		}else {
			holder.getView(R.id.lay1).setBackgroundResource(R.drawable.vip_bg_y1);
			holder.getView(R.id.cb).setVisibility(View.VISIBLE);
			
			if (!selectId.equals(obj.getCouponID())) {
				((CheckBox)holder.getView(R.id.cb)).setChecked(false);
			}
		}
		
		((CheckBox)holder.getView(R.id.cb)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				selectId = obj.getCouponID();
				notifyDataSetChanged();
				if (onVipCouponListener != null) {
					// isChecked reflects this click's toggle, so clicking an already checked box
					// reports false while selectId still holds this coupon's ID.
					onVipCouponListener.onVipCoupon(holder.getItemPosition(), ((CheckBox)holder.getView(R.id.cb)).isChecked());
				}
			}
		});
		
	}
	public interface OnVipCouponListener {
		public void onVipCoupon(int position, boolean isChecked);
	}
}
