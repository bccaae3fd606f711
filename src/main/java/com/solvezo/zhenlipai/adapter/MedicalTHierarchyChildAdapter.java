/*
 * Fills each child classification row's tv_childtestname text with the item's HTML-rendered type
 * name and makes it open a screen on tap. An entry with isLower 0 and at least one child opens the
 * child classification screen. Any other entry, including isLower 0 with an empty child list,
 * opens the detail screen. Either way the whole entry is passed as the medicheckClassify extra,
 * with the new-task flag so a non-Activity context can start it.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTClassifyChildActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTDetialActivity;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;

import java.util.List;

public class MedicalTHierarchyChildAdapter extends MyBaseAdapter<MediCheckClassify> {
	private Context context;
	private List<MediCheckClassify> mData;

	public MedicalTHierarchyChildAdapter(Context context, int mLayoutRes, List<MediCheckClassify> mData) {
		super(mLayoutRes, mData);
		this.context = context;
		this.mData = mData;
	}

	@Override
	public void bindView(ViewHolder holder,final MediCheckClassify obj) {
		TextView textView = (TextView) holder.getView(R.id.tv_childtestname);
		textView.setText(Html.fromHtml(obj.getTypeName()));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (obj.getIsLower()==0 && obj.getChildList().size()>0) {
					Intent in = new Intent(context,MedicalTClassifyChildActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("medicheckClassify", obj);
					context.startActivity(in);
				} else {
					Intent in = new Intent(context,MedicalTDetialActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("medicheckClassify", obj);
					context.startActivity(in);
				}
				
			}
		});
	}
}
