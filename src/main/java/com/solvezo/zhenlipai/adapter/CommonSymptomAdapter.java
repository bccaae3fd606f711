/*
 * Lists CommonSymptomType items through SingleStringAdapter, with text giving each row's symptom
 * title; the superclass takes the list before the context.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.CommonSymptomType;

import java.util.List;

/**
 * List of the common symptom groups.
 */
public class CommonSymptomAdapter extends SingleStringAdapter<CommonSymptomType> {

	public CommonSymptomAdapter(Context context, List<CommonSymptomType> list) {
		super(list, context);
	}

	@Override
	protected CharSequence text(CommonSymptomType item) {
		return item.getSymptomTitle();
	}
}
