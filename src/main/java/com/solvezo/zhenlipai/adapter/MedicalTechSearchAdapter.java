/*
 * Shows each test found by a search as one line of text, its type name, and relies on
 * SingleStringAdapter for the rows.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.MediCheckClassify;

import java.util.List;

/**
 * Search results among the medical tests: their names.
 */
public class MedicalTechSearchAdapter extends SingleStringAdapter<MediCheckClassify> {

	public MedicalTechSearchAdapter(Context context, List<MediCheckClassify> list) {
		super(list, context);
	}

	public void setList(List<MediCheckClassify> list) {
		setItems(list);
	}

	@Override
	protected CharSequence text(MediCheckClassify item) {
		return item.getTypeName();
	}
}
