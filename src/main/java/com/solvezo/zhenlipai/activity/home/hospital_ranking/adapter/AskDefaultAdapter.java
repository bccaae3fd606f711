/*
 * Builds each row in code as a plain TextView instead of from a layout: 15 dp side padding, 10 dp
 * vertical padding, 15 sp dark text. The list is fixed at construction, and a null list shows no
 * rows.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the suggested questions the server sends when a hospital has no questions yet, one line
 * each.
 */
public class AskDefaultAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list;

	public AskDefaultAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// A recycled view is reused only if it is a TextView, so each styled row is styled once
		// and afterwards only gets new text.
		if (convertView instanceof TextView) {
			tv = (TextView) convertView;
		} else {
			tv = new TextView(context);
			// applyDimension turns dp into pixels for this screen and the cast drops the fraction.
			// At density 2.625, 15 dp is 39.375 px, which becomes 39.
			int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
			int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			tv.setPadding(h, v, h, v);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setTextColor(Color.parseColor("#313131"));
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		tv.setText(list.get(position));
		return tv;
	}
}
