package com.solvezo.zhenlipai.adapter;

import android.content.Context;

/**
 * Spinner of the choices on the free-practice forms. The closed spinner shows the choice in dark text.
 */
public class FreePracticeSpinnerAdapter extends RegisterSpinnerAdapter {

	public FreePracticeSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
