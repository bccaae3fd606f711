package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.R;

import java.util.Arrays;

/**
 * Grid of the pictures in a drug instruction section, loaded from their addresses.
 */
public class MediInstructionImageViewAdapter extends HomeStudyLV1ImageAdapter {

	public MediInstructionImageViewAdapter(Context context, String[] urls) {
		super(R.layout.item_homestudy_lv1_gridview, urls == null ? null : Arrays.asList(urls));
	}
}
