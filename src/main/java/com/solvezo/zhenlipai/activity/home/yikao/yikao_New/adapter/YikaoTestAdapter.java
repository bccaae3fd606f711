/*
 * Binds each YikaoTest to a row, showing its name and opening YikaoExamActivity when the row is
 * tapped. The intent uses the same extra keys as YikaoMainApapter, but Cid comes from the item
 * itself and ctype is always the fixed string "4".
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTest;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui.YikaoExamActivity;

import java.util.ArrayList;

public class YikaoTestAdapter extends MyBaseAdapter<YikaoTest> {

	public YikaoTestAdapter(int mLayoutRes, ArrayList<YikaoTest> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, final YikaoTest obj) {
		holder.setText(R.id.tv, obj.getName());
		
		// obj is final, so the listener keeps the item bound at this moment, and a later bind of a
		// reused row replaces that listener.
		holder.getItem().setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent i = new Intent(context, YikaoExamActivity.class);
				i.putExtra("Cid", obj.getCid());
				i.putExtra("Tid", obj.getId());
				i.putExtra("Name", obj.getName());
				i.putExtra("ctype", "4");
				i.putExtra("num", obj.getZongnum());
				context.startActivity(i);
			}
		});
	}

}
