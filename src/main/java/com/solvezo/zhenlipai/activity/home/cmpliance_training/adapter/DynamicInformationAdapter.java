/*
 * Binds each DynamicInformation item to a list row. It shows the type image only when its URL has
 * a real value, renders the title as HTML and shows the comment and read counts. Tapping the row
 * opens DynamicInformationDetialActivity with the item attached, and the stored Context is used
 * only to start that activity.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.DynamicInformationDetialActivity;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;

import java.util.List;

public class DynamicInformationAdapter extends MyBaseAdapter<DynamicInformation>{
	private Context context;
	public DynamicInformationAdapter(Context context, int mLayoutRes, List<DynamicInformation> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(ViewHolder holder, final DynamicInformation obj) {
		ImageView iv_image = holder.getView(R.id.iv_image);		
		// The literal string "null" is treated like a missing URL, so such a row hides the image
		// instead of trying to load it.
		if(obj.getTypeImaUrl() != null && !obj.getTypeImaUrl().equals("") && !obj.getTypeImaUrl().equals("null")){
			holder.setImageUrl(R.id.iv_image, obj.getTypeImaUrl());
			iv_image.setVisibility(View.VISIBLE);
		}else{
			iv_image.setVisibility(View.GONE);
		}	
		holder.setText(R.id.tv_title, Html.fromHtml(obj.getDynamicInfoTitle()));
		holder.setText(R.id.tv_pinglun, obj.getCommentCount() + "");
		holder.setText(R.id.tv_read, obj.getReadNum() + "");
		holder.setOnClickListener(R.id.item_layout,
				v -> {
					Intent intent = new Intent(context,DynamicInformationDetialActivity.class);
					// Android needs NEW_TASK to start an activity from a Context that is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle b = new Bundle();
					// The item travels as a Serializable under the key "dynamicinfo", and the
					// detail screen must read it back with that same key.
					b.putSerializable("dynamicinfo", obj);
					intent.putExtras(b);
					context.startActivity(intent);
				});

	}
}
