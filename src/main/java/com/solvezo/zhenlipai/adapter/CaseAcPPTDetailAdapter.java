/*
 * Shows each string of a list as a picture that GlideUtils loads into a full-width ImageView, one
 * per row. A null list becomes an empty one. setMlist replaces the list without notifying the
 * view, so the caller decides when the rows refresh.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides of a case presentation, one picture a row at full width.
 */
public class CaseAcPPTDetailAdapter extends BaseAdapter {

	private final Context context;
	private List<String> mlist;

	public CaseAcPPTDetailAdapter(Context context, List<String> mlist) {
		this.context = context;
		this.mlist = mlist == null ? new ArrayList<String>() : mlist;
	}

	public void setMlist(List<String> mlist) {
		this.mlist = mlist == null ? new ArrayList<String>() : mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled view is reused only if it is an ImageView; a null view or any other view
		// leads to a new one, so the row needs no holder.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Adjusting the bounds with a WRAP_CONTENT height lets each row take the picture's
			// aspect ratio at full width.
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		GlideUtils.display(context, imageView, mlist.get(position));
		return imageView;
	}
}
