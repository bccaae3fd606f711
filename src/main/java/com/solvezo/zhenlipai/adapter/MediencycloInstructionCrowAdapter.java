/*
 * Binds one population-group row in the nested list of the instruction adapter: the base adapter
 * supplies the holder for mLayoutRes and each item, and this sets the title from crowType and the
 * body from crowStr.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstructionItem;

import java.util.List;

public class MediencycloInstructionCrowAdapter extends MyBaseAdapter<MediEncycloInstructionItem>{
	
	private Context context;
	
	public MediencycloInstructionCrowAdapter(Context context, int mLayoutRes, List<MediEncycloInstructionItem> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(ViewHolder holder, MediEncycloInstructionItem obj) {
		// Types "0" to "3" select fixed labels for children, elderly, pregnancy and breastfeeding;
		// any other value leaves crow_title untouched, and a null type throws in the string
		// switch.
		switch (obj.getCrowType()) {
		case "0":
			holder.setText(R.id.crow_title, "儿童用药");
			break;

		case "1":
			holder.setText(R.id.crow_title, "老年人用药");
			break;
			
		case "2":
			holder.setText(R.id.crow_title, "孕妇用药");
			break;
			
		case "3":
			holder.setText(R.id.crow_title, "哺乳期用药");
			break;
		}
		holder.setText(R.id.crow_content, obj.getCrowStr());
	}

}
