package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.List;

/**
 * List of the diseases of one department in the guides.
 */
public class GuideV2DiseaseAdapter extends SingleStringAdapter<Disease> {

	public GuideV2DiseaseAdapter(Context context, List<Disease> list) {
		super(list, context);
	}

	@Override
	protected CharSequence text(Disease item) {
		return item.getDiseaseName();
	}
}
