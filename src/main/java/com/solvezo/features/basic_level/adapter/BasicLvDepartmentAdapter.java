/*
 * Lists Department names for selection, highlighting the row whose position equals selectIndex.
 * getView reuses row views through a ViewHolder kept as the view tag.
 */
package com.solvezo.features.basic_level.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;

public class BasicLvDepartmentAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<Department> departments = new ArrayList<Department>();
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectIndex = -1;

	public BasicLvDepartmentAdapter(Context context, ArrayList<Department> departments) {
		this.inflater = LayoutInflater.from(context);
		this.departments = departments;
	}

	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	/**
	 * Like setSelectIndex, this does not notify the ListView; callers must call
	 * notifyDataSetChanged.
	 */
	public void setDepartments(ArrayList<Department> departments) {
		this.departments = departments;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basiclevel_search_department, null);
			holder.line = (ImageView) convertView.findViewById(R.id.basic_sea_dep_iv);
			holder.name = (TextView) convertView.findViewById(R.id.basic_sea_dep_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Department department = this.departments.get(position);

		holder.name.setText(department.getDepartmentName());
		
		// The selected row shows its indicator line with dark text on white; e.g. after
		// setSelectIndex(2), only row 2 does.
		if (this.selectIndex == position) {
			holder.line.setVisibility(View.VISIBLE);
			holder.name.setTextColor(Color.parseColor("#313131"));
			holder.name.setBackgroundColor(Color.parseColor("#ffffff"));
		}else {
			// The reset is needed because a recycled row may still carry the highlight.
			holder.line.setVisibility(View.GONE);
			holder.name.setTextColor(Color.parseColor("#daeef8"));
			holder.name.setBackgroundColor(Color.parseColor("#4d7191"));
		}

		return convertView;
	}

	private final class ViewHolder {
		private ImageView line;
		private TextView name;
	}
}
