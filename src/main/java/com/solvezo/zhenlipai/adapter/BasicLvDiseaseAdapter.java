package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;

/**
 * Disease name list; the same list as the basic-level feature's.
 */
public class BasicLvDiseaseAdapter extends com.solvezo.features.basic_level.adapter.BasicLvDiseaseAdapter {

	public BasicLvDiseaseAdapter(Context context, ArrayList<Disease> disease) {
		super(context, disease);
	}
}
