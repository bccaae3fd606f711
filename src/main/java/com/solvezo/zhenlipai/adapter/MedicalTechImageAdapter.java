package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Grid of the pictures of a medical test item, loaded from their addresses.
 */
public class MedicalTechImageAdapter extends HomeStudyLV1ImageAdapter {

	public MedicalTechImageAdapter(Context context, List<String> urls) {
		super(R.layout.item_homestudy_lv1_gridview, urls);
	}
}
