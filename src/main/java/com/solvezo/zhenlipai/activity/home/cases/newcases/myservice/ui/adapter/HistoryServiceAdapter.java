/*
 * Binds one ServiceHistoryBean per row: the formatted creation time, the service name, the revenue
 * with a currency sign, and the status text, with name and status taken from the bean.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.ServiceHistoryBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryServiceAdapter extends MyBaseAdapter<ServiceHistoryBean> {

	public HistoryServiceAdapter(int mLayoutRes, List<ServiceHistoryBean> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, ServiceHistoryBean obj) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
		// The creation time is in seconds, so it is multiplied by 1000 to get the milliseconds
		// SimpleDateFormat expects, then printed as a date and a 24-hour time.
		holder.setText(R.id.time_tv, format.format(new Long(obj.getCreateTime() * 1000)));
		holder.setText(R.id.service_name_tv, obj.getServiceNameByTypeId());
		holder.setText(R.id.service_money_tv, "¥" + obj.getRevenueNum());
		holder.setText(R.id.service_status_tv, obj.getServiceStatusById());

	}

}
