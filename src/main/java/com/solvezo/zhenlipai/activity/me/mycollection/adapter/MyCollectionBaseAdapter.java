/*
 * Shared base for the collection list adapters. Subclasses bind rows, and in delete mode they send
 * row clicks to checkDelete, which keeps the ids picked for deletion in seletedIds and ticks the
 * matching CheckBox.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public abstract class MyCollectionBaseAdapter extends BaseAdapter {
	protected Context mContext;

	protected LayoutInflater mInflater;

	protected int limitDeleteNum = 10;

	protected boolean isDelete;

	protected String receiveFlag = "";

	protected List<String> seletedIds = new ArrayList<>();

	/**
	 * 待删除的容器
	 */
	public abstract List<String>  getSeletedIds();

	/**
	 * 切换删除系列条目的删除状态
	 */
	public abstract void setisDelete(boolean b);

	/**
	 * The box and the id are toggled together so they stay in step. An unselected id is refused
	 * with a toast once limitDeleteNum ids (10 by default) are held, so the 11th pick is turned
	 * away.
	 */
	protected void checkDelete(CheckBox checkBox, String id) {
		if (seletedIds.contains(id)) {
			checkBox.toggle();
			seletedIds.remove(id);
		} else {
			if (seletedIds.size() < limitDeleteNum) {
				checkBox.toggle();
				seletedIds.add(id);
			} else {
				Toast.makeText(mContext,
						"一次最多只能删除" + limitDeleteNum + "条数据",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
