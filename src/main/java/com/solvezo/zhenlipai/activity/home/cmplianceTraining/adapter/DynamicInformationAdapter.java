/*
 * Binds each DynamicInformation to a row built by MyBaseAdapter: an optional picture, an
 * HTML-formatted title, and comment and read counts. Tapping the row opens
 * DynamicInformationDetialActivity with the item passed as a Serializable under the key
 * "dynamicinfo".
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.DynamicInformationDetialActivity;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;

import java.util.List;

/**
 * 继承BaseAdapter实现自己的Adapter，在bindView方法中调用ViewHolder的set 方法，
 * 已经实现了View 的抽象，无需自己再写 convertView 等方法
 * <p/>
 */
public class DynamicInformationAdapter extends MyBaseAdapter<DynamicInformation> {
	private Context context;

	public DynamicInformationAdapter(Context context, int mLayoutRes, List<DynamicInformation> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(com.solvezo.library.basepackage.MyBaseAdapter.ViewHolder holder, final DynamicInformation obj) {
		ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
		// The picture is hidden when the URL is null, empty or the literal text "null"; otherwise
		// it is loaded and shown. Both branches set the visibility, so a recycled row never keeps
		// the state of the item it showed before.
		if (obj.getTypeImaUrl() == null || obj.getTypeImaUrl().equals("") || obj.getTypeImaUrl().equals("null")) {
			imageView.setVisibility(View.GONE);
		} else {
			holder.setImageUrl(R.id.iv_image, obj.getTypeImaUrl());
			imageView.setVisibility(View.VISIBLE);
		}
		holder.setText(R.id.tv_title, Html.fromHtml(obj.getDynamicInfoTitle()));
		// Counts are turned into strings before they are handed to setText.
		holder.setText(R.id.tv_pinglun, obj.getCommentCount() + "");
		holder.setText(R.id.tv_read, obj.getReadNum() + "");

		holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(context, DynamicInformationDetialActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
				// Activity, such as an application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putSerializable("dynamicinfo", obj);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

}
