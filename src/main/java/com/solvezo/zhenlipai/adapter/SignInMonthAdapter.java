package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import java.util.List;

/**
 * The months to look at the sign-in record of.
 */
public class SignInMonthAdapter extends SingleStringAdapter<String> {

	public SignInMonthAdapter(Context context, List<String> list) {
		super(list, context);
	}
}
