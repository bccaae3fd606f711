package com.solvezo.zhenlipai.activity.contacts;

import android.widget.BaseAdapter;

import com.solvezo.zhenlipai.common.entites.Essay;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists on a user's page (posts, comments, votes). Subclasses show essays; dataType
 * says which of the lists it is.
 */
public abstract class OtherDataBaseAdapter extends BaseAdapter {

	protected List<Essay> essays = new ArrayList<Essay>();
	protected int dataType;

	public void setList(List<Essay> essays) {
		this.essays = essays == null ? new ArrayList<Essay>() : essays;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
