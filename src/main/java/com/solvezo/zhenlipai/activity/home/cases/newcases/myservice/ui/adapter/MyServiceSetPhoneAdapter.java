/*
 * Binds plain string options and shows the check mark only on the row at selectIndex. selectIndex
 * starts at 0, so the first row is checked until the caller changes it, and a new selection
 * appears once the rows are bound again.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter;

import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class MyServiceSetPhoneAdapter extends MyBaseAdapter<String> {

	private int selectIndex=0;
	private int from;
	public MyServiceSetPhoneAdapter(int from,int mLayoutRes,
			List<String> mData) {
		super(mLayoutRes, mData);
		this.from=from;
	}

	@Override
	public void bindView(ViewHolder holder, String obj) {

		if(holder.getItemPosition()==selectIndex){
			holder.getView(R.id.select_iv).setVisibility(View.VISIBLE);
		}else{
			holder.getView(R.id.select_iv).setVisibility(View.GONE);
		}
		holder.setText(R.id.setnum_tv, obj+"");
		
	
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

}
