/*
 * Binds one case file to a grid cell. File type 0 shows the image view loaded from the file path,
 * type 2 hides it and shows the r view, and any other type leaves both views as they are. Tapping
 * any cell opens CaseFileDetailActivity with the whole file list and the tapped position, using
 * request code 111.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseFileDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ImgGvAdapter extends MyBaseAdapter<NewCaseFile>{

	public ImgGvAdapter(int mLayoutRes, List<NewCaseFile> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(final ViewHolder holder, final NewCaseFile obj) {
		if(obj.getFiletype() == 0){
			holder.getView(R.id.img).setVisibility(View.VISIBLE);
			holder.getView(R.id.r).setVisibility(View.GONE);
			holder.setImageUrl(R.id.img, obj.getFilepath());
		}
		else if(obj.getFiletype() == 2){
			holder.getView(R.id.img).setVisibility(View.GONE);
			holder.getView(R.id.r).setVisibility(View.VISIBLE);
		}
		holder.getItemView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// context must be an Activity, because it is cast to one to call
				// startActivityForResult below.
				Intent i=new Intent(context, CaseFileDetailActivity.class);
				// The cast needs the adapter's data list to be an ArrayList at runtime; any other
				// List type throws ClassCastException here.
				i.putParcelableArrayListExtra("newCaseFiles", (ArrayList<NewCaseFile>)mData);
				i.putExtra("currentItem", holder.getItemPosition());
				((Activity)context).startActivityForResult(i, 111);
			}
		});
	}

}
