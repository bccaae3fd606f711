/*
 * Binds news items into rows through MyBaseAdapter, showing an HTML-rendered title with comment
 * and read counts, and opens DynamicInformationDetialActivity for the tapped item.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.DynamicInformationDetialActivity;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;

import java.util.List;

public class CTZixunAdapter extends MyBaseAdapter<DynamicInformation>{
	
	private Context context;
	
	public CTZixunAdapter(Context context, int mLayoutRes,List<DynamicInformation> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(ViewHolder holder, final DynamicInformation obj) {
		// The title is parsed as HTML so its markup is rendered rather than shown as raw text. The
		// numeric counts are concatenated into strings before display.
		holder.setText(R.id.tv_title, Html.fromHtml(obj.getDynamicInfoTitle()));
		holder.setText(R.id.tv_pinglun, ""+ obj.getCommentCount());
		holder.setText(R.id.tv_read, obj.getReadNum()+"");
		holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);

				Intent intent = new Intent(context, DynamicInformationDetialActivity.class);            				                    
				// NEW_TASK lets the activity start from a context that may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				// The whole item is passed as a Serializable extra under the key dynamicinfo.
				bundle.putSerializable("dynamicinfo", obj);
				intent.putExtras(bundle);                
				context.startActivity(intent);  
			}
		});
	}
}
