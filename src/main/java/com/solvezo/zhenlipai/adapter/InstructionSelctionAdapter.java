package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.MediEncycloInstructionItem;

import java.util.List;

/**
 * The section titles of a drug instruction, for jumping to a section.
 */
public class InstructionSelctionAdapter extends SingleStringAdapter<MediEncycloInstructionItem> {

	public InstructionSelctionAdapter(Context context, List<MediEncycloInstructionItem> list) {
		super(list, context);
	}

	public void setData(List<MediEncycloInstructionItem> list) {
		setItems(list);
	}

	@Override
	protected CharSequence text(MediEncycloInstructionItem item) {
		return item.getTitle();
	}
}
