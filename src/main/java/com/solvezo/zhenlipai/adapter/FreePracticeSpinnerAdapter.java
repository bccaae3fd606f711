package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner of the choices on the free-practice forms. The closed spinner shows the choice in dark text.
 */
public class FreePracticeSpinnerAdapter extends ArrayAdapter<String> {

	public FreePracticeSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(0xff333333);
		}
		return view;
	}
}
