package com.solvezo.zhenlipai.adapter;

import android.content.Context;

/**
 * The section names of the good-doctor news, for jumping to a section.
 */
public class GDLDynamicTitleAdapter extends SingleStringAdapter<String> {

	public GDLDynamicTitleAdapter(Context context) {
		super(null, context);
	}
}
