/*
 * Binds Mapbean options. Row 0 also shows the setValue text, and a check mark marks the row at
 * selectIndex. Changes made through setSelectIndex or setSetValue appear only once the rows are
 * bound again.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.ui.adapter;

import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.Mapbean;

import java.util.List;

public class MyServiceSetAdapter extends MyBaseAdapter<Mapbean> {

	/**
	 * -1 means no row is checked. Row 0 never shows the check mark, even when it is the selected
	 * index.
	 */
	private int selectIndex=-1;
	private int from;
	private String setValue="";
	public MyServiceSetAdapter(int from,int mLayoutRes,
			List<Mapbean> mData) {
		super(mLayoutRes, mData);
		this.from=from;
	}

	@Override
	public void bindView(ViewHolder holder, Mapbean obj) {

		if(holder.getItemPosition()==0){
			holder.getView(R.id.setvalue_tv).setVisibility(View.VISIBLE);
		}else{
			holder.getView(R.id.setvalue_tv).setVisibility(View.GONE);
		}
		if(holder.getItemPosition()==selectIndex&&holder.getItemPosition()!=0){
			holder.getView(R.id.select_iv).setVisibility(View.VISIBLE);
		}else{
			holder.getView(R.id.select_iv).setVisibility(View.GONE);
		}
		
		
		holder.setText(R.id.setnum_tv, obj.getValue());
		// Set on every row, but visible only on row 0 because of the check above.
		holder.setText(R.id.setvalue_tv, getSetValue());
		
	
		
		
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	public String getSetValue() {
		return setValue;
	}

	public void setSetValue(String setValue) {
		this.setValue = setValue;
	}


	

}
