package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.casebook.adapter.CaseStatuAdapter;

import java.util.List;

/**
 * One-level drop-down list of names with one highlighted row; the same list as the case
 * status drop-down.
 */
public class GDLLVAdapter extends CaseStatuAdapter {

	public GDLLVAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
