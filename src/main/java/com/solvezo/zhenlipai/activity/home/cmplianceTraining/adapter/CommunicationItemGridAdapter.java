/*
 * Shows a grid of images whose URLs come from a string list, loading each one into a recycled cell
 * with GlideUtils. Tapping an image opens ForumPicDetailActivity with the tapped index and the
 * whole URL list, so the detail screen can start at that picture.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CommunicationItemGridAdapter extends BaseAdapter {

	private List<String> beans = new ArrayList<>();

	private Context mcontext;

	private LayoutInflater inflater = null;

	public CommunicationItemGridAdapter(Context context, List<String> beans) {
		this.mcontext = context;
		// The list is kept by reference, not copied. It must be an ArrayList, because the click
		// handler casts it to one for putStringArrayListExtra.
		this.beans = beans;
		inflater = LayoutInflater.from(mcontext);
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the grid to
	 * redraw with the new list.
	 */
	public void setBeans(List<String> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoderView hoderView = null;
		// A cell is inflated only when no recycled view is given. Otherwise the holder stored in
		// the tag supplies the ImageView without another findViewById.
		if (convertView == null) {
			hoderView = new HoderView();
			convertView = inflater.inflate(R.layout.item_guipei_communi_gridimage, null);
			hoderView.forumImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(hoderView);
		}else{
			hoderView = (HoderView) convertView.getTag();
		}

		GlideUtils.display(mcontext,hoderView.forumImg,beans.get(position));
		// The listener is set again on every bind, so a recycled cell opens the position it now
		// shows, not the one it was first built for.
		hoderView.forumImg.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) beans);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}

	class HoderView {
		ImageView forumImg;
	}
}
