package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.content.Context;

import com.solvezo.features.basic_level.adapter.BasicLvDiseaseAdapter;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;

/**
 * Disease names to pick a disease tag from; the same list as the basic-level disease list.
 */
public class YituAddDistagDiseaseAdapter extends BasicLvDiseaseAdapter {

	public YituAddDistagDiseaseAdapter(Context context, ArrayList<Disease> disease) {
		super(context, disease);
	}
}
