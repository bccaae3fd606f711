/*
 * Lists DiseaseInfo items through SingleStringAdapter, each row showing the disease title that
 * text returns; the list goes to the superclass before the context.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.DiseaseInfo;

import java.util.List;

/**
 * List of disease names.
 */
public class DiseaseNameAdapter extends SingleStringAdapter<DiseaseInfo> {

	public DiseaseNameAdapter(Context context, List<DiseaseInfo> list) {
		super(list, context);
	}

	@Override
	protected CharSequence text(DiseaseInfo item) {
		return item.getDiseaseTitle();
	}
}
