package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Cases;

import java.util.List;

/**
 * The cases of one patient: name and date.
 */
public class PatientCasesAdapter extends OcrCasesListAdapter {

	public PatientCasesAdapter(Context context, List<Cases> list) {
		super(context);
		setList(list);
	}

	public void setMlist(List<Cases> list) {
		setList(list);
	}
}
