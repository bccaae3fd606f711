/*
 * Fills one row per PatientMapbean with an icon, a title, a price text and a time text, chosen by
 * service type 0 to 3; any other type sets nothing. The price is servicenum with a unit suffix for
 * each type. The time text comes from Tets.getTimeresult, given the service date and type.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.Tets;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PatientMapbean;

import java.util.List;

public class CurrentServiceAdapter extends MyBaseAdapter<PatientMapbean> {

	public CurrentServiceAdapter(int mLayoutRes, List<PatientMapbean> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, PatientMapbean patientMapbean) {

		int serviceTypeId = patientMapbean.getServicetype();
		String serTitle = "";
		// For example, servicenum 30 shows as "¥30元/分钟" for type 2 and as "30天" for type 0.
		String price =patientMapbean.getServicenum()+"";
		String time_tx=Tets.getTimeresult(patientMapbean.getServicedate(),serviceTypeId);
		switch (serviceTypeId) {
		case 0:
			holder.setImageResource(R.id.cur_service_iv, R.drawable.myservice_freemeet_sm);
			serTitle = "免费随访";
			holder.setText(R.id.cur_service_tv, serTitle);
			// For type 0, a servicenum of -1 blanks the price and shows a fixed label in place of
			// the time text. Any other count is shown as a number of days.
			if(patientMapbean.getServicenum()==-1){
				holder.setText(R.id.cur_service_price_tv, "");
				holder.setText(R.id.cur_service_time_tv, "永久免费");
			}else{
				holder.setText(R.id.cur_service_price_tv, price+"天");
				holder.setText(R.id.cur_service_time_tv, time_tx);
			}
			
			
			break;
		case 1:
			holder.setImageResource(R.id.cur_service_iv, R.drawable.myservice_imgask_sm);
			serTitle = "图文咨询";
			holder.setText(R.id.cur_service_tv, serTitle);
			holder.setText(R.id.cur_service_price_tv, "¥"+price + "元/次");
			holder.setText(R.id.cur_service_time_tv, time_tx);
			break;
		case 2:
			holder.setImageResource(R.id.cur_service_iv, R.drawable.myservice_phone_sm);
			serTitle = "电话咨询";
			holder.setText(R.id.cur_service_tv, serTitle);
			holder.setText(R.id.cur_service_price_tv, "¥"+price + "元/分钟");
			holder.setText(R.id.cur_service_time_tv, time_tx);
			break;
		case 3:
			holder.setImageResource(R.id.cur_service_iv, R.drawable.myservice_privatedoc_sm);
			serTitle = "私人医生";
			holder.setText(R.id.cur_service_tv, serTitle);
			holder.setText(R.id.cur_service_price_tv, "¥"+price + "元/月");
			holder.setText(R.id.cur_service_time_tv, time_tx);
			break;
		default:
			break;
		}

	}

}
