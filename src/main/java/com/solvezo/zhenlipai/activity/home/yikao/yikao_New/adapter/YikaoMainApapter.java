/*
 * Feeds a two-level expandable list from a list of YikaoMainTypes, where each entry of a group's
 * getYikaoMainTypes() becomes a child row. Group and child rows are inflated once and then reused
 * through small holder objects kept in the view tag, and their names are rendered as HTML. Tapping
 * a child row, or a group row whose child list is empty, starts YikaoExamActivity with five
 * extras: the adapter's cid and ctype, plus the tapped entry's id, name and getZongnum() value. A
 * group with a non-empty or null child list gets no listener, so the list's own handling of group
 * taps applies to it.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMainType;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMainTypes;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui.YikaoExamActivity;

import java.util.ArrayList;

public class YikaoMainApapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * The setter only swaps this reference and does not call notifyDataSetChanged, so the caller
	 * must refresh the list after replacing the data.
	 */
	private ArrayList<YikaoMainTypes> yikaoMainTypess;
	/**
	 * cid and ctype stay fixed for the adapter's lifetime and are copied into every exam intent as
	 * "Cid" and "ctype".
	 */
	private String cid;
	private String ctype;

	public YikaoMainApapter(Context context,
			ArrayList<YikaoMainTypes> yikaoMainTypess, String cid, String ctype) {
		this.context = context;
		this.yikaoMainTypess = yikaoMainTypess;
		this.cid = cid;
		this.ctype = ctype;
	}

	public ArrayList<YikaoMainTypes> getYikaoMainTypess() {
		return yikaoMainTypess;
	}

	public void setYikaoMainTypess(ArrayList<YikaoMainTypes> yikaoMainTypess) {
		this.yikaoMainTypess = yikaoMainTypess;
	}

	@Override
	public int getGroupCount() {
		return yikaoMainTypess.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires every group's child list to be non-null, because a null list throws
		// NullPointerException here.
		return yikaoMainTypess.get(groupPosition).getYikaoMainTypes().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return yikaoMainTypess.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return yikaoMainTypess.get(groupPosition).getYikaoMainTypes()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and child ids restart at 0 in each group: for example, group 1
		// child 0 and group 2 child 0 both return 0. Because hasStableIds() returns false, the
		// list does not rely on these ids across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		// Inflation and view lookup run only for a fresh row, because a recycled convertView
		// already carries its holder in its tag.
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yikao_main_group_item, parent, false);
			groupHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			groupHolder.progress_bar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			groupHolder.progress_tv = (TextView) convertView
					.findViewById(R.id.progress_tv);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// Html.fromHtml turns markup in the name into styled text instead of showing the tags
		// literally.
		groupHolder.tv.setText(Html.fromHtml(yikaoMainTypess.get(groupPosition)
				.getName()));

		// A group without children opens the exam directly instead of expanding
		if (yikaoMainTypess.get(groupPosition).getYikaoMainTypes() != null
				&& yikaoMainTypess.get(groupPosition).getYikaoMainTypes()
						.size() <= 0) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					// Reports the click to the GrowingIO SDK before starting the activity.
					VdsAgent.onClick(this, v);
					// The captured groupPosition is read at click time, so if the list was
					// replaced after binding, the intent carries whatever entry now sits at that
					// position.
					Intent i = new Intent(context, YikaoExamActivity.class);
					i.putExtra("Cid", cid);
					i.putExtra("Tid", yikaoMainTypess.get(groupPosition)
							.getId());
					i.putExtra("Name", yikaoMainTypess.get(groupPosition)
							.getName());
					i.putExtra("ctype", ctype);
					i.putExtra("num", yikaoMainTypess.get(groupPosition)
							.getZongnum());
					context.startActivity(i);
				}
			});
		} else {
			// Recycled views must not keep the listener of an empty group
			convertView.setOnClickListener(null);
			// This must come after setOnClickListener(null), because setting any listener, even
			// null, marks the view clickable, and a clickable row would swallow the tap the list
			// needs for expanding.
			convertView.setClickable(false);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yikao_main_child_item, parent, false);
			childHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			childHolder.progress_bar = (ProgressBar) convertView
					.findViewById(R.id.progress_bar);
			childHolder.progress_tv = (TextView) convertView
					.findViewById(R.id.progress_tv);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		childHolder.tv.setText(Html.fromHtml(yikaoMainTypess.get(groupPosition)
				.getYikaoMainTypes().get(childPosition).getName()));

		// A fresh listener is set on every bind, which also replaces the listener left on a
		// recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent i = new Intent(context, YikaoExamActivity.class);
				i.putExtra("Cid", cid);
				i.putExtra("Tid", yikaoMainTypess.get(groupPosition)
						.getYikaoMainTypes().get(childPosition).getId());
				i.putExtra("Name", yikaoMainTypess.get(groupPosition)
						.getYikaoMainTypes().get(childPosition).getName());
				i.putExtra("ctype", ctype);
				i.putExtra("num", yikaoMainTypess.get(groupPosition)
						.getYikaoMainTypes().get(childPosition).getZongnum());
				context.startActivity(i);
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children still open, because each child row handles its own tap through the listener set
		// in getChildView rather than through the list's child-click callback.
		return false;
	}

	/**
	 * Caches the views of one inflated group row so findViewById runs once per row, and
	 * ChildHolder does the same for child rows.
	 */
	private class GroupHolder {
		private TextView tv;
		private ProgressBar progress_bar;
		private TextView progress_tv;
	}

	private class ChildHolder {
		private TextView tv;
		private ProgressBar progress_bar;
		private TextView progress_tv;
	}

}
