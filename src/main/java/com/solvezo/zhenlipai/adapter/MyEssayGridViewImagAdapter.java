package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Grid of the pictures of a post in the "me" lists, loaded from their addresses.
 */
public class MyEssayGridViewImagAdapter extends HomeStudyLV1ImageAdapter {

	public MyEssayGridViewImagAdapter(Context context, List<String> urls) {
		super(R.layout.item_homestudy_lv1_gridview, urls);
	}
}
