package com.solvezo.zhenlipai.adapter;

import android.content.Context;

/**
 * Spinner of departments. The closed spinner shows the choice in dark text.
 */
public class DepSpinnerAdapter extends RegisterSpinnerAdapter {

	public DepSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
