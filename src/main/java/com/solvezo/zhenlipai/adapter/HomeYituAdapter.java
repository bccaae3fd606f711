/*
 * Binds each YituBean to a feed item through MyBaseAdapter's bindView and ViewHolder helpers:
 * avatar, nickname, time, content, source label, tags, and up to three image thumbnails. Tapping
 * the item opens YituDetailActivity with the bean passed as the "yituBean" extra. For putExtra to
 * accept it, YituBean must be Serializable or Parcelable.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.ui.YituDetailActivity;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class HomeYituAdapter extends MyBaseAdapter<YituBean> {


	public HomeYituAdapter(int mLayoutRes, List<YituBean> mData) {
		super(mLayoutRes, mData);
	}

	@Override
	public void bindView(ViewHolder holder, YituBean obj) {
		System.out.println(holder.getItemPosition() + "");
		// A new listener is attached on every bind, replacing the previous one, so a recycled item
		// opens the bean it currently shows.
		holder.getItem().setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Reports the click to the analytics agent before starting the detail screen.
				VdsAgent.onClick(this, v);
				Intent i = new Intent(context, YituDetailActivity.class);
				i.putExtra("yituBean", obj);
				context.startActivity(i);
			}
		});

		holder.setImageUrl(R.id.user_header, obj.getImageUrl(), R.drawable.default_me_);

		holder.setText(R.id.tv_mainpage_item_name, obj.getNickname());
		holder.setText(R.id.tv_mainpage_item_time_tv, obj.getTimeText());
		holder.setText(R.id.tv_mainpage_item_description, obj.getContent());
		holder.setText(R.id.source, "来自 " + obj.getSource());
		TagView tagView = (TagView) holder.getView(R.id.main_page_tagview);
		tagView.setTag(obj.getTagBeanList());
		// All three thumbnails are first set GONE so a recycled item keeps no slots from its
		// previous bean. Example: with 2 images, pager1 and pager3 show the first and second
		// pictures and pager2 stays hidden. With 5 images, the first three are shown and the count
		// reads "5".
		if (obj.getYituImages().size() > 0) {
			holder.getView(R.id.frameLayout).setVisibility(View.VISIBLE);
			holder.setText(R.id.viewpage_count, obj.getYituImages().size() + "");
			holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.GONE);
			holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.GONE);
			holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.GONE);
			if (obj.getYituImages().size() == 1) {
				holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
				holder.setImageUrl(R.id.vp_mainpage_item_pager1, obj.getYituImages().get(0).getPictureUrl());
			} else if (obj.getYituImages().size() == 2) {
				holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
				holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.VISIBLE);
				holder.setImageUrl(R.id.vp_mainpage_item_pager1, obj.getYituImages().get(0).getPictureUrl());
				holder.setImageUrl(R.id.vp_mainpage_item_pager3, obj.getYituImages().get(1).getPictureUrl());
			} else {
				holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
				holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.VISIBLE);
				holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.VISIBLE);
				holder.setImageUrl(R.id.vp_mainpage_item_pager1, obj.getYituImages().get(0).getPictureUrl());
				holder.setImageUrl(R.id.vp_mainpage_item_pager2, obj.getYituImages().get(1).getPictureUrl());
				holder.setImageUrl(R.id.vp_mainpage_item_pager3, obj.getYituImages().get(2).getPictureUrl());
			}
		} else {
			// With no images, the whole image frame, count included, is hidden.
			holder.getView(R.id.frameLayout).setVisibility(View.GONE);
		}
	}


}
