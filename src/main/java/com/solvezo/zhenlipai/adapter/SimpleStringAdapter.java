package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;

import java.util.List;

/**
 * Plain list of knowledge titles, for the recommendations under an article.
 */
public class SimpleStringAdapter extends CommonKnowledgeAdapter {

	public SimpleStringAdapter(Context context, List<KnowledgeInfo> list) {
		super(context, list, R.layout.item_simple_string, R.id.tv_simple_string, View.NO_ID);
	}
}
