/*
 * Shows departments in a horizontal strip and marks one as selected with a visible bottom line and
 * blue text, while the others get a hidden line and grey text. The selection lives in
 * defaultPostion, which starts at 0, and setSection moves it and redraws.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.List;

/**
 * 科室横向列表的适配器
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private int defaultPostion=0;
	private final List<Department> lists;
	
	public HorizontalListViewAdapter(Context context, List<Department> lists) {
		mContext = context;
	    this.lists = lists;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Clamps the index into the list's range: with 5 items, 7 becomes 4 and -3 becomes 0. On an
	 * empty list the result is -1, so no item is highlighted; with a null list the selection stays
	 * unchanged, but a redraw still happens.
	 */
	public void setSection(int section) {
        if (lists != null) {
            if (section < 0)
                section = 0;
            else if (section >= lists.size())
                section = lists.size() - 1;

            this.defaultPostion = section;
        }
        notifyDataSetChanged();
    }
	

	@Override
	public int getCount() {
		return lists!=null?lists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_top_deparrtment, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
			viewHolder.buttomline = convertView.findViewById(R.id.buttomline);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Department department = lists.get(position);
		viewHolder.tv_name.setText(department.getDepartmentName());
		// Line visibility and colour are set in both branches because a recycled view keeps the
		// state of the item it showed before.
		if (position==defaultPostion){//选中，底部显示
			viewHolder.buttomline.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setTextColor(Color.parseColor("#2280ff"));
		}else {
			viewHolder.buttomline.setVisibility(View.GONE);
			viewHolder.tv_name.setTextColor(Color.parseColor("#666666"));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
		View buttomline;
	}
}
