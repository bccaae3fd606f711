/*
 * Lists DiseaseRelatedExam items through SingleStringAdapter, each row showing the title that text
 * returns. setList hands a new list to the superclass's setItems, so any refresh follows what that
 * method does.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.DiseaseRelatedExam;

import java.util.List;

/**
 * List of the exam questions about a disease.
 */
public class DiseaseRelatedExamAdapter extends SingleStringAdapter<DiseaseRelatedExam> {

	public DiseaseRelatedExamAdapter(Context context, List<DiseaseRelatedExam> list) {
		super(list, context);
	}

	public void setList(List<DiseaseRelatedExam> list) {
		setItems(list);
	}

	@Override
	protected CharSequence text(DiseaseRelatedExam item) {
		return item.getTitle();
	}
}
