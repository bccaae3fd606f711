/*
 * Shows past WanfangSearchHistory entries as single text rows, each showing the entry's keywords
 * in SingleStringAdapter's row layout.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.WanfangSearchHistory;

import java.util.List;

/**
 * The literature searches made before: their key words.
 */
public class WanfangSearchHistoryAdapter extends SingleStringAdapter<WanfangSearchHistory> {

	public WanfangSearchHistoryAdapter(Context context, List<WanfangSearchHistory> list) {
		super(list, context);
	}

	public void setList(List<WanfangSearchHistory> list) {
		// setItems turns null into an empty list and redraws the rows.
		setItems(list);
	}

	@Override
	protected CharSequence text(WanfangSearchHistory item) {
		return item.getKeywords();
	}
}
