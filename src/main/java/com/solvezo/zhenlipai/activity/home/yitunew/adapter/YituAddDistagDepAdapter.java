/*
 * Builds one list row per department, showing its name, and highlights at most one row, the one
 * whose position equals the stored selection index. Callers pass in or swap the department list
 * and set the selection index. The list view then calls getView for each visible row, which
 * inflates a row or reuses a recycled one and applies either the selected or the unselected style.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.ArrayList;

public class YituAddDistagDepAdapter extends BaseAdapter {
	private ArrayList<Department> departments = new ArrayList<Department>();
	/**
	 * -1 matches no position, so every row is drawn unselected until a caller sets an index.
	 */
	private int selectIndex = -1;
	private LayoutInflater inflater;
	
	public YituAddDistagDepAdapter(Context context,ArrayList<Department> departments) {
		this.inflater = LayoutInflater.from(context);
		this.departments = departments;
	}
	
	/**
	 * Only swaps the list reference; the rows change the next time the list view asks for them.
	 */
	public void setDepartments(ArrayList<Department> departments){
		this.departments = departments;
	}
	
	public void setSelectIndex(int selectIndex){
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.yitu_new_adddis_dep_item, null);
			holder.line = (ImageView) convertView.findViewById(R.id.basic_sea_dep_iv);
			holder.name = (TextView)convertView.findViewById(R.id.basic_sea_dep_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Department department = departments.get(position);
		holder.name.setText(department.getDepartmentName());
		// Both branches set every style property because a recycled row may still carry the other
		// state. Selected means blue bold text on white with the line shown; any other row gets
		// grey normal text on a light grey background with the line gone.
		if (selectIndex == position) {
			holder.name.setTextColor(0xff2280ff);
			holder.name.setBackgroundColor(0xffffffff);
			holder.line.setVisibility(View.VISIBLE);
			holder.name.getPaint().setFakeBoldText(true);//字体加粗
		} else {
			holder.name.setTextColor(0xff818181);
			holder.name.setBackgroundColor(0xfff3f3f3);
			holder.line.setVisibility(View.GONE);
			TextPaint tp = holder.name.getPaint(); 
			tp.setFakeBoldText(false);
		}
		return convertView;
	}
	
	private final class ViewHolder {
		private ImageView line;
		private TextView name;
	}


}
