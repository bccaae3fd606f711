/*
 * Reuses CommonKnowledgeAdapter with the duty-principle row layout and that layout's own title and
 * read-count ids; the base class skips any picture or comment view the layout lacks.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.KnowledgeInfo;

import java.util.List;

/**
 * List of the duty principles: title and reads.
 */
public class DutyprincipleAdapter extends CommonKnowledgeAdapter {

	public DutyprincipleAdapter(Context context, List<KnowledgeInfo> list) {
		super(context, list, R.layout.item_duty_principle, R.id.tv_principle_title, R.id.tv_principle_browse);
	}
}
