/*
 * Binds each SkinDiseasePic to a recycler item, setting tv_buwei from getBuwei and loading
 * imag_recycler from the getBuweiurl address, with the item layout id handed to the base adapter
 * by the constructor.
 */
package com.solvezo.zhenlipai.activity.home.skin.adapter;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SkinDiseasePic;

import java.util.List;

public class AreaPicItemAdapter extends
		BaseRecyclerViewAdapter<SkinDiseasePic> {
	
	public AreaPicItemAdapter(int layoutResId, List<SkinDiseasePic> data) {
		super(layoutResId, data);
	}

	@Override
	public void setBindViewHolder(BaseViewHolder holder, SkinDiseasePic obj) {
		holder.setText(R.id.tv_buwei, obj.getBuwei());
		holder.setImageUrl(R.id.imag_recycler, obj.getBuweiurl());
		
	}

}
