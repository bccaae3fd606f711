/*
 * Binds one case row: its name and remark text, an optional visit date, and a nested grid of the
 * case's files driven by ImgGvAdapter. Cases with ctype 0 hide the date; any other ctype shows it
 * formatted as yyyy-MM-dd. Tapping the row opens AddNewcaseActivity with isup set to true and the
 * case object, using request code 1.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.AddNewcaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.List;

public class NewCaseAdapter extends MyBaseAdapter<NewCase>{

	public NewCaseAdapter(int mLayoutRes, List<NewCase> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, final NewCase obj) {
		holder.setText(R.id.itemname, obj.getItemname());
		holder.setText(R.id.tv, obj.getItemremark());
		if(obj.getCtype() == 0){
			holder.getView(R.id.time).setVisibility(View.GONE);
		}
		else{
			holder.getView(R.id.time).setVisibility(View.VISIBLE);
			// getVivsittime must parse with Long.valueOf. If parsing fails, the error is
			// printed and the time view is cleared.
			try {
				holder.setText(R.id.time, CalendarUtils.getLongToDateString("yyyy-MM-dd", Long.valueOf(obj.getVivsittime())));
			} catch (Exception e) {
				e.printStackTrace();
				holder.setText(R.id.time, "");
			}
		}
		MyGridView gv_img = (MyGridView) holder.getView(R.id.gv_img);
		// A new ImgGvAdapter is built on every bind, so a recycled row shows the files of the case
		// now bound. The file list is passed as is, so it must be an ArrayList for the cast in the
		// cell's click handler.
		gv_img.setAdapter(new ImgGvAdapter(R.layout.new_case_file_item, obj.getNewCaseFiles()));
		
		holder.getItem().setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				Intent i = new Intent(context, AddNewcaseActivity.class);
				i.putExtra("isup", true);
				i.putExtra("newCase", obj);
				((Activity)context).startActivityForResult(i, 1);
			}
		});
	}

}
