package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Grid of the pictures of a meeting message, loaded from their addresses.
 */
public class MeetInterflowGridViewAdapter extends HomeStudyLV1ImageAdapter {

	public MeetInterflowGridViewAdapter(Context context, List<String> urls) {
		super(R.layout.item_homestudy_lv1_gridview, urls);
	}
}
