package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over itemList; subclasses inflate their rows with inflater in getView.
 */
public abstract class YikaoBaseAdapter<T> extends BaseAdapter {

	protected final String TAG = getClass().getSimpleName();
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> itemList = new ArrayList<T>();

	public YikaoBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** Replaces the rows with a copy of itemList; null empties the list. */
	public void setItems(List<T> itemList) {
		this.itemList = itemList == null ? new ArrayList<T>() : new ArrayList<T>(itemList);
		notifyDataSetChanged();
	}

	/** Adds rows after those shown. */
	public void addItems(List<T> items) {
		if (items != null) {
			itemList.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void clearItems() {
		itemList.clear();
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public T getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
