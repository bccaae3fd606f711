/*
 * Lists GDLDongtai items through SingleStringAdapter, each row showing the entity's value that
 * text returns; the list goes to the superclass before the context.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.GDLDongtai;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

/**
 * The sections of the good-doctor news, one row a section.
 */
public class GDLDynamicFAdater extends SingleStringAdapter<GDLDongtai> {

	public GDLDynamicFAdater(SharedPreferenceUtil spu, Context context, List<GDLDongtai> list) {
		super(list, context);
	}

	@Override
	protected CharSequence text(GDLDongtai item) {
		return item.getValue();
	}
}
