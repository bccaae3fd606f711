package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * List of reasons, each marked with a dot.
 */
public class SinglePointAdapter extends SingleStringAdapter<String> {

	public SinglePointAdapter(Context context, List<String> list) {
		super(list, context, R.layout.item_single_point, R.id.tv_single_point);
	}
}
