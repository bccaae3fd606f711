/*
 * Binds one PhoneTimeBean per row, showing its weekday and a schedule text chosen by worktype.
 * Worktype 1 shows "start-end", 2 shows the rest label, and any other value leaves the text blank.
 * The check mark is always hidden and the time text always visible.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter;

import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PhoneTimeBean;

import java.util.List;

public class MyServiceSetPhoneTimeAdapter  extends MyBaseAdapter<PhoneTimeBean> {
	private int hasSeted = 0;
	private int from;
	public MyServiceSetPhoneTimeAdapter(int from,int mLayoutRes,
			List<PhoneTimeBean> mData) {
		super(mLayoutRes, mData);
		this.from=from;
	}
	
	@Override
	public void bindView(ViewHolder holder, PhoneTimeBean obj) {

		holder.getView(R.id.select_iv).setVisibility(View.GONE);

		holder.getView(R.id.settime_tv).setVisibility(View.VISIBLE);
		// For example, worktype 1 with times "08:00" and "17:59" shows "08:00-17:59".
		if(obj.getWorktype()==1){
			holder.setText(R.id.settime_tv, obj.getStartTime() + "-" + obj.getEndTime());
		}else if(obj.getWorktype()==2){
			holder.setText(R.id.settime_tv, "休息");
		}else {
			holder.setText(R.id.settime_tv, "");
		}
		

		holder.setText(R.id.setnum_tv, obj.getWeekday());
	}

	public int getHasSeted() {
		return hasSeted;
	}

	public void setHasSeted(int hasSeted) {
		this.hasSeted = hasSeted;
	}

}
