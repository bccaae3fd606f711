/*
 * Shows department names in grid cells and marks the cell whose position equals selectIndex,
 * through both its selected state and its text colour. setList swaps the data and refreshes.
 * setSelectIndex only stores the index, and each cell reads it when getView next binds that cell.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of departments to filter the live lectures by; the chosen one is highlighted.
 */
public class LiveDepartmentAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<Department> list;
	/**
	 * Position of the chosen department; the starting value -1 matches no cell.
	 */
	private int selectIndex = -1;

	public LiveDepartmentAdapter(Context context, List<Department> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list is replaced by an empty one, so the grid shows no cells.
		this.list = list == null ? new ArrayList<Department>() : list;
	}

	public void setList(List<Department> list) {
		this.list = list == null ? new ArrayList<Department>() : list;
		notifyDataSetChanged();
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_basiclv_dis_grid, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_dis_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Department item = list.get(position);
		holder.name.setText(item.getDepartmentName());
		// Selected state and colour are set for every cell, chosen or not, so a reused cell drops
		// the look of the position it showed before.
		holder.name.setSelected(position == selectIndex);
		holder.name.setTextColor(position == selectIndex ? 0xff2280ff : 0xff333333);
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
	}
}
